/*
 * Builds the right-click popup menu for a Browser's drawing panel and carries out its commands.
 * init creates the items and wires the report and tag listeners, then the constructor calls
 * processAction to wire the rest. showMenu stores the click point, moves the menu back inside the
 * screen, sets which items are visible or enabled, and shows it. Commands go to the Browser, its
 * DrawPanel manager and mode manager, or FreeTagTool, and the tag commands act on the point stored
 * by showMenu. A static initializer reads the main-directory picture path once, when the class
 * loads.
 */
package syrilia.browser.control;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.util.StringTokenizer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import login.LoginCtrl;

import syrilia.BigScreenManager;
import syrilia.Browser;
import syrilia.PicGlobals;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.view.NavigationFrame;
import syrilia.freetag.FreeTagSelectDialog;
import syrilia.freetag.FreeTagTool;
import syrilia.freetag.TagNoteDialog;
import syrilia.history.report.DateSelectDialog;
import syrilia.util.FileInfo;

import support.SystemConfig;

public class PopupMenuOfNoneDBlinkage
{
  /**
   * Picture path opened by mainDirItem, read from the MAINDIR key by the static initializer; it is
   * empty when the key is absent.
   */
  private static String mainDirPicFileInfo = null;
  private static final String properyFileName = "SocketConnectAddress.properties";
  private Browser browser;
  JPopupMenu normalPopupMenu;
  JMenuItem zoomInItem;
  JMenuItem zoonOutItem;
  JMenuItem freeDragItem;
  JMenuItem freeMoveItem;
  JMenuItem zoomByRectangleItem;
  JMenuItem initialPictureItem;
  JMenuItem defaultPictureItem;
  JMenuItem flatItem;
  JMenuItem navigateItem;
  JMenuItem defaultPageItem;
  JMenuItem hideMenubarItem;
  JMenuItem hideToolbarItem;
  JMenuItem hideStatusbarItem;
  JMenuItem reportDataRefreshItem;
  JMenuItem reportSearchItem;
  JMenuItem individuationItem;
  /**
   * Panel coordinates of the mouse event that last opened the menu. showMenu sets them, and
   * checkTagMenuItem and the tag listeners read them, so tag actions act on where the menu was
   * opened rather than where the item was clicked.
   */
  private int mouseActionX = 0;
  private int mouseActionY = 0;
  private JMenuItem addfreeTagItem = null;
  private JMenuItem delTagModeItem = null;
  private JMenuItem delCurrentfreeTagItem = null;
  private JMenuItem delAllFreeTagItem = null;
  private JMenuItem delSystemAllFreeTagItem = null;
  private JMenuItem showTagNoteItem = null;
  private JMenuItem closeWindowItem;
  private JMenuItem mainDirItem;

  /**
   * An exception from init is printed, not rethrown, and processAction still runs afterwards;
   * processAction depends on the items that init creates.
   */
  public PopupMenuOfNoneDBlinkage(Browser b)
  {
    try
    {
      this.browser = b;
      init();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    processAction();
  }

  /**
   * Items are added in display order, with separators between groups. The report and tag listeners
   * are attached here and the others in processAction. initPicMenuItem runs after the tag items,
   * so its submenu comes last, and setMenuVisible runs at the end because it can only hide items
   * that already exist.
   */
  private void init()
    throws Exception
  {
    this.normalPopupMenu = new JPopupMenu("一般操作");
    this.zoomInItem = new JMenuItem("放大");
    this.normalPopupMenu.add(this.zoomInItem);
    this.zoonOutItem = new JMenuItem("缩小");
    this.normalPopupMenu.add(this.zoonOutItem);
    this.zoomByRectangleItem = new JMenuItem("矩形放大");
    this.normalPopupMenu.add(this.zoomByRectangleItem);
    this.normalPopupMenu.addSeparator();
    this.freeDragItem = new JMenuItem("自由拖动");
    this.normalPopupMenu.add(this.freeDragItem);
    this.freeMoveItem = new JMenuItem("自由移动");
    this.normalPopupMenu.add(this.freeMoveItem);
    this.normalPopupMenu.addSeparator();
    this.initialPictureItem = new JMenuItem("初始画面");
    this.normalPopupMenu.add(this.initialPictureItem);
    this.closeWindowItem = new JMenuItem("关闭窗口");
    this.normalPopupMenu.add(this.closeWindowItem);
    this.defaultPictureItem = new JMenuItem("缺省页");
    this.normalPopupMenu.add(this.defaultPictureItem);
    this.mainDirItem = new JMenuItem("主目录");
    this.normalPopupMenu.add(this.mainDirItem);
    this.flatItem = new JMenuItem("平面显示");
    this.normalPopupMenu.add(this.flatItem);
    this.navigateItem = new JMenuItem("导航显示");
    this.normalPopupMenu.add(this.navigateItem);
    this.defaultPageItem = new JMenuItem("设为缺省页");
    this.normalPopupMenu.add(this.defaultPageItem);
    this.hideMenubarItem = new JMenuItem("菜单条");
    this.normalPopupMenu.add(this.hideMenubarItem);
    this.hideToolbarItem = new JMenuItem("工具条");
    this.normalPopupMenu.add(this.hideToolbarItem);
    this.hideStatusbarItem = new JMenuItem("状态条");
    this.normalPopupMenu.add(this.hideStatusbarItem);
    this.normalPopupMenu.addSeparator();
    this.reportDataRefreshItem = new JMenuItem("历史表格刷新");
    this.normalPopupMenu.add(this.reportDataRefreshItem);
    // showMenu makes this item visible only when the browser has a report updater, so the refresh
    // is offered only on report pictures.
    this.reportDataRefreshItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.browser.refreshReportData();
      }
    });
    this.reportSearchItem = new JMenuItem("选择历史日期");
    this.individuationItem = new JMenuItem("个性化工具条");
    this.normalPopupMenu.add(this.reportSearchItem);
    this.reportSearchItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The updater is checked again at click time; without one, a message dialog on the
        // ancestor frame is shown instead of the date dialog.
        if (PopupMenuOfNoneDBlinkage.this.browser.getReportUpdate() != null)
        {
          DateSelectDialog dateDialog = Browser.showReportOptionDialog();
          dateDialog.setLocationRelativeTo(PopupMenuOfNoneDBlinkage.this.browser);
          dateDialog.setVisible(true);
          PopupMenuOfNoneDBlinkage.this.browser.getReportUpdate().setDate(dateDialog.getSelectedDate());
          PopupMenuOfNoneDBlinkage.this.browser.getReportUpdate().updateAction();
        }
        else
        {
          JOptionPane.showMessageDialog(PopupMenuOfNoneDBlinkage.this.browser.getAncestorFrame(), "请选择报表类型画面!");
        }
      }
    });
    this.individuationItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.browser.getToolBar().showComponentConfigDialog();
      }
    });
    this.addfreeTagItem = new JMenuItem("增加挂牌");
    this.addfreeTagItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        String tempStr = FreeTagSelectDialog.showDialog(PopupMenuOfNoneDBlinkage.this.browser.getBrowserBaseFrame());
        if (tempStr != null)
        {
          int tagId = Integer.parseInt(tempStr);
        }
      }
    });
    // Delegates to tagDelModeItemAction, which puts the panel into TagDeletelMode.
    this.delTagModeItem = new JMenuItem("挂牌删除模式");
    this.delTagModeItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.tagDelModeItemAction(e);
      }
    });
    this.delCurrentfreeTagItem = new JMenuItem("删除当前挂牌");
    this.delCurrentfreeTagItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The tag is picked at the point stored by showMenu. The manager's redraw and then the
        // panel's repaint follow, so the removal shows on screen.
        FreeTagTool.delSelectTagPrim(PopupMenuOfNoneDBlinkage.this.browser.getDrawPanel(), PopupMenuOfNoneDBlinkage.this.mouseActionX, PopupMenuOfNoneDBlinkage.this.mouseActionY);
        PopupMenuOfNoneDBlinkage.this.browser.getDrawPanel().getManager().redraw();
        PopupMenuOfNoneDBlinkage.this.browser.getDrawPanel().repaint();
      }
    });
    this.delAllFreeTagItem = new JMenuItem("删除全部");
    this.delAllFreeTagItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        FreeTagTool.delPicAllFreeTag(PopupMenuOfNoneDBlinkage.this.browser.getDrawPanel());
        PopupMenuOfNoneDBlinkage.this.browser.getDrawPanel().getManager().redraw();
        PopupMenuOfNoneDBlinkage.this.browser.getDrawPanel().repaint();
      }
    });
    this.delSystemAllFreeTagItem = new JMenuItem("删除系统");
    this.delSystemAllFreeTagItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        FreeTagTool.delSystemAllFreeTag(PopupMenuOfNoneDBlinkage.this.browser.getDrawPanel());
        PopupMenuOfNoneDBlinkage.this.browser.getDrawPanel().getManager().redraw();
        PopupMenuOfNoneDBlinkage.this.browser.getDrawPanel().repaint();
      }
    });
    this.showTagNoteItem = new JMenuItem("挂牌信息");
    this.showTagNoteItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // checkTagMenuItem enables this item only when a tag lies under the stored point, so the
        // dialog opens for an existing tag.
        TagNoteDialog.showDialog(PopupMenuOfNoneDBlinkage.this.browser.getBrowserBaseFrame(), PopupMenuOfNoneDBlinkage.this.mouseActionX, PopupMenuOfNoneDBlinkage.this.mouseActionY);
      }
    });
    // These tag items follow the report items. setFreeTagItemVisible may hide all four, depending
    // on the logged-in user's permissions.
    this.normalPopupMenu.add(this.addfreeTagItem);
    this.normalPopupMenu.add(this.delTagModeItem);
    this.normalPopupMenu.add(this.delCurrentfreeTagItem);
    this.normalPopupMenu.add(this.showTagNoteItem);
    initPicMenuItem();
    setMenuVisible();
  }

  /**
   * Run by showMenu before each display. Add and delete-mode are enabled in both branches.
   * Delete-current and tag-note are enabled only when FreeTagTool finds a tag at the stored point.
   */
  private void checkTagMenuItem()
  {
    if (FreeTagTool.getSelectFreeTagPrim(this.browser.getDrawPanel(), this.mouseActionX, this.mouseActionY) != null)
    {
      this.addfreeTagItem.setEnabled(true);
      this.delTagModeItem.setEnabled(true);
      this.delCurrentfreeTagItem.setEnabled(true);
      this.showTagNoteItem.setEnabled(true);
    }
    else
    {
      this.addfreeTagItem.setEnabled(true);
      this.delTagModeItem.setEnabled(true);
      this.delCurrentfreeTagItem.setEnabled(false);
      this.showTagNoteItem.setEnabled(false);
    }
  }

  /**
   * Called once, from the constructor. Calling it again would add a second listener to each item,
   * and each click would then run its action twice.
   */
  public void processAction()
  {
    this.mainDirItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.mainDirPicture();
      }
    });
    this.closeWindowItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.closeWindowPicture();
      }
    });
    this.zoomInItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.myZoomIn();
      }
    });
    this.zoonOutItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.myZoomOut();
      }
    });
    this.zoomByRectangleItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.myZoomByRectangle();
      }
    });
    this.freeDragItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.myFreeDrag();
      }
    });
    this.freeMoveItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.myFreeMove();
      }
    });
    this.initialPictureItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.myInitialPicture();
      }
    });
    this.defaultPictureItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.myDefaultPicture();
      }
    });
    this.flatItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.myFlat();
      }
    });
    this.navigateItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.myNavigateShow();
      }
    });
    this.defaultPageItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.setDefaultPage();
      }
    });
    this.hideMenubarItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Each bar toggle reads the bar's current visibility and sets the opposite. The tool bar
        // toggle below does the same in one line.
        boolean tempFlag = !PopupMenuOfNoneDBlinkage.this.browser.getJMenuBar().isVisible();
        PopupMenuOfNoneDBlinkage.this.browser.getJMenuBar().setVisible(tempFlag);
      }
    });
    this.hideToolbarItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuOfNoneDBlinkage.this.browser.getToolBarPanel().setVisible(!PopupMenuOfNoneDBlinkage.this.browser.getToolBarPanel().isVisible());
      }
    });
    this.hideStatusbarItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        boolean tempFlag = !PopupMenuOfNoneDBlinkage.this.browser.getStatusBar().isVisible();
        PopupMenuOfNoneDBlinkage.this.browser.getStatusBar().setVisible(tempFlag);
      }
    });
  }

  /**
   * The new scale is the current screen scale times 1.1, zoomed around the centre; for example 2.0
   * becomes 2.2. When a navigation frame exists, the display buffer is redrawn and the navigation
   * panel repainted so that view stays in step.
   */
  public void myZoomIn()
  {
    this.browser.getDrawPanel().getManager()
      .zoomSurroundCenterTo(this.browser.getApplicationProperty().getScreenScale() * 1.1F);
    if (this.browser.getNavigationFrame() != null)
    {
      this.browser.getDrawPanel().getManager().getRedrawManager().redrawDisplayBuffer();
      this.browser.getNavigationFrame().navigationPanel.repaint();
    }
  }

  /**
   * The inverse of myZoomIn: the scale is divided by 1.1, so 2.2 becomes 2.0. A zoom in followed
   * by a zoom out returns to the same scale, apart from float rounding.
   */
  public void myZoomOut()
  {
    this.browser.getDrawPanel().getManager()
      .zoomSurroundCenterTo(this.browser.getApplicationProperty().getScreenScale() / 1.1F);
    if (this.browser.getNavigationFrame() != null)
    {
      this.browser.getDrawPanel().getManager().getRedrawManager().redrawDisplayBuffer();
      this.browser.getNavigationFrame().navigationPanel.repaint();
    }
  }

  /**
   * Hands the switch to the mode manager's rectangle-zoom setter.
   */
  public void myZoomByRectangle()
  {
    this.browser.getDrawPanel().getManager().getModeManager().getCurrentMode();
    this.browser.getDrawPanel().getManager().getModeManager().setZoomByRectangleModeToCurrentMode();
  }

  /**
   * The current mode is quit before the new one is installed, so it can end its own handling
   * first. FreeDragMode, TagDeletelMode and myFreeDrag use the same two steps.
   */
  public void myFreeMove()
  {
    this.browser.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
    this.browser.getDrawPanel().getManager().getModeManager().setCurrentMode(new FreeMoveMode(this.browser.getDrawPanel()));
  }

  public void myFreeDrag()
  {
    this.browser.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
    this.browser.getDrawPanel().getManager().getModeManager().setCurrentMode(new FreeDragMode(this.browser.getDrawPanel()));
  }

  /**
   * Sets the default mode, resets the zoom and the view position to zero through the manager, then
   * redraws once.
   */
  public void myInitialPicture()
  {
    this.browser.getDrawPanel().getManager().getModeManager().setDefaultModeToCurrentMode();
    Manager mgr = this.browser.getDrawPanel().getManager();
    mgr.zoomScreenTo(0.0F);
    mgr.moveViewTo(0.0F, 0.0F);
    mgr.redraw();
  }

  /**
   * The default page comes from PicGlobals. A FileNotFoundException is printed and not rethrown.
   */
  public void myDefaultPicture()
  {
    try
    {
      this.browser.openPicture(PicGlobals.getDefaultPageFileInfo());
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
  }

  public void myFlat()
  {
    new FlatDialog(this.browser.getIBrowser()).centerShow();
  }

  /**
   * A frame that exists but is hidden counts as closed: its reference is dropped and a new frame
   * is created and shown. A visible frame is disposed and cleared. Repeated clicks therefore
   * alternate between opening and closing.
   */
  public void myNavigateShow()
  {
    if ((this.browser.navigationFrame != null) && (!this.browser.navigationFrame.isVisible()))
    {
      this.browser.navigationFrame = null;
    }
    if (this.browser.navigationFrame == null)
    {
      this.browser.navigationFrame = new NavigationFrame(this.browser);
      this.browser.navigationFrame.show();
    }
    else
    {
      this.browser.navigationFrame.dispose();
      this.browser.navigationFrame = null;
    }
  }

  /**
   * The raw event point is kept in the fields, and the local x and y may be shifted only for
   * placing the menu.
   */
  public void showMenu(DrawPanel panel, MouseEvent e)
  {
    this.mouseActionX = e.getX();
    this.mouseActionY = e.getY();
    int x = e.getX();
    int y = e.getY();

    // The menu moves left by its own width when frame x + click x + menu width exceeds screen
    // width + viewport x. For example, with frame x 100, click x 1700, width 200, screen 1920 and
    // viewport 0: 2000 > 1920, so x becomes 1500. The vertical check works the same way.
    Dimension aa = Toolkit.getDefaultToolkit().getScreenSize();
    int screenHeight = aa.height;
    int screenWidth = aa.width;

    int x2 = panel.getBrowser().getDrawScrollPane().getViewport().getViewPosition().x;
    int y2 = panel.getBrowser().getDrawScrollPane().getViewport().getViewPosition().y;

    int x3 = 0;
    int y3 = 0;
    // Without an ancestor frame, the browser component's own position is used as the frame offset.
    if (this.browser.getAncestorFrame() == null)
    {
      x3 = panel.getBrowser().getX();
      y3 = panel.getBrowser().getY();
    }
    else
    {
      x3 = panel.getBrowser().getAncestorFrame().getLocation().x;
      y3 = panel.getBrowser().getAncestorFrame().getLocation().y;
    }

    int popupHeight = this.normalPopupMenu.size().height;
    int popupWidth = this.normalPopupMenu.size().width;
    if (x3 + x + popupWidth > screenWidth + x2) {
      x -= popupWidth;
    }
    if (y3 + y + popupHeight > screenHeight + y2) {
      y -= popupHeight;
    }
    if (this.browser.getReportUpdate() != null)
    {
      this.reportDataRefreshItem.setVisible(true);
      this.reportSearchItem.setVisible(true);
    }
    else
    {
      this.reportDataRefreshItem.setVisible(false);
      this.reportSearchItem.setVisible(false);
    }
    // Tag item states are refreshed from the just-stored point before the menu appears.
    checkTagMenuItem();
    this.normalPopupMenu.show(panel, x, y);
  }

  public void setDefaultPage()
  {
    this.browser.setDefaultPage();
  }

  private void mainDirPicture()
  {
    try
    {
      FileInfo info = new FileInfo(mainDirPicFileInfo);
      this.browser.openPicture(info);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * When BrowserBaseFrameManager counts exactly one base frame, the whole JVM exits with status 0.
   * Otherwise only this browser's ancestor frame is hidden, not disposed.
   */
  private void closeWindowPicture()
  {
    if (BrowserBaseFrameManager.getInstance().getBaseFrameCount() == 1)
    {
      System.exit(0);
    }
    else
    {
      this.browser.getAncestorFrame().setVisible(false);
    }
  }

  /**
   * In big-screen mode the layout, flat, navigation, default-page and bar items are hidden. The
   * permission check on the tag items runs in both cases.
   */
  private void setMenuVisible()
  {
    if (BigScreenManager.isBigScreen())
    {
      this.zoomByRectangleItem.setVisible(false);
      this.flatItem.setVisible(false);
      this.navigateItem.setVisible(false);
      this.defaultPageItem.setVisible(false);
      this.hideMenubarItem.setVisible(false);
      this.hideToolbarItem.setVisible(false);
      this.hideStatusbarItem.setVisible(false);
      this.individuationItem.setVisible(false);
    }
    setFreeTagItemVisible();
  }

  /**
   * BROWSER_PIC holds entries separated by ';'. Each entry is split on whitespace, and its third
   * token becomes the item label. For example, the entry "A B C" gets the label "C". The whole
   * entry is stored under "BPN" and later passed to FileInfo as the file name. An entry with fewer
   * than three tokens makes nextToken throw, which ends init.
   */
  private void initPicMenuItem()
  {
    String str = SystemConfig.getConfigFileProperties("SocketConnectAddress.properties").getProperty("BROWSER_PIC", "");
    // The property defaults to an empty string when absent, and then no submenu is added.
    if (!str.equals(""))
    {
      JMenu tempMenu = new JMenu("常用画面");
      StringTokenizer ss = new StringTokenizer(str, ";");
      while (ss.hasMoreTokens())
      {
        String tempStr = (String)ss.nextElement();
        StringTokenizer sss = new StringTokenizer(tempStr);
        sss.nextToken();
        sss.nextToken();
        String picName = sss.nextToken();
        JMenuItem item = new JMenuItem(picName);
        item.putClientProperty("BPN", tempStr);
        item.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // The entry is read from the clicked item's client property, so one listener shape
            // serves every submenu item.
            String fileName = (String)((JMenuItem)e.getSource()).getClientProperty("BPN");
            PopupMenuOfNoneDBlinkage.this.openPicture(fileName);
          }
        });
        tempMenu.add(item);
      }
      this.normalPopupMenu.add(tempMenu);
    }
  }

  private void openPicture(String fileName)
  {
    try
    {
      FileInfo info = new FileInfo(fileName);
      this.browser.openPicture(info);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The path is read only here; changes to the properties file after the class loads are not seen.
   */
  private static void initMainDirPicFileInfo()
  {
    mainDirPicFileInfo = SystemConfig.getConfigFileProperties("SocketConnectAddress.properties").getProperty("MAINDIR", "");
  }

  static
  {
    initMainDirPicFileInfo();
  }

  private void tagDelModeItemAction(ActionEvent e)
  {
    this.browser.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
    this.browser.getDrawPanel().getManager().getModeManager().setCurrentMode(new TagDeletelMode(this.browser.getDrawPanel()));
  }

  /**
   * Hides the four tag items added to the menu when the logged-in user lacks the named operation
   * permission. They stay visible otherwise, and their enabled state is left to checkTagMenuItem.
   */
  private void setFreeTagItemVisible()
  {
    if (!LoginCtrl.getInstance().getLoginMMIUser().hasOperationPerm("设备挂牌"))
    {
      this.addfreeTagItem.setVisible(false);
      this.delTagModeItem.setVisible(false);
      this.delCurrentfreeTagItem.setVisible(false);
      this.showTagNoteItem.setVisible(false);
    }
  }
}
