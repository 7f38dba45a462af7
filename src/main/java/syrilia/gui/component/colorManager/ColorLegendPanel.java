/*
 * Draws one clickable 14-pixel colour swatch for a popup panel, adds a blue border while the mouse
 * is over it, and reports its index back to that panel when clicked.
 */
package syrilia.gui.component.colorManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ColorLegendPanel
    extends JPanel
{
  //定义成功自己所在的颜色面板对象！
  ColorPopupPanel colorPanel = null;
  int index;

  public ColorLegendPanel(ColorPopupPanel colorPanel, int index) {

    this.colorPanel = colorPanel;
    this.index = index;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setSize(new Dimension(14, 14));
    setPreferredSize(new Dimension(14, 14));

    // The colour comes from the shared ColorManager, not from the popup's own list, so index must
    // be valid for the manager's palette.
    Color color = ColorManager.getColorConfigManager().getColor(index);
    setBackground(color);
    // The name carries the index so the click handler can parse it back from the event source.
    setName(String.valueOf(index));
    String R = Integer.toString(color.getRed());
    String G = Integer.toString(color.getGreen());
    String B = Integer.toString(color.getBlue());
    // The tooltip reads like "(5)255,0,0" for swatch 5.
    setToolTipText("(" + index + ")" + R + "," +
                   G + "," +
                   B);
    setBorder(null);
    this.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        setBorder(BorderFactory.createLineBorder(Color.blue, 2));
      }

      public void mouseExited(MouseEvent e) {
        setBorder(null);
      }

      public void mouseClicked(MouseEvent e) {

        JPanel jp = (JPanel) e.getSource();
        colorPanel.setSelectedColorIndex(Integer.parseInt(jp.getName()));
        setBorder(null);
      }
    });
  }

}
