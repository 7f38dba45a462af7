/*
 * Root of the chart tree, able to build a whole chart from its "添加新图形" item. The handler has the
 * factory's AbstractPanel create the chart and chart panel, set listeners and install empty main,
 * sub and low titles, then adds the chart panel. addChild then mirrors this in the tree as a chart
 * panel node over a chart node holding a title group and a plot node.
 */
package chart.ui.node;

import chart.allchart.AbstractPanel;
import chart.controller.ChartController;
import chart.tools.ColorConfig;
import chart.ui.node.abstractnode.AbstractPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.RootPanel;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import org.jfree.chart.title.TextTitle;

/*
 * 窗口字典树的根节点的类
 */
public class RootNode extends AbstractNode
{
	private static final long serialVersionUID = 735974441172008773L;
	
	private RootPanel configPanel = null;

	public RootNode(String value, ChartController controller){
		super(value,controller);
	}

	public void initPopupMenu() {
		JMenuItem addChart = new JMenuItem("添加新图形");
		this.getPopup().removeAll();
		this.getPopup().add(addChart);
		// The item is enabled only if the root has no children at the moment the menu is built.
		if (this.isLeaf()) {
			addChart.addActionListener(new ActionListener() {
				// Fetched once, when the listener is created, not on each click.
				AbstractPanel ap = getFactory().getAbstractPanel();
				public void actionPerformed(ActionEvent e) {
					ap.createChart();
					ap.createChartPanel();
					ap.setPanelListener();
					// Titles start with empty text in 宋体 at sizes 18, 14 and 10, with colours from
					// ColorConfig.
					TextTitle mainTitle = ap.getTextTitle("", new Font("宋体",
							Font.PLAIN, 18), ColorConfig.DEFAULT_MAIN_TITILE);
					ap.setMainTitle(mainTitle);
					TextTitle subTitle = ap.getTextTitle("", new Font("宋体",
							Font.PLAIN, 14), ColorConfig.DEFAULT_SUB_TITILE);
					ap.setSubTitle(subTitle);
					TextTitle lowTitle = ap.getTextTitle("", new Font("宋体",
							Font.PLAIN, 10), ColorConfig.DEFAULT_LOW_TITLE);
					ap.setLowTitle(lowTitle);
					ap.addChartPanel(ap.getChartPanel());
					// The tree nodes are added last, after the chart panel is in place.
					addChild();
				}
			});
		} else
			addChart.setEnabled(false);

	}

	public ConfigPanel getConfigPanel() {
		if(configPanel == null)
			configPanel = new RootPanel();
		return configPanel;
	}
	
	public void addChild(){
		// The casts assume the factory returns these node types. Only this insertion goes through
		// the model and fires an event, at the end of the root's children; the nodes below are
		// attached with plain add().
		ChartPanelNode chartPanelNode = (ChartPanelNode) this.getFactory().createChartPanelNode();
		this.getModel().insertNodeInto(chartPanelNode, this, this.getChildCount());
		ChartNode chartNode = (ChartNode) this.getFactory().createChartNode();
		chartPanelNode.add(chartNode);
		TitleNode titleNode = (TitleNode) this.getFactory().createTitleNode();
		chartNode.add(titleNode);
		MainTitleNode mainTitleNode = (MainTitleNode) this.getFactory().createMainTitleNode();
		titleNode.add(mainTitleNode);
		SubTitleNode subTitleNode = (SubTitleNode) this.getFactory().createSubtitleNode();
		titleNode.add(subTitleNode);
		LowTitleNode lowTitleNode = (LowTitleNode) this.getFactory().createLowtitlNode();
		titleNode.add(lowTitleNode);
		AbstractPlotNode plotNode = (AbstractPlotNode)this.getFactory().createPlotNode();
		chartNode.add(plotNode);
		// scrollPathToVisible expands the ancestors of the new plot node and scrolls it into view.
		this.getTree().scrollPathToVisible(this.getPath(plotNode));
	}

	public String getNodeIconName() {
		return "root.gif";
	}
}
