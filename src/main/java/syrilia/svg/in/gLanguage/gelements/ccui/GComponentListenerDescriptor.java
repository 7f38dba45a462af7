/*
 * Gathers four lists of commands, for a component being hidden, moved, resized and shown, from the
 * child groups of an XML element, and turns them into a ComponentListenerDescriptor. The
 * constructor sorts the children of each group into the list chosen by the group's name. genPic
 * converts every list entry into its runtime command and keeps the order within each list. A list
 * with no matching group stays empty rather than null, so genPic always hands four vectors to the
 * descriptor.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.evtdescriptor.ComponentListenerDescriptor;

import java.util.Vector;

import org.jdom.Element;

import syrilia.svg.tools.ParserTool;

/**
 * 组件设定监听器描述符
 * 
 */
public class GComponentListenerDescriptor extends GEventListenerDescriptor {

    private Vector<GAtomCommand> gcomponentHidden = new Vector<GAtomCommand>(); // 当组件隐藏时将执行的指令命令集
    private Vector<GAtomCommand> gcomponentMoved = new Vector<GAtomCommand>(); // 当组件移动时将执行的指令命令集
    private Vector<GAtomCommand> gcomponentResized = new Vector<GAtomCommand>(); // 当组件尺寸改变时将执行的指令命令集
    private Vector<GAtomCommand> gcomponentShown = new Vector<GAtomCommand>(); // 当组件变为可见时执行的指令命令集

    /**
     * 构造函数
     * 
     * @param element 组件元素
     */
    public GComponentListenerDescriptor(Element element) {
        int count = ParserTool.getSubElementCount(element);
        for (int i = 0; i < count; i++) {
            Element subElement = ParserTool.getElement(element, i);
            // The group name picks the target list, and every child of a group becomes a
            // GCustomMethodCommand whatever its own element name is; groups with unknown names are
            // skipped. Repeated groups of one kind append, so two hidden groups holding 1 and 2
            // commands give gcomponentHidden 3 entries.
            if (subElement.getName().equals("ui_component_listener_hidden")) {
                int num = ParserTool.getSubElementCount(subElement);
                for (int j = 0; j < num; j++) {
                    Element element2 = ParserTool.getElement(subElement, j);
                    GCustomMethodCommand gcustomMethodCommand = new GCustomMethodCommand(element2);
                    gcomponentHidden.add(gcustomMethodCommand);
                }
            } else if (subElement.getName().equals("ui_component_listener_moved")) {
                int num = ParserTool.getSubElementCount(subElement);
                for (int j = 0; j < num; j++) {
                    Element element2 = ParserTool.getElement(subElement, j);
                    GCustomMethodCommand gcustomMethodCommand = new GCustomMethodCommand(element2);
                    gcomponentMoved.add(gcustomMethodCommand);
                }
            } else if (subElement.getName().equals("ui_component_listener_resized")) {
                int num = ParserTool.getSubElementCount(subElement);
                for (int j = 0; j < num; j++) {
                    Element element2 = ParserTool.getElement(subElement, j);
                    GCustomMethodCommand gcustomMethodCommand = new GCustomMethodCommand(element2);
                    gcomponentResized.add(gcustomMethodCommand);
                }
            } else if (subElement.getName().equals("ui_component_listener_shown")) {
                int num = ParserTool.getSubElementCount(subElement);
                for (int j = 0; j < num; j++) {
                    Element element2 = ParserTool.getElement(subElement, j);
                    GCustomMethodCommand gcustomMethodCommand = new GCustomMethodCommand(element2);
                    gcomponentShown.add(gcustomMethodCommand);
                }
            }
        }
    }

    /**
     * 生成图片对象
     * 
     * @return ComponentListenerDescriptor
     */
    public ComponentListenerDescriptor genPic() {
        // A new descriptor is created on every call, so calling genPic twice yields two
        // independent descriptors, each built from freshly converted commands.
        ComponentListenerDescriptor componentListenerDescriptor = new ComponentListenerDescriptor();
        // Each list gets a new raw Vector, filled in the stored order, so the runtime descriptor
        // holds the converted commands rather than the parsed G objects.
        Vector componentHidden = new Vector();
        for (GAtomCommand gatomCommand : gcomponentHidden) {
            componentHidden.add(gatomCommand.genPic());
        }
        componentListenerDescriptor.setComponentHidden(componentHidden);

        Vector componentMoved = new Vector();
        for (GAtomCommand gatomCommand : gcomponentMoved) {
            componentMoved.add(gatomCommand.genPic());
        }
        componentListenerDescriptor.setComponentMoved(componentMoved);

        Vector componentResized = new Vector();
        for (GAtomCommand gatomCommand : gcomponentResized) {
            componentResized.add(gatomCommand.genPic());
        }
        componentListenerDescriptor.setComponentResized(componentResized);

        Vector componentShow = new Vector();
        for (GAtomCommand gatomCommand : gcomponentShown) {
            componentShow.add(gatomCommand.genPic());
        }
        componentListenerDescriptor.setComponentShown(componentShow);

        return componentListenerDescriptor;

    }

}
