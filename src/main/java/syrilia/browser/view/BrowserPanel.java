/*
 * Provides a two-dimensional drawing panel that loads a picture file into itself through
 * OpenMethod, optionally fits it to the screen, and routes keyboard and mouse input to a
 * BrowserManager. For files whose name contains a fixed marker, it also starts a background thread
 * that restarts data fetching every thirty minutes.
 */
package syrilia.browser.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import syrilia.Browser;
import syrilia.StartApplication;
import syrilia.browser.control.BrowserManager;
import syrilia.browser.control.GetData;
import syrilia.browser.control.OpenMethod;
import syrilia.util.FileInfo;

public class BrowserPanel extends DrawPanel {

    public BrowserPanel(syrilia.Browser browser, FileInfo fileinfo,boolean ifautozoom) throws Exception{
        super(null);
        this.browser = browser;
        this.fileinfo = fileinfo;

        manager = new BrowserManager(this);

        // When the browser holds a picture model ID, it is passed to open. If opening fails, flag
        // is set false and the constructor returns before zooming, listeners or the refresh
        // thread, so the panel stays inert.
        boolean open = false;
        if (this.browser.agcPictureModelID != null) {
            open = OpenMethod.open(this, fileinfo, true, this.browser.agcPictureModelID);
        }
        else {
            open = OpenMethod.open(this, fileinfo, true);
        }
        if(!open) {
            flag = false;
            return;
        }
        
        //根据开窗大小和画面大小自动缩放
        if(ifautozoom){
	        float a,b;
			a = (float)StartApplication.getCurrentScreenSize().getWidth();
			b = (float)StartApplication.getCurrentScreenSize().getHeight();
			// Fits the picture inside the screen less 10 pixels across and 100 down, taking the
			// smaller scale so both dimensions fit. For example, a 1290x900 screen and a 1280x1000
			// panel give 1.0 and 0.8, so 0.8 is used and the view moves to the top-left.
			float temp_w = (a-10)/this.getWidth();
			float temp_h = (b-100)/this.getHeight();
			
			float t_minzoom = Math.min(temp_w, temp_h);
			
			browser.getApplicationProperty().setScreenScale(t_minzoom);
			manager.zoomScreenTo(t_minzoom);
			manager.moveViewTo(0, 0);
        }

        this.addKeyListener(manager);
        this.addMouseListener(manager);
        this.addMouseMotionListener(manager);
        this.addMouseWheelListener(manager);
        this.setFocusable(true);
        
        //定时重新获取数据
        Thread thread = new Thread(new Runnable() {
        	public void run() {
        		while (true) {
        			try {
						// Sleeps 1,800,000 ms, which is thirty minutes, between restarts. The loop
						// never ends, and an interrupt is only printed, not used to stop it.
						Thread.sleep(1800000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					GetData g = getManager().get_GetData();
        			if (g != null) {
						g.stopGetData();
						g.startGetData();
        			}
        		}
        	}
        });
        
        if (fileinfo.getFileName().contains("tianjin_left")) {
        	thread.start();
        }

    }

    @Override
	public void paint(Graphics g) {
		if (g instanceof Graphics2D) {
			((Graphics2D)g).setRenderingHint(
            RenderingHints.KEY_TEXT_ANTIALIASING,
            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			((Graphics2D)g).setRenderingHint(
            RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);

			((Graphics2D)g).setRenderingHint(
            RenderingHints.KEY_RENDERING,
            RenderingHints.VALUE_RENDER_QUALITY);
		}

        // Rendering hints are set before this check, but nothing is drawn while the owning frame
        // reports it needs no paint.
        if (!browser.getBrowserBaseFrame().needPaint()) {
            return;
        }
        manager.paint(g);
        try {
            // Children are painted after the manager's drawing so they sit on top; their errors
            // are printed rather than breaking the paint.
            super.paintChildren(g);
        }
        catch (Exception ex2) {
            System.err.println("画布组件面板绘制出错！错误信息：\r\n");
            ex2.printStackTrace();
        }
        if(browser.getNavigationFrame()!=null)
            browser.getNavigationFrame().navigationPanel.repaint();
    }

    @Override
    public final boolean is3DPanel() {
        return false;
    }

}
