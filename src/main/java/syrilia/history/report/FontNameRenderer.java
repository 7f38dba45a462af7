/*
 * Keeps the style and size of the combo's list font when drawing each family name. It expects
 * every non-null value to be a family name string.
 */
package syrilia.history.report;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * A <code>ListCellRenderer</code> that renders each font name in the font
 * it names.
 */
class FontNameRenderer extends BasicComboBoxRenderer {
  public Component getListCellRendererComponent(JList list,
        Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // The base call sets text, colours and the list's font first. That font then supplies style
    // and size, or plain 12 when it is absent. For example, a list font of bold 14 and the value
    // Serif give Serif bold 14.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if (value != null) {
      Font listFont = getFont();
      int style = Font.PLAIN;
      int size = 12;
      if (listFont != null) {
        style = listFont.getStyle();
        size = listFont.getSize();
      }
      super.setFont(new Font((String) value, style, size));
    }
    return this;
  }

  /**
   * Marker subclass that tags the renderer as a look-and-feel resource.
   */
  public static class UIResource extends FontNameRenderer implements
        javax.swing.plaf.UIResource {

  }
}
