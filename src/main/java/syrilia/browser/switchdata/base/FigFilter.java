/*
 * Predicate that decides whether a figure on a panel gets switched.
 */
package syrilia.browser.switchdata.base;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

public interface FigFilter {
	
	public boolean accept(Fig fig, DrawPanel panel);
	
}
