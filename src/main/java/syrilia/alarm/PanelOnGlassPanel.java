/*
 * A read-only table of real-time database values. The constructor builds one row per id and
 * registers for the browser's drawing-panel change event. run reads every row once and starts a
 * five-second Swing Timer that repeats the read, and the change event stops that timer. Column 0
 * holds the headers from addRowHeader, and columns 1 onward take the record's values in the order
 * of columns.
 */
package syrilia.alarm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import agency.MidLayerAccessException;

import support.DataClient;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

/**
 * 放在画面玻璃层上的实时数据表：每行一个记录（行头为其名称），各列为该记录在实时表中的域值。
 * run 之后每 5 秒刷新一次，浏览器更换画面（事件 2）时停止。
 */
public class PanelOnGlassPanel extends JPanel implements BrowserEventListener {

	private static final int REFRESH_PERIOD = 5000;

	private String table;

	/** 读取的域 */
	private Vector columns;

	/** 各行记录的 id */
	private String[] ids;

	/** 按 id 查找记录时用的域名 */
	private String idName;

	/** 实时库句柄 */
	private String domName;

	private DefaultTableModel model;

	private JTable jTable;

	private JScrollPane scrollPane;

	private Timer timer;

	/**
	 * @param titles 各列标题，第一列为行头
	 * @param showTitle 是否显示标题行
	 */
	public PanelOnGlassPanel(IBrowser browser, String[] titles, boolean showTitle, String table, Vector columns,
			String[] ids, String idName, String domName) {
		this.table = table;
		this.columns = columns;
		this.ids = ids;
		this.idName = idName;
		this.domName = domName;

		// The model has one row per id, so ids.length fixes the row count and ids[i] is always
		// refreshed into row i.
		model = new DefaultTableModel(titles, ids.length) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		jTable = new JTable(model);
		jTable.setRowHeight(36);
		scrollPane = new JScrollPane(jTable);
		if (!showTitle) {
			// Giving the header a zero size hides the title row while the column titles stay in
			// the model.
			jTable.getTableHeader().setPreferredSize(new Dimension(0, 0));
		}
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		browser.addBrowserEventListener(this, BrowserEvent.CHANGE_DRAWPANEL_EVENT);
	}

	/** 行头，依次与各记录对应 */
	public void addRowHeader(Vector rowHeader) {
		// Headers beyond the row count are ignored, and rows without one keep a null header; for
		// example, three headers for two ids fill rows 0 and 1 only.
		for (int i = 0; i < rowHeader.size() && i < model.getRowCount(); i++) {
			model.setValueAt(rowHeader.get(i), i, 0);
		}
	}

	public void setTableBgColor(Color color) {
		jTable.setBackground(color);
		scrollPane.getViewport().setBackground(color);
	}

	public void setTableFgColor(Color color) {
		jTable.setForeground(color);
	}

	public void setTableFont(Font font) {
		jTable.setFont(font);
	}

	public void setTitleBgColor(Color color) {
		jTable.getTableHeader().setBackground(color);
	}

	public void setTitleFgColor(Color color) {
		jTable.getTableHeader().setForeground(color);
	}

	public void setTitleFont(Font font) {
		jTable.getTableHeader().setFont(font);
	}

	/** 立即读一次数据并开始定时刷新 */
	public void run() {
		refresh();
		// The timer is created only once, so calling run again does an immediate read without
		// adding a second timer. After a panel change the timer is null again, so run would start
		// a new one.
		if (timer == null) {
			timer = new Timer(REFRESH_PERIOD, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					refresh();
				}
			});
			timer.start();
		}
	}

	/**
	 * When called by the Swing Timer, this runs on the event dispatch thread, so the model updates
	 * happen there.
	 */
	private void refresh() {
		for (int i = 0; i < ids.length; i++) {
			try {
				// Each id is read on its own with idName as the lookup field, and only the first
				// returned record is used. A failed or empty read leaves that row's previous
				// values in place and moves on to the next id.
				Vector rows = DataClient.RTDBRead(domName, table, columns, idName, (Object) ids[i]);
				if (rows == null || rows.isEmpty()) {
					continue;
				}
				Vector row = (Vector) rows.get(0);
				// Record value j goes into column j+1 because column 0 is the header, and values
				// beyond the table's columns are dropped. For example, 5 values with 4 columns
				// fill columns 1 to 3.
				for (int j = 0; j < row.size() && j + 1 < model.getColumnCount(); j++) {
					model.setValueAt(row.get(j), i, j + 1);
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
	}

	public void browserEventPerformed(BrowserEvent e) {
		if (e.getEventType() == BrowserEvent.CHANGE_DRAWPANEL_EVENT && timer != null) {
			timer.stop();
			timer = null;
		}
	}
}
