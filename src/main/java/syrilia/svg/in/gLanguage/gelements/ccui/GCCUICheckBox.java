/*
 * Reads a check box element: its text, alignments, selected state and data descriptor name, plus
 * optional child icons and listeners. genPic applies these to the UICheckBox held by the FigSwing
 * that the superclass builds. Child descriptors are created by tag name in the constructor and
 * converted through their own genPic calls.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.UICheckBox;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigSwing;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.tools.ParserTool;

public class GCCUICheckBox extends GCCUIComponent {
  /**
   * The constructor always replaces this default with ui_component_text, so the text is null if
   * that attribute is absent.
   */
  private String text="复选框按钮";
  private int verticalAlignment;
  private int verticalTextPosition;
  private int horizontalAlignment;
  private int horizontalTextPosition;
  private boolean selected=false;
  private GImageDescriptor gicondescriptor;
  private GImageDescriptor gpressedicondescriptor;
  private GImageDescriptor gdisabledicondescriptor;
  private GActionListenerDescriptor gactionListenerDescriptor;
  private GItemListenerDescriptor gitemListenerDescriptor;
  private GChangeListenerDescriptor gchangeListenerDescriptor;
  private String dataDescriptorName=null;
  public GCCUICheckBox(Element e){
	  super(e);
	  this.setType(10);
	  text=e.getAttributeValue("ui_component_text");
	  // A missing or non-integer alignment attribute throws NumberFormatException.
	  verticalAlignment=Integer.parseInt(e.getAttributeValue("ui_vertical_alignment"));
	  verticalTextPosition=Integer.parseInt(e.getAttributeValue("ui_text_vertical_position"));
	  horizontalAlignment=Integer.parseInt(e.getAttributeValue("ui_horiziontal_alignment"));
	  horizontalTextPosition=Integer.parseInt(e.getAttributeValue("ui_text_horizontal_position"));
	  // Only the exact string "1" selects the box; "true" or "0" leave it unselected, and a
	  // missing attribute throws NullPointerException.
	  selected=e.getAttributeValue("ui_checkbox_selected").equals("1");
	  // This may be null; it is passed to the check box unchanged.
	  dataDescriptorName=e.getAttributeValue("ui_checkbox_datadescriptorname");
	  int size=ParserTool.getSubElementCount(e);
	  // Tags are matched by name. Unknown ones are skipped, and a repeated tag overwrites the
	  // earlier descriptor.
	  for(int i=0;i<size;i++){
		  Element obj=ParserTool.getElement(e,i);
	      if(obj.getName().equals("ui_icon")){
	    	  gicondescriptor=new GBDImageDescriptor(obj);
		  }else if(obj.getName().equals("ui_icon_pressed")){
			  gpressedicondescriptor=new GBDImageDescriptor(obj);
		  }else if(obj.getName().equals("ui_icon_disabled")){
			  gdisabledicondescriptor=new GBDImageDescriptor(obj);
		  }else if(obj.getName().equals("ui_action_listener_descriptor")){
			  gactionListenerDescriptor=new GActionListenerDescriptor(obj);
		  }else if(obj.getName().equals("ui_item_listener_descriptor")){
			  gitemListenerDescriptor=new GItemListenerDescriptor(obj);
		  }else if(obj.getName().equals("ui_change_listener_descriptor")){
			 gchangeListenerDescriptor=new GChangeListenerDescriptor(obj);
		  }
	  }
  }
  public Fig genPic(DrawPanel dp){
	  FigSwing figSwing=(FigSwing)super.genPic(dp);
	  // The cast assumes the superclass created a UICheckBox for this element.
	  UICheckBox checkBox=(UICheckBox)figSwing.getUIComponent();
	  checkBox.setText(text);
	  checkBox.setVerticalAlignment(verticalAlignment);
	  checkBox.setVerticalTextPosition(verticalTextPosition);
	  checkBox.setHorizontalAlignment(horizontalAlignment);
	  checkBox.setHorizontalTextPosition(horizontalTextPosition);
	  checkBox.setSelected(selected);
	  // When an icon child is missing, the matching setter is skipped.
	  if(gicondescriptor!=null){
		   checkBox.setIcondescriptor(gicondescriptor.genPic());
	  }
	  if(gpressedicondescriptor!=null){
		   checkBox.setPressedicondescriptor(gpressedicondescriptor.genPic());
	  }
	  if(gdisabledicondescriptor!=null){
		   checkBox.setDisabledicondescriptor(gdisabledicondescriptor.genPic());
	  }
	  // The action, item and change listener child elements must have been present, since these
	  // descriptors are used without a null check.
	  checkBox.setActionListenerDescriptor(gactionListenerDescriptor.genPic());
	  checkBox.setItemListenerDescriptor(gitemListenerDescriptor.genPic());
	  checkBox.setChangeListenerDescriptor(gchangeListenerDescriptor.genPic());
      checkBox.setDataDescriptorName(dataDescriptorName);
      return figSwing;
  }
}
