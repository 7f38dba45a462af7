/*
 * Builds a straight FigConnectLine between connection points on two different figures through
 * successive left clicks. The first accepted click stores the source port and its owner and
 * anchors a preview segment. The second accepted click stores the destination. If the owners
 * differ, the ports differ and neither port already has a line, the line is built and registered
 * with the manager, the layer, the figure index and the undo history. The source and destination
 * fields are then cleared so the next click starts a new line. With Ctrl or Shift held, a click
 * creates a new port on the figure edge under the cursor instead of picking an existing one. A
 * right click returns to the default mode. mouseMoved and mouseDragged move the preview end, and
 * paint draws the preview in green.
 */
package syrilia.picture.interaction.mode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kits.picture.PicKit;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.picture.FCPTool;
import syrilia.picture.PicTool;
import syrilia.picture.action.ActionCreatePort;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.util.FloatPoint;
import syrilia.util.PortAlgorithm;

/**
 * This class is in charge of creating connect-line(FigConnectLine).
 */
public class CreateConnectLineMode extends CreateMode {
  //创建连接线的时候使用的临时变量
  private FloatPoint tempPoint = new FloatPoint();
  private int keyCode;
  /**
   * Owner of the first chosen port. A non-null source owner with a null destination owner means a
   * line is in progress, so the next accepted port becomes its destination.
   */
  private Fig srcOwnerFig = null;
  private Fig dstOwnerFig = null;
  private Fig selectedOwner = null;
  private Fig subFig = null;
  /**
   * Port where the line in progress starts. The preview in mouseMoved, mouseDragged and paint only
   * exists while this is non-null.
   */
  private FigConnectPoint srcPortFig = null;
  private FigConnectPoint dstPortFig = null;
  /**
   * Port picked or created by the current click. It is reset to null at the end of every left
   * click that is not rejected early.
   */
  private FigConnectPoint portFig = null;
  private FigConnectLine cline = null;
  private Rectangle2D hintRect = new Rectangle2D.Float();
  /**
   * Preview segment in figure coordinates (screen pixels divided by the scale). Its first point is
   * the source port location.
   */
  private Line2D tempLine = new Line2D.Float();
  private boolean snapOnFigEdge = false;
  private ArrayList connectPoints;

  /**
   * Layer captured when the mode is built. Every line created in this mode is added to this layer.
   */
  private FigLay curFiglay = null;

  /**
   * Constructor with paramater drawPanel, which will be used while creating connect-line
   * and drawing it.
   *
   * @param panel DrawPanel
   */
  public CreateConnectLineMode(DrawPanel panel) {
    super(panel);
    connectPoints = FCPTool.getAllExistPortFigs(panel);

    curFiglay = panel.getManager().getLayManager().getCurrentFigLay();
    panel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
        "画直连接线：请在图形连接点上输入连接线起点，创建连接点请按ctrl键。（单击鼠标左键）",
        1);
    // Captured here so the undo actions recorded for new ports and lines get this list.
    unselectedFigs = panel.getManager().getSelectManager().getUnselectedFigs();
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
    // Screen pixels are divided by the screen scale to get figure coordinates. For example, a
    // click at x=300 with scale 1.5 gives 200.
    tempPoint.setY(e.getY() / applicationProperty.getScreenScale());

    //如果是单击鼠标左键
    if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) !=
         0) {
      //在当前tempPoint 为中心的矩形内作图形的连接点选择
      //如果是连续的作连接线

      if ( (e.isControlDown() || e.isShiftDown())) {

        //如果srcfig存在，dstfig不存在且按下ctrl键，尺取直。满足画直线的要求
        if (e.isControlDown() && srcOwnerFig != null && dstOwnerFig == null) {

          // The first point of tempLine is the source port location, so the straightening is
          // measured from the source.
          double sx = tempLine.getX1();
          double sy = tempLine.getY1();
          double ex = e.getX() / applicationProperty.getScreenScale();
          double ey = e.getY() / applicationProperty.getScreenScale();

          // Keeps the axis with the larger movement. From a source at (100,100), a click at
          // (180,120) has |dx|=80 > |dy|=20, so the point becomes (180,100), a horizontal run.
          if (Math.abs(sx - ex) >
              Math.abs(sy - ey)) {
            tempPoint.setPoint( (float) ex,
                               (float) sy);
          }
          else {
            tempPoint.setPoint( (float) sx,
                               (float) ey);
          }
        }

        // Finds the visible figure whose edge lies at the click point. That figure becomes the
        // owner of the new port.
        selectedOwner = PicKit.searchOwnerByEdgeExceptPrim(
            tempPoint, drawPanel.getManager().
            getLayManager().getAllVisibledFigs(false), drawPanel);

        // Stops when no figure is hit. It also stops when a line is in progress and the hit figure
        // is the source owner, so both ends can never sit on one figure.
        if (selectedOwner == null ||
            (selectedOwner != null && srcPortFig != null && dstPortFig == null && selectedOwner.getId() == srcOwnerFig.getId())) {
          return;
        }
        else {
          // Primitives cannot carry a port. Bay sub-figures can carry one only if they are bus
          // lines or connectors.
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
          // A null relative point from adjustPort means the click is not accepted as a port
          // position. In that case portFig stays null and nothing is created.
          if (relP != null) {

            // Set before getIdC because getIdC draws ids from the file property.
            drawPanel.getFileProperty().setDrawPanel(drawPanel);
            Long FigIdC = getIdC();
            portFig = new FigConnectPoint(FigIdC.longValue(), tempPoint,
                                          applicationProperty.getPortSize(),
                                          selectedOwner, drawPanel);
            portFig.setRelativePoint(relP);
            portFig.autoSetDirection(); //自动设置连接点的方向
          }

        }

        // The port is registered with FCPTool and the manager index, and an ActionCreatePort is
        // recorded so the creation can be undone.
        if (portFig != null) {
          FCPTool.addPort(portFig);
          drawPanel.getManager().getIndexFigs().put(new Long(portFig.getId()), portFig);

          ActionCreatePort act = new ActionCreatePort(selectedFigs,
              unselectedFigs, portFig);
          drawPanel.getManager().getActionManager().addAction(act);

          // Circuitry figures also get a node name for the new port.
          if (selectedOwner instanceof FigCircuitry) {
            PicTool.setCircuitryNodeName(drawPanel.getBaseFrame(),
                                         (FigCircuitry)selectedOwner, portFig);
          }

        }
      }
      else { //选择已有的连接点
        // Re-read on every click so ports created since the last click are included.
        connectPoints = FCPTool.getAllExistPortFigs(drawPanel);
        FigConnectPoint point = null;
        boolean ifFindPort = false;
        if (connectPoints != null) {
          for (int i = 0; i < connectPoints.size(); i++) {

            // A point qualifies only if it exists, has no line yet and lies within the select
            // rectangle around the click. The first qualifying point in list order wins.
            point = (FigConnectPoint)connectPoints.get(i);
            //如果已经被选中的图形上的连接点，则不响应选择
            if (point.getExistFlag() && (point.getConnectLine() == null) &&
                point.isSelectOn(tempPoint.getX(), tempPoint.getY(),
                                 applicationProperty.getSelectRectangleSize())) {
              // Clicking the source port again is ignored while the line is still open.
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
          // A click that misses every free port returns before the status bar, redraw and repaint
          // at the end of the method.
          return;
        }
        else { //选择到了可以响应的连接点
          //选择到的端口与已经存在的端口不属于同一图形

          if (srcPortFig != null && dstPortFig == null &&
              srcOwnerFig.getId() == portFig.getOwner().getId()) {
            // A port on the same figure as the source is deselected and dropped, keeping the line
            // open for another try.
            portFig.setSelected(false);
            portFig = null;
            return;
          }

        }

      }

      //作连接线
      if (portFig != null) {

        // The first accepted port starts a line. Its preview runs from the port to the click
        // point.
        if (srcOwnerFig == null && dstOwnerFig == null) {
          //第一次选择到了连接点,同时保留占有的图形，以便做图形的约束连接.
          srcOwnerFig = portFig.getOwner();
          srcPortFig = portFig;
          tempLine.setLine(srcPortFig.getX(), srcPortFig.getY(),
                           tempPoint.getX(), tempPoint.getY());

        }
        else if (srcOwnerFig !=
                 null && dstOwnerFig == null) {

          // The second accepted port is stored as the destination before the checks below decide
          // whether a line is built.
          dstOwnerFig = portFig.getOwner();
          dstPortFig = portFig;

          if (srcPortFig != null && dstPortFig != null &&
              srcOwnerFig.getId() != dstOwnerFig.getId() &&
              srcPortFig.getConnectLine() == null &&
              dstPortFig.getConnectLine() == null &&
              srcPortFig.getId() != dstPortFig.getId()) {
            drawPanel.getFileProperty().setDrawPanel(drawPanel);
            Long FigIdC = getIdC();
            cline = new FigConnectLine(FigIdC.longValue(), srcPortFig,
                                       dstPortFig,
                                       applicationProperty.getCurrentColor(),
                                         applicationProperty.
                                         getCurrentLineWidth(),
                                         applicationProperty.
                                         getCurrentLineStyle(),
                                         drawPanel);

            // Joining a bus line updates the voltage data through the data-base table, when the
            // edit toolbar and table exist.
            if ((srcPortFig.getOwner() instanceof FigBusLine ||
                 dstPortFig.getOwner() instanceof FigBusLine) &&
                drawPanel.getBaseFrame().getEditToolBar() != null &&
                drawPanel.getBaseFrame().getEditToolBar().getDataBaseTable() !=
                null) {
              drawPanel.getBaseFrame().getEditToolBar().getDataBaseTable().
                  setVoltageByConnectBusLine();
            }
            // The lay manager supplies the node name, which becomes both the default and the
            // current name of the line.
            String nodeName = drawPanel.getManager().getLayManager().get_node_name();
            cline.set_defaultNodeName(nodeName);
            cline.set_nodeName(cline.get_defaultNodeName());

            srcPortFig.setSelected(false);
            dstPortFig.setSelected(false);

            // The new line goes to the front of the unselected list and into the changed-connects
            // list.
            drawPanel.getManager().getUnselectedFigs().add(0, cline);
            drawPanel.getManager().getSelectManager().getChangedConnects().add(cline);

            curFiglay.addConnector(cline);

            // Records creation of the line by id for undo.
            rememberCreateAct(selectedFigs, unselectedFigs, cline.getId());
            //将图形加入到图形集合索引
            drawPanel.getManager().getLayManager().getIndexFigs().put(new Long(
                cline.getId()), cline);
            drawPanel.getManager().getLayManager().connectLine.add(cline);

            cline.setDrawPanel(drawPanel);

            // In time-top method mode, all connector names are reset after every new line.
            if (drawPanel.getManager().getLayManager().getTimeTopMethodMode()) {
              drawPanel.getManager().getLayManager().ResetConnectorName();
            }

            //置状态为初始状态
            srcOwnerFig = null;
            // Clearing the owners and ports returns to the first-click state.
            dstOwnerFig = null;
            srcPortFig = null;
            dstPortFig = null;

          } //连接线的两端点关系

        } //2次选择到的连接点不在同一图形上中.
      } //选择到了连接点

      selectedOwner = null;
      portFig = null;

    } //鼠标左键选择

    // A right click deselects a pending source and leaves the mode. The return skips the status
    // bar refresh and redraw below.
    if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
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

  }


  /**
   * Takes ids from getIdCount until one equals no figure's name, compared as text: id 42 clashes
   * with a figure named "42". If the manager, lay manager or figure list is absent, the first id
   * is returned unchecked.
   */
  private Long getIdC() {
    Long returnID;
    boolean flag;
    do {
      returnID = drawPanel.getFileProperty().getIdCount();
      flag = false;
      if (drawPanel == null || drawPanel.getManager() == null ||
          drawPanel.getManager().getLayManager() == null ||
          drawPanel.getManager().getLayManager().getAllFigs() == null) {
        break;
      }
      List figs = drawPanel.getManager().getLayManager().getAllFigs();
      Fig fig;
      Iterator iterator = figs.iterator();
      while (iterator.hasNext()) {
        fig = (Fig) iterator.next();
        if (fig.getFigName().equals(String.valueOf(returnID))) {
          flag = true;
          break;
        }
      }
    }
    while (flag);
    return returnID;
  }


  /**
   * Only moves the preview while a source is chosen. With Ctrl held, the preview is straightened
   * by the same larger-axis rule as the click.
   */
  @Override
  public void mouseMoved(MouseEvent e) {

    if (srcPortFig != null) {
      double sx = tempLine.getX1();
      double sy = tempLine.getY1();
      double ex = e.getX() / applicationProperty.getScreenScale();
      double ey = e.getY() / applicationProperty.getScreenScale();
      if (e.isControlDown()) {
        if (Math.abs(sx - ex) >
            Math.abs(sy - ey)) {
          // From (100,100) with the mouse at (130,190), |dy|=90 wins and the preview becomes
          // vertical, ending at (100,190).
          tempLine.setLine(sx, sy, ex, sy);
        }
        else {
          tempLine.setLine(sx, sy, sx, ey);
        }
      }
      else {
        tempLine.setLine(sx, sy, ex, ey);
      }
      drawPanel.repaint();
    }
  }

  @Override
  public void mouseDragged(MouseEvent e) {
    if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) !=
        0) {
      // Drags outside the scroll viewport or the panel leave the preview unchanged.
      if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(e.
          getPoint()) &&
          drawPanel.contains(e.getPoint())) {

        if (srcPortFig != null) {

          drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
          Point2D.Double p2 = new Point2D.Double(e.getX(), e.getY());
          if (tempLine != null) {
            tempLine.setLine(tempLine.getP1(), p2);
          }
          drawPanel.repaint();

        }

      }
    }

  }

  @Override
  public void paint(Graphics g) {

    // A copy of the Graphics is used, so the scale transform stays on this copy and does not reach
    // the caller's Graphics.
    Graphics2D g2 = (Graphics2D) g.create();
    applicationProperty.getAt().
        setToScale(applicationProperty.getScreenScale(),
                   applicationProperty.getScreenScale());
    g2.transform(applicationProperty.getAt());
    if (srcPortFig != null) {
      g2.setColor(Color.green);
      g2.draw(tempLine);
    }

  }

}
