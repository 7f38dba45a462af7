/*
 * Reads a text field's column count, alignment, text, editability, format type, data descriptor
 * name and eight kinds of listener children from its configuration element. It applies them to the
 * UITextField inside the figure built by the base class. The constructor fills the descriptor
 * fields that genPic later converts, so genPic needs the constructor to have found every listener
 * child.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.UITextField;

import javax.swing.InputVerifier;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigSwing;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.tools.ParserTool;

/**
 * 配置文件中，文本域对应的配置类
 * 
 */

public class GCCUITextField extends GCCUIComponent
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
    private String text = "文本框内容";

    /**
     * 是否可编辑
     */
    private boolean editable = true;
    
    /**
     * 格式化类型
     */
    private int formateType;
    
    /**
     * 输入校验器
     */
    private InputVerifier inputVerifier = null;

    /**
     * 文本域响应的焦点事件
     */
    private GFocusListenerDescriptor gfocusListenerDescriptor;

    /**
     * 文本域事件相应的活动事件
     */
    private GActionListenerDescriptor gactionListenerDescriptor;

    /**
     * 组件事件相应的组件活动事件
     */
    private GComponentListenerDescriptor gcomponentListenerDescriptor;

    /**
     * 组件事件对应的鼠标事件
     */
    private GMouseListenerDescriptor gmouseListenerDescriptor;

    /**
     * 文本域事件相应的鼠标滚轮事件
     */
    private GMouseWheelListenerDescriptor gmouseWheelListenerDescriptor;

    /**
     * 组件事件对应的鼠标移动事件
     */
    private GMouseMotionListenerDescriptor gmouseMotionListenerDescriptor;

    /**
     * 文本域事件相应的光标事件
     */
    private GCaretListenerDescriptor gcaretListenerDescriptor;

    /**
     * 文本域事件对应的键盘事件
     */
    private GKeyListenerDescriptor gkeyListenerDescriptor;

    /**
     * Passed to the text field unconditionally, so an absent ui_textfield_datadescriptorname
     * attribute sets null on it.
     */
    private String dataDescriptorName = null;

    /**
     * 构造函数
     * 
     * @param gTextField
     */
    public GCCUITextField(Element gTextField)
    {
        // Type 3 is handed to PicRobot by the base genPic, and the UITextField cast in genPic
        // depends on it.
        super(gTextField);
        // 文本域的组件类型
        this.setType(3);

        // Column count, alignment and format type are required integers; a missing or non-numeric
        // value makes parseInt throw.
        this.columns = Integer.parseInt(gTextField
                .getAttributeValue("ui_textfield_colmns"));
        this.horizontalAlignment = Integer.parseInt(gTextField
                .getAttributeValue("ui_horiziontal_alignment"));
        // Replaces the default text; the text is null if ts is absent.
        this.text = gTextField.getAttributeValue("ts");
        // Editable only for the exact string "1"; a missing attribute makes equals throw because
        // the value is null.
        this.editable =gTextField.getAttributeValue("ui_textfield_editable").equals("1");
        this.dataDescriptorName = gTextField.getAttributeValue("ui_textfield_datadescriptorname");
        this.formateType=Integer.parseInt(gTextField
                .getAttributeValue("ui_textfield_formatetype"));
        // Border children are handled in the base constructor; here each listener child fills one
        // field, a repeated name keeps the last occurrence, and unknown names are skipped. The
        // caret descriptor comes from the element named ui_carent_listener_descriptor.
        int subElementCount = ParserTool.getSubElementCount(gTextField);
        for (int i = 0; i < subElementCount; i++)
        {
            Element subElement = ParserTool.getElement(gTextField, i);
            if (subElement.getName().equals("ui_focus_listener_descriptor"))
            {
                this.gfocusListenerDescriptor = new GFocusListenerDescriptor(subElement);
            }
            else if (subElement
                    .getName()
                    .equals("ui_action_listener_descriptor"))
            {
                this.gactionListenerDescriptor = new GActionListenerDescriptor(subElement);
            }
            else if (subElement
                    .getName()
                    .equals("ui_component_listener_descriptor"))
            {
                this.gcomponentListenerDescriptor = new GComponentListenerDescriptor(subElement);
            }
            else if (subElement.getName().equals(
                    "ui_mouse_listener_descriptor"))
            {
                this.gmouseListenerDescriptor = new GMouseListenerDescriptor(subElement);
            }
            else if (subElement.getName().equals(
                    "ui_mouse_wheel_listener_descriptor"))
            {
                this.gmouseWheelListenerDescriptor = new GMouseWheelListenerDescriptor(
                        subElement);
            }
            else if (subElement.getName().equals(
                    "ui_carent_listener_descriptor"))
            {
                this.gcaretListenerDescriptor = new GCaretListenerDescriptor(subElement);
            }
            else if (subElement.getName().equals(
                    "ui_mouse_motion_listener_descriptor"))
            {
                this.gmouseMotionListenerDescriptor = new GMouseMotionListenerDescriptor(
                        subElement);
            }
            else if (subElement.getName().equals(
                    "ui_key_listener_descriptor"))
            {
                this.gkeyListenerDescriptor = new GKeyListenerDescriptor(subElement);
            }
        }
    }

    /**
     * 为配置文件定义文本域生成相应图形
     */
    public Fig genPic(DrawPanel drawPanel)
    {
        FigSwing component = (FigSwing) super.genPic(drawPanel);

        // Valid only when the base class built the figure for type 3 around a UITextField.
        UITextField textField = (UITextField) component.getUIComponent();

        // These settings are applied after the base genPic has set size, colours, font, flags and
        // border, so they add to them.
        textField.setColumns(this.columns);

        textField.setHorizontalAlignment(this.horizontalAlignment);

        textField.setText(this.text);

        textField.setEditable(this.editable);

        // Eight descriptors are used here without null checks, so the node must contain each of
        // those listener children.
        textField.setFocusListenerDescriptor(this.gfocusListenerDescriptor.genPic());
        textField.setActionListenerDescriptor(this.gactionListenerDescriptor.genPic());
        textField.setComponentListenerDescriptor(this.gcomponentListenerDescriptor.genPic());
        textField.setMouseListenerDescriptor(this.gmouseListenerDescriptor.genPic());
        textField.setMouseWheelListenerDescriptor(this.gmouseWheelListenerDescriptor.genPic());
        textField.setMouseMotionListenerDescriptor(this.gmouseMotionListenerDescriptor.genPic());
        textField.setCaretListenerDescriptor(this.gcaretListenerDescriptor.genPic());
        textField.setKeyListenerDescriptor(this.gkeyListenerDescriptor.genPic());
        textField.setDataDescriptorName(this.dataDescriptorName);
        

        return component;
    }
}
