/*
 * Wraps the name, parameters and scripts gathered by GAbstractFuctionDescriptor into an
 * EventFuctionDescriptor.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.function.EventFuctionDescriptor;

import org.jdom.Element;

public class GEventFuctionDescriptor extends GAbstractFuctionDescriptor
{
    public GEventFuctionDescriptor(Element element)
    {
        super(element);
    }

    
    public EventFuctionDescriptor genPic()
    {
        // All parsing happens in the superclass constructor; this call only repackages its
        // getters.
        return new EventFuctionDescriptor(getName(), getParamets(), getScripts());
    }
}
