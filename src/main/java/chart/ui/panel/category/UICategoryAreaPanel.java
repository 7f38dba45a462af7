/*
 * Edits one series of an area chart: a name field and a colour chooser, both seeded from the node
 * and the chart's current renderer, are laid out with absolute bounds, and apply() writes them
 * back to the chart. The widgets are created lazily by their getters. initialize() builds them all
 * through getCenterPanel() during construction, so they exist before apply() reads them.
 */
package chart.ui.panel.category;

import chart.allchart.AbstractPanel;
import chart.allchart.CategoryAreaPanel;
import chart.ui.node.category.CategoryAreaNode;
import chart.ui.panel.abstractuip.AbstractUICategoryPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UICategoryAreaPanel extends AbstractUICategoryPanel {

	private static final long serialVersionUID = -9196324492408390873L;
	
	private JPanel centerPanel = null;
	private JLabel nameLabel = null;
	private JTextField nameField = null;
	private String rowKey = null;
	private JLabel areaColorLabel = null;
	private ColorComboBox colorComboBox = null;
	
	public UICategoryAreaPanel(AbstractPanel chartPanel,CategoryAreaNode abstractNode){
		super(chartPanel,abstractNode);
		initialize();
	}

	private void initialize() {
		setLayout(new BorderLayout());
		setSize(new Dimension(430, 257));
		add(getCenterPanel(), BorderLayout.CENTER);
	}

	@Override
	public void apply() {
		CategoryAreaPanel categoryAreaPanel = (CategoryAreaPanel)getAbstractPanel();
		CategoryAreaNode categoryNode = (CategoryAreaNode)getAbstractNode();
		// The row is renamed through the inherited settleDataset before the plot is refreshed and
		// the paint is set, all against the node's plot index. The colour goes to the node's
		// series index within that plot's renderer.
		String rowName = getNameField().getText();
		settleDataset(rowName, categoryNode.getPlotIndex());
		categoryAreaPanel.setAreaSight(categoryNode.getPlotIndex());
		categoryAreaPanel.getPlot(categoryNode.getPlotIndex()).getRenderer().setSeriesPaint(categoryNode.getSeriesIndex(), getColorComboBox().getSelectedColor());
	}
	
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			areaColorLabel = new JLabel();
			areaColorLabel.setBounds(new Rectangle(7, 34, 44, 24));
			areaColorLabel.setText("颜色");
			nameLabel = new JLabel();
			nameLabel.setBounds(new Rectangle(7, 6, 44, 24));
			nameLabel.setText("名称");
			centerPanel = new JPanel();
			// With a null layout every child needs explicit bounds, which each getter sets before
			// the widget is added.
			centerPanel.setLayout(null);
			centerPanel.add(nameLabel, null);
			centerPanel.add(getNameField(), null);
			centerPanel.add(areaColorLabel, null);
			centerPanel.add(getColorComboBox(), null);
		}
		return centerPanel;
	}
	
	private JTextField getNameField(){
		if(nameField == null){
			// The node's current name prefills the field, and apply() later passes whatever text
			// it holds to settleDataset.
			rowKey = ((CategoryAreaNode)getAbstractNode()).getName();
			nameField = new JTextField(rowKey);
			nameField.setBounds(new Rectangle(55, 6, 78, 24));
		}
		return nameField;
	}
	
	private ColorComboBox getColorComboBox(){
		if(colorComboBox == null){
			CategoryAreaPanel categoryAreaPanel = (CategoryAreaPanel)getAbstractPanel();
			CategoryAreaNode categoryNode = (CategoryAreaNode)getAbstractNode();
			colorComboBox = new ColorComboBox();
			colorComboBox.setBounds(new Rectangle(55, 35, 78, 24));
			// The series' current paint is cast to Color, so the chooser opens on the colour the
			// chart already shows for this series.
			Color color = (Color)categoryAreaPanel.getPlot(categoryNode.getPlotIndex()).getRenderer().getSeriesPaint(categoryNode.getSeriesIndex());
			colorComboBox.setSelectedColor(color);
		}
		return colorComboBox;
	}

}
