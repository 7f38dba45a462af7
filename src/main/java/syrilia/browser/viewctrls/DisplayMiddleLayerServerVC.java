/*
 * Opens the general diagnose dialog, owned by the browser's ancestor frame, with a suffix appended
 * to its title. A main method shows the same dialog with no owner.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

import support.generaldiagnosedialog.GeneralDiagnoseDialog;

/**
 * 显示中间层网络诊断工具
 *
 * 
 */

public class DisplayMiddleLayerServerVC extends ViewControllerBase
{
	public DisplayMiddleLayerServerVC(IBrowser browser, EditMenuItem menu)
	{
		super(browser, menu);
	}

	public void actionPerformed(ActionEvent e)
	{
		GeneralDiagnoseDialog midlay = new GeneralDiagnoseDialog((JFrame)browser.getAncestorFrame());

		midlay.setTitle(midlay.getTitle() + " - 画面浏览器");
		midlay.setVisible(true);
	}

public static void main(String[] args)
	{
		// Passing null as owner lets the dialog run on its own, without a browser.
		new GeneralDiagnoseDialog(null).setVisible(true);
	}
}
