/*
 * Reads and rewrites the XML settings file "auto_up_pic_config.xml" with JDOM, fetching it through
 * SystemConfig on every call. Each static method opens its own stream, parses the whole document,
 * walks one branch and closes the stream in its finally block, so no state is kept between calls
 * and they can be called in any order. Under "default" and "consumer", each config element becomes
 * an AutoUpPicFig; under "view", the element pairs become ordered string maps, and each numbered
 * pair of methods returns the same pairs with key and value swapped. writeConsumer rebuilds the
 * consumer branch from AutoUpPicFig lists and saves the document into the configuration directory.
 * A reader that hits an error prints it and returns whatever it had gathered up to that point.
 */
package syrilia.picture.gcrtest;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import syrilia.picture.AutoUpPicFig;

import support.SystemConfig;

public class AutoUpPicTool {

    /**
     * Smoke check that parses the default figs whose typeid is "0" and prints how many came back
     * on standard error.
     */
    public static void main(String[] args) {
        ArrayList<AutoUpPicFig> list = readDefault("0");
        System.err.println(list.size());
    }

    /**
     * Returns one AutoUpPicFig per config element under the default fig or figs whose typeid
     * attribute equals typeId, in document order, with figType set to the argument. Matching figs
     * are not limited to the first one, so two default figs with the same typeid have their
     * configs joined. An unknown typeId gives an empty list. A null typeId throws inside the try
     * at the equals call, so the error is printed and an empty list comes back.
     */
    public static ArrayList<AutoUpPicFig> readDefault(String typeId) {
        ArrayList<AutoUpPicFig> figs = new ArrayList<>();
        AutoUpPicFig fig = null;
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            // JDOM's getChild returns null when the child is absent, so a file without a default
            // element fails on the next line and yields an empty list.
            Element figs_yes = root.getChild("default");
            List<Element> figs_temp = figs_yes.getChildren("fig");
            for (Element fig_temp : figs_temp) {
                // Calling equals on typeId rather than on the attribute means a fig with no typeid
                // attribute simply doesn't match instead of throwing.
                if (typeId.equals(fig_temp.getAttributeValue("typeid"))) {
                    List<Element> config_temp = fig_temp.getChildren("config");
                    for (Element element : config_temp) {
                        fig = new AutoUpPicFig();
                        fig.setFigType(typeId);
                        fig.setID(element.getAttributeValue("id"));
                        fig.setChildType(element.getAttributeValue("type"));
                        fig.setFontName(element.getAttributeValue("font"));
                        // Integer.parseInt throws NumberFormatException for a missing or
                        // non-numeric attribute, and because the catch is outside both loops, this
                        // ends the whole read, not just the current entry. Figs added earlier are
                        // still returned.
                        fig.setFontSize(Integer.parseInt(element.getAttributeValue("fontsize")));
                        fig.setFontStyle(Integer.parseInt(element.getAttributeValue("fontstyle")));
                        // The check comes after the font fields are parsed, so a "self" entry
                        // still needs valid fontsize and fontstyle, but it needs none of the
                        // attributes read in the else branch.
                        if (fig.getChildType().equals("self")) {
                            // "self" entries are not returned
                            continue;
                        } else {
                            // The color attribute holds decimal red, green and blue separated by
                            // commas, e.g. "255,128,0" splits into three parts and gives an orange
                            // Color. Fewer than three parts throws ArrayIndexOutOfBoundsException.
                            // A value outside 0–255 makes the Color constructor throw
                            // IllegalArgumentException. Either one aborts the read. Parts after
                            // the third are ignored.
                            String szTmp[] = element.getAttributeValue("color").split(",");
                            fig.setFontColor(new Color(Integer.parseInt(szTmp[0]), Integer.parseInt(szTmp[1]), Integer.parseInt(szTmp[2])));
                            fig.setPosition(Integer.parseInt(element.getAttributeValue("position")));
                            fig.setxOffset(Integer.parseInt(element.getAttributeValue("xoffset")));
                            fig.setyOffset(Integer.parseInt(element.getAttributeValue("yoffset")));
                            fig.setDistance(Integer.parseInt(element.getAttributeValue("distance")));

                            fig.setSameAsKey(Integer.parseInt(element.getAttributeValue("sameaskey")));
                            // The XML carries only the table number and the field name, so the
                            // table name is always empty and the field number is always -1 on figs
                            // built here.
                            fig.setTableName("");
                            fig.setTableNo(Integer.parseInt(element.getAttributeValue("table")));
                            fig.setFieldName(element.getAttributeValue("field"));
                            fig.setFieldNo(-1);
                            fig.setLength(Integer.parseInt(element.getAttributeValue("length")));
                            fig.setPoint(Integer.parseInt(element.getAttributeValue("point")));
                            fig.setPlusminus(Integer.parseInt(element.getAttributeValue("plusminus")));
                            fig.setReverse(Integer.parseInt(element.getAttributeValue("reverse")));
                            fig.setAddj(Integer.parseInt(element.getAttributeValue("addj")));
                        }

                        // Only reached for non-"self" entries, because the continue above skips
                        // this add.
                        figs.add(fig);
                    }

                } else {
                    continue;
                }

            }
        } catch (Exception e) {

            // Errors are only printed, so a caller can't tell a partial list from a complete one.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    // Closing in the finally block releases the stream whether parsing succeeded
                    // or not. A failure to close is printed and does not change the returned list.
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return figs;
    }

    /**
     * Like readDefault, but takes every fig under default, whatever its typeid, and does not skip
     * "self" entries. That means every config element, including "self" ones, must carry a color
     * and all numeric attributes, or the read stops at that element.
     */
    public static ArrayList<AutoUpPicFig> readDefaultAll() {
        ArrayList<AutoUpPicFig> figs = new ArrayList<>();
        AutoUpPicFig fig = null;
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element figs_yes = root.getChild("default");
            List<Element> figs_temp = figs_yes.getChildren("fig");
            for (Element fig_temp : figs_temp) {

                List<Element> config_temp = fig_temp.getChildren("config");
                for (Element element : config_temp) {
                    fig = new AutoUpPicFig();
                    // figType comes from the parent fig's typeid attribute, so it is null for a
                    // fig written without one.
                    fig.setFigType(fig_temp.getAttributeValue("typeid"));
                    fig.setID(element.getAttributeValue("id"));
                    fig.setChildType(element.getAttributeValue("type"));
                    fig.setFontName(element.getAttributeValue("font"));
                    fig.setFontSize(Integer.parseInt(element.getAttributeValue("fontsize")));
                    fig.setFontStyle(Integer.parseInt(element.getAttributeValue("fontstyle")));
                    // There is no "self" check in this method, so this split runs for every entry.
                    // A "self" entry with no color attribute throws a NullPointerException here
                    // and ends the read.
                    String szTmp[] = element.getAttributeValue("color").split(",");
                    fig.setFontColor(new Color(Integer.parseInt(szTmp[0]), Integer.parseInt(szTmp[1]), Integer.parseInt(szTmp[2])));
                    fig.setPosition(Integer.parseInt(element.getAttributeValue("position")));
                    fig.setxOffset(Integer.parseInt(element.getAttributeValue("xoffset")));
                    fig.setyOffset(Integer.parseInt(element.getAttributeValue("yoffset")));
                    fig.setDistance(Integer.parseInt(element.getAttributeValue("distance")));

                    fig.setSameAsKey(Integer.parseInt(element.getAttributeValue("sameaskey")));
                    fig.setTableName("");
                    fig.setTableNo(Integer.parseInt(element.getAttributeValue("table")));
                    fig.setFieldName(element.getAttributeValue("field"));
                    fig.setFieldNo(-1);
                    fig.setLength(Integer.parseInt(element.getAttributeValue("length")));
                    fig.setPoint(Integer.parseInt(element.getAttributeValue("point")));
                    fig.setPlusminus(Integer.parseInt(element.getAttributeValue("plusminus")));
                    fig.setReverse(Integer.parseInt(element.getAttributeValue("reverse")));
                    fig.setAddj(Integer.parseInt(element.getAttributeValue("addj")));

                    figs.add(fig);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return figs;
    }

    /**
     * Reads every fig under consumer, in the same way as readDefaultAll, and also fills
     * speAttribute. This gives writeConsumer a complete list to write back, "self" entries
     * included.
     */
    public static ArrayList<AutoUpPicFig> readConsumerAll() {
        ArrayList<AutoUpPicFig> figs = new ArrayList<>();
        AutoUpPicFig fig = null;
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            // A file without a consumer element makes the next line throw, and an empty list is
            // returned.
            Element figs_yes = root.getChild("consumer");
            List<Element> figs_temp = figs_yes.getChildren("fig");
            for (Element fig_temp : figs_temp) {

                List<Element> config_temp = fig_temp.getChildren("config");
                for (Element element : config_temp) {
                    fig = new AutoUpPicFig();
                    fig.setFigType(fig_temp.getAttributeValue("typeid"));
                    fig.setID(element.getAttributeValue("id"));
                    fig.setChildType(element.getAttributeValue("type"));
                    fig.setFontName(element.getAttributeValue("font"));
                    fig.setFontSize(Integer.parseInt(element.getAttributeValue("fontsize")));
                    fig.setFontStyle(Integer.parseInt(element.getAttributeValue("fontstyle")));
                    String szTmp[] = element.getAttributeValue("color").split(",");
                    fig.setFontColor(new Color(Integer.parseInt(szTmp[0]), Integer.parseInt(szTmp[1]), Integer.parseInt(szTmp[2])));
                    fig.setPosition(Integer.parseInt(element.getAttributeValue("position")));
                    fig.setxOffset(Integer.parseInt(element.getAttributeValue("xoffset")));
                    fig.setyOffset(Integer.parseInt(element.getAttributeValue("yoffset")));
                    fig.setDistance(Integer.parseInt(element.getAttributeValue("distance")));

                    fig.setSameAsKey(Integer.parseInt(element.getAttributeValue("sameaskey")));
                    fig.setTableName("");
                    fig.setTableNo(Integer.parseInt(element.getAttributeValue("table")));
                    fig.setFieldName(element.getAttributeValue("field"));
                    fig.setFieldNo(-1);
                    fig.setLength(Integer.parseInt(element.getAttributeValue("length")));
                    fig.setPoint(Integer.parseInt(element.getAttributeValue("point")));
                    fig.setPlusminus(Integer.parseInt(element.getAttributeValue("plusminus")));
                    fig.setReverse(Integer.parseInt(element.getAttributeValue("reverse")));
                    fig.setAddj(Integer.parseInt(element.getAttributeValue("addj")));
                    // speAttribute is optional: getAttributeValue returns null when it is absent.
                    // writeConsumer writes it only when non-null, so a missing attribute stays
                    // missing after a read and write round trip.
                    fig.setSpeAttribute(element.getAttributeValue("speAttribute"));

                    figs.add(fig);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return figs;
    }

    /**
     * Consumer counterpart of readDefault: it returns the configs of consumer figs whose typeid
     * equals typeId, skips "self" entries and also sets speAttribute. As in readDefault, all
     * matching figs contribute, and a null typeId yields an empty list after the error is printed.
     */
    public static ArrayList<AutoUpPicFig> readConsumer(String typeId) {
        ArrayList<AutoUpPicFig> figs = new ArrayList<>();
        AutoUpPicFig fig = null;
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element figs_yes = root.getChild("consumer");
            List<Element> figs_temp = figs_yes.getChildren("fig");
            for (Element fig_temp : figs_temp) {
                if (typeId.equals(fig_temp.getAttributeValue("typeid"))) {
                    List<Element> config_temp = fig_temp.getChildren("config");
                    // s is reused for each config element and is overwritten before each use, so
                    // its initial empty value is never split.
                    String s = "";

                    for (Element element : config_temp) {
                        fig = new AutoUpPicFig();
                        fig.setFigType(typeId);
                        fig.setID(element.getAttributeValue("id"));
                        fig.setChildType(element.getAttributeValue("type"));
                        fig.setFontName(element.getAttributeValue("font"));
                        fig.setFontSize(Integer.parseInt(element.getAttributeValue("fontsize")));
                        fig.setFontStyle(Integer.parseInt(element.getAttributeValue("fontstyle")));
                        // The color is read before the "self" test but split only after it, so
                        // "self" entries may leave out the color attribute entirely.
                        s = element.getAttributeValue("color");
                        if (fig.getChildType().equals("self")) {
                            // Skipping here means "self" figs never reach the list, although their
                            // font fields were already parsed, and a bad fontsize on a "self"
                            // entry still aborts the read.
                            continue;
                        }
                        String szTmp[] = s.split(",");

                        fig.setFontColor(new Color(Integer.parseInt(szTmp[0]), Integer.parseInt(szTmp[1]), Integer.parseInt(szTmp[2])));
                        fig.setPosition(Integer.parseInt(element.getAttributeValue("position")));
                        fig.setxOffset(Integer.parseInt(element.getAttributeValue("xoffset")));
                        fig.setyOffset(Integer.parseInt(element.getAttributeValue("yoffset")));
                        fig.setDistance(Integer.parseInt(element.getAttributeValue("distance")));

                        fig.setSameAsKey(Integer.parseInt(element.getAttributeValue("sameaskey")));
                        fig.setTableName("");
                        fig.setTableNo(Integer.parseInt(element.getAttributeValue("table")));
                        fig.setFieldName(element.getAttributeValue("field"));
                        fig.setFieldNo(-1);
                        fig.setLength(Integer.parseInt(element.getAttributeValue("length")));
                        fig.setPoint(Integer.parseInt(element.getAttributeValue("point")));
                        fig.setPlusminus(Integer.parseInt(element.getAttributeValue("plusminus")));
                        fig.setReverse(Integer.parseInt(element.getAttributeValue("reverse")));
                        fig.setAddj(Integer.parseInt(element.getAttributeValue("addj")));
                        fig.setSpeAttribute(element.getAttributeValue("speAttribute"));

                        figs.add(fig);
                    }

                } else {
                    continue;
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return figs;
    }

    /**
     * Maps each parent fig's id attribute to its name attribute in document order. If an id
     * repeats, the later name replaces the earlier one, but the entry keeps its first position
     * because LinkedHashMap keeps the original insertion order on re-insertion.
     */
    public static LinkedHashMap<String, String> readParentFigIdName1() {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            // Chained getChild calls: a missing view or parentfig element causes a
            // NullPointerException, which is printed, and an empty map is returned.
            Element parentfig = root.getChild("view").getChild("parentfig");
            List<Element> figs_temp = parentfig.getChildren("fig");
            for (Element fig_temp : figs_temp) {
                String figId = fig_temp.getAttributeValue("id");
                String figName = fig_temp.getAttributeValue("name");
                mm.put(figId, figName);
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Reverse of readParentFigIdName1: name to id. Figs that share a name collapse into one entry
     * holding the last id seen, so this map can be smaller than the id-keyed one.
     */
    public static LinkedHashMap<String, String> readParentFigIdName2() {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element parentfig = root.getChild("view").getChild("parentfig");
            List<Element> figs_temp = parentfig.getChildren("fig");
            for (Element fig_temp : figs_temp) {
                String figId = fig_temp.getAttributeValue("id");
                String figName = fig_temp.getAttributeValue("name");
                mm.put(figName, figId);
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Same id-to-name mapping as readParentFigIdName1, but taken from view/childfig.
     */
    public static LinkedHashMap<String, String> readChildFigIdName1() {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            // Without a childfig element under view, the loop below never runs because getChildren
            // is called on null, and the map comes back empty.
            Element childfig = root.getChild("view").getChild("childfig");
            List<Element> figs_temp = childfig.getChildren("fig");
            for (Element fig_temp : figs_temp) {
                String figId = fig_temp.getAttributeValue("id");
                String figName = fig_temp.getAttributeValue("name");
                mm.put(figId, figName);
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Name-to-id view of childfig figs. Duplicate names keep only the id of the last fig that
     * carries that name.
     */
    public static LinkedHashMap<String, String> readChildFigIdName2() {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element childfig = root.getChild("view").getChild("childfig");
            List<Element> figs_temp = childfig.getChildren("fig");
            for (Element fig_temp : figs_temp) {
                String figId = fig_temp.getAttributeValue("id");
                String figName = fig_temp.getAttributeValue("name");
                mm.put(figName, figId);
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Builds a map from the value attribute to the name attribute of each pos element under
     * view/position. In this method posName holds the value attribute and posValue the name
     * attribute, so the keys are values.
     */
    public static LinkedHashMap<String, String> readPositionMap1() {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element pos = root.getChild("view").getChild("position");
            List<Element> pos_temp = pos.getChildren("pos");
            for (Element fig_temp : pos_temp) {
                // Attribute values are kept as strings, so a key like "1" is compared as text by
                // callers, not as a number.
                String posName = fig_temp.getAttributeValue("value");
                String posValue = fig_temp.getAttributeValue("name");
                mm.put(posName, posValue);
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Reverse of readPositionMap1: keys are the name attribute and values are the value attribute.
     * Repeated names keep the last value.
     */
    public static LinkedHashMap<String, String> readPositionMap2() {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element pos = root.getChild("view").getChild("position");
            List<Element> pos_temp = pos.getChildren("pos");
            for (Element fig_temp : pos_temp) {
                String posName = fig_temp.getAttributeValue("name");
                String posValue = fig_temp.getAttributeValue("value");
                mm.put(posName, posValue);
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Maps value to name for each plus element under view/plusminus, in the same layout as
     * readPositionMap1. The plusminus integer on AutoUpPicFig can be turned into text here once it
     * is converted to a string.
     */
    public static LinkedHashMap<String, String> readPlusminusMap1() {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element pos = root.getChild("view").getChild("plusminus");
            List<Element> pos_temp = pos.getChildren("plus");
            for (Element fig_temp : pos_temp) {
                String posName = fig_temp.getAttributeValue("value");
                String posValue = fig_temp.getAttributeValue("name");
                mm.put(posName, posValue);
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Name-to-value form of the plusminus list, for turning a displayed name back into the stored
     * value.
     */
    public static LinkedHashMap<String, String> readPlusminusMap2() {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element pos = root.getChild("view").getChild("plusminus");
            List<Element> pos_temp = pos.getChildren("plus");
            for (Element fig_temp : pos_temp) {
                String posName = fig_temp.getAttributeValue("name");
                String posValue = fig_temp.getAttributeValue("value");
                mm.put(posName, posValue);
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Collects tableno to ch_name pairs from every parent fig whose id equals figId. The loop does
     * not stop at the first match, so tables from several figs with the same id are merged, and a
     * repeated tableno keeps the last ch_name. An unknown figId gives an empty map.
     */
    public static LinkedHashMap<String, String> readTableMapByFigType1(String figId) {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element parentfig = root.getChild("view").getChild("parentfig");
            List<Element> figs_temp = parentfig.getChildren("fig");
            for (Element fig_temp : figs_temp) {
                String tmpfigid = fig_temp.getAttributeValue("id");
                // Calling equals on the attribute value means a parent fig without an id attribute
                // throws a NullPointerException here. That ends the scan, and only the tables
                // gathered so far are returned.
                if (tmpfigid.equals(figId)) {
                    List<Element> tables=fig_temp.getChildren("table");
                    for (Element table : tables) {
                        String tableNo=table.getAttributeValue("tableno");
                        String tableChName=table.getAttributeValue("ch_name");
                        mm.put(tableNo, tableChName);
                    }
                } else {
                    continue;
                }
                
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Reverse of readTableMapByFigType1: ch_name to tableno for the tables of the matching parent
     * fig or figs. Two tables that share a ch_name leave only the later tableno.
     */
    public static LinkedHashMap<String, String> readTableMapByFigType2(String figId) {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element parentfig = root.getChild("view").getChild("parentfig");
            List<Element> figs_temp = parentfig.getChildren("fig");
            for (Element fig_temp : figs_temp) {
                String tmpfigid = fig_temp.getAttributeValue("id");
                if (tmpfigid.equals(figId)) {
                    List<Element> tables=fig_temp.getChildren("table");
                    for (Element table : tables) {
                        String tableNo=table.getAttributeValue("tableno");
                        String tableChName=table.getAttributeValue("ch_name");
                        mm.put(tableChName,tableNo);
                    }
                } else {
                    continue;
                }
                
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Returns en_name to ch_name for the field elements of the table whose tableno equals tableNo,
     * inside the parent fig whose id equals figId. Both figId and tableNo are compared as strings,
     * so "01" does not match "1".
     */
    public static LinkedHashMap<String, String> readTableFieldByTable1(String figId,String tableNo) {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element parentfig = root.getChild("view").getChild("parentfig");
            List<Element> figs_temp = parentfig.getChildren("fig");
            for (Element fig_temp : figs_temp) {
                String tmpfigid = fig_temp.getAttributeValue("id");
                if (tmpfigid.equals(figId)) {
                    List<Element> tables=fig_temp.getChildren("table");
                    for (Element table : tables) {
                        // A table element without a tableno attribute throws a
                        // NullPointerException here, which stops the search. Fields from tables
                        // before it are kept.
                        if(table.getAttributeValue("tableno").equals(tableNo)){
                            List<Element> fields=table.getChildren("field");
                            for (Element field : fields) {
                                mm.put(field.getAttributeValue("en_name"), field.getAttributeValue("ch_name"));
                            }
                        }
                    }
                } else {
                    continue;
                }
                
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Same lookup as readTableFieldByTable1, but keyed by ch_name with en_name as the value.
     * Fields with the same ch_name keep the last en_name.
     */
    public static LinkedHashMap<String, String> readTableFieldByTable2(String figId,String tableNo) {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element parentfig = root.getChild("view").getChild("parentfig");
            List<Element> figs_temp = parentfig.getChildren("fig");
            for (Element fig_temp : figs_temp) {
                String tmpfigid = fig_temp.getAttributeValue("id");
                if (tmpfigid.equals(figId)) {
                    List<Element> tables=fig_temp.getChildren("table");
                    for (Element table : tables) {
                        if(table.getAttributeValue("tableno").equals(tableNo)){
                            List<Element> fields=table.getChildren("field");
                            for (Element field : fields) {
                                // The en_name stored here is the kind of value the readers put
                                // into AutoUpPicFig's fieldName from the config's field attribute.
                                mm.put(field.getAttributeValue("ch_name"), field.getAttributeValue("en_name"));
                            }
                        }
                    }
                } else {
                    continue;
                }
                
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Maps id to name for each font element under view/fonts, in document order.
     */
    public static LinkedHashMap<String, String> readFont1() {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element pos = root.getChild("view").getChild("fonts");
            List<Element> pos_temp = pos.getChildren("font");
            for (Element fig_temp : pos_temp) {
                String posName = fig_temp.getAttributeValue("id");
                String posValue = fig_temp.getAttributeValue("name");
                mm.put(posName, posValue);
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Reverse of readFont1: font name to id. Duplicate names keep the last id.
     */
    public static LinkedHashMap<String, String> readFont2() {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element pos = root.getChild("view").getChild("fonts");
            List<Element> pos_temp = pos.getChildren("font");
            for (Element fig_temp : pos_temp) {
                String posName = fig_temp.getAttributeValue("name");
                String posValue = fig_temp.getAttributeValue("id");
                mm.put(posName, posValue);
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Maps id to name for each text element under view/textcontent. A missing textcontent element
     * gives an empty map after the error is printed.
     */
    public static LinkedHashMap<String, String> readTextContent1() {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element pos = root.getChild("view").getChild("textcontent");
            List<Element> pos_temp = pos.getChildren("text");
            for (Element fig_temp : pos_temp) {
                String posName = fig_temp.getAttributeValue("id");
                String posValue = fig_temp.getAttributeValue("name");
                mm.put(posName, posValue);
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Reverse of readTextContent1: text name to id, with a repeated name keeping the last id.
     */
    public static LinkedHashMap<String, String> readTextContent2() {
        LinkedHashMap<String, String> mm = new LinkedHashMap<>();
        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            Element pos = root.getChild("view").getChild("textcontent");
            List<Element> pos_temp = pos.getChildren("text");
            for (Element fig_temp : pos_temp) {
                String posName = fig_temp.getAttributeValue("name");
                String posValue = fig_temp.getAttributeValue("id");
                mm.put(posName, posValue);
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mm;
    }

    /**
     * Re-reads the current file, replaces the fig elements under consumer with one fig per key of
     * map (in the map's iteration order) and writes the document out. Everything outside consumer
     * is carried over unchanged. It returns false on any exception and true only after the output
     * finished. All elements are built in memory before the output file is opened, so a failure
     * while building leaves the file untouched.
     */
    public static boolean writeConsumer(LinkedHashMap<String, ArrayList<AutoUpPicFig>> map,
            LinkedHashMap<String, String> typeMap) {
        ArrayList<AutoUpPicFig> figs = new ArrayList<>();

        InputStream in = null;
        in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
        SAXBuilder sb = null;
        Document doc = null;
        Element root = null;
        try {
            sb = new SAXBuilder();
            doc = sb.build(in);
            root = doc.getRootElement();
            // Without a consumer element, consumer is null, the removal below throws, false is
            // returned and nothing is written.
            Element consumer = root.getChild("consumer");
            // existing consumer entries are replaced entirely
            consumer.removeChildren("fig");
            Iterator iter = map.keySet().iterator();
            String typename;
            Element fig_yes;
            while (iter.hasNext()) {
                // Each key is a type name. It is looked up in typeMap to get the typeid written on
                // the fig, so typeMap needs an entry for every key in map.
                typename = iter.next().toString();

                fig_yes = new Element("fig");
                fig_yes.setAttribute("typeid", typeMap.get(typename));
                fig_yes.setAttribute("typename", typename);

                // A key whose list is null makes the for loop throw, so the whole write fails with
                // false. An empty list still writes a fig element with no config children.
                figs = map.get(typename);
                for (AutoUpPicFig fig1 : figs) {

                    Element element = new Element("config");
                    // The attributes here mirror the ones the readers parse. tableName and fieldNo
                    // are not stored, which is why the readers set them back to "" and -1.
                    element.setAttribute("type", fig1.getChildType());
                    element.setAttribute("id", fig1.getID());
                    element.setAttribute("font", fig1.getFontName());
                    element.setAttribute("fontsize", Integer.toString(fig1.getFontSize()));
                    element.setAttribute("fontstyle", Integer.toString(fig1.getFontStyle()));
                    // Written in the "r,g,b" form the readers split, e.g. Color(255,128,0) becomes
                    // "255,128,0". Any alpha channel is not stored. A fig with no color set throws
                    // a NullPointerException here and fails the write.
                    element.setAttribute("color", fig1.getFontColor().getRed() + "," + fig1.getFontColor().getGreen() + "," + fig1.getFontColor().getBlue());

                    element.setAttribute("position", Integer.toString(fig1.getPosition()));
                    element.setAttribute("xoffset", Integer.toString(fig1.getxOffset()));
                    element.setAttribute("yoffset", Integer.toString(fig1.getyOffset()));
                    element.setAttribute("distance", Integer.toString(fig1.getDistance()));
                    element.setAttribute("sameaskey", Integer.toString(fig1.getSameAsKey()));
                    element.setAttribute("table", Integer.toString(fig1.getTableNo()));
                    element.setAttribute("field", fig1.getFieldName());
                    element.setAttribute("length", Integer.toString(fig1.getLength()));
                    element.setAttribute("point", Integer.toString(fig1.getPoint()));
                    element.setAttribute("plusminus", Integer.toString(fig1.getPlusminus()));
                    element.setAttribute("reverse", Integer.toString(fig1.getReverse()));
                    element.setAttribute("addj", Integer.toString(fig1.getAddj()));
                    // Omitting the attribute when it is null lets readConsumerAll read it back as
                    // null, which keeps the round trip stable.
                    if (fig1.getSpeAttribute() != null) {
                        element.setAttribute("speAttribute", fig1.getSpeAttribute());
                    }
                    fig_yes.addContent(element);

                }
                consumer.addContent(fig_yes);
            }
            // Writing to a FileOutputStream creates or truncates the target before the
            // XMLOutputter writes to it. The try-with-resources closes it whether or not the
            // output succeeds.
            try (FileOutputStream fout = new FileOutputStream(new File(SystemConfig.getMmiConfDir() + "auto_up_pic_config.xml"))) {
                XMLOutputter outp = new XMLOutputter();
                // Pretty format indents the document, and the declared encoding is gb2312, so
                // non-ASCII names in the file are written in that charset.
                outp.setFormat(Format.getPrettyFormat().setEncoding("gb2312"));
                outp.output(doc, fout);
            }
        } catch (Exception e) {
            // Unlike the readers, the exception is not printed; the caller only learns of the
            // failure from the false result. The finally block still closes the input stream.
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when no exception was thrown, so true means the new document was fully
        // written.
        return true;
    }

}
