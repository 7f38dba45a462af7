/*
 * Shows an applet as a rectangle figure. In paint environment 0 it lists the applet's name, code,
 * class path, class-loader flag and parameters; elsewhere it loads the applet on a background
 * thread through BrowserAppletManager. The loader thread calls init and start, publishes the
 * applet under the figure's lock, and then asks the manager, on the Swing event thread, to add it
 * to the browser. startApplet, stopApplet and destroyApplet lock on the applet instance for its
 * lifecycle calls. startLoadApplet and destroyApplet lock on the figure to coordinate applet,
 * loadAppletThread and the failure flag.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

import syrilia.browser.manager.BrowserAppletManager;
import syrilia.export.BrowserApplet;

/**
 * 图元保存的Applet
 */
public class FigApplet extends FigRectangle {

	private static final Font TEXT_FONT = new Font("宋体", Font.PLAIN, 12);
	
	private static final long serialVersionUID = 8367691280163312316L;

	private String name = "";
	private String code = "";
	private String classPath = "";
	private Properties parameters = null;
	private boolean shareClassLoader = true;
	
	/**
	 * These transient fields are not serialized, so a deserialized figure starts with no applet,
	 * no loader and a cleared failure flag, and loads again on its next paint outside environment
	 * 0.
	 */
	private transient boolean loadAppletFailed = false;
	private transient Thread loadAppletThread = null;
	private transient BrowserApplet applet = null;
	/**
	 * This is true only after a start call returned normally and before the next stop; startApplet
	 * and stopApplet use it to skip repeated calls.
	 */
	private boolean appletStarted = false;
	
	public FigApplet(long cur_id,float cur_x,float cur_y,float end_x,float end_y,OuterLink link) {
		super(cur_id, cur_x, cur_y, end_x, end_y, Color.WHITE, 1, 0, link);
		shapeID = 28;
		setOriginalFillColor(Color.WHITE);
		super.setPaintBounds(true);
	}
	
	@Override
	public void paint(Graphics g) {
		if(!visible) {
			return;
		}
		
		g.setColor(originalColor);
		
		// Outside environment 0 the figure paints only status: the border with an X after a failed
		// load, or the border while loading; once the applet is set, nothing more is drawn here.
		if(super.getPaintEnvironment() == 0) {
			super.paint(g);
			paintParams(g);
		} else {
			int h = g.getFontMetrics().getHeight();
			// The X is inset 5 pixels past the line width from the left edge and sits one line
			// height plus 5 below the top.
			int y = (int)getLeftTopY() + h + 5;
			int x = (int)getLeftTopX() + (int)lineWidth + 5;
			
			if(loadAppletFailed) {
				super.paint(g);
				g.drawString("X", x, y);
			}else if(applet == null) {
				startLoadApplet();
				super.paint(g);
			}
		}
	}
	
	private synchronized void startLoadApplet() {
		// An applet that is already set or a live loader thread makes this return at once, so
		// repeated paints during loading start no extra threads.
		if(applet
				!= null) {
			return;
		}
		
		if(loadAppletThread != null && loadAppletThread.isAlive()) {
			return;
		}
		
		if(loadAppletThread == null) {
			loadAppletThread = new Thread() {
				@Override
				public void run() {
					BrowserApplet applet = BrowserAppletManager.loadApplet(FigApplet.this);
					// A null result sets the failure flag, after which paint draws the X and stops
					// calling this method until destroyApplet clears the flag.
					if(applet == null) {
						loadAppletFailed = true;
						return;
					}
					
					try {
						// init and start run under the applet's lock, the same lock that
						// startApplet, stopApplet and destroyApplet take.
						synchronized (applet) {
							applet.init();
							applet.start();
						}
						
						// The field is set only after init and start succeed. Until then paint
						// keeps calling startLoadApplet, which returns early while the thread is
						// alive. If destroyApplet ran meanwhile, the loaded applet is discarded.
						synchronized (FigApplet.this) {
							// destroyApplet's clear sets loadAppletThread to null, so a mismatch
							// with this thread is how a destroy during loading is detected.
							if(loadAppletThread != this) {
								try {
									synchronized (applet) {
										applet.stop();
										applet.destroy();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								return;
							}
							appletStarted = true;
							FigApplet.this.applet = applet;
						}
						
						// Adding the applet to the browser is queued on the Swing event dispatch
						// thread, where Swing component changes are made.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								BrowserAppletManager.addAppletToBrowser(FigApplet.this);
							}
						});
						
						loadAppletThread = null;
					} catch (Exception ex) {
						// Any exception from init, start or publishing marks the load failed, so
						// paint shows the X.
						ex.printStackTrace();
						loadAppletFailed = true;
					}
				}
			};
		}
		// The thread name carries the figure name; name clock gives LoadAppletThread-clock.
		loadAppletThread.setName("LoadAppletThread-" + name);
		loadAppletThread.start();
	}
	
	/**
	 * 启动Applet
	 */
	public void startApplet() {
		// Nothing happens when no applet is loaded or it already runs; the flag changes only if
		// start returns without throwing.
		if(applet == null || appletStarted)
			return;
		
		try {
			synchronized (applet) {
				applet.start();
				appletStarted = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 停止Applet
	 */
	public void stopApplet() {
		// Nothing happens when no applet is loaded or it is already stopped; the flag clears only
		// if stop returns without throwing.
		if(applet == null || !appletStarted)
			return;
		
		try {
			synchronized (applet) {
				applet.stop();
				appletStarted = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 销毁Applet
	 */
	public synchronized void destroyApplet() {
		// stop and destroy are called even if the applet is not running, and the finally block
		// removes it from its container even when they throw.
		if(applet != null) {
			try {
				synchronized (applet) {
					applet.stop();
					applet.destroy();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if(applet.getParent() != null) {
					applet.getParent().remove(applet);
				}
			}
		}
		
		// Resetting the fields lets the next paint start a new load and makes a loader still
		// running discard its applet.
		clear();
	}
	
	/**
	 * 清空载入Applet的相关变量
	 */
	private void clear() {
		applet = null;
		loadAppletFailed = false;
		loadAppletThread = null;
		appletStarted = false;
	}
	
	private void paintParams(Graphics g) {
		Font font = g.getFont();
		g.setFont(TEXT_FONT);
		
		int h = g.getFontMetrics().getHeight();
		// Text starts one line height below the top, inset by the line width, and each entry moves
		// down by the line height h.
		int y = (int)getLeftTopY() + h;
		int x = (int)getLeftTopX() + (int)lineWidth;
		
		g.drawString("name=" + name, x, y);
		y += h;
		g.drawString("code=" + code, x, y);
		y += h;
		g.drawString("classPath=" + classPath, x, y);
		y += h;
		g.drawString("shareClassLoader=" + shareClassLoader, x, y);
		y += h;
		// A horizontal rule separates the fixed settings from the parameters.
		g.drawLine((int)leftTopX, y, (int)rightLowX, y);
		y += h;
		
		if(parameters != null && !parameters.isEmpty()) {
			// Keys come in Properties (Hashtable) order, not the order they were set.
			Enumeration em = parameters.keys();
			while(em.hasMoreElements()) {
				String s = (String)em.nextElement();
				String p = parameters.getProperty(s);
				g.drawString(s + ":", x, y);
				y += h;
				// Each value is split on CR and LF and its lines are indented 20 pixels;
				// StringTokenizer merges adjacent delimiters, so "a\r\n\r\nb" gives two lines, a
				// and b.
				StringTokenizer st = new StringTokenizer(p, "\r\n");
				while(st.hasMoreTokens()) {
					g.drawString(st.nextToken(), x + 20, y);
					y += h;
				}
			}
		}
		
		// The caller's font is restored after drawing.
		g.setFont(font);
	}

	public String getCode() {
		return code;
	}

	public String getClassPath() {
		return classPath;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isShareClassLoader() {
		return shareClassLoader;
	}

	public void setShareClassLoader(boolean shareClassLoader) {
		this.shareClassLoader = shareClassLoader;
	}
	
	/**
	 * 添加参数
	 * @param key
	 * @param value
	 */
	public void setParameter(String key,String value) {
		// The parameter set is created lazily on the first setParameter call.
		if(parameters == null) {
			parameters = new Properties();
		}
		
		parameters.setProperty(key, value);
	}
	
	/**
	 * 根据key得到属性
	 * @param key
	 * @return
	 */
	public String getParameter(String key) {
		if(parameters == null) {
			return null;
		}
		
		return parameters.getProperty(key);
	}
	
	/**
	 * 得到参数集合
	 * @return
	 */
	public Properties getParameters() {
		return parameters;
	}
	
	public void setParameters(Properties parameters){
		this.parameters = parameters;
	}
	
	/**
	 * 删除制定参数
	 * @param key
	 */
	public void removeParameter(String key) {
		if(parameters == null) 
			return;
		
		parameters.remove(key);
		// An emptied set is dropped to null, so getParameterCount returns 0 and getParameterNames
		// returns null.
		if(parameters.isEmpty()) {
			parameters = null;
		}
	}

	/**
	 * 得到属性个数
	 * @return
	 */
	public int getParameterCount() {
		return parameters == null ? 0 : parameters.size();
	}
	
	/**
	 * 得到参数列表
	 * @return
	 */
	public String[] getParameterNames() {
		if(parameters == null)
			return null;
		
		// The array is sized from the current set and filled in Properties enumeration order.
		String[] n = new String[parameters.size()];
		Enumeration em = parameters.keys();
		// 计数器
		int a = 0;
		while (em.hasMoreElements()) {
			n[a++] = (String)em.nextElement();
		}
		
		return n;
	}
	
	public boolean isAppletActive() {
		return appletStarted;
	}
	
	/**
	 * 得到applet
	 * @return
	 */
	public BrowserApplet getApplet() {
		return applet;
	}
	
	public synchronized void setAppletVisible(boolean visible) {
		if (applet != null) {
			try {
				if (visible)
					startApplet();
				else if (!visible)
					stopApplet();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Visibility is set after start or stop, and each of those calls catches its own
			// exceptions.
			applet.setVisible(visible);
		}// endif
	}
	
	@Override
	public Object clone() {
		FigApplet figApplet = (FigApplet)super.clone();
		// The clone always gets a new Properties filled with the original's entries, so editing
		// one copy's parameters leaves the other unchanged; a figure with no parameters clones to
		// an empty set, not null.
		figApplet.parameters = new Properties();
		if(parameters != null) {
			Enumeration em = parameters.keys();
			while(em.hasMoreElements()) {
				String s = (String)em.nextElement();
				figApplet.parameters.setProperty(s, parameters.getProperty(s));
			}
		}
		
		return figApplet;
	}
	
}
