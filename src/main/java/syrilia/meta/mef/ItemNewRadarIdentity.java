/*
 * Draws the legend for a group of ItemNewRadar items held in the inherited _vector: one triangle
 * marker in each radar's fill color followed by its title, wrapped into columns whose width
 * calcBounds(Graphics2D) takes from the widest title. A right-button press on a non-empty group
 * shows a menu shared by every instance of this class. A mouse release on an empty group opens the
 * radar data-source dialog.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JPopupMenu;

import syrilia.meta.ui.DialogNewRadarDataSource;

/**
 * 雷达组标示符
 */
public class ItemNewRadarIdentity extends ItemIdentity implements
		MouseListener, Serializable {

    private static final long serialVersionUID = 1450834928705892942L;

    public static final int SIDELENGTH = 8; // 图例标记的尺寸

	protected int _rowHeight = (int) (_font.getSize() * 1.4);

	protected int _charCount = 1;

	/**
	 * This is the width before calcBounds(Graphics2D) runs, e.g. 8 + 5 + 10 + 10 = 33 for a
	 * 10-point font with _charCount 1.
	 */
	protected int _colWidth = SIDELENGTH + _font.getSize() / 2
			+ _font.getSize() * _charCount + _font.getSize();

	protected int _colCount; // allItems数组#列数

	/**
	 * Created on the first qualifying right-button press and then reused by every instance of this
	 * class.
	 */
	protected static JPopupMenu POP = null; // 右键的弹出菜单

	private void initPOP() {
		POP = new JPopupMenu("test");
		POP.add(new CmdStyle(11));
		POP.add(new CmdDataSource(7));
		POP.addSeparator();
		POP.add(new CmdDelete());
	}

	/**
	 * 构造方法
	 * 
	 * @param x
	 *            X坐标
	 * @param y
	 *            Y坐标
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	public ItemNewRadarIdentity(int x, int y, int w, int h) {
		super(x, y, w, h);

		if (_w < 20) {
			_filled = false;
		}

		_lineWidth = 1;
		_lineColor = Color.black;
	}

	/**
	 * @see syrilia.meta.mef.ItemInfo#paint(Graphics)
	 */
	public void paint(Graphics g) {
		FontMetrics fmetrics = ((Graphics2D) g).getFontMetrics(_font);
		int h = fmetrics.getAscent();
		int x = _x, y = _y;
		int[] px = new int[5]; // 图例标记的X坐标
		int[] py = new int[5]; // 图例标记的Y坐标
		int colTmp = 0, rowTmp = 0;

		// 填充背景
		if (_filled) {
			g.setColor(_fillColor);
			g.fillRect(_x, _y, _w, _h);

			px[0] = x;
			px[1] = x + 4;

			px[2] = x + 2;
			px[3] = x;

			py[0] = y;
			py[1] = y;
			py[2] = y + 4;
			py[3] = y;
		}
		// 绘制框线
		if (_lineWidth > 0) {
			g.setColor(_lineColor);
			g.drawRect(_x - 1, _y - 1, _w + 1, _h + 1);
		}

		g.setFont(_font);

		calcBounds();

		for (int nn = 0; nn < _vector.size(); nn++) {
			ItemNewRadar itemNewRadar = (ItemNewRadar) _vector.elementAt(nn);
			g.setColor(itemNewRadar.getFillColor());

			// 绘制三角形图例标记
			{
				// The marker for column colTmp is a triangle pointing down, 10 pixels wide and 5
				// tall, shifted right by whole column widths.
				px[0] = x + colTmp * _colWidth;
				px[1] = x + colTmp * _colWidth + 10;
				px[2] = x + colTmp * _colWidth + 5;
				px[3] = x + colTmp * _colWidth;

				y = _y + _rowHeight + rowTmp * _rowHeight - SIDELENGTH;
				py[0] = y + h / 4;
				py[1] = y + h / 4;
				py[2] = y + h / 4 + 5;
				py[3] = y + h / 4;

				g.fillPolygon(px, py, 4);
			}

			g.setColor(_textColor);
			g.drawString(itemNewRadar.getTitle(), _x + SIDELENGTH
					+ _font.getSize() / 2 + colTmp * _colWidth, _y + _rowHeight
					+ rowTmp * _rowHeight + h / 2);
			colTmp++;
			// Wraps to the next row once the columns are used up, so 5 radars in 2 columns fill
			// rows 0, 1 and 2.
			if (colTmp >= _colCount) {
				colTmp = 0;
				rowTmp++;
			}
		}
	}

	/**
	 * @see syrilia.meta.mef.ItemInfo#isResizable()
	 */
	public boolean isResizable() {
		return true;
	}

	protected void calcBounds(Graphics2D g) {
		ItemNewRadar itemNewRadar = null;

		for (int j = 0; j < _vector.size(); j++) {
			itemNewRadar = (ItemNewRadar) _vector.elementAt(j);
			if (itemNewRadar.getTitle().length() > _charCount) {
				_charCount = itemNewRadar.getTitle().length();
			}
		}

		_colWidth = SIDELENGTH + get_Max_textWidth(g) + _font.getSize();

		if (_w < _colWidth) {
			_w = _colWidth;
		}

		// _w was widened to at least one column and _colWidth is positive, so this is at least 1
		// and the row count below never divides by zero.
		_colCount = _w / _colWidth;

		// Rows are item count over columns rounded up, e.g. 5 items in 2 columns gives 3
		// rows.
		if (_h < (int) Math.ceil((double) _vector.size() / (double) _colCount)
				* _rowHeight) {
			_h = (int) Math.ceil((double) _vector.size() / (double) _colCount)
					* _rowHeight;
		}

		// Updated after _h is adjusted, so the height check used the row height from before this
		// call.
		_rowHeight = get_Max_height(g);
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		if (_vector.size() == 0) {
			return;
		}

		// The mask is compared exactly, so a right press that carries extra modifier bits shows no
		// menu.
		if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
			if (POP == null) {
				initPOP();
			}
			POP.show(_editor.getAwtComponent(), e.getX(), e.getY());
		}
	}

	public void mouseReleased(MouseEvent e) {
		// Only a group with no radars opens the dialog, placed at screen position (300, 200).
		if (_vector.size() == 0) {
			DialogNewRadarDataSource dialogNewRadarDataSource = new DialogNewRadarDataSource(
					this);
			dialogNewRadarDataSource.setLocation(300, 200);
			dialogNewRadarDataSource.show(true);
		}
	}

	public void setVector(Vector v) {
		_vector = v;
	}

	public Vector getVector() {
		return _vector;
	}

	/**
	 * @return 所有标题中最大的文字宽度
	 */
	public int get_Max_textWidth(Graphics2D g) {
		// Any measured width replaces the -100 start value, and with no radars the result is
		// clamped to 0.
		int stringWidth = -100;
		int tmpWidth = 0;
		for (int i = 0; i < _vector.size(); i++) {
			ItemNewRadar itemNewRadar = (ItemNewRadar) _vector.elementAt(i);
			tmpWidth = g.getFontMetrics(_font).stringWidth(
					itemNewRadar.getTitle());
			if (tmpWidth > stringWidth) {
				stringWidth = tmpWidth;
			}
		}

		if (stringWidth <= 0) {
			stringWidth = 0;
		}

		return stringWidth;
	}

	public int get_Max_height(Graphics2D g) {
		FontMetrics fmetrics = g.getFontMetrics(_font);
		return fmetrics.getAscent() + fmetrics.getDescent();
	}

}
