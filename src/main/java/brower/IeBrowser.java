/*
 * Embeds a native web browser in a panel, loads a URL supplied through properties, and can hide
 * the panel after a set number of seconds. setProperties reads the URL and the display duration.
 * startRefresher builds the layout and queues the lazy creation of the browser through
 * getJWebBrowser on the event queue, so url should be set before the browser is first created.
 * refresh reloads the page, shows the panel and restarts the hide countdown, while stopRefresher
 * detaches the panel, disposes the native peer and cancels the countdown. These methods share the
 * timer field, which getTimer creates on demand, and the inherited drawing and scaling hooks are
 * empty or return zero.
 */
package brower;

import chart.embeddablepanel.SkinProperties;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import syrilia.browser.view.DrawPanel;

import support.ObjectProperties;
import support.SystemConfig;
import support.embedinterface.EmbeddablePanel;

public class IeBrowser extends EmbeddablePanel {
	/**
	 * Property key whose value, either a URL or a string, becomes the page address; a string may
	 * start with "<workingdir>".
	 */
	public static final String IEBROWSE_DEFAULT_URL_KEY = "IEBROWSER_URL_KEY"; 
	/**
	 * Property key for the display time in seconds; a positive value hides the panel that many
	 * seconds after it is set or refreshed.
	 */
	public static final String IEBROWSE_RUNTIME_KEY = "IEBROWSE_RUNTIME_KEY"; 
	private URL url;
	
	BorderLayout borderLayout = new BorderLayout();

    private JWebBrowser webBrowser;
    /**
     * Display duration in seconds; null or a value of zero or less means the panel is never hidden
     * automatically.
     */
    private Integer time;
    /**
     * Background timer that runs the auto-hide countdown; it is null when no countdown is pending.
     */
    private Timer timer;
    
    /**
     * Sizes the panel to 90% of screen width and 80% of screen height (for example, 1920x1080
     * gives 1728x864), opens the native interface, then queues the browser's addition on the event
     * dispatch thread.
     */
    private void jbInit() {
    	
    	this.setLayout(borderLayout);
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension d = tk.getScreenSize();
        this.setSize(new Dimension(d.width*9/10, d.height*8/10));
        
        // Heavyweight tooltips are used so that they can appear above the native browser component
        // instead of beneath it.
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
        // 必须调用该方法，使用隔离线程运行swt
        NativeInterface.open();
        // 即使是隔离线程运行，获取swt组件也必须放在"EventQueue.invokeLater（）"里面
        EventQueue.invokeLater(new Runnable() {
            public void run() {
            	IeBrowser.this.add(getJWebBrowser(), BorderLayout.CENTER);
            }
        });
        
        // Applies only when the parent is a DrawPanel. A null or other parent is skipped.
        if(getParent() instanceof DrawPanel)
        	setLayout(((DrawPanel) getParent()).getBrowser().getBrowserBaseFrame().getContainer());
    }

    // 按照容器设置其子组件的布局管理器
    private void setLayout(Container container) {
    	// Walks the container tree recursively and gives each child container that has no layout
    	// manager a BorderLayout; a null container does nothing.
    	if(container != null) {
    		for(Component component : container.getComponents()) {
    			if(component instanceof Container) {
    				Container tempContainer = (Container)component;
    				if(tempContainer.getLayout() == null)
    					tempContainer.setLayout(new BorderLayout());
    				setLayout(tempContainer);
    			}
    		}
    	}
    }

    /**
     * Cancels any pending countdown before hiding, so that a later refresh starts with a new
     * timer; the countdown task calls this when the duration expires.
     */
    private void hidePanel() {
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		this.setVisible(false);
    }
    
    /**
     * Reloads the page on the event queue if the browser exists, shows the panel again and
     * restarts the countdown from zero; with time 30, the panel hides 30 seconds after each
     * refresh.
     */
    public void refresh() {
    	if(webBrowser != null) {
	    	EventQueue.invokeLater(new Runnable() {
		        public void run() {
		            JWebBrowser browser = webBrowser;
		            browser.reloadPage();
		        }
		    });
    	}

		this.setVisible(true);
		// The old timer is cancelled and cleared first, because a cancelled java.util.Timer cannot
		// schedule again, so getTimer has to build a new one.
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		if(time != null && time > 0) {
			timer = getTimer();
			// The delay is in milliseconds, so time 30 gives 30000.
			timer.schedule(new TimerTask(){
				@Override
				public void run() {
					hidePanel();
				}
			}, time*1000);
		}
    }

	public void paintSampleChart() {
	}
    
	/**
	 * Removes the panel from its parent, disposes the native browser on the event thread and
	 * clears the field, so a later getJWebBrowser call would create a new browser; it also cancels
	 * the countdown.
	 */
	@Override
	public void stopRefresher() {
		if(this.getParent() != null)
			this.getParent().remove(this);
		if(webBrowser != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					webBrowser.disposeNativePeer();
					webBrowser = null;
				}
			});
		}
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * Any exception thrown during setup is printed and swallowed, which leaves the panel without a
	 * browser.
	 */
	@Override
	public void startRefresher() {
		try {
	        jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setImageSize(float width, float height) {
	}

	public void restoreScreenScale() {
	}

	@Override
	public void setAffineTransform(AffineTransform affineTransform) {
	}

	@Override
	public void setScale(float xOffset, float yOffset) {
	}

	public void setScale(float rate) {
	}

	@Override
	public void paint(Graphics g, float scale) {
	}

	public void paint(Graphics g, float scale, Color bgColor) {
	}

	@Override
	public void initPanelEveryTime() {

	}

	public void setProperty(String key, Object value) {
		
	}

	/**
	 * A string URL that starts with "<workingdir>" has that prefix replaced by "file:", the
	 * separator and the working directory, so "<workingdir>html/a.htm" becomes "file:" + separator
	 * + workingDir + "html/a.htm". A malformed URL is printed and leaves url unchanged.
	 */
	@Override
	public void setProperties(ObjectProperties properties) {
		if(properties != null) {
			Object value = properties.getProperty(IEBROWSE_DEFAULT_URL_KEY);
			if(value != null) {
				try {
					if (value instanceof URL) {
						this.url = (URL)value;
					}
					else if (value instanceof String) {
						String urlStr = (String)value;
						final String prefix = "<workingdir>";
						if(urlStr.startsWith(prefix)) {
							String relativePath = urlStr.substring(prefix.length(), urlStr.length());
							urlStr = "file:" + File.separator + SystemConfig.getSystemWorkingDir()+relativePath;
							System.err.println("saved url = " + urlStr);
						}
						this.url = new URL(urlStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			value = properties.getProperty(IEBROWSE_RUNTIME_KEY);
			if (null != value) {
				try {
					// A non-numeric duration throws before the assignment and the empty catch
					// ignores it, so time keeps its earlier value; a positive value starts the
					// countdown immediately.
					this.time = Integer.valueOf(value.toString());
					if(time > 0) {
						timer = getTimer();
						timer.schedule(new TimerTask(){
							@Override
							public void run() {
								hidePanel();
							}
						}, time*1000);
					}
				} catch (Exception e) {					
				}
			}
		}
		
	}
	/**
	 * Creates a named timer lazily and returns the existing one until it is cleared.
	 */
	private Timer getTimer() {
		if(timer == null) {
			timer = new Timer(this.getClass().getSimpleName()+ "：flash Timer");
		}
		return timer;
	}
	/**
	 * @return the url
	 */
	public URL getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(URL url) {
		this.url = url;
	}

    /**
     * Creates the browser only once, with its bars hidden, and navigates to url or to a fixed
     * default address when url is null; later calls return the same instance until stopRefresher
     * clears it.
     */
    public JWebBrowser getJWebBrowser() {
    	if(this.webBrowser == null) {
    		webBrowser = new JWebBrowser(JWebBrowser.destroyOnFinalization());
    		if(url == null) {
    			webBrowser.navigate("http://www.baidu.com");
    		} else {
    			webBrowser.navigate(url.toString());
    		}
            webBrowser.setBarsVisible(false);
    	}
        return webBrowser;
    }

    /**
     * Stand-alone demo that nests the panel in two BorderLayout panels inside an 800x600 frame and
     * calls jbInit directly.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("DJ Native Swing Test");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(800, 600);
        frame.setLocationByPlatform(true);

        JPanel parent = new JPanel();
        parent.setLayout(new BorderLayout());
        
        JPanel contentPane = new JPanel(new BorderLayout());
        
        final IeBrowser browser = new IeBrowser();
        parent.add(contentPane);
        contentPane.add(browser);
        frame.add(parent);
        
        browser.jbInit();
        frame.setVisible(true);
    }

	@Override
	public void setScaleX(float xScale) {
	}

	@Override
	public void setScaleY(float yScale) {
	}

	/**
	 * Both scale accessors always report 0.
	 */
	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	/**
	 * No configuration panel or skin properties are provided; both methods return null.
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	protected SkinProperties getSkinProperties(ObjectProperties properties) {
		return null;
	}
}
