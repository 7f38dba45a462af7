/*
 * Reads a button element: its text and alignments from attributes, and optional icons and listener
 * descriptors from child elements. genPic applies these to the UIButton inside the FigSwing that
 * the superclass builds. Each child element is recognised by name and produces its own descriptor,
 * whose genPic output is set on the button.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.UIButton;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigSwing;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.tools.ParserTool;

public class GCCUIButton extends GCCUIComponent {
	/**
	 * The constructor always replaces this default with the ts attribute, which becomes null if ts
	 * is absent.
	 */
	private String text="按钮";
	private int verticalAlignment;
	private int verticalTextPosition;
	private int horizontalAlignment;
	private int horizontalTextPosition;
	private GImageDescriptor gicondescriptor;
	private GImageDescriptor gpressedicondescriptor;
	private GImageDescriptor gdisabledicondescriptor;
	private GActionListenerDescriptor gactionListenerDescriptor;
	private GComponentListenerDescriptor gcomponentListenerDescriptor;
	private GMouseListenerDescriptor gmouseListenerDescriptor;
	private GMouseWheelListenerDescriptor gmouseWheelListenerDescriptor;
	private GMouseMotionListenerDescriptor gmouseMotionListenerDescriptor;
	private GKeyListenerDescriptor gkeyListenerDescriptor;
	
	public  GCCUIButton(Element e){
       super(e);
       this.setType(0);
       text=e.getAttributeValue("ts");
       // Each of the four position attributes must be present and an integer; otherwise
       // NumberFormatException stops construction.
       verticalAlignment=Integer.parseInt(e.getAttributeValue("ui_vertical_alignment"));
       verticalTextPosition=Integer.parseInt(e.getAttributeValue("ui_text_vertical_position"));
       horizontalAlignment=Integer.parseInt(e.getAttributeValue("ui_horiziontal_alignment"));
       horizontalTextPosition=Integer.parseInt(e.getAttributeValue("ui_text_horizontal_position"));
	   int size=ParserTool.getSubElementCount(e);
	   // Child elements are matched by tag name. Unknown tags are skipped, and if a tag repeats,
	   // the last one wins.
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
	       }else if(obj.getName().equals("ui_component_listener_descriptor")){
			   gcomponentListenerDescriptor=new GComponentListenerDescriptor(obj);
	       }else if(obj.getName().equals("ui_mouse_listener_descriptor")){
			   gmouseListenerDescriptor=new GMouseListenerDescriptor(obj);
	       }else if(obj.getName().equals("ui_mouse_motion_listener_descriptor")){
			   gmouseMotionListenerDescriptor=new GMouseMotionListenerDescriptor(obj);
	       }else if(obj.getName().equals("ui_mouse_wheel_listener_descriptor")){
			   gmouseWheelListenerDescriptor=new GMouseWheelListenerDescriptor(obj);
	       }else if(obj.getName().equals("ui_key_listener_descriptor")){
			   gkeyListenerDescriptor=new GKeyListenerDescriptor(obj);
	       }
	   }
	}
	public Fig genPic(DrawPanel dp){
		FigSwing figSwing=(FigSwing)super.genPic(dp);
		// The cast assumes the superclass created a UIButton for this element.
		UIButton button=(UIButton)figSwing.getUIComponent();
        
		button.setText(text);
		button.setVerticalAlignment(verticalAlignment);
		button.setVerticalTextPosition(verticalTextPosition);
		button.setHorizontalAlignment(horizontalAlignment);
		button.setHorizontalTextPosition(horizontalTextPosition);
		// Icons are optional: when an icon child is missing, the matching setter is not called.
		if(gicondescriptor!=null){
			button.setIcondescriptor(gicondescriptor.genPic());
		}
		if(gpressedicondescriptor!=null){
			button.setPressedicondescriptor(gpressedicondescriptor.genPic());
		}
		if(gdisabledicondescriptor!=null){
			button.setDisabledicondescriptor(gdisabledicondescriptor.genPic());
		}
		// Unlike the icons, all six listener descriptors are used without a null check. Each of
		// the six listener child elements must therefore be present, or this throws
		// NullPointerException.
		button.setActionListenerDescriptor(gactionListenerDescriptor.genPic());
		button.setComponentListenerDescriptor(gcomponentListenerDescriptor.genPic());
		button.setMouseListenerDescriptor(gmouseListenerDescriptor.genPic());
		button.setMouseWheelListenerDescriptor(gmouseWheelListenerDescriptor.genPic());
		button.setMouseMotionListenerDescriptor(gmouseMotionListenerDescriptor.genPic());
		button.setKeyListenerDescriptor(gkeyListenerDescriptor.genPic());
		// The FigSwing from the superclass is returned, now carrying the configured button.
		return figSwing;
	}
}
