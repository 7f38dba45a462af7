/*
 * Reads a label's text, icon, alignment settings and listener children from its configuration
 * element on top of the shared component settings. genPic copies them onto the UILabel inside the
 * figure built by the base class, relying on the descriptor fields the constructor filled.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.UILabel;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigSwing;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.tools.ParserTool;

/**
 * 配置文件中，标签对应的配置类
 * 
 */

public class GCCUILabel extends GCCUIComponent
{
    /**
     * 标签文本
     */
    private String text = "标签内容";

    /**
     * 图标描述符
     */
    private GImageDescriptor icondescriptor;

    /**
     * 图标和文本的间隙
     */
    private int iconTextGap;

    /**
     * 文本在水平方向上的位置
     */
    private int horizontalTextPosition;

    /**
     * 组件在水平方向上的位置
     */
    private int horizontalAlignment;

    /**
     * 组件在垂直方向上的位置。
     */
    private int verticalAlignment;

    /**
     * 文本在垂直方向上的位置
     */
    private int verticalTextPosition;
    
    private String dataDescriptorName = null;
    
    /**
     * 组件监听的事件（组件事件）
     */
    private GComponentListenerDescriptor componentListenerDescriptor;

    /**
     * 组件监听的事件（焦点事件）
     */
    private GFocusListenerDescriptor focusListenerDescriptor;

    /**
     * 组件监听的事件（鼠标事件）
     */
    private GMouseListenerDescriptor mouseListenerDescriptor;

    /**
     * 组件监听的事件（鼠标滚轮事件）
     */
    private GMouseWheelListenerDescriptor mouseWheelListenerDescriptor;

    /**
     * 组件监听的事件（鼠标移动事件）
     */
    private GMouseMotionListenerDescriptor mouseMotionListenerDescriptor;

    /**
     * 构造方法。
     * 
     * @param gLabel ：在配置文件对应的DOM树中Label结点
     */
    public GCCUILabel(Element gLabel)
    {
        // Sets component type 2 after the base constructor has parsed the shared attributes; the
        // base genPic passes this type to PicRobot, and the cast to UILabel below depends on it.
        super(gLabel);
        // 标签的组件类型
        this.setType(2);
        // Replaces the default text; a missing ts attribute leaves the text null.
        this.text = gLabel.getAttributeValue("ts");
        // The gap and the four alignment and position values are required integers; a missing or
        // non-numeric attribute makes parseInt throw.
        this.iconTextGap = Integer.parseInt(gLabel
                .getAttributeValue("ui_icon_text_gap"));
        this.verticalAlignment = Integer.parseInt(gLabel
                .getAttributeValue("ui_vertical_alignment"));
        this.verticalTextPosition = Integer.parseInt(gLabel
                .getAttributeValue("ui_text_vertical_position"));
        this.horizontalAlignment = Integer.parseInt(gLabel
                .getAttributeValue("ui_horiziontal_alignment"));
        this.horizontalTextPosition = Integer.parseInt(gLabel
                .getAttributeValue("ui_text_horizontal_position"));

        // Border children were already handled by the base loop; this loop picks up the icon and
        // listener children, and a repeated child name keeps the last one read.
        int subElementCount = ParserTool.getSubElementCount(gLabel);
        for (int i = 0; i < subElementCount; i++)
        {
            Element subElement = ParserTool.getElement(gLabel, i);
            if (subElement.getName().equals("ui_icon"))
            {
                this.icondescriptor = new GBDImageDescriptor(subElement);
            }
            else if (subElement
                    .getName()
                    .equals("ui_component_listener_descriptor"))
            {
                this.componentListenerDescriptor = new GComponentListenerDescriptor(subElement);
            }
            else if (subElement.getName().equals("ui_focus_listener_descriptor"))
            {
                this.focusListenerDescriptor = new GFocusListenerDescriptor(subElement);
            }
            else if (subElement.getName()
                    .equals("ui_mouse_listener_descriptor"))
            {
                this.mouseListenerDescriptor = new GMouseListenerDescriptor(subElement);
            }
            else if (subElement.getName().equals("ui_mouse_motion_listener_descriptor"))
            {
                this.mouseMotionListenerDescriptor = new GMouseMotionListenerDescriptor(subElement);
            }
            else if (subElement.getName().equals("ui_mouse_wheel_listener_descriptor"))
            {
                this.mouseWheelListenerDescriptor = new GMouseWheelListenerDescriptor(subElement);
            }
        }
    }

    /**
     * 根据配置文件内容，建立标签对应的图形
     */
    public Fig genPic(DrawPanel drawPanel)
    {
        FigSwing component = (FigSwing) super.genPic(drawPanel);
        // The cast holds only when the base class built the figure for type 2 around a UILabel.
        UILabel label = (UILabel) component.getUIComponent();

        label.setText(this.text);
        label.setIconTextGap(this.iconTextGap);
        label.setVerticalAlignment(this.verticalAlignment);
        label.setVerticalTextPosition(this.verticalTextPosition);
        label.setHorizontalAlignment(this.horizontalAlignment);
        label.setHorizontalTextPosition(this.horizontalTextPosition);
        // The icon is the only child checked for null here; a label without ui_icon simply gets no
        // icon.
        if(this.icondescriptor != null)
        {
            label.setIcondescriptor(this.icondescriptor.genPic());
        }
        // The five listener descriptors are converted without null checks, so the label element
        // must carry each of those listener children.
        label.setComponentListenerDescriptor(this.componentListenerDescriptor.genPic());
        label.setFocusListenerDescriptor(this.focusListenerDescriptor.genPic());
        label.setMouseListenerDescriptor(this.mouseListenerDescriptor.genPic());
        label.setMouseWheelListenerDescriptor(this.mouseWheelListenerDescriptor.genPic());
        label.
        setMouseMotionListenerDescriptor(this.mouseMotionListenerDescriptor.genPic());

       

        return component;
    }
}
