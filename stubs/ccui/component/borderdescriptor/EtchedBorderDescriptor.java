/*
 * Stand-in for the outside ccui library (not available): an etched border.
 */
package ccui.component.borderdescriptor;

import java.awt.Color;

import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import org.jdom.Element;

public class EtchedBorderDescriptor extends BorderDescriptor {

    private static final long serialVersionUID = 1L;

    private final int type;

    private final Color highlight;

    private final Color shadow;

    public EtchedBorderDescriptor(int type, Color highlight, Color shadow) {
        this.type = type;
        this.highlight = highlight;
        this.shadow = shadow;
    }

    public Border createBorder() {
        return new EtchedBorder(type, highlight, shadow);
    }

    public Element toElement() {
        Element e = new Element("ui_enched_border_descriptor");
        e.setAttribute("ui_etched_border_type", String.valueOf(type));
        e.setAttribute("ui_etched_border_highlight", color(highlight, Color.WHITE));
        e.setAttribute("ui_etched_border_shadow", color(shadow, Color.GRAY));
        return e;
    }
}
