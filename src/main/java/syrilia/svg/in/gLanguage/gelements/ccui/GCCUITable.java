/*
 * Reads a table's layout, selection, colour, sorting, scrolling and popup settings from the
 * configuration element, along with its listener children and an ordered list of column children.
 * These are applied to the UITable inside the figure built by the base class. The constructor
 * parses every table attribute and then loops over the children. genPic first runs the base
 * genPic, then copies the scalar settings, then the listener descriptors and the optional data
 * descriptor name, and finally the column descriptors converted in document order.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.UITable;

import java.awt.Color;
import java.util.Vector;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigSwing;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.svg.tools.ParserTool;

/**
 * 配置文件中，表的对应配置类
 * 
 */
public class GCCUITable extends GCCUIComponent
{
    /**
     * 表中行的高度（像素为单位）
     */
    protected int rowHeight;

    /**
     * 表中行的间隙（像素为单位）
     */
    protected int rowMargin;

    /**
     * 是否呈现水平线
     */
    protected boolean showHorizontalLines;

    /**
     * 是否呈现垂直线
     */
    protected boolean showVerticalLines;

    /**
     * 自动调节列的大小
     */
    protected int autoResizeMode;

    /**
     * 表的选择模式.让用户选择的 项目类型，用户只能以行的方式选择，用户只能以列的方式选择
     */
    protected int selectionMode;

    /**
     * 启用列选择，还是禁用列选择
     */
    protected boolean columnSelectionAllowed;

    /**
     * 启用行选择，还是禁用行选择
     */
    protected boolean rowSelectionAllowed;

    /**
     * 被选择的单元格的前景色
     */
    protected Color selectionForeground;

    /**
     * 被选择的单元格的背景色
     */
    protected Color selectionBackground;

    /**
     * 可拖动
     */
    private boolean dragEnabled;

    /**
     * 是否排序
     */
    protected boolean sortEnable = true;

    /**
     * 是否可以用scroll
     */
    private boolean scrollable = true;

    /**
     * 是否奇偶单元格采用不同的背景
     */
    private boolean oddEvenBackgroundColor = false;

    /**
     * 奇行采用的颜色
     */
    protected Color oddBackground;

    /**
     * 偶行采用的颜色
     */
    protected Color evenBackground;

    /**
     * 预定义弹出菜单
     */
    private boolean preDefinedPopMenu=false;

    /**
     * 界面元素的事件（组件事件）
     */
    private GComponentListenerDescriptor componentListenerDescriptor;

    /**
     * 界面元素的事件（焦点事件）
     */
    private GFocusListenerDescriptor focusListenerDescriptor;

    /**
     * 界面元素的事件（鼠标事件）
     */
    private GMouseListenerDescriptor mouseListenerDescriptor;

    /**
     * 界面元素的事件（鼠标滚轮事件）
     */
    private GMouseWheelListenerDescriptor mouseWheelListenerDescriptor;

    /**
     * 界面元素的事件（列表选择替换事件）
     */
    private GListSelectionListenerDescriptor listSelectionListenerDescriptor;

    /**
     * Optional; read after the child loop and applied in genPic only when present.
     */
    private String dataDescriptorName = null;

    /**
     * 表的列描述符
     */
    private Vector<GTableColumnDescriptor> gColumnDescriptors = new Vector<GTableColumnDescriptor>();

    /**
     * 构造方法
     * 
     * @param gTable
     */
    public GCCUITable(Element gTable)
    {
        // Type 5 is passed to PicRobot by the base genPic, and the UITable cast in genPic depends
        // on it.
        super(gTable);
        // 表的组件类型
        this.setType(5);
        // Each integer attribute below is required; a missing or non-numeric value makes parseInt
        // throw.
        this.rowHeight = Integer.parseInt(gTable
                .getAttributeValue("ui_table_rowheight"));
        this.rowMargin = Integer.parseInt(gTable
                .getAttributeValue("ui_table_rowmargin"));
        // Boolean attributes are true only for the exact string "1", e.g. "0" or "yes" gives
        // false, and a missing one makes equals throw because the value is null.
        this.showHorizontalLines = gTable
                .getAttributeValue("ui_table_showhorizontallines")
                .equals("1");
        this.showVerticalLines = gTable
                .getAttributeValue("ui_table_showverticallines")
                .equals("1");
        this.autoResizeMode = Integer.parseInt(gTable
                .getAttributeValue("ui_table_autosizemode"));
        this.selectionMode = Integer.parseInt(gTable
                .getAttributeValue("ui_table_selectionmode"));
        this.columnSelectionAllowed = gTable
                .getAttributeValue("ui_table_columnselectionallowed")
                .equals("1");
        this.rowSelectionAllowed = gTable
                .getAttributeValue("ui_table_rowselectionallowed")
                .equals("1");
        // Selection colours are converted without first checking that the attribute exists, and
        // genPic passes them to the table unconditionally.
        this.selectionForeground = GConvertFromStr
                .convertColor(gTable
                        .getAttributeValue("ui_table_selectionforeground"));
        this.selectionBackground = GConvertFromStr
                .convertColor(gTable
                        .getAttributeValue("ui_table_selectionbackground"));
        this.dragEnabled = gTable.getAttributeValue("ui_table_dragenable")
                .equals("1");
        // Overwrites the initial true of sortEnable and scrollable, so the attributes alone decide
        // them.
        this.sortEnable = gTable.getAttributeValue("ui_table_sortenable")
                .equals("1");
        this.scrollable = gTable.getAttributeValue("ui_table_scrollable")
                .equals("1");
        this.oddEvenBackgroundColor = gTable
                .getAttributeValue("ui_table_oddevenbackgroundcolor")
                .equals("1");
        // genPic applies each of these row colours only when it is non-null, so otherwise the
        // table keeps its own colour for those rows.
        this.oddBackground = GConvertFromStr
                .convertColor(gTable.getAttributeValue("ui_table_oddbackground"));
        this.evenBackground = GConvertFromStr
                .convertColor(gTable.getAttributeValue("ui_table_evenbackground"));
        this.preDefinedPopMenu = gTable
                .getAttributeValue("ui_table_predefinedpopupmenu")
                .equals("1");

        
        
        // Children are read in document order. For listener children, a repeated name keeps the
        // last one, while each ui_tablecolumn child is appended, so the columns' order and count
        // follow the element.
        int subElementCount = ParserTool.getSubElementCount(gTable);
        for (int i = 0; i < subElementCount; i++)
        {
            Element subElement = ParserTool.getElement(gTable, i);
            if (subElement.getName().equals(
                    "ui_component_listener_descriptor"))
            {
                this.componentListenerDescriptor = new GComponentListenerDescriptor(subElement);
            }
            else if (subElement.getName().equals(
                    "ui_focus_listener_descriptor"))
            {
                this.focusListenerDescriptor = new GFocusListenerDescriptor(subElement);
            }
            else if (subElement.getName().equals(
                    "ui_mouse_listener_descriptor"))
            {
                this.mouseListenerDescriptor = new GMouseListenerDescriptor(subElement);
            }
            else if (subElement.getName().equals(
                    "ui_mouse_wheel_listener_descriptor"))
            {
                this.mouseWheelListenerDescriptor = new GMouseWheelListenerDescriptor(
                        subElement);
            }
            else if (subElement.getName().equals(
                    "ui_list_selection_listener_descriptor"))
            {
                this.listSelectionListenerDescriptor = new GListSelectionListenerDescriptor(
                        subElement);
            }
            else if (subElement.getName().equals(
                    "ui_tablecolumn"))
            {
                this.gColumnDescriptors.add(new GTableColumnDescriptor(subElement));
            }
        }
        
        
        // Read after the children; null when the attribute is absent.
        this.dataDescriptorName=gTable.getAttributeValue("ui_table_datadescriptorname");
        
      
        
    }

    /**
     * 生成表的图形
     */
    public Fig genPic(DrawPanel drawPanel)
    {
        FigSwing component = (FigSwing) super.genPic(drawPanel);
        // Valid only when the base class built the figure for type 5 around a UITable.
        UITable table = (UITable) component.getUIComponent();

        table.setRowHeight(this.rowHeight);
        table.setRowMargin(this.rowMargin);
        table.setShowHorizontalLines(this.showHorizontalLines);
        table.setShowVerticalLines(this.showVerticalLines);
        table.setAutoResizeMode(this.autoResizeMode);
        table.setSelectionMode(this.selectionMode);
        table.setColumnSelectionAllowed(this.columnSelectionAllowed);
        table.setRowSelectionAllowed(this.rowSelectionAllowed);
        table.setSelectionForeground(this.selectionForeground);
        table.setSelectionBackground(this.selectionBackground);
        table.setDragEnabled(this.dragEnabled);
        table.setSortEnable(this.sortEnable);
        table.setScrollable(this.scrollable);
        table.setOddEvenBackgroundColor(this.oddEvenBackgroundColor);
        if (null != this.oddBackground)
        {
            table.setOddBackground(this.oddBackground);
        }

        if (null != this.evenBackground)
        {
            table.setEvenBackground(this.evenBackground);
        }

        table.setPreDefinedPopMenu(this.preDefinedPopMenu);

        

        // The five listener descriptors are converted without null checks, so the table element
        // must carry each of those listener children.
        table.setComponentListenerDescriptor(this.componentListenerDescriptor.genPic());
        table.setFocusListenerDescriptor(this.focusListenerDescriptor.genPic());
        table.setMouseListenerDescriptor(this.mouseListenerDescriptor.genPic());
        table.setMouseWheelListenerDescriptor(this.mouseWheelListenerDescriptor.genPic());
        table.setListSelectionListenerDescriptor(this.listSelectionListenerDescriptor.genPic());
        if(null!=this.dataDescriptorName)
        {
            table.setDataDescriptorName(this.dataDescriptorName);
        }

        // 生成表的列描述信息
        Vector columnDescriptors = new Vector();
        // Each column descriptor is converted through its own genPic into a new Vector, keeping
        // order, e.g. three ui_tablecolumn children give three column descriptors in the same
        // order; with no column children the table receives an empty vector rather than null.
        for (GTableColumnDescriptor gColumnDescriptor : gColumnDescriptors)
        {
            columnDescriptors.add(gColumnDescriptor.genPic());
        }
        table.setColumnDescriptors(columnDescriptors);

        return component;
    }

    

}
