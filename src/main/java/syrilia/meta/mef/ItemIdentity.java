/*
 * Base legend item that keeps a vector of entries, the font and text color used to show them, and
 * border and value display settings. When deleted it removes its parts from the layer. paint and
 * calcBounds do nothing here, and setFont calls calcBounds so that a subclass overriding it can
 * resize after a font change. The item starts unfilled with a one-pixel black line.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JPopupMenu;

public class ItemIdentity extends Item implements MouseListener,Serializable{
	private static final long serialVersionUID = 991010029339333L;
	
	protected Vector _vector = new Vector();
	/**
	 * Plain 12 point font, giving a starting row height of (int)(12*1.4) = 16.
	 */
	protected Font _font = new Font("宋体",Font.PLAIN,12);
	protected int _rowHeight = (int)(_font.getSize()*1.4);
	
	protected int _charCount = 1;
	protected int _colWidth;
	
	protected int _colCount;
		
	protected Color _textColor = Color.black;
	
	protected static JPopupMenu POP = null;

	public ItemIdentity(int x,int y,int w,int h) {
		super(x,y,w,h);
		
		this._filled = false;
		
		this._lineWidth = 1;
		this._lineColor = Color.black;
	}
	
	public void paint(Graphics g) {
		;
	}
	/**
	 * Keeps the caller's vector itself rather than a copy.
	 */
	public void setVector(Vector vector) {
		this._vector = vector;
	}
	public Vector getVector() {
		return this._vector;
	}
	/**
	 * The font is stored first so that the calcBounds hook sees the new one.
	 */
	public void setFont(Font _font) {
		this._font = _font;
		calcBounds();
	}
	public Font getFont() {
		return _font;
	}
	
	/**
	 * Returns the point size as text, such as "12" for the default font.
	 */
	public String getFontSize() {
		return Integer.toString(_font.getSize());
	}
		
	public void setTextColor(Color aColor) {
		_textColor = aColor;
	}
	public Color getTextColor() {
		return _textColor;
	}
		
	protected void calcBounds() {
		;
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

	public void mousePressed(MouseEvent e) {
		;
	}

	public void mouseReleased(MouseEvent e) {
		;
	}

	public void mouseExited(MouseEvent e) {
		;
	}

	public void mouseEntered(MouseEvent e) {
		;
	}
	public void delete() {
		if (_layerItem != null) {
			_layerItem.delete(this);
			// The editor's item vector is cleared only when the item was in a layer; its parts
			// leave the layer with the legend.
			if(Globals.getEditor().getItemVector() != null){
				// removeAll drops every layer element that equals any element of the editor's item
				// vector.
				_layerItem.getContent().removeAll(Globals.getEditor().getItemVector());
				Globals.getEditor().getItemVector().removeAllElements();
			}
		}
	}
	/**
	 * 是否显示边框
	 */
	boolean showBorder = false;
	/**
	 * 边框颜色
	 */
	Color borderColor = Color.BLACK;
	/**
	 * 边框宽度
	 */
	float borderWidth = 1;
	/**
	 * 是否显示数值
	 */
	boolean showValue = false;
	/**
	 * 数值显示方式
	 */
	int valueType = 0;
	/**
	 * Plain get and set pairs with no checks; valueType accepts any int.
	 */
	public boolean isShowBorder() {
		return showBorder;
	}
	public void setShowBorder(boolean showBorder) {
		this.showBorder = showBorder;
	}
	public Color getBorderColor() {
		return borderColor;
	}
	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}
	public float getBorderWidth() {
		return borderWidth;
	}
	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
	}
	public boolean isShowValue() {
		return showValue;
	}
	public void setShowValue(boolean showValue) {
		this.showValue = showValue;
	}
	public int getValueType() {
		return valueType;
	}
	public void setValueType(int valueType) {
		this.valueType = valueType;
	}
	
}
