/*
 * Turns the children of a select_actions element into GCustomMethodCommand objects, then into the
 * value-changed command list of a ccui TreeSelectionListenerDescriptor, keeping document order.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.evtdescriptor.TreeSelectionListenerDescriptor;

import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

//TreeSelectionListener
public class GTreeSelectionListenerDescriptor extends GEventListenerDescriptor {

	private Vector<GAtomCommand> valueChanged = new Vector<GAtomCommand>();
	
	@SuppressWarnings("unchecked")
	public GTreeSelectionListenerDescriptor(Element e){
		// getChild returns null when select_actions is absent, so the element must contain it or
		// the loop throws NullPointerException.
		Element temp1 = e.getChild("select_actions");
		for(Iterator<Element> ite=temp1.getChildren().iterator();ite.hasNext();){
			Element temp = ite.next();
			GCustomMethodCommand command = new GCustomMethodCommand(temp);
			valueChanged.add(command);
		}
	}
	
	public TreeSelectionListenerDescriptor genPic(){
		TreeSelectionListenerDescriptor t = new TreeSelectionListenerDescriptor();
		Vector tt = new Vector();
		for(GAtomCommand c:valueChanged){
			tt.add(c.genPic());
		}
		t.setValueChanged(tt);
		return t;
	}
}
