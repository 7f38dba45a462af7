/*
 * Builds a border made of an outer and an inner border from an XML element and turns it into a
 * CompoundBorderDescriptor. Two flag attributes on each child element say whether that child
 * serves as the outside border, the inside border or both. The element name of the child picks
 * which border descriptor class parses it. A child named as a compound border is parsed by this
 * same class, so borders can be nested to any depth the XML contains.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.borderdescriptor.BorderDescriptor;
import ccui.component.borderdescriptor.CompoundBorderDescriptor;

import org.jdom.Element;

import syrilia.svg.tools.ParserTool;

/**
 * 混合边框描述符
 * 
 */
public class GCompoundBorderDescriptor implements GBorderDescriptor {

    // 外边框
    private GBorderDescriptor outsideBorder;

    // 内边框
    private GBorderDescriptor insideBorder;

    /**
     * 构造函数
     * 
     * @param element 节点元素
     */
    public GCompoundBorderDescriptor(Element element) {
        int count = ParserTool.getSubElementCount(element);
        for (int i = 0; i < count; i++) {
            Element subElement = ParserTool.getElement(element, i);

            // A flag counts only when it is exactly "1". Every child must carry both flag
            // attributes, because a missing one makes equals throw NullPointerException. A child
            // flagged for both sides is parsed twice and yields two separate descriptor objects.
            // When several recognised children are flagged for the same side, the last one wins.
            if (subElement.getAttributeValue("ui_compound_border_outside").equals("1")) {
                if (subElement.getName().equals("ui_empty_border_descriptor")) {
                    outsideBorder = new GEmptyBorderDescriptor(subElement);
                } else if (subElement.getName().equals("ui_enched_border_descriptor")) {
                    outsideBorder = new GEtchedBorderDescriptor(subElement);
                } else if (subElement.getName().equals("ui_bevel_border_descriptor")) {
                    outsideBorder = new GBevelBorderDescriptor(subElement);
                } else if (subElement.getName().equals("ui_compound_border_descriptor")) {
                    outsideBorder = new GCompoundBorderDescriptor(subElement);
                } else if (subElement.getName().equals("ui_titled_border_descriptor")) {
                    outsideBorder = new GTitledBorderDescriptor(subElement);
                } else if (subElement.getName().equals("ui_matter_border_descriptor")) {
                    outsideBorder = new GMatteBorderDescriptor(subElement);
                }
            }
            if (subElement.getAttributeValue("ui_compound_border_inside").equals("1")) {
                if (subElement.getName().equals("ui_empty_border_descriptor")) {
                    insideBorder = new GEmptyBorderDescriptor(subElement);
                } else if (subElement.getName().equals("ui_enched_border_descriptor")) {
                    insideBorder = new GEtchedBorderDescriptor(subElement);
                } else if (subElement.getName().equals("ui_bevel_border_descriptor")) {
                    insideBorder = new GBevelBorderDescriptor(subElement);
                } else if (subElement.getName().equals("ui_compound_border_descriptor")) {
                    insideBorder = new GCompoundBorderDescriptor(subElement);
                } else if (subElement.getName().equals("ui_titled_border_descriptor")) {
                    insideBorder = new GTitledBorderDescriptor(subElement);
                } else if (subElement.getName().equals("ui_matter_border_descriptor")) {
                    insideBorder = new GMatteBorderDescriptor(subElement);
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see syrilia.svg.in.gLanguage.gelements.ccui.GBorderDescriptor#genPic()
     */
    @Override
    public BorderDescriptor genPic() {
        // Both sides are converted here. The element therefore needs at least one child with a
        // recognised name flagged outside and one flagged inside; otherwise the matching field is
        // still null.
        return new CompoundBorderDescriptor(outsideBorder.genPic(), insideBorder.genPic());
    }

}
