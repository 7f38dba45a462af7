/*
 * Rebuilds a browser window from a stored layout: the picture file, layer, visible flats, context,
 * app, frame bounds, topic mode, docked view layout, zoom, full-screen state and a located device.
 * adjustWindowLayout does all of this in one pass against a BrowserBaseFrame. The SwingWorker
 * factories split the same job across threads: one worker opens and adjusts the main picture,
 * another restores the docked topic layout, and both wait on a shared CyclicBarrier. A third
 * worker waits on a CountDownLatch and then routes an alarm to a locating handler, either by its
 * numeric type codes or by an AlarmID name. The serializable fields hold the stored state that
 * these methods read.
 */
package syrilia.browser.ui.windowlayout;

import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import context.App;
import context.AppFamily;
import context.Context;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;

import javax.swing.SwingWorker;

import syrilia.Browser;
import syrilia.IBrowser;
import syrilia.browser.LocateTool;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.docking.DynamicViewSerializer;
import syrilia.browser.docking.topics.ialarm.util.IalarmLocatorAndTag;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.util.FileInfo;

import support.GraphicsDeviceUtility;
import support.SystemConfig;

import mirorio.base.UniversePanel;

/**
 * Instances are Java-serialized, so mainInfo, smartLayout, frameName, aliasMap and changeArgsMap
 * are written with them; every non-transient field's value must itself be serializable, or writing
 * fails with NotSerializableException.
 */
public class SingleLayout implements Serializable {
    /**
     * Fixed so that stored instances stay readable after compatible class changes; changing it
     * makes previously serialized layouts fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2559874151678940053L;
    /**
     * Picture settings read by the background worker and openTopic; the worker factories never
     * replace it, so setMainInfo must run before a worker executes if another picture is wanted.
     */
    TopicMainPictureInfo mainInfo = new TopicMainPictureInfo();
    /**
     * Serialized bytes of the docked view tree, fed to the root container's read only when the
     * topic mode is 1; null skips that restore entirely.
     */
    byte[] smartLayout = null; //主题信息。
    private String frameName = ""; //主题名称
    /**
     * Alias arguments handed to the view serializer before each layout read, so they take effect
     * while the view tree is rebuilt.
     */
    private Map aliasMap = new HashMap();
    /**
     * Defined arguments for the view serializer; starts null and stays null unless set, and is
     * passed to the serializer as it is.
     */
    private Map changeArgsMap = null;

    public SingleLayout() {
    }

    /**
     * Applies mainInfo to the frame's browser step by step, each step changing state only where it
     * differs from the saved value. The screen scale and viewport position are captured first,
     * because reopening the picture and resetting the zoom would otherwise lose them. strLayoutId
     * is recorded as the open topic layout only when it has non-blank text and the view layout was
     * actually read.
     */
    public void adjustWindowLayout(final BrowserBaseFrame resultFrame, final TopicMainPictureInfo mainInfo, final String strLayoutId) {
        final Browser browser = resultFrame.getBrowser();
        float screenScale = browser.getApplicationProperty().getScreenScale();
        // Taken before any reopen so the scroll position can be put back after the zoom reset near
        // the end.
        Point viewPosition = browser.getDrawScrollPane().getViewport().getViewPosition();

        // Reopens the picture when there is no draw panel, when the saved file does not match the
        // open one, when the arguments differ, or when the 3D flag disagrees with the panel type.
        // For example, a plain panel with a saved 3D flag of true reopens even if the file is the
        // same.
        if (browser.getDrawPanel() == null || !(new FileInfo(mainInfo.getFileInfo()).equals(browser.getDrawPanel().getFileInfo().getFileName())) ||
            this.isArgsMidMatch(resultFrame, mainInfo) ||
            this.is3DShowMisMatch(resultFrame, mainInfo)) {
            // The 3D flag and arguments are set before openPicture so the reopened picture is
            // built with them.
            browser.setIs3Dshow(mainInfo.isIs3Dshow());
            browser.setArgs(mainInfo.getArgs());

            try {
                // A missing file is only printed. Execution goes on with whatever draw panel the
                // browser already holds, or stops when it holds none.
                browser.openPicture(new FileInfo(mainInfo.getFileInfo()), mainInfo.getContextId(), mainInfo.getBobId());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (browser.getDrawPanel() == null) {
                    return;
                }
            }

        }

        //此处需要设置跳层的操作。
        if (browser.getDrawPanel().getManager().getLayManager().getCurrentFigLayNumber() != mainInfo.getLayNumber()) {
            // Moves to the saved layer only when the current layer number differs, so an unchanged
            // layer is not jumped to again.
            browser.getDrawPanel().getManager().getLayManager().jumpToLay(mainInfo.getLayNumber());
        }

        //设置层管理器。
        if (mainInfo.getFlats() != null && mainInfo.getFlats().size() > 0) {
            // Collects the names of the visible flats on the current layer, in layer order, to
            // compare with the saved list. An empty or null saved list skips this whole block,
            // leaving every flat's visibility unchanged.
            Vector flats = new Vector();
            FigLay curLay = browser.getDrawPanel().getManager().getLayManager().getCurrentFigLay();
            for (int i = 0; i < curLay.getFlats().size(); i++) {
                Flat flat = curLay.getFlats().get(i);
                if (flat.isVisible()) {
                    flats.add(flat.getName());
                }
            }

            // When the lists differ, each flat becomes visible exactly when its name is in the
            // saved list; flats absent from it are hidden, and saved names with no matching flat
            // are ignored.
            if (!mainInfo.getFlats().equals(flats)) {
                ArrayList flatList = browser.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getFlats();
                for (int i = 0; i < flatList.size(); i++) {
                    Flat flat = (Flat) flatList.get(i);
                    String flatName = flat.getName();
                    if (mainInfo.getFlats().contains(flatName)) {
                        flat.setVisible(true);
                    } else {
                        flat.setVisible(false);
                    }
                }
            }
        }

        //设置上下文。
        if (mainInfo.getContextId() != null && !browser.getContextManager().getCurrentContext().getContextName().equals(mainInfo.getContextId())) {
            // Switches context only for a non-null id that differs from the current context name;
            // if no context exists under that id, the current one stays.
            Context context = Context.getContext(mainInfo.getContextId());
            if (context != null) {
                browser.getContextManager().setCurrentContext(context);
            }
        }

        //设置App服务Container。
        if (mainInfo.getBobId() != null && !browser.getContextManager().getCurrentApp().getAppName().equals(mainInfo.getBobId())) {
            // Same rule for the app: it is looked up under the current domain name, and an unknown
            // id leaves the current app in place.
            App app = AppFamily.getApp(DomainManager.getDomainName(), mainInfo.getBobId());
            if (app != null) {
                browser.getContextManager().setCurrentApp(app);
            }
        }

        // Frame bounds need both a saved location and a saved size; the double coordinates are
        // truncated to int, so an x of 10.9 becomes 10.
        if (mainInfo.getFrameLocationPoint() != null && mainInfo.getDimension() != null) {
            Rectangle bounds = new Rectangle((int) mainInfo.getFrameLocationPoint().getX(), (int) mainInfo.getFrameLocationPoint().getY(), (int) mainInfo.getDimension().getWidth(), (int) mainInfo.getDimension().getHeight());
            resultFrame.getAncestorFrame().setBounds(bounds);
        }

        // The topic mode is set before the layout block below, which only runs for mode 1.
        if (browser.getTopicLayoutManager().getTopicMode() != mainInfo.getTopicMode()) {
            browser.getTopicLayoutManager().setTopicMode(mainInfo.getTopicMode());
        }

        // Deserializes the stored view tree into the root container. The serializer gets the alias
        // and defined arguments before read so they apply during it. An IOException is printed and
        // the rest of the method still runs, with no layout name recorded.
        if (mainInfo.getTopicMode() == 1 && this.getSmartLayout() != null && browser.getRootContainer() != null) {
            ObjectInputStream vstream;
            try {
                vstream = new ObjectInputStream(new ByteArrayInputStream(this.getSmartLayout()));
                DynamicViewSerializer dserializer = (DynamicViewSerializer) browser.getRootContainer().getViewSerializer();
                dserializer.setAliasArgs(this.aliasMap);
                dserializer.setDefinedArgs(this.changeArgsMap);
                browser.getRootContainer().read(vstream, true);
                if (strLayoutId != null && strLayoutId.trim().length() != 0) {
                    browser.getTopicLayoutManager().setOpenTopicLayoutName(strLayoutId);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        // Resets mode and zoom to 1.0 around the centre, then rezooms to the scale captured at
        // entry when that differs from the saved scale. With an entry scale of 1.5 and a saved
        // scale of 1.0, the panel ends at 1.5. With both at 1.5, the comparison is equal and the
        // panel stays at 1.0.
        browser.removeDrawScrollPaneListener();
        browser.getDrawPanel().getManager().getModeManager().setDefaultModeToCurrentMode();
        resultFrame.getBrowser().getApplicationProperty().setScreenScale(1.0f);
        resultFrame.getBrowser().getDrawPanel().getManager().zoomSurroundCenterTo(1.0f, 1.0f);
        if (screenScale != mainInfo.getScale()) {
            browser.getDrawPanel().zoomScreenTo(screenScale);
            browser.getDrawPanel().getManager().getZoomManager().zoomScreenTo(screenScale);
        }
        // Restores the viewport position captured at entry, after the zoom changes that would move
        // it.
        browser.getDrawScrollPane().getViewport().setViewPosition(viewPosition);

        //Set full Screen.
        if (browser.isFullScreen() != mainInfo.isFullScreen()) {
            // The toggle runs only when the current full-screen state differs from the saved one.
            // The frame is then sized to the saved device's bounds, or to the default screen at
            // origin 0,0 when no device matches the saved id.
            browser.switchFullScreen((byte) 1);
            GraphicsDevice gd = GraphicsDeviceUtility.getGraphicsDevice(mainInfo.getGraphicDeviceId());
            GraphicsConfiguration gc = null;
            if (gd != null) {
                gc = gd.getDefaultConfiguration();
                browser.getAncestorFrame().setBounds(gc.getBounds().x, gc.getBounds().y, gc.getBounds().width, gc.getBounds().height);
            } else {
                // unknown device: fall back to the default screen
                gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
                browser.getAncestorFrame().setBounds(0, 0, gc.getBounds().width, gc.getBounds().height);
            }
        }

        // A blank or null device key skips locating. Otherwise the matching fig id is resolved and
        // the jump is skipped for UniversePanel.
        if (mainInfo.getDeviceKey() != null && mainInfo.getDeviceKey().trim().length() != 0) {
            final long figId = this.getFigId(browser.getDrawPanel(), mainInfo.getDeviceKey());
            if (figId != Long.MAX_VALUE) {
                if (browser.getDrawPanel() instanceof UniversePanel) {

                } else {
                    // The jump runs on a new thread after a 1000 ms sleep, so this method returns
                    // without waiting for it; an interrupt during the sleep is printed and the
                    // jump still runs.
                    new Thread() {
                        public void run() {
                            try {
                                sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            LocateTool.jumpToFig(browser.getDrawPanel(), figId, 3);
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * The returned worker works on this layout's own mainInfo field, not a parameter; the caller
     * must execute it and supply a barrier shared with the layout worker.
     */
    public SwingWorker<LayoutViewLoadHandler.Message, LayoutViewLoadHandler.Message> getWork4Back(IBrowser browser, CyclicBarrier cyclicBarrier) {
        return new SwingWork4Back(browser, cyclicBarrier);
    }

    /**
     * The mainInfo passed here only decides the topic mode to set; openTopic still reads this
     * layout's mainInfo field and smartLayout.
     */
    public SwingWorker<LayoutViewLoadHandler.Message, LayoutViewLoadHandler.Message> getWork4Layout(IBrowser browser, TopicMainPictureInfo mainInfo, String layoutId, CyclicBarrier cyclicBarrier) {
        return new SwingWork4Layout(browser, mainInfo, layoutId, cyclicBarrier);
    }

    /**
     * Worker that opens and adjusts the main picture off the event dispatch thread, then meets the
     * layout worker at the barrier.
     */
    private class SwingWork4Back extends SwingWorker<LayoutViewLoadHandler.Message, LayoutViewLoadHandler.Message> {

        private IBrowser browser;

        private CyclicBarrier cyclicBarrier;

        private SwingWork4Back(IBrowser browser, CyclicBarrier cyclicBarrier) {
            this.browser = browser;
            this.cyclicBarrier = cyclicBarrier;
        }

        /**
         * Opens and adjusts the picture before calling await, so the barrier trips only after the
         * picture work is done. The result PICTURE is delivered through get or done once every
         * party has arrived.
         */
        @Override
        protected LayoutViewLoadHandler.Message doInBackground() throws Exception {
            System.currentTimeMillis();
            browser.getBrowserExtTool().openTopicMainPicture(SingleLayout.this.mainInfo);
            browser.getBrowserExtTool().adjustTopicMainPicture(SingleLayout.this.mainInfo);
            System.out.println("back await before");
            // Blocks until as many parties as the barrier was built with have called await. If a
            // partner is interrupted or the barrier is broken, BrokenBarrierException leaves
            // doInBackground and is reported through get.
            cyclicBarrier.await();
            System.out.println("back await after");
            return LayoutViewLoadHandler.Message.PICTURE;
        }

        /**
         * Called on the event dispatch thread only for values passed to publish; this worker
         * publishes none itself.
         */
        @Override
        protected void process(List<LayoutViewLoadHandler.Message> chunks) {
            System.out.println("enter back process");
        }
    }

    /**
     * Restores the docked view tree from smartLayout under the same conditions as
     * adjustWindowLayout: topic mode 1, stored bytes present and a root container present. It
     * differs in recording the layout id on the browser directly and logging the resulting open
     * layout name to standard error.
     */
    private void openTopic(IBrowser browser, String strLayoutId) {
        if (this.mainInfo.getTopicMode() == 1 && this.getSmartLayout() != null && browser.getRootContainer() != null) {
            try {
                ObjectInputStream vstream = new ObjectInputStream(new ByteArrayInputStream(this.getSmartLayout()));
                DynamicViewSerializer dserializer = (DynamicViewSerializer) browser.getRootContainer().getViewSerializer();
                dserializer.setAliasArgs(this.aliasMap);
                dserializer.setDefinedArgs(this.changeArgsMap);
                browser.getRootContainer().read(vstream, true);
                if (strLayoutId != null && strLayoutId.trim().length() != 0) {
                    browser.setOpenTopicLayoutName(strLayoutId);
                }
                System.err.println("打开画面的方案标识为==========      " + browser.getOpenTopicLayoutName());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Resolves mainInfo's device key to a fig id and schedules the delayed jump the same way as
     * the end of adjustWindowLayout, skipping UniversePanel.
     */
    private void locator(BrowserBaseFrame resultFrame) {
        final Browser browser = resultFrame.getBrowser();
        System.out.println("mainInfo.getDeviceKey() = "+ mainInfo.getDeviceKey());
        System.out.println("mainInfo.getDeviceKey().trim().length() = "+ mainInfo.getDeviceKey().trim().length());
        if (mainInfo.getDeviceKey() != null && mainInfo.getDeviceKey().trim().length() != 0) {
            final long figId = this.getFigId(browser.getDrawPanel(), mainInfo.getDeviceKey());
            if (figId != Long.MAX_VALUE) {
                if (browser.getDrawPanel() instanceof UniversePanel) {

                } else {
                    new Thread() {
                        public void run() {
                            try {
                                sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            LocateTool.jumpToFig(browser.getDrawPanel(), figId, 3);
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * Restores the saved viewport position when one is set. When the full-screen state differs, it
     * also sizes the frame to the saved device or to the default screen, without toggling full
     * screen itself.
     */
    private void adjustPictureModel(BrowserBaseFrame resultFrame) {
        final Browser browser = resultFrame.getBrowser();
        if (this.mainInfo.getViewLocationPoint() != null) {
            browser.getDrawScrollPane().getViewport().setViewPosition(this.mainInfo.getViewLocationPoint());
        }

        if (browser.isFullScreen() != mainInfo.isFullScreen()) {
            GraphicsDevice gd = GraphicsDeviceUtility.getGraphicsDevice(this.mainInfo.getGraphicDeviceId());
            GraphicsConfiguration gc = null;
            if (gd != null) {
                gc = gd.getDefaultConfiguration();
                browser.getAncestorFrame().setBounds(gc.getBounds().x, gc.getBounds().y, gc.getBounds().width, gc.getBounds().height);
            } else {
                // unknown device: fall back to the default screen
                gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
                browser.getAncestorFrame().setBounds(0, 0, gc.getBounds().width, gc.getBounds().height);
            }
        }
    }

    /**
     * Maps a device key to a fig id, starting at 0, which is also the result when nothing matches.
     * The key must parse as a long, or Long.valueOf throws NumberFormatException. Its table id
     * chooses the search: database linkages for every table except 405, and station ids of figs
     * for 405.
     */
    public long getFigId(DrawPanel drawPanel, String deviceKey) {
        //所要单元的系统Id。
        long figId = 0;

        //表号405以外的单元按数据库关联查找，405按厂站信息查找。
        if (new KeyID(Long.valueOf(deviceKey).longValue()).getTableID() != 405) {
            // Each linkage's first record linkage is rebuilt into a key with a middle part of 0
            // and compared as a string with deviceKey. The first match wins and ends the loop.
            // Each linkage is expected to hold at least one record linkage and one field linkage,
            // since get(0) is called on both.
            ArrayList dbLinkList = drawPanel.getManager().getLayManager().get_All_DBLinkages();
            for (int i = 0; i < dbLinkList.size(); i++) {
                DBlinkage dbLinkage = (DBlinkage) dbLinkList.get(i);
                DBRecordlinkage recordLink = dbLinkage.getDBRecordlinkageList().get(0);
                DBfieldlinkage fieldLink = recordLink.getDbFieldLinkage().get(0);
                if (deviceKey.equals(new KeyID(recordLink.getTableID(), (short) 0, recordLink.getRecordID()).getKeyID())) {
                    figId = dbLinkage.getId();
                    break;
                }
            }
        } else {
            // Figs without station info are skipped. The loop does not break, so when several figs
            // share the station id, the last one in the list supplies the result.
            ArrayList figs = drawPanel.getManager().getLayManager().getAllFigs();
            for (int i = 0; i < figs.size(); i++) {
                Fig fig = (Fig) figs.get(i);
                if (fig.getStationInfo() != null) {
                    if (fig.getStationInfo().getStationId().equals(deviceKey)) {
                        figId = fig.getId();
                    }
                }
            }
        }

        return figId;
    }

    /**
     * True when the browser's arguments differ from the saved ones, with null handled first. Both
     * null gives false; a null browser value with saved arguments gives true; otherwise the result
     * is the negation of equals, so a non-null browser value with null saved arguments gives true.
     */
    private boolean isArgsMidMatch(BrowserBaseFrame resultFrame, TopicMainPictureInfo mainInfo) {
        boolean result = false;
        if (resultFrame.getBrowser().getArgs() == null) {
            if (mainInfo.getArgs() != null) {
                result = true;
            }
        } else if (!resultFrame.getBrowser().getArgs().equals(mainInfo.getArgs())) {
            result = true;
        }

        return result;
    }

    /**
     * True when there is no draw panel, or when the panel type disagrees with the saved 3D flag. A
     * UniversePanel with the flag false gives true, and any other panel with the flag true gives
     * true; matching pairs give false.
     */
    public boolean is3DShowMisMatch(BrowserBaseFrame resultFrame, TopicMainPictureInfo mainInfo) {
        boolean result = false;
        if (resultFrame.getBrowser().getDrawPanel() == null) {
            result = true;
        } else {
            if (resultFrame.getBrowser().getDrawPanel() instanceof UniversePanel) {
                if (!(mainInfo.isIs3Dshow())) {
                    result = true;
                }
            } else {
                if (mainInfo.isIs3Dshow()) {
                    result = true;
                }
            }
        }
        return result;
    }

    public byte[] getSmartLayout() {
        return smartLayout;
    }

    public void setSmartLayout(byte[] smartLayout) {
        this.smartLayout = smartLayout;
    }

    public String getFrameName() {
        return frameName;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    public Map getAliasMap() {
        return aliasMap;
    }

    public void setAliasMap(Map aliasMap) {
        this.aliasMap = aliasMap;
    }

    public Map getChangeArgsMap() {
        return changeArgsMap;
    }

    public void setChangeArgsMap(Map changeArgsMap) {
        this.changeArgsMap = changeArgsMap;
    }

    public TopicMainPictureInfo getMainInfo() {
        return mainInfo;
    }

    public void setMainInfo(TopicMainPictureInfo mainInfo) {
        this.mainInfo = mainInfo;
    }

    /**
     * Worker that sets the topic mode and restores the docked layout off the event dispatch
     * thread, then meets the picture worker at the shared barrier.
     */
    private class SwingWork4Layout extends SwingWorker<LayoutViewLoadHandler.Message, LayoutViewLoadHandler.Message> {
        private IBrowser browser;
        private TopicMainPictureInfo mainInfo;
        private String layoutId;
        private CyclicBarrier cyclicBarrier;

        private SwingWork4Layout(IBrowser browser, TopicMainPictureInfo mainInfo, String layoutId, CyclicBarrier cyclicBarrier) {
            this.browser = browser;
            this.mainInfo = mainInfo;
            this.layoutId = layoutId;
            this.cyclicBarrier = cyclicBarrier;
        }

        /**
         * Sets the topic mode before openTopic, because openTopic only reads the layout bytes in
         * mode 1. An IOException inside openTopic is printed, and the worker still reaches the
         * barrier and returns TOPID.
         */
        @Override
        protected LayoutViewLoadHandler.Message doInBackground() throws Exception {
            //打开主题画面。
            if (browser.getTopicMode() != this.mainInfo.getTopicMode()) {
                browser.setTopicMode(this.mainInfo.getTopicMode());
            }

            openTopic(browser, this.layoutId);

            System.out.println("layout await before");
            // A break or interruption of the shared barrier surfaces here as an exception,
            // reported through get instead of TOPID.
            cyclicBarrier.await();
            System.out.println("layout await after");
            return LayoutViewLoadHandler.Message.TOPID;
        }

        @Override
        protected void process(List<LayoutViewLoadHandler.Message> chunks) {

        }
    }

    /**
     * Worker that waits for the latch, clears the contour display and then calls at most one
     * handler for the alarm in model. It always returns LOCATOR unless an exception escapes.
     */
    private class SwingWork4Loactor extends SwingWorker<LayoutViewLoadHandler.Message, LayoutViewLoadHandler.Message> {

        private IBrowser browser;
        private long figId = -1;
        private CountDownLatch countDownLatch;
        private AlarmMode model;

        private SwingWork4Loactor(IBrowser browser, CountDownLatch countDownLatch, AlarmMode model) {
            this.browser = browser;
            this.countDownLatch = countDownLatch;
            this.model = model;
        }

        /**
         * The latch wait comes first, so no handler runs before the other parties have counted it
         * down to zero. An interrupt during that wait is printed and skips all handling, while
         * still returning LOCATOR.
         */
        @Override
        protected LayoutViewLoadHandler.Message doInBackground() throws Exception {
            try {
                countDownLatch.await();
                browser.contourshowDestroy();
                String alarmId = model.getAlarmID();
                // A null or empty alarm id selects handling by the numeric type codes. Any other
                // id is resolved as an AlarmID constant name.
                if ((alarmId == null) || (alarmId.length() == 0)) {
                    // Types 1, 6 and 8 share sub-type routing: sub-type 4 goes to the line
                    // handler; 11, 3, 1, 2 and 6 go to the bus handler. For example, type 6 with
                    // sub-type 3 calls busOperate.
                    if ((Integer.valueOf(model.getAlarmType()).intValue()) == 1 || (Integer.valueOf(model.getAlarmType()).intValue() == 6) || (Integer.valueOf(model.getAlarmType()).intValue() == 8)) {
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 4) {
                            IalarmLocatorAndTag.lineOperate(browser, model);
                        }
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 11
                                || (Integer.valueOf(model.getAlarmType1()).intValue()) == 3
                                || (Integer.valueOf(model.getAlarmType1()).intValue()) == 1
                                || (Integer.valueOf(model.getAlarmType1()).intValue()) == 2
                                || (Integer.valueOf(model.getAlarmType1()).intValue()) == 6
                                ) {
                            IalarmLocatorAndTag.busOperate(browser, model); //母线故障
                        }
                    }
                    // For type 2, sub-type 4 depends on the third code: 1 calls kvOver and 3 calls
                    // clipOver. Sub-type 1 runs nothing. Each type code is compared on its own, so
                    // only the block matching the single type value runs.
                    if ((Integer.valueOf(model.getAlarmType()).intValue()) == 2) {
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 1) {

                        }
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 2) {
                            //缺相
                            IalarmLocatorAndTag.phaseLostOperate(browser, model);
                        }
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 4) {
                            if ((Integer.valueOf(model.getAlarmType2()).intValue()) == 1) {
                                IalarmLocatorAndTag.kvOver(browser, model);
                            }
                            if ((Integer.valueOf(model.getAlarmType2()).intValue()) == 3) {
                                IalarmLocatorAndTag.clipOver(browser, model);
                            }
                        }
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 6) {
                            //电压过电压，电压过低
                            IalarmLocatorAndTag.kvOver(browser, model);

                        }
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 7) {
                            //功角过大
                            IalarmLocatorAndTag.pAngle(browser, model);
                        }
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 8) {
                            //稳定裕度越限
                            IalarmLocatorAndTag.stabilityMarginOverOperate(browser, model);
                        }
                    }
                    // Type 3 sub-types 2, 4, 7, 8 and 10 each select one stability handler; other
                    // sub-types do nothing.
                    if ((Integer.valueOf(model.getAlarmType()).intValue()) == 3) {
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 2) {
                            //暂态失稳
                            IalarmLocatorAndTag.transientStabiltyOperate(browser, model);
                        }
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 4) {
                            //电压失稳
                            IalarmLocatorAndTag.voltStableOperate(browser, model);
                        }
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 7) {
                            //失稳
                            IalarmLocatorAndTag.shortCountOperate(browser, model);
                        }
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 8) {
                            //动态稳定失稳
                            IalarmLocatorAndTag.disturbStabiltyOperate(browser, model);
                        }
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 10) {
                            //策略中心失稳
                            IalarmLocatorAndTag.strategyOperate(browser, model);
                        }
                    }
                    // Type 4 routes sub-type 1 and sub-type 11 to different plan handlers. Type 5
                    // routes sub-type 1 to the thunder handler and 6 to kvOver. Unlisted
                    // combinations do nothing.
                    if ((Integer.valueOf(model.getAlarmType()).intValue()) == 4) {
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 1) {
                            IalarmLocatorAndTag.PlanAndActualOperate(browser, model); //计划网损网损交换
                        } else if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 11) {
                            IalarmLocatorAndTag.PlanWarpOperate(browser, model);
                        }
                    }
                    if ((Integer.valueOf(model.getAlarmType()).intValue()) == 5) {
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 1) {
                            IalarmLocatorAndTag.ThunderOperate(browser, model); //雷击设备故障
                        }
                        if ((Integer.valueOf(model.getAlarmType1()).intValue()) == 6) {
                            IalarmLocatorAndTag.kvOver(browser, model); //电压越限闭锁
                        }

                    }
                } else {
                    // Enum.valueOf needs the exact constant name; an unknown id throws
                    // IllegalArgumentException. This catch does not handle it, so it leaves
                    // doInBackground and is reported through get.
                    AlarmID alarmID = AlarmID.valueOf(AlarmID.class, alarmId);
                    // The flag is read on every alarm. Only the exact string "1" enables the three
                    // stability cases below, and a missing property leaves them disabled.
                    String isLock = (String) SystemConfig.getConfigFileProperties("alarmLight.properties").get("nr_flag");
                    switch (alarmID) {
                        case UNIT_FAULT:
                            IalarmLocatorAndTag.busOperate(browser, model);
                            break;
                        case TRANS_FAULT:
                            IalarmLocatorAndTag.busOperate(browser, model);
                            break;
                        case BUS_FAULT:
                            IalarmLocatorAndTag.busOperate(browser, model);
                            break;
                        case BREAKER_FAULT:
                            IalarmLocatorAndTag.busOperate(browser, model);
                            break;
                        case CONVERTER_FAULT:
                            IalarmLocatorAndTag.busOperate(browser, model);
                            break;
                        case LOAD:
                            IalarmLocatorAndTag.busOperate(browser, model);
                            break;
                        case AC_LINE_FAULT:
                            IalarmLocatorAndTag.lineOperate(browser, model);
                            break;
                        case LOW_FRE_OSCI:
                            IalarmLocatorAndTag.systemConcussOperate(browser, model);
                            break;
                        case POWERFLOW_OVER: //电压过电压\过低,电流过载
                            // Power-flow alarms split on the third code: 1 calls kvOver, 3 calls
                            // clipOver, and any other value does nothing.
                            if (Integer.valueOf(model.getAlarmType2()).intValue() == 1) {
                                IalarmLocatorAndTag.kvOver(browser, model); //电压越限闭锁1
                            } else if (Integer.valueOf(model.getAlarmType2()).intValue() == 3) {
                                IalarmLocatorAndTag.clipOver(browser, model);
                            }
                            break;
                        case FRE_OVER:
                            IalarmLocatorAndTag.frequenceOver(browser, model);
                            break;
                        case PHASE_LOST:
                            IalarmLocatorAndTag.phaseLostOperate(browser, model);
                            break;
                        case STRATEGY:
                            IalarmLocatorAndTag.strategyOperate(browser, model);
                            break;
                        case STABILITY_MARGIN_OVER:
                            IalarmLocatorAndTag.stabilityMarginOverOperate(browser, model);
                            break;
                        case CONSUME_PLAN_ERR:
                            IalarmLocatorAndTag.PlanAndActualOperate(browser, model);
                            break;
                        case THUNDER_ATTACK:
                            IalarmLocatorAndTag.ThunderOperate(browser, model);
                            break;
                        case DISTURB_STABILITY:
                            if ("1".equals(isLock)) {
                                IalarmLocatorAndTag.disturbStabiltyOperate(browser, model);
                            }
                            break;
                        case TRANSIENT_STABILITY:
                            if ("1".equals(isLock)) {
                                IalarmLocatorAndTag.transientStabiltyOperate(browser, model);
                            }
                            break;
                        case VOLTAGE_STABILITY:
                            if ("1".equals(isLock)) {
                                IalarmLocatorAndTag.voltStableOperate(browser, model);
                            }
                            break;
                        case SHORT_CIRCUIT_OVER:
                            IalarmLocatorAndTag.shortCountOperate(browser, model);
                            break;
                        case VOLTAGE_OVER:
                            IalarmLocatorAndTag.kvOver(browser, model);
                            break;
                        case PHASE_ANGLE_OVER:
                            IalarmLocatorAndTag.pAngle(browser, model);//角度过大
                            break;
                        case CURRENT_OVER:
                            IalarmLocatorAndTag.currentOver(browser, model);
                            break;
                        // Constants with no case here, such as DC_LINE_FAULT or NONE, resolve
                        // without error and call no handler.
                        default:
                            break;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return LayoutViewLoadHandler.Message.LOCATOR;
        }

        @Override
        protected void process(List<LayoutViewLoadHandler.Message> chunks) {

        }
    }

    /**
     * The returned worker does nothing until the latch reaches zero, so the caller must count it
     * down elsewhere or the worker thread stays blocked.
     */
    public SwingWorker<LayoutViewLoadHandler.Message, LayoutViewLoadHandler.Message> getWork4Loactor(IBrowser browser, CountDownLatch countDownLatch, AlarmMode model) {
        return new SwingWork4Loactor(browser, countDownLatch, model);
    }

    /**
     * Alarm categories matched by exact name against the alarm id string in the locator worker;
     * renaming a constant changes which ids resolve and which case handles them.
     */
    public enum AlarmID {
        /**
         * 机组故障
         */
        UNIT_FAULT,
        /**
         * 变电站故障
         */
        TRANS_FAULT,
        /**
         * 母线故障
         */
        BUS_FAULT,
        /**
         * 线路故障
         */
        AC_LINE_FAULT,
        /**
         * 直流线路故障
         */
        DC_LINE_FAULT,
        /**
         * 开关故障
         */
        BREAKER_FAULT,
        /**
         * 连接器故障
         */
        CONNECTOR_FAULT,
        /**
         * 容抗器故障
         */
        CAPACITOR_FAULT,
        /**
         * 感抗器故障
         */
        REACTOR_FAULT,
        /**
         * 出线间隔故障
         */
        BAY_FAULT,
        /**
         * 换流站故障
         */
        CONVERTER_FAULT,
        /**
         * 滤波电抗器故障
         */
        FILTER_REACTOR_FAULT,
        /**
         * 滤波电容器故障
         */
        FILTER_CAPACTOR_FAULT,
        /**
         * 建投二次设备故障
         */
        SECONDARY_DEVICE,
        /**
         * 振荡越限
         */
        LOW_FRE_OSCI,
        /**
         * 缺相
         */
        PHASE_LOST,
        /**
         * 小网独立运行
         */
        STAND_ALONE_NETWORK,
        /**
         * 潮流越限（重载、过载）
         */
        POWERFLOW_OVER,
        /**
         * 频率越限（低频、高频）
         */
        FRE_OVER,
        /**
         * 电压越限（低电压、高电压）
         */
        VOLTAGE_OVER,
        /**
         * 功角失稳
         */
        PHASE_ANGLE_OVER,
        /**
         * 稳定裕度越限
         */
        STABILITY_MARGIN_OVER,
        /**
         * 网省稳定裕度越限
         */
        NETCA_OVER,
        /**
         * 暂态功角失稳
         */
        TRANSIENT_STABILITY,
        /**
         * 电压失稳
         */
        VOLTAGE_STABILITY,
        /**
         * 频率失稳
         */
        FRE_STABILITY,
        /**
         * 短路容量失稳
         */
        SHORT_CIRCUIT_OVER,
        /**
         * 动态功角失稳
         */
        DISTURB_STABILITY,
        /**
         * 静态经济评估失稳
         */
        STATIC_STABILITY,
        /**
         * 安全校正失稳
         */
        SECURE_CONTROL,
        /**
         * 计划网损消耗系数
         */
        CONSUME_PLAN_ERR,
        /**
         * ACE
         */
        ACE_OVER,
        /**
         * 负荷平均值 ACE越限（联络线）
         */
        AVERAGE_ACE_OVER,
        /**
         * 雷击设备故障
         */
        THUNDER_ATTACK,
        /**
         * 电流过载
         */
        CURRENT_OVER,
        /**
         * 失稳（调自稳）
         */
        STRATEGY,


        /**
         * 重要负荷偏差
         */
        LOAD,

        /**
         * 无异常
         */
        NONE;
    }
}
