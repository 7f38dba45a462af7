/*
 * Holds one colour configuration: a type string used as its XML element name, a picture name, the
 * current mode, a kind id, and one ColorItem list per mode, kept in a Hashtable keyed by mode
 * name. toElement writes the configuration as an element with picturename, mode and kind
 * attributes. That element has four children named after the modes, and each child holds
 * colorconfig elements with value1, value2, r, g and b attributes. XMLToGroup reads the same shape
 * back, so the names must stay in step on both sides. Groups sort by picture name and clone with
 * separate list copies for each mode.
 */
package syrilia.browser.visual.contourconfig;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.jdom.Element;

import syrilia.browser.visual.ColorItem;

/**
 * 每个Group对象对应1张表中的一组参数
 * 负责把内容变成XML所需的形式
 */
public class Group implements Comparable, Cloneable {
    
    //==============常量,都是保存相应XML文件中的文字==================
    //这个值表示Group是默认配置
    public static final String DEFAULT_PICTURE_NAME_SIGN = "default";


    /**
     * Values for type; toElement writes the type as the element's name, so it becomes the XML tag.
     */
    public static final String GROUPTYPE_DEFAULT = "defaultconfig";
    public static final String GROUPTYPE_CONFIG = "pictureconfig";





    /**
     * Each mode name is used three ways: as the Hashtable key, as the XML child element name, and
     * as the value of currentMode.
     */
    public static final String MODE_ABSOLUTE_AREA = "absolute_area";
    public static final String MODE_ABSOLUTE_GRADUAL = "absolute_gradual";
    public static final String MODE_RATIO_AREA = "ratio_area";
    public static final String MODE_RATIO_GRADUAL = "ratio_gradual";

    private static final String R = "r";
    private static final String G = "g";
    private static final String B = "b";

    private static final String VALUE1 = "value1";
    private static final String VALUE2 = "value2";
    private static final String COLOR_CONFIG = "colorconfig";
    private static final String PICTURENAME = "picturename";
    private static final String MODE = "mode";
    private static final String KIND = "kind";

    private String type = null;
    private String currentMode = null;
    private String picturename = null;
    /**
     * Starts as an empty string, and XMLToGroup also uses an empty string when the kind attribute
     * is missing.
     */
    private String kindId = "";

    /**
     * Hashtable accepts no null values, so constructing a Group with a null list throws
     * NullPointerException. Every Group therefore holds a non-null list for all four modes, which
     * clone depends on.
     */
    private Hashtable colorConfigHt = new Hashtable();
    /**
     * Stores the given lists themselves rather than copies, so later edits to them show in this
     * group.
     */
    public Group(String type, ArrayList ab_area_mode, ArrayList ab_gradual_mode, ArrayList ra_area_mode, ArrayList ra_gradual_mode,String picturename,String currentMode,String kindId) {
        this.type = type;
        this.picturename = picturename;
        this.currentMode = currentMode;
        this.kindId = kindId;
        putConfigList(MODE_ABSOLUTE_AREA, ab_area_mode);
        putConfigList(MODE_ABSOLUTE_GRADUAL, ab_gradual_mode);
        putConfigList(MODE_RATIO_AREA, ra_area_mode);
        putConfigList(MODE_RATIO_GRADUAL, ra_gradual_mode);
    }
    /**
     * Replaces any list already stored for that mode.
     */
    public void putConfigList(String mode, ArrayList list) {
        colorConfigHt.put(mode, list);
    }
    //=====JDOM操作========
    /**
     * 将Group对象转换成Element对象
     * 由模型转换为视图信息
     */
    public Element toElement() {

        Element result = new Element(type);
        result.setAttribute(PICTURENAME, picturename);
        result.setAttribute(MODE, currentMode);
        result.setAttribute(KIND, kindId);
        // The four children are looked up by name when read back, so their order here does not
        // matter to XMLToGroup.
        result.addContent(colorItemListToElement(getConfigList(MODE_ABSOLUTE_AREA),
            MODE_ABSOLUTE_AREA));
        result.addContent(colorItemListToElement(getConfigList(
            MODE_ABSOLUTE_GRADUAL), MODE_ABSOLUTE_GRADUAL));
        result.addContent(colorItemListToElement(getConfigList(MODE_RATIO_AREA),
            MODE_RATIO_AREA));
        result.addContent(colorItemListToElement(getConfigList(
            MODE_RATIO_GRADUAL), MODE_RATIO_GRADUAL));
        return result;

    }

    private static Element colorItemListToElement(ArrayList list,
        String elementName) {
        Element result = new Element(elementName);
        // A null list produces an empty mode element instead of failing.
        if (list != null) {
            for (int i = 0; i < list.size(); i++)
                result.addContent(colorItemToElement((ColorItem) list.get(i)));
        }
        return result;
    }

    private static Element colorItemToElement(ColorItem colorItem) {
        Element result = new Element(COLOR_CONFIG);
        float value1 = colorItem.getfirValue();
        float value2 = colorItem.getsecValue();
        Color color = colorItem.getColor();
        // String.valueOf writes, for example, 1.02f as "1.02", and Float.parseFloat reads that
        // text back as the same float.
        result.setAttribute(VALUE1, String.valueOf(value1));
        result.setAttribute(VALUE2, String.valueOf(value2));
        // Only red, green and blue are written, so any alpha is lost and the colour is read back
        // opaque.
        result.setAttribute(R, String.valueOf(color.getRed()));
        result.setAttribute(G, String.valueOf(color.getGreen()));
        result.setAttribute(B, String.valueOf(color.getBlue()));

        return result;
    }
    /**
     * 将Element对象转换成Group对象
     * 由视图转换为模型信息
     * @param element
     * @return
     */
    public static Group XMLToGroup(Element element) {
        String type = element.getName();
        String picturename = element.getAttributeValue(PICTURENAME);
        String currentMode = element.getAttributeValue(MODE);
        // A missing kind attribute becomes an empty string, so kindId is never null after reading.
        String kind = element.getAttributeValue(KIND)==null?"":element.getAttributeValue(KIND);
        // getChild returns null for a missing child. Each of the four mode children must be
        // present, because XMLToColorItemList calls getChildren on whatever it is given.
        Element ab_area_mode_element = element.getChild(MODE_ABSOLUTE_AREA);
        Element ab_gradual_mode_element = element.getChild(
            MODE_ABSOLUTE_GRADUAL);
        Element ra_area_mode_element = element.getChild(MODE_RATIO_AREA);
        Element ra_gradual_mode_element = element.getChild(MODE_RATIO_GRADUAL);

        ArrayList ab_area_mode = XMLToColorItemList(ab_area_mode_element);
        ArrayList ab_gradual_mode = XMLToColorItemList(
            ab_gradual_mode_element);
        ArrayList ra_area_mode = XMLToColorItemList(ra_area_mode_element);
        ArrayList ra_gradual_mode = XMLToColorItemList(
            ra_gradual_mode_element);
        return new Group(type, ab_area_mode, ab_gradual_mode, ra_area_mode,
                         ra_gradual_mode,picturename,currentMode,kind);
    }

    private static ArrayList XMLToColorItemList(Element element) {
        ArrayList list = new ArrayList();
        // Every child is parsed as a colorconfig, whatever its name.
        List contents = element.getChildren();
        for (int i = 0; i < contents.size(); i++) {
            list.add(XMLToColorItem((Element) contents.get(i)));
        }
        return list;

    }


    private static ColorItem XMLToColorItem(Element colorconfig) {
        // A missing attribute or non-numeric text makes the parse throw, and a channel outside 0
        // to 255 makes the Color constructor throw. XMLTool.read catches these errors and keeps
        // the groups read so far.
        float value1 = Float.parseFloat(colorconfig.getAttributeValue(VALUE1));
        float value2 = Float.parseFloat(colorconfig.getAttributeValue(VALUE2));
        int r = Integer.parseInt(colorconfig.getAttributeValue(R));
        int g = Integer.parseInt(colorconfig.getAttributeValue(G));
        int b = Integer.parseInt(colorconfig.getAttributeValue(B));
        return new ColorItem(value1, value2, new Color(r, g, b));
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getCurrentMode() {
        return currentMode;
    }
    public void setCurrentMode(String currentMode) {
        this.currentMode = currentMode;
    }
    public String getKindId() {
        return kindId;
    }
    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public String toString(){
        return type + " " + picturename + " " + currentMode+" "+kindId+"\n"
            + MODE_ABSOLUTE_AREA + " = " +
            getConfigList(MODE_ABSOLUTE_AREA)+"\n"
            + MODE_ABSOLUTE_GRADUAL + " = " +
            getConfigList(MODE_ABSOLUTE_GRADUAL)+"\n"
            + MODE_RATIO_AREA + " = " +
            getConfigList(MODE_RATIO_AREA)+"\n"
            + MODE_RATIO_GRADUAL + " = " +
            getConfigList(MODE_RATIO_GRADUAL)+"\n";

    }
    public String getPicturename() {
        return picturename;
    }

    /**
     * Orders groups by String comparison of picture names, so "a" sorts before "b"; a null picture
     * name throws NullPointerException.
     */
    public int compareTo(Object o) {
        Group a = this;
        Group b = (Group)o;
        return a.getPicturename().compareTo(b.getPicturename());
    }
    public void setPicturename(String picturename) {
        this.picturename = picturename;
    }

    public Object clone(){
        Group o = null;
        try{
            // super.clone copies the fields as they are, so the Hashtable is replaced on the next
            // line. Without that, putConfigList on the clone would change the original too.
            o = (Group)super.clone();
            o.colorConfigHt = new Hashtable();
            // ArrayList.clone is a shallow copy: adding or removing items in the clone's list
            // leaves the original's list alone, but both lists share the same ColorItem objects.
            o.putConfigList(MODE_ABSOLUTE_AREA,
                         (ArrayList) (getConfigList(Group.
                MODE_ABSOLUTE_AREA)).
                         clone());
         o.putConfigList(MODE_ABSOLUTE_GRADUAL,
                         (ArrayList) (getConfigList(Group.
                MODE_ABSOLUTE_GRADUAL)).
                         clone());
         o.putConfigList(MODE_RATIO_AREA,
                         (ArrayList) (getConfigList(Group.
                MODE_RATIO_AREA)).
                         clone());
         o.putConfigList(MODE_RATIO_GRADUAL,
                         (ArrayList) (getConfigList(Group.
                MODE_RATIO_GRADUAL)).
                         clone());
        }catch(CloneNotSupportedException e){
            // This cannot happen because the class implements Cloneable, so o is returned
            // non-null.
            e.printStackTrace();
        }
        return o;
    }
    /**
     * Returns the stored list itself, so edits go straight into the group; a mode name not among
     * the four returns null.
     */
    public ArrayList getConfigList(String mode) {return (ArrayList) colorConfigHt.get(mode); }
    public ArrayList getCurrentModeConfigList(){
        return getConfigList(getCurrentMode());
    }
    /**
     * Each of these checks calls equals on currentMode, so a null mode throws
     * NullPointerException. For ratio_gradual, only isRatioMode and isGradualMode return true.
     */
    public boolean isAbsoluteMode(){
        return getCurrentMode().equals(MODE_ABSOLUTE_AREA)||
            getCurrentMode().equals(MODE_ABSOLUTE_GRADUAL);

    }
    public boolean isRatioMode(){
        return getCurrentMode().equals(MODE_RATIO_AREA)||
            getCurrentMode().equals(MODE_RATIO_GRADUAL);

    }
    public boolean isAreaMode(){
        return getCurrentMode().equals(MODE_ABSOLUTE_AREA)||
            getCurrentMode().equals(MODE_RATIO_AREA);
    }
    public boolean isGradualMode(){
        return getCurrentMode().equals(MODE_RATIO_GRADUAL)||
            getCurrentMode().equals(MODE_ABSOLUTE_GRADUAL);
    }
}
