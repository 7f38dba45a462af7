/*
 * Reads a bevel border's type and four colors from element attributes, converting each color
 * string through GConvertFromStr. genPic builds a BevelBorderDescriptor from these values.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.borderdescriptor.BevelBorderDescriptor;
import ccui.component.borderdescriptor.BorderDescriptor;

import java.awt.Color;

import org.jdom.Element;

import syrilia.svg.in.gLanguage.GConvertFromStr;

public class GBevelBorderDescriptor implements GBorderDescriptor {
    private int type;
    private Color highlightOuter;
    private Color highlightInner;
    private Color shadowOuter;
    private Color shadowInner;
    public GBevelBorderDescriptor(Element e){
    	// A missing or non-numeric type attribute throws NumberFormatException before any color is
    	// read.
    	type=Integer.parseInt(e.getAttributeValue("ui_bevel_border_type"));
    	highlightOuter=GConvertFromStr.convertColor(e.getAttributeValue("ui_bevel_border_highlight_outer"));
    	highlightInner=GConvertFromStr.convertColor(e.getAttributeValue("ui_bevel_border_highlight_inner"));
    	shadowOuter=GConvertFromStr.convertColor(e.getAttributeValue("ui_bevel_border_shadow_outer"));
    	shadowInner=GConvertFromStr.convertColor(e.getAttributeValue("ui_bevel_border_shadow_inner"));
    }
	public BorderDescriptor genPic() {
		// The colors are passed in the order they were read: highlight outer, highlight inner,
		// then shadow outer and shadow inner.
		return new BevelBorderDescriptor(type,highlightOuter,highlightInner,shadowOuter,shadowInner);
	}

}
