/*
 * Declares the callbacks a selection handler implements: paired paint and back-to-normal methods
 * for the whole handle effect and for the line-width highlight, each with a 3D twin.
 */
package syrilia.fig;

import syrilia.browser.view.DrawPanel;

public interface FigSelectHandlerInterface {
	public abstract void paintAllHandleEffect(DrawPanel drawPanel, Fig drawFig) ;
	public abstract void piantAllHandleEffectToNormal(DrawPanel drawPanel, Fig drawFig) ;
	public abstract void paintLineWidthChangeHightlight(Fig drawFig) ;
	public abstract void paintLineWidthChangeHightlightBackToNormal(Fig drawFig) ;	
	public abstract void paintAllHandleEffect3D(DrawPanel drawPanel, Fig drawFig) ;
	public abstract void piantAllHandleEffectToNormal3D(DrawPanel drawPanel, Fig drawFig) ;
	public abstract void paintLineWidthChangeHightlight3D(Fig drawFig) ;
	public abstract void paintLineWidthChangeHightlightBackToNormal3D(Fig drawFig) ;	
	
	
	
	
	
}
