/*
 * Carries one Hashtable through drag and drop under a single data flavor; asking for any other
 * flavor raises UnsupportedFlavorException.
 */
package syrilia.picture.picturedataunite;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Hashtable;

/**
 * 表格行拖放时传递的数据：列名到单元格值的哈希表。
 */
public class TransferData implements Transferable {
    private static final DataFlavor[] flavors = {new DataFlavor(Hashtable.class, "Hashtable")};
    private Hashtable data;

    public TransferData(Hashtable data) {
        this.data = data;
    }

    public DataFlavor[] getTransferDataFlavors() {
        // A clone is returned so callers cannot replace the entry in the shared static array.
        return flavors.clone();
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavors[0].equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        // The table itself is handed out, not a copy, so the receiver shares it with the sender.
        return data;
    }
}
