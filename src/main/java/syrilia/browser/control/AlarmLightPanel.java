/*
 * Builds a row of five lights, one per alarm category. Each is a JLabel whose drawn icon is red
 * while that category has unacknowledged alarms and green otherwise. refresh counts the
 * unacknowledged rows in ALARM_BRIEF by ALARM_TYPE, swaps in the new counts, updates the tooltips
 * and repaints. It runs once in the constructor and then every ten seconds on a Swing Timer.
 * Clicking any light calls AlarmInfoDialog.initInstance.
 */
package syrilia.browser.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import agency.MidLayerAccessException;

import support.DataClient;

import syrilia.IBrowser;
import syrilia.browser.docking.topics.ialarm.search.alarminfo.AlarmInfoDialog;

/**
 * 综合智能告警灯：每类告警一盏灯，有未确认的告警时为红色，否则为绿色，提示中写出未确认条数。
 * 每 10 秒刷新一次，点击灯打开智能告警浏览。
 */
public class AlarmLightPanel {

	/** 告警大类（ALARM_TYPE 为 1 到 5）的名称 */
	private static final String[] TYPE_NAMES = { "故障", "越限", "稳定", "计划", "其他" };

	private static final int PERIOD = 10000;

	private JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));

	private JLabel[] lights = new JLabel[TYPE_NAMES.length];

	/**
	 * Every icon reads this array when it paints, so replacing the array and repainting is enough
	 * to recolour the lights.
	 */
	private int[] counts = new int[TYPE_NAMES.length];

	public AlarmLightPanel(final IBrowser browser) {
		panel.setOpaque(false);
		MouseAdapter opener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				AlarmInfoDialog.initInstance(browser);
			}
		};
		for (int i = 0; i < lights.length; i++) {
			final int index = i;
			// Each icon keeps only its own index and looks up counts at paint time instead of
			// holding a colour.
			lights[i] = new JLabel(TYPE_NAMES[i], new Icon() {
				public void paintIcon(java.awt.Component c, Graphics g, int x, int y) {
					Graphics2D g2 = (Graphics2D) g;
					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					g2.setColor(counts[index] > 0 ? Color.red : Color.green);
					g2.fillOval(x, y, 14, 14);
				}

				public int getIconWidth() {
					return 14;
				}

				public int getIconHeight() {
					return 14;
				}
			}, JLabel.LEFT);
			lights[i].setForeground(Color.white);
			lights[i].setPreferredSize(new Dimension(56, 32));
			lights[i].addMouseListener(opener);
			panel.add(lights[i]);
		}
		refresh();
		// The timer is not stored, so nothing here can stop it.
		new Timer(PERIOD, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		}).start();
	}

	public JPanel getAlarmLightPanel() {
		return panel;
	}

	/** 按告警大类统计未确认的告警 */
	private void refresh() {
		// Counts go into a fresh array that is swapped in only after every row parses. A failed
		// query or a bad number therefore leaves the previous counts and tooltips unchanged.
		int[] newCounts = new int[TYPE_NAMES.length];
		try {
			Vector rows = DataClient.RDBCommand("SELECT ALARM_TYPE, COUNT(*) FROM HISDB.IALARM.ALARM_BRIEF "
					+ "WHERE ACK_STATUS = 0 GROUP BY ALARM_TYPE");
			for (int i = 0; rows != null && i < rows.size(); i++) {
				Vector row = (Vector) rows.get(i);
				int type = Integer.parseInt(String.valueOf(row.get(0)).trim());
				// 1 到 4 以外的类型都算"其他"
				int index = (type >= 1 && type <= 4) ? type - 1 : TYPE_NAMES.length - 1;
				// For example, the rows (2, 3), (7, 1) and (9, 2) give 越限 3 and 其他 3.
				newCounts[index] += Integer.parseInt(String.valueOf(row.get(1)).trim());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		counts = newCounts;
		for (int i = 0; i < lights.length; i++) {
			lights[i].setToolTipText(TYPE_NAMES[i] + "告警：" + counts[i] + " 条未确认");
		}
		panel.repaint();
	}
}
