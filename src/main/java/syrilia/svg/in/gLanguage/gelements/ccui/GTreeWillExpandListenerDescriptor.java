/*
 * Reads the will-expand and will-collapse command lists of a tree listener from a JDOM element,
 * one GCustomMethodCommand per child in document order. genPic converts them into a ccui
 * TreeWillExpandListenerDescriptor.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.evtdescriptor.TreeWillExpandListenerDescriptor;

import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

//TreeWillExpandListener
public class GTreeWillExpandListenerDescriptor extends GEventListenerDescriptor {

	private Vector<GAtomCommand> gTreeWillExpand = new Vector<GAtomCommand>();

	private Vector<GAtomCommand> gTreeWillCollapse = new Vector<GAtomCommand>();
	
	@SuppressWarnings("unchecked")
	public GTreeWillExpandListenerDescriptor(Element e){
		// The willexpand_actions child is required, and so is the willcollpase_actions child read
		// below. getChild returns null for an absent one, and the loop over it then throws
		// NullPointerException with nothing logged first.
		Element temp1 = e.getChild("willexpand_actions");
		for(Iterator<Element> ite = temp1.getChildren().iterator();ite.hasNext();){
			Element temp = ite.next();
			GCustomMethodCommand command = new GCustomMethodCommand(temp);
			gTreeWillExpand.add(command);
		}
		Element temp2 = e.getChild("willcollpase_actions");
		for(Iterator<Element> ite = temp2.getChildren().iterator();ite.hasNext();){
			Element temp = ite.next();
			GCustomMethodCommand command = new GCustomMethodCommand(temp);
			gTreeWillCollapse.add(command);
		}
	}
	
	public TreeWillExpandListenerDescriptor genPic(){
		TreeWillExpandListenerDescriptor t = new TreeWillExpandListenerDescriptor();
		Vector tt1 = new Vector();
		for(GAtomCommand command:gTreeWillExpand){
			tt1.add(command.genPic());
		}
		Vector tt2 = new Vector();
		for(GAtomCommand command:gTreeWillCollapse){
			tt2.add(command.genPic());
		}
		t.setTreeWillCollapse(tt2);
		t.setTreeWillExpand(tt1);
		return t;
	}
}
