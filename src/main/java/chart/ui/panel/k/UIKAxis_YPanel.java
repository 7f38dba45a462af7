/*
 * Panel with absolute positioning that edits one Y axis of a KPanel chart. It covers the manual
 * upper and lower bounds, the auto-range flag and the tick label font, plus the chart's average
 * series: whether it is shown, its name and its colour. The node supplies the plot and axis
 * indices used for every bound and font lookup. Controls are built by initialize, filled from the
 * chart by init and the font panel getter, and written back only when apply is called.
 */
package chart.ui.panel.k;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractXYPanel;
import chart.allchart.KPanel;
import chart.ui.node.k.KAxis_YNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;
import chart.ui.panel.basicSwingControl.FontPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jfree.chart.axis.ValueAxis;

import syrilia.monitor.shape.config.DoubleTextField;

public class UIKAxis_YPanel extends ConfigPanel{

	private static final long serialVersionUID = 4266998978531435069L;

	private JCheckBox yAutoCheckBox = null;

	private JLabel jLabel = null;

	private JLabel jLabel1 = null;

	private JTextField yUpTextField = null;

	private JTextField yLowTextField = null;
	
	private KPanel kpanel = null;
	private KAxis_YNode node = null;

	private JCheckBox showAvgCheckBox = null;

	private JLabel jLabel2 = null;

	private JTextField nameTextField = null;

	private JLabel jLabel3 = null;

	private ColorComboBox colorComboBox = null;

	private FontPanel fontPanel = null;
	private JLabel tickLabel;

	public UIKAxis_YPanel(AbstractPanel panel, KAxis_YNode node) {
		// The cast throws ClassCastException unless the panel is a KPanel. getAxyp returns this
		// same object under its AbstractXYPanel type.
		this.kpanel = (KPanel)panel;
		this.node = node;
		initialize();
		// init must come after initialize. It reads the component fields directly, and those
		// fields are created only by the getters that initialize calls.
		init();
	}
	
	private void init(){
		// yAutoRange is a single flag on the chart. The bounds, by contrast, are looked up using
		// the plot and axis indices taken from the node.
		yAutoCheckBox.setSelected(this.getAxyp().yAutoRange);
		yUpTextField.setText(String.valueOf(this.getAxyp().getYUpperBounder(
				getNode().getPlotIndex(), getNode().getAxisIndex())));
		yLowTextField.setText(String.valueOf(this.getAxyp().getYLowerBounder(
				getNode().getPlotIndex(), getNode().getAxisIndex())));
		showAvgCheckBox.setSelected(kpanel.isShowAvgSeries());
		nameTextField.setText(kpanel.getAvgSeriesName());
		colorComboBox.setSelectedColor(kpanel.getAvgSeriesColor());
	}
	
	private void initialize() {
		jLabel3 = new JLabel();
		jLabel3.setBounds(new Rectangle(203, 123, 65, 32));
		jLabel3.setText("颜色");
		jLabel2 = new JLabel();
		jLabel2.setBounds(new Rectangle(203, 74, 58, 33));
		jLabel2.setText("名称");
		jLabel1 = new JLabel();
		jLabel1.setBounds(new Rectangle(11, 123, 60, 36));
		jLabel1.setText("Y轴下限");
		jLabel = new JLabel();
		jLabel.setBounds(new Rectangle(11, 74, 60, 36));
		jLabel.setText("Y轴上限");
		// With a null layout each control keeps the bounds set in its getter or here. Moving a
		// control therefore means editing its Rectangle.
		this.setLayout(null);
		this.setSize(new Dimension(423, 270));
		
		this.add(getYAutoCheckBox(), null);
		this.add(jLabel, null);
		this.add(jLabel1, null);
		this.add(getYUpTextField(), null);
		this.add(getYLowTextField(), null);
		this.add(getShowAvgCheckBox(), null);
		this.add(jLabel2, null);
		this.add(getNameTextField(), null);
		this.add(jLabel3, null);
		this.add(getColorComboBox(), null);
		this.add(getFontPanel(), null);
		this.add(getTickLabel(),null);
	}

	@Override
	public void apply() {
		int plot = this.getNode().getPlotIndex();
		int axis = this.getNode().getAxisIndex();
		// parseDouble throws NumberFormatException on empty or non-numeric text. That happens before
		// anything is set, so the chart keeps its old state. Lower bound is passed first, then
		// upper.
		this.getAxyp().setYAxisSize(plot,
				axis,
				Double.parseDouble(getYLowTextField().getText()),Double.parseDouble(getYUpTextField().getText()));
		// setYAxisSize above runs whether or not auto range is ticked. This flag is stored
		// alongside the bounds and plays no part in choosing them here.
		this.getAxyp().yAutoRange = this.getYAutoCheckBox().isSelected();
		kpanel.setShowAvgSeries(showAvgCheckBox.isSelected());
		kpanel.setAvgSeriesName(nameTextField.getText());
		kpanel.setAvgSeriesColor(colorComboBox.getSelectedColor());
		// The font name, style and size come from the three combo boxes, and getFontStyle turns
		// the style text back into a style int. A non-integer size item makes parseInt throw after
		// the bounds and average-series settings have already been written.
		Font f = new Font(getFontPanel().getComboBox().getSelectedItem().toString(),
				getFontPanel().getFontStyle(getFontPanel().getJComboBox().getSelectedItem().toString()),
				Integer.parseInt(getFontPanel().getJComboBox1().getSelectedItem().toString()));
		// Writes to this node's plot and axis. The initial values shown in the font panel come
		// from the same plot and axis.
		this.getAxyp().getSubPlot(plot).getRangeAxis(axis).setTickLabelFont(f);
	}

	private JLabel getTickLabel() {
		if( tickLabel == null ){
			tickLabel = new JLabel("y轴标尺字体：");
			tickLabel.setBounds(new Rectangle(7, 180, 100, 22));
		}
		return tickLabel;
	}

	private FontPanel getFontPanel() {
		if( fontPanel == null ){
			// If the axis is null, the combo boxes keep FontPanel's own defaults. For example, a
			// bold 12 point Arial tick font selects "Arial", the style text for Font.BOLD, and
			// "12".
			fontPanel = new FontPanel(this.getAxyp());
			fontPanel.setBounds(new java.awt.Rectangle(5,200,309,88));
			
			ValueAxis axis = this.getAxyp().getSubPlot(getNode().getPlotIndex()).getRangeAxis(getNode().getAxisIndex());
			if( axis != null ){
				Font ff = axis.getTickLabelFont();
				fontPanel.getComboBox().setSelectedItem( ff.getName());
				fontPanel.getJComboBox().setSelectedItem(fontPanel.getFontStyleString(ff.getStyle()));
				fontPanel.getJComboBox1().setSelectedItem(String.valueOf(ff.getSize()));
			}
		}
		return fontPanel;
	}
	
	public AbstractXYPanel getAxyp() {
		return kpanel;
	}

	public KAxis_YNode getNode() {
		return node;
	}

	private JCheckBox getYAutoCheckBox() {
		if (yAutoCheckBox == null) {
			yAutoCheckBox = new JCheckBox();
			yAutoCheckBox.setBounds(new Rectangle(11, 18, 135, 29));
			yAutoCheckBox.setText("Y轴自适应");
		}
		return yAutoCheckBox;
	}

	private JTextField getYUpTextField() {
		if (yUpTextField == null) {
			// The field starts at "0" with 15 columns, and init overwrites that text with the
			// chart's current bound for this plot and axis.
			yUpTextField = new DoubleTextField("0",15);
			yUpTextField.setBounds(new Rectangle(90, 74, 83, 35));
		}
		return yUpTextField;
	}

	private JTextField getYLowTextField() {
		if (yLowTextField == null) {
			yLowTextField = new DoubleTextField("0",15);
			yLowTextField.setBounds(new Rectangle(90, 123, 83, 35));
		}
		return yLowTextField;
	}

	private JCheckBox getShowAvgCheckBox() {
		if (showAvgCheckBox == null) {
			showAvgCheckBox = new JCheckBox();
			showAvgCheckBox.setBounds(new Rectangle(203, 27, 185, 32));
			showAvgCheckBox.setText("是否显示平均值曲线");
		}
		return showAvgCheckBox;
	}

	private JTextField getNameTextField() {
		if (nameTextField == null) {
			nameTextField = new JTextField();
			nameTextField.setBounds(new Rectangle(298, 74, 117, 30));
		}
		return nameTextField;
	}

	private ColorComboBox getColorComboBox() {
		if (colorComboBox == null) {
			colorComboBox = new ColorComboBox();
			colorComboBox.setBounds(new Rectangle(298, 123, 113, 28));
		}
		return colorComboBox;
	}
}
