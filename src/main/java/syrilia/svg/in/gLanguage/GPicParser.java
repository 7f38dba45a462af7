/*
 * Builds drawing content on a DrawPanel from a parsed G-language XML document. parse() reads the
 * optional root attributes into fields: size, background colour, image and mode, and the default
 * application id and flag. It also builds a GLayer for each root child named Layer. genPic() then
 * clears the panel's current flat, sets the next free id from the largest numeric shape or
 * connect-line id, and lets each layer draw itself. Last, it applies only those page settings
 * whose attributes the file actually contained. One shared instance keeps the layer list and raw
 * attribute strings between calls, so callers run clear(), setDocument(), parse() and genPic() in
 * that order.
 */
package syrilia.svg.in.gLanguage;

import agency.message.base.IDTool;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jdom.Document;
import org.jdom.Element;

import syrilia.fig.FigImage;
import syrilia.picture.FileProperty;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.SVGRobotTool;
import syrilia.svg.in.gLanguage.gelements.GBasicShape;
import syrilia.svg.in.gLanguage.gelements.GConnectLine;
import syrilia.svg.in.gLanguage.gelements.GLayer;
import syrilia.svg.tools.ParserTool;

/**
 * 根据XML树的解析结果，生成相应的自定义G语言矢量图元
 */
public class GPicParser
{
	/**
	 * Lazily created single instance returned by getInstance; its state carries over from one
	 * document to the next unless clear() is called.
	 */
	private static GPicParser instance = null;
	
	private ArrayList<GLayer> layerList = new ArrayList<GLayer>();
	private Document documentToParse = null;
	
	/**
	 * Parse modes handed to each GLayer constructor in parse(); parseType must be set before
	 * parse() to take effect.
	 */
	public static int BROWSER = 0;
	public static int EDITOR = 1;
	private int parseType = BROWSER;
	
	/**
	 * Defaults kept when the root has no w or h; genPic applies a size only when both attributes
	 * were present.
	 */
	private float width = 2020;
	private float height = 1900;
	private Color backGroundColor = Color.black;
	private String backGroundImage = null;
	private int backGroundImageWay = FigImage.TITLE;
	private int backgroundFlag = FileProperty.ISCOLOR;
	
	/**
	 * Raw attribute strings, null when the attribute is absent, kept so genPic can tell which page
	 * settings the file set itself.
	 */
	private String widthStr = null;
	private String heightStr = null;
	private String backGroundColorStr = null;
	private String backGroundImageWayStr = null;
	private String backGroundFlagStr = null;
	/** 默认应用ID，读取画面文件时 **/
	private int defaultAppID = 0;
	private boolean initAppAvailable = false;
	private String defaultAppIDString = null;
	private String initAppAvailableString  = null;
	
	private GPicParser()
	{
	}
	
	public static GPicParser getInstance()
	{
		if(instance == null)
		{
			instance = new GPicParser();
		}
		return instance;
	}
	
	public void clear()
	{
		// Without this, a second parse would append its layers to those of the previous document.
		layerList.clear();
		SVGRobotTool.clear();
	}
	
	/**
	 * 设置待解析的DOC树
	 * 
	 * @param doc Document
	 */
	public void setDocument(Document doc)
	{
		this.documentToParse = doc;
	}
	
	/**
	 * 解析DOC树
	 *
	 */
	public void parse()
	{
		// documentToParse must have been set through setDocument, otherwise this dereferences
		// null.
		Element root = documentToParse.getRootElement();
		
		widthStr = root.getAttributeValue("w");
		if(widthStr != null)
		{
			// A non-numeric w or h makes Float.parseFloat throw NumberFormatException and stops
			// the parse.
			this.width = Float.parseFloat(widthStr);
		}
		heightStr = root.getAttributeValue("h");
		if(heightStr != null)
		{
			this.height = Float.parseFloat(heightStr);
		}
		backGroundColorStr = root.getAttributeValue("bgc");
		if(backGroundColorStr != null)
		{
			this.backGroundColor = GConvertFromStr.convertColor(backGroundColorStr);
		}
		this.backGroundImage = root.getAttributeValue("bgi");
		backGroundImageWayStr = root.getAttributeValue("bgiw");
		if(backGroundImageWayStr != null)
		{
			this.backGroundImageWay = Integer.parseInt(backGroundImageWayStr);
		}
		else if(this.backGroundImage != null)
		{
			this.backGroundImageWay = FigImage.TITLE;
		}
		backGroundFlagStr = root.getAttributeValue("bgf");
		if(backGroundFlagStr != null)
		{
			this.backgroundFlag = Integer.parseInt(backGroundFlagStr);
		}
		defaultAppIDString = root.getAttributeValue("InitAppID");
		// Blank or whitespace-only InitAppID values are skipped; other values go to
		// Integer.parseInt untrimmed.
		if(defaultAppIDString != null&&!"".equals(defaultAppIDString.trim()))
		{
			defaultAppID = Integer.parseInt(defaultAppIDString);
		}
		initAppAvailableString = root.getAttributeValue("InitAppAvailable");
		if(initAppAvailableString != null)
		{
			// Only "0" and "1" are recognised; any other value leaves initAppAvailable as it was.
			if(initAppAvailableString.equals("0"))
				initAppAvailable = false;
			else if(initAppAvailableString.equals("1"))
				initAppAvailable = true;
		}
		GLayer aLayer;
		Element tElemt;
		int aKidsElementNum = ParserTool.getSubElementCount(root);
		for(int i = 0;i < aKidsElementNum;i++)
		{
			// Only children named Layer become layers; every other child element of the root is
			// ignored.
			tElemt = ParserTool.getElement(root, i);
			if("Layer".equals(tElemt.getName()))
			{
				aLayer = new GLayer(tElemt,this.getParseType());
				layerList.add(aLayer);
			}
		}
	}
	
	/**
	 * 生成矢量图
	 *
	 */
	public void genPic(DrawPanel dp)
	{
		//生成画面之前，删除当前画面，再添加
		dp.getManager().getLayManager().deleteCurrentFlat();
		
		//设置文件最大ID值，应该为所有图元中最大ID值+1
		long idMax = 0;
		// Ids come back as strings; empty, blank or literal "null" ids are skipped, any other
		// non-numeric id makes Long.parseLong throw.
		String str = null;
		
		for(GLayer ele : layerList)
		{
			if(ele.getGbasicShapes().size() > 0)
			{
				for(GBasicShape gbas : ele.getGbasicShapes())
				{
					str = gbas.getId();
					if(str != null && str.trim().length() > 0 && !str.equals("null"))
						idMax = (idMax > Long.parseLong(str)) ? idMax : Long.parseLong(str);
				}
			}
			if(ele.getConnectLines().size() > 0)
			{
				for (GConnectLine gcons : ele.getConnectLines())
				{
					str = gcons.getId();
					if(str != null && str.trim().length() > 0 && !str.equals("null"))
						idMax = (idMax > Long.parseLong(str)) ? idMax : Long.parseLong(str);
				}
			}
		}
		// Example: shapes with ids "3" and "17" plus a connect line "9" give idMax 17, so the next
		// id handed out is 18; with no usable ids it is 1.
		dp.getFileProperty().setIdCount(idMax + 1);
		
		
		GLayer tLayer;
		// Layers are generated in document order, and the refresh and zoom settings are
		// overwritten per layer, so the last layer's values end up on the layer manager.
		for(int i = 0;i < layerList.size();i++)
		{
			tLayer = layerList.get(i);
			tLayer.genPic(dp);
			dp.getManager().getLayManager().setAllRefresh(tLayer.isAllRefresh());
			dp.getManager().getLayManager().setDispZoomFactor(tLayer.getDispZoomFactor());
		}
		
		//如果有指定画面尺寸，则设置画面尺寸
		if(widthStr != null && heightStr != null)
		{
			PicRobot.setPicSize(dp, this.width, this.height);
		}
		if(backGroundColorStr != null)
		{
			dp.getFileProperty().setBackgroundColor(this.backGroundColor);
		}
		if(backGroundFlagStr != null)
		{
			// In image mode the texture background is switched on even when no bgi was given, but
			// the image name, display type and image flag are stored only if bgi exists.
			if(this.backgroundFlag == FileProperty.ISIMAGE)
			{
				if(this.backGroundImage != null)
				{
					dp.getFileProperty().setTextureBackgroundImageName(this.backGroundImage);
					dp.getFileProperty().setBackgroundImageDisplayType(this.backGroundImageWay);
					dp.getFileProperty().setBackgroundFlag(FileProperty.ISIMAGE);
				}
				dp.getFileProperty().setTextureBackground(true);
			}
			else
			{
				// In colour mode an existing bgi is still stored with its display way; without one
				// the image name is cleared and the texture background switched off.
				dp.getFileProperty().setBackgroundFlag(FileProperty.ISCOLOR);
				if(this.backGroundImage != null)
				{
					dp.getFileProperty().setTextureBackgroundImageName(this.backGroundImage);
					dp.getFileProperty().setBackgroundImageDisplayType(this.backGroundImageWay);
				}
				else
				{
					dp.getFileProperty().setTextureBackgroundImageName(null);
					dp.getFileProperty().setTextureBackground(false);
				}
			}
		}
		/**
		 * 默认APP可用
		 * 默认APPid
		 * 都为可选属性，各自有值时才设置
		 */
		if(initAppAvailableString != null)
		{
			dp.getFileProperty().setDefaultAppActive(initAppAvailable);
		}
		if(defaultAppIDString != null)
		{
			// The numeric id parsed in parse() is turned into an application name by IDTool before
			// it is stored.
			dp.getFileProperty().setDefaultAppName(IDTool.getAppName(defaultAppID));
		}
	}
	
	/**
	 * 得到图层集合
	 * 
	 * @return ArrayList
	 */
	public ArrayList<GLayer> getLayerList()
	{
		return layerList;
	}
	
	/**
	 * 获取子站信息（从已设置的DOC树中读取）
	 * 
	 * @param dp DrawPanel
	 * @param documentToParse Document
	 * @return LinkedHashMap
	 * 
	 */
	public LinkedHashMap<Object, Object> getStations(DrawPanel dp , Document documentToParse)
	{
		// Returned as is, and therefore empty, when the root has no non-blank Substation
		// attribute.
		LinkedHashMap<Object, Object> stationsMap = new LinkedHashMap<Object, Object>();
		/**
		 * Substation属性格式：名称::值，多个之间以逗号分隔
		 */
		Element root = this.documentToParse.getRootElement();
		String substation = root.getAttributeValue("Substation");
		if(substation != null &&!"".equals(substation.trim()))
		{
			String[] strArrays = substation.split(",");
			stationsMap = new LinkedHashMap<Object, Object>();
			for(String str : strArrays)
			{
			    // Each comma-separated entry must contain "::"; for "A::1,B::2" the map becomes
			    // {A=1, B=2} in input order, and entries are not trimmed.
			    String[] elements = str.split("::");
			    stationsMap.put(elements[0], elements[1]);
			}
			// The frame's stations map is replaced only when at least one station was parsed.
			dp.getBaseFrame().setStationsMap(stationsMap);
		}
		return stationsMap;
	}
	
	public int getParseType()
	{
		return parseType;
	}
	
	public void setParseType(int parseType)
	{
		this.parseType = parseType;
	}
}
