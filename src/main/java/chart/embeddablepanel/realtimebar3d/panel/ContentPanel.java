package chart.embeddablepanel.realtimebar3d.panel;

import chart.embeddablepanel.realtimebar3d.model.Bar3DProperties;

import java.io.Serializable;

import javax.swing.JPanel;

/** 
 * @ClassName: ContentPanel 
 * @Description: 配置面板 抽象类
 */
public abstract class ContentPanel extends JPanel implements Serializable{

	/**
	 * Subclasses pair the two methods: initData copies a Bar3DProperties model into the controls,
	 * and applyData writes the controls back into it.
	 */
	private static final long serialVersionUID = -8513250279815094397L;
	/**
	 * 将相应的数据显示到控制面板中
	 * @param data
	 */
	public abstract void initData(Bar3DProperties data);
	/**
	 * 将控制面板中的数据应用到Bar3D的数据模型中
	 * @param data
	 */
	public abstract void applyData(Bar3DProperties data);
}
