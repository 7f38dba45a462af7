/*
 * Transparent overlay that becomes a root pane's glass pane above a DrawPanel, registering itself
 * with that panel on construction. It keeps the browser's draw scroll pane the same size as itself
 * and forwards every locate call to a single delegate, a LocateShapeSurge or LocateShapeCollimator
 * that initLocate builds and hands this panel. The delegate paints only while useLocate is set.
 * stopLocate discards the delegate so the next initLocate builds a fresh one.
 */
package syrilia.browser.glasspanel;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;
import javax.swing.JRootPane;

import syrilia.Browser;
import syrilia.browser.LocateShapeCollimator;
import syrilia.browser.LocateShapeSurge;
import syrilia.browser.LocateThreadInterface;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

public class TopGlassPanel extends JPanel implements LocateThreadInterface {
	private DrawPanel   drawPanel =null ;
	private boolean useLocate =false;
	
	public TopGlassPanel(DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
		this.drawPanel.setGlassPanel(this) ;
		initialize() ;
	}

	/**
	 * Initializes the panel.
	 */
	private void initialize()   {
		this.setLayout(null);
		this.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		this.setOpaque(false);
		// Each resize of the glass pane is copied to the draw scroll pane, which is then validated
		// so its children are laid out again at the new size.
		this.addComponentListener(new java.awt.event.ComponentListener() {
			
			public void componentHidden(ComponentEvent e) {}
			public void componentMoved(ComponentEvent e) {}
			
			public void componentResized(ComponentEvent e) {
				drawPanel.getBrowser().getDrawScrollPane ().setSize(TopGlassPanel.this.getSize()) ; 
				drawPanel.getBrowser().getDrawScrollPane ().validate() ; 
			}
			public void componentShown(ComponentEvent e) { }
		}) ;
	}

	/**
	 * 显示玻璃层.
	 *
	 * @param browser the browser
	 */
	public void showGalssPanel(Browser browser) {
		// Only a JRootPane host can take a glass pane, so any other host leaves this panel
		// uninstalled.
		if( (browser.getAddDrawScrollComponent() instanceof JRootPane) == false  ) return  ;
		
		browser.getAddDrawScrollRootPane().setGlassPane(this);
		this.setVisible(true) ;
	}
	   
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(this.useLocate==true){
			this.paintLocateComponent(g);
		}
	}
	
	private  LocateThreadInterface locateThreadTarget =null ;

	// lineType: 1 = surge, 2 = collimator
	public boolean initLocate(byte lineType,Fig locFig,int l,boolean keep) {
		if(this.locateThreadTarget==null){
			if(lineType == 1){
				this.locateThreadTarget = new LocateShapeSurge(this.drawPanel, locFig,l,keep,this) ;
			}else if(lineType == 2){
				this.locateThreadTarget = new LocateShapeCollimator(this.drawPanel, locFig,l,keep,this) ;
			}else{
				throw new IllegalArgumentException("must be DRAW_TYPE_SURGE=1 or DRAW_TYPE_Collimator=2  current="+lineType) ;
			}
		}
		return true;
	}
	
	@Override
	public void startLocate( Fig locCacheFig) {
	if(this.locateThreadTarget ==null) return ;
		this.locateThreadTarget.startLocate(locCacheFig);
	}

	@Override
	public void stopLocate() {
		if(this.locateThreadTarget ==null) return ;
		this.locateThreadTarget.stopLocate();
		// Clearing the delegate lets the next initLocate create a new one, whereas cancelLocate
		// keeps the current one.
		this.locateThreadTarget= null ;
	}

	@Override
	public void cancelLocate() {
		if(this.locateThreadTarget ==null) return ;
		this.locateThreadTarget.cancelLocate();
	}

	@Override
	public void isKeepLocate(boolean isLocate) {
		if(this.locateThreadTarget ==null) return ;
		this.locateThreadTarget.isKeepLocate(isLocate);
	}

	@Override
	public void paintLocateComponent(Graphics g) {
		if(this.locateThreadTarget ==null) return ;
		this.locateThreadTarget.paintLocateComponent(g);
	}

	public boolean isUseLocate() {
		return useLocate;
	}

	public void setUseLocate(boolean useLocate) {
		this.useLocate = useLocate;
	}

}
