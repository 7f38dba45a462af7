package syrilia.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 
 * 对text进行了限制
 */
public class MyTextDocument extends PlainDocument{

	//允许最大字符长度
	private int maxlenth;
	
	//flag = "int" 限制为整数，flag="float"限制为浮点数，其它就是没有限制 
	private String flag;
	public MyTextDocument(int maxlenth){
		// Without a flag only the length limit applies.
		this(maxlenth, null);
	}
	
	public MyTextDocument(int maxlenth, String flag){
		super();
		this.maxlenth = maxlenth;
		this.flag = flag;
	}
	
	@Override
	public synchronized void insertString(int offset, String str, AttributeSet attr) throws BadLocationException{
		if(str == null){
			return;
		}
		
		// Inserts that start at or beyond maxlenth are dropped; with maxlenth 5, typing at offset
		// 5 is ignored.
		// Inserts that would make the text longer than maxlenth are dropped as well.
		if(offset >= maxlenth || getLength() + str.length() > maxlenth){
			return;
		}
		
		if(flag == "int"){
			char[] curText = str.toCharArray();
			
			for(int i = 0; i < curText.length; ++i){
				// A single char that is not a digit or '-' rejects the whole inserted string.
				if((curText[i] < '0' || curText[i] > '9') && curText[i] != '-'){
					return;
				}
			}
			super.insertString(offset, new String(curText), attr);
		}else if(flag == "float"){
			char[] curText = str.toCharArray();
			
			for(int i = 0; i < curText.length; ++i){
				// Same check as for "int", but '.' is also allowed.
				if((curText[i] < '0' || curText[i] > '9') && curText[i] != '.' && curText[i] != '-'){
					return;
				}
			}
			super.insertString(offset, new String(curText), attr);
		}else{
			super.insertString(offset, str, attr);
		}
	}
}
