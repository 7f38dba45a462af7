package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class LayerGrid extends Layer implements Cloneable {

	private static final long serialVersionUID = 991010029339333L;

	/**
	 * Grid spacing in pixels. adjust sets it to 16 or 32.
	 */
	private int _spacing = 16;

	protected Color _color = Color.gray;

	protected Color _bgColor = new Color(255, 255, 204);

	private boolean _paintLines = false;

	private boolean _paintDots = false;

	protected int _dotSize = 2;

	/**
	 * The style that the next adjust call applies. It cycles from 0 to 3.
	 */
	private int _style = 0;

	private final int NUM_STYLES = 4;

	private int w;

	private int h;

	private int x = 0;

	private int y = 0;

	private Editor _editor;

	/**
	 * This constructor leaves the editor null, but paint and adjust both need one.
	 */
	public LayerGrid() {
	}

	public LayerGrid(Editor editor) {
		_editor = editor;
	}

	/**
	 * to set the background's color.
	 *
	 * @param d
	 */
	public void setBgColor(Color d) {
		_bgColor = d;
	}

	/**
	 * to get the background's color.
	 *
	 * @return
	 */
	public Color getBgColor() {
		return _bgColor;
	}

	/**
	 * override the paint method.
	 *
	 * @param g
	 *            drawing context within which to paint the background
	 */
	@Override
	public void paint(Graphics g) {

		// The size is read from the editor on every paint, so the grid follows resizing.
		w = _editor.getWidth();
		h = _editor.getHeight();

		// Lines take precedence over dots, and with both off only the background is filled. Both
		// start off, so the grid stays blank until adjust is called.
		if (_paintLines)
			paintLines(g);
		else if (_paintDots)
			paintDots(g);
		else
			paintBlank(g);
	}

	/**
	 * set the x position.
	 *
	 * @param x
	 *            the x position
	 */
	public void setX(int x) {
		this.x = x;
	}

	/**
	 * set the y position
	 *
	 * @param y
	 *            the y position
	 */
	public void setY(int y) {
		this.y = y;
	}

	/**
	 * get the x position
	 *
	 * @return the x position
	 */
	public int getX() {
		return x;
	}

	/**
	 * get the y position.
	 *
	 * @return the y position
	 */
	public int getY() {
		return y;
	}

	/**
	 * draw the background
	 *
	 * @param g  the background to be drawn
	 */
	private void paintBlank(Graphics g) {
		Rectangle bb = new Rectangle(x, y, w, h);
		g.setColor(_bgColor);
		g.fillRect(bb.x, bb.y, bb.width, bb.height);
	}

	/**
	 * draw the lines.
	 *
	 * @param g
	 */
	private void paintLines(Graphics g) {
		Rectangle bb = new Rectangle(x, y, w, h);
		g.setColor(_bgColor);
		g.fillRect(bb.x, bb.y, bb.width, bb.height);

		// Starts one spacing before the cell holding x: x 40 with spacing 16 gives 16.
		int startX = (bb.x / _spacing) * _spacing - _spacing;
		int startY = (bb.y / _spacing) * _spacing - _spacing;
		// The two extra lines cover the partial cells at both ends: width 100 gives 8 lines.
		int numX = (bb.width / _spacing) + 2;
		int numY = (bb.height / _spacing) + 2;
		int stopX = bb.x + bb.width;
		int stopY = bb.y + bb.height;

		g.setColor(_color);

		for (; numX > 0; numX--) {
			g.drawLine(startX, 0, startX, stopY);
			startX += _spacing;
		}
		for (; numY > 0; numY--) {
			g.drawLine(0, startY, stopX, startY);
			startY += _spacing;
		}
	}

	/**
	 * draw the dot
	 *
	 * @param g
	 */
	protected void paintDots(Graphics g) {
		Rectangle bb = new Rectangle(x, y, w, h);
		g.setColor(_bgColor);
		g.fillRect(bb.x, bb.y, bb.width, bb.height);

		int startX = (bb.x / _spacing) * _spacing - _spacing;
		int startY = (bb.y / _spacing) * _spacing - _spacing;
		int stopX = bb.x + bb.width;
		int stopY = bb.y + bb.height;

		g.setColor(_color);

		while (startX <= stopX) {
			// This local y hides the y field, and dot rows start at 0 rather than at the layer's
			// y.
			int y = 0;
			while (y <= stopY) {
				g.fillRect(startX, y, _dotSize, _dotSize);
				y += _spacing;
			}
			startX += _spacing;
		}
	}

	/**
	 * adjust the layer
	 */
	@Override
	public void adjust() {
		switch (_style) {
		case 0:
			_paintLines = true;
			_paintDots = false;
			_spacing = 16;
			break;
		case 1:
			_paintLines = false;
			_paintDots = true;
			_spacing = 16;
			break;
		case 2:
			_paintLines = false;
			_paintDots = true;
			_spacing = 32;
			break;
		case 3:
			_paintLines = false;
			_paintDots = false;
			break;
		}
		// Applies the current style, then advances: 0 is lines, 1 is dots at 16, 2 is dots at 32,
		// 3 is blank, then back to 0. Style 3 keeps the previous spacing.
		if (_style == (NUM_STYLES - 1))
			_style = 0;
		else
			_style++;

		_editor.redraw();

	}

	/**
	 * Clone an LayerGrid new an Editor.
	 *
	 * @param newEditor
	 *            the new Editor
	 * @return Object
	 */
	public Object clone(Editor newEditor) {
		Object obj = null;
		LayerGrid cbg = (LayerGrid) super.clone();
		// Both colors must be non-null. The copy gets fresh Color objects and draws against
		// newEditor.
		cbg._bgColor = new Color(_bgColor.getRGB());
		cbg._color = new Color(_color.getRGB());
		cbg._editor = newEditor;
		return cbg;
	}
}
