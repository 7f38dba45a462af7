/*
 * Link shape that adds nothing to what GBasicShape reads from its element.
 */
package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

public class GLink extends GBasicShape {

	public GLink(Element e) {
		super(e);
	}
}
