package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for JBuilder's layout library: places each component at its XYConstraints, inside
 * the container's insets.
 */
public class XYLayout implements LayoutManager2 {

	private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

	public void addLayoutComponent(Component comp, Object constraint) {
		if (constraint instanceof XYConstraints) {
			constraints.put(comp, (XYConstraints) constraint);
		}
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				XYConstraints xy = get(c);
				Dimension size = size(c, xy);
				c.setBounds(in.left + xy.x, in.top + xy.y, size.width, size.height);
			}
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int w = 0, h = 0;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				XYConstraints xy = get(c);
				Dimension size = size(c, xy);
				w = Math.max(w, xy.x + size.width);
				h = Math.max(h, xy.y + size.height);
			}
		}
		return new Dimension(in.left + w + in.right, in.top + h + in.bottom);
	}

	/**
	 * This stub reports the preferred size as the minimum. JBuilder's XYLayout instead sizes each
	 * component without a set width or height by its minimum size here. It also sizes the
	 * container by the layout's own width and height when these are set, which this stub has no
	 * fields for.
	 */
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}

	private XYConstraints get(Component c) {
		XYConstraints xy = constraints.get(c);
		return xy != null ? xy : new XYConstraints(0, 0, 0, 0);
	}

	private static Dimension size(Component c, XYConstraints xy) {
		Dimension pref = c.getPreferredSize();
		return new Dimension(xy.width > 0 ? xy.width : pref.width, xy.height > 0 ? xy.height : pref.height);
	}
}
