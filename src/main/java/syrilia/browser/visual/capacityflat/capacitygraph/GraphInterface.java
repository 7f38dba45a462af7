/*
 * Contract for renderers that draw a graph onto a supplied Graphics2D.
 */
package syrilia.browser.visual.capacityflat.capacitygraph;

import java.awt.Graphics2D;

public interface GraphInterface {
	
	void drawGraph(Graphics2D g);
	void delGraph(Graphics2D g);
	
}
