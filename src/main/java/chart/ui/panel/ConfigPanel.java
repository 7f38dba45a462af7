/*
 * Base for configuration pages: each subclass writes its widget values back to the chart in apply.
 */
package chart.ui.panel;

import javax.swing.JPanel;

/*
 * 配置面板
 */
public abstract class ConfigPanel extends JPanel {
	public abstract void apply();
}
