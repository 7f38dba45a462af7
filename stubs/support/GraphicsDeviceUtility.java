package support;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * Stand-in for the suite's support library: the screens of this machine, numbered as the
 * graphics environment lists them.
 */
public class GraphicsDeviceUtility {

	private static GraphicsDevice[] screens() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
	}

	public static int getGCCount() {
		return screens().length;
	}

	/** the default configuration of screen i; null when there is no such screen */
	public static GraphicsConfiguration getGCAt(int i) {
		GraphicsDevice[] screens = screens();
		return i >= 0 && i < screens.length ? screens[i].getDefaultConfiguration() : null;
	}

	public static GraphicsDevice getGraphicsDevice(GraphicsConfiguration gc) {
		return gc == null ? null : gc.getDevice();
	}

	/** the screen with this ID string; null when there is none */
	public static GraphicsDevice getGraphicsDevice(String id) {
		for (GraphicsDevice device : screens()) {
			if (device.getIDstring().equals(id)) {
				return device;
			}
		}
		return null;
	}
}
