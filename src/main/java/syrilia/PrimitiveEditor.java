/*
 * Starts the primitive editor application. main sets the run type, working directory and display
 * settings, shows a splash window, and then constructs the editor. The constructor redirects
 * output to a log, sets the process flag, registers a basic service when not in the local browser,
 * and opens a BaseFrame before closing the splash. The static splash field links main and the
 * constructor, so the splash must be shown before construction. actionPerformed walks the shared
 * frame vector and builds temporary save data for each frame that has a draw panel, and
 * setProcessFlag records the editor state in a properties file.
 */
package syrilia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import kits.system.RunParameter;

import login.BasicServices;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.individuation.SplashWindow;
import syrilia.primitive.BaseFrame;
import syrilia.primitive.FCPTool;
import syrilia.primitive.SavedFile;
import syrilia.primitive.interaction.DrawPanel;

import support.appdisplayconfig.AppDisplayConfig;
import support.interoper.ServiceManager;

/**
 * 画素编辑器启动类
 */
public class PrimitiveEditor implements ActionListener {
    /**
     * Chooses pack over validate for the frame; it is false here, so validate is used.
     */
    boolean packFrame = false;
    public static int numberWindows = 0;
    /**
     * Shared list of open BaseFrame windows, which actionPerformed reads by index.
     */
    public static Vector baseFrameVector = new Vector();
    public static byte maxWindowsCount = 4; //最多四个窗口
    private static SplashWindow splash = null;
    /**
     * Base name for temporary files; actionPerformed appends the frame index, so frame 2 gives
     * pritemp2.
     */
    private String fileName = "pritemp";
    private String tempName = "prisave";

    //Construct the application
    public PrimitiveEditor() {
        // Outside debug mode, standard output and error both go to the run log file.
        if (!MainFrame.debug) {
            initSystemOut();
        }
        // Marks this process as the primitive editor, which makes ProcessesManager.AllEditor
        // return true.
        ProcessesManager.ProcessPrimitiveEditor = true;

        if (!support.SystemConfig.isLocalBrowser()) {
            BasicServices basicSve = new BasicServices("画素编辑器",
                                                       false, false);
            basicSve.register();
        }

        //Frame
        BaseFrame fr = new BaseFrame(null);
        //Validate frames that have preset sizes
        //Pack frames that have useful preferred size info, e.g. from their layout
        if (packFrame) {
            fr.pack();
        } else {
            fr.validate();
        }
        // The splash is closed only after the frame is built, just before the frame is shown.
        closeSplashWindow();
        fr.defaultShow(); //显示对话框
        fr.addWindowListener(new WindowAdapter()
                             { //关闭窗口时注销服务

                @Override
                public void windowClosing(WindowEvent e) {
                    ServiceManager.unregisterService("画素编辑器.basic");

                }
            });

        // Writes primitiveprocess=true into processflag.properties.
        setProcessFlag(true);

    }

 //为每个窗口保存临时文件
 @Override
 public void actionPerformed(ActionEvent e) {
	   for(int i=0;i<baseFrameVector.size();i++){
		   BaseFrame baseframe =(BaseFrame)baseFrameVector.elementAt(i);
		   // Frames without a draw panel are skipped but the index still advances, so file
		   // suffixes follow the vector position, not a count of saved frames.
		   if(baseframe.getDrawPanel()!=null){
		      String filName1 = fileName+i;
			  saveNewTempFile(baseframe.getDrawPanel(), filName1);
		   }
	    }
 }

 //初始化system out
	public void initSystemOut(){
		PrintStream nps=null;
		FileOutputStream fos=null;
		String path = MainFrame.RunlogFilesPath;
		try {
			// The log file is opened without append, so each start replaces the previous log; if
			// opening fails, the original streams stay in place.
			fos = new FileOutputStream(new File(path + "primitiveeditor.log.txt"));
						nps=new PrintStream(fos);
			System.setOut(nps);
			System.setErr(nps);
		} catch (Exception ex) {
			System.out.println("initSystemOut error");
		}
	}
	/**
	 * Read-modify-write of processflag.properties; if the file cannot be read, the store below
	 * writes only the primitiveprocess key.
	 */
	public static void setProcessFlag(boolean flag){
	    	String pa=support.SystemConfig.getSystemWorkingDir()+"conf/mmifiles/";
	    	//装载属性文件
	    	Properties p=new Properties();
	    	//定义文件对象
	        File configFile=new File(pa+"processflag.properties");
	        try {
	        	FileInputStream fis=new FileInputStream(configFile);
				p.load(fis);
				fis.close();
			} catch (Exception e) {
				System.out.println("load File processflag.properties error");
			}
	        // The flag is stored as the text true or false; any other keys loaded above are
	        // written back unchanged.
	        p.setProperty("primitiveprocess",flag?"true":"false");
	        FileOutputStream fos;
			try {
				fos = new FileOutputStream(configFile);
				p.store(fos,"primitiveprocess");
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
	}
	}

    //Main method
    public static void main(String[] args) {
		//设置运行类型
		RunParameter.setCurrentRunType((byte) 3);
	    // Sets user.dir to the picture working directory before display preferences are loaded and
	    // windows are created.
	    System.setProperty("user.dir",PicGlobals.getWorkingDir());
	    AppDisplayConfig.loadFromPreference("画素编辑器").apply();
		splash = SplashWindow.showSplashWindow("editsplash.jpg", false);
		new PrimitiveEditor();
    }

    /**
     * Any exception, including a null splash when main did not show one, is ignored.
     */
    private static void closeSplashWindow() {
        try {
        	splash.dispose();
            splash = null;
        }
        catch (Exception e) {}
    }

    /**
        * 保存临时文件
        */
       private void saveNewTempFile(DrawPanel drawPanel, String fileName) {
           try {
               // The file is created in the system working directory under the given name.
               File f = new File(support.SystemConfig.getSystemWorkingDir(), fileName);

               FileOutputStream fos = new FileOutputStream(f);

                           drawPanel.getManager().getLayManager();

				SavedFile savedFile = new SavedFile();

                   savedFile.setFileProperty(drawPanel.getFileProperty());

                   //所有基本图元sampleshape塞进去
                   savedFile.setFigs(new ArrayList());
                   ArrayList figs = drawPanel.getManager().getAllFigs();
                   savedFile.setIndexfigs(new Hashtable());

                   for (int i = 0; i < figs.size(); i++) {
                       Fig aFig = (Fig) figs.get(i);
                       if (!aFig.getExistFlag()) {
                           continue;
                       }

                       // The clone, not the figure taken from the panel, is moved and stored.
                       aFig = (Fig) aFig.clone();

                       // Shifts by minus half the panel size; for example, an 800 by 600 panel
                       // moves a figure by -400, -300, which places the panel centre at the
                       // origin.
                       aFig.move( -drawPanel.getFileProperty().
                                 getDrawPanelWidth() / 2.0F,
                                 -drawPanel.getFileProperty().
                                 getDrawPanelHeight() / 2.0F);
                       savedFile.getFigs().add(aFig);

                       // Figures and connect points share one index keyed by id, so a connect
                       // point whose id matches a figure's replaces that figure in the index.
                       savedFile.getIndexfigs().put(new Long(aFig.getId()),
                               aFig);
                   }

                   //所有的接点sampleshape塞进去
                   ArrayList fcps = FCPTool.getAllExistPortFigs(drawPanel);
                   savedFile.setConnectPoints(new ArrayList());
                   for (int i = 0; i < fcps.size(); i++) {
                       // Unlike in the figure loop, the connect point is cloned before its
                       // existence check.
                       FigConnectPoint aFig = (FigConnectPoint) ( (FigConnectPoint)
                               fcps.get(i)).clone();

                       if (!aFig.getExistFlag()) {
                           continue;
                       }
                       aFig.move( -drawPanel.getFileProperty().
                                 getDrawPanelWidth() / 2.0F,
                                 -drawPanel.getFileProperty().
                                 getDrawPanelHeight() / 2.0F);

                       savedFile.getConnectPoints().add(aFig);
                       savedFile.getIndexfigs().put(new Long(aFig.getId()),
                               aFig);
                   }

                   //如果是图符或机电,并且接点表名为un,则为动态元素
                   if (savedFile.isPicOrSymbol() &&
                       (!savedFile.getConnectPoints().isEmpty())
                       &&
                       ( (FigConnectPoint) savedFile.getConnectPoints().get(0)).
                       gettableName().equals("un")) {
                       savedFile.setDynamo(true);
                   }

                  // Layer state, and the current layer name when a figure layer exists, are
                  // recorded after all figures and points.
                  savedFile.setSavedLays(drawPanel.getManager().getLayManager().
                                 createSavedLay());


                   if (drawPanel.getManager().getLayManager().getFigLay() != null) {
                       savedFile.setCurrentLayName(drawPanel.getManager().
                               getLayManager().
                               getFigLay().getCurrentFlatName());
                   }

           }
           catch (Exception e) {
               e.printStackTrace();
           }
       }
}
