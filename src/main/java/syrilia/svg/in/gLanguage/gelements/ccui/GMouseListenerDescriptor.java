/*
 * Translates a JDOM element listing mouse actions into a MouseListenerDescriptor covering clicked,
 * entered, exited, pressed and released events. The constructor reads the element's children once
 * and routes each recognized group's sub-elements into one of five command lists. genPic walks the
 * lists in that fixed event order and hands each converted list to its setter. The lists stay in
 * the object, so genPic can run more than once, each time building fresh vectors.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.evtdescriptor.MouseListenerDescriptor;

import java.util.Vector;

import org.jdom.Element;

import syrilia.svg.tools.ParserTool;

public class GMouseListenerDescriptor extends GEventListenerDescriptor
{
    private Vector<GAtomCommand> gmouseClicked = new Vector<GAtomCommand>();
    private Vector<GAtomCommand> gmouseEntered = new Vector<GAtomCommand>();
    private Vector<GAtomCommand> gmouseExited = new Vector<GAtomCommand>();
    private Vector<GAtomCommand> gmousePressed = new Vector<GAtomCommand>();
    private Vector<GAtomCommand> gmouseReleased = new Vector<GAtomCommand>();


    /**
     * Group names are compared exactly, in the form ui_mouse_listener_<event>_actions, where the
     * event is clicked, entered, exited, pressed or released. Unmatched children, including
     * misspelled ones, are dropped without notice. Each sub-element of a group becomes one
     * GCustomMethodCommand appended in document order, so two clicked groups with two and one
     * children give three clicked commands, in that order.
     */
    public GMouseListenerDescriptor(Element element)
    {
        Element element_ = null;
        int size = ParserTool.getSubElementCount(element);
        for (int i = 0; i < size; i++)
        {
            element_ = ParserTool.getElement(element, i);
            if (element_.getName().equals("ui_mouse_listener_clicked_actions"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gmouseClicked.add(gcmc);
                }
            }
            else if (element_.getName().equals("ui_mouse_listener_entered_actions"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gmouseEntered.add(gcmc);
                }
            }
            else if (element_.getName().equals("ui_mouse_listener_exited_actions"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gmouseExited.add(gcmc);
                }
            }
            else if (element_.getName().equals("ui_mouse_listener_pressed_actions"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gmousePressed.add(gcmc);
                }
            }
            else if (element_.getName().equals("ui_mouse_listener_released_actions"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gmouseReleased.add(gcmc);
                }
            }
        }
    }


    public MouseListenerDescriptor genPic()
    {
        MouseListenerDescriptor mld = new MouseListenerDescriptor();
        // Each event gets a separate raw Vector filled with the converted form of each stored
        // command; an event with no commands still gets an empty vector rather than none.
        Vector temp1 = new Vector();
        for (GAtomCommand gatomc : gmouseClicked)
        {
            temp1.add(gatomc.genPic());
        }
        mld.setMouseClicked(temp1);
        Vector temp2 = new Vector();
        for (GAtomCommand gatomc : gmouseEntered)
        {
            temp2.add(gatomc.genPic());
        }
        mld.setMouseEntered(temp2);
        Vector temp3 = new Vector();
        for (GAtomCommand gatomc : gmouseExited)
        {
            temp3.add(gatomc.genPic());
        }
        mld.setMouseExited(temp3);
        Vector temp4 = new Vector();
        for (GAtomCommand gatomc : gmousePressed)
        {
            temp4.add(gatomc.genPic());
        }
        mld.setMousePressed(temp4);
        Vector temp5 = new Vector();
        for (GAtomCommand gatomc : gmouseReleased)
        {
            temp5.add(gatomc.genPic());
        }
        mld.setMouseReleased(temp5);
        // The vectors inside the returned descriptor are new on every call; their elements are
        // whatever each command's genPic returned.
        return mld;
    }
}
