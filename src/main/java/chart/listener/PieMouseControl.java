/*
 * Turns a mouse press on a pie chart into a call that shows the pressed section. mousePressed asks
 * the panel's chart panel for the entity under the cursor; if that entity is a pie section, it
 * passes the section key as a string to the panel's showOutPie. The entity is held only from press
 * to release.
 */
package chart.listener;

import chart.allchart.AbstractPiePanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.PieSectionEntity;

/**
 * Description:饼图面板的鼠标交互监听器（单击事件监听）
 * 
 */
public class PieMouseControl extends MouseAdapter implements MouseListener,
		MouseMotionListener
{
	private ChartEntity selectedEntity = null;

	private AbstractPiePanel app = null;

	public PieMouseControl(AbstractPiePanel app)
	{
		this.app = app;
	}

	public void mousePressed(MouseEvent e)
	{
		// if the ChartPanel is null, there's nothing to do
		if (app.getChartPanel() == null)
		{
			// With no chart panel, the press is only reported to standard error and nothing else
			// happens.
			System.err.println("tsp has no ChartPanel!");
		}
		else
		{
			selectedEntity = app.getChartPanel().getEntityForPoint(e.getX(),
					e.getY());

			if (selectedEntity != null)
			{
				// A press on empty space or on anything other than a pie section is ignored.
				if (selectedEntity instanceof PieSectionEntity)
				{
					PieSectionEntity pie = (PieSectionEntity) selectedEntity;
					app.showOutPie(pie.getSectionKey().toString());
				}
			}
		}
	}

	public void mouseDragged(MouseEvent e)
	{
	}

	public void mouseMoved(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
		selectedEntity = null;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{

	}

	@Override
	public void mouseEntered(MouseEvent e)
	{

	}

	@Override
	public void mouseExited(MouseEvent e)
	{

	}
}
