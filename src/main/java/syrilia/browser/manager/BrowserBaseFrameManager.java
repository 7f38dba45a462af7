/*
 * Keeps one shared, ordered list of open browser frames, with the frontmost frame at index 0, and
 * opens new frames on one screen or on several. Listeners attached when a frame is registered keep
 * that order current: activating a frame moves it to the front, iconifying it moves it to the
 * back, and closing or hiding it releases its applet and detaches the listeners. needPaint reads
 * the order to skip a frame that a frame above it fully covers on the same screen. New frames open
 * directly when there is a single raster screen, and through a screen menu otherwise. The page a
 * new frame shows depends on a policy that is read once from configuration.
 */
package syrilia.browser.manager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import syrilia.BigScreenManager;
import syrilia.PicGlobals;
import syrilia.PictureBrowser;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.view.MultiPageFrame;
import syrilia.browser.view.SLightBaseFrame;
import syrilia.util.FileInfo;

import support.version.VersionConfigure;
import support.version.VersionInfo;

public class BrowserBaseFrameManager
{
	/**
	 * Configuration key whose value, parsed as an integer, becomes the default page policy.
	 */
	private static final String configDefaultPagePolicyType ="App_Browser_DefaultPagePolicyType";
	
	private static BrowserBaseFrameManager instance = new BrowserBaseFrameManager();
	/**
	 * -1 means the setting has not been read yet; getDefaultPagePolicyType replaces it on first
	 * use.
	 */
	private static int defaultPagePolicyType = -1;//0:使用默认图形ID，1：使用当前BOB中图形ID

	public static BrowserBaseFrameManager getInstance()
	{
		return instance;
	}	

	private BrowserBaseFrameManager()
	{
	}

	/**
	 * Frames in stacking order: index 0 is the most recently added or activated. getBaseFrames
	 * returns this same Vector, not a copy, so any change a caller makes affects the order used by
	 * needPaint and getTopBrowserBaseFrame.
	 */
	private Vector baseFrames = new Vector();
	public Vector getBaseFrames()
	{
		return this.baseFrames;
	}
	
	/**
	 * Built on first use from the top frame and then reused, with one item per raster screen. Its
	 * item count decides whether a new frame opens directly or through a menu, and that count is
	 * taken from the screens present when the menu is first built.
	 */
	private JPopupMenu graphicsSelectMenu = null;

	private BaseFrameManagerWindowListener wListener = new BaseFrameManagerWindowListener();
	private BaseFrameManagerInternalFrameListener ifListener = new BaseFrameManagerInternalFrameListener();

	/**
	 * Internal frames only get listeners here and are not put into baseFrames, so their activation
	 * and iconify events reorder nothing unless the frame was added to the list elsewhere.
	 */
	public void addSLightBaseFrame(SLightBaseFrame frame)
	{
		frame.addInternalFrameListener(ifListener);
		frame.addComponentListener(ifListener);
	}
	
	public void addBaseFrame(BaseFrame frame)
	{		
		// Inserting at index 0 makes a newly registered frame the top frame at once.
		baseFrames.add(0,frame);
		frame.addWindowListener(wListener);
		frame.addComponentListener(wListener);
	}

	/**
	 * Re-registers a frame that may already be known. Removing the listeners and the list entry
	 * first keeps the frame from being listed twice or receiving each event twice, then puts it
	 * back on top.
	 */
	public void addBaseFrameforpushtab(BaseFrame frame)
	{
		frame.removeComponentListener(wListener);
		frame.removeWindowListener(wListener);
		baseFrames.removeElement(frame);
		baseFrames.add(0,frame);
		frame.addWindowListener(wListener);
		frame.addComponentListener(wListener);
	}
	
	private void bringToTop(BrowserBaseFrame frame)
	{		
		// Reorders only frames already in the list; a frame that is not found is not added.
		if(baseFrames.removeElement(frame))
			baseFrames.add(0,frame);
	}
	
	private void setToBottom(BrowserBaseFrame frame)
	{
		// A frame that is not listed stays out, because remove returns false for it.
		if(baseFrames.remove(frame))
			baseFrames.add(frame);
	}

	public JFrame getTopAncestorFrame()
	{
		if(!baseFrames.isEmpty())
		{
			// Elements are cast to BrowserBaseFrame, so every frame added through addBaseFrame
			// must also be one.
			return ((BrowserBaseFrame)baseFrames.firstElement()).getAncestorFrame();
		}
		return null;
	}
	
	public BrowserBaseFrame getTopBrowserBaseFrame()
	{
		if(!baseFrames.isEmpty())
		{
			return (BrowserBaseFrame)baseFrames.firstElement();
		}
		return null;
	}
	
	public int getBaseFrameCount()
	{
		return baseFrames.size();
	}

	public BrowserBaseFrame getBrowserBaseFrameAt(int index)
	{
		return (BrowserBaseFrame)baseFrames.get(index);
	}
	
	public int getBaseFrameIndex(BrowserBaseFrame frame)
	{
		if(!baseFrames.isEmpty())
			for(int i=0;i<baseFrames.size();i++)
			{
				if((BrowserBaseFrame)baseFrames.get(i)==frame)
					return i;
			}
		return -1;
	}
	
	/**
	 * A frame needs painting unless some frame above it in the list fully contains its visible
	 * on-screen area and uses the same GraphicsConfiguration. For example, if a frame at index 2
	 * shows the area (100,100,400,300) and the frame at index 0 has bounds (0,0,1920,1080) on the
	 * same screen, the result is false. A frame that is not in the list gets index -1, the loop
	 * never runs, and the result is true.
	 */
	public boolean needPaint(BrowserBaseFrame vframe)
	{
		if(vframe==getTopBrowserBaseFrame())
			return true;

		int index=getBaseFrameIndex(vframe);
		
		DrawPanel c = vframe.getBrowser().getDrawPanel();
		Rectangle r = c.getDrawPanelVisibleRectangleOnScreen();
		
		// a frame above this one that fully covers its visible area on the same screen hides it
		for(int i=0;i<index;i++)
		{
			BrowserBaseFrame frame = (BrowserBaseFrame)baseFrames.get(i);
			if(SwingUtilities.isRectangleContainingRectangle(frame.getContainer().getBounds(),r) && vframe.getContainer().getGraphicsConfiguration()==frame.getContainer().getGraphicsConfiguration())
				return false;
		}
		return true;
	}
	
	public void closeBrowserBaseframe(BrowserBaseFrame frame)
	{
		// Releases the applet before dispose so the draw panel is detached while the frame still
		// exists.
		BrowserAppletManager.removeAppletFromBrowser(frame.getBrowser().getDrawPanel());
		baseFrames.remove(frame);
		frame.doWhenWindowClosing();
		frame.dispose();
	}
	
	/**
	 * Opens a new frame only while fewer than PictureBrowser.maxWindowsCount frames are listed.
	 * Building the menu reads the top frame, so at least one frame must be open when the menu is
	 * still null.
	 */
	public void createNewBaseFrame(Component comp)
	{
		if(getBaseFrameCount()<PictureBrowser.maxWindowsCount)
		{
			if(graphicsSelectMenu==null)
				graphicsSelectMenu = makeGraphicsSelectMenu();
			// Exactly one menu item means one raster screen: the frame opens full-screen at (0,0)
			// with no menu.
			if(graphicsSelectMenu.getComponentCount()==1)
			{
				BaseFrame newframe=null;
				
				int type = getDefaultPagePolicyType();
				// Policy 1 copies the top frame's current file, context name and app name. Any
				// other value opens the domain's default page, context and BOB ids from
				// PicGlobals.
				if(type==1)
				{
					//CurrentUsable
					BrowserBaseFrame bbf = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
					
					String contextName = bbf.getBrowser().getContextManager().getCurrentContext().getContextName();
					String botName = bbf.getBrowser().getContextManager().getCurrentApp().getAppName();
					newframe=BaseFrameSharePool.newBaseFrame(null,bbf.getBrowser().getDrawPanel().getFileInfo(),contextName,botName,bbf.getDomainManager().getDomainName());
				}
				else
				{
					BrowserBaseFrame bbf = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
					String domainName = bbf.getDomainManager().getDomainName();
					newframe=BaseFrameSharePool.newBaseFrame(null, PicGlobals.getDefaultPageFileInfo(),PicGlobals.getDefaultContextId(domainName),PicGlobals.getDefaultBOBId(domainName),domainName);
				}
				
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				newframe.setBounds(0,0,d.width,d.height);
				newframe.setVisible(true);
			}
			else
			{
				// On several screens the cached menu is shown below comp. Its items carry the
				// domain and file that were captured when the menu was built.
				graphicsSelectMenu.show(comp,0,comp.getHeight());
			}
		}
		else
		{
			JOptionPane.showMessageDialog((Frame) SwingUtilities.getAncestorOfClass(Frame.class, comp), "不能打开超过" + PictureBrowser.maxWindowsCount+"个窗口!", "警告", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public static JPopupMenu makeGraphicsSelectMenu()
	{
		BrowserBaseFrame browserbaseframe = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
		String domainname = browserbaseframe.getDomainManager().getDomainName();
		
		String contextName = browserbaseframe.getBrowser().getContextManager().getCurrentContext().getContextName();
		String botName = browserbaseframe.getBrowser().getContextManager().getCurrentApp().getAppName();
		return makeGraphicsSelectMenu(browserbaseframe.getBrowser().getDrawPanel().getFileInfo(),domainname,contextName,botName);
	}
	
	/**
	 * Shared by every menu built here and overwritten on each build. Items read it when clicked,
	 * so they open the file from the most recent build.
	 */
	private static FileInfo fileInfoG = null;
	
	public static JPopupMenu makeGraphicsSelectMenu(FileInfo fileInfo,String domainName,String contextName,String botName)
	{
		JPopupMenu menu = new JPopupMenu();
		
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gds = ge.getScreenDevices();
		
		fileInfoG = fileInfo;
		
		for(int j=0;j<gds.length;j++)
		{
			final GraphicsDevice gd = gds[j];
			// Only raster screens get an item, so the menu's item count equals the number of
			// raster screens.
			if(gd.getType()==GraphicsDevice.TYPE_RASTER_SCREEN)
			{
				// The label uses the device's position among all screen devices, so the numbers
				// can skip a value when a non-raster device is passed over.
				JMenuItem menuItem = new JMenuItem("显示屏："+j);
				menuItem.putClientProperty("gd",gd);
				menu.add(menuItem);
				final String domainname =  domainName;
				menuItem.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e)
					{
						JMenuItem mi = (JMenuItem)e.getSource();
						
						// The frame limit is checked again at click time, because frames may have
						// opened since the menu was built.
						if(instance.getBaseFrameCount()<PictureBrowser.maxWindowsCount)
						{
							GraphicsDevice	gd = (GraphicsDevice)mi.getClientProperty("gd");
							
							GraphicsConfiguration gc = gd.getDefaultConfiguration();
							
							// The policy is read when the item is clicked. Under policy 1 the
							// context and app names come from the top frame at that moment, while
							// the file comes from fileInfoG. Under any other policy the context
							// and BOB are passed as null.
							if(getDefaultPagePolicyType()==1)
							{
								BrowserBaseFrame bbf = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
								
								//CurrentUsable
								String contextName = bbf.getBrowser().getContextManager().getCurrentContext().getContextName();
								String botName = bbf.getBrowser().getContextManager().getCurrentApp().getAppName();
								BaseFrameSharePool.newBaseFrame(gc,fileInfoG,contextName,botName, domainname);
							}
							else
							{
								BaseFrameSharePool.newBaseFrame(gc,PicGlobals.getDefaultPageFileInfo(),null,null,domainname);
							}
						}
						else
						{
							JOptionPane.showMessageDialog((Frame) SwingUtilities.getAncestorOfClass(Frame.class, mi), "不能打开超过" + PictureBrowser.maxWindowsCount+"个窗口!", "警告", JOptionPane.INFORMATION_MESSAGE);
						}
					}
				});
			}
		}
		
		return menu;
	}
	
	/**
	 * Returns the first frame in stacking order whose draw panel's file equals fi, or null. An
	 * exception from any frame ends the search and yields null, even if a later frame would match.
	 */
	public BrowserBaseFrame getBaseFrameByFileInfo(FileInfo fi)
	{
		BrowserBaseFrame found = null;
		
		try
		{
			BrowserBaseFrame bbf = null;
			for(int i=0;i<baseFrames.size();i++)
			{
				bbf = (BrowserBaseFrame)baseFrames.get(i);
				if(bbf.getBrowser().getDrawPanel().getFileInfo().equals(fi))
				{
					found = bbf;
					break;
				}
			}
		}
		catch(Exception ex)
		{
		}
		
		return found;
	}

	/**
	 * Same flow as the other overloads, but it opens the given file and, on several screens, uses
	 * a menu bound to that file.
	 */
	public void createNewBaseFrame(Component comp,FileInfo fileInfo)
	{
		if(getBaseFrameCount()<PictureBrowser.maxWindowsCount)
		{
			if(graphicsSelectMenu==null)
				graphicsSelectMenu = makeGraphicsSelectMenu();
			if(graphicsSelectMenu.getComponentCount()==1)
			{
				BaseFrame newframe=BaseFrameSharePool.newBaseFrame(null, fileInfo);
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				newframe.setBounds(0,0,d.width,d.height);
				newframe.setVisible(true);
			}
			else
			{
				showScreenMenu(comp,fileInfo,null,null);
			}
		}
		else
		{
			JOptionPane.showMessageDialog((Frame) SwingUtilities.getAncestorOfClass(Frame.class, comp), "不能打开超过" + PictureBrowser.maxWindowsCount+"个窗口!", "警告", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Opens a page set under contextName, either directly on a single screen or through a screen
	 * menu.
	 */
	public void createNewBaseFrame(Component comp,String contextName,Vector fileInfos)
	{
		if(getBaseFrameCount()<PictureBrowser.maxWindowsCount)
		{
			if(graphicsSelectMenu==null)
				graphicsSelectMenu = makeGraphicsSelectMenu();
			if(graphicsSelectMenu.getComponentCount()==1)
			{
				BaseFrame newframe;
				newframe=BaseFrameSharePool.newBaseFrame(null, contextName, fileInfos);
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				newframe.setBounds(0,0,d.width,d.height);
				newframe.setVisible(true);;
			}
			else
			{
				showScreenMenu(comp,null,contextName,fileInfos);
			}
		}
		else
		{
			JOptionPane.showMessageDialog((Frame) SwingUtilities.getAncestorOfClass(Frame.class, comp), "不能打开超过" + PictureBrowser.maxWindowsCount+"个窗口!", "警告", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * 多屏时弹出显示屏菜单，在所选显示屏的新窗口中打开指定的画面（fileInfos为null时打开fileInfo）
	 */
	private void showScreenMenu(Component comp,final FileInfo fileInfo,final String contextName,final Vector fileInfos)
	{
		// A new menu is built on each call, copying the labels and devices of the cached screen
		// items. The cached menu's own actions are therefore not used for these requests.
		JPopupMenu menu = new JPopupMenu();
		for(int j=0;j<graphicsSelectMenu.getComponentCount();j++)
		{
			JMenuItem screenItem = (JMenuItem)graphicsSelectMenu.getComponent(j);
			final GraphicsDevice gd = (GraphicsDevice)screenItem.getClientProperty("gd");
			JMenuItem menuItem = new JMenuItem(screenItem.getText());
			menu.add(menuItem);
			menuItem.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					if(fileInfos==null)
						BaseFrameSharePool.newBaseFrame(gd.getDefaultConfiguration(),fileInfo);
					else
						BaseFrameSharePool.newBaseFrame(gd.getDefaultConfiguration(),contextName,fileInfos);
				}
			});
		}
		// When comp is null the vertical offset is 0 instead of comp's height.
		menu.show(comp,0,comp==null?0:comp.getHeight());
	}
	
    public String getCurrentBrowserContextNodeName()
    {
    	return null;
    }
	
	private class BaseFrameManagerWindowListener extends WindowAdapter implements java.awt.event.ComponentListener
	{
	    public void windowActivated(WindowEvent e)
	    {
	        // In big-screen mode activation changes neither the order nor the focus.
	        if(!BigScreenManager.isBigScreen())
	        {
		        bringToTop((BrowserBaseFrame)e.getSource());
		        DrawPanel browser = ((BrowserBaseFrame)e.getSource()).getBrowser().getDrawPanel();
		        browser.setFocusable(true);
		        browser.requestFocusInWindow();
		        // Flags the view buffer for redraw before repaint, so the newly activated frame
		        // draws again from a fresh buffer.
		        browser.getManager().getRedrawManager().setNeedRedrawViewbuffer(true);
		        browser.repaint();
	        }
	    }
	    
	    public void windowDeactivated(WindowEvent e)
	    {
	    }
	    
	    public void windowClosing(WindowEvent e)
	    {
	        // The listeners are removed before the frame leaves the list, so a later hide of the
	        // same frame does not run this teardown a second time.
	        BaseFrame frame = (BaseFrame)e.getSource();
	        BrowserAppletManager.removeAppletFromBrowser(frame.getBrowser().getDrawPanel());
	        frame.removeComponentListener(this);
	        frame.removeWindowListener(this);
	        baseFrames.remove(frame);
	        frame.doWhenWindowClosing();
	    }

        public void windowIconified(WindowEvent e)
        {
            // Moves an iconified frame to the bottom, so it is no longer taken as the top frame or
            // as covering the frames below it.
            setToBottom((BrowserBaseFrame)e.getSource());
        }

		public void componentResized(ComponentEvent e)
		{

		}

		public void componentMoved(ComponentEvent e)
		{

		}

		public void componentShown(ComponentEvent e)
		{
		    if(!BigScreenManager.isBigScreen())
		    {
				DrawPanel browser = ((BrowserBaseFrame)e.getSource()).getBrowser().getDrawPanel();
				// The draw panel is null-checked here, unlike in windowActivated.
				if(browser != null)
				{
				    browser.setFocusable(true);
				    browser.requestFocusInWindow();
				    browser.repaint();
				}
		    }
		}

		public void componentHidden(ComponentEvent e)
		{
	        // Hiding is handled exactly like closing: the applet is released, the listeners are
	        // detached, and the frame is removed from the list.
	        BaseFrame frame = (BaseFrame)e.getSource();
	        BrowserAppletManager.removeAppletFromBrowser(frame.getBrowser().getDrawPanel());
	        frame.removeComponentListener(this);
	        frame.removeWindowListener(this);
	        baseFrames.remove(frame);
	        frame.doWhenWindowClosing();
		}
	    
	}

	private class BaseFrameManagerInternalFrameListener implements ComponentListener,InternalFrameListener
	{
	    public void internalFrameActivated(InternalFrameEvent e)
	    {
	        if(!BigScreenManager.isBigScreen())
	        {
		        bringToTop((BrowserBaseFrame)e.getSource());
		        DrawPanel browser = ((BrowserBaseFrame)e.getSource()).getBrowser().getDrawPanel();
		        browser.setFocusable(true);
		        browser.requestFocusInWindow();
		        browser.repaint();
	        }
	    }
	    
	    public void internalFrameOpened(InternalFrameEvent e)
	    {
	    }
	    
	    public void internalFrameClosing(InternalFrameEvent e)
	    {
	        // Besides the shared teardown, a closing internal frame is also removed from
	        // MultiPageFrame.
	        SLightBaseFrame frame = (SLightBaseFrame)e.getSource();
	        MultiPageFrame.getInstance().remove(frame);
	        BrowserAppletManager.removeAppletFromBrowser(frame.getBrowser().getDrawPanel());
	        frame.removeComponentListener(this);
	        frame.removeInternalFrameListener(this);
	        frame.doWhenWindowClosing();
	    }
	    
	    public void internalFrameClosed(InternalFrameEvent e)
	    {
	    }
	    
	    public void internalFrameDeactivated(InternalFrameEvent e)
	    {
	    }
	    
	    public void internalFrameDeiconified(InternalFrameEvent e)
	    {
	    }
	    
	    public void internalFrameIconified(InternalFrameEvent e)
	    {
	        setToBottom((BrowserBaseFrame)e.getSource());
	    }
	    
	    public void componentResized(ComponentEvent e)
	    {
	    }
	    
	    public void componentMoved(ComponentEvent e)
	    {
	    }
	    
	    public void componentShown(ComponentEvent e)
	    {
	    }
	    
	    /**
	     * A hidden internal frame releases its applet and detaches its listeners; unlike
	     * internalFrameClosing, this path does not remove it from MultiPageFrame.
	     */
	    public void componentHidden(ComponentEvent e)
	    {
	        SLightBaseFrame frame = (SLightBaseFrame)e.getSource();
	        BrowserAppletManager.removeAppletFromBrowser(frame.getBrowser().getDrawPanel());
	        frame.removeComponentListener(this);
	        frame.removeInternalFrameListener(this);
	        frame.doWhenWindowClosing();
	    }
	}	
	
	/**
	 * Reads the setting once and caches it in defaultPagePolicyType. A missing entry or a value
	 * that is not an integer gives 0, so "1" gives 1 and "abc" gives 0. Callers test only for 1,
	 * so a value such as 2 behaves like 0.
	 */
	public static int getDefaultPagePolicyType()
    {
    	if(defaultPagePolicyType==-1)
    	{
    		VersionInfo vi = VersionConfigure.getInstance().getVersionInfo(configDefaultPagePolicyType);
    		if(vi!=null)
    		{
	    		String s = (String)vi.getValue();
	    		try
	    		{
	    			defaultPagePolicyType = Integer.parseInt(s);
	    		}
	    		catch(NumberFormatException ex)
	    		{
	    			defaultPagePolicyType = 0;
	    		}    	
    		}
    		else
    			defaultPagePolicyType = 0;
    	}
    	return defaultPagePolicyType;
    }	
}
