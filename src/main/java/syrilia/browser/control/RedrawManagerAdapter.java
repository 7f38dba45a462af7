/*
 * Supplies empty bodies for these RedrawManager methods and a null background layer, so a concrete
 * subclass overrides only what it uses. It stays abstract, so it cannot be created directly, and
 * calls to methods not overridden do nothing.
 */
package syrilia.browser.control;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Hashtable;

import syrilia.browser.event.BrowserEvent;
import syrilia.browser.view.BackgroundLay;
import syrilia.fig.Fig;

public abstract class RedrawManagerAdapter extends RedrawManager
{
	protected void initViewBuffeImage(){}
	protected void changeViewBufferedImageSize(){}
	public void redrawViewBuffer(){}
	public void redrawDisplayBuffer(){}
	protected void prepareGraphics(Graphics2D g,boolean forceHighQuality){}
	public void paintView(Graphics g) {}
	public void paintDisplay(Graphics g) {}
	protected void paintTargetLine(Fig fig,Graphics2D g2D){}
	public void DeleteFigInViewBuffer(ArrayList figs){}
	public void RedrawFigInViewBuffer(ArrayList figs){}
	public void DeleteFigInViewBuffer(Hashtable pointSet) {}
	public void RedrawFigInViewBuffer(Hashtable pointSet) {}
	protected void drawSepicalFigs(ArrayList figs,byte vMode){}
	public void drawPowerFlowing(){}
	public void browserEventPerformed(BrowserEvent event) {};
	protected void displayBuffereImageRedrawControl(){};
	@Override
	public BackgroundLay getBackgroundLay()
	{
		// Callers get no background layer unless a subclass overrides this.
		return null;
	}

}
