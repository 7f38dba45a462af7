/*
 * Menu action that moves the browser to the previous layer; it enables itself only while the
 * current layer number is above zero.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

/**
 * <p>
 * Title: 上一布局窗口对象
 * </p>
 */
public class PreviousLayVC 
	extends ViewControllerBase 
	implements BrowserEventListener {
	public PreviousLayVC(IBrowser browser, EditMenuItem menuPopup) {
		super(browser, menuPopup);
		// Browser events of types 2 and 3 both call update, which re-evaluates the enabled state.
		browser.addBrowserEventListener(this, 2);
		browser.addBrowserEventListener(this, 3);
	}

	public void browserEventPerformed(BrowserEvent e) {
		super.update(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		browser.jumpToPreviousLay();
		browser.repaint();
	}

	protected void updateComponent(JComponent component, Object info) {
		// Layer 0 has no previous layer, so the item is disabled there.
		if (browser.getCurrentFigLayNumber() > 0)
			component.setEnabled(true);
		else
			component.setEnabled(false);
	}
}
