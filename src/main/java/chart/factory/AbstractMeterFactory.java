/*
 * Builds the node tree for meter charts from the AbstractMeterPanel stored in the factory. After
 * the shared title branch, it adds a plot node. When the controller's collection holds any data
 * entity, it also adds one data node for the first entity, placed straight under the plot, with
 * its Y and X data-source nodes expanded through dealComboNode.
 */
package chart.factory;

import chart.allchart.AbstractMeterPanel;
import chart.controller.ChartController;
import chart.data.source.DataSource;
import chart.ui.ChartTree;
import chart.ui.MainPanel;
import chart.ui.node.AbstractNode;
import chart.ui.node.ChartNode;
import chart.ui.node.ChartPanelNode;
import chart.ui.node.category.CategoryAxisNode;
import chart.ui.node.meter.MeterPlotNode;

import javax.swing.tree.DefaultTreeModel;

public abstract class AbstractMeterFactory extends AbstractChartFactory {

	private static final long serialVersionUID = -6525723142079171276L;

	public AbstractMeterFactory(ChartController chartController) {
		super(chartController);
	}

	public AbstractMeterPanel getAbstractMeterPanel() {
		return (AbstractMeterPanel) getAbstractPanel();
	}

	@Override
	public AbstractNode createChartPanelNode() {
		return new ChartPanelNode("表计面板", getChartController());
	}

	@Override
	public AbstractNode createChartNode() {
		return new ChartNode("表计", getChartController());
	}

	@Override
	public AbstractNode createPlotNode() {
		return new MeterPlotNode("表计绘制单元", getChartController());
	}

	@Override
	public AbstractNode createAxisNode(int subPlotNode) {

		// Ignores its argument and always uses sub plot 0 and the label "null"; createChartTree
		// here does not call it.
		return new CategoryAxisNode("null", getChartController(), 0);
	}

	@Override
	public ChartTree createChartTree(MainPanel mainPanel) {

		ChartTree chartTree = new ChartTree(mainPanel);
		AbstractNode rootNode = createRootNode();

		chartTree.setModel(new DefaultTreeModel(rootNode));

		if (getAbstractMeterPanel().getChartPanel() != null) {
			AbstractNode chartPanelNode = createChartPanelNode();
			rootNode.add(chartPanelNode);

			if (getAbstractMeterPanel().getChart() != null) {

				AbstractNode chartNode = createChartNode();
				chartPanelNode.add(chartNode);

				AbstractNode titleNode = createTitleNode();
				chartNode.add(titleNode);

				if (getAbstractMeterPanel().getMainTitle() != null) {
					AbstractNode mainTitleNode = createMainTitleNode();
					titleNode.add(mainTitleNode);
				}

				if (getAbstractMeterPanel().getSubTitle() != null) {

					AbstractNode subTitleNode = createSubtitleNode();
					titleNode.add(subTitleNode);
				}

				if (getAbstractMeterPanel().getLowTitle() != null) {

					AbstractNode lowTitleNode = createLowtitlNode();
					titleNode.add(lowTitleNode);
				}

				// A sub plot count of -1 leaves the chart with titles only.
				if (getAbstractMeterPanel().getSubPlotCount() != -1) {

					AbstractNode plotNode = createPlotNode();
					chartNode.add(plotNode);

					// An empty collection leaves the plot node without children.
					if (getChartController().getCollection().getDataEntityCount() != 0) {

						// Only entity 0 is used, and any further entities get no node. All indices
						// are 0 because there is one series and no sub plot.
						AbstractNode dataNode = createNode(0, 0, 0, getChartController()
								.getCollection().getDataEntity(0));
						plotNode.add(dataNode);

						// 单一图可以不添加subPlotNode,只需要将dataNode加入到Plot图下面即可

						DataSource yds = getChartController().getCollection().getDataEntity(0)
								.getYAxisDataSource();
						DataSource xds = getChartController().getCollection().getDataEntity(0)
								.getXAxisDataSource();

						// Y is attached before X, and then both are filled from their sources'
						// children.
						AbstractNode Y_data = createYComboNode(0, 0, getChartController(), yds);
						AbstractNode X_data = createXComboNode(0, 0, getChartController(), xds);

						dataNode.add(Y_data);
						dataNode.add(X_data);

						dealComboNode(Y_data, 0, 0, yds);
						dealComboNode(X_data, 0, 0, xds);
					}
				}
			}
		}

		setChartTree(chartTree);

		return chartTree;
	}

}
