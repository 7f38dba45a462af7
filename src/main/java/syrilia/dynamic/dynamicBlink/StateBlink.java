/*
 * Blinks a state icon by stepping its current layer through the icon's layer list on each toBlink
 * call, while clearPaint fills the icon's bounding box.
 */
package syrilia.dynamic.dynamicBlink;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import syrilia.fig.FigIcon;
import syrilia.primitive.interaction.FigLay;

/**
 * 状态图的闪烁图元
 * 即是图符图层之间的切换
 */
public class StateBlink implements BlinkBehavior {

	public FigIcon figIcon = null;
	
	public StateBlink(FigIcon figIcon) {
		this.figIcon = figIcon;
	}
	
	@Override
	public void toBlink() {
        int j = figIcon.getFigLays().size();
        int currentLayerSerial = -1;
        for (int k = 0; k < j; k++) {
            if (figIcon.getFigLays().get(k).getName()
				.equals(figIcon.getCurrentLayName())) {
            	currentLayerSerial = k + 1;
            	break;
            }
        }
        // For 3 layers, current index 1 gives serial 2 and selects layer 2. Current index 2 gives
        // serial 3, which is not below 3, so it wraps to index 1, not 0; layer 0 is never
        // reselected. With one layer nothing changes.
        if (currentLayerSerial < j) {
        	figIcon.setCurrentLayName(figIcon.getFigLays().get(currentLayerSerial).getName());
        } else if (j > 1) {
        	figIcon.setCurrentLayName(figIcon.getFigLays().get(1).getName());
        }
	}

	@Override
	public void clearPaint(Graphics g, float alpha, Color c) {
		// The rectangle spans from the left-top to the right-low corner, painted with graphics
		// prepared for the given alpha and colour.
		Rectangle2D rectangle2D = new Rectangle2D.Float();
		Graphics2D g2D = figIcon.prepareGraphics2D(g, alpha, c);
		rectangle2D.setRect(figIcon.getLeftTopX(), figIcon.getLeftTopY(), 
				figIcon.getRightLowX() - figIcon.getLeftTopX(), figIcon.getRightLowY() - figIcon.getLeftTopY());
		g2D.fill(rectangle2D);
	}

}
