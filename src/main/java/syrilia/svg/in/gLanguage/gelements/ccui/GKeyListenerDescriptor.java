/*
 * Builds a KeyListenerDescriptor from a JDOM element describing what to run when a key is typed,
 * pressed or released. The constructor sorts the element's child groups by name into three command
 * lists. genPic converts each list, in order, into a vector and sets it on a new descriptor. The
 * lists are filled only in the constructor and only read afterwards.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.evtdescriptor.KeyListenerDescriptor;

import java.util.Vector;

import org.jdom.Element;

import syrilia.svg.tools.ParserTool;

public class GKeyListenerDescriptor extends GEventListenerDescriptor
{
    private Vector<GAtomCommand> gkeyTyped = new Vector<GAtomCommand>();
    private Vector<GAtomCommand> gkeyPressed = new Vector<GAtomCommand>();
    private Vector<GAtomCommand> gkeyReleased = new Vector<GAtomCommand>();


    /**
     * A child named ui_key_listener_typed_actions, ui_key_listener_pressed_actions or
     * ui_key_listener_released_actions routes all of its own children, as GCustomMethodCommand
     * objects, into the matching list; any other name is skipped. For example, a pressed group
     * with two children followed by another pressed group with one child yields three pressed
     * commands in that order.
     */
    public GKeyListenerDescriptor(Element element)
    {
        Element element_ = null;
        int size = ParserTool.getSubElementCount(element);
        for (int i = 0; i < size; i++)
        {
            element_ = ParserTool.getElement(element, i);
            if (element_.getName().equals("ui_key_listener_typed_actions"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gkeyTyped.add(gcmc);
                }
            }
            else if (element_.getName().equals("ui_key_listener_pressed_actions"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gkeyPressed.add(gcmc);
                }
            }
            else if (element_.getName().equals("ui_key_listener_released_actions"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gkeyReleased.add(gcmc);
                }
            }
        }
    }


    public KeyListenerDescriptor genPic()
    {
        KeyListenerDescriptor kld = new KeyListenerDescriptor();
        // Each list gets its own fresh vector, so the three event kinds never share entries, and
        // an empty list becomes an empty vector.
        Vector temp1 = new Vector();
        for (GAtomCommand gatomc : gkeyTyped)
        {
            temp1.add(gatomc.genPic());
        }
        kld.setKeyTyped(temp1);
        Vector temp2 = new Vector();
        for (GAtomCommand gatomc : gkeyPressed)
        {
            temp2.add(gatomc.genPic());
        }
        kld.setKeyPressed(temp2);
        Vector temp3 = new Vector();
        for (GAtomCommand gatomc : gkeyReleased)
        {
            temp3.add(gatomc.genPic());
        }
        kld.setKeyReleased(temp3);
        return kld;
    }
}
