/*
 * Menu action that, after confirmation, clears locally cached graphic files and reloads the
 * current picture on a background thread. A non-closable notice dialog stays up until that work
 * ends. Only an explicit Yes proceeds; closing the confirmation cancels.
 */
package syrilia.browser.viewctrls;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.control.LocalSavedFile;
import syrilia.util.PrimHolder;
import syrilia.util.ScreenTool;

public class RefreshAllVC extends ViewControllerBase {
    public RefreshAllVC(IBrowser browser, EditMenuItem menuItem) {
        super(browser, menuItem);
    }

    public void actionPerformed(ActionEvent e) {
        refreshAllFileFromServer();
    }

    /**
     * Each call builds a new dialog; DO_NOTHING_ON_CLOSE leaves its disposal to the worker thread.
     */
    private JDialog getRefreshInformationDialog() {
        JDialog refreshInformationDialog = new JDialog(browser.getAncestorFrame(), "提示", false);
        refreshInformationDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        refreshInformationDialog.setSize(250, 80);

        refreshInformationDialog.getContentPane().setLayout(new BorderLayout());
        JLabel informationLable = new JLabel("图形文件更新中，请稍候！");
        informationLable.setHorizontalAlignment(SwingConstants.CENTER);
        refreshInformationDialog.getContentPane().add(informationLable, BorderLayout.CENTER);

        return refreshInformationDialog;
    }

    public void refreshAllFileFromServer() {
    	String title = "提示";
        String message = "程序即将要更新所有图形文件，继续吗?";
        int res = JOptionPane.showConfirmDialog(browser.getAncestorFrame(),
                                                message,
                                                title,
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
        if (res != JOptionPane.YES_OPTION) {
            return;
        }

        new Thread() {
            public void run() {
                JDialog refrshInformationDialog = getRefreshInformationDialog();
                ScreenTool.AutoShowAtCurrentScreenCenter(refrshInformationDialog,
                                                         browser.getAncestorFrame());
                refrshInformationDialog.setVisible(true);

				try {
					// The steps run in this order: cached primitive files and saved files are
					// cleared and the picture store is re-initialized, then the current picture's
					// object-pool entry, keyed by its file info's string, is dropped and the same
					// file info is opened again.
					PrimHolder.clearAllPrimFiles();
					LocalSavedFile.clearAllLocalSaveFiles();
					LocalSavedFile.initPictureSavedFile();
					
					browser.getObjectPoolFactory().removeObject(browser.getFileInfo().toString());
					browser.openPicture(browser.getFileInfo());
				} catch (FileNotFoundException e) {
				}

                // A FileNotFoundException from any step skips the remaining steps without a
                // message; the notice is disposed in both cases.
                refrshInformationDialog.dispose();
            }
        }.start();
    }
}
