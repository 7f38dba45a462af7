package agency.message.gis.map.tile;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Stand-in for the GIS library's Tile: one map tile. The tile server can't be had, so a tile never
 * loads (the map shows its loading image).
 */
public class Tile {

	private final int zoom;

	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	public Tile(int x, int y, int zoom) {
		this.zoom = zoom;
	}

	public int getZoom() {
		return zoom;
	}

	public boolean isLoaded() {
		return false;
	}

	public Image getImage() {
		return null;
	}

	/** Adds the listener for that property, once. */
	public void addUniquePropertyChangeListener(String property, PropertyChangeListener listener) {
		for (PropertyChangeListener l : listeners.getPropertyChangeListeners(property)) {
			if (l == listener) {
				return;
			}
		}
		listeners.addPropertyChangeListener(property, listener);
	}
}
