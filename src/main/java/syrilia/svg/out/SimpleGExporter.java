/*
 * Serializes a drawing panel into a JDOM document rooted at "G", with two layouts chosen by the
 * layer manager's edit mode. In mode 2 every FigLay becomes a Layer inside one Bay element; in any
 * other mode every existing Flat of every FigLay becomes its own Layer directly under the root.
 * The static field layer_element holds the Layer currently being filled, and addExtendAttribute
 * appends into it, so it only works in the middle of exportG. getKeyIdFromText picks a busbar
 * whose name contains some text and builds a key from it, using busbar and base-voltage records
 * that getBusInfo reads from the real-time database and caches. changeKeyIdToNomStateField later
 * rewrites the keyid attributes of configured figure elements in a finished document.
 */
package syrilia.svg.out;

import agency.message.base.DataUnit;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

import syrilia.SpecialTag;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigIcon;
import syrilia.fig.FigLinkOval;
import syrilia.fig.FigTextbox;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.GeoPictureProperty;
import syrilia.picture.SaveDBlinkage;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.picture.interaction.LayManager;
import syrilia.robot.ConvertUtility;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.svg.in.gLanguage.GConvertToString;
import syrilia.svg.tools.ParserTool;
import syrilia.tools.ConnectLineTool;
import syrilia.util.Bookmark;

import support.DataClient;
import support.SystemConfig;

public class SimpleGExporter {
	
    /**
     * The Layer element exportG is currently filling; addExtendAttribute appends its split-off
     * elements here, so they land in whichever layer exportG assigned last.
     */
    private static Element layer_element = null;
    /**
     * Busbar records keyed by busbar name; getBusInfo fills this on its first call, and later
     * calls return it unchanged because nothing in this class clears it.
     */
    private static HashMap<String, Vector<DataUnit>> hasp = null;
    /**
     * Element names whose keyid attributes changeKeyIdToNomStateField converts; these three
     * defaults stay unless the static block finds a configured list.
     */
    private static List<String> nameList = Arrays.asList("CBreaker", "Disconnector", "DollyBreaker");
    
    // 从配置文件中读取要进行名称映射的图元
    static{
    	// The entries are split on commas and not trimmed, so "CBreaker, Switch" yields " Switch"
    	// with a leading space, which matches no element name; a missing or blank property keeps
    	// the defaults.
    	Properties prop = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties");
    	String names= prop.getProperty("nom_state_icon_name_list");
    	if(names != null && names.trim().length() > 0){
    		String[] strarray = names.split(",");
    		nameList = Arrays.asList(strarray);
    	}
    	System.out.println(nameList);
    }

    public SimpleGExporter() {
    }

    /**
     * Builds and returns the document, but it also has side effects: it reorders database linkage
     * through SaveDBlinkage, may write binary files for some figures, and runs a topology export.
     * In topology mode it can also split connect lines on the panel.
     */
    public static Document exportG(DrawPanel drawPanel) {
        LayManager layManager = drawPanel.getManager().getLayManager();
        // 接线图导出
        if (2 == layManager.getEditMode()) {
            // 处理优先级问题
            SaveDBlinkage.makeDBlinkage(layManager.getFigLays());
            // Root attributes carry the panel width, height and background colour; the same block
            // is repeated in the topology branch below.
            Element root = new Element("G");
            root.setAttribute("w", "" + drawPanel.getFileProperty().
                              getDrawPanelWidth());
            root.setAttribute("h", "" + drawPanel.getFileProperty().
                              getDrawPanelHeight());
            root.setAttribute("bgc",
                              GConvertToString.colorToString(drawPanel.
                getFileProperty().getBackgroundColor()));

            // The image name and its display type are written only when a texture image is set,
            // while the background flag is always written.
            if (drawPanel.getFileProperty().getTextureBackgroundImageName() !=
                null) {
                root.setAttribute("bgi",
                                  drawPanel.getFileProperty().
                                  getTextureBackgroundImageName());
                //背景效果
                root.setAttribute("bgiw",
                                  drawPanel.getFileProperty().
                                  getBackgroundImageDisplayType() + "");
            }
            root.setAttribute("bgf",
                              drawPanel.getFileProperty().getBackgroundFlag() +
                              "");

//若是间隔接线图，则存为分站
            Element bay_element = new Element("Bay");
            // The Bay id is the picture name up to its first dot, so "main.svg" gives "main"; a
            // name with no dot makes substring(0, -1) throw.
            bay_element.setAttribute("id", drawPanel.getBaseFrame().getPictureName().
                                     substring(0, drawPanel.getBaseFrame().getPictureName().indexOf(".")));
            //加入组策略的类型
            bay_element.setAttribute("group_type", drawPanel.getBaseFrame().dbModelDialog.getPathInfoString());

            // Each FigLay gives one Layer, whose id is its position in the manager's list, and all
            // of these Layers are nested in the same Bay.
            for (int i = 0; i < layManager.getFigLays().size(); i++) {

                FigLay figLay = layManager.getFigLays().get(i);
                layer_element = new Element("Layer");
                layer_element.setAttribute("id", i + "");
                layer_element.setAttribute("name", figLay.getName() + "");
                layer_element.setAttribute("show", "1");

                // In this branch the geo map attributes depend only on a geo map directory being
                // set, not on the google background flag that the topology branch checks.
                if (drawPanel.getFileProperty().getGeoMapDir() != null) {
                    layer_element.setAttribute("geomapdir",
                                               drawPanel.getFileProperty().
                                               getGeoMapDir());
                    layer_element.setAttribute("geomaptype",
                                               drawPanel.getFileProperty().
                                               getGeoMapType());
                    if (drawPanel.getFileProperty().getCustomProperties() != null) {
                    	layer_element.setAttribute("isshowzoomslider",
                                drawPanel.getFileProperty().
                                getCustomProperties().getProperty(GeoPictureProperty.ISSHOWZOOMSLIDER));
                    }
                    layer_element.setAttribute("startcolumnum",
                                               GConvertToString.
                                               arrayListToString(drawPanel.
                            getFileProperty().getStartColumList())); //将arraylist数组转换成字符串储存
                    layer_element.setAttribute("startrownum",
                                               GConvertToString.
                                               arrayListToString(drawPanel.
                            getFileProperty().getStartRowList()));
                    layer_element.setAttribute("columrowmaxnum",
                                               GConvertToString.
                                               arrayListToString(drawPanel.
                            getFileProperty().getColumRowMaxNumList()));
                    layer_element.setAttribute("startscale",
                                               String.
                                               valueOf(drawPanel.getFileProperty().getStartScale()));
                }

                // The Bay is attached to the root only on the first pass; later layers are added
                // to the same Bay object, which is already in the tree. With no FigLays the root
                // gets no Bay at all.
                bay_element.addContent(layer_element);
                if (i == 0) {
                    root.addContent(bay_element);
                }

                // 添加默认快照
                Bookmark defaultBookmark = drawPanel.getFileProperty().
                    getDefaultBookmark();
                // The default bookmark is marked as default before it is serialized, and it is
                // written into every layer rather than once per document.
                if (defaultBookmark != null) {
                    defaultBookmark.setDefault(true);
                    layer_element.addContent(defaultBookmark.toElement(drawPanel));
                }

                // 添加其他快照
                ArrayList bookmarks = layManager.getAllExistBookmarks();
                // The bookmark list comes from the layer manager, not from the layer, so each
                // Layer receives the same bookmarks; null entries are skipped.
                if (bookmarks != null && bookmarks.size() != 0) {
                    for (int j = 0; j < bookmarks.size(); j++) {
                        Bookmark bookmark = (Bookmark) bookmarks.get(j);
                        if (bookmark != null) {
                            bookmark.setDefault(false);
                            layer_element.addContent(bookmark.toElement(drawPanel));
                        }
                    }
                }

                ArrayList figs = figLay.getAllVisibledFigs();
                // In this branch the icon index restarts at 0 for each FigLay, whereas the
                // topology branch counts icons across the whole document.
                int index = 0;

                for (int j = 0; j < figs.size(); j++) {
                    Fig fig = (Fig) figs.get(j);

                    // 二进制格式的导出
                    if (ConvertUtility.isBinaryType(fig)) {
                        String filename = ConvertUtility.getBinaryFileName(fig,
                            "" + j);
                        System.out.println("filename = " + filename);
                        ConvertUtility.save2Binary(fig, filename);
                        layer_element.addContent(ConvertUtility.toBinaryElement(fig,
                            filename));
                    } else {
                        if (fig instanceof FigIcon) {
                            Properties props = new Properties();

                            // Each FigIcon gets a new Properties object holding its running index,
                            // set before toElement is called on it; other figures keep their own
                            // properties.
                            props.setProperty("index", Integer.toString(index++));
                            fig.setProperties(props);
                        }
                        layer_element.addContent(fig.toElement(drawPanel));
                    }

                    // 间隔内的文本框一并导出
                    if (fig instanceof FigBay) {
                        FigBay figBay = (FigBay) fig;

                        // Only the FigTextbox children of a bay are written, as siblings after the
                        // bay's own element in the same layer; its other children are not added
                        // here.
                        for (int k = 0; k < figBay.getBayFigs().size(); k++) {
                            if (figBay.getBayFigs().get(k) instanceof FigTextbox) {
                                Element element = ( (FigTextbox) figBay.getBayFigs().get(k)).
                                    toElement(drawPanel);
                                layer_element.addContent(element);
                            }
                        }
                    }
                }
            }

            Document doc = new Document();
            doc.setRootElement(root);
            // This branch always runs the layer manager's topology export, without the gdi_app
            // check that the topology branch uses.
            drawPanel.getManager().getLayManager().exportTopology();
            return doc;
        } else { // 拓扑图导出
            // Connect lines are split by their owners unless the file type is "interval" in any
            // letter case; a null file type also leads to a split.
            if ( drawPanel.getFileType()==null || !drawPanel.getFileType().equalsIgnoreCase("interval") ){
                ConnectLineTool.splitConnectLineByConnectOwner(drawPanel);
            }

            // 处理优先级问题
            SaveDBlinkage.makeDBlinkage(layManager.getFigLays());
            Element root = new Element("G");
            root.setAttribute("w", "" + drawPanel.getFileProperty().
                              getDrawPanelWidth());
            root.setAttribute("h", "" + drawPanel.getFileProperty().
                              getDrawPanelHeight());
            root.setAttribute("bgc",
                              GConvertToString.colorToString(drawPanel.
                getFileProperty().getBackgroundColor()));

            if (drawPanel.getFileProperty().getTextureBackgroundImageName() !=
                null) {
                root.setAttribute("bgi",
                                  drawPanel.getFileProperty().
                                  getTextureBackgroundImageName());
                //背景效果
                root.setAttribute("bgiw",
                                  drawPanel.getFileProperty().
                                  getBackgroundImageDisplayType() + "");
            }
            root.setAttribute("bgf",
                              drawPanel.getFileProperty().getBackgroundFlag() +
                              "");
            // 设置变电站属性
            HashMap stationMap = drawPanel.getBaseFrame().getStationsMap();
            // Builds "key::value" pairs joined by commas, in HashMap iteration order; for a map
            // {A=1, B=2} this gives "A::1,B::2". With a null or empty map the attribute is an
            // empty string.
            StringBuilder sb = new StringBuilder();
            if (stationMap != null) {
                Iterator it = stationMap.keySet().iterator();
                while (it.hasNext()) {
                    Object o = it.next();
                    sb.append(o +"::"+ stationMap.get(o));
                    sb.append(",");
                }
            }
            // Removes the one trailing comma left by the loop; when nothing was appended there is
            // no comma and nothing is removed.
            if (sb.lastIndexOf(",") != -1) {
                sb.deleteCharAt(sb.lastIndexOf(","));
            }
            root.setAttribute("Substation", sb.toString());
            // Both counters cover all FigLays, so Layer ids are consecutive over the existing
            // flats only: flats that exist, do not exist and exist give ids 0 and 1.
            int icon_index = 0;
            int layer_index = 0;
            for (int i = 0; i < layManager.getFigLays().size(); i++) {
                FigLay figLay = layManager.getFigLays().get(i);
                List flats = figLay.getFlats();
                for (int j = 0; j < flats.size(); j++) {
                    Flat flat = (Flat) flats.get(j);
                    // A flat that no longer exists produces no Layer and uses up no id.
                    if (flat.isExist()) {
                        layer_element = new Element("Layer");
                        layer_element.setAttribute("id", layer_index++ + "");
                        layer_element.setAttribute("name", flat.getName() + "");
                        layer_element.setAttribute("show",
                                                   flat.isVisible() ? "1" : "0");
                        // isshowzoomslider needs only a geo map directory and custom properties,
                        // while the tile layout attributes are also written only for a google
                        // background.
                        if (drawPanel.getFileProperty().getGeoMapDir() != null) {
                            if (drawPanel.getFileProperty().getCustomProperties() != null) {
                            	layer_element.setAttribute("isshowzoomslider",
                                        drawPanel.getFileProperty().
                                        getCustomProperties().getProperty(GeoPictureProperty.ISSHOWZOOMSLIDER));
                            }
                            // 判断是否为google画面，若是则保存google相关信息
                            if (drawPanel.getFileProperty().isGoogleBackground()) {
                                layer_element.setAttribute("geomapdir",
                                    drawPanel.getFileProperty().
                                    getGeoMapDir());
                                layer_element.setAttribute("geomaptype",
                                    drawPanel.getFileProperty().
                                    getGeoMapType());
                                layer_element.setAttribute("startcolumnum",
                                    GConvertToString.
                                    arrayListToString(drawPanel.
                                                      getFileProperty().
                                                      getStartColumList()));
                                layer_element.setAttribute("startrownum",
                                    GConvertToString.
                                    arrayListToString(drawPanel.
                                                      getFileProperty().
                                                      getStartRowList()));
                                layer_element.setAttribute("columrowmaxnum",
                                    GConvertToString.
                                    arrayListToString(drawPanel.
                                                      getFileProperty().
                                                      getColumRowMaxNumList()));
                                layer_element.setAttribute("startscale",
                                    String.
                                    valueOf(drawPanel.getFileProperty().
                                            getStartScale()));
                            }
                        }
                        // The refresh settings and the initial application settings belong to the
                        // whole panel, but they are repeated on every Layer.
                        layer_element.setAttribute("allRefresh",
                            drawPanel.getManager().getLayManager().isAllRefresh()?"1":"0");
                        layer_element.setAttribute("refreshcycle",
                            Integer.toString(drawPanel.getManager().getLayManager().getFlushCycle()));
                        layer_element.setAttribute("InitAppAvailable",
                            drawPanel.getFileProperty().isDefaultAppActive()?"1":"0");
                        // A null or blank default application name gives an empty InitAppID;
                        // otherwise the untrimmed name is passed to IDTool.getAppID.
                        if (drawPanel.getFileProperty().getDefaultAppName()!=null &&
                            !"".equals(drawPanel.getFileProperty().getDefaultAppName().trim())) {
                            // 以应用名称计算应用ID
                            layer_element.setAttribute("InitAppID",
                                "" + IDTool.getAppID(drawPanel.
                                                getFileProperty().
                                                getDefaultAppName()));
                        } else {
                        	layer_element.setAttribute("InitAppID", "");
                        }
                        layer_element.setAttribute("DispZoomFactor",
                                String.valueOf(drawPanel.getManager().getLayManager().getDispZoomFactor()));

                        // The Layer is attached to the root before its children are added; JDOM
                        // keeps the reference, so the content added later still ends up in the
                        // document.
                        root.addContent(layer_element);

                        // 添加默认快照
                        Bookmark defaultBookmark = drawPanel.getFileProperty().
                            getDefaultBookmark();
                        if (defaultBookmark != null) {
                            defaultBookmark.setDefault(true);
                            layer_element.addContent(defaultBookmark.toElement(drawPanel));
                        }

                        // 添加其他快照
                        ArrayList bookmarks = layManager.getAllExistBookmarks();
                        if (bookmarks != null && bookmarks.size() != 0) {
                            for (int k = 0; k < bookmarks.size(); k++) {
                                Bookmark bookmark = (Bookmark) bookmarks.get(k);
                                if (bookmark != null) {
                                    bookmark.setDefault(false);
                                    layer_element.addContent(bookmark.toElement(drawPanel));
                                }
                            }
                        }

                        ArrayList figs = flat.getFigs();
                        for (int k = 0; k < figs.size(); k++) {
                            Fig fig = (Fig) figs.get(k);
                            // Figures whose exist flag is false are skipped, and FigLinkOval
                            // figures are never exported in this branch.
                            if (fig.getExistFlag() == false || fig instanceof FigLinkOval) {
                                continue;
                            }

                            // 二进制格式的导出
                            if (ConvertUtility.isBinaryType(fig)) {
                                String filename = ConvertUtility.
                                    getBinaryFileName(fig, "" + k);
                                System.out.println("filename = " + filename);
                                ConvertUtility.save2Binary(fig, filename);
                                layer_element.addContent(ConvertUtility.
                                    toBinaryElement(fig, filename));
                            }
                            else {
                                if (fig instanceof FigIcon) {
                                    Properties props = new Properties();

                                    props.setProperty("index",
                                                      Integer.toString(
                                                              icon_index++));
                                    fig.setProperties(props);
                                }

                                // The element is added to the layer first, so the special element
                                // that addExtendAttribute may append comes right after it.
                                Element e = fig.toElement(drawPanel);
                                layer_element.addContent(e);

                                // Moves any special attributes off the figure's element into a
                                // separate sibling element in layer_element, which at this point
                                // is the Layer being filled.
                                addExtendAttribute(e);
                            }

                            // 间隔内的文本框一并导出
                            if (fig instanceof FigBay) {
                                FigBay figBay = (FigBay) fig;

                                for (int m = 0; m < figBay.getBayFigs().size();
                                     m++) {
                                    if (figBay.getBayFigs().get(m) instanceof
                                        FigTextbox) {
                                        Element element = ( (FigTextbox)
                                            figBay.getBayFigs().get(m)).
                                            toElement(drawPanel);
                                        layer_element.addContent(element);
                                    }
                                }
                            }
                        }
                        // 增加GIS属性设置
                        if (drawPanel.getFileProperty().isGisBackground()) {
                            // A GIS element is added after the figures; it covers the whole panel
                            // from (0,0) and maps its edges to the left-top and right-bottom map
                            // coordinates.
                            Element gisElement = new Element("GIS");
                            gisElement.setAttribute("x", "0");
                            gisElement.setAttribute("y", "0");
                            gisElement.setAttribute("w", "" +
                                                    drawPanel.getFileProperty().
                                                    getDrawPanelWidth());
                            gisElement.setAttribute("h", "" +
                                                    drawPanel.getFileProperty().
                                                    getDrawPanelHeight());
                            gisElement.setAttribute("map_top",
                                                    drawPanel.getFileProperty().
                                                    getLeftTopY() + "");
                            gisElement.setAttribute("map_bottom",
                                                    drawPanel.getFileProperty().
                                                    getRightBottomY() + "");
                            gisElement.setAttribute("map_left",
                                                    drawPanel.getFileProperty().
                                                    getLeftTopX() + "");
                            gisElement.setAttribute("map_right",
                                                    drawPanel.getFileProperty().
                                                    getRightBottomX() + "");
                            gisElement.setAttribute("map_type",
                                                    drawPanel.getFileProperty().
                                                    getGeoMapType());
                            gisElement.setAttribute("map_level",
                                                    drawPanel.getFileProperty().
                                                    getGisMapLevel() + "");
                            gisElement.setAttribute("map_area",
                                                    drawPanel.getFileProperty().
                                                    getGeoMapDir());
                            layer_element.addContent(gisElement);
                        }
                        // The edit context is serialized last in each Layer, after the figures and
                        // the GIS element.
                        Element e = drawPanel.getEditContext().toElement(null);
                        layer_element.addContent(e);
                    }

                }

            }

            Document doc = new Document();
            doc.setRootElement(root);
            // 配置了gdi_app时才导出拓扑(并填库)，否则只生成拓扑文本
            if ("1".equals(SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("gdi_app"))) {
                drawPanel.getManager().getLayManager().exportTopology();
            } else if (layManager.isTopologyMode && !drawPanel.isBayEditMode()) {
                new TopologyMethod(drawPanel, TopologyMethod.EXPORT_ONLY).exportTopology();
            }
            return doc;
        }
    }

    /**
     * 为每一个隐藏元素增加扩展Attribute
     *
     * @param subEle Element
     */
    private static void addExtendAttribute(Element subEle) {
        // The attributes are walked with an explicit iterator so that iter.remove can take each
        // special attribute off the figure's element during the walk without breaking the
        // iteration.
        List att_list = subEle.getAttributes();
        Element specialEle = null;
        for (Iterator iter = att_list.iterator(); iter.hasNext(); ) {
            Attribute att = (Attribute) iter.next();
            String att_name = att.getName();
            //判断这个属性是否特殊
            if (GConvertFromStr.isSpecialAttribute(att_name)) {
                //如果没有创建特殊的，则创建一个
                if (specialEle == null) {
                    //创建一个特殊的
                    String eleName = SpecialTag.SpecialFig +
                        subEle.getName(); //创建一个特殊的Element
                    // The companion element is named with the SpecialFig prefix followed by the
                    // figure's element name, and it copies the figure's id so the two can be
                    // matched. The figure must have an id attribute, or getAttribute returns null
                    // here.
                    specialEle = new Element(eleName);
                    String id = subEle.getAttribute("id").getValue();
                    specialEle.setAttribute("id", id);
                }
                specialEle.setAttribute(att_name, att.getValue());
                //remove the special attribute from the orginal.
                iter.remove();
            }
        }
        // If the element has no special attributes, no companion element is made and the layer is
        // left unchanged.
        if (specialEle != null) {
            //加入到当前层
            layer_element.addContent(specialEle);
        }
    }


    /**
     * Returns null when no busbar key matches the text. Otherwise it builds a DText element from
     * fixed style values, shifted 2 units left of the textbox, whose id is the panel's current id
     * count; that count is read here but not incremented.
     */
    public static Element getDtextElement(FigTextbox figBay,
                                          DrawPanel drawPanel) {
        String keyID = getKeyIdFromText(figBay.getTextBoxString());
        if (keyID == null) {
            return null;
        }
        Element e = new Element("DText");
        e.setAttribute("id", drawPanel.getFileProperty().getIdCount() + "");
        e.setAttribute("x", figBay.getLeftTopX() - 2 + "");
        e.setAttribute("y", figBay.getLeftTopY() + "");
        e.setAttribute("w", "27.0");
        e.setAttribute("h", "15.0");
        e.setAttribute("ls", "1");
        e.setAttribute("lw", "1.0");
        e.setAttribute("fm", "0");
        e.setAttribute("lc", "61,17,123");
        e.setAttribute("fc", "255,255,255");
        e.setAttribute("tfr", "rotate(-0.0,0.0,0.0) scale(1.0,1.0)");
        e.setAttribute("p_FuzzyStart", "4.0");
        e.setAttribute("p_FuzzyEnd", "6.0");
        e.setAttribute("p_UnvisibleStart", "0.0");
        e.setAttribute("p_UnvisibleEnd", "4.0");
        e.setAttribute("zoomScaleType", "0");
        e.setAttribute("fill_bounds", "false");
        e.setAttribute("ts", "XXX");
        e.setAttribute("fs", "16");
        e.setAttribute("ff", "宋体");
        e.setAttribute("bold", "1");
        e.setAttribute("italic", "0");
        e.setAttribute("wm", "1");
        e.setAttribute("p_RowInterval", "5");
        e.setAttribute("parent_id", "");
        e.setAttribute("keyid", keyID);
        e.setAttribute("type", "6");
        e.setAttribute("dotlength", "0");
        e.setAttribute("p_ShowSignFlag", "0");
        e.setAttribute("unit", "");
        e.setAttribute("unitdis", "7.0");
        e.setAttribute("unitpoint", "false");
        e.setAttribute("signPosition", "256");

        return e;
    }

    /**
     * Returns null for null or blank text, or when no busbar name contains the text. Otherwise it
     * narrows the matches to those at the highest voltage, sorts them by record id and chooses one
     * as described below.
     */
    public static String getKeyIdFromText(String text) {
        String keyID = null;
        if (text != null && text.trim().length() > 0) {
            // 获得busbar id、 name、v
            HashMap hashMap = getBusInfo();
            // 获得名称包含该文本的所有母线
            ArrayList l = new ArrayList();
            // The map keys are busbar names, so a match is by substring. For example, the text
            // "1M" matches both "A 1M" and "B 1M".
            Iterator it = hashMap.keySet().iterator();
            while (it.hasNext()) {
                String id = (String) it.next();
                if (id.contains(text)) {
                    l.add( (Vector) hashMap.get(id));
                }
            }

            // 获得最大电压
            ArrayList ll = new ArrayList();
            // Index 2 holds the base-voltage string that getBusInfo put there. Because maxV starts
            // at 0, matches with a negative voltage can never be among the highest.
            float maxV = 0f;
            for (int i = 0; i < l.size(); i++) {
                float getV = Float.
                    parseFloat( ( (DataUnit) ( (Vector) l.get(i)).
                                 get(2)).getStringData());
                if (maxV < getV) {
                    maxV = getV;
                }
            }

            // 获得名称最匹配且电压最大
            for (Iterator iter = l.iterator(); iter.hasNext(); ) {
                Vector element = (Vector) iter.next();
                float getV = Float.
                    parseFloat( ( (DataUnit) element.get(2)).
                               getStringData());
                // Keeps every match whose voltage equals the maximum: for 110, 220 and 220 only
                // the two 220 entries remain.
                if (maxV == getV) {
                    ll.add(element);
                }
            }

            // 按照返回的id升序排列
            Collections.sort(ll, new Comparator() {
                public int compare(Object arg0, Object arg1) {
                    Vector l1 = (Vector) arg0;
                    Vector l2 = (Vector) arg1;
                    return Long.compare( ( (DataUnit) l1.get(0)).getLongData(),
                                  ( (DataUnit) l2.get(0)).getLongData());
                }

            });

            // 获取可用KeyID
            for (Iterator iter = ll.iterator(); iter.hasNext(); ) {
                Vector element = (Vector) iter.next();
                // Takes the lowest-id match whose field at index 3 (the busbar's "v") is above 1.
                // The key keeps the bus's table and record ids but uses field id 30.
                if ( ( (DataUnit) element.get(3)).getDoubleData() > 1) {
                    long busID = ( (DataUnit) element.get(0)).getLongData();
                    KeyID oldKeyID = new KeyID(busID);
                    KeyID newKeyID = new KeyID(oldKeyID.getTableID(), (short)30,
                                               oldKeyID.getRecordID());
                    keyID = newKeyID.getKeyID();
                    break;
                }
            }

            // If no match has v above 1, the lowest-id match is used anyway, with the same field
            // 30.
            if (keyID == null) {
                if (ll.size() > 0) {
                    long busID = ( (DataUnit) ( (Vector) ll.get(0)).get(0)).
                        getLongData();
                    KeyID oldKeyID = new KeyID(busID);
                    KeyID newKeyID = new KeyID(oldKeyID.getTableID(), (short)30,
                                               oldKeyID.getRecordID());
                    keyID = newKeyID.getKeyID();
                }

            }
            return keyID;
        }
        return keyID;
    }

    // 把所有busbar的id、name、v加入到hashmap
    public static HashMap<String, Vector<DataUnit>> getBusInfo() {
        // The map is assigned before the database is read, so even a read that failed part way
        // leaves a map that all later calls return as it is.
        if (hasp != null) {
            return hasp;
        }
        HashMap hashMap = new HashMap(); // 用来保存basevoltage</id, v>
        hasp = new HashMap(); // 用来保存busbar</name, 记录>
        Vector<String> busfields = new Vector();
        busfields.add("id");
        busfields.add("name");
        busfields.add("bv_id");
        busfields.add("v");
        Vector<String> bvfields = new Vector();
        bvfields.add("id");
        bvfields.add("name");

        try {
            // 从实时库读取基准电压和母线记录
            Vector bvvector = DataClient.
                              RTDBRead("local,realtime,scada,null",
                                       "basevoltage",
                                       bvfields);
            Vector bvector = DataClient.RTDBRead("local,realtime,scada,null",
                                                 "busbarsection",
                                                 busfields);

            // 把所有basevoltage的id、v加入到hashmap
            for (Iterator iter = bvvector.iterator(); iter.hasNext(); ) {
                Vector element = (Vector) iter.next();
                // A base-voltage name such as "220kV" becomes "220" and is stored as 220.0. A name
                // that is blank after stripping is stored as 0. A name that still is not a number
                // makes parseFloat throw, and the catch below stops the loading there.
                String v = getDataString( ( (DataUnit) element.get(1)).
                                         getStringData());
                if (v.trim().length() == 0) {
                    hashMap.put( ( (DataUnit) element.get(0)).getLongData(),
                                0f);
                    continue;
                }
                hashMap.put( ( (DataUnit) element.get(0)).getLongData(),
                            Float.parseFloat(v));
            }
            // 为所有busbar赋值
            for (int i = 0; i < bvector.size(); i++) {
                Vector element = (Vector) bvector.get(i);
                // The base-voltage map is keyed by boxed Long, and the long id is autoboxed the
                // same way, so the lookup matches. A bus whose base voltage is not found keeps its
                // original index-2 data.
                long id = ( (DataUnit) element.get(2)).getLongData();
                if (hashMap.get(id) != null) {
                    float x = (Float) hashMap.get(id);
                    ( (DataUnit) element.get(2)).setLongData(0l);
                    ( (DataUnit) element.get(2)).setStringData(x + "");
                }

                // Busbars are keyed by name, so when two busbars share a name the later one
                // replaces the earlier.
                hasp.put( ( (DataUnit) element.get(1)).getStringData(),
                         element);
            }
        } catch (Exception e) {
            // Any read or parse error is only printed, and the map is returned with whatever
            // entries it already had.
            e.printStackTrace();
        }
        return hasp;
    }

    /**
     * Removes unit and label tokens in list order, and the order matters. "kV" is removed before
     * "V", so "220kV" gives "220"; if "V" went first it would leave "220k". Likewise "高端中性点" and
     * "中端中性点" are removed before "中性点", which they contain. A null value throws.
     */
    public static String getDataString(String value) {
        ArrayList l = new ArrayList();
        l.add("kV");
        l.add("高端中性点");
        l.add("中端中性点");
        l.add("中性点");
        l.add("DC");
        l.add("KV");
        l.add("V");
        for (int i = 0; i < l.size(); i++) {
            value = value.replace(l.get(i).toString(), "");
        }
        return value;
    }

    /**
     * 转换所有名称为NomState型的字段
     * @param doc Document
     */
    public static void changeKeyIdToNomStateField(Document doc) {
        // 先找到所有的顶层不可见图元
        Element root = doc.getRootElement();

        // Only Layer elements that are direct children of the root are visited, so a Layer nested
        // inside a Bay element is not reached.
        for (int i = 0, sz = ParserTool.getSubElementCount(root);
             i < sz; i++) {
            Element layer = ParserTool.getElement(root, i);
            if (!"Layer".equals(layer.getName())) {
                continue;
            }
            //具体的图元层
            for (int ii = 0, sz1 = ParserTool.getSubElementCount(layer);
                 ii < sz1; ii++) {
                // Only direct children of a layer are checked, and only those whose element name
                // appears in nameList are converted.
                Element figElement = ParserTool.getElement(layer, ii);
                String ele_name = figElement.getName();
                //只处理配定的名称
                if(ele_name != null && nameList.contains(ele_name)){
                	//转换主KeyID
                    changeNomStateKeyId(figElement, "keyid");
                    // 处理图元的扩展keyid
                    for(int h = 1; h <= 3; h++){
                        // The extra keys keyid1 to keyid3 go through the same conversion; any that
                        // are missing are skipped inside changeNomStateKeyId.
                        changeNomStateKeyId(figElement, "keyid"+h);
                    }                	
                }

            }
        }
    }

    /**
     * Leaves the element unchanged when the attribute is missing or blank. Otherwise it derives
     * the "nom_state" key from the stored key and writes it back as a long value.
     */
    private static void changeNomStateKeyId(Element ele, String keyFieldName){
        //获得主keyid
        Attribute att = ele.getAttribute(keyFieldName);
        if(att == null){
            return;
        }
        String strId = att.getValue();
        if(strId == null || strId.trim().length() == 0){
            return;
        }

        //由KeyID工具转换
        KeyID keyId = new KeyID(strId);
        KeyID newKeyId = keyId.deriveID("nom_state");
        //保存结果
        if (newKeyId.getFieldID() != -1) {
        	ele.setAttribute(keyFieldName, (newKeyId.getKeyIDLong())+"");
        }

    }

}
