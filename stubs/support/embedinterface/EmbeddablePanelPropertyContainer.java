package support.embedinterface;

import javax.swing.JPanel;

import support.ObjectProperties;

/**
 * Stand-in for the suite's support library: the editor of an embedded panel's properties,
 * shown by the picture editor and the skin editor.
 */
public abstract class EmbeddablePanelPropertyContainer extends JPanel {

	public abstract boolean checkInput();

	public abstract ObjectProperties getProperties();

	public abstract void setProperties(ObjectProperties properties);

	public abstract Object getProperty(String key);

	public abstract void setProperty(String key, Object value);

	public abstract void initPanelEveryTime();

	/** the part of the editor that sets a skin; none by default */
	public JPanel getSkinUIPanel() {
		return null;
	}

	/** the skin set in getSkinUIPanel(); none by default */
	public ObjectProperties getSkinUIProperties() {
		return null;
	}
}
