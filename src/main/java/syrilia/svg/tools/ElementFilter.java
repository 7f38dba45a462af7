/*
 * A JDOM content filter that accepts only Element nodes and skips text and every other kind of
 * content.
 */
package syrilia.svg.tools;

import org.jdom.Element;
import org.jdom.filter.Filter;

/**
 * 只过滤Element。
 * 
 */
class ElementFilter implements Filter {

	public boolean matches( Object object) {
		if (object instanceof Element) {
			return true;
		} else {
			return false;
		}
	}
}
