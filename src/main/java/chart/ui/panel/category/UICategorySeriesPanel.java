/*
 * Configures one series of a category chart: its name and its line color. The name field starts
 * with the node's name, and the color combo starts with the renderer's current paint for the
 * node's series index in the node's plot. apply() passes the edited name and plot index to the
 * inherited settleDataset. It then sets the chosen color as that series' paint on the same plot's
 * renderer.
 */
package chart.ui.panel.category;

import chart.allchart.AbstractPanel;
import chart.allchart.CategorySeriesPanel;
import chart.ui.node.category.CategorySeriesNode;
import chart.ui.panel.abstractuip.AbstractUICategoryPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 分类数据行曲线配置面板
 */
public class UICategorySeriesPanel extends AbstractUICategoryPanel {

	private static final long serialVersionUID = -8946993095914157129L;
	private JLabel categorySeriesLabel = null;
	private JPanel panel = null;
	private JLabel nameLabel = null;
	private JTextField nameField = null;
	private String rowKey = null;
	private JLabel colorLabel = null;
	private ColorComboBox colorComboBox = null;

	public UICategorySeriesPanel(AbstractPanel ap, CategorySeriesNode csn) {
		super(ap, csn);
		this.initialize();
	}

	private void initialize() {
		categorySeriesLabel = new JLabel();
		categorySeriesLabel.setText("分类曲线配置对话框");
		this.setLayout(new BorderLayout());
		this.setSize(new java.awt.Dimension(474, 238));
		this.add(categorySeriesLabel, BorderLayout.NORTH);
		this.add(getPanel(), BorderLayout.CENTER);
	}

	@Override
	public void apply() {
		CategorySeriesPanel csp = (CategorySeriesPanel) this.getAbstractPanel();
		CategorySeriesNode csn = (CategorySeriesNode) this.getAbstractNode();
		// The text is passed as typed, so an empty field is passed on as an empty name.
		this.settleDataset(this.getNameField().getText(), csn.getPlotIndex());
		// Paint is set by series index, so it targets the series position, not the name just
		// edited.
		csp.getPlot(csn.getPlotIndex()).getRenderer().setSeriesPaint(csn.getSeriesIndex(), this.getColorComboBox().getSelectedColor());
	}

	/**
	 * This method initializes panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		if (panel == null) {
			colorLabel = new JLabel();
			colorLabel.setBounds(new java.awt.Rectangle(13, 43, 44, 28));
			colorLabel.setText("线色");
			nameLabel = new JLabel();
			nameLabel.setBounds(new java.awt.Rectangle(13, 11, 44, 28));
			nameLabel.setText("名称");
			panel = new JPanel();
			panel.setLayout(null);
			panel.add(nameLabel, null);
			panel.add(getNameField(), null);
			panel.add(colorLabel, null);
			panel.add(getColorComboBox(), null);
		}
		return panel;
	}

	/**
	 * This method initializes nameField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getNameField() {
		if (nameField == null) {
			// rowKey keeps the name the field started with; apply reads the field, not this value.
			rowKey = ((CategorySeriesNode) this.getAbstractNode()).getName();
			nameField = new JTextField(rowKey);
			nameField.setBounds(new java.awt.Rectangle(59, 11, 135, 28));
		}
		return nameField;
	}

	/**
	 * This method initializes colorComboBox
	 * 
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox
	 */
	private ColorComboBox getColorComboBox() {
		if (colorComboBox == null) {
			CategorySeriesPanel csp = (CategorySeriesPanel) this.getAbstractPanel();
			CategorySeriesNode csn = (CategorySeriesNode) this.getAbstractNode();
			colorComboBox = new ColorComboBox();
			colorComboBox.setBounds(new java.awt.Rectangle(59, 43, 91, 28));
			// The cast requires the series paint to be a Color; a null paint reaches the combo as
			// null.
			Color color = (Color) csp.getPlot(csn.getPlotIndex()).getRenderer().getSeriesPaint(csn.getSeriesIndex());
			colorComboBox.setSelectedColor(color);
		}
		return colorComboBox;
	}

}
