/*
 * Edits a dial meter's scale and pointer: the tick colour, tick-label visibility, the lower and
 * upper bounds, the tick increment and the pointer colour. The constructor stores the chart panel
 * as an AbstractMeterPanel and calls initialize. Through getPanel, initialize creates every
 * control once, seeding each from the meter's dial scale or pointer colour. apply parses the text
 * fields and sets the values on the meter in a fixed order.
 */
package chart.ui.panel.meter;

import chart.allchart.AbstractMeterPanel;
import chart.allchart.AbstractPanel;
import chart.ui.node.meter.MeterNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jfree.chart.plot.dial.StandardDialScale;

public class UIMeterPanel extends ConfigPanel {
	private static final long serialVersionUID = 8095779542458427877L;
	private JPanel panel = null;
	private JLabel itemColorLabel = null;
	private ColorComboBox itemColor = null;
	private JCheckBox isItemVisible = null;
    private AbstractMeterPanel amp;
	private JLabel rangeLabel = null;
	private JTextField lowField = null;
	private JTextField upField = null;
	private JLabel subRangeLabel = null;
	private JTextField subRangeField = null;
	private JLabel pinLabel = null;
	private ColorComboBox pinComboBox = null;

	public UIMeterPanel(AbstractPanel panel, MeterNode node) {
		// The panel passed in must be an AbstractMeterPanel, otherwise this cast throws
		// ClassCastException. The node argument is not kept.
		this.amp=(AbstractMeterPanel)panel;
		initialize();
	}

	/**
	 * This method initializes this
	 * @return void
	 */
	private void initialize() {
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(471, 236));
        this.add(getPanel(), BorderLayout.CENTER);
	}

	public void apply() {
		// The setters run in order. A non-numeric or empty bound or increment field makes
		// Double.parseDouble throw NumberFormatException after the tick colour and label
		// visibility are already applied, so the later settings are not set.
		amp.getStanderdDialScale().setMajorTickPaint(getItemColor().getSelectedColor());
		amp.getStanderdDialScale().setTickLabelsVisible(getIsItemVisible().isSelected());
		// The lower bound is set before the upper bound, each from its own text field. For
		// example, 0.0 and 100.0 give a 0 to 100 scale.
		amp.getStanderdDialScale().setLowerBound(Double.parseDouble(getLowField().getText()));
		amp.getStanderdDialScale().setUpperBound(Double.parseDouble(getUpField().getText()));
		amp.setScaleIncrement(Double.parseDouble(getSubRangeField().getText()));
		amp.setPinColor(getPinComboBox().getSelectedColor());
	}

	/**
	 * This method initializes panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel() {
		if (panel == null) {
            pinLabel=new JLabel();
            pinLabel.setBounds(new Rectangle(9, 68, 72, 24));
            pinLabel.setText("指针颜色");
            subRangeLabel=new JLabel();
            subRangeLabel.setBounds(new Rectangle(253, 12, 73, 24));
            subRangeLabel.setText("刻度显示");
            rangeLabel=new JLabel();
            rangeLabel.setBounds(new Rectangle(9, 12, 73, 24));
            rangeLabel.setText("表计范围");
            itemColorLabel=new JLabel();
            itemColorLabel.setBounds(new Rectangle(9, 40, 73, 24));
            itemColorLabel.setText("标尺颜色");
			panel = new JPanel();
			// With no layout manager, each control's setBounds rectangle fixes its pixel position.
			// The range row sits at y 12, the colour row at 40 and the pointer row at 68.
			panel.setLayout(null);
			panel.add(itemColorLabel, null);
			panel.add(getItemColor(), null);
			panel.add(getIsItemVisible(), null);
			panel.add(rangeLabel, null);
			panel.add(getLowField(), null);
			panel.add(getUpField(), null);
			panel.add(subRangeLabel, null);
			panel.add(getSubRangeField(), null);
			panel.add(pinLabel, null);
			panel.add(getPinComboBox(), null);
		}
		return panel;
	}

	/**
	 * This method initializes itemColor	
	 * 	
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox	
	 */
	private ColorComboBox getItemColor() {
		if (itemColor == null) {
			itemColor = new ColorComboBox();
			itemColor.setBounds(new Rectangle(84, 40, 82, 24));
			// Reads scale 0 of the dial plot, which must be a StandardDialScale whose major tick
			// paint is a Color, otherwise a cast fails. apply instead writes to
			// getStanderdDialScale().
			itemColor.setSelectedColor((Color)((StandardDialScale)amp.getDialPlot().getScale(0)).getMajorTickPaint());
		}
		return itemColor;
	}

	/**
	 * This method initializes isItemVisible	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getIsItemVisible() {
		if (isItemVisible == null) {
			isItemVisible = new JCheckBox();
			isItemVisible.setBounds(new Rectangle(168, 40, 94, 24));
			isItemVisible.setText("标尺显示");
			isItemVisible.setSelected(((StandardDialScale)amp.getDialPlot().getScale(0)).getTickLabelsVisible());
		}
		return isItemVisible;
	}

	/**
	 * This method initializes lowField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getLowField() {
		if (lowField == null) {
			lowField = new JTextField();
			lowField.setBounds(new Rectangle(84, 12, 82, 24));
			// Shows the bound as Double text, for example "0.0", which apply parses back with
			// Double.parseDouble.
			lowField.setText(String.valueOf(amp.getStanderdDialScale().getLowerBound()));
		}
		return lowField;
	}

	/**
	 * This method initializes upField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getUpField() {
		if (upField == null) {
			upField = new JTextField();
			upField.setBounds(new Rectangle(168, 12, 82, 24));
			upField.setText(String.valueOf(amp.getStanderdDialScale().getUpperBound()));
		}
		return upField;
	}

	/**
	 * This method initializes subRangeField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getSubRangeField() {
		if (subRangeField == null) {
			subRangeField = new JTextField();
			subRangeField.setBounds(new Rectangle(328, 12, 82, 24));
			// The field starts from the major tick increment, and apply hands the edited value to
			// setScaleIncrement on the meter panel.
			subRangeField.setText(String.valueOf(amp.getStanderdDialScale().getMajorTickIncrement()));
		}
		return subRangeField;
	}

	/**
	 * This method initializes pinComboBox	
	 * 	
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox	
	 */
	private ColorComboBox getPinComboBox() {
		if (pinComboBox == null) {
			pinComboBox = new ColorComboBox();
			pinComboBox.setBounds(new Rectangle(84, 68, 82, 24));
			pinComboBox.setSelectedColor(amp.getPinColor());
		}
		return pinComboBox;
	}

}
