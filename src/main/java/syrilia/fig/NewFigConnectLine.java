package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;

/**
 * A figure with no shape and no drawing; every paint method leaves the Graphics untouched.
 */
public class NewFigConnectLine extends Fig {

	/* (non Javadoc)
	 * 最好返回这条线。
	 * @see syrilia.fig.Fig#getAppearance()
	 */
	
	@Override
	public Shape getAppearance() {
		// Callers receive null here, not a shape.
		return null;
	}

	/* (non Javadoc)
	 * @see syrilia.fig.Fig#isSelectOn(float, float, float)
	 */
	
	@Override
	public boolean isSelectOn(float x, float y, float pixelPerGrid) {
		// Always false, so a pointer position never selects this figure.
		return false;
	}

	/* (non Javadoc)
	 * @see syrilia.fig.Fig#paint(java.awt.Graphics, float, java.awt.Color)
	 */
	
	@Override
	public void paint(Graphics g, float pixelPerGrid, Color pictureColor) {
		
	}
	/* (non Javadoc)
	 * @see syrilia.fig.Fig#paint(java.awt.Graphics, float)
	 */
	
	@Override
	public void paint(Graphics g, float pixelPerGrid) {
		
	}

	/* (non Javadoc)
	 * @see syrilia.fig.Fig#paintMoveHandle(java.awt.Graphics)
	 */
	
	@Override
	public void paintMoveHandle(Graphics g) {
		
	}

	/* (non Javadoc)
	 * @see syrilia.fig.Fig#paintReshapeHandle(java.awt.Graphics)
	 */
	
	@Override
	public void paintReshapeHandle(Graphics g) {
		
	}

	/* (non Javadoc)
	 * @see syrilia.fig.Fig#paintRotateHandle(java.awt.Graphics)
	 */
	
	@Override
	public void paintRotateHandle(Graphics g) {
		
	}

}
