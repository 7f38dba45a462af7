/*
 * Callbacks for the up, down, left, right and centre commands of a navigation control.
 */
package syrilia.geoui.item;

public interface NavigationAction {

	public abstract void doUp();

	public abstract void doDown();

	public abstract void doLeft();

	public abstract void doRight();
	
	public abstract void doCenter();
	
}
