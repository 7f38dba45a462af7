/*
 * Ignores the element; the implicit super call reaches the no-argument parent constructor.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import org.jdom.Element;

/**
 * StaticSingleDataDescriptor type="static"
 *
 */
public class GStaticSingleDataDescriptor extends GSingleDataDescriptor{

	public GStaticSingleDataDescriptor(Element root)
	{
		
	}
}
