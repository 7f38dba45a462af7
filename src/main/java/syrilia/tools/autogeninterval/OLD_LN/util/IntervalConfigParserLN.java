/*
 * Reads interval settings from an XML configuration file, loaded through SystemConfig, into lists
 * of LNIntervalCfgBean. Callers take the shared instance, call setMeasureCategory and then
 * parser(). parser() finds the first root child whose element name equals that category and
 * converts each of its children into a bean. The parsed document is kept for reuse and each
 * category's list is cached, so a repeated category returns the same list object without reading
 * the file again.
 */
package syrilia.tools.autogeninterval.OLD_LN.util;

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

import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;

import support.SystemConfig;

/**
 *         用于解析区间配置文件的类
 */
public class IntervalConfigParserLN {

  /**
   * 区间配置文件名字
   */
  private String cfgFileName = "interval_ln.xml";

  /**
   * 测量特征类别
   */
  private String measureCategory;

  public static final String DLQ = "dlq";

  /**
   * 其他区间的字符常量
   */
  public static final String OTHER = "other";

  public static final String BYQRZ = "byqrz";

  public static final String BYQBT = "byqbt";

  /**
   * XML文档对象
   */
  private Document document;

  /**
   * Cache from category name to its parsed list; a category absent from the file is cached as an
   * empty list.
   */
  private Map<String, ArrayList<LNIntervalCfgBean>> map = new HashMap<String, ArrayList<LNIntervalCfgBean>>();

  /**
   * 唯一实例
   */
  private static IntervalConfigParserLN intervalInstatnce;

  /**
   * 构造函数
   */
  protected IntervalConfigParserLN() {
  }

  /**
   * 获得一个唯一实例
   * 
   * @return
   */
  public static IntervalConfigParserLN getInstance() {
    // Created on first call; the subclass keeps its own instance in a separate static field, so
    // the two never share this cache or document.
    if (intervalInstatnce == null) {
      intervalInstatnce = new IntervalConfigParserLN();
    }
    return intervalInstatnce;
  }

  /**
   * 解析函数
   * 
   * @return
   */
  public ArrayList<LNIntervalCfgBean> parser() {
    // With no category set the key is null, which HashMap accepts; no element name equals null, so
    // an empty list is cached for it.
    if (map.containsKey(getMeasureCategory())) {
      return map.get(getMeasureCategory());
    }
    ArrayList<LNIntervalCfgBean> intervalCfgList = new ArrayList<LNIntervalCfgBean>();
    Document document = getDocument();
    // A load failure returns a fresh empty list without caching it, so the next call tries the
    // file again.
    if (document == null) {
      return intervalCfgList;
    }
    Element rootE = document.getRootElement(); // 获得根节点
    List<Element> childrenList = rootE.getChildren(); // 获得根节点的孩子集合
    int size = childrenList.size();
    for (int i = 0; i < size; i++) {
      Element childE = childrenList.get(i);
      if (childE.getName().equals(getMeasureCategory()) == false) {
        continue;
      }
      // 如果找到，获得其全部孩子
      List<Element> accILList = childE.getChildren();
      int len = accILList.size();
      for (int j = 0; j < len; j++) {
        Element accIEle = accILList.get(j);
        LNIntervalCfgBean intervalCB = parserAttrLine(accIEle);
        intervalCfgList.add(intervalCB);
      }
      // Only the first matching element is read; later elements with the same name are ignored.
      break;
    }
    map.put(getMeasureCategory(), intervalCfgList);
    return intervalCfgList;
  }

  /**
   * 解析一个节点，并返回其得到的属性行的描述信息
   * 
   * @param attrE
   * @return
   */
  protected LNIntervalCfgBean parserAttrLine(Element attrE) {
    LNIntervalCfgBean attrLine = new LNIntervalCfgBean();
    attrLine.setAttrName(attrE.getAttributeValue("attrName"));
    attrLine.setFontName(attrE.getAttributeValue("fontName"));
    attrLine.setFontSize(attrE.getAttributeValue("fontSize"));
    // fontColor must be three comma-separated integers such as "255,0,0"; any other form, or a
    // component java.awt.Color rejects such as 300, prints a message and leaves the color unset.
    if (attrE.getAttributeValue("fontColor") != null && !"".equals(attrE.getAttributeValue("fontColor"))) {
        try {
            String fontColor = attrE.getAttributeValue("fontColor");
            if (fontColor.indexOf(",") != -1) {
                String[] colorArray = fontColor.split(",");
                if (colorArray.length == 3) {
                    attrLine.setFontColor(new Color(Integer.parseInt(colorArray[0]), Integer.parseInt(colorArray[1]), Integer.parseInt(colorArray[2])));
                } else {
                    System.err.println("颜色配置错误，采用默认颜色");
                }
            } else {
                System.err.println("颜色配置错误，采用默认颜色");
            }
        } catch (Exception ex) {
            System.err.println("颜色配置错误，采用默认颜色");
            ex.printStackTrace();
        }
    }

    // Only the exact value "0" turns a flag off; a missing attribute or any other value, such as
    // "false", turns it on.
    if ("0".equals(attrE.getAttributeValue("fontbold"))) {
      attrLine.setFontBold(false);
    } else {
      attrLine.setFontBold(true);
    }

    if ("0".equals(attrE.getAttributeValue("fontItalic"))) {
      attrLine.setFontItalic(false);
    } else {
      attrLine.setFontItalic(true);
    }

    if ("0".equals(attrE.getAttributeValue("fontVertical"))) {
      attrLine.setFontVertical(false);
    } else {
      attrLine.setFontVertical(true);
    }

    return attrLine;
  }

  /**
   * 获得XML文档对象，如果曾经解析过，则不需要再次解析，直接返回
   * 
   * @return 当产生运行异常时返回NULL值
   */
  protected Document getDocument() {
    if (document == null) {
    	System.out.println("11111111111111111");
      // A parse or I/O failure is printed and leaves document null, so a later call retries the
      // load.
      try {
        InputStream is = SystemConfig.getConfigFileInputStream(getCfgFileName());
        SAXBuilder builder = new SAXBuilder();
        // 禁止加载外部实体
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        document = builder.build(is);
      } catch (JDOMException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return document;
  }

  /**
   * @return 返回 cfgFileName。
   */
  public String getCfgFileName() {
    return cfgFileName;
  }

  /**
   * @param cfgFileName
   *            要设置的 cfgFileName。
   */
  protected void setCfgFileName(String cfgFileName) {
    this.cfgFileName = cfgFileName;
  }

  /**
   * @return 返回 measureCategory。
   */
  public String getMeasureCategory() {
    return measureCategory;
  }

  /**
   * @param measureCategory
   *            要设置的 measureCategory。
   */
  public void setMeasureCategory(String measureCategory) {
    this.measureCategory = measureCategory;
  }

  /**
   * Demo entry point that prints the entry count and each entry of the "other" category.
   */
  public static void main(String[] args) {
    IntervalConfigParserLN intervalCfg = IntervalConfigParserLN.getInstance();
    intervalCfg.setMeasureCategory(OTHER);
    ArrayList<LNIntervalCfgBean> list = intervalCfg.parser();
    System.out.println("11111111list.size() = " + list.size());
    for (int i = 0; i < list.size(); i++) {
      System.out.println(list.get(i));
    }
  }
}
