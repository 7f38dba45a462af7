/*
 * Palette control whose lookup by colour falls back to the nearest palette colour instead of
 * changing the shared list.
 */
package syrilia.gui.component.colorManager;

import java.awt.Color;
import java.util.ArrayList;

/**
 * <p>Title: CommonColorControl</p>
 *
 *
 * <p>Description: 普通的ColorCOntrol 管理器！</p>
 *
 *
 */
public class CommonColorControl
    extends AbstractColorControl

{
  public CommonColorControl() {
  }

  public Color getColor(int i) {
    // Out-of-range indexes throw IndexOutOfBoundsException from the list.
    return (Color) colorPalette.get(i);
  }

  //随便输一个color!那么会返回一个合适的颜色的索引号
  //注意，这个方法的实现跟RGBCOntrol的实现不一样！
  public int getIndex(Color color) {
    int indexNumber = -1;
    if(color==null)
    return indexNumber;
    indexNumber = colorPalette.indexOf(color);
    if (indexNumber == -1) { //color not in colorPlate.
      // Nearest means the smallest squared RGB distance, and ties keep the earlier index. For
      // (250,0,0) against (255,0,0) at 0 and (200,0,0) at 1, the gaps are 25 and 2500, so 0 is
      // chosen. An empty palette returns -1.
      long tmp = Long.MAX_VALUE;
      for (int i = 0; i < colorPalette.size(); i++) {
        Color c = (Color) colorPalette.get(i);
        long rgbGap = (long) (Math.pow(color.getRed() - c.getRed(), 2) +
                              Math.pow(color.getGreen() - c.getGreen(), 2) +
                              Math.pow(color.getBlue() - c.getBlue(), 2));
        if (rgbGap < tmp) {
          indexNumber = i;
          tmp = rgbGap;
        }
      }
    }
    return indexNumber;
  }

  public ArrayList getColorList() {
    return this.colorPalette;
  }
}
