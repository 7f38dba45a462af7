/*
 * Stand-in for the outside ccui library (not available): a push button with text, icons and
 * action events.
 */
package ccui.component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import org.jdom.Element;

import ccui.component.imagedescriptor.ImageDescriptor;
import ccui.script.evtdescriptor.ActionListenerDescriptor;

public class UIButton extends UIComponent {

    private static final long serialVersionUID = 1L;

    private String text = "按钮";

    private int verticalAlignment = SwingConstants.CENTER;

    private int verticalTextPosition = SwingConstants.CENTER;

    private int horizontalAlignment = SwingConstants.CENTER;

    private int horizontalTextPosition = SwingConstants.TRAILING;

    private ImageDescriptor icondescriptor;

    private ImageDescriptor pressedicondescriptor;

    private ImageDescriptor disabledicondescriptor;

    public UIButton() {
        super(80, 25);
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

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
        changed("horizontalAlignment", null, Integer.valueOf(horizontalAlignment));
    }

    public void setHorizontalTextPosition(int horizontalTextPosition) {
        this.horizontalTextPosition = horizontalTextPosition;
        changed("horizontalTextPosition", null, Integer.valueOf(horizontalTextPosition));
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

    public Class[] getListenerDescriptorTypes() {
        return plus(super.getListenerDescriptorTypes(), ActionListenerDescriptor.class);
    }

    protected JComponent newComponent() {
        return new JButton();
    }

    protected void configure(JComponent c) {
        super.configure(c);
        JButton b = (JButton) c;
        b.setText(text);
        b.setVerticalAlignment(verticalAlignment);
        b.setVerticalTextPosition(verticalTextPosition);
        b.setHorizontalAlignment(horizontalAlignment);
        b.setHorizontalTextPosition(horizontalTextPosition);
        b.setIcon(icondescriptor == null ? null : icondescriptor.getIcon());
        b.setPressedIcon(pressedicondescriptor == null ? null : pressedicondescriptor.getIcon());
        b.setDisabledIcon(disabledicondescriptor == null ? null : disabledicondescriptor.getIcon());
    }

    protected String getElementName() {
        return "uiButton";
    }

    protected void writeElement(Element e) {
        if (text != null) {
            e.setAttribute("ts", text);
        }
        e.setAttribute("ui_vertical_alignment", String.valueOf(verticalAlignment));
        e.setAttribute("ui_text_vertical_position", String.valueOf(verticalTextPosition));
        e.setAttribute("ui_horiziontal_alignment", String.valueOf(horizontalAlignment));
        e.setAttribute("ui_text_horizontal_position", String.valueOf(horizontalTextPosition));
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
