/*
 * Carries a JLabel through a drag as plain string data and offers only the string flavor.
 */
package syrilia.picture.interaction;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JLabel;

/**
 * 拖拽标签时传递的数据：标签的文字。
 */
public class JLabelTransferable implements Transferable {
    private JLabel label;

    public JLabelTransferable(JLabel label) {
        this.label = label;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {DataFlavor.stringFlavor};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.stringFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        // The text is read when the drop target asks for it, not when this object is created, so a
        // label changed during the drag delivers its newer text.
        return label.getText();
    }
}
