/*
 * Stand-in for the outside ccui library (not available): a text field, showing the value of its
 * data descriptor when it has one.
 */
package ccui.component;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdom.Element;

import ccui.data.descriptor.AbstractDataDescriptor;
import ccui.data.descriptor.DataDescriptorChangeListener;
import ccui.data.descriptor.DataDescriptorContainer;
import ccui.script.evtdescriptor.ActionListenerDescriptor;
import ccui.script.evtdescriptor.CaretListenerDescriptor;

public class UITextField extends UIComponent implements DataDescriptorContainer, DataDescriptorChangeListener {

    private static final long serialVersionUID = 1L;

    private int columns;

    private int horizontalAlignment = JTextField.LEADING;

    private String text = "文本框";

    private boolean editable = true;

    public UITextField() {
        super(120, 25);
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        int old = this.columns;
        this.columns = columns;
        changed("columns", Integer.valueOf(old), Integer.valueOf(columns));
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(int horizontalAlignment) {
        int old = this.horizontalAlignment;
        this.horizontalAlignment = horizontalAlignment;
        changed("horizontalAlignment", Integer.valueOf(old), Integer.valueOf(horizontalAlignment));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        String old = this.text;
        this.text = text;
        changed("text", old, text);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        boolean old = this.editable;
        this.editable = editable;
        changed("editable", Boolean.valueOf(old), Boolean.valueOf(editable));
    }

    public void setActionListenerDescriptor(ActionListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public void setCaretListenerDescriptor(CaretListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public Class[] getListenerDescriptorTypes() {
        return plus(super.getListenerDescriptorTypes(), ActionListenerDescriptor.class, CaretListenerDescriptor.class);
    }

    /** Shows the first value of the data in the live field. */
    public void dataChanged(AbstractDataDescriptor descriptor) {
        final Object value = firstValue(descriptor.getData());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (getComponent() instanceof JTextField) {
                    ((JTextField) getComponent()).setText(value == null ? "" : value.toString());
                }
            }
        });
    }

    protected JComponent newComponent() {
        return new JTextField();
    }

    protected void configure(JComponent c) {
        super.configure(c);
        JTextField f = (JTextField) c;
        f.setColumns(columns);
        f.setHorizontalAlignment(horizontalAlignment);
        f.setText(text);
        f.setEditable(editable);
    }

    protected String getElementName() {
        return "uiTextfield";
    }

    protected void writeElement(Element e) {
        e.setAttribute("ui_textfield_colmns", String.valueOf(columns));
        e.setAttribute("ui_horiziontal_alignment", String.valueOf(horizontalAlignment));
        if (text != null) {
            e.setAttribute("ts", text);
        }
        e.setAttribute("ui_textfield_formatetype", "0");
        e.setAttribute("ui_textfield_editable", flag(editable));
        if (getDataDescriptorName() != null) {
            e.setAttribute("ui_textfield_datadescriptorname", getDataDescriptorName());
        }
    }
}
