/*
 * Chooses a concrete linear data descriptor from the linear_type attribute and forwards genPic to
 * it.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.linear.LinearDataDescriptor;

import org.jdom.Element;

public class GLinearDataDescriptor extends GAbstractDataDescriptor
{
    private String type = "";
    protected GLinearDataDescriptor glinear;


    /**
     * Leaves type as the empty string and glinear null; no element is parsed.
     */
    public GLinearDataDescriptor()
    {}

    
    /**
     * The superclass reads its attributes first. The type then picks one of five delegates, each
     * given the same element: rdb, script, static, compute or rtdb. Matching is exact and
     * case-sensitive.
     */
    public GLinearDataDescriptor(Element element)
    {
        super(element);
        type = element.getAttributeValue("linear_type");
        if (type.equals("rdb"))
        {
            glinear = new GRDBLinearDataDescriptor(element);
        }
        else if (type.equals("script"))
        {
            glinear = new GScriptLinearDataDescriptor(element);
        }
        else if (type.equals("static"))
        {
            glinear = new GStaticLinearDataDescriptor(element);
        }
        else if (type.equals("compute"))
        {
            glinear = new GComputeLinearDataDescriptor(element);
        }
        else if (type.equals("rtdb"))
        {
            glinear = new GRTDBLinearDataDescriptor(element);
        }
    }


    public LinearDataDescriptor genPic()
    {
        if (null == type)
        {
            return null;
        }
        else
        {
            // The result comes entirely from the delegate chosen in the constructor.
            return glinear.genPic();
        }
    }
}
