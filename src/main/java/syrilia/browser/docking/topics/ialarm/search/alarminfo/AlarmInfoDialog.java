/*
 * Lists unacknowledged alarms from the alarm summary table in a non-modal dialog and opens the
 * alarm layout for the selected row. Only one dialog exists at a time, held in a static field;
 * initInstance reuses it for the same browser and rebuilds it for a different one. Subclasses
 * change which alarms appear by overriding getCondition, which refresh splices into the query. The
 * alarms list and the table rows share one order, so a selected row index picks its alarm.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import agency.MidLayerAccessException;

import syrilia.IBrowser;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BrowserBaseFrame;

/**
 * 智能告警浏览：列出未确认的告警，双击或按"定位"在浏览器中打开告警布局并定位告警设备。
 * 同时只有一个对话框，属于打开它的浏览器。
 */
public class AlarmInfoDialog extends JDialog {

	/**
	 * The single open dialog, set back to null by closeDialog.
	 */
	private static AlarmInfoDialog instance = null;

	/** 所属浏览器，为空时用顶层浏览器 */
	protected IBrowser browser;

	private DefaultTableModel model;

	private JTable table;

	private List<AlarmMode> alarms = new ArrayList<AlarmMode>();

	protected AlarmInfoDialog(IBrowser browser, String title) {
		// A null browser gives a dialog with no owner frame.
		super(browser == null ? null : browser.getAncestorFrame(), title, false);
		this.browser = browser;
		Vector columns = new Vector();
		columns.add("发生时间");
		columns.add("告警内容");
		columns.add("告警类型");
		// Cells are read-only, so a double click reaches the mouse listener for locating instead
		// of starting an edit.
		model = new DefaultTableModel(columns, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table = new JTable(model);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					locateSelected();
				}
			}
		});
		JButton locateButton = new JButton("定位");
		locateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				locateSelected();
			}
		});
		JButton refreshButton = new JButton("刷新");
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		JButton closeButton = new JButton("关闭");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(locateButton);
		buttons.add(refreshButton);
		buttons.add(closeButton);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(640, 400);
		setLocationRelativeTo(getOwner());
		// The table is filled during construction, before initInstance first shows the dialog.
		refresh();
	}

	/**
	 * 打开（或刷新）属于该浏览器的告警浏览对话框。
	 */
	public static synchronized void initInstance(IBrowser browser) {
		// Browsers are compared by reference. A different browser disposes the old dialog and
		// builds a new one owned by the new browser's frame.
		if (instance != null && instance.browser != browser) {
			closeDialog();
		}
		if (instance == null) {
			instance = new AlarmInfoDialog(browser, "智能告警浏览");
		} else {
			instance.refresh();
		}
		instance.setVisible(true);
	}

	/** 当前对话框所属的浏览器，没有对话框时为 null */
	public static IBrowser getBrowser() {
		return instance == null ? null : instance.browser;
	}

	public static synchronized void closeDialog() {
		if (instance != null) {
			instance.dispose();
			instance = null;
		}
	}

	/** 列出哪些告警：告警摘要表的查询条件 */
	protected String getCondition() {
		return "ACK_STATUS = 0";
	}

	/** 重新查询告警，返回告警条数 */
	protected int refresh() {
		try {
			// The condition is pasted into the SQL text, and the newest alarms come first by
			// INDEX_TIME.
			alarms = DBUtility.getAlarmMode("SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, "
					+ "ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME FROM HISDB.IALARM.ALARM_BRIEF WHERE "
					+ getCondition() + " ORDER BY INDEX_TIME DESC");
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			// On failure the table is cleared and 0 is returned.
			alarms = new ArrayList<AlarmMode>();
		}
		model.setRowCount(0);
		for (AlarmMode mode : alarms) {
			Vector row = new Vector();
			row.add(DBUtility.getDateTime(String.valueOf(mode.getOccurTime()), "0"));
			row.add(mode.getFaultDescr());
			row.add(mode.getAlarmType() + "-" + mode.getAlarmType1());
			model.addRow(row);
		}
		return alarms.size();
	}

	private void locateSelected() {
		int row = table.getSelectedRow();
		// With no selection the row is -1, and nothing happens.
		if (row < 0 || row >= alarms.size()) {
			return;
		}
		IBrowser target = browser;
		if (target == null) {
			BrowserBaseFrame top = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
			if (top == null) {
				return;
			}
			// Resolved at click time, so a dialog without a browser uses whichever frame is on top
			// at that moment.
			target = top.getBrowser().getIBrowser();
		}
		final IBrowser locateBrowser = target;
		final AlarmMode mode = alarms.get(row);
		// Layout loading runs on its own thread so the dialog stays responsive.
		new Thread("告警定位") {
			public void run() {
				new LayoutViewLoadHandler(locateBrowser).loadView(null, mode);
			}
		}.start();
	}
}
