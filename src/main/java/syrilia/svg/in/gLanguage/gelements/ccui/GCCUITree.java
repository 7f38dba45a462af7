/*
 * Reads a tree component's settings, its listener descriptors and its node descriptor from a JDOM
 * element when constructed, then applies them to the UITree inside the figure that the parent
 * class builds. The constructor first lets the superclass read the shared component data. It then
 * copies eight scalar attributes and scans the child elements, building one descriptor object for
 * each recognised element name. genPic later asks the superclass for the figure, casts its UI
 * component to UITree, and converts each stored descriptor with that descriptor's own genPic
 * before handing it to the tree. The constructor must therefore have run to completion before
 * genPic is called.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.UITree;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigSwing;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.tools.ParserTool;

/**
 * 树组件
 * 
 */
public class GCCUITree extends GCCUIComponent {

    // 树根是否可见
    private boolean rootVisible = true;

    // 行高
    private int rowHeight = 0;

    // 是否显示根处理器
    private boolean showRootHandles = true;

    // 可见行数
    private int visibleRowCount = 20;

    // 可编辑否
    private boolean editable = false;

    // 触发键数目
    private int toggleClickCount = 2;

    // 是否分配处理到自组件
    private boolean distEvents = false;

    // 可否滚动
    private boolean scrollable = true;

    // 树结点描述符
    private GCustomTreeNodeDescriptor treeNodeDescriptor;

    // 组件设定监听器描述符
    private GComponentListenerDescriptor componentListenerDescriptor;

    // 焦点监听器描述符
    private GFocusListenerDescriptor focusListenerDescriptor;

    // 按键监听器描述符
    private GKeyListenerDescriptor keyListenerDescriptor;

    // 鼠标监听器描述符
    private GMouseListenerDescriptor mouseListenerDescriptor;

    // 鼠标滚轮监听器描述符
    private GMouseWheelListenerDescriptor mouseWheelListenerDescriptor;

    // 鼠标移动监听器描述符
    private GMouseMotionListenerDescriptor mouseMotionListenerDescriptor;

    // 树选择监听器描述符
    private GTreeSelectionListenerDescriptor treeSelectionListenerDescriptor;

    // 树展开监听器描述符
    private GTreeExpansionListenerDescriptor treeExpansionListenerDescriptor;

    // 树将展开监听器描述符
    private GTreeWillExpandListenerDescriptor treeWillExpandListenerDescriptor;

    /**
     * 构造函数
     * 
     * @param element 节点元素
     */
    public GCCUITree(Element element) {
        super(element);

        // 组件类型：树
        setType(6);
        // A boolean attribute is true only when its text is exactly "1"; any other text, such as
        // "true", gives false. A missing attribute makes getAttributeValue return null, and equals
        // then throws NullPointerException, so the element must carry every attribute read here.
        rootVisible = element.getAttributeValue("ui_tree_rootvisible").equals("1");
        // Integer.parseInt throws NumberFormatException on null or on text that is not a plain
        // decimal integer, for example "20px", so each numeric attribute must be present and
        // written as digits.
        rowHeight = Integer.parseInt(element.getAttributeValue("ui_tree_rowheight"));
        showRootHandles = element.getAttributeValue("ui_tree_showroothandles").equals("1");
        visibleRowCount = Integer.parseInt(element.getAttributeValue("ui_tree_visiblerowcount"));
        editable = element.getAttributeValue("ui_tree_editable").equals("1");
        toggleClickCount = Integer.parseInt(element.getAttributeValue("ui_tree_toggleclickcount"));
        distEvents = element.getAttributeValue("ui_tree_disevents").equals("1");
        scrollable = element.getAttributeValue("ui_tree_scrollable").equals("1");

        // Children are matched by exact element name, and children with unknown names are skipped.
        // Each branch simply assigns its field, so when the same name appears twice, the later
        // child replaces the descriptor built from the earlier one.
        int count = ParserTool.getSubElementCount(element);
        for (int i = 0; i < count; i++) {
            Element subElement = ParserTool.getElement(element, i);
            if (subElement.getName().equals("ui_tree_customtreenode")) {
                treeNodeDescriptor = new GCustomTreeNodeDescriptor(subElement);
            } else if (subElement.getName().equals("ui_component_listener_descriptor")) {
                componentListenerDescriptor = new GComponentListenerDescriptor(subElement);
            } else if (subElement.getName().equals("ui_focus_listener_descriptor")) {
                focusListenerDescriptor = new GFocusListenerDescriptor(subElement);
            } else if (subElement.getName().equals("ui_key_listener_descriptor")) {
                keyListenerDescriptor = new GKeyListenerDescriptor(subElement);
            } else if (subElement.getName().equals("ui_mouse_listener_descriptor")) {
                mouseListenerDescriptor = new GMouseListenerDescriptor(subElement);
            } else if (subElement.getName().equals("ui_mouse_motion_listener_descriptor")) {
                mouseMotionListenerDescriptor = new GMouseMotionListenerDescriptor(subElement);
            } else if (subElement.getName().equals("ui_mouse_wheel_listener_descriptor")) {
                mouseWheelListenerDescriptor = new GMouseWheelListenerDescriptor(subElement);
            } else if (subElement.getName().equals("ui_tree_selection_listener_descriptor")) {
                treeSelectionListenerDescriptor = new GTreeSelectionListenerDescriptor(subElement);
            } else if (subElement.getName().equals("ui_tree_expansion_listener_descriptor")) {
                treeExpansionListenerDescriptor = new GTreeExpansionListenerDescriptor(subElement);
            } else if (subElement.getName().equals("ui_tree_willexpand_listener_descriptor")) {
                treeWillExpandListenerDescriptor = new GTreeWillExpandListenerDescriptor(subElement);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see syrilia.svg.in.gLanguage.gelements.ccui.GCCUIComponent#genPic(syrilia.picture.interaction
     * .DrawPanel)
     */
    @Override
    public Fig genPic(DrawPanel drawpanel) {
        // The cast assumes that the parent returns a FigSwing whose UI component is a UITree; any
        // other type ends in a ClassCastException here or on the next line.
        FigSwing fig = (FigSwing) super.genPic(drawpanel);
        // Casting through Object first means the compiler does no check between the declared
        // return type and UITree, so the check happens only at run time.
        UITree component = (UITree) (Object) fig.getUIComponent();
        component.setRootVisible(rootVisible);
        component.setRowHeight(rowHeight);
        component.setShowRootHandles(showRootHandles);
        component.setVisibleRowCount(visibleRowCount);
        component.setEditable(editable);
        component.setToggleClickCount(toggleClickCount);
        component.setDistEvents(distEvents);
        component.setScrollable(scrollable);
        // Each descriptor field is converted here by calling its genPic, so every one of them must
        // have been set by a matching child element in the constructor. A name that never appeared
        // among the children leaves its field null.
        component.setTreeNodeDescriptor(treeNodeDescriptor.genPic());
        component.setComponentListenerDescriptor(componentListenerDescriptor.genPic());
        component.setFocusListenerDescriptor(focusListenerDescriptor.genPic());
        component.setKeyListenerDescriptor(keyListenerDescriptor.genPic());
        component.setMouseListenerDescriptor(mouseListenerDescriptor.genPic());
        component.setMouseWheelListenerDescriptor(mouseWheelListenerDescriptor.genPic());
        component.setMouseMotionListenerDescriptor(mouseMotionListenerDescriptor.genPic());
        component.setTreeExpansionListenerDescriptor(treeExpansionListenerDescriptor.genPic());
        component.setTreeWillExpandListenerDescriptor(treeWillExpandListenerDescriptor.genPic());
        component.setTreeSelectionListenerDescriptor(treeSelectionListenerDescriptor.genPic());
        return fig;
    }

}
