/*
 * Reads an expression and the shared single-value descriptor attributes from an XML element, then
 * copies them into a new ComputeSingleDataDescriptor in genPic. The parent's readAttributes and
 * setAttribute carry the rest.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.single.ComputeSingleDataDescriptor;

import org.jdom.Element;

/**
 * 计算点数据描述符
 * 
 */
public class GComputeSingleDataDescriptor extends GSingleDataDescriptor {

    // 表达式
    private String expression;

    /**
     * 构造函数
     * 
     * @param element 节点元素
     */
    public GComputeSingleDataDescriptor(Element element) {
        expression = element.getAttributeValue("compute_expression");
        this.readAttributes(element);
    }

    /*
     * (non-Javadoc)
     * 
     * @see syrilia.svg.in.gLanguage.gelements.ccui.GSingleDataDescriptor#genPic()
     */
    @Override
    public ComputeSingleDataDescriptor genPic() {
        ComputeSingleDataDescriptor computeSingleDataDescriptor = new ComputeSingleDataDescriptor();
        // When the element had no compute_expression attribute, the setter is skipped and the new
        // descriptor keeps whatever expression it starts with.
        if (null != expression) {
            computeSingleDataDescriptor.setExpression(expression);
        }
        this.setAttribute(computeSingleDataDescriptor);
        return computeSingleDataDescriptor;
    }
}
