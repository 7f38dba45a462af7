/*
 * Reads the commands to run when the mouse wheel moves from a JDOM element and wraps them in a
 * MouseWheelListenerDescriptor.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.evtdescriptor.MouseWheelListenerDescriptor;

import java.util.Vector;

import org.jdom.Element;

import syrilia.svg.tools.ParserTool;

public class GMouseWheelListenerDescriptor extends GEventListenerDescriptor
{
    private Vector<GAtomCommand> gmouseWheelMoved = new Vector<GAtomCommand>();


    /**
     * The group must be a child named ui_mouse_wheel_listener_descriptor. Each of its children
     * becomes a GCustomMethodCommand in document order, and other children are skipped.
     */
    public GMouseWheelListenerDescriptor(Element element)
    {
        Element element_ = null;
        int size = ParserTool.getSubElementCount(element);
        for (int i = 0; i < size; i++)
        {
            element_ = ParserTool.getElement(element, i);
            if (element_.getName().equals("ui_mouse_wheel_listener_descriptor"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gmouseWheelMoved.add(gcmc);
                }
            }
        }
    }


    public MouseWheelListenerDescriptor genPic()
    {
        MouseWheelListenerDescriptor mwld = new MouseWheelListenerDescriptor();
        Vector temp1 = new Vector();
        for (GAtomCommand gatomc : gmouseWheelMoved)
        {
            temp1.add(gatomc.genPic());
        }
        // The vector is set even when empty, so the descriptor receives an empty vector rather
        // than no value.
        mwld.setMouseWheelMoved(temp1);
        return mwld;
    }
}
