/*
 * Combo box editor that maps int codes 0 to 5 to the renderer styles none, button, invisible
 * button, rectangle, sunken and raised.
 */
package syrilia.picture.properitysheet.editors;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

/**
 * 
 * 输入框渲染器风格的属性编辑项
 * 
 */
public class PokeRendererStyleEditor extends ComboBoxPropertyEditor
{
  public PokeRendererStyleEditor()
  {
    super();
    setAvailableValues(new Object[] { new Value(0, "无形"),
        new Value(1, "按钮"),new Value(2, "隐形按钮"),
        new Value(3, "矩形"),new Value(4, "凹陷"),
        new Value(5, "突起"), });
  }


}
