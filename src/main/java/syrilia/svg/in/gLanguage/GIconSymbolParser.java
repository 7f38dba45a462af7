/*
 * Parses an icon-symbol XML document into a GIconSymbol and draws it onto a primitive-package
 * DrawPanel. Callers use the shared instance from getInstance, then setDocument, then parse, and
 * after that genPic or getPinToPrim. clear drops the parsed symbol, so a drawing call needs
 * another parse first.
 */
package syrilia.svg.in.gLanguage;

import org.jdom.Document;
import org.jdom.Element;

import syrilia.primitive.interaction.DrawPanel;
import syrilia.svg.in.gLanguage.gelements.GIconSymbol;

/**
 * 用于解析从文件中读取的GIconSymbol对象
 *
 */
public class GIconSymbolParser
{

	private static GIconSymbolParser instance = null;


	private Document documentToParse = null;

	private GIconSymbol deviceSymbol = null;

	public static GIconSymbolParser getInstance()
	{
		if (instance == null)
		{
			instance = new GIconSymbolParser();
		}
		return instance;
	}

	public void setDocument(Document documentToParse)
	{
		this.documentToParse = documentToParse;
	}


	/**
	 * 把GIconSymbol的子对象，加到DrawPanel中，同时绘出所有对象
	 * @param drawPanel 所要绘图的DrawPanel
	 */
	public void genPic(DrawPanel drawPanel)
	{
		// Passes null as the second argument of genPicToPrimitive, while getPinToPrim uses the
		// single-argument overload.
		deviceSymbol.genPicToPrimitive(drawPanel, null);
	}

	/**
	 * 把XML文档解析成GIconSymbol类型
	 */
	public Object parse()
	{
		// Uses the root's first child element; the parsed symbol is kept in deviceSymbol and null
		// is returned.
		Element element = (Element) documentToParse.getRootElement().getChildren().get(0);
		deviceSymbol = new GIconSymbol(element);
		return null;
	}

	/**
	 * 清除GIconSymbolParser对象中的实例变量
	 */
	public void clear()
	{
		// After this, genPic and getPinToPrim throw NullPointerException until parse runs again.
		deviceSymbol = null;
	}

	public void getPinToPrim(DrawPanel panel)
	{
		deviceSymbol.genPicToPrimitive(panel);
	}
}
