/*
 * Combo-box editor for brush styles 0 to 14. Its renderer draws the entry text and then fills the
 * cell with a tiling 8×8 pattern taken from the application's brush-style palette, in the current
 * drawing colour.
 */
package syrilia.picture.properitysheet.editors;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import syrilia.picture.PictureApplicationProperty;

public class BrushStyleEditor extends ComboBoxPropertyEditor {

	public BrushStyleEditor() {
		super();
		setAvailableValues(new Object[] { new Value(0, "0"),
				new Value(1, "1"), new Value(2, "2"), new Value(3, "3"),
				new Value(4, "4"), new Value(5, "5"), new Value(6, "6"),
				new Value(7, "7"), new Value(8, "8"), new Value(9, "9"),
				new Value(10, "10"), new Value(11, "11"), new Value(12, "12"),
				new Value(13, "13"), new Value(14, "14"),

		});

		((JComboBox) editor).setRenderer(new BrushStyleCellRenderer());
	}

	/**
	 * One renderer instance serves every row, so brushStyle records the entry being painted for
	 * paintComponent to use.
	 */
	class BrushStyleCellRenderer extends JLabel implements ListCellRenderer {
		private int brushStyle;

		public BrushStyleCellRenderer() {
			setOpaque(true);
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			setText(value.toString());
			setBackground(isSelected ? Color.BLACK : Color.WHITE);
			setForeground(isSelected ? Color.WHITE : Color.BLACK);
			// Each entry must be a Value holding an Integer; the integer indexes the palette.
			brushStyle = (Integer) ((Value) value).getValue();
			return this;
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g;

			// 定义pattern的最小单元，按画刷样式的位图画点，其他部分为透明
			Rectangle rectangle = new Rectangle(0, 0, 8, 8);
			BufferedImage bi = new BufferedImage((int) rectangle.getWidth(),
					(int) rectangle.getHeight(), BufferedImage.TYPE_INT_ARGB);

			Graphics2D gp = bi.createGraphics();
			// Clearing the tile to alpha 0 keeps the cleared pixels transparent, so text and
			// background show through them.
			gp.setColor(new Color(g.getColor().getRed(), g.getColor().getGreen(), g.getColor().getBlue(), 0));
			gp.fillRect(0, 0, bi.getWidth(), bi.getHeight());
			
			gp.setColor(g.getColor());
			
            // Each byte is one row of the tile, and bit j sets the pixel in column j, so 0x81 sets
            // columns 0 and 7. Rows beyond the byte count stay transparent.
            byte[] data = PictureApplicationProperty.getApplicationProperty()
					.getBrashStylePalette()[brushStyle];
            for (int i = 0; i < data.length; i ++)
            	for (int j = 0; j < 8; j ++)
            		if (((data[i] >>> j) & 0x01) == 0x01)
            			gp.drawLine(j, i, j, i);
			// The texture repeats the tile from the origin across the whole cell.
			TexturePaint texturePaint = new TexturePaint(bi, rectangle);
			g2.setPaint(texturePaint);
			g2.fillRect(0, 0, getWidth(), getHeight());
		}

	}
}
