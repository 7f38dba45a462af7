/*
 * Supplies a checkbox menu item, selected by default, and offers nothing for the toolbar; the item
 * is built once and reused.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class ContinueLocatorControl extends ViewControllerBase {
	private JCheckBoxMenuItem checkMenuItem = null;
	public ContinueLocatorControl (IBrowser browser, EditMenuItem menu) {
		super(browser, menu);
	}
	
	protected JComponent createComponent(EditMenuItem menu, int toolbarType) {
		// 工具栏中不创建组件，只在菜单中提供复选项
		if (toolbarType==1) {
			// A toolbarType of 1 yields null, so nothing is placed on that bar; any other type
			// gets the shared checkbox.
			return null;
		}
	    return getCheckBoxMenu();
	}
	
	private JCheckBoxMenuItem getCheckBoxMenu(){
		if (null == checkMenuItem) {
			checkMenuItem = new JCheckBoxMenuItem();
			checkMenuItem.setSelected(true);
			// The listener is empty, so clicking only flips the item's selected state.
			checkMenuItem.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				}
			});
		}
		return checkMenuItem;
	}
}
