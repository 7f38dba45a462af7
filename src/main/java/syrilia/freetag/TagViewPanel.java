/*
 * Draws a 50 by 50 thumbnail of one tag's SavedFile inside FreeTagSelectDialog and reports a
 * double click back to that dialog. paint fits the bounds of all the figures into the panel,
 * centres them, and draws the figures and then the connect points. With no file, or no figure
 * list, it shows a light grey panel with a text message instead.
 */
package syrilia.freetag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import syrilia.ApplicationProperty;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.primitive.SavedFile;

public class TagViewPanel extends JPanel {
	private Border border;
	private Border border1 =
			BorderFactory.createBevelBorder(
					BevelBorder.RAISED,
					SystemColor.textInactiveText,
					SystemColor.textInactiveText,
					Color.white,
					SystemColor.menu);
	
	private AffineTransform at = new AffineTransform();
	private SavedFile file = null;
	private ApplicationProperty applicationProperty;
	
	private String tagType = null;
	
	private FreeTagSelectDialog selectDialog = null;
	
	private Dimension size = new Dimension(50,50);

	/**
	 * init runs before the fields are assigned; setBrowseFile then stores the file and requests a
	 * repaint.
	 */
	public TagViewPanel(String tagType,FreeTagSelectDialog selectDialog,SavedFile file) {
		init();
		this.tagType = tagType;
		this.selectDialog = selectDialog;
		setBrowseFile(file);
	}
	public void init() {
		setBorder(border1);
		setPreferredSize(size);
		setMaximumSize(size);
		setMinimumSize(size);
		setSize(size);
		setDoubleBuffered(true);
		setBackground(Color.black);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}
		});
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2 = (Graphics2D) g.create();
 
		Rectangle bounds = this.getBounds();
		if (file != null && file.getFigs() != null) { // 文件不为空
			file.getFileProperty();
			setBackground(Color.black);
 
			Rectangle2D rect = getFileFigsBounds(file);
			// 计算出比例
			double xDraw = getWidth() / rect.getWidth();
			double yDraw = getHeight() / rect.getHeight();
			double factor;
			// 计算出放大或缩小系数
			if (xDraw < yDraw) {
				factor = xDraw;
			} else {
				factor = yDraw;
			}
			// Shrinks the fit by 0.8 to leave a margin and caps it at 1, so small drawings are
			// never enlarged; for example, bounds of 200 by 100 in a 50 by 50 panel give min(0.25,
			// 0.5) * 0.8 = 0.2.
			factor = factor * 0.8;
			if (factor >= 1) {
				factor = 1.0;
			}
			// 图位移到中央
			at.setToTranslation(getWidth() / 2, getHeight() / 2);
			g2.transform(at);
			// 放大缩小图
			at.setToScale(factor, factor);
			g2.transform(at);
			at.setToTranslation(-rect.getCenterX(), -rect.getCenterY());
			g2.transform(at);
 
			ListIterator li = file.getFigs().listIterator();
			Fig fig;
			while (li.hasNext()) { // 先画设备
				fig = (Fig) li.next();
				if (fig.getExistFlag()) {
					fig.paint(g2);
				}
			}
			if (file.getConnectPoints() != null) {
				ListIterator li2 = file.getConnectPoints().listIterator();
				FigConnectPoint fcp;
				while (li2.hasNext()) {
					fcp = (FigConnectPoint) li2.next();
					if (fcp.getExistFlag()) {
						fcp.paint(g2);
					}
				}
			}
 
		} else {
			setBackground(Color.lightGray);
			g2.drawString(" No file opened  ", 30, (float) bounds.getCenterY());
		}
	}
	
	public void setBrowseFile(SavedFile file) {
		// An equal file is skipped; otherwise the child components are removed and a repaint is
		// requested.
		if (this.file != null && this.file.equals(file)) // 相同文件，无需更新
			return;
		this.removeAll();
		this.file = file;
		repaint();
	}
	
	private Rectangle2D getFileFigsBounds(SavedFile file) {
		Rectangle2D rect = new Rectangle2D.Float();
		Fig fig;
 
		// Iterates the figures of this panel's file. With no figures the rectangle stays zero
		// size, the ratios in paint become infinite, and the factor is capped at 1.
		ListIterator li = this.file.getFigs().listIterator();
		if (li.hasNext()) {
			fig = (Fig) li.next();
			float[] bounds = fig.getBoundsDisplayedActually();
			rect.setFrameFromDiagonal(bounds[0], bounds[1], bounds[2],
					bounds[3]); // 取第一个fig的边框作为初始化边
		}
		while (li.hasNext()) {
			fig = (Fig) li.next();
			float[] bounds = fig.getBoundsDisplayedActually();
			rect.add(bounds[0], bounds[1]);
			rect.add(bounds[2], bounds[3]);
		}
		return rect;
	}
	
	public SavedFile getBrowseFile() {
		return file;
	}
	private void this_mousePressed(MouseEvent e) {
		if(e.getClickCount() == 2){
			// Stores this panel's tag type in the dialog and hides it, which returns control to
			// FreeTagSelectDialog.showDialog.
			selectDialog.setSelectTagType(tagType);
			selectDialog.setVisible(false);
		}
	}

}
