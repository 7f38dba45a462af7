/*
 * Prints the geometry of a 2x2 Rectangle2D at (3,3): center 4.0,4.0, minimum 3.0,3.0, maximum
 * 5.0,5.0, then x 3.0, y 3.0 and size 2.0 by 2.0. This shows how Rectangle2D reports its corners
 * and center.
 */
package syrilia.tools.autogeninterval.LN.figsAgg;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;

import syrilia.fig.Fig;
import syrilia.fig.FigIcon;

public class KengBTest {
	public void handleFigs(FigIcon pic,HashMap<String,ArrayList<Fig>> map) {
		
	}
	public static void main(String[] args) {
		Rectangle2D rec = new Rectangle2D.Float(3,3,2,2);
		System.out.println(rec.getCenterX());
		System.out.println(rec.getCenterY());
		System.out.println(rec.getMinX());
		System.out.println(rec.getMinY());
		System.out.println(rec.getMaxX());
		System.out.println(rec.getMaxY());
		System.out.println(rec.getX());
		System.out.println(rec.getY());
		System.out.println(rec.getWidth());
		System.out.println(rec.getHeight());
	}
}
