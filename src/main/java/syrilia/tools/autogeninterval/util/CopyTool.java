/*
 * Static helpers that place a group of drawing figures inside a template border and resize buses
 * together with what hangs on them. adjustSelectedFigs and adjustSelectedFigsNotPoint find the
 * border rectangle among all figures on the panel. They then centre the current selection on it
 * with ajustFigsToBorder or ajustFigsToBorderNotPoint, and after that scale the selection with
 * ajustFigToScale or ajustFigToScaleNotPoint. Both scaling methods re-adjust every figure and end
 * in modifyFigZigLine. The bus methods move each bus's ends and then drag the attached figures and
 * the text boxes found by searchFigTextboxbyDispatchNumber. Nothing is shared between calls; every
 * method changes the figures passed to it in place.
 */
package syrilia.tools.autogeninterval.util;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;
import syrilia.util.PortAlgorithm;

/**
 * Holds no fields; every method is static and works only on the figures and values it is given.
 */
public class CopyTool {

    /**
     * 按图元中心相对于指定点的偏移移动图元,并设置右下角坐标
     * @param centerPoint 参考中心点
     * @param scale 偏移的倍数
     * @param size 右下角坐标值
     */
    public static void ajustTransformerRemoteFigs(Point centerPoint, ArrayList<Fig> list, int scale, int size) {
        float x = 0;
        float y = 0;
        for (int i = 0; i < list.size(); i++) {
            Fig f = list.get(i);
            // Offset of the figure's box centre from centerPoint; for example, a box spanning Y
            // 140..160 around a centre Y of 100 gives an offset of 50.
            x = f.getLeftTopX() + (f.getRightLowX() - f.getLeftTopX()) / 2 - centerPoint.x;
            y = f.getLeftTopY() + (f.getRightLowY() - f.getLeftTopY()) / 2 - centerPoint.y;
            // The figure moves by offset times scale, so its distance from centerPoint becomes (1
            // + scale) times the old one; with scale 2 the offset of 50 becomes 150.
            f.move(x * scale, y * scale);
            // The right-low corner is set to the same absolute value on both axes, whatever
            // position the move just gave the figure.
            f.setRightLowX(size);
            f.setRightLowY(size);
        }
    }

    /**        
     * 获取所有图元在屏幕显示的范围
     * @param list
     * @return 
     */
    public static float[] getFigsBounds(ArrayList list) {
        // The result is ordered {minX, minY, maxX, maxY}. For an empty list, or one holding only
        // connectors, it stays {Float.MAX_VALUE, Float.MAX_VALUE, Float.MIN_VALUE,
        // Float.MIN_VALUE}.
        float[] bounds = new float[4];
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = Float.MIN_VALUE;
        float maxY = Float.MIN_VALUE;
        for (int i = 0; i < list.size(); i++) {
            Fig figsRel = (Fig) list.get(i);
            // Connectors do not widen the box, but callers such as ajustFigsToBorder still move
            // them along with the rest.
            if (figsRel instanceof Connector) {
                continue;
            }
            // Each figure's displayed bounds are read in the same {minX, minY, maxX, maxY} order
            // that the result uses.
            float[] figboundsdisplay = figsRel.getBoundsDisplayedActually();
            if (figboundsdisplay[0] < minX) {
                minX = figboundsdisplay[0];
            }
            if (figboundsdisplay[1] < minY) {
                minY = figboundsdisplay[1];
            }
            if (figboundsdisplay[2] > maxX) {
                maxX = figboundsdisplay[2];
            }
            if (figboundsdisplay[3] > maxY) {
                maxY = figboundsdisplay[3];
            }
        }
        bounds[0] = minX;
        bounds[1] = minY;
        bounds[2] = maxX;
        bounds[3] = maxY;
        return bounds;
    }

    /**
     * 获取所有图元(不含连接线和连接点)的实际显示范围
     * @param list
     * @return 
     */
    public static float[] getFigsBoundsNotPoint(ArrayList list) {
        // Same scan as getFigsBounds, except that FigConnectPoint figures are skipped as well, so
        // ports sticking out of a figure do not enlarge the box.
        float[] bounds = new float[4];
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = Float.MIN_VALUE;
        float maxY = Float.MIN_VALUE;
        for (int i = 0; i < list.size(); i++) {
            Fig figsRel = (Fig) list.get(i);
            if (figsRel instanceof Connector || figsRel instanceof FigConnectPoint) {
                continue;
            }
            float[] figboundsdisplay = figsRel.getBoundsDisplayedActually();
            if (figboundsdisplay[0] < minX) {
                minX = figboundsdisplay[0];
            }
            if (figboundsdisplay[1] < minY) {
                minY = figboundsdisplay[1];
            }
            if (figboundsdisplay[2] > maxX) {
                maxX = figboundsdisplay[2];
            }
            if (figboundsdisplay[3] > maxY) {
                maxY = figboundsdisplay[3];
            }
        }
        bounds[0] = minX;
        bounds[1] = minY;
        bounds[2] = maxX;
        bounds[3] = maxY;
        return bounds;
    }

    /**
     * 整体图元调整到指定大小时间隔图一段的中心点设计
     * 
     * @param list
     * @param width1
     * @param height1
     * @param centerX
     * @param centerY 
     */
    public static void ajustFigToScale(ArrayList list, float width1, float height1, float centerX, float centerY) {
        // These bounds leave out connectors but include connect points. The caller is expected to
        // have centred the group on (centerX, centerY) first, so zooming about that point keeps it
        // centred.
        float[] bounds = getFigsBounds(list);
        float width = bounds[2] - bounds[0];
        float height = bounds[3] - bounds[1];
        float exampleWidth = width1;
        float exampleHeight = height1;
        // Only 95% of the target size is used, which leaves a margin; a 800 by 600 border gives a
        // usable 760 by 570.
        exampleWidth = exampleWidth * 0.95f;
        exampleHeight = exampleHeight * 0.95f;

        // A zero width or height makes the matching factor infinite under float division, so the
        // other axis decides the scale. If both are zero, the maximum scale cap below applies.
        float fw = exampleWidth / width;
        float fh = exampleHeight / height;
        float f = Math.max(fw, fh);
        // The smaller factor keeps the aspect ratio and still fits both axes. For a 400 by 200
        // group and a 760 by 570 usable area, fw is 1.9 and fh is 2.85, so 1.9 is used.
        float exactFew = Math.min(fw, fh);

        //图元的缩放比例不超过最大比例
        if (exactFew >= AutoGenIntervalDefines_jk.getMaxPisScale()) {
            exactFew = AutoGenIntervalDefines_jk.getMaxPisScale();
        }

        for (int i = 0; i < list.size(); i++) {
            Fig figsRel = (Fig) list.get(i);
            // Zig lines are scaled with zoomBetweenPoints and all other figures with zoom. Both
            // scale about the same centre with depth argument 1.
            if (figsRel instanceof FigZigLine) {
                ((FigZigLine) figsRel).zoomBetweenPoints(exactFew, new FloatPoint(centerX, centerY), 1); //拐点线的调整要详细处理
            } else {
                figsRel.zoom(exactFew, new FloatPoint(centerX, centerY), 1);
            }
            // Observers of each figure are told "move" right after that figure is zoomed, before
            // the next figure in the list is handled.
            GeometryObservable informer = figsRel.getInformer();
            if (informer != null) {
                informer.notifyObservers("move");
            }
        }
        //图元的自适应调整
        for (int i = 0; i < list.size(); i++) {
            Fig figsRel = (Fig) list.get(i);
            figsRel.adjust(); //使端口位置确定
        }
        // Zig lines rebuild their bend points against the settled ports. Every figure, lines
        // included, is then adjusted again.
        for (int i = 0; i < list.size(); i++) {
            Fig figsRel = (Fig) list.get(i);
            if (figsRel instanceof FigZigLine) {
                ((FigZigLine) figsRel).reroute(); //构建所有的折点
            }
            figsRel.adjust(); //调整图元位置
        }
        //调整拐点线的情况
        modifyFigZigLine(list, exactFew);
    }

    /**
     * 调整母线的长度,并使相连的图元及其文字描述跟随母线
     * @param list
     * @param width1
     * @param height1
     * @param centerX
     * @param centerY 
     */
    public static void ajustBusLineToScale(ArrayList list, float width1, float height1, float centerX, float centerY, Map<String, String> figIdToDispatchNumberMap) {
        // A horizontal bus gets width1 minus 200 as its length; width1 of 1000 gives 800.
        float length = width1;
        float length1 = length - 200;
        //遍历所有的母线
        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig instanceof FigBusLine) {
                //转换为busLine对象
                FigBusLine busLine = (FigBusLine) fig;
                float busLineLength1;
                // A bus counts as vertical only when its begin and end X are exactly equal; any
                // other bus takes the horizontal branch.
                if (busLine.getLineBeginX() == busLine.getLineEndX()) { //竖母线
                    // A vertical bus gets height1 minus 200 as its length, centred on centerY.
                    // With height1 600 and centerY 400, it spans 200..600.
                    busLineLength1 = height1 - 200;
                    float busStartY = centerY - busLineLength1 / 2;
                    float busEndY = centerY + busLineLength1 / 2;
                    busLine.setLineBeginY(busStartY);
                    busLine.setLineEndY(busEndY);
                    busLine.adjust();
                    //母线的文字描述也要跟着走
                    String busLineDispatchNumber = figIdToDispatchNumberMap.get(busLine.getId() + "");
                    if (busLineDispatchNumber != null) {
                        FigTextbox figText = searchFigTextboxbyDispatchNumber(list, busLineDispatchNumber);
                        if (figText != null) {
                            // The label moves only vertically, so that its Y ends up 10 units past
                            // the bus's new end Y.
                            figText.move(0, busLine.getLineEndY() + 10 - figText.getY());
                            figText.adjust();
                        }
                    }

                    // Observers hear about the bus move before the attached figures are shifted to
                    // its new connect points.
                    GeometryObservable informer = busLine.getInformer();
                    if (informer != null) {
                        informer.notifyObservers("move");
                    }

                    //获取母线所有的连接对象
                    ArrayList<FigConnectPoint> linkPoints = busLine.getValidConnectPoints();
                    Iterator<FigConnectPoint> iter1 = linkPoints.iterator();
                    float newLinePointX;
                    while (iter1.hasNext()) {
                        FigConnectPoint busLinkPoint = iter1.next();
                        //判断当前连接点是否有端口,如果有的话
                        if (busLinkPoint != null) {
                            Connector connector = (Connector) busLinkPoint.getConnectLine();
                            Fig srcFig = null;
                            // Of the connector's two owners, the one that is not this bus is the
                            // figure to be dragged.
                            if (busLine == connector.getSrcOwner()) {
                                srcFig = connector.getDstOwner();
                            } else {
                                srcFig = connector.getSrcOwner();
                            }
                            // The attached figure shifts along the bus axis only, so that its
                            // centre Y matches the connect point's Y. A point at Y 340 and a
                            // figure centred at 300 give a shift of 40.
                            newLinePointX = busLinkPoint.getY() - srcFig.getCenterY();
                            //调整线路点的位置
                            srcFig.move(0, newLinePointX);
                            srcFig.adjust();
                            //线路点的文字描述也要跟着走
                            String srcFigDispatchNumber = figIdToDispatchNumberMap.get(srcFig.getId() + "");
                            if (srcFigDispatchNumber != null) {
                                FigTextbox figTextBox = searchFigTextboxbyDispatchNumber(list, srcFigDispatchNumber);
                                if (figTextBox != null) {
                                    // The attached figure's label is shifted by the same delta, so
                                    // it keeps its place relative to the figure.
                                    figTextBox.move(0, newLinePointX);
                                    figTextBox.adjust();
                                }
                            }
                        }
                    }
                } else {  //横母线
                    busLineLength1 = length1;
                    // A horizontal bus is centred on centerX; with centerX 500 and length 800 it
                    // spans 100..900.
                    float busStartX = centerX - busLineLength1 / 2;
                    float busEndX = centerX + busLineLength1 / 2;
                    busLine.setLineBeginX(busStartX);
                    busLine.setLineEndX(busEndX);
                    busLine.adjust();
                    //母线的文字描述也要跟着走
                    String busLineDispatchNumber = figIdToDispatchNumberMap.get(busLine.getId() + "");
                    if (busLineDispatchNumber != null) {
                        FigTextbox busLineTextBoxDispatchNumber = searchFigTextboxbyDispatchNumber(list, busLineDispatchNumber);
                        if (busLineTextBoxDispatchNumber != null) {
                            // The bus label moves only horizontally, so that its X ends up 10
                            // units past the bus's new end X.
                            busLineTextBoxDispatchNumber.move(busLine.getLineEndX() + 10 - busLineTextBoxDispatchNumber.getX(), 0);
                            busLineTextBoxDispatchNumber.adjust();
                        }
                    }

                    GeometryObservable informer = busLine.getInformer();
                    if (informer != null) {
                        informer.notifyObservers("move");
                    }

                    //获取母线的所有连接对象
                    ArrayList<FigConnectPoint> linkPoints = busLine.getValidConnectPoints();
                    Iterator<FigConnectPoint> iter1 = linkPoints.iterator();
                    float newLinePointX;
                    while (iter1.hasNext()) {
                        FigConnectPoint busLinkPoint = iter1.next();
                        //判断当前连接点是否有端口,如果有的话
                        if (busLinkPoint != null) {
                            Connector connector = (Connector) busLinkPoint.getConnectLine();
                            Fig srcFig = null;
                            if (busLine == connector.getSrcOwner()) {
                                srcFig = connector.getDstOwner();
                            } else {
                                srcFig = connector.getSrcOwner();
                            }
                            // The attached figure's centre X is lined up with the connect point's
                            // X; its Y and its label's Y stay as they were.
                            newLinePointX = busLinkPoint.getX() - srcFig.getCenterX();
                            //调整线路的位置
                            srcFig.move(newLinePointX, 0);
                            srcFig.adjust();
                            //线路点的文字描述也要跟着走
                            String srcFigDispatchNumber = figIdToDispatchNumberMap.get(srcFig.getId() + "");
                            if (srcFigDispatchNumber != null) {
                                FigTextbox figTextBox = searchFigTextboxbyDispatchNumber(list, srcFigDispatchNumber);
                                if (figTextBox != null) {
                                    figTextBox.move(newLinePointX, 0);
                                    figTextBox.adjust();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 将一段整体图形调整到指定的位置
     * @param list
     * @param x
     * @param y 
     */
    public static void ajustFigsToBorder(ArrayList list, float x, float y) {
        // Connectors are left out of the box, but every figure in the list, connectors included,
        // is translated by the same amount.
        float[] bounds = getFigsBounds(list);
        float middleX = x;
        float middleY = y;
        float centerX = (bounds[0] + bounds[2]) / 2;
        float centerY = (bounds[1] + bounds[3]) / 2;
        // The shift takes the box centre to (x, y). Bounds 0,0,200,100 give a centre of (100, 50);
        // with a target of (400, 300) every figure moves by (300, 250).
        float moveX = centerX - middleX;
        float moveY = centerY - middleY;
        for (int i = 0; i < list.size(); i++) {
            Fig f = (Fig) list.get(i);
            f.move(-moveX, -moveY);
        }
    }

    /**
     * 将一段整体图形调整到指定的位置,范围计算不包括连接点
     * @param list
     * @param x
     * @param y 
     */
    public static void ajustFigsToBorderNotPoint(ArrayList list, float x, float y) {
        // Connect points are also left out of the box, so the centring follows the bodies of the
        // figures rather than their ports.
        float[] bounds = getFigsBoundsNotPoint(list);
        float middleX = x;
        float middleY = y;
        float centerX = (bounds[0] + bounds[2]) / 2;
        float centerY = (bounds[1] + bounds[3]) / 2;
        float moveX = centerX - middleX;
        float moveY = centerY - middleY;
        for (int i = 0; i < list.size(); i++) {
            Fig f = (Fig) list.get(i);
            f.move(-moveX, -moveY);
        }
    }

    /**
     * 限制母线的长度,意义不是很大
     * @param list
     * @param basicLenth 
     */
    public static void limitBusLineLength(ArrayList list, int basicLenth) {
        // Each bus is sized around the port at the far end of its first valid connect point only.
        // Any other connections are ignored.
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig instanceof FigBusLine) {
                count++;
                //转换为busLine对象
                FigBusLine busLine = (FigBusLine) fig;
                if (busLine.getLineWidth() > 3) {
                    System.err.println("bus");
                }
                if (busLine.getLineBeginX() == busLine.getLineEndX()) { //假如是竖母线
                    //获取母线所有的连接对象
                    ArrayList<FigConnectPoint> linkPoints = busLine.getValidConnectPoints();
                    if (linkPoints.size() > 0) {
                        // The first valid connect point alone sets the span; the order of points
                        // comes from getValidConnectPoints.
                        FigConnectPoint busLinkPoint = linkPoints.get(0);
                        Connector connector = (Connector) busLinkPoint.getConnectLine();
                        Fig srcFig = null;
                        if (busLine == connector.getSrcOwner()) {
                            srcFig = connector.getDstOwner();
                        } else {
                            srcFig = connector.getSrcOwner();
                        }
                        FigConnectPoint otherBusLinkPoint = null;
                        // The far port is whichever end of the connector is not the bus's own
                        // connect point.
                        if (connector.getDstPort() == busLinkPoint) {
                            otherBusLinkPoint = connector.getSrcPort();
                        } else {
                            otherBusLinkPoint = connector.getDstPort();
                        }
                        // The bus spans the far port's centre plus or minus basicLenth. A port
                        // centre Y of 300 with basicLenth 50 gives 250..350.
                        busLine.setLineBeginY(otherBusLinkPoint.getCenterY() - basicLenth);
                        busLine.setLineEndY(otherBusLinkPoint.getCenterY() + basicLenth);
                    } else {
                        // With no valid connections, only the end moves, to the current centre, so
                        // the bus keeps the stretch from its begin point to its centre.
                        busLine.setLineEndY(busLine.getCenterY());
                    }
                } else {  //横母线
                    //获取母线所有的连接对象
                    ArrayList<FigConnectPoint> linkPoints = busLine.getValidConnectPoints();
                    if (linkPoints.size() > 0) {
                        FigConnectPoint busLinkPoint = linkPoints.get(0);
                        Connector connector = (Connector) busLinkPoint.getConnectLine();
                        Fig srcFig = null;
                        if (busLine == connector.getSrcOwner()) {
                            srcFig = connector.getDstOwner();
                        } else {
                            srcFig = connector.getSrcOwner();
                        }
                        FigConnectPoint otherBusLinkPonit = null;
                        if (connector.getDstPort() == busLinkPoint) {
                            otherBusLinkPonit = connector.getSrcPort();
                        } else {
                            otherBusLinkPonit = connector.getDstPort();
                        }
                        busLine.setLineBeginX(otherBusLinkPonit.getCenterX() - basicLenth);
                        busLine.setLineEndX(otherBusLinkPonit.getCenterX() + basicLenth);
                    } else {
                        busLine.setLineEndX(busLine.getCenterX());
                    }
                }
                // The bus is adjusted first; then every non-null connect point gets a relative
                // position recomputed by PortAlgorithm.adjustPort from its current centre and
                // owner, so the ports follow the new length.
                busLine.adjust();
                //连接点的调整
                ArrayList<FigConnectPoint> connectPoints = busLine.getConnectPointsArrayList();
                for (FigConnectPoint fcp : connectPoints) {
                    if (fcp != null) {
                        fcp.setRelativePoint(PortAlgorithm.adjustPort(new FloatPoint(fcp.getCenterX(), fcp.getCenterY()), fcp.getOwner()));
                    }
                }
            }
        }
    }

    /**
     * 调整所有的拐点线图形
     * @param list 
     */
    public static void modifyFigZigLine(ArrayList list, float scale) {
        float basicLength = 3 * scale;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof FigZigLine) {
                FigZigLine zigLine = (FigZigLine) list.get(i);
                ArrayList nodePoints = zigLine.getNodePoints();
                //处理节点数是2的情况的zigzline
                if (nodePoints.size() == 2) {//节点数为2的情况下 
                    FloatPoint startFigPoint = zigLine.getBeginPoint();
                    FloatPoint endFigPoint = zigLine.getEndPoint();
                    // A two-node line whose Y span is larger than its X span is treated as
                    // vertical, and its end X is snapped to its start X. For example,
                    // (100,50)-(104,200) becomes (100,50)-(100,200).
                    if (Math.abs(startFigPoint.getX() - endFigPoint.getX()) < Math.abs(startFigPoint.getY() - endFigPoint.getY())) {//竖直线 
                        endFigPoint.setX(startFigPoint.getX());
                    }
                }
                if (nodePoints.size() > 2) {
                    FloatPoint startFigPoint = zigLine.getBeginPoint();
                    FloatPoint endFigPoint = zigLine.getEndPoint();
                }
            }
        }
    }

    /**
     * 调整选择的图元到正确位置
     * @param drawPanel 
     */
    public static void adjustSelectedFigs(DrawPanel drawPanel) {
        FigRectangle rectangleBorder = null;
        //获取选择的图元
        ArrayList selectedFigs = drawPanel.getManager().getSelectedFigs();
        if (selectedFigs.size() == 0) {
            return;
        }
        //从绘图面板中找到图框边界
        ArrayList figs = drawPanel.getManager().getAllFigs();
        // The border is the figure whose relation table maps "间隔图模板属性" to "间隔图边界". When several
        // figures match, the last one in the list is used. A matching figure is cast to
        // FigRectangle.
        for (int j = 0; j < figs.size(); j++) {
            Fig fig1 = (Fig) figs.get(j);
            if (fig1.getFigsRelationship() != null) {
                Object temp = fig1.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (temp != null && temp.toString().equals("间隔图边界")) {
                    rectangleBorder = (FigRectangle) fig1;
                }
            }
        }
        //找边界的宽度和高度等属性
        if (rectangleBorder == null) {
            return;
        }
        // The border's width, height and centre become the target size and centre for the
        // selection.
        float baselineWidth = rectangleBorder.getRightLowX() - rectangleBorder.getLeftTopX();
        float basesLineHeight = rectangleBorder.getRightLowY() - rectangleBorder.getLeftTopY();
        float baseLineCenterX = rectangleBorder.getLeftTopX() + baselineWidth / 2;
        float baseLineCenterY = rectangleBorder.getLeftTopY() + basesLineHeight / 2;
        // Centring must come before scaling, because ajustFigToScale zooms about the border centre
        // and expects the group to sit there already.
        ajustFigsToBorder(selectedFigs, baseLineCenterX, baseLineCenterY);
        ajustFigToScale(selectedFigs, baselineWidth, basesLineHeight, baseLineCenterX, baseLineCenterY);

    }

    /**
     * 作用同上,范围计算不包括连接点
     * @param drawPanel 
     */
    public static void adjustSelectedFigsNotPoint(DrawPanel drawPanel) {
        // Same flow as adjustSelectedFigs, with connect points left out of the bounds used for
        // centring and scaling. Buses are scaled by busZoom.
        FigRectangle rectangleBorder = null;
        ArrayList selectedFigs = drawPanel.getManager().getSelectedFigs();
        if (selectedFigs.size() == 0) {
            return;
        }
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int j = 0; j < figs.size(); j++) {
            Fig fig1 = (Fig) figs.get(j);
            if (fig1.getFigsRelationship() != null) {
                Object temp = fig1.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (temp != null && temp.toString().equals("间隔图边界")) {
                    rectangleBorder = (FigRectangle) fig1;
                }
            }
        }
        if (rectangleBorder == null) {
            return;
        }
        float baselineWidth = rectangleBorder.getRightLowX() - rectangleBorder.getLeftTopX();
        float basesLineHeight = rectangleBorder.getRightLowY() - rectangleBorder.getLeftTopY();
        float baseLineCenterX = rectangleBorder.getLeftTopX() + baselineWidth / 2;
        float baseLineCenterY = rectangleBorder.getLeftTopY() + basesLineHeight / 2;
        // Centring again runs before scaling, so zooming about the border centre keeps the group
        // centred.
        ajustFigsToBorderNotPoint(selectedFigs, baseLineCenterX, baseLineCenterY);
        ajustFigToScaleNotPoint(selectedFigs, baselineWidth, basesLineHeight, baseLineCenterX, baseLineCenterY);
    }

    /**
     * 限制母线的长度,使其覆盖所有连接点的范围并向两端延伸指定长度
     * @param list
     * @param basicLenth 
     */
    public static void limitBusLineLengthWithDis(ArrayList list, int basicLenth) {
        // Each bus is sized to cover the far ports of all its valid connect points, plus
        // basicLenth beyond the outermost one at each end.
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig instanceof FigBusLine) {
                count++;
                //转换为busLine对象
                FigBusLine busLine = (FigBusLine) fig;
                if (busLine.getLineWidth() > 3) {
                    System.err.println("bus");
                }
                if (busLine.getLineBeginX() == busLine.getLineEndX()) { //假如是竖母线
                    //获取母线所有的连接对象
                    ArrayList<FigConnectPoint> linkPoints = busLine.getValidConnectPoints();
                    if (linkPoints.size() > 0) {
                        // A running minimum and maximum of the far-port centres are collected
                        // along the bus axis.
                        float maxValue = Float.MIN_VALUE;
                        float minValue = Float.MAX_VALUE;
                        for (int j = 0; j < linkPoints.size(); j++) {
                            FigConnectPoint busLinkPoint1 = linkPoints.get(j);
                            Connector connector = (Connector) busLinkPoint1.getConnectLine();
                            Fig srcFig = null;
                            if (busLine == connector.getSrcOwner()) {
                                srcFig = connector.getDstOwner();
                            } else {
                                srcFig = connector.getSrcOwner();
                            }
                            FigConnectPoint otherBusLinkPoint = null;
                            if (connector.getDstPort() == busLinkPoint1) {
                                otherBusLinkPoint = connector.getSrcPort();
                            } else {
                                otherBusLinkPoint = connector.getDstPort();
                            }
                            // For a vertical bus only the far ports' centre Y values count.
                            if (otherBusLinkPoint.getCenterY() > maxValue) {
                                maxValue = otherBusLinkPoint.getCenterY();
                            }
                            if (otherBusLinkPoint.getCenterY() < minValue) {
                                minValue = otherBusLinkPoint.getCenterY();
                            }
                        }
                        // Far ports at Y 200, 260 and 340 with basicLenth 40 give a bus from 160
                        // to 380.
                        busLine.setLineBeginY(minValue - basicLenth);
                        busLine.setLineEndY(maxValue + basicLenth);
                    } else {
                        // With no valid connections, only the end moves, to the current centre, as
                        // in limitBusLineLength.
                        busLine.setLineEndY(busLine.getCenterY());
                    }
                } else {  //横母线
                    //获取母线所有的连接对象
                    ArrayList<FigConnectPoint> linkPoints = busLine.getValidConnectPoints();
                    if (linkPoints.size() > 0) {
                        float maxValue = Float.MIN_VALUE;
                        float minValue = Float.MAX_VALUE;
                        for (int j = 0; j < linkPoints.size(); j++) {
                            FigConnectPoint busLinkPoint1 = linkPoints.get(j);
                            Connector connector = (Connector) busLinkPoint1.getConnectLine();
                            Fig srcFig = null;
                            if (busLine == connector.getSrcOwner()) {
                                srcFig = connector.getDstOwner();
                            } else {
                                srcFig = connector.getSrcOwner();
                            }
                            FigConnectPoint otherBusLinkPoint = null;
                            if (connector.getDstPort() == busLinkPoint1) {
                                otherBusLinkPoint = connector.getSrcPort();
                            } else {
                                otherBusLinkPoint = connector.getDstPort();
                            }
                            // For a horizontal bus only the far ports' centre X values count.
                            if (otherBusLinkPoint.getCenterX() > maxValue) {
                                maxValue = otherBusLinkPoint.getCenterX();
                            }
                            if (otherBusLinkPoint.getCenterX() < minValue) {
                                minValue = otherBusLinkPoint.getCenterX();
                            }
                        }
                        busLine.setLineBeginX(minValue - basicLenth);
                        busLine.setLineEndX(maxValue + basicLenth);
                    } else {
                        busLine.setLineEndX(busLine.getCenterX());
                    }
                }
                // After resizing, the bus is adjusted and every non-null connect point's relative
                // position is recomputed with PortAlgorithm.adjustPort.
                busLine.adjust();
                ArrayList<FigConnectPoint> connectPoints = busLine.getConnectPointsArrayList();
                for (FigConnectPoint fcp : connectPoints) {
                    if (fcp != null) {
                        fcp.setRelativePoint(PortAlgorithm.adjustPort(new FloatPoint(fcp.getCenterX(), fcp.getCenterY()), fcp.getOwner()));
                    }
                }
            }
        }
    }

    /**
     * 调整所有拐点线到间隔图模板边界 
     * @param figs
     * @param borderFig1
     */
    public static void ajustAllFigLineParallel(ArrayList figs, FigRectangle borderFig1) {
        // For every bus, each zig line attached to one of its connect points is made perpendicular
        // to the bus by giving both ends the same coordinate across the bus axis. The border's
        // range along that axis decides which end's coordinate wins.
        int count = 0;
        Fig temFig = null;
        for (int i = 0; i < figs.size(); i++) {
            temFig = (Fig) figs.get(i);
            if (temFig instanceof FigBusLine) {//母线的调整
                FigBusLine busLine = (FigBusLine) temFig;
                // The value 0 marks a vertical bus and 1 a horizontal one; the test is exact
                // equality of the begin and end X.
                int borderLineDirection = -1; //0:竖直方向 1:水平方向
                float minValue;
                float maxValue;
                if (busLine.getLineBeginX() == busLine.getLineEndX()) {//竖母线 
                    borderLineDirection = 0; //0:竖直方向 1:水平方向
                    // A vertical bus uses the border's Y range and a horizontal bus its X range.
                    minValue = borderFig1.getLeftTopY();
                    maxValue = borderFig1.getRightLowY();
                } else {//横母线
                    borderLineDirection = 1;  //0:竖直方向 1:水平方向
                    minValue = borderFig1.getLeftTopX();
                    maxValue = borderFig1.getRightLowX();
                }
                //获取母线所有的连接点
                ArrayList<FigConnectPoint> connectPoints = busLine.getConnectPointsArrayList();
                for (FigConnectPoint figConnectPoint : connectPoints) {
                    if (figConnectPoint != null) {
                        // Only connect lines that are FigZigLine are changed; other kinds of line
                        // are skipped.
                        Fig ownerFig = figConnectPoint.getConnectLine();
                        if (ownerFig instanceof FigZigLine) {
                            FigZigLine zigLine = (FigZigLine) ownerFig;
                            if (borderLineDirection == 1) {//水平方向
                                //获取拐点线的左右端点
                                FloatPoint startPoint = zigLine.getBeginPoint();
                                FloatPoint endPoint = zigLine.getEndPoint();
                                // Under a horizontal bus the lines become vertical. The end whose
                                // X lies strictly inside the border's X range gives its X to the
                                // other end. With a border of 100..500, a start X of 120 and an
                                // end X of 600, the end moves to 120.
                                if (coordInSacle(startPoint.getX(), minValue, maxValue) && !coordInSacle(endPoint.getX(), minValue, maxValue)) {//起点在边界内
                                    endPoint.setX(startPoint.getX());
                                    zigLine.setCenterX(startPoint.getX());
                                } else if (coordInSacle(endPoint.getX(), minValue, maxValue) && !coordInSacle(startPoint.getX(), minValue, maxValue)) {//终点在边界内
                                    startPoint.setX(endPoint.getX());
                                    zigLine.setCenterX(endPoint.getX());
                                } else {
                                    //其他情况以终点为准
                                    startPoint.setX(endPoint.getX());
                                    zigLine.setCenterX(endPoint.getX());
                                }
                                System.out.println("调整前：" + ownerFig.getLeftTopX() + "," + ownerFig.getRightLowX());
                                zigLine.adjust();
                                System.out.println("调整后：" + ownerFig.getLeftTopX() + "," + ownerFig.getRightLowX());
                            } else {//竖直方向
                                //获取拐点线的左右端点
                                FloatPoint startPoint = zigLine.getBeginPoint();
                                FloatPoint endPoint = zigLine.getEndPoint();
                                // Under a vertical bus the same choice is made on Y, so that the
                                // lines become horizontal.
                                if (coordInSacle(startPoint.getY(), minValue, maxValue) && !coordInSacle(endPoint.getY(), minValue, maxValue)) {//起点在边界内
                                    endPoint.setY(startPoint.getY());
                                    zigLine.setCenterY(startPoint.getY());
                                } else if (coordInSacle(endPoint.getY(), minValue, maxValue) && !coordInSacle(startPoint.getY(), minValue, maxValue)) {//终点在边界内
                                    startPoint.setY(endPoint.getY());
                                    zigLine.setCenterY(endPoint.getY());
                                } else {
                                    //其他情况以终点为准
                                    startPoint.setY(endPoint.getY());
                                    zigLine.setCenterY(startPoint.getY());
                                    zigLine.adjust();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 坐标点小于后者大于前者
     * @return 
     */
    public static boolean coordInSacle(float coord, float min, float max) {
        // Both limits are excluded: a coordinate of exactly 100 with a minimum of 100 is out of
        // range.
        if (coord > min && coord < max) {
            return true;
        }
        return false;
    }

    /**
     * 查找调度编号对应的文字描述
     * @param figs
     * @param netWorkDispatchNumber 
     */
    public static FigTextbox searchFigTextboxbyDispatchNumber(ArrayList figs, String netWorkDispatchNumber) {
        // Returns the first text box in list order whose text equals the number, or null if there
        // is none. The number must not be null, because equals is called on it; the callers in
        // this class check for null first.
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig instanceof FigTextbox) {
                FigTextbox figTextbox = (FigTextbox) fig;
                if (netWorkDispatchNumber.equals(figTextbox.getTextString())) {
                    return figTextbox;
                }
            }
        }
        return null;
    }

    /**
     * 母线的缩放
     * @param busLine
     * @param scaleX
     * @param scaleY
     * @param centerPoint1
     * @param zDepth 
     */
    public static void busZoom(FigBusLine busLine, float scaleX, float scaleY, FloatPoint centerPoint1, int zDepth) {
        // The bus is left unchanged when its stored zoom scale times the new factor falls below
        // 1e-6 or above 1e6 in absolute value on either axis.
        if (Math.abs(busLine.getZoomScaleX() * scaleX) < 1e-6 || Math.abs(busLine.getZoomScaleX() * scaleX) > 1e6f || Math.abs(busLine.getZoomScaleY() * scaleY) < 1e-6 || Math.abs(busLine.getZoomScaleY() * scaleY) > 1e6f) {
            return;
        }
        // A vertical bus only changes its length in Y; its width is not scaled.
        if (busLine.getLineBeginX() == busLine.getLineEndX()) {//竖母线
            float lineHeight = busLine.getRightLowY() - busLine.getLeftTopY();
            // The new height is the box height times scaleY, centred on the current centre Y. The
            // line ends and the box Y limits are both set to the new span.
            float newLineHeight = lineHeight * scaleY;
            busLine.setLineBeginY(busLine.getCenterY() - newLineHeight / 2);
            busLine.setLineEndY(busLine.getCenterY() + newLineHeight / 2);
            busLine.setLeftTopY(busLine.getCenterY() - newLineHeight / 2);
            busLine.setRightLowY(busLine.getCenterY() + newLineHeight / 2);
            busLine.adjust();
            // In this branch only the stored X zoom scale is multiplied; the horizontal branch
            // multiplies only the Y one.
            busLine.setZoomScaleX(busLine.getZoomScaleX() * scaleX);
        } else {//横母线
            float lineWidth = busLine.getRightLowX() - busLine.getLeftTopX();
            // A horizontal bus 200 wide with scaleX 1.5 becomes 300 wide; centred at X 400, it
            // spans 250..550.
            float newLineWidth = lineWidth * scaleX;
            busLine.setLineBeginX(busLine.getCenterX() - newLineWidth / 2);
            busLine.setLineEndX(busLine.getCenterX() + newLineWidth / 2);
            busLine.setLeftTopX(busLine.getCenterX() - newLineWidth / 2);
            busLine.setRightLowX(busLine.getCenterX() + newLineWidth / 2);
            busLine.adjust();
            busLine.setZoomScaleY(busLine.getZoomScaleY() * scaleY);
        }
        // centerPoint is reset to the bus's current centre and passed to Algorithm.getZoomPoint
        // with centerPoint1 and the inverse factors.
        busLine.centerPoint.setPoint(busLine.getCenterX(), busLine.getCenterY());
        Algorithm.getZoomPoint(centerPoint1, busLine.centerPoint, 1.0f / scaleX, 1.0f / scaleY);
        // The bus moves by the difference between the centerPoint that results and its current
        // centre.
        busLine.move(busLine.centerPoint.getX() - busLine.getCenterX(), busLine.centerPoint.getY() - busLine.getCenterY());
        //调整连接点
        for (int i = 0; i < busLine.getConnectPointsArrayList().size(); i++) {
            FigConnectPoint cp = busLine.getConnectPointsArrayList().get(i);
            if (cp != null) {
                cp.zoom(scaleX, scaleY, centerPoint1);
            }
        }
    }

    /**
     * 整体图元调整到指定大小时间隔图一段的中心点,范围计算不包括连接点
     * @param list
     * @param width1
     * @param height1
     * @param centerX
     * @param centerY 
     */
    public static void ajustFigToScaleNotPoint(ArrayList list, float width1, float height1, float centerX, float centerY) {
        // These bounds leave out both connectors and connect points; otherwise the fitting matches
        // ajustFigToScale.
        float[] bounds = getFigsBoundsNotPoint(list);
        float width = bounds[2] - bounds[0];
        float height = bounds[3] - bounds[1];
        float exampleWidth = width1;
        float exampleHeight = height1;
        exampleWidth = exampleWidth * 0.95f;
        exampleHeight = exampleHeight * 0.95f;

        // As in ajustFigToScale, 95% of the target is used and the smaller of the two factors is
        // taken. A zero size on one axis makes that factor infinite, so the other axis decides.
        float fw = exampleWidth / width;
        float fh = exampleHeight / height;
        float f = Math.max(fw, fh);
        float exactFew = Math.min(fw, fh);

        //图元的缩放比例不超过最大比例
        if (exactFew >= AutoGenIntervalDefines_jk.getMaxPisScale()) {
            exactFew = AutoGenIntervalDefines_jk.getMaxPisScale();
        }

        for (int i = 0; i < list.size(); i++) {
            Fig figsRel = (Fig) list.get(i);
            if (figsRel instanceof FigZigLine) {
                ((FigZigLine) figsRel).zoomBetweenPoints(exactFew, new FloatPoint(centerX, centerY), 1); //拐点线的调整要详细处理
            } else if (figsRel instanceof FigBusLine) {
                CopyTool.busZoom((FigBusLine) figsRel, exactFew, exactFew, new FloatPoint(centerX, centerY), 1);
            } else {
                figsRel.zoom(exactFew, new FloatPoint(centerX, centerY), 1);
            }
            GeometryObservable informer = figsRel.getInformer();
            if (informer != null) {
                informer.notifyObservers("move");
            }
        }
        //图元的自适应调整
        for (int i = 0; i < list.size(); i++) {
            Fig figsRel = (Fig) list.get(i);
            figsRel.adjust(); //使端口位置确定
        }
        // Zig lines are rerouted only after that first pass, and then every figure is adjusted
        // again.
        for (int i = 0; i < list.size(); i++) {
            Fig figsRel = (Fig) list.get(i);
            if (figsRel instanceof FigZigLine) {
                ((FigZigLine) figsRel).reroute(); //构建所有的折点
            }
            figsRel.adjust(); //调整图元位置
        }
        //调整拐点线的情况
        modifyFigZigLine(list, exactFew);
    }
}
