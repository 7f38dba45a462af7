/*
 * Loads and saves the settings held in auto_up_pic_config.xml. Each reader and the writer is
 * static and stands alone: it opens the file through SystemConfig, parses it afresh with a builder
 * from createBuilder, walks one section, and closes the stream in a finally block, so no parsed
 * state is shared or cached between calls. The default and consumer readers turn each config
 * element into an AutoUpPicFig, while the view readers return ordered string maps in method pairs
 * ending in 1 and 2, where 2 swaps the key and value of 1. writeConsumer replaces the whole
 * consumer section with the given groups and saves the file, using the attribute names the
 * consumer readers parse.
 */
package syrilia.picture;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import support.SystemConfig;

public class AutoUpPicTool {

  /**
   * Manual check that loads the default entries for figure type "0" and prints only how many were
   * found to standard error; an empty file section, a missing file section or a parse failure all
   * print 0.
   */
  public static void main(String[] args) {
    ArrayList<AutoUpPicFig> liDefault = AutoUpPicTool
        .readDefault("0");
System.err.println(liDefault.size());
  }

  // builder that does not resolve external entities
  private static SAXBuilder createBuilder() {
    // A new builder is made for every read because none is kept in a field; both features must be
    // switched off before build() is called, since they only affect parsing that follows.
    SAXBuilder sb = new SAXBuilder();
    sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
    sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    return sb;
  }

  /**
   * Returns one AutoUpPicFig per config element under each default fig whose typeid equals spType,
   * in document order. If two fig elements share that typeid, the entries of both are appended.
   * Unlike the consumer readers, this one reads neither speAttribute nor isAutoUp.
   */
  public static ArrayList<AutoUpPicFig> readDefault(String spType) {
    ArrayList<AutoUpPicFig> li = new ArrayList<AutoUpPicFig>();

    // The finally block closes this stream only when it is non-null, so the close step is skipped
    // if no stream was handed back.
    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      // If the root has no default element, getChild returns null and the next line throws a
      // NullPointerException, which the catch below turns into an empty result.
      Element elem = eleAll.getChild("default");
      for (Iterator iter = elem.getChildren("fig").iterator(); iter.hasNext();) {
        Element elemFig = (Element) iter.next();
        // spType is the receiver of equals, so a fig without a typeid attribute just fails to
        // match, but a null spType throws and yields an empty list.
        if (spType.equals(elemFig.getAttributeValue("typeid"))) {
          for (Iterator iterElemFig = elemFig.getChildren("config").iterator(); iterElemFig
              .hasNext();) {
            Element e = (Element) iterElemFig.next();

            AutoUpPicFig auFig = new AutoUpPicFig();
            auFig.setFigType(spType);
            // Text attributes are stored as read, so a missing id, type or font is kept as null
            // rather than failing.
            auFig.setID(e.getAttributeValue("id"));
            auFig.setChildType(e.getAttributeValue("type"));
            auFig.setFontName(e.getAttributeValue("font"));
            // Every numeric attribute is required: a missing one makes Integer.parseInt(null)
            // throw a NumberFormatException, and a value with spaces such as " 12" fails the same
            // way.
            auFig.setFontSize(Integer.parseInt(e.getAttributeValue("fontsize")));
            auFig.setFontStyle(Integer.parseInt(e.getAttributeValue("fontstyle")));

            // The color must be three comma-separated integers, for example "255,128,0" gives red
            // 255, green 128, blue 0. Fewer than three parts throws an index error, and any part
            // outside 0 to 255 makes the Color constructor throw; both end the whole read.
            String sRgb[] = e.getAttributeValue("color").split(",");
            auFig.setFontColor(new Color(Integer.parseInt(sRgb[0]), Integer.parseInt(sRgb[1]),
                Integer.parseInt(sRgb[2])));

            auFig.setPosition(Integer.parseInt(e.getAttributeValue("position")));
            auFig.setxOffset(Integer.parseInt(e.getAttributeValue("xoffset")));
            auFig.setyOffset(Integer.parseInt(e.getAttributeValue("yoffset")));
            auFig.setDistance(Integer.parseInt(e.getAttributeValue("distance")));
            auFig.setSameAsKey(Integer.parseInt(e.getAttributeValue("sameaskey")));

            // No name is loaded for the table, only its number, so the name starts empty and the
            // field number starts at -1 in every reader; callers must fill these in themselves.
            auFig.setTableName("");
            auFig.setTableNo(Integer.parseInt(e.getAttributeValue("table")));
            auFig.setFieldName(e.getAttributeValue("field"));
            auFig.setFieldNo(-1);
            auFig.setLength(Integer.parseInt(e.getAttributeValue("length")));
            auFig.setPoint(Integer.parseInt(e.getAttributeValue("point")));

            auFig.setPlusminus(Integer.parseInt(e.getAttributeValue("plusminus")));
            auFig.setReverse(Integer.parseInt(e.getAttributeValue("reverse")));
            auFig.setAddj(Integer.parseInt(e.getAttributeValue("addj")));
            li.add(auFig);
          }
        }
      }
    } catch (Exception e) {
      // Any failure stops the loops but keeps what was already added, so the caller gets the
      // entries parsed before the bad one with no sign that the list is partial.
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

    // Never returns null; an unreadable file gives an empty list.
    return li;
  }
  
  /**
   * 读取设置中所有的自动厘正配置
   */
  public static ArrayList<AutoUpPicFig> readDefaultAll() {
    // Same parsing as readDefault but with no type filter, so it returns the entries of every
    // default fig, one after another in document order, and also loads speAttribute.
    ArrayList<AutoUpPicFig> li = new ArrayList<AutoUpPicFig>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elem = eleAll.getChild("default");
      for (Iterator iter = elem.getChildren("fig").iterator(); iter.hasNext();) {
        Element elemFig = (Element) iter.next();
        for (Iterator iterElemFig = elemFig.getChildren("config").iterator(); iterElemFig
            .hasNext();) {
          Element e = (Element) iterElemFig.next();

          AutoUpPicFig auFig = new AutoUpPicFig();
          // The type comes from the enclosing fig element rather than a parameter, so each entry
          // records which fig it was found under; a fig with no typeid gives entries with a null
          // type.
          auFig.setFigType(elemFig.getAttributeValue("typeid"));
          auFig.setID(e.getAttributeValue("id"));
          auFig.setChildType(e.getAttributeValue("type"));
          auFig.setFontName(e.getAttributeValue("font"));
          auFig.setFontSize(Integer.parseInt(e.getAttributeValue("fontsize")));
          auFig.setFontStyle(Integer.parseInt(e.getAttributeValue("fontstyle")));

          String sRgb[] = e.getAttributeValue("color").split(",");
          auFig.setFontColor(new Color(Integer.parseInt(sRgb[0]), Integer.parseInt(sRgb[1]),
              Integer.parseInt(sRgb[2])));

          auFig.setPosition(Integer.parseInt(e.getAttributeValue("position")));
          auFig.setxOffset(Integer.parseInt(e.getAttributeValue("xoffset")));
          auFig.setyOffset(Integer.parseInt(e.getAttributeValue("yoffset")));
          auFig.setDistance(Integer.parseInt(e.getAttributeValue("distance")));
          auFig.setSameAsKey(Integer.parseInt(e.getAttributeValue("sameaskey")));

          auFig.setTableName("");
          auFig.setTableNo(Integer.parseInt(e.getAttributeValue("table")));
          auFig.setFieldName(e.getAttributeValue("field"));
          auFig.setFieldNo(-1);
          auFig.setLength(Integer.parseInt(e.getAttributeValue("length")));
          auFig.setPoint(Integer.parseInt(e.getAttributeValue("point")));

          auFig.setPlusminus(Integer.parseInt(e.getAttributeValue("plusminus")));
          auFig.setReverse(Integer.parseInt(e.getAttributeValue("reverse")));
          auFig.setAddj(Integer.parseInt(e.getAttributeValue("addj")));
          // Optional attribute: when it is absent JDOM returns null and that null is stored, with
          // no error.
          auFig.setSpeAttribute(e.getAttributeValue("speAttribute"));
          li.add(auFig);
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

    return li;
  }

  /**
   * Reads the consumer section into lists keyed by figure type. Each fig element gets its own
   * list, and only non-empty lists are stored. The result is a HashMap, so iterating it does not
   * follow document order.
   */
  public static Map<String, List<AutoUpPicFig>> readConsumerAllGroup() {
    Map<String, List<AutoUpPicFig>> mapGroup = new HashMap<String, List<AutoUpPicFig>>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      // A file without a consumer element makes the loop below throw, and the caller gets an empty
      // map.
      Element elem = eleAll.getChild("consumer");
      for (Iterator iter = elem.getChildren("fig").iterator(); iter.hasNext();) {
        Element eConfig = (Element) iter.next();
        
        // A fresh list per fig keeps the groups apart; reusing one list would merge every fig into
        // each key.
        List<AutoUpPicFig> li = new ArrayList<AutoUpPicFig>();
        for (Iterator iterElemFig = eConfig.getChildren("config").iterator(); iterElemFig
            .hasNext();) {
          Element e = (Element) iterElemFig.next();

          AutoUpPicFig auFig = new AutoUpPicFig();
          auFig.setFigType(eConfig.getAttributeValue("typeid"));
          auFig.setID(e.getAttributeValue("id"));
          auFig.setChildType(e.getAttributeValue("type"));
          auFig.setFontName(e.getAttributeValue("font"));
          auFig.setFontSize(Integer.parseInt(e.getAttributeValue("fontsize")));
          auFig.setFontStyle(Integer.parseInt(e.getAttributeValue("fontstyle")));

          String sRgb[] = e.getAttributeValue("color").split(",");
          auFig.setFontColor(new Color(Integer.parseInt(sRgb[0]), Integer.parseInt(sRgb[1]),
              Integer.parseInt(sRgb[2])));

          auFig.setPosition(Integer.parseInt(e.getAttributeValue("position")));
          auFig.setxOffset(Integer.parseInt(e.getAttributeValue("xoffset")));
          auFig.setyOffset(Integer.parseInt(e.getAttributeValue("yoffset")));
          auFig.setDistance(Integer.parseInt(e.getAttributeValue("distance")));
          auFig.setSameAsKey(Integer.parseInt(e.getAttributeValue("sameaskey")));

          auFig.setTableName("");
          auFig.setTableNo(Integer.parseInt(e.getAttributeValue("table")));
          auFig.setFieldName(e.getAttributeValue("field"));
          auFig.setFieldNo(-1);
          auFig.setLength(Integer.parseInt(e.getAttributeValue("length")));
          auFig.setPoint(Integer.parseInt(e.getAttributeValue("point")));

          auFig.setPlusminus(Integer.parseInt(e.getAttributeValue("plusminus")));
          auFig.setReverse(Integer.parseInt(e.getAttributeValue("reverse")));
          auFig.setAddj(Integer.parseInt(e.getAttributeValue("addj")));
          auFig.setSpeAttribute(e.getAttributeValue("speAttribute"));
          auFig.setIsAutoUp(e.getAttributeValue("isAutoUp"));
          li.add(auFig);
        }
        // A fig with no config children is dropped here, so its typeid never appears as a key.
        if(li.size()!=0){
          // The key is read from the first entry, which equals this fig's typeid because every
          // entry in the list got it from the same element. If two figs share a typeid, the later
          // fig's list replaces the earlier one, for example two figs with typeid "3" leave only
          // the second's entries.
          mapGroup.put(li.get(0).getFigType(), li);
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

    // Groups added before a failure stay in the map; the fig being parsed when it failed is lost
    // whole, since its list is only put after its loop ends.
    return mapGroup;
  }
  
  
  
  
  /**
   * 读取设置中所有的自动厘正配置
   */
  public static ArrayList<AutoUpPicFig> readConsumerAll() {
    // Flat form of readConsumerAllGroup: every consumer entry in document order, with no grouping
    // and no dropping of duplicate typeids.
    ArrayList<AutoUpPicFig> li = new ArrayList<AutoUpPicFig>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elem = eleAll.getChild("consumer");
      for (Iterator iter = elem.getChildren("fig").iterator(); iter.hasNext();) {
        Element elemFig = (Element) iter.next();
        for (Iterator iterElemFig = elemFig.getChildren("config").iterator(); iterElemFig
            .hasNext();) {
          Element e = (Element) iterElemFig.next();

          AutoUpPicFig auFig = new AutoUpPicFig();
          auFig.setFigType(elemFig.getAttributeValue("typeid"));
          auFig.setID(e.getAttributeValue("id"));
          auFig.setChildType(e.getAttributeValue("type"));
          auFig.setFontName(e.getAttributeValue("font"));
          auFig.setFontSize(Integer.parseInt(e.getAttributeValue("fontsize")));
          auFig.setFontStyle(Integer.parseInt(e.getAttributeValue("fontstyle")));

          String sRgb[] = e.getAttributeValue("color").split(",");
          auFig.setFontColor(new Color(Integer.parseInt(sRgb[0]), Integer.parseInt(sRgb[1]),
              Integer.parseInt(sRgb[2])));

          auFig.setPosition(Integer.parseInt(e.getAttributeValue("position")));
          auFig.setxOffset(Integer.parseInt(e.getAttributeValue("xoffset")));
          auFig.setyOffset(Integer.parseInt(e.getAttributeValue("yoffset")));
          auFig.setDistance(Integer.parseInt(e.getAttributeValue("distance")));
          auFig.setSameAsKey(Integer.parseInt(e.getAttributeValue("sameaskey")));

          auFig.setTableName("");
          auFig.setTableNo(Integer.parseInt(e.getAttributeValue("table")));
          auFig.setFieldName(e.getAttributeValue("field"));
          auFig.setFieldNo(-1);
          auFig.setLength(Integer.parseInt(e.getAttributeValue("length")));
          auFig.setPoint(Integer.parseInt(e.getAttributeValue("point")));

          auFig.setPlusminus(Integer.parseInt(e.getAttributeValue("plusminus")));
          auFig.setReverse(Integer.parseInt(e.getAttributeValue("reverse")));
          auFig.setAddj(Integer.parseInt(e.getAttributeValue("addj")));
          auFig.setSpeAttribute(e.getAttributeValue("speAttribute"));
          // Optional like speAttribute: a missing isAutoUp gives null rather than a parse error,
          // because it is stored as text.
          auFig.setIsAutoUp(e.getAttributeValue("isAutoUp"));
          li.add(auFig);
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

    return li;
  }

  /**
   * Consumer counterpart of readDefault: filters fig elements by typeid equal to spType, and
   * additionally loads speAttribute and isAutoUp. A type with no matching fig gives an empty list,
   * not null.
   */
  public static ArrayList<AutoUpPicFig> readConsumer(String spType) {
    ArrayList<AutoUpPicFig> li = new ArrayList<AutoUpPicFig>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elem = eleAll.getChild("consumer");
      for (Iterator iter = elem.getChildren("fig").iterator(); iter.hasNext();) {
        Element elemFig = (Element) iter.next();
        // As in readDefault, a null spType throws here while a fig lacking typeid just does not
        // match.
        if (spType.equals(elemFig.getAttributeValue("typeid"))) {
          for (Iterator iterElemFig = elemFig.getChildren("config").iterator(); iterElemFig
              .hasNext();) {
            Element e = (Element) iterElemFig.next();

            AutoUpPicFig auFig = new AutoUpPicFig();
            // The type is copied from the argument, which equals the fig's typeid because of the
            // check above.
            auFig.setFigType(spType);
            auFig.setID(e.getAttributeValue("id"));
            auFig.setChildType(e.getAttributeValue("type"));
            auFig.setFontName(e.getAttributeValue("font"));
            auFig.setFontSize(Integer.parseInt(e.getAttributeValue("fontsize")));
            auFig.setFontStyle(Integer.parseInt(e.getAttributeValue("fontstyle")));

            String sRgb[] = e.getAttributeValue("color").split(",");
            auFig.setFontColor(new Color(Integer.parseInt(sRgb[0]), Integer.parseInt(sRgb[1]),
                Integer.parseInt(sRgb[2])));

            auFig.setPosition(Integer.parseInt(e.getAttributeValue("position")));
            auFig.setxOffset(Integer.parseInt(e.getAttributeValue("xoffset")));
            auFig.setyOffset(Integer.parseInt(e.getAttributeValue("yoffset")));
            auFig.setDistance(Integer.parseInt(e.getAttributeValue("distance")));
            auFig.setSameAsKey(Integer.parseInt(e.getAttributeValue("sameaskey")));

            auFig.setTableName("");
            auFig.setTableNo(Integer.parseInt(e.getAttributeValue("table")));
            auFig.setFieldName(e.getAttributeValue("field"));
            auFig.setFieldNo(-1);
            auFig.setLength(Integer.parseInt(e.getAttributeValue("length")));
            auFig.setPoint(Integer.parseInt(e.getAttributeValue("point")));

            auFig.setPlusminus(Integer.parseInt(e.getAttributeValue("plusminus")));
            auFig.setReverse(Integer.parseInt(e.getAttributeValue("reverse")));
            auFig.setAddj(Integer.parseInt(e.getAttributeValue("addj")));

            auFig.setSpeAttribute(e.getAttributeValue("speAttribute"));
            auFig.setIsAutoUp(e.getAttributeValue("isAutoUp"));
            li.add(auFig);
          }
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

    return li;
  }

  /**
   * Maps each parent figure id to its name, in the order the fig elements appear under
   * view/parentfig.
   */
  public static LinkedHashMap<String, String> readParentFigIdName1() {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      // The two getChild calls are chained, so a missing view or parentfig element throws a
      // NullPointerException and the method returns an empty map.
      Element elemFigs = eleAll.getChild("view").getChild("parentfig");
      for (Iterator iter = elemFigs.getChildren("fig").iterator(); iter.hasNext();) {
        Element elemFig = (Element) iter.next();

        // A repeated id overwrites the earlier name but keeps the position where that id was first
        // inserted, as LinkedHashMap does on re-put.
        map.put(elemFig.getAttributeValue("id"), elemFig.getAttributeValue("name"));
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
    return map;
  }

  /**
   * Reverse lookup of readParentFigIdName1, keyed by name. Two figs with the same name leave only
   * the later id, so this map can be smaller than the first.
   */
  public static LinkedHashMap<String, String> readParentFigIdName2() {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemFigs = eleAll.getChild("view").getChild("parentfig");
      for (Iterator iter = elemFigs.getChildren("fig").iterator(); iter.hasNext();) {
        Element elemFig = (Element) iter.next();

        map.put(elemFig.getAttributeValue("name"), elemFig.getAttributeValue("id"));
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
    return map;
  }

  /**
   * Same as readParentFigIdName1 but over view/childfig, mapping child figure id to name in
   * document order.
   */
  public static LinkedHashMap<String, String> readChildFigIdName1() {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemFigs = eleAll.getChild("view").getChild("childfig");
      for (Iterator iter = elemFigs.getChildren("fig").iterator(); iter.hasNext();) {
        Element elemFig = (Element) iter.next();

        map.put(elemFig.getAttributeValue("id"), elemFig.getAttributeValue("name"));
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
    return map;
  }

  /**
   * Name-to-id form of readChildFigIdName1; with duplicate names the last id wins and the entry
   * keeps the first name's position.
   */
  public static LinkedHashMap<String, String> readChildFigIdName2() {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemFigs = eleAll.getChild("view").getChild("childfig");
      for (Iterator iter = elemFigs.getChildren("fig").iterator(); iter.hasNext();) {
        Element elemFig = (Element) iter.next();

        map.put(elemFig.getAttributeValue("name"), elemFig.getAttributeValue("id"));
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
    return map;
  }

  /**
   * Maps each pos element's value attribute to its name, in document order. Both stay strings, so
   * a caller holding an int position, as AutoUpPicFig does, must convert it with Integer.toString
   * before lookup.
   */
  public static LinkedHashMap<String, String> readPositionMap1() {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemPoses = eleAll.getChild("view").getChild("position");
      for (Iterator iter = elemPoses.getChildren("pos").iterator(); iter.hasNext();) {
        Element elemPos = (Element) iter.next();

        map.put(elemPos.getAttributeValue("value"), elemPos.getAttributeValue("name"));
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
    return map;
  }

  /**
   * Name-to-value form of readPositionMap1, used to turn a displayed name back into the stored
   * value text.
   */
  public static LinkedHashMap<String, String> readPositionMap2() {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemPoses = eleAll.getChild("view").getChild("position");
      for (Iterator iter = elemPoses.getChildren("pos").iterator(); iter.hasNext();) {
        Element elemPos = (Element) iter.next();

        map.put(elemPos.getAttributeValue("name"), elemPos.getAttributeValue("value"));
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
    return map;
  }

  /**
   * Reads the plus elements under view/plusminus into a value-to-name map in document order; a
   * missing plusminus element gives an empty map.
   */
  public static LinkedHashMap<String, String> readPlusminusMap1() {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemPoses = eleAll.getChild("view").getChild("plusminus");
      for (Iterator iter = elemPoses.getChildren("plus").iterator(); iter.hasNext();) {
        Element elemPos = (Element) iter.next();

        map.put(elemPos.getAttributeValue("value"), elemPos.getAttributeValue("name"));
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
    return map;
  }

  /**
   * Name-to-value form of readPlusminusMap1; repeated names keep only the last value.
   */
  public static LinkedHashMap<String, String> readPlusminusMap2() {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemPoses = eleAll.getChild("view").getChild("plusminus");
      for (Iterator iter = elemPoses.getChildren("plus").iterator(); iter.hasNext();) {
        Element elemPos = (Element) iter.next();

        map.put(elemPos.getAttributeValue("name"), elemPos.getAttributeValue("value"));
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
    return map;
  }

  /**
   * Maps table number to table display name for the parent fig whose id equals spType. Only the
   * table elements of matching figs are read, so an unknown type gives an empty map.
   */
  public static LinkedHashMap<String, String> readTableMapByFigType1(String spType) {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemFigs = eleAll.getChild("view").getChild("parentfig");
      for (Iterator iter = elemFigs.getChildren("fig").iterator(); iter.hasNext();) {
        Element elemFig = (Element) iter.next();
        // Here the attribute is the receiver of equals, the reverse of readDefault: a null spType
        // simply never matches, but a fig element without an id attribute throws and ends the scan
        // with the entries gathered so far.
        if (elemFig.getAttributeValue("id").equals(spType)) {
          for (Iterator iterTable = elemFig.getChildren("table").iterator(); iterTable.hasNext();) {
            Element elemTable = (Element) iterTable.next();

            // Tables of several figs sharing the same id are merged into this one map, later table
            // numbers overwriting earlier ones.
            map.put(elemTable.getAttributeValue("tableno"), elemTable.getAttributeValue("ch_name"));
          }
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
    return map;
  }

  /**
   * Display-name-to-table-number form of readTableMapByFigType1, with the same fig filter and the
   * same throw on a fig lacking an id.
   */
  public static LinkedHashMap<String, String> readTableMapByFigType2(String spType) {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemFigs = eleAll.getChild("view").getChild("parentfig");
      for (Iterator iter = elemFigs.getChildren("fig").iterator(); iter.hasNext();) {
        Element elemFig = (Element) iter.next();
        if (elemFig.getAttributeValue("id").equals(spType)) {
          for (Iterator iterTable = elemFig.getChildren("table").iterator(); iterTable.hasNext();) {
            Element elemTable = (Element) iterTable.next();

            map.put(elemTable.getAttributeValue("ch_name"), elemTable.getAttributeValue("tableno"));
          }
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
    return map;
  }

  /**
   * Two-level filter: finds the parent fig with id spType, then its table with tableno spTableNo,
   * and maps each field's en_name to its ch_name in document order.
   */
  public static LinkedHashMap<String, String> readTableFieldByTable1(String spType,
      String spTableNo) {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemFigs = eleAll.getChild("view").getChild("parentfig");
      for (Iterator iter = elemFigs.getChildren("fig").iterator(); iter.hasNext();) {
        Element elemFig = (Element) iter.next();
        if (elemFig.getAttributeValue("id").equals(spType)) {
          for (Iterator iterTable = elemFig.getChildren("table").iterator(); iterTable.hasNext();) {
            Element elemTable = (Element) iterTable.next();
            // A table element without a tableno attribute throws here, so one incomplete table
            // stops the lookup even if the wanted table comes after it.
            if (elemTable.getAttributeValue("tableno").equals(spTableNo)) {
              for (Iterator iterField = elemTable.getChildren("field").iterator(); iterField
                  .hasNext();) {
                Element elemField = (Element) iterField.next();

                map.put(elemField.getAttributeValue("en_name"), elemField
                    .getAttributeValue("ch_name"));
              }
            }
          }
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
    return map;
  }

  /**
   * Same two-level filter as readTableFieldByTable1, but maps ch_name to en_name, so a display
   * name picked by a user can be turned back into the en_name text that AutoUpPicFig stores as its
   * field name.
   */
  public static LinkedHashMap<String, String> readTableFieldByTable2(String spType,
      String spTableNo) {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemFigs = eleAll.getChild("view").getChild("parentfig");
      for (Iterator iter = elemFigs.getChildren("fig").iterator(); iter.hasNext();) {
        Element elemFig = (Element) iter.next();
        if (elemFig.getAttributeValue("id").equals(spType)) {
          for (Iterator iterTable = elemFig.getChildren("table").iterator(); iterTable.hasNext();) {
            Element elemTable = (Element) iterTable.next();
            if (elemTable.getAttributeValue("tableno").equals(spTableNo)) {
              for (Iterator iterField = elemTable.getChildren("field").iterator(); iterField
                  .hasNext();) {
                Element elemField = (Element) iterField.next();

                map.put(elemField.getAttributeValue("ch_name"), elemField
                    .getAttributeValue("en_name"));
              }
            }
          }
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
    return map;
  }

  /**
   * Maps each font id to its name under view/fonts, in document order; a missing fonts element
   * gives an empty map.
   */
  public static LinkedHashMap<String, String> readFont1() {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemFonts = eleAll.getChild("view").getChild("fonts");
      for (Iterator iter = elemFonts.getChildren("font").iterator(); iter.hasNext();) {
        Element elemFont = (Element) iter.next();

        map.put(elemFont.getAttributeValue("id"), elemFont.getAttributeValue("name"));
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
    return map;
  }

  /**
   * Name-to-id form of readFont1; if two fonts share a name, the later id wins.
   */
  public static LinkedHashMap<String, String> readFont2() {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemFonts = eleAll.getChild("view").getChild("fonts");
      for (Iterator iter = elemFonts.getChildren("font").iterator(); iter.hasNext();) {
        Element elemFont = (Element) iter.next();

        map.put(elemFont.getAttributeValue("name"), elemFont.getAttributeValue("id"));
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
    return map;
  }

  /**
   * Maps each text element's id to its name under view/textcontent, preserving document order for
   * display.
   */
  public static LinkedHashMap<String, String> readTextContent1() {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemTexts = eleAll.getChild("view").getChild("textcontent");
      for (Iterator iter = elemTexts.getChildren("text").iterator(); iter.hasNext();) {
        Element elemText = (Element) iter.next();

        map.put(elemText.getAttributeValue("id"), elemText.getAttributeValue("name"));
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
    return map;
  }

  /**
   * Name-to-id form of readTextContent1, for turning a chosen name back into its id.
   */
  public static LinkedHashMap<String, String> readTextContent2() {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemTexts = eleAll.getChild("view").getChild("textcontent");
      for (Iterator iter = elemTexts.getChildren("text").iterator(); iter.hasNext();) {
        Element elemText = (Element) iter.next();

        map.put(elemText.getAttributeValue("name"), elemText.getAttributeValue("id"));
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
    return map;
  }

  /**
   * Rewrites the consumer section from map, whose keys are figure type names and whose values are
   * the entries to save under each. mapName must map every one of those names to its typeid.
   * Returns true only after the file has been fully written and closed, and false on any
   * exception, without printing it.
   */
  public static boolean writeConsumer(LinkedHashMap<String, ArrayList<AutoUpPicFig>> map,
      LinkedHashMap<String, String> mapName) {
    ArrayList<AutoUpPicFig> li = new ArrayList<AutoUpPicFig>();

    // The current file is parsed first so that the default and view sections are kept and written
    // back unchanged; only the consumer fig children are replaced.
    InputStream in = SystemConfig.getMMiFileInputStream("auto_up_pic_config.xml");
    try {
      SAXBuilder sb = createBuilder();
      Document doc = sb.build(in);
      Element eleAll = doc.getRootElement();
      Element elemAll = eleAll.getChild("consumer");
      // All existing consumer figs are removed before any are added, so a type missing from map is
      // deleted from the file, not kept.
      elemAll.removeChildren("fig");

      // Fig elements are written in the map's key order, which for a LinkedHashMap is insertion
      // order, so the caller controls their order in the file.
      Iterator iterMap = map.keySet().iterator();
      while (iterMap.hasNext()) {
        String key = (String) iterMap.next();

        Element elemFig = new Element("fig");
        // The typeid written is looked up by the group name; the name itself is kept only in
        // typename, which the readers here never read back.
        elemFig.setAttribute("typeid", mapName.get(key));
        elemFig.setAttribute("typename", key);

        for (AutoUpPicFig a : map.get(key)) {
          Element e = new Element("config");

          e.setAttribute("type", a.getChildType());
          // Only attributes the consumer readers parse are written; table name and field number
          // are left out, which is why the readers reset them to an empty name and -1.
          e.setAttribute("id", a.getID());
          e.setAttribute("font", a.getFontName());
          e.setAttribute("fontsize", Integer.toString(a.getFontSize()));
          e.setAttribute("fontstyle", Integer.toString(a.getFontStyle()));

          // Writes the color in the same red,green,blue form the readers split on commas, for
          // example Color(255,128,0) becomes "255,128,0".
          e.setAttribute("color", a.getFontColor().getRed() + "," + a.getFontColor().getGreen()
              + "," + a.getFontColor().getBlue());

          e.setAttribute("position", Integer.toString(a.getPosition()));
          e.setAttribute("xoffset", Integer.toString(a.getxOffset()));
          e.setAttribute("yoffset", Integer.toString(a.getyOffset()));
          e.setAttribute("distance", Integer.toString(a.getDistance()));
          e.setAttribute("sameaskey", Integer.toString(a.getSameAsKey()));

          // The table is saved by number, matching the number the readers parse into setTableNo.
          e.setAttribute("table", Integer.toString(a.getTableNo()));
          e.setAttribute("field", a.getFieldName());
          e.setAttribute("length", Integer.toString(a.getLength()));
          e.setAttribute("point", Integer.toString(a.getPoint()));

          e.setAttribute("plusminus", Integer.toString(a.getPlusminus()));
          e.setAttribute("reverse", Integer.toString(a.getReverse()));
          e.setAttribute("addj", Integer.toString(a.getAddj()));
          
          // speAttribute is written only when set, so a null value leaves the attribute out and
          // reads back as null.
          if(a.getSpeAttribute() != null){
            e.setAttribute("speAttribute", a.getSpeAttribute());
          }
          
          e.setAttribute("isAutoUp", a.getIsAutoUp());

          elemFig.addContent(e);
        }
        elemAll.addContent(elemFig);
      }

      // The configuration directory string is joined directly to the file name, so it must already
      // end with a path separator. The input stream is still open here, but build has already read
      // the whole document into memory.
      FileOutputStream Out1 = new FileOutputStream(new File(SystemConfig.getMmiConfDir()
          + "auto_up_pic_config.xml"));
      XMLOutputter out = new XMLOutputter();
      Format fmt = Format.getPrettyFormat();
      // Pretty printing is used and the XML declaration states gb2312, so the saved file is
      // encoded in that charset and declares it for the next parse.
      fmt.setEncoding("gb2312");
      out.setFormat(fmt);
      // The inner finally closes the output file even if output throws, before the outer catch
      // turns that failure into false.
      try {
        out.output(doc, Out1);
      } finally {
        Out1.close();
      }
      return true;
    } catch (Exception e) {
      // Any failure, including a missing consumer element, a null color or a write error, ends
      // here with false and no trace printed.
      return false;
    } finally {
      // Closes the input stream in every outcome; the method's return value is already fixed by
      // then, and a failure to close is only printed.
      try {
        if (in != null) {
          in.close();
          in = null;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

}
