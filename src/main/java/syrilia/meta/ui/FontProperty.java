/*
 * A serializable text-style record holding font name, style, size, position, colour and a
 * visibility flag. The AWT Font is cached in a transient field and built lazily by getFont from
 * the name, style and size. After deserialization the cache is therefore empty and is rebuilt on
 * first use.
 */
package syrilia.meta.ui;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * 字体属性
 */
public class FontProperty implements Serializable, Cloneable {
  private static final long serialVersionUID = 991010029339333L;
  /**
   * Null means the cache must be rebuilt: setSize clears it, and setFont replaces it directly.
   */
  private transient Font _font;
  //字体
  private String fontName = null;
  //字体样式
  private int fontStyle;
  //X坐标
  private int x;
  //Y坐标
  private int y;
  //字体大小
  private int size;
  //字体颜色
  private Color color;

  private boolean isShow;

  /**
   * 构造
   */
  public FontProperty() {
    // Defaults are the Dialog family in plain style, 12 points, at 0,0, black and visible.
    this("Dialog", 0, 12, 0, 0, Color.black, true);
  }

  public FontProperty(String fontName, int fontStyle, int size, int x, int y,
                      Color color, boolean isShow) {
    this.fontName = fontName;
    this.fontStyle = fontStyle;
    this.x = x;
    this.y = y;
    this.size = size;
    this.color = color;
    this.isShow = isShow;
  }

  public Font getFont() {
    if (_font == null) _font = new Font(fontName, fontStyle, size);
    return _font;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public void setFont(Font f) {
    fontName = f.getName();
    fontStyle = f.getStyle();
    size = f.getSize();
    _font = f;
  }

  public void setX(int x) {
    this.x = x;
  }

  public void setY(int y) {
    this.y = y;
  }

  public void setSize(int s) {
    this.size = s;
    _font = null;
  }

  public int getSize() {
    return size;
  }

  public void setColor(Color c) {
    this.color = c;
  }

  public Color getColor() {
    return color;
  }

  /**
   * 是否显示
   * @param b boolean
   */
  public void setShow(boolean b) {
    this.isShow = b;
  }

  /**
   * 是否显示
   * @return boolean
   */
  public boolean getIsShow() {
    return this.isShow;
  }

  /**
   * Object.clone copies the fields shallowly, so the copy shares the Color and the cached Font. If
   * cloning fails, the stack trace is printed and null is returned.
   */
  public Object clone() {
    FontProperty clone = null;
    try {
      clone = (FontProperty) super.clone();
    }
    catch (Exception cloneError) {
      cloneError.printStackTrace();
    }
    return clone;
  }
}
