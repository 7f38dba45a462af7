/*
 * Splits connection lines at points where another connector is attached to them.
 * splitConnectLineByConnectOwner walks every lay and flat and collects live connectors whose
 * source or destination owner is itself a connector. For each such end it calls
 * splitConnectLineByConnectPoint, which hides the owning line and puts a link oval at the
 * attachment point. It also adds two zig lines: A from the old source port to the oval and B from
 * the oval to the old destination port. getBetweenPoints builds each half's node list from the old
 * one, and isStartNodePoints moves the old line's other attached points to whichever half lies
 * nearer.
 */
package syrilia.tools;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FloatPoint;

/*
连接线工具类
 */
public class ConnectLineTool {
    /**
     * 根据连接线的连接点，进行连接线的拆分
     * @param drawPanel
     */
    public static void splitConnectLineByConnectOwner(DrawPanel drawPanel) {
        Iterator figLayIterator = drawPanel.getManager().getLayManager().getFigLays().iterator();
        while (figLayIterator.hasNext()) {
            FigLay figLay = (FigLay) figLayIterator.next();
            for (Flat flat : figLay.getFlats()) {
                // Connectors are gathered first and split in a second loop, so the splitting,
                // which adds figures to this flat, stays out of the iteration over flat.getFigs().
                ArrayList<Connector> connectors = new ArrayList<>();
                for (Fig fig : flat.getFigs()) {
                    // Lines already split have their exist flag set to false and are skipped here.
                    if (!fig.getExistFlag()) continue;//被删除
                    if (fig instanceof Connector) {
                        Connector connector = (Connector)fig;
                        if ((connector.getSrcOwner() instanceof Connector) || (connector.getDstOwner() instanceof Connector)){
                            connectors.add(connector);
                        }
                    }
                }
                // A connector with both ends attached to other lines triggers two splits.
                for (Connector connector : connectors){
                    if (connector.getSrcOwner() instanceof Connector){
                        splitConnectLineByConnectPoint(drawPanel, flat, connector.getSrcPort());
                    }
                    if (connector.getDstOwner() instanceof Connector){
                        splitConnectLineByConnectPoint(drawPanel, flat, connector.getDstPort());
                    }
                }
            }
        }
    }

    /**
     * 拆分连接线
     * @param drawPanel
     * @param flat
     * @param point
     */
    private static void splitConnectLineByConnectPoint(DrawPanel drawPanel, Flat flat, FigConnectPoint point) {
        // After a split the point is owned by the new link oval, so calling again with the same
        // point does nothing.
        if (point.getOwner() instanceof Connector) {
            Fig ownerFigConnector = point.getOwner();
            // Lines marked as bay sub-figures are left whole.
            if (ownerFigConnector.getIsBaySubFig()){
                return;
            }
            Connector oldConnector = (Connector)point.getOwner();
            oldConnector.setExistFlag(false);
            String connect_info_old = PicRobotMethod.calculateConnectInfomation(oldConnector, drawPanel);
            System.out.println("-------------------------------split start----------------------------------");
            System.out.println("........ 需要拆分的连接线id：" + ownerFigConnector.getFigName() + " link: " + connect_info_old);
            Fig linkOval = PicRobot.create_LinkOval(drawPanel, point.getX(), point.getY(), new SVGExchangeAttribute());//新连接线起始椭圆
            // The attached connector end is moved from the old line to the oval, so it now
            // connects to the split point rather than to the line.
            point.setOwner(linkOval);
            System.out.println("........ 新建 LinkOval id：" + linkOval.getFigName());
            // Both new points sit at the split point's centre on the same oval, one ending line A
            // and one starting line B.
            FigConnectPoint newPointA = PicRobot.create_ConnectPoint(linkOval, point.getCenterPoint(), drawPanel, new SVGExchangeAttribute());//新连接线起始点
            FigZigLine newLineA = new FigZigLine(drawPanel.getFileProperty().getIdCount(),
                    oldConnector.getSrcPort(),
                    newPointA,
                    ownerFigConnector.getOriginalColor(),
                    ownerFigConnector.getLineWidth(),
                    ownerFigConnector.getLineStyle(),
                    drawPanel);
            newLineA.setFreeMoveNode(true);
            // The old node list is cut between the source port centre and the split point, so A
            // keeps the old bends on the source side.
            newLineA.setNodePoints(getBetweenPoints(oldConnector.getNodePoints(), new FloatPoint(oldConnector.getSrcPort().getCenterX(), oldConnector.getSrcPort().getCenterY()), new FloatPoint(newPointA.getCenterX(), newPointA.getCenterY())));
            newLineA.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
            newLineA.set_nodeName(newLineA.get_defaultNodeName());
            newLineA.reroute();
            newPointA.setConnectLine(newLineA);
            // The old ports are rewired to the new lines here and at the matching line for B, so
            // nothing still references the hidden line through them.
            oldConnector.getSrcPort().setConnectLine(newLineA);
            FigConnectPoint newPointB = PicRobot.create_ConnectPoint(linkOval, point.getCenterPoint(), drawPanel, new SVGExchangeAttribute());//新连接线结束点
            FigZigLine newLineB = new FigZigLine(drawPanel.getFileProperty().getIdCount(),
                    newPointB,
                    oldConnector.getDstPort(),
                    ownerFigConnector.getOriginalColor(),
                    ownerFigConnector.getLineWidth(),
                    ownerFigConnector.getLineStyle(),
                    drawPanel);
            newLineB.setFreeMoveNode(true);
            newLineB.setNodePoints(getBetweenPoints(oldConnector.getNodePoints(), new FloatPoint(oldConnector.getDstPort().getCenterX(), oldConnector.getDstPort().getCenterY()), new FloatPoint(newPointB.getCenterX(), newPointB.getCenterY())));
            newLineB.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
            newLineB.set_nodeName(newLineB.get_defaultNodeName());
            newLineB.reroute();
            newPointB.setConnectLine(newLineB);
            oldConnector.getDstPort().setConnectLine(newLineB);
            //----添加 移动点
            for (FigConnectPoint figConnectPoint : ownerFigConnector.getConnectPointsArrayList()){
                if (figConnectPoint != point){
                    if (isStartNodePoints(newLineA.getNodePoints(), newLineB.getNodePoints(), new FloatPoint(figConnectPoint.getCenterX(), figConnectPoint.getCenterY()))){
                        figConnectPoint.setOwner(newLineA);
                    }else {
                        figConnectPoint.setOwner(newLineB);
                    }
                }
            }
            // Emptied so the hidden old line no longer holds points that now belong to A or B.
            ownerFigConnector.getConnectPointsArrayList().clear();
            //添加到画面数据中
            drawPanel.getManager().getUnselectedFigs().add(0, newLineA);
            drawPanel.getManager().getUnselectedFigs().add(0, newLineB);
            flat.addFig(newLineA);
            flat.addFig(newLineB);

            System.err.println("--------------------" + newLineA.getFigName());
            String connect_info_newA = PicRobotMethod.calculateConnectInfomation(newLineA, drawPanel);
            System.out.println("........ 生成新的连接线id：" + newLineA.getFigName() + " link: " + connect_info_newA);
            String connect_info_newB = PicRobotMethod.calculateConnectInfomation(newLineB, drawPanel);
            System.out.println("........ 生成新的连接线id：" + newLineB.getFigName() + " link: " + connect_info_newB);
            System.out.println("-------------------------------split  end-----------------------------------");
        }
    }

    /**
     * 拆分连接线节点是中间点的连接线节点列表
     * @param old_nodePoints            原连接线
     * @param connect_point_for_oldline 拆分点
     * @param connect_point_for_newline A线拆分点
     * @return
     */
    private static ArrayList<FloatPoint> getBetweenPoints(ArrayList<FloatPoint> old_nodePoints, FloatPoint connect_point_for_oldline, FloatPoint connect_point_for_newline) {
        // For example, nodes (0,0),(10,0),(10,10),(20,10) split at (10,5): the nearest segment is
        // i=2, (10,0)-(10,10). A source port near (0,0) gives (0,0),(10,0),(10,5), and a
        // destination near (20,10) gives (10,5),(10,10),(20,10).
        ArrayList<FloatPoint> nodePoints_result = new ArrayList<>();
        // With two nodes or fewer there are no bends to keep, so the half is just [split point,
        // port], in that order for both A and B.
        if (old_nodePoints.size() <= 2) {
            nodePoints_result.add(connect_point_for_newline);
            nodePoints_result.add(connect_point_for_oldline);
        } else {
            FloatPoint nodePoint_start = old_nodePoints.get(0);
            FloatPoint nodePoint_end = old_nodePoints.get(old_nodePoints.size() - 1);
            double start_distance = Point2D.distance(nodePoint_start.getX(), nodePoint_start.getY(), connect_point_for_oldline.getX(), connect_point_for_oldline.getY());
            double end_distance = Point2D.distance(nodePoint_end.getX(), nodePoint_end.getY(), connect_point_for_oldline.getX(), connect_point_for_oldline.getY());
            double min_distance = Double.MAX_VALUE;
            int node_index = 0;
            // node_index is the end index i of the segment (i-1, i) nearest the split point; the
            // strict comparison keeps the first of equally near segments.
            for (int i = 1; i < old_nodePoints.size(); i++) {
                double distance = Line2D.ptSegDist(old_nodePoints.get(i).getX(), old_nodePoints.get(i).getY(), old_nodePoints.get(i - 1).getX(), old_nodePoints.get(i - 1).getY(), connect_point_for_newline.getX(), connect_point_for_newline.getY());
                if (distance < min_distance) {
                    min_distance = distance;
                    node_index = i;
                }
            }

            // If the port is nearer the first node, nodes before node_index are kept and the split
            // point is appended; otherwise, including a tie, the split point leads and nodes from
            // node_index to the end follow.
            if (start_distance < end_distance) {
                for (int i = 0; i < node_index; i++) {
                    nodePoints_result.add(old_nodePoints.get(i));
                }
                nodePoints_result.add(connect_point_for_newline);
            } else {
                nodePoints_result.add(connect_point_for_newline);
                for (int i = node_index; i < old_nodePoints.size(); i++) {
                    nodePoints_result.add(old_nodePoints.get(i));
                }
            }
        }
        return nodePoints_result;
    }

    /**
     * 判断移动点在哪个线上
     * @param nodePoints_newA
     * @param nodePoints_newB
     * @param moving_point
     * @return  true nodePoints_newA  false nodePoints_newB
     */
    private static boolean isStartNodePoints(ArrayList<FloatPoint> nodePoints_newA, ArrayList<FloatPoint> nodePoints_newB, FloatPoint moving_point) {
        // Each list has at least two points when it comes from getBetweenPoints, so both minima
        // are real distances rather than Double.MAX_VALUE.
        boolean result = true;
        double min_distanceA = Double.MAX_VALUE;
        for (int i = 1; i < nodePoints_newA.size(); i++) {
            double distance = Line2D.ptSegDist(nodePoints_newA.get(i).getX(), nodePoints_newA.get(i).getY(), nodePoints_newA.get(i - 1).getX(), nodePoints_newA.get(i - 1).getY(), moving_point.getX(), moving_point.getY());
            if (distance < min_distanceA) {
                min_distanceA = distance;
            }
        }

        double min_distanceB = Double.MAX_VALUE;
        for (int i = 1; i < nodePoints_newB.size(); i++) {
            double distance = Line2D.ptSegDist(nodePoints_newB.get(i).getX(), nodePoints_newB.get(i).getY(), nodePoints_newB.get(i - 1).getX(), nodePoints_newB.get(i - 1).getY(), moving_point.getX(), moving_point.getY());
            if (distance < min_distanceB) {
                min_distanceB = distance;
            }
        }

        // Only a strictly smaller distance to B chooses B, so equal distances keep the point on A.
        if (min_distanceA > min_distanceB){
            result = false;
        }
        return result;
    }
}
