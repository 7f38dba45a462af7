/*
 * Reads an expression and the shared linear-descriptor attributes from an XML element, then copies
 * them into a new ComputeLinearDataDescriptor in genPic. The parent's readAttributes and
 * setAttribute carry the remaining settings.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.linear.ComputeLinearDataDescriptor;

import org.jdom.Element;

/**
 * 计算线数据描述符
 * 
 */
public class GComputeLinearDataDescriptor extends GLinearDataDescriptor {

    // 表达式
    private String expression;

    /**
     * 构造函数
     * 
     * @param element 节点元素
     */
    public GComputeLinearDataDescriptor(Element element) {
        expression = element.getAttributeValue("compute_expression");
        this.readAttributes(element);
    }

    /*
     * (non-Javadoc)
     * 
     * @see syrilia.svg.in.gLanguage.gelements.ccui.GLinearDataDescriptor#genPic()
     */
    @Override
    public ComputeLinearDataDescriptor genPic() {
        ComputeLinearDataDescriptor computeLinearDataDescriptor = new ComputeLinearDataDescriptor();
        // When the element had no compute_expression attribute, the setter is skipped and the new
        // descriptor keeps whatever expression it starts with.
        if (null != expression) {
            computeLinearDataDescriptor.setExpression(expression);
        }
        this.setAttribute(computeLinearDataDescriptor);
        return computeLinearDataDescriptor;
    }
}
