/*
 * Builds the panel for a constant data source by adding a data count field and a value field to
 * the free page of the single-source panel. The superclass constructor builds the tabs first, and
 * this constructor then casts the stored source, adds the widgets and fills them from that source.
 * apply() stores the scripts through the superclass, then passes the parsed count and the value
 * text to the source's modify().
 */
package chart.ui.panel.dataset;

import chart.allchart.AbstractPanel;
import chart.data.source.ConstantDataSource;
import chart.ui.node.dataset.ConstantDataNode;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ConstantDataPanel extends AbstractDataPanel {

	private static final long serialVersionUID = 6830072119839193650L;
	private JLabel dataLabel = null;
	private JTextField datacountField = null;
	private JTextField valueField = null;
	private ConstantDataSource constantDataSource=null;

	/**
	 * This method initializes
	 * 
	 */
	public ConstantDataPanel(AbstractPanel panel,ConstantDataNode node) {
		super(panel,node);
		// The superclass constructor has already stored the node's source, so the cast must follow
		// super().
		this.constantDataSource=(ConstantDataSource)this.getSource();
		// This private initialize() does not override the superclass one; both run, the superclass
		// one inside super() and this one here.
		initialize();

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.getTopLabel().setText("常数数据源配置面板");
		dataLabel = new JLabel();
		dataLabel.setText("数据");
		dataLabel.setBounds(new Rectangle(18, 17, 51, 24));
		this.getPanel().add(dataLabel);
		// These getters create the fields, so the direct field references two lines below are
		// non-null only because these calls come first.
		this.getPanel().add(getdatacountField());
		this.getPanel().add(getvalueField());
		// For example, a source holding 10 points of a constant value shows "10" in the count
		// field and that value's string form in the value field.
		datacountField.setText(String.valueOf(this.constantDataSource.getDataLength()));
		valueField.setText(String.valueOf(this.constantDataSource.getConstantValue()));

	}

	public void apply() {
		super.apply();
		// Non-integer text throws NumberFormatException here, after super.apply() has already
		// stored the scripts, so modify() is then skipped.
		int datacount=Integer.parseInt(this.datacountField.getText());
		String value=this.valueField.getText();
		this.constantDataSource.modify(datacount, value);
	}
	/**
	 * This method initializes datacountField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getdatacountField() {
		if (datacountField == null) {
			datacountField = new JTextField();
			datacountField.setBounds(new Rectangle(82, 54, 245, 26));
		}
		return datacountField;
	}
	/**
	 * This method initializes valueField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getvalueField() {
		if (valueField == null) {
			valueField = new JTextField();
			valueField.setBounds(new Rectangle(82, 17, 245, 26));
		}
		return valueField;
	}
}
