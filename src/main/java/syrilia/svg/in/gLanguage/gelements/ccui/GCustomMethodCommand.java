/*
 * Reads the name of a method to call from an XML element after the parent class reads its own
 * part. genPic wraps that name in a new CustomMethodCommand on each call.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.command.CustomMethodCommand;

import org.jdom.Element;

/**
 * 用户定义的方法命令
 * 
 */
public class GCustomMethodCommand extends GAtomCommand {

    private String methodName; // 方法名

    /**
     * 构造函数
     * 
     * @param element 节点元素
     */
    public GCustomMethodCommand(Element element) {
        super(element);
        methodName = element.getAttributeValue("ui_method_name");
    }

    /*
     * (non-Javadoc)
     * 
     * @see syrilia.svg.in.gLanguage.gelements.ccui.GAtomCommand#genPic()
     */
    @Override
    public CustomMethodCommand genPic() {
        CustomMethodCommand command = new CustomMethodCommand();
        // A missing ui_method_name attribute leaves methodName null, and genPic passes that null
        // through as is.
        command.setMethodName(methodName);

        return command;
    }

}
