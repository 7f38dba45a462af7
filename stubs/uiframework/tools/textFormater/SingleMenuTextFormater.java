package uiframework.tools.textFormater;

import agency.message.base.KeyID;
import agency.message.base.MenuTool;

/**
 * Stand-in for the outside UI library's text formatters: a value of a menu field shown as the
 * text of its menu entry (the field's menu is named by its key).
 */
public class SingleMenuTextFormater extends TextFormater {

    private static final long serialVersionUID = 1L;

    private KeyID keyID;

    public void setKeyID(KeyID keyID) {
        this.keyID = keyID;
    }

    public String format(String value) {
        try {
            return MenuTool.getDisplayValue(keyID.getMenuName(), (int) Double.parseDouble(value.trim()));
        } catch (RuntimeException e) {
            return value;
        }
    }
}
