/*
 * Parses an icon element into drawable shapes, connection pins, custom states and dynamic display
 * conditions, then builds them on a primitive DrawPanel. The constructor reads custom states from
 * the root attributes first. It then walks each Layer child, numbering layers from 0 and recording
 * each shape's sta value and layer index in parallel maps, while DyConditions children are split
 * into fig-level and panel-level beans. Either genPicToPrimitive overload then turns the shapes
 * into figs, attaches fig-level conditions by id, builds the pins in original index order and
 * hands the panel-level beans to the panel's dynamic show manager. One overload passes the stored
 * strings as they are; the other resolves them against the current icon type's plane and state
 * names.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.primitive.DynamicShowBean;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.primitive.StateBean;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.primitive.interaction.FigLay;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.tools.ParserTool;

import uiframework.uiPopupMenu.device.IconType;

public class GIconSymbol extends GBasicShape {
    /**
     * Maps each parsed shape to its raw sta attribute value, or to the text "null" when the
     * attribute is absent; createFigsToPrim skips shapes carrying that marker.
     */
    private HashMap<GBasicShape, String> shape_layName;
    /**
     * Filled by createFigs with the fig built for each sta value; a later shape with the same
     * value replaces the earlier entry.
     */
    private HashMap<String, Fig> layName_fig;
    /**
     * Maps each shape to the index, as text, of the Layer child it came from, counting Layer
     * children from 0.
     */
    private HashMap<GBasicShape, String> shape_flatName;
    private HashMap<String, GBasicShape> flatName_shape;

    /**
     * Holds each pin's Layer index as text, in the same numbering as shape_flatName, not a sta
     * value.
     */
    private HashMap<GBasicShape, String> pin_layName;

    /**
     * Custom states keyed by the text after the dysta prefix of the root attribute name; for
     * example, attribute dysta3 gives key "3".
     */
    private HashMap<String, StateBean> index_Stata;
    /**
     * The same custom state beans in attribute order, applied to every FigLay by
     * initCustomState(DrawPanel).
     */
    private ArrayList<StateBean> customStatas;
    /**
     * Conditions not flagged as fig-level; the whole list is handed to the panel's dynamic show
     * manager.
     */
    private ArrayList<DynamicShowBean> dyShowBeans;
    /**
     * Fig-level conditions, attached only to figs whose shape lists the bean's id in getDyCondIDs.
     */
    private ArrayList<DynamicShowBean> figDdyShowBeans;

    public GIconSymbol(Element e) {
        super(e);

        shape_layName = new HashMap<>();
        layName_fig = new HashMap<>();
        shape_flatName = new HashMap<>();
        flatName_shape = new HashMap<>();
        pin_layName = new HashMap<>();

        index_Stata = new HashMap<>();
        customStatas = new ArrayList<>();
        dyShowBeans = new ArrayList<>();
        figDdyShowBeans = new ArrayList<>();

        // Runs before child parsing, so root w and h are set first and any w or h on a Layer
        // overrides them; with several Layers, the last one carrying a value wins.
        initCustomState(e.getAttributes());

        int count = ParserTool.getSubElementCount(e);

        // Starts at -1 so that the first Layer child becomes layer 0; non-Layer children such as
        // DyConditions do not advance it.
        int flatCount = -1;
        for (int i = 0; i < count; i++) {
            Element e2 = ParserTool.getElement(e, i);
            if (e2.getName().equalsIgnoreCase("Layer")) {
                flatCount++;
                Element eLay = e2;
                String width = eLay.getAttributeValue("w");
                if (width != null)
                    setWidth(Float.parseFloat(width));

                String height = eLay.getAttributeValue("h");
                if (height != null)
                    setHeight(Float.parseFloat(height));

                int subCount = ParserTool.getSubElementCount(eLay);
                for (int j = 0; j < subCount; j++) {
                    Element eShape = ParserTool.getElement(eLay, j);

                    Element shape = eShape;
                    // Stored unchanged; createFigsToPrim later parses it with Integer.valueOf, so
                    // only numeric text or a missing attribute can be resolved on that path.
                    String layName = shape.getAttributeValue("sta");
                    if (layName == null) {
                        layName = "null";
                        System.err.println("==== " + shape.getName() + "不存在sta属性!!!");
                    }

                    // Tag names are matched case-insensitively against the whole name, so arc,
                    // circleArc and ellipseArc pick different classes; each recognised shape is
                    // recorded in both maps before addBasicShape.
                    if (shape.getName().equalsIgnoreCase("path")) {
                        GPath path = new GPath(shape);
                        shape_layName.put(path, layName);
                        shape_flatName.put(path, flatCount + "");
                        addBasicShape(path);
                    } else if (shape.getName().equalsIgnoreCase("rect")) {
                        GRect rect = new GRect(shape);
                        shape_layName.put(rect, layName);
                        shape_flatName.put(rect, flatCount + "");
                        addBasicShape(rect);
                    } else if (shape.getName().equalsIgnoreCase("roundrect")) {
                        GRoundRect roundRect = new GRoundRect(shape);
                        shape_layName.put(roundRect, layName);
                        shape_flatName.put(roundRect, flatCount + "");
                        addBasicShape(roundRect);
                    } else if (shape.getName().equalsIgnoreCase("circle")) {
                        GCircle circle = new GCircle(shape);
                        shape_layName.put(circle, layName);
                        shape_flatName.put(circle, flatCount + "");
                        addBasicShape(circle);
                    } else if (shape.getName().equalsIgnoreCase("Text")) {
                        GSText text = new GSText(shape);
                        shape_layName.put(text, layName);
                        shape_flatName.put(text, flatCount + "");
                        addBasicShape(text);
                    } else if (shape.getName().equalsIgnoreCase("link")) {
                        GLink link = new GLink(shape);
                        shape_layName.put(link, layName);
                        shape_flatName.put(link, flatCount + "");
                        addBasicShape(link);
                    } else if (shape.getName().equalsIgnoreCase("ellipse")) {
                        GEllipse ellipse = new GEllipse(shape);
                        shape_layName.put(ellipse, layName);
                        shape_flatName.put(ellipse, flatCount + "");
                        addBasicShape(ellipse);
                    } else if (shape.getName().equalsIgnoreCase("diamond")) {
                        GDiamond diamond = new GDiamond(shape);
                        shape_layName.put(diamond, layName);
                        shape_flatName.put(diamond, flatCount + "");
                        addBasicShape(diamond);
                    } else if (shape.getName().equalsIgnoreCase("triangle")) {
                        GTriangle triangle = new GTriangle(shape);
                        shape_layName.put(triangle, layName);
                        shape_flatName.put(triangle, flatCount + "");
                        addBasicShape(triangle);
                    } else if (shape.getName().equalsIgnoreCase("circleArc")) {
                        GArc2 arc = new GArc2(shape);
                        shape_layName.put(arc, layName);
                        shape_flatName.put(arc, flatCount + "");
                        addBasicShape(arc);
                    } else if (shape.getName().equalsIgnoreCase("line")) {
                        GLine line = new GLine(shape);
                        shape_layName.put(line, layName);
                        shape_flatName.put(line, flatCount + "");
                        addBasicShape(line);
                    } else if (shape.getName().equalsIgnoreCase("polyline")) {
                        GPolyline poly = new GPolyline(shape);
                        shape_layName.put(poly, layName);
                        shape_flatName.put(poly, flatCount + "");
                        addBasicShape(poly);
                    } else if (shape.getName().equalsIgnoreCase("image")) {
                        GImage image = new GImage(shape);
                        shape_layName.put(image, layName);
                        shape_flatName.put(image, flatCount + "");
                        addBasicShape(image);
                    } else if (shape.getName().equalsIgnoreCase("polygon")) {
                        GPolygon polygon = new GPolygon(shape);
                        shape_layName.put(polygon, layName);
                        shape_flatName.put(polygon, flatCount + "");
                        addBasicShape(polygon);
                    } else if (shape.getName().equalsIgnoreCase("ellipseArc")) {
                        GArc3 arc = new GArc3(shape);
                        shape_layName.put(arc, layName);
                        shape_flatName.put(arc, flatCount + "");
                        addBasicShape(arc);
                    } else if (shape.getName().equalsIgnoreCase("arc")) {
                        GArc arc = new GArc(shape);
                        shape_layName.put(arc, layName);
                        shape_flatName.put(arc, flatCount + "");
                        addBasicShape(arc);
                    } else if (shape.getName().equalsIgnoreCase("Quasi")) {
                        GQuasi quasi = new GQuasi(shape);
                        shape_layName.put(quasi, layName);
                        shape_flatName.put(quasi, flatCount + "");
                        addBasicShape(quasi);
                    } else if (shape.getName().equalsIgnoreCase("Handline")) {
                        GHandLine quasi = new GHandLine(shape);
                        shape_layName.put(quasi, layName);
                        shape_flatName.put(quasi, flatCount + "");
                        addBasicShape(quasi);
                    } else if (shape.getName().equalsIgnoreCase("pin")) {
                        // Pins are not added as shapes; they join the connect point list with only
                        // their Layer index kept, so the sta value read above is not stored for
                        // them.
                        GConnectPoint point = new GConnectPoint(shape);
                        addConnectPoints(point);
                        pin_layName.put(point, flatCount + "");
                    } else {
                        System.err.println(shape.getName() + " no parser!");
                    }
                }

            } else if (e2.getName().equalsIgnoreCase("DyConditions")) {
                int subCount = ParserTool.getSubElementCount(e2);
                for (int j = 0; j < subCount; j++) {
                    Element eCon = ParserTool.getElement(e2, j);
                    Element con = eCon;
                    // Only children named dyCondition are read; other children of DyConditions are
                    // passed over without a message.
                    if (con.getName().equalsIgnoreCase("dyCondition")) {
                        DynamicShowBean bean = new DynamicShowBean(con);
                        // The bean's own fig-level flag alone decides which list it joins.
                        if (bean.isIsfigDyBean())
                            figDdyShowBeans.add(bean);
                        else
                            dyShowBeans.add(bean);
                    }
                }
            }
        }
    }

    /**
     * Reads the root attributes in order: w and h set the size, and each attribute whose name
     * starts with dysta becomes a custom state.
     */
    public void initCustomState(List attributes) {
        String delimiter = ":";
        if (attributes != null) {
            Attribute attr = null;
            for (int i = 0; i < attributes.size(); i++) {
                attr = (Attribute) attributes.get(i);
                if (attr.getName().equals("w"))
                    setWidth(Float.parseFloat(attr.getValue()));
                else if (attr.getName().equals("h"))
                    setHeight(Float.parseFloat(attr.getValue()));
                else if (attr.getName().startsWith("dysta")) {
                    String name = attr.getName();
                    // The value is split on ':' and its first two parts go to a new StateBean;
                    // split[1] is read unconditionally, so a value without a colon throws
                    // ArrayIndexOutOfBoundsException.
                    String[] split = attr.getValue().split(delimiter);
                    StateBean bean = new StateBean(split[0], split[1]);
                    // A duplicate suffix overwrites the map entry, but both beans stay in
                    // customStatas and are both applied by initCustomState(DrawPanel).
                    index_Stata.put(name.substring("dysta".length(), name.length()), bean);
                    customStatas.add(bean);
                }
            }
        }

    }

    /**
     * Builds figs using raw sta values and layer indices as names, then pins, and only then hands
     * the panel-level condition beans to the dynamic show manager.
     */
    public Fig genPicToPrimitive(DrawPanel panel, String id) {

        // 设置大小
        PrimitiveRobot.setPicSize(panel, getWidth(), getHeight());

        createFigs(panel);

        createConnectPoints(panel);

        // 视图
        panel.getManager().getDynamicShowManager().setDynamicShowBeans(dyShowBeans);

        return null;
    }

    /**
     * Sorts the pin list in place by original index and renumbers the pins 0, 1, 2 in that order
     * before drawing each one; for example, pins with original indices 3, 1, 7 are drawn as 1, 3,
     * 7 and get indices 0, 1, 2.
     */
    private void createConnectPoints(DrawPanel panel) {
        Collections.sort(getGConnectPoints(), new Comparator() {

            @Override
            public int compare(Object arg0, Object arg1) {
                GConnectPoint con0 = (GConnectPoint) arg0;
                GConnectPoint con1 = (GConnectPoint) arg1;

                byte index0 = con0.getOrgIndex();
                byte index1 = con1.getOrgIndex();

                return Byte.valueOf(index0).compareTo(Byte.valueOf(index1));
            }
        });
        GConnectPoint con = null;
        for (int i = 0; i < getGConnectPoints().size(); i++) {
            con = getGConnectPoints().get(i);
            // The byte cast wraps past 127, so a 129th pin would get index -128.
            con.setIndex((byte) i);
            con.genPicToPrimitive(panel);
        }
    }

    /**
     * For each shape, builds its fig from the raw sta value and layer index, attaches the matching
     * fig-level conditions, and marks the panel's FigLay for that sta value as custom when a dysta
     * attribute defines it.
     */
    private void createFigs(DrawPanel panel) {
        GBasicShape shape = null;
        for (int i = 0; i < getGbasicShapes().size(); i++) {
            shape = getGbasicShapes().get(i);
            String name = shape_layName.get(shape);//图元状态名
            Fig fig = shape.genPicToPrimitive(panel, name, shape_flatName.get(shape));//图元平面

            // Every bean whose id equals a listed id is added, so an id listed twice adds the same
            // bean twice.
            for (int j : shape.getDyCondIDs()) {
                for (DynamicShowBean bean : figDdyShowBeans) {
                    if (bean.getId() == j)
                        fig.getDynamicShowBeans().add(bean);
                }
            }

            // The match is on exact text, so dysta3 matches sta="3" but not sta="03".
            if (index_Stata.containsKey(name)) {
                FigLay lay = panel.getManager().getLayManager().getFigLay(name);//图元状态
                //图元状态-自定义
                lay.setCustomLay(true);
                //图元状态-条件
                lay.setDynamicCondition(index_Stata.get(name).getConditionText());
            }
            if (fig != null)
                layName_fig.put(name, fig);
        }
    }

    /**
     * Differs from the other overload in two ways: it also records the icon size as the
     * application's default primitive size, and it resolves layer and state indices to names from
     * the current icon type.
     */
    public void genPicToPrimitive(DrawPanel panel) {

        PrimitiveRobot.setPicSize(panel, getWidth(), getHeight());
        // The int cast truncates; for example, a width of 40.7 becomes 40.
        PrimitiveApplicationProperty.getApplicationProperty().setDefaultPriWidth((int) getWidth());
        PrimitiveApplicationProperty.getApplicationProperty().setDefaultPriHight((int) getHeight());
        // Applied to the FigLays already on the panel, before any figs are created by this call.
        initCustomState(panel);

        createFigsToPrim(panel);

        createConnectPointsToPrim(panel);

        panel.getManager().getDynamicShowManager().setDynamicShowBeans(dyShowBeans);

    }

    /**
     * For each FigLay, selects each custom state name in turn as the current flat and marks that
     * flat custom with its condition text, so each FigLay ends with the last bean's name as its
     * current flat.
     */
    private void initCustomState(DrawPanel panel) {
        for (FigLay lay : panel.getManager().getLayManager().getFigLays()) {
            for (StateBean bean : customStatas) {
                lay.setCurrentFlatName(bean.getStateName());
                //图元平面-自定义
                lay.getCurrentFlat().setCustomFlat(true);
                //图元平面-条件
                lay.getCurrentFlat().setDynamicCondition(bean.getConditionText());
            }

        }

    }

    private void createFigsToPrim(DrawPanel panel) {
        GBasicShape shape = null;
        for (int i = 0; i < getGbasicShapes().size(); i++) {
            shape = getGbasicShapes().get(i);
            String name0 = shape_flatName.get(shape);
            String name = shape_layName.get(shape);//图元状态名
            // Shapes whose sta attribute was missing carry the "null" marker from the constructor;
            // they are reported and skipped rather than parsed.
            if (name.equals("null")) {
                System.err.println("==== 图元平面 is: " + name0 + " 图元状态 is: " + name);
                continue;
            }
            IconType type = panel.getManager().getLayManager().getCurrentIconType();

            // The layer index selects a plane name from the icon type when one exists; for
            // example, with two plane names, layer 2 falls back to a fixed prefix followed by 2.
            int flatIndex = Integer.valueOf(name0);
            String flatName;
            if (flatIndex < type.getPlaneNames().size()) {
                flatName = (String) type.getPlaneNames().get(flatIndex);
            } else {
                flatName = "平面" + flatIndex;
            }

            // State names resolve in three steps: the icon type's list, then a dysta custom state
            // with the same index, then a fixed prefix plus the index; for example, with three
            // type states, sta 5 uses dysta5 if it is present.
            int stataIndex = Integer.valueOf(name);
            String stataName;
            if (stataIndex < type.getStateNames().size()) {
                stataName = (String) type.getStateNames().get(stataIndex);
            } else if (index_Stata.containsKey(stataIndex + "")) {//动态状态名
                stataName = index_Stata.get(stataIndex + "").getStateName();
            } else {
                stataName = "状态" + stataIndex;
            }

            // Unlike createFigs, the fig here gets resolved plane and state names, and no FigLay
            // is marked custom.
            Fig fig = shape.genPicToPrimitive(panel, flatName, stataName);//图元平面

            for (int j : shape.getDyCondIDs()) {
                for (DynamicShowBean bean : figDdyShowBeans) {
                    if (bean.getId() == j)
                        fig.getDynamicShowBeans().add(bean);
                }
            }
        }
    }

    /**
     * Sorts pins by original index like createConnectPoints but keeps their indices. Each pin gets
     * the plane name for its stored Layer index, falling back to a fixed prefix plus the index
     * when the index is past the end of the plane name list.
     */
    private void createConnectPointsToPrim(DrawPanel panel) {
        GConnectPoint con = null;

        //按照原索引来排序
        Collections.sort(getGConnectPoints(), new Comparator() {

            @Override
            public int compare(Object arg0, Object arg1) {
                GConnectPoint con0 = (GConnectPoint) arg0;
                GConnectPoint con1 = (GConnectPoint) arg1;

                byte index0 = con0.getOrgIndex();
                byte index1 = con1.getOrgIndex();

                return Byte.valueOf(index0).compareTo(Byte.valueOf(index1));
            }
        });

        for (int i = 0; i < getGConnectPoints().size(); i++) {
            con = getGConnectPoints().get(i);
            String sn = pin_layName.get(con);
            IconType type = panel.getManager().getLayManager().getCurrentIconType();
            int stateIndex = Integer.valueOf(sn);
            String flatName;
            if (stateIndex < type.getPlaneNames().size()) {
                flatName = (String) type.getPlaneNames().get(stateIndex);
            } else {
                flatName = "平面" + stateIndex;
            }

            con.genPicToPrimitive(panel, flatName);
        }
    }

}
