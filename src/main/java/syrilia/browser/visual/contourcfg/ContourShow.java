/*
 * Declares two operations: showing the contour dialog, selected by a boolean flag, and destroying
 * it.
 */
package syrilia.browser.visual.contourcfg;

public interface ContourShow {
	public void showContourDialog(boolean ratio);

	public void destroy();
}
