package uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer;

import agency.message.base.KeyID;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Stand-in for the outside UI library's key-id searcher: a real-time record key (and the
 * application it belongs to) dragged from the searcher onto a figure. It is its own
 * Transferable, passed within this program.
 */
public class KeyIDData implements Transferable {

    private static final DataFlavor FLAVOR = flavor();

    private KeyID keyID;

    private int appID = 0;

    public KeyIDData(KeyID keyID) {
        this.keyID = keyID;
    }

    public KeyID getKeyID() {
        return keyID;
    }

    public int getAppID() {
        return appID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {FLAVOR};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return FLAVOR.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return this;
    }

    private static DataFlavor flavor() {
        try {
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + KeyIDData.class.getName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
