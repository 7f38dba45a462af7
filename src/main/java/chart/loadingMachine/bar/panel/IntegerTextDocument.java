/*
 * Text model that keeps an insertion only if the resulting text still parses as an int once a 0 is
 * appended.
 */
package chart.loadingMachine.bar.panel;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 
 * 整数控件的模型，只接受整数类型的数据
 * 
 */
class IntegerTextDocument extends PlainDocument
{
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
	{
		if (str == null)
		{
			return;
		}

		String oldString = getText(0, getLength());
		String newString = oldString.substring(0, offset) + str + oldString.substring(offset);

		try
		{
			// 把输入的数据加上一个0，验证是否能装换为整数类型
			Integer.parseInt(newString + "0");
			super.insertString(offset, str, attr);
		} catch (NumberFormatException e)
		{
		}
	}
}
