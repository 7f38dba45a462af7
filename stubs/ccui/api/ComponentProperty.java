/*
 * Stand-in for the outside ccui library (not available): the kinds of UI component the picture
 * editor can place, by type code, with their name prefix, tool button, tooltip and property
 * sheets. The tool buttons are the editor's own toggle button class. Icons are blank
 * placeholders.
 */
package ccui.api;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import syrilia.picture.interaction.DrawPanel;
import syrilia.util.ZCToggleButton;

import ccui.beans.editor.ui.UIComponentSheet;
import ccui.component.UIBox;
import ccui.component.UIButton;
import ccui.component.UICheckBox;
import ccui.component.UIComponent;
import ccui.component.UILabel;
import ccui.component.UITable;
import ccui.component.UITextField;
import ccui.component.UITree;
import ccui.component.beaninfo.UIComponentBeanInfo;
import ccui.design.CCUIEditingContext;

public class ComponentProperty {

    private static final Vector<ComponentProperty> PROPERTIES = new Vector<ComponentProperty>();

    static {
        PROPERTIES.add(new ComponentProperty(0, UIButton.class, "button", "按钮",
                new String[][] {{"text", "文本"}, {"horizontalAlignment", "水平对齐"}}));
        PROPERTIES.add(new ComponentProperty(2, UILabel.class, "label", "标签",
                new String[][] {{"text", "文本"}, {"iconTextGap", "图文间距"}, {"horizontalAlignment", "水平对齐"}}));
        PROPERTIES.add(new ComponentProperty(3, UITextField.class, "textField", "文本框",
                new String[][] {{"text", "文本"}, {"columns", "列数"}, {"horizontalAlignment", "水平对齐"},
                        {"editable", "可编辑"}, {"dataDescriptorName", "数据描述"}}));
        PROPERTIES.add(new ComponentProperty(5, UITable.class, "table", "表格",
                new String[][] {{"rowHeight", "行高"}, {"showHorizontalLines", "横线"}, {"showVerticalLines", "竖线"},
                        {"sortEnable", "可排序"}, {"scrollable", "滚动"}, {"oddEvenBackgroundColor", "奇偶行背景"},
                        {"dataDescriptorName", "数据描述"}}));
        PROPERTIES.add(new ComponentProperty(6, UITree.class, "tree", "树",
                new String[][] {{"rootVisible", "显示根"}, {"showRootHandles", "根柄"}, {"rowHeight", "行高"},
                        {"scrollable", "滚动"}}));
        PROPERTIES.add(new ComponentProperty(10, UICheckBox.class, "checkBox", "复选框",
                new String[][] {{"text", "文本"}, {"selected", "选中"}, {"buttonGroupName", "按钮组"},
                        {"dataDescriptorName", "数据描述"}}));
        PROPERTIES.add(new ComponentProperty(11, UIBox.class, "box", "容器", new String[][] {{"axis", "方向"}}));
    }

    private final int type;

    private final Class componentClass;

    private final String namePrefix;

    private final String toolTip;

    private final String[][] sheetProperties;

    private ComponentProperty(int type, Class componentClass, String namePrefix, String toolTip,
            String[][] sheetProperties) {
        this.type = type;
        this.componentClass = componentClass;
        this.namePrefix = namePrefix;
        this.toolTip = toolTip;
        this.sheetProperties = sheetProperties;
    }

    public int getType() {
        return type;
    }

    private static ComponentProperty of(int type) {
        for (ComponentProperty p : PROPERTIES) {
            if (p.type == type) {
                return p;
            }
        }
        throw new IllegalArgumentException("UI component type " + type);
    }

    public static Vector getComponentProperties() {
        return new Vector(PROPERTIES);
    }

    /** A new component of the type, with its editing component made. */
    public static Object getUIComponent(int type) {
        try {
            UIComponent c = (UIComponent) of(type).componentClass.getDeclaredConstructor().newInstance();
            c.createEditingComponent();
            return c;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getNamePrefix(int type) {
        return of(type).namePrefix;
    }

    /** Title of the property dialog of the type. */
    public static String getPDTile(int type) {
        return of(type).toolTip + "属性";
    }

    public static Vector getToolTips() {
        Vector v = new Vector();
        for (ComponentProperty p : PROPERTIES) {
            v.add(p.toolTip);
        }
        return v;
    }

    /** Blank placeholder icons, one per type. */
    public static Vector getIcons() {
        Vector v = new Vector();
        for (int i = 0; i < PROPERTIES.size(); i++) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            Graphics g = image.getGraphics();
            g.setColor(Color.GRAY);
            g.drawRect(1, 3, 13, 9);
            g.dispose();
            v.add(new ImageIcon(image));
        }
        return v;
    }

    public static Vector getToggleButtons() {
        Vector v = new Vector();
        Vector icons = getIcons();
        for (int i = 0; i < icons.size(); i++) {
            v.add(new ZCToggleButton((Icon) icons.get(i)));
        }
        return v;
    }

    /** The sheets of the type's own properties and of its events. */
    public static Vector getPropertySheets(int type, UIComponent component, CCUIEditingContext editingContext,
            DrawPanel drawPanel) {
        final ComponentProperty p = of(type);
        SimpleBeanInfo info = new SimpleBeanInfo() {
            public PropertyDescriptor[] getPropertyDescriptors() {
                return UIComponentBeanInfo.descriptors(p.componentClass, p.sheetProperties);
            }
        };
        Vector sheets = new Vector();
        sheets.add(new UIComponentSheet(component, info, editingContext, p.toolTip, drawPanel));
        sheets.add(new UIComponentSheet(component, null, editingContext, "事件", drawPanel));
        return sheets;
    }
}
