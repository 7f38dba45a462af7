/*
 * Opens a modal dialog holding an ErtucodeSearchMainPanel. The panel's buttons dispose the dialog
 * through the static dialog field, so that field is assigned before the panel is created. main
 * builds the same dialog with a new BaseFrame so it can run on its own.
 */
package syrilia.picture;

import java.awt.Dimension;

import javax.swing.JDialog;

import uiframework.uiDialogs.UIDialog;

/**
 * 采集装置统一编码查询对话框类
 *
 */

public class ErtucodeSearchDialog  extends UIDialog
{
	/**
	 * Shared with ErtucodeSearchMainPanel, which disposes the dialog through this field; each show
	 * call replaces it.
	 */
	public static ErtucodeSearchDialog dialog = null;

	public static void main(String args[])
	{
		ErtucodeSearchDialog.dialog = new ErtucodeSearchDialog();
		ErtucodeSearchDialog.dialog.getContentPane().add(new ErtucodeSearchMainPanel(new BaseFrame()));
		ErtucodeSearchDialog.dialog.setSize(new Dimension(300, 400));
		ErtucodeSearchDialog.dialog.pack();
		ErtucodeSearchDialog.dialog.setModal(true);
		ErtucodeSearchDialog.dialog.setTitle("采集装置统一编码查询");
		ErtucodeSearchDialog.dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		ErtucodeSearchDialog.dialog.setVisible(true);
	}

	public static void showErtucodeSearchDialog(BaseFrame baseFrame)
	{
		ErtucodeSearchDialog.dialog = new ErtucodeSearchDialog();
		ErtucodeSearchDialog.dialog.getContentPane().add(new ErtucodeSearchMainPanel(baseFrame));
		ErtucodeSearchDialog.dialog.pack();
		ErtucodeSearchDialog.dialog.setModal(true);
		ErtucodeSearchDialog.dialog.setTitle("采集装置统一编码查询");
		ErtucodeSearchDialog.dialog.setLocationRelativeTo(baseFrame);
		ErtucodeSearchDialog.dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The dialog is modal, so this call returns only after the panel disposes it or the window
		// is closed.
		ErtucodeSearchDialog.dialog.setVisible(true);
	}
}
