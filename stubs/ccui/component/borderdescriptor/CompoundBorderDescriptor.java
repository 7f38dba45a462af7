/*
 * Stand-in for the outside ccui library (not available): an outside border around an inside one.
 */
package ccui.component.borderdescriptor;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import org.jdom.Element;

public class CompoundBorderDescriptor extends BorderDescriptor {

    private static final long serialVersionUID = 1L;

    private final BorderDescriptor outsideBorder;

    private final BorderDescriptor insideBorder;

    public CompoundBorderDescriptor(BorderDescriptor outsideBorder, BorderDescriptor insideBorder) {
        this.outsideBorder = outsideBorder;
        this.insideBorder = insideBorder;
    }

    public Border createBorder() {
        return new CompoundBorder(outsideBorder == null ? null : outsideBorder.createBorder(),
                insideBorder == null ? null : insideBorder.createBorder());
    }

    public Element toElement() {
        Element e = new Element("ui_compound_border_descriptor");
        if (outsideBorder != null) {
            e.addContent(outsideBorder.toElement().setAttribute("ui_compound_border_outside", "1")
                    .setAttribute("ui_compound_border_inside", "0"));
        }
        if (insideBorder != null) {
            e.addContent(insideBorder.toElement().setAttribute("ui_compound_border_outside", "0")
                    .setAttribute("ui_compound_border_inside", "1"));
        }
        return e;
    }
}
