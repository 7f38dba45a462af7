/*
 * Shows the shared event message dialog held in DtsMessageDisplay, adding an empty message panel
 * the first time. It then points that panel at this browser's application name and makes the
 * dialog visible and non-modal.
 */
package syrilia.browser.viewctrls;

import dtsmsg.DtsEventMessageDialog;
import dtsmsg.DtsEventMessagePanel;

import java.awt.event.ActionEvent;
import java.util.Vector;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

/**
 * <pre>
 * PopDtsMessage(弹出事件短信息单元)单元
 * </pre>
 */
public class PopDtsMessage extends ViewControllerBase {
	private int WIDTH;

	private int HEIGHT;
	
	private String _appName;
	public PopDtsMessage(IBrowser browser, EditMenuItem menuItem) {
		super(browser, menuItem);
		this._appName = browser.getAppName();
	}

	public void actionPerformed(ActionEvent e) {
		DtsEventMessageDialog dialog = DtsMessageDisplay.dialog;
		if (dialog.getUIPlainDialogContent(0) == null) {
			DtsEventMessagePanel _dtsMessagePanel = new DtsEventMessagePanel(
					new Vector());
			dialog.addUIPlainDialogContent(_dtsMessagePanel);
			dialog.setModal(false);
			dialog.setVisible(true);
		}
		((DtsEventMessagePanel) dialog.getUIPlainDialogContent(0)).setShowPanel(_appName);
		dialog.setModal(false);
		dialog.setVisible(true);
	}


}
