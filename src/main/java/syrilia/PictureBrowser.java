/*
 * Opens a picture browsing window obtained from BaseFrameSharePool, then sizes and places it.
 * There is one constructor for each way of opening: the default picture of the local domain, a
 * given file, one dragged picture with its context and region, or several dragged pictures at
 * once. Each constructor branches on BigScreenManager.isBigScreen(). On a normal screen the frame
 * is validated, fitted and sometimes centred, then the splash window is closed and the frame
 * shown. On a big screen the frame may span the display and start just below it, and a background
 * thread moves it to the top-left corner two seconds later.
 */
package syrilia;

import agency.message.base.DomainManager;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.UIManager;

import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.util.FileInfo;
import syrilia.util.ScreenTool;

import support.version.VersionConfigure;

/**
 * <p>Title: 画面浏览</p>
 * <p>Description: 设备级画面编辑浏览器</p>
 */
public class PictureBrowser
{
	/* packFrame为是否需要排列 Frames.
		 如果为true，就使用pack()，否则使用validate()
	   默认情况下使用validate()*/
	boolean packFrame = false;
	public static int frameNumber = 0; //增加变量，表示目前窗口数量

	/**当前浏览器窗口的最大窗口数量*/
	public static byte maxWindowsCount = 4;

	/**
	 * Assigned by the single-file and single-drag constructors (the default one delegates to the
	 * latter); the multi-drag constructor keeps its frame in a local variable, so this field is
	 * left null after it.
	 */
	public BaseFrame frame; //被浏览的窗口

	//从配置文件读取最大窗口数量，限定在1到127之间
	static
	{
		try
		{
			InputStream configStream = support.SystemConfig.getConfigFileInputStream("pro_PublicParamConfig.properties");
			Properties prop = new Properties();
			prop.load(configStream);
			// A missing key hands parseInt a null, and a non-numeric value fails the same way;
			// both throw NumberFormatException, which the empty catch swallows, so maxWindowsCount
			// stays 4. Example: 200 is cut to 127, and 0 or -3 is raised to 1.
			int count = Integer.parseInt(prop.getProperty("App_maxBrowserWindowsCount"));
			if (count < 1) count = 1;
			if (count > 127) count = 127;
			maxWindowsCount = (byte)count;
			configStream.close();
		}
		catch (NumberFormatException | IOException e)
		{
		}
	}

	/**
	 * 开始提供画面的浏览功能，由菜单调用产生画面浏览窗口
	 */
	public PictureBrowser()
	{
		// Delegates with a null GraphicsConfiguration, so the drag constructor takes its gc ==
		// null branches and places the frame itself; the local domain supplies both the default
		// context id and the BOB id.
		this(null, PicGlobals.getDefaultPageFileInfo() , PicGlobals.getDefaultContextId(DomainManager.getLocalDomain()), PicGlobals.getDefaultBOBId(DomainManager.getLocalDomain()), DomainManager.getLocalDomain());
	}

	/**开始提供画面的浏览功能，由菜单调用产生画面浏览窗口*/
	public PictureBrowser(FileInfo fileInfo)
	{
		// Moves the splash progress to 30 before the frame is created; the splash stays up until
		// closeSplashWindow runs just before setVisible.
		App.updateSplashWindowProgressSet(30,"启动画面浏览器");
		frame = BaseFrameSharePool.newBaseFrame(fileInfo);

		if(!BigScreenManager.isBigScreen())
		{
			if (packFrame) frame.pack();
			else frame.validate();

			//Center the window
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			frame.setSize(ScreenTool.getSingleScreenSize());
			// getSize returns a copy, so the clamping below changes only the values used for
			// centring, not the frame's size. Example: on a 1920x1080 screen a 1600x900 frame goes
			// to (160, 90), and a 2000x1200 one is clamped to 1920x1080 and goes to (0, 0).
			Dimension frameSize = frame.getSize();
			if (frameSize.height > screenSize.height) {
			  frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
			  frameSize.width = screenSize.width;
			}
			frame.setLocation( (screenSize.width - frameSize.width) / 2,
												(screenSize.height - frameSize.height) / 2);
			ScreenTool.selectScreenToShowOn(frame,null);
			App.closeSplashWindow();
			frame.setVisible(true);
		}
		else
		{
			frame.setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height - 0);
			App.closeSplashWindow();
			// Places the frame just below the visible screen; showDelay moves it to (0, 0) two
			// seconds after it is shown.
			frame.setLocation(0,Toolkit.getDefaultToolkit().getScreenSize().height);
			frame.setVisible(true);
			showDelay(frame);
		}
	}
    /**在拖动中调用显示画面窗口，被拖动的画面所在的图层和位置*/
	public PictureBrowser(GraphicsConfiguration gc,FileInfo finfo,String contextId,String approveUserContextId,String regionCode)
	{
		frame = BaseFrameSharePool.newBaseFrame(gc,finfo,contextId,approveUserContextId,regionCode);

		if(!BigScreenManager.isBigScreen())
		{
			if (packFrame)
				frame.pack();
			else
				frame.validate();

			//Center the window
			if(VersionConfigure.getInstance().getVersionInfo("Big_Screen_Type").getValue().equals("1"))
			{
				Dimension screenSize = StartApplication.getCurrentScreenSize();

				Dimension frameSize = frame.getSize();
				if (frameSize.height > screenSize.height) {
				  frameSize.height = screenSize.height;
				}
				if (frameSize.width > screenSize.width) {
				  frameSize.width = screenSize.width;
				}

				frame.setSize(ScreenTool.getSingleScreenSize());
				ScreenTool.selectScreenToShowOn(frame,null);
			}
			else
			{
				if(VersionConfigure.getInstance().getVersionInfo("Big_Screen_Type").getValue().equals("2"))
				{
		            if(gc==null)
			        {
			            Dimension screenSize = StartApplication.getCurrentScreenSize();

			            Dimension frameSize = frame.getSize();
			            if (frameSize.height > screenSize.height) {
					      frameSize.height = screenSize.height;
			            }
			            if (frameSize.width > screenSize.width) {
			              frameSize.width = screenSize.width;
			            }

			            frame.setSize(ScreenTool.getSingleScreenSize());
			            ScreenTool.selectScreenToShowOn(frame,null);
			        }
				}
				else{
					if(gc==null)
			        {
			            Dimension screenSize = StartApplication.getCurrentScreenSize();

			            Dimension frameSize = frame.getSize();
			            if (frameSize.height > screenSize.height) {
					      frameSize.height = screenSize.height;
			            }
			            if (frameSize.width > screenSize.width) {
			              frameSize.width = screenSize.width;
			            }

			            frame.setSize(ScreenTool.getSingleScreenSize());
			            ScreenTool.selectScreenToShowOn(frame,null);
			        }
				}
			}
			App.closeSplashWindow();
		  frame.setVisible(true);
		}
		else
		{
			// With a given gc the big-screen frame keeps its size and position, yet showDelay
			// still moves it to (0, 0) after two seconds.
			if(gc==null)
			{
				frame.setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height - 0);
				frame.setLocation(0,Toolkit.getDefaultToolkit().getScreenSize().height);
			}
			App.closeSplashWindow();

			frame.setVisible(true);

			showDelay(frame);
		}
	}

	/**在双拖动中调用显示画面窗口，提供多个拖动画面所在的图层和位置的列表*/
	public PictureBrowser(GraphicsConfiguration gc,String regionCode,Vector runInfo)
	{
		BaseFrame frame = BaseFrameSharePool.newBaseFrame(gc,regionCode,runInfo);

		if(!BigScreenManager.isBigScreen())
		{
			if (packFrame)
				frame.pack();
			else
				frame.validate();

			//Center the window
			if (gc==null)
			{
				Dimension screenSize = StartApplication.getCurrentScreenSize();

				Dimension frameSize = frame.getSize();
				if (frameSize.height > screenSize.height) {
				  frameSize.height = screenSize.height;
				}
				if (frameSize.width > screenSize.width) {
				  frameSize.width = screenSize.width;
				}

			frame.setSize(ScreenTool.getSingleScreenSize());
			  frame.setLocation( (screenSize.width - frameSize.width) / 2,
												  (screenSize.height - frameSize.height) / 2);
			  ScreenTool.selectScreenToShowOn(frame,null);
			}
			App.closeSplashWindow();
			frame.setVisible(true);
		}
		else
		{
			if(gc==null)
			{
				frame.setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height - 0);
				frame.setLocation(0,Toolkit.getDefaultToolkit().getScreenSize().height);
			}
			App.closeSplashWindow();

			frame.setVisible(true);

			showDelay(frame);
		}
	}

	public static void main(String[] aString)
	{
		java.lang.System.setProperty("user.dir",PicGlobals.getWorkingDir());

		try
		{
			// Any failure leaves Swing's default look and feel in place.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e)
		{
			// no-op
		}

		PictureBrowser picTest = null;
		FileInfo finfo                = null;
		String regionCode             = null;
		String approveUserContextId   = null;

		// The last three arguments are read as region code, approving user context id and file
		// name, so extra leading arguments are ignored; for example, a b R1 U1 p.pic gives R1, U1
		// and p.pic. With fewer than three arguments, the default picture of the local domain is
		// opened.
		if(aString.length >= 3 )
		{
			regionCode            = aString[aString.length - 3];
			approveUserContextId  = aString[aString.length - 2];
			String fileName   = aString[aString.length - 1];

			finfo = new FileInfo(regionCode,approveUserContextId,fileName);
			picTest = new PictureBrowser(finfo);
		}
		else
		{
			picTest = new PictureBrowser();
		}
	}

	private static void usage()
	{
	}

	/**
	 * Runs on a new thread so the constructor returns at once; after sleeping 2000 ms it moves the
	 * frame to (0, 0), and any exception, including an interrupt, is only printed.
	 */
	private void showDelay(final BaseFrame browserFrame)
	{
		new Thread()
		{
			public void run()
			{
				try
				{
					sleep(2000);
					browserFrame.setLocation(0, 0);
				}
			 catch (Exception e)
			 {
			   e.printStackTrace();
			 }
			}
		}.start();
	}
}
