package modelmaintain;

import java.awt.Component;
import java.awt.Window;
import java.net.InetAddress;
import java.util.Hashtable;

import javax.swing.JTable;

/**
 * Stand-in for the model-maintenance program's shared settings and helpers: the context and job
 * the program is connected to (no job while not connected), the model server's address (this
 * machine), the delete mode a DeleteDialog chose, and the dialog placement helpers.
 */
public class MyFunc {

    public static boolean DEBUG = false;

    /**
     * Context and job names of the connected job. The job is "" while none is connected; the
     * context, which the model server would name, is the platform's first one (the working
     * folder's context.properties), whose model tables are psbob_<context>.
     */
    public static String xml_ContextName = context.Context.getAllContexts().isEmpty() ? ""
            : ((context.Context) context.Context.getAllContexts().get(0)).getContextName();
    public static String xml_JobName = "";

    /** The model server's address: this machine. */
    public static String sys_serveraddr = InetAddress.getLoopbackAddress().getHostAddress();

    /** Set by DeleteDialog: the chosen delete mode, "" when cancelled. */
    public static String sDeleteModel = "";

    /** Column of the key field in the table last shown. */
    public static int iKeyField = 0;

    /** Whether dialogs set their own font. */
    public static boolean bSetFont = false;

    /** Voltage (kV) and station of the bay being tested in the template editor. */
    public static String testKv = "0";
    public static String testSt = "";

    /** The third-step table of the point-import wizard. */
    public static JTable threeTable;

    /** How a masked field's value is converted by default (1: description to code). */
    public static String MASK_CHANGE_TYPE = "1";

    /** Characters not allowed in plain fields. */
    public static String OTHER_FIELE_RULE = "'\"\\";

    /** Per table name: field's Chinese name to field name. */
    public static Hashtable NAME_CHNAME = new Hashtable();

    /** Shows a dialog offset (dx, dy) from its owner's top left corner. */
    public void openFrmDia(Component owner, Window dialog, int dx, int dy) {
        if (dialog.getWidth() == 0)
            dialog.pack();
        if (owner != null && owner.isShowing())
            dialog.setLocation(owner.getLocationOnScreen().x + dx, owner.getLocationOnScreen().y + dy);
        else
            dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    /** Shows a dialog centred on its owner and moved by (dx, dy). */
    public void openFrmDia2(Component owner, Window dialog, int dx, int dy) {
        if (dialog.getWidth() == 0)
            dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setLocation(dialog.getX() + dx, dialog.getY() + dy);
        dialog.setVisible(true);
    }
}
