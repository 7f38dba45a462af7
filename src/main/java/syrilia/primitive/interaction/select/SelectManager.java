/*
 * Manages the drawing panel's selection. It holds the selected figure list and a current Select
 * strategy, sends mouse clicks, presses, drags and moves to that strategy, and lets the strategy
 * paint. Menu commands act on the selected list: select all or same-shape figures, centre the
 * selection in the panel, align, distribute, and restack figures in the current flat's figure
 * list. Align and distribute commands move figures one at a time and build a parallel list of
 * per-figure offsets. They then push both lists onto the action manager's undo list as a single
 * entry. Distribute commands reverse the selection with arryItem before working and again
 * afterwards, so their reference figures are the last two entries of the incoming list.
 */
package syrilia.primitive.interaction.select;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.JOptionPane;

import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.primitive.action.ActionAlignDistribute;
import syrilia.primitive.action.ActionMove;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * 选择管理类
 * 具体描述：负责管理所有的和选择有关的动作操作以及为元件选择对象提供统一的服务
 */
public class SelectManager extends Observable implements KeyListener,MouseListener,MouseMotionListener{

	//表示画板中选择的所有图元对象数组
	ArrayList selectedFigs=new ArrayList();

	//表示画板中未选择的图元对象数组
	ArrayList unselectedFigs=new ArrayList();

	//表示当前所使用的选择对象,初始值是默认的设置
	Select currentSelect=null;

	//画板对象
	DrawPanel drawPanel=null;

	//图示应用系统参数类 
	PrimitiveApplicationProperty applicationProperty=null;

    //SelectManager的构造方法
	public SelectManager(DrawPanel drawPanel)
	{
	    this.drawPanel = drawPanel;

		// Every new manager starts with a ReshapeSelect as the strategy that receives mouse events
		// and paints. setCurrentSelect replaces it.
		currentSelect=new ReshapeSelect(drawPanel);
		
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	//==============================================================================================
	//*****************           以下为选择菜单功能实现部分方法    *************************
	//--------------------------------------------------------------------------------------------
	/////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	* 绘画面板的所有选择图形，主要是选择的图元对象的选择移动的点
	* @param g graphic对象的画笔
	*/
	public void paint(Graphics g)
	{
			// Painting is fully delegated, so currentSelect must not be null at paint time.
			currentSelect.paint(g);
		
	}

	
	/**
	 * 菜单中的全部选择功能的实现方法
	 */
	public void selectAllFigs() {
		
		// The old selection is dropped first, so repeated calls do not add duplicate entries.
		selectedFigs.clear();
		
		//取出所有的非平面图元对象
		ArrayList allFigs=drawPanel.getManager().getAllFigs();
		// Only figures whose exist flag is set are taken from the manager's list. Figures with the
		// flag cleared stay unselected.
		for(int i=0;i<allFigs.size();i++)
		{
			if(((Fig)allFigs.get(i)).getExistFlag()){
			   selectedFigs.add(allFigs.get(i));
			}	
		}
				
		
		// Pins come from the fig layer's own pin list rather than from getAllFigs, so they are
		// appended separately, here without the exist-flag test used above.
		ArrayList pinList=drawPanel.getManager().getLayManager().getFigLay().getPinList();
		for(int i=0;i<pinList.size();i++)
		{
			selectedFigs.add(pinList.get(i));
		}
		// Menu state is refreshed before the repaint shows the new selection.
		processMenuEnabled();
		drawPanel.repaint();
	}
	

	/**
	 * 菜单中的类型选择功能的实现方法
	 * 如果有一个与已选择的对象同类型的选择对象，则选择原理图中的所有与当前选择图元对象同类型的图元对象
	 */
	public void selectSameShapeFigs() {
		Fig fig;
		
		// Exactly one selected figure is required. Zero or several show an error dialog and leave
		// the selection unchanged.
		if( selectedFigs.size() == 0 ){
			JOptionPane.showMessageDialog(this.drawPanel.getBaseFrame(), "要使用类型选择，请先选择一个图元对象！",
										  "提示", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if( selectedFigs.size() > 1 ){
			JOptionPane.showMessageDialog(this.drawPanel.getBaseFrame(), "要使用类型选择，请不要选择多个图元对象！\n请选择一个图元对象！",
										  "提示", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The reference figure is kept before clear empties the list it came from.
		fig = (Fig)selectedFigs.get(0);		
		
		selectedFigs.clear();
		
		//取出所有的非平面图元对象
		ArrayList allFigs=drawPanel.getManager().getAllFigs();
		for(int i=0;i<allFigs.size();i++)
		{
			// Shape IDs are compared with ==. The reference figure itself is selected again if its
			// exist flag is set.
			if(((Fig)allFigs.get(i)).getExistFlag() && ((Fig)allFigs.get(i)).getShapeID() == fig.getShapeID()){
				selectedFigs.add(allFigs.get(i));
			}				
		}
				
		
		// Pins pass through the same exist and shape tests as the other figures.
		ArrayList pinList=drawPanel.getManager().getLayManager().getFigLay().getPinList();
		for(int i=0;i<pinList.size();i++)
		{
			if(((Fig)pinList.get(i)).getExistFlag() && ((Fig)pinList.get(i)).getShapeID() == fig.getShapeID()){				
				selectedFigs.add(pinList.get(i));
			}			
		}
		processMenuEnabled();
		drawPanel.repaint();
	}


	/**
	 * 菜单中的移动至原点功能的实现方法
	 */
	public void moveToOrigin() {
		
		//获取已被选择的图元对象，如果没有选中的图元对象，则显示警告框
		if(selectedFigs.size()<1)
		{						
			// With nothing selected, the command only shows a dialog: nothing moves and no undo
			// entry is recorded.
			JOptionPane.showMessageDialog(this.drawPanel.getBaseFrame(), "要使用移动至原点，清选择图元对象！",
										  "提示", JOptionPane.ERROR_MESSAGE);
			return;
		}

		//-----------------------------计算出图元选择对象外边框的左上角和右下角-------------------------

		//存储选择的图元对象的外边框左上角和右下角的坐标 [left_x,left_y,right_x,right_y]
		float[] bounds=((Fig)selectedFigs.get(0)).getBoundsDisplayedActually();

		//存储当前正在被计算处理的图元的某个边界值
		float[] tempFig;

		// Grows one box around all selected figures by taking the minimum left and top and the
		// maximum right and bottom.
		for(int i=1;i<selectedFigs.size();i++)
		{
			tempFig=((Fig)selectedFigs.get(i)).getBoundsDisplayedActually();
			if(tempFig[0]<bounds[0])
			{
				bounds[0]=tempFig[0];
			}
			if(tempFig[1]<bounds[1])
			{
				bounds[1]=tempFig[1];
			}
			if(tempFig[2]>bounds[2])
			{
				bounds[2]=tempFig[2];
			}
			if(tempFig[3]>bounds[3])
			{
				bounds[3]=tempFig[3];
			}
		}

		//-----------------------------计算出偏移量和新图元选择对象的坐标------------------------------
		float dx=(this.drawPanel.getFileProperty().getDrawPanelWidth()-bounds[0]-bounds[2])/2;
		// dx and dy shift the union box so its centre lands on the panel centre. For a panel width
		// of 800 and a box from x=100 to x=300, dx=(800-100-300)/2=200, which gives a box from 300
		// to 500 centred on 400.
		float dy=(this.drawPanel.getFileProperty().getDrawPanelHeight()-bounds[1]-bounds[3])/2;

		//-----------------------------以偏移量移动图元对象-------------------------------------------
        Fig fig;
		for(int i=0;i<selectedFigs.size();i++)
		{
			fig = (Fig)selectedFigs.get(i);
			fig.move(dx, dy);

			// Figures with an informer broadcast "move" to its observers. Figures without one are
			// only moved.
			if( fig.getInformer() != null )
				fig.getInformer().notifyObservers("move");
		}

   	    //将已经这一行为保存在actionManager中以来支持undo()
	    drawPanel.getManager().getActionManager().getUndoActionList().add(new ActionMove(selectedFigs,dx,dy));						

		drawPanel.repaint();
	}


	/**
	 * 菜单中的左对齐功能的实现方法
	 */
	public void alignLeft() {
		// Aligning needs a reference plus at least one other figure. With fewer than two selected,
		// nothing moves and no undo entry is made.
		if(selectedFigs.size()<2)
		{
			return;
		}

		// The first selected figure's left edge is the target, and that figure never moves.
		float temp_x=((Fig)selectedFigs.get(0)).getBoundsDisplayedActually()[0];
		Fig fig;
		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		// The offsets list parallels selectedFigs index for index, so entry 0 is a placeholder for
		// the unmoved reference figure.
		list.add(point);
		for(int i=1;i<selectedFigs.size();i++)
		{
			fig = (Fig)selectedFigs.get(i);
			// The offset is target minus current left edge. A reference left of 10 and a figure
			// left of 40 give -30, shifting the figure 30 units left.
			point = new FloatPoint(temp_x-fig.getBoundsDisplayedActually()[0],0);
			list.add(point);
			// Bounds are read again before the move happens, so the applied shift equals the
			// recorded offset.
			fig.move(temp_x-fig.getBoundsDisplayedActually()[0],0);
		}
		rememberAlignDistributeAct(selectedFigs,list,"向左对齐");
		drawPanel.repaint();

	}


	/**
	 * 菜单中的右对齐功能的实现方法
	 */
	public void alignRight() {
		if(selectedFigs.size()<2)
		{
			return;
		}

		// Same scheme as alignLeft, but on bounds index 2, the right edge.
		float temp_x=((Fig)selectedFigs.get(0)).getBoundsDisplayedActually()[2];

		Fig fig;
		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		// On an empty list, add(0, point) behaves like add(point).
		list.add(0,point);		
		for(int i=1;i<selectedFigs.size();i++)
		{
			fig = (Fig)selectedFigs.get(i);
			point = new FloatPoint(temp_x-fig.getBoundsDisplayedActually()[2],0);
			list.add(point);
			fig.move(temp_x-fig.getBoundsDisplayedActually()[2],0);

		}
		rememberAlignDistributeAct(selectedFigs,list,"向右对齐");
		drawPanel.repaint();

	}


	/**
	 * 菜单中的向上对齐功能的实现方法
	 */
	public void alignTop() {
		if(selectedFigs.size()<2)
		{						
			return;
		}

		// Same scheme as alignLeft, but on bounds index 1, the top, moving only in y.
		float temp_y=((Fig)selectedFigs.get(0)).getBoundsDisplayedActually()[1];       
		Fig fig; 
		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		list.add(0,point);	
		for(int i=1;i<selectedFigs.size();i++)
		{
			fig = (Fig)selectedFigs.get(i);
			point = new FloatPoint(0,temp_y-fig.getBoundsDisplayedActually()[1]);
			list.add(point);
			fig.move(0,temp_y-fig.getBoundsDisplayedActually()[1]);
		}
		rememberAlignDistributeAct(selectedFigs,list,"向上对齐");
		drawPanel.repaint();

	}


	/**
	 * 向下对齐
	 */
	public void alignBottom() {
		if(selectedFigs.size()<2)
		{
			return;
		}

		// Same scheme, but on bounds index 3, the bottom, moving only in y.
		float temp_y=((Fig)selectedFigs.get(0)).getBoundsDisplayedActually()[3];
		Fig fig;
		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		list.add(point);	
		for(int i=1;i<selectedFigs.size();i++)
		{
			fig = (Fig)selectedFigs.get(i);
			point = new FloatPoint(0,temp_y-fig.getBoundsDisplayedActually()[3]);
			list.add(point);
			fig.move(0,temp_y-fig.getBoundsDisplayedActually()[3]);

		}
		rememberAlignDistributeAct(selectedFigs,list,"向下对齐");
		drawPanel.repaint();

	}


	/**
	 * 菜单中的垂直中心对齐的实现方法
	 */
	public void alignCentorHorizontally() {
		if(selectedFigs.size()<2)
		{
			return;
		}

		// Every figure's getCenterY is matched to the first figure's, so they line up on one
		// horizontal line. Only y changes.
		float temp_y=((Fig)selectedFigs.get(0)).getCenterY();
		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		list.add(point);		
		for(int i=1;i<selectedFigs.size();i++)
		{
			point = new FloatPoint(0,temp_y-((Fig)selectedFigs.get(i)).getCenterY());
			list.add(point);
			(((Fig)selectedFigs.get(i))).move(0,temp_y-((Fig)selectedFigs.get(i)).getCenterY());

		}

		rememberAlignDistributeAct(selectedFigs,list,"垂直中心对齐");
		drawPanel.repaint();

	}


	/**
	 * 菜单中的水平中心对齐的实现方法
	 */
	public void alignCentorVertically() {
		if(selectedFigs.size()<2)
		{
			return;
		}

		// Every figure's getCenterX is matched to the first figure's, so only x changes.
		float temp_x=((Fig)selectedFigs.get(0)).getCenterX();
		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		list.add(point);	
		for(int i=1;i<selectedFigs.size();i++)
		{
			point = new FloatPoint(temp_x-((Fig)selectedFigs.get(i)).getCenterX(),0);
			list.add(point);
			(((Fig)selectedFigs.get(i))).move(temp_x-((Fig)selectedFigs.get(i)).getCenterX(),0);

		}
		rememberAlignDistributeAct(selectedFigs,list,"水平中心对齐");

		drawPanel.repaint();

	}


	/**
	 * 菜单中的水平间隔排列的实现方法
	 */
	public void distributeHorizontallyBySpace() {
		// Needs three figures: the first two fix the gap and only later ones move.
		if(selectedFigs.size()<3)
		{
			return;
		}
		// After reversal, the last two figures of the incoming order become the reference pair.
		arryItem();

		// The gap is the second figure's left edge minus the first figure's right edge. A right
		// edge of 50 and a left edge of 60 give 10. The gap is negative when the pair overlaps.
		float space_x=((Fig)selectedFigs.get(1)).getBoundsDisplayedActually()[0]-((Fig)selectedFigs.get(0)).getBoundsDisplayedActually()[2];
		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		list.add(point);
		// Two placeholders are added, one shared object, because both reference figures stay put.
		list.add(point);
		// Each figure is placed after its predecessor's possibly just-moved right edge, so loop
		// order matters. A predecessor right edge of 90, a gap of 10 and a figure left edge of 150
		// give an offset of -50.
		for(int i=2;i<selectedFigs.size();i++)
		{
			float[] fig1_bounds=((Fig)selectedFigs.get(i-1)).getBoundsDisplayedActually();
			float[] fig2_bounds=((Fig)selectedFigs.get(i)).getBoundsDisplayedActually();

			point = new FloatPoint(fig1_bounds[2]+space_x-fig2_bounds[0],0);
			list.add(point);
			(((Fig)selectedFigs.get(i))).move(fig1_bounds[2]+space_x-fig2_bounds[0],0);

		}

		// Recorded while the selection is still reversed, so the offsets line up with that list.
		rememberAlignDistributeAct(selectedFigs,list,"水平间隔排列");
		drawPanel.repaint();
		// The second reversal restores the original order. arryItem builds a new list, so the list
		// already handed to the undo action keeps the order that matches its offsets.
		arryItem();
	}


	/**
	 * 菜单中的垂直间隔排列的实现方法
	 */
	public void distributeVerticallyBySpace() {
		if(selectedFigs.size()<3)
		{
			return;
		}
		arryItem();

		// Vertical counterpart: the gap is the second figure's top minus the first figure's
		// bottom, and each figure is stacked below its predecessor.
		float space_y=((Fig)selectedFigs.get(1)).getBoundsDisplayedActually()[1]-((Fig)selectedFigs.get(0)).getBoundsDisplayedActually()[3];
		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		list.add(point);
		list.add(point);
		for(int i=2;i<selectedFigs.size();i++)
		{
			float[] fig1_bounds=((Fig)selectedFigs.get(i-1)).getBoundsDisplayedActually();
			float[] fig2_bounds=((Fig)selectedFigs.get(i)).getBoundsDisplayedActually();

			point = new FloatPoint(0,fig1_bounds[3]+space_y-fig2_bounds[1]);
			list.add(point);
			(((Fig)selectedFigs.get(i))).move(0,fig1_bounds[3]+space_y-fig2_bounds[1]);

		}

		rememberAlignDistributeAct(selectedFigs,list,"垂直间隔排列");
		drawPanel.repaint();
		arryItem();
	}


	/**
	 * 菜单中的任意间隔排列的实现方法
	 */
	public void distributeBySpace() {
		if(selectedFigs.size()<3)
		{
			return;
		}

		arryItem();

		float[] firstbounds=((Fig)selectedFigs.get(0)).getBoundsDisplayedActually();
		float[] secondbounds=((Fig)selectedFigs.get(1)).getBoundsDisplayedActually();

		// Both gaps come from the first pair, so later figures step diagonally, each offset from
		// its predecessor's right and bottom edges.
		float space_x=secondbounds[0]-firstbounds[2];
		float space_y=secondbounds[1]-firstbounds[3];
		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		list.add(point);
		list.add(point);
		for(int i=2;i<selectedFigs.size();i++)
		{
			float[] fig1_bounds=((Fig)selectedFigs.get(i-1)).getBoundsDisplayedActually();
			float[] fig2_bounds=((Fig)selectedFigs.get(i)).getBoundsDisplayedActually();

			// One combined offset is recorded, while the move is applied as two calls, x then y.
			// Both parts are computed from bounds read before either call.
			point = new FloatPoint(fig1_bounds[2]+space_x-fig2_bounds[0],fig1_bounds[3]+space_y-fig2_bounds[1]);

			list.add(point);
			(((Fig)selectedFigs.get(i))).move(fig1_bounds[2]+space_x-fig2_bounds[0],0);
			(((Fig)selectedFigs.get(i))).move(0,fig1_bounds[3]+space_y-fig2_bounds[1]);

		}

		rememberAlignDistributeAct(selectedFigs,list,"任意间隔排列");
		drawPanel.repaint();
		arryItem();
	}


	/**
	 * 菜单中的任意间隔排列的实现方法
	 */
	public void distributeBySpace(float space_x,float space_y) {
		// The caller supplies both gaps, so two figures suffice. Only the first figure is fixed,
		// and offsets start at index 1.
		if(selectedFigs.size()<2)
		{
			return;
		}
		arryItem();
		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		list.add(point);
		for(int i=1;i<selectedFigs.size();i++)
		{
			float[] fig1_bounds=((Fig)selectedFigs.get(i-1)).getBoundsDisplayedActually();
			float[] fig2_bounds=((Fig)selectedFigs.get(i)).getBoundsDisplayedActually();

			point = new FloatPoint(fig1_bounds[2]+space_x-fig2_bounds[0],fig1_bounds[3]+space_y-fig2_bounds[1]);

			list.add(point);
			(((Fig)selectedFigs.get(i))).move(fig1_bounds[2]+space_x-fig2_bounds[0],0);
			(((Fig)selectedFigs.get(i))).move(0,fig1_bounds[3]+space_y-fig2_bounds[1]);

		}
		rememberAlignDistributeAct(selectedFigs,list,"任意间隔排列");
		drawPanel.repaint();
		arryItem();
	}


	/**
	 * 菜单中的水平中心线排列的实现方法
	 */
	public void distributeHorizontallyByCenter() {
		if(selectedFigs.size()<3)
		{
			return;
		}
		arryItem();
		// The centre spacing comes from the first two figures, and figure i is moved so its centre
		// is at t_x + space_x*i. Centres of 10 and 30 give a spacing of 20, so index 2 targets 50
		// and index 3 targets 70. Targets do not depend on earlier moves in the loop.
		float t_x=((Fig)selectedFigs.get(0)).getCenterX();
		float space_x=((Fig)selectedFigs.get(1)).getCenterX()-t_x;

		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		list.add(point);
		list.add(point);
		for(int i=2;i<selectedFigs.size();i++)
		{
			point = new FloatPoint(t_x+space_x*i-((Fig)selectedFigs.get(i)).getCenterX(),0);
			list.add(point);
			(((Fig)selectedFigs.get(i))).move(t_x+space_x*i-((Fig)selectedFigs.get(i)).getCenterX(),0);

		}
		rememberAlignDistributeAct(selectedFigs,list,"水平中轴排列");
		drawPanel.repaint();
		arryItem();
	}


	/**
	 * 菜单中的垂直中心线排列的实现方法
	 */
	public void distributeVerticallyByCenter() {
		if(selectedFigs.size()<3)
		{
			return;
		}
		arryItem();
		// Vertical counterpart using getCenterY.
		float t_y=((Fig)selectedFigs.get(0)).getCenterY();
		float space_y=((Fig)selectedFigs.get(1)).getCenterY()-t_y;
		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		list.add(point);
		list.add(point);
		for(int i=2;i<selectedFigs.size();i++)
		{
			point = new FloatPoint(0,t_y+space_y*i-((Fig)selectedFigs.get(i)).getCenterY());
			list.add(point);
			(((Fig)selectedFigs.get(i))).move(0,t_y+space_y*i-((Fig)selectedFigs.get(i)).getCenterY());

		}
		rememberAlignDistributeAct(selectedFigs,list,"垂直中轴排列");
		drawPanel.repaint();
		arryItem();
	}


	/**
	 * 菜单中的任意中心线排列的实现方法
	 */
	public void distributeByCenter() {
		if(selectedFigs.size()<3)
		{
			return;
		}
		arryItem();
		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		list.add(point);
		list.add(point);
		// Applies the same per-index centre stepping on both axes at once.
		float t_x=((Fig)selectedFigs.get(0)).getCenterX();
		float t_y=((Fig)selectedFigs.get(0)).getCenterY();
		float space_x=((Fig)selectedFigs.get(1)).getCenterX()-t_x;
		float space_y=((Fig)selectedFigs.get(1)).getCenterY()-t_y;
		for(int i=2;i<selectedFigs.size();i++)
		{
			point = new FloatPoint(t_x+space_x*i-((Fig)selectedFigs.get(i)).getCenterX(),t_y+space_y*i-((Fig)selectedFigs.get(i)).getCenterY());
			list.add(point);
			(((Fig)selectedFigs.get(i))).move(t_x+space_x*i-((Fig)selectedFigs.get(i)).getCenterX(),t_y+space_y*i-((Fig)selectedFigs.get(i)).getCenterY());

		}
		rememberAlignDistributeAct(selectedFigs,list,"任意中轴排列");
		drawPanel.repaint();
		arryItem();
	}


	/**
	 * 菜单中的任意中心线排列的实现方法
	 */
	public void distributeByCenter(float space_x,float space_y) {
		if(selectedFigs.size()<2)
		{
			return;
		}
		arryItem();
		// Caller-given spacing on both axes. The first figure anchors and every later figure i
		// targets the anchor centre plus i times the spacing.
		float t_x=((Fig)selectedFigs.get(0)).getCenterX();
		float t_y=((Fig)selectedFigs.get(0)).getCenterY();
		ArrayList list = new ArrayList();
		FloatPoint point = new FloatPoint();
		list.add(point);
		for(int i=1;i<selectedFigs.size();i++)
		{
			point = new FloatPoint(t_x+space_x*i-((Fig)selectedFigs.get(i)).getCenterX(),t_y+space_y*i-((Fig)selectedFigs.get(i)).getCenterY());
			list.add(point);
			(((Fig)selectedFigs.get(i))).move(t_x+space_x*i-((Fig)selectedFigs.get(i)).getCenterX(),t_y+space_y*i-((Fig)selectedFigs.get(i)).getCenterY());

		}
		rememberAlignDistributeAct(selectedFigs,list,"任意中轴排列");
		drawPanel.repaint();
		arryItem();
	}

 
	/**
	 * 菜单中的上移一层功能的实现方法
	 *
	 * 使所有被选中的图元对象上移一层，注意的是如果一个图元对象在已选的图元对象之上则将它放到被选对象之下
	 */
	public void takeForward(){
		// Works in place on the current flat's figure list. Swapping two adjacent entries swaps
		// the stacking order of those figures.
		ArrayList al = drawPanel.getManager().getLayManager().getFigLay().getCurrentFlat().getFigs();
		Fig currentFig;

		/*选择图元的最上面一个上移一层*/
		int j = 0;
		int i = 0;
		// The first selected figure swaps with the next entry unless it is already last.
		if( i < selectedFigs.size()){
			currentFig = (Fig)selectedFigs.get(i);
			j = al.indexOf(currentFig);
			if( j + 1 < al.size() ){
				al.set(j, al.get(j+1));
				al.set(j+1, currentFig);
			}
		}
		i ++;			

		/*选择其余的图元对象，并将它们全部上移一层*/
		for( ; i < selectedFigs.size(); i++){

			currentFig = (Fig)selectedFigs.get(i);		
			j = al.indexOf(currentFig);			

			// The swap is skipped when the next entry is the previous selected figure. For a list
			// [A,B,C] with A and B selected, A first makes it [B,A,C], and without this check B
			// would swap straight back over A.
			if( j + 1 < al.size() && !al.get(j + 1).equals(selectedFigs.get(i - 1))){
				/*交换图元的位置*/
				al.set(j,al.get(j + 1));
				al.set(j + 1, currentFig);
			}
		}
		
		drawPanel.repaint();
	}

	
	/**
	 * 菜单中的下移一层功能的实现方法
	 */
	public void takeBackward() {
		ArrayList al = drawPanel.getManager().getLayManager().getFigLay().getCurrentFlat().getFigs();

		Fig currentFig;

		/*选择图元的最后一个下移一层*/
		int j = 0;
		// Mirror of takeForward: it walks the selection from the last entry and swaps each figure
		// with the entry before it.
		int i = selectedFigs.size() - 1;
		if( i >= 0 ){
			currentFig = (Fig)selectedFigs.get(i);
			j = al.indexOf(currentFig);
			if( j - 1 >= 0 ){
				al.set(j,al.get(j - 1));
				al.set(j - 1, currentFig);
			}
		}
		i --;

		/*选择其余的图元对象，并将它们全部下移一层*/
		for( ; i >= 0; i--){
			currentFig = (Fig)selectedFigs.get(i);

			j = al.indexOf(currentFig);			

			// Skips the swap when the earlier entry is the selected figure processed just before,
			// so that swap is not reversed.
			if( j - 1 >= 0 && ! al.get(j - 1).equals(selectedFigs.get(i + 1))){
				/*交换图元的位置*/
				al.set(j,al.get(j - 1));
				al.set(j - 1, currentFig);
			}
		}
        
		drawPanel.repaint();
	}

	
	/**
	 * 菜单中的置于最前功能的实现方法
	 */
	public void bringToFront() {
		ArrayList selected = this.unselectedFigs;
		ArrayList al = drawPanel.getManager().getLayManager().getFigLay().getCurrentFlat().getFigs();
		Fig obj;
		// Each listed figure is removed first, so none appears twice after reinsertion.
		for( int i = 0; i < selected.size();i ++){
			obj = (Fig)selected.get(i);
			if( al.contains(obj)){
				al.remove((Object)obj);
			}
		}
		for( int i = 0; i < selected.size();i ++){
			obj = (Fig)selected.get(i);			
			// Inserting each figure at index 0 in turn reverses their relative order: for [X,Y],
			// the flat list ends up starting with Y, X.
			al.add(0, obj);			
		}

		drawPanel.repaint();
	}


	/**
	 * 菜单中的置于底层功能的实现方法
	 */
	public void sendToBack() {
		ArrayList selected = this.selectedFigs;
		ArrayList al = drawPanel.getManager().getLayManager().getFigLay().getCurrentFlat().getFigs();
		Fig obj;
		for( int i = 0; i < selected.size();i ++){
			obj = (Fig)selected.get(i);
			if( al.contains(obj)){
				// Same remove-then-insert-at-0 pattern as bringToFront, here over selectedFigs.
				al.remove(obj);
			}

		}
		for( int i = 0; i < selected.size();i ++){
			obj = (Fig)selected.get(i);			
			al.add(0, obj);			
		}

		drawPanel.repaint();
	}
	
	public ArrayList getSelectedFigs() {
		return selectedFigs;
	}


	public void setSelectedFigs(ArrayList selectedFigs) {
		this.selectedFigs = selectedFigs;
	}


	public ArrayList getUnselectedFigs() {
		return unselectedFigs;
	}


	public void setUnselectedFigs(ArrayList unselectedFigs) {
		this.unselectedFigs = unselectedFigs;
	}


	public Select getCurrentSelect() {
		return currentSelect;
	}

	public void setCurrentSelect(Select currentSelect) {
		// Mouse events and painting go to the new strategy from the next event on.
		this.currentSelect = currentSelect;
	}

	public DrawPanel getDrawPanel() {
		return drawPanel;
	}

	public void setDrawPanel(DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
	}

	public PrimitiveApplicationProperty getApplicationProperty() {
		return applicationProperty;
	}


	public void setApplicationProperty(
			PrimitiveApplicationProperty applicationProperty) {
		this.applicationProperty = applicationProperty;
	}

	///////////////////////////////////////////////////////////////
	/////*****键盘事件*****//////////////////////////////////////////
	///////////////////////////////////////////////////////////////
	
	/**
	 * 键盘事件，当敲击键盘时触发的事件
	 */
	public void keyTyped(KeyEvent event) {
	}
	

	/**
	 * 键盘事件，当按下键盘时触发的事件
	 */
	public void keyPressed(KeyEvent event) {
	}
	

	/**
	 * 键盘事件，当释放键盘时触发的事件
	 */
	public void keyReleased(KeyEvent event) {
	}

	///////////////////////////////////////////////////////////////
	/////*****鼠标事件*****//////////////////////////////////////////
	///////////////////////////////////////////////////////////////
	
    /**
     * 鼠标事件
     */
	public void mouseClicked(MouseEvent event) {
		// Clicks, presses, drags and moves are forwarded to the current Select. Release, enter and
		// exit do nothing here.
		currentSelect.mouseClicked(event);
	}
	
	/**
     * 鼠标事件
     */
	public void mousePressed(MouseEvent event) {
		currentSelect.mousePressed(event);
	}
		
	/**
     * 鼠标事件
     */
	public void mouseReleased(MouseEvent event) {
	}
	
	/**
     * 鼠标事件
     */
	public void mouseEntered(MouseEvent event) {
	}
	
	/**
     * 鼠标事件
     */
	public void mouseExited(MouseEvent event) {
	}

	///////////////////////////////////////////////////////////////
	/////*****鼠标移动事件*****//////////////////////////////////////
	///////////////////////////////////////////////////////////////
	/**
     * 鼠标事件
     */
	public void mouseDragged(MouseEvent event) {
		currentSelect.mouseDragged(event);
	}
	
	/**
     * 鼠标事件
     */
	public void mouseMoved(MouseEvent event) {
		currentSelect.mouseMoved(event);
	}

	public void setChanged() {
		// Observable.setChanged is protected. Overriding it as public lets other objects mark this
		// manager changed before calling notifyObservers.
		super.setChanged();
	}

	public void rememberAlignDistributeAct(ArrayList list1, ArrayList list2, String name)
	{
		// Pairs the figure list with the offsets list under a display name and appends it to the
		// undo list. Both are passed as the same list objects the caller holds.
		ActionAlignDistribute actionAlignDistribute=new ActionAlignDistribute(list1,list2,name);
		drawPanel.getManager().getActionManager().getUndoActionList().add(actionAlignDistribute);
	}
	
	public void processMenuEnabled() {
		// Returns at once for a null or empty selection.
		if( selectedFigs == null || selectedFigs.size() == 0)
			return;
		
		Fig fig;
		ArrayList elements;
		if( selectedFigs.size() == 1){
			fig = (Fig)selectedFigs.get(0);
			DBlinkage dbr = drawPanel.getManager().getDBLinkage();
			
			boolean addEleflag = false;
			// For a single selection, the fig layer's elements are scanned for one whose id equals
			// the figure's id and whose element part is non-empty.
			elements = this.drawPanel.getManager().getLayManager().getFigLay().getFigElements();
			if( elements.size() != 0){
				for (int i = 0; i < elements.size(); i++) {
					FigElement element = (FigElement)elements.get(i);			
					if( element.getId() == fig.getId() && element.getElementPart().size() != 0){ 
						addEleflag = true;
						break;
					}	
				}
			}
			if( dbr.getDBRecordlinkageList() != null && dbr.getDBRecordlinkageList().size() != 0){
				
			}
		}else{
			if(selectedFigs.size() >= 3){
				
			}		
			if(selectedFigs.size() >= 2){
				
			}			
		}
	
	}


	/**
	 * 菜单中的垂直等分布的实现方法
	 */
	public void distributeVerticallyAverage() {
		Object obj=null;
		int size ;		
		size = selectedFigs.size();				

		if(size<3)
		{
			return;
		}
		
		// Reversal makes the last two figures of the incoming order the reference pair.
		arryItem();

		obj = (Fig)selectedFigs.get(0);
		   float[] b = ((Fig)obj).getBoundsDisplayedActually();
		   // The centre is taken as the midpoint of top and bottom from the displayed bounds.
		   float start_centery=(b[3]+b[1])/2;
		obj = (Fig)selectedFigs.get(1);
		   b = ((Fig)obj).getBoundsDisplayedActually();
		   float end_centery=(b[3]+b[1])/2;
	
          // Swapping makes start the smaller centre whichever reference figure is higher.
          if(start_centery>end_centery)
          {   
        	  float temp=start_centery;
        	  start_centery=end_centery;
        	  end_centery=temp;
          }
            // The step is the reference span over size-1. Centres of 0 and 100 with four figures
            // give 33.3. Figure 2 then targets 0+1*33.3 and figure 3 targets 66.7, while the two
            // reference figures stay put.
            float dis_y=(end_centery-start_centery)/(size-1);  
            float t_y;  
          ArrayList list = new ArrayList();
          FloatPoint point = new FloatPoint();
          list.add(point);
          list.add(point);
		for(int i=2;i<selectedFigs.size();i++)
		{
			 b =((Fig)selectedFigs.get(i)).getBoundsDisplayedActually();
			 t_y=(b[3]+b[1])/2;
			 point = new FloatPoint(0,start_centery+(i-1)*dis_y-t_y);
			 list.add(point);
			 Fig fig = (Fig)selectedFigs.get(i);
			 fig.move(0,start_centery+(i-1)*dis_y-t_y);
			 
			 // Moved figures with an informer broadcast "move".
			 if( fig.getInformer() != null )
					fig.getInformer().notifyObservers("move");
		}
		
		rememberAlignDistributeAct(selectedFigs,list,"垂直等分排列");
		drawPanel.repaint();
		arryItem();
	}


	/**
	 * 菜单中的水平等分布的实现方法
	 */
	public void distributeHorizontallyAverage() {
		Object obj=null;
		int size ;		
		size = selectedFigs.size();				

		if(size<3)
		{
			return;
		}

		// Reversal makes the last two figures of the incoming order the reference pair.
		arryItem();

		obj = (Fig)selectedFigs.get(0);
		   float[] b = ((Fig)obj).getBoundsDisplayedActually();
		   // The horizontal centre is the midpoint of the left and right edges.
		   float start_centerx=(b[2]+b[0])/2;
		obj = (Fig)selectedFigs.get(1);
		   b = ((Fig)obj).getBoundsDisplayedActually();
		   float end_centerx=(b[2]+b[0])/2;
	
          if(start_centerx>end_centerx)
          {   
        	  float temp=start_centerx;
        	  start_centerx=end_centerx;
        	  end_centerx=temp;
          }
            // Same stepping on x: reference centres of 0 and 100 with four figures put figure 2 at
            // 33.3 and figure 3 at 66.7.
            float dis_x=(end_centerx-start_centerx)/(size-1);  
            float t_x;  
            ArrayList list = new ArrayList();
            FloatPoint point = new FloatPoint();
            list.add(point);
            list.add(point);
		for(int i=2;i<selectedFigs.size();i++)
		{
			 b =((Fig)selectedFigs.get(i)).getBoundsDisplayedActually();
			 t_x=(b[2]+b[0])/2;
			 point = new FloatPoint(start_centerx+(i-1)*dis_x-t_x,0);
			 list.add(point);
			 Fig fig = (Fig)selectedFigs.get(i);
			 fig.move(start_centerx+(i-1)*dis_x-t_x,0);

			 if( fig.getInformer() != null )
					fig.getInformer().notifyObservers("move");
		}
		
		rememberAlignDistributeAct(selectedFigs,list,"水平等分排列");
		drawPanel.repaint();
		arryItem();
	}	
	
	//将已选择图元对象的顺序反转
	public void arryItem(){	 
    // An empty selection is left untouched.
    if (selectedFigs.size()>0)
    {
    	ArrayList reversed=new ArrayList();
    	int i=selectedFigs.size()-1;
    	int index=0;
      while(i>=0)
      {
    	  // The reversed copy goes into a fresh list, so any earlier reference to the old list,
    	  // such as one given to an undo action, keeps its order.
    	  reversed.add(index, (Fig) selectedFigs.get(i));
    	      i--;
    	      index++;
      }
      this.selectedFigs=reversed;
    }
	}
}
