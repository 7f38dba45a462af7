/*
 * Static Swing helpers that load an image or icon from a classpath resource, give a component one
 * fixed size, install a root pane's glass pane, and make components draggable with the mouse. Each
 * drag helper pairs two listeners. A mouse listener stores the press point as an "x y" string in a
 * client property. A motion listener reads that string on every drag and shifts a component so the
 * pressed point stays under the cursor. The magnifier variant also recomputes the magnifier's
 * centre after each move.
 */
package syrilia.geoui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;

import syrilia.browser.view.BrowserMagnifierPanel;
import syrilia.browser.view.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * @see     各组件的工具类
 */
public class Tool {

	/**
	 * 指定component作为rootPane的玻璃板
	 * @param rootPane
	 * @param component
	 */
	public static void setGlassPane(JRootPane rootPane,Component component){
	    // A root pane's glass pane is only painted and receives mouse events while visible, so it
	    // is shown right after it is installed.
	    rootPane.setGlassPane(component);
	    component.setVisible(true);
	}

    /**
     * 根据路径创建图片
     * @param path
     * @return
     */
    public static Image createImage(String path) {// "/在程序jar包的根路径"
        Image image = null;
        try {
            // The path is resolved on the classpath through this class, so a leading slash means
            // the resource root; getImage can return before the pixels are loaded.
            image = Toolkit.getDefaultToolkit().getImage(Tool.class.getResource(path));
            // waiting imageLoading finish
            MediaTracker media = new MediaTracker(new JPanel());
            media.addImage(image, 0);
            media.waitForID(0, 1000);
        }
        catch (Exception e) {
            // A failure is only reported on standard output; the caller gets whatever image was
            // assigned, which is null if the lookup itself threw.
            System.out.println(path + " not found");
        }
        return image;
    }
    /**
     * 根据路径创建图标
     * @param path
     * @return
     */
    public static ImageIcon createIcon(String path){
    	ImageIcon imageIcon = null;
    	try {
    		imageIcon = new ImageIcon(Tool.class.getResource(path));
    	}
		catch (Exception e) {
			// On failure the icon stays null, so callers must handle a null return.
			System.out.println(path+"  not found");
		}
		return imageIcon;
    }
    /**
     * Client-property key shared by every drag helper; its value is the press offset as "x y" in
     * the pressed component's coordinates, or an empty string after release.
     */
    private static final String KEY_LOCATION = "POINT";
    /**
     * 使<tt>component</tt>能任意移动
     * @param component
     */
	public static void setComponentMoveable(final JComponent component) {
		component.addMouseListener(new MouseAdapter(){
		    public void mousePressed(MouseEvent e) {
		        int x = e.getX();
		        int y = e.getY();
		        component.putClientProperty(KEY_LOCATION, x+" "+y);
		    }
		    public void mouseReleased(MouseEvent e) {
		        // Clearing the offset means a drag that arrives without a recorded press uses
		        // offset 0,0.
		        component.putClientProperty(KEY_LOCATION, "");
		    }
		});
		component.addMouseMotionListener(new MouseMotionAdapter(){

		    public void mouseDragged(MouseEvent e) {
		        String str = (String) component.getClientProperty(KEY_LOCATION);
		        int xp = 0;
		        int yp = 0;
		        // The value is null before the first press and empty after a release; both cases
		        // leave the offset at 0,0.
		        if (str!=null && !str.equals("")) {
		            StringTokenizer st = new StringTokenizer(str);
		            xp = Integer.parseInt(st.nextToken());
		            yp = Integer.parseInt(st.nextToken());
		        }
		        Point p = component.getLocation();
		        // The event point is relative to the component, so adding its location and
		        // subtracting the press offset keeps the grabbed point under the cursor: at
		        // (100,200), pressed at (10,5) and dragged to event (14,5), the new location is
		        // (104,200).
		        int x = e.getX() + p.x - xp;
		        int y = e.getY() + p.y - yp;
		        component.setLocation(x, y);
		    }
            public void mouseMoved(MouseEvent e) {
            }		    
		});
	}
	
    /**
     * 设置最大、最小、首选、当前大小都为：<tt>dimension</tt>都相等
     * @param jComponent
     * @param dimension
     */
    public static void setAllSize(JComponent jComponent,Dimension dimension){
        // All four sizes are set so that layout managers reading the preferred, minimum or maximum
        // size, and null layouts using the current size, all end up with the same dimension.
        jComponent.setPreferredSize(dimension);
        jComponent.setMinimumSize(dimension);
        jComponent.setMaximumSize(dimension);
        jComponent.setSize(dimension);
    }

	/**
	 * 使<tt>component</tt>能任意移动
	 * @param component
	 * @param drawPanel 此方法中未使用，可改用<tt>setComponentMoveable(JComponent component)</tt>
	 */
	public static void setComponentMoveable(final JComponent component,final DrawPanel drawPanel){
		component.addMouseListener(new MouseAdapter(){
		    public void mousePressed(MouseEvent e) {
		        int x = e.getX();
		        int y = e.getY();
		        component.putClientProperty(KEY_LOCATION, x+" "+y);
		    }
		    public void mouseReleased(MouseEvent e) {
		        component.putClientProperty(KEY_LOCATION, "");
		    }
		});
		component.addMouseMotionListener(new MouseMotionAdapter(){
		    public void mouseDragged(MouseEvent e) {
		        String str = (String) component.getClientProperty(KEY_LOCATION);
		        int xp = 0;
		        int yp = 0;
		        if (str!=null && !str.equals("")) {
		            StringTokenizer st = new StringTokenizer(str);
		            xp = Integer.parseInt(st.nextToken());
		            yp = Integer.parseInt(st.nextToken());
		        }
		        Point p = component.getLocation();
		        int x = e.getX() + p.x - xp;
		        int y = e.getY() + p.y - yp;
		        component.setLocation(x, y);
		    }
                                });
	}
	/**
	 * 让jComponent作为拖动的入口，让gripWindow作为拖动后的最终移动组件
	 * @param jComponent
	 * @param gripWindow
	 */
	public static void setComponentMoveable(final JComponent jComponent,final JComponent gripWindow,final DrawPanel drawPanel){
		jComponent.addMouseListener(new MouseAdapter(){
		    public void mousePressed(MouseEvent e) {
		        int x = e.getX();
		        int y = e.getY();
		        // The offset is recorded in jComponent's coordinates while gripWindow is the one
		        // moved, so the cursor is tracked only when jComponent moves along with
		        // gripWindow, for example as its child.
		        jComponent.putClientProperty(KEY_LOCATION, x+" "+y);
		    }
		    public void mouseReleased(MouseEvent e) {
		        jComponent.putClientProperty(KEY_LOCATION, "");
		    }
		});
		jComponent.addMouseMotionListener(new MouseMotionAdapter(){
		    public void mouseDragged(MouseEvent e) {
		        String str = (String) jComponent.getClientProperty(KEY_LOCATION);
		        int xp = 0;
		        int yp = 0;
		        if (str!=null && !str.equals("")) {
		            StringTokenizer st = new StringTokenizer(str);
		            xp = Integer.parseInt(st.nextToken());
		            yp = Integer.parseInt(st.nextToken());
		        }
		        // Only gripWindow's location is read and changed; jComponent receives the events
		        // but is never moved directly.
		        Point p = gripWindow.getLocation();
		        int x = e.getX() + p.x - xp;
		        int y = e.getY() + p.y - yp;
		        gripWindow.setLocation(x, y);
		    }
        });
	}
	
	/**
	 * 使<tt>component</tt>能任意移动，拖动时同步更新放大镜的中心点
	 * @param component
	 * @param drawPanel
	 */
	public static void setComponentMoveableForMagnifier(final JComponent component,final DrawPanel drawPanel){
		component.addMouseListener(new MouseAdapter(){
		    public void mousePressed(MouseEvent e) {
		        int x = e.getX();
		        int y = e.getY();
		        component.putClientProperty(KEY_LOCATION, x+" "+y);
		    }
		    public void mouseReleased(MouseEvent e) {
		        component.putClientProperty(KEY_LOCATION, "");
		    }
		});
		component.addMouseMotionListener(new MouseMotionAdapter(){

		    public void mouseDragged(MouseEvent e) {
		        String str = (String) component.getClientProperty(KEY_LOCATION);
		        int xp = 0;
		        int yp = 0;
		        if (str!=null && !str.equals("")) {
		            StringTokenizer st = new StringTokenizer(str);
		            xp = Integer.parseInt(st.nextToken());
		            yp = Integer.parseInt(st.nextToken());
		        }
		        Point p = component.getLocation();
		        int x = e.getX() + p.x - xp;
		        int y = e.getY() + p.y - yp;
		        component.setLocation(x, y);
		        BrowserMagnifierPanel bmp = drawPanel.getBrowser().getBrowserMagnifierPanel();
		        if( bmp != null){
		        	// This is the centre of the moved component, shifted by the screen offset
		        	// between the glass panel and drawPanel: x 50, width 40, drawPanel at screen x
		        	// 300 and glass panel at 280 give 50+20-300+280 = 50; width/2 is integer
		        	// division.
		        	float xs = x+component.getWidth()/2-drawPanel.getLocationOnScreen().x+drawPanel.getGlassPanel().getLocationOnScreen().x;
		        	float ys = y+component.getHeight()/2-drawPanel.getLocationOnScreen().y+drawPanel.getGlassPanel().getLocationOnScreen().y;
		            bmp.setCenterPoint(new FloatPoint(xs,ys));
		            bmp.repaint();
		        }
		    }
		});
	}
}
