/*
 * Draws a vertical color legend in which each row is one solid color, with the top row at the
 * color list's maximum.
 */
package syrilia.browser.visual;

import java.awt.Color;
import java.util.ArrayList;

/**
 * 
 * <p>
 * 密度窗
 * </p>
 * 
 */
public class ExampleImage extends SyntheticImage {

	private ColorTool colorTool = null;

	public ExampleImage(int width_, int height_, ColorTool colorTool_) {
		super(width_, height_);
		colorTool = colorTool_;
	}

	protected void computeRow(int yCoord_, int[] pixels_) {
		ArrayList colorList = colorTool.getColorList();
		float max = -1;
		float min = -1;
		if (colorList != null && colorList.size() != 0) {
			ColorItem first = (ColorItem) colorList.get(0);
			ColorItem last = (ColorItem) colorList.get(colorList.size() - 1);
			min = first.getfirValue();
			max = last.getsecValue();
		}
		// With min 0, max 100 and height 50, step is 2, so row 0 gets 100 and row 49 gets 2. An
		// empty list colors every row at -1.
		float step = (max - min) / height;
		Color c = colorTool.getPointColor(max - step * yCoord_);
		int rgbColor = c.getRGB();
		int count = pixels_.length;
		while (--count >= 0) {
			pixels_[count] = rgbColor;
		}
	}
}
