/*
 * Combo box editor for how a number's sign is shown. Apart from 0, which shows only the minus
 * sign, each choice is a one-bit mask.
 */
package syrilia.picture.properitysheet.editors;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

/**
 * 
 * 文字符号显示类型的属性编辑项
 * 
 */
public class TextSignFormatEditor extends ComboBoxPropertyEditor
{

  public TextSignFormatEditor()
  {
    super();
    setAvailableValues(new Object[] { 
    		//当负值时，显示减号
    		//当正值，不显示符号，当负值，显示减号
    		new Value(0, "只显负号"),
    		new Value(getShowSignValue((byte) 1),"均显示"),
    		new Value(getShowSignValue((byte) 2),"均不显示"),
    		new Value(getShowSignValue((byte) 4),"显示左右箭头"),
    		new Value(getShowSignValue((byte) 5),"显示上下箭头"),
    		new Value(getShowSignValue((byte) 7),"显示左倾斜箭头"),
    		new Value(getShowSignValue((byte) 8),"显示右倾斜箭头")
    		
      });
  }
  public static int getShowSignValue(byte signFormatBit) 
  {  
      // Bit numbers start at 1, so 1 gives 1, 4 gives 8 and 8 gives 128. A bit number of 0 shifts
      // by -1, which Java treats as 31, giving Integer.MIN_VALUE.
      return 1 << (signFormatBit - 1);   
  }  

}
