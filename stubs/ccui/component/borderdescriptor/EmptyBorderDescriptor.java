/*
 * Stand-in for the outside ccui library (not available): an empty border of given insets.
 */
package ccui.component.borderdescriptor;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.jdom.Element;

public class EmptyBorderDescriptor extends BorderDescriptor {

    private static final long serialVersionUID = 1L;

    private final int top;

    private final int left;

    private final int bottom;

    private final int right;

    public EmptyBorderDescriptor(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public Border createBorder() {
        return new EmptyBorder(top, left, bottom, right);
    }

    public Element toElement() {
        Element e = new Element("ui_empty_border_descriptor");
        e.setAttribute("ui_empty_border_top", String.valueOf(top));
        e.setAttribute("ui_empty_border_left", String.valueOf(left));
        e.setAttribute("ui_empty_border_bottom", String.valueOf(bottom));
        e.setAttribute("ui_empty_border_right", String.valueOf(right));
        return e;
    }
}
