package uiframework.tools.textFormater;

import agency.message.base.KeyID;
import agency.message.base.MenuTool;

import java.util.Collection;

/**
 * Stand-in for the outside UI library's text formatters: a bit-mask value of a menu field shown
 * as the texts of the menu entries whose bits are set, separated by spaces.
 */
public class MultiMenuTextFormater extends TextFormater {

    private static final long serialVersionUID = 1L;

    private KeyID keyID;

    public void setKeyID(KeyID keyID) {
        this.keyID = keyID;
    }

    public String format(String value) {
        try {
            Object names = MenuTool.getMultiMenuDisplayValue(domain, keyID.getMenuName(),
                    (long) Double.parseDouble(value.trim()));
            if (names instanceof Collection) {
                StringBuilder text = new StringBuilder();
                for (Object name : (Collection) names) {
                    text.append(text.length() > 0 ? " " : "").append(name);
                }
                return text.toString();
            }
            return String.valueOf(names);
        } catch (RuntimeException e) {
            return value;
        }
    }
}
