/*
 * Collects the commands to run when a component's state changes from an XML element and converts
 * them into a ChangeListenerDescriptor. The constructor stores one GCustomMethodCommand for each
 * grandchild under the matching groups. genPic converts each stored command in order into a new
 * vector.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.evtdescriptor.ChangeListenerDescriptor;

import java.util.Vector;

import org.jdom.Element;

import syrilia.svg.tools.ParserTool;

/**
 * 组件状态改变监听描述符
 * 
 */
public class GChangeListenerDescriptor extends GEventListenerDescriptor {

    private Vector<GAtomCommand> gstateChanged = new Vector<GAtomCommand>(); // 组件状态改变时将执行的指令命令集

    /**
     * 构造函数
     * 
     * @param element 节点元素
     */
    public GChangeListenerDescriptor(Element element) {
        int count = ParserTool.getSubElementCount(element);
        for (int i = 0; i < count; i++) {
            Element subElement = ParserTool.getElement(element, i);
            // Only children with exactly this name contribute, and every child inside such a group
            // becomes a command whatever its own name is. Repeated groups append, so groups of 1
            // and 4 commands give 5 entries.
            if (subElement.getName().equals("ui_change_listener_state_changed_actions")) {
                int num = ParserTool.getSubElementCount(subElement);
                for (int j = 0; j < num; j++) {
                    Element element2 = ParserTool.getElement(subElement, j);
                    GCustomMethodCommand gcustomMethodCommand = new GCustomMethodCommand(element2);
                    gstateChanged.add(gcustomMethodCommand);
                }
            }
        }

    }

    /**
     * 生成图片对象
     * 
     * @return ChangeListenerDescriptor
     */
    public ChangeListenerDescriptor genPic() {
        ChangeListenerDescriptor changeListenerDescriptor = new ChangeListenerDescriptor();

        Vector stateChanged = new Vector();
        for (GAtomCommand gatomCommand : gstateChanged) {
            stateChanged.add(gatomCommand.genPic());
        }
        changeListenerDescriptor.setStateChanged(stateChanged);

        return changeListenerDescriptor;
    }

}
