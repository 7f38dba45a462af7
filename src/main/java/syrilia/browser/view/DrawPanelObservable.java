/*
 * Observable tied to one DrawPanel, which calls notifyObservers when its background changes.
 */
package syrilia.browser.view;

import java.io.Serializable;
import java.util.Observable;

/**
 * 绘图面板背景色更改时通知观察者
 */
public class DrawPanelObservable extends Observable implements Cloneable,Serializable {

	private static final long serialVersionUID = 1193210369089945055L;

	private DrawPanel drawPanel;
	
	public DrawPanelObservable(DrawPanel drawPanel){
		super();
		this.drawPanel = drawPanel;
	}
	public DrawPanel getDrawPanel() {
		return drawPanel;
	}
	
	/* (non-Javadoc)
	 * @see java.util.Observable#notifyObservers(java.lang.Object)
	 */
	public void notifyObservers(Object arg) {
		// Observable notifies only when its changed flag is set, so the flag is set here first.
		// Every call then reaches the observers, and the flag is cleared afterwards.
		this.setChanged();
		super.notifyObservers(arg);
	}
	/* (non-Javadoc)
	 * @see java.util.Observable#notifyObservers()
	 */
	public void notifyObservers() {
		this.setChanged();
		super.notifyObservers();
	}
	
	public Object clone() {
		 DrawPanelObservable observable = null; 
		   try { 
		    // The copy is shallow, so the clone shares the same DrawPanel.
		    observable = (DrawPanelObservable) super.clone(); 
		   } 
		  catch (CloneNotSupportedException e) { 
		    e.printStackTrace(); 
		    } 
		   return observable; 	
	}
}
