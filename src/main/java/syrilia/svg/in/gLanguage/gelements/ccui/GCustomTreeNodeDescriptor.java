/*
 * Describes one level of a custom tree: which data descriptor feeds it, which index is displayed,
 * whether its children are built lazily, and how it relates to its parent level. Parsing is
 * recursive, because each child element with the same node name becomes a nested descriptor.
 * genPic walks that structure depth first and builds a matching CustomTreeNodeDescriptor tree. The
 * getters and setters let callers change the three scalar settings after parsing and before genPic
 * copies them.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.swing.tree.CustomTreeNodeDescriptor;

import java.util.Vector;

import org.jdom.Element;

import syrilia.svg.tools.ParserTool;

/**
 * 自定义树结点描述符
 * 
 */
public class GCustomTreeNodeDescriptor extends GEventListenerDescriptor {

    // 子结点的描述符的向量表
    private Vector<GCustomTreeNodeDescriptor> childTreeNodeDescriptors = new Vector<GCustomTreeNodeDescriptor>();

    // 是否延迟孩子的生成
    private boolean delayChildBuilding = false;

    // 相关联的数据描述符的名称
    private String dataDescriptorName = "";

    // 用于显示的数据描述符的下标
    private int displayCol = 0;

    // 父子级联系描述符
    private GCustomTreeLevelRelation gparenRelation = null;

    /**
     * 构造函数
     * 
     * @param element 节点元素
     */
    public GCustomTreeNodeDescriptor(Element element) {
        // The delay flag and the display index are required. A missing flag makes equals throw
        // NullPointerException, and a missing or non-numeric index makes parseInt throw
        // NumberFormatException. Only the text "1" turns delayed building on.
        delayChildBuilding = element.getAttributeValue("ui_tree_customtreenode_delayChildBuilding").equals("1");
        dataDescriptorName = element.getAttributeValue("ui_tree_customtreenode_dataDescriptorName");
        displayCol = Integer.parseInt(element.getAttributeValue("ui_tree_displayCol"));

        int count = ParserTool.getSubElementCount(element);
        for (int i = 0; i < count; i++) {
            Element subElement = ParserTool.getElement(element, i);
            // Child node descriptors keep their document order, so genPic adds them in that same
            // order. Only one level relation is kept, namely the last one found.
            if (subElement.getName().equals("ui_tree_customtreenode")) {
                GCustomTreeNodeDescriptor mGCustomTreeNodeDescriptor = new GCustomTreeNodeDescriptor(subElement);
                childTreeNodeDescriptors.add(mGCustomTreeNodeDescriptor);
            } else if (subElement.getName().equals("ui_tree_custom_tree_level_relation")) {
                gparenRelation = new GCustomTreeLevelRelation(subElement);
            }
        }
    }

    /**
     * 生成图片对象
     * 
     * @return CustomTreeNodeDescriptor
     */
    public CustomTreeNodeDescriptor genPic() {
        CustomTreeNodeDescriptor customTreeNodeDescriptor = new CustomTreeNodeDescriptor();
        customTreeNodeDescriptor.setDelayChildBuilding(delayChildBuilding);
        customTreeNodeDescriptor.setDataDescriptorName(dataDescriptorName);
        customTreeNodeDescriptor.setDisplayCol(displayCol);
        for (GCustomTreeNodeDescriptor tree : childTreeNodeDescriptors) {
            customTreeNodeDescriptor.addTreeNodeDescriptor(tree.genPic());
        }
        // The relation child is optional; when it is absent, no parent relation is set on the
        // built descriptor.
        if (null != gparenRelation) {
            customTreeNodeDescriptor.setParenRelation(gparenRelation.genPic());
        }
        return customTreeNodeDescriptor;
    }

    /**
     * @return the delayChildBuilding
     */
    public boolean isDelayChildBuilding() {
        return delayChildBuilding;
    }

    /**
     * @param delayChildBuilding the delayChildBuilding to set
     */
    public void setDelayChildBuilding(boolean delayChildBuilding) {
        this.delayChildBuilding = delayChildBuilding;
    }

    /**
     * @return the dataDescriptorName
     */
    public String getDataDescriptorName() {
        return dataDescriptorName;
    }

    /**
     * @param dataDescriptorName the dataDescriptorName to set
     */
    public void setDataDescriptorName(String dataDescriptorName) {
        this.dataDescriptorName = dataDescriptorName;
    }

    /**
     * @return the displayCol
     */
    public int getDisplayCol() {
        return displayCol;
    }

    /**
     * @param displayCol the displayCol to set
     */
    public void setDisplayCol(int displayCol) {
        this.displayCol = displayCol;
    }

}
