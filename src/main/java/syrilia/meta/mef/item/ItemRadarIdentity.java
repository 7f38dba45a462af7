/*
 * Draws a legend box listing the radar items in _vector, giving each entry a filled circle and a
 * label in its current status colour, laid out in a grid. paint calls drawBackground first, and
 * drawBackground calls calcBounds. calcBounds sets _colWidth, _colCount and _rowHeight and may
 * enlarge _w and _h, and drawText then uses those fields to place entries left to right, wrapping
 * after _colCount columns. A right press on a non-empty legend shows a shared popup menu, and a
 * release on an empty legend opens a configuration dialog holding ItemRadarConfigPanel.
 */
package syrilia.meta.mef.item;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import syrilia.meta.mef.CmdDataSource;
import syrilia.meta.mef.CmdDelete;
import syrilia.meta.mef.CmdStyle;
import syrilia.meta.mef.ItemIdentity;
import syrilia.meta.ui.radar.ItemRadarConfigPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class ItemRadarIdentity extends ItemIdentity implements MouseListener, Serializable{

	private static final long serialVersionUID = 991010029339333L;

	public static final int RADIUS = 6;

	/**
	 * Shared by every instance; it stays null until the first right press, when mousePressed calls
	 * initPOP.
	 */
	protected static JPopupMenu POP = null;
	private static void initPOP() {
		POP = new JPopupMenu("view");
		POP.add(new CmdStyle(15));
		POP.add(new CmdDataSource(6));
		POP.addSeparator();
		POP.add(new CmdDelete());
	}

	public ItemRadarIdentity(int x, int y, int w, int h) {
		super(x, y, w, h);
		// Boxes narrower than 20 pixels are drawn with no fill.
		if (_w < 20)
			_filled = false;

		_lineWidth = 1;
		_lineColor = Color.black;
	}

	public void paint(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		drawBackground(g);
		drawText(g);
	}

	private void drawText(Graphics2D g) {
		int height;
		int cnt = _vector.size();

		FontMetrics fm = g.getFontMetrics(_font);
		int x, y;
		g.setFont(_font);
		height = fm.getAscent();
		x = 0;
		y = 0;
		for (int i = 0; i < cnt; i++) {
			ItemRadar item = null;
			// Every element of _vector must be an ItemRadar, or this cast throws
			// ClassCastException.
			item = (ItemRadar) _vector.elementAt(i);

			// 在此绘制图示圆圈
			g.setColor(item.getCurrentStatusColor());
			// The circle's top is 12 pixels (twice RADIUS) above the label baseline used below, so
			// its bottom rests on the baseline; row 0 sits one _rowHeight below _y.
			g.fillOval(_x + x * _colWidth, _y + _rowHeight + y * _rowHeight - RADIUS*2 + height/2, RADIUS*2, RADIUS*2);

			g.setColor(item.getCurrentStatusColor());
			
			String strValue;
			strValue = item.getDescr();
			if (strValue == null) {
				strValue = item.getTitle();
			}
			
			// The label starts after the 12-pixel circle plus half the font size; for example, a
			// 12-point font in column 1 with _colWidth 84 starts at _x + 12 + 6 + 84.
			g.drawString(strValue , 
					_x + RADIUS*2 + _font.getSize()/2 + x * _colWidth,
					_y + _rowHeight + y * _rowHeight + height/2);
			x++;
			// _colCount is at least 1 here because calcBounds widens _w to a full column before
			// dividing.
			if (x >= _colCount) {
				x = 0;
				y++;
			}
		}
	}

	private void drawBackground(Graphics2D g) {
		calcBounds(g);

		if (_filled) {
			g.setColor(_fillColor);
			g.fillRect(_x, _y, _w, _h);
		}
		if (_lineWidth > 0) {
			g.setColor(_lineColor);
			// The border is drawn one pixel outside the filled area on every side.
			g.drawRect(_x - 1, _y - 1, _w + 1, _h + 1);
		}
	}

	// 计算以下四个属性
	// _charCount: 每行字符数
	// _colWidth: 栏宽
	// _colCount: 栏个数
	// _rowHeight: 行高
	private void calcBounds(Graphics2D g) {
		int cnt = _vector.size();

		// 计算每行最大的字符数
		for (int i = 0; i < cnt; i++) {
			ItemRadar item = null;
			String strValue="";

			item = (ItemRadar) _vector.elementAt(i);
			strValue = item.getDescr();
			if (strValue == null) {
				strValue = item.getTitle();
			}
			
			// _charCount is never reset here, so it keeps the longest label length seen over all
			// calls.
			if (strValue.length() > _charCount)
				_charCount = strValue.length();
			
		}
		// A column holds the circle, the widest label and a gap of one font size; for example, a
		// 60-pixel label in a 12-point font gives 12 + 60 + 12 = 84.
		_colWidth = RADIUS*2 + get_Max_textWidth(g) + _font.getSize();
		// Widening the box to one column keeps _colCount at 1 or more, so the division below and
		// the one in the row count cannot be by zero.
		if (_w < _colWidth) {
			_w = _colWidth;
		}
		// Integer division drops any partial column; for example, _w 200 with _colWidth 84 gives 2
		// columns.
		_colCount = _w / _colWidth;
		// Rows are rounded up, e.g. 5 items in 2 columns gives 3 rows. _rowHeight here
		// is the value left by the previous call, because it is refreshed only below.
		if ( _h < (int)Math.ceil((double)_vector.size()/(double)_colCount) * _rowHeight){
			_h = (int)Math.ceil((double)_vector.size()/(double)_colCount) * _rowHeight ;
		}
		
		// The row height is the font's ascent plus descent; it is measured only after the height
		// check above.
		_rowHeight = get_Max_height(g);
	}
	/**
	 * 寻找最长得表栏信息的所占的宽度 方法
	 * 
	 * @return int
	 */
	private int get_Max_textWidth(Graphics2D g) {
		// Starting below any real width lets the first label always replace it, and the clamp at
		// the end returns 0 when there are no items.
		int _compare_width = -100;
		for (int i = 0; i < _vector.size(); i++) {
			String str = "";
			ItemRadar p = (ItemRadar) _vector.elementAt(i);
			
			str = p.getDescr();
			if(str==null){
				str = p.getTitle();
			}

			FontMetrics fm = g.getFontMetrics(_font);
			int _now_width = fm.stringWidth(str);
			
			if (_now_width > _compare_width) {
				_compare_width = _now_width;
			}

		}
		return _compare_width > 0 ? _compare_width : 0;

	}

	private int get_Max_height(Graphics2D g) {

		FontMetrics fm = g.getFontMetrics(_font);
		return fm.getAscent() + fm.getDescent();
	}

	// methods for MouseListener
	public void mouseMoved(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent event) {
		if (_vector.size() == 0)
			return;
		
		// Equality, not a bit test, so only a right press with no modifier keys held opens the
		// menu.
		if (event.getModifiers() == InputEvent.BUTTON3_MASK) {
			if (POP == null)
				initPOP();
			POP.show(_editor.getAwtComponent(), event.getX(), event.getY());
		}
		
	}

	public void mouseReleased(MouseEvent e) {
		
		// Only an empty legend opens the configuration dialog; the dialog's parent is the nearest
		// JFrame above the clicked component.
		if (_vector.size() == 0){
			ItemRadarConfigPanel panel = new ItemRadarConfigPanel(this);
			
			// 显示dialog
			JFrame parent = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, e.getComponent());
			UIPlainDialog dialog = new UIPlainDialog(parent);
			dialog.addUIPlainDialogContent(panel);
			dialog.setVisible(true);
		}
		
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public boolean isResizable() {
		return true;
	}


}
