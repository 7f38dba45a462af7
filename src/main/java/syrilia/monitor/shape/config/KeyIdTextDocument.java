/*
 * Restricts the document to text that parses as a long once a 0 is appended; failing inserts are
 * ignored.
 */
package syrilia.monitor.shape.config;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class KeyIdTextDocument extends PlainDocument{
    //只允许输入长整数 指定输入长整数类型的keyid
   public KeyIdTextDocument(){
    }
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException{
        //srt为空
        if (str == null)
          return;
        //取原有文本
        String oldString = this.getText(0, this.getLength());
        //部分原有的文本 + str + 部分原有的文本
        String newString = oldString.substring(0, offset) + str + oldString.substring(offset);

        // The text is tested at ten times its value, so any 19-digit entry is refused because its
        // test string exceeds Long.MAX_VALUE.
        try {
            //添加了个0只为   在newString为""的情况下  程序的健壮性
          Long.parseLong(newString + "0");
          super.insertString(offset, str, attr);

        }
        catch (NumberFormatException e) {
        }
    }
}
