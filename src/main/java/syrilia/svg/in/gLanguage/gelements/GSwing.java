/*
 * Wraps one CCUI Swing control: the constructor reads the element's first child and, by its tag
 * name, builds the matching GCCUIComponent subclass, and genPic hands figure creation to that
 * component.
 */
package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.in.gLanguage.gelements.ccui.GCCUIBox;
import syrilia.svg.in.gLanguage.gelements.ccui.GCCUIButton;
import syrilia.svg.in.gLanguage.gelements.ccui.GCCUICheckBox;
import syrilia.svg.in.gLanguage.gelements.ccui.GCCUIComponent;
import syrilia.svg.in.gLanguage.gelements.ccui.GCCUILabel;
import syrilia.svg.in.gLanguage.gelements.ccui.GCCUITable;
import syrilia.svg.in.gLanguage.gelements.ccui.GCCUITextField;
import syrilia.svg.in.gLanguage.gelements.ccui.GCCUITree;
import syrilia.svg.tools.ParserTool;

/**
 * 用于表达swing控件的图元对象
 *
 */
public class GSwing extends GBasicShape {

	private GCCUIComponent gCCUIComponent;
	
	
	/**
	 * Seven tag names are recognised: uiButton, uiLabel, uiBox, uiTextfield, uiTable, uiCheckbox
	 * and uiTree. Names are compared case-sensitively, so uiTextField, for example, matches none
	 * and the field stays null.
	 */
	public GSwing(Element element){
		
		//解析出各种type的控件
		Element uiComponent = ParserTool.getElement(element,0);
		if(uiComponent.getName().equals("uiButton")){
			this.gCCUIComponent = new GCCUIButton(uiComponent); 
		}else if(uiComponent.getName().equals("uiLabel")){
			this.gCCUIComponent = new GCCUILabel(uiComponent); 
		}else if(uiComponent.getName().equals("uiBox")){
			this.gCCUIComponent = new GCCUIBox(uiComponent); 	
		}else if(uiComponent.getName().equals("uiTextfield")){
			this.gCCUIComponent = new GCCUITextField(uiComponent); 
		}else if(uiComponent.getName().equals("uiTable")){
			this.gCCUIComponent = new GCCUITable(uiComponent); 
		}else if(uiComponent.getName().equals("uiCheckbox")){
			this.gCCUIComponent = new GCCUICheckBox(uiComponent); 
		}else if(uiComponent.getName().equals("uiTree")){
			this.gCCUIComponent = new GCCUITree(uiComponent); 
		}
		
		if(this.gCCUIComponent == null){
			System.out.println(uiComponent.getName()+"为标签的uiComponent解析错误");
		}
		
		
	}
	
	
	/**
	 * With no recognised component, null is returned, so callers must handle a missing figure.
	 */
	@Override
	public Fig genPic(DrawPanel dparent){
		if(this.gCCUIComponent != null){
			return this.gCCUIComponent.genPic(dparent);
		}else{
			return null;
		}
	
	}
	
	
}
