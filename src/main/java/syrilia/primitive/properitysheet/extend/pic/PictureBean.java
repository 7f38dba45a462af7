/*
 * Exposes drawing-page settings as bean properties for a property sheet, delegating to two stores:
 * the panel's FileProperty for per-file values and the shared PrimitiveApplicationProperty for
 * application defaults. Width, height and background colour are written to both stores, persisted
 * with store() and announced with firePropertyChange. Width, height and screen scale also resize
 * the DrawPanel to its logical size times the scale. Changing the icon type is applied at once on
 * an empty drawing, but asks the user first, later on the Swing event thread, when figures exist.
 */
package syrilia.primitive.properitysheet.extend.pic;

import ccui.beans.AbstractBean;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import syrilia.primitive.FileProperty;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.primitive.interaction.DrawPanel;

public class PictureBean extends AbstractBean{
	private DrawPanel drawPanel;
	FileProperty fileProperty;
	
	PrimitiveApplicationProperty applicationProperty; 
	public PictureBean(DrawPanel dp){
		drawPanel = dp;
		fileProperty = dp.getFileProperty();
		applicationProperty = PrimitiveApplicationProperty.getApplicationProperty();
	}

	/**
	 * Reads the application default rather than the file's width, so it reports the value last
	 * written through setWidth as an int.
	 */
	public float getWidth() {
		return applicationProperty.getDefaultPriWidth();
	}

	public void setWidth(float newWidth) {
		// The old value is read before any write so listeners receive the previous width.
		float oldWidth = getWidth();
		fileProperty.setDrawPanelWidth(newWidth);
		// The cast truncates: 800.7 is kept as 800.7 in the file but stored as 800 in the
		// application default, so getWidth then returns 800.
		applicationProperty.setDefaultPriWidth((int) newWidth);
		applicationProperty.store();
		firePropertyChange("width", oldWidth, newWidth);
		
		// Pixel size is the logical size times the screen scale, e.g. 800 by 600 at scale 1.5
		// gives 1200 by 900; both preferred size, for layout, and current size are set.
		drawPanel.setPreferredSize(new Dimension((int)(fileProperty.getDrawPanelWidth()*applicationProperty.getScreenScale()),(int)(fileProperty.getDrawPanelHeight()*applicationProperty.getScreenScale())));
		drawPanel.setSize(new Dimension((int)(fileProperty.getDrawPanelWidth()*applicationProperty.getScreenScale()),(int)(fileProperty.getDrawPanelHeight()*applicationProperty.getScreenScale())));
	}

	public float getHeight() {
		return applicationProperty.getDefaultPriHight();
	}

	public void setHeight(float newHeight) {
		float oldHeight = getHeight();
		fileProperty.setDrawPanelHeight(newHeight);
		applicationProperty.setDefaultPriHight((int) newHeight);
		applicationProperty.store();
		firePropertyChange("height", oldHeight, newHeight);
		
		// Same resize as in setWidth, using the file's width together with the new height.
		drawPanel.setPreferredSize(new Dimension((int)(fileProperty.getDrawPanelWidth()*applicationProperty.getScreenScale()),(int)(fileProperty.getDrawPanelHeight()*applicationProperty.getScreenScale())));
		drawPanel.setSize(new Dimension((int)(fileProperty.getDrawPanelWidth()*applicationProperty.getScreenScale()),(int)(fileProperty.getDrawPanelHeight()*applicationProperty.getScreenScale())));
	}
	
	public Color getBackGroundColor() {
		return applicationProperty.getBackgroundColor();
	}

	/**
	 * Like width and height, the colour is written to the file and to the persisted application
	 * default before the change is fired.
	 */
	public void setBackGroundColor(Color backGroundColor) {
		Color oldColor = getBackGroundColor();
		fileProperty.setBackgroundColor(backGroundColor);
		applicationProperty.setBackgroundColor( backGroundColor);
		applicationProperty.store();
		firePropertyChange("backGroundColor", oldColor, backGroundColor);
	}

	public String getBackGroundImage() {
		return fileProperty.getTextureBackgroundImageName();
	}

	/**
	 * Background image and its display type live only in the file, are not persisted with store()
	 * and fire no change event.
	 */
	public void setBackGroundImage(String backGroundImage) {
		fileProperty.setTextureBackgroundImageName(backGroundImage);
	}
	
	public int getBackgroundImageDisplayType() {
		return fileProperty.getBackgroundImageDisplayType();
	}

	public void setBackgroundImageDisplayType(int backgroundImageDisplayType) {
		fileProperty.setBackgroundImageDisplayType(backgroundImageDisplayType);
	}

	public float getScreenScale() {
		return applicationProperty.getScreenScale();
	}

	/**
	 * No property change is fired here; only the stored scale changes and the panel is resized
	 * with it.
	 */
	public void setScreenScale(float screenScale) {
		applicationProperty.setScreenScale(screenScale);
		applicationProperty.store();
		drawPanel.setPreferredSize(new Dimension((int)(fileProperty.getDrawPanelWidth()*applicationProperty.getScreenScale()),(int)(fileProperty.getDrawPanelHeight()*applicationProperty.getScreenScale())));
		drawPanel.setSize(new Dimension((int)(fileProperty.getDrawPanelWidth()*applicationProperty.getScreenScale()),(int)(fileProperty.getDrawPanelHeight()*applicationProperty.getScreenScale())));
	}

	public boolean isDisplayGrid() {
		return applicationProperty.isDisplayGrid();
	}

	public void setDisplayGrid(boolean displayGrid) {
		applicationProperty.setDisplayGrid(displayGrid);
		applicationProperty.store();
	}
		
	public boolean isDisplayGridLine(){
		return applicationProperty.isDisplayGridLine();
	}
	/**
	 * Grid lines and grid points are kept exclusive: turning lines on turns points off, and
	 * turning lines off turns points on.
	 */
	public void setDisplayGridLine(boolean b){
		applicationProperty.setDisplayGridLine(b);
		applicationProperty.setDisplayGridPoint(!b);
		applicationProperty.store();
	}
	public Color getGridColor(){
		return applicationProperty.getGridColor();
	}
	public void setGridColor(Color color){
		applicationProperty.setGridColor(color);
		applicationProperty.store();
	}
	
	public float getGridIntervalX(){
		return applicationProperty.getGridIntervalX();
	}
	public void setGridIntervalX(float f){
		applicationProperty.setGridIntervalX(f);
		applicationProperty.store();
	}
	public float getGridIntervalY(){
		return applicationProperty.getGridIntervalY();
	}
	public void setGridIntervalY(float f){
		applicationProperty.setGridIntervalY(f);
		applicationProperty.store();
	}
		
	public boolean isCatchSnap() {
		return applicationProperty.isCatchSnap();
	}

	/**
	 * Unlike the grid setters, the snap setters do not call store(), so these values are not
	 * persisted by this class.
	 */
	public void setCatchSnap(boolean catchSnap) {
		applicationProperty.setCatchSnap(catchSnap);
	}
	
	public float getSnapIntervalX(){
		return applicationProperty.getSnapIntervalX();
	}
	public void setSnapIntervalX(float f){
		applicationProperty.setSnapIntervalX(f);
	}
	public float getSnapIntervalY(){
		return applicationProperty.getSnapIntervalY();
	}
	public void setSnapIntervalY(float f){
		applicationProperty.setSnapIntervalY(f);
	}
	
	public String getIconType(){
		return fileProperty.getIconType();
	}
	/**
	 * Works in two phases: an immediate change when the drawing is empty, then a deferred check
	 * that asks the user when it is not.
	 */
	public void setIconType(final String iconType){
		final String oldIconType = getIconType();
		if (!oldIconType.equals(iconType)) {
			// With no figures the new type is applied at once and flagged as changed; the deferred
			// task then sees a count of zero and shows no dialog.
			if (drawPanel.getManager().getLayManager().getAllFigs().size() == 0) {
				fileProperty.setIconTypeChange(true);
				fileProperty.setIconType(iconType);
			}
		}
		// 图中已有内容时，需用户确认后才修改图元类型
		SwingUtilities.invokeLater(new Runnable() {
			// Runs later on the Swing event thread, so the figure count is read again at that time
			// rather than when the setter was called.
			public void run(){
				if (!oldIconType.equals(iconType)) {
					if (drawPanel.getManager().getLayManager().getAllFigs().size() > 0) {
						String message = "修改图元类型将会丢弃图中所有内容，您要继续吗？";
						String title = "系统提示";
						// The dialog is parented to the panel's base frame, and its answer decides
						// whether the new type is kept.
						int yesorno = JOptionPane.showConfirmDialog(drawPanel.getBaseFrame(), message, title,
								JOptionPane.YES_NO_OPTION);
						if (yesorno == JOptionPane.YES_OPTION) {
							fileProperty.setIconTypeChange(true);
							fileProperty.setIconType(iconType);
						} else {
							// Declining restores the previous type and clears the change flag, so
							// the figures already drawn are kept.
							fileProperty.setIconTypeChange(false);
							fileProperty.setIconType(oldIconType);
						}
						// After either answer the select manager is marked changed and its
						// observers are notified, then the panel is repainted to show the result.
						drawPanel.getManager().getSelectManager().setChanged();
						drawPanel.getManager().getSelectManager().notifyObservers();
						drawPanel.repaint();
					}
				}
			}
		});
	}
	
}
