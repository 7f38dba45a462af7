/*
 * Places image tags on diagram figures of a DrawPanel and registers them with
 * CapacityGraphFlatManager under string keys such as FIGTAG, ALARMFIGTAG, GROUPRENDER and figItem_
 * plus an id, so they can later be removed as a batch. The create methods load the icon through
 * GetImage and wait on a MediaTracker. They then build a tag placed from its main figure and
 * register it. Switchable tags share static state: switchInfos groups tags per station key,
 * calcSwitchableFigTag must run after all are added, and one static mouse listener swaps the shown
 * tag on click. Group rendering outlines figure lists with a closed cubic curve through four
 * padded extreme points, using control points kept in static reusable objects.
 */
package syrilia.browser.visual.tagrender;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import syrilia.Browser;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.visual.capacityflat.CapacityGraphFlatManager;
import syrilia.browser.visual.capacityflat.capacityfig.FigGroupTagImage;
import syrilia.browser.visual.capacityflat.capacityfig.FigRelatingLine;
import syrilia.browser.visual.capacityflat.capacityfig.FigTagImage;
import syrilia.browser.visual.capacityflat.capacityfig.FigTagSwitchInfo;
import syrilia.browser.visual.capacityflat.capacitygraph.GraphGroupRender;
import syrilia.browser.visual.capacityflat.capacitygraph.GraphInterface;
import syrilia.fig.Fig;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;
import syrilia.util.GetImage;

public class FigTagTool {
  /**
   * Control points from the last computeControlPoints call, two per curve segment: entries 2i and
   * 2i+1 shape the segment from point i to point i+1, and the last pair shapes the closing
   * segment. The list is shared across calls and only grows; entries are overwritten in place, so
   * createGroupShape must read it before another shape is computed.
   */
  private static ArrayList controlPoints = new ArrayList();
  /**
   * Swap holder used to exchange control1 and nextControl1 without allocating.
   */
  private static FloatPoint tempPoint; //保存临时点
  /**
   * Outgoing control of the previous vertex, i.e. the first control of the segment being stored;
   * filled by swapping with nextControl1.
   */
  private static FloatPoint control1 = new FloatPoint(); //用于控制曲线形状
  /**
   * Incoming control of the current vertex, the second control of the segment that ends at it.
   */
  private static FloatPoint control2 = new FloatPoint();
  /**
   * Outgoing control of the current vertex, written by computeCurrentControlPoints; after the next
   * swap it becomes control1.
   */
  private static FloatPoint nextControl1 = new FloatPoint();
  /**
   * Previous, current and next vertex of the last control-point calculation; they are reassigned
   * to list elements, not copied.
   */
  private static FloatPoint prePoint = new FloatPoint();
  private static FloatPoint curPoint = new FloatPoint();
  private static FloatPoint nextPoint = new FloatPoint();
  /**
   * Divisor of the control-point distance; with 2, a control sits at half the geometric mean of
   * the shorter edge and the edge on its side.
   */
  private static short smoothness = 2;
  /**
   * Icon file names passed as the icon argument of the create methods; they are public and not
   * final, so other code can read or reassign them. Within this class only IMAGENAME8 is used, for
   * group tags.
   */
  public static String IMAGENAME0 = "挂牌_P重载.png";
  public static String IMAGENAME1 = "挂牌_变压器故障.png";
  public static String IMAGENAME2 = "挂牌_U越限.png";
  public static String IMAGENAME3 = "挂牌_P越限.png";
  public static String IMAGENAME4 = "挂牌_电压越下限.png";
  public static String IMAGENAME5 = "挂牌_电压越上限.png";
  public static String IMAGENAME6 = "挂牌_电压突变.png";
  public static String IMAGENAME7 = "挂牌_潮流突变.png";
  public static String IMAGENAME8 = "挂牌_低频振荡.png";
  public static String IMAGENAME9 = "挂牌_非全相.png";
  public static String IMAGENAME10 = "挂牌_短路.png";
  public static String IMAGENAME11 = "挂牌_断面越限2.png";
  public static String IMAGENAME12 = "挂牌_频率越上限.png";
  public static String IMAGENAME13 = "挂牌_频率.png";
  public static String IMAGENAME14 = "挂牌_母线.png";
  public static String IMAGENAME15 = "挂牌_线路.png";
  public static String IMAGENAME16 = "挂牌_频率越下限.png";
  public static String IMAGENAME17 = "挂牌_越限设备.png";
  public static String IMAGENAME18 = "挂牌_故障设备.png";
  public static String IMAGENAME19 = "挂牌_稳定裕度越限.png";
  public static String IMAGENAME20 = "挂牌_最大电压.png";
  public static String IMAGENAME21 = "挂牌_最大功率.png";
  public static String IMAGENAME22 = "挂牌_最低频率.png";
  public static String IMAGENAME23 = "挂牌_最小功率.png";
  public static String IMAGENAME24 = "超遮断容量开关.png";
  public static String IMAGENAME25 = "挂牌_发电机故障.png";
  public static String IMAGENAME26 = "挂牌_最小功角.png";
  public static String IMAGENAME27 = "挂牌_最小电压.png";
  public static String IMAGENAME28 = "挂牌_最大功角.png";
  public static String IMAGENAME29 = "挂牌_换流器.png";
  public static String IMAGENAME30 = "线路越限.jpg";
  public static String IMAGENAME31 = "线路重载.jpg";
  public static String IMAGENAME32 = "变压器越限.jpg";
  public static String IMAGENAME33 = "变压器重载.jpg";
  public static String IMAGENAME34 = "挂牌_振荡源.png";
  public static String IMAGENAME35 = "挂牌_振荡中心.png";
  public static String IMAGENAME36 = "线路正常.jpg";
  public static String IMAGENAME37 = "断面越限.jpg";
  public static String IMAGENAME43= "挂牌-04.png";
  public static String IMAGENAME44= "挂牌-05.png";
  public static String IMAGENAME38= "挂牌-08.png";
  public static String IMAGENAME39= "挂牌-09.png";
  public static String IMAGENAME40= "挂牌-12.png";
  public static String IMAGENAME41= "挂牌-13.png";
  public static String IMAGENAME42= "挂牌-16.png";
  /**
   * 成组渲染
   */
  private static ArrayList groupRenderList = null;

  /**
   * One listener shared by both createSwitchableFigTag overloads; it is built on the first call
   * with that call's browser, attached to that browser's draw panel, and cleared only by
   * removeFigTags.
   */
  private static MouseAdapter figTagSwitchHandler;
  /**
   * Switchable tags grouped by station key in insertion order; the first entry's tag is the one
   * registered for display when the group starts.
   */
  private static Hashtable<String, List<FigTagSwitchInfo>> switchInfos = new Hashtable<String, List<FigTagSwitchInfo>>();
  /**
   * Station key and first-entry tag of the group whose switch area the pointer is over, set by
   * mouseMoved and read by mouseClicked; both are null when the pointer is over no switch area.
   */
  private static String currentStationID;
  private static FigTagImage currentFig;
  
  /**
   * 创建默认挂牌
   */
  public static Fig createFigTag(Browser browser, Fig f, String icon, String tooltip) {
    // Stays null when f is null, in which case the method still redraws and returns null.
    FigTagImage fig = null;
    if (f != null) {
      GetImage img = null;
      // The image is looked up under the draw panel's domain name; a null image aborts without
      // redrawing.
      img = new GetImage(browser.getDrawPanel().getDomainName(), icon);
      Image image = img.getImage();
      if (image == null) {
        System.err.println(icon+"文件不存在,挂牌失败!!!");
        return null;
      }
      // Blocks up to 5000 ms so the image is loaded before the tag is positioned; a timeout or
      // interrupt is not treated as failure, so the tag may be built from a partly loaded image.
      MediaTracker mediaTracker = new MediaTracker(browser.getDrawPanel());
      mediaTracker.addImage(img.getImage(), 0);
      try {
        mediaTracker.waitForID(0, 5000);
      } catch (InterruptedException e1) {
        e1.printStackTrace();
      }

      // Zero position and size are placeholders; calcCoordinate places the tag relative to the
      // main figure, so it must follow setMainFig.
      fig = new FigTagImage(0, 0f, 0f, 0f, 0f, icon, image, browser.getDrawPanel());
      fig.setMainFig(f);
      fig.calcCoordinate();
      fig.setToolTip(tooltip);
      // Registering under FIGTAG with f lets removeFigTags clear it together with all other
      // default tags.
      CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), fig, "FIGTAG", f);
    }
    // Redraw followed by repaint so the new tag shows at once.
    browser.getDrawPanel().getManager().redraw();
    browser.getDrawPanel().repaint();
    return fig;
  }
  
  /**
   * 创建默认挂牌
   */
  public static FigTagImage createFigTagImage(Browser browser, Fig f, String icon, String tooltip) {
    // Same construction as createFigTag but without redraw, so callers adding several tags must
    // redraw and repaint themselves; returns null for a null figure or a missing image.
    if (f == null) {
      return null;
    }
    GetImage img = null;
    FigTagImage fig = null;
    img = new GetImage(browser.getDrawPanel().getDomainName(), icon);
    Image image = img.getImage();
    if (image == null) {
      System.err.println(icon+"文件不存在,挂牌失败!!!");
      return null;
    }
    MediaTracker mediaTracker = new MediaTracker(browser.getDrawPanel());
    mediaTracker.addImage(img.getImage(), 0);
    try {
      mediaTracker.waitForID(0, 5000);
    } catch (InterruptedException e1) {
      e1.printStackTrace();
    }

    fig = new FigTagImage(0, 0f, 0f, 0f, 0f, icon, image, browser.getDrawPanel());
    fig.setMainFig(f);
    fig.calcCoordinate();
    fig.setToolTip(tooltip);
    CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), fig, "FIGTAG", f);
    return fig;
  }

  /**
   * 创建可切换显示的设备挂牌
   */
  public static void createSwitchableFigTag(Browser browser, Fig f, String icon,
		                            String tooltip, Map<String, List<Fig>> mainPanelFigMap, String key) {
	  if (f == null) {
		  return;
	  }

	  // A missing image returns before anything is recorded or registered.
	  GetImage img = new GetImage(browser.getDrawPanel().getDomainName(), icon);
	  Image image = img.getImage();
	  if (image == null) {
	    System.err.println(icon+"文件不存在,挂牌失败!!!");
	    return;
	  }
	  MediaTracker mediaTracker = new MediaTracker(browser.getDrawPanel());
	  mediaTracker.addImage(img.getImage(), 0);
	  try {
		  mediaTracker.waitForID(0, 5000);
	  } catch (InterruptedException e1) {
		  e1.printStackTrace();
	  }

	  FigTagImage fig = new FigTagImage(0, 0f, 0f, 0f, 0f, icon, image, browser.getDrawPanel());
	  fig.setMainFig(f);
	  fig.calcCoordinate();
	  fig.setToolTip(tooltip);

	  // Records tag, key, tooltip and main figure so the click handler can later swap this tag in.
	  FigTagSwitchInfo switchInfo = new FigTagSwitchInfo();
	  switchInfo.setFigTag(fig);
	  switchInfo.setStationID(key);
	  switchInfo.setToolTip(fig.getToolTip());
	  switchInfo.setMainFig(f);

	  // Only the first tag under a key is registered for drawing; later tags are stored and appear
	  // only by switching, which stays off until calcSwitchableFigTag marks the group.
	  List<FigTagSwitchInfo> switchList = switchInfos.get(key);
	  if (switchList == null) {
		  List<FigTagSwitchInfo> infos = new ArrayList<FigTagSwitchInfo>();
		  infos.add(switchInfo);
		  switchInfos.put(key, infos);
		  // This overload registers without the main figure, unlike the stationId overload.
		  CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), fig, "FIGTAG");
	  } else {
		  switchList.add(switchInfo);
	  }

	  // 设置切换监听
	  if (figTagSwitchHandler == null) {
		  figTagSwitchHandler = new MouseAdapter() {
		      @Override
				  public void mouseClicked(MouseEvent e) {
				  // Nothing is selected unless mouseMoved last found the pointer over a switch
				  // area.
				  if (currentFig == null) {
					  return;
				  }

				  // Converts screen pixels to drawing coordinates, e.g. at scale 2 a click at
				  // (200, 100) is tested as (100, 50).
				  float scale = browser.getApplicationProperty().getScreenScale();
				  Point point = new Point((int) (e.getPoint().getX() / scale), (int) (e.getPoint().getY() / scale));
				  // The hit test uses the switch area of the group's first tag, which mouseMoved
				  // stored in currentFig.
				  Rectangle rectangle = currentFig.getSwitchArea();
				  if (rectangle != null && rectangle.contains(point)) {
					  List<FigTagSwitchInfo> switchList = switchInfos.get(currentStationID);

					  // The switch index is read from the first entry and treated as one-based:
					  // index 1 selects list element 0. The tag shown now is removed before the
					  // indexes advance.
					  int currentIndex = switchList.get(0).getCurrentSwitchIndex();
					  FigTagSwitchInfo beforeFigSwitchInfo = switchList.get(currentIndex - 1);
					  FigTagImage fig1 = beforeFigSwitchInfo.getFigTag();
					  CapacityGraphFlatManager.removeGraph(browser.getDrawPanel(), fig1, "FIGTAG");
					  // Every entry advances, so all agree on the index read next from element 0.
					  for (FigTagSwitchInfo switchInfo : switchList) {
						  switchInfo.switchIndex();
					  }
					  // 显示切换后的FigTag
					  currentIndex = switchList.get(0).getCurrentSwitchIndex();
					  FigTagImage fig1_1 = switchList.get(currentIndex - 1).getFigTag();
					  // Re-attaches the stored main figure before the tag is registered again for
					  // display.
					  fig1_1.setMainFig(switchList.get(currentIndex - 1).getMainFig());
					  CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), fig1_1, "FIGTAG");
					  browser.getDrawPanel().getManager().redraw();
					  browser.getDrawPanel().repaint();
				  }
			  }

			  @Override
				  public void mouseMoved(MouseEvent e) {
				  // Hover tracking decides which group a later click affects and whether the panel
				  // ignores its ordinary clicks.
				  checkMousePosition(browser, e);
			  }
			  private void checkMousePosition(Browser browser, MouseEvent e) {
				  float scale = browser.getApplicationProperty().getScreenScale();
				  Point point = new Point((int) (e.getPoint().getX() / scale), (int) (e.getPoint().getY() / scale));
				  // Scans switchable entries of all groups; a miss clears the selection and
				  // re-enables clicks, then scanning continues, so a later hit still wins.
				  Collection<List<FigTagSwitchInfo>> c = switchInfos.values();
				  Iterator<List<FigTagSwitchInfo>> iterator = c.iterator();
				  while (iterator.hasNext()) {
					  List<FigTagSwitchInfo> list = iterator.next();
					  for (FigTagSwitchInfo fsInfo : list) {
						  if (fsInfo.isSwitchable()) {
							  Rectangle rectangle = fsInfo.getFigTag().getSwitchArea();
							  if (rectangle == null || !rectangle.contains(point)) {
								  currentStationID = null;
								  currentFig = null;
								  browser.getApplicationProperty().setIgnoreMouseClick(false);
								  continue;
							  }

							  // A hit suppresses the panel's own click handling, selects the group
							  // by its station key, keeps the first entry's tag for the click
							  // test, resets the cursor and ends the scan.
							  browser.getApplicationProperty().setIgnoreMouseClick(true);
							  currentStationID = fsInfo.getStationID();
							  currentFig = list.get(0).getFigTag();
							  browser.getDrawPanel().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							  return;
						  }
					  }
				  }
			  }
		  };
		  // Registered for both clicks and motion because selection happens on move and switching
		  // on click.
		  browser.getDrawPanel().addMouseListener(figTagSwitchHandler);
		  browser.getDrawPanel().addMouseMotionListener(figTagSwitchHandler);
	  }
  }
  
  /**
   * 创建可切换显示的设备挂牌
   */
  public static Fig createSwitchableFigTag(Browser browser, Fig f, String icon,
                                           String tooltip, String stationId) {
    // A null figure or missing image returns null without recording anything.
    if (f == null) {
      return null;
    }

    GetImage img = new GetImage(browser.getDrawPanel().getDomainName(), icon);
    Image image = img.getImage();
    if (image == null) {
      System.err.println(icon+"文件不存在,挂牌失败!!!");
      return null;
    }
    MediaTracker mediaTracker = new MediaTracker(browser.getDrawPanel());
    mediaTracker.addImage(img.getImage(), 0);
    try {
      mediaTracker.waitForID(0, 5000);
    } catch (InterruptedException e1) {
      e1.printStackTrace();
    }

    FigTagImage fig = new FigTagImage(0, 0f, 0f, 0f, 0f, icon, image, browser.getDrawPanel());
    fig.setMainFig(f);
    fig.calcCoordinate();
    fig.setToolTip(tooltip);

    FigTagSwitchInfo switchInfo = new FigTagSwitchInfo();
    switchInfo.setFigTag(fig);
    switchInfo.setStationID(stationId);
    switchInfo.setToolTip(fig.getToolTip());
    switchInfo.setMainFig(f);
    List<FigTagSwitchInfo> switchList = switchInfos.get(stationId);
    if (switchList == null) {
      List<FigTagSwitchInfo> infos = new ArrayList<FigTagSwitchInfo>();
      infos.add(switchInfo);
      switchInfos.put(stationId, infos);
      // Unlike the map-based overload, the first tag is registered together with its main figure.
      CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), fig, "FIGTAG", f);
    }
    else {
      switchList.add(switchInfo);
    }

    // 设置切换监听
    if (figTagSwitchHandler == null) {
      figTagSwitchHandler = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          if (currentFig == null) {
            return;
          }
          float scale = browser.getApplicationProperty().getScreenScale();
          Point point = new Point((int)(e.getPoint().getX() / scale), (int) (e.getPoint().getY() / scale));
          Rectangle rectangle = currentFig.getSwitchArea();
          if (rectangle != null && rectangle.contains(point)) {
            List<FigTagSwitchInfo> switchList = switchInfos.get(currentStationID);

            int currentIndex = switchList.get(0).getCurrentSwitchIndex();
            // Same one-based switch as the other overload: remove the shown tag, advance every
            // entry, then register the tag at the new index with its main figure.
            FigTagSwitchInfo beforeFigSwitchInfo = switchList.get(currentIndex - 1);
            FigTagImage fig = beforeFigSwitchInfo.getFigTag();
            CapacityGraphFlatManager.removeGraph(browser.getDrawPanel(), fig, "FIGTAG");
            for (FigTagSwitchInfo switchInfo : switchList) {
              switchInfo.switchIndex();
            }
            // 显示切换后的FigTag
            currentIndex = switchList.get(0).getCurrentSwitchIndex();
            FigTagImage fig1 = switchList.get(currentIndex - 1).getFigTag();
            fig1.setMainFig(switchList.get(currentIndex - 1).getMainFig());
            CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), fig1, "FIGTAG", fig1.getFig());
            browser.getDrawPanel().getManager().redraw();
            browser.getDrawPanel().repaint();
          }
        }

        @Override
        public void mouseMoved(MouseEvent e) {
          checkMousePosition(browser, e);
        }

        private void checkMousePosition(Browser browser,
                                        MouseEvent e) {
          float scale = browser.getApplicationProperty().getScreenScale();
          Point point = new Point((int) (e.getPoint().getX() / scale), (int) (e.getPoint().getY() / scale));
          Collection<List<FigTagSwitchInfo>> c = switchInfos.values();
          Iterator<List<FigTagSwitchInfo>> iterator = c.iterator();
          while (iterator.hasNext()) {
            List<FigTagSwitchInfo> list = iterator.next();
            for (FigTagSwitchInfo fsInfo : list) {
              if (fsInfo.isSwitchable()) {
                Rectangle rectangle = fsInfo.getFigTag().getSwitchArea();
                // A miss clears the selection and re-enables clicks but keeps scanning.
                if (rectangle == null || !rectangle.contains(point)) {
                  currentStationID = null;
                  currentFig = null;
                  browser.getApplicationProperty().setIgnoreMouseClick(false);
                } else {
                  // The first hit selects its group and ends the scan.
                  browser.getApplicationProperty().setIgnoreMouseClick(true);
                  currentStationID = fsInfo.getStationID();
                  currentFig = list.get(0).getFigTag();
                  browser.getDrawPanel().setCursor(new Cursor(Cursor.
                      DEFAULT_CURSOR));
                  return;
                }
              }
            }
          }
        }
      };
      browser.getDrawPanel().addMouseListener(figTagSwitchHandler);
      browser.getDrawPanel().addMouseMotionListener(figTagSwitchHandler);
    }
    // Returns the new tag even when it is stored hidden behind another tag of the same station.
    return fig;
  }

  /**
   * 计算局部可切换图元挂牌
   */
  public static void calcSwitchableFigTag() {
    // Must run after all switchable tags are created: only groups of two or more tags become
    // switchable, and each entry gets the group size as its maximum index. A group of one tag is
    // left untouched and never reacts to the mouse.
    Collection<List<FigTagSwitchInfo>> c = switchInfos.values();
    Iterator<List<FigTagSwitchInfo>> iterator = c.iterator();
    while (iterator.hasNext()) {
      List<FigTagSwitchInfo> list = iterator.next();
      int size = list.size();
      if (size > 1) {
        for (FigTagSwitchInfo fsInfo : list) {
          fsInfo.setSwitchable(true);
          fsInfo.setMaxSwitchNumber(size);
          // Each tag of a switchable group gets tooltip zoom scale 1.0 and has its coordinates
          // recalculated.
          fsInfo.getFigTag().setTooltipZoomScale(1.0f);
          fsInfo.getFigTag().calcCoordinate();
        }
      }
    }
  }

  /**
   * 创建图元挂牌
   */
  public static void createFigItemTag(Browser browser, Fig f, String icon, String tooltip, String id) {
    // A null figure skips creation but still repaints.
    if (f != null) {
      GetImage img = null;
      FigTagImage fig = null;
      img = new GetImage(browser.getDrawPanel().getDomainName(), icon);
      Image image = img.getImage();
      if (image == null) {
        System.err.println(icon+"文件不存在,挂牌失败!!!");
        return;
      }
      MediaTracker mediaTracker = new MediaTracker(browser.getDrawPanel());
      mediaTracker.addImage(img.getImage(), 0);
      try {
        mediaTracker.waitForID(0, 5000);
      } catch (InterruptedException e1) {
        e1.printStackTrace();
      }

      fig = new FigTagImage(0, 0f, 0f, 0f, 0f, icon, image, browser.getDrawPanel());
      fig.setMainFig(f);
      fig.calcCoordinate();
      fig.setToolTip(tooltip);
      // Copies the main figure's map properties onto the tag.
      fig.setPropertiesOnMap(f.getPropertiesOnMap());
      // Keyed by figItem_ plus id so removeItemFigTags and setItemTagTooltip find the tags of that
      // id; only a repaint follows, no redraw.
      CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), fig, "figItem_" + id);
    }
    browser.getDrawPanel().repaint();
  }

  /**
   * 删除指定id的图元图标
   */
  public static void removeItemFigTags(Browser browser, String id) {
    // Removes every graph registered under this id's key.
    CapacityGraphFlatManager.removeGraphs(browser.getDrawPanel(), "figItem_" + id);
    browser.getDrawPanel().repaint();
  }

  /**
   * 删除指定的图元图标
   */
  public static void removeItemFigTagsByFig(Browser browser, Fig f, String id) {
    // Removes only the given object from the list under this id's key, not the whole key.
    removeToLink(browser.getDrawPanel(), f, "figItem_" + id);
    browser.getDrawPanel().repaint();
  }

  public static void removeToLink(DrawPanel drawPanel, GraphInterface f,
                                  String str) {
      // Reads the layer manager's table of key to graph list directly rather than through
      // CapacityGraphFlatManager.
      Hashtable linkHashtable = drawPanel.getManager().getLayManager().
          getCapacityGraph();
      if (linkHashtable != null && linkHashtable.get(str) != null) {
          ArrayList ar = (ArrayList) linkHashtable.get(str);
          // Reads the first element, so the list under the key must not be empty; the prints
          // report the first element's id, f's id, and whether both are the same or equal.
          Fig f1 = (Fig) ar.get(0);
          Fig f2 = (Fig) f;
          System.out.println("f1.id=========" + f1.getId());
          System.out.println("f2.id=========" + f2.getId());
          if (f1 == f2 || f1.equals(f2)) {
              System.out.println(
                  "一样一样一样一样一样一样一样一样");
          }
          // Removes f only if the list holds it; nothing happens when the key is absent.
          if (ar.contains(f)) {
              System.err.println("remove: ");
              ar.remove(f);
          }
      }
  }

  /**
   * 设置图元图标的悬停显示
   */
  public static void setItemTagTooltip(Browser browser, String id, String tooltip) {
    // Expects a tag for this id, as created by createFigItemTag; the result is cast and used with
    // no null check, then registered again under the same key after the tooltip changes.
    FigTagImage tag = (FigTagImage) CapacityGraphFlatManager.getGraph(browser.getDrawPanel(), "figItem_" + id);
    tag.setToolTip(tooltip);
    CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), tag, "figItem_" + id);
    browser.getDrawPanel().repaint();
  }

  public static void createGroupRender(Browser browser, GroupRenderInfo grInfo) {
    // A fresh list replaces the previous one, so resetGroupRenderShape reshapes only groups
    // created by this call; graphs already under GROUPRENDER are not removed here.
    groupRenderList = new ArrayList();
    // Shaded areas are built before the group tags, and createFigGroupTag relies on
    // groupRenderList having just been created.
    createGroup1Color(browser, grInfo.getFigList1());
    createGroup2Color(browser, grInfo.getFigList2());
    createFigGroupTags(browser, grInfo);
    // Applies the constant-size zoom handling at the current screen scale before redrawing.
    browser.getDrawPanel().getManager().getZoomManager().workForFigConstantSize(browser.getDrawPanel().getApp().getScreenScale());
    browser.getDrawPanel().getManager().redraw();
    browser.getDrawPanel().repaint();
  }

  public static void createRelatingAlarm(Browser browser, RelatingAlarmInfo alarmInfo, ArrayList<RelatingAlarmInfo> relatingInfos) {
    ArrayList figs = new ArrayList();
    // Tags built here are registered only below, under ALARMFIGTAG, so removeRelatingAlarm clears
    // them together.
    FigTagImage mainFigTag = createAlarmFigTag(browser, alarmInfo.getFig(), alarmInfo.getImageName(), alarmInfo.getToolTip());
    if (mainFigTag == null) {
      System.err.println(alarmInfo.getImageName()+"文件不存在,挂牌失败!!!");
      return;
    }
    // Related tags whose figure is null or whose image is missing are skipped without stopping the
    // others.
    for (int i = 0; i < relatingInfos.size(); i++) {
      RelatingAlarmInfo relatingInfo = relatingInfos.get(i);
      FigTagImage relatingTag = createAlarmFigTag(browser, relatingInfo.getFig(), relatingInfo.getImageName(), relatingInfo.getToolTip());
      if (relatingTag != null) {
        figs.add(relatingTag);
      }
    }
    // One line from the main tag to each related tag; lines are registered before the tags.
    for (int i = 0; i < figs.size(); i++) {
      Fig f = (Fig) figs.get(i);
      FigRelatingLine line = new FigRelatingLine(mainFigTag, f, browser.getDrawPanel());
      CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), line, "ALARMFIGTAG");
    }
    CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), mainFigTag, "ALARMFIGTAG");
    for (int i = 0; i < figs.size(); i++) {
      Fig f = (Fig) figs.get(i);
      CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), f, "ALARMFIGTAG");
    }
    browser.getDrawPanel().getManager().redraw();
    browser.getDrawPanel().repaint();
  }

  public static void removeFigTags(Browser browser) {
	  // Clears all switchable state and detaches the listener, so the next createSwitchableFigTag
	  // installs a new one for its browser; clicks are re-enabled in case the pointer was over a
	  // switch area.
	  switchInfos.clear();
	  currentStationID = null;
	  currentFig = null;
	  browser.getApplicationProperty().setIgnoreMouseClick(false);
	  if (figTagSwitchHandler != null) {
		  browser.getDrawPanel().removeMouseListener(figTagSwitchHandler);
		  browser.getDrawPanel().removeMouseMotionListener(figTagSwitchHandler);
		  figTagSwitchHandler = null;
	  }

	  // Removes default and alarm tags, then group render graphs; tags under figItem_ keys are
	  // kept.
	  CapacityGraphFlatManager.removeGraphs(browser.getDrawPanel(), "FIGTAG");
    CapacityGraphFlatManager.removeGraphs(browser.getDrawPanel(), "ALARMFIGTAG");
    removeGroupRender(browser);
    browser.getDrawPanel().getManager().redraw();
    browser.getDrawPanel().repaint();
  }

  public static void removeGroupRender(Browser browser) {
    // Does nothing when no group render was created since the last removal.
    if (groupRenderList != null) {
      CapacityGraphFlatManager.removeGraphs(browser.getDrawPanel(), "GROUPRENDER");
      groupRenderList = null;
      browser.getDrawPanel().getManager().redraw();
      browser.getDrawPanel().repaint();
    }
  }

  public static void removeRelatingAlarm(Browser browser) {
    CapacityGraphFlatManager.removeGraphs(browser.getDrawPanel(), "ALARMFIGTAG");
    browser.getDrawPanel().getManager().redraw();
    browser.getDrawPanel().repaint();
  }

  /**
   * 删除所有数据
   */
  public static void removeAll(Browser browser) {
    // Removes every graph of the panel; no redraw or repaint follows, and switch state and
    // listener stay as they are.
    CapacityGraphFlatManager.removeAllGraph(browser.getDrawPanel());
  }

  public static boolean isHaveFigGraph(DrawPanel drawPanel, Fig f) {
    boolean isHave = false;
    // True on the first FigTagImage whose main figure has the same id as f; other graph types are
    // skipped.
    ArrayList list = CapacityGraphFlatManager.getAllGraph(drawPanel);
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        if (list.get(i) instanceof FigTagImage) {
          if (((FigTagImage) list.get(i)).getMainFig().getId() == f.getId()) {
            isHave = true;
            return isHave;
          }
        }
      }
    }
    return false;
  }

  /**
   * 重新计算成组渲染的边框形状及挂牌坐标
   */
  public static void resetGroupRenderShape(DrawPanel drawPanel) {
    // Outlines are rebuilt from the figures' current displayed bounds and rescaled; group tags get
    // a new anchor from the same bounds.
    if(groupRenderList != null){
      for (int i = 0; i < groupRenderList.size(); i++) {
        if (groupRenderList.get(i) instanceof GraphGroupRender) {
          GraphGroupRender g = (GraphGroupRender) groupRenderList.get(i);
          Shape shape = createGroupShape(getGroupBounds(g.getFigList()));
          g.getShapeInfo().setShape(shape);
          g.setScale(drawPanel.getApp().getScreenScale());
        }
        if (groupRenderList.get(i) instanceof FigGroupTagImage) {
          FigGroupTagImage fig = (FigGroupTagImage) groupRenderList.get(i);
          fig.calcCoordinate(getGroupIconPoint(fig.getFigList()));
        }
      }
    }

    // Every FigTagImage on the panel is repositioned from its main figure.
    ArrayList list = CapacityGraphFlatManager.getAllGraph(drawPanel);
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        if (list.get(i) instanceof FigTagImage) {
          FigTagImage f = (FigTagImage) list.get(i);
          f.calcCoordinate();
        }
      }
    }
  }

  /**
   * 创建告警挂牌
   */
  private static FigTagImage createAlarmFigTag(Browser browser, Fig f, String icon, String tooltip) {
    // Same as createFigTagImage except that the tag is not registered; createRelatingAlarm
    // registers it.
    if (f == null) {
      return null;
    }

    GetImage img = null;
    FigTagImage fig = null;
    img = new GetImage(browser.getDrawPanel().getDomainName(), icon);
    Image image = img.getImage();
    if (image == null) {
      System.err.println(icon+"文件不存在,挂牌失败!!!");
      return null;
    }
    MediaTracker mediaTracker = new MediaTracker(browser.getDrawPanel());
    mediaTracker.addImage(img.getImage(), 0);
    try {
      mediaTracker.waitForID(0, 5000);
    } catch (InterruptedException e1) {
      e1.printStackTrace();
    }

    fig = new FigTagImage(0, 0f, 0f, 0f, 0f, icon, image, browser.getDrawPanel());
    fig.setMainFig(f);
    fig.calcCoordinate();
    fig.setToolTip(tooltip);
    return fig;
  }

  private static void createFigGroupTags(Browser browser, GroupRenderInfo grInfo) {
    // Both group tags use IMAGENAME8; a null or empty list creates no tag.
    createFigGroupTag(browser, grInfo.getFigList1(), grInfo.getToolTip1(), IMAGENAME8);
    createFigGroupTag(browser, grInfo.getFigList2(), grInfo.getToolTip2(), IMAGENAME8);
  }

  private static void createFigGroupTag(Browser browser, ArrayList figs, String tooltip, String icon) {
    if (figs == null || figs.size() <= 0) {
      return;
    }
    // The anchor is computed before the image loads and is used only if the load succeeds.
    FloatPoint point = getGroupIconPoint(figs);
    GetImage img = null;
    FigGroupTagImage fig = null;
    img = new GetImage(browser.getDrawPanel().getDomainName(), icon);
    Image image = img.getImage();
    if (image == null) {
      System.err.println(icon+"文件不存在,挂牌失败!!!");
      return;
    }
    MediaTracker mediaTracker = new MediaTracker(browser.getDrawPanel());
    mediaTracker.addImage(img.getImage(), 0);
    try {
      mediaTracker.waitForID(0, 5000);
    } catch (InterruptedException e1) {
      e1.printStackTrace();
    }

    fig = new FigGroupTagImage(0, 0f, 0f, 0f, 0f, icon, image, browser.getDrawPanel());
    // Added to groupRenderList so resetGroupRenderShape can reposition it later.
    groupRenderList.add(fig);
    fig.setFigList(figs);
    fig.calcCoordinate(point);
    fig.setToolTip(tooltip);
    CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), fig, "GROUPRENDER");
  }

  private static void createGroup1Color(Browser browser, ArrayList figList) {
    if (figList == null || figList.size() <= 0) {
      return;
    }
    // Red fill with alpha 100 marks the first figure list; createGroup2Color uses green.
    Color color = Color.RED;
    int alpha = 100;
    Shape shape = getGroupShape(figList);
    GroupShapeInfo shapeInfo = new GroupShapeInfo(shape, color, alpha);
    GraphGroupRender group = new GraphGroupRender(shapeInfo);
    group.setFigList(figList);
    group.setScale(browser.getDrawPanel().getApp().getScreenScale());
    // Tracked in groupRenderList for reshaping and registered under GROUPRENDER for removal.
    groupRenderList.add(group);
    CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), group, "GROUPRENDER");
  }

  private static void createGroup2Color(Browser browser, ArrayList figList) {
    if (figList == null || figList.size() <= 0) {
      return;
    }
    Color color = Color.GREEN;
    int alpha = 100;
    Shape shape = getGroupShape(figList);
    GroupShapeInfo shapeInfo = new GroupShapeInfo(shape, color, alpha);
    GraphGroupRender group = new GraphGroupRender(shapeInfo);
    group.setScale(browser.getDrawPanel().getApp().getScreenScale());
    group.setFigList(figList);
    groupRenderList.add(group);
    CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), group, "GROUPRENDER");
  }

  private static Shape getGroupShape(ArrayList figs) {
    // Four padded extreme points become a closed smooth outline.
    ArrayList bounds = getGroupBounds(figs);
    return createGroupShape(bounds);
  }

  /**
   * Finds the figures with the smallest left, smallest top, largest right and largest bottom edge,
   * reading bounds as left, top, right, bottom. The list must not be empty, since fig1 is used
   * after the loop; both callers return early on an empty list.
   */
  private static ArrayList<FloatPoint> getGroupBounds(ArrayList figs) {
    ArrayList result = new ArrayList();
    float radius = 10f;
    Fig fig1, fig2, fig3, fig4;
    float x1 = Float.MAX_VALUE, y1 = Float.MAX_VALUE, x2 = Float.MIN_VALUE, y2 =
        Float.MIN_VALUE;
    fig1 = fig2 = fig3 = fig4 = null;
    for (int i = 0; i < figs.size(); i++) {
      Fig f = (Fig) figs.get(i);
      float[] bounds = f.getBoundsDisplayedActually();
      if (bounds[0] < x1) {
        x1 = bounds[0];
        fig1 = f;
      }
      if (bounds[1] < y1) {
        y1 = bounds[1];
        fig2 = f;
      }
      if (bounds[2] > x2) {
        x2 = bounds[2];
        fig3 = f;
      }
      if (bounds[3] > y2) {
        y2 = bounds[3];
        fig4 = f;
      }
    }
    // The 10-unit padding is divided by the screen scale, e.g. at scale 2 the points lie 5 units
    // outside the figures.
    float f_radius = (float) (1.0 * radius /
                              fig1.getOuterLink().getApp().getScreenScale());
    // Result order is left, top, right, bottom: left of the leftmost figure at its top edge, above
    // the topmost figure at its left edge, right of the rightmost figure at its top edge, below
    // the bottommost figure at its right edge.
    FloatPoint point1 = new FloatPoint(fig1.getBoundsDisplayedActually()[0] -
                                       f_radius,
                                       fig1.getBoundsDisplayedActually()[1]);
    FloatPoint point2 = new FloatPoint(fig2.getBoundsDisplayedActually()[0],
                                       fig2.getBoundsDisplayedActually()[1] -
                                       f_radius);
    FloatPoint point3 = new FloatPoint(fig3.getBoundsDisplayedActually()[2] +
                                       f_radius,
                                       fig3.getBoundsDisplayedActually()[1]);
    FloatPoint point4 = new FloatPoint(fig4.getBoundsDisplayedActually()[2],
                                       fig4.getBoundsDisplayedActually()[3] +
                                       f_radius);
    result.add(point1);
    result.add(point2);
    result.add(point3);
    result.add(point4);
    return result;
  }

  /**
   * Repeats the extreme search, but only the leftmost figure affects the result.
   */
  private static FloatPoint getGroupIconPoint(ArrayList figs) {
    FloatPoint p = null;
    Fig fig1, fig2, fig3, fig4;
    fig1 = fig2 = fig3 = fig4 = null;
    float radius = 5f;
    float x1 = Float.MAX_VALUE, y1 = Float.MAX_VALUE, x2 = Float.MIN_VALUE, y2 =
                 Float.MIN_VALUE;
    for (int i = 0; i < figs.size(); i++) {
      Fig f = (Fig) figs.get(i);
      float[] bounds = f.getBoundsDisplayedActually();
      if (bounds[0] < x1) {
        x1 = bounds[0];
        fig1 = f;
      }
      if (bounds[1] < y1) {
        y1 = bounds[1];
        fig2 = f;
      }
      if (bounds[2] > x2) {
        x2 = bounds[2];
        fig3 = f;
      }
      if (bounds[3] > y2) {
        y2 = bounds[3];
        fig4 = f;
      }
    }
    // The icon sits up and left of the leftmost figure's top-left corner by 5 divided by the
    // screen scale, e.g. 5 units at scale 1.
    float f_radius = (float) (1.0 * radius /
                              fig1.getOuterLink().getApp().getScreenScale());
    FloatPoint point1 = new FloatPoint(fig1.getBoundsDisplayedActually()[0] -
                                       f_radius,
                                       fig1.getBoundsDisplayedActually()[1] -
                                       f_radius);
    return point1;
  }

  private static Shape createGroupShape(ArrayList points) {
    // Fills the shared controlPoints; with fewer than three points nothing is computed and the
    // reads below see old or missing entries, so callers pass the four points from getGroupBounds.
    computeControlPoints(points); //计算控制点
    GeneralPath shape = new GeneralPath();
    shape.reset();
    //把第一点移动到线的起始点
    shape.moveTo(((FloatPoint)points.get(0)).getX(), ( (FloatPoint) points.get(0)).getY());
    //依次用两个控制点和下一点生成曲线，最后回到第一点闭合
    for (int i = 0; i < points.size() - 1; i++) {
      // Segment i runs from point i to point i+1 with controls 2i and 2i+1; with four points this
      // draws segments 0 to 2 using controls 0 to 5.
      shape.curveTo( ( (FloatPoint) controlPoints.get(2 * i)).getX(),
                    ( (FloatPoint) controlPoints.get(2 * i)).getY(),
                    ( (FloatPoint) controlPoints.get(2 * i + 1)).getX(),
                    ( (FloatPoint) controlPoints.get(2 * i + 1)).getY(),
                    ( (FloatPoint) points.get(i + 1)).getX(),
                    ( (FloatPoint) points.get(i + 1)).getY());
    }
    // The closing segment from the last point back to the first uses the last control pair, e.g.
    // controls 6 and 7 for four points.
    shape.curveTo( ( (FloatPoint) controlPoints.get(2 * points.size() - 2)).getX(),
                  ( (FloatPoint) controlPoints.get(2 * points.size() - 2)).getY(),
                  ( (FloatPoint) controlPoints.get(2 * points.size() - 1)).getX(),
                  ( (FloatPoint) controlPoints.get(2 * points.size() - 1)).getY(),
                  ( (FloatPoint) points.get(0)).getX(), ((FloatPoint)points.get(0)).getY());
    return shape;
  }

  /**
   * 计算线上所有的控制点
   * @param points
   */
  private static void computeControlPoints(ArrayList points) {
    int len = points.size();
    if (len < 3) { //点数不足，不计算控制点
      return;
    }
    if (controlPoints == null) {
      controlPoints = new ArrayList();
    }
    // k and m are incremented before use, so inside the loop k = i + 1 and m = i + 2.
    int i = -1;int k = 0;int m = 1;
    //遍历第1点到第n-2点的控制点
    for (i = 0; i < len - 2; i++) {
      k++;
      m++;
      //采用对调引用的方法复用控制点对象
      tempPoint = control1;
      control1 = nextControl1;
      nextControl1 = tempPoint;
      // Stores segment i, from point i to point k. Trace for four points: i = 0 fills entries 0
      // and 1 from vertex 1; i = 1 fills entries 2 and 3 from vertex 2.
      computeCurrentControlPoints(points, i, k, m);
      // Entries are created only when the list is first this long; later calls overwrite them in
      // place.
      if (controlPoints.size() < 2 * (i + 1)) { //控制点未创建，则先创建控制点
        controlPoints.add(2 * i, new FloatPoint());
        controlPoints.add(2 * i + 1, new FloatPoint());
      }
      ( (FloatPoint) controlPoints.get(2 * i)).setX(control1.getX());
      ( (FloatPoint) controlPoints.get(2 * i)).setY(control1.getY());
      ( (FloatPoint) controlPoints.get(2 * i + 1)).setX(control2.getX());
      ( (FloatPoint) controlPoints.get(2 * i + 1)).setY(control2.getY());
    }
    //闭合曲线，计算n-1点控制点开始
    tempPoint = control1;
    control1 = nextControl1;
    nextControl1 = tempPoint;
    // Vertex len-1, with neighbours len-2 and 0, gives segment len-2; for four points entries 4
    // and 5.
    computeCurrentControlPoints(points, len -2, len -1, 0);
    if (controlPoints.size() < 2 * (len - 1)) { //控制点未创建，则先创建控制点
      controlPoints.add(2 * (len-2), new FloatPoint());
      controlPoints.add(2 * (len-2) + 1, new FloatPoint());
    }
    ( (FloatPoint) controlPoints.get(2 * (len-2))).setX(control1.getX());
    ( (FloatPoint) controlPoints.get(2 * (len-2))).setY(control1.getY());
    ( (FloatPoint) controlPoints.get(2 * (len-2) + 1)).setX(control2.getX());
    ( (FloatPoint) controlPoints.get(2 * (len-2) + 1)).setY(control2.getY());
    //计算第n点控制点，并用当前的下一控制点覆盖第0点的控制点
    tempPoint = control1;
    control1 = nextControl1;
    nextControl1 = tempPoint;
    // Vertex 0, with neighbours len-1 and 1, gives the closing segment's second control and, in
    // nextControl1, point 0's outgoing control, which replaces the old value in entry 0. For four
    // points entries 6 and 7 are filled and entry 0 corrected.
    computeCurrentControlPoints(points, len - 1, 0, 1);
    if (controlPoints.size() < 2 * len) { //控制点未创建，则先创建控制点
      controlPoints.add(2 * (len-1), new FloatPoint());
      controlPoints.add(2 * (len-1) + 1, new FloatPoint());
    }
    ( (FloatPoint) controlPoints.get(2 * (len-1))).setX(control1.getX());
    ( (FloatPoint) controlPoints.get(2 * (len-1))).setY(control1.getY());
    ( (FloatPoint) controlPoints.get(2 * (len-1) + 1)).setX(control2.getX());
    ( (FloatPoint) controlPoints.get(2 * (len-1) + 1)).setY(control2.getY());
    ( (FloatPoint) controlPoints.get(0)).setX(nextControl1.getX());
    ( (FloatPoint) controlPoints.get(0)).setY(nextControl1.getY());
  }

  /**
   * 计算当前点的曲线控制点
   * @param points ArrayList 点集
   * @param i int 当前点前一点下标
   * @param k int 当前点下标
   * @param m int 当前点的下一点下标
   */
  private static void computeCurrentControlPoints(ArrayList points, int i, int k,
      int m) {
    // Reassigns the shared fields to list elements; the points are not copied.
    prePoint = (FloatPoint) points.get(i);
    curPoint = (FloatPoint) points.get(k);
    nextPoint = (FloatPoint) points.get(m);
    //计算前点和当前点的线的角度
    float beforeAngle = Algorithm.getAngle(prePoint.getX(), prePoint.getY(),
                                           curPoint.getX(), curPoint.getY());
    //计算当前点和下一点的线的角度
    float afterAngle = Algorithm.getAngle(curPoint.getX(), curPoint.getY(),
                                          nextPoint.getX(), nextPoint.getY());
    //两线夹角，规范到0到2pi
    double turnAngle = (afterAngle - beforeAngle + 2 * Math.PI) % (2 * Math.PI);
    //计算控制点与当前点连线的角度
    float resultAngle = (float) ( ( (float) (
        (turnAngle < Math.PI) ? turnAngle / 2 : turnAngle / 2 + Math.PI) +
                                   beforeAngle) % (2 * Math.PI));
    //反向180度为当前点前控制点相对当前点的角度
    float controlAngle1 = (float) ( (resultAngle + Math.PI) % (2 * Math.PI));
    // disS and disE are the lengths of the incoming and outgoing edges; they set how far each
    // control lies from the current point.
    float disS = (float) Math.sqrt(( curPoint.getX() - prePoint.getX()) *
                                   ( curPoint.getX() - prePoint.getX()) +
                                   ( curPoint.getY() - prePoint.getY())
                                   *
                                   ( curPoint.getY() - prePoint.getY()));
    float disE = (float) Math.sqrt((curPoint.getX() - nextPoint.getX()) *
                                   (curPoint.getX() - nextPoint.getX()) +
                                   (curPoint.getY() - nextPoint.getY()) *
                                   (curPoint.getY() - nextPoint.getY()));
    //为了使控制点不至于远离起始点和结束点，这里以两者中更小距离的值为基本距离
    float secondDisBase = (disE < disS) ? disE : disS;
    // The floor keeps the ratio below from dividing by zero when two points coincide.
    if (secondDisBase < 1.0E-4) {
      secondDisBase = 1.0E-4f;
    }
    // Offset length is secondDisBase * sqrt(dis / secondDisBase) / smoothness, i.e.
    // sqrt(secondDisBase * dis) / 2. Example: disS = 4, disE = 16 gives base 4, an outgoing
    // control 4 units out and an incoming control 2 units back. The y term subtracts the sine, so
    // a positive sine moves toward smaller y.
    nextControl1.setX( (float) (curPoint.getX() + secondDisBase * Math.sqrt(disE / secondDisBase) / smoothness * Math.cos(resultAngle))); //当前点的控制点根据当前点和下一点的距离来调整位置
    nextControl1.setY( (float) (curPoint.getY() - secondDisBase * Math.sqrt(disE / secondDisBase) / smoothness * Math.sin(resultAngle))); //当前点的控制点根据当前点和下一点的距离来调整位置
    // control2 lies opposite nextControl1 through the current point, so both controls and the
    // point are collinear and the curve passes the point without a corner.
    control2.setX( (float) (curPoint.getX() + secondDisBase * Math.sqrt(disS / secondDisBase) / smoothness * Math.cos(controlAngle1))); //前一点的控制点根据当前点和上一点的距离来调整位置
    control2.setY( (float) (curPoint.getY() - secondDisBase * Math.sqrt(disS / secondDisBase) / smoothness * Math.sin(controlAngle1))); //前一点的控制点根据当前点和上一点的距离来调整位置
  }
}
