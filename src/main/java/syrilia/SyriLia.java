/*
 * Starts the picture editor and keeps recovery copies of open drawings. main sets the run type,
 * working directory and display settings and shows a splash window. The constructor then may
 * redirect console output to a log, registers the editor's basic services unless running as a
 * local browser, and connects a MainForm when gdi_app is "1". It then shows one centred BaseFrame
 * and writes pictureprocess=true to processflag.properties. actionPerformed serializes the drawing
 * of each frame in baseFrameVector to pictemp plus its index in the working directory, and
 * isRunTimer moves pictemp0 to pictemp3 into tempsave as picsave0 to picsave3.
 */
package syrilia;

import agency.util.StoreSetStructs;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

import kits.system.RunParameter;

import login.BasicServices;

import modelmaintain.MainForm;
import modelmaintain.MyFunc;

import syrilia.individuation.SplashWindow;
import syrilia.meta.mef.Item;
import syrilia.picture.BaseFrame;
import syrilia.picture.FCPTool;
import syrilia.picture.SaveDBlinkage;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;

import support.appdisplayconfig.AppDisplayConfig;
import support.interoper.ServiceManager;

public class SyriLia
{
	/* packFrame为是否需要排列 Frames.
		 如果为true，就使用pack()，否则使用validate()
	   默认情况下使用validate()*/
	boolean packFrame = false;

	public static int numberWindows = 0;                           //增加变量，表示目前窗口数量
	/**
	 * A frame's position in this vector is the suffix of its temporary file, so reordering the
	 * vector changes which file a frame writes to.
	 */
	public static Vector baseFrameVector = new Vector();           //保存主窗口对象向量
	public static byte maxWindowsCount = 4;                        //当前浏览器窗口的最大窗口数量

	public static StoreSetStructs store = new StoreSetStructs();

	public static boolean fitImage = false;

	/**
	 * Static so main can show it before the instance exists; closeSplashWindow disposes it and
	 * sets it back to null.
	 */
	private static SplashWindow splash = null;       //画面等待窗口
	private int seconds = 0;

	/**
	 * Base name of the per-frame temp files in the working directory; tempName is the base for
	 * their copies in tempsave.
	 */
	private String fileName = "pictemp";
	private String tempName = "picsave";

	public static BaseFrame newBaseFrame;

	/**
	 * Stays null unless gdi_app is "1"; it is handed to the frame either way.
	 */
	private MainForm mainForm = null;

	public SyriLia()
	{
		Item.setItemVisible(false);

		// Unless in debug mode, console output from here on goes to the run log.
		if(!MainFrame.debug) initSystemOut();
		if(!support.SystemConfig.isLocalBrowser())
		{
			BasicServices basicServices = new BasicServices("画面编辑器");
			basicServices.register();
		}

		ProcessesManager.ProcessSyriLia = true;
		// A missing key gives null, which "1".equals treats as not set, so the plain editor path
		// runs.
		String isgdi = support.SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("gdi_app");
		if("1".equals(isgdi))
		{
			mainForm = new MainForm(false);
			mainForm.autoConnectJob();
			showBaseFrame();
			// Shown after the frame is up when auto-connect left the job name empty.
			if(mainForm == null || MyFunc.xml_JobName.equals(""))
				JOptionPane.showMessageDialog(null, "初始化过程出现错误，部分功能不能正常使用！\n为了正常使用，请重新启动画面编辑器！", "系统提示", JOptionPane.WARNING_MESSAGE);
		}
		else
			showBaseFrame();
	}

	/**存盘行为（先存主窗口的内容到临时文件中）*/
	public void actionPerformed(ActionEvent e)
	{
		// Frames without a draw panel are skipped but still use up their index, so if only frames
		// 0 and 2 have panels they write pictemp0 and pictemp2. isRunTimer looks only for suffixes
		// 0 to 3.
		for(int i = 0; i < baseFrameVector.size(); i ++ )
		{
			BaseFrame baseFrame = (BaseFrame)baseFrameVector.elementAt(i);
			if(baseFrame.getDrawPanel() != null)
			{
				String currentTempName = fileName + i;
				saveNewTempFile(baseFrame.getDrawPanel(),currentTempName);
			}
		}
	}

    //扫描临时文件，决定是否运行Timer
	public boolean isRunTimer()
	{
		// The result reports only whether tempsave exists or could be created, or false after an
		// exception; moving the files does not change it.
		boolean returniValue = false;

		int iPicture = 0;
		String dirPath = support.SystemConfig.getSystemWorkingDir() + "tempsave";
		try
		{
			File dirFile = new File(dirPath);
			if ( !dirFile.isDirectory() )
				returniValue = dirFile.mkdir();
			else
				returniValue = true;
			if(returniValue)
			{
				for(int i = 0; i < 4; i ++ )
				{
					String pathname = support.SystemConfig.getSystemWorkingDir();
					String currentPicture = fileName + i;
					File pictureFile = new File(pathname, currentPicture);
					if(pictureFile.exists())
					{
						String currentTempName = tempName + i;
						File saveFile = new File(dirPath, currentTempName);
						// An older picsave copy is deleted first, since File.renameTo can fail
						// when the target exists; for example, pictemp1 replaces
						// tempsave/picsave1.
						if(saveFile.exists())
							saveFile.delete();
						pictureFile.renameTo(saveFile);
					}
				}
			}
		}
		catch (Exception ex)
		{
			returniValue = false;
		}
		return returniValue;
	}

	/**Main method*/
	public static void main(String[] args)
	{
		RunParameter.setCurrentRunType((byte)2);	// 标记当前运行环境

		java.lang.System.setProperty("user.dir", PicGlobals.getWorkingDir());

		AppDisplayConfig config = AppDisplayConfig.loadFromPreference("画面编辑器");
		config.apply();

		// Shown before the constructor runs; showBaseFrame closes it just before the editor frame
		// appears.
		splash = SplashWindow.showSplashWindow("editsplash.jpg",false);
		new SyriLia();
	}

	public static boolean readRrocessFlag(String acc_tcp)
	{
		// The flag counts as set only when its value is exactly "true", case included; the file is
		// read from StartApplication.tempPath.
		String filepath = StartApplication.tempPath;
		Properties prop = new Properties();
		File file = new File(filepath+"processflag.properties");

		try
		{
			prop.load(new FileInputStream(file));
		}
		catch(Exception e)
		{
			System.out.println("load File processflag.properties error");
		}
		// A missing key, or a failed load that leaves prop empty, makes getProperty return null,
		// which is treated as false.
		if("true".equals(prop.getProperty(acc_tcp)))
			return true;
		else
			return false;
	}

	public void initSystemOut()
	{
		PrintStream ps = null;
		FileOutputStream fos = null;

		String filepath = MainFrame.RunlogFilesPath;

		try
		{
			// The log file is truncated on each start, and stdout and stderr share it; if it
			// cannot be opened, the error message goes to the old console.
			fos=new FileOutputStream(new File(filepath+"syrilia.log.txt"));
			ps = new PrintStream(fos);
			System.setOut(ps);
			System.setErr(ps);

		}
		catch (Exception e)
		{
			System.out.println("initSystemOut error");
		}
	}

	public static void setProcessFlag(boolean flag)
	{
		// Existing keys are loaded first so they survive the rewrite; if loading fails, the file
		// is rewritten with pictureprocess alone, for example pictureprocess=true.
		String fileDir = support.SystemConfig.getSystemWorkingDir() + "conf/mmifiles/";

		Properties prop = new Properties();
		File file = new File(fileDir+"processflag.properties");
		try
		{
			FileInputStream fis = new FileInputStream(file);
			prop.load(fis);
			fis.close();
		}
		catch(Exception e)
		{
			System.out.println("load File processflag.properties error");
		}
		prop.setProperty("pictureprocess",flag?"true":"false");

		try
		{
			FileOutputStream fout = new FileOutputStream(file);
			prop.save(fout,"pictureprocess");
			fout.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void showBaseFrame()
	{
		BaseFrame baseFrame = new BaseFrame(null);
		baseFrame.addWindowListener
		(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					// Unregisters under the editor name plus ".basic", the same editor name the
					// constructor's BasicServices was created with.
					ServiceManager.unregisterService("画面编辑器" + ".basic");
				}
			}
		);
		baseFrame.setMainForm(mainForm);

		// Validate frames that have preset sizes
		if(packFrame)
			baseFrame.pack();
		else
			baseFrame.validate();

		//Center the window
		Dimension screenSize = StartApplication.getCurrentScreenSize();
		// getSize returns a copy, so clamping only bounds the centring; a 1600x900 frame on a
		// 1920x1080 screen lands at (160, 90).
		Dimension frameSize = baseFrame.getSize();
		if (frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;
		baseFrame.setLocation( (screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);

		closeSplashWindow();

		baseFrame.defaultShow();

		// Set only after the frame is shown, so an exception earlier in this method leaves the
		// flag unchanged.
		setProcessFlag(true);
		baseFrame.getRootPane().requestFocus();
	}

	//关闭启动等待窗口
	private static void closeSplashWindow()
	{
		try
		{
			// On a second call splash is null, and the resulting NullPointerException is
			// swallowed, so repeated calls have no effect.
			splash.dispose();
			splash = null;
		}
		catch (Exception ex){}
	}

	//将画面内容序列化保存到工作目录下的临时文件
	private void saveNewTempFile(DrawPanel drawPanel,String nameTemp)
	{
		// Nothing is saved while the panel is in bay edit mode.
		if(!drawPanel.isBayEditMode())
		{
			try
			{
				File file = new File(support.SystemConfig.getSystemWorkingDir(),nameTemp);
				FileOutputStream fos = new FileOutputStream(file);
				ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(fos));

				LayManager layManager = drawPanel.getManager().getLayManager();
				SavedFile sfile = new SavedFile();
				sfile.setTopologyText(drawPanel.getManager().getLayManager().getTopologyText());
				sfile.setTogologyMode(drawPanel.getManager().getLayManager().getIsTogologyMode());
				sfile.setPrimitiveFileInfos(layManager.getSavePrimitiveFiles());
				sfile.setMetaFileInfos(layManager.getSaveMetaFiles());
				sfile.setImageFileInfos(layManager.getSaveImageFiles());
				sfile.setFlushCycle(drawPanel.getManager().getLayManager().getFlushCycle());
				sfile.setPwdbmode(drawPanel.getManager().getLayManager().getPicWriteDBMode());
				sfile.setFileProperty(drawPanel.getFileProperty());

				sfile.setFigLays(layManager.getSaveFigLays(drawPanel));
				SaveDBlinkage.makeDBlinkage(sfile.getFigLays());

				sfile.setCurrentFigLayNumber(layManager.getCurrentFigLayNumber());
				sfile.setCreateFigLayNumber(layManager.getCreateFigLayNumber());
				sfile.setBookmarks(layManager.getAllExistBookmarks());

				sfile.setConnectPoints(FCPTool.getSavedAllExistPortFigs(drawPanel));
				// Report data is added only when the frame has an rmf whose reportData is not
				// null.
				if(drawPanel.getBaseFrame().rmf != null && drawPanel.getBaseFrame().rmf.reportData != null)
					sfile.setReportData(drawPanel.getBaseFrame().rmf.reportData);
				// SavedFile and everything it holds must be serializable; otherwise writeObject
				// throws and the exception is only printed.
				oos.writeObject(sfile);
				// Closing the object stream flushes its BufferedOutputStream into the file;
				// without this the written bytes could stay in the buffer.
				oos.close();
				fos.close();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
