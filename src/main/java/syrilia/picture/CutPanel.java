/*
 * Keeps a figure clipboard for the drawing editor entirely in static fields, so every DrawPanel in
 * the process shares one board. cut, copy and copyIntervalFig empty the board, clone the chosen
 * figures into figList and map each original to its clone in cloneVector. They also capture the
 * figures' element, linkage and record-store attributes, and copy also clones their automatic
 * measurement text boxes. paste clones the board again into a target panel, re-links connector
 * ends and auto-cling lists, restores attributes under the new ids, and selects the results
 * shifted by 20,20. paste refuses to run when the panel's topology mode differs from the mode
 * recorded at cut or copy time, and pasteScene rescales the result by the screen scale captured
 * then.
 */
package syrilia.picture;

import java.awt.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import syrilia.connect.Connector;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.RecordStore;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.AutoClingAble;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigChart;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.fig.IdentifierInfoObject;
import syrilia.networktopology.Equipment;
import syrilia.networktopology.tool.TopologyTool;
import syrilia.picture.action.ActionCut;
import syrilia.picture.action.ActionPaste;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.Manager;

/*
 * 利用剪贴板可以实现两个或多个图形编辑窗口之间
 * 以及当前编辑窗口内图形的拷贝和粘贴
 */
public class CutPanel {
    //记录了上次操作的图形编辑器的编辑模式
    private static boolean lastCopyMode = false;

    /**
     * Clipboard contents in paste order. It holds the figure clones, the measurement text boxes
     * cloned for them, and bus lines re-added from busArray. Texts are appended before their
     * owner. paste clones each entry again, so one cut or copy can be pasted more than once.
     */
    private static ArrayList figList = new ArrayList();
    /**
     * Cloned measurement text boxes, grouped by the key of the clipboard figure that owns them.
     * The key is the figure's id as a string, or "<bay name>@<figure name>" for an icon inside a
     * bay. updateCloneMeasure reads it to rewrite parent ids after paste.
     */
    private static Map<String, ArrayList<Fig>> figMeasureCopyList = new HashMap<String, ArrayList<Fig>>();
    /**
     * Id of each pasted non-bay figure, keyed by the id of the clipboard entry it was cloned from,
     * both as strings. updateCloneMeasure uses it to reach the pasted copy of a measurement text.
     * clearPasteBoard does not reset it, so entries stay until the same key is written again.
     */
    private static Map<String, String> figMap = new HashMap<String, String>();
    /**
     * Screen scale of the source panel at cut or copy time. pasteScene divides it by the target
     * panel's scale to resize and respace the pasted figures.
     */
    private static float resoureScale;
    

    //保存旧图元和新图元的clone映射关系
    private static Hashtable cloneVector = new Hashtable();
    //保存粘贴后广播收听者更新关系
    private static Hashtable lastVector = new Hashtable();

    /**
     * 粘贴后 图形在图元区是ID序列
     */
    private static ArrayList figIdList = new ArrayList();
    /**
     * 数据库环境中，图形与相关属性的联结关系序列，用于剪切和复制时
     * 暂时存放，在粘贴后把它连到新图形上
     */
    private static ArrayList dbLinkageList = new ArrayList();
    /**
     * 数据库环境中，图形属性序列
     */
    private static ArrayList figElementList = new ArrayList();
    /**
     * Record stores captured together with the other attributes. At paste each one is cloned again
     * and attached to the new id by formNewConditionAtrribute or clearEquipDBKeyWord.
     */
    private static ArrayList recordStoreList = new ArrayList();
    private static ArrayList busConnectLine = new ArrayList();
    /**
     * 在复制和剪切中用于保存母线
     */
    private static ArrayList busArray = new ArrayList();
    /**
     * Connect points whose clones getAllNewPointsOnBusLine looks up in cloneVector, filtered by
     * owner.
     */
    private static ArrayList busConnectPoint = new ArrayList();
    /**
     * Bus lines already on the target panel that paste matched to clipboard bus lines.
     * resetConnectLineOnNewBus notifies each of them once all clones are placed.
     */
    private static ArrayList realNewBusArray = new ArrayList();

    //动作类型
    private static final byte ACTIONTYPE_CUT = 1;
    private static final byte ACTIONTYPE_COPY = 2;

    /**
     * Largest difference allowed for each of the four endpoint coordinates when
     * getLikestPositionBusLine accepts a nearby bus line. The test is strict, so a difference of
     * exactly 100 is rejected.
     */
    private static int FINDBUSDIS = 100;


    /**
     * Every member is static, so an instance carries no state; callers use the static methods.
     */
    public CutPanel() {
    }

    /**
     * 剪贴功能是把需要剪切的图元放入剪贴板,然后从新编辑器的画面上删除
     *
     * @param drawPanel DrawPanel
     */
    public static void cut(DrawPanel drawPanel) {
        // Cut assigns no new id to the clones, unlike copy, and leaves their names and record data
        // as clone() produced them. The originals are then marked non-existent rather than removed
        // from the panel's lists.
        LayManager layManager = drawPanel.getManager().getLayManager();
        //1) 改变鼠标
        drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        //2) 清空剪贴板
        clearPasteBoard();
        //3) 放入剪贴板(所选图形或空间间隙及其中的所有图形)

        ArrayList figs = checkSelectedFigs(drawPanel);
        TopologyTool.compositorFigsVector(figs);

        initBusArrayBusInform(drawPanel);
        resoureScale = drawPanel.getApp().getScreenScale();

        for (int i = 0; i < figs.size(); i++) {
            // Attributes captured below are stored under the original's id. At paste they are
            // matched against the clipboard entry's id, which cut does not change.
            Fig fig = (Fig) figs.get(i);
            if (!(fig instanceof FigBay)) {
                Fig clonefig;
                clonefig = (Fig) fig.clone();
                //原有的Fig和克隆的Fig的映射
                figList.add(clonefig);
                // cloneVector must hold every original-to-clone pair before the fixes after the
                // loop run, because those fixes look up both connector ends and every cling target
                // in it.
                cloneVector.put(fig, clonefig);
            }
            else {
                //如果复制和剪贴的图元中包含聚合关系的图元关系
                //取得一张hashtable和图元内部间隙和占位等属性
                FigBay clonefig;

                clonefig = (FigBay) fig.clone();
                // Bays need their own path because cloneFigBayAndHashTableWithoutID also clones
                // every sub figure. Element 0 of its result is the cloned sub figure list, element
                // 2 the original-to-clone table for sub figures and points, and element 3 the
                // auto-cling list.
                ArrayList bayFigs = FigBay.cloneFigBayAndHashTableWithoutID( (
                        FigBay) fig, drawPanel);
                //原有的Fig和克隆的Fig的映射
                //把每个bay中的图元变成分离的
                clonefig.setBayFigs( (ArrayList) bayFigs.get(0));

                figList.add(clonefig);
                //将其中的映射加进来
                cloneVector.putAll( (Hashtable) bayFigs.get(2));
                //将bay图元本身也加进去
                cloneVector.put(fig, clonefig);
                // The bay clone takes its auto-cling list from element 3. resetAutoClingRelation
                // rebuilds the mapped values' lists after the loop.
                clonefig.setAutoClingFigs( (Vector) bayFigs.get(3)); //将记录的自动依附关系加入进来
            }
            //加入到板上之后把原有的Fig置为不存在
            setCutFigExistFlag(fig);
            //判断是否需要粘贴 条件属性
            formConditionAttribute(drawPanel, fig);

        }
        // Order matters from here on. The action is recorded while the selection still lists the
        // cut figures; clearing the selection first would make rememberCutAct record nothing,
        // because it only acts on a non-empty selection.
        invokeTopMethod(layManager);
        //4) 记住剪切动作
        rememberCutAct(drawPanel);
        //5) 清空Copy前选中的元素
        drawPanel.getManager().getSelectManager().getSelectedFigs().clear();
        //6) 重绘
        drawPanel.repaint();
        //7) 更正连接线的端点和连接点的关系
        resetConnectLineAndConnectPointRelation(cloneVector);
        //8)设置自动依附的对应关系
        resetAutoClingRelation(cloneVector);

        //9)记住剪贴板权限
        rememberCopyMode(layManager);

        //10) 复原鼠标
        drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        //11) 把链接线中属于母线的链接点去掉
        PicTool.removeBusLineExtraConnectPoint(figList);
    }

    //拷贝特定区域的图元
    public static void copyIntervalFig(DrawPanel drawPanel, ArrayList figs) {
        // Copies a caller-supplied list instead of the selection. Unlike cut, the originals stay
        // in place. Unlike copy, only the clones' id, name and visual role are reset; record
        // names, keys and measurement texts are left as they are.
        LayManager layManager = drawPanel.getManager().getLayManager();
        //1) 改变鼠标
        drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        //2) 清空剪贴板
        clearPasteBoard();
        //3) 放入剪贴板(所选图形或空间间隙及其中的所有图形)
        TopologyTool.compositorFigsVector(figs);
        resoureScale = drawPanel.getApp().getScreenScale();

        initBusArrayBusInform(drawPanel);

        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (!(fig instanceof FigBay)) {
                Fig clonefig;
                // Each clone takes its id from the file property's id counter instead of keeping
                // the original's, since the original stays on the panel.
                clonefig = (Fig) fig.clone();

                //给克隆的Fig赋一sessionID
                clonefig.setId(drawPanel.getFileProperty().getIdCount());

                // Name and visual role are cleared on the clone only; the original keeps both.
                clonefig.setFigName(null);
                clonefig.setVisaulRole(null);

                //原有的Fig和克隆的Fig的映射
                figList.add(clonefig);
                cloneVector.put(fig, clonefig);
            }
            else {
                //如果复制和剪贴的图元中包含聚合关系的图元关系
                //取得一张hashtable和图元内部间隙和占位等属性
                FigBay clonefig;

                clonefig = (FigBay) fig.clone();
                clonefig.setVisaulRole(null);
                // The bay clone keeps the id from clone() and only loses its visual role. Its sub
                // figures come from cloneFigBayAndHashTableWithoutID, as in cut.
                ArrayList bayFigs = FigBay.cloneFigBayAndHashTableWithoutID( (
                        FigBay) fig, drawPanel);
                //原有的Fig和克隆的Fig的映射
                //把每个bay中的图元变成分离的
                clonefig.setBayFigs( (ArrayList) bayFigs.get(0));

                figList.add(clonefig);
                //将其中的映射加进来
                cloneVector.putAll( (Hashtable) bayFigs.get(2));
                //将bay图元本身也加进去
                cloneVector.put(fig, clonefig);
                clonefig.setAutoClingFigs( (Vector) bayFigs.get(3)); //将记录的自动依附关系加入进来
            }
            //判断是否需要粘贴 条件属性
            formConditionAttribute(drawPanel, fig);

        }
        //对映射中链接线的链接点进行重新定义
        resetConnectLineAndConnectPointRelation(cloneVector);
        //设置自动依附的对应关系
        resetAutoClingRelation(cloneVector);
        //宏接口处理 强行更新那些表示节点名的图元的名字
        invokeTopMethod(layManager);
        //记住剪贴板权限
        rememberCopyMode(layManager);
        //10) 复原鼠标
        drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        //11) 把链接线中属于母线的链接点去掉
        PicTool.removeBusLineExtraConnectPoint(figList);
    }

    /**
     * 构造量测点图元，用于复制和粘贴
     * @param drawPanel DrawPanel
     * @param fig Fig 源图元
     * @param newFig Fig 新图元
     * @return Map<String,ArrayList<Fig>> 设备号和量测点图元映射
     */
    public static Map<String, ArrayList<Fig>> createMeasureCloneForFig(DrawPanel drawPanel, Fig fig, Fig newFig) {
        // Clones the automatic measurement text boxes attached to fig so they travel with its copy
        // newFig. The clones are appended to figList and recorded both in the returned map and in
        // figMeasureCopyList, keyed by newFig's id. In bay edit mode nothing is cloned and the map
        // is empty.
        Map<String, ArrayList<Fig>> measureMap = new HashMap<String, ArrayList<Fig> > ();
        if (drawPanel.isBayEditMode()) {
            return measureMap;
        }
        String type = "";
        // The branches are tried in order, and the first match sets the template type code. A
        // figure of none of these kinds keeps the empty code and returns with nothing cloned.
        if (fig instanceof FigBusLine) {
            type = "101";
        }
        else if (fig instanceof FigCircuitry) {
            type = "102";
        }
        else if (fig instanceof FigCircuitryEnd) {
            type = "103";
        }
        else if (fig instanceof FigEnergyComsumer) {
            type = "104";
        }
        else if (fig instanceof FigIcon) {
            type = ((FigIcon) fig).getIconType().getType_id();
        }
        System.out.println("类型编号：" + type);
        // A null id from the icon type is handled like the empty code.
        if (type == null || type.equals("")) {
            return measureMap;
        }
        try {
            // Each AutoUpPicFig read for the type code describes one text that figures of this
            // type carry. It supplies the child type ("dtext" or "text"), its id, a default font
            // and an offset from the owner.
            ArrayList al = AutoUpPicTool.readConsumer(type);
            for (int i = 0; i < al.size(); i++) {
                AutoUpPicFig autoFig = (AutoUpPicFig) al.get(i);
                if ("dtext".equals(autoFig.getChildType())) {
                    String cid = autoFig.getID();
                    // An existing text belongs to fig when its parent id is fig's name, or fig's
                    // id when the name is null, followed by @ and the template id. For example, id
                    // 57 with template id 3 gives 57@3.
                    FigDTextbox dfig = findDTextBoxByPid(drawPanel,
                            ( (fig.getFigName() == null) ? fig.getId() : fig.getFigName())
                            + "@" + cid);
                    // Only texts that already exist on the panel are cloned; a template with no
                    // matching text adds nothing.
                    if (dfig != null) {
                        FigDTextbox dtext = (FigDTextbox) dfig.clone();
                        IdentifierInfoObject ido = dfig.getIndentifierInfoObject();
                        // The source text's own identifier settings are used when present; the
                        // template's font, position and distance are used only when it has none.
                        if (ido == null) {
                            ido = IdentifierInfoObject.createIIO(autoFig.getFontName(),
                                    autoFig.getFontSize(),
                                    autoFig.getFontStyle(),
                                    autoFig.getFontColor(),
                                    autoFig.getPosition(),
                                    autoFig.getDistance(), null);
                        }
                        //2.接下来设定文本图元的初始字体,位置属性
                        dtext.setIndentifierInfoObject(ido);
                        // Owner sign and parent id point at newFig's id, e.g. 112@3 for new id
                        // 112. updateCloneMeasure rewrites the part before the last @ once paste
                        // has assigned the final id.
                        dtext.getIndentifierInfoObject().setOwnerSignInBay(Long.toString(newFig.getId()) + "@" + autoFig.getID());
                        // The text content is reset to a placeholder rather than copied from the
                        // source, and the clone is placed at the template offsets relative to
                        // newFig.
                        IdentifierInfoObject.changeFigDTextboxString(drawPanel, dtext, "000");
                        IdentifierInfoObject.changeFigDTextBoxPositon(drawPanel, newFig, dtext, autoFig.getxOffset(), autoFig.getyOffset());
                        //set the text parent fig id
                        dtext.setParentId(Long.toString(newFig.getId()) + "@" + autoFig.getID());
                        dtext.setRecordname(null);
                        figList.add(dtext);
                        // A figure with several texts collects them in one list per key, both in
                        // the shared map and in the returned one.
                        if (figMeasureCopyList.containsKey(String.valueOf(newFig.getId()))) {
                            figMeasureCopyList.get(String.valueOf(newFig.getId())).add(dtext);
                        } else {
                            ArrayList<Fig> measureList = new ArrayList<Fig>();
                            measureList.add(dtext);
                            figMeasureCopyList.put(String.valueOf(newFig.getId()), measureList);
                        }
                        if (measureMap.containsKey(String.valueOf(newFig.getId()))) {
                            measureMap.get(String.valueOf(newFig.getId())).add(dtext);
                        } else {
                            ArrayList<Fig> measureList = new ArrayList<Fig>();
                            measureList.add(dtext);
                            measureMap.put(String.valueOf(newFig.getId()), measureList);
                        }
                    }
                }
                else if ("text".equals(autoFig.getChildType())) {
                    String cid = autoFig.getID();
                    FigTextbox tfig = findTextBoxByPid(drawPanel,
                            ( (fig.getFigName() == null) ? fig.getId() : fig.getFigName())
                            + "@" + cid);
                    if (tfig != null) {
                        FigTextbox text = (FigTextbox) tfig.clone();
                        text.setRecordname(null);
                        IdentifierInfoObject ido = tfig.getIndentifierInfoObject();
                        if (ido == null) {
                            ido = IdentifierInfoObject.createIIO(autoFig.getFontName(),
                                    autoFig.getFontSize(),
                                    autoFig.getFontStyle(),
                                    autoFig.getFontColor(),
                                    autoFig.getPosition(),
                                    autoFig.getDistance(), null);
                        }
                        //2.接下来设定文本图元的初始字体,位置属性
                        text.setIndentifierInfoObject(ido);
                        text.getIndentifierInfoObject().setOwnerSignInBay(Long.toString(newFig.getId()) + "@" + autoFig.getID());
                        // Plain texts get a fixed placeholder string instead of the numeric
                        // placeholder used for dynamic texts.
                        IdentifierInfoObject.changeFigTextboxString(drawPanel, text, "文本");
                        IdentifierInfoObject.changeFigTextBoxPositon(drawPanel, newFig, text, autoFig.getxOffset(), autoFig.getyOffset());
                        //set the text parent fig id
                        text.setParentId(Long.toString(newFig.getId()) + "@" + autoFig.getID());
                        figList.add(text);
                        if (figMeasureCopyList.containsKey(String.valueOf(newFig.getId()))) {
                            figMeasureCopyList.get(String.valueOf(newFig.getId())).add(text);
                        } else {
                            ArrayList<Fig> measureList = new ArrayList<Fig>();
                            measureList.add(text);
                            figMeasureCopyList.put(String.valueOf(newFig.getId()), measureList);
                        }
                        if (measureMap.containsKey(String.valueOf(newFig.getId()))) {
                            measureMap.get(String.valueOf(newFig.getId())).add(text);
                        } else {
                            ArrayList<Fig> measureList = new ArrayList<Fig>();
                            measureList.add(text);
                            measureMap.put(String.valueOf(newFig.getId()), measureList);
                        }
                    }
                }
            }
        } catch (Exception ce) {
            // Any failure, including reading the templates, is only printed, and the texts cloned
            // before it are still returned.
            ce.printStackTrace();
        }
        return measureMap;
    }

    /**
     * Variant for an icon inside a copied bay. Source texts are found under <old bay name>@<figure
     * name or id>@<template id>. Clones get parent id <new bay name>@<new figure name or
     * id>@<template id> and are keyed in both maps by <new bay name>@<new figure name or id>. The
     * owner sign still uses newFig's bare id.
     */
    public static Map<String, ArrayList<Fig>> createMeasureCloneForFigInBay(DrawPanel drawPanel, Fig fig, Fig newFig, String oldBayfigName, String newBayFigName) {
        Map<String, ArrayList<Fig>> measureMap = new HashMap<String, ArrayList<Fig> > ();
        if (drawPanel.isBayEditMode()) {
            return measureMap;
        }
        String type = "";
        if (fig instanceof FigBusLine) {
            type = "101";
        }
        else if (fig instanceof FigCircuitry) {
            type = "102";
        }
        else if (fig instanceof FigCircuitryEnd) {
            type = "103";
        }
        else if (fig instanceof FigEnergyComsumer) {
            type = "104";
        }
        else if (fig instanceof FigIcon) {
            type = ((FigIcon) fig).getIconType().getType_id();
        }
        System.out.println("类型编号：" + type);
        if (type == null || type.equals("")) {
            return measureMap;
        }
        try {
            ArrayList al = AutoUpPicTool.readConsumer(type);
            for (int i = 0; i < al.size(); i++) {
                AutoUpPicFig autoFig = (AutoUpPicFig) al.get(i);
                if ("dtext".equals(autoFig.getChildType())) {
                    String cid = autoFig.getID();
                    // For example, old bay name B1, sub figure name Q2 and template id 3 give the
                    // lookup key B1@Q2@3.
                    FigDTextbox dfig = findDTextBoxByPid(drawPanel, oldBayfigName + "@" + ( (fig.getFigName() == null) ? fig.getId() : fig.getFigName())
                            + "@" + cid);
                    if (dfig != null) {
                        FigDTextbox dtext = (FigDTextbox) dfig.clone();
                        IdentifierInfoObject ido = dfig.getIndentifierInfoObject();
                        if (ido == null) {
                            ido = IdentifierInfoObject.createIIO(autoFig.getFontName(),
                                    autoFig.getFontSize(),
                                    autoFig.getFontStyle(),
                                    autoFig.getFontColor(),
                                    autoFig.getPosition(),
                                    autoFig.getDistance(), null);
                        }
                        //2.接下来设定文本图元的初始字体,位置属性
                        dtext.setIndentifierInfoObject(ido);
                        dtext.getIndentifierInfoObject().setOwnerSignInBay(Long.toString(newFig.getId()) + "@" + autoFig.getID());
                        IdentifierInfoObject.changeFigDTextboxString(drawPanel, dtext, "000");
                        IdentifierInfoObject.changeFigDTextBoxPositon(drawPanel, newFig, dtext, autoFig.getxOffset(), autoFig.getyOffset());
                        //set the text parent fig id
                        String newName = newFig.getFigName() == null ? String.valueOf(newFig.getId()) : newFig.getFigName();
                        dtext.setParentId(newBayFigName + "@" + newName + "@" + autoFig.getID());
                        figList.add(dtext);
                        String key = newBayFigName + "@" + newName;
                        if (figMeasureCopyList.containsKey(key)) {
                            figMeasureCopyList.get(key).add(dtext);
                        } else {
                            ArrayList<Fig> measureList = new ArrayList<Fig>();
                            measureList.add(dtext);
                            figMeasureCopyList.put(key, measureList);
                        }
                        if (measureMap.containsKey(key)) {
                            measureMap.get(key).add(dtext);
                        } else {
                            ArrayList<Fig> measureList = new ArrayList<Fig>();
                            measureList.add(dtext);
                            measureMap.put(key, measureList);
                        }
                    }
                }
                else if ("text".equals(autoFig.getChildType())) {
                    String cid = autoFig.getID();
                    FigTextbox tfig = findTextBoxByPid(drawPanel,
                                                       oldBayfigName + "@" + ( (fig.getFigName() == null) ? fig.getId() : fig.getFigName())
                            + "@" + cid);
                    if (tfig != null) {
                        FigTextbox text = (FigTextbox) tfig.clone();
                        IdentifierInfoObject ido = tfig.getIndentifierInfoObject();
                        if (ido == null) {
                            ido = IdentifierInfoObject.createIIO(autoFig.getFontName(),
                                    autoFig.getFontSize(),
                                    autoFig.getFontStyle(),
                                    autoFig.getFontColor(),
                                    autoFig.getPosition(),
                                    autoFig.getDistance(), null);
                        }
                        //2.接下来设定文本图元的初始字体,位置属性
                        text.setIndentifierInfoObject(ido);
                        text.getIndentifierInfoObject().setOwnerSignInBay(Long.toString(newFig.getId()) + "@" + autoFig.getID());
                        IdentifierInfoObject.changeFigTextboxString(drawPanel, text, "文本");
                        IdentifierInfoObject.changeFigTextBoxPositon(drawPanel, newFig, text, autoFig.getxOffset(), autoFig.getyOffset());
                        //set the text parent fig id
                        String newName = newFig.getFigName() == null ? String.valueOf(newFig.getId()) : newFig.getFigName();
                        text.setParentId(newBayFigName + "@" + newName + "@" + autoFig.getID());
                        figList.add(text);
                        String key = newBayFigName + "@" + newName;
                        if (figMeasureCopyList.containsKey(key)) {
                            figMeasureCopyList.get(key).add(text);
                        } else {
                            ArrayList<Fig> measureList = new ArrayList<Fig>();
                            measureList.add(text);
                            figMeasureCopyList.put(key, measureList);
                        }
                        if (measureMap.containsKey(key)) {
                            measureMap.get(key).add(text);
                        } else {
                            ArrayList<Fig> measureList = new ArrayList<Fig>();
                            measureList.add(text);
                            measureMap.put(key, measureList);
                        }
                    }
                }
            }
        } catch (Exception ce) {
            ce.printStackTrace();
        }
        return measureMap;
    }

    /**
     * Scans every figure on the panel in order and returns the first FigDTextbox whose parent id
     * equals pid, or null. pid must not be null, because equals is called on it.
     */
    public static FigDTextbox findDTextBoxByPid(DrawPanel drawPanel, String pid) {
        ArrayList al = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);
            if (fig instanceof FigDTextbox) {
                FigDTextbox figText = (FigDTextbox) fig;
                if (pid.equals(figText.getParentId())) {
                    return figText;
                }
            }
        }
        return null;
    }

    /**
     * Same linear scan for FigTextbox: the first match by parent id wins, null when none matches,
     * and pid must not be null.
     */
    public static FigTextbox findTextBoxByPid(DrawPanel drawPanel, String pid) {
        ArrayList al = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);
            if (fig instanceof FigTextbox) {
                FigTextbox figText = (FigTextbox) fig;
                if (pid.equals(figText.getParentId())) {
                    return figText;
                }
            }
        }
        return null;
    }

    /**
     * 复制功能是把需要复制的图元放入剪贴板
     *
     * @param drawPanel DrawPanel
     */
    public static void copy(DrawPanel drawPanel) {
        // Unlike cut, the originals stay, so each clone is cut loose from the original's identity.
        // It gets a fresh id and loses its record names, keys, figure name and model id.
        // Measurement texts are cloned alongside, and the captured attributes are re-keyed to the
        // clone ids, which paste looks up.
        LayManager layManager = drawPanel.getManager().getLayManager();
        //1) 改变鼠标
        drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        //2) 清空剪贴板
        clearPasteBoard();

        //3) 放入剪贴板(所选图形或空间间隙及其中的所有图形)

        ArrayList figs = checkSelectedFigs(drawPanel);
        // 编译序列
        TopologyTool.compositorFigsVector(figs);

        initBusArrayBusInform(drawPanel);

        // 记录画面的缩放倍数  如果是供电方式改变画面，需要在粘贴的时候恢复图元的大小
        resoureScale = drawPanel.getApp().getScreenScale();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (!(fig instanceof FigBay)) {
                Fig clonefig;
                clonefig = (Fig) fig.clone();
                //设定该图元需要重新取sessionID号，在粘贴的时候对其赋新值
                //需要对图元ID特殊处理
                clonefig.setId(drawPanel.getFileProperty().getIdCount());
                //给图元的名字赋值为null，粘贴的时候自动修改
                clonefig.setRecordname(null);
                //图元的链接码需要清除即用精细代码
                clonefig.getKeysList().clear();
                // Each equipment kind keeps its record names and descriptions in its own fields,
                // so each kind is cleared through its own type.
                if (fig instanceof FigCircuitry) {
                    ( (FigCircuitry) clonefig).setRecordname(null);
                    ( (FigCircuitry) clonefig).setRecordname1(null);
                    ( (FigCircuitry) clonefig).setRecordname2(null);
                    ( (FigCircuitry) clonefig).setRecordDesc(null);
                    ( (FigCircuitry) clonefig).setRecord1Desc(null);
                    ( (FigCircuitry) clonefig).setRecord2Desc(null);
                }
                else if (fig instanceof FigIcon) {
                    ( (FigIcon) clonefig).setRecordDescr(null);

                }
                else if (fig instanceof FigBusLine) {
                    ( (FigBusLine) clonefig).setRecordDescr(null);
                }
                else if (fig instanceof FigEnergyComsumer) {
                    ( (FigEnergyComsumer) clonefig).setRecordDescr(null);
                }
                else if (fig instanceof FigCircuitryEnd) {
                    ( (FigCircuitryEnd) clonefig).setRecordDescr(null);
                }
                clonefig.setFigName(null);
                // The model id is cleared for any clone that implements Equipment, whatever its
                // figure class.
                if (clonefig instanceof Equipment) {
                    ( (Equipment) clonefig).setIdInModel(null);
                }

                //将自动上图的文本框也复制到剪贴版里
                createMeasureCloneForFig(drawPanel, fig, clonefig);

                // A copied text box loses its parent id, so findTextBoxByPid no longer treats it
                // as an auto text of the original owner.
                if (fig instanceof FigTextbox) {
                    //给自身赋值为空
                    ( (FigTextbox) clonefig).setParentId("");
                }
                if (fig instanceof FigConnectLine) {
                    ( (FigConnectLine) clonefig).setAllowGlide(false);
                }

                if (fig instanceof FigZigLine) {

                    ( (FigZigLine) clonefig).setAllowGlide(false);
                }

                //原有的Fig和克隆的Fig的映射
                figList.add(clonefig);
                cloneVector.put(fig, clonefig);
            }
            else {
                //如果复制和剪贴的图元中包含聚合关系的图元关系
                //取得一张hashtable和图元内部间隙和占位等属性
                FigBay clonefig;

                clonefig = (FigBay) fig.clone();
                // For a bay, the helper yields the sub figure clones (element 0), the
                // original-to-clone table (element 2) and the auto-cling list (element 3). It also
                // yields a map from each new sub figure name to the old one (element 4).
                ArrayList bayFigs = FigBay.cloneFigBayAndHashTableWithoutID( (
                        FigBay) fig, drawPanel);
                //原有的Fig和克隆的Fig的映射
                //把每个bay中的图元变成分离的
                clonefig.setBayFigs( (ArrayList) bayFigs.get(0));
                // The bay's record name, voltage and station name are reset, so the copy starts
                // without those bindings.
                clonefig.setRecordname(null);
                clonefig.set__voltage(0);
                clonefig.setEquipStName(null);

                // Icons inside the bay lose their record name and description, as standalone icons
                // do above.
                ArrayList bayfig2s = clonefig.getBayFigs();
                for (int j = 0; j < bayfig2s.size(); j++) {
                    Fig f = (Fig) bayfig2s.get(j);
                    if (f instanceof FigIcon) {
                        ( (FigIcon) f).setRecordname(null);
                        ( (FigIcon) f).setRecordDescr(null);
                    }
                }
                //给克隆的BayFig赋一sessionID
                if (clonefig.getFigName().equals(String.valueOf(clonefig.getId()))) {
                    //如果没有名字，赋给它一个名字
                    clonefig.setAllFigId(drawPanel);
                    // Both branches do the same thing: new ids for the bay and its contents, then
                    // the bay is named after its new id. getFigName() must not be null here.
                    clonefig.setFigName(clonefig.getId() + "");
                }
                else {
                    clonefig.setAllFigId(drawPanel);
                    clonefig.setFigName(clonefig.getId() + "");

                }
                // The original sub figures are indexed by name, so each cloned icon can find its
                // source through element 4's new-name-to-old-name map.
                ArrayList oldbayfigs = ( (FigBay) fig).getBayFigs();
                HashMap oldbaymap = new HashMap();
                for (int j = 0; j < oldbayfigs.size(); j++) {
                    Fig f = (Fig) oldbayfigs.get(j);
                    oldbaymap.put(String.valueOf(f.getFigName()), f);
                }
                HashMap newbaymap = (HashMap) bayFigs.get(4);
                // Ids are assigned once more and the bay is renamed to its current id. The text
                // keys built below use this final bay name, which equals the bay's id.
                clonefig.setAllFigId(drawPanel);
                clonefig.setFigName(clonefig.getId() + "");
                ArrayList newbayfigs = clonefig.getBayFigs();

                for (int j = 0; j < newbayfigs.size(); j++) {
                    Fig f = (Fig) newbayfigs.get(j);
                    if (f instanceof FigIcon) {

                        // The old name is looked up before setAllFigId changes the icon, so the
                        // lookup uses the name the bay clone gave it.
                        String oldName = (String) newbaymap.get(String.valueOf(f.
                                getFigName()));
                        f.setAllFigId(drawPanel);
                        // Only icons whose original is found get their measurement texts cloned,
                        // under the original bay's name and the copy's bay name.
                        if (oldbaymap.get(String.valueOf(oldName)) != null) createMeasureCloneForFigInBay(drawPanel, (Fig) oldbaymap.get(oldName), f, String.valueOf(fig.getFigName()), String.valueOf(clonefig.getFigName()));
                    }
                }
                // The bay is appended after the texts cloned for its icons. At paste those texts
                // are therefore placed, and entered in figMap, before the bay.
                figList.add(clonefig);
                //将其中的映射加进来
                cloneVector.putAll( (Hashtable) bayFigs.get(2));
                //将bay图元本身也加进去
                cloneVector.put(fig, clonefig);
                clonefig.setAutoClingFigs( (Vector) bayFigs.get(3)); //将记录的自动依附关系加入进来
            }
            // Condition attributes are looked up with the original figure, then moved onto the
            // ids of the clipboard copies, which paste looks them up by.
            formConditionAttribute(drawPanel, fig);
            // This needs cloneVector to hold the sub figure pairs already, which the putAll above
            // supplies.
            rebindConditionAttribute(fig, (Fig) cloneVector.get(fig));
        }
        // Relations are fixed only after the loop, because a connector can come before the figures
        // at its ends, whose clones must already be in cloneVector.
        resetConnectLineAndConnectPointRelation(cloneVector);
        //设置自动依附的对应关系
        resetAutoClingRelation(cloneVector);
        invokeTopMethod(layManager);
        rememberCopyMode(layManager);
        //10) 复原鼠标
        drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        //11) 把链接线中属于母线的链接点去掉
        PicTool.removeBusLineExtraConnectPoint(figList);
    }

    //从序列中去除图元的自动上图量测点
    public static void removeDumpText(DrawPanel panel, Fig f, ArrayList al) {
        //如果是fig在body里面，则需要将free量测点去除
        if (f instanceof FigBay) {
            // Removes from al the automatic measurement texts that belong to f, so the selection
            // filter does not take them as free figures. A bay is searched one sub figure at a
            // time with keys of the form <bay name or id>@<figure name or id>@<template id>. This
            // bay path runs even in bay edit mode.
            FigBay bayFig = (FigBay) f;
            ArrayList bayFigs = bayFig.getBayFigs();
            for (int i = 0; i < bayFigs.size(); i++) {
                Fig fig = (Fig) bayFigs.get(i);
                String type = "";
                if (fig instanceof FigBusLine) {
                    type = "101";
                }
                else if (fig instanceof FigCircuitry) {
                    type = "102";
                }
                else if (fig instanceof FigCircuitryEnd) {
                    type = "103";
                }
                else if (fig instanceof FigEnergyComsumer) {
                    type = "104";
                }
                else if (fig instanceof FigIcon) {
                    type = ((FigIcon) fig).getIconType().getType_id();
                }
                System.out.println("类型编号：" + type);
                if (type == null || type.equals("")) {
                    // Sub figures with no type code have no templates and are skipped.
                    continue;
                }
                try {
                    ArrayList al2 = AutoUpPicTool.readConsumer(type);
                    for (int j = 0; j < al2.size(); j++) {
                        AutoUpPicFig autoFig = (AutoUpPicFig) al2.get(j);
                        // Both text kinds are checked for every template, since the two tests are
                        // separate ifs and not an else chain.
                        if ("text".equals(autoFig.getChildType())) {
                            String cid = autoFig.getID();
                            FigTextbox tfig = findTextBoxByPid(panel,
                                    ( (bayFig.getFigName() == null) ? bayFig.getId() : bayFig.getFigName())
                                    + "@" + ( (fig.getFigName() == null) ? fig.getId() : fig.getFigName())
                                    + "@" + cid);
                            if (tfig != null) {
                                //去除自动上图的量测点
                                if (al.contains(tfig)) {
                                    al.remove(tfig);
                                }
                            }
                        }
                        if ("dtext".equals(autoFig.getChildType())) {
                            String cid = autoFig.getID();
                            FigDTextbox dfig = findDTextBoxByPid(panel,
                                    ( (bayFig.getFigName() == null) ? bayFig.getId() : bayFig.getFigName())
                                    + "@" + ( (fig.getFigName() == null) ? fig.getId() : fig.getFigName())
                                    + "@" + cid);
                            if (dfig != null) {
                                //去除自动上图的量测点
                                if (al.contains(dfig)) {
                                    al.remove(dfig);
                                }
                            }
                        }
                    }
                } catch (Exception ce) {
                    ce.printStackTrace();
                }

            }

        }
        else {
            //如果是不是fig在body里面则直接free量测点
            if (panel.isBayEditMode()) {
                //如果在bay内部则不执行自动上图操作
                return;
            }
            // A standalone figure uses the shorter key <figure name or id>@<template id>, e.g.
            // 57@3.
            String type = "";
            if (f instanceof FigBusLine) {
                type = "101";
            }
            else if (f instanceof FigCircuitry) {
                type = "102";
            }
            else if (f instanceof FigCircuitryEnd) {
                type = "103";
            }
            else if (f instanceof FigEnergyComsumer) {
                type = "104";
            }
            else if (f instanceof FigIcon) {
                type = ((FigIcon) f).getIconType().getType_id();
            }
            System.out.println("类型编号：" + type);
            if (type == null || type.equals("")) {
                return;
            }
            try {
                ArrayList al2 = AutoUpPicTool.readConsumer(type);
                for (int i = 0; i < al2.size(); i++) {
                    AutoUpPicFig autoFig = (AutoUpPicFig) al2.get(i);
                    if ("dtext".equals(autoFig.getChildType())) {
                        String cid = autoFig.getID();
                        FigDTextbox dfig = findDTextBoxByPid(panel,
                                ( (f.getFigName() == null) ? f.getId() : f.getFigName())
                                + "@" + cid);
                        if (dfig != null) {
                            //去除自动上图的量测点
                            if (al.contains(dfig)) {
                                al.remove(dfig);
                            }
                        }
                    }
                    else if ("text".equals(autoFig.getChildType())) {
                        String cid = autoFig.getID();
                        FigTextbox tfig = findTextBoxByPid(panel,
                                ( (f.getFigName() == null) ? f.getId() : f.getFigName())
                                + "@" + cid);
                        if (tfig != null) {
                            //去除自动上图的量测点
                            if (al.contains(tfig)) {
                                al.remove(tfig);
                            }
                        }
                    }
                }
            } catch (Exception ce) {
                ce.printStackTrace();
            }
        }
    }

    //粘贴后更新复制的量测点的父图元编号
    public static void updateCloneMeasure(DrawPanel drawPanel, String oldId, String newId) {
        // Called by paste once the clipboard figure with id oldId has been pasted as newId. Each
        // text cloned for it has the part of its parent id before the last @ replaced. The pasted
        // copy of that text, reached through figMap and the panel's id index, gets the same parent
        // id. This relies on texts being pasted before their owner, which the order copy gives
        // figList provides.
        if (figMeasureCopyList.containsKey(String.valueOf(oldId))) {
            ArrayList<Fig> newFigList = figMeasureCopyList.get(String.valueOf(oldId));
            for (int i = 0; i < newFigList.size(); i++) {
                FigTextbox ftt = (FigTextbox) newFigList.get(i);
                String parentId = ftt.getParentId();
                // For example, 112@3 with newId 205 becomes 205@3. The board's own text is updated
                // too; a later paste still works, because only the part before the last @ is
                // replaced. Parent ids must contain @, which the clones made here do.
                parentId = String.valueOf(newId) + parentId.substring(parentId.lastIndexOf("@"));
                ftt.setParentId(parentId);
                String figid = figMap.get(String.valueOf(ftt.getId()));
                if (figid != null) {
                    FigTextbox ftt2 = (FigTextbox) drawPanel.getManager().getLayManager().getIndexFigs().get(new Long(figid));
                    if (ftt2 != null) {
                        ftt2.setParentId(parentId);
                    }
                }
            }
        }
    }

    /**
     * Same as updateCloneMeasure, but it replaces the part before the first @, i.e. the bay
     * segment. For example, 9@Q2@3 with newBayId 40 becomes 40@Q2@3.
     */
    public static void updateCloneMeasureForBay(DrawPanel drawPanel, String oldId, String newBayId, String oldId2,
                                                String newId2) {
        if (figMeasureCopyList.containsKey(String.valueOf(oldId))) {
            ArrayList<Fig> newFigList = figMeasureCopyList.get(String.valueOf(oldId));
            for (int i = 0; i < newFigList.size(); i++) {
                FigTextbox ftt = (FigTextbox) newFigList.get(i);
                String parentId = ftt.getParentId();
                parentId = String.valueOf(newBayId) + parentId.substring(parentId.indexOf("@"));
                ftt.setParentId(parentId);
                String figid = figMap.get(String.valueOf(ftt.getId()));
                if (figid != null) {
                    FigTextbox ftt2 = (FigTextbox) drawPanel.getManager().getLayManager().getIndexFigs().get(new Long(figid));
                    if (ftt2 != null) {
                        ftt2.setParentId(parentId);
                    }
                }
            }
        }
    }

    /**
     * 当利用剪贴板粘贴时调用
     *
     * @param drawPanel DrawPanel
     */
    public static ArrayList paste(DrawPanel drawPanel) {
        // Pastes the board into drawPanel and returns the new figures. It returns null after a
        // warning dialog when the panel's topology mode differs from the mode recorded at cut or
        // copy. The visible, selected and unselected lists are read before any figure is added,
        // and the selection is rebuilt from them at the end.
        Manager originalManager = drawPanel.getManager();
        LayManager layManager = drawPanel.getManager().getLayManager();
        ArrayList lastVisibledFigs = originalManager.getAllVisibledFigs();
        ArrayList lastSelectedFigs = originalManager.getSelectedFigs();
        ArrayList lastUnSelectedFigs = originalManager.getUnselectedFigs();
        ArrayList nowSelectedFigs = new ArrayList();
        Map cloneFigBayFigMap = new HashMap();

        //3) 粘贴(根据剪贴板状态相应处理)
        // 3.1) 根据剪贴板状态相应处理
        //如果是不同的图形编辑模式下进行拷贝和粘贴就报错
        if (layManager.getIsTogologyMode() != lastCopyMode) {
            JOptionPane.showMessageDialog(drawPanel.getBaseFrame(),
                                          "错误：由于拷贝源的编辑模式与当前编辑器编辑模式不符，粘贴失败！", "错误",
                                          JOptionPane.WARNING_MESSAGE);
            return null;
        }
        //** 3.2) 设置鼠标
        drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        //** 3.3) 粘贴剪贴板的图形
        lastVector.clear();
        // A fresh id list is made for each paste and handed to the recorded ActionPaste.
        figIdList = new ArrayList();
        for (int i = 0; i < figList.size(); i++) {
            Fig currentfig = (Fig) figList.get(i);
            //首先判断一下是否是冗余的母线
            Fig clonefig = null;
            // Clipboard bus lines are not cloned. Each is matched to a bus line already on the
            // target panel, which is recorded in realNewBusArray and mapped to itself in
            // lastVector. Unmatched ones are skipped, and neither kind appears among the returned
            // figures.
            if (busArray.contains(currentfig)) {
                FigBusLine byBusLine = getSamePositionBusLine(drawPanel,
                    (FigBusLine) currentfig);
                if (byBusLine != null) {
                    realNewBusArray.add(byBusLine);
                    lastVector.put(byBusLine, byBusLine);
                }
                else {
                    System.out.println("没有找到适合依附的母线");
                }
                continue;
            }

            //首先判断一下是否是间隔或者是图形
            if (!(currentfig instanceof FigBay)) {
                //*** 首先克隆出一个图形原型
                if (currentfig instanceof FigChart) {
                    // Charts are deep-copied instead of cloned: CommandPool writes the figure to a
                    // file, which is read back with Java object serialization. The copy is then
                    // attached to drawPanel. A read failure is only printed.
                    CommandPool pool = new CommandPool();
                    String castorName = pool.saveLocalFigObj(currentfig);
                    File file1 = new File(castorName);
                    Object o=null;
                    try {
                       FileInputStream oi1 = new FileInputStream(file1);
                       ObjectInputStream oi2 = new ObjectInputStream(oi1);

                       o = oi2.readObject();

                    }
                    catch (Exception ex) {
                       ex.printStackTrace();
                    }
                    clonefig = (Fig)o;
                    clonefig.setOuterLink(drawPanel);
                    ( (FigChart) clonefig).addToOwner(drawPanel);
                    lastVector.put(currentfig, clonefig);
                }
                else {
                    // Other figures use clone(). A figure that came from inside a bay becomes a
                    // free figure by clearing the bay flag and setting owner id -1.
                    clonefig = (Fig) currentfig.clone();

                    if (clonefig.getIsBaySubFig()) {
                        //如果是自由粘贴，就去掉Bay元素的特
                        clonefig.setIsBaySubFig(false);
                        clonefig.setBayOwnerId( -1);
                    }
                    lastVector.put(currentfig, clonefig);
                }
            }
            else {
                //******* 2.1) 重新克隆一个间隔*********
                clonefig = (FigBay) currentfig.clone();
                //把每个bay中的图元变成分离的
                //原有的Fig和克隆的Fig的映射
                ArrayList bayFigs = FigBay.cloneFigBayAndHashTable( (
                        FigBay) currentfig, drawPanel);
                ( (FigBay) clonefig).setBayFigs( (ArrayList) bayFigs.get(0));
                // Element 2 maps clipboard sub figures and points to their new clones. It goes
                // into lastVector so the connector fix after the loop also covers lines inside the
                // bay.
                Hashtable connPointsHashatble = (Hashtable) bayFigs.get(2);
                lastVector.putAll(connPointsHashatble);
                //重新登记原始图元和新图元的映射关系
                cloneVector.put(currentfig, clonefig);
                //保存自动依附的映射
                ( (FigBay) clonefig).setAutoClingFigs( (Vector) bayFigs.get(3));
                // Element 4 is read below as a map from a new sub figure's id, as a string, to the
                // name of its clipboard counterpart, for the measurement text update.
                cloneFigBayFigMap = (HashMap) bayFigs.get(4);
            }
            changeConnectLineDrawPanelBeforePaste(clonefig, drawPanel);
            if (currentfig instanceof Connector) {
                ( (Connector) currentfig).setExistFlagOnly(false);
            }
            else {
                // The clipboard entry is flagged non-existent after it has been cloned; connectors
                // use setExistFlagOnly instead.
                currentfig.setExistFlag(false);
            }
            //动态编号
            PicTool.initFigNodeName(clonefig, drawPanel);
            //修改图形ID
            clonefig.setAllFigId(drawPanel);

            // figId is the clipboard entry's id, which copy also used as the key of its
            // measurement texts.
            long figId = currentfig.getId();

            // For a bay, each icon's texts are found under <clipboard bay id>@<old sub figure
            // name> and rewritten with <new bay id>@<new name>. copy names the bay clone after its
            // id, so these keys match those that createMeasureCloneForFigInBay stored.
            if (clonefig instanceof FigBay) {
                ArrayList allFigs = ( (FigBay) clonefig).getBayFigs();
                for (int j = 0; j < allFigs.size(); j++) {
                    Fig tempFig = (Fig) allFigs.get(j);
                    if (tempFig instanceof FigIcon) {
                        updateCloneMeasure(drawPanel,
                                           figId + "@" + (String) cloneFigBayFigMap.get(String.valueOf(tempFig.getId())),
                                           clonefig.getId() + "@" + tempFig.getFigName());
                    }
                }
            }
            else {
                // Every non-bay entry, texts included, records its new id here. A text pasted
                // earlier is then found when its owner is pasted later.
                figMap.put(String.valueOf(figId), String.valueOf(clonefig.getId()));
                updateCloneMeasure(drawPanel, String.valueOf(figId), String.valueOf(clonefig.getId()));
            }
            long cloneId = clonefig.getId();
            //先判断是不是处于完整代码模式

            if (layManager.getCompleteCodeMode()) {
                //如果是间隔拷贝，就取出间隔中的图元
                if (currentfig instanceof FigBay) {
                    // Complete-code mode keeps the database binding. Record names are copied, plus
                    // the bus blink colours for standalone figures, captured attributes are
                    // re-attached under the new ids, and primitive voltage is reset to -1. Sub
                    // figures are paired by position, so both bay lists must be in the same order.
                    FigBay figbay = (FigBay) currentfig;
                    FigBay newbay = (FigBay) clonefig;
                    for (int j = 0; j < figbay.getBayFigs().size(); j++) {
                        Fig tmpfig = figbay.getBayFigs().get(j);
                        //过渡方案
                        Fig tmpnewfig = newbay.getBayFigs().get(j);
                        copyEquipmentDBInfor(drawPanel, tmpfig, tmpnewfig);
                        //拷贝试运行条件和指示元素
                        formNewConditionAtrribute(drawPanel, tmpfig,
                                tmpnewfig.getId());
                        //对于一次元素，设置其为未赋电压等级状态-1
                        if (tmpnewfig instanceof FigPrimitive) {
                            ( (FigPrimitive) tmpnewfig).setPrimVoltage( -1);

                        }
                    }
                }
                else {
                    //过渡方案
                    copyEquipmentDBInfor(drawPanel, currentfig, clonefig, 1);
                    formNewConditionAtrribute(drawPanel, currentfig, cloneId);
                    if (clonefig instanceof FigPrimitive) {
                        ( (FigPrimitive) clonefig).setPrimVoltage( -1);

                    }
                }
            }
            else {

                // Otherwise the copy is left unbound. Record names are cleared, except that a
                // standalone bus line keeps its own, and bus lines keep their database source
                // names. Of the attributes, only the record store is copied, with its keyword
                // value cleared.
                if (currentfig instanceof FigBay) {
                    FigBay figbay = (FigBay) currentfig;
                    FigBay newbay = (FigBay) clonefig;
                    for (int j = 0; j < figbay.getBayFigs().size(); j++) {
                        Fig tmpfig = figbay.getBayFigs().get(j);
                        //过渡方案
                        Fig tmpnewfig = newbay.getBayFigs().get(j);

                        resetNewEquipmentDBProperty(tmpfig, tmpnewfig);
                        //对于粘贴的图元 不需要拷贝阻断状态
                        clearEquipDBKeyWord(tmpfig, tmpnewfig.getId(),
                                            drawPanel);

                    }
                }
                else {
                    //过渡方案
                    resetNewEquipmentDBProperty(currentfig, clonefig, 1);
                    clearEquipDBKeyWord(currentfig, cloneId, drawPanel);

                }

            }
            figIdList.add(new Long(cloneId));
            // Connectors go into the current layer's connector list and all other figures go
            // through the manager; both are then indexed by their new id.
            if (clonefig instanceof Connector) {
                layManager.getCurrentFigLay().addConnector(clonefig);
            }
            else {
                originalManager.addFig(clonefig);
            }

            //对于整个间隔粘贴 需要改掉 间隔中的Fig元素的标志位
            if (clonefig instanceof FigBay) {
                ( (FigBay) clonefig).setAllBayfigsBaySign();
            }
            originalManager.getIndexFigs().put(new Long(clonefig.getId()),
                    clonefig);

            nowSelectedFigs.add(clonefig);
        }
        ///////先将新图元和开头记录的广播者的映射进行更新///////////
        resetConnectLineAndConnectPointRelation(lastVector);
        //更新依附关系
        resetAutoClingRelation(lastVector);
        //** 记住粘贴动作
        rememberPasteAct(drawPanel);
        //** 还原与母线的连接
        resetConnectLineOnNewBus(realNewBusArray);

        // The selection becomes exactly those new figures that exist. Every other existing figure
        // that was visible before the paste becomes unselected.
        resetSelectedAndUnselectedFigs(lastSelectedFigs, lastUnSelectedFigs,
                                       lastVisibledFigs, nowSelectedFigs);
        // All results are shifted by 20,20, so the pasted copy sits offset from its source
        // position.
        for (int i = 0; i < nowSelectedFigs.size(); i++) {
            if ( ( (nowSelectedFigs.get(i)) != null)
                && (nowSelectedFigs.get(i) instanceof Fig)) {
                Fig tempfig = (Fig) nowSelectedFigs.get(i);
                tempfig.move(20, 20);
            }
        }
        originalManager.redraw();
        drawPanel.repaint();
        //** 设置鼠标
        drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        return nowSelectedFigs;
    }

    /**
     * Pastes, then compensates for a change of screen scale between source and target. Non-text
     * figures have their zoom multiplied by resoureScale / nowScale. Circuitry lines thinner than
     * nowScale get width nowScale / resoureScale. Every figure is then pulled toward or away from
     * the leftmost figure so distances change by the same ratio.
     */
    public static void pasteScene(DrawPanel NowDrawPanel) {
        ArrayList newFigsList = new ArrayList();
        newFigsList = paste(NowDrawPanel);
        //粘贴失败或没有图元时不再处理
        if (newFigsList == null || newFigsList.isEmpty()) {
            return;
        }
        float nowScale = NowDrawPanel.getApp().getScreenScale();
        //先处理粘贴的线的线宽问题
        for (int i = 0; i < newFigsList.size(); i++) {
            Fig tempfig = (Fig) newFigsList.get(i);
            if (tempfig instanceof FigTextbox) {
                //不对其进行缩放
            }
            else if (! ( (tempfig instanceof FigTextbox)
                         || (tempfig instanceof FigDTextbox))) {
                // For example, copied at scale 2 and pasted at scale 1, a zoom of 1 becomes 2.
                // Neither kind of text box reaches this branch.
                tempfig.setZoomScaleX(tempfig.getZoomScaleX() / nowScale * resoureScale);
                tempfig.setZoomScaleY(tempfig.getZoomScaleY() / nowScale * resoureScale);
            }
            if (tempfig instanceof FigCircuitry) {
                if (tempfig.getLineWidth() < nowScale) {
                    tempfig.setLineWidth(nowScale / resoureScale);
                }
            }
        }
        //应该让新粘贴出来的图元开始变到正好答在最左和最上的点
        Fig minYFig = (Fig) newFigsList.get(0);
        //定位有最小的X坐标的图元
        for (int i = 1; i < newFigsList.size(); i++) {
            Fig tempFig = (Fig) newFigsList.get(i);
            // The anchor is the figure with the smallest centre X. Among figures with that X, the
            // second pass picks the one with the smallest centre Y.
            if (tempFig.getCenterX() < minYFig.getCenterX()) {
                minYFig = tempFig;
            }
        }
        //X坐标相同时再取Y坐标最小的图元
        for (int i = 0; i < newFigsList.size(); i++) {
            Fig tempFig = (Fig) newFigsList.get(i);
            if (tempFig.getCenterX() == minYFig.getCenterX()
                && tempFig.getCenterY() < minYFig.getCenterY()) {
                minYFig = tempFig;
            }
        }
        //已经取得了图元的具体坐标，其他图元与该图元的距离
        //必须要移动相应的比例
        //((1-(res/now))*(deltx))
        for (int i = 0; i < newFigsList.size(); i++) {
            Fig tempFig = (Fig) newFigsList.get(i);
            float tempdeltx = tempFig.getCenterX() - minYFig.getCenterX();
            float tempdelty = tempFig.getCenterY() - minYFig.getCenterY();
            // Moving by -d*(1 - res/now) leaves each figure at d*res/now from the anchor. With res
            // 1, now 2 and d 100, the figure moves by -50 and ends 50 away. The anchor itself has
            // d 0 and stays put.
            tempdeltx = -tempdeltx * (1 - resoureScale / nowScale);
            tempdelty = -tempdelty * (1 - resoureScale / nowScale);
            tempFig.move(tempdeltx, tempdelty);
        }
    }

    /**
     * Sends "move" to the observers of each matched bus line, so they react as they would to a
     * move of that line.
     */
    private static void resetConnectLineOnNewBus(ArrayList realNewBusArray) {
        for (int i = 0; i < realNewBusArray.size(); i++) {
            //**首先获得第i条母线图元
            FigBusLine busLineFig = (FigBusLine) realNewBusArray.get(i);
            if (busLineFig.getInformer() != null) {
                busLineFig.getInformer().notifyObservers("move");
            }
        }

    }

    /**
     * Collects the clones, taken from cloneVector, of the busConnectPoint entries owned by fig.
     * Points without a clone are skipped.
     */
    private static ArrayList getAllNewPointsOnBusLine(DrawPanel drawPanel,
        Fig fig) {
        ArrayList newPointList = new ArrayList();
        for (int i = 0; i < busConnectPoint.size(); i++) {
            FigConnectPoint orgConnectPoint = (FigConnectPoint) busConnectPoint
                                              .get(i);

            if (orgConnectPoint.getOwner() == fig) {
                FigConnectPoint newConnPoint = (FigConnectPoint) cloneVector
                    .get(orgConnectPoint);

                if (newConnPoint != null) {
                    newPointList.add(newConnPoint);
                }
            }
        }
        return newPointList;
    }

    /**
     * 对有变化的图元重新基于照他所依赖的图元
     * 由于其中把图元没粘贴到指定的DrawPanel之后
     * 怕E那些母图元对子图元有影响的图元的跨层级映射易出现问题
     *
     */
    private static void resetConnectLineAndConnectPointRelation(Hashtable cloneVector) {
        //******************如果hashtable是空，直接返回******************
        if (cloneVector.isEmpty()
            ) {

            return;
        }
        //****************枚举出所有的orignalFig******************
        Enumeration enumm = cloneVector.keys();
        // For each connector among the keys, each end of its clone is resolved in one of three
        // ways. If the end's owner maps to itself, the original point is cloned, detached and kept
        // on that owner. If the owner has a clone, the clone's point at the stored index is used.
        // Otherwise the end is null.
        while (enumm.hasMoreElements()) {
            Fig originalFig = (Fig) enumm.nextElement();
            //*****1)如果是链接线则需要更改它的端点和链接点关系*****
            if (originalFig instanceof Connector) {
                //***** 1.1) 首先判断两端点是不是在散乱的图形中 ********
                FigConnectPoint orgDstPort, orgSrcPort, cloneDstPort,
                    cloneSrcPort;
                Connector originalConnect = (Connector) originalFig;
                orgDstPort = originalConnect.getDstPort();
                orgSrcPort = originalConnect.getSrcPort();
                //***** 1.2) 如果是置为null   不进行任何处理 ******
                Connector cloneConnector = (Connector) cloneVector.get(
                    originalConnect);
                // Identity mapping: the owner is stored as its own value in the table, as bus
                // lines are.
                if (originalConnect.getDstOwner()
                    == cloneVector.get(originalConnect.getDstOwner())) {
                    cloneDstPort = (FigConnectPoint) orgDstPort.clone();
                    //克隆的链接点
                    cloneDstPort.setConnectLine(null);
                    cloneDstPort.setOwner(originalConnect.getDstOwner());

                }
                else if (cloneVector.get(originalConnect.getDstOwner()) != null) {
                    // The point is chosen on the owner's clone by the end index stored on the
                    // cloned connector.
                    cloneDstPort = ( (Fig) cloneVector.get(originalConnect.
                        getDstOwner())).getConnectPointByIndex(cloneConnector.
                        getDstIndex());

                }
                else {
                    //克隆链接线的之前那里有效端点在图形板被删除了
                    cloneDstPort = null;
                }

                if (originalConnect.getSrcOwner()
                    == cloneVector.get(originalConnect.getSrcOwner())) {
                    cloneSrcPort = (FigConnectPoint) orgSrcPort.clone();
                    //克隆的链接点
                    cloneSrcPort.setConnectLine(null);
                    cloneSrcPort.setOwner(originalConnect.getSrcOwner());
                }
                else if (cloneVector.get(originalConnect.getSrcOwner()) != null) {
                    cloneSrcPort = ( (Fig) cloneVector.get(originalConnect.
                        getSrcOwner())).getConnectPointByIndex(cloneConnector.
                        getSrcIndex());

                }
                else {
                    //克隆链接线的之前那里有效端点在图形板被删除了
                    cloneSrcPort = null;
                }

                // A connector with an unresolved end is marked non-existent instead of getting a
                // null port, and any end that did resolve is detached from it. Otherwise the
                // connector and both points are linked to each other.
                if (cloneDstPort == null || cloneSrcPort == null) {
                    cloneConnector.setExistFlagOnly(false); //不要使起端和止端为null
                    if (cloneDstPort != null) {
                        cloneDstPort.setConnectLine(null);
                    }
                    if (cloneSrcPort != null) {
                        cloneSrcPort.setConnectLine(null);
                    }
                }
                else {
                    //把连接线的两个端点放到clone连接线中
                    cloneConnector.setDstPort(cloneDstPort);
                    cloneConnector.setSrcPort(cloneSrcPort);
                    //****** 1.4) 在把连接线加到两个端点上 *******
                    cloneDstPort.setConnectLine( (Fig) cloneConnector);
                    cloneSrcPort.setConnectLine( (Fig) cloneConnector);
                }
            }
        }

    }

    /**
     * 首先判断选择图元面板
     *
     * @param drawPanel DrawPanel 当前画图板
     * @return ArrayList 拷贝的图元序列
     */
    private static ArrayList checkSelectedFigs(DrawPanel drawPanel) {
        //图元序列
        ArrayList figs = new ArrayList();
        //选择未clone前的图元序列
        ArrayList selectedFigs = drawPanel.getManager().
                                 getSelectedFigs();
        //所有选择图元的遍历
        for (int i = 0; i < selectedFigs.size(); i++) {
            // Builds the list to put on the board from the selection. Dynamic text boxes are kept
            // only when the selection consists solely of text boxes. Otherwise every non-text
            // figure and every plain text box is taken.
            Fig fig = (Fig) selectedFigs.get(i);
            if (isOnlySelectText(selectedFigs
                )) {
                figs.add(fig);
            }
            else if ( (fig instanceof FigTextbox)
                     && !(fig instanceof FigDTextbox)) {
                figs.add(fig);
            }
            else if (! ( (fig instanceof FigTextbox)
                         || (fig instanceof FigDTextbox))) {
                figs.add(fig);
            }
        }
        // allBayFigs holds the selected non-bay figures plus every sub figure of the selected
        // bays. connector holds the connectors inside those bays, which need no end check.
        ArrayList allBayFigs = new ArrayList();
        ArrayList connector = new ArrayList();
        //获得间隔内的子图元
        for (Iterator iter = selectedFigs.iterator(); iter.hasNext(); ) {
            Fig tmpfig = (Fig) iter.next();
            if (tmpfig instanceof FigBay) {
                ArrayList bays = ( (FigBay) tmpfig).getBayFigs();
                for (int i = 0; i < bays.size(); i++) {
                    Fig tmp = (Fig) bays.get(i);
                    allBayFigs.add(tmp);
                    if (tmp instanceof Connector) {
                        connector.add(tmp);
                    }
                }
            }
            else {
                allBayFigs.add(tmpfig);
            }
        }
        //检查选择的链接线头尾是否是被选择的
        ArrayList removeConnectors = new ArrayList();
        for (int i = 0; i < figs.size(); i++) {
            Fig tmp = (Fig) figs.get(i);
            //bay里面的连接线在前面已经判断过了
            if ( (tmp instanceof Connector)
               && !connector.contains(tmp)) {
                //判断头尾是否是被选择的
                Connector conn = (Connector) tmp;
                FigConnectPoint srcPort = conn.getSrcPort();
                FigConnectPoint dstPort = conn.getDstPort();
                Fig srcOwnner = srcPort.getOwner();
                Fig dstOwnner = dstPort.getOwner();
                boolean contaiSrc = allBayFigs.contains(srcOwnner);
                boolean contaiDst = allBayFigs.contains(dstOwnner);
                // A standalone connector whose source or destination owner is not in allBayFigs
                // would lose an end on paste, so it is dropped. i is decremented to revisit the
                // slot that the removal shifted.
                if (!contaiSrc || !contaiDst) {
                    //删除这根connect line.
                    removeConnectors.add(tmp);
                    figs.remove(i);
                    i--;
                    System.out.println(
                            "remove select connect line " + tmp.getId());
                }
            }

        }
        for (int i = 0; i < removeConnectors.size(); i++) {
            Connector tmp = (Connector) removeConnectors.get(i);
            // Dropping a connector also drops, recursively, any selected connector attached to its
            // own connect points.
            removeInvalidLines(tmp, figs);
        }
        //过滤自动上图的文本框
        ArrayList figsToCheck = new ArrayList(figs);
        // Auto texts are removed while iterating a copy, since removeDumpText edits figs.
        for (int i = 0; i < figsToCheck.size(); i++) {
            Fig currentFig = (Fig) figsToCheck.get(i);
            removeDumpText(drawPanel, currentFig, figs);
        }
        return figs;
    }

    /**
     * True when every element is a FigTextbox or a FigDTextbox, and also for an empty list.
     */
    private static boolean isOnlySelectText(ArrayList figs) {
        for (Iterator iter = figs.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (! (element instanceof FigTextbox)
                && !(element instanceof FigDTextbox)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 粘贴后剪切操作不被记忆，
     * 只有复制后粘贴被记忆
     */
    private static void rememberCutAct(DrawPanel drawPanel) {
        //当原始的图形序列长度不为空的时候   才记忆剪切动作
        if ( (drawPanel.getManager().getSelectedFigs()).listIterator().hasNext()) {
            // ActionCut receives the selected and unselected lists as they stand now, after the
            // cut figures were flagged non-existent.
            ActionCut cutAction = new ActionCut(drawPanel.getManager().
                                                getSelectedFigs()
                                                , drawPanel.getManager()
                                                .getUnselectedFigs()
                                                , drawPanel);
            drawPanel.getManager().getActionManager().addAction(cutAction);
        }
    }

    /**
     * Recorded only when the board had entries. The ActionPaste gets the new ids from figIdList
     * and the current complete-code mode.
     */
    private static void rememberPasteAct(DrawPanel drawPanel) {
        //如果序列不为空的话才记忆粘贴动作
        if (figList.listIterator().hasNext()) {
            //把粘贴动作进行记忆
            ActionPaste pasteAction = new ActionPaste(figIdList,
                drawPanel.getManager().getSelectedFigs(),
                drawPanel.getManager().getUnselectedFigs(),
                drawPanel.getManager().getLayManager().getCompleteCodeMode());
            drawPanel.getManager().getActionManager().addAction(pasteAction);
        }
    }

    /**
     * 在拷贝图元到剪贴板后，必须把新的图元线连到原有的点上，和原始的辅助线
     * 连到新转折点上，在添加到本图板后必须把链接线和母线的指针引用重定
     * 在被保护环境中
     *
     * @param currentfig Fig
     * @param drawPanel  DrawPanel
     */
    private static void changeConnectLineDrawPanelBeforePaste(Fig currentfig,
                                                              DrawPanel
                                                              drawPanel) {
        // Only connectors are touched: their drawing panel is set to the target before they are
        // added to it.
        if (currentfig instanceof Connector) {
            //对connect line仅仅记忆他的drawPanel
            ( (Connector) currentfig).setDrawPanel(drawPanel);
        }
    }

    /**
     * 清空剪贴板
     */
    private static void clearPasteBoard() { //存储被复制对象的粘贴板
        // Resets the board at the start of every cut and copy. figMap, lastVector, figIdList,
        // lastCopyMode and resoureScale are not reset here; paste resets lastVector and figIdList
        // itself.
        cloneVector.clear();
        figList.clear();
        dbLinkageList.clear();
        figElementList.clear();
        recordStoreList.clear();
        busConnectLine.clear();
        busArray.clear();
        busConnectPoint.clear();
        realNewBusArray.clear();
        figMeasureCopyList.clear();
    }

    /**
     * For each figure, captures the first visible FigElement and DBlinkage with the same id and
     * the first visible RecordStore with that figure id. It stores clones of them on the board. A
     * figure with no match adds nothing.
     */
    private static void formConditionAttribute(DrawPanel drawPanel,
                                               ArrayList fig) {
        for (int i = 0; i < fig.size(); i++) {
            Fig currentfig = (Fig) fig.get(i);
            //当需要粘贴 指示元素 在指元素中存储
            for (ListIterator iter = drawPanel.getManager()
                                      .getAllVisibledFigElements()
                                      .listIterator();
                 iter.hasNext(); ) {
                FigElement figEle = (FigElement) iter.next();
                if (currentfig.getId() == figEle.getId()) {
                    //找到联结关系
                    figElementList.add(figEle.clone());
                    break;
                }
            }

            for (ListIterator iter1 = drawPanel.getManager()
                                       .getAllVisibledDBLinkages()
                                       .
                                       listIterator();
                 iter1.hasNext(); ) {
                DBlinkage figLink = (DBlinkage) iter1.next();
                if (currentfig.getId() == figLink.getId()) {
                    //找到联结关系
                    dbLinkageList.add(figLink.clone());
                    break;
                }
            }
            for (ListIterator iter = drawPanel.getManager()
                                      .getAllVisibledRecordStores()
                                      .listIterator();
                 iter.hasNext(); ) {
                RecordStore recordS = (RecordStore) iter.next();
                if (currentfig.getId() == recordS.getFigID()) {
                    //找到存储记录
                    recordStoreList.add(recordS.clone());
                    break;
                }
            }
        }
    }

    /**
     * Moves the attributes just captured for fig, or for its bay's sub figures, onto the ids of
     * their clipboard copies.
     */
    private static void rebindConditionAttribute(Fig fig, Fig clonefig) {
        // A bay has no captured attributes of its own, only its sub figures do. Each sub figure is
        // therefore re-keyed through its entry in cloneVector, and sub figures without a clone are
        // skipped.
        if (fig instanceof FigBay) {
            ArrayList bayFigs = ( (FigBay) fig).getBayFigs();
            for (int i = 0; i < bayFigs.size(); i++) {
                Fig f = (Fig) bayFigs.get(i);
                Fig newf = (Fig) cloneVector.get(f);
                if (newf != null) {
                    rebindConditionAttribute(f.getId(), newf.getId());
                }
            }
        }
        else {
            rebindConditionAttribute(fig.getId(), clonefig.getId());
        }
    }

    /**
     * Re-keys every captured entry whose id equals oldId, not only the first one.
     */
    private static void rebindConditionAttribute(long oldId, long newId) {
        for (int i = 0; i < figElementList.size(); i++) {
            FigElement figEle = (FigElement) figElementList.get(i);
            if (figEle.getId() == oldId) figEle.setId(newId);
        }
        for (int i = 0; i < dbLinkageList.size(); i++) {
            DBlinkage figLink = (DBlinkage) dbLinkageList.get(i);
            if (figLink.getId() == oldId) figLink.setId(newId);
        }
        for (int i = 0; i < recordStoreList.size(); i++) {
            RecordStore recordS = (RecordStore) recordStoreList.get(i);
            if (recordS.getFigID() == oldId) recordS.setFigID(newId);
        }
    }

    /**
     * Expands a bay into its sub figures, since attributes are held per sub figure, and then
     * captures them.
     */
    private static void formConditionAttribute(DrawPanel drawPanel, Fig fig) {
        ArrayList figs = new ArrayList();
        if (fig instanceof FigBay) {
            figs.addAll( ( (FigBay) fig).getBayFigs());
        }
        else {
            figs.add(fig);
        }

        formConditionAttribute(drawPanel, figs);
    }

    /**
     * At paste, clones the first captured FigElement, DBlinkage and RecordStore of orgfig, sets
     * them to newFigId and adds them to drawPanel's manager. Only the clones change, so the board
     * entries stay intact and a second paste attaches fresh clones.
     */
    private static void formNewConditionAtrribute(DrawPanel drawPanel,
                                                  Fig orgfig, long newFigId) {
        FigElement orgfigElemet = null;
        DBlinkage orgdbLinkage = null;
        RecordStore orgRecordStore = null;
        //当需要粘贴 指示元素 在指元素中存储
        for (ListIterator iter = figElementList.listIterator(); iter.hasNext(); ) {
            FigElement figEle = (FigElement) iter.next();
            if (orgfig.getId() == figEle.getId()) {
                //找到联结关系
                orgfigElemet = (FigElement) figEle.clone();
                break;
            }
        }

        for (ListIterator iter1 = dbLinkageList.listIterator();
             iter1.hasNext(); ) {
            DBlinkage figLink = (DBlinkage) iter1.next();
            if (orgfig.getId() == figLink.getId()) {
                //找到联结关系
                orgdbLinkage = (DBlinkage) figLink.clone();
                break;
            }
        }
        for (ListIterator iter = recordStoreList.listIterator();
             iter.hasNext(); ) {
            RecordStore recordS = (RecordStore) iter.next();
            if (orgfig.getId() == recordS.getFigID()) {
                //找到存储记录
                orgRecordStore = (RecordStore) recordS.clone();
                break;
            }
        }
        //将图元制成 指示元素 然后 存放到原系统
        if (orgfigElemet != null) {
            orgfigElemet.setId(newFigId);
            drawPanel.getManager().addFigElement(orgfigElemet);
        }
        if (orgdbLinkage != null) {
            orgdbLinkage.setId(newFigId);
            drawPanel.getManager().addDBLinkage(orgdbLinkage);
        }
        if (orgRecordStore != null) {
            orgRecordStore.setFigID(newFigId);
            drawPanel.getManager().addRecordStore(orgRecordStore);
        }
    }

    /**
     * 空白区域粘贴不把这写映射关系抹干净
     *
     * @param fig Fig
     */
    private static void setCutFigExistFlag(Fig fig) {
        // Connectors and connect points use setExistFlagOnly, other figures setExistFlag.
        // Observers of the figure are then notified with "exist".
        if (fig instanceof Connector) {
            ( (Connector) fig).setExistFlagOnly(false);
        }
        else if (fig instanceof FigConnectPoint) {
            ( (FigConnectPoint) fig).setExistFlagOnly(false);
        }
        else {
            fig.setExistFlag(false);
        }
        //多余的部分通知
        if (fig.getInformer() != null) {
            fig.getInformer().notifyObservers("exist");

        }

    }

    /**
     * Renames connectors only when the topology mode field and the time-top-method mode are both
     * set.
     */
    private static void invokeTopMethod(LayManager layman) {
        if (layman.isTopologyMode && layman.getTimeTopMethodMode()) {
            layman.ResetConnectorName();

        }

    }

    /**
     * paste compares the recorded mode with the target panel's mode before pasting anything.
     */
    private static void rememberCopyMode(LayManager layman) {
        lastCopyMode = layman.getIsTogologyMode();
    }

    /**
     * Copies the record name from fromfig to tofig for equipment figures. fromfig is cast to
     * tofig's type, so both must be of the same kind. Any equipment that is neither a primitive
     * nor a bus line is cast to FigCircuitry. Non-equipment figures are left unchanged.
     */
    private static void copyEquipmentDBInfor(DrawPanel drawPanel, Fig fromfig,
                                             Fig tofig) {
        if (tofig instanceof Equipment) {
            Equipment toEquip = (Equipment) tofig;
            Equipment fromEquip = (Equipment) fromfig;
            if (tofig instanceof FigPrimitive) {
                ( (FigPrimitive) tofig).setRecordname( ( (FigPrimitive)
                        fromfig).
                                                      getRecordname());

            }
            else if (tofig instanceof FigBusLine) {
                ( (FigBusLine) tofig).setRecordname( ( (FigBusLine)
                                                      fromfig).
                                                    getRecordname());

            }
            else {
                //断路器
                ( (FigCircuitry) tofig).setRecordname( ( (FigCircuitry)
                        fromfig).getRecordname());

            }
        }
    }

    /**
     * Same as the three-argument version, except that bus lines also take the four blink colour
     * settings. paste uses this form for standalone figures and the other form for bay sub
     * figures.
     */
    private static void copyEquipmentDBInfor(DrawPanel drawPanel, Fig fromfig,
            Fig tofig, int i) {
        if (tofig instanceof Equipment) {
            Equipment toEquip = (Equipment) tofig;
            Equipment fromEquip = (Equipment) fromfig;
            if (tofig instanceof FigPrimitive) {
                ( (FigPrimitive) tofig).setRecordname( ( (FigPrimitive)
                        fromfig).
                                                      getRecordname());

            }
            else if (tofig instanceof FigBusLine) {
                ( (FigBusLine) tofig).setRecordname( ( (FigBusLine)
                                                      fromfig).
                                                    getRecordname());
                ( (FigBusLine) tofig).setBlinkDownColor( ( (FigBusLine)
                        fromfig).getBlinkDownColor());
                ( (FigBusLine) tofig).setBlinkDownWhichColor( ( (FigBusLine)
                        fromfig).getBlinkDownWhichColor());
                ( (FigBusLine) tofig).setBlinkUpColor( ( (FigBusLine)
                        fromfig).getBlinkUpColor());
                ( (FigBusLine) tofig).setBlinkUpWhichColor( ( (FigBusLine)
                        fromfig).getBlinkUpWhichColor());

            }
            else {
                //断路器
                ( (FigCircuitry) tofig).setRecordname( ( (FigCircuitry)
                        fromfig).getRecordname());

            }
        }
    }

    /**
     * Leaves a pasted figure unbound in normal mode. Bus lines keep the source's application,
     * database and table names but lose their record name and second colour. Circuitry loses its
     * record name and second colour, and primitives lose their record name. The checks are
     * separate ifs, so a figure of several kinds gets each reset.
     */
    private static void resetNewEquipmentDBProperty(Fig orgfig, Fig tofig) {

        if (orgfig instanceof FigBusLine) {
            FigBusLine orgLine = (FigBusLine) orgfig;
            FigBusLine copyLine = (FigBusLine) tofig;
            ( (FigBusLine) tofig).setbobname( ( (FigBusLine)
                                               orgfig).getAppName());
            ( (FigBusLine) tofig).setdbname( ( (FigBusLine)
                                              orgfig).getdbname());
            ( (FigBusLine) tofig).settabelname( ( (FigBusLine)
                                                 orgfig).
                                               gettablename());
            tofig.setRecordname(null);
            ( (FigBusLine) tofig).set_show_second_Color(false);

        }

        if (orgfig instanceof FigCircuitry) {
            FigCircuitry orgFigCiruit = (FigCircuitry) orgfig;
            FigCircuitry cppyFigCiruity = (FigCircuitry) tofig;
            ( (FigCircuitry) tofig).setRecordname(null);
            ( (FigCircuitry) tofig).set_show_second_Color(false);

        }

        if (orgfig instanceof FigPrimitive) {
            ( (FigPrimitive) tofig).setRecordname(null);
        }
    }

    /**
     * Same as the two-argument version, except that a bus line keeps its record name. paste uses
     * this form for standalone figures.
     */
    private static void resetNewEquipmentDBProperty(Fig orgfig, Fig tofig, int j) {

        if (orgfig instanceof FigBusLine) {
            FigBusLine orgLine = (FigBusLine) orgfig;
            FigBusLine copyLine = (FigBusLine) tofig;
            ( (FigBusLine) tofig).setbobname( ( (FigBusLine)
                                               orgfig).getAppName());
            ( (FigBusLine) tofig).setdbname( ( (FigBusLine)
                                              orgfig).getdbname());
            ( (FigBusLine) tofig).settabelname( ( (FigBusLine)
                                                 orgfig).
                                               gettablename());
            ( (FigBusLine) tofig).set_show_second_Color(false);

        }

        if (orgfig instanceof FigCircuitry) {
            FigCircuitry orgFigCiruit = (FigCircuitry) orgfig;
            FigCircuitry cppyFigCiruity = (FigCircuitry) tofig;
            ( (FigCircuitry) tofig).setRecordname(null);
            ( (FigCircuitry) tofig).set_show_second_Color(false);

        }

        if (orgfig instanceof FigPrimitive) {
            ( (FigPrimitive) tofig).setRecordname(null);
        }
    }

    /**
     * Clones the first captured record store of orgfig and moves the clone to newfigid. The
     * keyword value is cleared when it is a RecordStoreForPrimitive, and the clone is added to the
     * panel's manager. Nothing happens when orgfig has no captured store.
     */
    private static void clearEquipDBKeyWord(Fig orgfig, long newfigid,
                                            DrawPanel drawpanel) {
        RecordStore orgRecordStore = null;
        for (ListIterator iter = recordStoreList.listIterator();
             iter.hasNext(); ) {
            RecordStore recordS = (RecordStore) iter.next();
            if (orgfig.getId() == recordS.getFigID()) {
                //找到存储记录
                orgRecordStore = (RecordStore) recordS.clone();
                break;
            }
        }
        if (orgRecordStore != null) {
            if (orgRecordStore instanceof RecordStoreForPrimitive) {
                ( (RecordStoreForPrimitive) orgRecordStore).setKeywordValue(null);
            }
            if (orgfig instanceof FigPrimitive) {
                ( (FigPrimitive) orgfig).setRecordname(null);
            }
            orgRecordStore.setFigID(newfigid);
            drawpanel.getManager().addRecordStore(orgRecordStore);
        }

    }

    /**
     * Refills both lists in place. Existing figures from lastVisibledFigs go to unSelFigs in
     * reverse order, then each existing new figure moves to selFigs. Figures flagged non-existent
     * end up in neither list.
     */
    private static void resetSelectedAndUnselectedFigs(ArrayList selFigs,
            ArrayList unSelFigs, ArrayList lastVisibledFigs,
            ArrayList newSelFigs) {
        selFigs.clear();
        unSelFigs.clear();
        for (int i = lastVisibledFigs.size(); i > 0; i--) {
            Fig tmpfig = (Fig) lastVisibledFigs.get(i - 1);
            if (tmpfig.getExistFlag()) {
                unSelFigs.add(tmpfig);
            }
        }

        for (int i = 0; i < newSelFigs.size(); i++) {
            Fig tmpfig = (Fig) newSelFigs.get(i);
            if (tmpfig.getExistFlag()) {
                selFigs.add(tmpfig);
                unSelFigs.remove(tmpfig);
            }
        }
    }

    //这里是粘贴动作中相应的重新建立母线－母线连接关系的处理
    private static void initBusArrayBusInform(DrawPanel nowDrawPanel) {
        // Puts each saved bus line back on the board, mapped to itself. paste recognises these
        // entries through busArray, and the connector fix treats such an owner as one that keeps
        // its original point.
        for (int i = 0; i < busArray.size(); i++) {
            Fig currentFig = (Fig) busArray.get(i);
            //paste的时候要用
            figList.add(currentFig);
            cloneVector.put(currentFig,
                            currentFig);
        }
    }

    /**
     * Looks for an existing, visible bus line with exactly the same four endpoint coordinates.
     * When none exists it falls back to getLikestPositionBusLine, which may also return null.
     */
    private static FigBusLine getSamePositionBusLine(DrawPanel nowDrawPanel,
            FigBusLine orgBusLine) {
        FigBusLine cloneBusLine = null;
        ArrayList visibledFigs = nowDrawPanel.getManager().getAllFigs();
        //取客户线的位置
        float orgBeginX = orgBusLine.getLineBeginX();
        float orgBeginY = orgBusLine.getLineBeginY();
        float orgEndX = orgBusLine.getLineEndX();
        float orgEndY = orgBusLine.getLineEndY();
        for (int i = 0; i < visibledFigs.size(); i++) {
            //取当前图元序列中的第i个图元
            Fig currentFig = (Fig) visibledFigs.get(i);
            if (currentFig.getExistFlag() && currentFig.isVisible()) {

                if (currentFig instanceof FigBusLine) {
                    //如果该图元是母线图元类型的图元
                    FigBusLine currentLine = (FigBusLine) currentFig;
                    //取当前母线的位置
                    float bLineBeginX = currentLine.getLineBeginX();
                    float bLineBeginY = currentLine.getLineBeginY();
                    float bLineEndX = currentLine.getLineEndX();
                    float bLineEndY = currentLine.getLineEndY();

                    if (bLineBeginX == orgBeginX && bLineBeginY == orgBeginY
                        && bLineEndX == orgEndX
                        && bLineEndY == orgEndY) {
                        //和现有的母线位置完全重合
                        cloneBusLine = currentLine;
                        break;
                    }
                }
            }
        }
        if (cloneBusLine == null) {
            cloneBusLine = getLikestPositionBusLine(nowDrawPanel, orgBusLine);
        }
        return cloneBusLine;
    }

    /**
     *
     * @param busLine FigBusLine
     * @return byte 0:不在同一竖线或横线上，1：水平线，2：竖线
     */
    private static byte getBusLineType(FigBusLine busLine) {
        // A line with equal Y values counts as horizontal even when its X values are equal too, so
        // a zero-length line is type 1.
        float bLineBeginX = busLine.getLineBeginX();
        float bLineBeginY = busLine.getLineBeginY();
        float bLineEndX = busLine.getLineEndX();
        float bLineEndY = busLine.getLineEndY();
        byte res = 0;

        //当线段是水平线并在同一条直线内
        if (bLineBeginY == bLineEndY) {
            res = 1;
        }
        //当线段是垂直线并在同一条直线内
        else if (bLineBeginX == bLineEndX) {
            res = 2;
        }
        else {
            res = 0;
        }
        return res;
    }

    /**
     * Considers existing, visible bus lines with the same orientation as orgBusLine whose four
     * endpoint coordinates each differ by less than FINDBUSDIS. It returns the one nearest across
     * its axis, and ties keep the first found. Diagonal lines (type 0) get null. For example, a
     * horizontal source at y 200 with candidates at y 260 and y 150 gives distances 60 and 50, so
     * y 150 wins.
     */
    private static FigBusLine getLikestPositionBusLine(DrawPanel nowDrawPanel,
            FigBusLine orgBusLine) {
        FigBusLine cloneBusLine = null;
        ArrayList visibledFigs = nowDrawPanel.getManager().getAllFigs();
        //取客户线的位置
        float orgBeginX = orgBusLine.getLineBeginX();
        float orgBeginY = orgBusLine.getLineBeginY();
        float orgEndX = orgBusLine.getLineEndX();
        float orgEndY = orgBusLine.getLineEndY();
        byte res = getBusLineType(orgBusLine);
        float mindis = 99999;
        if (res == 1 || res == 2) {
            for (int i = 0; i < visibledFigs.size(); i++) {
                //取当前图元序列中的第i个图元
                Fig currentFig = (Fig) visibledFigs.get(i);
                if (currentFig.getExistFlag() && currentFig.isVisible()) {
                    if (currentFig instanceof FigBusLine) {
                        //如果该图元是母线图元类型的图元
                        FigBusLine currentLine = (FigBusLine) currentFig;
                        if (getBusLineType(currentLine) != res) {
                            continue;
                        }
                        //取当前母线的位置
                        float bLineBeginX = currentLine.getLineBeginX();
                        float bLineBeginY = currentLine.getLineBeginY();
                        float bLineEndX = currentLine.getLineEndX();
                        float bLineEndY = currentLine.getLineEndY();
                        //取母线与客户线的位置关系
                        float dis = -1;

                        if (Math.abs(orgBeginX - bLineBeginX) < FINDBUSDIS
                            && Math.abs(orgEndX - bLineEndX) < FINDBUSDIS
                            && Math.abs(orgBeginY - bLineBeginY) < FINDBUSDIS
                            && Math.abs(orgEndY - bLineEndY) < FINDBUSDIS) {
                            if (res == 1) {
                                dis = Math.abs(orgBeginY - bLineBeginY);
                            }
                            else {
                                dis = Math.abs(orgBeginX - bLineBeginX);
                            }
                            if (dis < mindis) {
                                mindis = dis;
                                cloneBusLine = currentLine;
                            }
                        }
                    }
                }
            }
        }
        return cloneBusLine;
    }

    /**
     * 更新映射中依赖关系的更新问题
     * @param cloneVector 克隆者映射
     */

    private static void resetAutoClingRelation(Hashtable cloneVector) {
        //******************如果hashtable是空，直接返回******************
        if (cloneVector.isEmpty()
            ) {

            return;
        }
        //****************枚举出所有的orignalFig******************
        Enumeration enumm = cloneVector.keys();
        // Rebuilds auto-cling lists on the mapped values. Each key that is AutoClingAble gives its
        // value the clones of its own cling figures, dropping those with no entry in the table. A
        // key whose list is null gives its value an empty list.
        while (enumm.hasMoreElements()) {
            Fig originalFig = (Fig) enumm.nextElement();
            //如果是可自动依附的图元则需要更新它的依附关系
            if (originalFig instanceof AutoClingAble) {
                Vector temp = new Vector();
                //若自动依附关系
                AutoClingAble oldAuto = (AutoClingAble) cloneVector.get(
                        originalFig);
                //克隆的临时变量
                AutoClingAble orgCloneAuto = (AutoClingAble) originalFig;
                //克隆的原始依附关系
                if (orgCloneAuto.getAutoClingFigs() != null) {
                    for (int i = 0; i < orgCloneAuto.getAutoClingFigs().size();
                         i++) {
                        Fig tmp = (Fig) cloneVector.get( (Fig)
                                orgCloneAuto.getAutoClingFigs().get(i));
                        if (tmp != null) {
                            //不在对应关系中的依附图元被去除
                            temp.add(tmp);
                        }
                    }
                }
                //对原有的自动依附关系重新定值
                oldAuto.setAutoClingFigs(temp);
            }
        }
    }

    /**
     * Walks the connect points of conn and removes from figs any connector attached to one of
     * them, then repeats from that connector. Each step removes an entry, so the recursion ends.
     */
    private static void removeInvalidLines(Connector conn, ArrayList figs) {
        ArrayList portArray = ( (Fig) conn).getConnectPointsArrayList();
        for (int i = 0; i < portArray.size(); i++) {
            FigConnectPoint port = ( (FigConnectPoint) portArray.get(i));
            if (port.getConnectLine() != null) {
                Connector tmp = (Connector) port.getConnectLine();
                if (figs.contains(tmp)) {
                    figs.remove(tmp);
                    System.out.println(
                            "remove select connect line " + tmp.getId());
                    removeInvalidLines(tmp, figs);
                }

            }
        }
    }
}
