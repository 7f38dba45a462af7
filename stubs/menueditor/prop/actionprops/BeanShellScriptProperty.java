package menueditor.prop.actionprops;

import java.awt.event.ActionListener;

import menueditor.prop.MenuItemProperty;
import menueditor.prop.action.RunBeanShellScriptAction;

/**
 * Stand-in: the action "脚本", a BeanShell script.
 */
public class BeanShellScriptProperty extends MenuItemProperty {

    private static final long serialVersionUID = 1L;

    public BeanShellScriptProperty() {
        super("脚本", "脚本", "");
    }

    public String getScript() {
        return getValue() == null ? "" : getValue().toString();
    }

    protected void setValueText(String text) {
        setValue(text);
    }

    public ActionListener createAction() {
        return new RunBeanShellScriptAction(getScript());
    }
}
