/*
 * Mouse mode that selects figures with a rectangle set by two left presses, or, in multi-select
 * mode, toggles a single figure under the cursor. The first press records the start corner and
 * sets pressFlag to SECONDPRESS. Moves then draw a rubber-band rectangle in drawing coordinates,
 * and the second press selects the figures inside it and resets pressFlag to FIRSTPRESS. A release
 * or click seen at FIRSTPRESS quits, firing event 21 and restoring the mode captured at
 * construction.
 */
package syrilia.browser.control;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import syrilia.Browser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class RectAreaSelectMode extends SelectMode {

    /**
     * Visible figures captured at each left press; the second press selects from this list.
     */
    private ArrayList          figs;
    /**
     * Live selection lists from the select manager, edited in place.
     */
    private ArrayList          selectedFigs, unSelectedFigs;

    private static final int FIRSTPRESS = 1, SECONDPRESS = 2;
    /**
     * Which of the two rectangle presses comes next.
     */
    private int pressFlag = FIRSTPRESS;

    /**
     * Start (ms) and end (me) corners in panel pixels.
     */
    int msX, msY, meX, meY, tmpMsY, tmpMsX = 0;
    private boolean isMultiSelectMode = false;

    private boolean            displaySelectRectangle = true;

    Rectangle2D                selectArea             = new Rectangle2D.Float();
    /**
     * Rubber-band corners in drawing coordinates; this array is what setDrawRectPoints receives.
     */
    FloatPoint[]               selectRectangle        = new FloatPoint[] {
        new FloatPoint(), new FloatPoint()};
    /**
     * Start corner in drawing coordinates, updated only by mouseMoved.
     */
    FloatPoint                 anchorPoint            = new FloatPoint();

	private Mode modeBefore = null;

    public RectAreaSelectMode( DrawPanel panel) {
        this( panel,false);
    }

    public RectAreaSelectMode( DrawPanel panel,boolean isMultiSelectMode) {

        super( panel);
		// Read in the constructor, before this object can be current, and restored by
		// backToModeBefore.
		modeBefore = panel.getManager().getModeManager().getCurrentMode();
        this.selectedFigs = panel.getManager().getSelectManager().getSelectedFigs();
        this.unSelectedFigs = panel.getManager().getSelectManager().getUnselectedFigs();
        this.isMultiSelectMode = isMultiSelectMode;
        panel.getBrowser().fireBrowserEvent( new BrowserEvent(panel.getBrowser(),22));

    }

    public void mousePressed(MouseEvent evt) {

        if ( SwingUtilities.isLeftMouseButton(evt)) {

            drawPanel.getManager().getSelectManager().setDrawFigs( false);
            Browser browser = drawPanel.getBrowser();
			figs = drawPanel.getManager().getAllVisibledFigs();
			Fig fig = drawPanel.getManager().getSelectManager().getBestFigOnPoint( evt.getPoint(), figs);

            // A figure under the cursor in multi-select mode is toggled: a selected one is
            // removed, an unselected one is added with Ctrl held and otherwise replaces the
            // selection. pressFlag is unchanged here, so if no rectangle is in progress the
            // following release quits the mode.
            if ( fig != null && isMultiSelectMode) {

                if ( selectedFigs.contains(fig)) {
                	selectedFigs.remove( fig);
                }
                else {
                    if ( evt.isControlDown()) {
                        if ( fig != null) {
                            selectedFigs.add(fig); // 在已有的选择图形基础上增加图形
                        }
                    }
                    else {
                    	selectedFigs.clear();
                        if ( fig != null) {
                            selectedFigs.add(fig); // 选择图形取代已有的选择图形
                        }
                    }
                }
				browser.fireBrowserEvent( new BrowserEvent( browser,18, null));
            }
            else {
				// Without Ctrl, or outside multi-select mode, the selection and the drawn
				// rectangle are cleared before the press is used as a corner; Ctrl in multi-select
				// mode keeps the existing selection.
				if (! evt.isControlDown() || !isMultiSelectMode) {
					selectedFigs.clear();
					browser.getDrawPanel().getManager().getSelectManager().setDrawRectPoints(new FloatPoint[0]);
				}
				this.selectFigsWithRectangle(evt);
				// Reached at FIRSTPRESS only when this press completed a rectangle.
				if  (pressFlag == FIRSTPRESS)
					browser.fireBrowserEvent(new BrowserEvent(browser, 18, null));
            }
			drawPanel.getManager().redraw();

        } else if (SwingUtilities.isRightMouseButton(evt)) {
            drawPanel.getManager().getKeySetManager().mousePressed(evt);
        }
    }

    public void mouseClicked(MouseEvent evt) {
        super.mouseClicked( evt);
        // A right click clears the selection and resets pressFlag, so the check below then always
        // quits.
        if (SwingUtilities.isRightMouseButton(evt))
            cancelSelect();
		if (pressFlag == FIRSTPRESS)
		{
			this.quit();
		}
    }

    private void cancelSelect() {
        drawPanel.getManager().getSelectManager().setSelectedFigs( new ArrayList());
        // Two-slot arrays with empty entries reset both the current and the saved rectangle.
        drawPanel.getManager().getSelectManager().setDrawRectPoints( new FloatPoint[2]);
        drawPanel.getManager().getSelectManager().setDrawRectPointsBefore( new FloatPoint[2]);
        pressFlag = FIRSTPRESS;
        drawPanel.getBrowser().fireBrowserEvent( new BrowserEvent(drawPanel.getBrowser(),18));
        drawPanel.repaint();
    }

    private void backtoSelectBefore() {

        // Reset first so that, with no saved points, nothing from the abandoned rectangle stays
        // drawn.
        drawPanel.getManager().getSelectManager().setDrawRectPoints( new FloatPoint[2]);
        FloatPoint[] tmp = drawPanel.getManager().getSelectManager().getDrawRectPointsBefore();
        if ( tmp != null) {
            drawPanel.getManager().getSelectManager().setDrawRectPoints( tmp);
        }
        drawPanel.repaint();
    }

    public void paint( Graphics g) {
        drawPanel.getManager().getRedrawManager().drawSelectedFigPoints( (Graphics2D)g);

    }
    /**
     * pressFlag首先为FIRSTPRESS
     * 1.第一步：当pressFlag为FIRSTPRESS时按下左键,确定矩形起点坐标,同时使pressFlag = SECONDPRESS,
     *            起点坐标存放在msX,msY中
     * 2.第二步：当pressFlag为SECONDPRESS时按下左键,确定矩形的终点坐标,同时使pressFlag = FIRSTPRESS,
     *            此时应该有矩形将被绘制
     */
    private void selectFigsWithRectangle( MouseEvent evt) {

        // Both rubber-band corners collapse onto anchorPoint, which still holds the last position
        // mouseMoved computed.
        if (pressFlag == FIRSTPRESS) { //第一次按下鼠标
            msX = evt.getX();
            msY = evt.getY();
			selectRectangle[0].setPoint(anchorPoint);//在显示鼠标拖动时候的矩形所需的辅助点
			selectRectangle[1].setPoint(anchorPoint);
            pressFlag = SECONDPRESS;
        }
        else if (pressFlag == SECONDPRESS) { //按下左键
             meX = evt.getX();
             meY = evt.getY();
             pressFlag = FIRSTPRESS;
             displaySelectRectangle = true;
             // Selection uses the pixel rectangle from getSelectedRect, while the drawn rectangle
             // is the scaled one last built in mouseMoved.
             drawPanel.getManager().getSelectManager().selectFigsInRect( getSelectedRect(), figs);
             drawPanel.getManager().getSelectManager().setDrawRectPoints( selectRectangle);
        }
    }

    private Rectangle getSelectedRect() {

        Rectangle r = new Rectangle();

        // Normalises the two corners to a top-left origin with non-negative size; e.g. start
        // (50,80) and end (20,30) fall in the third case and give x 20, y 30, width 30, height 50.
        if (meX >= msX && meY >= msY) {
            r.setBounds( msX, msY, meX - msX, meY - msY);
        }
        else if (meX <= msX && meY >= msY) {
            r.setBounds( meX, msY, Math.abs( meX - msX), Math.abs( meY - msY));
        }
            else if (meX <= msX && meY <= msY) {
            r.setBounds( meX, meY, msX - meX, msY - meY);
        }
            else if (meX >= msX && meY <= msY) {
            r.setBounds( msX, meY, Math.abs( meX - msX), Math.abs( meY - msY));
        }
        return r;
    }

    public void mouseMoved( MouseEvent evt) {
		if (pressFlag == SECONDPRESS) {
			displaySelectRectangle = true;
			// Pixel positions are divided by the combined scale to get drawing coordinates; with
			// wS 2, msX 100 becomes x 50.
			float hS =
				applicationProperty.getHighScale() *
				applicationProperty.getScreenScale();
			float wS =
				applicationProperty.getWidthScale() *
				applicationProperty.getScreenScale();
			anchorPoint.setX(msX / wS);
			anchorPoint.setY(msY / hS);

			selectRectangle[0].setPoint(anchorPoint);
			selectRectangle[1].setPoint(evt.getX() / wS, evt.getY() / hS);
			Algorithm.orderTwoPoint(selectRectangle);
			drawPanel.getManager().getSelectManager().setDrawRectPoints(
				  selectRectangle);
			drawPanel.repaint();

		}
   }

   public void mouseDragged(MouseEvent evt) {
	   // Dragging draws the rubber band the same way as moving.
	   mouseMoved(evt);
   }

   public void mouseReleased(MouseEvent evt) {
       // After the first press pressFlag is SECONDPRESS, so that release keeps the mode; the
       // release after the second press quits it.
       if ( pressFlag == FIRSTPRESS)     //退出本模式
			this.quit();
   }


	public void backToModeBefore() {

		if (modeBefore != null) {

			// Leaving in the middle of a rectangle puts back the select manager's saved rectangle
			// points.
			if ( pressFlag == SECONDPRESS)
				backtoSelectBefore();

			drawPanel.getManager().getModeManager().setCurrentMode( modeBefore);
		}
	}

	public void quit() {

		Browser browser = drawPanel.getBrowser();
		browser.fireBrowserEvent( new BrowserEvent( browser, 21));// 告诉Browser退出当前Mode
		this.backToModeBefore();
	}

}
