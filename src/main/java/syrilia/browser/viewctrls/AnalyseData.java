/*
 * Runs a query on a daemon timer against the first named context. It sorts the returned rows by
 * the absolute value of the chosen column, largest first, and replaces the table contents on the
 * event thread. The radio buttons change the sort column and the OK button queries at once, both
 * from the event thread, while the timer queries on its own thread. Cancel stops the timer and
 * disposes the dialog. Querying starts as soon as the constructor has built the window.
 */
package syrilia.browser.viewctrls;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import agency.MidLayerAccessException;

import support.DataClient;

import syrilia.Browser;

/**
 * 数据分析对话框：执行给定的查询，每行依次为名称、P、Q、I，按选定的量（绝对值）从大到小排列，
 * 每隔 interval 秒重新查询一次。
 */
public class AnalyseData extends JDialog {

	/**
	 * Column indexes within each result row: the name is at 0, followed by P, Q and I.
	 */
	private static final int COLUMN_P = 1;
	private static final int COLUMN_Q = 2;
	private static final int COLUMN_I = 3;

	private Browser browser;

	private Vector contextNames;

	private String sql;

	private int interval;

	/** 排序所依据的列 */
	private int sortColumn = COLUMN_P;

	private DefaultTableModel model;

	/**
	 * A daemon timer, so a dialog left open does not keep the JVM running.
	 */
	private Timer timer;

	JRadioButton jRadioButtonP = new JRadioButton("P");
	JRadioButton jRadioButtonQ = new JRadioButton("Q");
	JRadioButton jRadioButtonI = new JRadioButton("I");
	JButton jButton1 = new JButton("确定");
	JButton jButton2 = new JButton("取消");

	public AnalyseData(Browser browser, Frame owner, String title, Vector contextNames, Vector bobNames,
			int interval, String sql) {
		super(owner, title, false);
		this.browser = browser;
		this.contextNames = contextNames;
		this.interval = interval;
		this.sql = sql;

		Vector columns = new Vector();
		columns.add("名称");
		columns.add("P");
		columns.add("Q");
		columns.add("I");
		// A read-only table. Each refresh replaces all of its rows at once.
		model = new DefaultTableModel(columns, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};

		ButtonGroup group = new ButtonGroup();
		group.add(jRadioButtonP);
		group.add(jRadioButtonQ);
		group.add(jRadioButtonI);
		jRadioButtonP.setSelected(true);
		jRadioButtonP.addActionListener(new AnalyseData_jRadioButtonP_actionAdapter(this));
		jRadioButtonQ.addActionListener(new AnalyseData_jRadioButtonQ_actionAdapter(this));
		jRadioButtonI.addActionListener(new AnalyseData_jRadioButtonI_actionAdapter(this));
		jButton1.addActionListener(new AnalyseData_jButton1_actionAdapter(this));
		jButton2.addActionListener(new AnalyseData_jButton2_actionAdapter(this));

		JPanel sortPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		sortPanel.add(jRadioButtonP);
		sortPanel.add(jRadioButtonQ);
		sortPanel.add(jRadioButtonI);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(jButton1);
		buttonPanel.add(jButton2);
		getContentPane().add(sortPanel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setSize(500, 400);
		setLocationRelativeTo(owner);

		// Must come after the model exists, because the first run starts with no delay.
		startRefresh();
	}

	/** 按 interval 秒周期重新查询 */
	private void startRefresh() {
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			public void run() {
				refresh();
			}
		}, 0, Math.max(interval, 1) * 1000L);
	}

	private void refresh() {
		try {
			// Only the first context name is used. A null or empty list passes a null context.
			String context = (contextNames == null || contextNames.isEmpty()) ? null : String.valueOf(contextNames.get(0));
			final Vector rows = DataClient.RDBCommand(null, context, sql, null);
			Collections.sort(rows, new Comparator() {
				public int compare(Object a, Object b) {
					// The arguments are swapped so that larger sizes come first. Example: P values
					// 10, -50 and 30 sort as -50, 30, 10.
					return Double.compare(valueOf((Vector) b), valueOf((Vector) a));
				}
			});
			// The model is changed on the event thread, because refresh also runs on the timer
			// thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					model.setRowCount(0);
					for (int i = 0; i < rows.size(); i++) {
						model.addRow((Vector) rows.get(i));
					}
				}
			});
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	/** 一行中排序列的绝对值，不是数值的记为 0 */
	private double valueOf(Vector row) {
		try {
			// Example: "-12.5" gives 12.5. A missing column, or text that is not a number, gives 0
			// and sorts among the zeros at the end.
			return Math.abs(Double.parseDouble(String.valueOf(row.get(sortColumn))));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	void jRadioButtonP_actionPerformed(ActionEvent e) {
		sortColumn = COLUMN_P;
		// Sorts by querying again rather than by reordering the rows already shown.
		refresh();
	}

	void jRadioButtonQ_actionPerformed(ActionEvent e) {
		sortColumn = COLUMN_Q;
		refresh();
	}

	void jRadioButtonI_actionPerformed(ActionEvent e) {
		sortColumn = COLUMN_I;
		refresh();
	}

	/** 确定：立即重新查询 */
	void jButton1_actionPerformed(ActionEvent e) {
		refresh();
	}

	/** 取消：停止刷新并关闭 */
	void jButton2_actionPerformed(ActionEvent e) {
		// Cancelling stops later runs. A run that is already in progress can still post its rows.
		timer.cancel();
		dispose();
	}
}
