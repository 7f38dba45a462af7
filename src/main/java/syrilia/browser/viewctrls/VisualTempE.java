/*
 * Toggle action that flips one static flag shared by every instance. It switches the current
 * dynamic mode between two named modes to match the flag, then commits the dynamic tool for this
 * browser.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.DynamicTool;
import syrilia.browser.manager.DynamicModeManager;

public class VisualTempE extends ViewControllerBase
{
	private static boolean isOn = false; 
	public VisualTempE(IBrowser browser, EditMenuItem item)
	{
		super(browser, item);
	}
	
	public void actionPerformed(ActionEvent ev)
	{
		setOn(!isOn);
		DynamicModeManager.setCurrentDynamicMode(
							isOn() ? "故障诊断与恢复" :
								"正常");
		DynamicTool.commit(browser);
	}
	
	public static boolean isOn()
	{
		return isOn;
	}

	public static void setOn(boolean isOn)
	{
		VisualTempE.isOn = isOn;
	}
	
}
