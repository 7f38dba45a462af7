/*
 * Each genPic call returns a newly built ListSelectionListenerDescriptor with no settings applied.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.evtdescriptor.ListSelectionListenerDescriptor;

import org.jdom.Element;

public class GListSelectionListenerDescriptor extends GEventListenerDescriptor
{
    public GListSelectionListenerDescriptor(Element element)
    {

    }


    public ListSelectionListenerDescriptor genPic()
    {
        return new ListSelectionListenerDescriptor();
    }
}
