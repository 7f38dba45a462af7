/*
 * Starts the picture browser. main reads configuration files, may log in automatically, sets up
 * logging, the look and feel and the browser mode, and registers services. It then constructs App,
 * which opens the main browser window and any extra frames on further screens. After that, main
 * may start a communication server, starts alarm and sync threads, and may start a command
 * receiver. The static splash field is shared: updateSplashWindowProgressSet only writes to it
 * when it is set, and closeSplashWindow disposes it and clears it. If an exception escapes the
 * constructor's main steps, a warning dialog is shown and the process exits.
 */
package syrilia;

import agency.Heart;
import agency.message.base.DomainManager;

import browser.extension.PlatformPluginManager;

import dbtable.extension.DBTablePluginManager;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import kits.kit.Server;
import kits.system.RunParameter;

import login.BasicServices;
import login.LoginCtrl;
import login.LoginService;

import mmiconsole.MMIConsoleServices;

import galrinor.ReceiveCommand;

import org.apache.log4j.PropertyConfigurator;
import org.kdmmi.QuaquaManager;

import syrilia.browser.PictureBrowserConsoleSupport;
import syrilia.browser.control.AutoAlarmThread;
import syrilia.browser.control.LocalSavedFile;
import syrilia.browser.docking.topics.AlarmNotSendDialog;
import syrilia.browser.docking.topics.ialarm.auto.AutoAlarmEvent;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.fig.Fig;
import syrilia.individuation.SplashWindow;
import syrilia.meta.mef.Item;
import syrilia.util.ScreenTool;

import support.DataClient;
import support.GraphicsDeviceUtility;
import support.SystemConfig_back;
import support.appdisplayconfig.AppDisplayConfig;
import support.interoper.ServiceManager;
import support.interoper.ServiceNotFoundException;
import support.version.VersionConfigure;

import uiframework.uiPopupMenu.device.DeviceTypeParser;

/**
 * 画面浏览器类<br>
 * 这个类用作整个程序的入口。<br>
 */
public class App {
    /**
     * The splash window.
     */
    public static SplashWindow splash = null;

    /**
     * To quickly create all centre objects.
     * @param pictures
     */
    public App(String[] pictures) {
        Fig.setPaintEnvironment((byte) 2);
        try {
            // StartApplication.init runs before anything else. If it throws, control jumps to the
            // catch at the end of the constructor, which shows the failure dialog and exits.
            new StartApplication().init();
            // The local saved-file setup is only done when not running in web mode.
            if (!support.SystemConfig.isWeb()) {
                LocalSavedFile.initPictureSavedFile();
            }
            // A plugin loading failure is printed and startup goes on, unlike failures in the
            // other steps, which end the process.
            try {
				PlatformPluginManager.getPlatformPluginManager().loadAllPlugins();
				DBTablePluginManager.getDBtablePluginManager().loadAllPlugins();
			} catch (Exception e) {
				e.printStackTrace();
			}
            // With no arguments (null or empty array), the default page opens with the local
            // domain's default context and user ids, and the local domain is used as the server
            // type.
            if (pictures == null || pictures.length == 0) {
                String domain = PicGlobals.getDefaultContextId(
                        DomainManager.getLocalDomain());
                String username = PicGlobals.getDefaultBOBId(DomainManager.
                        getLocalDomain());
                String serverType = DomainManager.getLocalDomain();
                GraphicsDevice[] gds = GraphicsEnvironment.
                                       getLocalGraphicsEnvironment().
                                       getScreenDevices();
                // One browser opens on the default configuration unless AlarmPushPicpro is "1" and
                // more than one screen device exists. In that case it opens on the configured
                // alarm screen. Example: flag "1", two screens and AlarmScreen=1 give getGCAt(1).
                if (!support.SystemConfig.getAlarmPushPicpro().equals("1") || gds.length <= 1) {
                    //no push picture
                    new PictureBrowser(
                                       null, PicGlobals.getDefaultPageFileInfo(),
                                       domain, username,
                                       serverType);
                } else { //open the alarmScreen
                    // Index 0 is used when AlarmScreen is missing or empty. A non-numeric value
                    // makes parseInt throw, which reaches the outer catch.
                    int alarmScreen = 0;
                    Object isAlarmScreen = (support.SystemConfig.getConfigFileProperties("alarmLight.properties")).get("AlarmScreen");
                    if (isAlarmScreen != null && !isAlarmScreen.toString().equals("")) {
                        alarmScreen = Integer.parseInt(isAlarmScreen.toString());
                    }
                    new PictureBrowser(GraphicsDeviceUtility.getGCAt(alarmScreen),
                                         PicGlobals.getDefaultPageFileInfo(),
                                         domain, username,
                                         serverType);
                }
            } else {
                // When arguments are given, every window in this branch gets server type "local",
                // unlike the no-argument branch, which uses the local domain.
                AppParams appParams = new AppParams(pictures);
                String serverType = "local";
                Vector picsVector = appParams.getPictures();
                // Arguments that produced no -picture: or -curve: entry, for example only
                // "-console", still open the default page.
                if (picsVector == null || picsVector.size() <= 0) {
                    String domain = PicGlobals.getDefaultContextId(
                            DomainManager.getLocalDomain());
                    String username = PicGlobals.getDefaultBOBId(DomainManager.
                            getLocalDomain());
                    new PictureBrowser(
                                       null, PicGlobals.getDefaultPageFileInfo(),
                                       domain, username,
                                       serverType);
                } else {
                    // The number of windows is the smallest of the parsed entries,
                    // PictureBrowser.maxWindowsCount, the screen count and 3. Example: 5 entries,
                    // 2 screens and a max of 3 or more give 2 windows; the remaining entries are
                    // ignored.
                    int screenNum = GraphicsDeviceUtility.getGCCount();
                    int picSize = picsVector.size();
                    int maxScreenAll = Math.min(picSize, PictureBrowser.
                            maxWindowsCount);
                    maxScreenAll = Math.min(maxScreenAll,
                                            screenNum);
                    maxScreenAll = Math.min(maxScreenAll, 3);
                    for (int i = 0; i < maxScreenAll; i++) {
                        Object par = picsVector.get(i);
                        if (par instanceof AppParams.PictureParams) {
                            AppParams.PictureParams picParams = (AppParams.PictureParams) par;
                            // Entry 0 becomes the main PictureBrowser on screen 0. Each later
                            // entry becomes an extra frame from BaseFrameSharePool on screen i.
                            if (i == 0) {
                                new PictureBrowser(
                                        GraphicsDeviceUtility.getGCAt(i),
                                        picParams
                                        .getFileInfo(), picParams
                                        .getContextName(),
                                        picParams.getAppName(), serverType);
                            } else {
                                GraphicsConfiguration gc = GraphicsDeviceUtility.
                                        getGCAt(i);
                                BaseFrame baseFrame
                                        = BaseFrameSharePool.newBaseFrame(gc,
                                        picParams
                                        .getFileInfo(),
                                        picParams.getContextName(),
                                        picParams.getAppName(),
                                        serverType);
                                // The clamped baseFrameSize is only used to centre the frame; the
                                // frame itself is resized to ScreenTool.getSingleScreenSize().
                                // Example: a 1920x1080 screen and a 2400x900 frame clamp to
                                // 1920x900, giving location (0, 90).
                                if (gc == null) { //必须设置位置
                                    // 保证宽或高至多只占一个显示器
                                    Dimension currentScreenSize =
                                            StartApplication.
                                            getCurrentScreenSize();
                                    Dimension baseFrameSize = baseFrame.getSize();
                                    if (baseFrameSize.height >
                                        currentScreenSize.height) {
                                        baseFrameSize.height =
                                                currentScreenSize.height;
                                    }
                                    if (baseFrameSize.width >
                                        currentScreenSize.width) {
                                        baseFrameSize.width =
                                                currentScreenSize.width;
                                    }
                                    baseFrame.
                                            setSize(ScreenTool.
                                            getSingleScreenSize());
                                    baseFrame.setLocation(
                                            (
                                                    currentScreenSize.width -
                                                    baseFrameSize.width) / 2,
                                            (currentScreenSize.height -
                                             baseFrameSize.height) / 2);
                                    // After sizing and centring, ScreenTool picks the screen the
                                    // frame is shown on.
                                    ScreenTool.selectScreenToShowOn(baseFrame, null);
                                }
                            }
                        } else if (par instanceof AppParams.CurveParams) {
                            // Curve entries follow the same pattern as picture entries, passing
                            // the built curve path and the extra arguments instead of a file and
                            // context.
                            AppParams.CurveParams curveParams = (AppParams.
                                    CurveParams) par;
                            if (i == 0) {
                                new PictureBrowser(
                                        GraphicsDeviceUtility.getGCAt(i),
                                        curveParams
                                        .getCurvePath(), curveParams
                                        .getArgs());
                            } else {
                                GraphicsConfiguration gc = GraphicsDeviceUtility.
                                        getGCAt(i);
                                BaseFrame baseFrame
                                        = BaseFrameSharePool.newBaseFrame(gc,
                                        curveParams
                                        .getCurvePath(), curveParams.getArgs());
                                // Same manual sizing and centring as in the picture branch, used
                                // when no configuration exists for screen i.
                                if (gc == null) { //必须设置位置
                                    // 保证宽或高至多只占一个显示器
                                    Dimension currentScreenSize =
                                            StartApplication.
                                            getCurrentScreenSize();
                                    Dimension baseFrameSize = baseFrame.getSize();
                                    if (baseFrameSize.height >
                                        currentScreenSize.height) {
                                        baseFrameSize.height =
                                                currentScreenSize.height;
                                    }
                                    if (baseFrameSize.width >
                                        currentScreenSize.width) {
                                        baseFrameSize.width =
                                                currentScreenSize.width;
                                    }
                                    baseFrame.
                                            setSize(ScreenTool.
                                            getSingleScreenSize());
                                    baseFrame.setLocation(
                                            (
                                                    currentScreenSize.width -
                                                    baseFrameSize.width) / 2,
                                            (currentScreenSize.height -
                                             baseFrameSize.height) / 2);
                                    ScreenTool.selectScreenToShowOn(baseFrame, null);
                                }
                            }
                        }
                    }
                }
            }

            // These start only after all windows exist. main checks the same StartSendAlarm key
            // again after this constructor returns.
            if (support.SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("StartSendAlarm").equals("1")) {
                AlarmNotSendDialog.getInstance().start();
            }
            // The heartbeat thread only runs when the version setting App_isHeartBeating is "1".
            if (VersionConfigure.getInstance().getVersionInfo("App_isHeartBeating").getValue().equals("1")) {
                new Heart().start();
            }

        } catch (Exception e) {
            // The splash is closed before the warning dialog. In console mode the console is told
            // to quit, and then the process exits with status 0.
            e.printStackTrace();
            closeSplashWindow();
            JOptionPane.showMessageDialog(null, "由于系统初始化失败，系统将退出。\n请尽快与系统管理员取得联系！",
                                          "错误", JOptionPane.WARNING_MESSAGE);
            System.out.println("系统退出");
            if (PicGlobals.getBrowserMode() == PicGlobals.CONSOLE_MODE) {
                PictureBrowserConsoleSupport.quitConsole();
            }
            System.exit(0);
        }

    }

    /**
     * 设置进度条
     * @param n int
     * @param message String
     */
    public static void updateSplashWindowProgressSet(int n, String message) {
        // Does nothing when no splash is set, so progress can be reported even when startup runs
        // without one.
        if (splash != null) {
            splash.setProgressBarValue(n); //进度条
            splash.setProgressBarTitle(message); //命令行
        }
    }

    /**
     * 关闭启动画面
     */
    public static void closeSplashWindow() {
        // Every exception is swallowed, including the one from a null splash, so a second call has
        // no effect.
        try {
            splash.dispose();
            splash = null;
        } catch (Exception err) {}
    }

    /**
     * 初始化服务
     */
    public static boolean initServices() {
        // If createRegistry returns false, this returns false without registering any service.
        try {
            boolean b = ServiceManager.createRegistry();
            if (!b) {
                return false;
            }
        } catch (RemoteException ex) {
            // A RemoteException here is handled as the console already running: a dialog is shown,
            // the console is brought to the front, and the process exits with status 1.
            JOptionPane.showMessageDialog(null,
                                          "浏览器自动启动模式下，人机控制台已经启动! \n" +
                                          " 请检查mmiexec/conf/cfgfiles/bigScreenConfig.properties文件配置中【auto_login】属性",
                                          "信息",
                                          JOptionPane.ERROR_MESSAGE);
            try {
                // Failures while bringing the console forward are ignored because the process
                // exits next.
                ServiceManager.invoke("mmiconsole.basic",
                                      "toFront", null);
            } catch (ServiceNotFoundException ex1) {
            } catch (RemoteException ex1) {
            }
            System.exit(1);
        }

        // The services are registered only after the registry exists; the method returns true once
        // all three are registered.
        new BasicServices("控制台", false, true).register();
        MMIConsoleServices.getInstance().register();
        new LoginService().register();

        return true;
    }

    /**
     * Builds nothing and opens no window; the argument constructor does the startup work.
     */
    public App() {}

    /**
     * 画面浏览器启动时的main函数<br>
     * @param param 画面浏览器启动参数
     */
    public static void main(String[] param) {
        // 命令行选项（-help -version -cmdhelp -debug -pack -regedit）先由 CmdTranslate 处理，不再运行时退出
        if (param.length > 0 && param[0].matches("-(help|version|cmdhelp|debug|pack|regedit)")
                && !syrilia.tools.CmdTranslate.cmdTranslate(param)) {
            // Exits only when the first argument is one of the listed options and
            // CmdTranslate.cmdTranslate returns false.
            System.exit(0);
        }
        //保证多服务器，大屏异机部署模式的独立性
        try {
            // Device type initialisation runs on a background thread that is never joined, so it
            // proceeds alongside the rest of main.
            Thread t = new Thread() {
                public void run() {
                    DeviceTypeParser.initDeviceType();
                    DeviceTypeParser.initRTDBAttribute1();
                }
            };
            t.start();
            
            
            
            // When auto_login is "1", console services are registered and a login happens before
            // the browser is built.
            Properties props = support.SystemConfig.getConfigFileProperties("bigScreenConfig.properties");
            String autostart = props.getProperty("auto_login");
            
            String login_user=props.getProperty("login_user");
            if ("1".equals(autostart)) {
                initServices();
                LoginCtrl loginCtrl = LoginCtrl.getInstance();
                // login_user is read as "user/password" split on "/". Example: "name/pass" logs in
                // as "name" with "pass". A missing or empty value uses the built-in account.
                if (login_user == null || "".equals(login_user)) {
                	loginCtrl.login("d5000", "PASSWORD_PLACEHOLDER", "true");
                } else {
                	loginCtrl.login(login_user.split("/")[0], login_user.split("/")[1], "true");
                }
            }
        } catch (Exception ex) {
         	// Any exception in this block only prints a message, and startup continues.
         	System.out.println("bin/mmiexec/conf/cfgfiles/bigScreenConfig.properties 配置异常！");  
        }
        PropertyConfigurator.
                configure(support.SystemConfig.getConfigFileProperties("log4j.properties"));
        RunParameter.setCurrentRunType((byte) 1);
        AppDisplayConfig.loadFromPreference("画面浏览器").apply();

        // APP_Is_Control set to "1" selects the Browser_ControlLookAndFeel version key instead of
        // Browser_DefaultLookAndFeel.
        Object isVersionControl = (support.SystemConfig.
                                   getConfigFileProperties(
                                           "sys_VersionConfig.properties")).
                                  get("APP_Is_Control");
        String configType = "Browser_DefaultLookAndFeel";

        if ("1".equals(isVersionControl.toString())) {
            configType = "Browser_ControlLookAndFeel";
        }
        //系统版本控制参数
        String version = VersionConfigure.getInstance().getVersionInfo(
                configType).getValue().toString();
        if (version!=null) {
            // The version value is parsed as an integer id that QuaquaManager maps to a look and
            // feel.
            final int defaultLookAndFeeNum = Integer.valueOf(version).intValue();
            try {
                // invokeAndWait applies the look and feel on the event thread and blocks until it
                // is done, so windows created later use it. Failures are printed or ignored, and
                // startup continues.
                SwingUtilities.invokeAndWait(
                        new Runnable() {
                            public void run() {
                                try { //quaqua
                                    LookAndFeel laf = QuaquaManager.
                                            getLookAndFeelByIDNum(
                                                    defaultLookAndFeeNum);
                                    UIManager.setLookAndFeel(laf);
                                    boolean is = laf.getSupportsWindowDecorations();
                                    // Frames and dialogs get look-and-feel decorations only when
                                    // the chosen look and feel supports them.
                                    JFrame.setDefaultLookAndFeelDecorated(is);
                                    JDialog.setDefaultLookAndFeelDecorated(is);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        });
            } catch (Exception e) {}
        }
        System.setProperty("user.dir", PicGlobals.getWorkingDir());
        Item.setItemVisible(true);
        // The arguments are parsed here only to set the browser mode; the App constructor parses
        // them again for the windows.
        AppParams appParams = new AppParams(param);
        PicGlobals.setBrowserMode(appParams.getBrowserMode());
        // Console mode allows a single browser. If one already exists, the user is told and the
        // process exits. Otherwise console services start and a login is ensured: first with the
        // back-end default user if both values are set, then interactively if still not logged in.
        if (PicGlobals.getBrowserMode() == PicGlobals.CONSOLE_MODE) {
            if (PictureBrowserConsoleSupport.existsPictureBrowser()) {
                JOptionPane.showMessageDialog(null, "已经有一个画面浏览器界面在运行中",
                                              "CC2000MMI",
                                              JOptionPane.INFORMATION_MESSAGE);
                System.exit(0);
            } else {
                PictureBrowserConsoleSupport.initServices();
                if (LoginCtrl.getInstance().getLoginMMIUser() == null) {
                    // 为支持后台自动登录功能
                    if(SystemConfig_back.getDefault_user() != null && SystemConfig_back.getDefault_password() != null) {
                        LoginCtrl.getInstance().login(SystemConfig_back.getDefault_user(), SystemConfig_back.getDefault_password(), "true");
                    }
                    if (LoginCtrl.getInstance().getLoginMMIUser() == null) {
                        PictureBrowserConsoleSupport.doLogin();
                    }
                }
            }
        }
        new BasicServices("画面浏览器", false, false).register();
        // A null is passed for empty arguments so the constructor takes the default-page path.
        if (param != null && param.length > 0) {
            new App(param);
        } else {
            new App(null);
        }
        // 建立通信服务器
        try {
            // The communication server starts only when one of the local host's addresses equals
            // the configured big-screen server name as text. Server.run() is called on the main
            // thread, so the steps below only run after it returns.
            InetAddress[] addrs = InetAddress.getAllByName(DataClient.getLocalHostName());
            if (addrs != null) {
                String[] localIps = new String[addrs.length];
                for (int i = 0; i < addrs.length; i++) {
                    localIps[i] = addrs[i].getHostAddress();
                    System.out.println("localIP=" + localIps[i] + "  and serverIP=" + SystemConfig_back.getBigScreenServerName());
                    if (localIps[i].equals(SystemConfig_back.getBigScreenServerName())) {
                        new Server(SystemConfig_back.getBigScreenServerPort()).run();
                        break;
                    }
                }
            }
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        }

        // The online-caution thread is bound to the IBrowser of the top browser frame, which
        // exists because App has already built it.
        new AutoAlarmEvent();
        Properties ap = support.SystemConfig.getConfigFileProperties("alarmLight.properties");
        if (ap.getProperty("onLineCaution") != null && ap.getProperty("onLineCaution").equals("1")) {
            (new AutoAlarmThread(BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser().getIBrowser())).start();
        }
        // The sync thread always starts; the alarm dialog and command receiver depend on their
        // configuration values being "1".
        new SyncMessageThread().start();
        if (ap.getProperty("StartSendAlarm").equals("1")) {
            AlarmNotSendDialog.getInstance().start();
        }
        Properties props2 = support.SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties");
        String openREceiveCmd = props2.getProperty("open_pic_command");
        if(openREceiveCmd.equals("1")){            
            new ReceiveCommand();
        	}
    }
}
