/*
 * Serializable container for a split-screen layout: allWindows holds one SingleLayout per window
 * piece, and addWindow and removeWindow keep windowCount in step with it. It also holds the screen
 * size, gcCount and a map of alias combinations.
 */
package syrilia.browser.ui.windowlayout;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class WindowLayout implements Serializable {
	/**
	 * The fixed serialVersionUID keeps stored layouts readable across compatible edits.
	 */
	private static final long serialVersionUID = 3826055745244077187L;
	private int windowCount = 0;
	private int gcCount = 0;
	private Dimension screenSize = null;
	// 切割后的每一片对应的一个SingleLayout
	private Vector allWindows = new Vector();
	// 布局中各别名组合的存储
	private Map windowLayoutAlias = new HashMap();

	public WindowLayout() {
	}

	public static void main(String[] args) {
	}

	/**
	 * The count only moves when the Vector changed. Vector.add always returns true, so adding the
	 * same layout twice counts it twice; remove drops one equal element per call.
	 */
	public void addWindow(SingleLayout sl) {
		if (getAllWindows().add(sl) == true) {
			this.windowCount++;
		}
	}

	public void removeWindow(SingleLayout sl) {
		if (getAllWindows().remove(sl) == true) {
			this.windowCount--;
		}
	}

	public Vector getAllWindows() {
		return allWindows;
	}

	/**
	 * setAllWindows and setWindowCount do not update each other, so after replacing the list the
	 * caller must set a matching count.
	 */
	public void setAllWindows(Vector allWindows) {
		this.allWindows = allWindows;
	}

	public int getWindowCount() {
		return windowCount;
	}

	public void setWindowCount(int windowCount) {
		this.windowCount = windowCount;
	}

	public int getGcCount() {
		return gcCount;
	}

	public void setGcCount(int gcCount) {
		this.gcCount = gcCount;
	}

	public Dimension getScreenSize() {
		return screenSize;
	}

	public void setScreenSize(Dimension screenSize) {
		this.screenSize = screenSize;
	}

	public Map getWindowLayoutAlias() {
		return windowLayoutAlias;
	}

	public void setWindowLayoutAlias(Map windowLayoutAlias) {
		this.windowLayoutAlias = windowLayoutAlias;
	}
}
