/*
 * Entry points that load a G-language file or an already built JDOM Document and hand it to one of
 * the singleton parsers, GPicParser, GIconSymbolParser or GBaySymbolParser. Each parser is driven
 * through clear, setDocument and parse, then draws onto a panel or returns pin primitives. The
 * results are left on the panel or packed into saved-file objects together with station or bay
 * information. Because the parsers are shared singletons, every method clears its parser before
 * loading the new document.
 */
package syrilia.svg.in.gLanguage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import syrilia.filemanager.converter.ObjectPicConverter;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.SaveOpenMethod;
import syrilia.robot.FakeDrawPanelPool;
import syrilia.robot.SVGRobotTool;
import syrilia.svg.tools.ParserDBTool;
import syrilia.svg.tools.ParserTool;

/**
 * G语言解析启动类
 */
public class StartGParser
{
	/**
	 * 加载.g文件并生成到画板
	 * 
	 * @param dp DrawPanel
	 * @param gFilePath .g文件的路径
	 */
	public static void loadGFile(DrawPanel dp, String gFilePath)
	{
		System.out.println("======loadGFile=====" + gFilePath);
		// The panel is registered with FakeDrawPanelPool before parsing, and SVGRobotTool.update
		// runs only after the shapes have been generated.
		FakeDrawPanelPool.setFakeDrawPanelForPic(dp);
		parser(new String[] { gFilePath }, dp);
		SVGRobotTool.update(dp);
	}
	
	public static void main(String[] args)
	{
		// Builds a document from a fixed local path, sets it on the shared parser and prints the
		// root's child count; it never calls parse or genPic.
		File file = new File("F:\\Demo.g");
		SAXBuilder builder = new SAXBuilder();
		GPicParser parser = GPicParser.getInstance();
		try
		{
			Document document = builder.build(file);
			int num = ParserTool.getSubElementCount(document.getRootElement());
			parser.setDocument(document);
			System.out.println(num);
		}
		catch (JDOMException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 解析G语言
	 * 
	 * 
	 * @param argus String[]
	 * @param dp DrawPanel
	 */
	public static void parser(String argus[], DrawPanel dp)
	{
		// Only argus[0] is read. JDOM and IO errors are printed and swallowed, so a file that
		// fails to build leaves the panel untouched.
		SAXBuilder builder = new SAXBuilder();
		// 不解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try
		{
			File f = new File(argus[0]);
			long time = System.currentTimeMillis();
			Document doc = builder.build(f);
			System.out.println("JDOM解析器时间" + (System.currentTimeMillis() - time));

			GPicParser parser = GPicParser.getInstance();
			parser.clear();
			parser.setDocument(doc);
			parser.parse();
			parser.genPic(dp);

			// Clearing again after generation empties the shared layer list so it does not hold
			// this file's layers until the next load.
			parser.clear();
			
		}
		catch (JDOMException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 将FigPanel中的矢量图保存到PictureSavedFile对象中
	 * @param dp DrawPanel
	 * @param doc Document
	 * @param parseType 解析方式
	 */
	public static SavedFile convertToPictureSavedFile(DrawPanel dp, Document doc, int parseType)
	{
		//先清空所有的自定义信息
		ParserDBTool.clearAllCustomInfos();
		SavedFile savedFile = new SavedFile();
		GPicParser parser = GPicParser.getInstance();
		//设置解析方式
		parser.setParseType(parseType);
		//每次解析前都要先清空
		parser.clear();
		parser.setDocument(doc);
		parser.parse();
		parser.genPic(dp);
		//进行数据加载
		savedFile = ObjectPicConverter.makeSavedFile(dp);
		/**
		 * 将解析出来的子站写到Map中
		 */
		HashMap<Object, Object> maps = new HashMap<Object, Object>();
		// Stations are read after genPic from the document just set on the parser and stored in
		// the saved file under the key "stations".
		maps.put("stations", parser.getStations(dp,doc));
		savedFile.setStation_infos(maps);
		return savedFile;
	}
	
	/***
	 * 将FigPanel中的矢量图形转换为原始图形
	 * @param dp	DrawPanel
	 * @param doc	Document
	 * @return		SavedFile
	 */
	public static syrilia.primitive.SavedFile convertToPrimSavedFile(syrilia.primitive.interaction.DrawPanel dp,Document doc)
	{
		syrilia.primitive.SavedFile savedFile=new syrilia.primitive.SavedFile();
		GIconSymbolParser parser=GIconSymbolParser.getInstance();
		//每次解析前都要先清空
		parser.clear();
		parser.setDocument(doc);
		parser.parse();
		// Works on the primitive DrawPanel type, so symbol content goes through GIconSymbolParser
		// instead of GPicParser.
		parser.genPic(dp);
		savedFile=SaveOpenMethod.makeSavedFile(dp);
		return savedFile;
	}
	
	/**
	 * 将FigPanel中的矢量图形转换为原始图形
	 *
	 */
	public static void convertToPrimFile(syrilia.primitive.interaction.DrawPanel dp,Document doc)
	{
		GIconSymbolParser parser = GIconSymbolParser.getInstance();
		//每次解析前都要先清空
		parser.clear();
		parser.setDocument(doc);
		parser.parse();
		// Unlike convertToPrimSavedFile, nothing is generated or returned here; getPinToPrim runs
		// right after parse.
		parser.getPinToPrim(dp);
	}
	public static SavedFile convertToBaySavedFile(DrawPanel dp, Document doc)
	{
		SavedFile savedFile = new SavedFile();
		GBaySymbolParser parser = GBaySymbolParser.getInstance();
		//每次解析前都要先清空
		parser.clear();
		parser.setDocument(doc);
		parser.parse();
		parser.genPic(dp);
		//进行数据加载
		HashMap baysInfos = parser.getBayInfos();
		savedFile = ObjectPicConverter.makeSavedFile(dp);
		savedFile.setBay_infos(baysInfos);
		return savedFile;
	}
}
