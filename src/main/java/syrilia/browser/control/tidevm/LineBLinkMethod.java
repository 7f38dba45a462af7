/*
 * Paints a white glow behind each line figure in lineList. calLineBackgroundReset toggles the
 * glow's starting transparency, so repeated redraws alternate between two strengths.
 */
package syrilia.browser.control.tidevm;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import syrilia.browser.control.RedrawManager;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.util.FloatPoint;

public class LineBLinkMethod implements SupportBLink
{

	/**
	 * 颜色透明度
	 */
	private int alpha = 0;
	private boolean flag = true;
	/**
	 * 线路类型的元件
	 */
	private ArrayList lineList = new ArrayList();
	private RedrawManager reManager;

	public ArrayList getLineList()
	{
		return lineList;
	}

	public void setLineList(ArrayList lineList)
	{
		this.lineList = lineList;
	}

	public LineBLinkMethod(RedrawManager reManager)
	{
		this.reManager = reManager;
	}

	public void drawBLinkBg(Graphics g, DrawPanel drawPanel)
	{
		// Draws on a copy, so stroke and colour changes do not reach the caller's Graphics.
		draw((Graphics2D) g.create());
	}

	/**
	 * 显示
	 * 
	 * @param g2
	 */
	private void draw(Graphics2D g2)
	{
		// size是许多线条的个数
		for (int i = 0; i < lineList.size(); i++)
		{
			FigCircuitry fig = (FigCircuitry) lineList.get(i);
			/**
			 * 节点为空或者节点少于2个就不画。
			 */
			if (fig.getNodePoints() == null || fig.getNodePoints().size() <= 1)
			{
				// A figure with fewer than two points has no segment to draw.
				continue;
			}
			Line2D.Float l = null;
			Graphics2D g = (Graphics2D) g2.create();
			for (int j = 1; j < fig.getNodePoints().size(); j++)
			{
				FloatPoint k1 = fig.getNodePoints().get(j - 1);
				FloatPoint k2 = fig.getNodePoints().get(j);
				l = new Line2D.Float(k1.getX(), k1.getY(), k2.getX(), k2.getY());
				// Each segment gets ten strokes, from wide and faint to narrow and stronger. With
				// alpha 10 and line width 2, alpha goes 10, 13 … 37 and width goes 22, 20 … 4.
				int tempAlpha = alpha;
				float wid = fig.getLineWidth() + 20;
				for (int i1 = 0; i1 < 10; i1++)
				{
					g.setColor(new Color(255, 255, 255, tempAlpha));
					g.setStroke(new BasicStroke(wid));
					g.draw(l);
					tempAlpha = tempAlpha + 3;
					wid = wid - 2.0f;
				}
			}
		}
	}

	public void calLineBackgroundReset()
	{

		// Each call flips flag, so successive calls set alpha to 0, then 10, then 0 again.
		if (flag)
		{
			flag = false;
			alpha = 0;
		}
		else
		{
			flag = true;
			alpha = 10;
		}
	}

	public ArrayList getList()
	{
		return lineList;
	}

	public void remove(Fig fig)
	{

		lineList.remove(fig);
	}

	public void removeAll()
	{
		lineList.clear();
	}
}
