/*
 * Builds and configures the docking root container that holds browser topic views, and keeps the
 * alias registry of the browser's single layout in step with views being added and closed.
 * loadDefaultLayout restores a serialized layout from the configured file when one exists;
 * otherwise it docks the given topic in a fresh container, and either way it then applies shared
 * styling. TopicWindowAdapter is attached before any layout is read, so views created while
 * reading register their parameter aliases and fire browser events just like views added later.
 * createFloatWindow opens views in floating windows centered on the browser frame.
 */
package syrilia.browser.docking;

import java.awt.Dimension;
import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.ViewSerializer;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.util.AbstractViewMap;
import net.infonode.docking.util.PropertiesUtil;
import net.infonode.docking.util.WindowMenuUtil;
import net.infonode.util.Direction;

import syrilia.Browser;
import syrilia.IBrowser;
import syrilia.browser.docking.topics.BrowserView;
import syrilia.browser.docking.topics.TopicUtil;

import support.SystemConfig;

public class BrowserDockingUtilities {
    public static View createBrowserView(Browser browser) {
        return new BrowserView(browser.getIBrowser());
    }

    public static void main(String[] args) {
    }

    public static RootContainer loadDefaultLayout(View topic, IBrowser browser) {
        RootContainer rootContainer = null;
        DynamicViewSerializer dynamicViewSerializer = new DynamicViewSerializer(browser);

        // A missing file, or a failure before the container exists, ends with the topic docked in
        // a fresh container; a failure during read keeps the partly read container.
        File dfile = getDefaultLayoutFile();
        if (dfile != null) {
            ObjectInputStream in;
            try {
                FileInputStream diFileIn;
                diFileIn = new FileInputStream(dfile);
                // The file is copied fully into memory first, and the object stream then reads
                // from the byte array.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int r;
                while ((r = diFileIn.read(b)) != -1) {
                    bos.write(b, 0, r);
                }
                ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
                in = new ObjectInputStream(bis);
                rootContainer = new RootContainer(dynamicViewSerializer, browser);
                // The listener is added before read so that windows restored by the read also pass
                // through windowAdded.
                addTopicListener(rootContainer, browser);
                rootContainer.read(in, true);
                in.close();
                bos.close();
                diFileIn.close();
            } catch (Exception exp) {
                exp.printStackTrace();
                if (rootContainer == null) {
                    rootContainer = createRootContainer(true, dynamicViewSerializer, browser);
                    rootContainer.setWindow(topic);
                    addTopicListener(rootContainer, browser);
                }
            }
        } else {
            try {
                rootContainer = createRootContainer(true, dynamicViewSerializer, browser);
                rootContainer.setWindow(topic);
                addTopicListener(rootContainer, browser);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        // Styling is applied after either path: transparent background, title-bar style properties
        // layered in as a super object, the bottom window bar enabled, and minimizing allowed.
        rootContainer.setOpaque(false);
        RootWindowProperties titleBarStyleProperties = PropertiesUtil.createTitleBarStyleRootWindowProperties();
        rootContainer.getRootWindowProperties().addSuperObject(titleBarStyleProperties);
        rootContainer.getRootWindowProperties().getWindowAreaShapedPanelProperties().setOpaque(false);
        rootContainer.getWindowBar(Direction.DOWN).setEnabled(true);
        rootContainer.getRootWindowProperties().getDockingWindowProperties().setMinimizeEnabled(true);
        return rootContainer;
    }

    private static void addTopicListener(RootContainer topicContainer, IBrowser browser) {
        topicContainer.addListener(new TopicWindowAdapter(browser));

    }

    //返回null表示没有默认布局文件。
    public static File getDefaultLayoutFile() {
        // The path is the working directory joined with the App_TopicLayoutPath entry of the
        // public parameter config, and it is used only when it names an existing regular file.
        File layoutFile = null;
        // 保存为默认布局所写的文件
        File f = new File(SystemConfig.getSystemWorkingDir()
                + SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("App_TopicLayoutPath", ""));
        if (f.isFile()) {
            layoutFile = f;
        }
        return layoutFile;
    }


    /**
     * The view map also serves as its own serializer.
     */
    public static RootContainer createRootContainer(AbstractViewMap viewMap, boolean addWindowMenu, IBrowser browser) {
        return createRootContainer(viewMap, viewMap, addWindowMenu, browser);
    }

    /**
     * The addWindowMenu argument is passed on as the popup-menu flag of the private overload,
     * while that overload's own window-menu flag is fixed to false.
     */
    public static RootContainer createRootContainer(AbstractViewMap viewMap, ViewSerializer viewSerializer, boolean addWindowMenu, IBrowser browser) {
        return createRootContainer(false, viewMap, viewSerializer, addWindowMenu, browser);
    }

    public static RootContainer createRootContainer(boolean addWindowMenu, ViewSerializer viewSerializer, IBrowser browser) {
        return new RootContainer(addWindowMenu, viewSerializer, browser);
    }


    /**
     * Puts every view of the map into one tab window with the first tab selected, and installs a
     * window popup menu built from the view map only when addPopupMenu is set.
     */
    private static RootContainer createRootContainer(boolean addWindowMenu, AbstractViewMap viewMap, ViewSerializer viewSerializer, boolean addPopupMenu, IBrowser browser) {
        TabWindow tabWindow = new TabWindow();
        for (int i = 0; i < viewMap.getViewCount(); i++)
            tabWindow.addTab(viewMap.getViewAtIndex(i));
        tabWindow.setSelectedTab(0);
        RootContainer rootContainer = new RootContainer(addWindowMenu, viewSerializer, tabWindow, browser);

        if (addPopupMenu)
            rootContainer.setPopupMenuFactory(WindowMenuUtil.createWindowMenuFactory(viewMap, true));

        return rootContainer;
    }

    /**
     * The position centers a 1000 by 700 window on the browser frame, e.g. a 1600 by 1000 frame
     * gives (300, 150); smaller frames give negative coordinates. Customized topic views open 480
     * high at the same point, and only when their embedded browser's flag is set; otherwise null
     * is returned.
     */
    public static FloatingWindow createFloatWindow(Browser browser, View view) {
        FloatingWindow window = null;
        int w = browser.getAncestorFrame().getWidth();
        int h = browser.getAncestorFrame().getHeight();
        Point point = new Point((w - 1000) / 2, (h - 700) / 2);
        if ((Object) view instanceof CustomizeTopicView) {
            CustomizeTopicView topicView = (CustomizeTopicView) (Object) view;
            if (topicView.getBrowserEmbeded().isFlag()) {
                window = browser.getRootContainer().createFloatingWindow(point, new Dimension(1000, 480), view);
                window.getTopLevelAncestor().setVisible(true);
            }
        } else {
            window = browser.getRootContainer().createFloatingWindow(point, new Dimension(1000, 700), view);
            window.getTopLevelAncestor().setVisible(true);
        }

        return window;
    }

    /**
     * Docking listener that registers parameter aliases for added views; for closed views it
     * clears their aliases, removes them and unregisters their listeners.
     */
    static class TopicWindowAdapter extends DockingWindowAdapter {
        private IBrowser browser = null;

        public TopicWindowAdapter(IBrowser browser) {
            super();
            this.browser = browser;
        }

        /**
         * Aliases are registered only when the browser has a single layout, but event 19 is fired
         * for every added window.
         */
        public void windowAdded(DockingWindow addingWindow, DockingWindow addedWindow) {
            if (browser.getSingleLayout() != null) {
                addedAliaName(addedWindow);
            }
            browser.fireBrowserEvent(browser.createBrowserEvent(19, addedWindow));
        }

        /**
         * Removes the closed window's topics first, then fires event 20; browser topic views are
         * also removed as event listeners, and border layout views stop refreshing their data.
         */
        public void windowClosed(DockingWindow window) {
            removeAllTopicsInWindow(browser.getRootContainer(), window);
            browser.fireBrowserEvent(browser.createBrowserEvent(20, window));
            if (window instanceof BrowserTopicView) {
                browser.removeBrowserEventListener((BrowserTopicView) window);
            }
            if (window instanceof DockingBorderLayoutView) {
                DockingBorderLayoutView baseView = (DockingBorderLayoutView) window;
                baseView.stopRefreshData();
            }
        }

        /**
         * A single view is removed directly. Any other window has its topics closed and removed
         * from last to first, and windowClosed is called for each, which re-enters here through
         * the view branch and fires event 20 per view.
         */
        public void removeAllTopicsInWindow(RootContainer pane, DockingWindow closingWindow) {
            if (closingWindow instanceof View) {
                if (closingWindow instanceof DockingViewParamed) {
                    clearAliaName((DockingViewParamed) closingWindow);
                }
                pane.removeView((View) closingWindow);
            } else {
                View view = null;
                Vector topics = TopicUtil.getAllTopics(closingWindow);
                for (int i = topics.size() - 1; i >= 0; i--) {
                    view = (View) topics.get(i);
                    view.close();
                    if (view instanceof DockingViewParamed) {
                        clearAliaName((DockingViewParamed) view);
                    }
                    pane.removeView(view);
                    windowClosed(view);
                    view = null;
                }
            }
        }

        public void clearAliaName(DockingViewParamed paramedView) {
            DockingViewParamed view = paramedView;
            // With no single layout there is no alias registry, so nothing is cleared.
            if (browser.getSingleLayout() == null) {
            } else {
                Map aliasMap = browser.getSingleLayout().getAliasMap();
                if (aliasMap == null || aliasMap.size() == 0)
                    return;

                Set keySet = aliasMap.keySet();
                if (keySet.size() == 0) return;
                Iterator iterator = keySet.iterator();
                String key = null;
                Vector objects = null;
                // Removes every alias entry whose view name matches, across all keys; the keys
                // stay even when their vector becomes empty.
                while (iterator.hasNext()) {
                    key = (String) iterator.next();
                    objects = (Vector) aliasMap.get(key);
                    for (int i = 0; i < objects.size(); i++) {
                        AliaObject aliaObject = (AliaObject) objects.get(i);
                        if (aliaObject.getViewName().equals(paramedView.getName())) {
                            objects.remove(i);
                            // Steps back after a removal so the element shifted into index i is
                            // checked too, e.g. [A, A, B] with A removed ends as [B].
                            i = i - 1;
                        }
                    }
                }
            }
        }

        public void addedAliaName(DockingWindow addedWindow) {
            if (addedWindow instanceof DockingViewParamed && !checkViewExit((DockingViewParamed) addedWindow)) {
                //构造别名对象
                //主题容器id，主题的唯一标识，参数的名称
                DockingViewParamed topic = (DockingViewParamed) addedWindow;
                String topicId = topic.getName();
                Vector paras = topic.getCustomizeArgs();
                // A null or blank view name gets an error message and no aliases.
                if (topicId == null || topicId.trim().equals("")) {
                    System.err.println("主题唯一标识错误  ======= 空  ");
                } else {
                    if (paras.size() != 0) {
                        for (int i = 0; i < paras.size(); i++) {
                            TopicViewPara para = (TopicViewPara) paras.get(i);
                            String paraName = para.getParaName();
                            String aliasName = "frame0_" + topicId + "_" + paraName;
                            Vector vector = new Vector();
                            vector.add(new AliaObject("frame0", topicId, paraName, para.getClassType()));
                            browser.getSingleLayout().getAliasMap().put(aliasName, vector);
                        }
                    }
                }
            } else {
                for (int i = 0; i < addedWindow.getChildWindowCount(); i++) {
                    DockingWindow childWindow = addedWindow.getChildWindow(i);
                    addedAliaName(childWindow);
                }
            }
        }


        /**
         * Returns true as soon as any alias entry under any key names this view, and the outer
         * loop stops once found. It dereferences the single layout without a null check, so
         * callers must make sure it exists.
         */
        public boolean checkViewExit(DockingViewParamed view) {
            boolean flag = false;

            Map aliasMap = browser.getSingleLayout().getAliasMap();
            if (aliasMap == null || aliasMap.size() == 0)
                return flag;

            Set keySet = aliasMap.keySet();
            if (keySet.size() == 0) return flag;
            Iterator iterator = keySet.iterator();
            String key = null;
            Vector valueObjects = null;
            while (iterator.hasNext() && flag == false) {
                key = (String) iterator.next();
                valueObjects = (Vector) aliasMap.get(key);
                for (int j = 0; j < valueObjects.size(); j++) {
                    AliaObject aliaObject = (AliaObject) valueObjects.get(j);
                    if (aliaObject.getViewName().equals(view.getName())) {
                        flag = true;
                        break;
                    }
                }
            }
            return flag;
        }


    }

}
