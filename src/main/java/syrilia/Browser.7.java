package syrilia;
import ccui.script.ScriptContextContainer;

import com.kd.util.RunnableSwingTask;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ContainerListener;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import net.infonode.docking.View;
import syrilia.browser.FlowInfoScanner;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.AutoAlarmThread;
import syrilia.browser.control.FactoryScanner;
import syrilia.browser.control.FullScreenTool;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.control.Picture3DPrepare;
import syrilia.browser.control.TemporaryFigManager;
import syrilia.browser.control.TopicLayoutManager;
import syrilia.browser.docking.BrowserDockingUtilities;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.PictureOpenInfo;
import syrilia.browser.docking.topics.ialarm.auto.AutoAlarmEvent;
import syrilia.browser.docking.topics.ialarm.auto.AutoAlarmPushStru;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.glasspanel.GeoMapClassPanel;
import syrilia.browser.glasspanel.TopGlassPanel;
import syrilia.browser.infopanel.AnalogClock;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.BrowserMagnifierPanel;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.viewctrls.TopicManagerVC_Dynamic;
import syrilia.browser.visual.ContourKindBean;
import syrilia.browser.visual.ContourKindChooseDialog;
import syrilia.browser.visual.ContourKindTool;
import syrilia.browser.visual.ContourPictureBean;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.picture.SavedFile;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import mirorio.base.UniversePanel;

/**
 * 对于工程单元来说，每一个Browser对象代表了一个显示系统
 */

public class Browser extends JRootPane implements BrowserEventListener, ContainerListener,ScriptContextContainer

{
	
   //如果你想Browser返回时保持住原来的位置请设此参数为true，如果不想保持住原状请直接把此参数赋为false
	private boolean isKeepLocate=true;
	public void setBrowserMagnifierPanel(BrowserMagnifierPanel browserMagnifierPanel) {
		this.browserMagnifierPanel = browserMagnifierPanel;
	}
	
	/**
	 * Static, so it is shared by every Browser instance.
	 */
	private static SavedFile savedFileStream = null;
	private JScrollPane drawScrollPane;
	private DrawPanel drawPanel;
	
	private JPanel containerPanel;
	private JSplitPane splitPane = new JSplitPane();// 左侧是去X4的主题树，右侧放动态所因此创建JSplitPane
	private boolean isFilterRole = true;
	private Hashtable menuStatus =new Hashtable();

	public boolean isFilterRole() {
		return isFilterRole;
	}

	public void setFilterRole(boolean isFilterRole) {
		this.isFilterRole = isFilterRole;
	}

	

	public Hashtable getMenuStatus() {
		return menuStatus;
	}
	
	
	private BrowserMagnifierPanel browserMagnifierPanel=null;//放大镜

	public void setAutoScaleType(int autoScaleType) {
		this.autoScaleType = autoScaleType;
	}

	public int getAutoScaleType() {
		return autoScaleType;
	}

	private JPanel innerContainerPanel = null;


	
	/**
	 * Holds a JRootPane or a JPanel wrapping drawScrollPane. It is null until
	 * initAddDrawScrollPanel runs.
	 */
	private JComponent addDrawScrollPanel = null;
	
	private boolean isFullScreen = false;
	
	private int autoScaleType = 0;

	// 地理图（非三维面板）使用JRootPane，其余使用JPanel
	private void initAddDrawScrollPanel() {
		if (drawPanel != null && !(drawPanel instanceof UniversePanel)
				&& drawPanel.getFileInfo().getFileName().endsWith("geo")) {
			initAddDrawScrollPanel(true);
		} else {
			initAddDrawScrollPanel(false);
		}
	}
	
	public void initPanelOnGlassPanel1() {
		AnalogClock clock=new AnalogClock(this);
		drawPanel.getGlassPanel().add(clock);
		clock.setBounds(0,0,220,240);
		this.contentPane.setVisible(true);
		this.contentPane.validate();
	
	}

	// 根据drawpanel的具体类型生成相应panel的方法
	private void initDrawScrollPanePanel() {
		if(drawPanel!=null){
			if(drawPanel.getFileInfo().getSubSetName().equals("geo")){
				// Both branches build a root pane wrapper on the draw panel's own browser. The
				// branches differ only in the glass panel that is shown.
				drawPanel.getBrowser().initAddDrawScrollPanel(true);
				new GeoMapClassPanel(this.drawPanel).showGalssPanel(drawPanel.getBrowser());
			}
			else{
				drawPanel.getManager().getLayManager().getAllVisibledFigs();
				drawPanel.getBrowser().initAddDrawScrollPanel(true);
				new TopGlassPanel(drawPanel).showGalssPanel(drawPanel.getBrowser());
			}
			addMagnifierWhenChangeDrawPanel();
		}
	}


	/**
	 * The new magnifier takes over the old one's bounds. Bounds (100,50,200,150) give a center of
	 * (200,125).
	 */
	private void addMagnifierWhenChangeDrawPanel() {
		 //如果放大镜存在就加到新的drawpanel上
        if(getBrowserMagnifierPanel()!=null){
   	    	Rectangle rect = getBrowserMagnifierPanel().getBounds();
   		    BrowserMagnifierPanel bmp=new BrowserMagnifierPanel(getDrawPanel());
   		    TopGlassPanel panel = getDrawPanel().getGlassPanel();
   		    bmp.setBounds(rect);
   		    setBrowserMagnifierPanel(bmp);
   		    panel.add((Component)bmp);
		    FloatPoint centerPoint = new FloatPoint(rect.getCenterX(),rect.getCenterY());
		    System.err.println("centerPoint== " + centerPoint);
		    bmp.setCenterPoint(centerPoint);
   	  		bmp.repaint();
        }
	}

	/**
	 * Does nothing when the current wrapper is already of the requested kind. Otherwise it builds
	 * a new wrapper and puts it on the right side of splitPane in place of the old one.
	 */
	public void initAddDrawScrollPanel(boolean useRootPane) {
		if (addDrawScrollPanel != null) {
			if (useRootPane && (addDrawScrollPanel instanceof JRootPane))
				return;
			else if (!useRootPane && (addDrawScrollPanel instanceof JPanel))
				return;
		}

		if(useRootPane){
			addDrawScrollPanel = new JRootPane();
			}
			else 
				addDrawScrollPanel = new JPanel();

		JPanel dp = new JPanel();

		dp.setLayout(new BorderLayout());
		if (addDrawScrollPanel instanceof JRootPane) {
			((JRootPane) addDrawScrollPanel).setContentPane(dp);
		} else {
			addDrawScrollPanel.setLayout(new BorderLayout());
			addDrawScrollPanel.add(dp, BorderLayout.CENTER);
		}
		
		// A Swing component has only one parent, so adding the scroll pane here also removes it
		// from the previous wrapper.
		dp.add(drawScrollPane, BorderLayout.CENTER);

		splitPane.setBorder(null);
		splitPane.setRightComponent(addDrawScrollPanel);
	}

	/**
	 * 
	 * 仅当该Browser当前使用的是JRootPane时可用，参见initAddDrawScrollPanel()
	 */
	public JRootPane getAddDrawScrollRootPane() {
		// Throws ClassCastException while a JPanel wrapper is in use, and returns null before any
		// wrapper is built.
		return (JRootPane) addDrawScrollPanel;
	}

	public JComponent getAddDrawScrollComponent() {
		return addDrawScrollPanel;
	}

	/**
	 * 获取当前使用的是否是JRootPane
	 */
	public boolean isUseRootPane() {
		// False when no wrapper has been built yet.
		return (addDrawScrollPanel instanceof JRootPane);
	}

	/**
	 * 通过窗口的名称来找到该窗口
	 */
	public JFrame getFrameByName(String name) {
		// Linear search through all base frames. It returns the first frame whose name matches, or
		// null when none matches.
		int size = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		for (int i = 0; i < size; i++) {
			BrowserBaseFrame browserBaseFrame = BrowserBaseFrameManager
					.getInstance().getBrowserBaseFrameAt(i);
			JFrame frame = browserBaseFrame.getAncestorFrame();
			if (frame.getName().equals(name))
				return frame;
		}
		return null;
	}

	public Browser getBrowserByName(String name) {
		int size = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		for (int i = 0; i < size; i++) {
			BrowserBaseFrame browserBaseFrame = BrowserBaseFrameManager
					.getInstance().getBrowserBaseFrameAt(i);
			JFrame frame = browserBaseFrame.getAncestorFrame();
			if (frame.getName().equals(name))
				return browserBaseFrame.getBrowser();
		}
		return null;
	}

	public JComponent getAddDrawScrollPanel() {
		return addDrawScrollPanel;
	}

	public JPanel getInnerContainerPanel() {
		return innerContainerPanel;
	}

	public void setInnerContainerPanel(JPanel innerContainerPanel) {
		this.innerContainerPanel = innerContainerPanel;
	}

	private TopicLayoutManager topicLayoutManager = new TopicLayoutManager(Browser.this);

	public TopicLayoutManager getTopicLayoutManager() {
		return topicLayoutManager;
	}

	public void setTopicLayoutManager(TopicLayoutManager topicLayoutManager) {
		this.topicLayoutManager = topicLayoutManager;
	}

	public int getTopicMode() {
		return topicMode;
	}

	
	private RootContainer rootContainer = null;

	private int topicMode = 0;

	/**
	 * Only acts on a change of mode. Mode 0 puts splitPane back into the container, and mode 1
	 * replaces it with a docking layout. Any other value is stored but rebuilds nothing.
	 */
	public void setTopicMode(int topicMode) {
		if (this.topicMode != topicMode) {
			this.topicMode = topicMode;

			if (this.topicMode == 0) { // change
				// from
				// docking
				// to
				// x4
				new RunnableSwingTask(new Runnable() {

					public void run() {
						// rootContainer is null before the first switch to mode 1, and it may
						// already have been detached.
						if (rootContainer != null
								&& rootContainer.getParent() != null)
							rootContainer.getParent().remove(rootContainer);

						innerContainerPanel.add(splitPane, BorderLayout.CENTER);
						containerPanel.add(innerContainerPanel,
								BorderLayout.CENTER);
					}
				}, 1).run();
			} else if (this.topicMode == 1) { // change
				// from
				// x4 to
				// docking
				new RunnableSwingTask(new Runnable() {
					public void run() {
						if (splitPane.getParent() != null)
							splitPane.getParent().remove(splitPane);

						View view = BrowserDockingUtilities
								.createBrowserView(Browser.this);
						rootContainer = BrowserDockingUtilities
								.loadDefaultLayout(view, Browser.this
										.getIBrowser());

						innerContainerPanel.add(rootContainer,
								BorderLayout.CENTER);
						containerPanel.add(innerContainerPanel,
								BorderLayout.CENTER);
					}
				}, 1).run();
			}
		}
	}

	public int getFs() {
		return fs;
	}

	public void setFs(int fs) {
		this.fs = fs;
	}

	public int fs = 0;

	public JPanel rootPanePanel = new JPanel();;

	public JPanel getRootPanePanel() {
		return rootPanePanel;
	}

	public void setRootPanePanel(JPanel rootPanePanel) {
		this.rootPanePanel = rootPanePanel;
	}
	
	public boolean isKeepLocate() {
		return isKeepLocate;
	}

	public void setKeepLocate(boolean isKeepLocate) {
		this.isKeepLocate = isKeepLocate;
	}

	/**
	 * Toggles the state. The same fullScreenType is passed whether entering or leaving full
	 * screen.
	 */
	public void switchFullScreen(byte fullScreenType) {
		if(!this.isFullScreen) {
			this.isFullScreen = true;
			FullScreenTool.switchFullScreen(this.getBrowserBaseFrame(), this.isFullScreen,fullScreenType);
		} else {
			this.isFullScreen = false;
			FullScreenTool.switchFullScreen(this.getBrowserBaseFrame(), this.isFullScreen,fullScreenType);
		}
	}

	
	private ContourKindBean contourKindBean = null;	
	private ContourPictureBean contourPic = null;
	public ContourKindBean getContourKindBean() {
		return contourKindBean;
	}

	public void setContourKindBean(ContourKindBean contourKindBean) {
		this.contourKindBean = contourKindBean;
	}

	public ContourPictureBean getContourPic() {
		return contourPic;
	}

	public void setContourPic(ContourPictureBean contourPic) {
		this.contourPic = contourPic;
	}
	
	/**
	 * Closes every frame except the top one, then opens the first picture in the top frame and
	 * each further picture in a new frame. Exactly one entry is added to baseFrames per picture,
	 * so baseFrames.get(i) always pairs with picInfos.get(i) in the queued tasks below.
	 */
	public void openBigScreen(final List<PictureOpenInfo> picInfos) {	
	
		BrowserBaseFrame topFrame = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
		
		int count = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		for (int index = 0; index < count; index ++) {
			BrowserBaseFrame frame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(index);
			if (frame != topFrame) frame.getAncestorFrame().dispose();
		}
		
		String topContextName = topFrame.getBrowser().getContextManager().getCurrentContext().getContextName();
		
		int size = picInfos.size();
		final List<BrowserBaseFrame> baseFrames = new ArrayList<BrowserBaseFrame>();
		for (int i = 0; i < size; i ++) {
			PictureOpenInfo info = picInfos.get(i);
			FileInfo picFile = new FileInfo(info.getPicFile());
			BrowserBaseFrame focusFrame = null;
			
			if (i == 0) {
				try {
					topFrame.getBrowser().openPicture(picFile);
					focusFrame = topFrame;
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
			} else {
				BaseFrame newFrame = BaseFrameSharePool.newBaseFrame(null, picFile, topContextName, info.getAppName(), topFrame.getDomainManager().getDomainName());
				focusFrame = newFrame;
				newFrame.setVisible(true);
			}
			baseFrames.add(focusFrame);
		}
	
		// These tasks run on the event thread in the order they are posted: scroll position, then
		// bounds, layouts and full screen, then 3D, then contour, then magnifier.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				for (int i = 0; i < baseFrames.size(); i ++) {
					PictureOpenInfo info = picInfos.get(i);
					BrowserBaseFrame frame = baseFrames.get(i);
					DrawPanel dp = frame.getBrowser().getDrawPanel();
					if(dp.getFileInfo().getSubSetName().equals("geo")){
						final JViewport viewPort = dp.getBrowser().getDrawScrollPane().getViewport();
						final Point scrollPoint = new Point();
						Properties prop = support.SystemConfig.getConfigFileProperties("geobackmode.properties");
						String geomapDir = dp.getFileProperty().getGeoMapDir();
						try{
						// The value is "x;y", so "120;80" scrolls the view to (120,80). A missing
						// key, a missing file or a value that is not two integers falls back to
						// (0,0).
						String geoPng = prop.get(geomapDir).toString();
						scrollPoint.x = Integer.parseInt(geoPng.split(";")[0]);
						scrollPoint.y = Integer.parseInt(geoPng.split(";")[1]);
						}catch(Exception e){
						scrollPoint.x=0;
						scrollPoint.y=0;
						}
						// Posted from inside a running task, so it runs after the tasks already
						// queued, which resize the frames and switch them to full screen.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								viewPort.setViewPosition(scrollPoint);
							}
						});
					}
					
			}

			}
		});
		
		
		
		
		
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				
				for (int i = 0; i < baseFrames.size(); i ++) {
					PictureOpenInfo info = picInfos.get(i);
					BrowserBaseFrame frame = baseFrames.get(i);
					
					JFrame jFrame = frame.getAncestorFrame();
					jFrame.setBounds(info.getBounds());
					
					String  layoutFile = info.getLayoutFile();
					String sourceId=info.getAppName();
					// A null layout file and an empty one are handled the same way: all topics are
					// closed.
					if (layoutFile == null) {
						closeAllTopic(frame.getBrowser());			 				
					} else {
						if (!"".equals(layoutFile)) {
							TopicManagerVC_Dynamic.openLayout(layoutFile,sourceId,frame.getBrowser());
						} else {						
							closeAllTopic(frame.getBrowser());											
						}
					}
				}
				
				for (int i = 0; i < baseFrames.size(); i ++) {
					PictureOpenInfo info = picInfos.get(i);
					BrowserBaseFrame frame = baseFrames.get(i); 
					JFrame jFrame = frame.getAncestorFrame();
					info.getPicFile();
					System.err.println("====================="+info.getBounds());
					// Bounds are applied a second time, after the layouts of all frames have been
					// opened, so each frame ends at the bounds given in its PictureOpenInfo.
					jFrame.setBounds(info.getBounds());
				}
				
				for(int i=0;i<baseFrames.size();i++){
					Browser browser=(baseFrames.get(i)).getBrowser();
					// A frame not yet in full screen is switched with type 1. A frame already in
					// full screen only has its menu bar hidden. Either way the zoom is reset to
					// fit the new size.
					if(!browser.isFullScreen()){
						browser.switchFullScreen((byte) 1);
						browser.getDrawPanel().defaultZoomFactorScale();
					}
					else if(browser.getJMenuBar().isVisible()){
						browser.getJMenuBar().setVisible(false);
						browser.getDrawPanel().defaultZoomFactorScale();
					}
				}
				
				
		
			}
			
		});
		
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				
			for (int i = 0; i < baseFrames.size(); i ++) {
				PictureOpenInfo info = picInfos.get(i);
				BrowserBaseFrame frame = baseFrames.get(i); 
				if (Picture3DPrepare.contain(info.getPicFile())) {
					frame.getAncestorFrame().setAlwaysOnTop(true);
					frame.getBrowser().switch2D3D();		
				}
			}
			}
		});
		
		
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				
			String picNames = "";
			try {
				picNames = support.SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("EVLineFileInfo");
			} catch (Exception e1) {
				picNames = "";
			}
			if (picNames == null) {
				picNames = "";
			}
			for (int i = 0; i < baseFrames.size(); i ++) {
				PictureOpenInfo info = picInfos.get(i);
				BrowserBaseFrame frame = baseFrames.get(i); 
				// This is a substring match against the whole property value, not a match against
				// a list of separate names.
				if (picNames.contains(info.getPicFile())) {
					frame.getAncestorFrame().setAlwaysOnTop(true);
					Browser browser=frame.getBrowser();
					ContourKindChooseDialog ckcd = new ContourKindChooseDialog(browser);
					ckcd.setLocationRelativeTo(browser);
					ContourPictureBean contourPic = ContourKindTool
							.readDefaultKindId(browser.getDrawPanel().getFileInfo().getFullSetNameFileName());
					Browser.this.setContourPic(contourPic);
	
					ContourKindBean contourKindBean = (ContourKindBean)ckcd.getDbDataInfoMap1().get(contourPic.getKind());
					Browser.this.setContourKindBean(contourKindBean);
					// The dialog is only used to look up the kind map and is disposed without
					// being shown.
					ckcd.dispose();
					if(browser.getContourShow() == null){
						browser.createContourShow();
					}
					browser.getContourShow().showContourDialog(true);
				}
			}
			}
		});
		
		
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				
			for (int i = 0; i < baseFrames.size(); i ++) {
				BrowserBaseFrame frame = baseFrames.get(i); 
				DrawPanel dp = frame.getBrowser().getDrawPanel();
				if(dp.getFileInfo().getSubSetName().equals("geo")){
					final Browser browser=frame.getBrowser();
					// Nested so the magnifier is placed after the scroll pane has its final size.
					SwingUtilities.invokeLater(new Runnable() {
							public void run() {
							// This toggles the magnifier: a geo browser with no magnifier gets
							// one, and one that has a magnifier has it removed.
							if(browser.getBrowserMagnifierPanel()==null){
								BrowserMagnifierPanel browserMagnifierPanel =new  BrowserMagnifierPanel(browser.getDrawPanel());
								TopGlassPanel panel1 = browser.getDrawPanel().getGlassPanel();
								// Places the magnifier in the bottom-right corner with a 20 pixel
								// margin. A pane 1000 wide with a magnifier 200 wide gives x =
								// 780.
								browserMagnifierPanel.setBounds(browser.getDrawScrollPane().getWidth()-browserMagnifierPanel.getWIDTH()-20,browser.getDrawScrollPane().getHeight()-browserMagnifierPanel.getHEIGHT()-20,browserMagnifierPanel.getWIDTH(),browserMagnifierPanel.getHEIGHT());
								browser.setBrowserMagnifierPanel(browserMagnifierPanel);
								panel1.add(browserMagnifierPanel);
								browserMagnifierPanel.validate();
							}
							else{
								TopGlassPanel panel1 = browser.getDrawPanel().getGlassPanel();
								delMagnifierComponent(panel1);
								panel1.repaint();
								browser.setBrowserMagnifierPanel(null);
							}
						}// public void run() {
			        });//SwingUtilities.invokeLater(new Runnable()
				}// if(dp.getFileInfo().getSubSetName().equals("geo")){
			}
			}
		});
		
	}
	public static SavedFile getSavedFileStream() {
		return savedFileStream;
	}

	public static void setSavedFileStream(SavedFile savedFileStream) {
		Browser.savedFileStream = savedFileStream;
	}

	/**
	 * 从组件树中递归删除放大镜组件
	 * 
	 */
	private void delMagnifierComponent(JComponent cont) {
		
		Component[] children = cont.getComponents();
		for (int i = 0; i < children.length; i++) {

			Component child = children[i];
			if(child instanceof BrowserMagnifierPanel){
				cont.remove(child);
				break;
			}
			delMagnifierComponent((JComponent) child);

		}

	}
	
	public void addDyCake(){
		TemporaryFigManager tm=new TemporaryFigManager(drawPanel); 
		
		String cakeName="dycake.cake.meta.obj";
		System.out.println("===ee");
		tm.addDyCake(cakeName,"116812245022802617","116812245022802619");
	}

	public void addDyChart(){
		TemporaryFigManager tm=new TemporaryFigManager(drawPanel); 
		String chartName="SG.13509977412341.pie.chart.obj";
		System.out.println("===444");
		List list=new ArrayList();
		list.add(new String[]{"test","122723132812301538l"});
		tm.addDyChart(chartName,list);
	}
	
	public void testLineBLink(){
		FlowInfoScanner ts = new FlowInfoScanner();
		AutoAlarmPushStru aAPStru = new AutoAlarmPushStru();
		
		aAPStru.setDev_id(119626865118806037L);
		aAPStru.setIndex_time(1352597226L);
		aAPStru.setAlarm_type(1);
		aAPStru.setAlarm_type1(11);

		ts.midEventPerformed(aAPStru);
		
		AutoAlarmEvent aae=new AutoAlarmEvent();
		 final List list=aae.queryInfo(aAPStru.getDev_id(), aAPStru.getAlarm_type(), aAPStru.getAlarm_type1(), aAPStru.getIndex_time());
		 aae.doTag((AlarmMode)list.get(0),new Date().getTime());//添加标识
		 final Browser alarmBrowserWindow = BrowserTool.findBrowserByName("alarmWindow");
		 if(list.get(0)!=null){
			 // The view for the alarm is loaded on a separate thread rather than on the caller's
			 // thread.
			 new Thread(){
				 public void run() {
					 new LayoutViewLoadHandler(alarmBrowserWindow.getIBrowser()).loadView(null,(AlarmMode)list.get(0));
				 }
			 }.start();
			 
		 }
		
		try {
			String tegaoyaName="tegaoya";
			String zhidiaoName="zhidiao";
			Browser tegaoyaBrowser = BrowserTool.findBrowserByName(tegaoyaName);
			Browser zhidiaoBrowser = BrowserTool.findBrowserByName(zhidiaoName);
			tegaoyaBrowser.openPicture(new FileInfo("SG.新高岭换流站.fac.pic.g"));
			zhidiaoBrowser.openPicture(new FileInfo("SG.高岭换流站.fac.pic.g"));
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The scanner stays stopped until alarmConfirm resumes it.
		FactoryScanner.getInstance().stop();
		
	}
	/**
	 * The locate thread is stopped before the locate is cancelled. Tags and redraw figures are
	 * then cleared, and the factory scanner, which testLineBLink stops, is resumed last.
	 */
	public void alarmConfirm(){
		this.getDrawPanel().stopLocateThread();
		this.getDrawPanel().cancelLocate();
		FigTagTool.removeRelatingAlarm(this);
		FigTagTool.removeFigTags(this);
		getDrawPanel().getManager().getRedrawManager().removeFigAll();
		//允许后台读取信息
		FactoryScanner.getInstance().resume();
	}
	public void testOnLineAlarm(){
		//测试时，设置为true
		AutoAlarmThread.DEBUG=true;
		new AutoAlarmThread(this.getIBrowser()).start();
	}
}
