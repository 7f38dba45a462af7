package syrilia.svg.in.gLanguage;

import org.jdom.Element;

import syrilia.primitive.interaction.DrawPanel;

/**
 * Contract for building an icon JDOM Element from a primitive-package DrawPanel, which is a
 * different type from the one GExportable uses.
 */
public interface GIconExportable
{
	public Element toIconElement(DrawPanel drawPanel);
}
