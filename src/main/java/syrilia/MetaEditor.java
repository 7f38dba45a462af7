/*
 * Opens the meta editor window, either standalone through main or from MainFrame's button 3. The
 * constructor may redirect output to a log file and sets the ProcessesManager flag. It applies the
 * system look and feel, centres an 800x600 MetaEditorFrame and adds a close handler that
 * unregisters a service, then records metaprocess=true in a properties file. main sets the run
 * type, registers basic services, sets user.dir and applies display settings. It shows a splash
 * before building the editor and disposes it afterwards.
 */
package syrilia;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import javax.swing.UIManager;

import kits.system.RunParameter;

import login.BasicServices;

import syrilia.individuation.SplashWindow;
import syrilia.meta.mef.MetaEditorFrame;

import support.appdisplayconfig.AppDisplayConfig;
import support.interoper.ServiceManager;

/**
 *  图元编辑器
 */
public class MetaEditor {

    protected MetaEditorFrame _mef;
    private static SplashWindow splash = null;

    public MetaEditor() {
        // Output is redirected only when MainFrame.debug is false.
        if (!MainFrame.debug) {
            initSystemOut();
        }

        ProcessesManager.ProcessMetaEditor = true;
        try {
            // The look and feel is set before the frame is created so that its components use it;
            // on failure the default stays in effect.
            UIManager.setLookAndFeel(UIManager.
                    getSystemLookAndFeelClassName());
        } catch (Exception exception) {
            System.out.println("Error: LookAndFeel");
        }
        _mef = new MetaEditorFrame();
        {
            int w = 800, h = 600;
            Dimension d = StartApplication.getCurrentScreenSize();
            // For example, on a 1920x1080 screen this places the 800x600 frame at (560, 240).
            _mef.setLocation((d.width) / 2 - w / 2, (d.height) / 2 - h / 2);
            _mef.setSize(w, h);
        }
        _mef.show();
        _mef.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing only unregisters this service name; nothing here disposes the frame or
                // resets the process flag.
                ServiceManager.unregisterService("图元编辑器.basic");
            }
        });
        // The flag is written after the frame is shown; this class only ever passes true.
        setProcessFlag(true);
    }

    public void initSystemOut() {
        PrintStream pss = null;
        FileOutputStream fos = null;
        String RunlogFilesPath = MainFrame.RunlogFilesPath;
        try {
            // FileOutputStream truncates the log on each start, and stdout and stderr then share
            // one stream that stays open.
            fos = new FileOutputStream(new File(RunlogFilesPath + "metaeditor.log.txt"));
            pss = new PrintStream(fos);
            System.setOut(pss);
            System.setErr(pss);
        } catch (Exception e) {
            // If opening the file fails, this message goes to the original console because setOut
            // was not reached.
            System.out.println("initSystemOut error");
        }
    }

    /**
     * Rewrites processflag.properties with metaprocess set to flag. Loading first keeps the other
     * keys. If loading fails, the save below replaces the file with the metaprocess key alone.
     */
    public static void setProcessFlag(boolean flag) {
        final String mmifilepath = support.SystemConfig.getSystemWorkingDir() + "conf/mmifiles/";
        Properties prop = new Properties();
        final String propName = "processflag.properties";
        System.out.println(mmifilepath + propName);
        File systemFileName = new File(mmifilepath + propName);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(systemFileName);
            prop.load(fis);
            fis.close();
        } catch (Exception e) {
            System.out.println("load File " + propName + " error");
        }
        String value = (flag ? "true" : "false");
        System.out.println("set value " + value);
        prop.setProperty("metaprocess", value);

        try {
            FileOutputStream fos = new FileOutputStream(systemFileName);
            //save to prop file 
            prop.save(fos, "metaprocess");
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void main(String[] args) {
        RunParameter.setCurrentRunType((byte) 4);

        BasicServices bs = new BasicServices("图元编辑器");
        bs.register(); //注册基本服务
        // user.dir is changed only after the basic services are registered.
        System.setProperty("user.dir", PicGlobals.getWorkingDir()); //设置用户工作目录
        AppDisplayConfig adc = AppDisplayConfig.loadFromPreference("图元编辑器");
        adc.apply(); //显示配置
        // The splash is shown before the constructor so it stays up while the frame is built, and
        // it is closed once the constructor returns.
        splash = SplashWindow.showSplashWindow("editsplash.jpg", false);
        new MetaEditor();
        closeSplashWindow();
        return;
    }

    private static void closeSplashWindow() {
        try {
            // Any exception, including a null splash, is ignored, so a missing splash never stops
            // startup.
            splash.dispose();
            splash = null;
        } catch (Exception e) {
        }

    }
}
