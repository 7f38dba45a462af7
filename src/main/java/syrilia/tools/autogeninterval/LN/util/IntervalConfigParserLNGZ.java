/*
 * Parses the same XML configuration as IntervalConfigParserLN but yields GzConfigBean objects,
 * which add a bound picture name and a numeric offset to the font settings. The inherited parser
 * calls the overridden parserAttrLine, so the lists this instance builds hold GzConfigBean
 * entries. They are cached per category on this separate instance.
 */
package syrilia.tools.autogeninterval.LN.util;

import java.util.ArrayList;

import org.jdom.Element;

import syrilia.tools.autogeninterval.LN.bean.GzConfigBean;
import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;

public class IntervalConfigParserLNGZ extends IntervalConfigParserLN {

    public static final String GZ = "gz";
    private static IntervalConfigParserLNGZ intervalCfgGZ = null;

    private IntervalConfigParserLNGZ() {
        this.setCfgFileName("interval_ln.xml");
    }

    /**
     * Hides the parent's static getInstance. Called through this class, it returns a different
     * object with its own document and cache.
     */
    public static IntervalConfigParserLNGZ getInstance() {
        if (intervalCfgGZ == null) {
            intervalCfgGZ = new IntervalConfigParserLNGZ();
        }
        return intervalCfgGZ;
    }

    @Override
    protected LNIntervalCfgBean parserAttrLine(Element e) {
        // The base bean supplies the parsed font settings, which are copied into the GzConfigBean
        // returned in its place.
        LNIntervalCfgBean bean = super.parserAttrLine(e);
        GzConfigBean gzBean = new GzConfigBean();
        gzBean.setAttrName(bean.getAttrName());
        gzBean.setFontBold(bean.isFontBold());
        gzBean.setFontColor(bean.getFontColor());
        gzBean.setFontItalic(bean.isFontItalic());
        gzBean.setFontName(bean.getFontName());
        gzBean.setFontSize(bean.getFontSize());
        gzBean.setFontVertical(bean.isFontVertical());
        gzBean.setBindPicName(e.getAttributeValue("bindPicName"));
        // An offset that does not parse as a float is ignored, so the bean keeps its own offset
        // value.
        try {
            if (e.getAttributeValue("offset") != null) {
                gzBean.setOffset(Float.parseFloat(e.getAttributeValue("offset")));
            }
        } catch (Exception ee) {
        }
        return gzBean;
    }

    /**
     * Parses three categories in turn, loading the document once and reusing it for all three.
     */
    public static void main(String[] args) {
        IntervalConfigParserLNGZ parserLine = IntervalConfigParserLNGZ.getInstance();
        parserLine.setMeasureCategory(DLQ);
        ArrayList<LNIntervalCfgBean> intervalCfgBeans = parserLine.parser();
        System.out.println("11111111list.size() = " + intervalCfgBeans.size());
        for (int i = 0; i < intervalCfgBeans.size(); i++) {
            System.out.println(intervalCfgBeans.get(i));
        }
        parserLine.setMeasureCategory(OTHER);
        ArrayList<LNIntervalCfgBean> intervalCfgBeans1 = parserLine.parser();
        System.out.println("22222222 list.size() = " + intervalCfgBeans1.size());
        for (int i = 0; i < intervalCfgBeans1.size(); i++) {
            System.out.println(intervalCfgBeans1.get(i));
        }
        parserLine.setMeasureCategory(GZ);
        ArrayList<LNIntervalCfgBean> intervalCfgBeans3 = parserLine.parser();
        System.out.println("3333 list.size() = " + intervalCfgBeans3.size());
        for (int i = 0; i < intervalCfgBeans3.size(); i++) {
            System.out.println(intervalCfgBeans3.get(i));
        }

    }
}
