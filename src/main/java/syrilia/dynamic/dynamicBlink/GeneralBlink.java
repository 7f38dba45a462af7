/*
 * Blinks a single figure by alternating its stroke and fill selectors between its blink-up and
 * blink-down colours on each toBlink call.
 */
package syrilia.dynamic.dynamicBlink;

import java.awt.Color;
import java.awt.Graphics;

import syrilia.fig.Fig;

/**
 * 普通的闪烁图元
 */
public class GeneralBlink implements BlinkBehavior {

	public Fig fig = null;
	private boolean blinkUpOrDown;
	
	public GeneralBlink(Fig fig) {
		this.fig = fig;
	}
	
	@Override
	public void toBlink() {
		// The flag starts false, so the first call selects the blink-up colour.
		blinkUpOrDown = !blinkUpOrDown;
		if(blinkUpOrDown) {
			fig.setStrokeWhichColor(fig.getBlinkUpWhichColor());
			fig.setFillWhichColor(fig.getBlinkUpWhichColor());
		}else {
			fig.setStrokeWhichColor(fig.getBlinkDownWhichColor());
			fig.setFillWhichColor(fig.getBlinkDownWhichColor());
		}
	}
	
	@Override
	public void clearPaint(Graphics g, float alpha, Color c) {
		// Repaints the figure in the given colour; alpha is not used.
		fig.paint(g, c);
	}
}
