/*
 * Places copies of the current selection: the constructor clones each selected figure with its
 * ports and its matching layer element into a floating group, empties the selection, and puts an
 * anchor at the centre of the group's bounding box. Mouse moves shift the floating clones so that
 * the group's centre follows the snapped cursor. Each left click adds a further clone of every
 * floating figure to the drawing under the id read from the file's id counter and records the
 * batch as one paste action, while the floating group stays for more clicks. A right click returns
 * to the default mode, and paint draws the floating group with its ports.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.primitive.FCPTool;
import syrilia.primitive.action.ActionPaste;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class CopyMode extends Mode{
// 平移图元所用到的数据
Vector figList=new Vector();

/**
 * Clones of the layer elements whose id matches a selected figure, kept as templates that
 * mousePressed copies under each new id.
 */
Vector figElementVector=new Vector();

/**
 * Figures placed by the current left click, handed to ActionPaste and then emptied.
 */
ArrayList newCreateFigs=new ArrayList();
// 锚点，即图元列表的中心
FloatPoint anchorPoint=new FloatPoint();

//当前鼠标位置
FloatPoint tempPoint=new FloatPoint();

//目前最后获取到的port列表
ArrayList ports;

//复制出的图元到其port列表的映射
Hashtable ownerToPortsMap = new Hashtable();


/**
* 进行初始化，取出Vector中元素
*/
public CopyMode(DrawPanel panel){
super(panel);
  // The selection is read here and only cleared after the loop, so each selected figure is cloned
  // once and the originals stay in the drawing.
  listIterator=getDrawPanel().getManager().getSelectManager().getSelectedFigs().listIterator();
  while(listIterator.hasNext()){
    Fig fig = (Fig)listIterator.next();
    Fig _fig = (Fig)fig.clone();
    figList.add(_fig);
    // Each port is rebound to the clone and loses its informer and connection line. It then
    // observes the clone's informer, if the clone has one, so a "move" notice carries it along.
    if((ports=FCPTool.getOwneredPortFigs(_fig))!=null){
    	ListIterator indexPort = ports.listIterator();
        ArrayList port = new ArrayList();
    	while(indexPort.hasNext()){
    		FigConnectPoint portFig = (FigConnectPoint)indexPort.next();
    		portFig.setOwner(_fig);
            portFig.setInformer(null);
    		//去掉挂接在其上的连接线
            portFig.setConnectLine(null);
            port.add(portFig);
            if(_fig.getInformer()!=null)
              _fig.getInformer().addObserver(portFig);
    	}
        // Keyed by the floating clone, the same object paint uses to look up the ports it draws.
        ownerToPortsMap.put(_fig,port);
    }

    // Looks up the layer element with the original figure's id; only the first match is cloned,
    // and a figure with no match adds no template.
    Iterator iterator1=getDrawPanel().getManager().getLayManager().getFigLay().getFigElements().iterator();
    while (iterator1.hasNext()){
       FigElement figElement=(FigElement)iterator1.next();
       if(fig.getId()==figElement.getId()){
          figElementVector.add(figElement.clone());
          break;
       }
    }

    // 计算图元列表的中心
    computeCenter();
  }

  // 清空原图元列表
   getDrawPanel().getManager().getSelectManager().getSelectedFigs().clear();
}

/**
* 处理鼠标在绘画域内的单击事件
*/
@Override
public void mousePressed(MouseEvent mouseEvent){
// idCount is re-read from the file property for each floating figure and is shared by its copied
// element and its placed clone.
long idCount;
  if ((mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
    // Screen pixels are divided by the zoom to get model coordinates, e.g. x=200 at scale 2 gives
    // 100, before grid snapping.
    tempPoint.setX(mouseEvent.getX() / getApplicationProperty().getScreenScale());
    tempPoint.setY(mouseEvent.getY() / getApplicationProperty().getScreenScale());

    getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
    listIterator=figList.listIterator();
    while(listIterator.hasNext()){
      //move fig
      Fig fig = (Fig)listIterator.next();
      // Shifting by cursor minus anchor moves the group to the cursor; e.g. anchor (50,50) and
      // snapped cursor (80,60) move every figure by (30,10).
      fig.move(tempPoint.getX() - anchorPoint.getX(),tempPoint.getY() - anchorPoint.getY());

      // The floating figure stays in figList for later clicks, and this second clone is what
      // enters the drawing.
      Fig _fig = (Fig)fig.clone();

      Iterator iterator1=figElementVector.iterator();
      idCount=getDrawPanel().getFileProperty().getIdCount();
      System.out.println(idCount);

      while (iterator1.hasNext()){
        FigElement figElement=(FigElement)iterator1.next();
        // Only the first element template with the floating figure's id is copied, and it is given
        // the new id before it joins the layer.
        if(fig.getId()==figElement.getId()){
          System.out.println("this is copy element");
          FigElement figElement1= (FigElement)figElement.clone();
          figElement1.setId(idCount);
          getDrawPanel().getManager().getLayManager().getFigLay().getFigElements().add(figElement1);
          break;
        }
      }

      _fig.setId(idCount);

      getDrawPanel().getManager().addFig(_fig);

      // Indexing under the new id lets later lookups by id find the placed clone.
      getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(_fig.getId()),_fig);

      newCreateFigs.add(_fig);

      if ((ports = (ArrayList) ownerToPortsMap.get(_fig)) != null) {
        ListIterator portlistIterator = ports.listIterator();
        while (portlistIterator.hasNext()) {
          FigConnectPoint fcp = (FigConnectPoint) portlistIterator.next();
          fcp.setOwner(_fig);
          //将其ID与当前DrawPanel上的ID保持一致
          fcp.setId(getDrawPanel().getFileProperty().getIdCount());
          FCPTool.addPort(fcp);
        }
      }
    }
    //记录复制操作
    rememberCopyAct();
    newCreateFigs.clear();
  }

  if ((mouseEvent.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
  }

  if ((mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK) != 0){
      getDrawPanel().getManager().backToDefaultMode();
  }

  // 设置锚点
  anchorPoint.setPoint(tempPoint);

  // The anchor update above runs for every button, so the next move measures its offset from this
  // click's point.
  getDrawPanel().repaint();
}

/**
*鼠标移动
*/
@Override
public void mouseMoved(MouseEvent mouseEvent){
    // Same anchor-offset move as a click, but nothing is added to the drawing; the "move" notice
    // lets observing ports follow their clone.
    tempPoint.setX(mouseEvent.getX() / getApplicationProperty().getScreenScale());
    tempPoint.setY(mouseEvent.getY() / getApplicationProperty().getScreenScale());

    getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);

    listIterator=figList.listIterator();
    while(listIterator.hasNext()){
      Fig fig = (Fig)listIterator.next();
      fig.move(tempPoint.getX() - anchorPoint.getX(),tempPoint.getY() - anchorPoint.getY());

      if(fig.getInformer() != null)
        fig.getInformer().notifyObservers("move");
    }

    // 移动过程中需要改变锚点的位置
    anchorPoint.setPoint(tempPoint);

    getDrawPanel().repaint();
}

/**
* 计算图元列表的中心
*/
void computeCenter(){
// Merges the bounding boxes of all floating figures: (0,0)-(10,10) and (20,5)-(40,30) give
// (0,0)-(40,30) and anchor (20,15); with an empty list the anchor keeps its old value.
FloatPoint leftUp=new FloatPoint(),rightDown=new FloatPoint();
  Iterator iterator=figList.iterator();
  if(iterator.hasNext()){
    Fig fig=(Fig)iterator.next();
    leftUp.setPoint(fig.getLeftTopX(),fig.getLeftTopY());
    rightDown.setPoint(fig.getRightLowX(),fig.getRightLowY());

    while(iterator.hasNext()){
      fig=(Fig)iterator.next();
      leftUp.setX(fig.getLeftTopX()<leftUp.getX()?fig.getLeftTopX():leftUp.getX());
      leftUp.setY(fig.getLeftTopY()<leftUp.getY()?fig.getLeftTopY():leftUp.getY());
      rightDown.setX(fig.getRightLowX()>rightDown.getX()?fig.getRightLowX():rightDown.getX());
      rightDown.setY(fig.getRightLowY()>rightDown.getY()?fig.getRightLowY():rightDown.getY());
    }

    // 计算图元列表的中心
    anchorPoint.setX((leftUp.getX()+rightDown.getX())/2);
    anchorPoint.setY((leftUp.getY()+rightDown.getY())/2);
  }
}

@Override
public void paint(Graphics g){
// Drawing on a copy of the Graphics keeps the zoom transform out of the caller's context; the
// shared transform is reset to the current screen scale on each paint.
Graphics2D g2d=(Graphics2D)g.create();
// 设置缩放系数
getApplicationProperty().getAt().setToScale(getApplicationProperty().getScreenScale(),getApplicationProperty().getScreenScale());

// 进行坐标变换
g2d.transform(getApplicationProperty().getAt());
int i;

 // 画图元集合
 listIterator=figList.listIterator();
 while(listIterator.hasNext()){
	//先画图元，再画图元上挂在的port和connect ，以免被覆盖
   Fig fig=(Fig)listIterator.next();
   fig.paint(g2d);

    // Ports come from the map, not from the figure, so only the ports gathered in the constructor
    // are drawn.
    if((ports=(ArrayList)ownerToPortsMap.get(fig))!=null){
      for(i=0;i<ports.size();i++){
    	 Fig p=(Fig)ports.get(i) ;
    	 p.paint(g2d);
       }
     }
 }

}


@Override
public void quit(){
}
/**
 * Clears the redo list before pushing one ActionPaste that holds every figure placed by this
 * click.
 */
public void rememberCopyAct(){
    getDrawPanel().getManager().getActionManager().getRedoActionList().clear();
    ActionPaste pasteAction = new ActionPaste(newCreateFigs);
    getDrawPanel().getManager().getActionManager().getUndoActionList().add(pasteAction);
}
}
