/*
 * Base of the icon value mappers: keeps the data linkage and raw field value, and by default shows
 * the text before the first dot, so "2.0" gives "2" and null gives null.
 */
package syrilia.dynamic.dynamicFlat;

import syrilia.dynamic.DBlinkage;

public class IconDynamicFlat
{
  //图标数据链路
  protected DBlinkage dblinkage = null;
  //图标每个字段值
  protected String fieldValue = "";

  public IconDynamicFlat(DBlinkage dblinkage, String fieldValue){
     this.dblinkage = dblinkage;
     this.fieldValue = fieldValue;
  }

  public String getShowLay()
  {
    String strShow = null;

    if ( fieldValue!=null && fieldValue.contains( "." ) )
    {
      strShow = fieldValue.split( "\\." )[0];
    }
    else
    {
      strShow = fieldValue;
    }

    return strShow;
  }
}
