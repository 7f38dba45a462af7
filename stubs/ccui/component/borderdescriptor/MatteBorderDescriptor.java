/*
 * Stand-in for the outside ccui library (not available): a matte border of a colour or a tiled
 * icon.
 */
package ccui.component.borderdescriptor;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

import org.jdom.Element;

public class MatteBorderDescriptor extends BorderDescriptor {

    private static final long serialVersionUID = 1L;

    private final int top;

    private final int left;

    private final int bottom;

    private final int right;

    private Color color;

    private Icon tileIcon;

    public MatteBorderDescriptor(int top, int left, int bottom, int right, Color color) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.color = color;
    }

    public MatteBorderDescriptor(int top, int left, int bottom, int right, Icon tileIcon) {
        this(top, left, bottom, right, (Color) null);
        this.tileIcon = tileIcon;
    }

    public Border createBorder() {
        return tileIcon != null ? new MatteBorder(top, left, bottom, right, tileIcon)
                : new MatteBorder(top, left, bottom, right, color);
    }

    /** An icon has no file name to write, so only its flag goes out. */
    public Element toElement() {
        Element e = new Element("ui_matter_border_descriptor");
        e.setAttribute("ui_matte_border_type", tileIcon != null ? "1" : "0");
        e.setAttribute("ui_matte_border_top", String.valueOf(top));
        e.setAttribute("ui_matte_border_left", String.valueOf(left));
        e.setAttribute("ui_matte_border_bottom", String.valueOf(bottom));
        e.setAttribute("ui_matte_border_right", String.valueOf(right));
        e.setAttribute("ui_matte_border_color", color(color, Color.BLACK));
        return e;
    }
}
