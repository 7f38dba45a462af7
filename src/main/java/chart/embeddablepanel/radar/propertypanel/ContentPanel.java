/*
 * Abstract base for the radar property editor panels: each subclass pairs initData, which loads a
 * RadarProperty into its widgets, with applyData, which writes the widget values back, so a host
 * can treat every panel alike.
 */
package chart.embeddablepanel.radar.propertypanel;

import chart.embeddablepanel.radar.model.RadarProperty;

import java.io.Serializable;

import javax.swing.JPanel;

public abstract class ContentPanel extends JPanel implements Serializable {

	private static final long serialVersionUID = -2119172139907712746L;

	/**
	 * 把绑定的JavaBean中的属性值显示到组件上
	 * 
	 * @param prop
	 *            Bean对象
	 */
	public abstract void initData(RadarProperty prop);

	/**
	 * 获取的组件显示的属性，绑定到JavaBean
	 * 
	 * @param prop
	 *            Bean对象
	 */
	public abstract void applyData(RadarProperty prop);

}
