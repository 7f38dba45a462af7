/*
 * Builds a panel at the right edge of an AbstractXYPanel's chart panel that lists the XY plot's
 * legend labels, each beside a half-disc painted in the first colour of that item's gradient fill.
 * The panel width is estimated from the longest label, counting a label with any non-word
 * character at double length. setAxyp must be called first; the panel is built once and cached,
 * and getJTitlePanelLay attaches it to the chart panel and repaints.
 */
package chart.allchart;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;

public class ChartPanelLegEndTitle {
	private JPanel JTitlePanel;

	private AbstractXYPanel axyp;

	public static List list = new ArrayList();

	private Font f = new Font("宋体", Font.PLAIN, 13);

	private JLabel JTitleName;

	public static ChartPanelLegEndTitle getChartPanelLegEndTitle() {
		return new ChartPanelLegEndTitle();
	}

	public JLabel getJTitleName() {
		if (JTitleName == null) {
			JTitleName = new JLabel();
		}
		return JTitleName;
	}

	public AbstractXYPanel getAxyp() {
		return axyp;
	}

	public void setAxyp(AbstractXYPanel axyp) {
		this.axyp = axyp;
	}

	/**
	 * 
	 * This method initializes JTitlePanel
	 * 
	 * @return javax.swing.JPanel
	 */

	public JPanel getJTitlePanel() {
		if (JTitlePanel == null) {
			JTitlePanel = new JPanel();
			JTitlePanel.setLayout(null);

			JTitlePanel.setBackground(Color.red);

			LegendItemCollection lis = getAxyp().getCDXYPlot()
					.getLegendItems();

			LegendItem leI = null;
			int reIndex = 50;
			JLabel JName = null;
			List list = new ArrayList();
			int c = 0;
			// Items are walked from last to first, each 30 pixels lower starting at y 80, so the
			// last legend item sits at the top.
			for (int i = lis.getItemCount() - 1; i >= 0; i--) {
				reIndex += 30;

				leI = lis.get(i);
				JName = new JLabel();
				JName.setBounds(14, reIndex - 1, 300, 15);
				String jlength = leI.getLabel().toString();
				// \w matches only ASCII letters, digits and underscore, so a label with CJK
				// characters or spaces counts double and increments c; e.g. a 4-character Chinese
				// label counts as 8.
				boolean isAllc = jlength.matches("\\w+");
				if (!isAllc)
					c++;
				JName.setText(jlength);
				JName.setFont(f);
				JName.setForeground(Color.white);
				JTitlePanel.add(JName);
				if (!isAllc)
					list.add(String.valueOf(jlength.length() * 2));
				else
					list.add(String.valueOf(jlength.length()));
			}

			// 按数值排序，取最长的标签长度
			Collections.sort(list, new Comparator() {
				public int compare(Object a, Object b) {
					int ia = Integer.parseInt(a.toString());
					int ib = Integer.parseInt(b.toString());
					return ia < ib ? -1 : (ia == ib ? 0 : 1);
				}
			});
			int t = Integer.parseInt(list.get(list.size() - 1).toString());

			int tm = 0;

			// Examples: t=4 gives 55; t=2 gives 40; with c>0, t=8 gives 76 and t=20 gives 150;
			// all-word t=12 gives 126. The first two ranges apply whether or not c is zero.
			if (t <= 5 && t >= 3) {
				tm = 55;
			} else if (t <= 2 && t >= 1) {
				tm = 40;
			} else if (c > 0 && t <= 10) {
				tm = (int) (t * 9.5);
			} else if (c > 0 && t > 10 && t <= 18) {
				tm = t * 8;
			} else if (c > 0 && t > 18 && t < 26) {
				tm = (int) (t * 7.5);
			}else if(c > 0 && t >=26 && t <=30){
				tm = t * 7;
			} 
			else {
				tm = (int) (t * 10.5);
			}

			// Right-aligned: tm pixels wide and the full chart panel height.
			int x = getAxyp().getChartPanel().getWidth() - tm;

			JTitlePanel.setBounds(x, 0, tm, getAxyp().getChartPanel()
					.getHeight());

			PaintPanel pp = new PaintPanel();
			pp.setSize(tm, getAxyp().getChartPanel().getHeight());
			pp.setBackground(Color.red);
			// Added last, so it has the highest index and Swing paints it beneath the labels.
			JTitlePanel.add(pp);
		}
		return JTitlePanel;
	}

	public void getJTitlePanelLay(String[] titleName, int width) {

		JTitlePanel = this.getJTitlePanel();
		getAxyp().getChartPanel().setLayout(null);
		getAxyp().getChartPanel().add(JTitlePanel);

		getAxyp().getChartPanel().repaint();
	}

	class PaintPanel extends JPanel {

		public PaintPanel() {
		}

		@Override
		protected void paintComponent(Graphics g) {

			super.paintComponent(g);
			// JPanel is opaque by default, so markers are drawn unless opacity is turned off.
			if (!isOpaque()) {
				return;
			}

			Graphics2D g2d = (Graphics2D) g;

			int jheight = 50;

			LegendItemCollection ll = getAxyp().getCDXYPlot()
					.getLegendItems();

			// Same order and 30-pixel step as the labels, so each marker lines up with its label;
			// the fill paint must be a GradientPaint or the cast throws.
			for (int i = ll.getItemCount() - 1; i >= 0; i--) {

				jheight += 30;
				LegendItem leI = ll.get(i);
				g2d.setColor(((GradientPaint) leI.getFillPaint()).getColor1());

				g2d.fillArc(1, jheight, 10, 24, 0, 180);
			}

		}
	}

}
