/*
 * Places a tag icon next to a main figure and draws it, with an arrow-shaped pointer or as a bare
 * icon. calcCoordinate must run before paint: it sets the icon bounds, the pointer triangle's base
 * points, the target center and the switch box, and paint reads all of these. Image names in
 * noBorder take the bare-icon path in both calculating and painting. A shared FigTagSwitchInfo
 * decides whether a switch box with a "max-current" label is overlaid. The popup menu and a double
 * click both query unacknowledged alarms for the main figure and open a view for one of them
 * through LayoutViewLoadHandler.
 */
package syrilia.browser.visual.capacityflat.capacityfig;

import agency.MidLayerAccessException;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.AlarmModel;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigImage;
import syrilia.fig.ImageFile;
import syrilia.fig.OuterLink;
import syrilia.util.FloatPoint;

import uiframework.uiPopupMenu.operation.PopupSource;

public class FigTagImage extends FigImage implements PopupSource{

  /**
   * Figure the tag points at. It must be set before calcCoordinate, calcCoordinate1,
   * calcCoordinate2 or getAlarmData run, because all of them dereference it.
   */
  private Fig mainFig;
  /**
   * Acute angle between the chosen circuitry segment and the horizontal, computed as
   * atan(|dy|/|dx|), so it falls in 0..π/2. It is 0 for figures that are not circuitry.
   */
  private double angle;
  private String toolTip = "";
  
  /**
   * Gap between the target center and the icon in screen units. It is divided by the screen scale
   * so the gap looks the same at any zoom: with scale 2 it becomes 15 model units.
   */
  private final static float DIS = 30;
  private final static float SHOWDIS = 16;  
  private final static float SENSITIVE_DIS = 10;
  
  private boolean useOld = false;
  
  private static final int isCircuitry = 0; 
  private static final int isStation = 1;
  
  private List<JMenuItem> items = null; // 弹出菜单列表 
  private List<AlarmMode> alarmModeList = null;
  
  private boolean figZoom = false;
  private double rotation;
  private double targetFigCenterX;
  private double targetFigCenterY;

  /**
   * Base vertices of the pointer triangle, whose apex is the target center. Only calcCoordinate1
   * sets them, and paintAsFixedSize reads them.
   */
  private double polygon1X = 0;
  private double polygon1Y = 0;
  private double polygon2X = 0;
  private double polygon2Y = 0;

  /**
   * Image names drawn without the pointer triangle or backing plate. Membership picks
   * paintAsFixedSize1, calcCoordinate2 and calcSwitchArea2 instead of their counterparts. The
   * static block fills it once.
   */
  private static final List<String> noBorder = new ArrayList<String>();
  
  // 描述图形切换的情况
  private FigTagSwitchInfo switchInfo = new FigTagSwitchInfo(); 
  /**
   * Assigned only when switchInfo is switchable at calcCoordinate time. paintSwitchArea reads it
   * under the same check.
   */
  private Rectangle switchArea;
  
  // 写切换线路文字的位置标记
  private int switchLabelPosX;
  
  private int switchLabelPosY;
  
  /**
   * Defaults to 1.5. This class only stores and returns it.
   */
  private float tooltipZoomScale = 1.5f;

  static {
      noBorder.add(FigTagTool.IMAGENAME1);
      noBorder.add(FigTagTool.IMAGENAME14);
      noBorder.add(FigTagTool.IMAGENAME15);
      noBorder.add(FigTagTool.IMAGENAME25);
      noBorder.add(FigTagTool.IMAGENAME43);
      noBorder.add(FigTagTool.IMAGENAME44);
      noBorder.add(FigTagTool.IMAGENAME38);
      noBorder.add(FigTagTool.IMAGENAME39);
      noBorder.add(FigTagTool.IMAGENAME40);
      noBorder.add(FigTagTool.IMAGENAME41);
      noBorder.add(FigTagTool.IMAGENAME42);
  }

  public FigTagImage(long id, float leftTopX, float leftTopY, float rightLowX,
                     float rightLowY, String imageName, Image image,
                     OuterLink outerLink) {
    super(id, leftTopX, leftTopY, rightLowX, rightLowY, imageName, image, outerLink);
  }

  public String getToolTip() {
    return toolTip;
  }

  /**
   * @return double
   */
  public double getTargetFigCenterY() {
    return targetFigCenterY;
  }

  /**
   * @param targetFigCenterY double
   */
  public void setTargetFigCenterY(double targetFigCenterY) {
    this.targetFigCenterY = targetFigCenterY;
  }

  /**
   * @return double
   */
  public double getTargetFigCenterX() {
    return targetFigCenterX;
  }

  /**
   * @param targetFigCenterX double
   */
  public void setTargetFigCenterX(double targetFigCenterX) {
    this.targetFigCenterX = targetFigCenterX;
  }

  public void paint(Graphics g, float scale) {
      
      // This name check must match the one in calcCoordinate, or paint would draw from bounds
      // computed for the other layout.
      if (noBorder.contains(imageName)) {
          // 副本1的标签  不画底色
          paintAsFixedSize1(g, scale);
      } else {
          paintAsFixedSize(g, scale);
      }
  }

  public FigTagSwitchInfo getSwitchInfo() {
      return switchInfo;
  }

  public void setSwitchInfo(FigTagSwitchInfo switchInfo) {
      this.switchInfo = switchInfo;
  }

  /**
   * Fills a white triangle from the target center to the two base points. For IMAGENAME34 it uses
   * polygon2 and the midpoint instead, and for IMAGENAME35 polygon1 and the midpoint, which gives
   * a half-width pointer. Example: polygon1X 10 and polygon2X 30 give a midpoint x of 20. It then
   * draws a rounded plate and the icon.
   */
  private void paintAsFixedSize(Graphics g, float scale) {
    Graphics2D graphics2d = prepareGraphics2D(g, scale);

    // The colour is set only once, so the triangle and the rounded plate share this translucent
    // white.
    int alpha = 200;

    GeneralPath generalPath = new GeneralPath();
    generalPath.moveTo( (int)Math.round(targetFigCenterX),
                       (int)Math.round(targetFigCenterY));

    int polygon3x = (int) ((polygon2X - polygon1X) / 2 + polygon1X);
    int polygon3y = (int) ((polygon2Y - polygon1Y) / 2 + polygon1Y);
    if (imageName.equals(FigTagTool.IMAGENAME34)) {
      generalPath.lineTo( (int)polygon2X, (int)polygon2Y);
      generalPath.lineTo(polygon3x, polygon3y);
    }
    else if (imageName.equals(FigTagTool.IMAGENAME35)) {
      generalPath.lineTo( (int)polygon1X, (int)polygon1Y);
      generalPath.lineTo(polygon3x, polygon3y);
    }
    else {
      generalPath.lineTo( (int)polygon1X, (int)polygon1Y);
      generalPath.lineTo( (int)polygon2X, (int)polygon2Y);
    }

    graphics2d.setColor(new Color(255, 255, 255, alpha));
    generalPath.closePath();
    graphics2d.fill(generalPath);

        //animator 不画图标, 只保留箭头形台
        if (!((ImageFile)observer).isAnimator()) {
            // The rounded plate is one pixel larger on each side than the icon bounds, with corner
            // arcs of half its width and height. The two half-pointer names get no plate.
            if (!imageName.equals(FigTagTool.IMAGENAME34)&&
                    !imageName.equals(FigTagTool.IMAGENAME35)) {
                //透明的底色板
                graphics2d.fillRoundRect( (int) (leftTopX - 1), (int) (leftTopY - 1),
                        Math.round(rightLowX - leftTopX + 1),
                        Math.round(rightLowY - leftTopY + 1),
                        (Math.round(rightLowX - leftTopX + 1) / 2),
                        (Math.round(rightLowY - leftTopY + 1) / 2));
            }
            graphics2d.drawImage(image, (int) leftTopX, (int) leftTopY,
                    Math.round(rightLowX - leftTopX),
                    Math.round(rightLowY - leftTopY), observer);
        }
        // Drawn after the icon so the switch box overlays it. It is drawn even for animators,
        // whose icon is skipped.
        paintSwitchArea(graphics2d);
        // Leaves the Graphics with an opaque SRC_OVER composite, whatever was set while drawing.
        graphics2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
    }

    public Rectangle getSwitchArea() {
        return switchArea;
    }


    /**
     * Bare variant: no triangle or plate. Here the switch box is drawn before the icon, so the
     * icon sits on top. For an animator nothing is drawn at all.
     */
    private void paintAsFixedSize1(Graphics g, float scale) {
        Graphics2D graphics2d = prepareGraphics2D(g, scale);

        //animator 不画图标, 只保留箭头形台
        if (!((ImageFile)observer).isAnimator()) {
            paintSwitchArea(graphics2d);
            graphics2d.drawImage(image, (int) leftTopX, (int) leftTopY,
                    Math.round(rightLowX - leftTopX),
                    Math.round(rightLowY - leftTopY), observer);
        }
        graphics2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
    }
    
    /**
     * Draws a dark green outline and a translucent yellow fill inset by one pixel, so the outline
     * stays visible. The label is max and current index joined by a dash, for example "3-1", drawn
     * at the position computed by calcSwitchArea.
     */
    private void paintSwitchArea(Graphics2D g) {
        if (switchInfo.isSwitchable()) {
            g.setColor(Color.green.darker());
            g.setStroke(new BasicStroke(1.0f));
            g.drawRect(switchArea.x, switchArea.y, switchArea.width, switchArea.height);
            g.setStroke(new BasicStroke(1.0f));
            g.setColor(new Color(255, 255, 0, 170));
            g.fillRect(switchArea.x + 1, switchArea.y + 1, switchArea.width - 1,
                    switchArea.height - 1);
            g.setColor(new Color(0, 0, 0, 200));
            g.setFont(new Font("宋体", Font.BOLD, 8));
            StringBuffer switchIndexText = new StringBuffer();
            switchIndexText.append(switchInfo.getMaxSwitchNumber());
            switchIndexText.append("-");
            switchIndexText.append(switchInfo.getCurrentSwitchIndex());
            g.drawString(switchIndexText.toString(), switchLabelPosX, switchLabelPosY);
        }
    }

  /**
   * 计算以固定尺寸显示的图标和三角形的两端点坐标
   */
  public void calcCoordinate() {
      
      // The coordinate step must come first, because each calcSwitchArea reads the leftTopX and
      // targetFigCenterY it sets.
      if (noBorder.contains(imageName)) {
          // 副本1的标签  不画底色
          calcCoordinate2();
          calcSwitchArea2();
      } else {
          calcCoordinate1();
          calcSwitchArea1();
      }
  }
  
  // 计算切换区域
  private void calcSwitchArea2() {
      if (switchInfo.isSwitchable()) {
          // Example: leftTopX 100, raw image width 32, bounds height 20, target center Y 50. The
          // box starts at x 92 (100 - 32/4) and y 55 (50 + 20/4), is as wide as the bounds and 6
          // tall (20/3). The label goes at x 96 and y 61, since 20/1.8 truncates to 11. The image
          // width here is unscaled pixels.
          switchArea = new Rectangle((int) leftTopX - (image.getWidth(null) / 4),
                  (int) Math.round(this.targetFigCenterY) + Math.round(rightLowY - leftTopY) / 4,
                  Math.round(rightLowX - leftTopX),
                  Math.round(rightLowY - leftTopY) / 3);
          switchLabelPosX = (int) leftTopX - image.getWidth(null) / 8;
          switchLabelPosY = (int) Math.round(this.targetFigCenterY) + 
          (int)(Math.round((rightLowY - leftTopY)) / 1.8f);
      }
  }
  
  // 计算切换区域
  private void calcSwitchArea1() {
      if (switchInfo.isSwitchable()) {
          // The box starts at the target center's height with the full icon width and a third of
          // its height. The label sits a quarter of the width in and a quarter of the height down.
          switchArea = new Rectangle((int) leftTopX , (int) Math.round(this.targetFigCenterY),
                                                  Math.round(rightLowX - leftTopX),
                                                  Math.round(rightLowY - leftTopY) / 3);
          switchLabelPosX = (int) leftTopX + Math.round(rightLowX - leftTopX) / 4;
          switchLabelPosY = (int) Math.round(this.targetFigCenterY ) + Math.round(rightLowY - leftTopY) / 4;
       }
  }

  /**
   * 计算图标和三角形的位置坐标
   */
  public void calcCoordinate1() {
      // Image pixels are divided by the screen scale and rounded, so the icon keeps a fixed
      // on-screen size.
      float scale = getOuterLink().getApp().getScreenScale();
      float imageWidth = Math.round(image.getWidth(observer) / scale);
      float imageHeight = Math.round(image.getHeight(observer) / scale);

    float fromPointx = 0, fromPointy = 0, toPointx = 0, toPointy = 0;
    float centerX = 0, centerY = 0;

    //计算目标图元的中心点坐标
    if (mainFig instanceof FigCircuitry) {
        FigCircuitry fig = (FigCircuitry) mainFig;
        // For this one record name the segment between node points 1 and 2 is used instead of the
        // middle one. With fewer than three points the center stays at 0,0 and angle keeps its
        // previous value.
        if (fig.getRecordname() != null &&
            fig.getRecordname().equals("116530640358222874")) {
            ArrayList<FloatPoint> list = fig.getNodePoints();
            if (list.size() >= 3) {
                FloatPoint fp1 = list.get(1);
                FloatPoint fp2 = list.get(2);
                fromPointx = fp1.getX();
                fromPointy = fp1.getY();
                toPointx = fp2.getX();
                toPointy = fp2.getY();

                centerX = Math.round((fromPointx + toPointx) / 2);
                centerY = Math.round((fromPointy + toPointy) / 2);
                angle = Math.atan(Math.abs(toPointy - fromPointy) /
                                  Math.abs(toPointx - fromPointx));
            }
        }
        else {
        //取中间节点的坐标
        ArrayList<FloatPoint> list = fig.getNodePoints();
        // Middle segment: 5 points give count 2, so points 1 and 2 are used, and 4 points also
        // give points 1 and 2. At least two points are required, otherwise get(count - 1) throws.
        int count = list.size() / 2;

        FloatPoint fp1 = list.get(count - 1);
        FloatPoint fp2 = list.get(count);
        fromPointx = fp1.getX();
        fromPointy = fp1.getY();

        toPointx = fp2.getX();
        toPointy = fp2.getY();

        centerX = Math.round((fromPointx + toPointx) / 2);
        centerY = Math.round((fromPointy + toPointy) / 2);

        // If dx is 0 and dy is not, the float division gives infinity and atan gives π/2, so a
        // vertical segment counts as steep. If both are 0 the result is NaN, which fails the π/4
        // test below.
        angle = Math.atan(Math.abs(toPointy - fromPointy) /
                          Math.abs(toPointx - fromPointx));
        }
    }
    else {
          // The anchor is the figure's top center. Example: center Y 200, height 40 and scale 2
          // give 200 - round(20/2) = 190.
          centerX = Math.round(mainFig.getCenterX());
          centerY = Math.round(mainFig.getCenterY()
                  - Math.round(Math.round(mainFig.getH() / 2)/scale));
        angle = 0;
    }

    //固定的间隔尺度
    float dis = Math.round(DIS / scale);

    //图标固定到300方向或120方向
    if (angle >= Math.PI / 4) {
        // Steep segment (45° or more): the icon goes beside the line, vertically centered on the
        // anchor. When x and y change in opposite directions it goes to the left with its right
        // edge dis away, otherwise to the right. The triangle base lies on the icon's near edge
        // and spans its full height.
        if ( (fromPointx - toPointx) * (fromPointy - toPointy) < 0) {

          setLeftTopX(Math.round(centerX - dis - imageWidth));
          setLeftTopY(Math.round(centerY - Math.round(imageHeight/2)));
          setRightLowX(Math.round(centerX - dis));
          setRightLowY(Math.round(centerY + Math.round(imageHeight/2)));
          
          adjust();

          // Read back after adjust(), so the triangle follows any change adjust makes to the
          // bounds.
          polygon1X = getLeftTopX();
          polygon2X = getLeftTopX();
        }
        else {

          setLeftTopX(Math.round(centerX + dis));
          setLeftTopY(Math.round(centerY - Math.round(imageHeight/2)));
          setRightLowX(Math.round(centerX + dis + imageWidth));
          setRightLowY(Math.round(centerY + Math.round(imageHeight/2)));
          adjust();

          polygon1X = getRightLowX();
          polygon2X = getRightLowX();
        }

        //设置三角的顶点坐标
        polygon1Y = getLeftTopY();
        polygon2Y = getRightLowY();
    }
    else {
        // Shallow segment or non-circuitry figure: the icon is centered above the anchor with its
        // bottom edge dis above it. The triangle base lies on the bottom edge at 2/3 and 1/3 of
        // the width: leftTopX 100 and width 30 give 120 and 110.
        setLeftTopX(Math.round(centerX - imageWidth / 2));
        setLeftTopY(Math.round(centerY - dis - imageHeight));
        setRightLowX(Math.round(centerX + imageWidth / 2));
        setRightLowY(Math.round(centerY - dis));

        adjust();

        //设置三角的顶点坐标
        polygon1Y = getRightLowY();
        polygon2Y = getRightLowY();
        polygon1X = getLeftTopX() + 2 * imageWidth / 3;
        polygon2X = getLeftTopX() + imageWidth / 3;
      }

      // Kept as the triangle apex for paint and as the vertical reference for the switch box.
      targetFigCenterX = centerX;
      targetFigCenterY = centerY;

  }

  /**
   * Same choice of anchor as calcCoordinate1, but sizes and centers are not rounded. The icon
   * always sits directly above the anchor, with its bottom edge on it. Only the direction test
   * differs: opposite-sign changes set rotation to π/4 and keep unrounded bounds. Otherwise the
   * bounds are rounded, rotation becomes -π/4 and angle is replaced by its complement.
   */
  public void calcCoordinate2() {
      float scale = getOuterLink().getApp().getScreenScale();
      float imageWidth = image.getWidth(observer) / scale;
      float imageHeight = image.getHeight(observer) / scale;

      float fromPointx = 0, fromPointy = 0, toPointx = 0, toPointy = 0;
      float centerX = 0, centerY = 0;

      //计算目标图元的中心点坐标
      if (mainFig instanceof FigCircuitry) {
          FigCircuitry fig = (FigCircuitry) mainFig;
          if (fig.getRecordname() != null &&
              fig.getRecordname().equals("116530640358222874")) {
              ArrayList<FloatPoint> list = fig.getNodePoints();
              if (list.size() >= 3) {
                  FloatPoint fp1 = list.get(1);
                  FloatPoint fp2 = list.get(2);
                  fromPointx = fp1.getX();
                  fromPointy = fp1.getY();
                  toPointx = fp2.getX();
                  toPointy = fp2.getY();

                  centerX = (fromPointx + toPointx) / 2;
                  centerY = (fromPointy + toPointy) / 2;
                  angle = Math.atan(Math.abs(toPointy - fromPointy) /
                                    Math.abs(toPointx - fromPointx));
              }
          }
          else {
              //取中间节点的坐标
              ArrayList<FloatPoint> list = fig.getNodePoints();
              int count = list.size() / 2;

              FloatPoint fp1 = list.get(count - 1);
              FloatPoint fp2 = list.get(count);
              fromPointx = fp1.getX();
              fromPointy = fp1.getY();

              toPointx = fp2.getX();
              toPointy = fp2.getY();

              centerX = (fromPointx + toPointx) / 2;
              centerY = (fromPointy + toPointy) / 2;

              angle = Math.atan(Math.abs(toPointy - fromPointy) /
                                Math.abs(toPointx - fromPointx));
          }
      }
      else {
          centerX = mainFig.getCenterX();
          // Unlike calcCoordinate1, this offset is not rounded, so fractional positions are kept.
          centerY = mainFig.getCenterY() - mainFig.getH() / 2 / scale;
          angle = 0;
      }

      //固定的间隔尺度
      float dis = Math.round(DIS / scale);

      //图标避开线
      if ( (fromPointx - toPointx) * (fromPointy - toPointy) < 0) {
          setLeftTopX(centerX - imageWidth / 2);
          setLeftTopY(centerY - imageHeight);
          setRightLowX(centerX + imageWidth / 2);
          setRightLowY(centerY);

          adjust();
          this.rotation = Math.PI / 4;
      }
      else {
          setLeftTopX(Math.round(centerX - imageWidth / 2));
          setLeftTopY(Math.round(centerY - imageHeight));
          setRightLowX(Math.round(centerX + imageWidth / 2));
          setRightLowY(Math.round(centerY));

          adjust();
          angle = Math.PI / 2 - angle;
          rotation = - Math.PI / 4;
      }

      targetFigCenterX = centerX;
      targetFigCenterY = centerY;
  }

  /**
   * 返回弹出菜单列表
   * @return List<JMenuItem>
   */
  public List<JMenuItem> getMenuItemList() {
    // Rebuilds the menu on every call while a main figure is set. A failed alarm query gives an
    // empty menu instead of an error. When mainFig is null, the list from the previous call is
    // returned, which is null before any build.
    if(getMainFig() != null){
		items = new ArrayList<JMenuItem>();
		try {
		    alarmModeList = this.getAlarmData();
		} catch (MidLayerAccessException e) {
		    alarmModeList = new ArrayList<AlarmMode>();
		}
		for (AlarmMode mode : alarmModeList) {
		    // Each label is the formatted occur time, a space, then the fault description. Items
		    // follow the query's newest-first INDEX_TIME order.
		    JMenuItem item = createMenuItem(DBUtility.getDateTime(mode.getOccurTime()+"", "0")+" "+mode.getFaultDescr(), mode,null);
		    items.add(item);
		}
		items.toArray(new JMenuItem[0]);
	}
    return items;
  }
  
  /**
   * 获得告警信息
   *
   * @return List<AlarmMode>
   * @throws MidLayerAccessException
   */
  private List<AlarmMode> getAlarmData() throws MidLayerAccessException {
      //动态获取当前图元和变电站告戴
      int figType = -1;
      String where = null;
      String recordname = null;
      // A circuitry figure matches alarms by DEV_ID using its record name. Any other figure
      // matches its station id against ST1_ID or ST2_ID. Only rows with ACK_STATUS 0 are returned,
      // newest INDEX_TIME first. If the station info is null, recordname stays null and is
      // concatenated as the text null.
      if (getMainFig() instanceof FigCircuitry) {
          figType = isCircuitry;
          recordname = ((FigCircuitry) getMainFig()).getRecordname();
      } else {
          figType = isStation;
          if (getMainFig().getStationInfo() != null) {
              recordname = getMainFig().getStationInfo().getStationId();
          }
      }
      String sql = null;
      if (figType == isCircuitry) { // 查询当前图元的告戴
          sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, " +
                  "ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME " +
                  "FROM HISDB.IALARM.ALARM_BRIEF" +
                  "  WHERE DEV_ID = " +
                  recordname +
                  " AND ACK_STATUS = 0 ORDER BY  INDEX_TIME DESC";

      } else if (figType == isStation) { // 查询当前变电站的告戴

          sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, " +
                  "ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME " +
                  "FROM HISDB.IALARM.ALARM_BRIEF" +
                  "  WHERE (ST1_ID = " +
                  recordname +
                  " OR ST2_ID = " +
                  recordname +
                  ") AND ACK_STATUS = 0 ORDER BY  INDEX_TIME DESC";
      } else {
          return null;
      }
      return DBUtility.getAlarmMode(sql);
  }

    /**
     * 创建JMenuItem
     * @param description String
     * @param mode AlarmMode
     * @param model AlarmModel
     * @return JMenuItem
     */
    private JMenuItem createMenuItem(String description,final syrilia.browser.control.AlarmMode mode,final AlarmModel model) {
        // Each listener captures its own AlarmMode, so a click opens the view for that alarm. A
        // new handler is built from the outer link, which must be a DrawPanel or the cast throws.
        JMenuItem mi = new AlarmMenuItem(description);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                LayoutViewLoadHandler handler = new LayoutViewLoadHandler(((DrawPanel)getOuterLink()).getBrowser().getIBrowser());
                handler.loadView(ae, mode);
            }
        });
        return mi;
    }

    /**
     *
     * @param toolTip String
     */
    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    /**
     * @return Fig
     */
    public Fig getMainFig() {
        return mainFig;
    }

    /**
     *
     * @param mainFig Fig
     */
    public void setMainFig(Fig mainFig) {
        this.mainFig = mainFig;
    }
    
    /**
     * Re-queries the alarms and opens the view for the first one, which is the newest by
     * INDEX_TIME. If the query throws, the stack trace is printed and nothing opens.
     */
    public void doubleClicked() {
    	  try {
              this.alarmModeList = getAlarmData();
  		} catch (MidLayerAccessException e) {
  			e.printStackTrace();
  			return;
  		}
    	
        if (this.alarmModeList.size()>0) {
            LayoutViewLoadHandler handler = new LayoutViewLoadHandler(((DrawPanel)getOuterLink()).getBrowser().getIBrowser());
            handler.loadView(null, this.alarmModeList.get(0));
        }
    }

    public boolean isFigZoom() {
        return figZoom;
    }

    public void setFigZoom(boolean figZoom) {
        this.figZoom = figZoom;
    }

    /**
     * The displayed text is unchanged. toString pads it with one full-width space on each side.
     */
    private class AlarmMenuItem extends JMenuItem{
        private AlarmMenuItem(String description){
        	
        	super(description);
        }
        
        public String toString() {
        	return "　"+this.getText()+"　";
        }
    }
    
    public  float  getTooltipZoomScale() {
		return tooltipZoomScale;
	}

	public  void  setTooltipZoomScale(float tooltipZoomScale) {
		this.tooltipZoomScale = tooltipZoomScale;
	}
}
