/*
 * Tree node for the chart's panel. Its single "删除" item removes the chart panel from the factory's
 * AbstractPanel and then detaches this node from the tree. Its editor is a CPPanel, built on first
 * request, that is given this node.
 */
package chart.ui.node;

import chart.controller.ChartController;
import chart.ui.panel.CPPanel;
import chart.ui.panel.ConfigPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/*
 * 窗口字典树的节点，对应图形面板，包含图形节点
 */
public class ChartPanelNode extends AbstractNode
{
	private static final long serialVersionUID = -5837678243996679631L;

	private CPPanel configPanel;

	public ChartPanelNode(String value,ChartController controller){
		super(value,controller);
	}

	public void initPopupMenu() {
		JMenuItem delete = new JMenuItem("删除");
		this.getPopup().removeAll();
		this.getPopup().add(delete);
		delete.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// The drawing side is cleared first; deleteSibling then removes the node through
				// the model so the tree refreshes.
				getFactory().getAbstractPanel().removeChartPanel();
				deleteSibling();
			}
		});
	}

	public ConfigPanel getConfigPanel() {
		if(configPanel == null)
			configPanel = new CPPanel(this.getFactory().getAbstractPanel(),this);
		return configPanel;
	}

	public void addChild() {
		
	}

	public String getNodeIconName() {
		
		return "root.gif";
	}
}
