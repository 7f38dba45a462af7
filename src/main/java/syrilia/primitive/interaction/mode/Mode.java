/*
 * Base for the panel's interaction modes: it receives the panel's keyboard and mouse events and
 * gives each handler an empty body, so a subclass overrides only the events it uses and must
 * supply quit and paint. Each mode keeps its drawing panel, the application-wide property object,
 * and the manager's selected and unselected figure lists, which are fetched once at construction.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import syrilia.fig.Fig;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.primitive.interaction.DrawPanel;

public abstract class Mode implements KeyListener , MouseListener , MouseMotionListener {
	private DrawPanel drawPanel;
	private PrimitiveApplicationProperty applicationProperty;
	
    /**
     * These static fields are shared by every mode instance as scratch space, so a value one mode
     * leaves in them can be seen by another.
     */
    public static ListIterator listIterator;
    public static Fig tempFig;
    public static Point tempJavaPoint = new Point ();
    
    /**
     * Set only through setFigs; until then it is null.
     */
    protected ArrayList figs;
    protected ArrayList selectedFigs;
    protected ArrayList unselectedFigs;
    
    /** 
     * 模式的构造函数。
     * @param drawPanel 所属的绘图面板。
     */
    public Mode (DrawPanel drawPanel) {
    	 this.drawPanel = drawPanel;
         this.applicationProperty = PrimitiveApplicationProperty.getApplicationProperty ();
         
         // The lists are taken from the manager here, so the panel's manager must already exist
         // when a mode is built.
         this.selectedFigs = drawPanel.getManager ().getSelectedFigs ();                                             // 选中的图元。
         this.unselectedFigs = drawPanel.getManager ().getUnselectedFigs ();                                         // 未选中的图元。
    }
    
    public abstract void quit ();
    public abstract void paint (Graphics g);
    
    public DrawPanel getDrawPanel () {
		return drawPanel;
	}

	public void setDrawPanel (DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
	}

	public PrimitiveApplicationProperty getApplicationProperty () {
		return applicationProperty;
	}

	public void setApplicationProperty (
			PrimitiveApplicationProperty applicationProperty) {
		this.applicationProperty = applicationProperty;
	}

	public static ListIterator getListIterator () {
		return listIterator;
	}

	public static void setListIterator (ListIterator listIterator) {
		Mode.listIterator = listIterator;
	}

	// 键盘接口
    public void keyTyped (KeyEvent evt) {
    	
    }
    public void keyPressed (KeyEvent evt) {
    	
    }
    public void keyReleased (KeyEvent evt) {
    	
    }
    
    // 鼠标接口
    public void mouseClicked (MouseEvent evt) {    // 鼠标点击。
    }
    public void mousePressed (MouseEvent evt) {    // 鼠标单击。
    }
    public void mouseReleased (MouseEvent evt) {   // 鼠标释放。
    }
    public void mouseEntered (MouseEvent evt) {    // 鼠标进入。
    }
    public void mouseExited (MouseEvent evt) {     // 鼠标离开。
    }
    public void mouseDragged (MouseEvent evt) {    // 鼠标拖动状态。
    }
    public void mouseMoved (MouseEvent evt) {      // 鼠标移动状态。
    }
    
    public void setFigs (ArrayList figs) {
        this.figs = figs;
    }
    public ArrayList getFigs () {
        return this.figs;
    }
    /**
     * Rebuilds the selection state: both lists are emptied, then every figure of the current layer
     * flat whose exist flag is set goes back to unselected, so figures flagged as deleted are left
     * out.
     */
    public void clearSelectFigs () {
        this.selectedFigs.clear ();
        this.unselectedFigs.clear ();
        
        Fig fig;
        
        Iterator curIterator = this.getDrawPanel().getManager().getLayManager (). getFigLay (). getCurrentFlat (). getFigs (). iterator ();
        while (curIterator.hasNext ()) {
			fig = (Fig) curIterator.next ();

			if ( !fig.getExistFlag ()) {
				continue;
			}
			unselectedFigs.add (fig);
		}
    }
}
