package syrilia.tools.autogeninterval;
import agency.message.base.KeyID;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.SwingUtilities;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigRectangle;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class NewXfmr_AutoGenInterval
    extends UIPlainDialogPanel {
  private BaseFrame baseFrame = null;
  private static int CREATE_MODE = 1;

  private FigRectangle ybBorderFig = null; //压板部分框图
  private FigRectangle txztBorderFig = null; //通信状态部分框图
  private FigRectangle yfjdBorderFig = null; //远方就地部分框图
  private FigRectangle picBorderFig = null; //主图部分框图
  private FigRectangle equipBorderFig = null; //量测部分框图
  private FigRectangle propntBorderFig = null; //保护部分框图
  private FigRectangle propntBorderFig2 = null; //保护部分框图第二块
  private FigRectangle tagBorderFig = null; //图例中档位部分框图
  private FigRectangle specialBorderFig = null;//特殊大框
  private FigRectangle btBorderFig = null; //本体部分框图
  private boolean isXmfrSplit = true;

  /**
   * 在间隔模板窗口中打开模板图
   *
   * @param fileInfo FileInfo
   */

  public static void openIntervalTemplet(FileInfo fileInfo) {
    //首先初始化一个间隔模板窗口
    if (SyriLia.newBaseFrame == null) {
      try {
        // invokeAndWait throws if called on the event dispatch thread, so this method must be
        // called from another thread. Each Swing step is run and finished before the next one
        // starts.
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            SyriLia.newBaseFrame = new BaseFrame(null);
          }
        });
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      SyriLia.newBaseFrame.setIntervalTemplet(true);
      //先居中，再移到屏幕外
      Dimension screenSize = StartApplication.getCurrentScreenSize();
      Dimension frameSize = SyriLia.newBaseFrame.getSize();
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
      SyriLia.newBaseFrame.setLocation( (screenSize.width - frameSize.width) / 2,
                          (screenSize.height - frameSize.height) / 2);
      // This overrides the centred position. The frame is shown at (-10000, -1000), far off
      // screen, so it can load templates without being seen.
      SyriLia.newBaseFrame.setLocation( -10000, -1000);
      //显示间隔模板窗口
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            SyriLia.newBaseFrame.show();
          }
        });
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    //关闭旧模板的图
    if (SyriLia.newBaseFrame.getDrawPanel() != null) {
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            SyriLia.newBaseFrame.closeCurrentPicture();
          }
        });
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    //打开新的模板图
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          // Exceptions from each step are printed and not rethrown, so later steps still run.
          SyriLia.newBaseFrame.openPerform(fileInfo,
              fileInfo.getSubSetName(),
              SyriLia.newBaseFrame.getGraphicsConfiguration(),
              "dis");
        }
      });
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void cancelActionProformed(ActionEvent e) {
    super.cancelActionProformed(e);
  }

  /**
   * 全选/全不选第5列为"0"的行
   */
  public void helpActionProformed(ActionEvent e) {
    // Only rows whose column 5 is "0" count. If all of them are ticked in column 1, they are all
    // unticked; otherwise they are all ticked. With no such rows, nothing changes. Cells in
    // columns 1 and 5 must not be null.
    int countTmp = 0;
    int countTrue = 0;
    for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
      if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
        countTmp++;
        if (getIntervalTableModel().getValueAt(i, 1).toString().equals(
            "true")) {
          countTrue++;
        }
      }
    }
    if (countTmp == countTrue) {
      for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
        if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
          getIntervalTableModel().setValueAt(new Boolean(false), i, 1);
        }
      }
    }
    else {
      for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
        if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
          getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
        }
      }
    }
    getIntervalTable().repaint();
  }

  /**
   * 按图元ID、图元名或"间隔名@图元名"查找图元
   *
   * @param name String
   * @return Fig
   */
  private Fig getRealFig(String name) {
    Fig result = null;
    ArrayList figs = this.baseFrame.getDrawPanel().getManager().getLayManager().
        getAllFigs(false);
    // The first fig in list order that matches wins. A fig matches by id, by name, or by
    // "bay@name". For example, name "12" matches a fig with id 12.
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      String bayFigName = "";
      // bayFigName stays "" when the bay or the fig name is null, so an empty name matches the
      // first such fig. A null name is compared as "null".
      if (fig.getFigName() != null && fig.getBayOwnName() != null) {
        bayFigName = fig.getBayOwnName() + "@" + fig.getFigName();
      }
      if (String.valueOf(fig.getId()).equals(String.valueOf(name)) ||
          String.valueOf(name).equals(fig.getFigName()) ||
          bayFigName.equals(String.valueOf(name))) {
        result = fig;
        break;
      }
    }
    return result;
  }

  /**
   * 原ID改成对应KeyID
   * @param id long
   * @return String
   */
  public String getKeyValue(long id) {
    // If there is no linkage, no record or no field, the plain id is returned, e.g. id 1234 gives
    // "1234".
    String keyID = id + "";
    //获取对应图元ID的DBlinkage
    DBlinkage dbLink = this.baseFrame.getDrawPanel().getManager().getLayManager().
        getDBLinkage(id);
    if (dbLink != null) {
      Vector vc = dbLink.getDBRecordlinkageList();
      if (vc.size() > 0) {
        //只取第一条连接条目
        DBRecordlinkage dbRecord = (DBRecordlinkage) vc.get(0);
        // Only the first field of the first record is used to build the key.
        Iterator iter = dbRecord.getDbFieldLinkage().iterator();
        if (iter.hasNext()) {
          DBfieldlinkage dbField = (DBfieldlinkage) iter.next();
          KeyID keyIDObj = new KeyID(dbRecord.getTableID(),
                                     dbField.getFieldID(),
                                     dbRecord.getRecordID());
          keyID = keyIDObj.getKeyID();
        }
      }
    }
    return keyID;
  }

  /**
   * 遍历获取模板里压板边界矩形
   */
  private FigRectangle getYBRect(DrawPanel dp) {
    ArrayList figs = dp.getManager().getAllFigs();
    // There is no break, so the last fig carrying the tag wins. The tagged fig must be a
    // FigRectangle. If nothing matches, the field keeps its value from an earlier call.
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("压板边界")) {
          ybBorderFig = (FigRectangle) fig;
        }
      }
    }
    //福建地区画特殊压板时，压板边界放在特殊边界之下
    if ("FJ".equals(SystemConfig.getLocalRegion()) &&
        AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
      FigRectangle rectTSYBFig = getTSYBRect(dp);
      if (rectTSYBFig != null) {
        // The top is placed 10 below the special border's bottom, e.g. a bottom at 300 puts the
        // top at 310.
        ybBorderFig.setLeftTopY(rectTSYBFig.getRightLowY() + 10);
        ybBorderFig.adjust();

      }

    }
    return ybBorderFig;
  }

  /**
   * 遍历获取模板里特殊边界矩形
   */
  private FigRectangle getTSYBRect(DrawPanel dp) {
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("特殊边界")) {
          specialBorderFig = (FigRectangle) fig;
        }
      }
    }
    return specialBorderFig;
  }

  /**
   * 遍历获取模板里本体边界矩形，放在量测边界之下
   */
  private FigRectangle getBTRect(DrawPanel dp) {
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("本体边界")) {
          btBorderFig = (FigRectangle) fig;
        }
      }
    }
    if (btBorderFig != null) {
      FigRectangle equipRectFig = getEquipRect(dp);
      if (equipRectFig != null) {
        // This calls getEquipRect, which places the measurement border again before the body
        // border goes below it.
        btBorderFig.setLeftTopY(equipRectFig.getRightLowY() + 10);
        btBorderFig.adjust();
      }
    }
    return btBorderFig;
  }

  /**
   * 遍历获取模板里通信状态边界矩形
   */
  private FigRectangle getTXZTRect(DrawPanel dp) {
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("通信状态")) {
          txztBorderFig = (FigRectangle) fig;
        }
      }
    }
    if (txztBorderFig != null) {
      //福建地区画特殊压板时，放在特殊边界之下
      if ("FJ".equals(SystemConfig.getLocalRegion()) &&
          AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
        FigRectangle rectTSYBFig = getTSYBRect(dp);
        if (rectTSYBFig != null) {
          // This runs before the press-plate step below. When both apply, the press-plate
          // placement wins.
          txztBorderFig.setLeftTopY(rectTSYBFig.getRightLowY() + 10);
          txztBorderFig.adjust();

        }
      }

      //画压板时，放在压板边界之下
      if (IntervalConfig.isDrawYB) {
        // getYBRect already applies its own Fujian special-border placement.
        txztBorderFig.setLeftTopY(getYBRect(dp).getRightLowY() + 10);
        txztBorderFig.adjust();
      }
    }
    return txztBorderFig;
  }

  /**
   * 遍历获取模板里远方就地边界矩形
   */
  private FigRectangle getYFJDRect(DrawPanel dp) {
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("远方就地")) {
          yfjdBorderFig = (FigRectangle) fig;
        }
      }
    }

    return yfjdBorderFig;
  }

  /**
   * 遍历获取模板里量测边界矩形
   */
  private FigRectangle getEquipRect(DrawPanel dp) {
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        // This cast needs the tag value to be a String. The other lookups use toString().
        if (obj != null && ( (String) obj).equals("量测边界")) {
          equipBorderFig = (FigRectangle) fig;
        }
      }
    }
    if (equipBorderFig != null) {
      // Outside Fujian, the order of precedence is communication status, then press plate. If
      // neither is drawn, the template position is kept.
      if (!"FJ".
          equals(SystemConfig.getLocalRegion())) {
//      画通信状态时，放在通信状态边界之下
        if (IntervalConfig.isDrawTXZT) {
          equipBorderFig.setLeftTopY(getTXZTRect(dp).getRightLowY() + 10);
          equipBorderFig.adjust();
        }
//      画压板时，放在压板边界之下
        else if (IntervalConfig.isDrawYB) {
          equipBorderFig.setLeftTopY(getYBRect(dp).getRightLowY() + 10);
          equipBorderFig.adjust();
        }
//      福建地区画特殊压板时，放在特殊边界之下
        else if ("FJ".
                 equals(SystemConfig.getLocalRegion()) &&
                 AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
          FigRectangle rectTSYBFig = getTSYBRect(dp);
          if (rectTSYBFig != null) {
            equipBorderFig.setLeftTopY(rectTSYBFig.getRightLowY() + 10);
            equipBorderFig.adjust();
          }
        }

        else {
          return equipBorderFig;
        }
      }
    }
    return equipBorderFig;
  }

  /**
   * 遍历获取模板里保护边界矩形
   */
  private FigRectangle getPropntRect(DrawPanel dp) {
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("保护边界")) {
          propntBorderFig = (FigRectangle) fig;
        }
      }
    }
    //非青海地区，保护边界放在量测边界之下
    if ("QH".equals(SystemConfig.getLocalRegion())) {

    }
    else {
      if (propntBorderFig != null) {
        // This reads equipBorderFig as left by an earlier getEquipRect call, so that must run
        // first.
        propntBorderFig.setLeftTopY(equipBorderFig.getRightLowY() + 10);
        propntBorderFig.adjust();
      }
    }
    //福建地区，保护边界放在本体边界之下
    if ("FJ".
        equals(SystemConfig.getLocalRegion())) {
      // In Fujian this runs after the step above, so the body-border placement overrides the
      // measurement one.
      if (propntBorderFig != null) {
        FigRectangle btRectFig = getBTRect(dp);
        if (btRectFig != null) {
          propntBorderFig.setLeftTopY(btRectFig.getRightLowY() + 10);
          propntBorderFig.adjust();
        }
      }
    }

    return propntBorderFig;
  }

  /**
   * 遍历获取模板里图例中档位边界矩形，移到主图底部
   */
  private FigRectangle getTapRect(DrawPanel dp) {
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "图例属性");
        if (obj != null && ( (String) obj).equals("档位边界")) {
          tagBorderFig = (FigRectangle) fig;
        }
      }
    }
    if (tagBorderFig != null) {
      // The height is kept and the bottom is set to 50 above the main picture's bottom. For
      // example, a main bottom of 800 and a height of 60 give top 690 and bottom 750. picBorderFig
      // must be set before this is called.
      float height = tagBorderFig.getRightLowY() - tagBorderFig.getLeftTopY();
      tagBorderFig.setLeftTopY( (float) ( picBorderFig.getRightLowY() - height - 50));
      tagBorderFig.setRightLowY(tagBorderFig.getLeftTopY() + height);
    }

    return tagBorderFig;

  }

  /*
   * 遍历获取模板里保护边界的第二个矩形
   */
  private FigRectangle getPropntRect2(DrawPanel dp) {
    // This matches the same "保护边界" tag as getPropntRect and keeps the last match. It does not move
    // the rectangle.
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("保护边界")) {
          propntBorderFig2 = (FigRectangle) fig;
        }
      }
    }
    return propntBorderFig2;
  }
  /**
   * 显示创建间隔的对话框。
   *
   * @param bframe BaseFrame
   * @param isSplit boolean
   */
  public static void showCreateDialog(BaseFrame bframe, boolean isSplit) {
    UIPlainDialog dialog = new UIPlainDialog(bframe, true);
    dialog.addUIPlainDialogContent(new NewXfmr_AutoGenInterval(bframe,
        CREATE_MODE, isSplit));
    // The help button is shown because helpActionProformed toggles the row selection.
    dialog.setHelpButtonVisible(true);
    dialog.setApplyButtonVisible(false);
    dialog.setVisible(true);

  }

  public boolean isXmfrSplit() {
    return isXmfrSplit;
  }

  /**
   * The default is true until this is called.
   */
  public void setXmfrSplit(boolean XmfrSplit) {
    this.isXmfrSplit = XmfrSplit;
  }

}
