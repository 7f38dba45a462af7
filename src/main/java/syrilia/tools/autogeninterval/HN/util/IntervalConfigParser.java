/*
 * Reads an XML interval configuration file into lists of IntervalCfgBean font settings, one list
 * per measure category. Callers get the shared instance, set the file name and the category, then
 * call parser(). parser() loads the JDOM document once through getDocument(), finds the root child
 * whose element name equals the category, and turns each of that element's children into a bean
 * via parserAttrLine(). The document and each category's list are both kept on the instance, so
 * the file name must be set before the first parse.
 */
package syrilia.tools.autogeninterval.HN.util;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import syrilia.tools.autogeninterval.HN.bean.IntervalCfgBean;

import support.SystemConfig;

public class IntervalConfigParser
{
	/**
	 * Default file name. It is read only when getDocument() first loads, so changing it afterwards
	 * has no effect on this instance.
	 */
	private String cfgFileName = "interval_ln.xml";
	
	private String measureCategory;
	
	
	/**
	 * Category keys such as these are passed to setMeasureCategory and compared with the element
	 * names of the root's children in parser().
	 */
	public static final String DLQ_220 = "dlq-220";
	public static final String DLQ_500 ="dlq-500";
	public static final String DLQ_35 = "dlq-35";
	
	public static final String DR_35 = "dr-35";
	public static final String DK_35 = "dk-35";
	
	public static final String ACLINE_220 = "acline-220";
	public static final String ACLINE_500 = "acline-500";
	
	public static final String BYQ_WINDING_HIGH = "byq-high";//变压器高压侧
	public static final String BYQ_WINDING_MID = "byq-mid";//变压器中压侧
	public static final String BYQ_WINDING_LOW = "byq-low";//变压器低压侧
	public static final String BYQ_BODY = "byq-body";//变压器本体
	
	public static final String BUS = "bus";
	public static final String GZ = "gz";
	
	private Document document;
	
	/**
	 * Cache of parsed lists keyed by measure category. parser() returns the stored list itself, so
	 * every caller shares the same list object.
	 */
	private Map<String,ArrayList<IntervalCfgBean>> map = new HashMap<String, ArrayList<IntervalCfgBean>>();
	
	
	/**
	 * Created lazily by getInstance(). The subclass keeps its own static instance, so the two
	 * objects hold separate documents and caches.
	 */
	private static IntervalConfigParser intervalInstatnce;
	
	protected IntervalConfigParser()
	{
		
	}
	public static IntervalConfigParser getInstance()
	{
		if(intervalInstatnce == null)
			intervalInstatnce = new IntervalConfigParser();
		return intervalInstatnce;
	}
	
	
	/**
	 * 解析配置文件为IntervalCfgBean的属性链表
	 * */
	@SuppressWarnings("unchecked")
	public ArrayList<IntervalCfgBean> parser()
	{
		// A category seen before returns at once, even if its cached list is empty because no
		// element matched.
		if(map.containsKey(this.getMeasureCategory()))
			return map.get(this.getMeasureCategory());
		ArrayList<IntervalCfgBean> list = new ArrayList<IntervalCfgBean>();
		Document doc = getDocument();
		// Without a document, an empty list is returned and the map is left untouched, so the
		// category is not cached as empty.
		if ( doc == null )
		{
			return list;
		}
		List<Element> elechildlist = doc.getRootElement().getChildren();
		for(Element tmp : elechildlist)
		{	
			// Only the first child named like the category is read; the break below skips any
			// later element with the same name.
			if(!tmp.getName().equals(this.getMeasureCategory()))
				continue;
			List<Element> cl = tmp.getChildren();
			for(Element ele:cl)
			{
				IntervalCfgBean temp = parserAttrLine(ele);
				list.add(temp);
			}
			break;
		}
		map.put(this.getMeasureCategory(), list);
		return list;
	}
	/**
	 * 解析单个属性节点
	 * @param item--配置文件中的attrLine元素对象
	 * @return IntervalCfgBean
	 */
	protected IntervalCfgBean parserAttrLine(Element item)
	{
		IntervalCfgBean cfgbean = new IntervalCfgBean();
		cfgbean.setAttrName(item.getAttributeValue("attrName"));
		cfgbean.setFontName(item.getAttributeValue("fontName"));
		cfgbean.setFontSize(item.getAttributeValue("fontSize"));
		// fontColor must be three comma-separated integers, e.g. "0,128,255" gives
		// Color(0,128,255). Anything else prints an error and leaves the bean's color unset.
		if(item.getAttributeValue("fontColor")!=null && !"".equals(item.getAttributeValue("fontColor")))
		{
			try
			{
				String tem = item.getAttributeValue("fontColor");
				if(tem.indexOf(",")!=-1)
				{
					String[] colorArr = tem.split(",");
					if(colorArr.length == 3)
					{
						cfgbean.setFontColor(new Color(Integer.parseInt(colorArr[0]),Integer.parseInt(colorArr[1]),Integer.parseInt(colorArr[2])));
					}
					else
					{
						System.err.println("颜色配置错误，采用默认颜色");
					}
				}
				else
				{
					System.err.println("颜色配置错误，采用默认颜色");
				}
			}
			catch(Exception e)
			{
				// Spaces cause a failure here, e.g. "0, 128, 255" makes Integer.parseInt throw on
				// " 128". Values outside 0..255 make the Color constructor throw. Both cases land
				// in this handler.
				System.err.println("颜色配置错误，采用默认颜色");
				e.printStackTrace();
			}
			
		}
		// Only the literal "0" turns a flag off; a missing attribute or any other value, such as
		// "false", yields true. The bold flag is read from the attribute spelled fontbold.
		if("0".equals(item.getAttributeValue("fontbold")))
		{
			cfgbean.setFontBold(false);
		}else{
			cfgbean.setFontBold(true);
		}
		if("0".equals(item.getAttributeValue("fontItalic")))
		{
			cfgbean.setFontItalic(false);
		}else{
			cfgbean.setFontItalic(true);
		}
		if("0".equals(item.getAttributeValue("fontVertical")))
		{
			cfgbean.setFontVertical(false);
		}else{
			cfgbean.setFontVertical(true);
		}
		return cfgbean;
	}
	
	
	//生成JDOM的Document对象并返回
	protected Document getDocument()
	{
		// The document is loaded once. After a JDOMException or IOException it stays null, and the
		// next call tries the file again.
		if ( document == null )
		{
			System.out.println("11111111111111111");
	        try
	        {
	        	InputStream in = SystemConfig.getConfigFileInputStream(getCfgFileName());
	        	SAXBuilder saxBuilder = new SAXBuilder();
	        	// 不解析外部实体
	        	saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        	saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        	document = saxBuilder.build(in);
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
		return document;
	}
	//封装程序,Get/Set方法
	public String getCfgFileName()
	{
		return cfgFileName;
	}
	public void setCfgFileName(String cfgFileName)
	{
		this.cfgFileName = cfgFileName;
	}
	public String getMeasureCategory()
	{
		return measureCategory;
	}
	public void setMeasureCategory(String measureCategory)
	{
		this.measureCategory = measureCategory;
	}
	
	/**
	 * Shows the required order: set the category and file name before the first parser() call,
	 * then switch category to read another section of the already loaded document.
	 */
	public static void main(String[] args)
	{
		IntervalConfigParser parser = IntervalConfigParser.getInstance();
		parser.setMeasureCategory(DLQ_220);
		
		parser.setCfgFileName("interval_hn.xml");
		
		ArrayList<IntervalCfgBean> list = parser.parser();
		System.out.println("11111111list.size() = " + list.size());
		for(int i = 0;i < list.size();i++)
		{
			System.out.println(list.get(i));
		}
		

		parser.setMeasureCategory(ACLINE_220);
		list = parser.parser();
		System.out.println("22222222 list.size() = " + list.size());
		for(int i = 0;i < list.size();i++)
		{
			System.out.println(list.get(i));
		}
		
		
	}
}
