/*
 * Handles mouse and key input for picking and reshaping the row and column lines of one grid
 * figure, alongside the other visible figures, as a two-press state machine. A first left press
 * either grabs a handle of an already selected figure or picks the topmost figure under the
 * pointer; if it does neither, it starts a rubber-band area. Between presses, mouseMoved drags the
 * grabbed handle or stretches the area; dragging an outer line pulls the grid's border along with
 * it. The second press commits the drag, recording an ActionReshapeGrid, or applies the area
 * selection, and a right press cancels. The selection lists, tempFig and the anchor point are
 * shared fields that carry state from one event to the next, and setfiggrid must be called before
 * the first press because that press reads the grid's rows and columns.
 */
package syrilia.picture.interaction.mode;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigGrid;
import syrilia.fig.FigGridLine;
import syrilia.picture.action.ActionReshapeGrid;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/***************************************************************************************************************************
 * 类名称：GridSelectMode( 表格线选择编辑模式 )
 **************************************************************************************************************************/

public class GridSelectMode extends SelectMode {
	/**
	 * Grid whose row and column lines join the pick list on every first press and whose borders
	 * follow an outer line while it is dragged; null until setfiggrid is called.
	 */
	private FigGrid figgrid = null;
	/**
	 * The two states of pressFlag: FIRSTPRESS waits to grab or pick, and SECONDPRESS means a
	 * handle drag or area is in progress that the next press ends.
	 */
	private static final int FIRSTPRESS = 1;
	private static final int SECONDPRESS = 2;

	/**
	 * Starts as FIRSTPRESS; a left first press that does not pick a single figure sets
	 * SECONDPRESS, and any left or right second press resets it.
	 */
	int pressFlag = FIRSTPRESS;
	/**
	 * True while a handle drag is pending between the two presses; while it is set, keyPressed
	 * ignores keys and a right press reverts the figure to anchorPoint.
	 */
	boolean handleSelected = false;

	/**
	 * Held in model coordinates, i.e. pointer pixels divided by the screen scale, so with scale 2
	 * a press at pixel (300, 120) stores (150, 60).
	 */
	FloatPoint anchorPoint = new FloatPoint();// 鼠标左键刚按下时的位置
	/**
	 * Latest constrained and snapped target of the handle drag, later passed to rememberReshapeAct
	 * as the after-point.
	 */
	FloatPoint reshapePoint = new FloatPoint();

	/**
	 * Corners of the rubber-band area in model coordinates; corner 0 is reset to anchorPoint
	 * before every update.
	 */
	FloatPoint selectRectangle[] = { 
		new FloatPoint(), // 选择区的第一个角点
		new FloatPoint() // 选择区的第二个角点
	};

	boolean displaySelectRectangle = false; // 选择框是否显示

	/**
	 * Runs from anchorPoint to the current reshapePoint, so its first endpoint stays at the
	 * anchor; Ctrl and Shift pin the drag to that endpoint's x or y.
	 */
	Line2D moveLine = new Line2D.Float(); // translated point
	/**
	 * Runs from the snapped reshapePoint to the raw pointer position, so its length is the snap
	 * correction.
	 */
	Line2D revise_Line = new Line2D.Float(); // translated point
	Rectangle2D selectArea = new Rectangle2D.Float(); // selected figures area

	// 连线的端点集合
	ArrayList originNodes,currentNodes,changedConnects;

	/**
	 * Shows the initial pick prompt on the status bar.
	 */
	public GridSelectMode(DrawPanel drawPanel) {
		super(drawPanel);

		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("Ok!表格线选择：请选择对象。（单击鼠标左键）",
			1);
	}

	public void paint(Graphics g) {
	}// end of paint

	/**
	 * Refreshes the selection from the select manager, then sends Delete, Backspace and the keypad
	 * decimal key to the inherited delete handling and Insert to processInsertKeyPressed. Each
	 * runs under a wait cursor and is followed by menu re-evaluation, redraw and repaint.
	 */
	public void keyPressed(KeyEvent e) {
		selectedFigs = drawPanel.getManager().getSelectManager().getSelectedFigs();

		// No key acts when nothing is selected or while a handle drag is pending between presses.
		if (selectedFigs.isEmpty() || handleSelected)//判断在修改时有没有选择对象、在修改时是否键入按键
			return;

		switch (e.getKeyCode()) {
			// No break here, so the keypad decimal key falls through and deletes exactly like
			// Delete.
			case KeyEvent.VK_DECIMAL:

			case KeyEvent.VK_DELETE:
				drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));//设置鼠标指针的类型 
				processDeleteKeyPressed(e);//如果选择的对象是图形、连接线、文字对象，则删除该对象并且同时删除能与该对象相连线
				drawPanel.getManager().getSelectManager().processMenuEnabled();//删除与连接线后，又重新判断菜单是否有效 
				drawPanel.getManager().redraw();//重新绘制
				drawPanel.repaint();//实现重绘
				drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				break;
			case KeyEvent.VK_INSERT: 
				drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));//设置鼠标指针的类型 
				processInsertKeyPressed(e);
				drawPanel.getManager().getSelectManager().processMenuEnabled();//插入表格线后，又重新判断菜单是否有效 
				drawPanel.getManager().redraw();//重新绘制
				drawPanel.repaint();//实现重绘
				drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				break;
				case KeyEvent.VK_BACK_SPACE:
					drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));//设置鼠标指针的类型 
					processDeleteKeyPressed(e);//如果选择的对象是图形、连接线、文字对象，则删除该对象并且同时删除能与该对象相连线
					drawPanel.getManager().getSelectManager().processMenuEnabled();//删除与连接线后，又重新判断菜单是否有效 
					drawPanel.getManager().redraw();//重新绘制
					drawPanel.repaint();//实现重绘
					drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					break;					
			default:
		}
	}// end of KeyPressed()

	/**
	 * Dispatches on pressFlag: in FIRSTPRESS a left press grabs, picks or starts an area and a
	 * right press clears the selection; in SECONDPRESS a left press commits the drag or area and a
	 * right press cancels it.
	 */
	public void mousePressed(MouseEvent e) {
		drawPanel.requestFocus();// DrawPanel取得Focus，用于KEY的输入

		// Pointer pixels are divided by this scale throughout, so points are in the same model
		// coordinates as the figures.
		float screenScale = applicationProperty.getScreenScale();//得到当前屏幕的缩放比例

		// ///////////////////////////////////////////////////////////////////////////////////////
		if (pressFlag == FIRSTPRESS) {
			// The pick list is rebuilt on each first press from the current rows and columns; grid
			// lines are appended last, so the end-first scans below test them before the other
			// figures.
			figs=drawPanel.getManager().getAllVisibledFigs();//得到当前绘制面板中所有的对象 
			for(int i=0;i<=figgrid.getrowcount()-1;i++){
				FigGridLine figgridline=figgrid.getrow(i);
				figs.add(figgridline);
			}
			for(int i=0;i<=figgrid.getcolcount()-1;i++){
				FigGridLine figgridline=figgrid.getcol(i);
				figs.add(figgridline);
			}
			selectedFigs = drawPanel.getManager().getSelectedFigs();
			unselectedFigs = drawPanel.getManager().getUnselectedFigs();
			changedConnects=drawPanel.getManager().getSelectManager().getChangedConnects();

			int selectedNumber = selectedFigs.size();//被选中的对象个数 
			int unselectedNumber = unselectedFigs.size();//未被选中的对象个数 

			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) { // 判断鼠标左键是否被按下
				anchorPoint.setX(e.getX() / screenScale);// 设定锚点 的X坐标
				anchorPoint.setY(e.getY() / screenScale);// 设定锚点 的Y坐标

				// ///////////////////////////////////////////////////////////////////////////////////////
				// look at if there are handles selected
                int i=0;
				// Only a selected figure's handles can be grabbed; on a hit, tempFig keeps that
				// figure for mouseMoved and the second press, and both helper lines start
				// collapsed onto the anchor.
				for (int size = selectedFigs.size(), count = 0;
					count < size;
					++count) {
					tempFig = (Fig) selectedFigs.get(count);//根据count来查找被选中的图形
					if (tempFig.isHandleSelectOn(
						anchorPoint,
						applicationProperty.getSelectRectangleSize()
							/ screenScale)) {

						handleSelected = true;
						reshapePoint.setPoint(anchorPoint);
						drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
							"表格线选择：请改变对象形状。（单击鼠标左键）",
							1);

						pressFlag = SECONDPRESS;

						moveLine.setLine(
							anchorPoint.getX(),
							anchorPoint.getY(),
							anchorPoint.getX(),
							anchorPoint.getY());
						revise_Line.setLine(
							anchorPoint.getX(),
							anchorPoint.getY(),
							anchorPoint.getX(),
							anchorPoint.getY());
						drawPanel.repaint();
						return;
					}
				}// end of for()

				// look at if it is the upper rectangle
				selectedFigs.clear();//清空
				// Missing every handle starts a fresh pick, so all three lists are emptied and
				// rebuilt by the scan.
				unselectedFigs.clear();//清空
				changedConnects.clear();//清空
				// Scans from the end of the list down, so the last-added, topmost figure wins when
				// several overlap the pointer.
				for (int size = figs.size();
					size > 0;
					size--) {
					tempFig = (Fig) figs.get(size - 1);//根据size来倒着查找图形
					if (tempFig.getExistFlag()) {//是否存在
						// 判断是不是在该图元上
						if (tempFig.isSelectOn(
							e.getX() / screenScale,
							e.getY() / screenScale,
							applicationProperty.getSelectRectangleSize()
								/ screenScale)) {
							// The first hit becomes the only selection and every existing figure
							// below it is marked unselected; the method then returns while still
							// in FIRSTPRESS.
							selectedFigs.add( tempFig );
							// 其下层的图元都未被选中
							for (int i2 = size;
								 --i2> 0;) {
									tempFig = (Fig) figs.get(i2 - 1);
									if (tempFig.getExistFlag()) { // 判断tempFig是否存在
										unselectedFigs.add(tempFig);
									}
					}

							drawPanel.getManager().redraw();
							drawPanel.repaint();

							if (e.getClickCount() == 2) { // double click the mouse and
								//begin the editing mode
								drawPanel.getBaseFrame().getEditToolBar().doubleClickModeAction();
							}
	return;

				}
	// Existing figures above the hit that missed are collected as unselected, so with the loop
	// above every other existing figure ends up unselected.
	unselectedFigs.add(tempFig);


			}//end of if
}//end of for() 
// Nothing was hit, so the press starts an area selection with both corners at the anchor until the
// pointer moves.
pressFlag = SECONDPRESS;

selectRectangle[0].setPoint(anchorPoint);
selectRectangle[1].setPoint(anchorPoint);

displaySelectRectangle = true;
drawPanel.getManager().redraw();
drawPanel.repaint();

	}//end of if ((e.getModifiers() & InputEvent.BUTTON1_MASK) )

	// A right press in the first state deselects everything by marking every existing figure
	// unselected; with nothing selected it returns early, before the menu state below is
	// recomputed.
	if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
	if (selectedFigs.size() == 0) {
	return;
			}

handleSelected = false;
displaySelectRectangle = false;

unselectedFigs.clear();
selectedFigs.clear();
for (int size = figs.size(); size > 0; size--) {
	tempFig = (Fig) figs.get(size - 1);//根据size来倒着查找图形
	if (tempFig.getExistFlag()) {//是否存在

unselectedFigs.add(tempFig);
				}
	}
drawPanel.getManager().redraw();
			drawPanel.repaint();

			drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("表格线选择：请选择对象。（单击鼠标左键）",1);
		}//end of if  满足右击鼠标的条件时

		//判断被选中的图元的状态 
		drawPanel.getManager().getSelectManager().processMenuEnabled();
	}//end of if( pressFlag == FIRSTPRESS )
	// ///////////////////////////////////////////////////////////////////////////////////////
	else if (pressFlag == SECONDPRESS) {
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			int oldSelectedFigsSize = selectedFigs.size();
			int oldUnselectedFigsSize = unselectedFigs.size();
			// Any left second press ends the current drag or area, so the next press starts over
			// in the first state.
			pressFlag = FIRSTPRESS;
			if (handleSelected) { // a handle is selected and move it
				//按下ctrl键时保持x值不变，只在垂直方向移动；
				//按下shift键时保持y值不变，只在水平方向移动
			if (e.isControlDown()) {
					// Ctrl keeps the anchor's x so the point moves only vertically, and Shift
					// keeps the anchor's y. Example: anchor (100, 50), scale 2, pointer pixel
					// (300, 120) with Ctrl gives (100, 60).
					reshapePoint.setPoint(
						(float) moveLine.getX1(),
						e.getY() / screenScale);
				}
			else if (e.isShiftDown()) {
					reshapePoint.setPoint(
						e.getX() / screenScale,
						(float) moveLine.getY1());
				}
				else {
					reshapePoint.setPoint(
						e.getX() / screenScale,
						e.getY() / screenScale);
								}
				// The committed point comes from this press's position, not from the last move,
				// and is snapped through the grid layer, while mouseMoved snaps through the
				// manager.
				drawPanel.getManager().getLayManager().getGridLay().snap(reshapePoint);//对齐网格 
				tempFig.reshape(reshapePoint);

				informer = tempFig.getInformer();//到连接对象点的Informer
				if (informer != null) {
					informer.notifyObservers("move"); // 通知Observer
				}

				tempFig.setHandleSelected(false);
				// Recorded after the reshape is applied, with anchorPoint as the before-point and
				// the committed point as the after-point.
				rememberReshapeAct(
					tempFig, //所要改变的元件 
					anchorPoint, //修改前的点
					reshapePoint); //修改后的点 
				drawPanel.repaint();
				handleSelected = false;

				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
					"表格线选择：请选择对象。（单击鼠标左键）",
					1);
				return;
			}// end of if( handle selected )
			else {
				// 是否按下“Ctrl”键，为附加方式选择 
				selectRectangle[0].setPoint(anchorPoint);
				// The area spans from the anchor to this press; orderTwoPoint receives both
				// corners before the width and height below are taken as corner 1 minus corner 0.
				selectRectangle[1].setPoint(
					e.getX() / screenScale,
					e.getY() / screenScale);
				applicationProperty.getAlgorithm().orderTwoPoint(selectRectangle );

				// Ctrl toggles: existing figures inside the area flip between selected and
				// unselected, and those outside keep their state. The unselected list is rebuilt,
				// but changedConnects is not cleared first.
				if (e.isControlDown()) {
					unselectedFigs.clear();
					//从最上层往下选择
					for (int size = figs.size();
						size > 0;
						size--) {
						tempFig = (Fig) figs.get(size - 1);//根据size来倒着查找图形
						if (tempFig.getExistFlag()) {
							if (tempFig.isAreaSelectOn(
								selectRectangle[0].getX(),
								selectRectangle[0].getY(),
								selectRectangle[1].getX()
									- selectRectangle[0].getX(),
								selectRectangle[1].getY()
									- selectRectangle[0].getY())) {
								// 退选择已经被选中的对象 
								if (selectedFigs.contains( tempFig ) ) {
									// Figures with shape ID 33 or 5 are also recorded in
									// changedConnects whenever they end up unselected, here and in
									// the branches below.
									selectedFigs.remove(tempFig);

									//判断所有的未选中的对象中有没有相应的连接线 
									if ((tempFig.getShapeID() != 33) && (tempFig.getShapeID() != 5)) {
										unselectedFigs.add(tempFig);
									} else {
										changedConnects.add(tempFig);
										unselectedFigs.add(tempFig);
									}
								}
								else {
									selectedFigs.add(tempFig);
								}
							} else if (!selectedFigs.contains(tempFig)) {
								if ((tempFig.getShapeID() != 33) && (tempFig.getShapeID() != 5)) {
									unselectedFigs.add(tempFig);
								}
								else{
									changedConnects.add(tempFig);
									unselectedFigs.add(tempFig);
								}
								drawPanel.getManager().getSelectManager().processMenuEnabled();
							}
						}// end of if( tempFig.getExistFlag() ) 
					}// end of for()
				}// end of if( e.isControlDown() )
				else {
					// Without Ctrl the area replaces the selection: the lists are emptied and
					// every existing figure is sorted by whether it lies in the area.
					selectedFigs.clear();
					unselectedFigs.clear();
					changedConnects.clear();
					//选择出在区域选择框内的图元 
					for (int size = figs.size(); size > 0; size--) {
						tempFig = (Fig) figs.get(size - 1);//根据size来倒着查找图形
						if (tempFig.getExistFlag()) {
							if (tempFig.isAreaSelectOn(
								selectRectangle[0].getX(),
								selectRectangle[0].getY(),
								selectRectangle[1].getX()
									- selectRectangle[0].getX(),
								selectRectangle[1].getY() - selectRectangle[0].getY())) {
								selectedFigs.add(tempFig);
							}
							else{
								if((tempFig.getShapeID() != 33)&& (tempFig.getShapeID() != 5)){
									unselectedFigs.add(tempFig);
								}
								else {
									changedConnects.add(tempFig);
									unselectedFigs.add(tempFig);
								}
							}
						}
					}
				}// end of else if( e.isControlDown() )

				displaySelectRectangle = false;

				// Redraw is skipped only when the selection was empty before and is still empty;
				// the repaint below always happens.
				if ( oldSelectedFigsSize != 0 || selectedFigs.size() != 0) {
					drawPanel.getManager().redraw();
				}
				drawPanel.repaint();

				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
					"表格线选择：请选择对象。（单击鼠标左键）",
					1);
			}// end of else
		}
		//如果当前的鼠标为右键的话 
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
			// A right second press cancels: a handle drag is undone by reshaping back to the
			// anchor, an area is simply hidden, and the selection lists stay as they were.
			pressFlag = FIRSTPRESS;
			if (handleSelected) {
				// 取消改变形状，恢复到原来的位置
				tempFig.reshape(anchorPoint);
				// mouseMoved may have moved the grid's outer borders together with a border line,
				// so they are moved back to the anchor too.
				if (tempFig instanceof FigGridLine) {
					restoreGridBorders((FigGridLine) tempFig, anchorPoint);
				}

				tempFig.setHandleSelected(false);
				if( tempFig.getInformer() != null ) {
					tempFig.getInformer().notifyObservers("move"); // 通知Observer
				}
				
				drawPanel.repaint();
				handleSelected = false;
				return;
			}
			else {
				displaySelectRectangle = false;
				drawPanel.repaint();

				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("表格线选择：请选择对象。（单击鼠标左键）",1);
			}// end of else
		}
	}// end of else
}// end of mousePressed

	/**
	 * Acts only between the two presses: it previews a handle drag by reshaping tempFig live, or
	 * stretches the area from the anchor to the pointer, then redraws.
	 */
	public void mouseMoved(MouseEvent e) {
		//判断当前的状态是否位于再次的按下状态
		if (pressFlag == SECONDPRESS) {
			float screenScale = applicationProperty.getScreenScale();

			if (handleSelected) {
				//handleSelected = true 时，可以改变图形形状
				//按下ctrl键时保持x值不变，只在垂直方向移动
				if (e.isControlDown()) {
					reshapePoint.setPoint(
						(float) moveLine.getX1(),
						e.getY() / screenScale);

				}
				//按下shift键时保持y值不变，只在水平方向移动
				else if (e.isShiftDown()) {
					reshapePoint.setPoint(
						e.getX() / screenScale,
						(float) moveLine.getY1());

				}
				else {
					reshapePoint.setPoint(
						e.getX() / screenScale,
						e.getY() / screenScale);
				}
				// Preview snapping goes through the manager, whereas the commit in mousePressed
				// snaps through the grid layer.
				drawPanel.getManager().snap(reshapePoint);//对齐网格 
				// A border line drags the grid's edge with it: the first or last row moves the
				// ends of every column, the first or last column moves the ends of every row, and
				// the grid's own bounds follow. Interior lines only reshape themselves.
				if(tempFig instanceof FigGridLine){	//表格线
					FigGridLine figgridline=(FigGridLine)tempFig;
					switch(figgridline.getrowcolflag()){
						case 0:	//行
							//修改行时，判断是上边界还是下边界
							if(figgridline.getnumber()==0){	//上边界=0
								// A border may not cross its neighbour; the method then returns
								// before reshaping or repainting, so the line stays at its last
								// accepted spot. Example: with the next row at y 40, a pointer at
								// y 50 gives 50 > 40 and nothing moves.
								if(reshapePoint.getY()>figgrid.getrownext(0).getLineBeginY())
									return ;
								for(int i=0;i<=figgrid.getcolcount()-1;i++){
									FigGridLine col=figgrid.getcol(i);
									col.changetop(reshapePoint);
								}
								figgrid.changetop(reshapePoint);
							}
							if(figgridline.getnumber()==figgrid.getrowcount()-1){//下边界=最后一个
								if(reshapePoint.getY()<figgrid.getrowbefore(figgrid.getrowcount()-1).getLineBeginY())
									return ;
								for(int i=0;i<=figgrid.getcolcount()-1;i++){
									FigGridLine col=figgrid.getcol(i);
									col.changebottom(reshapePoint);
								}
								figgrid.changebottom(reshapePoint);
							}
						break;
						case 1:	//列
							//修改列时，判断是左边界还是右边界
							if(figgridline.getnumber()==0){// 左边界=0
								if(reshapePoint.getX()>figgrid.getcolnext(0).getLineBeginX())
									return ;
								for(int i=0;i<=figgrid.getrowcount()-1;i++){
									FigGridLine row=figgrid.getrow(i);
									row.changeleft(reshapePoint);
								}
								figgrid.changleft(reshapePoint);
							}
							if(figgridline.getnumber()==figgrid.getcolcount()-1){//右边界=最后一个
								if(reshapePoint.getX()<figgrid.getcolbefore(figgrid.getcolcount()-1).getLineBeginX())
									return ;
								for(int i=0;i<=figgrid.getrowcount()-1;i++){
									FigGridLine row=figgrid.getrow(i);
									row.changeright(reshapePoint);
								}
								figgrid.changeright(reshapePoint);
							}
						break;
					default:
						break;
					}
				}
				// The dragged line is reshaped on every move, so it already sits at the preview
				// position when the second press commits.
				tempFig.reshape(reshapePoint);
				informer = tempFig.getInformer();
				if (informer != null) {
					informer.notifyObservers("move"); // Notify obsever
				}
				//改变移动变换后的点位置
				moveLine.setLine(
					anchorPoint.getX(),
					anchorPoint.getY(),
					reshapePoint.getX(),
					reshapePoint.getY());
				//改变修正线
				revise_Line.setLine(
					reshapePoint.getX(),
					reshapePoint.getY(),
					(float) e.getX() / screenScale,
					(float) e.getY() / screenScale);
			}// end of if( handleSlected )
			else {
				// Corner 0 is reset to the anchor on every move, so the area always runs from the
				// anchor to the pointer.
				selectRectangle[0].setPoint(anchorPoint );
				//设定结束点
				selectRectangle[1].setPoint( e.getX()/screenScale, e.getY()/screenScale );
				applicationProperty.getAlgorithm().orderTwoPoint(selectRectangle );
			}
			drawPanel.getManager().redraw();
			drawPanel.repaint();
		}
	}// end of mouseMoved

	/**
	 * Must be called before the first mouse press, since that press and any border drag read this
	 * grid.
	 */
	public void setfiggrid(FigGrid figgrid){
		this.figgrid=figgrid;
	}

	/**
	 * Repeats the border propagation of mouseMoved with the given point but without its neighbour
	 * checks, so cancelling a border drag returns the grid's edges and the crossing lines' ends to
	 * the anchor.
	 */
	private void restoreGridBorders(FigGridLine figgridline, FloatPoint p) {
		if (figgridline.getrowcolflag() == 0) {	//行
			if (figgridline.getnumber() == 0) {
				for (int i = 0; i <= figgrid.getcolcount() - 1; i++)
					figgrid.getcol(i).changetop(p);
				figgrid.changetop(p);
			}
			if (figgridline.getnumber() == figgrid.getrowcount() - 1) {
				for (int i = 0; i <= figgrid.getcolcount() - 1; i++)
					figgrid.getcol(i).changebottom(p);
				figgrid.changebottom(p);
			}
		} else if (figgridline.getrowcolflag() == 1) {	//列
			if (figgridline.getnumber() == 0) {
				for (int i = 0; i <= figgrid.getrowcount() - 1; i++)
					figgrid.getrow(i).changeleft(p);
				figgrid.changleft(p);
			}
			if (figgridline.getnumber() == figgrid.getcolcount() - 1) {
				for (int i = 0; i <= figgrid.getrowcount() - 1; i++)
					figgrid.getrow(i).changeright(p);
				figgrid.changeright(p);
			}
		}
	}
	
	/**
	 * Builds an ActionReshapeGrid from the current selection lists, the figure, its reported
	 * handle and the before and after points, and hands it to the manager's action manager.
	 */
	public void rememberReshapeAct(Fig fig,FloatPoint p1, FloatPoint p2) {
		ActionReshapeGrid act = null;
		act = new ActionReshapeGrid(
			selectedFigs,
			unselectedFigs,
			fig,
			fig.getWhichHandleSelected(),
			p1,
			p2);
		drawPanel.getManager().getActionManager().addAction(act);
	}

	/**
	 * For every selected grid line, creates a new line with the selected line's span and position,
	 * the current colour, width and style, and its zoom scale, then inserts it into the same grid
	 * right after it. Selected figures that are not grid lines are skipped.
	 */
	protected void processInsertKeyPressed(KeyEvent e) {
		for (int i = 0; i < selectedFigs.size(); ++i) {
			tempFig = (Fig) selectedFigs.get(i);//根据i依次取出被选中的图形
			if(tempFig instanceof FigGridLine){	//表格线
				FigGridLine figgridline=(FigGridLine)tempFig;
				
				switch(figgridline.getrowcolflag()){
					case 0:	//行
						// 生成新的图形，给定位置及样式
						float x1=figgridline.getLineBeginX();
						float x2=figgridline.getLineEndX();
						float y=figgridline.getLineBeginY();
						// Example: a selected row whose number is 2 gets its new row inserted at
						// index 3 of its container.
						int num=figgridline.getnumber()+1;
						FigGrid container=figgridline.getcontainer();
						// A fresh CreateGridLineMode is built for each line only to create the
						// figure.
						FigGridLine newfigline = new CreateGridLineMode(drawPanel).createrow(x1, x2, y, num, 
							applicationProperty.getCurrentColor(),
							applicationProperty.getCurrentLineWidth(),
							applicationProperty.getCurrentLineStyle(),container);
						newfigline.setZoomScale(figgridline.getZoomScale());
						
						//表格线操作--在指定位置添加一条行表格线
						container.insertrow(num, newfigline);
					break;
					case 1:	//列
						// 生成新的表格线，给定位置及样式
						float y1=figgridline.getLineBeginY();
						float y2=figgridline.getLineEndY();
						float x=figgridline.getLineBeginX();
						num=figgridline.getnumber()+1;
						container=figgridline.getcontainer();
						FigGridLine newfigline2 = new CreateGridLineMode(drawPanel).createcol(y1, y2, x, num, 
							applicationProperty.getCurrentColor(),
							applicationProperty.getCurrentLineWidth(),
							applicationProperty.getCurrentLineStyle(),container);
						newfigline2.setZoomScale(figgridline.getZoomScale());
						//表格线操作--在指定位置添加一条列表格线
						container.insertcol(num, newfigline2);
					break;
					default:
						break;
				}
			}
		}
	}
	
}
