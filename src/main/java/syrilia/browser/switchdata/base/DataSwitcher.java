/*
 * Contract for an action that changes the data shown by the figures passed to it on a panel.
 */
package syrilia.browser.switchdata.base;

import java.util.ArrayList;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

public interface DataSwitcher {

	public String getDescr();

	public void doSwitch(ArrayList<Fig> figs, DrawPanel panel);

}
