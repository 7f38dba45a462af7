package menueditor.prop;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Stand-in: "OtherProperties", the other named strings of a menu item (MethodName, paracount,
 * para0 ..., intoolbox, and what view controllers read), in file order.
 */
public class MenuItemOtherProperty extends MenuItemProperty {

    private static final long serialVersionUID = 1L;

    private final LinkedHashMap<String, String> properties = new LinkedHashMap<String, String>();

    public MenuItemOtherProperty() {
        super("OtherProperties", "其他属性", null);
    }

    public String getProperty(String key, String defaultValue) {
        String v = properties.get(key);
        return v == null ? defaultValue : v;
    }

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public ArrayList<String> getKeys() {
        return new ArrayList<String>(properties.keySet());
    }

    public Object getValue() {
        return properties;
    }
}
