/*
 * Paints each JTable cell with one reused JLabel. Unselected cells are coloured by alternating
 * even and odd rows, by alternating even and odd columns, or by a fixed scheme. Each call to
 * getTableCellRendererComponent resets the colours, opacity, font, border, alignment and text, and
 * setValue formats the text. Layout, repaint and most property-change calls are overridden to do
 * nothing, so stamping a cell raises no revalidation or repaint requests.
 */
package galnomex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.io.Serializable;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class ManageTableCellRenderer extends JLabel
    implements TableCellRenderer, Serializable
{
  /**
   * One shared one-pixel empty border for unfocused cells, so focused and unfocused cells keep the
   * same inset.
   */
  protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

  private Color oddForeground = Color.black;
  private Color evenForeground = Color.black;
  private Color oddBackground = Color.pink;
  private Color evenBackground = Color.orange;
  /**
   * The setters keep rowAlter and columnAlter from both being true; when both are false, the fixed
   * row-based scheme applies.
   */
  private boolean rowAlter = false;
  private boolean columnAlter = false;
  /**
   * Applies only to unselected cells; selected cells are always made opaque.
   */
  private boolean unselectedOpaque = true;

  /**
   * Created lazily by setValue on the first Float or Double value and reused for later cells.
   */
  private NumberFormat format;

  public ManageTableCellRenderer()
  {
		this(true);
  }

  public ManageTableCellRenderer(boolean opaque)
  {
    super();
    // This opacity is overwritten on every call to getTableCellRendererComponent.
    this.setOpaque(opaque);
    super.setBorder(noFocusBorder);
  }

  public Color getOddForeground() {
    return oddForeground;
  }

  public Color getEvenForeground() {
    return evenForeground;
  }

  public Color getOddBackground() {
    return oddBackground;
  }

  public Color getEvenBackground() {
    return evenBackground;
  }

  public boolean isRowAlter() {
    return rowAlter;
  }

  public boolean isColumnAlter() {
    return columnAlter;
  }

  public void setEvenForeground(Color evenForeground) {
    this.evenForeground = evenForeground;
  }

  public void setOddForeground(Color oddForeground) {
    this.oddForeground = oddForeground;
  }

  public void setEvenBackground(Color evenBackground) {
    this.evenBackground = evenBackground;
  }

  public void setOddBackground(Color oddBackground) {
    this.oddBackground = oddBackground;
  }

  public void setRowAlter(boolean rowAlter) {
    this.rowAlter = rowAlter;
    // The nested call passes false, so it does not call back into this setter.
    if(rowAlter)
      this.setColumnAlter(false);
  }

  public void setColumnAlter(boolean columnAlter) {
    this.columnAlter = columnAlter;
    if(columnAlter)
      this.setRowAlter(false);
  }

  public void setUnselectedOpaque(boolean unselectedOpaque) {
    this.unselectedOpaque = unselectedOpaque;
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                               boolean isSelected, boolean hasFocus, int row, int column)
  {

    // The table's selection colours override every alternating scheme.
    if (isSelected){
		    if (row==0){
		      super.setForeground(Color.black);
		      super.setBackground(Color.red);
		    }
			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
      super.setOpaque(true);
    }
    else {
      if(rowAlter) {
        // Row 3 gives 3 % 2 == 1, so it takes the odd colours, and row 4 the even ones.
        super.setForeground(row % 2 == 0? evenForeground: oddForeground);
        super.setBackground(row % 2 == 0? evenBackground: oddBackground);
      }
      else if(columnAlter){
        super.setForeground(column % 2 == 0? evenForeground: oddForeground);
        super.setBackground(column % 2 == 0? evenBackground: oddBackground);
      }
      else {
	      // Rows after the first get black on orange; row 0 takes the table's own colours.
	      if (row>0){
	        super.setForeground(Color.black);
	        super.setBackground(Color.orange);
	      }
	      else {
	        super.setForeground(table.getForeground());
	        super.setBackground(table.getBackground());
	      }
      }
      // A null colour, for example one passed to a setter, falls back to the table's colour.
      if(getForeground() == null)
        super.setForeground(table.getForeground());
      if(getBackground() == null)
        super.setBackground(table.getBackground());
      super.setOpaque(unselectedOpaque);
    }

    setFont(table.getFont());

    if (hasFocus) {
      setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));

      // For an editable focused cell, the look-and-feel focus colours replace whatever was chosen
      // above.
      if (table.isCellEditable(row, column)) {
		super.setForeground( UIManager.getColor("Table.focusCellForeground") );
        super.setBackground( UIManager.getColor("Table.focusCellBackground") );

      }
    }
    else {
      setBorder(noFocusBorder);
    }

    setHorizontalAlignment((value instanceof Number)? RIGHT: LEFT);
    setValue(value);

    // If the chosen background equals an opaque table's background, the label turns transparent
    // and the table shows through with the same colour.
    Color background = getBackground();
    boolean colorMatch = (background != null) && background.equals(
	    table.getBackground()) && table.isOpaque();
    if (colorMatch)
      super.setOpaque(false);
    return this;
  }

  /**
   * These are no-ops, so updating the label for each cell causes no layout or repaint work.
   */
  public void validate(){}
  public void revalidate(){}
  public void repaint(long tm, int x, int y, int width, int height){}
  public void repaint(Rectangle r){}

  protected void firePropertyChange(String propertyName, Object oldValue,
				    Object newValue) {

    // Only "text" changes are passed on; every other property change is dropped.
    if (propertyName == "text") {
      super.firePropertyChange(propertyName, oldValue, newValue);
    }
  }

  public void firePropertyChange(String propertyName, boolean oldValue,
				 boolean newValue){}

  /**
   * Float and Double values always show exactly four fraction digits in the default locale, so 2.5
   * becomes 2.5000 under an English locale; other values use toString, and null gives empty text.
   */
  protected void setValue(Object value) {
    if ((value instanceof Float) || (value instanceof Double)) {
      if (format == null) {
        format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(4);
        format.setMinimumFractionDigits(4);
      }
      setText((value == null) ? "" : format.format(value));
    }
    else
      setText((value == null) ? "" : value.toString());
  }

  /**
   * Marks the renderer as a UIResource, which look-and-feel code may replace when the UI is
   * updated.
   */
  public static class UIResource extends ManageTableCellRenderer
	  implements javax.swing.plaf.UIResource{}

}
