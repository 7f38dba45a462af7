/*
 * Accepts an insert only if the resulting text, with a 0 appended, parses as a float; otherwise
 * the insert is silently ignored. Partial entries such as "-" or "3." are therefore allowed.
 */
package syrilia.monitor.shape.config;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class FloatTextDocument extends PlainDocument{
    //只允许输入小数 这里不用double，因为我们用float数值已经足够
   public FloatTextDocument(){
    }
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException{
        //srt为空
        if (str == null)
          return;
        //取原有文本
        String oldString = this.getText(0, this.getLength());
        //部分原有的文本 + str + 部分原有的文本
        String newString = oldString.substring(0, offset) + str + oldString.substring(offset);

        // The candidate is the old text with str spliced in at offset, so a paste is judged as a
        // whole.
        try {
            //添加了个0只为   在newString为""的情况下  程序的健壮性
          Float.parseFloat(newString+"0");
          super.insertString(offset, str, attr);

        }
        catch (NumberFormatException e) {
        }
    }
}
