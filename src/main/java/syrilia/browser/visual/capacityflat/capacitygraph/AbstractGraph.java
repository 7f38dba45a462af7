/*
 * Supplies graph renderers a shared setup that copies the caller's Graphics2D and restyles only
 * the copy for drawing.
 */
package syrilia.browser.visual.capacityflat.capacitygraph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public abstract class AbstractGraph {

	//复制画笔并开启抗锯齿，线宽设为2、圆头端点，颜色设为红色
	protected Graphics2D prepare2D(Graphics2D g)
	{
		
		BasicStroke s = (BasicStroke)g.getStroke();
		Graphics2D g2D = (Graphics2D) g.create();
		// Join, miter limit and dash pattern carry over from the caller's stroke; only width and
		// cap change.
		BasicStroke dashed = new BasicStroke( 2, BasicStroke.CAP_ROUND, s.getLineJoin(), s.getMiterLimit(), s.getDashArray(), s.getDashPhase() );
		g2D.setColor(Color.RED);
		g2D.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON );
		g2D.setStroke(dashed);
		return g2D;
	}
}
