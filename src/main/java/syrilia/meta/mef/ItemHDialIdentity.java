/*
 * Draws a legend of ItemHDial entries held in the inherited _vector. It fills the box with the
 * fill color and draws a one-pixel frame around it. It then lays the entries out row by row in a
 * grid, each as a small downward triangle in the entry's fill color followed by its title in the
 * text color. calcBounds(Graphics2D) sizes the grid from the widest title and can grow _w and _h
 * to fit. A right press on a non-empty legend opens a shared property menu, and a release on an
 * empty legend opens the data source dialog so entries can be supplied.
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

import syrilia.meta.ui.DialogHDialDataSource;

public class ItemHDialIdentity extends ItemIdentity implements MouseListener,Serializable{
	private static final long serialVersionUID = 991010029339333L;
	
	/**
	 * Gap reserved left of each title for the triangle marker; it also sets how far the marker
	 * sits above the row's bottom line.
	 */
	public static final int SIDELENGTH = 8;
	/**
	 * These fields hide the ItemIdentity fields of the same names, so code in ItemIdentity reads
	 * its own copies. With the default 12 point font the row height starts at (int)16.8 = 16.
	 */
	protected int _rowHeight = (int)(_font.getSize()*1.4);
	
	protected int _charCount = 1;
	/**
	 * Starting width for one-character titles: 8 + 12/2 + 12*1 + 12 = 38 with a 12 point font.
	 * calcBounds(Graphics2D) replaces it with a measured width.
	 */
	protected int _colWidth = SIDELENGTH+_font.getSize()/2+(_font.getSize())*_charCount+_font.getSize();
	
	/**
	 * Number of columns per row; it is set only by calcBounds(Graphics2D), as _w / _colWidth.
	 */
	protected int _colCount;
	
	/**
	 * One menu shared by all instances of this class, built lazily on the first qualifying press.
	 */
	protected static JPopupMenu POP = null;
	/**
	 * 弹出属性菜单
	 */
	private void initPOP() {
		POP = new JPopupMenu("test");
		
		POP.add(new CmdStyle(11));//"显示样式"

		//数据源
		POP.add(new CmdDataSource(5));
		
		//分割线
		POP.addSeparator();
		POP.add(new CmdDelete());//"删除"
	}

public ItemHDialIdentity(int x, int y, int width, int height) {
	super(x,y,width,height);
	
	// Boxes narrower than 20 pixels are drawn without a background fill.
	if(_w < 20){
		_filled = false;
	}
	this._lineWidth = 1;
	this._lineColor = Color.black;
}

public void paint(Graphics g) {
	
	
	int deltaY = ((Graphics2D) g).getFontMetrics(_font).getAscent();
	if (_filled) {
		g.setColor(_fillColor);
		g.fillRect(_x, _y, _w, _h);

		int[] xPoints = new int[4];
		int[] yPoints = new int[4];

		xPoints[0] = _x;
		yPoints[0] = _y;
		xPoints[1] = _x + 4;
		yPoints[1] = _y;
		xPoints[2] = _x + 2;
		yPoints[2] = _y + 4;
		xPoints[3] = _x;
		yPoints[3] = _y;
	}


	if (_lineWidth > 0) {
		g.setColor(_lineColor);
		// The frame sits one pixel outside the item, so it encloses the filled area from _x-1 to
		// _x+_w.
		g.drawRect(_x - 1, _y - 1, _w + 1, _h + 1);
	}
	g.setFont(_font);
	
	calcBounds();
		
	int[] xPoints = new int[4];
	int[] yPoints = new int[4];
	ItemHDial ii;
	int row = 0;
	int col = 0;
	// Entries are placed left to right, wrapping to a new row after _colCount columns.
	for(int i =0;i<_vector.size();i++) {
		ii = (ItemHDial)_vector.elementAt(i);

		//设置板块颜色
		g.setColor(ii.getFillColor());

		//板块的坐标
		xPoints[0] = _x+col*_colWidth;
		// Triangle corners lie at 0, 10 and 5 pixels across the cell and close back on the first
		// point, giving a downward triangle 10 pixels wide.
		xPoints[1] = _x + col * _colWidth + 10;
		xPoints[2] = _x + col*_colWidth + 5;
		xPoints[3] = _x + col*_colWidth;

		// The triangle's top edge is SIDELENGTH above the row's bottom line, nudged down by a
		// quarter of the ascent, and its tip is 5 lower. With _rowHeight 16, row 0 and ascent 12,
		// the top is at _y+11 and the tip at _y+16.
		yPoints[0] = _y+_rowHeight+row*_rowHeight - SIDELENGTH +deltaY/4;
		yPoints[1] = _y+_rowHeight+row*_rowHeight - SIDELENGTH +deltaY/4;
		yPoints[2] = _y+_rowHeight+row*_rowHeight - SIDELENGTH +5+deltaY/4;
		yPoints[3] = _y+_rowHeight+row*_rowHeight - SIDELENGTH +deltaY/4;
		
		//绘制板块
		g.fillPolygon(xPoints, yPoints, 4);

		//设置文字颜色
		g.setColor(this._textColor);
		//绘制板块的说明
		g.drawString(ii.getTitle(),_x + SIDELENGTH +_font.getSize()/2+col*_colWidth,_y + _rowHeight+row*_rowHeight +deltaY/2);
		col++;
		if (col >= _colCount) {
			col = 0;
			row++;
		}

	}
		
}

public boolean isResizable() {
	return true;
}

/**
 * Sizes the grid to the titles. The widest title, plus the marker gap and one font size of
 * padding, gives the column width. The box widens to fit at least one column, and the height grows
 * to fit all rows. _charCount only ever grows here and does not feed the width. Example: widest
 * title 40 px and a 12 point font give a column of 8+40+12 = 60; with _w 130 that makes 2 columns.
 */
protected void calcBounds(Graphics2D g) {
	//计算出图例标识的字符数
	for(int i =0;i<_vector.size();i++) {
		ItemHDial ii = (ItemHDial)_vector.elementAt(i);
		if(ii.getTitle().length()>_charCount) {
			_charCount = ii.getTitle().length();
		}
	}
	//计算实际的列宽
	_colWidth = SIDELENGTH +get_Max_textWidth(g)+_font.getSize();
	//重设窗口大小
	if(_w<_colWidth) {
		_w = _colWidth;
	}
	//计算每行的列数
	_colCount = _w/_colWidth;
	// Row count rounds up: 5 entries in 2 columns give 3 rows, 5 in 3 columns give 2. This
	// check uses the previous _rowHeight, which is only updated afterwards.
	if(_h<(int)Math.ceil((double)_vector.size()/(double)_colCount)*_rowHeight) {
		_h = (int)Math.ceil((double)_vector.size()/(double)_colCount)*_rowHeight;
	}
	//计算真实的行高
	_rowHeight = get_Max_height(g);	
}


public void mouseMoved(MouseEvent e) {
	;
}

public void mouseDragged(MouseEvent e) {
	;
}

public void mouseClicked(MouseEvent e) {
	;
}

public void mouseExited(MouseEvent e) {
	;
}

public void mouseEntered(MouseEvent e) {
	;
}

public void mousePressed(MouseEvent e) {
	//如果vector没有内容,就不pop出来
	if(this._vector.size() ==0) return;
	// Matches only when the modifier mask is exactly the right button, so a right press with Shift
	// or Ctrl held opens no menu.
	if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
		//pop出属性菜单
		if (POP == null) initPOP();
		// The menu opens at the press point, relative to the editor's component.
		POP.show(_editor.getAwtComponent(), e.getX(), e.getY());
	}
}

/**
 * A release of any button on an empty legend opens the data source dialog at a fixed screen spot;
 * a legend with entries ignores releases.
 */
public void mouseReleased(MouseEvent e) {
	//如果vector里面有内容(数据源里面有数据),就不显示数据源框
	if(this._vector.size()!=0) return;
	DialogHDialDataSource dli = new DialogHDialDataSource(this);
	dli.setLocation(300,200);
	dli.show(true);
}
//设置块状表示属性的vector
public void setVector(Vector vector) {
	// Keeps the caller's vector itself, so later changes made by the caller show in the legend.
	this._vector = vector;
}
//获取块状表示属性的vector
public Vector getVector() {
	return this._vector;
}
//计算板块表示属性的最长的字符串的字符数
public int get_Max_textWidth(Graphics2D g) {
	//文字的宽度
	int maxTextWidth = -100;
	ItemHDial ii ;
	int tempWidth;
	for(int i = 0;i<_vector.size();i++) {
		ii = (ItemHDial)_vector.elementAt(i);
		tempWidth = g.getFontMetrics(_font).stringWidth(ii.getTitle());
		if(tempWidth>maxTextWidth) {
			maxTextWidth = tempWidth;
		}
	}
	if(maxTextWidth>0) {
		return maxTextWidth;
	}
	return 0;
}
//计算板块表示属性的最长的字符串的字符串高度
public int get_Max_height(Graphics2D g) {
	FontMetrics fm = g.getFontMetrics(_font); 
	return fm.getAscent() + fm.getDescent();
}

}
