/*
 * Base type for the ring editor's content panels: initData fills a panel's controls from a
 * RingProperties object, and applyData writes the edited values back into one.
 */
package chart.embeddablepanel.ring1.panel;

import chart.embeddablepanel.ring1.model.RingProperties;

import javax.swing.JPanel;

public abstract class ContentPanel extends JPanel {

	private static final long serialVersionUID = 2768905024919205457L;

	/**
	 * 显示效果界面时,需要传入后台拿取的数据或对象
	 * 
	 * @param tableProSkinProperties
	 */
	abstract public void initData(RingProperties tableProSkinProperties);

	/**
	 * 当应用按钮被点击时,获取内容界面的值,用以存取配置的信息;
	 * 
	 * @param tableProSkinProperties
	 */
	abstract public void applyData(RingProperties tableProSkinProperties);

}
