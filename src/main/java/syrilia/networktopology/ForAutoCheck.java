/*
 * Holds a figure together with a text, both fixed at construction and read through getters.
 */
package syrilia.networktopology;

import syrilia.fig.Fig;

public class ForAutoCheck {
	private Fig _fig;
	private String _text;
	public ForAutoCheck(Fig f,String text) {
		_fig = f;
		_text = text;
	}
	public String getText() {
		return _text;
	}
	public Fig getFig() {
		return _fig;
	}
}
