/*
 * Reads a bay-symbol XML document into a GBaySymbol plus picture settings, then applies both to a
 * picture DrawPanel. Callers take the shared instance from getInstance, call setDocument, then
 * parse, and only then genPic or getBayInfos, because baySymbol stays null until parse runs. parse
 * builds the symbol from the root's first child and copies the root attributes w, h, bgc, bgi, bgf
 * and bgiw into fields. genPic sets the panel's id counter, draws the symbol, and applies each
 * setting only when its attribute was present. clear has an empty body, so parsed values remain in
 * the shared instance between documents.
 */
package syrilia.svg.in.gLanguage;

import java.awt.Color;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;

import syrilia.fig.FigImage;
import syrilia.picture.FileProperty;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.gLanguage.gelements.GBasicShape;
import syrilia.svg.in.gLanguage.gelements.GBaySymbol;
import syrilia.svg.in.gLanguage.gelements.GConnectLine;

/**
 * 用于解析从文件中读取的GBaySymbol对象
 *
 */
public class GBaySymbolParser
{
	private float width = 2020.0f;
	private float height = 1900.0f;
	private Color backGroundColor = Color.black;
	private String backGroundImage = null;
	private int backGroundImageWay = FigImage.TITLE;
	private int backgroundFlag = FileProperty.ISCOLOR;

	/**
	 * Raw attribute texts, reassigned on every parse; genPic checks them for null to tell whether
	 * the document supplied a setting.
	 */
	private String backGroundColorStr = null;
	private String widthStr = null;
	private String heightStr = null;
	private String backGroundImageWayStr = null;
	private String backGroundFlagStr = null;

	private static GBaySymbolParser instance = null;


	private Document documentToParse = null;

	private GBaySymbol baySymbol = null;

	/**
	 * Creates the shared instance on first call and returns that same object afterwards.
	 */
	public static GBaySymbolParser getInstance()
	{
		if (instance == null)
		{
			instance = new GBaySymbolParser();
		}
		return instance;
	}

	public void setDocument(Document documentToParse)
	{
		this.documentToParse = documentToParse;
	}

	/**
	 * 清除GBaySymbolParser对象中的实例变量
	 */
	public void clear()
	{
	}

	/**
	 * 把XML文档解析成GBaySymbol类型或其子类型
	 */
	public Object parse()
	{
		// Requires setDocument first; takes the root's first child element, so a root without
		// children throws IndexOutOfBoundsException.
		Element element = (Element) documentToParse.getRootElement().getChildren().get(0);
		baySymbol = new GBaySymbol(element);

		Element rootElement = documentToParse.getRootElement();

		widthStr = rootElement.getAttributeValue("w");
		if (widthStr != null)
		{
			// Float.parseFloat throws NumberFormatException on non-numeric text, and the exception
			// ends parse.
			width = Float.parseFloat(widthStr);
		}

		heightStr = rootElement.getAttributeValue("h");
		if (heightStr != null)
		{
			height = Float.parseFloat(heightStr);
		}

		backGroundColorStr = rootElement.getAttributeValue("bgc");
		if (backGroundColorStr != null)
		{
			backGroundColor = GConvertFromStr.convertColor(backGroundColorStr);
		}

		backGroundImage = rootElement.getAttributeValue("bgi");

		backGroundFlagStr = rootElement.getAttributeValue("bgf");
		if (backGroundFlagStr != null)
		{
			backgroundFlag = Integer.parseInt(backGroundFlagStr);
		}

		backGroundImageWayStr = rootElement.getAttributeValue("bgiw");
		if (backGroundImageWayStr != null)
		{
			backGroundImageWay = Integer.parseInt(backGroundImageWayStr);
		}
		else
		{
			//说明没有这个属性,只有图片的才有它，所以就根据有无图片来区别
			if (backGroundImage != null)
			{
				// With bgi present but no bgiw, the way becomes TITLE; with both absent, the value
				// left from construction or an earlier parse is kept.
				backGroundImageWay = FigImage.TITLE;
			}
		}

		// Always returns null; the results live in this parser's fields for genPic and
		// getBayInfos.
		return null;
	}

	/**
	 * 把GBaySymbol的子对象，加到DrawPanel中，同时绘出所有对象
	 * @param drawPanel 所要绘图的DrawPanel
	 */
	public void genPic(DrawPanel drawPanel)
	{
		//把每个对象的ID取出来，获取最大值
		long max = 0;
		Long obj = null;
		// Finds the largest numeric id among shapes and connect lines, skipping ids that are null,
		// blank or the text "null"; any other non-numeric id throws NumberFormatException.
		// Example: ids "3", "12" and "7" give max 12 and setIdCount(13), and with no usable ids
		// the count becomes 1.
		if (baySymbol.getGbasicShapes().size() > 0)
		{
			for (GBasicShape bs : baySymbol.getGbasicShapes())
			{
				String str = bs.getId();
				if (str != null && str.trim().length() > 0 && !str.equals("null"))
				{
					max = max > Long.parseLong(str) ? max : Long.parseLong(str);
				}
			}
		}

		if (baySymbol.getConnectLines().size() > 0)
		{
			for (GConnectLine bs : baySymbol.getConnectLines())
			{
				String str = bs.getId();
				if (str != null && str.trim().length() > 0 && !str.equals("null"))
				{
					max = max > Long.parseLong(str) ? max : Long.parseLong(str);
				}
			}
		}

		//把得到的最大id值，设定到当前图的fileProperty中
		drawPanel.getFileProperty().setIdCount(max + 1);


		baySymbol.genPic(drawPanel);

		// Size is applied only when both w and h were present; one alone is ignored.
		if (widthStr != null && heightStr != null)
		{
			PicRobot.setPicSize(drawPanel, width, height);
		}

		if (backGroundColorStr != null)
		{
			drawPanel.getFileProperty().setBackgroundColor(backGroundColor);
		}

		// The background block runs only if bgf was present. With ISIMAGE, the name, display way
		// and flag are set only when bgi exists, but texture background is switched on either way.
		if (backGroundFlagStr != null)
		{
			if (backgroundFlag == FileProperty.ISIMAGE)
			{
				if (backGroundImage != null)
				{

					drawPanel.getFileProperty().setTextureBackgroundImageName(backGroundImage);
					//设置背景图片的显示方式
					drawPanel.getFileProperty().setBackgroundImageDisplayType(backGroundImageWay);
					//设置背景标志为图片背景
					drawPanel.getFileProperty().setBackgroundFlag(FileProperty.ISIMAGE);
				}
				//设置为使用图片背景
				drawPanel.getFileProperty().setTextureBackground(true);
			}
			else
			{
				// In colour mode an image name is still stored when bgi exists, leaving the
				// texture setting unchanged; with no image, the name is cleared and texture
				// background turned off.
				drawPanel.getFileProperty().setBackgroundFlag(FileProperty.ISCOLOR);
				//颜色背景下backGroundImage有值也要相应的设定值，仍当成背景图片来对待
				if (backGroundImage != null)
				{
					drawPanel.getFileProperty().setTextureBackgroundImageName(backGroundImage);
					drawPanel.getFileProperty().setBackgroundImageDisplayType(backGroundImageWay);
				}
				else
				{
					drawPanel.getFileProperty().setTextureBackgroundImageName(null);
					//当没有背景图片，又选择背景为颜色的时候，不使用图片背景
					drawPanel.getFileProperty().setTextureBackground(false);
				}
			}
		}
	}

	/**
	 * Needs parse first, otherwise baySymbol is null.
	 */
	public HashMap getBayInfos()
	{
		return baySymbol.getBay_infos();
	}

}
