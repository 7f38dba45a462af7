/*
 * Drop listener that fills a JTextField from whatever is dropped on it. A KeyIDData record puts
 * its key text in the field and, when a FigMeta was supplied through setFigMeta, also sets that
 * figure's application ID from the record. Any other non-null object is shown through toString.
 */
package syrilia.picture.interaction.DragAndDropManager;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JTextField;

import syrilia.fig.FigMeta;

import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

/**
 * 文本框的拖放接收器：把拖来的记录（KeyIDData）的记录号写进文本框；
 * 设置了配置图元时，同时把拖来数据的应用号记到该图元上。
 */
public class TextFieldTargetAdapter extends DropTargetAdapter {
    private JTextField textField;
    /**
     * Optional and null until setFigMeta is called; while it is null, drops only update the text
     * field.
     */
    private FigMeta figMeta;

    public TextFieldTargetAdapter(JTextField textField) {
        this.textField = textField;
    }

    public void setFigMeta(FigMeta figMeta) {
        this.figMeta = figMeta;
    }

    public void drop(DropTargetDropEvent dtde) {
        // The drop is accepted as a copy before the data is read, so a later failure is reported
        // through dropComplete(false) rather than by rejecting the drop.
        dtde.acceptDrop(DnDConstants.ACTION_COPY);
        Transferable t = dtde.getTransferable();
        try {
            // Only the first offered flavor is tried, and an empty flavor array or a read error
            // lands in the catch. Null data leaves the field unchanged but still completes the
            // drop as successful.
            Object data = t.getTransferData(t.getTransferDataFlavors()[0]);
            if (data instanceof KeyIDData) {
                KeyIDData kd = (KeyIDData) data;
                textField.setText(kd.getKeyID().getKeyID());
                if (figMeta != null) {
                    figMeta.setAppID(kd.getAppID());
                }
            } else if (data != null) {
                textField.setText(data.toString());
            }
            dtde.dropComplete(true);
        } catch (Exception e) {
            e.printStackTrace();
            dtde.dropComplete(false);
        }
    }
}
