/*
 * Builds the action listener part of a component from an element. The constructor collects
 * commands from nested children, and genPic converts them in order into an
 * ActionListenerDescriptor.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.command.AtomCommand;
import ccui.script.evtdescriptor.ActionListenerDescriptor;

import java.util.Vector;

import org.jdom.Element;

import syrilia.svg.tools.ParserTool;

public class GActionListenerDescriptor extends GEventListenerDescriptor {
   private Vector<GAtomCommand> gactionPerformed=new Vector<GAtomCommand>();
   public GActionListenerDescriptor(Element e){
	   int size=ParserTool.getSubElementCount(e);
	   for(int i=0;i<size;i++){
		   Element ui_action_listener_performed_actions=ParserTool.getElement(e,i);
		   // Only children with this name are scanned. Each of their children becomes a
		   // GCustomMethodCommand whatever its tag, and several such containers append their
		   // commands in document order.
		   if(ui_action_listener_performed_actions.getName().equals("ui_action_listener_performed_actions")){
			   int size2=ParserTool.getSubElementCount(ui_action_listener_performed_actions);
			   for(int j=0;j<size2;j++){
				   Element action=ParserTool.getElement(ui_action_listener_performed_actions,j);
				   GCustomMethodCommand gcustommethodcommand=new GCustomMethodCommand(action);
				   gactionPerformed.add(gcustommethodcommand);
			   }
		   }
	   }
   }
   public ActionListenerDescriptor genPic(){
	   ActionListenerDescriptor descriptor=new ActionListenerDescriptor();
	   Vector<AtomCommand> actionPerformed=new Vector<AtomCommand>();
	   // Commands are converted in stored order, so the performed list keeps the element order.
	   for(GAtomCommand a:gactionPerformed){
		   AtomCommand atomcommand=a.genPic();
		   actionPerformed.add(atomcommand);
	   }
	   descriptor.setActionPerformed(actionPerformed);
	   return descriptor;
   }
}
