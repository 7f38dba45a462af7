/*
 * Abstract base for property panels that keeps every setting in one ObjectProperties container,
 * which is exchanged through getProperties and setProperties, and declares the keys for animation
 * delay, mouse events and legend display. Reads return null while no container exists.
 */
package chart.embeddablepanel.font.properties;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

/**
 *默认属性panel类，包括模型需要的一些共性配置，比如动态延迟时间，是否接收鼠标事件,是否显示图例
 *
 */
public abstract class DefaultPropertiesPanel extends EmbeddablePanelPropertyContainer {

	private static final long serialVersionUID = -2315135949633068125L;
	//动画延迟时间
	public static final String P_DELAY_TIME = "DELAY_TIME";
    //是否接收鼠标事件
	public static final String P_MOUSE_ENABLE = "MOUSE_ENABLE";
	// 是否显示图例
	public static final String P_SHOW_LEGEND = "SHOW_LEGEND";
	// 属性容器
	private ObjectProperties properties = null;

	@Override
	public ObjectProperties getProperties() {
		return properties;
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}

	/**
	 * 获取属性
	 * @param key
	 * @return
	 */
	public Object getProperty(String key) {
		if (properties == null)
			return null;
		return properties.getProperty(key);
	}
	
	/**
	 * 设置属性
	 * @param key
	 * @param value
	 */
	public void setProperty(String key, Object value) {
		// Creating the container on first write lets a subclass store values before any container
		// was assigned; a later setProperties call replaces it.
		if (properties == null)
			properties = new ObjectProperties();
		properties.setProperty(key, value);
	}
}
