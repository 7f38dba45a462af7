/*
 * Builds a temporary bay from every equipment figure that exists and is visible in the drawing,
 * and shows its database information in a modal dialog. The constructor does the work: it filters
 * the figures, wraps them in a new FigBay, hands that to a DataBasePanelData and places the
 * panel's split pane in the dialog. When the window is closing, the data panel's delete action
 * runs if the table shows a stored value. showBayTestDialog sets the size and modality and then
 * shows the dialog.
 */
package syrilia.picture.picturedataunite.bayedit;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.JDialog;

import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.filemanager.FileType;
import syrilia.networktopology.Equipment;
import syrilia.picture.BaseFrame;
import syrilia.picture.picturedataunite.DataBasePanelData;

/**
 * <p>Title: BayTestDialog</p>
 * <p>Description:将图中所有可见设备组成bay，并显示bay信息</p>
 */

public class BayTestDialog extends JDialog {
    // 帧布局窗口
    BaseFrame baseFrame;

    /**
     * 构造函数
     * 
     * @param baseFrame
     */
    public BayTestDialog(BaseFrame baseFrame) {
        // showBayMsg runs in the constructor, so content is ready before showBayTestDialog sets
        // size and modality.
        this.baseFrame = baseFrame;
        this.showBayMsg();
    }

    private void showBayMsg() {
        // 获取所有的Fig
        ArrayList<Fig> all = baseFrame.getDrawPanel().getManager().getAllFigs();
        // 获取当前图元下的设备
        ArrayList<Fig> list = new ArrayList<Fig>();
        for (int i = 0; i < all.size(); i++) {
            Fig fig = all.get(i);
            // A figure is kept only if all three hold: its exist flag, visibility, and being an
            // Equipment.
            if (fig.getExistFlag() && fig.isVisible() && all.get(i) instanceof Equipment) { // 设备
                list.add(fig);
            }
        }
        // The bay takes its id from the file's id count, has zero position and size, and uses the
        // layer manager's bay path.
        FigBay bay = new FigBay(baseFrame.getDrawPanel().getFileProperty().getIdCount(), 0f, 0f, 0f, 0f,
                baseFrame.getDrawPanel().getManager().getLayManager().getBayPath(), list,
                baseFrame.getDrawPanel());
        // File type is derived from the picture name and passed to the data panel.
        String filetype = FileType.getFiletype(baseFrame.getPictureName()).toString();
        final DataBasePanelData dataTable = new DataBasePanelData(baseFrame, filetype,
                baseFrame.getBaseMenuBar().getMainForm());
        // 显示bay
        dataTable.displaySelectObjectInfo(bay);

        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(dataTable.getJSplitPaneData());
        
        this.addWindowListener(new WindowListener() {

			@Override
			public void windowActivated(WindowEvent e) {
				
			}

			@Override
			public void windowClosed(WindowEvent e) {
				
			}

			@Override
			public void windowClosing(WindowEvent e) {
                // Cell (0,1) is compared as text with the literal "null"; any other text makes the
                // close run the delete handler with a null event.
                if (!dataTable.getDataTable().getValueAt(0, 1).toString().equals("null")) {
                	//直接删除
                	dataTable.jButtonDelete_actionPerformed(null);
                }
				
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
				
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
				
			}

			@Override
			public void windowIconified(WindowEvent e) {
				
			}

			@Override
			public void windowOpened(WindowEvent e) {
				
			}
        	
        });
        
    }

    static public void showBayTestDialog(BaseFrame baseFrame) {
        BayTestDialog dialog = new BayTestDialog(baseFrame);
        // Size and modality are applied before setVisible, so the call blocks until the dialog
        // closes.
        dialog.setSize(400, 800);
        dialog.setModal(true);
        dialog.setLocationRelativeTo(baseFrame);
        dialog.setVisible(true);
    }
}
