/*
 * Helpers that view a JDOM element's children through ElementFilter, so indexes and counts skip
 * text and other non-element content.
 */
package syrilia.svg.tools;

import java.util.List;

import org.jdom.Element;

/**
 * 获取Element的子Element
 */
public class ParserTool {

	public static Element getElement(Element parent, int i) {
		List temp = parent.getContent(new ElementFilter());
		// i must lie between 0 and the child-element count minus one.
		return (Element) temp.get(i);
	}

	public static int getSubElementCount(Element parent) {
		List temp = parent.getContent(new ElementFilter());
		return temp.size(); // 统计子元素的个数
	}

	public static List<Element> getElement(Element parent) {
		return parent.getContent(new ElementFilter());
	}

}
