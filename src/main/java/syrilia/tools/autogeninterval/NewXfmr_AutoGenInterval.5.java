package syrilia.tools.autogeninterval;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import support.SystemConfig;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class NewXfmr_AutoGenInterval extends UIPlainDialogPanel {
    private FigRectangle picBorderFig = null; //边框

    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
    ArrayList<Fig> newFigs;

    public static ArrayList<Fig> textList;

    /**
     * Places all figures in the border, adds dispatch-number text boxes for the supported
     * equipment types, then re-centres and scales everything to fit. picBorderFig and newFigs must
     * be set before this is called.
     */
    private void adjustFig(DrawPanel drawPanel) {
        float w = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
        float h = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
        // Example: a border from (100, 50) to (500, 350) gives w = 400, h = 300 and a centre of
        // (300, 200).
        float centerX = picBorderFig.getLeftTopX() + (w / 2);
        float centerY = picBorderFig.getLeftTopY() + (h / 2);

        // Centre the figures before placing labels. Label positions are taken from icon centres
        // and edges, so they must be read after the figures have moved.
        CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);

        // textList is static and replaced on every call. It holds only the labels from the latest
        // call, shared by all instances.
        textList = new ArrayList<Fig>(); //存放调度号

        //为各设备图元添加调度号
        for (int i = 0; i < newFigs.size(); i++) {
            Fig fi = newFigs.get(i);
            if (fi instanceof FigIcon) {
                FigIcon ficon = (FigIcon) fi;
                if (ficon.gettablename().trim().equals("breaker")) {
                    float x = ficon.getCenterX();
                    float y = ficon.getCenterY();
                    String dispatchNumber = "";
                    // For the "xck" type postfix, the lookup key is the first element of
                    // getKeysList, which must be a Long or the cast throws. Other breakers are
                    // looked up by record name.
                    if ("xck".equals(ficon.getIconType().getType_postfix())) {
                        dispatchNumber = SQLAction_jk.getDispatchNumber("breaker", ((Long) ficon.getKeysList().get(0)).toString());
                    } else {
                        dispatchNumber = SQLAction_jk.getDispatchNumber("breaker", ficon.getRecordname());
                    }
                    // A null dispatch number means the equipment gets no label.
                    if (dispatchNumber != null) {
                        // In region "FS" the label is shifted 12 units down, and this applies on
                        // both sides.
                        if ("FS".equals(SystemConfig.getLocalRegion())) y += 12;
                        if (IntervalConfig.isBreakerNumLeft) {
                            // Measure the label in the same font the text box uses, so its right
                            // edge lands 15 left of the centre. Style 1 is Font.BOLD and 0 is
                            // Font.PLAIN. Example: centre x 200, width 30, so the label spans 155
                            // to 185.
                            int numWidth = drawPanel.getFontMetrics(
                                    new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
                                            (AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? 1 : 0),
                                            AutoGenIntervalDefines_jk.getEquipPicFontSize()))
                                    .stringWidth(dispatchNumber);
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, x - 15 - numWidth, y - 6, dispatchNumber,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk
                                            .getEquipPicFontColor()));
                        } else {
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 15, y - 6, dispatchNumber,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk
                                            .getEquipPicFontColor()));
                        }
                    }

                } else if (ficon.gettablename().trim().equals("powertransformer")) {
                    float x = ficon.getCenterX();
                    float y = ficon.getCenterY();
                    // Transformers are always looked up by their first key, cast to Long.
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("powertransformer", ((Long) ficon.getKeysList().get(0)).toString());
                    if (dispatchNumber != null) {
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 8, y - 6, dispatchNumber,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (ficon.gettablename().trim().equals("disconnector")) {
                    float x = ficon.getCenterX();
                    float y = ficon.getCenterY();
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("disconnector", ficon.getRecordname());
                    if (dispatchNumber != null) {
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())//是否规范调度号
                            dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
                        // Shortening may yield null or an empty string. continue then skips the
                        // label for this figure only.
                        if (dispatchNumber == null || "".equals(dispatchNumber))
                            continue;
                        // When enabled, positioning is delegated and the fixed offsets below are
                        // not used.
                        if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())//是否根据各区域知名设置规则设置调度号位置
                            textList.add(IntervalDispatcherNumber.setDispatchNumberPos(drawPanel, ficon, dispatchNumber));
                        else
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 8, y - 6, dispatchNumber,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (ficon.gettablename().trim().equals("grounddisconnector")) {
                    float x = ficon.getCenterX();
                    float y = ficon.getCenterY();
                    // Ground disconnector labels are offset from the icon's left or right edge
                    // rather than its centre, so they clear the icon's width.
                    float rx = ficon.getRightLowX();
                    float lx = ficon.getLeftTopX();
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("grounddisconnector", ficon.getRecordname());
                    if (dispatchNumber != null) {
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())//是否规范调度号
                            dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
                        if (dispatchNumber == null || "".equals(dispatchNumber))
                            continue;
                        // The rule-based placement takes precedence over the left or right flag.
                        if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber())//是否根据各区域知名设置规则设置接地刀调度号位置
                            textList.add(IntervalDispatcherNumber.setGDispatchNumberPos(drawPanel, ficon, dispatchNumber));
                        else if (IntervalConfig.isGroundDisNumLeft) {
                            int numWidth = drawPanel.getFontMetrics(
                                    new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
                                            (AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? 1 : 0),
                                            AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(dispatchNumber);
                            // Example: lx 100 and text width 24 give x = 61, leaving a 15-unit gap
                            // before the icon.
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, lx - numWidth - 15, y - 3,
                                    dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        } else {
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, rx + 15, y - 3, dispatchNumber,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                } else if (ficon.gettablename().trim().equals("compensator_p")) {
                    float x = ficon.getCenterX();
                    float y = ficon.getCenterY();
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("compensator_p", ficon.getRecordname());
                    if (dispatchNumber != null) {
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 8, y - 6, dispatchNumber,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            } else if (fi instanceof FigBusLine) {
                FigBusLine buslinefig = (FigBusLine) fi;
                if (buslinefig.gettablename().equals("busbarsection")) {
                    // Bus labels sit 20 right of the line end and 8 above it.
                    float lineEndX = buslinefig.getLineEndX();
                    float lineEndY = buslinefig.getLineEndY();
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("busbarsection", buslinefig.getRecordname());
                    if (dispatchNumber != null)
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, lineEndX + 20, lineEndY - 8, dispatchNumber,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            } else if (fi instanceof FigCircuitryEnd) {
                FigCircuitryEnd figcircuitend = (FigCircuitryEnd) fi;
                if (figcircuitend.gettablename().equals("aclineend")) {
                    float x = figcircuitend.getCenterX();
                    float y = figcircuitend.getCenterY();
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("aclineend", figcircuitend.getRecordname());
                    if (dispatchNumber != null)
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 20, y - 6, dispatchNumber,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            } else if (fi instanceof FigEnergyComsumer) {
                FigEnergyComsumer figenergycomsumer = (FigEnergyComsumer) fi;
                if (figenergycomsumer.gettablename().equals("energyconsumer")) {
                    float x = figenergycomsumer.getCenterX();
                    float y = figenergycomsumer.getCenterY();
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("energyconsumer", figenergycomsumer.getRecordname());
                    if (dispatchNumber != null)
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 20, y - 6, dispatchNumber,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            }
        }//end for
        // Labels are appended only after the loop, so the loop never visits the text boxes it
        // creates. They are then included when the figures are re-centred and scaled below.
        newFigs.addAll(textList);
        // Centre again, because the bounding box now includes the labels. This must run before
        // scaling, since the scaling below is about the same border centre.
        CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);//在此重新调整一下各Fig到底图方框中央
        // Scale the figures to the border's width and height around its centre.
        CopyTool.ajustFigToScale(newFigs, w, h, centerX, centerY);



    }

    /**
     * 检索子图元
     *
     * @param newFigsIn 收集到的图元
     * @param fig 起始图元
     */
    private void searchFig(ArrayList<Fig> newFigsIn, Fig fig) {
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        if (fig instanceof FigZigLine) {
            newFigsIn.add(fig);
            // Only lines are tracked in lineMap. The guard ensures that each line's owners and
            // connect points are expanded once, which stops cycles through shared points.
            if (lineMap.get(fig.getId() + "") == null) {
                lineMap.put(fig.getId() + "", fig);
                // figMap is filled only by the last branch, so connect points and ovals are never
                // skipped through it. Both maps are fields and are not cleared in this method, so
                // visits carry over between calls.
                if (figMap.get(((FigZigLine) (fig)).getSrcOwner().getId() + "") == null)
                    searchFig(newFigsIn, ((FigZigLine) (fig)).getSrcOwner());
                if (figMap.get(((FigZigLine) (fig)).getDstOwner().getId() + "") == null)
                    searchFig(newFigsIn, ((FigZigLine) (fig)).getDstOwner());
                for (FigConnectPoint figConnectPoint : fig.getConnectPointsArrayList()) {
                    searchFig(newFigsIn, figConnectPoint);
                }
            }
        } else if (fig instanceof FigConnectLine) {
            newFigsIn.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                lineMap.put(fig.getId() + "", fig);
                if (figMap.get(((FigConnectLine) (fig)).getSrcOwner().getId() + "") == null)
                    searchFig(newFigsIn, ((FigConnectLine) (fig)).getSrcOwner());
                if (figMap.get(((FigConnectLine) (fig)).getDstOwner().getId() + "") == null)
                    searchFig(newFigsIn, ((FigConnectLine) (fig)).getDstOwner());
                for (FigConnectPoint figConnectPoint : fig.getConnectPointsArrayList()) {
                    searchFig(newFigsIn, figConnectPoint);
                }
            }
        } else if (fig instanceof FigConnectPoint) {
            if (!newFigsIn.contains(fig))
                newFigsIn.add(fig);
            // Follow the attached line only if it has not yet been expanded.
            if (((FigConnectPoint) fig).getConnectLine() instanceof FigZigLine) {
                if (((FigConnectPoint) fig).getConnectLine() != null && lineMap.get(
                        ((FigZigLine) ((FigConnectPoint) fig).getConnectLine()).getId() + "") == null)
                    searchFig(newFigsIn, ((FigConnectPoint) fig).getConnectLine());
            } else if (((FigConnectPoint) fig).getConnectLine() instanceof FigConnectLine) {
                if (((FigConnectPoint) fig).getConnectLine() != null && lineMap.get(
                        ((FigConnectLine) ((FigConnectPoint) fig).getConnectLine()).getId() + "") == null)
                    searchFig(newFigsIn, ((FigConnectPoint) fig).getConnectLine());
            }
        } else if (fig instanceof FigOval) {
            if (!newFigsIn.contains(fig))
                newFigsIn.add(fig);
            FigOval figOval = (FigOval) fig;
            Vector vec = fig.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            // For an oval, the search recurses into the figure that owns each connect point, not
            // the point itself.
            for (FigConnectPoint figConnectPoint : fig.getConnectPointsArrayList()) {
                searchFig(newFigsIn, figConnectPoint.getFig());
            }
        } else if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().
                indexOf("变压器") != -1 && newFigsIn.size() != 0) {
            System.out.println("搜索到变压器了");
            return; //只搜索母线到同一间隔内的图元
        } else {
            // The current equipment is set only when the key value differs from the plain id and
            // starts with one of these three prefixes.
            if (!(getKeyValue(fig.getId()).equals(fig.getId() + "")) && (getKeyValue(fig.getId()).startsWith("116812") ||
                    getKeyValue(fig.getId()).startsWith("115967") ||
                    getKeyValue(fig.getId()).startsWith("117375"))) {
                setCurrentEqui(getKeyValue(fig.getId()));

            }
            if (!newFigsIn.contains(fig)) {
                newFigsIn.add(fig);
            }
            System.out.println(fig + "  id = " + fig.getId());
            // Record the figure before the bus check. A bus line is therefore collected and marked
            // as visited, but its connect points are never followed.
            figMap.put(fig.getId() + "", fig);
            if (fig instanceof FigBusLine) {
                System.out.println("搜索到母线了");
                // A bus line is the boundary of the interval.
                return; //只搜索母线到同一间隔内的图元
            }
            ArrayList tmpArrList = fig.getConnectPointsArrayList();
            for (int i = 0; i < tmpArrList.size(); i++) {
                searchFig(newFigsIn, (Fig) tmpArrList.get(i));
            }
        }
    }

}
