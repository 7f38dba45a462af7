package menueditor.prop;

/**
 * Stand-in: "addshortcut", whether an item also goes on the command bar or tool bar.
 */
public class MenuItemShortCutProperty extends MenuItemProperty {

    private static final long serialVersionUID = 1L;

    public MenuItemShortCutProperty(boolean flag) {
        super("addshortcut", "加到工具条", Boolean.valueOf(flag));
    }

    public boolean getFlag() {
        return Boolean.TRUE.equals(getValue());
    }
}
