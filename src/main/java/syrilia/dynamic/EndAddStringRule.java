package syrilia.dynamic;

import java.io.Serializable;

/**
 * Inserts endAddString into a key string at a position counted from the start or from the end.
 */
public class EndAddStringRule implements ChangeKey,Serializable {
	private static final long serialVersionUID = 991010029339333L;
	boolean beforeOrAfter = false;        //为真表示正数;为假表示倒数;
	byte    bitNum = -1;                  //表示第几位;
	String  endAddString = "";            //字符串;

	public EndAddStringRule() {
	}

	//添加Key值的信息；
	@Override
	public String changeKey(String old){

		if(beforeOrAfter){
			// bitNum -1 means no position: append when counting from the start, prepend when
			// counting from the end.
			if(bitNum == -1){
				return old +endAddString ;
			}
			else{
				int mcount = 0;
				if(bitNum > old.length()){
					mcount  = 	old.length();			
				}
				else{
					mcount = bitNum;
				}
				return old.substring(0,mcount) + endAddString + old.substring(mcount,old.length());
			}
		}
		else{
			if(bitNum == -1){
				return endAddString + old;
			}
			else{
				int mcount = 0;
				// A position beyond the key's length puts the string in front.
				if(bitNum > old.length()){
					mcount = 0;
				}
				else{
					// Counting from the end, the string goes before the last bitNum-1 characters.
					// For "ABCDE" with bitNum 2, mcount is 4, giving "ABCD"+s+"E". bitNum 0 or
					// below would lie past the end, so the string is appended.
					mcount = Math.min(old.length() - bitNum + 1, old.length());
				}

				String tempold = old.substring(0,mcount);
				String tempnew = old.substring(mcount,old.length());
				return tempold+endAddString+tempnew;

			}
		}
	}

	//获取正倒序的值。
	public boolean getBeforeOrAfter(){
		return beforeOrAfter;
	}

	//设置正倒序的值。
	public void setBeforeOrAfter(boolean param){
		this.beforeOrAfter = param;
	}

	//获取bitNum的值。
	public byte getBitNum(){
		return bitNum;
	}

	//设置bitNum的值。
	public void setBitNum(byte param){
		this.bitNum = param;
	}

	//获取需要加入的字符串。
	public String getendAddString(){
		return endAddString;
	}

	//设置需要加入的字符串。
	public void setendAddString(String param){
		this.endAddString= param;
	}


	@Override
	public String getResultStr() {
		String str = "";
		String s1 = "";
		if(beforeOrAfter ==true)
			s1 = "正数";
		else
			s1 = "倒数";
		String s2 = "";
		if(this.bitNum==-1)
			s2="末";
		else s2 = String.valueOf(bitNum);
		str="规则：加字符规则："+s1+"第"+s2+" 位后加 "
		+ endAddString;
		return str;
	}




}
