/*
 * Extends the interval parser so that each configuration element yields a GzConfigBean. The base
 * parserAttrLine() reads the shared font settings, and the override copies them into the new bean
 * and adds the bindPicName and offset attributes. Because parser() calls parserAttrLine() on the
 * instance, lists from this singleton hold GzConfigBean objects.
 */
package syrilia.tools.autogeninterval.HN.util;

import java.util.ArrayList;

import org.jdom.Element;

import syrilia.tools.autogeninterval.HN.bean.GzConfigBean;
import syrilia.tools.autogeninterval.HN.bean.IntervalCfgBean;

public class IntervalConfigParserGZ extends IntervalConfigParser
{
	/**
	 * Hides the base class constant of the same value.
	 */
	public static final String GZ = "gz";
	private static IntervalConfigParserGZ intervalCfgGZ;
	private IntervalConfigParserGZ()
	{
		
	}
	public static IntervalConfigParserGZ getInstance()
    {
    	if(intervalCfgGZ == null)
    		intervalCfgGZ = new IntervalConfigParserGZ();
    	return intervalCfgGZ;
    }
	
	
	/***
	 * 解析单个属性节点
	 */
	@Override
	protected IntervalCfgBean parserAttrLine(Element item)
	{
		IntervalCfgBean bean = super.parserAttrLine(item);
		GzConfigBean retGzBean = new GzConfigBean();
		retGzBean.setAttrName(bean.getAttrName());
		retGzBean.setFontBold(bean.isFontBold());
		retGzBean.setFontColor(bean.getFontColor());
		retGzBean.setFontItalic(bean.isFontItalic());
		retGzBean.setFontName(bean.getFontName());
		retGzBean.setFontSize(bean.getFontSize());
		retGzBean.setFontVertical(bean.isFontVertical());
		
		retGzBean.setBindPicName(item.getAttributeValue("bindPicName"));
		// offset is parsed as a float, e.g. "2.5" gives 2.5f. An unparsable value is swallowed and
		// offset is left unset.
		try{
			if(item.getAttributeValue("offset") != null)
				retGzBean.setOffset(Float.parseFloat(item.getAttributeValue("offset")));
		}
		catch(Exception e){}
		return retGzBean;
	}
	
	
	
	
	
	public static void main(String[] args)
	{
		IntervalConfigParserGZ parserGZ = IntervalConfigParserGZ.getInstance();
		parserGZ.setCfgFileName("interval_hn.xml");
		parserGZ.setMeasureCategory(GZ);
		
		ArrayList<IntervalCfgBean> list = parserGZ.parser();
		System.out.println("3333 list.size() = " + list.size());
		for(int i = 0;i < list.size();i++)
		{
			System.out.println(list.get(i));
		}
		
	}
}
