/*
 * Builds a View configured against a supplied Swing JFrame.
 */
package chart.view;

import javax.swing.JFrame;

public interface Configurable {
	View config(JFrame frame);
}
