/*
 * Draws a legend for a pie ("cake") chart. Each ItemCake in _vector becomes a coloured dot and its
 * title, optionally followed by its share as a percentage, laid out in columns and rows with AWT
 * or as a Java 3D scene graph. When a total value is set, a synthetic remainder cake (lastCake)
 * worth totalValue minus the cakes' sum is appended after the real cakes in 2D. Both paint methods
 * first call calcBounds(Graphics2D) to fix column width, column count, row height and the item's
 * size, then draw. itemUpdateGroup builds the 3D subtree once and afterwards rebuilds its children
 * only when some cake reports changed data. A right press with no other modifiers opens one popup
 * menu shared by all instances.
 */
package syrilia.meta.mef;

import com.sun.j3d.utils.geometry.Cylinder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.io.Serializable;
import java.text.DecimalFormat;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JPopupMenu;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import syrilia.meta.util.MetaTestFrame;
import syrilia.monitor.shape.utilities.Arithmetic;

public class ItemCakeIdentity_bak extends ItemIdentity
		implements MouseListener, Serializable {

	private static final long serialVersionUID = 991010029339333L;
	public static final int RADIUS = 6;

	/**
	 * Starting row height of 1.4 times the font size, so a 12 point font gives 16. calcBounds
	 * replaces it with ascent plus descent.
	 */
	protected int _rowHeight = (int) (_font.getSize() * 1.4);
	protected int _charCount = 1;
	/**
	 * Starting column width of dot, half-font gap, _charCount characters and a font-size interval;
	 * a 12 point font gives 12 + 6 + 12 + 12 = 42. calcBounds recomputes it from measured title
	 * widths.
	 */
	protected int _colWidth = RADIUS * 2 + _font.getSize() / 2 + _font.getSize()
			* _charCount + _font.getSize();

	protected int _colCount;

	/**
	 * Float.MIN_VALUE is the sentinel for "no total set" and disables the remainder cake. It is
	 * the smallest positive float, not a negative number.
	 */
	private float totalValue = Float.MIN_VALUE;

	private String lastItemName = "";

	/**
	 * Scale for the shown share, computed as value * percentValue / sum. The paint methods replace
	 * 0 with 100.
	 */
	private float percentValue = 100f;

	/**
	 * Built lazily by initLastCake and dropped by setTotalValue. Being transient, it is rebuilt on
	 * first paint after deserialization.
	 */
	protected transient ItemCake lastCake = null;

	/**
	 * The format of drawing percent.
	 */
	protected transient DecimalFormat format = null;

	/**
	 * The font of drawing percent number.
	 */
	protected transient Font numberFont = null;

	/**
	 * Static, so every legend shares one menu, created on the first right press.
	 */
	protected static JPopupMenu POP = null;

	// the flag that data changed
	private transient boolean datachanged = false;

	//	The height of the 3d aspect
	public static final float FIG_3D_HEIGHT = 0;

	private static void initPOP() {
		POP = new JPopupMenu("view");
		POP.add(new CmdStyle(9));
		POP.add(new CmdDataSource(2));
		POP.addSeparator();
		POP.add(new CmdDelete());
	}

	public ItemCakeIdentity_bak(int x, int y, int w, int h) {
		super(x, y, w, h);

		// Below 20 pixels wide (dot diameter plus 8), the background fill is turned off.
		if (_w < RADIUS * 2 + 8)
			_filled = false;
		_lineWidth = 1;
		_lineColor = Color.black;
	}

	public void paint(Graphics g) {
		int size = _vector.size();

		// The remainder cake needs a total and at least one real cake, because initLastCake copies
		// the first cake's view.
		boolean hasTotal = totalValue != Float.MIN_VALUE && size > 0;
		if (hasTotal && lastCake == null)
			initLastCake();
		if (hasTotal)
			size++; // last one cake as the totalvalue - sum

		float sum = 0;
		if (hasTotal)
			sum = totalValue;
		else
			sum = calculateSum();

		Graphics2D g2d = (Graphics2D) g;
		int maxAscent = g2d.getFontMetrics(_font).getAscent();
		maxAscent = 0;

		int startX = 0;

		int rowNumber = 0;
		// Must run before the fill so that the background covers the width and height it may have
		// just enlarged.
		calcBounds(g2d);

		if (_filled) {
			g.setColor(_fillColor);
			g.fillRect(_x, _y, _w, _h);
		}

		g.setFont(_font);
		calcBounds();

		// find the longest title
		ItemCake cake = null;
		// Because the test is >=, a later title of equal length replaces an earlier one. Only the
		// longest title's text is kept, and it is measured in pixels later.
		String maxString = "a";
		for (int i = 0; i < size; i++) {
			cake = null;
			if (hasTotal && i == size - 1) {
				cake = lastCake;
			} else
				cake = (ItemCake) _vector.elementAt(i);
			if (cake.getTitle().length() >= maxString.length())
				maxString = cake.getTitle();
		}

		if (percentValue == 0)
			percentValue = 100;
		if (format == null)
			format = new DecimalFormat("#.0");
		if (numberFont == null)
			numberFont = g.getFont().deriveFont(Font.BOLD);
		for (int i = 0; i < size; i++) {
			cake = null;
			if (hasTotal && i == size - 1) {
				cake = lastCake;
			} else
				cake = (ItemCake) _vector.elementAt(i);

			g.setColor(cake.getFillColor());
			// The post-increment leaves startX one past the current column, hence the startX - 1
			// below. With _colWidth 50, the third dot in a row starts at _x + 100.
			g.fillOval(_x + (startX++) * _colWidth, _y + _rowHeight + rowNumber * _rowHeight - RADIUS * 2 + maxAscent / 2,
					RADIUS * 2, RADIUS * 2);
			g.setColor(_textColor);
			g.drawString(cake.getTitle(), _x + RADIUS * 2 + _font.getSize() / 2 + (startX - 1) * _colWidth,
					_y + _rowHeight + rowNumber * _rowHeight + maxAscent / 2);

			// The sum != 0 test avoids dividing by zero when all values are zero and no total is
			// set.
			if (cake.get_itemCakeView().showValue && sum != 0) {
				// if need show value
				String str = Arithmetic.formateByPrecision(cake.getValue() * percentValue / sum, 2);
				FontMetrics metrics = g.getFontMetrics();
				int len1 = metrics.stringWidth(maxString);
				// Space is reserved using percentValue itself as a sample label, so "  100.0% "
				// sets the width added after the longest title.
				int len2 = metrics.stringWidth("  " + percentValue + "% ");
				g.setColor(cake.getFillColor());
				Font tmpFont = g.getFont();
				g.setFont(numberFont);
				g.drawString("  " + str + '%', _x + RADIUS * 2 + _font.getSize() / 2 + (startX - 1) * _colWidth + len1,
						_y + _rowHeight + rowNumber * _rowHeight + maxAscent / 2);
				// Widens the item so that the percentage just drawn fits inside the border.
				if (_w < RADIUS * 2 + _font.getSize() / 2 + (startX - 1) * _colWidth + len1 + len2) {
					_w = RADIUS * 2 + _font.getSize() / 2 + (startX - 1) * _colWidth + len1 + len2;
				}
				g.setColor(_textColor);
				g.setFont(tmpFont);
			}
			// Wraps to the next row once _colCount cells are filled.
			if (startX >= _colCount) {
				startX = 0;
				rowNumber++;
			}
		} //-- end for

		if (_lineWidth > 0) {
			g.setColor(_lineColor);
			g.drawRect(_x - 1, _y - 1, _w + 1, _h + 1);
		}
	}

	/**
	 * Same layout as paint(Graphics), but the fill, dots, titles, percentages and border all use
	 * the given colour. Percentages appear only when Item.istest and MetaTestFrame.ISrun are both
	 * set.
	 */
	public void paint(Graphics g, Color color) {
		int size = _vector.size();

		boolean hasTotal = totalValue != Float.MIN_VALUE && size > 0;
		if (hasTotal && lastCake == null)
			initLastCake();
		if (hasTotal)
			size++; // last one cake as the totalvalue - sum

		float sum = 0;
		if (hasTotal)
			sum = totalValue;
		else
			sum = calculateSum();

		Graphics2D g2d = (Graphics2D) g;
		int maxAscent = g2d.getFontMetrics(_font).getAscent();
		maxAscent = 0;

		int startX = 0;

		int rowNumber = 0;
		calcBounds(g2d);

		if (_filled) {
			g.setColor(color);
			g.fillRect(_x, _y, _w, _h);
		}

		g.setFont(_font);
		calcBounds();

		// find the longest title
		ItemCake cake = null;
		String maxString = "a";
		for (int i = 0; i < size; i++) {
			cake = null;
			if (hasTotal && i == size - 1) {
				cake = lastCake;
			} else
				cake = (ItemCake) _vector.elementAt(i);
			if (cake.getTitle().length() >= maxString.length())
				maxString = cake.getTitle();
		}

		if (percentValue == 0)
			percentValue = 100;
		if (format == null)
			format = new DecimalFormat("#.0");
		if (numberFont == null)
			numberFont = g.getFont().deriveFont(Font.BOLD);
		for (int i = 0; i < size; i++) {
			cake = null;
			if (hasTotal && i == size - 1) {
				cake = lastCake;
			} else
				cake = (ItemCake) _vector.elementAt(i);

			g.setColor(color);
			g.fillOval(_x + (startX++) * _colWidth, _y + _rowHeight + rowNumber * _rowHeight - RADIUS * 2 + maxAscent / 2,
					RADIUS * 2, RADIUS * 2);
			g.setColor(color);
			g.drawString(cake.getTitle(), _x + RADIUS * 2 + _font.getSize() / 2 + (startX - 1) * _colWidth,
					_y + _rowHeight + rowNumber * _rowHeight + maxAscent / 2);

			if (cake.get_itemCakeView().showValue && Item.istest && MetaTestFrame.ISrun) {
				// if need show value
				String str = Arithmetic.formateByPrecision(cake.getValue() * percentValue / sum, 2);
				FontMetrics metrics = g.getFontMetrics();
				int len1 = metrics.stringWidth(maxString);
				int len2 = metrics.stringWidth("  " + percentValue + "% ");
				g.setColor(color);
				Font tmpFont = g.getFont();
				g.setFont(numberFont);
				g.drawString("  " + str + '%', _x + RADIUS * 2 + _font.getSize() / 2 + (startX - 1) * _colWidth + len1,
						_y + _rowHeight + rowNumber * _rowHeight + maxAscent / 2);
				if (_w < RADIUS * 2 + _font.getSize() / 2 + (startX - 1) * _colWidth + len1 + len2) {
					_w = RADIUS * 2 + _font.getSize() / 2 + (startX - 1) * _colWidth + len1 + len2;
				}
				g.setColor(color);
				g.setFont(tmpFont);
			}
			if (startX >= _colCount) {
				startX = 0;
				rowNumber++;
			}
		} //-- end for

		if (_lineWidth > 0) {
			g.setColor(color);
			g.drawRect(_x - 1, _y - 1, _w + 1, _h + 1);
		}
	}

	/**
	 * Sums only the real cakes in _vector. The remainder cake's own value is derived from this
	 * sum.
	 */
	private float calculateSum() {
		float sum = 0;
		for (int i = 0; i < _vector.size(); i++) {
			ItemCake cake = (ItemCake) _vector.get(i);
			sum += cake.getValue();
		}
		return sum;
	}

	// override the isResizable .
	public boolean isResizable() {
		return true;
	}

	/**
	 * Recomputes layout in place: grows _charCount, sets _colWidth from the widest title, enlarges
	 * _w and _h when too small, and sets _colCount and _rowHeight. It never shrinks the item.
	 */
	protected void calcBounds(Graphics2D g) {
		// calculate column width
		int size = _vector.size();
		boolean hasTotal = totalValue != Float.MIN_VALUE && size > 0;
		if (hasTotal && lastCake == null)
			initLastCake();
		if (hasTotal)
			size++; // last one cake as the totalvalue - sum
		boolean iStrue = false;
		int i = 0;
		while (i < size) {
			ItemCake cake = null;
			if (hasTotal && i == size - 1) {
				cake = lastCake;
			} else
				cake = (ItemCake) _vector.elementAt(i);
			if (cake.get_itemCakeView().showValue)
				iStrue = true; //if need show value
			// _charCount only grows, so a shortened title leaves the count unchanged.
			if (cake.getTitle().length() > _charCount)
				_charCount = cake.getTitle().length();
			i++;
		}

		// column width = color + blank +text +interval
		_colWidth = RADIUS * 2 + get_Max_textWidth(g) + _font.getSize();

		// Widening to one column width keeps _colCount at least 1, so the divisions below cannot
		// divide by zero. With _w 200 and _colWidth 84, _colCount is 2.
		if (_w < _colWidth)
			_w = _colWidth;
		_colCount = _w / _colWidth;
		// The row count is rounded up so a partly filled last row still fits. Example: 5 cakes in 2
		// columns give 3 rows. The remainder cake is counted.
		if (_h < (size + _colCount - 1) / _colCount * _rowHeight) {
			_h = (size + _colCount - 1) / _colCount * _rowHeight;

		}
		// Showing values forces a single column with one row per cake, the remainder cake included.
		if (iStrue) {
			_colCount = 1;
			if (_h < size * _rowHeight) {
				_h = size * _rowHeight;

			}
		}
		// Set after the height checks, so those checks use the row height from the previous call,
		// or the 1.4 times font-size start value on the first call.
		_rowHeight = get_Max_height(g);
	}

	public void mouseMoved(MouseEvent event) {

	}

	public void mouseDragged(MouseEvent event) {

	}

	public void mouseClicked(MouseEvent event) {

	}

	public void mousePressed(MouseEvent event) {

		if (_vector.size() == 0) //clicked nothing
			return;
		// 4 equals InputEvent.BUTTON3_MASK, so only a right press with no other modifier keys
		// opens the menu.
		if (event.getModifiers() == 4) { // if right

			if (POP == null)
				initPOP(); //make sure there is only one for all!
			// Shown at the press position, relative to the editor's component.
			POP.show(_editor.getAwtComponent(), event.getX(), event.getY());
		}
	}

	public void mouseReleased(MouseEvent event) {
		System.out.println(_vector.size());
		if (_vector.size() == 0) //clicked nothing
			return;

	}

	public void mouseExited(MouseEvent event) {

	}

	public void mouseEntered(MouseEvent event) {

	}

	/**
	 * Widest title in pixels with _font, over the real cakes only. Returns 0 when there are no
	 * cakes.
	 */
	public int get_Max_textWidth(Graphics2D g) {
		int len = -100;
		for (int i = 0; i < _vector.size(); i++) {
			ItemCake curCake = (ItemCake) _vector.elementAt(i);
			int len1 = g.getFontMetrics(_font).stringWidth(curCake.getTitle());
			if (len1 > len)
				len = len1;
		}
		if (len > 0)
			return len;
		return 0;
	}

	/**
	 * The first call creates a TransformGroup holding a detachable BranchGroup, stores it as the
	 * scene graph object and returns it inside a new Group. Later calls return an empty Group and
	 * only replace the stored group's children when a cake's data has changed.
	 */
	public Group itemUpdateGroup() {
		//should draw the sceneGraphObject
		Group colorableGroup = new Group();
		if (getSceneGraphObject() == null) {
			TransformGroup tg = new TransformGroup();
			// These capabilities allow removeAllChildren and addChild below once the group is
			// live.
			tg.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
			tg.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
			tg.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
			tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
			BranchGroup bg = new BranchGroup();
			bg.setCapability(BranchGroup.ALLOW_DETACH);
			tg.addChild(bg);
			colorableGroup.addChild(tg);
			bg.addChild(this.draw3DItemCakeIdentity());
			setSceneGraphObject(tg);
		} else if (isDatachanged()) {
			// Rebuilds the whole legend subtree rather than patching single cakes.
			TransformGroup tg = (TransformGroup) getSceneGraphObject();
			// update and change the data
			tg.removeAllChildren();
			BranchGroup bg = new BranchGroup();
			bg.setCapability(BranchGroup.ALLOW_DETACH);
			bg.addChild(this.draw3DItemCakeIdentity());
			tg.addChild(bg);
		}
		return colorableGroup;
	}

	// add the 3D drawing
	private Group draw3DItemCakeIdentity() {
		BranchGroup bg = new BranchGroup();

		int size = _vector.size();
		for (int i = 0; i < size; i++) {
			ItemCake cake = (ItemCake) _vector.get(i);
			//			draw Oval
			bg.addChild(this.Create3DOvalGroup(cake.getFillColor(), _x, _y + 12 * i + 6 * i));
			//			draw title
			bg.addChild(this.Create3DStringGroup(cake.getTitle(), Color.BLACK, _x + 12, _y + 12 * i + 6 * i, i));

			// Unlike paint, this does not require a non-empty _vector, and the divisor is
			// recomputed for every cake.
			boolean hasTotal = totalValue != Float.MIN_VALUE;
			float sum = 0;
			if (hasTotal)
				sum = totalValue;
			else
				sum = calculateSum();
			String str = Arithmetic.formateByPrecision(cake.getValue() * percentValue / sum, 2);

			//			draw percent
			float titleWidth = (float) _font.deriveFont(Font.BOLD).getStringBounds(cake.getTitle(),
					new FontRenderContext(null, true, true)).getWidth();
			bg.addChild(this.Create3DStringGroup("  " + str + '%', cake.getFillColor(), _x + 12 + titleWidth,
					_y + 12 * i + 6 * i, i));
		}

		return bg;
	}

	/**
	 * A flat cylinder of radius 6 and height FIG_3D_HEIGHT stands in for the 2D dot. The row
	 * position goes on the z axis so that it lines up with the rotated text.
	 */
	private Group Create3DOvalGroup(Color fillColor, float x, float y) {
		BranchGroup bg = new BranchGroup();
		Transform3D transform = new Transform3D();
		transform.setTranslation(new Vector3f(_x, 0, y));
		TransformGroup tg = new TransformGroup();
		tg.setTransform(transform);
		bg.addChild(tg);

		Appearance appearance = new Appearance();
		Color3f vObjectColor = new Color3f();
		vObjectColor.set(fillColor);
		Material vObjectMaterial = new Material();
		vObjectMaterial.setDiffuseColor(vObjectColor);
		vObjectMaterial.setSpecularColor(vObjectColor);
		vObjectMaterial.setShininess(100);
		appearance.setMaterial(vObjectMaterial);

		Cylinder oval = new Cylinder(6, FIG_3D_HEIGHT, 99, 10, 10, appearance);
		oval.setCapability(18);
		oval.setCapability(14);
		oval.setCapability(12);
		oval.setCapability(13);
		tg.addChild(oval);
		return bg;
	}

	/**
	 * Rotating -90 degrees about X maps the text anchor (x, -y, 0) to (x, 0, y), so each label
	 * lies in the same plane and row as its dot.
	 */
	private Group Create3DStringGroup(String item, Color color, float x, float y, int i) {
		BranchGroup bg = new BranchGroup();
		bg.setCapability(BranchGroup.ALLOW_DETACH);

		TransformGroup tr = new TransformGroup();
		bg.addChild(tr);

		Transform3D t3d = new Transform3D();
		tr.getTransform(t3d);
		Transform3D rotTrans = new Transform3D();
		rotTrans.rotX(-Math.PI / 2);
		t3d.mul(rotTrans);
		tr.setTransform(t3d);

		BranchGroup stringBG = new BranchGroup();

		Appearance appearance = new Appearance();
		appearance.setCapability(2);
		Color3f col3f = new Color3f();
		col3f.set(color);
		Material vObjectMaterial = new Material();

		vObjectMaterial.setDiffuseColor(col3f);
		vObjectMaterial.setSpecularColor(col3f);
		vObjectMaterial.setShininess(100);
		appearance.setMaterial(vObjectMaterial);

		// FontExtrusion gives the glyphs depth. The bold face matches the width measured in
		// draw3DItemCakeIdentity.
		Font3D f3d = new Font3D(_font.deriveFont(Font.BOLD), new FontExtrusion());
		Text3D text = new Text3D(f3d, item, new Point3f(x, -y, 0f));

		Shape3D sha3d = new Shape3D(text, appearance);
		if (text != null) {
			text.setCapability(18);
			text.setCapability(2);
			text.setCapability(3);
			sha3d.setCapability(15);
			sha3d.setCapability(14);
			stringBG.addChild(sha3d);

			tr.addChild(stringBG);
		}

		return bg;
	}

	/**
	 * Row height is ascent plus descent, with no leading, so rows sit tight against each other.
	 */
	public int get_Max_height(Graphics2D g) {
		FontMetrics fm = g.getFontMetrics(_font);
		return fm.getAscent() + fm.getDescent();
	}

	public String getLastItemName() {
		return lastItemName;
	}

	public float getTotalValue() {
		return totalValue;
	}

	public void setLastItemName(String lastItemName) {
		this.lastItemName = lastItemName;
	}

	/**
	 * Clearing lastCake makes the next paint or layout build a fresh remainder cake.
	 */
	public void setTotalValue(float totalValue) {
		this.totalValue = totalValue;
		lastCake = null;
	}

	public void setPercentValue(float percentValue) {
		this.percentValue = percentValue;
	}

	public float getPercentValue() {
		return this.percentValue;
	}

	/**
	 * Checks whether the data of any cake has changed.
	 * 
	 * @return true, if the data is changed .
	 */
	private boolean isDatachanged() {
		// Stops at the first changed cake. The cakes' flags are only read here, not reset.
		boolean rv = false; // return value
		for (int i = 0; i < _vector.size(); i++) {
			if (((ItemCake) _vector.get(i)).isDatachanged()) {
				//set the data changed
				rv = true;
				break;
			}
		}
		return rv;

	}

	/**
	 * Builds the remainder cake from the first real cake's view and colour. It needs at least one
	 * cake in _vector, so callers skip the remainder cake while _vector is empty.
	 */
	private void initLastCake() {
		ItemCake cake = (ItemCake) _vector.get(0);
		// The anonymous subclass reads totalValue, lastItemName and _vector live, so its title and
		// value follow later changes without a rebuild. Its colour and view stay bound to the
		// first cake captured here.
		lastCake = new ItemCake(0, 0, 0, 0) {

			public Color getFillColor() {
				return cake.get_itemCakeView().getFillColor();
			}

			public String getTitle() {
				return ItemCakeIdentity_bak.this.lastItemName;
			}

			public ItemCakeView get_itemCakeView() {
				return cake.get_itemCakeView();
			}

			// Remaining degrees of the circle: stop angles 100 and 150 leave 110. The result is 0
			// when the real cakes exceed 360.
			public int getStopAngle() {
				int sum = 0;
				for (int i = 0; i < ItemCakeIdentity_bak.this._vector.size(); i++) {
					ItemCake val = ((ItemCake) ItemCakeIdentity_bak.this._vector.get(i));
					sum += val.getStopAngle();
				}
				if (sum > 360)
					return 0;
				return 360 - sum;
			}

			public float getValue() {
				// Example: total 500, cakes summing to 320 gives 180.
				return ItemCakeIdentity_bak.this.totalValue - ItemCakeIdentity_bak.this.calculateSum();
			}
		};
	}

}
