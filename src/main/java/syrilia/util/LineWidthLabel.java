/*
 * Label that paints a sample line in the current line width. The width starts from the application
 * property and changes are written back to it.
 */
package syrilia.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

import syrilia.picture.PictureApplicationProperty;
import syrilia.primitive.BaseFrame;

/**
 * 显示当前的线条宽度的标签
 *
 */
public class LineWidthLabel extends JLabel{
	private float _lineWidth;
    BaseFrame _baseFrame;
	public LineWidthLabel(BaseFrame baseFrame){
        _baseFrame = baseFrame;
		_lineWidth = PictureApplicationProperty.getApplicationProperty().getCurrentLineWidth();
	}
	
	@Override
	public void paintComponent(Graphics g){
		Graphics2D g2 = (Graphics2D) g;
		super.paintComponents(g2);
		g2.setColor(Color.black);
		g2.setStroke(new BasicStroke(_lineWidth));
		// Fixed 110-pixel line at y 10, drawn with a stroke of the stored width.
		g2.drawLine(5, 10, 115, 10);
	}

	public void setLineWidth(float lineWidth){
		_lineWidth = lineWidth;
		// No repaint is requested after the width changes.
		PictureApplicationProperty.getApplicationProperty().setCurrentLineWidth(_lineWidth);
	}
	
	public float getLineWidth(){
		return _lineWidth;
	}
}
