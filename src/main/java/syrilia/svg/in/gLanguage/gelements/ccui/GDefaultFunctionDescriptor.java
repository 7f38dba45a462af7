/*
 * Adds no state of its own: the parent constructor reads the function's data from the element, and
 * genPic builds a DefaultFunctionDescriptor from the parent's getters.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.function.DefaultFunctionDescriptor;

import org.jdom.Element;

/**
 * 默认的函数描述符
 * 
 */
public class GDefaultFunctionDescriptor extends GAbstractFuctionDescriptor {

    /**
     * 构造函数
     * 
     * @param element 节点元素
     */
    public GDefaultFunctionDescriptor(Element element) {
        super(element);
    }

    /*
     * (non-Javadoc)
     * 
     * @see syrilia.svg.in.gLanguage.gelements.ccui.GAbstractFuctionDescriptor#genPic()
     */
    @Override
    public DefaultFunctionDescriptor genPic() {

        // The argument order must match the DefaultFunctionDescriptor constructor: name,
        // parameters, scripts, the getRt value, then the language type.
        return new DefaultFunctionDescriptor(getName(), getParamets(), getScripts(), getRt(), getLanguageType());
    }

}
