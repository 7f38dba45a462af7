/*
 * Static entry points for the parameter UI. One builds a new modal ParameterConfigDialog per call
 * and blocks until it is hidden. The other builds a new ParameterSelectPopup and shows it at the
 * text component's caret.
 */
package chart.parameter.ui;

import chart.parameter.ParameterManager;

import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

/**
 * 参数用户接口控制器
 * 
 * 负责进行对参数的用户接口开关.
 */
public class ParameterUIManager {
	
	public static void showParameterConfigDialog(ParameterManager parameterManager, JDialog parentDialog) {
		new ParameterConfigDialog(parameterManager, parentDialog).setVisible(true);
	}
	
	public static void showParameterSelectPopupMenu(JTextComponent textComponent, ParameterManager parameterManager) {
		new ParameterSelectPopup(textComponent, parameterManager).display();
	}
	
}
