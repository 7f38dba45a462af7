/*
 * Adds commands to the picture browser, each one working through the Browser it was given, its
 * draw panel and the Manager behind that panel (mode, redraw, lay, zoom, history and data
 * managers). The only state held here is that Browser reference, so every call acts on the browser
 * and its managers at once. Interaction modes are switched by quitting the current mode and then
 * installing a new one, and data threads are stopped before they are started again. Printing
 * changes shared settings, including a static buffered-image type on RedrawManager, and restores
 * them after the preview by reopening the picture.
 */
package syrilia;

import agency.message.base.DomainManager;

import context.App;
import context.AppFamily;
import context.Context;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import syrilia.browser.DynamicPrimTool;
import syrilia.browser.control.FreeDragMode;
import syrilia.browser.control.FreeMoveMode;
import syrilia.browser.control.Manager;
import syrilia.browser.control.NormalSelectMode;
import syrilia.browser.control.RectAreaSelectMode;
import syrilia.browser.control.RedrawManager;
import syrilia.browser.control.tidevm.LNData;
import syrilia.browser.control.tidevm.TideCirItem;
import syrilia.browser.docking.customsection.CreateLibertyPencilLineMode;
import syrilia.browser.docking.customsection.FigPie;
import syrilia.browser.glasspanel.TopGlassPanel;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.manager.BrowserFileHistoryManager;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.model.ResourceStorage;
import syrilia.browser.ui.AddDbTableView;
import syrilia.browser.ui.AddPictureView;
import syrilia.browser.ui.PictureKeymapMgrDialog;
import syrilia.browser.ui.VideoConfigDialog;
import syrilia.browser.ui.windowlayout.TopicMainPictureInfo;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.BrowserMagnifierPanel;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.view.NavigationFrame;
import syrilia.browser.viewctrls.AnalyseData;
import syrilia.browser.viewctrls.PrintOptionPanel;
import syrilia.browser.viewctrls.ScheduleSelectDialog;
import syrilia.browser.visual.MetaFigConfigDialog;
import syrilia.browser.visual.capacityflat.capacityfig.FigTagImage;
import syrilia.browser.visual.lnwave.LnWaveConPanel;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.fig.AnimatorImagePanel;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCurve;
import syrilia.fig.FigIcon;
import syrilia.fig.FigImage;
import syrilia.fig.StaticFinals;
import syrilia.filemanager.FileType;
import syrilia.picture.PicTool;
import syrilia.picture.SaveDBlinkage;
import syrilia.picture.interaction.ExportImageDialog;
import syrilia.picture.interaction.Flat;
import syrilia.primitive.interaction.FigLay;
import syrilia.tools.pinyin.BrowserOpenAction;
import syrilia.tools.pinyin.FilterDialog;
import syrilia.uniquetag.OpfTagTool;
import syrilia.util.Bookmark;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.SystemConfig;
import support.print.PrintProcess;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

import mirorio.base.UniversePanel;
import mirorio.base.UniverseRedrawManager;
import mirorio.ui.ShowTypeConfigDialog;

/**
 * 给画面浏览添加功能
 */
public class BrowserExtTool {

    /**
     * The browser that every command acts on; it is set once by the constructor and never
     * replaced, so one instance serves one browser.
     */
    protected Browser browser;

    public BrowserExtTool(Browser browser) {
        this.browser = browser;
    }

    /**
     * 显示隐藏导航图对话框
     */
    public void showHideBrowserNavigationFrame() {
        // A navigation frame the user has closed is still referenced but no longer visible;
        // dropping it here makes the toggle below open a new frame instead of disposing one the
        // user cannot see.
        if (browser.navigationFrame != null && !browser.navigationFrame.isVisible()) {
            browser.navigationFrame = null;
        }
        if (browser.navigationFrame == null) {
            // A new frame is built each time it is opened, so it always starts from the browser's
            // current state.
            browser.navigationFrame = new NavigationFrame(browser);
            browser.navigationFrame.show();
        } else {
            // Disposing and clearing the reference together keeps the null check above as the
            // single test for "shown".
            browser.navigationFrame.dispose();
            browser.navigationFrame = null;
        }

    }

    /**
     * 显示隐藏画面浏览放大镜
     */
    public void showHideBrowserMagnifier() {
        // The browser's magnifier reference decides the direction of the toggle: null means none
        // is shown, so one is created and attached to the draw panel's glass panel.
        if (browser.getBrowserMagnifierPanel() == null) {
            BrowserMagnifierPanel browserMagnifierPanel = new BrowserMagnifierPanel(browser.getDrawPanel());
            TopGlassPanel glassPanel = browser.getDrawPanel().getGlassPanel();
            // Places the magnifier 60 pixels in from the bottom-right corner of the scroll pane;
            // with a 1000x800 pane and a 200x150 magnifier it lands at x=740, y=590 with size
            // 200x150.
            browserMagnifierPanel.setBounds(
                browser.getDrawScrollPane().getWidth() - browserMagnifierPanel.getWIDTH() - 60,
                browser.getDrawScrollPane().getHeight() - browserMagnifierPanel.getHEIGHT() - 60,
                browserMagnifierPanel.getWIDTH(), browserMagnifierPanel.getHEIGHT());
            browser.setBrowserMagnifierPanel(browserMagnifierPanel);
            glassPanel.add(browserMagnifierPanel);
            // The panel is added to an already visible container, so validate lays it out at once.
            browserMagnifierPanel.validate();
        } else {
            TopGlassPanel glassPanel = browser.getDrawPanel().getGlassPanel();
            // The magnifier may sit below the glass panel's direct children, so it is found by a
            // recursive search instead of a single remove call.
            delMagnifierComponent(glassPanel);
            glassPanel.repaint();
            // Clearing the reference last sends the next toggle back to the create branch.
            browser.setBrowserMagnifierPanel(null);
        }
    }

    /**
     * Searches the tree depth-first and removes the first BrowserMagnifierPanel found among a
     * container's children. Every other child is descended into as a JComponent, so the tree it
     * walks must hold only JComponents.
     */
    private void delMagnifierComponent(JComponent jc) {
        Component[] comps = jc.getComponents();
        for (int i = 0; i < comps.length; i++) {
            Component comp = comps[i];
            if (comp instanceof BrowserMagnifierPanel) {
                jc.remove(comp);
                break;
            } else {
                // The break above ends only this level's loop, so a caller's loop goes on through
                // its remaining children after a nested removal.
                delMagnifierComponent((JComponent) comp);
            }
        }
    }

    /**
     * 显示隐藏图元属性配置对话框
     */
    public void showMetaFigConfigDlg() {
        MetaFigConfigDialog dialog = new MetaFigConfigDialog(browser);
        // 将dlg移动到副屏幕（如果有的话）
        GraphicsConfiguration gc = browser.getAncestorFrame().getGraphicsConfiguration();
        // Puts the dialog five sixths of the way across the frame's current screen, 100 pixels
        // from the top; on a screen starting at x=1920 that is 1920 pixels wide, x = 1920 +
        // 1920*5/6 = 3520.
        dialog.setLocation(gc.getBounds().x + ((int) gc.getBounds().getWidth()) * 5 / 6, 100);
        dialog.setVisible(true);
    }

    /**
     * 显示配置对话框
     */
    public void showVisualConfigDlg() {
        // The picture type comes from the current file name, and the subset name from a FileInfo
        // built from that same name.
        String fileName = browser.getDrawPanel().getFileInfo().getFileName();
        FileType filetype = FileType.getFiletype(fileName);
        FileInfo f = new FileInfo(fileName);
        // The configuration dialog is offered only for the LN and SYS picture subtypes or a file
        // whose subset name is "geo"; any other picture makes this a no-op.
        if (filetype.getSubType().equals(FileType.LN_PIC_TYPE.getSubType())
            || f.getSubSetName().equals("geo")
            || filetype.getSubType().equals(FileType.SYS_PIC_TYPE.getSubType())) {
            // An existing dialog is reused by showing it again; otherwise one is created with the
            // browser's ancestor frame as owner.
            if (browser.getDrawPanel().getManager().getRedrawManager().getVm().getconfigdlg() != null) {
                browser.getDrawPanel().getManager().getRedrawManager().getVm().getconfigdlg().setVisible(true);
            } else {
                browser.getDrawPanel().getManager().getRedrawManager().getVm()
                    .newdlg(browser.getDrawPanel().getBrowser().getAncestorFrame());
            }
        }
    }

    /**
     * 显示视频配置对话框
     */
    public void showVideoConfigDlg() {
        VideoConfigDialog.showVideoConfigDialog(browser);
    }

    /**
     * 显示隐藏工具栏
     */
    public void showHideToolBar() {
        // Flips the tool bar's visibility, so each call undoes the previous one.
        boolean flag = browser.getToolBarPanel().isVisible();
        browser.getToolBarPanel().setVisible(!flag);
        browser.getStatusBar();
    }

    /**
     * 显示隐藏状态栏
     */
    public void showHideStatusBar() {
        boolean flag = browser.getStatusBar().isVisible();
        browser.getStatusBar().setVisible(!flag);
    }

    /**
     * 显示隐藏图形浏览树
     */
    public void showHideBrowseTree() {
        // The file tree panel's visibility is read from the browser and written back inverted.
        boolean b = browser.isFilePanelVisible();
        browser.setFileTreePanelVisible(!b);
    }

    /**
     * 设置3D潮流流控版对话框
     */
    public void show3DPowerFlowConfigDlg() {
        ShowTypeConfigDialog.showDialog(browser);
    }

    /**
     * 显示3D流控版的流向
     */
    public void show3DPowerFlow() {
        // Power flow can be switched only when the redraw manager is a UniverseRedrawManager; any
        // other redraw manager leaves this a no-op.
        RedrawManager rm = browser.getDrawPanel().getManager().getRedrawManager();
        if (rm instanceof UniverseRedrawManager) {
            UniverseRedrawManager urm = (UniverseRedrawManager) rm;
            urm.switchPowerFlowingVisible();
        }
    }

    /**
     * 显示隐藏平面等高线
     */
    public void showHide3DPlaneContour() {
        // The cast below relies on a 3D draw panel always having a UniverseRedrawManager.
        if (browser.getDrawPanel().is3DPanel()) {
            UniverseRedrawManager urm = (UniverseRedrawManager) browser.getDrawPanel().getManager().getRedrawManager();
            // The contour branch group is emptied on every toggle, so contour geometry already
            // built is dropped whether the flag is being turned on or off.
            urm.getContourBranchGroup().removeAllChildren();
            urm.setIs3DContour( !urm.isIs3DContour());
        }

    }

    /**
     * 设置画面浏览到矩形缩放模式
     */
    public void setZoomByRectangleModeToCurrentMode() {
        // Delegates to the mode manager, which owns the switch from the current mode.
        browser.getDrawPanel().getManager().getModeManager().setZoomByRectangleModeToCurrentMode();
    }

    /**
     * 设置画面浏览到默认模式
     */
    public void setDefaultModeToCurrentMode() {

        browser.getDrawPanel().getManager().getModeManager().setDefaultModeToCurrentMode();
        // The draw panel's cursor is set back to the stock cursor after the mode switch, since a
        // previous mode may have changed it.
        browser.getDrawPanel().setCursor(ResourceStorage.cursorDrawPanel);
    }

    /**
     * 设置画面浏览到自由移动模式
     */
    public void setFreeMoveMode() {
        // The outgoing mode's quit runs before it is replaced, so it can end whatever it was doing
        // on the draw panel.
        browser.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
        browser.getDrawPanel().getManager().getModeManager().setCurrentMode(new FreeMoveMode(browser.getDrawPanel()));
    }

    /**
     * 设置画面浏览到自由拖动漫游模式
     */
    public void setFreeDragMode() {
        // Same quit-then-set order as setFreeMoveMode, with a drag mode in place of the move mode.
        browser.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
        browser.getDrawPanel().getManager().getModeManager().setCurrentMode(new FreeDragMode(browser.getDrawPanel()));
    }

    /**
     * 切换过滤角色在浏览当中是否生效
     */
    public void switchFilterRole() {
        // Inverts the browser's filter-role flag.
        if (browser.isFilterRole()) {
            browser.setFilterRole(false);
        } else {
            browser.setFilterRole(true);
        }
        // The new flag takes effect through reopening the picture, and the panel is then rescaled
        // to fit the screen.
        browser.reOpenPicture();
        browser.getDrawPanel().autoScreenScale();

    }

    /**
     * 显示过程序列过滤选择对话框
     */
    public void showScheduleSelectDlg() {
        ScheduleSelectDialog sd = new ScheduleSelectDialog(this.browser);
        sd.show();
    }

    /**
     *  画面浏览复位
     */
    public void resetPicture() {
        // The current mode is reset first so no zoom or drag mode acts on the view while it is
        // reset.
        browser.getDrawPanel().getManager().getModeManager().setDefaultModeToCurrentMode();
        Manager manager = browser.getDrawPanel().getManager();
        // Zoom 1.0 and origin (0,0) put the picture back at its natural size and top-left
        // position; redraw then repaints with those values.
        manager.zoomScreenTo(1.0f);
        manager.moveViewTo(0f, 0f);
        manager.redraw();
    }

    /**
     * 画面打印
     */
    public void print() {
        // All figures are fetched before the option dialog so both the black-and-white recoloring
        // and the curve setup below work on the same list.
        ArrayList alist = browser.getDrawPanel().getManager().getAllFigs();
        Frame myFrame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, browser.getAncestorFrame());

        PrintOptionPanel optionPanel = new PrintOptionPanel();

        // The dialog is modal, so setVisible blocks until the user closes it and the options can
        // be read right after.
        UIPlainDialog dialog = new UIPlainDialog(browser.getAncestorFrame());
        dialog.setModal(true);
        dialog.addUIPlainDialogContent(optionPanel);
        dialog.setVisible(true);

        // Cancelling returns before any setting is changed, so nothing needs restoring.
        if (!optionPanel.isAccept()) {
            return;
        }

        // 打印时设置背景色，打印完后恢复
        Color oldBkColor = browser.getDrawPanel().getFileProperty().getBackgroundColor();
        // BUFFEREDIMAGETYPE is a static field shared by every RedrawManager, so its value is saved
        // here and written back after printing.
        int oldFillColorType = RedrawManager.BUFFEREDIMAGETYPE;
        // The replacement background is written into the file property, the same place the saved
        // color is restored to later.
        if (optionPanel.isReplaceBackGroundColor()) {
            Color bgColor = optionPanel.getBackGroundColor();
            browser.getDrawPanel().getFileProperty().setBackgroundColor(bgColor);
        }

        // In black-and-white mode the static image type is changed for all redraw managers until
        // the restore below.
        if (optionPanel.isBlackWhitePrint()) {
            RedrawManager redrawManager = browser.getDrawPanel().getManager().getRedrawManager();
            RedrawManager.BUFFEREDIMAGETYPE = 10;
            // 天津黑白打印
            if (SystemConfig.getLocalRegion().equals("TJ")) {
                // In that region, data fetching is stopped first so live data cannot repaint fig
                // colors while they are forced to black for printing.
                browser.getDrawPanel().getManager().get_GetData().stopGetData();    //停止取实时数据线程，黑白打印时要取色
                browser.getDrawPanel().getFileProperty().setBackgroundColor(Color.WHITE);   //将背景色设为白色
                browser.getDrawPanel().getFileProperty().setBackgroundFlag(0);              //将画面渲染标示设为0
                // Every figure and the figures nested inside icons are recolored black; see
                // resetFigsColor.
                resetFigsColor(alist, Color.BLACK);
            }
        }

        //添加打印曲线时图元填充色和背景色的设置
        printCurve(alist, null, browser.getDrawPanel().getFileProperty().getBackgroundColor());

        // The print job is built in one of two branches that differ only in where the time text is
        // read from.
        PrintProcess p = null;

        /*  打印时间需要动态更新 */
        if (browser.sysBarInfoDisplay) {
            // With the system info bar displayed, the time comes from its list; otherwise from the
            // browser's time label.
            String timeString = browser.getToolBarSysInfo().getSystemInfoListTimeString();
            // The "&R" prefix is passed to PrintProcess unchanged, ahead of the time text.
            String timeInfo = "&R" + "时间: " + timeString;
            p = new PrintProcess("画面浏览打印", browser.getDrawPanel(), null, timeInfo);
        } else {
            String headRText = browser.getTimeLabel().getText();
            String timeInfo = "&R" + "时间: " + headRText;
            p = new PrintProcess("画面浏览打印", browser.getDrawPanel(), null, timeInfo);
        }

        // The page is filled before the preview is shown, so the preview reflects the settings
        // applied above.
        p.fillPage();
        p.showPrintPreviewDialog(myFrame, "打印预览");

        // Everything from here on restores the state changed for printing and runs after the
        // preview call returns.
        try {
            // 天津黑白打印
            if (SystemConfig.getLocalRegion().equals("TJ") && optionPanel.isBlackWhitePrint()) {
                // Restarts the fetch thread stopped before black-and-white printing, under the
                // same region and option test.
                browser.getDrawPanel().getManager().get_GetData().startGetData();   //黑白打印完开启实时数据线程
            }

            RedrawManager rm = browser.getDrawPanel().getManager().getRedrawManager();
            // The saved image type is restored whether or not black-and-white printing changed it.
            RedrawManager.BUFFEREDIMAGETYPE = oldFillColorType;
            {

                // 恢复打印前的背景色
                browser.getDrawPanel().getFileProperty().setBackgroundColor(oldBkColor);
                // The print flag stays set only while the picture is reopened, and is cleared
                // right after.
                browser.setPrintflag(true);
                browser.setOpenCurvePictureFlag(1);

                // The zoom is reset to 1.0 around the center before the picture is reopened from
                // its FileInfo.
                browser.getDrawPanel().getManager().zoomSurroundCenterTo(1.0f);
                browser.openPicture(browser.getDrawPanel().getFileInfo());
                /* 设置打印属性 */
                browser.setPrintflag(false);
            }

        } catch (FileNotFoundException ex) {
            // A picture file that can no longer be found is only printed to the error stream; the
            // method then returns normally.
            ex.printStackTrace();
        }
    }

    /**
     * Prepares every FigCurve in the list for printing with the given fill and background colors;
     * print passes null for the fill color and the picture background as the background.
     */
    private void printCurve(ArrayList alist, Color fillColor, Color bgColor) {
        Fig fig;
        boolean bFlag = false;
        for (int i = 0; i < alist.size(); i++) {
            fig = (Fig) alist.get(i);
            // Every list element is cast to Fig, so the list may hold only figures.
            if (fig instanceof FigCurve) {
                // Records whether any curve was seen, so the curve threads are shut down once
                // after the loop and not once per curve.
                bFlag = true;
                ((FigCurve) fig).getCurveViewPanel().printCurveChart(false, fillColor, bgColor);
            }
        }
        /* 若打印含有曲线的图片，则需要释放曲线的资源 */
        if (bFlag) {
            // Runs only for pictures that contain at least one curve.
            browser.getDrawPanel().getManager().Distory_curve_thread();
        }
    }

    /**
     * 黑白打印时重置图元颜色
     * @param fillColor 图元颜色
     */
    private void resetFigsColor(ArrayList alist, Color fillColor) {
        // Forces one color onto every figure for black-and-white printing; print passes
        // Color.BLACK.
        Fig fig;
        for (int i = 0; i < alist.size(); i++) {
            fig = (Fig) alist.get(i);
            // Null entries in the figure list are skipped.
            if (fig == null) {
                continue;
            }
            // An icon is recolored at its own level and then through the figures inside each of
            // its FigLay layers.
            if (fig instanceof FigIcon) {
                FigIcon icon = (FigIcon) fig;
                icon.setOriginalColor(fillColor);
                icon.setStatusColor(fillColor);
                icon.setVoltageColor(fillColor);
                icon.setBlinkUpColor(fillColor);
                icon.setBlinkDownColor(fillColor);
                icon.setNoSelectColor(fillColor);
                // The icon itself gets NO_PAINT as its stroke choice, while the figures inside it
                // get DEFAULT_COLOR below.
                icon.setStrokeWhichColor(StaticFinals.NO_PAINT);
                icon.setBlinkUpWhichColor(4);
                icon.setBlinkDownWhichColor(4);
                icon.setFillWhichColor(StaticFinals.DEFAULT_COLOR);
                // Each element of getFigLays is cast to the primitive FigLay type imported here,
                // not the picture FigLay used elsewhere in this class.
                Iterator li = icon.getFigLays().iterator();
                while (li.hasNext()) {
                    FigLay figLay = (FigLay) li.next();
                    // Besides the line colors, each inner figure gets the fill color as its
                    // original fill color and 0 for its three fill color values.
                    for (Fig innerFig : figLay.getAllFigs()) {
                        innerFig.setOriginalColor(fillColor);
                        innerFig.setStatusColor(fillColor);
                        innerFig.setVoltageColor(fillColor);
                        innerFig.setBlinkUpColor(fillColor);
                        innerFig.setBlinkDownColor(fillColor);
                        innerFig.setNoSelectColor(fillColor);
                        innerFig.setStrokeWhichColor(StaticFinals.DEFAULT_COLOR);
                        innerFig.setBlinkUpWhichColor(4);
                        innerFig.setBlinkDownWhichColor(4);
                        innerFig.setFillWhichColor(StaticFinals.DEFAULT_COLOR);
                        innerFig.setOriginalFillColor(fillColor);
                        innerFig.setFillColor1(0);
                        innerFig.setFillColor2(0);
                        innerFig.setFillColor(0);
                    }
                }
            } else {
                // A figure that is not an icon gets the same color set directly, plus brush style
                // 0.
                fig.setOriginalColor(fillColor);
                fig.setStatusColor(fillColor);
                fig.setVoltageColor(fillColor);
                fig.setBlinkUpColor(fillColor);
                fig.setBlinkDownColor(fillColor);
                fig.setNoSelectColor(fillColor);
                fig.setStrokeWhichColor(StaticFinals.DEFAULT_COLOR);
                fig.setBlinkUpWhichColor(4);
                fig.setBlinkDownWhichColor(4);
                fig.setFillWhichColor(StaticFinals.DEFAULT_COLOR);
                fig.setBrushStyle(0);
                // A FigImage is additionally marked as not existing through its exist flag.
                if (fig instanceof FigImage) {
                    fig.setExistFlag(false);
                }
            }
        }
    }

    /**
     * 画面导出图像
     */
    public void showExportImageDlg() {
        ExportImageDialog.showDialog(browser.getAncestorFrame(), browser.getDrawPanel());
    }

    /**
     *  数据来源切换到静态图元
     */
    public void dataSwitchToBackupFig() {
        // The backup layers are the source of the static figures switched to here.
        ArrayList bakFigLays = browser.getDrawPanel().getManager().getLayManager().getBackupFigLays();
        ArrayList figLays = new ArrayList();
        // Each backup layer is cloned into a new list, and the clones become the live layers, so
        // the backup list is left as it was for later switches.
        for (Iterator it = bakFigLays.iterator(); it.hasNext();) {
            syrilia.picture.interaction.FigLay figLay = (syrilia.picture.interaction.FigLay) it.next();
            syrilia.picture.interaction.FigLay clone = (syrilia.picture.interaction.FigLay) figLay.clone();
            figLays.add(clone);
        }
        browser.getDrawPanel().getManager().getLayManager().setFigLays(figLays);
        // The DB linkage is made on the backup layers themselves, not on the clones just
        // installed.
        SaveDBlinkage.makeDBlinkage(bakFigLays);
        // Data fetching starts only after the new layers are installed and linked.
        browser.getDrawPanel().getManager().startGetData();
    }

    /**
     * 自动平铺屏幕与默认缩放显示切换
     */
    public void switchBetweenAutoTileScreenAndDefaultZoom() {
        // The browser value returned by getFs picks the branch: 0 switches to tiling and stores 1,
        // and any other value switches to the default zoom and stores 0.
        if (browser.getFs() == 0) {
            browser.setFs(1);
            browser.getDrawPanel().autoTileScreenScale();
        } else {
            browser.setFs(0);
            browser.getDrawPanel().defaultZoomFactorScale();
        }
    }

    /**
     * 重新把所有数据接口都开启
     */
    public void restartAllData() {
        // Every data source is stopped and then started again: the main fetch thread, history
        // data, embed refresher, swing data, curve threads and the vm data. The vm config dialog
        // is disposed, not just hidden.
        if (browser.getDrawPanel().getManager() != null) {
            // The stop phase checks each data source for null before stopping it.
            if (browser.getDrawPanel().getManager().get_GetData() != null) {
                browser.getDrawPanel().getManager().get_GetData().stopGetData();
            }

            // The vm data is stopped only when the redraw manager exists and its getVm().getData()
            // is not null.
            if (browser.getDrawPanel().getManager().getRedrawManager() != null
                && browser.getDrawPanel().getManager().getRedrawManager().getVm().getData() != null) {
                browser.getDrawPanel().getManager().getRedrawManager().getVm().getData().stopGetData();
            }

            if (browser.getDrawPanel().getManager().get_GetHisData() != null) {
                browser.getDrawPanel().getManager().get_GetHisData().setRunning(false);
            }

            //停止窗口嵌入组件刷新线程
            browser.getDrawPanel().getManager().stopEmbedPanelRefresher();

            //停止获取图元摆动数据
            browser.getDrawPanel().getManager().stopGetFigSwingData();

            //停止获取曲线数据
            browser.getDrawPanel().getManager().Distory_curve_thread();

            //重新开启获取数据、历史数据、嵌入组件刷新、图元摆动数据和曲线数据
            browser.getDrawPanel().getManager().startGetData();
            // History data, the embed refresher and the swing data are started in the same order
            // they were stopped.
            browser.getDrawPanel().getManager().startGetHisData();
            browser.getDrawPanel().getManager().startEmbedPanelRefresher();
            browser.getDrawPanel().getManager().startGetFigSwingData();
            // Curves are started one by one through their viewers' data engines; a null figure
            // list or a curve with no view panel is skipped.
            ArrayList allFigs = browser.getDrawPanel().getManager().getAllFigs();
            for (int i = 0; allFigs != null && i < allFigs.size(); i++) {
                if (allFigs.get(i) instanceof FigCurve && ((FigCurve) allFigs.get(i)).getCurveViewPanel() != null) {
                    ((FigCurve) allFigs.get(i)).getCurveViewPanel().getViewer().startDataEngine();
                }
            }

            //直流潮流流控版潮流  收放
            if (browser.getDrawPanel().getManager().getRedrawManager().getVm().getData() != null) {
                // The vm data is started again only when getData returns an object.
                browser.getDrawPanel().getManager().getRedrawManager().getVm().getData().startGetData();

            }
            // The config dialog is disposed whenever one exists.
            if (browser.getDrawPanel().getManager().getRedrawManager().getVm().getconfigdlg() != null) {
                browser.getDrawPanel().getManager().getRedrawManager().getVm().getconfigdlg().dispose();
            }
        }
    }

    /**
     * 移除告警窗
     */
    public void removeAlarmPanel() {
        // Delegates to the browser, which owns the alarm panel.
        browser.removeAlarmPanel();
    }

    /**
     * 处理告警闪烁事件
     */
    public void handleBobEvent() {
        // 根据组分来判断图元是否需要显示
        PicTool.setFigVisbleByBob(browser.getDrawPanel());
        // Visibility is applied to the draw panel first, then tags for the whole picture are
        // created with a null second argument.
        OpfTagTool.createPicAllTag(browser.getDrawPanel(), null);
    }

    /**
     * 得到详细属性视窗(用于显示图元的info信息)
     */
    public AnalyseData getAnalyseData(String title, String sql, Vector contextNames, Vector bobNames, int interval) {
        // The constructor takes the SQL last, after the interval, although it is the second
        // parameter of this method.
        return new AnalyseData(browser,
            browser.getAncestorFrame(), title, contextNames, bobNames, interval, sql);
    }

    /**
     * 添加新画面
     */
    public void showAddPictureViewDlg() {
        // The dialog is modal, so the call blocks until the add-picture view is closed.
        UIPlainDialog dlg = new UIPlainDialog(browser.getAncestorFrame());
        AddPictureView addPictureView = new AddPictureView(browser);
        dlg.setModal(true);
        dlg.addUIPlainDialogContent(addPictureView);
        dlg.setVisible(true);
    }

    /**
     * 添加新表
     */
    public void showAddDbTableViewDlg() {
        // Same modal pattern as showAddPictureViewDlg, holding the table view instead.
        UIPlainDialog dlg = new UIPlainDialog(browser.getAncestorFrame());
        AddDbTableView dbTableView = new AddDbTableView(browser);
        dlg.setModal(true);
        dlg.addUIPlainDialogContent(dbTableView);
        dlg.setVisible(true);
    }

    /**
     * 模糊查找画面
     */
    public void showFindPicDialog() {
        // The filter dialog opens the chosen picture through a BrowserOpenAction bound to this
        // browser's base frame.
        FilterDialog.showDialog(browser.getAncestorFrame(),
            new BrowserOpenAction(browser.getBrowserBaseFrame()));
    }

    /**
     *  切换画面浏览器全屏幕显示的状态
     *
     * @throws HeadlessException
     */
    public void switchFullScreen() throws HeadlessException {
        // The current mode is quit before the frame check, so it is left even when the frame is
        // not a BaseFrame and the method returns.
        browser.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
        BrowserBaseFrame baseFrame = this.browser.getBrowserBaseFrame();
        if ( !(baseFrame instanceof BaseFrame)) {
            return;
        }

        // Only a BaseFrame can be switched, since it is the one that can be disposed and shown
        // again as a frame.
        BaseFrame baseFrame2 = (BaseFrame) baseFrame;
        // The full-screen size is the default screen's size, taken from the toolkit, while the
        // position comes from the frame's own screen below.
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension di = tk.getScreenSize();
        GraphicsConfiguration gc = baseFrame2.getGraphicsConfiguration();
        // setUndecorated is only allowed while the frame is not displayable, so the frame must be
        // disposed first. Leaving full screen keeps the screen-sized bounds. Entering full screen
        // uses the origin of the frame's current screen with the default screen's size.
        // 外观装饰的窗口本身无边框、标题栏由根面板绘制，因此全屏与否同时看根面板的装饰
        baseFrame2.dispose();
        // Read once so the leaving branch restores the look-and-feel decoration setting.
        boolean lafDecorated = JFrame.isDefaultLookAndFeelDecorated();
        // A frame counts as full screen only when it is undecorated and its root pane draws no
        // decoration; either alone sends it to the entering branch.
        if (baseFrame2.isUndecorated()
                && baseFrame2.getRootPane().getWindowDecorationStyle() == JRootPane.NONE) {
            // Leaving full screen re-decorates the frame only when the look and feel draws window
            // decorations, and in that case the root pane frame style is restored too.
            baseFrame2.setUndecorated(lafDecorated);
            if (lafDecorated) {
                baseFrame2.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
            }
        } else {
            baseFrame2.setUndecorated(true);
            baseFrame2.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
            // With a second screen at x=1920 and a 1920x1080 default screen, the frame covers
            // 1920,0 to 3840,1080.
            baseFrame2.setBounds(gc.getBounds().x, gc.getBounds().y, di.width, di.height);
        }
        // The frame was disposed above, so it has to be shown again for the new decoration state
        // to appear.
        baseFrame2.show();
    }

    /**
     * 画面历史地址浏览
     * @param n int 负数为后退步数，否则为前进步数
     */
    private void skipHistoryList(int n) {
        // The sign of n picks the direction: n=-3 calls back(3), n=2 calls forward(2), and n=0
        // goes to forward(0).
        BrowserFileHistoryManager hm = this.browser.getHistoryManager();
        if (n < 0) {
            hm.back(-n);
        } else {
            hm.forward(n);
        }
    }

    /**
     * 画面地址历史浏览
     * @return JPopupMenu
     */
    public JPopupMenu createListMenu() {
        // Builds a history popup with forward entries above the current picture and back entries
        // below it, each item jumping by its stored step.
        JPopupMenu menu_b = new JPopupMenu();

        BrowserFileHistoryManager hm = this.browser.getHistoryManager();
        // Forward steps count up from 1 in the order the enumeration yields entries.
        int nStep = 1;
        Enumeration em = hm.forwardListEnum();
        JMenuItem item;
        FileInfo fi;
        while (em.hasMoreElements()) {
            fi = hm.getFileInfo(em.nextElement());
            item = new JMenuItem(new OpenPicAction(nStep++, fi));
            item.setForeground(Color.red);
            // Inserting at index 0 reverses the order: entries A, B, C with steps 1, 2, 3 end up
            // as C, B, A, so step 1 sits just above the separator.
            menu_b.add(item, 0);
        }
        menu_b.addSeparator();
        // The current picture's item gets no action, so clicking it does nothing.
        menu_b.add(new JMenuItem(hm.getCurrentItem().toString()));
        menu_b.addSeparator();

        em = hm.backListEnum();
        // Back steps count down from -1 and are appended, so step -1 sits just below the
        // separator.
        nStep = -1;
        while (em.hasMoreElements()) {
            fi = hm.getFileInfo(em.nextElement());
            item = new JMenuItem(new OpenPicAction(nStep--, fi));
            item.setForeground(Color.blue);
            menu_b.add(item);
        }
        return menu_b;
    }

    /**
     * Menu action for one history entry; it is labelled with the entry's text and moves through
     * the history by its step.
     */
    class OpenPicAction
        extends AbstractAction {
        private FileInfo fileInfo = null;
        /**
         * Signed step handed to skipHistoryList: positive moves forward, negative moves back.
         */
        private int step = 0;

        public OpenPicAction(int i, FileInfo fileInfo) {
            // The label comes from fileInfo.toString(), so a null FileInfo fails here.
            super(fileInfo.toString());
            this.fileInfo = fileInfo;
            step = i;
        }

        public void actionPerformed(ActionEvent e) {
            // Only the step is used when the item is clicked.
            skipHistoryList(step);
        }
    }

    /**
     *  快捷键管理对话框
     */
    public void showKeymapMgrDialog() {
        PictureKeymapMgrDialog kmDialog = new PictureKeymapMgrDialog(browser);
        // Packing first gives the dialog its size, which setLocationRelativeTo needs to center it
        // on the browser.
        kmDialog.pack();
        kmDialog.setLocationRelativeTo(browser);
        kmDialog.show();
    }

    /**
     *  创建Meta图元
     * @param fileSourcePath Meta图元库所在文件的全路径名
     * @param startX Meta图元插入点X坐标
     * @param startY Meta图元插入点Y坐标
     */
    public void createFigMeta(String fileSourcePath, float startX, float startY, String[] coordinates) {
        // The browser's draw panel is supplied as the target, so callers give only the source
        // file, insertion point and coordinates.
        DynamicPrimTool.createFigMeta(fileSourcePath, browser.getDrawPanel(), startX, startY, coordinates);
    }

    /**
     * 创建新的LN波形配置面板
     */
    public LnWaveConPanel createLnWaveConPanel() {
        // Each call builds a new panel for this browser.
        return new LnWaveConPanel(browser);
    }
    
    /**
     * Builds a tagged image for the figure, wraps it in an animator panel on the draw panel, and
     * registers both with the lay manager.
     */
    public JPanel addDynamicImagePanel(Fig fig, String tagName, String title) {
        FigTagImage figTagImage = FigTagTool.createFigTagImage(browser, fig, tagName, title);
        // The null third argument is passed as it stands to addDynamicImagePanel2.
        AnimatorImagePanel aip = AnimatorImagePanel.addDynamicImagePanel2(browser.getDrawPanel(), figTagImage, null);
        aip.setToolTipText(title);
        // The panel and its FigTagImage are appended to two lay manager lists in the same call, so
        // both lists grow together.
        this.browser.getDrawPanel().getManager().getLayManager().getAnimatorPanelList().add(aip);
        this.browser.getDrawPanel().getManager().getLayManager().getAnimatorImgList().add(figTagImage);
        // The panel is scaled to the current screen scale so it matches the zoom of the picture it
        // sits on.
        aip.adjust(this.browser.getDrawPanel().getApp().getScreenScale());
        return aip;
    }

    /**
     * 对画面的特殊钮进行处理
     */
    public void setStyleForSpecialTitle(String imgType) {
        // Only the one image type compared here gets a black background.
        if ("时钟".equals(imgType)) {
            browser.getDrawPanel().setBackground(Color.black);
        }
        // The border is removed for every image type.
        browser.getDrawPanel().setBorder(null);
        System.out.println(" parent =" + browser.getDrawPanel().getParent());
    }


    /**
     * 显示图形选择菜单，或直接在新窗口中打开画面
     */
    public void showGraphicsSelectMenu(FileInfo fileInfo) {
        // Domain, context and app are read from the current browser and passed to the new frame or
        // menu.
        String domainName = this.browser.getBrowserBaseFrame().getDomainManager().getDomainName();
        String contextName = this.browser.getContextManager().getCurrentContext().getContextName();
        String appName = this.browser.getContextManager().getCurrentApp().getAppName();
        // New frames may be opened only while the open frame count is below
        // PictureBrowser.maxWindowsCount; at the limit only a warning is shown.
        if (BrowserBaseFrameManager.getInstance().getBaseFrameCount() < PictureBrowser.maxWindowsCount) {
            JPopupMenu popupMenu = BrowserBaseFrameManager.makeGraphicsSelectMenu(fileInfo, domainName, contextName,
                appName);
            // A menu with a single component means there is one choice, so the picture opens
            // directly in a new BaseFrame instead of showing the menu.
            if (popupMenu.getComponentCount() == 1) {
                BaseFrame baseFrame = BaseFrameSharePool.newBaseFrame(null, fileInfo, contextName, appName,
                    domainName);
                Toolkit tk = Toolkit.getDefaultToolkit();
                Dimension di = tk.getScreenSize();
                // The direct-open frame covers the default screen's size from 0,0.
                baseFrame.setBounds(0, 0, di.width, di.height);
                baseFrame.setVisible(true);
            } else if ("HN".equals(SystemConfig.getLocalRegion())) {
                //自动完成画面的复制
                BrowserBaseFrame bbf = this.browser.getBrowserBaseFrame();
                // In this region the new frame copies the context and app of the base frame's own
                // browser, read again through that frame.
                String copyContextName = bbf.getBrowser().getContextManager().getCurrentContext().getContextName();
                String copyAppName = bbf.getBrowser().getContextManager().getCurrentApp().getAppName();
                GraphicsConfiguration gc = null;
                // The new frame goes onto the same screen as the current one only when the current
                // frame is a BaseFrame; otherwise gc stays null.
                if (bbf instanceof BaseFrame) {
                    gc = ((BaseFrame) bbf).getGraphicsConfiguration();
                }
                BaseFrame baseFrame = BaseFrameSharePool.newBaseFrame(gc, fileInfo, copyContextName,
                    copyAppName,
                    domainName);
                Toolkit tk = Toolkit.getDefaultToolkit();
                Dimension di = tk.getScreenSize();
                // A null GraphicsConfiguration places the frame at 0,0; otherwise at the origin of
                // the current frame's screen, with the default screen's size in both cases.
                if (gc == null) {
                    baseFrame.setBounds(0, 0, di.width, di.height);
                } else {
                    baseFrame.setBounds(gc.getBounds().x, gc.getBounds().y, di.width, di.height);
                }
                baseFrame.setVisible(true);
            } else {
                // The menu appears at the poked figure's top-left point times screen scale and
                // width scale; with x=100, screen scale 1.5 and width scale 0.8 that is
                // (int)(100*1.2) = 120.
                int x = (int)
                    (browser.getDrawPanel().getManager().getKeySetManager().
                        getFigPoke().getLeftTopX() * (browser.getApplicationProperty().getScreenScale() *
                        browser.getApplicationProperty().getWidthScale()));
                int y = (int)
                    (browser.getDrawPanel().getManager().getKeySetManager().
                        getFigPoke().getLeftTopY() * (browser.getApplicationProperty().getScreenScale() *
                        browser.getApplicationProperty().getHighScale()));
                // The y position is scaled the same way with getHighScale, and the menu shows at
                // that point on the draw panel.
                popupMenu.show(browser.getDrawPanel(), x, y);
            }
        } else {
            //增加弹出消息提示窗口
            JOptionPane.showMessageDialog((Frame) SwingUtilities.getAncestorOfClass(Frame.class, browser.getContainer()),
                "不能打开超过" + PictureBrowser.maxWindowsCount + "个窗口!",
                "警告", JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
     *  获取支持蓝牙点的数据格式
     *  @return 多个数据，以分割符":"进行分隔
     */
    public String getPointDragTransferData() {
        // All six values come from the point drag manager.
        DrawPanel drawPanel = this.browser.getDrawPanel();
        String keyBValue = drawPanel.getManager().getPointDragManager().getKeyValue();
        String descr = drawPanel.getManager().getPointDragManager().getPointDescr();
        String sysName = drawPanel.getManager().getPointDragManager().getSysName();
        String dbName = drawPanel.getManager().getPointDragManager().geDbName();
        String appName = drawPanel.getManager().getPointDragManager().getAppName();
        String tableName = drawPanel.getManager().getPointDragManager().getTableName();
        // Joins the values with ':', so key "k", description "d", system "s", database "db", app
        // "a" and table "t" give "k:d:s:db:a:t"; a null value appears as "null", and a value
        // holding ':' will not split back into the same six parts.
        return keyBValue + ":" + descr + ":" + sysName + ":" + dbName + ":" + appName + ":" + tableName;
    }

    /**
     * 关闭支持蓝牙点管理器,关闭支持蓝牙点模式
     */
    public void closeBPointDragMode() {
        // The cursor, the drag-mode flag and the stored key value are all reset, so the next drag
        // starts with no leftover key.
        DrawPanel drawPanel = this.browser.getDrawPanel();
        drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        drawPanel.setBPointDragMode(false);
        drawPanel.getManager().getPointDragManager().setKeyValue(null);
    }


    /**
     * 返回图元列表的副本
     */
    public ArrayList filterAvailableFigs(ArrayList figs) {
        // The keyset fig map is fetched, but its value is not kept.
        this.browser.getDrawPanel().getManager().getKeySetManager().getKeysetFigMap();
        ArrayList vectors = new ArrayList();
        // Makes a new list with the same figure references; each element is cast to Fig, so a
        // non-Fig element throws.
        for (int i = 0; i < figs.size(); i++) {
            vectors.add((Fig) figs.get(i));
        }
        return vectors;
    }


    /**
     * 建立饼图
     */
    public FigPie createPie(Fig fig) {
        // The pie's position is the point (0,0) divided by the screen scale, which stays 0 for any
        // nonzero scale.
        FloatPoint p = new FloatPoint();
        BrowserProperty app = this.browser.getApplicationProperty();
        Point po = new Point(0, 0);
        p.setX((int) po.getX() / app.getScreenScale());
        p.setY((int) po.getY() / app.getScreenScale());
        // The id comes from the file property's id count, all three coordinate pairs are the same
        // point, and the color, line width and style are the browser's current drawing settings.
        FigPie figPie = new FigPie(this.browser.getDrawPanel().getFileProperty().getIdCount(),
            p.getX(), p.getY(),
            p.getX(), p.getY(),
            p.getX(), p.getY(),
            app.getCurrentColor(),
            app.getCurrentLineWidth(),
            app.getCurrentLineStyle(),
            browser.getDrawPanel(),fig);
        // adjust is called on the new pie before it is returned.
        figPie.adjust();
        return figPie;
    }

    /**
     * 得到线的显示描述(ID)
     *
     * @param fig FigCircuitry
     * @return String
     */
    public String getCirDescr(FigCircuitry fig) {
        // A null figure is reported on the error stream and yields "".
        if (fig != null) {
            // The figure must be a key of getVm().getCirAndItemHt(); the TideCirItem found there
            // is asked for its LNData.
            LNData data = ( (TideCirItem) this.browser.getDrawPanel().getManager().getRedrawManager().getVm().
                           getCirAndItemHt().get(fig)).getLndata();
            // An item with no LNData gives "" instead of an id.
            if (data == null) {
                return "";
            } else {
                return data.getId();
            }
        } else {
            System.err.println("线路ID有误");
            return "";
        }
    }

    /**
     * Looks for a circuit item whose LNData id equals the given string.
     */
    public String getCirDescr(String str) {
        String cirDescr = str;
        // Null or empty input is returned as it is, without a search.
        if (str != null && !str.equals("")) {
            // The search walks the values of the same map the FigCircuitry overload uses.
            Collection c = this.browser.getDrawPanel().getManager().getRedrawManager().getVm().getCirAndItemHt().
                values();
            TideCirItem citem;
            LNData cdata;
            for (Iterator iter = c.iterator(); iter.hasNext(); ) {
                citem = (TideCirItem) iter.next();
                cdata = citem.getLndata();
                // Items with no LNData are skipped; the loop stops at the first id equal to str.
                if (cdata != null) {
                    if (str.equals(cdata.getId())) {
                        cirDescr = cdata.getId();
                        break;
                    }
                }
            }
        }
        return cirDescr;
    }

    /**
     * 向绘图区的玻璃层添加面板
     */
    public void addGlassPanel(JPanel p) {
        // A JRootPane here means a glass pane already exists, so the panel is added to it and the
        // UI refreshed.
        if (browser.getAddDrawScrollComponent() instanceof JRootPane) {
            // The glass pane is cast to TopGlassPanel, so it must be one.
            TopGlassPanel panel = (TopGlassPanel) browser.getAddDrawScrollRootPane().getGlassPane();
            panel.add(p);
            panel.updateUI();
        } else {
            // Otherwise the added-draw-scroll panel is set up first, then a new TopGlassPanel for
            // the draw panel holds the panel and is shown through the browser.
            browser.initAddDrawScrollPanel(true);
            TopGlassPanel panel = new TopGlassPanel(browser.getDrawPanel());
            panel.add(p);
            panel.showGalssPanel(browser);
        }
    }

    /**
     * 更新当前专题主画面信息, 主要更新放大倍率
     * @param info
     */
    public void adjustTopicMainPicture(TopicMainPictureInfo info) {
        // Moves the browser to the topic picture's lay, context, app and scale, changing each only
        // when it differs.
        System.out.println("Enter picture");
        //更新图层
        if(browser.getDrawPanel().getManager().getLayManager().getCurrentFigLayNumber() !=info.getLayNumber()) {
            // The lay is jumped to only when its number differs from the current one.
            browser.getDrawPanel().getManager().getLayManager().jumpToLay(info.getLayNumber());
        }
        //收集当前可见的组分
        if(info.getFlats() !=null && info.getFlats().size() > 0) {
            Vector options = new Vector();
            syrilia.picture.interaction.FigLay figLay = browser.getDrawPanel().getManager().getLayManager()
                .getCurrentFigLay();
            Flat f;
            for(int i=0; i< figLay.getFlats().size(); i++) {
                f = figLay.getFlats().get(i);
                if(f.isVisible()) {
                    options.add(f.getName());
                }
            }
        }
        //更新Context, App信息
        if(info.getContextId() != null) {
            // The context is switched only when the ids differ and Context.getContext finds the
            // named context; an unknown id leaves the current context.
            if(!browser.getContextManager().getCurrentContext().getContextName().equals(info.getContextId())){
                Context mainpicContext = Context.getContext(info.getContextId());
                if(mainpicContext != null) {
                    browser.getContextManager().setCurrentContext(mainpicContext);
                }
            }
        }
        if(info.getBobId() != null) {
            // The app is switched the same way, looked up by the domain name and the info's bob
            // id.
            if(!browser.getContextManager().getCurrentApp().getAppName().equals(info.getBobId())) {
                App mainpicApp = AppFamily.getApp(DomainManager.getDomainName(), info.getBobId());
                if(mainpicApp != null) {
                    browser.getContextManager().setCurrentApp(mainpicApp);
                }
            }
        }

        //设置比例
        float currentScale = browser.getApplicationProperty().getScreenScale();
        // The scale is compared exactly; a different value zooms both the draw panel and its zoom
        // manager so the two agree.
        float scale = info.getScale();
        if(currentScale != scale) {
            browser.getDrawPanel().zoomScreenTo(scale);
            browser.getDrawPanel().getManager().getZoomManager().zoomScreenTo(scale);
        }

    }

    /**
     * 更新当前专题主画面信息,重置此时专题主画面
     * @param info
     */
    public void openTopicMainPicture(TopicMainPictureInfo info) {
        // The current picture is kept only when it has the same file name and neither helper
        // reports a difference in args or in 2D/3D display.
        if(browser.getDrawPanel() != null && info.getFileInfo().equals(browser.getDrawPanel().getFileInfo().getFileName())
           && !isArgsMidMatch(browser.getBrowserBaseFrame(), info) && !is3DShowMisMatch(browser.getBrowserBaseFrame(), info)){//判断当前打开画面同专题主画面是一样的
            //重新定位到初始定位
            Bookmark b = browser.getDrawPanel().getFileProperty().getDefaultBookmark();
            // For a kept picture only the default bookmark is located again, if the file has one;
            // nothing is reloaded.
            if(b !=null) b.locate(browser.getDrawPanel().getManager().getLayManager());
        } else {
            // The 3D flag and args are set on the browser before openPicture, so the reopened
            // picture uses the topic's values.
            this.browser.setIs3Dshow(info.isIs3Dshow());
            this.browser.setArgs(info.getArgs());
            // The scroll pane listener is removed before the new picture is opened.
            this.browser.removeDrawScrollPaneListener();
            try {
                // The picture opens with the topic's context and bob ids; a missing file is only
                // printed.
                this.browser.openPicture(new FileInfo(info.getFileInfo()), info.getContextId(), info.getBobId());
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns true when there is no draw panel, or when the panel's kind does not fit the topic: a
     * non-UniversePanel with a 3D topic, or a UniversePanel with a 2D topic.
     */
    private boolean is3DShowMisMatch(BrowserBaseFrame bbf, TopicMainPictureInfo info) {
        boolean flag = false;
        // No draw panel always counts as a difference, which forces a reopen.
        if(bbf.getBrowser().getDrawPanel() == null) {
            flag = true;
        } else {
            if(!(bbf.getBrowser().getDrawPanel() instanceof UniversePanel)) {//非三维画面
                if(info.isIs3Dshow()) {//非三维画面,却要打开三维专题主画面
                    flag = true;
                }
            } else {//三维画面
                if(!info.isIs3Dshow()) {//三维画面,却要打开二维专题主画面
                   flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Returns true when the browser's args and the topic's args differ: null against non-null, or
     * two values that are not equal; two nulls give false.
     */
    private boolean isArgsMidMatch(BrowserBaseFrame bbf, TopicMainPictureInfo info) {
        boolean flag = false;
        //取args进行判断
        if(bbf.getBrowser().getArgs() == null) {//不带参数的
            if(info.getArgs() != null) {//专题主画面带数据
                flag =true;
            }
        } else {//带数据的
            // With browser args "a=1" and topic args null, equals returns false and the result is
            // true.
            if(!bbf.getBrowser().getArgs().equals(info.getArgs())) {
                flag = true;
            }
        }
        return flag;
    }


    public void updateDBlinkageAndRestartGetData(){
        // The linkages are updated before the restart, so the restarted thread picks up the new
        // links.
        this.browser.getDrawPanel().getManager().getLayManager().updateDBLinkages();
        // When there is no fetch thread, only the linkages are updated.
        if (this.browser.getDrawPanel().getManager().get_GetData() != null) {
            //这里先停止取数线程(之前的dblink已经被置为null)， 再开启取数线程(将之前切换图层解绑的数据链，绑定上来)
            this.browser.getDrawPanel().getManager().get_GetData().stopGetData();
            this.browser.getDrawPanel().getManager().get_GetData().startGetData();
        }
    }
    

    public void redrawNavigationFrame() {
        // The display buffer is redrawn only when a navigation frame exists.
        if (this.browser.getNavigationFrame() != null) {
            this.browser.getDrawPanel().getManager().getRedrawManager().redrawDisplayBuffer();
        }
        // The main redraw and repaint run in every case.
        this.browser.getDrawPanel().getManager().redraw();
        this.browser.getDrawPanel().repaint();
    }

    /**
     * 设定鼠标点击选择图元的模式，包括普通选择、矩形框选、多图元框选和自由铅笔线四种模式
     */
    public void setSelectMode(String mode) {
        // The current mode is quit for any mode string; a string that matches none of the four
        // names leaves no new mode installed.
        this.browser.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
        // Names are compared ignoring case.
        if(mode.equalsIgnoreCase("normalSelect")) {
            NormalSelectMode nsm = new NormalSelectMode(this.browser.getDrawPanel());
            this.browser.getDrawPanel().getManager().getModeManager().setCurrentMode(nsm);
        } else if(mode.equalsIgnoreCase("rectAreaSelect")) {
            RectAreaSelectMode rsm = new RectAreaSelectMode(this.browser.getDrawPanel());
            this.browser.getDrawPanel().getManager().getModeManager().setCurrentMode(rsm);
        } else if(mode.equalsIgnoreCase("multiMode")) {
            // "multiMode" uses the rectangle selection mode built with true, unlike the plain
            // rectangle mode.
            RectAreaSelectMode rasm = new RectAreaSelectMode(this.browser.getDrawPanel(), true);
            this.browser.getDrawPanel().getManager().getModeManager().setCurrentMode(rasm);
        } else if ("libertyPencilSelect".equalsIgnoreCase(mode)) {
        	// The pencil line mode is built for the same draw panel as the other modes.
        	CreateLibertyPencilLineMode clp = new CreateLibertyPencilLineMode(this.browser
                    .getDrawPanel());
        	this.browser.getDrawPanel().getManager().getModeManager().setCurrentMode(
        			clp);
        }
    }

    /**
     * 显示隐藏接地刀闸
     */
    public void switchGroundDisconnectorVisible() {
        // Inverts the browser's ground disconnector visibility flag.
        if(browser.isGroundDisconnectorVisible()) {
            browser.setGroundDisconnectorVisible(false);
        } else {
            browser.setGroundDisconnectorVisible(true);
        }

        // As in switchFilterRole, the change takes effect through reopening the picture, and the
        // panel is then refitted to the screen.
        browser.reOpenPicture();
        browser.getDrawPanel().autoScreenScale();
    }
}
