package support.iniDocment;

import org.jdom.Element;

/** Stand-in for the support library's ParserTool: counted access to an XML element's child elements. */
public class ParserTool {

	private ParserTool() {
	}

	public static int getSubElementCount(Element element) {
		return element.getChildren().size();
	}

	public static Element getElement(Element element, int index) {
		return (Element) element.getChildren().get(index);
	}
}
