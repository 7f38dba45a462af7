/*
 * An oval figure that can also act as an Observer; the constructor hands every argument unchanged
 * to FigOval, and update ignores all notifications.
 */
package syrilia.fig;

import java.awt.Color;
import java.util.Observable;
import java.util.Observer;

public class NewFigConnectPoint extends FigOval implements Observer {
	
	public NewFigConnectPoint(long uuFigId, float x, float y, float radius,
			float width, Color pictureColor, float pixelPerGrid, int zoomType,
			OuterLink app) {
		super(uuFigId, x, y, radius, width, pictureColor, pixelPerGrid,
				zoomType, app);
	}
	/* (non Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	
	@Override
	public void update(Observable o, Object arg) {
		
	}

}
