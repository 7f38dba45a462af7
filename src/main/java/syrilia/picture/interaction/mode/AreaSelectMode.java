/*
 * Handles area selection as a two-press state machine driven by pressFlag. A first left press
 * either grabs a control handle of an already selected figure or starts a rubber-band rectangle.
 * Mouse moves and drags then reshape that figure live or stretch the rectangle. A second left
 * press either commits the reshape and records an undoable action, or rebuilds the selected and
 * unselected lists from the rectangle. Right presses cancel, and paint draws the move line or
 * rectangle from the same shared fields, while the inherited static tempFig carries the grabbed
 * figure between presses.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolyline;
import syrilia.fig.FigZigLine;
import syrilia.picture.action.Action;
import syrilia.picture.action.ActionCut;
import syrilia.picture.action.ActionReshape;
import syrilia.picture.action.ActionReshapePoly;
import syrilia.picture.action.ActionReshapeZig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/** 区域选择模式，用于生成并处理区域选择事件
 * 继承自SelectMode
 */
public class AreaSelectMode extends SelectMode
{
	/**第一次按键*/
	private static final int FIRSTPRESS = 1;

	/**第二次按键*/
	private static final int SECONDPRESS = 2;

	/**按键标志，默认为FIRSTPRESS，第二次按下时值变为SECONDPRESS*/
	int pressFlag = FIRSTPRESS;

	/**鼠标是否在控制点上标识*/
	boolean handleSelected = false;

	/**记载鼠标被按下时在画板中的位置*/
	FloatPoint anchorPoint = new FloatPoint();

	/**记载鼠标释放时在画板中的位置*/
	FloatPoint reshapePoint = new FloatPoint();

	/**选择区域，由两个相对顶点确定*/
	FloatPoint[] selectRectangle = { new FloatPoint(), new FloatPoint() };

	/**是否显示选择区域标识*/
	boolean displaySelectRectangle = false;

	/** 在结点编辑时显示的表示鼠标移动的线段 */
	Line2D moveLine = new Line2D.Float();

	/** 在结点编辑时显示的表示选择区域的矩形 */
	Rectangle2D selectArea = new Rectangle2D.Float();
	
	/**控制点更新前的所有结点,用于“撤消”操作*/
	ArrayList originNodes;

	/**控制点更新后的所有结点,用于“撤消”操作*/
    ArrayList currentNodes;
    
    /**控制点更新后的所有连接变化的点,用于“撤消”操作*/
    ArrayList changedConnects;
    
    /**整个复用集中所有选中图元的连接信息*/
	ArrayList connects;
	
	
	/**构造器
	 * @param panel 画板
	 */
	public AreaSelectMode(DrawPanel panel)
	{
		super(panel);
		//在状态栏上显示相关信息
		panel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
				"区域选择：（单击鼠标左键）", 1);
		panel.repaint();
	}

	/**判断鼠标按键，作不同处理
	 * 鼠标左键：判断鼠标是否在控制点上，是则移动控制点，否则开始生成选择区域；
	 * 鼠标右键：第一次按下时取消所有选择并回到默认模式，第二次按下时取消当前操作，恢复初始状态；
	 * 鼠标中键：无任何动作
	 * @param event 鼠标事件
	 */
	public void mousePressed(MouseEvent event)
	{
		//当前数据库类型
		byte dbType = drawPanel.getBaseFrame().getEditToolBar().getCurrentDBType();
		
		// Focus is taken so that keyboard events reach the panel while this mode is active.
		this.drawPanel.requestFocus();
		// FIRSTPRESS means this press starts an operation and SECONDPRESS means it finishes or
		// cancels the one already in progress.
		switch (pressFlag)
		{
			case FIRSTPRESS:
				// The three lists are fetched again on every first press, and the second press
				// clears and refills these same references.
				figs = this.drawPanel.getManager().getAllVisibledFigs();
				selectedFigs = this.drawPanel.getManager().getSelectedFigs();
				unselectedFigs = this.drawPanel.getManager().getUnselectedFigs();
				
				//初始化控制点关联线段、点列表
				changedConnects = drawPanel.getManager().getSelectManager().
					                                       getChangedConnects();
				
				// The size is captured before anything changes, so the manager redraw below
				// happens only when a selection already existed.
				int selectedFigsSize = selectedFigs.size();
				// 当按下鼠标左键时
				if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
				{
					// Mouse coordinates are divided by the screen scale to get drawing
					// coordinates, e.g. event x 200 at scale 2.0 gives 100.
					this.anchorPoint
							.setX(event.getX() / this.applicationProperty.getScreenScale());
					this.anchorPoint
							.setY(event.getY() / this.applicationProperty.getScreenScale());
					// 看鼠标是否在选择出来的某个控制点上
					for (int i = 0; i < selectedFigs.size(); i++)
					{
						// The first selected figure whose handle is hit wins, and the static
						// tempFig keeps it for the moves and the second press.
						tempFig = (Fig) selectedFigs.get(i);
						// The hit tolerance is the select rectangle size divided by the screen
						// scale, so it stays the same on screen; size 6 at scale 2 gives 3 drawing
						// units.
						if (tempFig.isHandleSelectOn(this.anchorPoint, this.applicationProperty
								.getSelectRectangleSize()
								/ this.applicationProperty.getScreenScale()))
						{
							// Only shape ID 33, which the code casts to FigZigLine, gets a node
							// snapshot taken before the reshape, because its undo action works
							// with whole node lists.
							if(tempFig.getShapeID()==33)//折线的修改前结点数据
							{
								originNodes=cloneNodes(((FigZigLine)tempFig).getNodePoints());		
							}
							
							this.handleSelected = true;
							this.reshapePoint.setPoint(this.anchorPoint);
							this.drawPanel.getBaseFrame().getStatusBar()
									.displayMessageOnStatusBar("区域选择：请改变对象形状。（单击鼠标左键）",
									        1);
							// The move line starts with zero length at the anchor and is stretched
							// by later moves and drags.
							this.pressFlag = SECONDPRESS;
							this.moveLine.setLine(this.anchorPoint.getX(), this.anchorPoint.getY(),
									this.anchorPoint.getX(), this.anchorPoint.getY());
							this.drawPanel.getManager().getSelectManager().processMenuEnabled();
							this.drawPanel.repaint();
							return;
						}
					}
					// 不在控制点上时，开始生成选择区域
					this.pressFlag = SECONDPRESS;
					// With no handle hit, both corners start at the anchor, so the rectangle has
					// zero size until the mouse moves.
					this.selectRectangle[0].setPoint(this.anchorPoint);
					this.selectRectangle[1].setPoint(this.anchorPoint);
					this.displaySelectRectangle = true;
					this.drawPanel.getManager().getSelectManager().processMenuEnabled();
					if (selectedFigsSize != 0)
						this.drawPanel.getManager().redraw();
					this.drawPanel.repaint();
				}
				// 当按下鼠标中键时
				if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
				{
				}
				// 当按下鼠标右键时
				if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
				{
					// A right press with no operation in progress drops any selection by moving
					// every figure from getAllFigs, not only the visible ones, into the unselected
					// list, then leaves this mode.
					if (this.drawPanel.getManager().getSelectedFigs().size() == 0)
					{
						this.handleSelected = false;
						this.displaySelectRectangle = false;
					}
					else
					{
						this.handleSelected = false;
						this.displaySelectRectangle = false;
						//取消所有选择
						selectedFigs.clear();
						unselectedFigs.clear();
						ArrayList allFigs = this.drawPanel.getManager().getAllFigs();
						for (int i = 0; i < allFigs.size(); i++)
							unselectedFigs.add(allFigs.get(i));
					}
					this.drawPanel.repaint();
					this.drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
							"区域选择：请选择对象。（单击鼠标左键）", 1);
					this.drawPanel.getManager().backToDefaultMode();
				}
				break;
			case SECONDPRESS:
				// The second left press always resets pressFlag first, so both the handle branch
				// and the rectangle branch return to FIRSTPRESS.
				if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
				{
					// 终止区域选择行为
					int selectedFigNum = selectedFigs.size();
					this.pressFlag = FIRSTPRESS;
					if (this.handleSelected)
					{
						// The final point is snapped through the grid layer, while the live
						// preview in the move and drag handlers uses the manager's snap.
						this.reshapePoint.setPoint(event.getX()
								/ this.applicationProperty.getScreenScale(), event.getY()
								/ this.applicationProperty.getScreenScale());
						this.drawPanel.getManager().getLayManager().getGridLay()
								.snap(this.reshapePoint);
						AreaSelectMode.tempFig.reshape(this.reshapePoint);
						if(tempFig.getShapeID()==33)//折线的修改后结点数据
						{
							FigZigLine tempZigFig=(FigZigLine)tempFig;
							//修改时可能折线交互合并,因此调用合并
							tempZigFig.mergeNodes();
							currentNodes=cloneNodes(tempZigFig.getNodePoints());	
						}
						this.informer = AreaSelectMode.tempFig.getInformer();
						// Observers are told "move" so that figures connected to this one can
						// follow the new shape.
						if (informer != null)
							informer.notifyObservers("move");
						AreaSelectMode.tempFig.setHandleSelected(false);
						// The undo action is created after currentNodes is set, because
						// ActionReshapeZig takes both the before and after node lists.
						rememberReshapeAct(tempFig, this.anchorPoint, this.reshapePoint);
						this.drawPanel.getManager().redraw();
						this.drawPanel.repaint();
						this.handleSelected = false;
						this.drawPanel.getBaseFrame().getStatusBar()
								.displayMessageOnStatusBar("区域选择：请选择对象。（单击鼠标左键）",
										1);
						return;
					}
					// The rectangle is rebuilt from the anchor and this press, and orderTwoPoint
					// is applied before width and height are taken as corner 1 minus corner 0.
					this.selectRectangle[0].setPoint(this.anchorPoint);
					//选择区域右下角
					this.selectRectangle[1].setPoint(event.getX()
							/ this.applicationProperty.getScreenScale(), event.getY()
							/ this.applicationProperty.getScreenScale());
					this.applicationProperty.getAlgorithm().orderTwoPoint(this.selectRectangle);
					// 更新选择和取消选择队列
					this.selectedFigs.clear();
					this.unselectedFigs.clear();
					// The figures are walked from the last to the first. Figures whose exist flag
					// is false, or that judgeNeedWriteDB rejects for the current database type, go
					// into neither list.
					for (int i = this.figs.size(); i > 0; i--)
					{
						// 倒序遍历
						tempFig = (Fig) this.figs.get(i - 1);
						if(!tempFig.getExistFlag())
							continue;
						
						//区分维护信息
						if(!tempFig.judgeNeedWriteDB(dbType)){
							continue;
							}
						// isAreaSelectOn receives x, y, width and height, with each value in
						// drawing units.
						if (tempFig.isAreaSelectOn(this.selectRectangle[0].getX(),
								this.selectRectangle[0].getY(), this.selectRectangle[1].getX()
										- this.selectRectangle[0].getX(),
								this.selectRectangle[1].getY()
										- this.selectRectangle[0].getY()))
							this.selectedFigs.add(tempFig);
						else
							this.unselectedFigs.add(tempFig);
					}
					this.displaySelectRectangle = false;
					// A redraw is needed if the selection was non-empty before this press or is
					// non-empty after it.
					if (selectedFigNum != 0 || this.selectedFigs.size() != 0)
						this.drawPanel.getManager().redraw();
					this.drawPanel.repaint();
					this.drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
							"区域选择：取消（单击鼠标右键）", 1);
				}
				// 当按下鼠标中键时
				if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
				{
				}
				// 当按下鼠标右键时
				if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
				{
					// A right press during an operation cancels it without recording any undo
					// action.
					this.pressFlag = FIRSTPRESS;
					if (this.handleSelected)
					{
						// Reshaping to the anchor puts the grabbed handle back where it was
						// pressed, which undoes the live preview.
						tempFig.reshape(this.anchorPoint);
						tempFig.setHandleSelected(false);
						//使所有被选中的图元的连接曲线更新
						for(int i=0;i<selectedFigs.size();i++)
				    	{
							Fig tempFig=(Fig)selectedFigs.get(i);
							
							if(tempFig.getInformer()!=null)
								tempFig.getInformer().notifyObservers("move");
				   	
				    	}
						this.drawPanel.repaint();						
						this.handleSelected = false;
						
						
						return;
					}
					// Cancelling a rectangle keeps the previous selection, and the mode stays
					// active with pressFlag back at FIRSTPRESS.
					this.displaySelectRectangle = false;
					this.drawPanel.repaint();

					this.drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
							"正常选择：请选择对象。（单击鼠标左键）", 1);
				}
				// Menu enabling is refreshed on every second-press path that does not return
				// early; both handle branches return before this line.
				this.drawPanel.getManager().getSelectManager().processMenuEnabled();
				break;
		}
	}

	/**判断当前状态：
	 * 第一次按下鼠标左键时：无任何动作；
	 * 第二次按下鼠标时：移动控制点或选择区域
	 * @param event 鼠标事件
	 */
	public void mouseMoved(MouseEvent event)
	{
		// Only the SECONDPRESS state reacts, so a move with no operation in progress changes
		// nothing.
		switch (this.pressFlag)
		{
			case SECONDPRESS:
				// Moves without a button held also drive the preview, because the interaction is
				// press, move, press rather than a drag.
				if (this.handleSelected)
				{
					this.reshapePoint.setPoint(event.getX()
							/ this.applicationProperty.getScreenScale(), event.getY()
							/ this.applicationProperty.getScreenScale());
					this.drawPanel.getManager().snap(this.reshapePoint);
					AreaSelectMode.tempFig.reshape(this.reshapePoint);
					this.informer = AreaSelectMode.tempFig.getInformer();
					if (informer != null)
						informer.notifyObservers("move");
					this.moveLine.setLine(this.anchorPoint.getX(), this.anchorPoint.getY(),
							this.reshapePoint.getX(), this.reshapePoint.getY());
					this.drawPanel.repaint();
					return;
				}
				// Corner 0 is reset to the anchor on every move, because orderTwoPoint may have
				// swapped the corners on the previous update.
				this.selectRectangle[0].setPoint(this.anchorPoint);
				//选择区域右下角
				this.selectRectangle[1].setPoint(event.getX()
						/ this.applicationProperty.getScreenScale(), event.getY()
						/ this.applicationProperty.getScreenScale());
				this.applicationProperty.getAlgorithm().orderTwoPoint(this.selectRectangle);
				this.drawPanel.repaint();
				break;
		}
	}

	/**判断当前状态：
	 * 第一次按下鼠标左键时：无任何动作；
	 * 第二次按下鼠标时：
	 * 鼠标左键：拖动鼠标时，移动控制点或选择区域；
	 * 鼠标其它键：无任何动作
	 * @param event 鼠标事件
	 */
	public void mouseDragged(MouseEvent event)
	{
		switch (this.pressFlag)
		{
			case SECONDPRESS:
				// 当按下鼠标左键时
				if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
				{
					// A drag outside the viewport or the panel is ignored, so the preview stays at
					// the last position inside.
					if (!this.drawPanel.getBaseFrame().getDrawScrollPanel().getViewport()
							.contains(event.getPoint())
							|| !this.drawPanel.contains(event.getPoint()))
					{
						return;
					}
					if (this.handleSelected)
					{
						this.reshapePoint.setPoint(event.getX()
								/ this.applicationProperty.getScreenScale(), event.getY()
								/ this.applicationProperty.getScreenScale());
						this.drawPanel.getManager().snap(this.reshapePoint);
						AreaSelectMode.tempFig.reshape(this.reshapePoint);
						this.informer = AreaSelectMode.tempFig.getInformer();
						if (informer != null)
							informer.notifyObservers("move");
						this.moveLine.setLine(this.anchorPoint.getX(), this.anchorPoint.getY(),
								this.reshapePoint.getX(), this.reshapePoint.getY());
						this.drawPanel.repaint();
						return;
					}
					this.selectRectangle[0].setPoint(this.anchorPoint);
					//选择区域右下角
					this.selectRectangle[1].setPoint(event.getX()
							/ this.applicationProperty.getScreenScale(), event.getY()
							/ this.applicationProperty.getScreenScale());
					this.applicationProperty.getAlgorithm().orderTwoPoint(this.selectRectangle);
					this.drawPanel.repaint();
				}
				// 当按下鼠标中键时
				if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
				{

				}
				// 当按下鼠标右键时
				if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
				{

				}
				break;
		}
	}

	/**用于绘制状态栏中所表示的相应的图形以增强用户体验
	 *  在SECONDPRESS状态且鼠标在控制点上时，在画板上绘制表示鼠标移动的线段；
	 * 	在displaySelectRectangle标识为true时，在画板上绘制表示选择区域的矩形
	 * @param graph 图形环境（单元）
	 */
	public void paint(Graphics graph)
	{
		// Drawing is done on a copy of the Graphics, so the scale transform does not change the
		// caller's graphics.
		Graphics2D builder = (Graphics2D) graph.create();
		// The shared transform is reset to a pure scale, so shapes kept in drawing units appear at
		// screen size.
		this.applicationProperty.getAt().setToScale(this.applicationProperty.getScreenScale(),
				this.applicationProperty.getScreenScale());
		builder.transform(this.applicationProperty.getAt());
		// 绘制移动过程
		if (this.pressFlag == SECONDPRESS && this.handleSelected)
		{
			builder.setColor(this.applicationProperty.getModifyAssistantShapeColor());
			builder.draw(this.moveLine);
		}
		// 绘制选择区域
		if (this.displaySelectRectangle)
		{
			builder.setColor(this.applicationProperty.getSelectRectangleColor());
			// Width and height are the corner differences, using the corners as ordered by the
			// handlers.
			this.selectArea.setRect(this.selectRectangle[0].getX(), this.selectRectangle[0].getY(),
					this.selectRectangle[1].getX() - this.selectRectangle[0].getX(),
					this.selectRectangle[1].getY() - this.selectRectangle[0].getY());
			builder.draw(this.selectArea);
		}
	}

	/**获得按键标识
	 * @return pressFlag值
	 */
	public int getPressFlag()
	{
		return this.pressFlag;
	}

	/**设置按键标识
	 * @param pressFlag 设置新值
	 */
	public void setPressFlag(int pressFlag)
	{
		this.pressFlag = pressFlag;
	}

	/**获取anchorPoint值
	 * @return anchorPoint
	 */
	public FloatPoint getAnchorPoint()
	{
		return this.anchorPoint;
	}

	/**设置anchorPoint值
	 * @param anchorPoint 为anchorPoint设的新值
	 */
	public void setAnchorPoint(FloatPoint anchorPoint)
	{
		// The handlers write into this object with setPoint, so replacing it changes which object
		// later presses update.
		this.anchorPoint = anchorPoint;
	}

	/**获取selectRectangle值
	 * @return selectRectangle数组
	 */
	public FloatPoint[] getSelectRectangle()
	{
		return this.selectRectangle;
	}

	/**设置selectRectangle值
	 * @param selectRectangle 为selectRectangle数组设的新值
	 */
	public void setSelectRectangle(FloatPoint[] selectRectangle)
	{
		// The handlers index elements 0 and 1, so any replacement array must have at least two
		// points.
		this.selectRectangle = selectRectangle;
	}

	/**获取displaySelectRectangle值
	 * @return displaySelectRectangle
	 */
	public boolean getDisplaySelectRectangle()
	{
		return this.displaySelectRectangle;
	}

	/**设置displaySelectRectangle
	 * @param displaySelectRectangle 为displaySelectRectangle设的新值
	 */
	public void setDisplaySelectRectangle(boolean displaySelectRectangle)
	{
		this.displaySelectRectangle = displaySelectRectangle;
	}

	/**获得移动线段
	 * @return moveLine
	 */
	public Line2D getMoveLine()
	{
		return this.moveLine;
	}

	/**设置移动线段
	 * @param moveLine 将moveLine设为新值
	 */
	public void setMoveLine(Line2D moveLine)
	{
		this.moveLine = moveLine;
	}

	/**获得选择区域
	 * @return selectArea
	 */
	public Rectangle2D getSelectArea()
	{
		return this.selectArea;
	}

	/**设置选择区域
	 * @param selectArea 将selectArea设为新值
	 */
	public void setSelectArea(Rectangle2D selectArea)
	{
		this.selectArea = selectArea;
	}
	
	/** 记住改变图形可控边选择类型的动作
	 * @param fig 正处于改变可控边状态的图形
	 * @param beforePoint 鼠标按下及拖拽之前的坐标
	 * @param afterPoint 鼠标释放时的坐标
	 */
	public void rememberReshapeAct(Fig fig, FloatPoint beforePoint, FloatPoint afterPoint)
	{
		Action act = null;
		// The action type is chosen by shape ID. IDs 31 and 41 use ActionReshapePoly with the
		// static selectedNodeNumber of FigPolyline or FigPolygon, ID 33 uses the zig node
		// snapshots, and every other ID uses ActionReshape with the handle index and both points.
		if (fig.getShapeID() == 31)
		{
			act = new ActionReshapePoly(this.selectedFigs, this.unselectedFigs, fig, fig
					.getWhichHandleSelected(), FigPolyline.selectedNodeNumber, beforePoint,
					afterPoint);
		}
		else if (fig.getShapeID() == 41)
		{
			act = new ActionReshapePoly(this.selectedFigs, this.unselectedFigs, fig, fig
					.getWhichHandleSelected(), FigPolygon.selectedNodeNumber, beforePoint,
					afterPoint);
		}
		else if (fig.getShapeID() == 33)
		{
			// originNodes comes from the first press and currentNodes from the second, so both
			// must be filled before this call for a zig line.
			act = new ActionReshapeZig(this.selectedFigs, this.unselectedFigs, (FigZigLine) fig,
					    this.originNodes,this.currentNodes);
		}			
		else
		{
			act = new ActionReshape(this.selectedFigs, this.unselectedFigs, fig, fig
					.getWhichHandleSelected(), beforePoint, afterPoint);
		}
		this.drawPanel.getManager().getActionManager().addAction(act);
	}

	/**记住剪切当前队列所选图元的动作
	 * @param figs 画板中所有的图元
	 * @param selectedFigs 画板中所有的被选中图元
	 */
	public void rememberCutAction(ArrayList figs, ArrayList selectedFigs)
	{
		// The cut is wrapped in an ActionCut and added to the panel's action manager, the same
		// place reshape actions go.
		ActionCut act = new ActionCut(figs, selectedFigs, this.drawPanel);
		this.drawPanel.getManager().getActionManager().addAction(act);
	}
	
	/**记录节点信息，用于操作之前的比较，也为撤消操作时做准备
	 * @param nodes 需要记录的节点集合
	 * @return 原节点的克隆集合
	 */
	private ArrayList cloneNodes(ArrayList nodes)
	{
		// Each node is cloned one by one into a new list, so the snapshot is a separate list of
		// clones rather than the figure's own list.
		ArrayList clonedNodes=new ArrayList();
		for(int i=0;i<nodes.size();i++)
			clonedNodes.add(((FloatPoint)nodes.get(i)).clone());
		return clonedNodes;
	}
}
