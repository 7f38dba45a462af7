/*
 * Adds a vertical-display flag to java.awt.Font; new instances start with the flag false, so
 * callers copy it across themselves.
 */
package syrilia.tools.autogeninterval.ui;

/**
 * 扩展Font类,增加是否垂直显示的属性
 */
public class Font
    extends java.awt.Font {
  private java.awt.Font m_font;
  private boolean isVertical;

  public Font(String name, int style, int size) {
    super(name, style, size);
  }

  public Font(java.awt.Font nt) {
    super(nt);

  }

  public boolean isVertical() {
    return isVertical;
  }

  public void setVertical(boolean _isVertical) {
    isVertical = _isVertical;
  }

  /**
   * Rebuilt from the inherited name, style and size, so the result carries no vertical flag.
   */
  public java.awt.Font getFont() {
    return new java.awt.Font(this.name, this.style, this.size);
  }

  public void setFont(java.awt.Font font) {
    this.name = font.getName();
    this.style = font.getStyle();
    this.size = font.getSize();
  }
}
