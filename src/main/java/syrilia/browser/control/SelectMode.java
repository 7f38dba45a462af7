/*
 * A mode on a draw panel whose quit redraws the manager, then repaints the panel.
 */
package syrilia.browser.control;

import syrilia.browser.view.DrawPanel;

public class SelectMode extends Mode
{
	public SelectMode(DrawPanel drawPanel)
	{
		super(drawPanel);
	}
	
	public void quit()
	{
		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}
	
}
