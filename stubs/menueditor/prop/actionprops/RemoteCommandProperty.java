package menueditor.prop.actionprops;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import menueditor.prop.MenuItemProperty;

/**
 * Stand-in: the action "远程命令", {command line, server, application}. Commanding other machines
 * is not possible here: the command runs locally when no server or this machine is named; for another
 * server the user is told it cannot be reached.
 */
public class RemoteCommandProperty extends MenuItemProperty {

    private static final long serialVersionUID = 1L;

    public RemoteCommandProperty() {
        super("远程命令", "远程命令", new String[0]);
    }

    /** Also takes a table with "cmdLine", "serverName" and "appName". */
    public void setValue(Object value) {
        if (value instanceof Hashtable && ((Hashtable) value).get("cmdLine") != null) {
            Hashtable t = (Hashtable) value;
            value = new String[] {String.valueOf(t.get("cmdLine")),
                    t.get("serverName") == null ? "" : t.get("serverName").toString(),
                    t.get("appName") == null ? "" : t.get("appName").toString()};
        }
        super.setValue(value);
    }

    public ActionListener createAction() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] v = getStrings();
                if (v.length == 0 || v[0].trim().length() == 0)
                    return;
                String server = v.length > 1 ? v[1].trim() : "";
                if (server.length() == 0 || isThisMachine(server))
                    start(v[0].trim().split("\\s+"));
                else
                    JOptionPane.showMessageDialog(null, "不能连接节点 " + server + "，命令未执行：" + v[0],
                            "远程命令", JOptionPane.WARNING_MESSAGE);
            }
        };
    }

    private static boolean isThisMachine(String server) {
        try {
            return server.equalsIgnoreCase(InetAddress.getLocalHost().getHostName())
                    || InetAddress.getByName(server).isLoopbackAddress();
        } catch (Exception e) {
            return false;
        }
    }
}
