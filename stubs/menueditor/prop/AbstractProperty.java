package menueditor.prop;

import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import menueditor.EditMenuItem;

/**
 * Stand-in for the menu editor's property: a fixed name, a description and a value. Menu items
 * carry properties, and hot spots (KeySetProperty) keep action properties inside pictures, so
 * properties are serializable. A property may modify the component built for its item, and
 * offers a component that edits its value.
 */
public abstract class AbstractProperty implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String name;
    protected String descr;
    protected Object value;

    protected AbstractProperty(String name, String descr, Object value) {
        this.name = name;
        this.descr = descr;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** Applies the property to a component built for the item; nothing by default. */
    public void modifyJComponent(JComponent component, EditMenuItem item) {
    }

    /** The value as one line of text, as the editor shows it. */
    protected String getValueText() {
        Object v = getValue();
        if (v instanceof String[])
            return String.join(" ", (String[]) v);
        return v == null ? "" : v.toString();
    }

    /** Sets the value from the editor's text. */
    protected void setValueText(String text) {
        setValue(text);
    }

    /** A text field that edits the value as it is typed. */
    public JComponent getEditComponent() {
        final JTextField field = new JTextField(getValueText(), 30);
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                setValueText(field.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                setValueText(field.getText());
            }

            public void changedUpdate(DocumentEvent e) {
                setValueText(field.getText());
            }
        });
        return field;
    }

    public String toString() {
        String text = getValueText();
        return (descr != null ? descr : name) + (text.length() > 0 ? " " + text : "");
    }
}
