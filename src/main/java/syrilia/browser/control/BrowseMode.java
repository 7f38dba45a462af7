/*
 * Default browsing mode that passes its mouse events to the manager's key-set manager; paint draws
 * nothing.
 */
package syrilia.browser.control;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import syrilia.browser.view.DrawPanel;

public class BrowseMode extends Mode {

	public BrowseMode(DrawPanel current) {
		super(current);
	}

	public void paint(Graphics g) {
	}

	public void mouseClicked(MouseEvent me) {
		drawPanel.getManager().getKeySetManager().mouseClicked(me);
		
	}

	public void mouseMoved(MouseEvent me) {
		drawPanel.getManager().getKeySetManager().mouseMoved(me);
	}

	public void mouseDragged(MouseEvent me) {
		drawPanel.getManager().getKeySetManager().mouseDragged(me);
	}

	public void mousePressed(MouseEvent me) {
		// A right-button press first returns the manager to its default mode, and the press is
		// still forwarded to the key-set manager afterwards.
		if (SwingUtilities.isRightMouseButton(me)) {
			drawPanel.getManager().backToDefaultMode();
		}
		drawPanel.getManager().getKeySetManager().mousePressed(me);
	}

	public void mouseReleased(MouseEvent me) {
		drawPanel.getManager().getKeySetManager().mouseReleased(me);
	}
}
