/*
 * Variant of the interval configuration parser that produces GzConfigBean entries. It reuses the
 * base file reading and per-category caching, and its parserAttrLine override copies every base
 * setting into a GzConfigBean, adding the bound picture name and a numeric offset. It has its own
 * lazily created singleton, separate from the base instance.
 */
package syrilia.tools.autogeninterval.OLD_LN.util;

import java.util.ArrayList;

import org.jdom.Element;

import syrilia.tools.autogeninterval.LN.bean.GzConfigBean;
import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;

/**
 *         用于解析区间配置文件的类
 */
public class IntervalConfigParserLNGZ extends IntervalConfigParserLN {

  public static final String GZ = "gz";

  private static IntervalConfigParserLNGZ intervalCfgGZ;

  /**
   * 构造函数
   */
  private IntervalConfigParserLNGZ() {
    setCfgFileName("interval_ln.xml");
  }

  public static IntervalConfigParserLNGZ getInstance() {
    if (intervalCfgGZ == null) {
      intervalCfgGZ = new IntervalConfigParserLNGZ();
    }
    return intervalCfgGZ;
  }

  @Override
  protected LNIntervalCfgBean parserAttrLine(Element attrE) {
    // The base parser() reaches this override by dynamic dispatch, so every list cached by this
    // instance holds GzConfigBean entries.
    LNIntervalCfgBean attrLine = super.parserAttrLine(attrE);
    GzConfigBean attrLineGZ = new GzConfigBean();
    attrLineGZ.setAttrName(attrLine.getAttrName());
    attrLineGZ.setFontBold(attrLine.isFontBold());
    attrLineGZ.setFontColor(attrLine.getFontColor());
    attrLineGZ.setFontItalic(attrLine.isFontItalic());
    attrLineGZ.setFontName(attrLine.getFontName());
    attrLineGZ.setFontSize(attrLine.getFontSize());
    attrLineGZ.setFontVertical(attrLine.isFontVertical());
    float offset = 0;
    attrLineGZ.setBindPicName(attrE.getAttributeValue("bindPicName"));
    // An offset that is absent or not a valid float leaves the bean's offset unset, and the parse
    // exception is discarded.
    try {
    	if (attrE.getAttributeValue("offset") != null) {
    		offset = Float.parseFloat(attrE.getAttributeValue("offset"));
    		attrLineGZ.setOffset(offset);
    	}
	} catch(Exception ex) {
		
	}
    return attrLineGZ;
  }


  public static void main(String[] args) {
    // Demo entry point: parses three categories in turn on one instance, each read from the same
    // loaded document and cached separately.
    IntervalConfigParserLNGZ cfgDLQ = IntervalConfigParserLNGZ.getInstance();
    cfgDLQ.setMeasureCategory(DLQ);
    ArrayList<LNIntervalCfgBean> list = cfgDLQ.parser();
    System.out.println("11111111list.size() = " + list.size());
    for (int i = 0; i < list.size(); i++) {
      System.out.println(list.get(i));
    }
    cfgDLQ.setMeasureCategory(OTHER);
    list = cfgDLQ.parser();
    System.out.println("22222222 list.size() = " + list.size());
    for (int i = 0; i < list.size(); i++) {
      System.out.println(list.get(i));
    }
    cfgDLQ.setMeasureCategory(GZ);
    list = cfgDLQ.parser();
    System.out.println("3333 list.size() = " + list.size());
    for (int i = 0; i < list.size(); i++) {
      System.out.println(list.get(i));
    }
  }
}
