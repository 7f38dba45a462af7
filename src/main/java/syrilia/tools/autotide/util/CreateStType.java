/*
 * Builds stations on a draw panel by cloning a template group of figures, and attaches
 * related-picture key sets to station figures. formStFigs spreads positions across a rectangle and
 * drops items whose station already exists on the panel. For each remaining item it clones the
 * template so that its largest non-text figure is centred on the position, then binds that figure
 * and the cloned text boxes to the station. The static stPicMap starts empty and init must fill it
 * through FileAccess before addStationKeySet(DrawPanel) can find anything. A second key-set path
 * reads relations from a station-info vector passed in by the caller.
 */
package syrilia.tools.autotide.util;

import agency.FileAccess;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;
import syrilia.fig.StationInfo;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autotide.item.STItem;
import syrilia.util.FloatPoint;

public class CreateStType {
	public static final byte DEFUALT_FLODKEY_TYPE = 1;
	/**
	 * Keyed by relation token; each value is an ArrayList of String[4] {picture name, station id,
	 * station name, "true"}, and init replaces the whole map.
	 */
	private static HashMap stPicMap=new HashMap();

	//初始化
	public static void init()
	{
		stPicMap=getStationPictureMap();
	}


  /**
   * 添加车站关联图信息
   * @param station
   * @param st
   * @param drawPanel
   * @param map
   */
	private static void addStationKeySet(Fig station,STItem st,DrawPanel drawPanel,HashMap map)
  {
    // The station id is the lookup key, so a match needs a relation token equal to that id; the
    // first entry supplies picture name, station id and station name.
    List keys = (ArrayList)map.get(st.getId());
    if(keys!=null&&!keys.isEmpty())
    {
      String[] set = (String[])keys.get(0);
      ShapeTool.addFigKeySet(station,drawPanel ,set[0],set[1],set[2], DEFUALT_FLODKEY_TYPE);
    }
  }

  /**屏显 添加关联图
   * 添加车站关联图信息
   * @param station
   * @param stationId 车站id
   * @param drawPanel
   * @param stationInfo
   */
  private static void addStationKeySet(Fig station,String stationId,DrawPanel drawPanel,Vector stationInfo)
  {
      // Rows hold a station id at element 0 and a relation string at element 1, and only the first
      // matching row is used. An empty relation gives an empty key set; otherwise it needs at
      // least three '/'-separated tokens, or nextToken throws NoSuchElementException.
      for(int i=0;i<stationInfo.size();i++){
          Vector tmp=(Vector) stationInfo.elementAt(i);
          if(!tmp.get(0).toString().equals(stationId)) continue;
          String relative=tmp.get(1).toString();
              if(relative.equals("")||relative==null||relative.equals(null))
              {
                  ShapeTool.addFigKeySet(station,drawPanel ,"","","", DEFUALT_FLODKEY_TYPE);
                  break;
              }

            StringTokenizer st=new StringTokenizer(relative,"/");
            //构造keyset
            ShapeTool.addFigKeySet(station,drawPanel ,st.nextToken() ,st.nextToken() ,st.nextToken(), DEFUALT_FLODKEY_TYPE);
            break;
      }
  }

  public static void addStationKeySet(DrawPanel drawPanel, Vector stationInfo,
                                      ArrayList manul_add_type)
  {
      for(int i=0;i<manul_add_type.size();i++){
          Fig fig=(Fig) manul_add_type.get(i);
          if(fig.getStationInfo()!=null){
          String stationId=fig.getStationInfo().getStationId();
          addStationKeySet(fig,stationId , drawPanel,stationInfo);
          }
      }
  }

  /**
   * 添加车站关联图信息
   * @param drawPanel
   */
  public static void addStationKeySet(DrawPanel drawPanel)
  {
    // Only figures with station info whose id matches no visible figure element get a key set,
    // taken from stPicMap.
    ArrayList figs=drawPanel.getManager().getAllFigs(false);
    for(int j=0;j<figs.size();j++){
      Fig fig = (Fig)figs.get(j);
      if(fig.getStationInfo()!=null){
        boolean stationIsExist=false;
        ArrayList visibleElements=drawPanel.getManager().getAllVisibledFigElements();
        for(int y=0;y<visibleElements.size();y++)
        {
          FigElement temp=(FigElement)visibleElements.get(y);
          if(temp.getId()==fig.getId()){
            stationIsExist = true;
          }
        }
        if(!stationIsExist) //车站不存在，才需要添加关联图
        {
          String stationId = fig.getStationInfo().getStationId();
          STItem st = new STItem(stationId ,null,null,null);
          addStationKeySet(fig,st,drawPanel,stPicMap);
        }
      }
    }
  }

  public static void formStFigs(DrawPanel drawPanel, Vector vct, FloatPoint beg,
                                FloatPoint end,ArrayList copySetTemplate)
  {
    if (vct.isEmpty()) {
      return;
    }

    // The layout is computed relative to beg and then shifted, e.g. beg (100,50) and relative
    // point (30,40) give (130,90).
    float picW = end.getX() - beg.getX();
    float picH = end.getY() - beg.getY();

    //pos
    ArrayList pos = Arithmetic.calPostion(vct.size(), picW, picH);


    //移除已经存在的车站
    removeAlreadyExistSt(vct, drawPanel);

    //按模板在各位置生成车站
    for (int i = 0; i < vct.size(); i++) {
      // The position list was sized before existing stations were removed from vct, so the
      // remaining items take the first positions in order.
      STItem st = (STItem) vct.get(i);
      FloatPoint pt_delta = (FloatPoint) pos.get(i);

      FloatPoint newPos=new FloatPoint(pt_delta .getX()+beg.getX(),pt_delta.getY()+beg.getY());

      createStationFig(newPos, st, drawPanel,copySetTemplate);
    }
  }

  /**
   * 车站拷贝，包括相关的文字设置等
   * 注意最后一个是拷贝中最大的非文字图形（车站），之前的都是拷贝出的图形
   * @param drawPanel
   * @param position
   * @param copySetTemplate
   * @return
   */
  public static ArrayList copyStType(DrawPanel drawPanel,FloatPoint position,ArrayList copySetTemplate){
    // Returns every registered copy in template order followed by the largest non-text copy again,
    // one element more than the template. The largest is the first non-text figure, replaced by
    // any later non-text figure at least as high and as wide.
    ArrayList  copys= new ArrayList();
    Fig temp=null;
    Fig temp2=null;
    int index = 0;
    ArrayList  copySetTemplate_copys= new ArrayList();
    for(int i=0;i<copySetTemplate.size();i++)
    {
      Fig oldone = (Fig)copySetTemplate.get(i);
      Fig copy=(Fig)oldone.clone();
      ArrayList connectFigs = copy.getConnectPointsArrayList();
      // Copies start without connection points or station info, so they are not tied to the
      // template's station.
      if(connectFigs!=null)    connectFigs.clear(); //复制的时候，连接点的值不拷贝
      copy.setStationInfo(null);
      copySetTemplate_copys.add(copy);

      if(!(oldone instanceof FigTextbox)){
        // i equals index only while every earlier figure was a text box, so this takes the first
        // non-text figure as the starting candidate.
        if(i==index){
          temp=oldone;
        }
        else{
          if(temp.getH()<=oldone.getH()&&temp.getW()<=oldone.getW()){
            temp=oldone;
          }
        }
      }else{
        index++;
      }

    }

    //加入manager管理
    int index2=0;
     for(int i=0;i<copySetTemplate_copys.size();i++)
     {
       Fig aimFig =(Fig)copySetTemplate_copys.get(i);
       // Each copy is registered as a new figure: node name from the layer manager, fresh ids, the
       // manager's list, the id index and the unselected set.
       aimFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
       aimFig.set_nodeName(aimFig.get_defaultNodeName());
       aimFig.adjust();
      aimFig.setAllFigId(drawPanel);
      drawPanel.getManager().addFig(aimFig);
      drawPanel.getManager().getIndexFigs().put(new Long(aimFig.getId()), aimFig);
      drawPanel.getManager().getUnselectedFigs().add(aimFig);

      // The offset uses the template's largest shape, so its copy ends up centred on position; a
      // centre of (100,50) and position (300,200) move every copy by (200,150).
      aimFig.move(position.getX() - temp.getCenterX(),
                  position.getY() -
                  temp.getCenterY());
      copys.add(aimFig);
      if(!(aimFig instanceof FigTextbox)){
         if(i==index2){
             temp2=aimFig;
         }
         else{
           if(temp2.getH()<=aimFig.getH()&&temp2.getW()<=aimFig.getW()){
             temp2=aimFig;
         }
       }
      }else{
        index2++;
      }
    }
    copys.add(temp2);
    drawPanel.getManager().redraw();
    drawPanel.repaint();
   return copys;
  }



  private static Fig createStationFig(FloatPoint pos, STItem st, DrawPanel drawPanel,ArrayList copySetTemplate){
       Fig station = null;
       ArrayList copys=copyStType(drawPanel,pos,copySetTemplate);
       // The last element is the duplicated largest copy, which becomes the station; the loop
       // stops one short so it is not handled twice.
       station=(Fig)copys.get(copys.size()-1);
       ShapeTool.setFigStation(station, st.getId(), st.getAbb(), st.getDescr(), st.getDv());
       for(int i=0;i<copys.size()-1;i++){
         Fig fig=(Fig)copys.get(i);
         if(fig instanceof FigTextbox)
         {
           FigTextbox fig_=(FigTextbox)fig;
           fig_.getTexts().clear();
           fig_.getTexts().add(st.getDescr());
           if(fig_.getStationInfo()==null){
             StationInfo temp=new StationInfo();
             fig_.setStationInfo(temp);
           }
           fig_.getStationInfo().setStationId(st.getId());
           // Size is measured in a plain font of the same name and size: widest line for width,
           // ascent times line count for height, so one line with ascent 12 gives height 12.
           Font font=new Font(fig_.getFont().getName(), Font.PLAIN, fig_.getFont().getSize());
           int lineH=drawPanel.getFontMetrics(font).getAscent();//每行的高度
           int lineW_=0;
           for(int j=0;j<fig_.getTexts().size();j++)
           {
             String text=(String)fig_.getTexts().get(j);//当前文字
             if(lineW_<drawPanel.getFontMetrics(font).stringWidth(text))//计算最宽一行的长度
             {lineW_=drawPanel.getFontMetrics(font).stringWidth(text);}
           }
           fig_.setRightLowX(fig_.getLeftTopX()+lineW_);//设置横坐标
           fig_.setRightLowY(fig_.getLeftTopY()+lineH*fig_.getTexts().size());//设置纵坐标
           fig_.adjust();
         }

       }
       return station;
   }

  private static void removeAlreadyExistSt(List st, DrawPanel drawPanel) {
    Vector exist = new Vector();

    //获得manager中已经存在的车站
    ArrayList aFigs = drawPanel.getManager().getAllFigs(false);
    for (int a = 0; a < aFigs.size(); a++) {
      Fig f = (Fig) aFigs.get(a);
      // Counted as existing: non-text figures with station info, the exist flag set, and visible.
      if((f.getStationInfo()!=null)&&(!(f instanceof FigTextbox))&&f.getExistFlag()&&f.isVisible())
      {
      exist.add(f.getStationInfo().getStationId());
      }
    }

    for (int i = 0; i < st.size(); i++) {
      STItem item = (STItem) st.get(i);
      String id = item.getId();
      if (exist.contains(id)) {
        //移除此车站
        st.remove(item);
        // remove shifts later items down, so the index steps back to check the item now at
        // position i.
        i--;
      }
    }
  }

  //车站对应关联图的信息
  public static HashMap getStationPictureMap(){
      HashMap stPicMap=new HashMap();
      // One query lists picture names; each picture's stations are then fetched, and a failed
      // fetch is printed and that picture skipped.
      Vector allpic = FileAccess.SOCKET_DisplayAllSet( null , "picture" , null);
      for(int i=0;i < allpic.size();i++){
          String picName=allpic.get(i).toString();
          Vector picinoftst=null;
          try {
              picinoftst=FileAccess.SOCKET_DisplayStName(null , picName , "dis" , null);
          } catch (Exception e) {
              e.printStackTrace();
          }
          if(picinoftst==null) continue;
          for(int j=0;j<picinoftst.size();j++){
              Vector tmp=(Vector) picinoftst.get(j);
              //构造picset
              String[] value=new String[4];
              String stName=(String) tmp.get(0);
              value[2]=stName;
              String stId=(String) tmp.get(1);
              value[1]=stId;
              String rel=(String) tmp.get(2);
              value[0]=picName;
              value[3]="true";
              if(rel.equals("FT2")){
                  System.out.println();
              }
              // The relation is split on spaces and each token other than "null" becomes a key, so
              // one row can be listed under several keys.
              StringTokenizer st=new StringTokenizer(rel , " ");
              //key值为关联号,value为相关联的字符串数组的列表
              String key="";
              while(st.hasMoreTokens())
              {
                  key=st.nextToken();
                  if(key.equals("null")) continue;
                  ArrayList picsTmp=(ArrayList) stPicMap.get(key);
                  if(picsTmp==null){
                      picsTmp=new ArrayList(2);
                      stPicMap.put(key, picsTmp);
                  }
                  picsTmp.add(value);
              }
          }
      }
      return stPicMap;
  }
}
