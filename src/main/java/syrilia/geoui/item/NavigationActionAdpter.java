/*
 * Default NavigationAction that just prints each command's name to standard error; subclasses can
 * override single directions.
 */
package syrilia.geoui.item;

public class NavigationActionAdpter implements NavigationAction {
	
	public void doCenter() {
		System.err.println("center");

	}

	public void doDown() {
		System.err.println("down");

	}

	public void doLeft() {
		System.err.println("left");

	}

	public void doRight() {
		System.err.println("right");

	}

	public void doUp() {
		System.err.println("up");

	}

}
