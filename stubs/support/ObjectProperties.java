package support;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import chart.embeddablepanel.SkinProperties;

/**
 * Stand-in for the suite's support library: the property bag of an embedded panel. It is
 * serialized into picture files, and some panels hand it over as their own skin properties,
 * hence the SkinProperties supertype that those callers need.
 */
public class ObjectProperties extends SkinProperties implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private final HashMap<String, Object> properties = new HashMap<String, Object>();

	/** whether the current skin is applied over these properties */
	private boolean useSkin = true;

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	public boolean isUseSkin() {
		return useSkin;
	}

	public void setUseSkin(boolean useSkin) {
		this.useSkin = useSkin;
	}

	/** The copy has its own map; the values are shared. */
	public Object clone() {
		ObjectProperties copy = new ObjectProperties();
		copy.properties.putAll(properties);
		copy.useSkin = useSkin;
		return copy;
	}

	/** Used as a skin, every entry counts. */
	public List<String> getNotForSkinFieldNameList() {
		return Collections.emptyList();
	}

	/** Used as a skin, the other bag's non-null entries overwrite these. */
	public void mergeProperties(Object o) {
		if (o instanceof ObjectProperties) {
			for (java.util.Map.Entry<String, Object> e : ((ObjectProperties) o).properties.entrySet()) {
				if (e.getValue() != null) {
					properties.put(e.getKey(), e.getValue());
				}
			}
		}
	}
}
