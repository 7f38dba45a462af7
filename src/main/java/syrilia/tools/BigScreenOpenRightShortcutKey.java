/*
 * Opens a saved big-screen layout scheme by name across the local displays. openBigScreenByName
 * queues its work on the Swing event thread. That work swaps in black, white and border-color
 * UIManager styles and reads the scheme's child elements from layoutfiles/fullSreenScheme.xml
 * through getXMLNode. getPictureOpenInfoList turns those elements into PictureOpenInfo objects,
 * which go to openBigScreen. openBigScreen puts the first picture in the top browser frame and
 * each later one in a new frame on the matching screen, then runs two queued passes that set
 * bounds, open or close topics, switch to full screen and apply zoom. The border color is static
 * state shared by every caller.
 */
package syrilia.tools;

import agency.message.base.DomainManager;

import java.awt.Color;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.tabbedpanel.TabbedPanelProperties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

import syrilia.Browser;
import syrilia.browser.control.FactoryScanner;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.PictureOpenInfo;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.viewctrls.TopicManagerVC_Dynamic;
import syrilia.util.FileInfo;

import support.SystemConfig;

public class BigScreenOpenRightShortcutKey {
    /**
     * Overwritten from SubStation_Main on every openBigScreenByName run.
     */
    private static String sub_MainPic = "";// 本站主图
    private static Color topicBorderLineCr = null;// 课题边框颜色
    private static Color defaultTopicBorderLineCr;// 默认课题边框颜色

    /**
     * Loads the border color lazily: only while topicBorderLineCr is null does it read
     * topicBorderLineColor from sys_VersionConfig.properties, otherwise the current value is kept.
     */
    private static void initBorderColor() {
        if (topicBorderLineCr == null) {
            Properties pro = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
            Object value = pro.get("topicBorderLineColor");
            if (value != null) {
                // Each field must be an integer from 0 to 255: Integer.parseInt throws on a
                // non-number, the Color constructor throws on an out-of-range value, and fewer
                // than three fields throws an index exception.
                String[] values = value.toString().split(",");
                // The comma-separated fields are red, green, blue and an optional alpha (default 255).
                topicBorderLineCr = new Color(Integer.parseInt(values[0]), Integer.parseInt(values[1]),
                        Integer.parseInt(values[2]), values.length > 3 ? Integer.parseInt(values[3]) : 255);
            } else {
                // When reached from the static block below, defaultTopicBorderLineCr is still null
                // because it is assigned after that call, so a missing property leaves the color
                // null at class load; the initBorderColor call at the start of openBigScreenByName
                // then finds it null again and falls back to gray.
                topicBorderLineCr = defaultTopicBorderLineCr;
            }
        }
    }

    static {
        // Static blocks run in text order, so this call happens before defaultTopicBorderLineCr is
        // set at the end of the block; the puts that follow change global UIManager defaults as
        // soon as the class loads, with fully transparent tab shadow and highlight.
        initBorderColor();
        javax.swing.UIManager.put("TabbedPane.darkShadow", new Color(255, 255, 255, 0));
        javax.swing.UIManager.put("TabbedPane.highlight", new Color(255, 255, 255, 0));

        javax.swing.UIManager.put("Panel.background", Color.black);
        javax.swing.UIManager.put("InternalFrame.inactiveTitleBackground", Color.black);
        javax.swing.UIManager.put("InternalFrame.activeTitleBackground", Color.black);
        javax.swing.UIManager.put("titleBarLabelColor", Color.white);
        
        javax.swing.UIManager.put("titleBarButtonForeground", Color.white);
        javax.swing.UIManager.put("TabbedPane.background", Color.black);
        javax.swing.UIManager.put("TabbedPane.foreground", Color.white);
        defaultTopicBorderLineCr = Color.gray;
    }

    /**
     * 通过名称进行打开
     * 
     * @param schemeName 方案名称
     */
    public static void openBigScreenByName(final String schemeName) {
        // Runs before the queued task, so a color left null at class load is filled in here, now
        // with gray as the fallback.
        initBorderColor();
    	// All UI work is queued onto the event dispatch thread, so this method returns before any
    	// scheme is opened.
    	SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // 保存旧的颜色.
                Color defaultDarkShadow = javax.swing.UIManager.getColor("TabbedPane.darkShadow");
                // Only these five keys are captured; the restore task sets them back and clears
                // the two title-bar keys to null.
                Color defaultHighlight = javax.swing.UIManager.getColor("TabbedPane.highlight");
                Color defaultPanelBG = javax.swing.UIManager.getColor("Panel.background");
                Color defaultInactiveBG = javax.swing.UIManager.getColor("InternalFrame.inactiveTitleBackground");
                Color defaultActiveBG = javax.swing.UIManager.getColor("InternalFrame.activeTitleBackground");
                // 新的
                javax.swing.UIManager.put("TabbedPane.darkShadow",  topicBorderLineCr);
                // The border color is read when the task runs, so a setTopicBorderLineCr call made
                // before then takes effect here.
                javax.swing.UIManager.put("TabbedPane.highlight",  topicBorderLineCr);
                javax.swing.UIManager.put("Panel.background", Color.black);
                javax.swing.UIManager.put("InternalFrame.inactiveTitleBackground", Color.black);
                javax.swing.UIManager.put("InternalFrame.activeTitleBackground", Color.black);
                javax.swing.UIManager.put("titleBarLabelColor", Color.white);
                javax.swing.UIManager.put("titleBarButtonForeground", Color.white);
                javax.swing.UIManager.put("TabbedPane.background", Color.black);
                javax.swing.UIManager.put("TabbedPane.foreground", Color.white);
                // 应用最新样式.
                TabbedPanelProperties.updateVisualProperties2();
                RootWindowProperties.updateViewTitleBarProperties();
                // 获取本站主图参数
                Properties pro = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties");
                // Concatenating an empty string turns a missing property into the text null rather
                // than a null reference.
                sub_MainPic = pro.getProperty("SubStation_Main") + "";
                // The element list is null when the name is not found or the file cannot be read,
                // which getPictureOpenInfoList turns into an empty list.
                List<Element> nodes = getXMLNode(schemeName); // 调用获得每个项的xml节点,并选择schemeName的方案
                List<PictureOpenInfo> picInfos = getPictureOpenInfoList(nodes);// 转成对象
                // With an empty list no frames are closed or opened, but the style swap and its
                // restore still happen.
                if (picInfos.size() > 0) // 从fullSreenScheme.xml配置文件正确读取，一共有多少个窗口
                {
                    openBigScreen(picInfos); // 打开多个大画面
                }
                // 恢复原样式.
                SwingUtilities.invokeLater(new Runnable() {
                    // This task is queued after the first pass that openBigScreen posts and before
                    // the second pass that the first one posts in turn, so the old colors return
                    // after bounds and topics are set but before the full-screen and zoom pass.
                    @Override
                    public void run() {
                        // 恢复旧的.
                        javax.swing.UIManager.put("TabbedPane.darkShadow", defaultDarkShadow);
                        javax.swing.UIManager.put("TabbedPane.highlight", defaultHighlight);
                        javax.swing.UIManager.put("Panel.background", defaultPanelBG);
                        javax.swing.UIManager
                                .put("InternalFrame.inactiveTitleBackground", defaultInactiveBG);
                        javax.swing.UIManager.put("InternalFrame.activeTitleBackground", defaultActiveBG);
                        // These two keys were not saved, so they are cleared instead of restored.
                        javax.swing.UIManager.put("titleBarLabelColor", null);
                        javax.swing.UIManager.put("titleBarButtonForeground", null);
                    }
                });
            }
        });
    }

    /**
     * 获取根节点下name为res的方案项的子元素
     * 
     * @param res 方案名称
     * 
     */

    @SuppressWarnings("unchecked")
    private static List<Element> getXMLNode(String res) {
        // Stays null unless a schemeItem with a matching name is found.
        List<Element> listSchemeItem = null;
        String tmpdir = SystemConfig.getSystemWorkingDir() + "layoutfiles/" + "fullSreenScheme.xml";
        String xpath = "//schemeRoot/schemeItem";
        File tmp_layoutFile = new File(tmpdir);
        if (tmp_layoutFile.exists() && tmp_layoutFile.length() != 0) {
            SAXBuilder builder = new SAXBuilder();
            Document doc = null;
            try {
                doc = builder.build(tmp_layoutFile);
                Element rootElement = doc.getRootElement();
                List nodes = XPath.selectNodes(rootElement, xpath);
                for (Iterator it = nodes.iterator(); it.hasNext();) {
                    Element element = (Element) it.next();
                    // res is the receiver, so items without a name never match; the first match
                    // wins and later items with the same name are ignored.
                    if (res.equals(element.getAttributeValue("name"))) {
                        // The matched element's children, in file order, with one child per
                        // picture window.
                        listSchemeItem = (List<Element>) element.getChildren();
                        break;
                    }
                }
            } catch (JDOMException ex) {
                // Parse or read errors are only printed, and null is returned.
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            // Because the caller runs on the event thread, this modal message blocks that thread
            // until it is dismissed.
            JOptionPane.showMessageDialog(null, SystemConfig.getSystemWorkingDir()
                    + "layoutfiles/fullSreenScheme.xml无法解析", "提示信息", JOptionPane.ERROR_MESSAGE);
        }
        return listSchemeItem;
    }

    /**
     * 转成PictureOpenInfo对象
     * 
     * @param nodes
     * @return
     */
    @SuppressWarnings("unchecked")
    private static List<PictureOpenInfo> getPictureOpenInfoList(List<Element> nodes) {
        List<PictureOpenInfo> picInfos = new ArrayList<PictureOpenInfo>();
        // A missing scheme or an unreadable file arrives here as null and gives an empty list.
        if (nodes == null) {
            return picInfos;
        }
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            Element e = (Element) it.next();
            // The first child with a missing or empty gFileName ends the scan, so any children
            // after it are dropped even if complete.
            if (e.getAttributeValue("gFileName") == null || "".equals(e.getAttributeValue("gFileName"))) {
                // 如果读取的画面文件名为空，就不再往下遍历了
                break;
            }
            PictureOpenInfo pi = new PictureOpenInfo();
            pi.setPicFile(e.getAttributeValue("gFileName"));
            pi.setLayoutFile(e.getAttributeValue("ccltName"));
            pi.setAppName(e.getAttributeValue("appSwitchName"));
            // Each numeric attribute must be present and parse as a double; a missing one passes
            // null to parseDouble, which throws, and nothing here catches it.
            pi.setxPosPercent(Double.parseDouble(e.getAttributeValue("xPosPercent")));
            pi.setyPosPercent(Double.parseDouble(e.getAttributeValue("yPosPercent")));
            pi.setWidthPercent(Double.parseDouble(e.getAttributeValue("widthPercent")));
            pi.setHeightPercent(Double.parseDouble(e.getAttributeValue("heightPercent")));
            pi.setZoomScale(Double.parseDouble(e.getAttributeValue("zoomScale")));
            pi.setxMove(Double.parseDouble(e.getAttributeValue("xMove")));
            pi.setyMove(Double.parseDouble(e.getAttributeValue("yMove")));
            pi.setBrowserName(e.getAttributeValue("browserName"));// 获取帧标签
            pi.setDomainName(e.getAttributeValue("domainSwithName"));
            pi.setContextName(e.getAttributeValue("contextSwithName"));
            pi.setOpenType(e.getAttributeValue("openType")); // 打开方式
            // List order is kept, and openBigScreen pairs index i with screen device i.
            picInfos.add(pi);
        }
        return picInfos;
    }

    /**
     * 打开多个大画面
     */
    public static void openBigScreen(final List<PictureOpenInfo> picInfos) {
        // 1.关闭所有其它帧
        BrowserBaseFrame frame = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
        // 获取帧数量，关闭除顶层帧外的所有帧.
        int count = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
        BrowserBaseFrame baseFrame = null;
        // count is read once before the loop, and every frame other than the top one has its
        // ancestor window disposed.
        for (int i = 0; i < count; i++) {
            baseFrame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
            // 不是顶层帧则关闭
            if (frame != baseFrame) {
                baseFrame.getAncestorFrame().dispose();
            }
        }
        String domainName = DomainManager.LOCAL_DOMAIN;
        String contextName = frame.getBrowser().getContextManager().getCurrentContext().getContextName();
        // Domain and context are overwritten per picture below, but appName keeps the top frame's
        // current app and is passed to every new frame.
        String appName = frame.getBrowser().getContextManager().getCurrentApp().getAppName();
        int picInfoSize = picInfos.size();
        final List<BrowserBaseFrame> baseFrames = new ArrayList<BrowserBaseFrame>();
        GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Screen devices in the order the graphics environment reports them; picture i is paired
        // with gs[i].
        final GraphicsDevice[] gs = e.getScreenDevices();
        // 打开多个大画面
        for (int i = 0; i < picInfoSize; i++) {
            final PictureOpenInfo pi = picInfos.get(i);
            FileInfo fi = new FileInfo(pi.getPicFile());
           BrowserBaseFrame baseFram = null;
            // A missing or empty domain falls back to the local domain, and a missing or empty
            // context falls back to realtime.
            domainName = pi.getDomainName();
            contextName = pi.getContextName();
            if (domainName==null || domainName.equals("")) {
                domainName = DomainManager.LOCAL_DOMAIN;
            }
            if (contextName==null || contextName.equals("") ) {
                contextName = "realtime";
            }
            // The first picture always goes into the existing top frame, whatever the number of
            // screens.
            if (i == 0) {
                try {
                    // Only the substation domain switches the top browser's domain and context and
                    // fires the two browser events; for any other domain the top browser keeps its
                    // current domain and context.
                    if(domainName.equals("substation")){
                        Browser browser = frame.getBrowser();
                        browser.getBrowserBaseFrame().getDomainManager().setDomainName(domainName);
                        browser.getContextManager().getCurrentContext().setContextName(contextName);
                        browser.fireBrowserEvent(new BrowserEvent(browser,
                                17, domainName));
                        browser.fireBrowserEvent(new BrowserEvent(browser,
                                13, contextName));
                    }
                    frame.getBrowser().setName(pi.getBrowserName());
                    //打开图片到浏览器中
                    frame.getBrowser().openPicture(fi);
                    // If openPicture throws FileNotFoundException this assignment is skipped, the
                    // entry stays null, and both later passes skip it.
                    baseFram = frame;
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
            } else if (i < gs.length) {// 其它屏，新建帧打开画面.
                // Pictures beyond the number of screens get no frame; for example, three pictures
                // on two screens give the list top frame, new frame on screen 1, null.
                GraphicsDevice device = gs[i];
                if (device.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {// 只处理光栅屏
                    // A new frame is built on this device's default configuration with the picture
                    // file, context, app and domain; a device that is not a raster screen leaves
                    // the entry null.
                    BaseFrame bf = BaseFrameSharePool.newBaseFrame(device.getDefaultConfiguration(), fi,
                            contextName, appName, domainName);
                    baseFram = bf;
                    baseFram.getBrowser().setName(pi.getBrowserName());
                    bf.setVisible(true);
                }
            }
            // A null is still added, so baseFrames stays index-aligned with picInfos.
            baseFrames.add(baseFram);
        }
        // 打开多个大画面调用
        SwingUtilities.invokeLater(new Runnable() {
            // Deferred to a later event, so it runs after the loop above has created and shown
            // every frame.
            public void run() {
                for (int i = 0; i < baseFrames.size(); i++) {
                    PictureOpenInfo pi = picInfos.get(i);
                    BrowserBaseFrame baseFram = baseFrames.get(i);
                    if (baseFram == null) {
                        continue;
                    }
                    baseFram.getAncestorFrame().setBounds(pi.getBounds());
                    String layoutTitle = pi.getLayoutFile();
                    String appName = pi.getAppName();
                    // A null or empty ccltName both mean close all topics; any other value opens
                    // that layout with the picture's own app name.
                    if (layoutTitle != null) {
                        if (!"".equals(layoutTitle)) {
                            TopicManagerVC_Dynamic.openLayout(layoutTitle, appName, baseFram.getBrowser());
                        } else { // 如果课题布局选择为全部关闭
                            closeAllTopic(baseFram.getBrowser());
                        }
                    } else { // 如果课题布局选择为全部关闭
                        closeAllTopic(baseFram.getBrowser());
                    }
                }
                // 待课题打开.
                SwingUtilities.invokeLater(new Runnable() {
                    // Queued from inside the first pass, so it runs only after every frame has had
                    // its bounds and topic layout applied.
                    public void run() {
                        for (int i = 0; i < baseFrames.size(); i++) {
                            PictureOpenInfo pi = picInfos.get(i);
                            if (baseFrames.get(i) == null) {
                                continue;
                            }
                            Browser browser = baseFrames.get(i).getBrowser();
                            browser.setName(pi.getBrowserName());
                            double zoomScale = pi.getZoomScale();
                            double xMove = pi.getxMove();
                            double yMove = pi.getyMove();
                            String openType = pi.getOpenType();// 打开方式
                            // A missing or empty openType defaults to 2, the autoTileScreenScale
                            // branch.
                            if (openType == null || openType.equals("")) {
                                openType = "2";
                            }
                            // 进行切换，设定缩放比例以及视图区的位置
                            if (!browser.isFullScreen()) {
                                // Only a browser not yet in full screen is switched and zoomed
                                // according to openType; one already in full screen just hides its
                                // menu bar and resets zoom, ignoring zoomScale, xMove and yMove.
                                browser.switchFullScreen((byte) 1);
                                // 自动缩放
                                browser.getDrawPanel().defaultZoomFactorScale();
                                browser.getApplicationProperty().setScreenScale(zoomScale);
                                // openType must be numeric or Integer.valueOf throws; values other
                                // than 0, 1 and 2 keep only the default zoom and screen scale set
                                // above.
                                if (Integer.valueOf(openType) == 1) {
                                    browser.getDrawPanel().autoScreenScale();// 适应窗口
                                } else if (Integer.valueOf(openType) == 2) {
                                    browser.getDrawPanel().autoTileScreenScale();// 按实际显示的块缩放

                                } else if (Integer.valueOf(openType) == 0) {
                                    // 按实际视图中所比的，定位距离
                                    (browser.getDrawPanel()).getManager().updateScreenScale();
                                    // xMove and yMove are truncated to int for the viewport
                                    // position; for example, 120.7 and 45.2 become 120 and 45.
                                    browser.getDrawScrollPane().getViewport()
                                            .setViewPosition(new Point((int) xMove, (int) yMove));
                                }
                            } else {
                                // 把菜单条隐藏
                                if (browser.getJMenuBar().isVisible()) {
                                    browser.getJMenuBar().setVisible(false);
                                }
                                browser.getDrawPanel().defaultZoomFactorScale();
                            }
                            // 中心图浏览器启动FactoryScanner
                            if (FactoryScanner.centerMapBrowserName.equals(browser.getName())) {
                                new Thread() {
                                    public void run() {
                                        FactoryScanner.getInstance().start();
                                    }
                                }.start();
                            }
                        }
                        //调大小
                        for (int i = 0; i < baseFrames.size(); i++) {
                            // Bounds are set a second time after the full-screen switch, so the
                            // saved rectangle is the last bounds applied to each frame in this
                            // pass.
                            PictureOpenInfo pi = picInfos.get(i);
                            BrowserBaseFrame baseFram = baseFrames.get(i);
                            if (baseFram == null) {
                                continue;
                            }
                            baseFram.getAncestorFrame().setBounds(pi.getBounds());
                        }
                    }
                });
            }
        });
    }

    // 关闭所有课题
    private static void closeAllTopic(Browser currentBrowser) {
        // 得到根视图窗口
        RootContainer rootContainer = currentBrowser.getRootContainer();
        // Without a root container no topics are closed, but the topic mode is still reset to 0.
        if (rootContainer != null) {
            TopicUtil.CloseAllTopics(rootContainer, TopicUtil.CLOSE);
        }
        // 关闭所有课题后，重置课题模式
        currentBrowser.getTopicLayoutManager().setTopicMode(0);
    }

    public Color getTopicBorderLineCr() {
        return topicBorderLineCr;
    }

    /**
     * These instance accessors read and write the static field, so a change affects every caller;
     * setting null makes the next initBorderColor call reload the color from the properties file.
     */
    public void setTopicBorderLineCr(Color topicBorderLineCr) {
        BigScreenOpenRightShortcutKey.topicBorderLineCr = topicBorderLineCr;
    }

}
