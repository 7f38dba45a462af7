/*
 * Holds the settings shared by the configured interface components, reads them from one JDOM
 * element, and turns them into a drawable figure. The constructor parses geometry, colours, font,
 * flags, tooltip and an optional border child from the element. genPic then builds a FigSwing
 * through PicRobot at the parsed position and component type, and setComponentAttribute pushes the
 * stored settings onto its UIComponent. The label, table and text field subclasses set their type
 * after calling this constructor. They extend genPic by calling it first and then casting the
 * figure's component to their own class.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.UIComponent;

import java.awt.Color;
import java.awt.Font;
import java.util.LinkedHashMap;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigSwing;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.svg.in.gLanguage.gelements.GBasicShape;
import syrilia.svg.tools.ParserTool;

/**
 * 配置文件中，界面组件的基类
 * 
 */
public class GCCUIComponent extends GBasicShape
{
    /**
     * 组件名字
     */
    private String name = null;

    /**
     * 组件的类型
     */
    private int type;

    /**
     * 组件的帮助ID
     */
    private String helpID;

    /**
     * 组件的前景色彩
     */
    private Color foreground = null;

    /**
     * 组价的后景色彩
     */
    private Color background = null;

    /**
     * 组件的字体
     */
    private Font font = null;

    /**
     * 是否可见
     */
    private boolean visible = true;

    /**
     * 是否启用
     */
    private boolean enabled = true;
    
    /**
     * Set from the ui_opaque attribute in the constructor, so the initial true is always replaced
     * before genPic can use it.
     */
    private boolean opaque = true;
    
    protected LinkedHashMap subPropertyHashMap = new LinkedHashMap();

    /**
     * 边界描述符描述
     */
    private GBorderDescriptor borderDescriptor = null;

    /**
     * Null when the element has no ui_tooltip attribute; setComponentAttribute then leaves the
     * component's own tooltip untouched.
     */
    private String toolTipText = null;

    /**
     * 构造器
     * 
     * @param component：
     *        配置文件中的“组件节点”
     */
    public GCCUIComponent(Element component) {
        super();

        // The w, h, x and y attributes are required: getAttributeValue returns null for a missing
        // one, and Float.parseFloat then throws.
        this.setWidth(Float.parseFloat(component
                .getAttributeValue("w")));
        this.setHeight(Float.parseFloat(component
                .getAttributeValue("h")));
        this.setX(Float.parseFloat(component
                .getAttributeValue("x")));
        this.setY(Float.parseFloat(component
                .getAttributeValue("y")));
        // May be null; it is pushed to the component only when present.
        this.helpID = component
                .getAttributeValue("ui_help_id");
        // Colours are converted only when the attribute exists, so an absent lc or bgc leaves the
        // field null and the component keeps its own colour.
        if (component.getAttributeValue("lc") != null)
        {
            this.foreground = GConvertFromStr.convertColor(component
                    .getAttributeValue("lc"));
        }
        if (component.getAttributeValue("bgc") != null)
        {
            this.background = GConvertFromStr.convertColor(component
                    .getAttributeValue("bgc"));
        }
        // A font is built only when both family and size are given, and it is always plain style,
        // e.g. ff="Serif" with fs="12" gives a plain 12-point Serif; a size that is not an integer
        // makes parseInt throw.
        if (component.getAttributeValue("ff") != null
                && component.getAttributeValue("fs") != null)
        {
            String fontFamily = component
                    .getAttributeValue("ff");
            int fontSize = Integer.parseInt(component
                    .getAttributeValue("fs"));
            this.font = new Font(fontFamily, Font.PLAIN, fontSize);
        }
        // Each of these three flags is true only for the exact string "1"; "0", "true" or any
        // other value gives false, and a missing attribute makes equals throw because the value is
        // null.
        this.visible = component.getAttributeValue(
                "ui_visible").equals("1");
        this.enabled = component.getAttributeValue(
                "ui_enable").equals("1");
        this.opaque = component.getAttributeValue(
                "ui_opaque").equals("1");

        this.toolTipText = component
                .getAttributeValue("ui_tooltip");

        // Scans the direct children for a border descriptor; if several border children are
        // present the last one read wins, and children with other names are ignored here so
        // subclasses can read them in their own loops.
        int subElementCount = ParserTool.getSubElementCount(component);
        for (int i = 0; i < subElementCount; i++)
        {
            Element subElement = ParserTool.getElement(component, i);
            if (subElement.getName().equals(
                    "ui_empty_border_descriptor"))
            {
                this.borderDescriptor = new GEmptyBorderDescriptor(subElement);
            }
            else if (subElement.getName().equals(
                    "ui_enched_border_descriptor"))
            {
                this.borderDescriptor = new GEtchedBorderDescriptor(subElement);
            }
            else if (subElement.getName().equals(
                    "ui_bevel_border_descriptor"))
            {
                this.borderDescriptor = new GBevelBorderDescriptor(subElement);
            }
            else if (subElement.getName().equals(
                    "ui_compound_border_descriptor"))
            {
                this.borderDescriptor = new GCompoundBorderDescriptor(subElement);
            }
            else if (subElement.getName().equals(
                    "ui_titled_border_descriptor"))
            {
                this.borderDescriptor = new GTitledBorderDescriptor(subElement);
            }
            else if (subElement.getName().equals(
                    "ui_matter_border_descriptor"))
            {
                this.borderDescriptor = new GMatteBorderDescriptor(subElement);
            }
        }
    }

    /**
     * @return 组件的名字
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name ：组件的名字
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return 组件的类型
     */
    public int getType()
    {
        return type;
    }

    /**
     * @param type：组件的类型
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * @return 组件的后景色
     */
    public Color getBackground()
    {
        return background;
    }

    /**
     * @param background：组件的后景色
     */
    public void setBackground(Color background)
    {
        this.background = background;
    }

    public GBorderDescriptor getBorderDescriptor()
    {
        return borderDescriptor;
    }

    public void setBorderDescriptor(GBorderDescriptor borderDescriptor)
    {
        this.borderDescriptor = borderDescriptor;
    }

    /**
     * @return 组件是否是可用的
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * @param enabled：组件是否可用
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * @return 组件的字体
     */
    public Font getFont()
    {
        return font;
    }

    /**
     * @param font：组件的字体
     */
    public void setFont(Font font)
    {
        this.font = font;
    }

    /**
     * @return 组件的前景色
     */
    public Color getForeground()
    {
        return foreground;
    }

    /**
     * @param foreground:组件的前景色
     */
    public void setForeground(Color foreground)
    {
        this.foreground = foreground;
    }

    /**
     * @return 组件的帮助ID
     */
    public String getHelpID()
    {
        return helpID;
    }

    /**
     * @param helpID：组件的帮助ID
     */
    public void setHelpID(String helpID)
    {
        this.helpID = helpID;
    }

    /**
     * @return 组件是否不透明
     */
    public boolean isOpaque()
    {
        return opaque;
    }

    /**
     * @param opaque:组件是否不透明
     */
    public void setOpaque(boolean opaque)
    {
        this.opaque = opaque;
    }

    /**
     * @return 组件的tip文字
     */
    public String getToolTipText()
    {
        return toolTipText;
    }

    /**
     * @param toolTipText:组件的tip文字
     */
    public void setToolTipText(String toolTipText)
    {
        this.toolTipText = toolTipText;
    }

    /**
     * @return 组件是否可见
     */
    public boolean isVisible()
    {
        return visible;
    }

    /**
     * @param visible：组件是否可见
     */
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }
    
    /**
     * 通过配置文件内容，生成画面组件所对应的图形
     * 
     * @param drawPanel
     *        ：组件依附的绘图板
     * @return 组件对应的图形
     */
    public Fig genPic(DrawPanel drawPanel)
    {

        // Copies the inherited figure settings into an exchange object so PicRobot can apply them
        // to the new figure.
        SVGExchangeAttribute gExchangeAttribute = new SVGExchangeAttribute();
        gExchangeAttribute.setpropertiesOnMap(this.getpropertiesOnMap());
        gExchangeAttribute.setFigsRelationship(this.getFigsRelationship());
        gExchangeAttribute.setZoomScaleType(this.getZoomScaleType());
        gExchangeAttribute.setConstant_Size_Scale(this.getConstant_Size_Scale());
        gExchangeAttribute.setVisaulRole(this.getVisaulRole());
        gExchangeAttribute.setZ(this.getZ());
        // The type passed here is the value each subclass sets in its constructor; the subclasses'
        // genPic methods cast the figure's component to their own class, which requires this call
        // to have built the matching kind.
        FigSwing component = PicRobot.create_FigSwing(drawPanel,
                                                      getX(),
                                                      getY(),
                                                      type,
                                                      gExchangeAttribute);

        // Shared attributes are applied before the properties and before any subclass settings, so
        // a subclass's genPic can still override them.
        this.setComponentAttribute(component.getUIComponent());
        component.setProperties(properties);

        return component;
    }

    /**
     * 为组件配置属性
     * 
     * @param component：组件
     */
    private void setComponentAttribute(UIComponent component)
    {
        // Width and height are stored as floats and truncated by the cast, e.g. 120.9 becomes 120.
        component.setWidth((int) getWidth());
        component.setHeight((int) getHeight());
        // Optional values are pushed only when non-null so the component keeps its defaults, while
        // visibility, enabled state and opacity are always applied.
        if (this.getHelpID() != null)
        {
            component.setHelpID(this.getHelpID());
        }
        if (this.getForeground() != null)
        {
            component.setForeground(this.getForeground());
        }
        if (this.getBackground() != null)
        {
            component.setBackground(this.getBackground());
        }
        if (this.getFont() != null)
        {
            component.setFont(this.getFont());
        }
        component.setVisible(isVisible());
        component.setEnabled(isEnabled());
        component.setOpaque(isOpaque());
        if (this.getToolTipText() != null)
        {
            component.setToolTipText(this.getToolTipText());
        }
        if (this.getBorderDescriptor() != null)
        {
            // The descriptor is converted through its own genPic, so the component receives the
            // converted border rather than the configuration object.
            component.setBorderDescriptor(this.getBorderDescriptor().genPic());
        }

    }
}
