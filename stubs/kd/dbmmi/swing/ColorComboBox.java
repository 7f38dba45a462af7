package kd.dbmmi.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Stand-in for the suite's database-widget library: a combo box of colours. Its items are Color
 * objects shown as swatches; it starts with nothing selected, and selecting a colour that is
 * not in the list adds it.
 */
public class ColorComboBox extends JComboBox {

	private static final Color[] COLORS = {Color.black, Color.darkGray, Color.gray, Color.lightGray,
			Color.white, Color.red, Color.orange, Color.yellow, Color.green, Color.cyan, Color.blue,
			Color.magenta, Color.pink};

	public ColorComboBox() {
		for (Color c : COLORS) {
			addItem(c);
		}
		setSelectedItem(null);
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof Color) {
					final Color color = (Color) value;
					setText(color.getRed() + "," + color.getGreen() + "," + color.getBlue());
					setIcon(new Icon() {
						public void paintIcon(Component c, Graphics g, int x, int y) {
							g.setColor(color);
							g.fillRect(x, y, 30, 12);
							g.setColor(Color.black);
							g.drawRect(x, y, 30, 12);
						}

						public int getIconWidth() {
							return 31;
						}

						public int getIconHeight() {
							return 13;
						}
					});
				} else {
					setText(" ");
					setIcon(null);
				}
				return this;
			}
		});
	}

	public void setSelectedItem(Object item) {
		if (item instanceof Color && ((javax.swing.DefaultComboBoxModel) getModel()).getIndexOf(item) < 0) {
			addItem(item);
		}
		super.setSelectedItem(item);
	}
}
