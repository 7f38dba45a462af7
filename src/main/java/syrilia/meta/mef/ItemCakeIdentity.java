/*
 * Draws a chart legend: each ItemCake in _vector gets a coloured dot, its title and, if enabled,
 * its value, laid out in a grid of columns. When a total is set through setTotalValue, an extra
 * summary entry (lastCake) is appended. It represents whatever the other entries do not cover.
 * Both paint methods first call calcBounds, which sizes the columns, grows _w and _h to fit, and
 * then lays out the rows. itemUpdateGroup builds the same legend as a Java 3D scene graph, which
 * it rebuilds only when an entry reports changed data. Mouse handling opens a shared popup menu on
 * right press, or a data-source dialog when the legend has no entries.
 */
package syrilia.meta.mef;

import com.sun.j3d.utils.geometry.Cylinder;

import java.awt.BasicStroke;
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

import syrilia.meta.ui.DialogCakeDataSource;
import syrilia.meta.util.MetaTestFrame;
import syrilia.monitor.shape.utilities.Arithmetic;

public class ItemCakeIdentity extends ItemIdentity implements MouseListener, Serializable {
	private static final long serialVersionUID = 991010029339333L;

	public static final int RADIUS = 6;

	/**
	 * Initial row height is 1.4 times the font size; calcBounds later replaces it with the font's
	 * ascent plus descent. Inherited _font must already be set when this initializer runs, after
	 * the superclass constructor.
	 */
	protected int _rowHeight = (int) (_font.getSize() * 1.4);
	protected int _charCount = 1;
	/**
	 * Starting width for a one-character title; calcBounds recomputes it from measured title
	 * widths before any drawing.
	 */
	protected int _colWidth = 12 + _font.getSize() / 2 + _font.getSize() * _charCount + _font.getSize();// padding is fontSize
	protected int _colCount;

	/**
	 * Float.MIN_VALUE is the "no total set" sentinel, so no summary row is drawn. Any other value,
	 * including 0, turns the summary row on.
	 */
	private float totalValue = Float.MIN_VALUE;
	private String lastItemName = "";
	/**
	 * Scale for percentage values: 100 gives percent; paint treats 0 as 100.
	 */
	private float percentValue = 100;

	/**
	 * Built lazily from the first entry; setTotalValue clears it so it is rebuilt against the new
	 * total.
	 */
	protected transient ItemCake lastCake = null;// 尾部饼块
	protected transient DecimalFormat format = null;
	protected transient Font numberFont = null;

	/**
	 * Static, so one popup menu is shared by every legend instance and built on the first right
	 * press.
	 */
	protected static JPopupMenu POP = null;

	private transient boolean datachanged = false;
	public static final float FIG_3D_HEIGHT = 0.0f;

	private static void initPOP() {
		POP = new JPopupMenu("view");
		POP.add(new CmdStyle(9));
		POP.add(new CmdDataSource(2));
		POP.addSeparator();
		POP.add(new CmdDelete());
	}

	/**
	 * x,y: left corner
	 */
	public ItemCakeIdentity(int x, int y, int w, int h) {
		super(x, y, w, h);
		// Boxes narrower than 20 pixels get no background fill.
		if (_w < 20) {// 20 just for small size
			_filled = false;
		}
		_lineWidth = 1;
		_lineColor = Color.black;
	}

	/**
	 * paint cake identity
	 */
	public void paint(Graphics g) {
		// When a total is set and there is at least one entry, the summary entry is counted as one
		// extra group at the end of the list.
		int _groups = _vector.size();
		boolean hasSummaryRow = totalValue != Float.MIN_VALUE && _groups > 0;
		if (hasSummaryRow) {
			if (lastCake == null) {
				initLastCake();
			}
		}
		if (hasSummaryRow) {
			_groups++;
		}

		float sum = 0f;
		// With a summary row the percentages are taken against the fixed total; otherwise they are
		// taken against the sum of the entry values.
		if (hasSummaryRow) {
			sum = totalValue;
		} else {
			sum = calculateSum();
		}

		// ＆影响到父级对象内容宽度的计算
		Graphics2D g2d = (Graphics2D) g;
		g2d.getFontMetrics(_font).getAscent();
		int yOffSet = 0;// 以浮点精度方式自动调整精度时误差计算的修正值
		// Must run before the background fill so that _w, _h, _colWidth, _colCount and _rowHeight
		// fit the current entries.
		calcBounds(g2d);

		if (_filled) {
			g.setColor(_fillColor);
			g.fillRect(_x, _y, _w, _h);
		}
		g.setFont(_font);
		calcBounds();
		int row = 0;
		int col = 0;
		String maxLengthTitle = "a";
		// Finds the title with the most characters, with ties going to the later entry. Its pixel
		// width becomes the x offset at which every value is drawn, so values line up in one
		// column.
		for (int i = 0; i < _groups; i++) {
			ItemCake ic = null;
			if (hasSummaryRow && i == _groups - 1) {// draw the cake slice for
				// the summary row
				ic = lastCake;
			} else {
				ic = (ItemCake) _vector.elementAt(i);
			}

			if (ic
					.getTitle().length() >= maxLengthTitle.length()) {
				maxLengthTitle = ic.getTitle();
			}
		}
		if (this.percentValue == 0) {
			this.percentValue = 100;
		}
		// 初始化数字格式方法
		if (this.format == null) {
			format = new DecimalFormat("#.0");
		}
		if (this.numberFont == null) {
			numberFont = g.getFont().deriveFont(Font.BOLD);
		}
		for (int i = 0; i < _groups; i++) {
			ItemCake ic = null;
			if (hasSummaryRow && i == _groups - 1) {// draw the cake slice for
				// the summary row
				ic = lastCake;
			} else {
				ic = (ItemCake) _vector.elementAt(i);
			}
			// Each entry sits in cell (col, row); y is the text baseline, one row below the top,
			// and the dot is drawn just above it.
			int x = _x + col * _colWidth;
			int y = _y + _rowHeight + row * _rowHeight;
			g.setColor(ic.getFillColor());
			g.fillOval(x, y - RADIUS * 2 + yOffSet / 2, RADIUS * 2, RADIUS
					* 2);

			g.setColor(_textColor);
			g.drawString(ic.getTitle(), x
					+ RADIUS * 2 + _font.getSize() / 2, y + yOffSet / 2);
			// The sum != 0 test keeps the percentage division from dividing by zero when there are
			// no values.
			if (this.isShowValue() && sum != 0) {
				// Percentage mode: for example, with percentValue 100, a value of 25 and a sum of
				// 200, formateByPrecision receives 12.5.
				if (valueType == 2) {
					String valueStr = Arithmetic.formateByPrecision((percentValue
							* ic.getValue()) / sum, 2);
					FontMetrics fm = g.getFontMetrics();
					// Bounds by the fontMetrics
					int StringWidth = fm.stringWidth(maxLengthTitle);
					int CurrentStringWidth = fm.stringWidth("  "
							+ this.percentValue + "% ");
					g.setColor(ic.getFillColor());
					Font temFont = g.getFont();
					g.setFont(getFont());
					g.drawString("  " + valueStr + "%",
							x + RADIUS * 2 + _font.getSize() / 2
									+ StringWidth, y + yOffSet
									/ 2);
					// Widens the box when the title plus value text would overflow it. Note that
					// the measured text uses percentValue, not the drawn value string.
					if (_w < RADIUS * 2 + _font.getSize() / 2 + col * _colWidth
							+ StringWidth + CurrentStringWidth) {
						_w = RADIUS * 2 + _font.getSize() / 2 + col * _colWidth
								+ StringWidth + CurrentStringWidth;
					}
					g.setColor(_textColor);
					g.setFont(temFont);
				}
				// Raw mode: the entry's own value is drawn, formatted to 2 places, without a
				// percent sign.
				if (valueType == 1) {
					String valueStr = Arithmetic.formateByPrecision(
							ic.getValue(), 2);
					FontMetrics fm = g.getFontMetrics();
					// Bounds by the fontMetrics
					int StringWidth = fm.stringWidth(maxLengthTitle);
					int CurrentStringWidth = fm.stringWidth("  "
							+ ic.getValue());
					g.setColor(ic.getFillColor());
					Font temFont = g.getFont();
					g.setFont(getFont());

					g.drawString("  " + valueStr, x
							+ RADIUS * 2 + _font.getSize() / 2
							+ StringWidth, y + yOffSet / 2);
					if (_w < RADIUS * 2 + _font.getSize() / 2 + col * _colWidth
							+ StringWidth + CurrentStringWidth) {
						_w = RADIUS * 2 + _font.getSize() / 2 + col * _colWidth
								+ StringWidth + CurrentStringWidth;
					}

					g.setColor(_textColor);
					g.setFont(temFont);
				}
			}

			// Moves left to right, wrapping to a new row after _colCount cells.
			col++;
			if (col >= _colCount) {
				col = 0;
				row++;
			}
		}

		// The border is drawn one pixel outside the box on each side.
		if (this.isShowBorder()) {
			g2d.setColor(borderColor);
			g2d.setStroke(new BasicStroke(this.borderWidth));
			g2d.drawRect(_x - 1, _y - 1, _w + 1, _h + 1);
		}
	}

	/**
	 * paint cake identity in a single color
	 */
	public void paint(Graphics g, Color c) {
		// Same layout as paint(Graphics), but the background, dots and text are all drawn in the
		// one colour c.
		int _groups = _vector.size();
		boolean hasSummaryRow = totalValue != Float.MIN_VALUE && _groups > 0;
		if (hasSummaryRow) {
			if (lastCake == null) {
				initLastCake();
			}
		}
		if (hasSummaryRow) {
			_groups++;
		}

		float sum = 0f;
		if (hasSummaryRow) {
			sum = totalValue;
		} else {
			sum = calculateSum();
		}

		// ＆影响到父级对象内容宽度的计算
		Graphics2D g2d = (Graphics2D) g;
		g2d.getFontMetrics(_font).getAscent();
		int yOffSet = 0;// 以浮点精度方式自动调整精度时误差计算的修正值
		calcBounds(g2d);
		if (_filled) {
			g.setColor(c);
			g.fillRect(_x, _y, _w, _h);
		}
		g.setFont(_font);
		calcBounds();
		int row = 0;
		int col = 0;
		String maxLengthTitle = "a";
		for (int i = 0; i < _groups; i++) {
			ItemCake ic = null;
			if (hasSummaryRow && i == _groups - 1) {// draw the cake slice for
				// the summary row
				ic = lastCake;
			} else {
				ic = (ItemCake) _vector.elementAt(i);
			}

			if (ic
					.getTitle().length() >= maxLengthTitle.length()) {
				maxLengthTitle = ic.getTitle();
			}
		}
		if (this.percentValue == 0) {
			this.percentValue = 100;
		}
		// 初始化数字格式方法
		if (this.format == null) {
			format = new DecimalFormat("#.0");
		}
		if (this.numberFont == null) {
			numberFont = g.getFont().deriveFont(Font.BOLD);
		}
		for (int i = 0; i < _groups; i++) {
			ItemCake ic = null;
			if (hasSummaryRow && i == _groups - 1) {// draw the cake slice for
				// the summary row
				ic = lastCake;
			} else {
				ic = (ItemCake) _vector.elementAt(i);
			}
			int x = _x + col * _colWidth;
			int y = _y + _rowHeight + row * _rowHeight;
			g.setColor(c);
			g.fillOval(x, y - RADIUS * 2 + yOffSet / 2, RADIUS * 2, RADIUS
					* 2);

			g.setColor(c);
			g.drawString(ic.getTitle(), x
					+ RADIUS * 2 + _font.getSize() / 2, y + yOffSet / 2);
			// In this variant, values are drawn only for entries whose view has showValue set, and
			// only while the test flags Item.istest and MetaTestFrame.ISrun are both on.
			if (ic
					.get_itemCakeView().showValue
					&& Item.istest && MetaTestFrame.ISrun) {
				String valueStr = Arithmetic.formateByPrecision((percentValue
						* ic.getValue()) / sum, 2);
				FontMetrics fm = g.getFontMetrics();
				// Bounds by the fontMetrics
				int StringWidth = fm.stringWidth(maxLengthTitle);
				int CurrentStringWidth = fm.stringWidth("  "
						+ this.percentValue + "% ");
				g.setColor(c);
				Font temFont = g.getFont();
				g.setFont(this.numberFont);
				g.drawString("  " + valueStr + "%",
						x + RADIUS * 2 + _font.getSize() / 2 + StringWidth,
						y + yOffSet / 2);
				if (_w < RADIUS * 2 + _font.getSize() / 2 + col * _colWidth
						+ StringWidth + CurrentStringWidth) {
					_w = RADIUS * 2 + _font.getSize() / 2 + col * _colWidth + StringWidth
							+ CurrentStringWidth;
				}
				g.setColor(c);
				g.setFont(temFont);
			}

			col++;
			if (col >= _colCount) {
				col = 0;
				row++;
			}
		}

		if (this.isShowBorder()) {
			g2d.setColor(borderColor);
			g2d.setStroke(new BasicStroke(this.borderWidth));
			g2d.drawRect(_x - 1, _y - 1, _w + 1, _h + 1);
		}
	}

	/**
	 * 根据自已子项 取总和
	 */
	private float calculateSum() {
		// Sums the values of the entries in _vector only; the summary entry is never included.
		float sum = 0;
		for (int j = 0; j < _vector.size(); j++) {
			float value = ((ItemCake) _vector.get(j))
					.getValue();
			sum += value;
		}
		return sum;
	}

	/**
	 * 生成尾部汇总饼块
	 */
	private void initLastCake() {
		// Requires at least one entry, which every caller ensures by checking _groups > 0 before
		// calling. The summary entry borrows the first entry's colour and view.
		final ItemCake cake = (ItemCake) _vector.get(0);
		lastCake = new ItemCake(0, 0, 0, 0) {

			public Color getFillColor() {
				return cake.get_itemCakeView().getFillColor();
			}

			public String getTitle() {
				return ItemCakeIdentity.this.lastItemName;
			}

			public ItemCakeView get_itemCakeView() {
				return cake.get_itemCakeView();
			}

			// Sweeps whatever angle the other entries leave. For example, stop angles of 120 and
			// 150 give 360 - 270 = 90, and a total over 360 gives 0.
			public int getStopAngle() {
				int totalStartAngle = 0;
				for (int j = 0; j < ItemCakeIdentity.this._vector.size(); j++) {
					ItemCake cake = (ItemCake) ItemCakeIdentity.this._vector.get(j);
					totalStartAngle += cake.getStopAngle();
				}
				return totalStartAngle > 360 ? 0 : 360 - totalStartAngle;
			}

			// Remainder of the total. For example, a total of 100 with entry values 30 and 50
			// gives 20.
			public float getValue() {
				return ItemCakeIdentity.this.totalValue - ItemCakeIdentity.this.calculateSum();
			}
		};
	}

	public boolean isResizable() {
		return true;
	}

	/**
	 * Lays out the legend grid and grows the box so every entry fits. It never shrinks _w or _h.
	 */
	protected void calcBounds(Graphics2D g2d) {
		int _groups = _vector.size();
		boolean hasSummaryRow = totalValue != Float.MIN_VALUE && _groups > 0;
		if (hasSummaryRow) {
			if (lastCake == null) {
				initLastCake();
			}
		}
		if (hasSummaryRow) {
			_groups++;
		}
		boolean isShowValue = false;
		for (int i = 0; i < _groups; i++) {
			ItemCake ic = null;
			if (hasSummaryRow && i == _groups - 1) {
				ic = lastCake;
			} else {
				ic = (ItemCake) _vector.elementAt(i);
			}
			// If any entry, including the summary entry, shows its value, the layout switches to a
			// single column further down.
			if (ic.get_itemCakeView().showValue) {
				isShowValue = true;
			}
			if (ic
					.getTitle().length() > _charCount) {
				_charCount = ic.getTitle().length();
			}
		}

		// One column is 12 pixels for the dot, plus the widest title, plus one font size of
		// padding.
		_colWidth = 12 + get_Max_textWidth(g2d)
				+ _font.getSize();// 12宽度是画圆点区域
		if (_w < _colWidth) {
			_w = _colWidth;
		}
		// For example, _w = 200 and _colWidth = 60 give 3 columns; _w was raised to at least
		// _colWidth above, so this is at least 1.
		_colCount = _w / _colWidth;

		// Rounds rows up, so 5 items in 2 columns need 3 rows. The count
		// includes the summary row.
		if (_h < (int) Math.ceil((double) _groups / (double) _colCount)
				* _rowHeight) {
			_h = (int) Math.ceil((double) _groups / (double) _colCount)
					* _rowHeight;
		}
		// 　显示饼块值时，改为单列
		if (isShowValue) {
			_colCount = 1;
			// In single-column mode the height is the group count times the row height. Adding .5
			// and truncating leaves the integer count unchanged.
			if (_h < (int) ((double) _groups + .5)
					* _rowHeight) {
				_h = (int) ((double) _groups + .5) * _rowHeight;
			}
		}
		// Set after the height checks, so those checks use the previous row height and the new one
		// applies from this paint onward.
		_rowHeight = get_Max_height(g2d);
	}

	public void mouseMoved(MouseEvent arg0) {

	}

	public void mouseDragged(MouseEvent e) {

	}

	public void mouseClicked(MouseEvent arg0) {

	}

	public void mousePressed(MouseEvent e) {
		if (_vector.size() == 0)
			return;

		// Matches only a right press with no other modifier keys held.
		if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {// right
			// button
			if (POP == null) {
				initPOP();
			}

			// Shows the popup at the press point, in the coordinates of the editor's AWT
			// component.
			POP.show(_editor.getAwtComponent(), e.getX(), e
					.getY());
			return;
		}
	}

	public void mouseReleased(MouseEvent e) {
		System.out.println(_vector.size());
		// An empty legend opens the data-source dialog on release so the user can pick its
		// entries.
		if (_vector.size() == 0) {
			DialogCakeDataSource dia = new DialogCakeDataSource(this);
			dia.setLocation(300, 200);
			dia.show(true);
		}
	}

	public void mouseExited(MouseEvent arg0) {
	}

	public void mouseEntered(MouseEvent arg0) {
	}

	/**
	 * Measures only the titles in _vector, using _font. It returns 0 when there are no entries,
	 * because the -100 start value is never exceeded.
	 */
	public int get_Max_textWidth(Graphics2D g) {
		int lenght = -100;
		for (int i = 0; i < _vector.size(); i++) {
			ItemCake ic = (ItemCake) _vector.elementAt(i);
			int fontWidth = g.getFontMetrics(_font)
					.stringWidth(ic.getTitle());
			if (fontWidth > lenght) {
				lenght = fontWidth;
			}

		}
		return lenght > 0 ? lenght : 0;
	}

	public Group itemUpdateGroup() {
		Group returnGroup = new Group();
		// First call: creates the transform group and branch group, adds the geometry, and stores
		// the transform group. Only this call returns it inside the new group; later calls return
		// an empty group.
		if (this.getSceneGraphObject() == null) {// 在第一次执行时，初始化各项数据
			TransformGroup transformgroup = new TransformGroup();
			transformgroup.setCapability(14);
			transformgroup.setCapability(13);
			transformgroup.setCapability(12);
			transformgroup.setCapability(18);
			BranchGroup branchGroup = new BranchGroup();
			branchGroup.setCapability(17);
			transformgroup.addChild(branchGroup);
			returnGroup.addChild(transformgroup);
			branchGroup.addChild(draw3DItemCakeIdentity());
			this.setSceneGraphObject(transformgroup);// 保存更新前的sceneGraphObject
		} else {
			// Later calls swap in freshly built geometry under the stored transform group, but
			// only when an entry reports a data change.
			if (isDatachanged()) {// 数据在上次执行后，有改动，直接取代原对象，使之更新过来
				TransformGroup transformgroup = (TransformGroup) this
						.getSceneGraphObject();
				transformgroup.removeAllChildren();
				BranchGroup branchGroup = new BranchGroup();
				branchGroup.setCapability(17);
				branchGroup.addChild(draw3DItemCakeIdentity());
				transformgroup.addChild(branchGroup);

			}
		}
		return returnGroup;
	}

	/**
	 * 从itemCake生成3D图形
	 * 
	 * @return 生成3D图形组
	 */
	private Group draw3DItemCakeIdentity() {

		BranchGroup cakeIdentityGroup = new BranchGroup();

		int numItems = _vector.size();
		ItemCake current = null;

		// Rows are spaced 3 * RADIUS = 18 units apart, and each row holds a disc, a black title
		// and a coloured percentage. The summary entry is not drawn here.
		for (int i = 0; i < numItems; i++) {
			current = (ItemCake) _vector.get(i);
			cakeIdentityGroup.addChild(Create3DOvalGroup(current
					.getFillColor(), _x, _y + 2 * RADIUS * i + RADIUS
					* i));
			cakeIdentityGroup
					.addChild(Create3DStringGroup(current
							.getTitle(), Color.BLACK, _x + 2* RADIUS, _y + 2 * RADIUS * i + RADIUS * i, i));
			// Unlike paint, this test does not check for an empty list, since the loop body only
			// runs when entries exist.
			boolean hasSummaryRow = totalValue != Float.MIN_VALUE;
			float sum = 0f;
			if (hasSummaryRow) {
				sum = totalValue;
			} else {
				sum = calculateSum();
			}

			String valueStr = Arithmetic.formateByPrecision((percentValue
					* current.getValue()) / sum, 2);

			// The percentage starts after the title, whose width is measured in the bold font used
			// for 3D text, plus half a font size.
			cakeIdentityGroup.addChild(Create3DStringGroup("  " + valueStr
					+ "%", current.getFillColor(), _x + 2* RADIUS
					+ get3DTextWidth(current.getTitle())
					+ _font.getSize() / 2, _y + 2 * RADIUS * i + RADIUS * i,
					i));
		}
		return cakeIdentityGroup;
	}

	private float get3DTextWidth(String t) {
		// Measures in bold with a plain FontRenderContext, so the width matches the bold Font3D
		// used by Create3DStringGroup.
		Font bold = _font.deriveFont(Font.BOLD);
		return (float) bold.getStringBounds(t,
				new FontRenderContext(null, false, false)).getWidth();
	}

	/**
	 * 根据颜色生成3D椭圆体
	 * 
	 * @param color
	 *            填充颜色
	 * @param x
	 *            x位置
	 * @param y
	 *            y位置
	 */
	private Group Create3DOvalGroup(Color color, float x, float y) {
		BranchGroup returnBG = new BranchGroup();

		Appearance app = new Appearance();
		Transform3D translate = new Transform3D();
		// Places the disc in the x-z plane, with the layout y used as the z coordinate. The
		// translation uses the field _x, not the x parameter.
		translate.setTranslation(new Vector3f(_x,
				0, y));

		TransformGroup addGroup = new TransformGroup();
		addGroup.setTransform(translate);
		returnBG.addChild(addGroup);

		Color3f LOColor = new Color3f();
		LOColor.set(color);
		Material mat = new Material();
		mat.setDiffuseColor(LOColor);
		mat.setSpecularColor(LOColor);
		mat.setShininess(100f);
		app.setMaterial(mat);

		// FIG_3D_HEIGHT is 0, so the cylinder is a flat disc of radius RADIUS.
		Cylinder bar = new Cylinder(RADIUS, FIG_3D_HEIGHT, 99, 10, 10, app);
		bar.setCapability(18);
		bar.setCapability(14);
		bar.setCapability(12);
		bar.setCapability(13);

		addGroup.addChild(bar);
		return returnBG;
	}

	/**
	 * 生成各ｉｔｅｍｃａｋｅ标题数据
	 */
	private Group Create3DStringGroup(String t, Color c, float tx, float ty,
			int i) {
		BranchGroup stringBG = new BranchGroup();
		stringBG.setCapability(17);
		TransformGroup transform = new TransformGroup();
		stringBG.addChild(transform);

		Transform3D shiftT = new Transform3D();
		transform.getTransform(shiftT);

		Transform3D rotation = new Transform3D();
		// Rotates -90 degrees about the x axis so the text lies flat. The text point (tx, -ty, 0)
		// maps to (tx, 0, ty), the same x-z plane as the discs.
		rotation.rotX(-Math.PI / 2);

		shiftT.mul(rotation);
		transform.setTransform(shiftT);

		BranchGroup shapeBG = new BranchGroup();

		Appearance app = new Appearance();
		app.setCapability(2);

		Color3f lOColor = new Color3f();
		lOColor.set(c);
		Material material = new Material();
		material.setDiffuseColor(lOColor);
		material.setSpecularColor(lOColor);
		material.setShininess(100f * 128f / 128f);
		app.setMaterial(material);
		// The Font3D is built from the bold form of _font with a default extrusion.
		Font3D f3d = new Font3D(_font.deriveFont(Font.BOLD), new FontExtrusion());
		Text3D text3d = new Text3D(f3d, t, new Point3f(tx,
				-ty, 0));

		Shape3D shape3d = new Shape3D(text3d, app);

		if (text3d != null) {
			text3d.setCapability(18);
			text3d.setCapability(2);
			text3d.setCapability(3);

			shape3d.setCapability(15);
			shape3d.setCapability(14);

			shapeBG.addChild(shape3d);
			transform.addChild(shapeBG);
		}

		return stringBG;
	}

	public int get_Max_height(Graphics2D g) {
		// Row height is the font's ascent plus descent, with no extra leading.
		FontMetrics fm = g.getFontMetrics(_font);
		int overlayHeight = (fm.getAscent() +
		fm.getDescent());
		return overlayHeight;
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

	
	public void setTotalValue(float showCakeValuePercent) {
		// Clearing lastCake makes the next paint or layout build a new summary entry.
		this.totalValue = showCakeValuePercent;
		this.lastCake = null;

	}

	public void setPercentValue(float percentValue) {
		this.percentValue = percentValue;
	}

	public float getPercentValue() {
		return percentValue;
	}

	/**
	 * 是否有数据改变
	 */
	private boolean isDatachanged() {
		boolean datachange = false;
		// Returns true as soon as any entry reports changed data.
		for (int i = 0; i < _vector.size(); i++) {
			ItemCake cake = (ItemCake) _vector.get(i);
			if (cake.isDatachanged()) {
				datachange = true;
				break;
			}
		}
		return datachange;
	}
}
