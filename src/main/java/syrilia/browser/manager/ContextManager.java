/*
 * Wraps one Browser's ContextSwitchStrategySimple, passing its getters through and adding side
 * effects around each switch. setCurrentApp, setCurrentContext and initPicture each let the
 * strategy switch first. They then refresh the toolbar and menu bar by comparing the last and
 * current app, and fire ChangeAppEvent or ChangeContextEvent to the browser's listeners;
 * setCurrentContext also restarts data fetching. A switch policy type is read once per JVM from
 * VersionConfigure into a static field.
 */
package syrilia.browser.manager;

import context.App;
import context.Context;
import context.model.ContextBase;
import context.model.RealtimeContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import syrilia.Browser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.ChangeAppEvent;
import syrilia.browser.event.ChangeContextEvent;
import syrilia.browser.manager.contextmanager.ContextSwitchStrategy;
import syrilia.browser.manager.contextmanager.ContextSwitchStrategySimple;

import support.version.VersionConfigure;
import support.version.VersionInfo;

public class ContextManager
{
    /**
     * Only stored and returned by isLockApp and setLockApp in this class.
     */
    private boolean lockApp = false ;

    ContextSwitchStrategy contextSwitchStrategy = null;

    private Browser browser;
    /**
     * -1 marks the policy as not yet read; once read it is always 0 or 1.
     */
    private static int contextSwitchPolicyType = -1;
    private static final String configContextSwitchPolicyType =
    "App_Browser_ContextSwitchPolicyType";

    public ContextManager(Browser browser)
    {
        this.browser = browser;
        initContext();
        // Every getter and switch below delegates to this strategy.
        contextSwitchStrategy = new ContextSwitchStrategySimple(browser);
    }

    public void initContext()
    {
        // The field is static, so only the first ContextManager reads the setting. Examples: "1"
        // gives 1, "2" gives 0 silently, "abc" gives 0 with a message, and a missing entry gives 0
        // with a message.
        if (contextSwitchPolicyType == -1)
        {
            //context切换策略配置,只接受0或1,无效时采用0
            VersionInfo versionInfo = VersionConfigure.getInstance().
                                      getVersionInfo(
                    configContextSwitchPolicyType);
            if (versionInfo != null)
            {
                String versionInfox = (String) versionInfo.getValue();
                try
                {
                    contextSwitchPolicyType = Integer.parseInt(versionInfox);
                    if (contextSwitchPolicyType != 0 &&
                        contextSwitchPolicyType != 1)
                    {
                        contextSwitchPolicyType = 0;
                    }
                }
                catch (NumberFormatException ex)
                {
                    contextSwitchPolicyType = 0;
                    System.out.println(configContextSwitchPolicyType +
                                       "配置无效,采用默认配置");
                }
            }
            else
            {
                contextSwitchPolicyType = 0;
                System.out.println(configContextSwitchPolicyType + "配置无效,采用默认配置");
            }
        }

    }

    public Context getCurrentContext()
    {
        return contextSwitchStrategy.getCurrentContext();
    }

    public ArrayList getCurrentBobArray()
    {
        return contextSwitchStrategy.getCurrentBobArray();
    }

    public App getCurrentApp()
    {
        return contextSwitchStrategy.getCurrentApp();
    }

    public Context getLastContext()
    {
        return contextSwitchStrategy.getLastContext();
    }

    public ArrayList getLastBobArray()
    {
        return contextSwitchStrategy.getLastBobArray();
    }

    public App getLastBob()
    {
        return contextSwitchStrategy.getLastApp();
    }

    public static ContextBase getSystemDefaultRealtimeContext()
    {
        ArrayList contextList = RealtimeContext.getAllRealtimeContexts();
        // Returns the first realtime context, or null when there are none.
        if (contextList.size() > 0)
        {
            return (RealtimeContext)
                    contextList.get(0);
        }
        return null;
    }

    public void setCurrentApp(App app)
    {
        // The switch comes first because the refresh and the event below compare getLastApp with
        // getCurrentApp as the strategy reports them afterwards.
        contextSwitchStrategy.setCurrentApp(app);
        refreshToolbarAndMenubarOnSwitch();

        try
        {
            // Listener exceptions are printed and swallowed, so the switch stands even if a
            // listener fails.
            browser.fireBrowserEvent(new ChangeAppEvent(browser.
                    getIBrowser(), contextSwitchStrategy.getLastApp(),
                    contextSwitchStrategy.getCurrentApp()));

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * 在context与app切换之后都会调用该方法:app名称改变时刷新工具条与菜单栏,
     * 否则仅在app对象改变时按当前context刷新工具条与菜单栏
     */
    private void refreshToolbarAndMenubarOnSwitch()
    {
        // Example: a last app named A and a current app named B take the first branch and rebuild
        // the toolbar and menu bar; the same name on a different app object falls through to the
        // last branch.
        if ((contextSwitchStrategy.getLastApp() == null &&
             contextSwitchStrategy.getCurrentApp() != null) ||
            (contextSwitchStrategy.getLastApp().getAppName())
            .equals(contextSwitchStrategy.getCurrentApp().getAppName()) == false)
        {
            try
            {
                //刷新菜单栏与工具栏
                browser.updateToolBarAndMenuBar();
            }
            catch (Exception ex1)
            {
                ex1.printStackTrace();
            }
        }
        else if((contextSwitchStrategy.getLastApp().getAppName())
                  .equals(contextSwitchStrategy.getCurrentApp().getAppName())==false){
            try
            {
                browser.updateSysInfoBar();
                browser.refreshToolBarAndMenuBar(contextSwitchStrategy.getCurrentContext().getContextName(),contextSwitchStrategy.getCurrentApp().getAppName());
            }
            catch (Exception ex1)
            {
                ex1.printStackTrace();
            }
            
        }
        
                else if (((Object) contextSwitchStrategy.getLastApp()).equals(contextSwitchStrategy.getCurrentApp()) == false) {
            try {
                // Only the refresh keyed by the current context and app names is done here, not
                // the full rebuild of the first branch.
                browser.refreshToolBarAndMenuBar(contextSwitchStrategy.getCurrentContext().getContextName(),contextSwitchStrategy.getCurrentApp().getAppName());
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }
    }

    public void setCurrentContext(Context context)
    {
        // The strategy switches before data fetching restarts and before the bars and title
        // refresh, so those steps run after the new context is current.
        contextSwitchStrategy.setCurrentContext(context);
        //先停止旧的数据获取,再重新开始获取数据
        if (browser.getDrawPanel().getManager().get_GetData() != null) {
			browser.getDrawPanel().getManager().get_GetData().stopGetData();
		}
        browser.getDrawPanel().getManager().startGetData();
        refreshToolbarAndMenubarOnSwitch();
        try
        {
            //通知状态栏更新, 修改Context后
            browser.getBrowserBaseFrame().changeBrowserTitle();
            //通知监听类
            browser.fireBrowserEvent(new ChangeContextEvent(browser.
                    getIBrowser()));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // ChangeContextEvent is fired on every call, but ChangeAppEvent only when a previous app
        // exists and its name differs from the current one's.
        if (contextSwitchStrategy.getLastApp() != null &&
            (contextSwitchStrategy.getLastApp().getAppName())
            .equals(contextSwitchStrategy.getCurrentApp().getAppName()) ==
            false)
        {
            try
            {
                //APP改变时通知监听类
                browser.fireBrowserEvent(new ChangeAppEvent(browser.
                        getIBrowser(), contextSwitchStrategy.getLastApp(),
                        contextSwitchStrategy.getCurrentApp()));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

    }

    public List<App> getBobsOfContext(Context context)
    {
        // Both app lists are looked up under the domain name of the browser frame's domain
        // manager; this one uses getApps, while freshBobsOfContext uses getAppsLocal.
        return context.getApps(browser.getBrowserBaseFrame().getDomainManager().getDomainName());
    }

    public List<App> freshBobsOfContext(Context context)
    {
        return context.getAppsLocal(browser.getBrowserBaseFrame().
                                    getDomainManager().getDomainName());
    }

    public ArrayList getPictureContexts()
    {
        return contextSwitchStrategy.getPictureContexts();
    }

    public Vector getCurrentSwitchBobs()
    {
        return contextSwitchStrategy.getCurrentSwitchBobs();
    }

    public boolean initPicture()
    {
        return initPicture(null, null);
    }

    public boolean initPicture(String dbName, String bobName)
    {

        // With no app name given, the file's default app name is used when that default is active;
        // otherwise an empty name is passed on.
        if (bobName == null)
        {
            if (browser.getDrawPanel().getFileProperty().isDefaultAppActive() ==
                true)
            {
                bobName = browser.getDrawPanel().getFileProperty().
                          getDefaultAppName();
            }
            else
            {
                bobName = "";
            }
        }
        boolean first = contextSwitchStrategy.initPicture(dbName, bobName);
        // When the strategy reports false, no refresh or event happens and false is returned.
        if(first == false){
            return first;
        }
        
        refreshToolbarAndMenubarOnSwitch();
        // Unlike setCurrentContext, data fetching is not restarted here, and ChangeContextEvent is
        // fired only when a previous context exists and differs from the current one by equals.
        browser.fireBrowserEvent(new BrowserEvent(browser, 13));
        if ((contextSwitchStrategy.getLastContext() != null) && 
        	(((Object) contextSwitchStrategy.getLastContext()).equals(contextSwitchStrategy.getCurrentContext()) == false)) {
            try {
                //通知状态栏更新和监听类
                browser.getBrowserBaseFrame().changeBrowserTitle();
                browser.fireBrowserEvent(new ChangeContextEvent(browser
                        .getIBrowser()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (contextSwitchStrategy.getLastApp() != null
                && (contextSwitchStrategy.getLastApp().getAppName())
                        .equals(contextSwitchStrategy.getCurrentApp().getAppName())==false) {
            try {
                browser.fireBrowserEvent(new ChangeAppEvent(browser
                        .getIBrowser(), contextSwitchStrategy.getLastApp(),
                		contextSwitchStrategy.getCurrentApp()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Always true here, since false returned earlier.
        return first;
    }

    public App getPicDefaultApp()
    {
        return contextSwitchStrategy.getPicDefaultApp();
    }

    public ArrayList getPicDefaultBOBArray()
    {
        return contextSwitchStrategy.getPicDefaultBOBArray();
    }

    public Context getPicDefaultContext()
    {
        return contextSwitchStrategy.getPicDefaultContext();
    }

    public String getPicDefaultDbName(){
        // 库名即上下文名（同 initPicture 的 dbName）：取默认上下文的名字
        return getPicDefaultContext() == null ? null : getPicDefaultContext().getContextName();
    }

    public boolean isLockApp(){
        return lockApp;
    }

    public void setLockApp(boolean lockApp){
        this.lockApp = lockApp;
    }

    public static void main(String[] args)
    {
        // Starts the application and then sleeps one second; an interrupt only cuts the wait
        // short.
        syrilia.App.main(args);
        try
        {
            Thread.sleep(1000);
        }
        catch (InterruptedException ex)
        {
        }
    }
    
    public static boolean  isOperateMode(Context context) {
    	// Returns true for every context; the argument is not read.
    	return true;
    }

}
