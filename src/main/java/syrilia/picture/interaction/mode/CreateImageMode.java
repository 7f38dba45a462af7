/*
 * Places copies of one image, each with a single left click. A FigImage preview is kept in newFig
 * and centred on the snapped cursor on every mouse move, with a box of the image's width and
 * height. A left click adds the current preview to the manager, the unselected list and the id
 * index and records the creation. It then builds a fresh preview at the same spot, so further
 * clicks place more copies; a right click returns to the default mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigImage;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * <p>标题：CreateImageMode.java</p>
 * <p>描述：对比于父类CreateMode，加入了中心点的信息</p>
 * <p>以一次点击鼠标确定图片的位置</p>
 * <p>使用时机：插入图片时</p>
 *
 */
public class CreateImageMode extends CreateMode {

	/** 放置点 */
	FloatPoint anchorPoint;

	FileDialog fd;
	
	String name;
	Image image;
	
	/**
	 * CreateImageMode构造函数
	 * @param dp DrawPanel
	 * @param name String
	 * @param image Image
	 */
	public CreateImageMode(DrawPanel dp, String name, Image image) {
		super(dp);
		anchorPoint = new FloatPoint();
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
			"插入图片：请确定放置位置。（单击鼠标左键）", 1);
		this.name = name;
		this.image = image;
		// Until the first mouse move, the preview's corners sit at minus and plus the image size:
		// for an 80 by 30 image they are (-80, -30) and (80, 30).
		newFig = new FigImage(drawPanel.getFileProperty().getIdCount(),
				-image.getWidth(null), -image.getHeight(null),
				image.getWidth(null), image.getHeight(null), name, image, dp);
		unselectedFigs = drawPanel.getManager().getSelectManager().getUnselectedFigs();
		if (IsNeedRedraw()) {
			drawPanel.getManager().redraw();
		}
		drawPanel.repaint();
	}

	// Mouse动作监听
	public void mousePressed(MouseEvent e) {
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
			anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
			drawPanel.getManager().getLayManager().getGridLay().snap(anchorPoint);
			newFig.setCenterX(anchorPoint.getX());
			newFig.setCenterY(anchorPoint.getY());
			// Half sizes use integer division, so a 101-pixel-wide image centred at x = 200 spans
			// 150 to 250, one pixel narrower than the image.
			newFig.setLeftTopX(anchorPoint.getX() - image.getWidth(null)/2);
			newFig.setLeftTopY(anchorPoint.getY() - image.getHeight(null)/2);
			newFig.setRightLowX(anchorPoint.getX() + image.getWidth(null)/2);
			newFig.setRightLowY(anchorPoint.getY() + image.getHeight(null)/2);

			newFig.adjust();
			drawPanel.getManager().addFig(newFig);
			unselectedFigs.add(0, newFig);
			drawPanel.getManager().getIndexFigs().put(
					new Long(newFig.getId()), newFig);
			super.rememberCreateAct(selectedFigs, unselectedFigs,newFig.getId());

			// A new preview, with an id read again from getIdCount, replaces the placed figure in
			// newFig, so later mouse moves no longer shift the placed figure; it gets the same box
			// so it shows at the click point at once.
			newFig = new FigImage(drawPanel.getFileProperty().getIdCount(),
					-image.getWidth(null), -image.getHeight(null),
					image.getWidth(null), image.getHeight(null), name, image, drawPanel);
			newFig.setCenterX(anchorPoint.getX());
			newFig.setCenterY(anchorPoint.getY());
			newFig.setLeftTopX(anchorPoint.getX() - image.getWidth(null)/2);
			newFig.setLeftTopY(anchorPoint.getY() - image.getHeight(null)/2);
			newFig.setRightLowX(anchorPoint.getX() + image.getWidth(null)/2);
			newFig.setRightLowY(anchorPoint.getY() + image.getHeight(null)/2);

			drawPanel.getManager().redraw();
			drawPanel.repaint();
		}

		if ((e.getModifiers()&InputEvent.BUTTON2_MASK) != 0) {

		}
		if ((e.getModifiers()&InputEvent.BUTTON3_MASK) != 0) {
			drawPanel.getManager().backToDefaultMode();
		}
	}
	
	/**
	 * This handler checks no click state, so the preview follows the cursor whenever the mode is
	 * active.
	 */
	public void mouseMoved(MouseEvent e) {
		anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
		anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
		drawPanel.getManager().getLayManager().getGridLay().snap(anchorPoint);
		newFig.setCenterX(anchorPoint.getX());
		newFig.setCenterY(anchorPoint.getY());
		newFig.setLeftTopX(anchorPoint.getX() - image.getWidth(null)/2);
		newFig.setLeftTopY(anchorPoint.getY() - image.getHeight(null)/2);
		newFig.setRightLowX(anchorPoint.getX() + image.getWidth(null)/2);
		newFig.setRightLowY(anchorPoint.getY() + image.getHeight(null)/2);
		drawPanel.repaint();
	}
	
	public void paint(Graphics g) {
		// Painting scales a copy of the Graphics by the screen scale, so the preview is drawn in
		// model coordinates and lines up with the stored figures.
		Graphics2D g2d = (Graphics2D) g.create();
		applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
				applicationProperty.getScreenScale());
		g2d.transform(applicationProperty.getAt());
		if (newFig != null) {
			newFig.paint(g2d);
		}
    }
}
