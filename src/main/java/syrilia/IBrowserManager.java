/*
 * Gives the rest of the program one place to obtain IBrowser handles: it looks up frames through
 * BrowserBaseFrameManager, BrowserTool or Swing component ancestry and returns the matching
 * browser's IBrowser, with most lookups returning null when nothing matches. Other methods create
 * frames, through BaseFrameSharePool or a new BaseFrame on a chosen screen. The two openPicture
 * methods forward to Browser's static openPicture.
 */
package syrilia;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import kd.mmi.curvechart.graphics.Viewer;

import syrilia.browser.docking.DockingTableViewerTopickView;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.DrawPanel;
import syrilia.util.FileInfo;

import support.GraphicsDeviceUtility;

public class IBrowserManager {
    /**
     * Created eagerly when the class initializes, so getInstance never returns null and needs no
     * locking; the public constructor allows other instances, but the class has no instance state.
     */
    private static IBrowserManager instance = new IBrowserManager();


    public IBrowserManager() {

    }

    public static IBrowserManager getInstance() {
        return instance;
    }


    public IBrowser getTopBrowser() {
        BrowserBaseFrame topBaseFrame = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
        if (null != topBaseFrame) {
            return topBaseFrame.getBrowser().getIBrowser();
        }
        return null;
    }

    public IBrowser findBrowserByName(String type) {
        Browser browser = BrowserTool.findBrowserByName(type);
        if (null != browser) {
            return browser.getIBrowser();
        }
        return null;
    }

    /**
     * Picks the configuration of screen number frameScreenNum and has BaseFrameSharePool build a
     * frame for the file and jump parameters; the frame is dereferenced without a null check.
     */
    public IBrowser getNewFrameBrowser(String jumpScreen, String tagId, String type, FileInfo fileInfo, int frameScreenNum) {
        GraphicsConfiguration gc = GraphicsDeviceUtility.getGCAt(frameScreenNum);
        BaseFrame baseFrame = BaseFrameSharePool.newBaseFrame(gc, fileInfo, jumpScreen, tagId, type);
        return baseFrame.getBrowser().getIBrowser();
    }

    public IBrowser getBrowserBaseFrameAt(int index) {
        BrowserBaseFrame baseFrame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(index);
        if (null != baseFrame) {
            return baseFrame.getBrowser().getIBrowser();
        }
        return null;
    }

    /**
     * Scans from index 0, re-reading the count each pass, and returns the first frame whose
     * ancestor title contains any of the four markers; with frame 0 titled "a fac.pic.g" and frame
     * 1 "b geo.pic.g", this returns frame 0 while getMessageReceiveBrowser returns frame 1.
     */
    public IBrowser getAlarmBrowser() {
        for (int i = 0; i < BrowserBaseFrameManager.getInstance().getBaseFrameCount(); i++) {
            BrowserBaseFrame baseFrame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
            String ancestorFrameTitle = baseFrame.getAncestorFrame().getTitle();
            if (ancestorFrameTitle.indexOf("geo.pic.g") != -1 ||
                    ancestorFrameTitle.indexOf("fac.pic.g") != -1 ||
                    ancestorFrameTitle.indexOf("ln.pic.g") != -1 ||
                    ancestorFrameTitle.indexOf("sys.pic.g") != -1) {
                return baseFrame.getBrowser().getIBrowser();
            }
        }
        return null;
    }

    public int getBaseFrameCount() {
        return BrowserBaseFrameManager.getInstance().getBaseFrameCount();
    }

    /**
     * Same scan as getAlarmBrowser but matching only one of its four markers.
     */
    public IBrowser getMessageReceiveBrowser() {
        for (int i = 0; i < BrowserBaseFrameManager.getInstance().getBaseFrameCount(); i++) {
            BrowserBaseFrame baseFrame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
            JFrame frame = baseFrame.getAncestorFrame();
            String frameTitle = frame.getTitle();
            boolean flag = frameTitle.indexOf("geo.pic.g") != -1;
            if (flag) {
                return baseFrame.getBrowser().getIBrowser();
            }
        }
        return null;
    }

    public void openPicture(GraphicsConfiguration targetDevice, String graphPicName, String layFile, String startFig, boolean addToDockViewOrNot, String winXY, String fileLoaderAndExit) {
        Browser.openPicture(targetDevice, graphPicName, layFile, startFig, addToDockViewOrNot, winXY, fileLoaderAndExit);
    }

    /**
     * instanceof is false for null, so a null container yields null. The cast through Object lets
     * the second check compile whatever the declared relation between DockingTableViewerTopickView
     * and Container; it matches only an object that is both.
     */
    public IBrowser getBrowserForContainer(Container container) {
        IBrowser browser = null;
        if (container instanceof DrawPanel) {
            DrawPanel dp = (DrawPanel) container;
            browser = dp.getBrowser().getIBrowser();
        } else if ((Object) container instanceof DockingTableViewerTopickView) {
            DockingTableViewerTopickView view = (DockingTableViewerTopickView) (Object) container;
            browser = view.getIBrowser();
        }
        return browser;
    }


    /**
     * Assumes the viewer's container sits directly inside a DrawPanel: another parent throws
     * ClassCastException, and no parent leaves dp null and throws NullPointerException.
     */
    public IBrowser getBrowserForViewer(Viewer viewer) {
        Component container = viewer.getContainer();
        DrawPanel dp = (DrawPanel) container.getParent();
        return dp.getBrowser().getIBrowser();
    }

    /**
     * Recognises only DrawPanel; a docking table view, which getBrowserForContainer handles, gives
     * null here.
     */
    public IBrowser getBrowserForPanel(JComponent jpanel) {
        IBrowser browser = null;
        if (jpanel instanceof DrawPanel) {
            DrawPanel dp = (DrawPanel) jpanel;
            browser = dp.getBrowser().getIBrowser();
        }
        return browser;
    }


    public void openPicture(String tagName, String type, String powerGridCode, boolean isinitial, String devsel) {
        Browser.openPicture(tagName, type, powerGridCode, isinitial, devsel);
    }

    public JFrame getTopAncestorFrame() {
        return BrowserBaseFrameManager.getInstance().getTopAncestorFrame();
    }


    /**
     * Sizes the frame to the full bounds of the chosen screen before showing it.
     */
    public void showBaseFrame(GraphicsConfiguration gc, String layoutName, String type, String devsel, String tagName, Vector<String> favegraphNameList) {
        BaseFrame baseFrame = new BaseFrame(gc, layoutName, type, devsel, tagName, favegraphNameList);
        baseFrame.setBounds(gc.getBounds());
        baseFrame.setVisible(true);
    }

    public IBrowser getIBrowserForJFrame(JFrame jFrame) {
        if (jFrame instanceof BaseFrame) {
            return ((BaseFrame) jFrame).getBrowser().getIBrowser();
        } else {
            return null;
        }
    }

    /**
     * SwingUtilities.getAncestorOfClass starts at the component's parent, so a Browser passed in
     * finds only an enclosing Browser; it returns null for a null component or when none encloses
     * it.
     */
    public IBrowser getAncientBrowser(Component component) {
        Browser browser = (Browser) SwingUtilities.getAncestorOfClass(Browser.class, component);
        if (browser != null) {
            return browser.getIBrowser();
        }
        return null;
    }

}
