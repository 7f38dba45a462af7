/*
 * Final step whose content is one fixed label. hasNext is false, so initUI shows Finished, and the
 * inherited goFini disposes all steps.
 */
package kd.mmi.tiertable.wizard;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kd.mmi.tiertable.TierTableEditor;

public class Wizard4 extends AbstractWizard {
	
	public Wizard4(JFrame frame, TierTableEditor tte) {
		super(frame, "Step 4 of 4: specify the toplevel table");
	}
	
	public JPanel custUI() {
		JPanel p = new JPanel();
		p.add(new JLabel("dddadsf"));
		return p;
	}
	
	public boolean hasPrev() {
		return true;
	}
	
	public boolean hasNext() {
		return false;
	}
}
