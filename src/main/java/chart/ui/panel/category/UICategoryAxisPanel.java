/*
 * Edits the y-axis of one category plot, plus the tick colour of the domain axis of getCDCPlot():
 * range bounds, horizontal or vertical display, tick-label colours and auto-range. Each control is
 * made lazily by its getter and, except for the orientation buttons, seeded from the chart.
 * getPanel() places all controls at fixed bounds while the constructor runs. apply() reads them
 * back and pushes them to the chart for the node's plot index.
 */
package chart.ui.panel.category;

import chart.allchart.AbstractCategoryPanel;
import chart.allchart.AbstractPanel;
import chart.ui.node.category.CategoryAxisNode;
import chart.ui.panel.abstractuip.AbstractUIAxisPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;
import chart.ui.panel.basicSwingControl.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class UICategoryAxisPanel extends AbstractUIAxisPanel {

	private static final long serialVersionUID = -3406080243154359603L;
	private JPanel panel = null;
	private JLabel yAxisLabel = null;
	private JTextField fromField = null;
	private JTextField toField = null;
	private JLabel toLabel = null;
	private JRadioButton h_RadioButton = null;
	private JRadioButton v_RadioButton = null;
	private JLabel yHorVLabel = null;
	private JLabel xColroLabel = null;
	private JLabel yColorLabel = null;
	private ColorComboBox xColorComboBox = null;
	private ColorComboBox yColorComboBox = null;
	private JCheckBox jAutoRangeCheckBox = null;
	
	public UICategoryAxisPanel(AbstractPanel chartPanel,CategoryAxisNode abstractNode){
		super(chartPanel,abstractNode);
		initialize();		
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(472, 261));
		this.add(getPanel(), BorderLayout.CENTER);
	}

	/**
	 * A range field left empty or holding only a minus sign keeps the axis's current bound.
	 * Auto-range is set last, after the explicit bounds.
	 */
	@Override
	public void apply() {
		AbstractCategoryPanel panel = (AbstractCategoryPanel)getAllChartPanel();
		CategoryAxisNode node = (CategoryAxisNode)getAbstractNode();
		// Starting from the chart's current bounds lets a field that fails isValid() leave its end
		// unchanged. For example, a valid "0" with an invalid upper field and a current upper
		// bound of 100.0 gives setYAxisSize(plot, 0.0, 100.0).
		double yFrom = panel.getYLowerBounder(node.getPlotIndex());
		double yTo = panel.getYUpperBounder(node.getPlotIndex());
		if (((IntegerTextField) getFromField()).isValid())
			yFrom = Double.valueOf(getFromField().getText());
		if (((IntegerTextField) getToField()).isValid())
			yTo = Double.valueOf(getToField().getText());
		panel.setYAxisSize(node.getPlotIndex(), yFrom, yTo);
		// Both orientation flags are sent. Because the two buttons share a ButtonGroup, at most
		// one of them is true.
		panel.setIsHorizontal(getH_RadioButton().isSelected(), node.getPlotIndex());
		panel.setIsVertical(getV_RadioButton().isSelected(), node.getPlotIndex());
		// The x colour goes to the domain axis of getCDCPlot(), not to the node's own plot. The y
		// colour goes to the range axis of the plot at the node's index.
		panel.getCDCPlot().getDomainAxis().setTickLabelPaint(getXColorComboBox().getSelectedColor());
		panel.getPlot(node.getPlotIndex()).getRangeAxis().setTickLabelPaint(getYColorComboBox().getSelectedColor());
		panel.getRangeAxis(node.getPlotIndex()).setAutoRange(getJAutoRangeCheckBox().isSelected());
	}

	private JPanel getPanel() {
		if (panel == null) {
			yColorLabel = new JLabel();
			yColorLabel.setBounds(new Rectangle(10, 83, 104, 22));
			yColorLabel.setText("y轴颜色");
			xColroLabel = new JLabel();
			xColroLabel.setBounds(new Rectangle(10, 59, 104, 22));
			xColroLabel.setText("x轴颜色");
			yHorVLabel = new JLabel();
			yHorVLabel.setBounds(new Rectangle(10, 35, 104, 22));
			yHorVLabel.setText("y轴显示样式");
			toLabel = new JLabel();
			toLabel.setBounds(new Rectangle(242, 11, 23, 22));
			toLabel.setText("到");
			yAxisLabel = new JLabel();
			yAxisLabel.setBounds(new Rectangle(10, 11, 104, 22));
			yAxisLabel.setText("y轴显示范围");
			panel = new JPanel();
			panel.setLayout(null);
			panel.add(yAxisLabel, null);
			panel.add(getFromField(), null);
			panel.add(getToField(), null);
			panel.add(toLabel, null);
			// Grouping makes the orientation buttons mutually exclusive. They must still be added
			// to the panel one by one, because a ButtonGroup is not a component.
			ButtonGroup bGroup = new ButtonGroup();
			bGroup.add(getH_RadioButton());
			bGroup.add(getV_RadioButton());			
			panel.add(getH_RadioButton(), null);
			panel.add(getV_RadioButton(), null);
			panel.add(yHorVLabel, null);
			panel.add(xColroLabel, null);
			panel.add(yColorLabel, null);
			panel.add(getXColorComboBox(), null);
			panel.add(getYColorComboBox(), null);
			panel.add(getJAutoRangeCheckBox());
		}
		return panel;
	}
	
	private JTextField getFromField(){
		// The chart and node are looked up on every call but are only used the first time, when
		// the field is built.
		AbstractCategoryPanel panel = (AbstractCategoryPanel)getAllChartPanel();
		CategoryAxisNode node = (CategoryAxisNode)getAbstractNode();
		if(fromField == null){
			double lowerBounder = panel.getYLowerBounder(node.getPlotIndex());
			// The bound is truncated toward zero for display: -3.7 shows as "-3" and 12.9 as "12".
			// If the field is applied unedited and valid, the axis receives the truncated value,
			// not the original.
			int iLowerBounder = (int)lowerBounder;
			fromField = new IntegerTextField(String.valueOf(iLowerBounder), 15);
			fromField.setBounds(new Rectangle(115, 11, 121, 22));
		}
		return fromField;
	}
	
	private JTextField getToField(){
		AbstractCategoryPanel panel = (AbstractCategoryPanel)getAllChartPanel();
		CategoryAxisNode node = (CategoryAxisNode)getAbstractNode();
		if(toField == null){
			double upperBounder = panel.getYUpperBounder(node.getPlotIndex());
			// Same truncation as the lower bound: an upper bound of 99.5 is shown and, if left as
			// is, reapplied as 99.0.
			int iUpperBounder = (int)upperBounder;
			toField = new IntegerTextField(String.valueOf(iUpperBounder), 15);
			toField.setBounds(new Rectangle(266, 11, 121, 22));
		}
		return toField;
	}
	
	private JRadioButton getH_RadioButton(){
		if(h_RadioButton == null){
			h_RadioButton = new JRadioButton();
			h_RadioButton.setBounds(new Rectangle(202, 35, 82, 22));
			h_RadioButton.setText("水平显示");
		}
		return h_RadioButton;
	}
	
	private JRadioButton getV_RadioButton(){
		if(v_RadioButton == null){
			v_RadioButton = new JRadioButton();
			v_RadioButton.setBounds(new Rectangle(115, 35, 82, 22));
			// Vertical is preselected whatever the chart's current orientation, because neither
			// button reads it from the panel.
			v_RadioButton.setSelected(true);
			v_RadioButton.setText("垂直显示");
		}
		return v_RadioButton;
	}
	
	private ColorComboBox getXColorComboBox(){
		if(xColorComboBox == null){
			AbstractCategoryPanel panel = (AbstractCategoryPanel)getAllChartPanel();
			xColorComboBox = new ColorComboBox();
			xColorComboBox.setBounds(new Rectangle(117, 59, 96, 22));
			// The domain axis's tick-label paint is cast to Color, so the chooser opens on the
			// colour the x-axis already uses.
			Color showColor = (Color)panel.getCDCPlot().getDomainAxis().getTickLabelPaint();
			xColorComboBox.setSelectedColor(showColor);
		}
		return xColorComboBox;
	}
	
	private ColorComboBox getYColorComboBox(){
		if(yColorComboBox == null){
			AbstractCategoryPanel panel = (AbstractCategoryPanel)getAllChartPanel();
			CategoryAxisNode node = (CategoryAxisNode)getAbstractNode();
			yColorComboBox = new ColorComboBox();
			yColorComboBox.setBounds(new Rectangle(117, 83, 96, 22));
			// Reads the range axis of the node's plot, the same axis apply() later repaints.
			Color showColor = (Color)panel.getPlot(node.getPlotIndex()).getRangeAxis().getTickLabelPaint();
			yColorComboBox.setSelectedColor(showColor);
		}
		return yColorComboBox;
	}
	
	private JCheckBox getJAutoRangeCheckBox(){
		if(jAutoRangeCheckBox == null){
			jAutoRangeCheckBox = new JCheckBox();
			jAutoRangeCheckBox.setBounds(new Rectangle(7, 112, 102, 21));
			jAutoRangeCheckBox.setText("y轴自适应");
			AbstractCategoryPanel panel = (AbstractCategoryPanel)getAllChartPanel();
			CategoryAxisNode node = (CategoryAxisNode)getAbstractNode();
			// The box mirrors the auto-range state of the range axis at the node's plot index when
			// it is first built.
			boolean isSelected = panel.getRangeAxis(node.getPlotIndex()).isAutoRange();
			jAutoRangeCheckBox.setSelected(isSelected);
		}
		return jAutoRangeCheckBox;
	}

}
