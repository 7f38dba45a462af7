package menueditor.prop;

/**
 * Stand-in: a property whose value is one string.
 */
public class StringProperty extends MenuItemProperty {

    private static final long serialVersionUID = 1L;

    public StringProperty(String name, String descr, String value) {
        super(name, descr, value);
    }

    public String getText() {
        return getValue() == null ? null : getValue().toString();
    }

    public void setText(String text) {
        setValue(text);
    }

    protected void setValueText(String text) {
        setValue(text);
    }
}
