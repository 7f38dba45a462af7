package menueditor.prop.actionprops;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import menueditor.prop.MenuItemProperty;

import support.interoper.ServiceManager;

/**
 * Stand-in: the action "调用服务", {service, method, argument}, through the service registry.
 */
public class InvokeServiceProperty extends MenuItemProperty {

    private static final long serialVersionUID = 1L;

    public InvokeServiceProperty() {
        super("调用服务", "调用服务", new String[0]);
    }

    public ActionListener createAction() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] v = getStrings();
                if (v.length < 2)
                    return;
                try {
                    ServiceManager.lookupService(v[0]).invoke(v[1], v.length > 2 ? v[2] : null);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "调用服务 " + v[0] + "." + v[1] + " 失败：" + ex,
                            "调用服务", JOptionPane.ERROR_MESSAGE);
                }
            }
        };
    }
}
