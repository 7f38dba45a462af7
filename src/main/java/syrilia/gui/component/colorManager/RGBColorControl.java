/*
 * Palette control that returns null for bad indexes and appends any unknown colour to the shared
 * palette when asked for its index.
 */
package syrilia.gui.component.colorManager;

import java.awt.Color;
import java.util.ArrayList;

/**
 *
 * <p>Title: RGBColorControl</p>
 *
 *
 * <p>Description: 一个RGB的选择控制器！它是继承AbatractControl 的！</p>
 *
 *
 */
public class RGBColorControl
    extends AbstractColorControl

{
  public RGBColorControl() {

  }

  public Color getColor(int index) {
    Color color = null;
    // Negative indexes give null without touching the list; indexes past the end are caught,
    // logged, and also give null.
    if(index>=0){
    try {
      color = (Color) colorPalette.get(index);
    }
    catch (Exception ex) {
      System.err.println("getColor fail. index="+index+" size="+colorPalette.size());
    }
  }
    return color;
  }

  /**
   * 这里就应该是个特殊的地方了！就是说，如果这个color找不到，那么就把它新加进去！
   * @param color Color
   * @return int
   */
  public int getIndex(Color color) {
    int index = -1;
    if(color!=null){
    index = colorPalette.indexOf(color);
    if (index == -1) {
      // The new colour goes at the end of the static list, so with 64 loaded entries it gets index
      // 64, and every control sharing the list sees it.
      colorPalette.add(color);
      index = colorPalette.indexOf(color);
      System.err.println("add color " + color + "  index=(" + index + ")");
    }
    }
    else{
      System.err.println("color is null.return -1");
    }
    return index;

  }

  public ArrayList getColorList() {
    return this.colorPalette;
  }
}
