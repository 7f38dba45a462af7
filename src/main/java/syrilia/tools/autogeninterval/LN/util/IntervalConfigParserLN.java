/*
 * Reads display settings from an XML config file and turns the entries under one category element
 * into LNIntervalCfgBean objects holding font name, size, colour and style flags. Callers take the
 * shared instance from getInstance, choose a category with setMeasureCategory, then call parser.
 * The parsed document and each category's list are cached on the instance, so after a successful
 * load the file is not read again.
 */
package syrilia.tools.autogeninterval.LN.util;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;

import support.SystemConfig;

public class IntervalConfigParserLN {

    private String cfgFileName = "interval_ln.xml";
    private String measureCategory;
    public static final String DLQ = "dlq";
    public static final String OTHER = "other";
    public static final String BYQRZ = "byqrz";
    public static final String BYQBT = "byqbt";
    private Document document;
    /**
     * parser returns the cached list itself, so a caller's changes to it are seen by later callers
     * of the same category.
     */
    private Map<String, ArrayList<LNIntervalCfgBean>> map = new HashMap<String, ArrayList<LNIntervalCfgBean>>();
    /**
     * Created on the first getInstance call. The subclass keeps its own instance, so the two have
     * separate caches.
     */
    private static IntervalConfigParserLN intervalInstatnce = null;

    protected IntervalConfigParserLN() {
    }

    public static IntervalConfigParserLN getInstance() {
        if (intervalInstatnce == null) {
            intervalInstatnce = new IntervalConfigParserLN();
        }
        return intervalInstatnce;
    }

    public ArrayList<LNIntervalCfgBean> parser() {
        // A null category matches no element and yields an empty list, which is cached like any
        // other.
        if (map.containsKey(getMeasureCategory())) {
            return map.get(getMeasureCategory());
        }
        ArrayList<LNIntervalCfgBean> intervalCfgBeans = new ArrayList<LNIntervalCfgBean>();
        Document doc = getDocument();
        // A failed load returns an empty list without caching it, so the next call tries the file
        // again.
        if (doc == null) {
            return intervalCfgBeans;
        }
        Element root = doc.getRootElement();
        List children = root.getChildren();
        for (Iterator ite = children.iterator(); ite.hasNext();) {
            Element element = (Element) ite.next();
            // Only the first root child named after the category is read, and the break skips any
            // later ones.
            if (!element.getName().equals(getMeasureCategory())) {
                continue;
            }
            List chi = element.getChildren();
            for (Iterator ite1 = chi.iterator(); ite1.hasNext();) {
                Element e = (Element) ite1.next();
                LNIntervalCfgBean bean = parserAttrLine(e);
                intervalCfgBeans.add(bean);
            }
            break;
        }
        map.put(getMeasureCategory(), intervalCfgBeans);
        return intervalCfgBeans;
    }

    protected LNIntervalCfgBean parserAttrLine(Element e) {
        LNIntervalCfgBean bean = new LNIntervalCfgBean();
        bean.setAttrName(e.getAttributeValue("attrName"));
        bean.setFontName(e.getAttributeValue("fontName"));
        bean.setFontSize(e.getAttributeValue("fontSize"));
        // The colour must be three comma-separated integers, for example "255,0,0" gives
        // Color(255,0,0). Any other form, or a component that makes Color throw, is reported and
        // leaves the colour unset.
        if (e.getAttributeValue("fontColor") != null
                && !"".equals(e.getAttributeValue("fontColor"))) {
            try {
                String color = e.getAttributeValue("fontColor");
                if (color.indexOf(",") != -1) {
                    String[] colors = color.split(",");
                    if (colors.length == 3) {
                        bean.setFontColor(new Color(Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2])));
                    } else {
                        System.err.println("颜色配置错误，采用默认颜色");
                    }
                } else {
                    System.err.println("颜色配置错误，采用默认颜色");
                }
            } catch (Exception ee) {
                System.err.println("颜色配置错误，采用默认颜色");
                ee.printStackTrace();
            }
        }
        // Only the exact value "0" turns a flag off. A missing attribute turns it on.
        if ("0".equals(e.getAttributeValue("fontbold"))) {
            bean.setFontBold(false);
        } else {
            bean.setFontBold(true);
        }
        if ("0".equals(e.getAttributeValue("fontItalic"))) {
            bean.setFontItalic(false);
        } else {
            bean.setFontItalic(true);
        }
        if ("0".equals(e.getAttributeValue("fontVertical"))) {
            bean.setFontVertical(false);
        } else {
            bean.setFontVertical(true);
        }
        return bean;
    }

    /**
     * If reading or parsing fails, document stays null and loading is tried again on the next
     * call.
     */
    protected Document getDocument() {
        if (document == null) {
            System.out.println("11111111111111111");
            SAXBuilder builder;
            try {
                InputStream is = SystemConfig.getConfigFileInputStream(getCfgFileName());
                builder = new SAXBuilder();
                // do not resolve external entities or DTDs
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

    public String getCfgFileName() {
        return cfgFileName;
    }

    /**
     * Must be set before the first getDocument call, because the document is cached and a later
     * name is never read.
     */
    protected void setCfgFileName(String cfgFileName) {
        this.cfgFileName = cfgFileName;
    }

    public String getMeasureCategory() {
        return measureCategory;
    }

    /**
     * The instance is shared, so this choice applies to every caller's next parser call.
     */
    public void setMeasureCategory(String measureCategory) {
        this.measureCategory = measureCategory;
    }

    public static void main(String[] args) {
        IntervalConfigParserLN parserLine = IntervalConfigParserLN.getInstance();
        parserLine.setMeasureCategory(OTHER);
        ArrayList<LNIntervalCfgBean> intervalCfgBeans = parserLine.parser();
        System.out.println("11111111list.size() = " + intervalCfgBeans.size());
        for (int i = 0; i < intervalCfgBeans.size(); i++) {
            System.out.println(intervalCfgBeans.get(i));
        }
    }
}
