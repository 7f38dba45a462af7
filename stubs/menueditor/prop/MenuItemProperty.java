package menueditor.prop;

import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import menueditor.EditMenuItem;

/**
 * Stand-in: a property of a menu item or a hot spot. An action property (see createAction) adds
 * its action to the buttons built for it. A Hashtable value (a command key's table) gives the
 * strings under "para0", "para1" ... .
 */
public abstract class MenuItemProperty extends AbstractProperty {

    private static final long serialVersionUID = 1L;

    protected MenuItemProperty(String name, String descr, Object value) {
        super(name, descr, value);
    }

    public void setValue(Object value) {
        if (value instanceof Hashtable) {
            Hashtable table = (Hashtable) value;
            int n = 0;
            while (table.get("para" + n) != null)
                n++;
            String[] paras = new String[n];
            for (int i = 0; i < n; i++)
                paras[i] = table.get("para" + i).toString();
            value = n == 1 ? paras[0] : paras;
        }
        super.setValue(value);
    }

    /** What choosing the property does; null for a property that only describes. */
    public ActionListener createAction() {
        return null;
    }

    public void modifyJComponent(JComponent component, EditMenuItem item) {
        ActionListener action = createAction();
        if (action != null && component instanceof AbstractButton)
            ((AbstractButton) component).addActionListener(action);
    }

    /** A String[] value, or a String value as one element; never null. */
    protected String[] getStrings() {
        Object v = getValue();
        if (v instanceof String[])
            return (String[]) v;
        return v == null ? new String[0] : new String[] {v.toString()};
    }

    /** Starts a program on this machine; a failure is shown to the user. */
    protected static void start(String[] command) {
        try {
            new ProcessBuilder(command).inheritIO().start();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "不能执行：" + String.join(" ", command) + "\n" + e.getMessage(),
                    "命令", JOptionPane.ERROR_MESSAGE);
        }
    }

    protected void setValueText(String text) {
        String t = text.trim();
        setValue(t.length() == 0 ? new String[0] : t.split("\\s+"));
    }
}
