/*
 * Holds global startup state as statics and sets up the runtime environment. Loading the class
 * fills tempPath from the working directory, records the OS name and collects the raster screens,
 * and the constructor recomputes tempPath. setDefaultProcessFlag then uses tempPath to reset three
 * flags in processflag.properties. The remaining methods are standalone helpers for console
 * redirection, screen size and window placement.
 */
package syrilia;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;

import systemresource.SystemResource;

/**
 *
 * <p>Title: MMI</p>
 *
 * <p>Description:平台全局静态属性和参数 </p>
 */
public class StartApplication {

    boolean packFrame = false;
    //所有图幅都要用到的缓存目录
    public static String tempPath = null;
    public static Hashtable tempHash;
    /**
     * Filled once at class load, and it holds only the raster-screen GraphicsDevices.
     */
    public static Vector GDVector; //多屏幕集合
    /**
     *  操作系统类型
     */
    public static String operateSystem;

    public StartApplication() {
        createTempPath();
    }

    public void init() {
        App.updateSplashWindowProgressSet(5, "设置环境");
        setDefaultProcessFlag();
    }

    /**
     * Sends both System.out and System.err to application.log.txt under MainFrame.RunlogFilesPath,
     * which is joined directly, so that path must end with a separator. The file is truncated on
     * each call. If it cannot be opened, the streams stay as they were and the message goes to the
     * existing console.
     */
    public static void initSystemOut() {
        FileOutputStream fos = null;
        PrintStream ps = null;
        String path = MainFrame.RunlogFilesPath;
        try {
            fos = new FileOutputStream(new File(path +
                                                "application.log.txt")); //磁盘文件
            ps = new PrintStream(fos);
            System.setOut(ps);
            System.setErr(ps);
        } catch (Exception ex) {
            System.out.println("initSystemOut error");
        }
    }

    //初始化流程状态为正常
    public static void setDefaultProcessFlag() {
        // Relies on tempPath already being set, which the static block guarantees.
        String basePath = tempPath;
        Properties prop = new Properties();
        File config = new File(basePath+"processflag.properties");
        //判断是否存在
        if (!config.exists()) {
            try {
                // A missing file is fetched from the backup copy only in web mode. Otherwise the
                // load below fails and prints its message, and the flags are then written to a new
                // file.
                if (support.SystemConfig.isWeb()){
                    FileUtils.copyURLToFile(new URL(SystemResource.basePath + SystemResource.mmiexecConfigDir +
                                                        "/backup/processflag.properties"),
                                            config);
                }
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        try {
            //载入
            prop.load(new FileInputStream(config));
        } catch (Exception ex) {
            System.out.println("load File processflag.properties error");
        }
        // Whatever was loaded, these three flags always end as false, while other keys read from
        // the file are kept.
        prop.setProperty("pictureprocess", "false");
        prop.setProperty("primitiveprocess", "false");
        prop.setProperty("metaprocess", "false");
        try {
            prop.save(new FileOutputStream(config), "ProcessManager");
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
    }

    public static void createTempPath() {
        Properties prop = new Properties();
        // The result always ends in conf/mmifiles/, so file names can be appended directly.
        tempPath = support.SystemConfig.getSystemWorkingDir()+"conf/mmifiles/";
    }
    static {
        createTempPath();
        operateSystem = System.getProperty("os.name");
        GDVector = getGraphicsDevice();
    }
  /**
   * 得到所有硬件设备
   * @return Vector
   */
  private static Vector getGraphicsDevice() {
    Vector screens = new Vector();
    GraphicsDevice[] sl = GraphicsEnvironment.getLocalGraphicsEnvironment().
        getScreenDevices();
    for (int i = 0; i < sl.length; i++) {
      GraphicsDevice s = sl[i];
      // Keeps screens only, so printer and image-buffer devices are dropped.
      if (s.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
        screens.add(s);
      }
    }
    return screens;
  }
  //得到当前显示大小
  public static Dimension getCurrentScreenSize(){
    Dimension dim=new Dimension();
    int xDim=Toolkit.getDefaultToolkit().getScreenSize().width;
    int yDim=Toolkit.getDefaultToolkit().getScreenSize().height;

    // A width over twice the height is taken as two screens side by side and is halved. For
    // example, 3840x1080 gives 1920x1080, while 2560x1440 is kept whole because 2560 is not over
    // 2880.
    if (xDim>yDim*2) //双屏情况
      dim.setSize(xDim/2,yDim);
    else
      dim.setSize(xDim,yDim);
    return dim;
  }
  /**
   * 设置窗口弹出位置
   * @param name JFrame
   */
  public static void setLocationRelativeComponent(JFrame name) {
                // A top-level JFrame normally has no JComponent ancestor, so the lookup yields
                // null and setLocationRelativeTo centers the window on the screen.
                name.setLocationRelativeTo( (JComponent)SwingUtilities.
                                     getAncestorOfClass(javax.swing.JComponent.
                                                        class, name));
  }
  /**
   * 设置窗口弹出位置
   * @param name JDialog
   */
  public static void setLocationRelativeComponent(JDialog name) {
                // Uses the same lookup as the JFrame version: a dialog inside no JComponent gets
                // null and is centered on the screen.
                name.setLocationRelativeTo( (JComponent)SwingUtilities.
                                     getAncestorOfClass(javax.swing.JComponent.
                                                        class, name));
  }
}
