/*
 * Shows a non-modal information-landmine dialog and reloads its data in the background on each
 * action.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.ui.InformationLandMinePanel;

import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * <p>Description: 信息地雷视图控制</p>
 */
public class InforLandMineVC extends ViewControllerBase
{
    private JDialog inforDialog = null;

    public InforLandMineVC(IBrowser bw,EditMenuItem emi)
    {
        super(bw,emi);
    }

    public void actionPerformed(ActionEvent e)
    {
        // The dialog and its panel are built once and reused, so later clicks only reshow and
        // refresh it.
        if (inforDialog == null)
        {
            InformationLandMinePanel infoguide = new InformationLandMinePanel();
            inforDialog = new JDialog(browser.getAncestorFrame());
            inforDialog.setTitle("信息地雷");
            inforDialog.setModal(false);
            inforDialog.setContentPane(infoguide);
            inforDialog.pack();
            inforDialog.setLocationRelativeTo(browser.getAncestorFrame());
        }
        inforDialog.setVisible(true);
        // The refresh runs through UIProgressDialog with the dialog as owner and a waiting
        // message; the content pane is cast back to the panel set above to call refreshData.
        UIProgressDialog.executeBackground(
                new ProgressTask()
                {
                    public void run(UIProgressDialog progressDialog)
                    {
                        ((InformationLandMinePanel)inforDialog.
                                getContentPane()).refreshData(progressDialog);
                    }
                }, inforDialog, "信息地雷", "正在读取信息地雷,请稍候...", true, true, 50L);
    }
}
