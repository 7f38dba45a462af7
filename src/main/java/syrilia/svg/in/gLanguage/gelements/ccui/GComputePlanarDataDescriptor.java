/*
 * Reads an expression and the shared planar-descriptor attributes from an XML element, then copies
 * them into a new ComputePlanarDataDescriptor in genPic. The parent's readAttributes and
 * setAttribute carry the remaining settings.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.planar.ComputePlanarDataDescriptor;

import org.jdom.Element;

/**
 * 计算面数据描述符
 * 
 */
public class GComputePlanarDataDescriptor extends GPlanarDataDescriptor {
    // 表达式
    private String expression;

    /**
     * 构造函数
     * 
     * @param element 节点元素
     */
    public GComputePlanarDataDescriptor(Element element) {
        expression = element.getAttributeValue("compute_expression");
        this.readAttributes(element);
    }

    /*
     * (non-Javadoc)
     * 
     * @see syrilia.svg.in.gLanguage.gelements.ccui.GPlanarDataDescriptor#genPic()
     */
    @Override
    public ComputePlanarDataDescriptor genPic() {
        ComputePlanarDataDescriptor computePlanarDataDescriptor = new ComputePlanarDataDescriptor();
        // When the element had no compute_expression attribute, the setter is skipped and the new
        // descriptor keeps whatever expression it starts with.
        if (null != expression) {
            computePlanarDataDescriptor.setExpression(expression);
        }
        this.setAttribute(computePlanarDataDescriptor);
        return computePlanarDataDescriptor;
    }

}
