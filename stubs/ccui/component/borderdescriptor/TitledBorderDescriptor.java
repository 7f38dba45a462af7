/*
 * Stand-in for the outside ccui library (not available): a border with a title.
 */
package ccui.component.borderdescriptor;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.jdom.Element;

public class TitledBorderDescriptor extends BorderDescriptor {

    private static final long serialVersionUID = 1L;

    private BorderDescriptor border;

    private String title;

    private int titleJustification;

    private int titlePosition;

    private Font titleFont;

    private Color titleColor;

    public void setBorder(BorderDescriptor border) {
        this.border = border;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleJustification(int titleJustification) {
        this.titleJustification = titleJustification;
    }

    public void setTitlePosition(int titlePosition) {
        this.titlePosition = titlePosition;
    }

    public void setTitleFont(Font titleFont) {
        this.titleFont = titleFont;
    }

    public void setTitleColor(Color titleColor) {
        this.titleColor = titleColor;
    }

    public Border createBorder() {
        return new TitledBorder(border == null ? null : border.createBorder(), title, titleJustification,
                titlePosition, titleFont, titleColor);
    }

    public Element toElement() {
        Element e = new Element("ui_titled_border_descriptor");
        e.addContent((border != null ? border : new EmptyBorderDescriptor(0, 0, 0, 0)).toElement());
        if (title != null) {
            e.setAttribute("ui_titled_border_title", title);
        }
        e.setAttribute("ui_titled_border_title_justification", String.valueOf(titleJustification));
        e.setAttribute("ui_titled_border_title_position", String.valueOf(titlePosition));
        if (titleFont != null) {
            e.setAttribute("ff", titleFont.getFamily());
            e.setAttribute("fs", String.valueOf(titleFont.getSize()));
        }
        e.setAttribute("ui_titled_border_title_color", color(titleColor, Color.BLACK));
        return e;
    }
}
