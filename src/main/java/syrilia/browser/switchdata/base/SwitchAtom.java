/*
 * Pairs a figure filter with a data switcher. doSwitch takes every figure from the panel's layer
 * manager, keeps those the filter accepts, and passes that subset to the switcher. The stored
 * DBlinkage list is only held through its getter and setter and is not read by doSwitch.
 */
package syrilia.browser.switchdata.base;

import java.util.ArrayList;
import java.util.List;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;

public class SwitchAtom {

	private FigFilter figFilter;
	private DataSwitcher dataSwitcher;
	
	private ArrayList<DBlinkage> dblinkages;

	public SwitchAtom(FigFilter figFilter, DataSwitcher dataSwitcher) {
		this.figFilter = figFilter;
		this.dataSwitcher = dataSwitcher;
	}

	public void switchData() {

	}

	public void doSwitch(DrawPanel panel) {
		// The raw list is read by index and cast element by element, so every entry must be a Fig
		// or the cast throws.
		ArrayList figs = (ArrayList) panel.getManager().getLayManager()
				.getAllFigs();
		ArrayList accpets = new ArrayList();

		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (figFilter.accept(fig, panel))
				accpets.add(fig);
		}

		// The switcher is always called, even when no figure passed the filter, so it must handle
		// an empty list.
		dataSwitcher.doSwitch(accpets, panel);

	}

	public List<DBlinkage> getDblinkages() {
		return dblinkages;
	}

	public void setDblinkages(ArrayList<DBlinkage> dblinkages) {
		this.dblinkages = dblinkages;
	}

	@Override
	public String toString() {
		// The display text comes from the switcher, so atoms with the same switcher show the same
		// label.
		return dataSwitcher.toString();
	}

	

}
