/*
 * Only a constructor is defined, so the track and thumb are painted as BasicSliderUI paints them,
 * unlike the JDK's Windows slider UI, which draws them with the Windows visual styles when those
 * are on.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Stand-in for the Windows look and feel's slider UI, which the JDK ships on Windows only: the
 * basic slider UI, whose track and thumb the project's subclass paints itself.
 */
public class WindowsSliderUI extends BasicSliderUI {

	public WindowsSliderUI(JSlider slider) {
		super(slider);
	}
}
