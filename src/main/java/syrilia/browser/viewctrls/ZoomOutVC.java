/*
 * Zoom-out control that lowers the screen scale by a factor while keeping the viewport centre in
 * place. It disables itself when there is no draw panel, or when the first fig layer is current
 * and already at its minimum scale. The factor comes from the menu item's ZoomOutScale property,
 * and browser events of kinds 1 and 2 re-check the enabled state through update.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JViewport;

import menueditor.EditMenuItem;
import menueditor.prop.MenuItemOtherProperty;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.picture.interaction.FigLay;

public class ZoomOutVC extends ViewControllerBase implements BrowserEventListener
{
	/** 缩小倍数 */
	private double zoomFactor = 1.1;
	
	/**
	 * conntruction method
	 * @param iBrowser IBrowser
	 */
	public ZoomOutVC(IBrowser iBrowser, EditMenuItem item)
	{
		super(iBrowser, item);
		browser.addBrowserEventListener(this, 1);
		browser.addBrowserEventListener(this, 2);
		// Text below 1.0 or unparsable text falls back to 1.1, so dividing never raises the scale.
		String zsv = ((MenuItemOtherProperty)item.getProperty(
				"OtherProperties")).getProperty("ZoomOutScale", "1.1");
		try
		{
			zoomFactor = Double.parseDouble(zsv);
			if (zoomFactor < 1.0)
				zoomFactor = 1.1;
		}
		catch (NumberFormatException nfe)
		{
			zoomFactor = 1.1;
		}
	}

	/**
	 * 监听全局屏幕显示比例事件或者当前活动窗口切换事件,主动更新菜单项
	 * @param e BrowserEvent	
	 */
	public void browserEventPerformed(BrowserEvent e)
	{
		update(null);
	}
	
	/**
	 * 鼠标点击缩小按钮，即屏幕显示缩小一挡，根据所设置的缩小因子确定减少百分多少
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e)
	{
		browser.quitCurrentMode();
		float zs = browser.getScreenScale();
		int flNum = browser.getCurrentFigLayNumber();
		// A factor above 10 counts as percentage points subtracted, so 25 on 1.0 gives 0.75.
		// Otherwise the current scale is divided, so 1.1 on 1.1 gives 1.0.
		double zoomSize = zoomFactor > 10 ? browser.getScreenScale()-zoomFactor/100 : browser.getScreenScale()/zoomFactor;
		// 缩放前记录视口中心位置
		JViewport vp = browser.getDrawScrollPane().getViewport();
		// The centre is taken at the old scale, before zooming changes the view, and is passed
		// with both scales to moveViewToSamePosition.
		int cx = (int)(vp.getViewPosition().getX() + vp.getWidth()/2);
		int cy = (int)(vp.getViewPosition().getY() + vp.getHeight()/2);
		browser.zoomSurroundCenterTo((float)zoomSize);
		browser.moveViewToSamePosition(cx, cy, zs, (float)zoomSize);		
	}
	
	/**
	 * 根据屏幕显示比例更新菜单状态
	 * @param comp	JComponent
	 */
	protected void updateComponent(JComponent comp, Object data)
	{
		boolean enabled = browser.hasDrawPanel();
    	if (!enabled)
    	{
    		comp.setEnabled(false);
    		return;
    	}
    	float zs = browser.getApplicationProperty().getScreenScale();
    	ArrayList al = browser.getFigLays();
    	enabled = true;
    	int flNum = browser.getCurrentFigLayNumber();
    	// Only the first layer is checked against its minimum; a scale within 0.01 of it disables
    	// the button.
    	if (flNum == 0)
    	{
    		FigLay fl = (FigLay)al.get(flNum);
    		float mzs = fl.getMinZoomScale();
    		if (Math.abs(zs-mzs) < 0.01)
    			enabled = false;    			
    	}
    	comp.setEnabled(enabled);
	}
}
