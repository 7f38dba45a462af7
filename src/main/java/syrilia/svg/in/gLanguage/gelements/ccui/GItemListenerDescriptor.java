/*
 * Reads the commands for an item state change from a JDOM element and produces an
 * ItemListenerDescriptor holding them.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.evtdescriptor.ItemListenerDescriptor;

import java.util.Vector;

import org.jdom.Element;

import syrilia.svg.tools.ParserTool;

public class GItemListenerDescriptor extends GEventListenerDescriptor
{
    private Vector<GAtomCommand> gitemStateChanged = new Vector<GAtomCommand>();


    /**
     * Children named ui_item_listener_item_state_changed_actions contribute their sub-elements,
     * each kept as a GCustomMethodCommand in document order. Other children are ignored, and
     * repeated groups are concatenated.
     */
    public GItemListenerDescriptor(Element element)
    {
        Element element_ = null;
        int size = ParserTool.getSubElementCount(element);
        for (int i = 0; i < size; i++)
        {
            element_ = ParserTool.getElement(element, i);
            if (element_.getName().equals("ui_item_listener_item_state_changed_actions"))
            {
                int sz = ParserTool.getSubElementCount(element_);
                Element ele = null;
                for (int j = 0; j < sz; j++)
                {
                    ele = ParserTool.getElement(element_, j);
                    GCustomMethodCommand gcmc = new GCustomMethodCommand(ele);
                    gitemStateChanged.add(gcmc);
                }
            }
        }
    }

    
    public ItemListenerDescriptor genPic()
    {
        ItemListenerDescriptor ild = new ItemListenerDescriptor();
        // The raw Vector receives each command's genPic result; with no commands, an empty vector
        // is still set.
        Vector temp1 = new Vector();
        for (GAtomCommand gatomc : gitemStateChanged)
        {
            temp1.add(gatomc.genPic());
        }
        ild.setItemStateChanged(temp1);
        return ild;
    }
}
