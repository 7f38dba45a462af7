/*
 * Wraps a StationSearchMainPanel in a modal dialog titled "注册厂站". showStationSearchDialog builds a
 * new dialog on each call, centres it on the owner frame and shows it, blocking until it is
 * closed. main builds the same dialog around a fresh BaseFrame for a standalone run. Both store
 * the dialog in the static field, which holds the most recently created one.
 */
package syrilia.picture;

import java.awt.Dimension;

import uiframework.uiDialogs.UIDialog;

/**
 * 厂站搜索对话框。
 */
public class StationSearchDialog
    extends UIDialog
{
    public StationSearchDialog()
    {
    }

    /**
     * Overwritten by each call to main or showStationSearchDialog.
     */
    public static StationSearchDialog dialog = null;

    /**
     * 测试一下厂站对话框
     * 
     * @param args
     *            String[]
     */
    public static void main(String[] args)
    {
        dialog = new StationSearchDialog();
        dialog.getContentPane().add(
                                    new StationSearchMainPanel(new BaseFrame()));
        dialog.setSize(new Dimension(300, 400));
        // pack() recomputes the size from preferred sizes, replacing the 300x400 set just above.
        dialog.pack();
        dialog.setModal(true);
        dialog.setTitle("注册厂站");
        dialog.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        dialog.setVisible(true);
    }

    /**
     * 构建一个厂站搜索数据窗口。
     * @param owner BaseFrame
     */
    public static void showStationSearchDialog(BaseFrame owner)
    {
        // Each call creates a new dialog and panel; the previous one is only replaced in the
        // static field.
        dialog = new StationSearchDialog();
        dialog.getContentPane()
            .add(new StationSearchMainPanel(owner));
        dialog.pack();
        dialog.setModal(true);
        dialog.setTitle("注册厂站");
        // Called after pack so centring uses the final packed size.
        dialog.setLocationRelativeTo(owner);
        dialog.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        // Blocks until the modal dialog is closed; DISPOSE_ON_CLOSE then releases it.
        dialog.setVisible(true);
    }
}
