/*
 * A list cell renderer that draws each list entry as a sample line. Each entry must be a float[]
 * dash pattern. One label is reused for every cell: getListCellRendererComponent stores the
 * pattern and returns the label, and paint strokes a line with that pattern.
 */
package syrilia.meta.ui.radar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * 
 *列表框中线型样式的绘制器
 * 
 */
class LineStyleRenderer extends JLabel implements ListCellRenderer  {
    /**
     * Dash pattern of the cell being painted; it is replaced on every renderer call.
     */
    float[] lineStyle;

    public LineStyleRenderer() {
        // Min, max and preferred size are all 70x20, so every list row has the same height.
        Dimension dim = new Dimension(70, 20);
        setMinimumSize(dim);
        setMaximumSize(dim);
        setPreferredSize(dim);
    }

   
    public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus)
	{
		// Any value that is not a float[] throws ClassCastException; selection and focus are
		// ignored, so selected rows look the same as others.
		lineStyle = (float[]) value;
		return this;
    }

    @Override
	public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        g2.setColor(Color.black);
        g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                                     BasicStroke.JOIN_BEVEL, 1.0f, 
                                     lineStyle, 0.0f));
        // y=9 puts the line near the middle of the 20-pixel cell, starting 5 pixels from the left
        // edge.
        g2.drawLine(5, 9, 95, 9);
    }
}
