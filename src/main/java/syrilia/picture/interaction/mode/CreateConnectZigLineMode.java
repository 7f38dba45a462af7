/*
 * Builds a FigZigLine, a connect line drawn as an orthogonal path, between connection points on
 * two different figures through successive left clicks. The source and destination handling, the
 * checks and the registration follow the same flow as the straight-line mode. Here only Ctrl
 * switches a click to port creation, and the click point is not straightened. While a source is
 * chosen, mouse motion recomputes a four-point preview from getZigPts between the source location
 * and the grid-snapped cursor, and paint draws its three segments in green. A new line is rerouted
 * and given its default reshape points before it is added to the layer, the figure index and the
 * undo history. A right click returns to the default mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import kits.picture.PicKit;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigZigLine;
import syrilia.picture.FCPTool;
import syrilia.picture.PicTool;
import syrilia.picture.action.ActionCreatePort;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.util.FloatPoint;
import syrilia.util.PortAlgorithm;

/**
 * This class is in charge of creating connect-line(FigZigLine).
 */

public class CreateConnectZigLineMode extends CreateMode {
    //创建连接线的时候使用的临时变量
    private FloatPoint beginPt = new FloatPoint(); //起始点的坐标。(经过变换后的坐标)
    /**
     * Current preview end in figure coordinates, snapped to the grid before use.
     */
    private FloatPoint endPt = new FloatPoint();
    /**
     * Four preview points. This stays null until a source port is chosen, and paintTempZig draws
     * nothing while it is null.
     */
    private FloatPoint tempZig[] = null;
    private FloatPoint tempPoint = new FloatPoint(); //临时点坐标，保持经过变换之后的鼠标输入位置。
    private Fig selectedOwner = null; //被选择到的图形节点。
    private Fig subFig = null;
    private FigConnectPoint portFig = null; //被选择到的连接点，该变量选择到了连接点，但是在创建端口的时候，可能因为各种限制端口没有成功创建
    /**
     * A non-null source owner with a null destination owner means a line is in progress.
     */
    private Fig srcOwnerFig = null;
    private Fig dstOwnerFig = null;
    private FigZigLine zline = null;
    //与2个连接线端相连的端口图形
    private FigConnectPoint srcPortFig = null;
    private FigConnectPoint dstPortFig = null;
    private ArrayList connectPoints;

    /**
     * Layer captured when the mode is built. Every zig line created in this mode is added to this
     * layer.
     */
    private FigLay curFiglay = null;

    /**
     * Constructor with parameter drawPanel, which will be used while creating connect-line
     * and drawing it.
     *
     * @param panel DrawPanel
     */
    public CreateConnectZigLineMode(DrawPanel panel) {
        super(panel);
        connectPoints = FCPTool.getAllExistPortFigs(panel);
        curFiglay = panel.getManager().getLayManager().getCurrentFigLay();

        panel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
            "画折连接线：请输入第一点。（单击鼠标左键）",
            1);
        // Captured here for the undo actions recorded when ports and lines are created.
        unselectedFigs = panel.getManager().getSelectManager().
                         getUnselectedFigs();
        if (IsNeedRedraw()) {
            panel.getManager().redraw();
        }
        //update GraphPanel
        panel.repaint();

    }

    @Override
    public void mousePressed(MouseEvent e) {
        //对鼠标输入坐标进行缩放变换,保存到tempPoint
        tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
        // Screen pixels are divided by the scale, so a click at y=200 with scale 2 gives 100 in
        // figure coordinates.
        tempPoint.setY(e.getY() / applicationProperty.getScreenScale());

        //如果是单击鼠标左键
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) !=
            0) {
            //在当前tempPoint 为中心的矩形内作图形的连接点选择
            //如果是连续的作连接线
            if ( (e.isControlDown())) {

                // Only Ctrl creates a port here. A click with Shift alone falls to the
                // existing-port search below.
                selectedOwner = PicKit.searchOwnerByEdgeExceptPrim(
                    tempPoint, drawPanel.getManager().
                    getLayManager().getAllVisibledFigs(false), drawPanel);

                // Stops when no figure is hit, or when the hit figure is the source owner of an
                // open line.
                if (selectedOwner == null || (selectedOwner != null && srcPortFig != null && dstPortFig == null && selectedOwner.getId() == srcOwnerFig.getId())) {
                    return;
                }
                else {
                    // Primitives cannot carry a port. Bay sub-figures can carry one only if they
                    // are bus lines or connectors.
                    if (selectedOwner instanceof FigPrimitive) {
                        return;
                    }
                    else if (selectedOwner.getIsBaySubFig()) {
                        if (!(selectedOwner instanceof FigBusLine) &&
                            !(selectedOwner instanceof Connector)) {
                            return;
                        }
                    }
                    //吸附到某个选择

                    FloatPoint relP = PortAlgorithm.adjustPort(tempPoint, selectedOwner);
                    // A null relative point from adjustPort means no port is built and portFig
                    // stays null.
                    if (relP != null) {
                        // The id comes straight from getIdCount here, not through a name check
                        // like getIdC in the straight-line mode.
                        portFig = new FigConnectPoint(drawPanel.getFileProperty().getIdCount(), tempPoint,
                                                      applicationProperty.getPortSize(),
                                                      selectedOwner, drawPanel);
                        portFig.setRelativePoint(relP);
                    }
                }


                if (portFig != null) {
                    // The direction is set only once the port exists, then the port is registered
                    // with FCPTool, the index and the undo history.
                    portFig.autoSetDirection(); //自动设置连接点的方向
                    FCPTool.addPort(portFig);
                    drawPanel.getManager().getIndexFigs().put(new Long(portFig.getId()), portFig);

                    ActionCreatePort act = new ActionCreatePort(selectedFigs,
                        unselectedFigs, portFig);
                    drawPanel.getManager().getActionManager().addAction(act);

                    // Circuitry figures also get a node name for the new port.
                    if (selectedOwner instanceof FigCircuitry) {
                        PicTool.setCircuitryNodeName(drawPanel.getBaseFrame(),
                            (FigCircuitry) selectedOwner, portFig);
                    }

                }

            }
            else { //选择已有的连接点
                // Re-read on every click so newly created ports are found.
                connectPoints = FCPTool.getAllExistPortFigs(drawPanel);
                FigConnectPoint point = null;
                boolean ifFindPort = false;
                if (connectPoints != null) {
                    for (int i = 0; i < connectPoints.size(); i++) {

                        // A point qualifies only if it exists, has no line and lies within the
                        // select rectangle. The first match in list order is taken.
                        point = (FigConnectPoint) connectPoints.get(i);
                        //如果已经被选中的图形上的连接点，则不响应选择
                        if (point.getExistFlag() && (point.getConnectLine() == null) &&
                            point.isSelectOn(tempPoint.getX(), tempPoint.getY(),
                                             applicationProperty.getSelectRectangleSize())) {
                            // Re-clicking the source port while the line is open is ignored.
                            if (srcPortFig != null && dstPortFig == null &&
                                srcPortFig == point) {
                                return;
                            }

                            portFig = point;
                            portFig.setSelected(true);
                            ifFindPort = true;
                            break;
                        }
                    }
                }

                if (!ifFindPort) { //没有被选择点不响应,不创建端口
                    // A click that misses every free port skips the status bar, redraw and repaint
                    // below.
                    return;
                }
                else { //选择到了可以响应的连接点
                    //选择到的端口与已经存在的端口不属于同一图形

                    if (srcPortFig != null && dstPortFig == null &&
                        srcOwnerFig.getId() == portFig.getOwner().getId()) {
                        // A port on the source's own figure is deselected and dropped, keeping the
                        // line open.
                        portFig.setSelected(false);
                        portFig = null;
                        return;
                    }

                }

            }

            //作连接线
            if (portFig != null) {

                // The first accepted port starts the line.
                if (srcOwnerFig == null && dstOwnerFig == null) {
                    //第一次选择到了连接点,同时保留占有的图形，以便做图形的约束连接.
                    srcOwnerFig = portFig.getOwner();
                    srcPortFig = portFig;
                    // beginPt anchors every later preview, and the first preview runs to the click
                    // point.
                    beginPt.setPoint(srcPortFig.getLocation());
                    tempZig = getZigPts(srcPortFig.getLocation(), tempPoint);
                }
                else if (srcOwnerFig != null && dstOwnerFig == null) {

                    // The second accepted port becomes the destination before the checks below
                    // decide whether a line is built.
                    dstOwnerFig = portFig.getOwner();
                    dstPortFig = portFig;

                    if (srcPortFig != null && dstPortFig != null &&
                        srcOwnerFig.getId() != dstOwnerFig.getId() &&
                        srcPortFig.getConnectLine() == null &&
                        dstPortFig.getConnectLine() == null &&
                        srcPortFig.getId() != dstPortFig.getId()) {

                        //创建折连接线
                        zline = new FigZigLine(drawPanel.getFileProperty().getIdCount(), srcPortFig,
                                               dstPortFig,
                                               applicationProperty.getCurrentColor(),
                                               applicationProperty.
                                               getCurrentLineWidth(),
                                               applicationProperty.
                                               getCurrentLineStyle(),
                                               drawPanel);
                        // Joining a bus line updates the voltage data, when the edit toolbar and
                        // the data-base table exist.
                        if ((srcPortFig.getOwner() instanceof FigBusLine ||
                             dstPortFig.getOwner() instanceof FigBusLine) &&
                            drawPanel.getBaseFrame().getEditToolBar() != null &&
                            drawPanel.getBaseFrame().getEditToolBar().
                            getDataBaseTable() != null) {
                            drawPanel.getBaseFrame().getEditToolBar().
                                getDataBaseTable().
                                setVoltageByConnectBusLine();
                        }
                        // The lay manager's node name becomes both the default and the current
                        // name of the line.
                        String nodeName = drawPanel.getManager().getLayManager().get_node_name();
                        zline.set_defaultNodeName(nodeName);
                        zline.set_nodeName(zline.get_defaultNodeName());

                        // Rerouting runs once both ports and the name are set, before the line is
                        // listed anywhere or given its reshape points.
                        zline.reroute();

                        srcPortFig.setSelected(false);
                        dstPortFig.setSelected(false);

                        // The line goes to the front of the unselected list and into the
                        // changed-connects list.
                        drawPanel.getManager().getUnselectedFigs().add(0, zline);
                        drawPanel.getManager().getSelectManager().
                            getChangedConnects().add(zline);

                        //设定默认的reshape点坐标
                        zline.setReshape(zline.getDefaultReshape());

                        // The line goes into the captured layer, and its creation is then recorded
                        // by id for undo.
                        curFiglay.addConnector(zline);

                        rememberCreateAct(selectedFigs, unselectedFigs,
                                          zline.getId());
                        //将图形加入到图形集合索引
                        drawPanel.getManager().getLayManager().getIndexFigs().
                            put(new Long(zline.getId()), zline);

                        // Also added to the figure index and the lay manager's connect-line list.
                        drawPanel.getManager().getLayManager().connectLine.add(zline);

                        zline.setDrawPanel(drawPanel);

                        // In time-top method mode, connector names are reset after every new line.
                        if (drawPanel.getManager().getLayManager().
                            getTimeTopMethodMode()) {
                            drawPanel.getManager().getLayManager().
                                ResetConnectorName();
                        }

                        //置状态为初始状态
                        srcOwnerFig = null; //占有图形也置为空。
                        // Clearing the owners and ports returns to the first-click state.
                        dstOwnerFig = null;
                        srcPortFig = null;
                        dstPortFig = null;

                    } //连接线的两端点关系

                } //选择到了连接点
            }
            // Per-click values are cleared, whether or not a line was built.
            selectedOwner = null;
            portFig = null;

        } //鼠标左键选择..


        //鼠标右键
        if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            // A right click deselects a pending source and leaves the mode, returning before the
            // redraw below.
            if (srcPortFig != null) {
                srcPortFig.setSelected(false);
            }
            drawPanel.getManager().backToDefaultMode();
            drawPanel.repaint();
            return;
        }

        drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
            "画直连接线：请在图形连接点上输入连接线起点，创建连接点请按ctrl键。（单击鼠标左键）",
            1);
        drawPanel.getManager().redraw(); //刷新图形
        drawPanel.repaint(); //刷新画布

    } //鼠标事件响应




    /**
     * With a source chosen, the cursor is scaled and grid-snapped, and the zig preview is
     * recomputed from beginPt.
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        if (srcPortFig != null) {
            endPt.setPoint(e.getX() / applicationProperty.getScreenScale(),
                           e.getY() / applicationProperty.getScreenScale());
            drawPanel.getManager().getLayManager().getGridLay().snap(endPt);
            if (beginPt != null && endPt != null) {
                tempZig = getZigPts(beginPt, endPt);
            }
            drawPanel.repaint();
        }
    }

    /**
     * Same as mouseMoved, but only for left-button drags inside both the scroll viewport and the
     * panel.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) !=
            0) {
            if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().
                contains(e.
                         getPoint()) &&
                drawPanel.contains(e.getPoint())) {

                if (srcPortFig != null) {

                    endPt.setPoint(e.getX() /
                                   applicationProperty.getScreenScale(),
                                   e.getY() /
                                   applicationProperty.getScreenScale());
                    drawPanel.getManager().getLayManager().getGridLay().snap(
                        endPt);
                    if (beginPt != null && endPt != null) {
                        tempZig = getZigPts(beginPt, endPt);
                    }
                    drawPanel.repaint();

                }

            }
        }

    }

    @Override
    public void paint(Graphics g) {
        // A copy of the Graphics is used, so the scale transform stays on this copy and the
        // preview points land at screen size.
        Graphics2D g2 = (Graphics2D) g.create();
        applicationProperty.getAt().
            setToScale(applicationProperty.getScreenScale(),
                       applicationProperty.getScreenScale()); //缩放
        g2.transform(applicationProperty.getAt());
        if (srcPortFig != null) {
            paintTempZig(g2);
        }

    }

    /**
     * Draws segments 0-1, 1-2 and 2-3. getZigPts always returns four points, so index i+1 stays
     * within bounds.
     */
    private void paintTempZig(Graphics2D g2) {
        if (tempZig == null) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            Line2D.Double line = new Line2D.Double(tempZig[i].getX(),
                                                   tempZig[i].getY(),
                                                   tempZig[i + 1].getX(),
                                                   tempZig[i + 1].getY());
            g2.setColor(Color.green);
            g2.draw(line);
        }
    }

    /**
     * Builds an orthogonal path with a turn halfway along the longer axis. From (0,0) to (100,40),
     * |dx| wins: (0,0), (50,0), (50,40), (100,40). From (0,0) to (30,80), |dy| wins: (0,0),
     * (0,40), (30,40), (30,80).
     */
    private FloatPoint[] getZigPts(FloatPoint p0, FloatPoint p3) {
        float offx = p3.getX() - p0.getX();
        float offy = p3.getY() - p0.getY();
        float p1x, p1y, p2x, p2y;
        // On a tie the horizontal-first shape is used, since the test is >=.
        if (Math.abs(offx) >= Math.abs(offy)) { //to get the middle points
            p1x = p0.getX() + offx / 2;
            p1y = p0.getY();
            p2x = p1x;
            p2y = p3.getY();
        } else {
            p1x = p0.getX();
            p1y = p0.getY() + offy / 2;
            p2x = p3.getX();
            p2y = p1y;
        }
        FloatPoint[] zigPts = new FloatPoint[4];
        zigPts[0] = new FloatPoint(p0);
        zigPts[1] = new FloatPoint(p1x, p1y);
        zigPts[2] = new FloatPoint(p2x, p2y);
        zigPts[3] = new FloatPoint(p3);
        return zigPts;
    }
}
