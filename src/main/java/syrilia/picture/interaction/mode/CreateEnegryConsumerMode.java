/*
 * Lets the user draw a FigEnergyComsumer as a line with several nodes. A left press starts the
 * line at a snapped point, each further left press adds a node, and during moves and drags the
 * last node follows the mouse. Unless the mode was built with TYPE_POLYLINE, that moving node is
 * pulled onto a vertical, horizontal or 45-degree line from the node before it. A right press ends
 * the line: with enough nodes the figure is registered with the manager, index and undo record,
 * given its end points and, outside bay-edit mode, text labels from the auto-picture
 * configuration; otherwise it is dropped.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.AutoUpPicFig;
import syrilia.picture.AutoUpPicTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.picturedataunite.bayedit.BayEditInfo;
import syrilia.picture.picturedataunite.bayedit.BayEquipParamDialog;
import syrilia.util.FloatPoint;

public class CreateEnegryConsumerMode extends CreateMode {
    /**
     * 定义新信息体所处的状态：第一次按下，第二次按下
     */
    private static final int FIRSTPRESS = 1;
    private static final int SECONDPRESS = 2;
    /**
     * FIRSTPRESS waits for the start point; SECONDPRESS means newFig exists and its last node
     * tracks the cursor.
     */
    private int pressFlag = FIRSTPRESS;
    /**
     * Single scratch point reused by every press and move; addNextNode receives a new FloatPoint
     * built from it, so later moves do not alter stored nodes.
     */
    private FloatPoint tempPoint = new FloatPoint();
    /**
     * Drawing style: the default 1 keeps the angle constraint in mouseMoved, while TYPE_POLYLINE
     * turns it off and marks the finished figure as free.
     */
    private byte type = 1;
    public static final byte TYPE_POLYLINE = 4;

    /**
     * 构造函数,开始进行画线操作
     * @param _drawPanel
     */
    public CreateEnegryConsumerMode(DrawPanel _drawPanel, byte type) {
        // Runs the one-argument constructor first, so the status prompt and the unselected list
        // are set up before the type is stored.
        this(_drawPanel);
        this.type = type;
    }

    public CreateEnegryConsumerMode(DrawPanel _drawPanel) {
        super(_drawPanel);
        _drawPanel
                .getBaseFrame()
                .getStatusBar()
                .displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）",
                        1);
        this.unselectedFigs = _drawPanel.getManager().getSelectManager()
                .getUnselectedFigs();
        if (IsNeedRedraw()) {
            _drawPanel.getManager().redraw();
        }
        _drawPanel.repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        switch (pressFlag) {
            case FIRSTPRESS:
                if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) { // 确认第一点
                    pressFlag = SECONDPRESS;
                    tempPoint.setX(e.getX()
                            / applicationProperty.getScreenScale());
                    tempPoint.setY(e.getY()
                            / applicationProperty.getScreenScale());
                    drawPanel.getManager().snap(tempPoint);
                    newFig = new FigEnergyComsumer(drawPanel.getFileProperty().getIdCount(),
                            tempPoint.getX(), tempPoint.getY(), tempPoint
                            .getX(), tempPoint.getY(),
                            applicationProperty.getCurrentColor(),
                            applicationProperty.getCurrentLineWidth(),
                            applicationProperty.getCurrentLineStyle(),
                            drawPanel);
                    // In bay-edit mode the figure carries bay info from the moment it is created.
                    if (drawPanel.isBayEditMode()){
	                    ((FigEnergyComsumer)newFig).setBayEditInfo(new BayEditInfo());
                    }
                    newFig.set_defaultNodeName(drawPanel.getManager()
                            .getLayManager().get_node_name());
                    newFig.set_nodeName(newFig.get_defaultNodeName());
                    newFig.adjust();
                    drawPanel.repaint();
                    drawPanel
                            .getBaseFrame()
                            .getStatusBar()
                            .displayMessageOnStatusBar(
                                    "画直线：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",
                                    1);
                }
                if ((e.getModifiers() & MouseEvent.META_MASK) != 0) {
                    // 鼠标右键取消本次命令（返回默认模式）
                    drawPanel.getManager().backToDefaultMode();
                }
                break;
            case SECONDPRESS:
                // The new node starts at the unsnapped click point; the next mouseMoved moves it,
                // while the node before it keeps the spot mouseMoved last gave it.
                if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) { // 确认拐点，并画出
                    tempPoint.setX(e.getX()
                            / applicationProperty.getScreenScale());
                    tempPoint.setY(e.getY()
                            / applicationProperty.getScreenScale());
                    // In bay-edit mode, each left press of this step replaces the bay info and
                    // opens the parameter dialog before the node is added.
                    if (drawPanel.isBayEditMode()){
                        ((FigEnergyComsumer)newFig).setBayEditInfo(new BayEditInfo());
                        BayEquipParamDialog.showDialog(drawPanel.getBaseFrame(), (FigEnergyComsumer)newFig);
                    }
                    newFig.addNextNode(new FloatPoint(tempPoint));
                    newFig.adjust();
                }
                if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) { // 结束本次作图
                    // 节点足够时保存图元，否则放弃
                    pressFlag = FIRSTPRESS;
                    FigEnergyComsumer ec = (FigEnergyComsumer) newFig;
                    // A line is kept only with more than two nodes; removeLastPoint then drops the
                    // final node, the one that was following the cursor, before the figure is
                    // registered.
                    if (ec.getNodePoints().size() > 2) {
                        newFig.removeLastPoint();
                        drawPanel.getManager().addFig(newFig);
                        unselectedFigs.add(0, newFig);
                        drawPanel.getManager().getIndexFigs().put(
                                new Long(newFig.getId()), newFig);
                        super.rememberCreateAct(selectedFigs, unselectedFigs,
                                newFig.getId()); // 记录下来这次操作
                        ((FigEnergyComsumer) newFig).createCirSEpoint(drawPanel);
                        // 增加自动出图功能
                        if (!drawPanel.isBayEditMode()){
                            // Entries read for this fixed key with child type "text" get a text
                            // box reading "文本", and those with "dtext" get one reading "000"; each
                            // box gets the id string "figure id@entry id", e.g. figure 35 and
                            // entry 2 give "35@2". Other child types are ignored.
                            String stemp = "104";
                            System.err.println("类型编号：" + stemp);
                            try {
                                // 读出该类型的自动出图配置
                                ArrayList list1 = AutoUpPicTool
                                        .readConsumer(stemp);
                                for (int k = 0; k < list1.size(); k++) {
                                    AutoUpPicFig car1 = (AutoUpPicFig) list1
                                            .get(k);
                                    if ("text".equals(car1.getChildType())) {
                                        IdentifierInfoObject.createTextBoxForFig(
                                                drawPanel, newFig, "文本", car1.getFontName(),
                                                car1.getFontSize(), car1
                                                .getFontStyle(), car1
                                                .getFontColor(), car1
                                                .getPosition(), car1
                                                .getxOffset(), car1
                                                .getyOffset(), car1
                                                .getDistance(), Long
                                                .toString(newFig.getId())
                                                + "@" + car1.getID());
                                    }
                                    if ("dtext".equals(car1.getChildType())) {
                                        IdentifierInfoObject.createDTextBoxForFig(
                                                drawPanel, newFig, "000", car1.getFontName(),
                                                car1.getFontSize(), car1
                                                .getFontStyle(), car1
                                                .getFontColor(), car1
                                                .getPosition(), car1
                                                .getxOffset(), car1
                                                .getyOffset(), car1
                                                .getDistance(), Long
                                                .toString(newFig.getId())
                                                + "@" + car1.getID());
                                    }
                                }

                            } catch (Exception ex) {
                                // A failure while reading the configuration or building labels is
                                // only printed; the figure stays registered, and any labels made
                                // before the failure remain.
                                ex.printStackTrace();
                            }
                        }

                        drawPanel.getManager().redraw();
                        // Set after the redraw, and only on kept figures; it is true only when the
                        // mode was built with TYPE_POLYLINE.
                        ec.setIsFreeCir(this.type == TYPE_POLYLINE);
                    }
                    // Whether kept or dropped, the figure is released and the state is back to
                    // FIRSTPRESS, ready for a new line.
                    newFig = null;
                    drawPanel.repaint();
                    drawPanel
                            .getBaseFrame()
                            .getStatusBar()
                            .displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）",
                                    1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        switch (pressFlag) {
            case FIRSTPRESS:
                break;
            case SECONDPRESS: {
                tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
                // Moves snap through the grid layer directly, while presses snap through the
                // manager.
                drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
                FloatPoint p = ((FigEnergyComsumer) newFig).getPreLastNodePoint();
                if (type!= TYPE_POLYLINE){
                    // Worked cases from a previous node at (10,10): cursor (11,30) has slope 20
                    // and becomes (10,30); (20,25) has slope 1.5 and becomes (20,20); (20,0) has
                    // slope -1 and stays (20,0); (30,12) has slope 0.1 and becomes (30,10). A
                    // slope of exactly 2, 0.5, -0.5 or -2 matches no branch and the point is kept
                    // as is.
                    double slope = (tempPoint.getY()-p.getY())/(tempPoint.getX()-p.getX());
                    if (Math.abs( slope)>2){																		//直线
                        tempPoint.setX(p.getX());
                        tempPoint.setY(p.getY()+(tempPoint.getY()-p.getY()));
                    }else if (slope < 2 && slope > 0.5){											//斜向左上，斜线
                        tempPoint.setX(p.getX()+(tempPoint.getX()-p.getX()));
                        tempPoint.setY(p.getY()+(tempPoint.getX()-p.getX()));
                    }else if (slope > -2 && slope < -0.5){									//斜向右下，斜线
                        tempPoint.setX(p.getX()+(tempPoint.getX()-p.getX()));
                        tempPoint.setY(p.getY()-(tempPoint.getX()-p.getX()));
                    }else if (Math.abs(slope) < 0.5){																//水平直线
                        tempPoint.setX(p.getX()+(tempPoint.getX()-p.getX()));
                        tempPoint.setY(p.getY());
                    }
                }
                // Only the last node is moved, so nodes already fixed by earlier clicks stay put.
                newFig.getLastPoint().setX(tempPoint.getX());
                newFig.getLastPoint().setY(tempPoint.getY());
                newFig.adjust();
                drawPanel.repaint();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Drags behave like moves whatever button is held, so the last node keeps following the
        // cursor during a drag.
        mouseMoved(e);
    }

    @Override
    public void paint(java.awt.Graphics g) {
        // Same as the other create modes: draws on a copy of the Graphics scaled by the screen
        // scale, and only while a line is in progress.
        Graphics2D g2D = (Graphics2D) g.create();
        applicationProperty.getAt()
                .setToScale(applicationProperty.getScreenScale(),
                        applicationProperty.getScreenScale());
        g2D.transform(applicationProperty.getAt());
        if (newFig != null) {
            newFig.paint(g2D);
        }
    }

    private void showBusLineInitDialog(FigEnergyComsumer newFig2) {

    }
}
