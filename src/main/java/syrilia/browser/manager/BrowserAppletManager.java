/*
 * Loads applet classes named by FigApplet figures and places their instances on browser drawing
 * panels. Classes come from URLs resolved against a code base, which is fetched once from the
 * "mmiconsole" service and cached. They go through either a shared class loader or a per-applet
 * one. Each instance gets a FigAppletStub that serves as both its stub and its context. The static
 * panelFigAppletMap tracks which FigApplets live on which DrawPanel. That map drives placement,
 * scaling, layer visibility, status messages and teardown. addAppletToBrowser must register an
 * applet before the context lookups or the resize and removal calls can see it.
 */
package syrilia.browser.manager;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;

import syrilia.browser.control.LayManager;
import syrilia.browser.view.DrawPanel;
import syrilia.export.BrowserApplet;
import syrilia.fig.FigApplet;
import syrilia.picture.interaction.FigLay;

import support.interoper.ServiceManager;
import support.interoper.ServiceNotFoundException;

/**
 * Applet 加载，运行控制类。
 */
public class BrowserAppletManager {
	// DrawPanel -> List<FigApplet>
	private static HashMap panelFigAppletMap = new HashMap();	
	
	// DrawPanel -> List<FigApplet>
	private static HashMap figAppletMap = new HashMap();
	
	/**
	 * Used by every FigApplet whose isShareClassLoader returns true. Paths added for one such
	 * applet stay visible to all later ones.
	 */
	private static AppletClassLoader sharedClassLoader = new AppletClassLoader();
	
	static URL codeBase = null;
	
	/**
	 * 加载 FigApplet 的类
	 * 
	 * @param applet
	 * @return
	 */
	private static Class loadClassForFigApplet(FigApplet applet) {		
		// A non-shared applet gets a fresh loader on each call, so its classes are loaded
		// separately from those of other applets.
		AppletClassLoader loader = null;

		if(applet.isShareClassLoader()){
			loader = sharedClassLoader;
		} else {
			loader = new AppletClassLoader();
		}		

		// 获取代码基准URL
		URL codeBase = getCodeBase();
		if (codeBase == null) {
			return null;
		}

		String appletClassName = applet.getCode();
		String classPath = applet.getClassPath();
		
		// 增加新的类路径
		StringTokenizer st = new StringTokenizer(classPath,",;:");
		// The lock keeps the read of existing URLs and the additions together while the shared
		// loader is in use by other threads.
		synchronized (loader) {
			// 获取classLoader中原有的URL
			URL[] urls = loader.getURLs();	

			while (st.hasMoreTokens()) {				
				try {
					// 转换成URL
					URL newURL = new URL(codeBase, st.nextToken());					
					// 检查URL
					boolean found = false;
					for (int j = 0; j < urls.length; j ++) {
						if (newURL.equals(urls[j])) {
							found = true;
							break;
						}
					}
					// 增加新的URL
					if (! found) {
						loader.addURL(newURL);						
					}					
				} catch (MalformedURLException e) {
					e.printStackTrace();
					// Returning here leaves any tokens already added in the loader.
					return null;
				}
			}	
		}

		// 加载并返回类
		Class appletClass = null;
		try {
			// Passing true runs the class's static initializers as it loads.
			appletClass = Class.forName(appletClassName, true, loader);					
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		
		return appletClass;
	}
	
	/**
	 * 获取Applet装载基准URL(即MMIConsole 程序所在的路径)
	 * 
	 * @return URL
	 */
	private static URL getCodeBase() {
		// The result is cached in the static field after the first successful lookup. If the
		// service call fails, the field stays null and the next call tries again.
		if (codeBase == null) {
			try {
				// 获取MMIConsole的代码基准路径
				codeBase = (URL) ServiceManager.invoke("mmiconsole", "getCodeBase", null);
			} catch (ServiceNotFoundException e) {
				e.printStackTrace();	// 找不到捕获并打印异常
			} catch (RemoteException e) {
				e.printStackTrace();	
			}
		}
		
		return codeBase;	
	}
	
	/**
	 * 加载 Applet
	 * 
	 * @param applet
	 * @return
	 */
	public static BrowserApplet loadApplet(FigApplet applet) {
		// 加载类
		Class appletClass = loadClassForFigApplet(applet);
		
		// 创建并返回对象
		if (appletClass != null) {
			try {
				// 创建实例
				BrowserApplet browserApplet = (BrowserApplet)appletClass.newInstance();
				// 设置 Stub (现在是简单模拟,所以统一设置成通用 Stub)
				browserApplet.setStub( new FigAppletStub(applet) );
				return browserApplet;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}		
		} else {
			return null;
		}
	}	

	/** 
	 * FigApplet 通用的 Stub 与 Context
	 */
	private static class FigAppletStub implements AppletStub, AppletContext {
		/**
		 * The figure this stub answers for. Activity, parameters, and lookups in panelFigAppletMap
		 * all go through it.
		 */
		FigApplet figApplet = null;
		
		public FigAppletStub(FigApplet figApplet) {
			this.figApplet = figApplet;	
		}
		
		/**
		 * Indicates if this applet is currently visible
		 */
		public boolean isActive() {
			return figApplet.isAppletActive();
		}
		
		public URL getDocumentBase() {
			// The document base is the same URL as the code base.
			return getCodeBase();
		}
		
		public URL getCodeBase() {
			return BrowserAppletManager.getCodeBase();
		}

		/**
		 * Get the value of an applet parameter. 
		 */
		public String getParameter(String name) {
			return figApplet.getParameter(name);
		}

		/**
		 * Gets applet context
		 */
		public AppletContext getAppletContext() {
			// The stub is its own context, so the context calls below use the same figApplet.
			return this;
		}
		
		/**
		 * We should communicate this to the appletHost, but first we must
		 * discover which applet is currently emitting the event
		 */
		public void appletResize(int width, int height) {}
		
		/** 
		 * Creates an audio clip
		 */
		public AudioClip getAudioClip(URL url) {
			// @todo create an AudioClip
			return null;
		}
		
		/**
		 * Return an Image object that can be painted on the screen. 
		 */		
		public Image getImage(URL url) {
			try {
				return ImageIO.read(url);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Finds and returns the applet in the document represented by this
		 * applet context with the given name.
		 */
		public Applet getApplet(String name) {
			return null;
		}
		

		/** 
		 * Get all the applets in the document represented by this applet
		 * context.
		 */
		public Enumeration getApplets() {
			// 遍历所有的图形看是否包含当前的 FigApplet
			Iterator it = panelFigAppletMap.keySet().iterator();
			while (it.hasNext()) {
				DrawPanel drawPanel = (DrawPanel)it.next();
				ArrayList figAppletList = (ArrayList)panelFigAppletMap.get(drawPanel);

				// 包含当前的 FigApplet
				if (figAppletList != null && figAppletList.contains(figApplet)) {
					return new AppletEnum(figAppletList);
				}
			}
			
			return null;
		}

		/**
		 * Encapsulation of the Enumeration
		 */
		private class AppletEnum implements Enumeration {
			/**
			 * The enumeration reads the live list by index, so it sees changes made to the list
			 * while it is being walked.
			 */
			ArrayList figAppletList = null;
			int index = 0;
			public AppletEnum(ArrayList figAppletList) {
				this.figAppletList = figAppletList;
			}

			public boolean hasMoreElements() {
				return figAppletList != null && index < figAppletList.size();
			}

			public Object nextElement() {
				FigApplet figApplet = (FigApplet)figAppletList.get(index ++);
				// Yields the BrowserApplet of each figure, or null for a null entry.
				return figApplet == null ? null : figApplet.getApplet();
			}
		}
		
		public void showDocument(URL url) {
		}
		
		public void showDocument(URL url, String target) {
		}		
		
		/** 
		 * 在显示该Applet的图形状态栏中显示信息
		 */
		public void showStatus(String status) {
			// 遍历看是在哪个窗口显示
			Iterator it = panelFigAppletMap.keySet().iterator();
			while (it.hasNext()) {
				DrawPanel drawPanel = (DrawPanel)it.next();
				ArrayList figAppletList = (ArrayList)panelFigAppletMap.get(drawPanel);

				// 发现窗口
				if (figAppletList != null && figAppletList.contains(figApplet)) {
					drawPanel.getBrowser().getStatusBar().showMessage(status);
					return;
				}
			}
		}
		
		public void setStream(String key, InputStream stream) throws IOException {
		}
		
		public InputStream getStream(String key) {
			return null;
		}
		
		public Iterator getStreamKeys() {
			return null;
		}
		
	}
	
	
	/**
	 * 在Browser 的绘图区添加 FigApplet
	 * 
	 * @param figApplet
	 */
	public static void addAppletToBrowser(FigApplet figApplet) {
		BrowserApplet applet = figApplet.getApplet();
		if (applet == null) {
			return;
		}
		
		// 找见所有的 Browser Frame,找见是在哪个Browser 中的
		BrowserBaseFrameManager manager = BrowserBaseFrameManager.getInstance();
		// Each open browser frame is checked, and the figure is placed on the first drawing panel
		// whose layer manager owns it.
		int size = manager.getBaseFrameCount();
		for (int i = 0; i < size; i ++) {
			DrawPanel drawPanel = manager.getBrowserBaseFrameAt(i).getBrowser().getDrawPanel();
			
			// 放在哪个绘图区里面
			if (drawPanel.getManager().getLayManager().getAllFigs().contains(figApplet)) {				
				// 获取该绘图区内已有的Applet列表,若没有新建一个.
				ArrayList figAppletList = (ArrayList)panelFigAppletMap.get(drawPanel);
				// Each panel's list is created when its first applet is added.
				if (figAppletList == null) {
					figAppletList = new ArrayList(1);
					panelFigAppletMap.put(drawPanel, figAppletList);
					// Once more than four panels are tracked, the current stack trace is printed
					// on every new panel registration.
					if (panelFigAppletMap.size() > 4) {
						Thread.dumpStack();					
					}
				}
				
				// 已拥有的 applet ,保存下来
				synchronized (figAppletList) {										
					// 保存 Applet
					figAppletList.add(figApplet);
					// 设置位置大小,并加入
					float scale = drawPanel.getBrowser().getApplicationProperty().getScreenScale();
					int startX = (int)(figApplet.getLeftTopX() * scale);
					int startY = (int)(figApplet.getLeftTopY() * scale);
					int width = (int)(figApplet.getRightLowX() * scale) - startX + 1;
					int height = (int)(figApplet.getRightLowY() * scale) - startY + 1;
					applet.setBounds(startX, startY, width, height);
					drawPanel.add(applet);
				}
				
				return;
			}
		}		
		
		// 没有找到所在的绘图区
		figApplet.destroyApplet();
	}
	
    /**
     * 在Browser 的绘图区域中移除 FigApplet
     *
     * @param drawPanel
     */
	public static void removeAppletFromBrowser(DrawPanel drawPanel) {
		// 获取该绘图区内已有的 Applet 列表,
		ArrayList figAppletList = (ArrayList)panelFigAppletMap.get(drawPanel);
		
		// 销毁所有的 Applet
		if (figAppletList != null) {
			// Each applet is destroyed under the list's lock before the list is emptied and the
			// panel's entry dropped. After this, context lookups no longer find these figures.
			synchronized (figAppletList) {
				for (int i = 0; i < figAppletList.size(); i ++) {					
					FigApplet figApplet = (FigApplet)figAppletList.get(i);		
					figApplet.destroyApplet();
				}
				// 清空
				figAppletList.clear();							
				// 移除
				panelFigAppletMap.remove(drawPanel);
			}
		}
	}
	
	/**
	 * 更新图形中所有 Applet 的显示
	 * 
	 * @param drawPanel
	 */
	public static void updateAppletSize(DrawPanel drawPanel, float scale) {
		// 获取该绘图区内已有的 Applet 列表,
		ArrayList figAppletList = (ArrayList)panelFigAppletMap.get(drawPanel);
		
		// 更新所有 Applet 的位置大小
		if (figAppletList != null) {		
			// This uses the same inclusive-corner formula as addAppletToBrowser, with the caller's
			// scale in place of the screen scale.
			int size = figAppletList.size();
			for (int i = 0; i < size; i ++) {					
				FigApplet figApplet = (FigApplet)figAppletList.get(i);
				BrowserApplet browserApplet = figApplet.getApplet();
				int startX = (int)(figApplet.getLeftTopX() * scale);
				int startY = (int)(figApplet.getLeftTopY() * scale);
				int width = (int)(figApplet.getRightLowX() * scale) - startX + 1;
				int height = (int)(figApplet.getRightLowY() * scale) - startY + 1;
				// 设置位置
				browserApplet.setBounds(startX, startY, width, height);												
			}
		}
	}

	/**
	 * 更新图形中所有 Applet 的显示,二维缩放
	 * 
	 * @param drawPanel
	 * @param scaleX
	 * @param scaleY
	 */	
	public static void updateAppletSize(DrawPanel drawPanel, float scaleX, float scaleY) {
		// 获取该绘图区内已有的 Applet 列表,
		ArrayList figAppletList = (ArrayList)panelFigAppletMap.get(drawPanel);
		
		// 更新所有 Applet 的位置大小
		if (figAppletList != null) {		
			int size = figAppletList.size();
			for (int i = 0; i < size; i ++) {					
				FigApplet figApplet = (FigApplet)figAppletList.get(i);
				BrowserApplet browserApplet = figApplet.getApplet();
				
				// X and Y scale independently. For example, with corners (10,20)-(59,39), scaleX 2
				// and scaleY 0.5, the bounds are (20,10) with width 99 and height 10.
				int startX = (int)(figApplet.getLeftTopX() * scaleX);
				int startY = (int)(figApplet.getLeftTopY() * scaleY);
				int width = (int)(figApplet.getRightLowX() * scaleX) - startX + 1;
				int height = (int)(figApplet.getRightLowY() * scaleY) - startY + 1;
				// 设置位置
				browserApplet.setBounds(startX, startY, width, height);												
			}
		}
	}
	
	/**
	 * 当前图层改变
	 * 
	 * @param drawPanel
	 * @param oldLay
	 * @param newLay
	 */
	public static void currentLayChanged(DrawPanel drawPanel,short oldLay, int newLay) {
		// 获取该绘图区内已有的 Applet 列表,
		ArrayList figAppletList = (ArrayList)panelFigAppletMap.get(drawPanel);
		
		if(figAppletList == null)	// 没有网页
			return;
		
		// 获取 图层的图形
		LayManager layManager = drawPanel.getManager().getLayManager();
		// Both layer indexes must be valid positions in the layer list.
		FigLay oldLayFig = layManager.getFigLays().get(oldLay);
		FigLay newLayFig = layManager.getFigLays().get(newLay);
		
		ArrayList oldFigs = oldLayFig.getAllVisibledFigs();
		ArrayList newFigs = newLayFig.getAllVisibledFigs();
		
		// 改变可见性
		int size = figAppletList.size();
		for(int i = 0;i < size;i ++){
			FigApplet figApplet = (FigApplet)figAppletList.get(i);
			// Old-layer membership is checked first, so a figure visible on both layers is hidden.
			// Figures on neither layer keep their current visibility.
			if(oldFigs.contains(figApplet))		// 旧图层包含的网页
				figApplet.setAppletVisible(false);
			else if(newFigs.contains(figApplet))
				figApplet.setAppletVisible(true);	
		}
	}
	
	/**
     * Applet 类加载.
     */
	private static class AppletClassLoader extends URLClassLoader {
        public AppletClassLoader() {
            // This starts with no URLs. Classes not found through the added paths are delegated to
            // the loader that loaded BrowserAppletManager.
            super(new URL[0], BrowserAppletManager.class.getClassLoader());
        }

        /**
         * @param url
         */
        public void addURL(URL url) {
            // This widens URLClassLoader's protected addURL to public so loadClassForFigApplet can
            // add class paths.
            super.addURL(url);
        }        
	}
}
