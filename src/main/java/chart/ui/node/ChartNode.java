/*
 * Tree node for the chart itself; its popup is left empty and it adds no children, so its role is
 * to supply a CPanel editor.
 */
package chart.ui.node;

import chart.controller.ChartController;
import chart.ui.panel.CPanel;
import chart.ui.panel.ConfigPanel;

/*
 * 窗口字典树的节点，包含JfreeChart图，如主标题，次标题，plot等
 */
public class ChartNode extends AbstractNode
{
	private static final long serialVersionUID = -1405528194549612230L;

	private CPanel configPanel = null;

	public ChartNode(String value,ChartController controller){
		super(value,controller);
	}

	public void initPopupMenu() {
		this.getPopup().removeAll();
	}
	
	public ConfigPanel getConfigPanel() {
		// Built once over the factory's AbstractPanel and reused on later calls.
		if(configPanel == null)
			configPanel = new CPanel(this.getFactory().getAbstractPanel());
		return configPanel;
	}

	public void addChild() {
	}

	public String getNodeIconName() {
		return "chart.gif";
	}
}
