/*
 * Stand-in for the outside ccui library (not available): a saved description of a Swing border.
 */
package ccui.component.borderdescriptor;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.border.Border;

import org.jdom.Element;

public abstract class BorderDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract Border createBorder();

    /** The border as a G-file element. */
    public abstract Element toElement();

    /** A colour as the G file writes it, "r,g,b"; a missing colour is written as the default. */
    protected static String color(Color c, Color defaultColor) {
        Color k = c == null ? defaultColor : c;
        return k.getRed() + "," + k.getGreen() + "," + k.getBlue();
    }
}
