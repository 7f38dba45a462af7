/*
 * Common contract of the bubble chart tabs: initData fills a tab's controls from a
 * BubbleProperties model, and applyData writes the edited values back into a model.
 */
package chart.embeddablepanel.bubble1.panel;

import chart.embeddablepanel.bubble1.model.BubbleProperties;

import java.io.Serializable;

import javax.swing.JPanel;

/**
 * 气泡图嵌入面板内容面板
 */
public abstract class ContentPanel extends JPanel implements Serializable{
	
	private static final long serialVersionUID = 3235393879244160367L;

	/**
	 * 初始化数据
	 * @param model
	 */
	public abstract void initData(BubbleProperties model);

	/**
	 * 应用数据
	 * @param model
	 */
	public abstract void applyData(BubbleProperties model);
}
