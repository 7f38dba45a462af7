/*
 * Open polyline element that relies wholly on GPath to read the element.
 */
package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

//内部不闭合折线
public class GPolyline extends GPath {
	public GPolyline(Element element) {
		super(element);
	}
}
