/*
 * Gathers the commands for mouse-moved and mouse-dragged events from a JDOM element and produces a
 * MouseMotionListenerDescriptor. Parsing happens once, in the constructor, into two lists, and
 * genPic converts them into vectors for the descriptor.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.evtdescriptor.MouseMotionListenerDescriptor;

import java.util.Vector;

import org.jdom.Element;

import syrilia.svg.tools.ParserTool;

public class GMouseMotionListenerDescriptor extends GEventListenerDescriptor
{
    private Vector<GAtomCommand> gmouseMoved = new Vector<GAtomCommand>();
    private Vector<GAtomCommand> gmouseDragged = new Vector<GAtomCommand>();


    /**
     * Children named ui_mouse_motion_listener_moved_actions and
     * ui_mouse_motion_listener_dragged_actions feed their sub-elements, as GCustomMethodCommand
     * objects in document order, into the moved and dragged lists. Any other child is ignored, and
     * repeated groups are appended.
     */
    public GMouseMotionListenerDescriptor(Element element)
    {
        Element element_ = null;
        int size = ParserTool.getSubElementCount(element);
        for (int i = 0; i < size; i++)
        {
            element_ = ParserTool.getElement(element, i);
            if (element_.getName().equals("ui_mouse_motion_listener_moved_actions"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gmouseMoved.add(gcmc);
                }
            }
            else if (element_.getName().equals("ui_mouse_motion_listener_dragged_actions"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gmouseDragged.add(gcmc);
                }
            }
        }
    }
    

    public MouseMotionListenerDescriptor genPic()
    {
        MouseMotionListenerDescriptor mmld = new MouseMotionListenerDescriptor();
        Vector temp1 = new Vector();
        for (GAtomCommand gatomc : gmouseMoved)
        {
            temp1.add(gatomc.genPic());
        }
        mmld.setMouseMoved(temp1);
        // Dragged commands get their own vector, so the moved and dragged handlers stay separate
        // even when both are empty.
        Vector temp2 = new Vector();
        for (GAtomCommand gatomc : gmouseDragged)
        {
            temp2.add(gatomc.genPic());
        }
        mmld.setMouseDragged(temp2);
        return mmld;
    }
}
