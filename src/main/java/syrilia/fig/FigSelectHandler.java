/*
 * Builds a selection-effect object that forwards each call to the handlers chosen by bit flags.
 * For the 2D whole-effect calls, it also manages the redraw manager's list of figures to repaint.
 * The list is fetched once and cleared when the object is built. paintAllHandleEffect fills it and
 * piantAllHandleEffectToNormal clears it again, and each of these ends with a redraw and a
 * repaint.
 */
package syrilia.fig;

import java.awt.Shape;
import java.util.ArrayList;

import syrilia.browser.view.DrawPanel;

public class FigSelectHandler {
    /**
     * Bit flag tested against handleType with a mask. A handleType of 3 has this bit and adds a
     * LineWidthChangeHandler. A value of 2 does not, which leaves the handler list empty so only
     * the redraw work remains.
     */
    public static final int LINE_WIDTH_HIGHLIGHT = 1;

    /**
     * handleType is a bit set. The returned object keeps handlerList and newRedrawList, so all of
     * its calls share them.
     */
    public static FigSelectHandlerInterface getFigSelectHandlerInterfaceByType(Fig fig, int handleType, DrawPanel drawPanel) 
    {
        final ArrayList handlerList = new ArrayList();
		// Building the object discards whatever figures the redraw manager had queued, when it has
		// a list.
		ArrayList newRedrawList = drawPanel.getManager().getRedrawManager().getAddRedrawFigList();
		if (newRedrawList != null)
			newRedrawList.clear();
        if ((handleType & LINE_WIDTH_HIGHLIGHT) == LINE_WIDTH_HIGHLIGHT) {
            handlerList.add(new LineWidthChangeHandler());
        }
        
        return new FigSelectHandlerInterface(){

			public void paintLineWidthChangeHightlight(Fig drawFig) {
				for(int i = 0; i < handlerList.size();i++)
				{
					((FigSelectHandlerInterface)handlerList.get(i)).paintLineWidthChangeHightlight(drawFig);
				}
			}

			public void paintLineWidthChangeHightlightBackToNormal(Fig drawFig) {
				for(int i = 0; i < handlerList.size();i++)
				{
					((FigSelectHandlerInterface)handlerList.get(i)).paintLineWidthChangeHightlightBackToNormal(drawFig);
				}
			}

			public void paintAllHandleEffect(DrawPanel drawPanel, Fig drawFig) {
				for(int i = 0; i < handlerList.size();i++)
				{
					((FigSelectHandlerInterface)handlerList.get(i)).paintAllHandleEffect(drawPanel, drawFig);
				}
				// The contains check keeps each figure queued once across repeated calls.
				if (!newRedrawList.contains(drawFig))
					newRedrawList.add(drawFig);
				// A polygon also queues every visible figure whose bounds lie in or overlap its
				// area, except rectangles, polygons and images.
				if (drawFig instanceof FigPolygon) {
					FigPolygon figPolygon = (FigPolygon) drawFig;
					Shape area = figPolygon.getPloygonAreaShape();
					ArrayList allVisibledFigs = drawPanel.getManager().getAllVisibledFigs();
					for (int i = 0; i < allVisibledFigs.size(); i++) {
						Fig tempFig = (Fig) allVisibledFigs.get(i);
						if ((area.contains(tempFig.getRectBounds()) || area.intersects(tempFig.getRectBounds()))
								&& (!(tempFig instanceof FigRectangle)) && (!(tempFig instanceof FigPolygon)) && (!(tempFig instanceof FigImage))) {
							if (!newRedrawList.contains(tempFig))
								newRedrawList.add(tempFig);
						}
					}
				}
				drawPanel.getManager().redraw();
				drawPanel.repaint();
			}

			public void piantAllHandleEffectToNormal(DrawPanel drawPanel, Fig drawFig) {
				// Clearing before forwarding means the redraw below no longer includes the figures
				// that paintAllHandleEffect queued.
				if (newRedrawList != null)
					newRedrawList.clear();
				for(int i = 0; i < handlerList.size();i++)
				{
					((FigSelectHandlerInterface)handlerList.get(i)).piantAllHandleEffectToNormal(drawPanel, drawFig);
				}
				drawPanel.getManager().redraw();
				drawPanel.repaint();
			}

			public void paintLineWidthChangeHightlight3D(Fig drawFig) {
				for(int i = 0; i < handlerList.size();i++)
				{
					((FigSelectHandlerInterface)handlerList.get(i)).paintLineWidthChangeHightlight3D(drawFig);
				}
			}

			public void paintLineWidthChangeHightlightBackToNormal3D(Fig drawFig) {
				for(int i = 0; i < handlerList.size();i++)
				{
					((FigSelectHandlerInterface)handlerList.get(i)).paintLineWidthChangeHightlightBackToNormal3D(drawFig);
				}
			}

			// The 3D variants forward and redraw but leave the queued list untouched.
			public void paintAllHandleEffect3D(DrawPanel drawPanel, Fig drawFig) {
				for(int i = 0; i < handlerList.size();i++)
				{
					((FigSelectHandlerInterface)handlerList.get(i)).paintAllHandleEffect3D(drawPanel, drawFig);
				}
				drawPanel.getManager().redraw();
				drawPanel.repaint();
			}

			public void piantAllHandleEffectToNormal3D(DrawPanel drawPanel, Fig drawFig) {
				for(int i = 0; i < handlerList.size();i++)
				{
					((FigSelectHandlerInterface)handlerList.get(i)).piantAllHandleEffectToNormal3D(drawPanel, drawFig);
				}
				drawPanel.getManager().redraw();
				drawPanel.repaint();
			}
        	
        };

        }
}
