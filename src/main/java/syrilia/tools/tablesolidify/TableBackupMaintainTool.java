/*
 * A Swing window for maintaining backup versions of the SENDDC and Pd point tables, kept in
 * HISDB.OFFLINE_SENDDC and reached through DataClient SQL commands. At startup it reads each
 * side's currently applied version from SENDDC_MANAGE and SENDPD_MANAGE, and it lists the ten
 * newest backups from SENDDC_BACKUP. The apply and delete buttons only stage changes: they update
 * the labels or the list and record the change in the save and delete maps. Nothing reaches the
 * database until save-and-exit or the close prompts call the four save methods, and each of these
 * drops map entries only after they succeed. A table name starting with "SENDDC" belongs to the
 * SENDDC side; every other name goes to the Pd side.
 */
package syrilia.tools.tablesolidify;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import support.CustomUtilities;
import support.DataClient;

/**
 * The frame is its own ActionListener for all four buttons, and actionPerformed tells them apart
 * by comparing the event source.
 */
public class TableBackupMaintainTool extends JFrame implements ActionListener {
	private JPanel mainPanel;
	private JLabel tableVersionInfo;
	private JPanel listPanel;
	private JLabel tableVersion;
	private JLabel tableVersionPd;

	private JButton existWithoutSaveBtn;

	private JButton saveAndExistBtn;
	private JButton deleteBtn;
	private JButton applyBtn;
	private JPanel btnPanel;
	private JTable tableList;
	private JScrollPane tableScrollPane;

	private JLabel tableVersionTimeValue;
	private JLabel tableVersionTime;
	private JLabel tableVersionValue;

	private JLabel tableVersionTimeValuePd;
	private JLabel tableVersionTimePd;
	private JLabel tableVersionValuePd;
	private JPanel versionInfoPanel;
	private JPanel tableInfoPanel;
	private JPanel centerPanel;
	private JLabel jLabel1;
	private JPanel titlePanel;

	/**
	 * Holds the backup list shown in tableList. initTable sizes and fills it, and a staged delete
	 * removes its row at once, while the database rows stay until deleteAndSave runs.
	 */
	DefaultTableModel tableListModel = new SenddcTableModel();

	/**
	 * Staged apply for the SENDDC side, under the keys applyTableName, applyVersionTime and
	 * applyTime (epoch millis as text); an empty map means nothing to save. A second apply
	 * overwrites the same keys, so only the last one is saved.
	 */
	Map<String, String> saveCookie = new HashMap<String, String>();
	/**
	 * Same layout as saveCookie for the Pd side; applyAndSavePd writes it to SENDPD_MANAGE.
	 */
	Map<String, String> saveCookiePd = new HashMap<String, String>();
	// Versions marked for deletion: table name to version time, so several can wait for the save.
	Map<String, String> deleteCookie = new HashMap<String, String>();
	/**
	 * Pd counterpart of deleteCookie, emptied entry by entry by deleteAndSavePd.
	 */
	Map<String, String> deleteCookiePd = new HashMap<String, String>();
	long applyTime = 0;

	/**
	 * Builds the frame, which loads its data in the constructor, then centers and shows it.
	 */
	public static void main(String[] args) {
		TableBackupMaintainTool inst = new TableBackupMaintainTool();

		CustomUtilities.centerWindow(inst);

		inst.setVisible(true);
	}

	/**
	 * initGUI must run first, because initData writes into the labels and the table that initGUI
	 * creates.
	 */
	public TableBackupMaintainTool() {
		super();
		initGUI();
		initData();

		// On close, each non-empty staging map gets its own confirmation, and a yes runs the
		// matching save; a no leaves that change unsaved.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				boolean applyFlag = false;
				boolean applyPdFlag = false;
				boolean deleteFlag = false;
				boolean deletePdFlag = false;
				if (!saveCookie.isEmpty()) {
					int response = JOptionPane.showOptionDialog(
							TableBackupMaintainTool.this, "遥控应用点表版本已经更新为"
									+ saveCookie.get("applyTableName") + "是否 保存？",
							"遥控应用点表版本", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, "");
					if (response == JOptionPane.OK_OPTION) {
						applyFlag = applyAndSave();
					}
				}
				if (!saveCookiePd.isEmpty()) {
					int response = JOptionPane.showOptionDialog(
							TableBackupMaintainTool.this, "遥调应用点表版本已经更新为"
									+ saveCookiePd.get("applyTableName") + "是否 保存？",
							"遥调应用点表版本", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, "");
					if (response == JOptionPane.OK_OPTION) {
						applyPdFlag = applyAndSavePd();
					}
				}
				if (!deleteCookie.isEmpty()) {
					int response = JOptionPane.showOptionDialog(
							TableBackupMaintainTool.this, "遥控点表" + deleteCookie.keySet() + "是否确认删除？",
							"删除遥控点表版本", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, "");
					if (response == JOptionPane.OK_OPTION) {
						deleteFlag = deleteAndSave();
					}
				}
				if (!deleteCookiePd.isEmpty()) {
					int response = JOptionPane.showOptionDialog(
							TableBackupMaintainTool.this, "遥调点表" + deleteCookiePd.keySet() + "是否确认删除？",
							"删除遥调点表版本", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, "");
					if (response == JOptionPane.OK_OPTION) {
						deletePdFlag = deleteAndSavePd();
					}
				}

				// A flag stays false when its map was empty or its dialog was declined. So the
				// maps are cleared here only when all four were pending, confirmed and saved, and
				// the frame is disposed either way.
				if (applyFlag && applyPdFlag && deleteFlag && deletePdFlag) {
					clearSaveCookies();
					clearSaveCookiesPd();
					clearDeleteCookies();
					clearDeleteCookiesPd();
				}
				dispose();
			}
		});

	}

	private void initData() {
		initVersionInfo();
		initVersionInfoPd();
		initTable();
	}

	/**
	 * Shows the ten most recent backups, newest first. CREATE_TIME is read as epoch milliseconds
	 * and formatted by parseDate.
	 */
	private void initTable() {
		try {
			Vector result = DataClient
					.RDBCommand("SELECT top 10 TABLE_NAME,CREATE_TIME FROM HISDB.OFFLINE_SENDDC.SENDDC_BACKUP order by CREATE_TIME desc");
			// The row count is set before filling, so setValueAt can address each row index
			// directly.
			tableListModel.setRowCount(result.size());
			tableListModel.setColumnCount(2);
			tableListModel.setColumnIdentifiers(new Object[] { "点表版本", "点表生成时间" });
			tableList.setModel(tableListModel);
			for (int i = 0; i < result.size(); i++) {
				Vector row = (Vector) result.get(i);
				tableListModel.setValueAt(((DataUnit) row.get(0)).toString(), i, 0);

				tableListModel.setValueAt(
						parseDate(Long.parseLong(((DataUnit) row
								.get(1)).toString())), i, 1);

			}
		} catch (MidLayerAccessException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone.
	 * changeDatePattern parses the same pattern back, so a table cell converts back to its time,
	 * truncated to the second.
	 */
	private String parseDate(long time) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);

	}

	/**
	 * Reads only the first row of SENDDC_MANAGE and shows it in the SENDDC labels: column 0 is the
	 * applied table name and column 2 is ACTIVE_TIME in epoch milliseconds.
	 */
	private void initVersionInfo() {
		String tableVersionCode = "";
		String activeTime = "";
		try {
			Vector result = DataClient
					.RDBCommand("SELECT TABLE_NAME,CREATE_TIME,ACTIVE_TIME FROM HISDB.OFFLINE_SENDDC.SENDDC_MANAGE");
			if (result != null) {
				Vector tableInfo = (Vector) result.get(0);
				if (tableInfo != null) {
					tableVersionCode = tableInfo.get(0).toString();
					activeTime = tableInfo.get(2).toString();
				}
			}

			Date date = new Date(Long.parseLong(activeTime));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String activeTimeStr = sdf.format(date);

			tableVersionValue.setText(tableVersionCode);
			tableVersionTimeValue.setText(activeTimeStr);

		} catch (MidLayerAccessException e2) {

			e2.printStackTrace();
		}
	}

	/**
	 * Same as initVersionInfo, but reads SENDPD_MANAGE and fills the Pd labels.
	 */
	private void initVersionInfoPd() {
		String tableVersionCode = "";
		String activeTime = "";
		try {
			Vector result = DataClient
					.RDBCommand("SELECT TABLE_NAME,CREATE_TIME,ACTIVE_TIME FROM HISDB.OFFLINE_SENDDC.SENDPD_MANAGE");
			if (result != null) {
				Vector tableInfo = (Vector) result.get(0);
				if (tableInfo != null) {
					tableVersionCode = tableInfo.get(0).toString();
					activeTime = tableInfo.get(2).toString();
				}
			}

			Date date = new Date(Long.parseLong(activeTime));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String activeTimeStr = sdf.format(date);

			tableVersionValuePd.setText(tableVersionCode);
			tableVersionTimeValuePd.setText(activeTimeStr);

		} catch (MidLayerAccessException e2) {

			e2.printStackTrace();
		}
	}

	/**
	 * Builds a fixed-size layout: the title, a panel of four label rows for the two current
	 * versions, the backup table and the button row.
	 */
	private void initGUI() {
		try {
			{
				// The windowClosing listener added in the constructor runs before this default
				// close action, so its save prompts appear before the frame is disposed.
				this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			}
			{
				mainPanel = new JPanel();
				getContentPane().add(mainPanel, BorderLayout.CENTER);
				mainPanel.setPreferredSize(new java.awt.Dimension(384, 434));
				{
					titlePanel = new JPanel();
					mainPanel.add(titlePanel);
					titlePanel.setPreferredSize(new java.awt.Dimension(381, 71));
					{
						jLabel1 = new JLabel();
						titlePanel.add(jLabel1, 0.5f);
						jLabel1.setText("点表备份版本维护工具");
						jLabel1.setFont(new java.awt.Font("宋体", java.awt.Font.BOLD, 20));
					}
				}
				{
					centerPanel = new JPanel();
					centerPanel.setBorder(BorderFactory.createTitledBorder(null, "", 0, 0));
					mainPanel.add(centerPanel);
					centerPanel.setPreferredSize(new java.awt.Dimension(372, 430));
					{
						tableInfoPanel = new JPanel();
						BorderLayout tableInfoPanelLayout = new BorderLayout();
						tableInfoPanel.setLayout(tableInfoPanelLayout);
						tableInfoPanel.setBorder(BorderFactory.createTitledBorder(null, "", 0, 0));
						centerPanel.add(tableInfoPanel);
						tableInfoPanel.setPreferredSize(new java.awt.Dimension(340, 127));
						{
							JPanel north = new JPanel();
							tableVersionInfo = new JLabel();
							north.add(tableVersionInfo);
							tableInfoPanel.add(north, BorderLayout.NORTH);
							tableVersionInfo.setText("点表版本情况");
							tableVersionInfo.setFont(new java.awt.Font("宋体", java.awt.Font.BOLD, 15));
							tableVersionInfo.setPreferredSize(new java.awt.Dimension(100, 17));
						}
						{
							versionInfoPanel = new JPanel();
							tableInfoPanel.add(versionInfoPanel, BorderLayout.CENTER);
							versionInfoPanel.setPreferredSize(new java.awt.Dimension(186, 100));
							{

								tableVersion = new JLabel();
								tableVersion.setText("        当前遥控点表版本：");
								tableVersionValue = new JLabel();
								tableVersionValue.setText("");
								tableVersionTime = new JLabel();
								tableVersionTime.setText("当前遥控版本点表应用时间：");
								tableVersionTimeValue = new JLabel();
								tableVersionTimeValue.setText("");

								tableVersionPd = new JLabel();
								tableVersionPd.setText("        当前遥调点表版本：");
								tableVersionValuePd = new JLabel();
								tableVersionValuePd.setText("");
								tableVersionTimePd = new JLabel();
								tableVersionTimePd.setText("当前遥调版本点表应用时间：");
								tableVersionTimeValuePd = new JLabel();
								tableVersionTimeValuePd.setText("");

								// Each horizontal box pairs a caption with its value label, and
								// the vertical box stacks four rows: SENDDC name, SENDDC time, Pd
								// name and Pd time.
								Box vbox = Box.createVerticalBox();

								Box hbox1 = Box.createHorizontalBox();
								Box hbox2 = Box.createHorizontalBox();
								Box hbox3 = Box.createHorizontalBox();
								Box hbox4 = Box.createHorizontalBox();
								hbox1.add(tableVersion);
								hbox1.add(tableVersionValue);
								hbox2.add(tableVersionTime);

								hbox2.add(tableVersionTimeValue);

								hbox3.add(tableVersionPd);

								hbox3.add(tableVersionValuePd);

								hbox4.add(tableVersionTimePd);

								hbox4.add(tableVersionTimeValuePd);

								vbox.add(hbox1);
								vbox.add(hbox2);

								vbox.add(hbox3);

								vbox.add(hbox4);

								versionInfoPanel.add(vbox);

							}

						}
					}
					{
						listPanel = new JPanel();
						listPanel.setBorder(BorderFactory.createTitledBorder(null, "", 0, 0));
						centerPanel.add(listPanel);
						listPanel.setPreferredSize(new java.awt.Dimension(340, 246));
						{
							tableScrollPane = new JScrollPane();
							listPanel.add(tableScrollPane);
							tableScrollPane.setPreferredSize(new java.awt.Dimension(340, 223));
							{

								tableList = new JTable();
								tableScrollPane.setViewportView(tableList);
								// The table's mouse listener is a CompareVersionAdapter built from
								// the table and this frame.
								tableList.addMouseListener(new CompareVersionAdapter(tableList, this));
							}
						}
					}
					{
						btnPanel = new JPanel();
						centerPanel.add(btnPanel);
						btnPanel.setPreferredSize(new java.awt.Dimension(353, 52));
						{
							applyBtn = new JButton();
							btnPanel.add(applyBtn);
							applyBtn.setText("应用");
							applyBtn.addActionListener(this);
						}
						{
							deleteBtn = new JButton();
							btnPanel.add(deleteBtn);
							deleteBtn.setText("删除");
							deleteBtn.addActionListener(this);
						}
						{
							saveAndExistBtn = new JButton();
							btnPanel.add(saveAndExistBtn);
							saveAndExistBtn.setText("退出且保存");
							saveAndExistBtn.addActionListener(this);
						}
						{
							existWithoutSaveBtn = new JButton();
							btnPanel.add(existWithoutSaveBtn);
							existWithoutSaveBtn.setText("退出不保存");
							existWithoutSaveBtn.addActionListener(this);
						}
					}
				}
			}
			this.pack();
			// Calling setSize after pack replaces the packed size with a fixed 400 by 570 window.
			this.setSize(400, 570);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a yyyy-MM-dd HH:mm:ss string, as produced by parseDate, back into epoch milliseconds
	 * for the one-day age checks and the failure messages.
	 */
	private long changeDatePattern(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return d.getTime();
	}

	/**
	 * Apply and delete only stage changes in the maps and on screen. The two exit buttons decide
	 * whether the staged changes are written or dropped.
	 */
	public void actionPerformed(ActionEvent e) {
		JButton btn = (JButton) e.getSource();
		if (btn.equals(applyBtn)) {
			int selectedRowNumber = tableList.getSelectedRow();
			// With no selection the column count is 0, so the prompt below appears and nothing is
			// staged.
			int selectedCount = tableList.getSelectedColumnCount();
			if (selectedCount != 1) {
				JOptionPane.showMessageDialog(this, "从列表中选中一条要应用的版本");
				return;
			}
			String selectedTableName = (String) tableList.getValueAt(selectedRowNumber, 0);
			String versionTime = (String) tableList.getValueAt(selectedRowNumber, 1);
			// Names with the SENDDC prefix belong to the SENDDC side; every other name is handled
			// as a Pd table.
			if (selectedTableName.startsWith("SENDDC")) {
				int response = JOptionPane.showOptionDialog(this, "遥控点表版本" + selectedTableName + "将替换版本"
						+ tableVersionValue.getText(), "应用遥控点表版本", JOptionPane.YES_NO_OPTION,
						JOptionPane.PLAIN_MESSAGE, null, null, "");
				if (response == JOptionPane.OK_OPTION) {
					long nowTime = System.currentTimeMillis();
					String applyTime = parseDate(nowTime);
					// 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. A backup created 30 hours ago
					// gives 108,000,000 ms, which is above the limit, so a second confirmation is
					// needed; one created 2 hours ago is staged at once.
					if (nowTime - changeDatePattern(versionTime) > 24 * 60 * 60 * 1000) {
						int responseIn = JOptionPane.showOptionDialog(this, "版本号过旧，是否确认替换", "应用遥控点表版本",
								JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, "");
						if (responseIn == JOptionPane.OK_OPTION) {
							// Staging also updates the labels, so the delete check compares
							// against this staged name even before it is saved.
							saveCookie.put("applyTableName", selectedTableName);
							saveCookie.put("applyVersionTime", versionTime);
							saveCookie.put("applyTime", nowTime + "");
							tableVersionValue.setText(selectedTableName);
							tableVersionTimeValue.setText(applyTime);
						}
					} else {
						saveCookie.put("applyTableName", selectedTableName);
						saveCookie.put("applyVersionTime", versionTime);
						saveCookie.put("applyTime", nowTime + "");
						tableVersionValue.setText(selectedTableName);
						tableVersionTimeValue.setText(applyTime);
					}

				}
			} else {
				// Pd branch: the same flow, staged in saveCookiePd and shown in the Pd labels.
				int response = JOptionPane.showOptionDialog(this, "遥调点表版本" + selectedTableName + "将替换版本"
						+ tableVersionValuePd.getText(), "应用遥调点表版本", JOptionPane.YES_NO_OPTION,
						JOptionPane.PLAIN_MESSAGE, null, null, "");
				if (response == JOptionPane.OK_OPTION) {
					long nowTime = System.currentTimeMillis();
					String applyTime = parseDate(nowTime);
					if (nowTime - changeDatePattern(versionTime) > 24 * 60 * 60 * 1000) {
						int responseIn = JOptionPane.showOptionDialog(this, "版本号过旧，是否确认替换", "应用遥调点表版本",
								JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, "");
						if (responseIn == JOptionPane.OK_OPTION) {
							saveCookiePd.put("applyTableName", selectedTableName);
							saveCookiePd.put("applyVersionTime", versionTime);
							saveCookiePd.put("applyTime", nowTime + "");
							tableVersionValuePd.setText(selectedTableName);
							tableVersionTimeValuePd.setText(applyTime);
						}
					} else {
						saveCookiePd.put("applyTableName", selectedTableName);
						saveCookiePd.put("applyVersionTime", versionTime);
						saveCookiePd.put("applyTime", nowTime + "");
						tableVersionValuePd.setText(selectedTableName);
						tableVersionTimeValuePd.setText(applyTime);
					}

				}

			}
		} else if (btn.equals(deleteBtn)) {
			int selectedRowNumber = tableList.getSelectedRow();
			if (selectedRowNumber == -1) {
				JOptionPane.showMessageDialog(this, "从列表中选中一条要删除的版本");
				return;
			}
			String selectedTableName = (String) tableList.getValueAt(selectedRowNumber, 0);
			String versionTime = (String) tableList.getValueAt(selectedRowNumber, 1);
			if (selectedTableName.startsWith("SENDDC")) {
				// The shown applied version cannot be deleted, and this includes a version that is
				// staged but not yet saved.
				if (tableVersionValue.getText().trim().equals(selectedTableName)) {
					JOptionPane.showMessageDialog(this, "要删除的版本是当前遥控应用版本，不允许删除",
							"遥控点表删除失败", JOptionPane.ERROR_MESSAGE);
					return;
				}
				int response = JOptionPane.showOptionDialog(this, "遥控点表版本" + selectedTableName + "将彻底被删除且无法恢复",
						"删除遥控点表版本", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, "");
				if (response == JOptionPane.OK_OPTION) {
					// Reverse of the apply check: a backup younger than one day needs an extra
					// confirmation before it is staged for deletion.
					if (System.currentTimeMillis() - changeDatePattern(versionTime) < 24 * 60 * 60 * 1000) {
						int responseIn = JOptionPane.showOptionDialog(this, "遥控点表版本较新，是否确认删除",
								"删除遥控点表版本", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, "");
						if (responseIn == JOptionPane.OK_OPTION) {
							deleteCookie.put(selectedTableName, versionTime);
							// The row leaves the list now, but the table and its backup record
							// stay in the database until deleteAndSave runs. Exiting without
							// saving only clears the map, so the row reappears on the next start.
							tableListModel.removeRow(tableList.getSelectedRow());
						}
					} else {
						deleteCookie.put(selectedTableName, versionTime);
						tableListModel.removeRow(tableList.getSelectedRow());
					}

				}
			} else {
				// Pd branch of the delete: the same checks against the Pd label, staged in
				// deleteCookiePd.
				if (tableVersionValuePd.getText().trim().equals(selectedTableName)) {
					JOptionPane.showMessageDialog(this, "要删除的版本是当前遥调应用版本，不允许删除",
							"遥调点表删除失败", JOptionPane.ERROR_MESSAGE);
					return;
				}
				int response = JOptionPane.showOptionDialog(this, "遥调点表版本" + selectedTableName + "将彻底被删除且无法恢复",
						"删除遥调点表版本", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, "");
				if (response == JOptionPane.OK_OPTION) {
					if (System.currentTimeMillis() - changeDatePattern(versionTime) < 24 * 60 * 60 * 1000) {
						int responseIn = JOptionPane.showOptionDialog(this, "遥调点表版本较新，是否确认删除",
								"删除遥调点表版本", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, "");
						if (responseIn == JOptionPane.OK_OPTION) {
							deleteCookiePd.put(selectedTableName, versionTime);
							tableListModel.removeRow(tableList.getSelectedRow());
						}
					} else {
						deleteCookiePd.put(selectedTableName, versionTime);
						tableListModel.removeRow(tableList.getSelectedRow());
					}

				}

			}
		} else if (btn.equals(saveAndExistBtn)) {
			// All four saves run even if an earlier one fails. Any failure keeps the window open,
			// with the failed entries still staged for another try.
			boolean flag = applyAndSave();
			boolean flag1 = applyAndSavePd();
			boolean flag2 = deleteAndSave();
			boolean flag3 = deleteAndSavePd();

			if (flag && flag1 && flag2 && flag3)
				dispose();
		} else if (btn.equals(existWithoutSaveBtn)) {
			// Discards every staged change. The database was never touched, so nothing needs
			// undoing.
			clearSaveCookies();
			clearSaveCookiesPd();
			clearDeleteCookies();
			clearDeleteCookiesPd();
			dispose();
		}

	}

	/**
	 * For each staged SENDDC deletion, removes the table's row from SENDDC_BACKUP and then drops
	 * the table itself. Both statements are tried even if the first fails, and an entry leaves
	 * deleteCookie only when both succeed. Returns true when the map was empty or every entry
	 * succeeded.
	 */
	private boolean deleteAndSave() {
		boolean flag = true;
		// Iterates over a copy of the keys because successful entries are removed from
		// deleteCookie inside the loop, which would otherwise throw
		// ConcurrentModificationException.
		for (String deleteTableName : new ArrayList<String>(deleteCookie.keySet())) {
			String deleteVersionTime = deleteCookie.get(deleteTableName);
			boolean deleted = true;
			System.out.println("要删除的记录" + deleteTableName + "时间："
					+ deleteVersionTime);
			System.out.println("要删除的表：HISDB.OFFLINE_SENDDC." + deleteTableName);

			String sql = "delete from HISDB.OFFLINE_SENDDC.SENDDC_BACKUP WHERE TABLE_NAME = '"
					+ deleteTableName + "'";
			String dropSql = "drop table HISDB.OFFLINE_SENDDC." + deleteTableName;

			try {
				DataClient.RDBCommand(sql);

			} catch (MidLayerAccessException e1) {
				deleted = false;
				JOptionPane.showMessageDialog(this,
						deleteTableName + "版本遥控点表删除失败",
						"遥控点表删除失败", JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
			}
			try {
				DataClient.RDBCommand(dropSql);
			} catch (MidLayerAccessException e1) {
				deleted = false;
				// The message shows the version time converted to epoch milliseconds, not the
				// table name.
				JOptionPane.showMessageDialog(this, "HISDB.OFFLINE_SENDDC."
						+ changeDatePattern(deleteVersionTime) + "遥控表删除失败",
						"删除失败", JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
			}

			if (deleted) {
				deleteCookie.remove(deleteTableName);
				JOptionPane.showMessageDialog(this, "删除成功");
			} else {
				// A failed entry stays in deleteCookie, so the next save tries it again.
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Same two statements and return rule as deleteAndSave, driven by deleteCookiePd and reporting
	 * with the Pd messages.
	 */
	private boolean deleteAndSavePd() {
		boolean flag = true;
		for (String deleteTableName : new ArrayList<String>(deleteCookiePd.keySet())) {
			String deleteVersionTime = deleteCookiePd.get(deleteTableName);
			boolean deleted = true;
			System.out.println("要删除的记录" + deleteTableName + "时间："
					+ deleteVersionTime);
			System.out.println("要删除的表：HISDB.OFFLINE_SENDDC." + deleteTableName);

			String sql = "delete from HISDB.OFFLINE_SENDDC.SENDDC_BACKUP WHERE TABLE_NAME = '"
					+ deleteTableName + "'";
			String dropSql = "drop table HISDB.OFFLINE_SENDDC." + deleteTableName;

			try {
				DataClient.RDBCommand(sql);
			} catch (MidLayerAccessException e1) {
				deleted = false;
				JOptionPane.showMessageDialog(this,
						deleteTableName + "版本遥调点表删除失败",
						"遥调点表删除失败", JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
			}
			try {
				DataClient.RDBCommand(dropSql);
			} catch (MidLayerAccessException e1) {
				deleted = false;
				JOptionPane.showMessageDialog(this, "HISDB.OFFLINE_SENDDC."
						+ changeDatePattern(deleteVersionTime) + "遥调表删除失败",
						"删除失败", JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
			}

			if (deleted) {
				deleteCookiePd.remove(deleteTableName);
				JOptionPane.showMessageDialog(this, "删除成功");
			} else {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Writes the staged SENDDC apply into SENDDC_MANAGE, setting TABLE_NAME and ACTIVE_TIME (the
	 * epoch millis recorded when apply was pressed). Returns true when nothing was staged or the
	 * update succeeded, and on success the map is cleared so that a repeated save does nothing.
	 */
	private boolean applyAndSave() {
		boolean flag = true;
		if (!saveCookie.isEmpty()) {
			long versionNum = changeDatePattern(saveCookie.get("applyVersionTime"));
			System.out.println(versionNum);

			// The UPDATE has no WHERE clause, so every row of SENDDC_MANAGE takes the new values;
			// initVersionInfo reads only the first row.
			String sql0 = "UPDATE HISDB.OFFLINE_SENDDC.SENDDC_MANAGE SET  TABLE_NAME = '"
					+ saveCookie.get("applyTableName") + "'" + ",ACTIVE_TIME = " + saveCookie.get("applyTime");

			try {
				DataClient.RDBCommand(sql0);

			} catch (MidLayerAccessException e1) {
				// On failure saveCookie is kept, so the staged apply can be saved again.
				flag = false;
				JOptionPane.showMessageDialog(this, saveCookie.get("applyTableName")
						+ "版本遥控点表保存失败", "遥控点表保存失败", JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
			}

			if (flag) {
				clearSaveCookies();
				JOptionPane.showMessageDialog(this, "保存成功");
			}
		}
		return flag;
	}

	/**
	 * Pd counterpart of applyAndSave, writing saveCookiePd into SENDPD_MANAGE with the same return
	 * and clearing rules.
	 */
	private boolean applyAndSavePd() {
		boolean flag = true;
		if (!saveCookiePd.isEmpty()) {
			long versionNum = changeDatePattern(saveCookiePd.get("applyVersionTime"));
			System.out.println(versionNum);
			String sql0 = "UPDATE HISDB.OFFLINE_SENDDC.SENDPD_MANAGE SET  TABLE_NAME = '"
					+ saveCookiePd.get("applyTableName") + "'" + ",ACTIVE_TIME = " + saveCookiePd.get("applyTime");

			try {
				DataClient.RDBCommand(sql0);
			} catch (MidLayerAccessException e1) {
				flag = false;
				JOptionPane.showMessageDialog(this, saveCookiePd.get("applyTableName")
						+ "版本遥调点表保存失败", "遥调点表保存失败", JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
			}

			if (flag) {
				clearSaveCookiesPd();
				JOptionPane.showMessageDialog(this, "保存成功");
			}
		}
		return flag;
	}

	/**
	 * Only the staging map is cleared; the labels keep showing whatever version was staged.
	 */
	private void clearSaveCookies() {
		saveCookie.clear();
	}

	private void clearSaveCookiesPd() {
		saveCookiePd.clear();
	}

	private void clearDeleteCookies() {
		deleteCookie.clear();
	}

	private void clearDeleteCookiesPd() {
		deleteCookiePd.clear();
	}

}
