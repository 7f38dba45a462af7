/*
 * Keeps an off-screen image of the drawing panel's visible area and copies it to the screen,
 * repainting it when the scroll viewport is resized or moved, or when redraw is called directly.
 * redraw first removes connection lines tied to selected figures (and, for locked lines, adjoining
 * circuitry) from the unselected list it gets from the manager, collecting in conVec those that
 * need a database write. It then paints the layer background, each existing, visible, in-view
 * unselected figure with optional ports, and finally name labels above them. ReshapeSelect and
 * RotateSelect read the buffer's size and location to cull their own drawing.
 */
package syrilia.picture.interaction;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JViewport;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.picture.FCPTool;
import syrilia.picture.FileProperty;
import syrilia.picture.PicTool;
import syrilia.picture.interaction.mode.CreatePortMode;
import syrilia.util.FloatPoint;

/**
* 重绘
*/
public class RedrawManager {
  private DrawPanel drawPanel = null;
  private FileProperty fileProperty = null;
  /**
   * Null until changeBufferedImageSize or setBufferedImage runs; sized to the smaller of the
   * viewport and the scaled current layer.
   */
  BufferedImage bufferedImage = null;
  //viewport的宽、高
  int viewPortWidth = 10, viewPortHeight = 10;
  //缓冲图在绘图板上的位置，以图的左上角为代表
  Point locationBufferedImageInDrawPanel = new Point(0, 0);
  ArrayList ports = null;
  /**需要写数据库的连线及相关图元*/
  private Vector conVec = new Vector();

  /**
   * The file property is read once here, so a FileProperty the panel switches to later is not seen
   * by this object.
   */
  public RedrawManager(DrawPanel panel) {
    super();
    drawPanel = panel;
    this.fileProperty = panel.getFileProperty();
  }

  /**
   * Redraws only when the cached viewport size or view position no longer match; otherwise the
   * existing buffer is copied as is, so figure edits show only after redraw is called. Because
   * redraw stores the new size and position, the next paint with an unchanged viewport skips it.
   */
  public void paint(Graphics g) {
    JViewport viewPort = drawPanel.getBaseFrame().drawScrollPane.getViewport();
    if ( (viewPortWidth != viewPort.getWidth()) ||
        (viewPortHeight != viewPort.getHeight()) ||
        (!locationBufferedImageInDrawPanel.equals(viewPort.getViewPosition()))
          ) {
      redraw();
    }
    // The buffer is placed at the view position, the panel point at the top-left of the visible
    // area; yellow fills any transparent pixels.
    g.drawImage(bufferedImage, (int) locationBufferedImageInDrawPanel.getX(), (int) locationBufferedImageInDrawPanel.getY(),
                bufferedImage.getWidth(), bufferedImage.getHeight(),
                Color.yellow, drawPanel);
  }

  /**
   * Works on a selection list expanded by switchBayFigs and on the manager's unselected list. It
   * pulls connection lines attached to selected figures out of the unselected list so the buffer
   * leaves them out, then refills conVec from what it collected.
   */
  private void changeSelectAndUnselectFigs() {

    long testStart = System.currentTimeMillis();
    //将选择集中有空间位置大小的图元（如间隔、设备）添加到顶层，形成新的选择集
    ArrayList selectedFigs = PicTool.switchBayFigs(drawPanel.getManager().getSelectedFigs());
    //根据选择集修正未选择集
    ArrayList unselectedFigs = drawPanel.getManager().getUnselectedFigs();
    ArrayList connectFigs = new ArrayList();
    //清空待写数据库的图元
    getConVec().clear();
    if (!selectedFigs.isEmpty()) {
      for (int i = 0; i < selectedFigs.size(); i++) {
        ArrayList selectedPorts = FCPTool.getOwneredPortFigs( (Fig) selectedFigs.get(i));
        if (selectedPorts != null) {
          for (int j = 0; j < selectedPorts.size(); j++) {
            FigConnectPoint connectPoint = (FigConnectPoint) selectedPorts.get(j);
            Fig figconnectline = connectPoint.getConnectLine();
            // Ports without a line, or whose port or line is marked as not existing, contribute
            // nothing.
            if (figconnectline == null || (!connectPoint.getExistFlag()) ||
                (!figconnectline.getExistFlag())) {
              continue;}
            // A line still unselected is taken out of the unselected list and collected only if it
            // is not already selected. A line not found there, such as one already removed through
            // the other end's port, is collected again. So a line joining two selected figures can
            // appear twice in connectFigs and in conVec.
            if (unselectedFigs.contains(figconnectline)) {
              unselectedFigs.remove(figconnectline); //正在修改未选择集
              if (!selectedFigs.contains(figconnectline)) {
                connectFigs.add(figconnectline);
              }
            }
            else {
              connectFigs.add(figconnectline);
            }
          }
        }
      }
    }
    // The size is re-read on each pass, so figures appended below are visited too. For a locked
    // line only one owner is followed: the source owner if it is FigCircuitry, otherwise the
    // destination owner. That circuitry, and any circuitry getLinePortCir finds beyond its ports,
    // is moved from unselected to selected and collected.
    for (int i = 0; i < connectFigs.size(); i++) {
      Fig tempFigbay = (Fig) connectFigs.get(i);
      if ( (tempFigbay instanceof FigConnectLine)) {
        FigConnectLine figConnectLines = (FigConnectLine) tempFigbay;
        if (figConnectLines.isLock()) {
          if (figConnectLines.getSrcOwner() instanceof FigCircuitry) {
            connectFigs.add(figConnectLines.getSrcOwner());
            selectedFigs.add(figConnectLines.getSrcOwner());
            unselectedFigs.remove(figConnectLines.getSrcOwner());
            FigCircuitry cir = this.getLinePortCir(figConnectLines.getSrcOwner());
            if (cir != null) {
              connectFigs.add(cir);
              selectedFigs.add(cir);
              unselectedFigs.remove(cir);
            }
          }
          else if (figConnectLines.getDstOwner() instanceof FigCircuitry) {
            connectFigs.add(figConnectLines.getDstOwner());
            selectedFigs.add(figConnectLines.getDstOwner());
            unselectedFigs.remove(figConnectLines.getDstOwner());
            FigCircuitry cir = this.getLinePortCir(figConnectLines.getDstOwner());
            if (cir != null) {
              connectFigs.add(cir);
              selectedFigs.add(cir);
              unselectedFigs.remove(cir);
            }
          }
        }
      }

    }

    // Only collected figures that report needing a write for the toolbar's current database string
    // reach conVec; conVec was cleared at the top, so it reflects only the latest redraw.
    String dbString = drawPanel.getBaseFrame().getEditToolBar().getCurrentWDBString();

    for (int i = 0; i < connectFigs.size(); i++) {
      Fig fig = (Fig) connectFigs.get(i);
      if (fig.judgeNeedWriteDB(dbString)) {
        this.conVec.add(fig);
      }
    }
  }

  /**
   * Returns the live vector, which is cleared and refilled on every redraw.
   */
  public Vector getConVec() {
    return conVec;
  }

  /**
   * 重绘所有未选择的图元
   */
  public void redraw() {
    //从选择集分离出连线
    changeSelectAndUnselectFigs();
    ArrayList bayFigs, temArrayList;
    Fig fig, temFig;
    // The selection split above must run first so that lines pulled out of the unselected list are
    // not painted into the buffer.
    JViewport viewPort = drawPanel.getBaseFrame().drawScrollPane.getViewport();
    float scale = drawPanel.getApp().getScreenScale();
    //viewPort变化时，改变缓冲的大小
    if ( (viewPortWidth != viewPort.getWidth()) ||
        (viewPortHeight != viewPort.getHeight())) {
      // A size change replaces the buffer with a new image, dropping whatever was painted before;
      // the navigation frame is repainted to follow the new view.
      viewPortWidth = viewPort.getWidth();
      viewPortHeight = viewPort.getHeight();
      changeBufferedImageSize();
      drawPanel.getBaseFrame().getNavigationFrame().repaint();
    }
    // A scroll only updates the buffer's recorded position; the image itself is repainted below in
    // either case.
    if (!locationBufferedImageInDrawPanel.equals(viewPort.
                                                 getViewPosition())) { //viewPort移动时，改变缓冲的位置
      changeBufferedImageLocation();
      drawPanel.getBaseFrame().getNavigationFrame().repaint();
    }
    //获取画笔
    Graphics2D g2 = bufferedImage.createGraphics();
    //变换，将原点置于可见区域原点的-x,-y处
    drawPanel.getApp().getAt().setToTranslation( -locationBufferedImageInDrawPanel.getX(), -
                                               locationBufferedImageInDrawPanel.getY());
    // The shared transform starts as a pure translation, so the layer background is painted in
    // panel pixels offset by the view position: with the view at (100, 40), panel point (100, 40)
    // lands on buffer pixel (0, 0).
    g2.transform( (drawPanel.getApp().getAt()));
    drawPanel.getManager().getLayManager().paint(g2);
    // Composing a scale on top lets figures paint in model units: with scale 2 and view x 100, a
    // figure at model x 80 lands on buffer x 60. The shared transform is left holding only the
    // scale.
    drawPanel.getApp().getAt().setToScale(scale, scale);
    g2.transform( (drawPanel.getApp().getAt()));
    //打印未选择图元
    ArrayList unselectedFigs = drawPanel.getManager().getUnselectedFigs();
    boolean isShowAllPorts = drawPanel.getManager().getLayManager().isShowAllPorts();
    //获得所有存在的端子
    ArrayList allConnectPoints = FCPTool.getAllExistPortFigs(drawPanel);
    boolean isMoveConnectLine = false;
    // In CreatePortMode every visible, existing port is drawn, connected or not; otherwise only
    // unconnected ones are drawn.
    if (drawPanel.getManager().getCurrentMode() instanceof CreatePortMode) {
      isMoveConnectLine = true;
    }
    // Walks the list from the end, so earlier entries are painted later and end up on top.
    for (int i = unselectedFigs.size(); i > 0; i--) {
      fig = (Fig) unselectedFigs.get(i - 1);
      float[] figBounds = fig.getBoundsDisplayedActually();
      if ( (!fig.getExistFlag()) || //不存在的图元不刷新
          (!fig.isVisible())) {
        continue;
      }
        byte viewTypeOnMap = fig.getViewTypeOnMap(scale);
        // The test holds for every value except 3, so only figures reporting 3 at this scale are
        // skipped.
        if ( (viewTypeOnMap == 1) ||
            (viewTypeOnMap == 2) ||
            (viewTypeOnMap != 3)) {}
        else {
          continue;
        }
        // Bounds are in model units and are scaled before being compared with the buffer's
        // rectangle in panel pixels; indices 0 and 1 are tested against the far edges, 2 and 3
        // against the near edges. With scale 2, the buffer at x 100 and width 400, a figure whose
        // index 0 is 260 (520 ≥ 500) or whose index 2 is 40 (80 < 100) is skipped.
        if (figBounds[0] * scale >=
            locationBufferedImageInDrawPanel.getX() + bufferedImage.getWidth() ||
            figBounds[1] * scale >=
            locationBufferedImageInDrawPanel.getY() + bufferedImage.getHeight() ||
            figBounds[2] * scale <
            locationBufferedImageInDrawPanel.getX() ||
            figBounds[3] * scale <
            locationBufferedImageInDrawPanel.getY()) { //不可见图元不刷新
          continue;
        }
      //通知观察者图元已移动
      if (fig.getInformer() != null) {
        fig.getInformer().notifyObservers("move");
      }
      fig.paint(g2);
      //判断是否打印所有端子
      if (isShowAllPorts) {
        // Bays draw the ports of all their members, while other figures draw only their own. Null,
        // invisible and nonexistent entries are skipped, and each remaining entry is cast to
        // FigConnectPoint.
        if (fig instanceof FigBay) {
          //fig是间隔,取间隔内所有端点
          bayFigs = ( (FigBay) fig).getFigBayAllConnectPointsArrayList();
          for (int j = 0; j < bayFigs.size(); j++) {
            temFig = (Fig) bayFigs.get(j);
            if (temFig == null) {
              continue;}
            //判断端点是否是可见端点
            if (!temFig.isVisible() || !temFig.getExistFlag()) {
              continue;}
            //判断端点是否未接，若未接则画（创建端子模式下都画）
            if ( ( ( (FigConnectPoint) temFig).getConnectLine() != null) &&
                (isMoveConnectLine == false)) {
              continue;
            }
            temFig.paint(g2);
          }
        }
        else {
          temArrayList = fig.getConnectPointsArrayList();
          for (int j = 0; j < temArrayList.size(); j++) {
            temFig = (Fig) temArrayList.get(j);
            if (temFig == null) {
              continue;}
            //判断端点是否是可见端点
            if (!temFig.isVisible() || !temFig.getExistFlag()) {
              continue;}
            //判断端点是否未接，若未接则画（创建端子模式下都画）
            if ( ( ( (FigConnectPoint) temFig).getConnectLine() != null) &&
                (isMoveConnectLine == false)) {
              continue;
            }
            temFig.paint(g2);
          }
        }
      }
    }
    //在刷新完图元后刷新名称

    if (drawPanel.getIsShowNodeName() || drawPanel.getIsShowCircuitryNodeName()
        || drawPanel.getIsShowEquipKeyWordName()) {
      // Labels are painted in a second pass so no figure covers them. The same viewport cull
      // applies, but viewTypeOnMap is not checked, and visibility is tested separately for each
      // label kind.
      for (int i = unselectedFigs.size(); i > 0; i--) {
        fig = (Fig) unselectedFigs.get(i - 1);
        float[] figBounds = fig.getBoundsDisplayedActually();
        if ( (!fig.getExistFlag()) ||
            //一下判断说明该图元是在当前窗口显示放大比例时是可见的！
            figBounds[0] * scale >=
            locationBufferedImageInDrawPanel.getX() + bufferedImage.getWidth() ||
            figBounds[1] * scale >=
            locationBufferedImageInDrawPanel.getY() + bufferedImage.getHeight() ||
            figBounds[2] * scale <
            locationBufferedImageInDrawPanel.getX() ||
            figBounds[3] * scale <
            locationBufferedImageInDrawPanel.getY()) { //不可见图元不刷新
          continue;
        }

        if (fig.isVisible() && drawPanel.getIsShowNodeName()) {
          //编辑点名称

          this.paintEquipNodeName(g2, fig, allConnectPoints);
        }
        if (fig.isVisible() && drawPanel.getIsShowCircuitryNodeName()) {
          //回路名称
          this.paintCircuitryNodeName(g2, allConnectPoints, fig);
        }
        if (fig.isVisible() && drawPanel.getIsShowEquipKeyWordName()) {
          //设备关键字名称
          this.paintEquipmentKeywordName(g2, fig);
        }
      }
    }
    drawPanel.getManager().getSelectManager().processMenuEnabled(); //使得如撤销、粘贴菜单起作用了
  }

  /**
   * 按viewport和当前层的大小改变缓冲图的大小
   */
  public void changeBufferedImageSize() {
    // Width is the current layer's width times the screen scale, capped by the viewport and raised
    // to at least 1, since BufferedImage rejects zero or negative sizes. A 300-wide layer at scale
    // 2 gives 600; in a 500-wide viewport that becomes 500, in an 800-wide one it stays 600. The
    // int cast truncates, so 600.7 gives 600.
    float width = drawPanel.getManager().getLayManager().
        getCurrentLayWidth() * drawPanel.getApp().getScreenScale(),
        height = drawPanel.getManager().getLayManager().
        getCurrentLayHeight() * drawPanel.getApp().getScreenScale();
    width = (viewPortWidth < width) ? viewPortWidth : width;
    height = (viewPortHeight < height) ? viewPortHeight : height;
    width = (width > 1) ? width : 1;
    height = (height > 1) ? height : 1;
    bufferedImage = new BufferedImage((int) width, (int) height, syrilia.browser.control.RedrawManager
                                      .BUFFEREDIMAGETYPE);

  }

  public void changeBufferedImageLocation() {
    JViewport viewPort = drawPanel.getBaseFrame().drawScrollPane.getViewport();
    // Stores the viewport's current view position, which paint and redraw compare against to
    // detect scrolling.
    locationBufferedImageInDrawPanel = viewPort.getViewPosition();
  }

  public BufferedImage getBufferedImage() {
    return bufferedImage;
  }

  public void setBufferedImage(BufferedImage bufferedImage) {
    this.bufferedImage = bufferedImage;
  }

  public Point getLocationBufferedImageInDrawPanel() {
    return locationBufferedImageInDrawPanel;
  }

  public void setLocationBufferedImageInDrawPanel(Point
                                                  locationBufferedImageInDrawPanel) {
    // A position that differs from the viewport's makes the next paint call redraw, which resets
    // it to the viewport's position.
    this.locationBufferedImageInDrawPanel =
        locationBufferedImageInDrawPanel;
  }

  private void paintEquipNodeName(Graphics2D g2, Fig fig,
                                  ArrayList allConnectPoints) {
    // Expands a bay to its members. Equipment and circuitry members get a name drawn by the line
    // of each existing, connected port at that port's position; bus lines get their own name at
    // the lower-right corner.
    ArrayList bayFigs = getValidFigs(fig);

    for (int j = 0; j < bayFigs.size(); j++) {
      //判断类型
      fig = (Fig) bayFigs.get(j);
      if (fig instanceof FigPrimitive || fig instanceof FigCircuitry) {
        //保存所有的可见可接线的端点
        Vector allPoints = PicTool.getAllConnectPointOnPrimitive(fig,
            allConnectPoints);
        FloatPoint lastPoint = null;
        // A port within 10 units vertically of the previous labelled port is pushed down by times
        // × 10. times is never reset, and the comparison uses the previous port's unshifted y:
        // ports at y 50, 55 and 58 get labels at 50, 65 and 78.
        int dis = 10;
        int times = 0;
        float point10y = 0;
        for (int k = 0; k < allPoints.size(); k++) {
          FigConnectPoint point = (FigConnectPoint) allPoints.get(k);
          //只为存在且已接线的端点绘出名称
          if (point.getExistFlag() && point.getConnectLine() != null) {
            float movepoint10 = 0f;

            point10y = point.getY();
            //与上一个端点太近时向下错开
            if (lastPoint != null) {
              if (Math.abs(lastPoint.getY() - point10y) < dis) {
                times++;
                movepoint10 = times * dis;
              }
            }
            point.getConnectLine().paintNodeName(g2, point.getX(),
                                                 point10y + movepoint10);
            lastPoint = new FloatPoint(point.getX(), point.getY());

          }
        }
      }
      else if (fig instanceof FigBusLine) {
        fig.paintNodeName(g2, fig.getRightLowX(), fig.getRightLowY());
      }
    }
  }

  private void paintCircuitryNodeName(Graphics2D g2, ArrayList allConnectPoints,
                                      Fig fig) {
    // Every point returned for each member paints its own name; no existence or connection check
    // is made here.
    ArrayList bayFigs = getValidFigs(fig);

    for (int j = 0; j < bayFigs.size(); j++) {
      fig = (Fig) bayFigs.get(j);
      Vector allPoints = PicTool.getAllconnectpointOnTheFig(fig, allConnectPoints);
      for (int k = 0; k < allPoints.size(); k++) {
        FigConnectPoint point = (FigConnectPoint) allPoints.get(k);
        point.paintNodeName(g2);
      }
    }
  }

  private void paintEquipmentKeywordName(Graphics2D g2, Fig fig) {
    // Each member of a bay, or the figure itself when it is not a bay, paints its equipment
    // keyword name.
    ArrayList bayFigs = getValidFigs(fig);

    for (int j = 0; j < bayFigs.size(); j++) {
      fig = (Fig) bayFigs.get(j);
      fig.paintEquipMentKeywordName(g2);

    }
  }

  private ArrayList getValidFigs(Fig fig) {
    // Returns a new list holding a bay's members, without the bay itself, or just the given
    // figure.
    ArrayList bayFigs = new ArrayList();
    if (fig instanceof FigBay) {
      //fig是间隔,用bayFigs存储所有图元
      bayFigs.addAll(( (FigBay) fig).getBayFigs());
    }
    else {
      bayFigs.add(fig);
    }
    return bayFigs;
  }

  /**
   * For each connected point of the given figure, takes the port at the far end of its connector;
   * connectors the figure does not own at either end are ignored. Point 0's far end goes to src
   * and any later point's to dst, the last one winning. A circuitry is returned only when both are
   * found, dst's owner taking precedence over src's; otherwise null. For example, points p0 and p1
   * whose far ends belong to an equipment figure and a circuitry give that circuitry.
   */
  private FigCircuitry getLinePortCir(Fig line) {
    FigCircuitry cir=null;
    FigConnectPoint src=null;
    FigConnectPoint dst=null;
    ArrayList ports=line.getConnectPointsArrayList();
    for (int i = 0; i < ports.size(); i++) {
      FigConnectPoint temp=(FigConnectPoint) ports.get(i);
      Connector conn = (Connector)temp.getConnectLine();
      if(conn!=null)
      {
        Fig srcOwner=conn.getSrcOwner();
        Fig dstOwner=conn.getDstOwner();
        FigConnectPoint currentSrc=conn.getSrcPort();
        FigConnectPoint currentDst=conn.getDstPort();
        if(line.equals(srcOwner))
        {
          if((i==0))
          {
            src=currentDst;
          }
          else
          {
            dst=currentDst;
          }
        }
        else if(line.equals(dstOwner))
        {
          if((i==0))
          {
            src=currentSrc;
          }
          else
          {
            dst=currentSrc;
          }
        }
      }
    }
    if(src!=null&&dst!=null)
    {
      Fig s=src.getOwner();
      Fig d=dst.getOwner();
      if(s instanceof FigCircuitry)
      {
        cir=(FigCircuitry)s;
      }
      if(d instanceof FigCircuitry)
      {
        cir=(FigCircuitry)d;
      }
    }
    return cir;
  }
}
