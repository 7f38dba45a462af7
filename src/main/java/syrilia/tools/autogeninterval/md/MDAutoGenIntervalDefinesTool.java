/*
 * Holds, in static fields, the settings used when interval pictures are generated automatically:
 * template picture paths, icon names, font, size, position and colour values for the
 * monitor-device picture, line and bus drawing values, and semicolon-separated specs of
 * measurement and signal items. Each field gets a default from its initializer. The static block
 * then calls loadProperties, which replaces each field that interval_md.properties supplies.
 * Values stay as text, and the getters turn them into ints, booleans, Color objects or colour-list
 * indexes on each call. Each spec is parsed on first request into an ordered List of field names
 * and a Map of items, which are then reused.
 */
package syrilia.tools.autogeninterval.md;

import agency.message.base.KeyID;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import syrilia.colormanager.ColorManager;

import support.SystemConfig;

/**
 * 自动生成间隔的一些定义
 */

public class MDAutoGenIntervalDefinesTool {

    private static String region_ids = "1";//根据区域生成图

    private static String xfmrIntervalTempletPath = "JB.变压器间隔模板图.fac.pic.g";//自动生成的变压器间隔图的模板路径

    private static String ctptIntervalTempletPath = "JB.互感器间隔模板图.fac.pic.g";//自动生成的互感器间隔图的模板路径

    private static String capacitorIntervalTempletPath = "JB.电容器间隔模板图.fac.pic.g";//自动生成的电容器间隔图的模板路径

    private static String arresterIntervalTempletPath = "JB.避雷器间隔模板图.fac.pic.g";//自动生成的避雷器间隔图的模板路径

    private static String circuityIntervalTempletPath = "JB.线路杆塔间隔模板图.fac.pic.g";//自动生成的线路杆塔间隔图的模板路径

    private static String monitordeviceIntervalTempletPath = "JB.监测设备间隔模板图.fac.pic.g";//自动生成的监测设备间隔图的模板路径


    private static String overLimitIcon = "间隔光字牌图元.gz.icn.g";// 光字牌超限图标

    private static String alarmIcon = "间隔光字牌图元.gz.icn.g";//光字牌有告警图标

    private static String monitorDeviceIcon = "间隔光字牌图元.gz.icn.g";//监测设备光字牌

    /**
     * These layout values are kept as text so loadProperties can copy them straight from the
     * properties file. The int getters parse them on every call, and the boolean getters treat
     * every value except exactly "0" as true.
     */
    private static String MDCgWidth = "80";//监测设备间隔图  监测设备组宽度
    private static String MDWidth = "160";//监测设备间隔图  监测设备整宽度
    private static String MDFontName = "宋体";//监测设备间隔图  监测设备组文本字体名称
    private static String MDFontSize = "20";//监测设备间隔图  监测设备组文本字体大小
    private static String MDIsBOLD = "0";//监测设备间隔图  监测设备组文本是否为粗体
    private static String MDIsITALIC = "0";//监测设备间隔图  监测设备组文本是否为斜体
    private static String MDIsVertical = "0";//监测设备间隔图  监测设备组文本是否为垂直
    private static String MDHeight = "35";//监测设备间隔图  监测设备组高度
    /**
     * This is either a plain index into the ColorManager colour list, such as the default 7, or
     * three comma-separated RGB parts. getMDFontColor handles both forms and always returns an
     * index.
     */
    private static String MDFontColor = "7";//监测设备间隔图  监测设备组字体设计颜色
    private static String MDCol = "4";//监测设备间隔图  监测设备组列数

    private static String TitleX = "350";//监测设备间隔图  监测设备组名称位置x坐标
    private static String TitleY = "15";//监测设备间隔图  监测设备组名称位置y坐标
    private static String TitleFontName = "宋体";//监测设备间隔图  监测设备组名称字体样式
    private static String TitleIsBOLD = "0";//监测设备间隔图  监测设备组名称是否为粗体
    private static String TitleIsITALIC = "0";//监测设备间隔图  监测设备组名称是否为斜体
    private static String TitleFontSize = "36";//监测设备间隔图  监测设备组名称字体大小
    private static String TitleIsVertical = "0";//监测设备间隔图  监测设备组名称是否为垂直
    private static String TitleFontColor = "3";//监测设备间隔图  监测设备组名称字体颜色


    private static String EquipPicFont = "宋体";//监测设备间隔图  监测设备数据字体样式
    private static String EquipPicIsBOLD = "0";//监测设备间隔图  监测设备数据粗体
    private static String EquipPicIsITALIC = "0";//监测设备间隔图  监测设备数据斜体
    private static String EquipPicFontSize = "16";//监测设备间隔图  监测设备数据字体大小
    private static String EquipPicIsVertical = "0";//监测设备间隔图  监测设备数据垂直
    private static String EquipPicFontColor = "7";//监测设备间隔图  监测设备数据字体颜色

    /**
     * Same two forms as MDFontColor, but getLineColor returns a Color. Three parts build it
     * directly, and a single number looks it up by index in the ColorManager list.
     */
    private static String lineColor = "3";//线路  接线颜色

    /*
    变压器绕组量测
     */
    private static String transformerwinding_measure = "pmax--有功上限--2;qmax--无功上限--2";

    /*
    变频器量测
     */
    private static String rectifierinverter_measure = "pac--有功--2;qac--无功--2;idc--电流值--2;";

    /*
    油色谱信号
     */
    private static String oil_spect_signal = "";

    /*
    隔离开关信号
     */
    private static String isolate_signal = "";

    /*
    泄露电流信号
     */
    private static String leak_elec_signal = "";

    /*
    线路气象信号
     */
    private static String line_weath_signal = "";

    /*
    铁塔倾斜信号
     */
    private static String tower_lean_signal = "";

    /*
    电缆护层信号
     */
    private static String cable_prot_signal = "";

    /*mon_dev_relation
    设备关系
     */
    private static String mon_dev_relation = "";

    /*
    --, 拼接监测设备和其它灯的名称
    -1 告警部分 显示上限或者超限
     */
    private static final String COLS_SIGN = ";";
    /**
     * This separates the parts of one entry. String.split takes it as a regular expression, which
     * for "--" matches the two hyphens literally.
     */
    private static final String COL_SIGN = "--";
    private static final String CEIL_SIGN = "-1";

    /**
     * Each spec has a List of its field names in spec order and a Map from field name to parsed
     * item. The matching private set...Map method fills both together on first use, and neither is
     * ever cleared, so later changes to the spec string do not reach them.
     */
    private static List<String> transformerwinding_measureList = new ArrayList<String>();
    private static Map<String, TransformerwindingItem> transformerwinding_measureMap = new HashMap<String, TransformerwindingItem>();

    private static List<String> rectifierinverter_measureList = new ArrayList<String>();
    private static Map<String, TransformerwindingItem> rectifierinverter_measureMap = new HashMap<String, TransformerwindingItem>();

    /**
     * The signal and relation specs follow the same scheme with ItemBean values. Their spec
     * strings default to empty, so these collections stay empty unless the properties file
     * supplies entries.
     */
    private static List<String> oil_spect_signalEquipList = new ArrayList<String>();
    private static Map<String, ItemBean> oil_spect_signalEquipMap = new HashMap<String, ItemBean>();

    private static List<String> isolate_signalEquipList = new ArrayList<String>();
    private static Map<String, ItemBean> isolate_signalEquipMap = new HashMap<String, ItemBean>();

    private static List<String> leak_elec_signalEquipList = new ArrayList<String>();
    private static Map<String, ItemBean> leak_elec_signalEquipMap = new HashMap<String, ItemBean>();

    private static List<String> line_weath_signalEquipList = new ArrayList<String>();
    private static Map<String, ItemBean> line_weath_signalEquipMap = new HashMap<String, ItemBean>();

    private static List<String> tower_lean_signalEquipList = new ArrayList<String>();
    private static Map<String, ItemBean> tower_lean_signalEquipMap = new HashMap<String, ItemBean>();

    private static List<String> cable_prot_signalEquipList = new ArrayList<String>();
    private static Map<String, ItemBean> cable_prot_signalEquipMap = new HashMap<String, ItemBean>();

    private static List<String> mon_dev_relationEquipList = new ArrayList<String>();
    private static Map<String, ItemBean> mon_dev_relationEquipMap = new HashMap<String, ItemBean>();



    /**
     * getSTIMFPLineWidth parses this to an int. A null or blank value gives 0, not this default of
     * 4.
     */
    private static String STIMFPLineWidth = "4";//线路间隔图 线宽
    private static String STIMFPBrushStyle = "1";//母线间隔图 画刷样式
    private static String STIMFPRenderStyle = "1";//母线间隔图 图元类型
    /**
     * Both colour strings must be three comma-separated integers from 0 to 255. Their getters fall
     * back to these same RGB values when parsing fails.
     */
    private static String STIMFPColor = "128,128,128";//母线间隔图 母线颜色
    private static String STIMFPOriginalFillColor = "8,57,77";//母线间隔图 母线填充颜色
    public static final String DEVICE_DESCR = "设备描述";
    public static final String YC_INTERVAL_PIC = "一次设备间隔细节图";
    public static final String YC_INTERVAL_EQUIP = "一次设备量测";
    public static final String MONITOR_DEVICE_EQUIP = "监测设备量测";
    public static final String MONITOR_DEVICE = "监测设备状态";

    static {
        // This block comes after every field declaration in the text, so all field initializers
        // have already run when it executes. Moving it above a field would let that field's
        // initializer overwrite the loaded value with its default.
        loadProperties();
    }

    /**
     * Every member is static, so an instance carries no state of its own.
     */
    public MDAutoGenIntervalDefinesTool() {

    }

    public static String getXfmrIntervalTempletPath() {
        return xfmrIntervalTempletPath;
    }

    /**
     * The template and icon setters only replace the stored string. Nothing re-reads the
     * properties file, and a later loadProperties call overwrites the value again if the file has
     * the key.
     */
    public static void setXfmrIntervalTempletPath(String xfmrIntervalTempletPath) {
        MDAutoGenIntervalDefinesTool.xfmrIntervalTempletPath = xfmrIntervalTempletPath;
    }

    public static String getCtptIntervalTempletPath() {
        return ctptIntervalTempletPath;
    }

    public static void setCtptIntervalTempletPath(String ctptIntervalTempletPath) {
        MDAutoGenIntervalDefinesTool.ctptIntervalTempletPath = ctptIntervalTempletPath;
    }

    public static String getCapacitorIntervalTempletPath() {
        return capacitorIntervalTempletPath;
    }

    public static void setCapacitorIntervalTempletPath(String capacitorIntervalTempletPath) {
        MDAutoGenIntervalDefinesTool.capacitorIntervalTempletPath = capacitorIntervalTempletPath;
    }

    public static String getArresterIntervalTempletPath() {
        return arresterIntervalTempletPath;
    }

    public static void setArresterIntervalTempletPath(String arresterIntervalTempletPath) {
        MDAutoGenIntervalDefinesTool.arresterIntervalTempletPath = arresterIntervalTempletPath;
    }

    public static String getCircuityIntervalTempletPath() {
        return circuityIntervalTempletPath;
    }

    public static void setCircuityIntervalTempletPath(String circuityIntervalTempletPath) {
        MDAutoGenIntervalDefinesTool.circuityIntervalTempletPath = circuityIntervalTempletPath;
    }

    public static String getMonitordeviceIntervalTempletPath() {
        return monitordeviceIntervalTempletPath;
    }

    public static void setMonitordeviceIntervalTempletPath(String monitordeviceIntervalTempletPath) {
        MDAutoGenIntervalDefinesTool.monitordeviceIntervalTempletPath = monitordeviceIntervalTempletPath;
    }

    public static String getOverLimitIcon() {
        return overLimitIcon;
    }

    public static void setOverLimitIcon(String overLimitIcon) {
        MDAutoGenIntervalDefinesTool.overLimitIcon = overLimitIcon;
    }

    public static String getAlarmIcon() {
        return alarmIcon;
    }

    public static void setAlarmIcon(String alarmIcon) {
        MDAutoGenIntervalDefinesTool.alarmIcon = alarmIcon;
    }

    public static String getMonitorDeviceIcon() {
        return monitorDeviceIcon;
    }

    public static void setMonitorDeviceIcon(String monitorDeviceIcon) {
        MDAutoGenIntervalDefinesTool.monitorDeviceIcon = monitorDeviceIcon;
    }

    /**
     * Returned as raw text exactly as configured, for example the default "1"; no splitting or
     * parsing happens here.
     */
    public static String getRegion_ids() {
        return region_ids;
    }

    public static void setRegion_ids(String region_ids) {
        MDAutoGenIntervalDefinesTool.region_ids = region_ids;
    }

    /**
     * A null or blank value falls back to 4 columns, where the other int getters fall back to 0.
     * Any other text goes to Integer.parseInt untrimmed, so " 4" or "four" throws
     * NumberFormatException to the caller.
     */
    public static int getMDCol() {
        if (MDCol == null || MDCol.trim().equals("")) {
            return 4;
        } else	return Integer.parseInt(MDCol);
    }

    public static void setMDCol(String MDCol) {
        MDAutoGenIntervalDefinesTool.MDCol = MDCol;
    }

    /**
     * A null or blank value returns 0. Otherwise the untrimmed text is parsed, and padding or
     * non-digits throw NumberFormatException, which is not caught here. The width, height, font
     * size, title position and STIMFP int getters follow the same pattern.
     */
    public static int getMDCgWidth() {
        if (MDCgWidth == null || MDCgWidth.trim().equals("")) {
            return 0;
        } else	return Integer.parseInt(MDCgWidth);
    }

    public static int getMDWidth() {
        if (MDWidth == null || MDWidth.trim().equals("")) {
            return 0;
        } else	return Integer.parseInt(MDWidth);
    }

    public static void setMDWidth(String MDWidth) {
        MDAutoGenIntervalDefinesTool.MDWidth = MDWidth;
    }

    public static String getMDFontName() {
        return MDFontName;
    }

    public static void setMDFontName(String MDFontName) {
        MDAutoGenIntervalDefinesTool.MDFontName = MDFontName;
    }

    public static int getMDFontSize() {
        if (MDFontSize == null || MDFontSize.trim().equals("")) {
            return 0;
        } else	return Integer.parseInt(MDFontSize);
    }

    public static void setMDFontSize(String MDFontSize) {
        MDAutoGenIntervalDefinesTool.MDFontSize = MDFontSize;
    }

    /**
     * This is true for any non-null value other than exactly "0", so "1", "true", an empty string
     * and " 0" all count as bold. MDIsITALIC, MDIsVertical, the three Title flags and
     * EquipPicIsVertical use the same test.
     */
    public static boolean getMDIsBOLD() {
        return MDIsBOLD!=null && !MDIsBOLD.equals("0");
    }

    public static void setMDIsBOLD(String MDIsBOLD) {
        MDAutoGenIntervalDefinesTool.MDIsBOLD = MDIsBOLD;
    }

    public static boolean getMDIsITALIC() {
        return MDIsITALIC!=null && !MDIsITALIC.equals("0");
    }

    public static void setMDIsITALIC(String MDIsITALIC) {
        MDAutoGenIntervalDefinesTool.MDIsITALIC = MDIsITALIC;
    }

    public static boolean getMDIsVertical() {
        return MDIsVertical!=null && !MDIsVertical.equals("0");
    }

    public static void setMDIsVertical(String MDIsVertical) {
        MDAutoGenIntervalDefinesTool.MDIsVertical = MDIsVertical;
    }

    public static int getMDHeight() {
        if (MDHeight == null || MDHeight.trim().equals("")) {
            return 0;
        } else	return Integer.parseInt(MDHeight);
    }

    public static void setMDHeight(String MDHeight) {
        MDAutoGenIntervalDefinesTool.MDHeight = MDHeight;
    }

    /**
     * This returns an index into the ColorManager colour list, not a Color. A single number such
     * as "7" is returned as is. Three parts such as "255,0,0" append a new Color to the list and
     * return its position: a list of 10 colours grows to 11 and the result is 10. Every call with
     * an RGB value appends again, so the list grows by one entry per call.
     */
    public static int getMDFontColor() {
        int color = 0;
        if (MDFontColor == null || MDFontColor.trim().equals("")) {
            return color;
        } else	{
            String[] cs = MDFontColor.split(",");
            try {
                // Only exactly three parts take the RGB path. "1,2" has two parts, so parseInt
                // sees the whole text, throws, and the method returns 0.
                if (cs.length == 3) {
                    Color c = new Color(Integer.parseInt(cs[0]),Integer.parseInt(cs[1]),Integer.parseInt(cs[2]));
                    ColorManager.getColorConfigManager().getColorList().add(c);
                    // size()-1 is the position of the colour just appended at the end of the list.
                    color = ColorManager.getColorConfigManager().getColorList().size()-1;
                }else{
                    // A single number is taken as an existing list index. It is not checked
                    // against the list size here.
                    color = Integer.parseInt(MDFontColor);
                }
            } catch (NumberFormatException e) {
                // Only parse failures are caught. They print a message and leave color at 0. A
                // part outside 0 to 255 makes the Color constructor throw an
                // IllegalArgumentException, which passes to the caller.
                System.out.println("MDAutoGenIntervalDe类中getMDFontColor----240行   转换整形时异常   "+e.getMessage());
            }
            return color;
        }
    }

    public static void setMDFontColor(String MDFontColor) {
        MDAutoGenIntervalDefinesTool.MDFontColor = MDFontColor;
    }

    public static int getTitleX() {
        if (TitleX == null || TitleX.trim().equals("")) {
            return 0;
        } else	return Integer.parseInt(TitleX);
    }

    public static void setTitleX(String TitleX) {
        MDAutoGenIntervalDefinesTool.TitleX = TitleX;
    }

    public static int getTitleY() {
        if (TitleY == null || TitleY.trim().equals("")) {
            return 0;
        } else	return Integer.parseInt(TitleY);
    }

    public static void setTitleY(String TitleY) {
        MDAutoGenIntervalDefinesTool.TitleY = TitleY;
    }

    public static String getTitleFontName() {
        return TitleFontName;
    }

    public static void setTitleFontName(String TitleFontName) {
        MDAutoGenIntervalDefinesTool.TitleFontName = TitleFontName;
    }

    public static boolean getTitleIsBOLD() {
        return TitleIsBOLD!=null && !TitleIsBOLD.equals("0");
    }

    public static void setTitleIsBOLD(String TitleIsBOLD) {
        MDAutoGenIntervalDefinesTool.TitleIsBOLD = TitleIsBOLD;
    }

    public static boolean getTitleIsITALIC() {
        return TitleIsITALIC!=null && !TitleIsITALIC.equals("0");
    }

    public static void setTitleIsITALIC(String TitleIsITALIC) {
        MDAutoGenIntervalDefinesTool.TitleIsITALIC = TitleIsITALIC;
    }

    public static int getTitleFontSize() {
        if (TitleFontSize == null || TitleFontSize.trim().equals("")) {
            return 0;
        } else	return Integer.parseInt(TitleFontSize);
    }

    public static void setTitleFontSize(String TitleFontSize) {
        MDAutoGenIntervalDefinesTool.TitleFontSize = TitleFontSize;
    }

    public static boolean getTitleIsVertical() {
        return TitleIsVertical!=null && !TitleIsVertical.equals("0");
    }

    public static void setTitleIsVertical(String TitleIsVertical) {
        MDAutoGenIntervalDefinesTool.TitleIsVertical = TitleIsVertical;
    }

    /**
     * Uses the same two forms as getMDFontColor, including appending to the ColorManager list on
     * every RGB call. The default "3" returns 3.
     */
    public static int getTitleFontColor() {
        int color = 0;
        if (TitleFontColor == null || TitleFontColor.trim().equals("")) {
            return color;
        } else	{
            String[] cs = TitleFontColor.split(",");
            try {
                if (cs.length == 3) {
                    Color c = new Color(Integer.parseInt(cs[0]),Integer.parseInt(cs[1]),Integer.parseInt(cs[2]));
                    ColorManager.getColorConfigManager().getColorList().add(c);
                    color = ColorManager.getColorConfigManager().getColorList().size()-1;
                }else{
                    color = Integer.parseInt(TitleFontColor);
                }
            } catch (NumberFormatException e) {
                System.out.println("MDAutoGenIntervalDe类中getTitleFontColor()----333行   转换整形时异常   "+e.getMessage());
            }
            return color;
        }
    }

    public static String getEquipPicFont() {
        return EquipPicFont;
    }

    /**
     * Unlike getMDIsBOLD, a null or blank value here gives false. Any other text except exactly
     * "0" gives true.
     */
    public static boolean getEquipPicIsBOLD() {
        if(EquipPicIsBOLD == null || EquipPicIsBOLD.trim().equals("")) {
            return false;
        } else return !EquipPicIsBOLD.equals("0");
    }

    /**
     * Same blank-means-false rule as getEquipPicIsBOLD.
     */
    public static boolean getEquipPicIsITALIC() {
        if(EquipPicIsITALIC == null || EquipPicIsITALIC.trim().equals("")) {
            return false;
        } else return !EquipPicIsITALIC.equals("0");
    }

    public static int getEquipPicFontSize() {
        if(EquipPicFontSize == null || EquipPicFontSize.trim().equals("")) {
            return 0;
        } else return Integer.parseInt(EquipPicFontSize);
    }

    public static boolean getEquipPicIsVertical() {
        return EquipPicIsVertical!=null && !EquipPicIsVertical.equals("0");
    }

    /**
     * Only a plain index is accepted here. With no RGB branch, a value like "255,0,0" reaches
     * parseInt whole and throws NumberFormatException to the caller.
     */
    public static int getEquipPicFontColor() {
        if(EquipPicFontColor == null || EquipPicFontColor.trim().equals("")) {
            return 0;
        } else return Integer.parseInt(EquipPicFontColor);
    }

    public static String getTransformerwinding_measure() {
        return transformerwinding_measure;
    }

    public static String getRectifierinverter_measure() {
        return rectifierinverter_measure;
    }

    /**
     * Parses the spec on first use. If the spec yields no valid entries, the list stays empty and
     * every later call parses it again, finding nothing each time.
     */
    public static List<String> getTransformerwinding_measureList() {
        if(transformerwinding_measureList.size() == 0) {
            setTransformerwinding_measureMap();
        }
        return transformerwinding_measureList;
    }

    /**
     * Same lazy fill as the transformer winding list, but from rectifierinverter_measure.
     */
    public static List<String> getRectifierinverter_measureListList() {
        if(rectifierinverter_measureList.size() == 0) {
            setRectifierinverter_measureMap();
        }
        return rectifierinverter_measureList;
    }

    /**
     * Shares its fill method with the list getter, so calling either one first fills both
     * collections.
     */
    public static Map<String, TransformerwindingItem> getTransformerwinding_measureMap() {
        if(transformerwinding_measureMap.size() == 0) {
            setTransformerwinding_measureMap();
        }
        return transformerwinding_measureMap;
    }

    public static Map<String, TransformerwindingItem> getRectifierinverter_measureMap() {
        if(rectifierinverter_measureMap.size() == 0) {
            setRectifierinverter_measureMap();
        }
        return rectifierinverter_measureMap;
    }
    //变压器绕组
    private static void setTransformerwinding_measureMap() {
        // Splits the spec into entries on ";". String.split drops trailing empty strings, so the
        // closing ";" of the default rectifier spec adds no entry. For example, "pmax--有功上限--2"
        // splits on "--" into pmax, 有功上限 and 2, and is stored under the key pmax with display name
        // 有功上限.
        String[] cols = transformerwinding_measure.split(MDAutoGenIntervalDefinesTool.COLS_SIGN);
        for(int i = 0; i < cols.length; i ++) {
            String[] col = cols[i].split(MDAutoGenIntervalDefinesTool.COL_SIGN);
            // With three parts, the third becomes the sign and decides the type. Text containing
            // ".g", such as an icon file name, gives type "1", and anything else, such as "2",
            // gives type "0". A trailing empty third part never reaches this branch, because split
            // drops it and the entry has two parts.
            if(col.length == 3) {
                TransformerwindingItem aii = new TransformerwindingItem();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                if(col[2] == null || "".equals(col[2])) {
                    aii.setType("2");
                } else {
                    aii.setSign(col[2]);
                    if(col[2].contains(".g")) {
                        aii.setType("1");
                    } else {
                        aii.setType("0");
                    }
                }
                // A repeated field name replaces the map entry but is added to the list again. The
                // list can therefore hold duplicates while the map holds one item per name.
                transformerwinding_measureMap.put(col[0], aii);
                transformerwinding_measureList.add(col[0]);
            } else if(col.length == 2) {
                TransformerwindingItem aii = new TransformerwindingItem();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                aii.setType("2");
                transformerwinding_measureMap.put(col[0], aii);
                transformerwinding_measureList.add(col[0]);
            }
        }
    }
    //变频器
    private static void setRectifierinverter_measureMap() {
        // Same parsing as the transformer winding spec, also into TransformerwindingItem objects.
        // The default spec yields pac, qac and idc, each with sign "2" and type "0".
        String[] cols = rectifierinverter_measure.split(MDAutoGenIntervalDefinesTool.COLS_SIGN);
        for(int i = 0; i < cols.length; i ++) {
            String[] col = cols[i].split(MDAutoGenIntervalDefinesTool.COL_SIGN);
            if(col.length == 3) {
                TransformerwindingItem aii = new TransformerwindingItem();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                if(col[2] == null || "".equals(col[2])) {
                    aii.setType("2");
                } else {
                    aii.setSign(col[2]);
                    if(col[2].contains(".g")) {
                        aii.setType("1");
                    } else {
                        aii.setType("0");
                    }
                }
                rectifierinverter_measureMap.put(col[0], aii);
                rectifierinverter_measureList.add(col[0]);
            } else if(col.length == 2) {
                TransformerwindingItem aii = new TransformerwindingItem();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                aii.setType("2");
                rectifierinverter_measureMap.put(col[0], aii);
                rectifierinverter_measureList.add(col[0]);
            }
        }
    }

    /**
     * Replaces only the spec text. If the list and map are already filled they keep their old
     * entries, so this must be called before the first get of either to take effect.
     */
    public static void setTransformerwinding_measure(String transformerwinding_measure) {
        MDAutoGenIntervalDefinesTool.transformerwinding_measure = transformerwinding_measure;
    }

    /**
     * Same rule: this affects the parsed rectifier collections only if called before their first
     * get.
     */
    public static void setRectifierinverter_measure(String rectifierinverter_measure) {
        MDAutoGenIntervalDefinesTool.rectifierinverter_measure = rectifierinverter_measure;
    }

    public static String getOil_spect_signal() {
        return oil_spect_signal;
    }

    public static List<String> getOil_spect_signalEquipList() {
        if(oil_spect_signalEquipList.size() == 0) {
            setOil_spect_signalEquipMap();
        }
        return oil_spect_signalEquipList;
    }

    public static Map<String, ItemBean> getOil_spect_signalEquipMap() {
        if(oil_spect_signalEquipMap.size() == 0) {
            setOil_spect_signalEquipMap();
        }
        return oil_spect_signalEquipMap;
    }

    /**
     * Uses the same entry format and type rules as the transformer winding parser, but builds
     * ItemBean objects. With the default empty spec, split returns a single empty entry of one
     * part, so nothing is added.
     */
    private static void setOil_spect_signalEquipMap() {
        String[] cols = oil_spect_signal.split(MDAutoGenIntervalDefinesTool.COLS_SIGN);
        for(int i = 0; i < cols.length; i ++) {
            String[] col = cols[i].split(MDAutoGenIntervalDefinesTool.COL_SIGN);
            if(col.length == 3) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                if(col[2] == null || "".equals(col[2])) {
                    aii.setType("2");
                } else {
                    aii.setSign(col[2]);
                    if(col[2].contains(".g")) {
                        aii.setType("1");
                    } else {
                        aii.setType("0");
                    }
                }
                oil_spect_signalEquipMap.put(col[0], aii);
                oil_spect_signalEquipList.add(col[0]);
            } else if(col.length == 2) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                aii.setType("2");
                oil_spect_signalEquipMap.put(col[0], aii);
                oil_spect_signalEquipList.add(col[0]);
            }
        }
    }

    /**
     * Affects the parsed oil collections only if called before they are first filled.
     */
    public static void setOil_spect_signal(String oil_spect_signal) {
        MDAutoGenIntervalDefinesTool.oil_spect_signal = oil_spect_signal;
    }

    public static String getIsolate_signal() {
        return isolate_signal;
    }

    public static List<String> getIsolate_signalEquipList() {
        if(isolate_signalEquipList.size() == 0) {
            setIsolate_signalEquipMap();
        }
        return isolate_signalEquipList;
    }

    public static Map<String, ItemBean> getIsolate_signalEquipMap() {
        if(isolate_signalEquipMap.size() == 0) {
            setIsolate_signalEquipMap();
        }
        return isolate_signalEquipMap;
    }

    /**
     * Same parsing as the oil spec parser, into the isolate signal collections.
     */
    private static void setIsolate_signalEquipMap() {
        String[] cols = isolate_signal.split(MDAutoGenIntervalDefinesTool.COLS_SIGN);
        for(int i = 0; i < cols.length; i ++) {
            String[] col = cols[i].split(MDAutoGenIntervalDefinesTool.COL_SIGN);
            if(col.length == 3) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                if(col[2] == null || "".equals(col[2])) {
                    aii.setType("2");
                } else {
                    aii.setSign(col[2]);
                    if(col[2].contains(".g")) {
                        aii.setType("1");
                    } else {
                        aii.setType("0");
                    }
                }
                isolate_signalEquipMap.put(col[0], aii);
                isolate_signalEquipList.add(col[0]);
            } else if(col.length == 2) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                aii.setType("2");
                isolate_signalEquipMap.put(col[0], aii);
                isolate_signalEquipList.add(col[0]);
            }
        }
    }

    /**
     * Affects the parsed isolate collections only if called before they are first filled.
     */
    public static void setIsolate_signal(String isolate_signal) {
        MDAutoGenIntervalDefinesTool.isolate_signal = isolate_signal;
    }

    public static String getLeak_elec_signal() {
        return leak_elec_signal;
    }

    public static List<String> getLeak_elec_signalEquipList() {
        if(leak_elec_signalEquipList.size() == 0) {
            setLeak_elec_signalEquipMap();
        }
        return leak_elec_signalEquipList;
    }

    public static Map<String, ItemBean> getLeak_elec_signalEquipMap() {
        if(leak_elec_signalEquipMap.size() == 0) {
            setLeak_elec_signalEquipMap();
        }
        return leak_elec_signalEquipMap;
    }

    /**
     * Same parsing as the oil spec parser, into the leakage current collections.
     */
    private static void setLeak_elec_signalEquipMap() {
        String[] cols = leak_elec_signal.split(MDAutoGenIntervalDefinesTool.COLS_SIGN);
        for(int i = 0; i < cols.length; i ++) {
            String[] col = cols[i].split(MDAutoGenIntervalDefinesTool.COL_SIGN);
            if(col.length == 3) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                if(col[2] == null || "".equals(col[2])) {
                    aii.setType("2");
                } else {
                    aii.setSign(col[2]);
                    if(col[2].contains(".g")) {
                        aii.setType("1");
                    } else {
                        aii.setType("0");
                    }
                }
                leak_elec_signalEquipMap.put(col[0], aii);
                leak_elec_signalEquipList.add(col[0]);
            } else if(col.length == 2) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                aii.setType("2");
                leak_elec_signalEquipMap.put(col[0], aii);
                leak_elec_signalEquipList.add(col[0]);
            }
        }
    }

    public static void setLeak_elec_signal(String leak_elec_signal) {
        MDAutoGenIntervalDefinesTool.leak_elec_signal = leak_elec_signal;
    }

    public static String getLine_weath_signal() {
        return line_weath_signal;
    }

    public static List<String> getLine_weath_signalEquipList() {
        if(line_weath_signalEquipList.size() == 0) {
            setLine_weath_signalEquipMap();
        }
        return line_weath_signalEquipList;
    }

    public static Map<String, ItemBean> getLine_weath_signalEquipMap() {
        if(line_weath_signalEquipMap.size() == 0) {
            setLine_weath_signalEquipMap();
        }
        return line_weath_signalEquipMap;
    }

    /**
     * Same parsing as the oil spec parser, into the line weather collections.
     */
    private static void setLine_weath_signalEquipMap() {
        String[] cols = line_weath_signal.split(MDAutoGenIntervalDefinesTool.COLS_SIGN);
        for(int i = 0; i < cols.length; i ++) {
            String[] col = cols[i].split(MDAutoGenIntervalDefinesTool.COL_SIGN);
            if(col.length == 3) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                if(col[2] == null || "".equals(col[2])) {
                    aii.setType("2");
                } else {
                    aii.setSign(col[2]);
                    if(col[2].contains(".g")) {
                        aii.setType("1");
                    } else {
                        aii.setType("0");
                    }
                }
                line_weath_signalEquipMap.put(col[0], aii);
                line_weath_signalEquipList.add(col[0]);
            } else if(col.length == 2) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                aii.setType("2");
                line_weath_signalEquipMap.put(col[0], aii);
                line_weath_signalEquipList.add(col[0]);
            }
        }
    }

    public static void setLine_weath_signal(String line_weath_signal) {
        MDAutoGenIntervalDefinesTool.line_weath_signal = line_weath_signal;
    }

    public static String getTower_lean_signal() {
        return tower_lean_signal;
    }

    public static List<String> getTower_lean_signalEquipList() {
        if(tower_lean_signalEquipList.size() == 0) {
            setTower_lean_signalEquipMap();
        }
        return tower_lean_signalEquipList;
    }

    public static Map<String, ItemBean> getTower_lean_signalEquipMap() {
        if(tower_lean_signalEquipMap.size() == 0) {
            setTower_lean_signalEquipMap();
        }
        return tower_lean_signalEquipMap;
    }

    /**
     * Same parsing as the oil spec parser, into the tower lean collections.
     */
    private static void setTower_lean_signalEquipMap() {
        String[] cols = tower_lean_signal.split(MDAutoGenIntervalDefinesTool.COLS_SIGN);
        for(int i = 0; i < cols.length; i ++) {
            String[] col = cols[i].split(MDAutoGenIntervalDefinesTool.COL_SIGN);
            if(col.length == 3) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                if(col[2] == null || "".equals(col[2])) {
                    aii.setType("2");
                } else {
                    aii.setSign(col[2]);
                    if(col[2].contains(".g")) {
                        aii.setType("1");
                    } else {
                        aii.setType("0");
                    }
                }
                tower_lean_signalEquipMap.put(col[0], aii);
                tower_lean_signalEquipList.add(col[0]);
            } else if(col.length == 2) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                aii.setType("2");
                tower_lean_signalEquipMap.put(col[0], aii);
                tower_lean_signalEquipList.add(col[0]);
            }
        }
    }

    public static void setTower_lean_signal(String tower_lean_signal) {
        MDAutoGenIntervalDefinesTool.tower_lean_signal = tower_lean_signal;
    }

    public static String getCable_prot_signal() {
        return cable_prot_signal;
    }

    public static List<String> getCable_prot_signalEquipList() {
        if(cable_prot_signalEquipList.size() == 0) {
            setCable_prot_signalEquipMap();
        }
        return cable_prot_signalEquipList;
    }

    public static Map<String, ItemBean> getCable_prot_signalEquipMap() {
        if(cable_prot_signalEquipMap.size() == 0) {
            setCable_prot_signalEquipMap();
        }
        return cable_prot_signalEquipMap;
    }

    /**
     * Same parsing as the oil spec parser, into the cable sheath collections.
     */
    private static void setCable_prot_signalEquipMap() {
        String[] cols = cable_prot_signal.split(MDAutoGenIntervalDefinesTool.COLS_SIGN);
        for(int i = 0; i < cols.length; i ++) {
            String[] col = cols[i].split(MDAutoGenIntervalDefinesTool.COL_SIGN);
            if(col.length == 3) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                if(col[2] == null || "".equals(col[2])) {
                    aii.setType("2");
                } else {
                    aii.setSign(col[2]);
                    if(col[2].contains(".g")) {
                        aii.setType("1");
                    } else {
                        aii.setType("0");
                    }
                }
                cable_prot_signalEquipMap.put(col[0], aii);
                cable_prot_signalEquipList.add(col[0]);
            } else if(col.length == 2) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                aii.setType("2");
                cable_prot_signalEquipMap.put(col[0], aii);
                cable_prot_signalEquipList.add(col[0]);
            }
        }
    }

    public static void setCable_prot_signal(String cable_prot_signal) {
        MDAutoGenIntervalDefinesTool.cable_prot_signal = cable_prot_signal;
    }

    public static List<String> getMon_dev_relationEquipList() {
        if(mon_dev_relationEquipList.size() == 0) {
            setMon_dev_relationEquipMap();
        }
        return mon_dev_relationEquipList;
    }

    public static Map<String, ItemBean> getMon_dev_relationEquipMap() {
        if(mon_dev_relationEquipMap.size() == 0) {
            setMon_dev_relationEquipMap();
        }
        return mon_dev_relationEquipMap;
    }

    /**
     * Same parsing as the oil spec parser, into the device relation collections. With the default
     * empty relation spec, both stay empty.
     */
    private static void setMon_dev_relationEquipMap() {
        String[] cols = mon_dev_relation.split(MDAutoGenIntervalDefinesTool.COLS_SIGN);
        for(int i = 0; i < cols.length; i ++) {
            String[] col = cols[i].split(MDAutoGenIntervalDefinesTool.COL_SIGN);
            if(col.length == 3) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                if(col[2] == null || "".equals(col[2])) {
                    aii.setType("2");
                } else {
                    aii.setSign(col[2]);
                    if(col[2].contains(".g")) {
                        aii.setType("1");
                    } else {
                        aii.setType("0");
                    }
                }
                mon_dev_relationEquipMap.put(col[0], aii);
                mon_dev_relationEquipList.add(col[0]);
            } else if(col.length == 2) {
                ItemBean aii = new ItemBean();
                aii.setField(col[0]);
                aii.setDisplayName(col[1]);
                aii.setType("2");
                mon_dev_relationEquipMap.put(col[0], aii);
                mon_dev_relationEquipList.add(col[0]);
            }
        }
    }

    public static String getMon_dev_relation() {
        return mon_dev_relation;
    }

    /**
     * Affects the parsed relation collections only if called before they are first filled.
     */
    public static void setMon_dev_relation(String mon_dev_relation) {
        MDAutoGenIntervalDefinesTool.mon_dev_relation = mon_dev_relation;
    }

    public static int getSTIMFPLineWidth() {
        if(STIMFPLineWidth == null || STIMFPLineWidth.trim().equals("")) {
            return 0;
        } else return Integer.parseInt(STIMFPLineWidth);
    }

    public static void setSTIMFPLineWidth(String STIMFPLineWidth) {
        MDAutoGenIntervalDefinesTool.STIMFPLineWidth = STIMFPLineWidth;
    }

    /**
     * A null or blank value gives 0. Non-numeric text throws NumberFormatException to the caller.
     */
    public static int getSTIMFPBrushStyle() {
        if(STIMFPBrushStyle == null || STIMFPBrushStyle.trim().equals("")) {
            return 0;
        } else {
            return Integer.parseInt(STIMFPBrushStyle);
        }
    }

    public static void setSTIMFPBrushStyle(String STIMFPBrushStyle) {
        MDAutoGenIntervalDefinesTool.STIMFPBrushStyle = STIMFPBrushStyle;
    }

    public static int getSTIMFPRenderStyle() {
        if(STIMFPRenderStyle == null || STIMFPRenderStyle.trim().equals("")) {
            return 0;
        } else {
            return Integer.parseInt(STIMFPRenderStyle);
        }
    }

    public static void setSTIMFPRenderStyle(String STIMFPRenderStyle) {
        MDAutoGenIntervalDefinesTool.STIMFPRenderStyle = STIMFPRenderStyle;
    }

    /**
     * Any failure inside the try prints a hint and returns the grey default. That includes fewer
     * than three parts, non-numeric parts, and values outside 0 to 255. Parts after the third are
     * ignored. For example, "255,0" fails when reading rgb[2] and yields 128,128,128.
     */
    public static Color getSTIMFPColor() {
        if(STIMFPColor == null || STIMFPColor.trim().equals("")) {
            return new Color(128, 128, 128);
        } else {
            String[] rgb = STIMFPColor.split(",");
            Color c = new Color(128, 128, 128);
            try {
                c = new Color(Integer.valueOf(rgb[0]), Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2]));
            } catch(Exception e) {
                System.out.println("Interval_jk.properties中STIMFPColor配置不正确，应该为【STIMFPColor=128,128,128】形式");
            }
            return c;
        }
    }

    public static void setSTIMFPColor(String STIMFPColor) {
        MDAutoGenIntervalDefinesTool.STIMFPColor = STIMFPColor;
    }

    /**
     * Same parsing and fallback as getSTIMFPColor, with 8,57,77 as the default.
     */
    public static Color getSTIMFPOriginalFillColor() {
        if(STIMFPOriginalFillColor == null || STIMFPOriginalFillColor.trim().equals("")) {
            return new Color(8, 57, 77);
        } else {
            String[] rgb = STIMFPOriginalFillColor.split(",");
            Color c = new Color(8, 57, 77);
            try {
                c = new Color(Integer.valueOf(rgb[0]), Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2]));
            } catch(Exception e) {
                System.out.println("Interval_jk.properties中STIMFPOriginalFillColor配置不正确，应该为【STIMFPOriginalFillColor=128,128,128】形式");
            }
            return c;
        }
    }

    public static void setSTIMFPOriginalFillColor(String STIMFPOriginalFillColor) {
        MDAutoGenIntervalDefinesTool.STIMFPOriginalFillColor = STIMFPOriginalFillColor;
    }

    /**
     * Each key that is missing from interval_md.properties keeps the default in the declarations
     * above. The getters below are written to cope with null values.
     */
    public static void loadProperties()
    {
        Properties props;
        try {
            // Each getProperty call passes the current field value as its default, so keys absent
            // from the file leave that field unchanged. Calling this method again later re-reads
            // the file but does not rebuild lists and maps already parsed.
            props = SystemConfig.getConfigFileProperties("interval_md.properties");
            region_ids = props.getProperty("region_ids", region_ids);
            xfmrIntervalTempletPath = props.getProperty("xfmrIntervalTempletPath", xfmrIntervalTempletPath);
            ctptIntervalTempletPath = props.getProperty("ctptIntervalTempletPath", ctptIntervalTempletPath);
            capacitorIntervalTempletPath = props.getProperty("capacitorIntervalTempletPath", capacitorIntervalTempletPath);
            arresterIntervalTempletPath = props.getProperty("arresterIntervalTempletPath", arresterIntervalTempletPath);
            circuityIntervalTempletPath = props.getProperty("circuityIntervalTempletPath", circuityIntervalTempletPath);
            monitordeviceIntervalTempletPath = props.getProperty("monitordeviceIntervalTempletPath", monitordeviceIntervalTempletPath);

            overLimitIcon = props.getProperty("overLimitIcon", overLimitIcon);
            alarmIcon = props.getProperty("alarmIcon", alarmIcon);
            monitorDeviceIcon = props.getProperty("monitorDeviceIcon", monitorDeviceIcon);

            MDCgWidth = props.getProperty("MDCgWidth", MDCgWidth);
            MDWidth = props.getProperty("MDWidth", MDWidth);
            MDFontName = props.getProperty("MDFontName", MDFontName);
            MDFontSize = props.getProperty("MDFontSize", MDFontSize);
            MDIsBOLD = props.getProperty("MDIsBOLD", MDIsBOLD);
            MDIsITALIC = props.getProperty("MDIsITALIC", MDIsITALIC);
            MDIsVertical = props.getProperty("MDIsVertical", MDIsVertical);
            MDHeight = props.getProperty("MDHeight", MDHeight);
            MDFontColor = props.getProperty("MDFontColor", MDFontColor);
            MDCol = props.getProperty("MDCol", MDCol);

            TitleX = props.getProperty("TitleX", TitleX);
            TitleY = props.getProperty("TitleY", TitleY);
            TitleFontName = props.getProperty("TitleFontName", TitleFontName);
            TitleIsBOLD = props.getProperty("TitleIsBOLD", TitleIsBOLD);
            TitleIsITALIC = props.getProperty("TitleIsITALIC", TitleIsITALIC);
            TitleFontSize = props.getProperty("TitleFontSize", TitleFontSize);
            TitleIsVertical = props.getProperty("TitleIsVertical", TitleIsVertical);
            TitleFontColor = props.getProperty("TitleFontColor", TitleFontColor);

            EquipPicFont = props.getProperty("EquipPicFont", EquipPicFont);
            EquipPicIsBOLD = props.getProperty("EquipPicIsBOLD", EquipPicIsBOLD);
            EquipPicIsITALIC = props.getProperty("EquipPicIsITALIC", EquipPicIsITALIC);
            EquipPicFontSize = props.getProperty("EquipPicFontSize", EquipPicFontSize);
            EquipPicIsVertical = props.getProperty("EquipPicIsVertical", EquipPicIsVertical);
            EquipPicFontColor = props.getProperty("EquipPicFontColor", EquipPicFontColor);

            // The static block runs this method before any getter, so the spec strings are in
            // place when the lazy parsers first read them.
            transformerwinding_measure = props.getProperty("transformerwinding_measure", transformerwinding_measure);
            rectifierinverter_measure = props.getProperty("rectifierinverter_measure", rectifierinverter_measure);
            oil_spect_signal = props.getProperty("oil_spect_signal", oil_spect_signal);
            isolate_signal = props.getProperty("isolate_signal", isolate_signal);
            leak_elec_signal = props.getProperty("leak_elec_signal", leak_elec_signal);
            line_weath_signal = props.getProperty("line_weath_signal", line_weath_signal);
            tower_lean_signal = props.getProperty("tower_lean_signal", tower_lean_signal);
            cable_prot_signal = props.getProperty("cable_prot_signal", cable_prot_signal);

            mon_dev_relation = props.getProperty("mon_dev_relation", mon_dev_relation);
            STIMFPLineWidth = props.getProperty("STIMFPLineWidth", STIMFPLineWidth);
            STIMFPBrushStyle = props.getProperty("STIMFPBrushStyle", STIMFPBrushStyle);
            STIMFPRenderStyle = props.getProperty("STIMFPRenderStyle", STIMFPRenderStyle);
            STIMFPColor = props.getProperty("STIMFPColor", STIMFPColor);
            STIMFPOriginalFillColor = props.getProperty("STIMFPOriginalFillColor", STIMFPOriginalFillColor);
            lineColor = props.getProperty("lineColor", lineColor);
        } catch (Exception e) {
            // An exception anywhere in the block is only printed. Fields assigned before it keep
            // their new values, and the rest keep their current ones.
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        // Prints the isolate signal map, which triggers its lazy parse. With the default empty
        // spec this prints an empty map.
        System.out.println(getIsolate_signalEquipMap());
        // Builds a KeyID from a fixed id, derives another from a name, and prints its long value.
        KeyID agencyID = new KeyID("3272991097910984705");
        agencyID = agencyID.deriveID("device_status_qual");
        System.out.println(agencyID.getKeyIDLong());
    }

    /**
     * Returns a Color, where getMDFontColor returns an index. A null or blank value gives white,
     * three parts build the colour directly, and a single number such as the default "3" fetches
     * entry 3 from the ColorManager list without adding to it.
     */
    public static Color getLineColor() {

        Color c = Color.WHITE;
        if(lineColor==null||lineColor.trim().equals("")){
            return c;
        }else{
            String[] cs = lineColor.split(",");
            try {
                if(cs.length ==3){
                    c= new Color(Integer.parseInt(cs[0]),Integer.parseInt(cs[1]),Integer.parseInt(cs[2]));
                }else{
                    int i = Integer.parseInt(lineColor);
                    c = (Color)ColorManager.getColorConfigManager().getColorList().get(i);
                }
            } catch (NumberFormatException e) {
                // Only NumberFormatException is caught, and the method then returns white. A
                // two-part value such as "1,2" reaches parseInt whole and ends here.
                System.out.println("MDAutoGenIntervalDe类中getLinecolor()----1100行   转换整形时异常   "+e.getMessage());
            }
            return c;
        }
    }

    /**
     * Accepts the same two forms as the field. Nothing is checked until getLineColor runs.
     */
    public static void setLineColor(String lineColor) {
        MDAutoGenIntervalDefinesTool.lineColor = lineColor;
    }
}
