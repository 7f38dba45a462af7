/*
 * A tree node for one candlestick subplot, holding its axis nodes and its series nodes. It adds
 * range axes to the matching plot in the chart panel, and keeps one list of series nodes per axis;
 * list positions set each series' axis and series index. Deleting the subplot removes every child,
 * then its entry in the parent list, then the plot itself.
 */
package chart.ui.node.k;

import chart.allchart.AbstractXYPanel;
import chart.allchart.KPanel;
import chart.controller.ChartController;
import chart.tools.ColorConfig;
import chart.tools.UITool;
import chart.ui.node.AbstractNode;
import chart.ui.node.xy.XYAxis_XNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.k.UIKSubPlotPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * K线图SubPlot节点
 * 
 */
public class KSubPlotNode extends AbstractNode {
	private static final long serialVersionUID = 558090058308400616L;
	private int plotIndex = 0;
	private KPlotNode parentNode = null;
	/**
	 * Holds one inner list of KNode per range axis, indexed by axis number. addYAxis appends each
	 * inner list, so an axis must exist before a series refers to it.
	 */
	private ArrayList datasetChildList = new ArrayList();

	private UIKSubPlotPanel configPanel = null;

	public KSubPlotNode(String text, ChartController controller, int plotIndex) {
		super(text, controller);
		this.plotIndex = plotIndex;
	}

	public void initPopupMenu() {
		JMenuItem addItem = new JMenuItem("增加");
		getPopup().removeAll();
		// removeAll clears the menu, the add item goes to position 0, and setPopup then puts the
		// delete item at position 1.
		getPopup().add(addItem, 0);
		setPopup();
		addItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addChild();
			}
		});
	}

	public void setPopup() {
		JMenuItem deleteItem = new JMenuItem("删除");
		getPopup().add(deleteItem, 1);
		deleteItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteMyNode();
			}
		});
	}

	public int getPlotIndex() {
		return plotIndex;
	}

	public void setPlotIndex(int index) {
		plotIndex = index;
	}

	public String getNodeIconName() {
		return "subplot.gif";
	}

	/**
	 * Cancelling the name adds nothing. The axis number is asked for only when the subplot has
	 * more than one range axis, otherwise it is 0. Cancelling it adds nothing; text that is not a
	 * number, or a number outside the axes, is rejected with a message.
	 */
	public void addChild() {
		String name = UITool.getInputText("请输入名称");
		if (name != null) {
			int axisIndex = 0;
			int rangeCount = ((KPanel) getFactory().getAbstractPanel()).getSubPlot(plotIndex).getRangeAxisCount();
			if (rangeCount > 1) {
				String input = UITool.getInputText("请输入关联纵轴序号");
				if (input == null) {
					return;
				}
				try {
					axisIndex = Integer.parseInt(input.trim());
				} catch (NumberFormatException e) {
					axisIndex = -1;
				}
				if (axisIndex < 0 || axisIndex >= rangeCount) {
					JOptionPane.showMessageDialog(null, "对不起，您输入的关联纵轴序号无效，请重新输入！");
					return;
				}
			}

			// The new series takes the next free index on its axis. For example, with two series
			// already on axis 0, dataIndex is 2.
			int dataIndex = getFactory().getAbstractPanel().getDatasetSeriesCount(plotIndex, axisIndex);

			getFactory().getAbstractPanel().addStaticDataset(getPlotIndex(), axisIndex, dataIndex, name);
			KNode node = (KNode) getFactory().createNode(plotIndex, axisIndex, dataIndex, null);
			getModel().insertNodeInto(node, this, this.getChildCount());
			// The node is registered in its axis list first, so rangeSeriesChildList has already
			// set its series index when addChild passes it to the combo nodes.
			addSeriesChildList(node);
			node.addChild();

			getTree().scrollPathToVisible(getPath(node));
		}
	}

	public void addYAxis(int axisIndex, XYItemRenderer render) {
		XYPlot subPlot = ((KPanel) getFactory().getAbstractPanel()).getSubPlot(getPlotIndex());
		// The axis, dataset and renderer all use slot axisIndex. Mapping the dataset to the range
		// axis with the same index draws each dataset against its own axis.
		subPlot.setRangeAxis(axisIndex, new NumberAxis());
		subPlot.setDataset(axisIndex, new TimeSeriesCollection());
		subPlot.setRenderer(axisIndex, render);
		subPlot.mapDatasetToRangeAxis(axisIndex, axisIndex);
		subPlot.getRangeAxis(axisIndex).setTickLabelPaint(ColorConfig.DEFAULT_Y_AXIS);
		KAxis_YNode axis_y = (KAxis_YNode) getFactory().createYNode(getPlotIndex(), axisIndex);
		// Inserted at position 0, so later axes appear above earlier ones and all axis nodes stay
		// ahead of the series nodes.
		getModel().insertNodeInto(axis_y, this, 0);
		getTree().scrollPathToVisible(getPath(axis_y));
		this.getDatasetChildList().add(new ArrayList());
	}

	public void addXAxis() {
		XYAxis_XNode axis_x = (XYAxis_XNode) getFactory().createXNode(getPlotIndex());
		// Also placed at position 0. KPlotNode calls this after addYAxis, so the X axis node ends
		// up first.
		getModel().insertNodeInto(axis_x, this, 0);
		getTree().scrollPathToVisible(getPath(axis_x));
	}

	public ArrayList getDatasetChildList() {
		return datasetChildList;
	}

	public void deleteMyNode() {

		// Walks the children from last to first, because each deletion removes a child and would
		// shift later positions in a forward loop.
		for (int i = this.getChildCount() - 1; i > -1; i--) {
			deleteChildNode((AbstractNode) (this.getChildAt(i)));
		}
		AbstractXYPanel xyPanel = (AbstractXYPanel) getFactory().getAbstractPanel();
		parentNode = (KPlotNode) this.getParent();
		// This node leaves the parent's list before the renumbering, so its own index stays
		// unchanged and still names its plot when removeSubPlot runs.
		parentNode.deleteChildList(this);
		xyPanel.removeSubPlot(getPlotIndex());
		deleteSibling();
	}

	private void deleteChildNode(AbstractNode node) {
		if (node instanceof KAxis_XNode) {
			((KAxis_XNode) node).deleteMyNode();
		} else if (node instanceof KAxis_YNode) {
			((KAxis_YNode) node).deleteMyNode();
		} else if (node instanceof KNode) {
			((KNode) node).deleteMyNode();
		}
	}

	// 按列表位置重新设置每个序列节点的轴序号和序列序号
	private void rangeSeriesChildList() {
		// For example, axis 0 holding nodes A and B gives A (0,0) and B (0,1). Deleting A then
		// makes B (0,0).
		for (int i = 0; i < this.getDatasetChildList().size(); i++) {
			for (int j = 0; j < ((ArrayList) this.getDatasetChildList().get(i)).size(); j++) {
				((KNode) ((ArrayList) this.getDatasetChildList().get(i)).get(j)).setAxisIndex(i);
				((KNode) ((ArrayList) this.getDatasetChildList().get(i)).get(j)).setSeriesIndex(j);
			}
		}
	}

	public void addSeriesChildList(KNode node) {
		((ArrayList) this.getDatasetChildList().get(node.getAxisIndex())).add(node);
		this.rangeSeriesChildList();
	}

	public void deleteSeriesChildList(KNode node) {
		((ArrayList) this.getDatasetChildList().get(node.getAxisIndex())).remove(node);
		this.rangeSeriesChildList();
	}

	public ConfigPanel getConfigPanel() {
		if (configPanel == null) {
			configPanel = new UIKSubPlotPanel(getFactory().getAbstractPanel(), this);
		}
		return configPanel;
	}

}
