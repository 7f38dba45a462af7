/*
 * Describes a password field from its configuration element; the constructor hands the element to
 * the base class, so only the shared component attributes are read.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.swing.CustomPassword;

import org.jdom.Element;

/**
 * 组件配置文件中密码框的配置
 * 
 */
public class GCCUIPassword extends GCCUIComponent
{
    /**
     * 文本域列数
     */
    private int columns;

    /**
     * 列跟组件的对齐方式
     */
    private int horizontalAlignment;

    /**
     * 文本域中的内容
     */
    private String text = "请输入密码";

    /**
     * 是否可编辑
     */
    private boolean editable = true;

    /**
     * 密码显示的形式字符
     */
    private String echoChar = new Character(new CustomPassword().getEchoChar()).toString();

    private GActionListenerDescriptor gactionListenerDescriptor;

    private GKeyListenerDescriptor gkeyListenerDescriptor;

    private GFocusListenerDescriptor gfocusListenerDescriptor;

    private GCaretListenerDescriptor gcaretListenerDescriptor;

    /**
     * 构造方法
     * 
     * @param gPassword ：配置文件中密码框对应的结点
     */
    public GCCUIPassword(Element gPassword)
    {
        // Nothing runs beyond the base constructor, so the fields declared here keep their initial
        // values.
        super(gPassword);

    }
}
