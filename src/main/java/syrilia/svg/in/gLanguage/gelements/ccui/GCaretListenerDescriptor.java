/*
 * Collects the commands to run on caret updates from an XML element and converts them into a
 * CaretListenerDescriptor. The constructor stores one GCustomMethodCommand for each grandchild
 * found under the matching groups. genPic turns every stored command into its runtime form in the
 * same order.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.evtdescriptor.CaretListenerDescriptor;

import java.util.Vector;

import org.jdom.Element;

import syrilia.svg.tools.ParserTool;

/**
 * 扩展组件carent事件监听描述符
 * 
 */
public class GCaretListenerDescriptor extends GEventListenerDescriptor {

    private Vector<GAtomCommand> gcaretUpdate = new Vector<GAtomCommand>(); // 当文本插入符改变时将执行的指令命令集

    /**
     * 构造函数
     * 
     * @param element 节点元素
     */
    public GCaretListenerDescriptor(Element element) {
        int count = ParserTool.getSubElementCount(element);
        for (int i = 0; i < count; i++) {
            Element subElement = ParserTool.getElement(element, i);
            // Only children with exactly this name contribute. Several such groups are appended
            // one after another, so two groups holding 2 and 3 commands yield 5 entries.
            if (subElement.getName().equals("ui_carent_listener_carentupdate_actions")) {
                int num = ParserTool.getSubElementCount(subElement);
                for (int j = 0; j < num; j++) {
                    Element element2 = ParserTool.getElement(subElement, j);
                    GCustomMethodCommand gcustomMethodCommand = new GCustomMethodCommand(element2);
                    gcaretUpdate.add(gcustomMethodCommand);
                }
            }
        }
    }

    /**
     * 生成图片对象
     * 
     * @return CaretListenerDescriptor
     */
    public CaretListenerDescriptor genPic() {
        CaretListenerDescriptor caretListenerDescriptor = new CaretListenerDescriptor();

        Vector caretUpdate = new Vector();
        for (GAtomCommand gatomCommand : gcaretUpdate) {
            caretUpdate.add(gatomCommand.genPic());
        }
        caretListenerDescriptor.setCaretUpdate(caretUpdate);

        return caretListenerDescriptor;
    }

}
