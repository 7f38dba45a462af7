/*
 * Base for chart property panels that keeps their settings in one ObjectProperties store, keyed by
 * the string constants declared here. Reads go through getProperty and writes through setProperty,
 * which creates the store on first write. setProperties swaps out the whole store and may set it
 * to null.
 */
package chart.embeddablepanel.bar.properties;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

/**
 * 样式基类
 *
 */
public abstract class DefaultPropertiesPanel extends EmbeddablePanelPropertyContainer{
	
	/**
	 * Keys into the property store. CYLINDER_PROPERTIES_KEY and HORIZONTAL_PROPERTIES_KEY share
	 * the value "properties", so both address the same entry.
	 */
	public static final String P_DELAY_TIME = "DELAY_TIME";
	public static final String P_MOUSE_ENABLE = "MOUSE_ENABLE";
	public static final String P_SHOW_LEGEND = "SHOW_LEGEND";
	public static final String P_ISLEGEND = "P_ISLEGEND";
	public static final String P_ISUNIT = "P_ISUNIT";
	public static final String P_ISMARKED = "P_ISMARKED";
	public static final String P_LEGENDFONT = "P_LEGENDFONT";
	public static final String P_LEGENDCOLOR = "P_LEGENDCOLOR";
	public static final String P_UNITFONT = "P_UNITFONT";
	public static final String P_UNITCOLOR = "P_UNITCOLOR";
	public static final String P_UNITTEXT = "P_UNITTEXT";
	public static final String P_MARKEDFONT = "P_MARKEDFONT";
	public static final String P_MARKEDCOLOR = "P_MARKEDCOLOR";
	public static final String LIST_NAME = "LIST_NAME";
	public static final String VERTICALINTERVAL_VALUE = "VERTICALINTERVAL_VALUE";
	public static final String DISTANCE_CROSS_VALUE = "DISTANCE_CROSS_VALUE";
	public static final String OUTER_COLOR = "OUTER_COLOR";
	public static final String OUTER_CROSS_COLOR = "OUTER_CROSS_COLOR";
	public static final String TABLE_SQL = "TABLE_SQL";
	public static final String TABLE_MAP = "TABLE_MAP";
	public static final String LIST_YEAR = "LIST_YEAR";
	public static final String YEAR_MAP_KEY = "YEAR_MAP";
	public static final String SQL_KEY = "SQL_TEXT";
	/**
	 * Stays null until setProperties or the first setProperty call supplies a store.
	 */
	private ObjectProperties properties = null;

	public static final String HORIZONTALDATAMAP_KEY = "horizontaldatamap";
	public static final String FONT_NAME = "FONT_NAME";
	public static final String FONT_COLOR = "Font_COLOR";
	public static final String FONT_STYLE = "FONT_STYLE";
	public static final String FONT_SIZE = "FONT_SIZE";

	public static final String CYLINDER_PROPERTIES_KEY = "properties";
	public static final String HORIZONTAL_PROPERTIES_KEY = "properties";

	@Override
	public ObjectProperties getProperties() {
		return this.properties;
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}

	public Object getProperty(String key) {
		// With no store yet, every key reads as null.
		if(properties == null)
			return null;
		return properties.getProperty(key);
	}

	public void setProperty(String key, Object value) {
		if(properties == null)
			properties = new ObjectProperties();
		// A null key or value is dropped silently, so an entry cannot be cleared through this
		// method.
		if(key == null || value == null)
			return;
		properties.setProperty(key,value);
	}
}
