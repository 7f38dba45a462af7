/*
 * Switches the current editor's interaction mode according to the constant given at construction.
 * SELECT and TEXT set their mode directly. VIEW and Identity pick a creation mode by the editor's
 * numeric type, after scanning the item layer's content. VIEW returns without change when an item
 * of the kind it would create already exists. Identity additionally requires the matching view
 * item to be present and no identity item of that kind. Each mode change is followed by a
 * status-bar message. VARIANT and any unlisted value do nothing.
 */
package syrilia.meta.mef;

import syrilia.meta.mef.item.ItemRadarIdentity;
import syrilia.meta.mef.item.ItemRadarView;

public class CmdSetMode extends Cmd {
  /**
   * Values for the constructor argument. VARIANT has no case in doIt, so a command built with it
   * changes nothing.
   */
  public static final int SELECT = 0;
  public static final int TEXT = 1;
  public static final int VARIANT = 2;
  public static final int VIEW = 3;
  public static final int Identity = 4;

  /**
   * Reassigned from Globals at the start of each doIt, so it always refers to the editor of the
   * latest run.
   */
  private Editor _editor;
  private int _mode, _option;

  public CmdSetMode(int m) {
    super("");
    _mode = m;
  }

  /**
   * @see Cmd
   */
  @Override
public void doIt() {
    // With no editor open, the edit toolbar is put back to its initial status and no mode is set.
    if (Globals.getEditor() == null) {
      Globals.getMetaEditorFrame().getToolBarEdit().resumeInitStatus();
      return;
    }
    _editor = Globals.getEditor();
    switch(_mode)
    {
      case SELECT:
        _editor.setMode(new ModeSelect());
        Globals.displayMsgOnStatusBar("select");
        break;
      case TEXT:
        _editor.setMode(new ModeCreateItemText());
        Globals.displayMsgOnStatusBar("text");
        break;
      // The editor type selects the view mode: 0 curve, 4 his curve, 11 clock meter, 5 hdial, 1
      // stick, 3 meter, 2 cake, 6 radar, 7 new radar. Any other type leaves the mode unchanged.
      case VIEW:
    	  if (Globals.getEditor().getType()==0) {
    		  // Scans the layer and returns at the first ItemCurve. For example, with two items
    		  // where the second is an ItemCurve, it returns at i=1, so neither the mode nor the
    		  // status bar changes.
    		  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemCurve){
        			  return;
        		  	}
        	  	}
        	  _editor.setMode(new ModeCreateItemCurve());
        	  Globals.displayMsgOnStatusBar("Curve View");
    	  }else if (Globals.getEditor().getType()==4) {
    		  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemHisCurve){
        			  return;
        		  	}
        	  	}
        	  _editor.setMode(new ModeCreateItemHisCurve());
        	  Globals.displayMsgOnStatusBar("HisCurve View");
      	  }else if(Globals.getEditor().getType()==11){
      		for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
       		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemClockMeterView){
       			  return;
       		  	}
       	  	}
      		_editor.setMode(new ModeCreateClockMeterView());
      		Globals.displayMsgOnStatusBar("ClockMeter View");
      	  }
    	  else if (Globals.getEditor().getType()==5) {
    		  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemHDialView){
        			  return;
        		  	}
        	  	}
        	  _editor.setMode(new ModeCreateItemHDialView());
        	  Globals.displayMsgOnStatusBar("hdial View");
    	  }else if (Globals.getEditor().getType()==1) {
    		  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemStickView){
        			  return;
        		  	}
        	  	}
        	  _editor.setMode(new ModeCreateItemStickView());
        	  Globals.displayMsgOnStatusBar("Stick View");
    	  }                      
    	  else if (Globals.getEditor().getType()==3) {
    		  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemMeterView){
        			  return;
        		  	}
        	  	}
        	  _editor.setMode(new ModeCreateItemMeterView());
              // Types 3, 2, 6 and 7 also print the mode name to standard output, besides the
              // status-bar message.
              System.out.println("Meter");
              Globals.displayMsgOnStatusBar("Meter View");
          } else
          if (Globals.getEditor().getType()==2) {
        	  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemCakeView){
        			  return;
        		  	}
        	  	}
        	  _editor.setMode(new ModeCreateItemCakeView());
              System.out.println("Cake");
              Globals.displayMsgOnStatusBar("Cake View");
          }else if(Globals.getEditor().getType()==6){
        	  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemRadarView){
        			  return;
        		  	}
        	  	}
        	  _editor.setMode(new ModeCreateItemRadarView());
              System.out.println("Radar");
              Globals.displayMsgOnStatusBar("Radar View");
          }else if(Globals.getEditor().getType()==7){
        	  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemNewRadarView){
        			  return;
        		  	}
        	  	}
        	  _editor.setMode(new ModeCreateItemNewRadarlView());
              System.out.println("New Radar");
              Globals.displayMsgOnStatusBar("New Radar View");
          }
          // The early returns inside the branches skip both the mode change and the status
          // message.
          break;
      // Identity needs a non-empty layer, no existing identity item of the type's kind, and at
      // least one matching view item. For example, type 0 with [ItemCurve] sets flag to 1 and
      // switches mode, while [ItemCurve, ItemIdentity] returns at i=1.
      case Identity:
    	  if (Globals.getEditor().getType()==0) {
    		  // An empty layer returns here, before the scan.
    		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().isEmpty()){
    			  return;
    		  }
    		  // Set to 1 once a matching view item is seen. It is only read after the loop
    		  // finishes.
    		  int flag=0;
    		  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
        		  // Returns as soon as an identity item appears, even if no view item has been
        		  // seen yet.
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemIdentity){
        			  return;
        		  }
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemCurve){
        			  flag=1;
        		  }
        	  }
    		  // No curve view was found, so there is nothing for an identity item to attach to.
    		  if(flag==0){
    			  return;
    		  }
        	  _editor.setMode(new ModeCreateItemIdentity());
        	  Globals.displayMsgOnStatusBar("Identity");
    	  }else if (Globals.getEditor().getType()==4) {
    		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().isEmpty()){
    			  return;
    		  }
    		  int flag=0;
    		  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemIdentityHisLine){
        			  return;
        		  }
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemHisCurve){
        			  flag=1;
        		  }
        	  }
    		  if(flag==0){
    			  return;
    		  }
        	  _editor.setMode(new ModeCreateHisCurveItemIdentity());
        	  Globals.displayMsgOnStatusBar("HisCurve Identity");
      	  }else if (Globals.getEditor().getType()==1) {
      		if(Globals.getEditor().getLayerManager().getLayerItem().getContent().isEmpty()){
    			  return;
    		  }
    		  int flag=0;
    		  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemStickIdentity){
        			  return;
        		  }
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemStickView){
        			  flag=1;
        		  }
        	  }
    		  if(flag==0){
    			  return;
    		  }
      		_editor.setMode(new ModeCreateItemStickIdentity());
      		Globals.displayMsgOnStatusBar("Stick Identity");
      	  }                        
      	else if (Globals.getEditor().getType()==3) {
      		if(Globals.getEditor().getLayerManager().getLayerItem().getContent().isEmpty()){
    			  return;
    		  }
    		  int flag=0;
    		  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemMeterIdentity){
        			  return;
        		  }
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemMeterView){
        			  flag=1;
        		  }
        	  }
    		  if(flag==0){
    			  return;
    		  }
            _editor.setMode(new ModeCreateItemMeterIdentity());
            Globals.displayMsgOnStatusBar("Meter Identity");
        } else
        	if (Globals.getEditor().getType()==5) {
      		if(Globals.getEditor().getLayerManager().getLayerItem().getContent().isEmpty()){
    			  return;
    		  }
    		  int flag=0;
    		  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemHDialIdentity){
        			  return;
        		  }
        		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemHDialView){
        			  flag=1;
        		  }
        	  }
    		  if(flag==0){
    			  return;
    		  }
            _editor.setMode(new ModeCreateItemHDialIdentity());
            Globals.displayMsgOnStatusBar("hdial Identity");
        } else
        	if (Globals.getEditor().getType()==2) {
        		if(Globals.getEditor().getLayerManager().getLayerItem().getContent().isEmpty()){
        			  return;
        		  }
        		  int flag=0;
        		  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
            		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemCakeIdentity){
            			  return;
            		  }
            		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemCakeView){
            			  flag=1;
            		  }
            	  }
        		  if(flag==0){
        			  return;
        		  }
          _editor.setMode(new ModeCreateItemCakeIdentity());
          Globals.displayMsgOnStatusBar("Cake Identity");
      }else if(Globals.getEditor().getType()==6){
    	  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().isEmpty()){
			  return;
		  }
		  int flag=0;
		  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
    		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemRadarIdentity){
    			  return;
    		  }
    		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemRadarView){
    			  flag=1;
    		  }
    	  }
		  if(flag==0){
			  return;
		  }
        _editor.setMode(new ModeCreateItemRadarIdentity());
        Globals.displayMsgOnStatusBar("Radar");
    }else if(Globals.getEditor().getType()==7){
  	  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().isEmpty()){
			  return;
		  }
		  int flag=0;
		  for(int i=0;i<Globals.getEditor().getLayerManager().getLayerItem().getContent().size();i++){
  		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemNewRadarIdentity){
  			  return;
  		  }
  		  if(Globals.getEditor().getLayerManager().getLayerItem().getContent().get(i) instanceof ItemNewRadarView){
  			  flag=1;
  		  }
  	  }
	  if(flag==0){
		  return;
	  }
      _editor.setMode(new ModeCreateItemNewRadarIdentity());
      Globals.displayMsgOnStatusBar("New Radar");
  }
          // Type 11 has a VIEW branch but no Identity branch, so Identity does nothing for it;
          // neither does any type not listed.
          break;

      // Reached for VARIANT and any unknown mode value; nothing is changed.
      default:
    }
  } /* doIt */

  /**
   * Empty, so undo does not restore the previous mode.
   */
  @Override
public void undoIt() {
  }

} /* CmdSetMode */
