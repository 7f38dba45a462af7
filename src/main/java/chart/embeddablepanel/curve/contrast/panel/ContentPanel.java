/*
 * Abstract base for the configuration pages: initData fills a page's controls from a
 * ContrastCurveProperties, and applyData writes them back into one.
 */
package chart.embeddablepanel.curve.contrast.panel;

import chart.embeddablepanel.curve.contrast.model.ContrastCurveProperties;

import java.io.Serializable;

import javax.swing.JPanel;

/**
 * 功能：配置页内容面板的基类
 */
public abstract class ContentPanel extends JPanel implements Serializable {

	private static final long serialVersionUID = 3969931668467416477L;

	public abstract void initData(ContrastCurveProperties properties);

	public abstract void applyData(ContrastCurveProperties properties);

}
