/*
 * Filters edits so the document only holds text that parses as a double once a trailing 0 is
 * added. An insert that fails this test is dropped without an error.
 */
package syrilia.monitor.shape.config;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class DoubleTextDocument extends PlainDocument{
    //只允许输入小数 (整数亦可)，包括正负
   public DoubleTextDocument(){
    }
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException{
        //srt为空
        if (str == null)
          return;
        //取原有文本
        String oldString = this.getText(0, this.getLength());
        //部分原有的文本 + str + 部分原有的文本
        String newString = oldString.substring(0, offset) + str + oldString.substring(offset);

        // The added 0 lets partial input through: "", "-", "." and "1e" become "0", "-0", ".0" and
        // "1e0", all of which parse.
        try {
            //添加了个0只为   在newString为""的情况下  程序的健壮性
            //当然此：newString+"0"不属于newString了
          Double.parseDouble(newString+"0");
          //完整了
          super.insertString(offset, str, attr);

        }
        catch (NumberFormatException e) {
        }
    }
}
