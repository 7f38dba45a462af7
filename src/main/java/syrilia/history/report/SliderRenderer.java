/*
 * Shows an integer cell value as a horizontal slider with the number in a small label to its
 * right. The same instance is returned for every cell. SliderEditor drives the slider and label
 * through the two getters.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class SliderRenderer extends JPanel implements TableCellRenderer {
	private JSlider slider;
    private JLabel label;

    public SliderRenderer() {
	slider = new JSlider();
	slider.setOrientation(JSlider.HORIZONTAL);
	// The minimum stays at JSlider's default of 0, so the range is 0..500.
	slider.setMaximum(500);
	slider.setPreferredSize(new Dimension(200, 20));
	slider.putClientProperty("JSlider.isFilled", Boolean.TRUE);

	label = new JLabel("value");
	label.setHorizontalAlignment(JLabel.CENTER);
	label.setHorizontalTextPosition(JLabel.CENTER);
	String fontName = label.getFont().getFontName();
	int fontStyle = label.getFont().getStyle();
	// Keeps the label's font face and style but fixes the size at 10 points.
	label.setFont(new Font(fontName, fontStyle, 10));
	label.setPreferredSize(new Dimension(25, 25));
	label.setSize(new Dimension(25, 25));

	setLayout(new BorderLayout());
	add(label, BorderLayout.EAST);
	add(slider, BorderLayout.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
	boolean isSelected, boolean hasFocus, int row, int column) {
	// The value must be an Integer. A null or other type throws.
	Integer val = (Integer)value;
	slider.setValue(val.intValue());
	label.setText(val.toString());

	// Only the selected row's controls look enabled. Other rows render greyed.
	slider.setEnabled(isSelected);
	label.setEnabled(isSelected);
	return this;
    }

    public JSlider getSlider() {
	return slider;
    }
    public JLabel getLabel(){
	return label;
    }
}
