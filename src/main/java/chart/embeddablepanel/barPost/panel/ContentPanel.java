/*
 * Abstract base for the property tabs: each subclass loads its widgets from a shared
 * Bar3DProperties with initData and writes them back with applyData.
 */
package chart.embeddablepanel.barPost.panel;

import chart.embeddablepanel.barPost.model.Bar3DProperties;

import java.io.Serializable;

import javax.swing.JPanel;

/**
 * 模型属性面板的基类
 */

public abstract class ContentPanel extends JPanel implements Serializable {


	private static final long serialVersionUID = -8513250279815094397L;

	/**
	 * 使用实时数据初始化面板
	 */
	public abstract void initData(Bar3DProperties p);

	/**
	 * 应用面板内容数据到模型属性
	 */
	public abstract void applyData(Bar3DProperties p);

}
