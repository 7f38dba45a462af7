package menueditor.prop.actionprops;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import menueditor.prop.MenuItemProperty;

/**
 * Stand-in: the action "应用程序", {program, parameters ...}, started on this machine.
 */
public class AppProperty extends MenuItemProperty {

    private static final long serialVersionUID = 1L;

    public AppProperty() {
        super("应用程序", "应用程序", new String[0]);
    }

    public String getAppName() {
        String[] v = getStrings();
        return v.length == 0 ? null : v[0];
    }

    public String[] getAppParam() {
        String[] v = getStrings();
        return v.length == 0 ? new String[0] : Arrays.copyOfRange(v, 1, v.length);
    }

    public ActionListener createAction() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getAppName() != null && getAppName().trim().length() > 0)
                    start(getStrings());
            }
        };
    }
}
