/*
 * Abstract painted layer: subclasses implement paint and may override the empty adjust; clone
 * makes a shallow field copy.
 */
package syrilia.meta.mef;

import java.awt.Graphics;
import java.io.Serializable;

public abstract class Layer implements Serializable, Cloneable {

	private static final long serialVersionUID = 991010029339333L;

	public abstract void paint(Graphics g);

	public void adjust() {
	}

	@Override
	public Object clone() {
		Layer cbg = null;
		try {
			cbg = (Layer) super.clone();
		} catch (CloneNotSupportedException ex) {

			ex.printStackTrace();
		}
		// Null only if super.clone threw.
		return cbg;
	}
}
