/*
 * Admits an insert only when the resulting text, with a 0 appended, parses as an int; other
 * inserts are dropped.
 */
package syrilia.monitor.shape.config;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class IntegerTextDocument extends PlainDocument{

   public IntegerTextDocument(){
    }
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException{
        //srt为空
        if (str == null)
          return;
        //取原有文本
        String oldString = this.getText(0, this.getLength());
        //部分原有的文本 + str + 部分原有的文本
        String newString = oldString.substring(0, offset) + str + oldString.substring(offset);

        // The appended 0 admits "" and "-" but also multiplies the value by ten. So "214748364" is
        // accepted, while any ten-digit entry is refused because its test string no longer fits in
        // an int.
        try {
            //添加了个0只为   在newString为""的情况下  程序的健壮性
          Integer.parseInt(newString+"0");
          super.insertString(offset, str, attr);

        }
        catch (NumberFormatException e) {
        }
    }
}
