/*
 * Holds the indexes that link a parent tree level's data to its child level, together with the
 * name of the data descriptor they apply to, all read from attributes of an XML element. genPic
 * copies all five values into a new CustomTreeLevelRelation.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.swing.tree.CustomTreeLevelRelation;

import org.jdom.Element;

/**
 * 自定义树父子级关系描述符
 * 
 */
public class GCustomTreeLevelRelation extends GEventListenerDescriptor {

    // 父结点所对应的数据描述符的属性下标
    private int parentCol;

    // 子结点所对应的数据描述符的属性下标
    private int childCol;

    // 描述符名称
    private String dataDescriptorName;

    // 如果多级联动数据描述符是由系统组件数据描述符的value组成，则relParentCol表示父结点name所对应的value值中的下标
    private int relParentCol;

    // 如果多级联动数据描述符是由系统组件数据描述符的value组成，则relChildCol表示子结点name所对应的value值中的下标
    private int relChildCol;

    /**
     * 构造函数
     * 
     * @param element 节点元素
     */
    public GCustomTreeLevelRelation(Element element) {
        // All four index attributes must be present and written as plain decimal integers.
        // Integer.parseInt throws NumberFormatException on null or on text such as "1.0", and that
        // exception propagates out of the GCustomTreeNodeDescriptor constructor that creates this
        // object.
        parentCol = Integer.parseInt(element.getAttributeValue("relation_parentcol"));
        childCol = Integer.parseInt(element.getAttributeValue("relation_childcol"));
        dataDescriptorName = element.getAttributeValue("relation_datadescriptorname");
        relParentCol = Integer.parseInt(element.getAttributeValue("relation_relparentcol"));
        relChildCol = Integer.parseInt(element.getAttributeValue("relation_relchildcol"));
    }

    /**
     * 生成图片对象
     * 
     * @return CustomTreeLevelRelation
     */
    public CustomTreeLevelRelation genPic() {
        CustomTreeLevelRelation customTreeLevelRelation = new CustomTreeLevelRelation();

        customTreeLevelRelation.setChildCol(childCol);
        customTreeLevelRelation.setDataDescriptorName(dataDescriptorName);
        customTreeLevelRelation.setParentCol(parentCol);
        customTreeLevelRelation.setRelChildCol(relChildCol);
        customTreeLevelRelation.setRelParentCol(relParentCol);

        return customTreeLevelRelation;
    }

}
