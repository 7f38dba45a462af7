/*
 * Holds an ordered list of switch atoms and applies them to a browser as one theme. Each atom goes
 * to browser.switchData in the order it was added. The figure layers' DBlinkages are rebuilt only
 * after every atom has been applied, and only then does data fetching start.
 */
package syrilia.browser.switchdata.base;

import java.util.ArrayList;

import syrilia.IBrowser;
import syrilia.picture.SaveDBlinkage;

public class SwitchTheme {

	protected ArrayList<SwitchAtom> switchAtoms;

	public SwitchTheme() {
		switchAtoms = new ArrayList<SwitchAtom>();
	}

	public void addSwitchAtom(SwitchAtom switchAtom) {
		switchAtoms.add(switchAtom);
	}
	
	public void cleanSwichAtoms() {
		switchAtoms.clear();
	}

	public void doSwitch(IBrowser browser) {
		for (SwitchAtom switchAtom : switchAtoms) {
			browser.switchData(switchAtom);
		}
		
		// This runs once, after the loop, so the rebuilt linkages cover the figures as left by all
		// atoms.
		SaveDBlinkage.makeDBlinkage(browser.getFigLays());
		
		browser.startGetData();
	}

}
