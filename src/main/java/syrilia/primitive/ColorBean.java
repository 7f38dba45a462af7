/*
 * Pairs a display name with an integer colour code and builds the combo box model of three
 * choices: drawing colour, voltage colour and no paint. The model shows each entry by its name
 * through toString. getColorListindexFromColorValue maps a stored code back to its position in
 * such a model.
 */
package syrilia.primitive;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import syrilia.fig.StaticFinals;

public class ColorBean
{
  private String colorName = null;
  private int colorValue;

  public ColorBean(String colorName, int colorValue)
  {
    this.colorName = colorName;
    this.colorValue = colorValue;
  }

  public String getColorName()
  {
    return colorName;
  }

  public void setColorName(String colorName)
  {
    this.colorName = colorName;
  }

  public int getColorValue()
  {
    return colorValue;
  }

  public void setColorValue(int colorValue)
  {
    this.colorValue = colorValue;
  }

  /**
   * 取得颜色在颜色列表中的索引
   *
   * @param colorList ComboBoxModel
   * @param colorValue int
   * @return int
   */
  public static int getColorListindexFromColorValue(ComboBoxModel colorList,
      int colorValue)
  {
    // Stays -1 for a null model or a code with no entry; otherwise it becomes the index of the
    // first match. With the model from getColorList and distinct codes, StaticFinals.VOLTAGE_COLOR
    // maps to 1. Every element must be a ColorBean, or the cast throws.
    int indext = -1;
    if (colorList != null)
	{
	  for (int i = 0; i < colorList.getSize(); i++)
	  {
	    ColorBean colorBean = (ColorBean)colorList.
	        getElementAt(i);
	    if (colorBean.getColorValue() == colorValue)
	    {
	      indext = i;
	      break;
	    }
	  }
	}
    return indext;
  }

  public static DefaultComboBoxModel getColorList()
  {
    ArrayList colorList = new ArrayList();
    // Entry order fixes the indices: 0 is the drawing colour, 1 the voltage colour and 2 no paint.
    colorList.add(new ColorBean("作图色", StaticFinals.DEFAULT_COLOR));
    colorList.add(new ColorBean("电压色", StaticFinals.VOLTAGE_COLOR));
    colorList.add(new ColorBean("不显示", StaticFinals.NO_PAINT));
    DefaultComboBoxModel list = new DefaultComboBoxModel();
    for (Iterator i = colorList.iterator(); i.hasNext(); )
	{
	  ColorBean bean = (ColorBean)i.next();
	  list.addElement(bean);
	}
    return list;
  }

  public String toString()
  {
    // The combo box displays this name for the entry.
    return getColorName();
  }
}
