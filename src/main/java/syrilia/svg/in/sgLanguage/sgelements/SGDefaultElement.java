/*
 * Holds the common parsed element state: the "name" attribute, the raw "nd1" attribute, and
 * picbrowserID, which stays -1 until a generated figure's id is recorded.
 */
package syrilia.svg.in.sgLanguage.sgelements;

import org.jdom.Element;

public abstract class SGDefaultElement {
    
    private String name=null;
    /**
     * -1 means no figure id has been assigned; SGBay sets this for the bay and for each device
     * matched to an icon.
     */
    private long picbrowserID=-1;
    private String nd1=null;
    /*
     * 默认的元素。
     * 带有的属性：元素名称
     */
    
    public SGDefaultElement(){
    
    }
    
    public SGDefaultElement(Element ele){
        String strName=ele.getAttributeValue("name");
        if (strName != null){
            setName(strName);
        }
        // Stored as read, so it is null when the attribute is absent.
        nd1=ele.getAttributeValue("nd1");
        
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public long getPicbrowserID() {
        return picbrowserID;
    }
    
    public void setPicbrowserID(long picbrowserID) {
        this.picbrowserID = picbrowserID;
    }

    /**
     * @return the nd1
     */
    public String getNd1() {
        return nd1;
    }

    /**
     * @param nd1 the nd1 to set
     */
    public void setNd1(String nd1) {
        this.nd1 = nd1;
    }
    
}
