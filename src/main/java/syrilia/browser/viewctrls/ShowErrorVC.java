/*
 * Flips the global Fig flag for showing error information and redraws the browser. Its component
 * is a check box menu item for menu type 0 and a plain check box for any other type.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.fig.Fig;

public class ShowErrorVC extends ViewControllerBase {

	public ShowErrorVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
	}

	public void actionPerformed(ActionEvent e) {
		Fig.setNeedShowErrorInfo(!Fig.getNeedShowErrorInfo());
		// Any exception from the redraw is swallowed, so the flag stays flipped even if the
		// repaint fails.
		try {
			browser.redrawAndRepaint();
		} catch (Exception ex) {
		}
	}

	protected JComponent createComponent(EditMenuItem emi, int type) {
		if (type == 0) {
			return new JCheckBoxMenuItem();
		} else {
			return new JCheckBox();
		}
	}
}
