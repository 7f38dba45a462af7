/*
 * Collects the command lists for a tree's expand and collapse events from a JDOM element and turns
 * them into a ccui TreeExpansionListenerDescriptor. Each child of expansion_actions and
 * collapsed_actions becomes one GCustomMethodCommand, whatever its element name, and genPic
 * converts each list in turn.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.evtdescriptor.TreeExpansionListenerDescriptor;

import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

//TreeExpansionListener
public class GTreeExpansionListenerDescriptor extends GEventListenerDescriptor{

	private Vector<GAtomCommand> gTreeExpanded = new Vector<GAtomCommand>();

	private Vector<GAtomCommand> gTreeCollapsed = new Vector<GAtomCommand>();
	
	@SuppressWarnings("unchecked")
	public GTreeExpansionListenerDescriptor(Element e){
		Element temp1 = e.getChild("expansion_actions");
		Element temp2 = e.getChild("collapsed_actions");
		// A missing group is reported on standard error but is not fatal; its command list simply
		// stays empty.
		if(null == temp1){
			System.err.println(this.getClass().getName()+" - tree expansion listener 的xml格式不符合要求");
		}
		if(null == temp2){
			System.err.println(this.getClass().getName()+" - tree collapsed listener 的xml格式不符合要求");
		}
		if(null != temp1){
			for(Iterator<Element> ite = temp1.getChildren().iterator();ite.hasNext();){
				Element temp = ite.next();
				GCustomMethodCommand command = new GCustomMethodCommand(temp);
				gTreeExpanded.add(command);
			}
		}
		if(null != temp2){
			for(Iterator<Element> ite = temp2.getChildren().iterator();ite.hasNext();){
				Element temp = ite.next();
				GCustomMethodCommand command = new GCustomMethodCommand(temp);
				gTreeCollapsed.add(command);
			}
		}
	}
	
	public TreeExpansionListenerDescriptor genPic(){
		TreeExpansionListenerDescriptor t= new TreeExpansionListenerDescriptor();
		Vector tt1 = new Vector();
		// Commands are converted in list order, so each produced vector keeps the order of the XML
		// children.
		for(GAtomCommand temp :gTreeExpanded){
			tt1.add(temp.genPic());
		}
		Vector tt2 = new Vector();
		for(GAtomCommand temp :gTreeCollapsed){
			tt2.add(temp.genPic());
		}
		t.setTreeCollapsed(tt2);
		t.setTreeExpanded(tt1);
		return t;
	}
}
