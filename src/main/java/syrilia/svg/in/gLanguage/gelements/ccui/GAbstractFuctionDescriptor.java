/*
 * Reads a script function definition from an element's attributes: its name, parameter list,
 * script text, return class and language. Subclasses turn these fields into an
 * AbstractFuctionDescriptor in genPic.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.function.AbstractFuctionDescriptor;

import java.util.Vector;

import org.jdom.Element;

public abstract class GAbstractFuctionDescriptor {
    private String name;//方法名称
    private Vector paramets=new Vector();//形参
    private String scripts;//实现内容
    private Class rt;//返回值类型
    private String languageType;//实现语言种类
    public GAbstractFuctionDescriptor(Element e){
    	name=e.getAttributeValue("ui_fuction_name");
    	// The count sets how many indexed parameter attributes are read. A count of 2 reads
    	// ui_fuction_params_0 and ui_fuction_params_1, and an absent indexed attribute adds null
    	// to the list.
    	int count=Integer.parseInt(e.getAttributeValue("ui_fuction_params_count"));
    	for(int i=0;i<count;i++){
    		paramets.add(e.getAttributeValue("ui_fuction_params_"+i));
    	}
    	scripts=e.getAttributeValue("ui_fuction_scripts");
        if(e.getAttributeValue("ui_fuction_return_class_name")!=null){
            try {
                // If the class cannot be loaded, the stack trace is printed and rt stays null,
                // just as it does when the attribute is absent.
                rt=Class.forName(e.getAttributeValue("ui_fuction_return_class_name"));
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    	languageType=e.getAttributeValue("ui_fuction_lang_type");
    }
    public abstract AbstractFuctionDescriptor genPic();
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Vector getParamets() {
		return paramets;
	}
	public void setParamets(Vector paramets) {
		this.paramets = paramets;
	}
	public String getScripts() {
		return scripts;
	}
	public void setScripts(String scripts) {
		this.scripts = scripts;
	}
	public Class getRt() {
		return rt;
	}
	public void setRt(Class rt) {
		this.rt = rt;
	}
	public String getLanguageType() {
		return languageType;
	}
	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}

}
