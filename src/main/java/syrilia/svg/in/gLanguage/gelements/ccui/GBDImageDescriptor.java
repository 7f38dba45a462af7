/*
 * Takes the image path from the element's ahref attribute and wraps it in a new BdImageDescriptor;
 * the path is null if the attribute is absent.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.imagedescriptor.BdImageDescriptor;
import ccui.component.imagedescriptor.ImageDescriptor;

import org.jdom.Element;

public class GBDImageDescriptor implements GImageDescriptor {
	private String path;
	public GBDImageDescriptor(Element e){
		path=e.getAttributeValue("ahref");
	}
	public ImageDescriptor genPic() {
		return new BdImageDescriptor(path);
	}

}
