/*
 * Contract for one blink step and for painting over a blinking figure.
 */
package syrilia.dynamic.dynamicBlink;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

public interface BlinkBehavior extends Serializable {
	public void toBlink();
	public void clearPaint(Graphics g, float alpha, Color c);
}
