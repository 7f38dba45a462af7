/*
 * Holds one dialog, created when the class loads and shared by every caller through the static
 * field.
 */
package syrilia.browser.viewctrls;

import dtsmsg.DtsEventMessageDialog;

/**
 * 事件短信息的显示窗口，所有弹出事件短信息的菜单项共用同一个对话框。
 */
public class DtsMessageDisplay {

	public static DtsEventMessageDialog dialog = new DtsEventMessageDialog();
}
