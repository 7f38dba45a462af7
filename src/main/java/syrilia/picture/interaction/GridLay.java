/*
 * Grid and snap layer for the drawing panel. snap passes a point to Algorithm.snap with the snap
 * intervals only while snapping is on. paint converts the grid intervals to screen pixels using
 * the screen scale and stores them, with the panel size, in fields. It then draws grid lines, or
 * grid dots when lines are off. The two drawing methods read those fields, so they rely on paint
 * setting them first.
 */
package syrilia.picture.interaction;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 栅格与捕捉层
 */
public class GridLay extends Lay
{
	private static final long serialVersionUID = 991010029339333L;

	transient Line2D line = new Line2D.Float();
	float intervalX, intervalY;

	int width, height;

	public GridLay(DrawPanel panel)
	{
		super(panel);
	}

	// 捕捉
	public void snap(FloatPoint p)
	{
		if (getApplicationProperty().isCatchSnap())
		{
			Algorithm.snap(p, getApplicationProperty().getSnapIntervalX(), getApplicationProperty().getSnapIntervalY());
		}
	}

	public void paint(Graphics g)
	{
		if (getApplicationProperty().isDisplayGrid())
		{
			Graphics2D g2d = (Graphics2D)g.create();

			/*
			 * space*Zoom that the screen distance of interval.
			 */
			intervalX = getApplicationProperty().getGridIntervalX() * getApplicationProperty().getScreenScale();
			// For example, a grid interval of 10 at screen scale 1.5 gives a step of 15 pixels.
			intervalY = getApplicationProperty().getGridIntervalY() * getApplicationProperty().getScreenScale();

			width = this.drawPanel.getWidth();
			height = this.drawPanel.getHeight();

			// A zero or negative step would never end the drawing loops, so it is replaced by 0.1.
			if (intervalX <= 0.0f)
				intervalX = 0.1f;
			if (intervalY <= 0.0f)
				intervalY = 0.1f;
			g2d.setColor(getApplicationProperty().getGridColor());
			// Lines take precedence: dots are drawn only when line display is off.
			if (getApplicationProperty().isDisplayGridLine())
			{
				PaintGridLine(g2d);
				return;
			}
			if (getApplicationProperty().isDisplayGridPoint())
			{
				PaintGridPoint(g2d);
				return;
			}
		}
	}

	public void PaintGridLine(Graphics2D g2d)
	{
		// Lines start one step in from the edge and stop before the width, so none is drawn at 0;
		// with a step of 15 and a width of 100, vertical lines fall at 15, 30, 45, 60, 75 and 90.
		for (float x = intervalX;
				x < width; x += intervalX)
		{
			line.setLine(x, 0, x, height);
			g2d.draw(line);
		}
		for (float y = intervalY;
				y < height; y += intervalY)
		{
			line.setLine(0, y, width, y);
			g2d.draw(line);
		}
	}

	public void PaintGridPoint(Graphics2D g2d)
	{
		for (float x = intervalX; x < width; x += intervalX)
		{
			for (float y = intervalY; y < height; y += intervalY)
			{
				// Each dot is a 4-pixel circle centred on the grid crossing.
				java.awt.geom.Ellipse2D.Float epoint = new java.awt.geom.Ellipse2D.Float(x - 2, y - 2, 4, 4);
				g2d.fill(epoint);
			}
		}
	}

}
