/*
 * Asks the user to confirm, then on a new thread shows a notice dialog while a remote script runs
 * on the mid server with the browser's "HisTime" client property as its argument. When the script
 * returns or fails, the notice is disposed and the browser re-fetches history data if any history
 * link is visible. The confirm dialog runs on the caller's thread; everything after it runs on the
 * worker thread.
 */
package syrilia.browser.viewctrls;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.util.ScreenTool;

import support.DataClient;
import support.SocketConnectAddress;

public class ReWriteHisVC extends ViewControllerBase {

	public ReWriteHisVC(IBrowser browser, EditMenuItem menuItem) {
        super(browser, menuItem);
    }

    /**
     * The menu action goes straight to the confirm-and-refresh flow.
     */
    public void actionPerformed(ActionEvent e) {
        refreshAllFileFromServer();
    }

    /**
     * A new non-modal dialog is built on each call. Closing is disabled so the user cannot dismiss
     * it while the script runs; only the worker's dispose removes it.
     */
    private JDialog getRefreshInformationDialog() {
        JDialog refreshInformationDialog = new JDialog(browser.getAncestorFrame(), "提示", false);
        refreshInformationDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        refreshInformationDialog.setSize(250, 80);

        refreshInformationDialog.getContentPane().setLayout(new BorderLayout());
        JLabel informationLable = new JLabel("历史数据更新中，请稍候！");
        informationLable.setHorizontalAlignment(SwingConstants.CENTER);
        refreshInformationDialog.getContentPane().add(informationLable, BorderLayout.CENTER);

        return refreshInformationDialog;
    }

    public void refreshAllFileFromServer() {
    	String title = "提示";
        String message = "程序即将要更新历史数据，继续吗?";
        // Read before the prompt and held final so the anonymous thread can use it. It is appended
        // to the script path by string concatenation, so a null property becomes the text "null"
        // in the command.
        final String time = (String)browser.getClientProperty("HisTime");
        int res = JOptionPane.showConfirmDialog(browser.getAncestorFrame(),
                                                message,
                                                title,
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
        // Any answer other than Yes, including closing the prompt, returns with nothing started.
        if (res != JOptionPane.YES_OPTION) {
            return;
        }

        // The remote call runs off the calling thread, so the UI stays responsive while the notice
        // is shown.
        new Thread() {
            public void run() {
                JDialog refreshInformationDialog = getRefreshInformationDialog();
                ScreenTool.AutoShowAtCurrentScreenCenter(refreshInformationDialog,
                                                         browser.getAncestorFrame());
                refreshInformationDialog.setVisible(true);

				// Any exception is printed and swallowed, so the notice is still disposed and the
				// reload check still runs.
				try {
					DataClient.getDataClient().remoteCommand("osa", SocketConnectAddress.getEditMidServerHostname(),
																	   "/data/users/osa/bin/get_computest_dl.sh " + time);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
                refreshInformationDialog.dispose();

                // The reload starts only when at least one visible history link exists.
                if (!browser.getAllVisibledHisDBLink().isEmpty()) {
                	browser.startGetHisData();
                }
            }
        }.start();
    }
    
    /**
     * Returns the given history time unchanged.
     */    
    public final String getDate(String hisTime){
    	return hisTime;
    }
}
