/*
 * Lets the user draw a rectangular area figure with two left clicks. The first click fixes a
 * snapped anchor and creates a zero-size figure through the subclass's createFigArea. Mouse
 * movement or a left-drag then stretches that figure between the anchor and the cursor. The second
 * click fixes its bounds, calls configFigArea and registers it with the panel's manager. pressFlag
 * is the state every handler reads; a right click cancels the pending figure or, if none is
 * pending, leaves the mode. Mouse positions are divided by the screen scale into model
 * coordinates, and paint scales them back.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import syrilia.fig.FigArea;
import syrilia.fig.FigChart;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * ➢ 类名：CreateAreaMode
 * 
 * ➢ 作用：插入一个区域闭合性的图元
 * 
 */
public abstract class CreateAreaMode extends CreateMode{
	/** 第一次按下 */
	private final int FIRSTPRESS = 1;
	/** 第二次按下 */
	private final int SECONDPRESS = 2;
	/** flag of times */
	private int pressFlag = FIRSTPRESS;
	/** anchor Point */
	private FloatPoint anchorPoint = new FloatPoint();
	/** helper point */
	private FloatPoint[] points = {new FloatPoint(), new FloatPoint()};
	
	/**
	 * 构造函数
	 * @param drawPanel DrawPanel
	 */
	public CreateAreaMode(DrawPanel drawPanel) {
		super(drawPanel);
		
		// Puts the initial prompt on the status bar; the same text is restored after every
		// finished or cancelled figure.
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
			"\u753b\u77e9\u5f62\uff1a\u8bf7\u8f93\u5165\u7b2c\u4e00\u70b9\u3002\uff08\u5355\u51fb\u9f20\u6807\u5de6\u952e\uff09", 
			1);
		
		// Keeps the manager's unselected-figure list so that finished figures can be inserted at
		// its front and passed to rememberCreateAct.
		unselectedFigs = drawPanel.getManager().getSelectManager().getUnselectedFigs();
		if (IsNeedRedraw()) {
			drawPanel.getManager().redraw();
		}
		
		drawPanel.repaint();
	}

	/** 用于创建图元区域对象 */
	public abstract FigArea createFigArea(long fid, FloatPoint point, FloatPoint point2);
	
	/** 配置图元区域对象 */
	public abstract void configFigArea(FigArea fig);
	
	/**
	 * 重载mousePressed方法
	 * 三种状态：
	 * 1、FIRSTPRESS：按下左键,插入第一个点；
	 * 2、SECONDPRESS：按下左键插入第二个点，且本次图元插入完毕；
	 * 3、SECONDPRESS：按下右键取消本次插入图元
	 * 
	 * @param e MouseEvent
	 */
	@Override
	public void mousePressed(MouseEvent e) {

		switch (pressFlag) {
		//---------------------------------------------------- FIRSTPRESS
		case FIRSTPRESS:
			// Each button mask is tested separately, so an event carrying more than one button bit
			// can run more than one branch.
			if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
				pressFlag = SECONDPRESS;

				// Dividing by the screen scale turns panel pixels into model coordinates: at scale
				// 2, a click at x=300 becomes 150. snap may then move the point before the figure
				// is built from it.
				anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
				anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
				drawPanel.getManager().snap(anchorPoint);

				// Both corners start at the anchor, so the figure has zero size until the cursor
				// moves; its id comes from the file property's id counter.
				newFig = createFigArea(this.drawPanel.getFileProperty().getIdCount(), anchorPoint, anchorPoint);
				newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
				newFig.set_nodeName(newFig.get_defaultNodeName());
				
				newFig.adjust();
				drawPanel.repaint();
				
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
					"\u753b\u77e9\u5f62\uff1a\u8bf7\u8f93\u5165\u7b2c\u4e8c\u70b9\u3002\uff08\u5355\u51fb\u9f20\u6807\u5de6\u952e\uff0c\u5355\u51fb\u53f3\u952e\u53d6\u6d88\u672c\u6b21\u4f5c\u56fe\uff09", 
					1);
			}
			if ((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
			}
			if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
				// With no figure pending, a right click leaves this mode instead of only resetting
				// it.
				drawPanel.getManager().backToDefaultMode();
			}
			
			break;
			
		//---------------------------------------------------- SECONDPRESS
		case SECONDPRESS:
			if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
				pressFlag = FIRSTPRESS;

				// points[0] is reloaded from anchorPoint on every event, so whatever orderTwoPoint
				// left in the array from the previous event does not carry over.
				points[0].setPoint(anchorPoint);
				points[1].setX(e.getX() / applicationProperty.getScreenScale());
				points[1].setY(e.getY() / applicationProperty.getScreenScale());
				drawPanel.getManager().snap(points[1]);

				// The ordered pair is then written as the left-top and right-low corners,
				// whichever corner the cursor is on.
				Algorithm.orderTwoPoint(points);

				newFig.setLeftTopX(points[0].getX());
				newFig.setLeftTopY(points[0].getY());
				newFig.setRightLowX(points[1].getX());
				newFig.setRightLowY(points[1].getY());
				newFig.adjust();

				// newFig was produced by createFigArea, so the cast back to FigArea holds.
				FigArea figArea = (FigArea) newFig;
				
				// Subclass configuration runs before addToOwner and before registration, so the
				// figure is configured before it is added.
				configFigArea(figArea);
				figArea.addToOwner(this.drawPanel);

				//判断是否是组态曲线和组态曲线的子类
				if (figArea instanceof FigChart
						&& ((FigChart) figArea).getChartController()
								.getManager().getFactory() == null) {
				}
				else {
					// Registration adds the figure to the manager, puts it first in the unselected
					// list, indexes it by id and records it with rememberCreateAct. Clearing
					// newFig stops paint from drawing it as pending. None of this runs for a
					// FigChart whose chart controller's manager has no factory, and newFig then
					// stays set.
					drawPanel.getManager().addFig(newFig);
					unselectedFigs.add(0, newFig);
					drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
					super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
					drawPanel.getManager().redraw();
					drawPanel.repaint();
					drawPanel.validate();
					newFig = null;
				}
				
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
					"\u753b\u77e9\u5f62\uff1a\u8bf7\u8f93\u5165\u7b2c\u4e00\u70b9\u3002\uff08\u5355\u51fb\u9f20\u6807\u5de6\u952e\uff09", 
					1);
			}
			if ((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
			}
			if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
				// A right click in the second stage drops the pending figure and waits for a new
				// first point without leaving the mode.
				pressFlag = FIRSTPRESS;
				newFig = null;
				drawPanel.repaint();
				
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"\u753b\u77e9\u5f62\uff1a\u8bf7\u8f93\u5165\u7b2c\u4e00\u70b9\u3002\uff08\u5355\u51fb\u9f20\u6807\u5de6\u952e\uff09", 
						1);
			}
			
			break;
			
		//----------------------------- default
		default:
			break;
		}
	}

	/**
	 * 重载mouseMoved 方法
	 * 用于二次按下鼠标左键后，显示当前绘制的图元，更新newFig
	 * 
	 * @param e MouseEvent
	 */
	@Override
	public void mouseMoved(MouseEvent e) {

		// A figure exists to stretch only between the two clicks; in the first stage movement is
		// ignored, so newFig is never dereferenced while null.
		if (this.pressFlag == SECONDPRESS) {
			points[0].setPoint(anchorPoint);

			points[1].setX(e.getX() / applicationProperty.getScreenScale());
			points[1].setY(e.getY() / applicationProperty.getScreenScale());

			drawPanel.getManager().snap(points[1]);

			Algorithm.orderTwoPoint(points);

			newFig.setLeftTopX(points[0].getX());
			newFig.setLeftTopY(points[0].getY());
			newFig.setRightLowX(points[1].getX());
			newFig.setRightLowY(points[1].getY());
			newFig.adjust();
			
			drawPanel.repaint();
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		//----------------------------- BUTTON1
		if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			// Converts the drag point to viewport coordinates plus a 5-pixel margin: with the view
			// scrolled to x=200, a drag at panel x=250 gives 55. The figure follows the drag only
			// while that point is inside the visible viewport and the event point is inside the
			// panel.
			tempJavaPoint.x = (int) (e.getPoint().getX() + 5 - 
					this.drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX());
			tempJavaPoint.y = (int) (e.getPoint().getY() + 5 - 
					this.drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY());
			
			if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(tempJavaPoint)) {
				if (drawPanel.contains(e.getPoint())) {
					if (pressFlag == SECONDPRESS) {
						points[0].setPoint(anchorPoint);
						points[1].setX(e.getX() / applicationProperty.getScreenScale());
						points[1].setY(e.getY() / applicationProperty.getScreenScale());
						drawPanel.getManager().snap(points[1]);
						Algorithm.orderTwoPoint(points);
						newFig.setLeftTopX(points[0].getX());
						newFig.setLeftTopY(points[0].getY());
						newFig.setRightLowX(points[1].getX());
						newFig.setRightLowY(points[1].getY());
						newFig.adjust();
						drawPanel.repaint();
					}
				}
			}
		}
		
		//----------------------------- BUTTON2
		if ((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {}
		
		//----------------------------- BUTTON3
		if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {}
	}

	@Override
	public void paint(Graphics g) {
		
		// Drawing on a copy keeps the scale transform off the caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		
		// The shared transform is reset to a pure scale on each paint, mapping model coordinates
		// back to pixels as the inverse of the division done on input.
		this.applicationProperty.getAt().setToScale(this.applicationProperty.getScreenScale(), 
											this.applicationProperty.getScreenScale());
		g2.transform(this.applicationProperty.getAt());
		
		// newFig is null outside the second stage and after registration, so only a figure still
		// being drawn is painted here.
		if (newFig != null) {
			this.newFig.paint(g2);
		}
	}

}
