/*
 * A key rule whose changeKey returns a fixed string whatever the key or flag; sameIdFlag is only
 * stored and read back, and getResultStr supplies the display text.
 */
package syrilia.dynamic;

import java.io.Serializable;

public class SameIdRule implements ChangeKey,Serializable{

	private static final long serialVersionUID = 991010029339333L;
	
	boolean sameIdFlag = false;
	
	
	public boolean getSameIdFlag(){
		return sameIdFlag;
	}
	public void setSameIdFlag(boolean flag){
		this.sameIdFlag = flag;
	}
    
    public String changeKey(String key)
    {
        return "11";
    }
    
    public String getResultStr()
    {
        String str = null;
        
        str = "规则：相同规则：与母元件关键字相同";
        
        return str;
    }
}
