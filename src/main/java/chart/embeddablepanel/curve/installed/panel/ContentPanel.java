/*
 * Base for property tabs: initData fills a tab's editors from an InstalledCurveProperties, and
 * applyData writes the edited values back into it.
 */
package chart.embeddablepanel.curve.installed.panel;

import chart.embeddablepanel.curve.installed.model.InstalledCurveProperties;

import java.io.Serializable;

import javax.swing.JPanel;

public abstract class ContentPanel extends JPanel implements Serializable {
	
	private static final long serialVersionUID = 3969931668467416477L;
	
	public abstract void initData(InstalledCurveProperties curveProperties);
	public abstract void applyData(InstalledCurveProperties curveProperties);

}
