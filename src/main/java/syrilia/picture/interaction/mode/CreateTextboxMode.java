/*
 * Textbox creation mode. Each left press converts the mouse position to drawing coordinates, snaps
 * it to the grid and builds a FigTextbox with a 16-point Dialog font and placeholder text, sized
 * from the font metrics. The figure is added to the manager, put first in unselectedFigs,
 * registered by id and recorded through rememberCreateAct, and then the drawing is redrawn. A
 * right press returns to the default mode, and paint outlines newFig in the select-rectangle color
 * and draws it on top, scaled by the screen scale.
 */
package syrilia.picture.interaction.mode;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 画字符串：单击左键在该处建立一个带缺省文字的文本框，右键回到默认模式。
 */
public class CreateTextboxMode extends CreateMode {

	// 第一次点下左键后的状态
	protected static final int FIRSTPRESS = 1;
	
	// 第二次点下左键后的状态
	protected static final int SECONDPRESS = 2;
	
	/**
	 * Chooses the branch in mousePressed and gates the drag resize, which acts only in
	 * SECONDPRESS.
	 */
	int pressFlag = FIRSTPRESS;
	
	/**
	 * The snapped press point in drawing coordinates. It is reused across presses and becomes the
	 * textbox's left edge and its text baseline.
	 */
	FloatPoint anchorPoint = new FloatPoint();
	
	/**
	 * A scratch pair for the drag resize: the anchor and the dragged corner, which are reordered
	 * before they become the box corners.
	 */
	FloatPoint[] points = { new FloatPoint(), new FloatPoint() };
	
	public CreateTextboxMode(DrawPanel _drawPanel) {
		super(_drawPanel);
		
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
				"画字符串：请输入第一点。（单击鼠标左键）", FIRSTPRESS);
		
		unselectedFigs = drawPanel.getManager().getSelectManager()
			.getUnselectedFigs();
		if (super.IsNeedRedraw()) {
			drawPanel.getManager().redraw(); 
		}
		
		drawPanel.repaint();
	}
	
	@Override
	public void mousePressed(MouseEvent event) {
		switch (pressFlag) {
		case FIRSTPRESS:
			if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {

				// The mode stays in the first stage, so each left click creates its own textbox
				// with no second press.
				pressFlag = FIRSTPRESS;

				// Mouse pixels are divided by the screen scale to get drawing coordinates; at
				// scale 2, a press at x 300 gives 150.
				anchorPoint.setX(event.getX()
						/ applicationProperty.getScreenScale());
				anchorPoint.setY(event.getY()
						/ applicationProperty.getScreenScale());
				drawPanel.getManager().getLayManager().getGridLay().snap(
						anchorPoint);
				newFig = new FigTextbox(drawPanel.getFileProperty()
						.getIdCount(), anchorPoint.getX(),
						anchorPoint.getY(), anchorPoint.getX(),
						anchorPoint.getY(), applicationProperty
								.getCurrentColor(), applicationProperty
								.getCurrentLineWidth(),
						applicationProperty.getCurrentLineStyle(), drawPanel);

				Font font = new Font("Dialog", Font.PLAIN, 16);
				String textString = "文本";
				((FigTextbox) newFig).setFont(font);
				((FigTextbox) newFig).setTextString(textString);

				float lux = 0;
				float luy = 0;
				float rlx = 0;
				float rly = 0;

				// Only the first character's width is measured, and it is used for every
				// character; the font ascent gives the height.
				float strWidth = drawPanel.getFontMetrics(font).stringWidth(
						String.valueOf(textString.charAt(0)));
				float strHeight = drawPanel.getFontMetrics(font).getAscent();

				// 初始化大小比例
				lux = anchorPoint.getX();
				// The anchor becomes the bottom-left corner. With a first-character width of 16,
				// an ascent of 17 and an anchor at (100, 200), the box runs from (100, 183) to
				// (100 + 16*2 + 16*2, 200) = (164, 200), which leaves two extra character widths
				// of room.
				luy = anchorPoint.getY() - strHeight;
				rlx = (anchorPoint.getX() + strWidth * (textString
						.length()) + strWidth * 2);
				rly = luy + strHeight;

				newFig.setLeftTopX(lux);
				newFig.setLeftTopY(luy);
				newFig.setRightLowX(rlx);
				newFig.setRightLowY(rly);
				newFig.adjust();

				// From here on the figure is part of the drawing. It is added to the manager, put
				// first in unselectedFigs and registered in the id index before rememberCreateAct
				// receives those lists and the id.
				drawPanel.getManager().addFig(newFig);
				unselectedFigs.add(0, newFig);

				drawPanel.getManager().getIndexFigs().put(
						new Long(newFig.getId()), newFig);
				super.rememberCreateAct(selectedFigs, unselectedFigs, newFig
						.getId());
				// newFig is not cleared afterwards, so paint keeps outlining the most recent
				// textbox while this mode is active.
				drawPanel.getManager().redraw();
				drawPanel.repaint();
			}
			if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
			}
			if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
				// A right press leaves the mode. If the same event also carries the left-button
				// mask, the textbox has already been created above.
				drawPanel.getManager().backToDefaultMode();
			}
			break;
		case SECONDPRESS:
			break;
		}
	}
	
	@Override
	public void mouseDragged(MouseEvent event) {
		if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			// Moves the panel point into viewport coordinates with a 5-pixel shift, so the resize
			// happens only while the pointer is inside both the visible viewport and the panel.
			// For example, (300, 200) with view position (100, 50) is tested as (205, 155).
			tempJavaPoint
					.setLocation((int) (event.getPoint().getX() + 5.0 - drawPanel
									.getBaseFrame()
									.getDrawScrollPanel()
									.getViewport()
									.getViewPosition().getX()),
							(int) (event.getPoint().getY() + 5.0 - drawPanel
									.getBaseFrame()
									.getDrawScrollPanel()
									.getViewport()
									.getViewPosition().getY()));
			if (drawPanel.getBaseFrame().getDrawScrollPanel()
					.getViewport().contains(tempJavaPoint)
					&& drawPanel.contains(event.getPoint()) && pressFlag == SECONDPRESS) {

				points[0].setPoint(anchorPoint);

				points[1].setX(event.getX()
						/ applicationProperty.getScreenScale());
				points[1].setY(event.getY()
						/ applicationProperty.getScreenScale());

				drawPanel.getManager().getLayManager().getGridLay().snap( points[1]);
	
				Algorithm algorithm = applicationProperty.getAlgorithm();
				algorithm.orderTwoPoint(points);

				newFig.setLeftTopX(points[0].getX());
				newFig.setLeftTopY(points[0].getY());
				newFig.setRightLowX(points[1].getX());
				newFig.setRightLowY(points[1].getY());

				newFig.adjust();
				drawPanel.repaint();
			}
		}
		if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
		}
		if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
		}
	}

	@Override
	public void paint(Graphics g) {

		// Drawing on a copy of the Graphics keeps the scale transform from reaching other
		// painters. The shared transform is reset to the screen scale on each paint, so figure
		// coordinates map to pixels.
		Graphics2D g2d = (Graphics2D) g.create();
		applicationProperty.getAt().setToScale(
				applicationProperty.getScreenScale(),
				applicationProperty.getScreenScale());
		g2d.transform(applicationProperty.getAt());

		g2d.setColor(applicationProperty.getSelectRectangleColor());
		if (newFig != null) {
			g2d.drawRect((int) newFig.getLeftTopX(),
					(int) newFig.getLeftTopY(), (int) (newFig
							.getRightLowX() - newFig.getLeftTopX()),
					(int) (newFig.getRightLowY() - newFig.getLeftTopY()));
		}
		if (newFig != null) {
			newFig.paint(g2d);
		}
	}

    public int getPressFlag() {
        return pressFlag;
    }

    public void setPressFlag(int pressFlag) {
        this.pressFlag = pressFlag;
    }

    public FloatPoint getAnchorPoint() {
        return anchorPoint;
    }

    public void setAnchorPoint(FloatPoint anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public FloatPoint[] getPoints() {
        return points;
    }

    public void setPoints(FloatPoint[] points) {
        this.points = points;
    }
}
