/*
 * Stand-in for the outside ccui library (not available): a label with text and an icon.
 */
package ccui.component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.jdom.Element;

import ccui.component.imagedescriptor.ImageDescriptor;

public class UILabel extends UIComponent {

    private static final long serialVersionUID = 1L;

    private String text = "标签";

    private int iconTextGap = 4;

    private int verticalAlignment = SwingConstants.CENTER;

    private int verticalTextPosition = SwingConstants.CENTER;

    private int horizontalAlignment = SwingConstants.LEADING;

    private int horizontalTextPosition = SwingConstants.TRAILING;

    private ImageDescriptor icondescriptor;

    public UILabel() {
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

    public int getIconTextGap() {
        return iconTextGap;
    }

    public void setIconTextGap(int iconTextGap) {
        int old = this.iconTextGap;
        this.iconTextGap = iconTextGap;
        changed("iconTextGap", Integer.valueOf(old), Integer.valueOf(iconTextGap));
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

    protected JComponent newComponent() {
        return new JLabel();
    }

    protected void configure(JComponent c) {
        super.configure(c);
        JLabel l = (JLabel) c;
        l.setText(text);
        l.setIconTextGap(iconTextGap);
        l.setVerticalAlignment(verticalAlignment);
        l.setVerticalTextPosition(verticalTextPosition);
        l.setHorizontalAlignment(horizontalAlignment);
        l.setHorizontalTextPosition(horizontalTextPosition);
        l.setIcon(icondescriptor == null ? null : icondescriptor.getIcon());
    }

    protected String getElementName() {
        return "uiLabel";
    }

    protected void writeElement(Element e) {
        if (text != null) {
            e.setAttribute("ts", text);
        }
        e.setAttribute("ui_icon_text_gap", String.valueOf(iconTextGap));
        e.setAttribute("ui_vertical_alignment", String.valueOf(verticalAlignment));
        e.setAttribute("ui_text_vertical_position", String.valueOf(verticalTextPosition));
        e.setAttribute("ui_horiziontal_alignment", String.valueOf(horizontalAlignment));
        e.setAttribute("ui_text_horizontal_position", String.valueOf(horizontalTextPosition));
        if (icondescriptor != null) {
            e.addContent(icondescriptor.toElement("ui_icon"));
        }
    }
}
