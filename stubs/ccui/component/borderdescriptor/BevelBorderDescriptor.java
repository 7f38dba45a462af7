/*
 * Stand-in for the outside ccui library (not available): a bevel border.
 */
package ccui.component.borderdescriptor;

import java.awt.Color;

import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import org.jdom.Element;

public class BevelBorderDescriptor extends BorderDescriptor {

    private static final long serialVersionUID = 1L;

    private final int type;

    private final Color highlightOuter;

    private final Color highlightInner;

    private final Color shadowOuter;

    private final Color shadowInner;

    public BevelBorderDescriptor(int type, Color highlightOuter, Color highlightInner, Color shadowOuter, Color shadowInner) {
        this.type = type;
        this.highlightOuter = highlightOuter;
        this.highlightInner = highlightInner;
        this.shadowOuter = shadowOuter;
        this.shadowInner = shadowInner;
    }

    public Border createBorder() {
        if (highlightOuter == null || highlightInner == null || shadowOuter == null || shadowInner == null) {
            return new BevelBorder(type);
        }
        return new BevelBorder(type, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }

    public Element toElement() {
        Element e = new Element("ui_bevel_border_descriptor");
        e.setAttribute("ui_bevel_border_type", String.valueOf(type));
        e.setAttribute("ui_bevel_border_highlight_outer", color(highlightOuter, Color.WHITE));
        e.setAttribute("ui_bevel_border_highlight_inner", color(highlightInner, Color.WHITE));
        e.setAttribute("ui_bevel_border_shadow_outer", color(shadowOuter, Color.DARK_GRAY));
        e.setAttribute("ui_bevel_border_shadow_inner", color(shadowInner, Color.GRAY));
        return e;
    }
}
