/*
 * Renders a contour image from scattered measured points. compute sizes a value grid to the
 * requested rectangle, calculateContourData fills it by inverse-distance weighting, and
 * creatContour colors each cell through a ColorTool built from the SendData color list. Grid cell
 * [x][y] holds the value for screen position (leftTopX + x, leftTopY + y).
 */
package syrilia.browser.visual;

import distributed.ddpimg.SendData;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class ContourTool {
	/**
	 * Points whose value is exactly this are treated as missing and left out of the interpolation.
	 */
	private static double INVALIDVALUE = 0.0;

	public static BufferedImage compute(SendData data) {
		ColorTool colorTool = new ColorTool();
		colorTool.setColorList(data.getColorList());
		// The contour type is set through a static call before any pixel is colored.
		ColorTool.setContourType(data.getContourType());
		BufferedImage b_image = null;
		ArrayList p_list = data.getPoints();

		// The right-low corner is exclusive: a rectangle from x 10 to 110 gives a width of 100
		// cells.
		int width = data.getRightLowX() - data.getLeftTopX();
		int height = data.getRightLowY() - data.getLeftTopY();
		float[][] f = new float[width][height];

		calculateContourData(data.getLeftTopX(), data.getLeftTopY(),
				data.getRightLowX(), data.getRightLowY(), f, p_list,
				data.getDIV());

		b_image = creatContour(width, height, f, colorTool);
		return b_image;
	}

	// Inverse-distance-weighted interpolation, sampled every sep pixels and filled into the sep x sep block
	static void calculateContourData(int begin_x, int begin_y,
			int end_x, int end_y, float[][] f, ArrayList p_list, int sep) {

		long startTime = System.currentTimeMillis();
		ArrayList effectList = new ArrayList();
		for (int m = 0; m < p_list.size(); m++) {
			Point p1 = (Point) p_list.get(m);
			if (p1.value != INVALIDVALUE) {
				effectList.add(p1);
			}
		}

		Point[] p_array = new Point[effectList.size()];
		for (int m = 0; m < effectList.size(); m++) {
			p_array[m] = (Point) effectList.get(m);
		}

		// sep must be at least 1. With sep 4 and width 10, samples fall at offsets 0, 4 and 8, and
		// the block starting at 8 is cut at the edge to cells 8 and 9.
		for (int i = begin_x; i < end_x; i = i + sep) {
			for (int j = begin_y; j < end_y; j = j + sep) {
				double numerator = 0;
				double denominator = 0;
				for (int k = 0; k < p_array.length; k++) {
					Point p = p_array[k];
					double value = p.value;
					int deltax = i - p.x;
					int deltay = j - p.y;
					// distance holds the squared distance, so weights fall off as one over
					// distance squared. A sample that lands exactly on a point takes that point's
					// value outright.
					double distance = deltax * deltax + deltay * deltay;
					if (distance == 0) {
						numerator = value;
						denominator = 1;
						break;
					}
					numerator += value / distance;
					denominator += (1 / distance);
					
				}
				int current_x = i - begin_x;
				int current_y = j - begin_y;
				// With no valid points the denominator stays 0, and the cell keeps its initial
				// value of 0.
				if (denominator != 0) {
					f[current_x][current_y] = (float) (numerator / denominator);
				}
				for (int m = 0; m < sep; m++) {
					for (int n = 0; n < sep; n++) {
						if (i + m < end_x && j + n < end_y) {
							f[current_x + m][current_y + n] = f[current_x][current_y];
						}
					}
				}
			}
		}
	}

	public static BufferedImage creatContour(int width, int height,
			float[][] f, ColorTool colorTool) {
		BufferedImage b_image = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_RGB);

		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				b_image.setRGB(i, j, colorTool.getPointColor(f[i][j])
						.getRGB());
			}
		}
		return b_image;
	}

	/**
	 * Colors pixels the same way as creatContour, and also prints the elapsed time to standard
	 * error.
	 */
	public static BufferedImage setImageRGB(int width,
			int height, float[][] f, ColorTool colorTool) {

		long startTime = System.currentTimeMillis();

		BufferedImage b_image = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				b_image.setRGB(x, y, colorTool.getPointColor(f[x][y]).getRGB());
			}
		}
		long endTime = System.currentTimeMillis();

		System.err.println("setImage use ==" + (endTime - startTime) + "     "
				+ width + "," + height);
		return b_image;
	}
}
