/*
 * A key rewrite rule that performs a regex replace only inside a window of character positions and
 * leaves the text around it untouched. The window is counted from the start or from the end of the
 * key. Positions are 1-based, and an end of -1 or one past the key length means the key's last
 * character. getResultStr renders the settings as display text.
 */
package syrilia.dynamic;

import java.io.Serializable;

public class ReplaceRule implements ChangeKey,Serializable{

	private static final long serialVersionUID = 991010029339333L;
	boolean beforeOrAfter = true; //规则：前后:true-前(默认) ；false-后
	/**
	 * A 1-based position of the window's first character; a value larger than the key length
	 * leaves the key unchanged.
	 */
	byte beginnum = 1;//第m位数字开始
	byte endnum = -1;//第n位数字结尾。默认值-1，代表最后一位。
	/**
	 * Used as a regular expression by replaceAll, so special characters in it are matched as regex
	 * syntax.
	 */
	String orginString = "";//被替换的字符串
	String replaceString = "";//替换后的字符串
	
	public boolean getbeforOrAfter(){
		return beforeOrAfter;
	}
	public void setbeforOrAfter(boolean beforOrAfter){
		this.beforeOrAfter = beforOrAfter;
	}
	
	public byte getbeginnum(){
		return beginnum;
	}
	public void setbeginnum(byte beginnum){
		this.beginnum = beginnum;
	}
	
	public byte getendnum(){
		return endnum;
	}
	public void setendnum(byte endnum){
		this.endnum = endnum;
	}
	
	public String getorginString(){
		return orginString;
	}
	public void setorginString(String orginString){
		this.orginString = orginString;
	}
	
	public String getreplaceString(){
		return replaceString;
	}
	public void setreplaceString(String replaceString){
		this.replaceString = replaceString;
	}
	
	/**
	 * 替换规则
	 */
	public String changeKey(String key){
		if( beginnum > key.length() )return key;
		
		int beginIndex = beginnum - 1;
        int endIndex = -1;
        
        // An end of -1 or one beyond the key length falls back to the key length.
        if(this.endnum != -1 && this.endnum <= key.length() ) 
            endIndex = this.endnum; 
        else
            endIndex = key.length();
        
        if(!beforeOrAfter)
        {
            // Counting from the end mirrors both indices. For key ABCDEFG with begin 2 and end 4
            // they become 6 and 3, so the window is DEF, positions 4 to 2 from the end.
            beginIndex = key.length() - beginIndex;
            endIndex = key.length() - endIndex;
        }
        String s1 = "";
        String s3 = "";
        
        // The smaller index always opens the window. Forward, ABCDEFG with begin 2 and end 4
        // splits into A, BCD and EFG.
        if(beginIndex < endIndex)
        {
            s1 = key.substring(0, beginIndex);
            s3 = key.substring(endIndex, key.length());
        }else
        {
            s1 = key.substring(0, endIndex);
            s3 = key.substring(beginIndex, key.length());
        }         
        
        String s2 = "";
        if(beginIndex < endIndex)
          s2 = key.substring(beginIndex, endIndex);
        else
            s2 = key.substring(endIndex, beginIndex);
        
        // Only the middle part is rewritten. s1 and s3 are joined back around it unchanged, so the
        // key's length changes only by what the replacement adds or removes.
        s2 = s2.replaceAll(orginString,replaceString);
        String str = s1 + s2 + s3;
      
        
        return str;
	}
    
    public String getResultStr()
    {
        String str = null;
        
        String s1 = null;
        
        if(beforeOrAfter)
           s1 = "正数";
        else
           s1 = "倒数";
   
        
        str = "规则：替换规则： "+s1+" 从第 "+beginnum+"  位到第 " +endnum+"   位， "+
        orginString+"  替换为 "+replaceString; 
        
        return str;
    }
}
