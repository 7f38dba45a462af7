/*
 * Stand-in for the outside ccui library (not available): a check box, ticked by the value of its
 * data descriptor when it has one, and joined to a button group by name.
 */
package ccui.component;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdom.Element;

import ccui.component.imagedescriptor.ImageDescriptor;
import ccui.component.tabledescriptor.BooleanTableCellRendererDescriptor;
import ccui.data.descriptor.AbstractDataDescriptor;
import ccui.data.descriptor.DataDescriptorChangeListener;
import ccui.data.descriptor.DataDescriptorContainer;
import ccui.script.evtdescriptor.ActionListenerDescriptor;
import ccui.script.evtdescriptor.ChangeListenerDescriptor;
import ccui.script.evtdescriptor.ItemListenerDescriptor;

public class UICheckBox extends UIComponent implements ButtonGroupable, DataDescriptorContainer,
        DataDescriptorChangeListener {

    private static final long serialVersionUID = 1L;

    private String text = "复选框";

    private int verticalAlignment = SwingConstants.CENTER;

    private int verticalTextPosition = SwingConstants.CENTER;

    private int horizontalAlignment = SwingConstants.LEADING;

    private int horizontalTextPosition = SwingConstants.TRAILING;

    private boolean selected;

    private String buttonGroupName;

    private ImageDescriptor icondescriptor;

    private ImageDescriptor pressedicondescriptor;

    private ImageDescriptor disabledicondescriptor;

    public UICheckBox() {
        super(100, 25);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        String old = this.text;
        this.text = text;
        changed("text", old, text);
    }

    public void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
        changed("verticalAlignment", null, Integer.valueOf(verticalAlignment));
    }

    public void setVerticalTextPosition(int verticalTextPosition) {
        this.verticalTextPosition = verticalTextPosition;
        changed("verticalTextPosition", null, Integer.valueOf(verticalTextPosition));
    }

    public void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
        changed("horizontalAlignment", null, Integer.valueOf(horizontalAlignment));
    }

    public void setHorizontalTextPosition(int horizontalTextPosition) {
        this.horizontalTextPosition = horizontalTextPosition;
        changed("horizontalTextPosition", null, Integer.valueOf(horizontalTextPosition));
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        boolean old = this.selected;
        this.selected = selected;
        changed("selected", Boolean.valueOf(old), Boolean.valueOf(selected));
    }

    public String getButtonGroupName() {
        return buttonGroupName;
    }

    public void setButtonGroupName(String buttonGroupName) {
        this.buttonGroupName = buttonGroupName;
    }

    public void setIcondescriptor(ImageDescriptor icondescriptor) {
        this.icondescriptor = icondescriptor;
        changed("icondescriptor", null, icondescriptor);
    }

    public void setPressedicondescriptor(ImageDescriptor pressedicondescriptor) {
        this.pressedicondescriptor = pressedicondescriptor;
        changed("pressedicondescriptor", null, pressedicondescriptor);
    }

    public void setDisabledicondescriptor(ImageDescriptor disabledicondescriptor) {
        this.disabledicondescriptor = disabledicondescriptor;
        changed("disabledicondescriptor", null, disabledicondescriptor);
    }

    public void setActionListenerDescriptor(ActionListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public void setItemListenerDescriptor(ItemListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public void setChangeListenerDescriptor(ChangeListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public Class[] getListenerDescriptorTypes() {
        return plus(super.getListenerDescriptorTypes(), ActionListenerDescriptor.class, ItemListenerDescriptor.class,
                ChangeListenerDescriptor.class);
    }

    /** Ticks the live check box by the first value of the data. */
    public void dataChanged(AbstractDataDescriptor descriptor) {
        final boolean on = BooleanTableCellRendererDescriptor.isTrue(firstValue(descriptor.getData()));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (getComponent() instanceof JCheckBox) {
                    ((JCheckBox) getComponent()).setSelected(on);
                }
            }
        });
    }

    protected JComponent newComponent() {
        return new JCheckBox();
    }

    protected void configure(JComponent c) {
        super.configure(c);
        JCheckBox b = (JCheckBox) c;
        b.setText(text);
        b.setVerticalAlignment(verticalAlignment);
        b.setVerticalTextPosition(verticalTextPosition);
        b.setHorizontalAlignment(horizontalAlignment);
        b.setHorizontalTextPosition(horizontalTextPosition);
        b.setSelected(selected);
        b.setIcon(icondescriptor == null ? null : icondescriptor.getIcon());
        b.setPressedIcon(pressedicondescriptor == null ? null : pressedicondescriptor.getIcon());
        b.setDisabledIcon(disabledicondescriptor == null ? null : disabledicondescriptor.getIcon());
    }

    protected String getElementName() {
        return "uiCheckbox";
    }

    protected void writeElement(Element e) {
        if (text != null) {
            e.setAttribute("ui_component_text", text);
        }
        e.setAttribute("ui_vertical_alignment", String.valueOf(verticalAlignment));
        e.setAttribute("ui_text_vertical_position", String.valueOf(verticalTextPosition));
        e.setAttribute("ui_horiziontal_alignment", String.valueOf(horizontalAlignment));
        e.setAttribute("ui_text_horizontal_position", String.valueOf(horizontalTextPosition));
        e.setAttribute("ui_checkbox_selected", flag(selected));
        if (getDataDescriptorName() != null) {
            e.setAttribute("ui_checkbox_datadescriptorname", getDataDescriptorName());
        }
        if (icondescriptor != null) {
            e.addContent(icondescriptor.toElement("ui_icon"));
        }
        if (pressedicondescriptor != null) {
            e.addContent(pressedicondescriptor.toElement("ui_icon_pressed"));
        }
        if (disabledicondescriptor != null) {
            e.addContent(disabledicondescriptor.toElement("ui_icon_disabled"));
        }
    }
}
