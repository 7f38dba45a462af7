/*
 * Collects the commands to run when a component gains or loses focus from a JDOM element and turns
 * them into a FocusListenerDescriptor. The constructor sorts child groups by element name into two
 * command lists. genPic converts each list, in order, into the descriptor's gained and lost
 * vectors.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.evtdescriptor.FocusListenerDescriptor;

import java.util.Vector;

import org.jdom.Element;

import syrilia.svg.tools.ParserTool;

public class GFocusListenerDescriptor extends GEventListenerDescriptor
{
    private Vector<GAtomCommand> gfocusGained = new Vector<GAtomCommand>();
    private Vector<GAtomCommand> gfocusLost = new Vector<GAtomCommand>();


    /**
     * Only direct children named ui_focus_listener_gained or ui_focus_listener_losted are read,
     * and other children are skipped. Every child of a matched group becomes a
     * GCustomMethodCommand in document order, and two groups with the same name append to one
     * list.
     */
    public GFocusListenerDescriptor(Element element)
    {
        Element element_ = null;
        int size = ParserTool.getSubElementCount(element);
        for (int i = 0; i < size; i++)
        {
            element_ = ParserTool.getElement(element, i);
            if (element_.getName().equals("ui_focus_listener_gained"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gfocusGained.add(gcmc);
                }
            }
            else if (element_.getName().equals("ui_focus_listener_losted"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gfocusLost.add(gcmc);
                }
            }
        }
    }


    public FocusListenerDescriptor genPic()
    {
        FocusListenerDescriptor fld = new FocusListenerDescriptor();
        Vector temp1 = new Vector();
        for (GAtomCommand gatomc : gfocusGained)
        {
            temp1.add(gatomc.genPic());
        }
        // An empty list still yields an empty vector, so a vector rather than null is passed to
        // the setter.
        fld.setFocusGained(temp1);
        Vector temp2 = new Vector();
        for (GAtomCommand gatomc : gfocusLost)
        {
            temp2.add(gatomc.genPic());
        }
        fld.setFocusLost(temp2);
        return fld;
    }
}
