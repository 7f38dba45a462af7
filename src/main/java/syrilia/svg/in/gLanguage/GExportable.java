package syrilia.svg.in.gLanguage;

import org.jdom.Element;

import syrilia.picture.interaction.DrawPanel;

/**
 * Contract for objects that build a JDOM Element from a picture-package DrawPanel.
 */
public interface GExportable
{
	public Element toElement(DrawPanel drawPanel);
}
