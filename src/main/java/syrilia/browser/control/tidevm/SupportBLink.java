/*
 * Contract for drawing a highlight behind a held list of figures, stepping that highlight between
 * draws, and removing figures from the list.
 */
package syrilia.browser.control.tidevm;

import java.awt.Graphics;
import java.util.ArrayList;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

public interface SupportBLink {
	public void drawBLinkBg(Graphics g,DrawPanel component);
	public void calLineBackgroundReset();
	public ArrayList getList();
	public void remove(Fig fig);
	public void removeAll();
	
}
