/*
 * Reads x, y and devref from a binary figure element; genPic passes only the panel and devref to
 * ConvertUtility.convertBinary2Fig and returns the figure it gives back.
 */
package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ConvertUtility;

public class GBinaryFig extends GBasicShape
{
	// <!--二值变位图-->
//	<binaryfig x="" y="" devref="t29445EE3">
//	</binaryfig>
	private String x="";
	private String y="";
	private String devref="";
	public GBinaryFig(Element graf)
	{
		super( graf );
		x=graf.getAttributeValue("x");
		y=graf.getAttributeValue("y");
		devref=graf.getAttributeValue("devref");
	}
	public Fig genPic(DrawPanel panel)
	{
		return ConvertUtility.convertBinary2Fig(panel,devref);
	}

}
