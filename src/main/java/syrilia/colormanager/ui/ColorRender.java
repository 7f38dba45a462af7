/*
 * Paints each ColorComboBox entry as a centered color block with no text, reusing one label and
 * one icon for every row. Each entry is an "R,G,B" string that is parsed into a Color on every
 * paint.
 */
package syrilia.colormanager.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

import syrilia.primitive.ColorIcon;

/**
 * <code>ColorComboBox</code>'s renderer
 */
class ColorRender extends JLabel implements ListCellRenderer {
	private Border selectedBorder;

	private Border emptyBorder;

	private ColorIcon icon;

	private Color borderColor = Color.black;

	private ColorComboBox comboBox;

	public ColorRender(ColorComboBox comboBox) {
		this.comboBox = comboBox;
		// Block size is read only once, so later calls to the combo box's block size setters do
		// not resize this icon.
		this.icon = new ColorIcon(comboBox.getColorBlockWidth(),comboBox.getColorBlockHeight());
		this.emptyBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
		this.selectedBorder = BorderFactory.createLineBorder(borderColor, 2);
		this.setIcon(this.icon);
		this.setIconTextGap(0);
		this.setHorizontalAlignment(JLabel.CENTER);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {

		// Example: the value "0,128,255" sets the icon to Color(0,128,255).
		icon.setColor(ColorComboBox.getColorByTheFormatString(value.toString()));

		if (isSelected) {
			this.setBorder(this.selectedBorder);
		} else {
			this.setBorder(this.emptyBorder);
		}
		return this;
	}
}
