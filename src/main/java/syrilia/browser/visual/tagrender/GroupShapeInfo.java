/*
 * Holds a shape with its fill colour and alpha. Only the shape can be replaced after construction.
 */
package syrilia.browser.visual.tagrender;

import java.awt.Color;
import java.awt.Shape;

/**
 * 分组渲染的区域：外形、填充颜色和透明度（0-255）。
 */
public class GroupShapeInfo {

	private Shape shape;

	private Color color;

	/**
	 * Kept apart from the colour; nothing here checks the 0-255 range.
	 */
	private int alpha;

	public GroupShapeInfo(Shape shape, Color color, int alpha) {
		this.shape = shape;
		this.color = color;
		this.alpha = alpha;
	}

	public Shape getShape() {
		return shape;
	}

	public void setShape(Shape shape) {
		this.shape = shape;
	}

	public Color getColor() {
		return color;
	}

	public int getAlpha() {
		return alpha;
	}
}
