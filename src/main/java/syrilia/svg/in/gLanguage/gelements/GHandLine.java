/*
 * Adds nothing to GPath, so such an element is built exactly as a GPath.
 */
package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

public class GHandLine extends GPath {

	public GHandLine(Element gelement) {
		super(gelement);
		
	}

}
