/*
 * Renders table cells in a fixed foreground and background colour with a small empty border.
 * Selected cells switch to dark grey text, the table's selection background and a raised bevel
 * border.
 */
package syrilia.picture.picturedataunite;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class DataCellRenderer extends DefaultTableCellRenderer {
  Color fColor; // 前景色
  Color bColor; // 背景色
  /**
   * 0 is SwingConstants.CENTER, so cells are centred unless this field is changed.
   */
  int iCellFontAlign = 0; // 对齐方式
  private Border lineBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, SystemColor.window,
      SystemColor.inactiveCaptionBorder, Color.gray, SystemColor.activeCaptionBorder);
  private Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

  public DataCellRenderer(Color c1, Color c2) {
    fColor = c1;
    bColor = c2;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    // DefaultTableCellRenderer returns itself here, so the super setters below style the very
    // component returned, replacing the colours super took from the table.
    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
        row, column);
    // One renderer instance is reused for every cell, so each call resets alignment, colours and
    // border; otherwise a selected cell's bevel border would carry over to the next cell painted.
    super.setHorizontalAlignment(iCellFontAlign);
    super.setForeground(fColor);
    super.setBackground(bColor);
    super.setBorder(emptyBorder);
    if (isSelected) {
      super.setForeground(Color.darkGray);
      super.setBackground(table.getSelectionBackground());
      super.setBorder(lineBorder);
    }
    return component;
  }
}
