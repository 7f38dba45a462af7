/*
 * Checkbox menu item that opens or closes a topic docking view inside the browser's root
 * container. When checked, it builds a view by reflection from the topicClassName property,
 * configures it through setters named by prefixed property keys, and docks it. When unchecked, it
 * closes the topic view whose title equals the checkbox text. Browser events 19 and 20 keep the
 * tick in step with views added or removed elsewhere, and topic mode falls back to 0 once no
 * topics remain.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import menueditor.EditMenuItem;
import menueditor.prop.MenuItemOtherProperty;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.OperationAbortedException;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;

import syrilia.Browser;
import syrilia.IBrowser;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.BrowserView;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

public class TopicManagerVC extends ViewControllerBase implements BrowserEventListener{
    /**
     * Created only in createComponent, and read by the event, close and click paths, so that
     * method must run first.
     */
    JCheckBoxMenuItem checkboxMenuItem = null;
    public TopicManagerVC(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
        // Type 19 events tick the checkbox and type 20 events clear it; type 20 also runs the
        // cleanup below.
        browser.addBrowserEventListener(this,19);
        browser.addBrowserEventListener(this,20);
    }
    public void browserEventPerformed(BrowserEvent event){
        updateMenuStatus(event,(DockingWindow)event.getEventData());
        if(event.getEventType()==20){
            // Topic mode returns to 0 only when the root container holds no topics, while
            // removeGroupRender runs on every type 20 event.
            if(browser.getRootContainer() != null &&TopicUtil.getAllTopics(browser.getRootContainer()).size()==0){
                browser.setTopicMode(0);
                browser.setDefaultModeToCurrentModeForFreeDragMode();
            }
            browser.removeGroupRender();
        }
    }
    /**
     * Searches the window tree depth first and never descends into a BrowserTopicView. A title
     * "Topics 2" contains the text "Topics", so it matches and the checkbox takes the event's
     * state.
     */
    private void updateMenuStatus(BrowserEvent event ,DockingWindow window){
        if(window instanceof BrowserTopicView){
            if(window.getTitle().indexOf(checkboxMenuItem.getText())>-1){
                checkboxMenuItem.setState(event.getEventType()==19);
            }
        }else{
            for (int i = 0; i < window.getChildWindowCount(); i++) {
                DockingWindow w = window.getChildWindow(i);
                updateMenuStatus(event,w);
            }
        }

    }
    protected JComponent createComponent(EditMenuItem emi, int index) {
        String str = "静态主题菜单";
        if(emi.getText() != null) str = emi.getText();
        checkboxMenuItem  = new JCheckBoxMenuItem(str);
        checkboxMenuItem.setState(false);
        if(Browser.getLayoutMode() == 0)
            checkboxMenuItem.setEnabled(false);
        return checkboxMenuItem;
    }
    public void actionPerformed(ActionEvent e) {
        // Swing flips the state before firing the action, so an unchecked item here means the user
        // just turned the topic off.
        if(!checkboxMenuItem.getState()) {
            RootContainer rootContainer = browser.getRootContainer();
            this.closeWindow(rootContainer);
            if(rootContainer != null && TopicUtil.getAllTopics(rootContainer).size()==0){
                browser.setTopicMode(0);
            }
        }
        else {
            // Outside the local domain the click is undone and a message is shown instead of
            // opening a view.
            if (!"local".equals(browser.getDomainName())) {
                checkboxMenuItem.setState(false);
                JOptionPane.showMessageDialog(browser.getAncestorFrame(), "远程调阅画面时，不允许使用该功能！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            MenuItemOtherProperty mp = (MenuItemOtherProperty)emi.getProperty("OtherProperties");
            String className = mp.getProperty("topicClassName", null);
            // A missing or blank class name returns silently, leaving the checkbox ticked with no
            // view opened.
            if (className == null || (className = className.trim()).length() == 0) return;
            View window = null;
            try {
                if (browser.getTopicMode() == 0) browser.setTopicMode(1);
                // The named class needs a public constructor taking an IBrowser and must be a
                // View; any failure lands in the catch below.
                Object obj = Class.forName(className).getConstructor(new Class[] {IBrowser.class}).newInstance(new Object[] {browser});
                window = (View) obj;
                // Setters run in three passes, 1$ then 2$ then 3$; a key "2$Color" calls setColor
                // with the trimmed value. Only the first pass trims the key before matching and
                // lookup.
                ArrayList keys = (ArrayList)mp.getKeys();
                //加载基本属性
                for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
                    String key = (String) iter.next();
                    String mainKey = key.trim();
                    if (mainKey.startsWith("1$")) {
                        Class paramTypes[] = {
                            String.class};
                        Method method = obj.getClass().getMethod("set" + mainKey.substring(2), paramTypes);
                        String realValue = (mp.getProperty(mainKey, "")).trim();
                        method.invoke(obj, new String[] {realValue});
                    }
                }
                //加载扩展属性
                for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
                    String key = (String) iter.next();
                    if (key.startsWith("2$")) {
                        Class paramTypes[] = {
                            String.class};
                        Method method = obj.getClass().getMethod("set" + key.substring(2), paramTypes);
                        String realValue = (mp.getProperty(key, "")).trim();
                        method.invoke(obj, new String[] {realValue});
                    }
                }
                //选择属性
                for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
                    String key = (String) iter.next();
                    if (key.startsWith("3$")) {
                        Class paramTypes[] = {
                            String.class};
                        Method method = obj.getClass().getMethod("set" + key.substring(2), paramTypes);
                        String realValue = (mp.getProperty(key, "")).trim();
                        method.invoke(obj, new String[] {realValue});
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            if (window != null) {
                this.addWindow(window,browser.getRootContainer());
            }
        }
    }
    /**
     * Closes the first BrowserTopicView, found depth first, whose title equals the checkbox text
     * exactly, unlike the containment test in updateMenuStatus; an aborted close is printed and
     * the search continues.
     */
    private void closeWindow(DockingWindow window){
        for (int i = 0; i < window.getChildWindowCount(); i++) {
            DockingWindow w = window.getChildWindow(i);
            if(w instanceof BrowserTopicView){
                if(w.getTitle().equals(checkboxMenuItem.getText())){
                    try {
                        w.closeWithAbort();
                        return;
                    }
                    catch (OperationAbortedException ex) {ex.printStackTrace();}
                }
            }else{
                closeWindow(w);
            }
        }
    }
    /**
     * A view already in this root is left alone; a detached view is restored first, and only if
     * that does not land it here is it placed by addToRootWindow.
     */
    private void addWindow(View tab, RootContainer rootContainer) {
        if (rootContainer == null)
            return;
        if (tab.getRootWindow() == rootContainer) {
            return;
        } else {
            if (tab.getRootWindow() == null) {
                tab.restore();
                if (tab.getRootWindow() == rootContainer)
                    return;
            }

            this.addToRootWindow(tab,rootContainer);
        }
    }

    private  void addToRootWindow(View tab, RootContainer rootContainer){
        if (rootContainer == null)
            return;
        // An empty root takes the view directly. A split root adds it as a tab to the child chosen
        // by getDockingWindow, or to that child's first TabWindow. Otherwise a new split puts the
        // view first with a 0.25 divider.
        DockingWindow win = rootContainer.getWindow();
        if (win == null)
            rootContainer.setWindow(tab);
        else {
            if (win instanceof SplitWindow) {
                win = getDockingWindow(win);
                if (win instanceof TabWindow)
                ((TabWindow) win).addTab(tab);
                else {
                    TabWindow tabWindow = getFirstTabWindow(win);
                    if(tabWindow == null)
                        rootContainer.setWindow(new SplitWindow(true,0.25f,tab,rootContainer.getWindow()));
                    else
                        tabWindow.addTab(tab);
                }

            } else {
                rootContainer.setWindow(new SplitWindow(true,0.25f,tab,rootContainer.getWindow()));
            }
        }

    }


    /**
     * A window with exactly one child counts only if it is itself a TabWindow. A TabWindow holding
     * two Views has two children, each with none, so null comes back.
     */
    private TabWindow getFirstTabWindow(DockingWindow win){
        if(win == null) return null;
        if(win.getChildWindowCount() == 1){
            if(win instanceof TabWindow) return (TabWindow)win;
            else return null;
        }
        for (int i = 0; i < win.getChildWindowCount(); i++) {
            DockingWindow w = getFirstTabWindow(win.getChildWindow(i));
            if(w != null) return (TabWindow)w;
        }
        return null;
    }
    /**
     * Picks the first child whose subtree holds no BrowserView, falling back to the first child;
     * null or childless windows come back unchanged.
     */
    private DockingWindow getDockingWindow(DockingWindow win){
        if(win == null || win.getChildWindowCount()==0) return win;
        DockingWindow retValue = win.getChildWindow(0);
        for (int i = 0; i < win.getChildWindowCount(); i++) {
            DockingWindow w =win.getChildWindow(i);
            if(!containsBrowserView(w)){
                retValue = w;
                break;
            }
        }
        return retValue;
    }

    /**
     * Only leaves are tested for BrowserView; an inner window counts when any descendant leaf is
     * one.
     */
    private boolean containsBrowserView(DockingWindow win){
        boolean retValue = false;
        if(win.getChildWindowCount() == 0){
            if(win instanceof BrowserView)
                retValue = true;
            return retValue;
        }
        for (int i = 0; i < win.getChildWindowCount(); i++) {
            DockingWindow w = win.getChildWindow(i);
            if(containsBrowserView(w)) return true;
        }
        return retValue;
    }

}
