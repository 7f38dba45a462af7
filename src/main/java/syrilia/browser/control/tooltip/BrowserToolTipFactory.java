/*
 * Turns the first hit under the mouse into tooltip text. updateToolTip casts that hit to
 * PictureBrowserHitInfo and stores its key-set hint only when its target type equals the
 * DEFAULT_POKE device type. getTooltipText then returns whatever was last stored there or by
 * setTooltipText.
 */
package syrilia.browser.control.tooltip;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.IBrowser;
import syrilia.browser.control.popupMenu.PictureBrowserHitInfo;

import uiframework.toolTip.factory.ToolTipFactory;
import uiframework.uiPopupMenu.device.DeviceTypeParser;
import uiframework.uiPopupMenu.device.TargetType;
import uiframework.uiPopupMenu.operation.HitInfo;

public class BrowserToolTipFactory extends ToolTipFactory{
	
	private String TooltipText=null;
	public BrowserToolTipFactory(IBrowser dispatcher) {
		super(dispatcher);
	}

	public void updateToolTip(MouseEvent e, ArrayList<HitInfo> hitInfoArray) {
		// An empty hit list, a null target type or a non-matching type leaves the previously
		// stored text in place rather than clearing it.
		if(hitInfoArray.size()>0){
			PictureBrowserHitInfo pictureBH=(PictureBrowserHitInfo)hitInfoArray.get(0);
			TargetType deviceType = pictureBH.getTargetType();
			if (deviceType != null){
				if(deviceType.equals(DeviceTypeParser.getDeviceType("DEFAULT_POKE"))){
					TooltipText=getPokeToolTip(pictureBH);
				}
			}
		}
	}
	
	 private String  getPokeToolTip(PictureBrowserHitInfo pictureBH){
		 return pictureBH.getKeySetHint();
	 }
	public String getTooltipText() {
				
		return TooltipText;
	}
	/**
	 * 设置文字
	 */
	public void setTooltipText(String text) {
		TooltipText=text;
		
	}


}
