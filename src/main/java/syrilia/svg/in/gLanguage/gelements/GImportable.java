package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

/**
 * 保存型语言和通用图元语言的转换接口
 */
public interface GImportable {
	/**
	 * 首先根据element恢复其通用语言实体
	 */
	public Object fromElement(Element e);
}
