package syrilia.gui.component.colorManager;

import java.awt.Color;
import java.util.ArrayList;

/**
 * <p>Title: ColorControl</p>
 *
 */
public interface ColorControl
{
  //通过一个颜色的索引号得至颜色！
  public Color getColor(int index);
  //通过一个颜色得至颜色的索引号
  public int getIndex(Color color);
  //取得所有颜色的列表
  public ArrayList getColorList();
}
