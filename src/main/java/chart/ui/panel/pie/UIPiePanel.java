/*
 * Edits one pie section of the chart: its dataset key and its fill color. The constructor stores
 * the app, narrowed to AbstractPiePanel, and the node, then builds a null-layout panel. That
 * panel's name field is seeded from the node's name. Its color box is seeded from the paint of
 * section row 0 at the node's series index. apply() first rewrites the dataset key through
 * settleDataset, then writes the chosen color back to that same section.
 */
package chart.ui.panel.pie;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractPiePanel;
import chart.allchart.PiePanel;
import chart.ui.node.pie.PieNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jfree.data.general.DefaultPieDataset;

/**
 * 饼图项配置面板
 * 
 */
public class UIPiePanel extends ConfigPanel {
	
	private static final long serialVersionUID = 6314570262038612557L;
	private JPanel panel = null; 
	private JLabel nameLabel = null;
	private JTextField nameField = null;
	private AbstractPiePanel app = null; 
	private PieNode node = null;
	private String keyName = null;
	
	private JLabel colorLabel = null;
	private ColorComboBox colorComboBox = null;

	public UIPiePanel(AbstractPanel app, PieNode node) {
		super();
		// This cast throws ClassCastException unless an AbstractPiePanel is passed;
		// getColorComboBox and apply also cast the same object to PiePanel.
		this.app = (AbstractPiePanel) app;
		this.node = node;
		initialize();
	}

	private AbstractPiePanel getApp() {
		return app;
	}
	
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(454, 244));
		this.add(getPanel(), BorderLayout.CENTER);
	}

	public void apply(){
		// The rename matches the key against node.getName(), so it takes effect only while a
		// dataset key still equals the node's name.
		settleDataset(getNameField().getText());
		((PiePanel)getApp()).setPieSectionPaint(0, node.getSeriesIndex(), getColorComboBox().getSelectedColor());
	}
	
	private JPanel getPanel() {
		if (panel == null) {
			colorLabel = new JLabel();
			colorLabel.setBounds(new Rectangle(12, 33, 47, 21));
			colorLabel.setText("颜色");
			nameLabel = new JLabel();
			nameLabel.setBounds(new Rectangle(12, 9, 48, 21));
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

	private JTextField getNameField() {
		if (nameField == null) {
			keyName = node.getName();
			nameField = new JTextField(keyName);
			nameField.setBounds(new Rectangle(63, 9, 90, 21));
		}
		return nameField;
	}
	
	/**
	 * The dataset is rebuilt rather than edited: all keys and values are copied, every item is
	 * removed, then each is re-added in its old order with oldKey swapped for name, so the renamed
	 * slice keeps its position. For example, A,B,C with oldKey B and name X becomes A,X,C. If name
	 * equals another key, setValue overwrites that item instead of adding one, so renaming B to A
	 * in A,B,C leaves A (holding B's value), C.
	 */
	private void settleDataset(String name){
		DefaultPieDataset dataset = getApp().getPieDataset();
		String oldKey = node.getName();
		int count = dataset.getItemCount();
		String[] keys = new String[count];
		double[] values = new double[count];
		for (int i=0; i<count; i++){
			keys[i] = (String)getApp().getPieDataset().getKey(i);
			values[i] = getApp().getPieDataset().getValue(i).doubleValue();
		}
		for (int i=keys.length-1; i>=0; i--){
			dataset.remove(keys[i]);
		}
		for (int i=0; i<keys.length; i++){
			if (keys[i].equals(oldKey)) keys[i] = name;
			dataset.setValue(keys[i], values[i]);
		}
	}

	private ColorComboBox getColorComboBox() {
		if (colorComboBox == null){
			colorComboBox = new ColorComboBox();
			colorComboBox.setBounds(new Rectangle(63, 33, 90, 21));
			colorComboBox.setSelectedColor((Color)((PiePanel)app).getPieSectionPaint(0, node.getSeriesIndex()));
		}
		return colorComboBox;
	}

}
