package modelmaintain.tool;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Stand-in: drag and drop of a record between tables, inside this program. A sender drags a
 * TransferData holding the record (a Hashtable of column name to value); a receiver's drop
 * listener reads it back with getDropData.
 */
public class TableCellDrag {

    public static final DataFlavor RECORD = new DataFlavor(Object.class, "record");

    private static DragSourceContext context;

    public static void registorDropSender(JComponent component, DragGestureListener listener) {
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(component,
                DnDConstants.ACTION_COPY_OR_MOVE, listener);
    }

    public static void registorDropReceiver(JTable table, DropTargetListener listener) {
        new DropTarget(table, DnDConstants.ACTION_COPY_OR_MOVE, listener, true);
    }

    /** Remembers the drag in progress. */
    public static void setContext(DragSourceContext c) {
        context = c;
    }

    public static DragSourceContext getContext() {
        return context;
    }

    /** The record dropped, or null when the drop holds none. */
    public static Object getDropData(DropTargetDropEvent e) {
        try {
            if (!e.isDataFlavorSupported(RECORD))
                return null;
            e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
            Object data = e.getTransferable().getTransferData(RECORD);
            e.dropComplete(true);
            return data;
        } catch (Exception ex) {
            e.dropComplete(false);
            return null;
        }
    }

    /** The dragged record. */
    public static class TransferData implements Transferable {

        private final Object data;

        public TransferData(Object data) {
            this.data = data;
        }

        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] {RECORD};
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return RECORD.equals(flavor);
        }

        public Object getTransferData(DataFlavor flavor) {
            return data;
        }
    }
}
