/*
 * Lets the user pick a key value for the selected ManageTable cell through three chained combo
 * boxes: table name, station and key. Choosing a table reloads stations from the st table, and
 * reloading stations reloads keys from the oo_r_st_<table> relation, optionally filtered by analog
 * dtype. Each read reopens the database through DataClient first. The select and empty buttons
 * write a value into the table's selected cell and record the choices in MainPanel's static
 * oldTab, oldSt and oldValue, which preselect the lists next time. Those two buttons and cancel
 * dispose the enclosing JDialog.
 */
package galnomex;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import kd.mmi.tiertable.editor.TierTableTreeNode;

import support.DataClient;

//设置窗 

public class SetPanel extends JPanel {

	DataClient ls;
	/**
	 * Handle from RTDBOpen, replaced before every read.
	 */
	String dbID;
	String systemName, bobName, dataBaseName;
	ManageTable table;
	String value = new String();
	Property p = new Property();

	JPanel center = new JPanel(), toolPanel = new JPanel();

	/**
	 * Backing data for list1, list2 and list3: the combo boxes were built over these Vectors, so
	 * filling and sorting them changes what the lists show.
	 */
	Vector item1 = new Vector();
	Vector item2 = new Vector();
	Vector item3 = new Vector();

	JComboBox list1 = new JComboBox(item1);
	JComboBox list2 = new JComboBox(item2);
	JComboBox list3 = new JComboBox(item3);

	JLabel label1 = new JLabel("表名");
	JLabel label2 = new JLabel("厂站名");
	JLabel label3 = new JLabel("键值");
	JButton button1 = new JButton("新建");
	JButton button2 = new JButton("选择");
	JButton nullButton = new JButton("空值");
	JButton button3 = new JButton("取消");

	Vector ltable = new Vector();
	Vector staion = new Vector();

	Vector abb = new Vector();
	/**
	 * Maps each station display string "id descr" back to its id; initList fills it.
	 */
	Hashtable hash = new Hashtable();

	public SetPanel(ManageTable table, String sName, String eName,
			String dName) {
		this.table = table;
		this.systemName = sName;
		this.bobName = eName;
		this.dataBaseName = dName;

		try {
			ls = DataClient.getDataClient();
			dbID = ls.RTDBOpen("", p.getServer(), systemName, bobName,
					dataBaseName);
		} catch (MidLayerAccessException mae) {
			System.out.println("初始化有错!!");
		}

		center.setLayout(new GridLayout(3, 2));
		center.add(label1);
		center.add(list1);

		Vector currItem = new Vector();
		ltable = new Vector(Arrays.asList(new String[] { "analog",
				"analog.V", "analog.P", "analog.Q", "analog.I", "analog.F",
				"point", "xfmr", "kv", "pcount" }));

		for (int i = 0; i < ltable.size(); i++) {
			item1.add(ltable.get(i));
		}

		Collections.sort(item1); // 按字母顺序排列

		center.add(label2);
		center.add(list2);

		center.add(label3);
		center.add(list3);

		list2.setEditable(true);
		list3.setEditable(true);

		toolPanel.add(button1);
		toolPanel.add(button2);
		toolPanel.add(nullButton);
		toolPanel.add(button3);

		this.setLayout(new BorderLayout());
		this.add(center, BorderLayout.CENTER);
		this.add(toolPanel, BorderLayout.SOUTH);

		label1.setAlignmentX(Component.CENTER_ALIGNMENT);
		label2.setAlignmentX(Component.CENTER_ALIGNMENT);
		label3.setAlignmentX(Component.CENTER_ALIGNMENT);

		// Restores the last table chosen through setValue. With none, index 1 of the sorted list
		// (analog, analog.F, analog.I, analog.P, analog.Q, analog.V, kv, pcount, point, xfmr) is
		// selected, which is analog.F.
		if (MainPanel.oldTab.length() != 0) {
			list1.setSelectedItem(MainPanel.oldTab);
		} else {
			list1.setSelectedIndex(1);
		}

		// Listeners are added only after this first load, so the selections made above fire no
		// handlers; the call at the end of the constructor runs a full reload once they are
		// attached.
		initList();

		button1.addActionListener(new ActionListener() { // 新建时选择的类型
											// 要对表进行限定
					public void actionPerformed(ActionEvent e) {
						button1_actionPerformed(e);
					}
				});

		button2.addActionListener(new ActionListener() { // 确定
					public void actionPerformed(ActionEvent e) {
						button2_actionPerformed(e);
					}
				});
		nullButton.addActionListener(new ActionListener() { // 选空
					public void actionPerformed(ActionEvent e) {
						nullButton_actionPerformed(e);
					}
				});
		button3.addActionListener(new ActionListener() { // 取消
					public void actionPerformed(ActionEvent e) {
						button3_actionPerformed(e);
					}
				});

		list1.addActionListener(new ActionListener() { // 选择表
					public void actionPerformed(ActionEvent e) {
						list1_actionPerformed(e);
					}
				});

		list2.addActionListener(new ActionListener() { // 选厂站后对项目绑定
					public void actionPerformed(ActionEvent e) {
						list2_actionPerformed(e);
					}
				});

		list3.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						list3_actionPerformed(e);
					}
				});
		list1_actionPerformed(null);
	}

	void list1_actionPerformed(ActionEvent e) { // 表名

		item2.removeAllElements();
		initList();

		this.repaint();
	}

	void list2_actionPerformed(ActionEvent e) {
		item3.removeAllElements();
		list3.removeAllItems();
		initlist3();
		this.repaint();
	}

	void initlist3() {

		Vector data = new Vector();
		Vector column = new Vector();

		/* 对键值帅选 */

		Object stId = hash.get(list2.getSelectedItem().toString());
		// A typed station with no hash entry is used as entered.
		String shortAbb = (stId != null) ? stId.toString() : list2
				.getSelectedItem().toString();

		// The station filter is the first three characters, so "ABCD" becomes "ABC"; shorter
		// values pass unchanged.
		if (shortAbb.length() >= 3)
			shortAbb = shortAbb.substring(0, 3);

		try {
			String currentTabelName = list1.getSelectedItem().toString();
			String type = ""; // 量测类型，用于按 dtype 筛选

			// A dotted name such as "analog.P" reads the analog relation and keeps "P" as the
			// dtype filter.
			if (currentTabelName.indexOf(".") != -1) {
				type = currentTabelName.substring(currentTabelName.indexOf(".") + 1);
				System.out.println(" type  = " + type);
				currentTabelName = "analog";

			}

			column.addElement(currentTabelName + "_id");
			String con = "st";

			dbID = ls.RTDBOpen("", p.getServer(), systemName, bobName,
					dataBaseName);
			// Reads <table>_id from oo_r_st_<table> where st_id equals the station prefix, for
			// example analog_id from oo_r_st_analog.
			data = ls.RTDBRead(dbID, "oo_r_" + con + "_" + currentTabelName,
					column, con + "_id", shortAbb);

			// With no rows the key list stays empty, since list2_actionPerformed already cleared
			// it.
			if (data.size() < 1)
				return;

			Vector column1 = null;
			item3.removeAllElements();

			// When a dtype is given, column1 is reused as the set of analog ids of that dtype, and
			// keys not in it are dropped below.
			if (type.length() != 0) {
				column1 = new Vector(Arrays.asList(new String[] { "id" }));
				Vector baseData = ls.RTDBRead(dbID, "analog", column1,
						"dtype", type);

				column1 = new Vector();

				for (int i = 0; i < baseData.size(); i++) {
					column1.add(((Vector) baseData.get(i)).get(0).toString());
				}
			}

			for (int i = data.size() - 1; i >= 0; i--) {
				Vector eachRow = (Vector) data.get(i);
				String name = eachRow.get(0).toString();
				if (column1 != null) {
					if (column1.contains(name))
						item3.add(eachRow.get(0).toString());
				} else {

					item3.add(eachRow.get(0).toString());
				}
			}

			// Sorting here makes the order of the backward walk irrelevant.
			Collections.sort(item3);

			if (item3.size() > 0) {
				// A new model is set because item3 was changed directly, without notifying list3.
				list3.setModel(new DefaultComboBoxModel(item3));
				list3.validate();

				if (MainPanel.oldValue.length() != 0) {
					list3.setSelectedItem(MainPanel.oldValue);
				} else {
					list3.setSelectedIndex(0);
				}
			}
		} catch (MidLayerAccessException mae) {
			System.out.println("有异常!");
		}
	}

	void list3_actionPerformed(ActionEvent e) {
		if (item3.size() < 1)
			return;
	}

	void button1_actionPerformed(ActionEvent e) { // 新建点
		String pt = list1.getSelectedItem().toString();
		// DBSetDialog receives the base relation name, so analog.V opens it for analog.
		if (pt.startsWith("analog.")) {
			pt = "analog";
		}

		DBSetDialog dialog = new DBSetDialog( (JFrame)SwingUtilities.
											 getAncestorOfClass(JFrame.class,
			this), systemName, bobName, dataBaseName, pt, true);
		dialog.setSize(400, 300);
		centerWindow(dialog);

		// Both lists are reloaded when show() returns so that a newly created point can appear;
		// initList normally reloads the keys itself, so initlist3 then runs a second time.
		dialog.show();

		// 暂时更新一遍列表

		initList();
		initlist3();

	}

	void button2_actionPerformed(ActionEvent e) { // 选择确定

		// With no keys there is nothing to write, but the dialog still closes.
		if (item3.size() > 0) {
			setValue(list3.getSelectedItem().toString());
		}

		( (Dialog)SwingUtilities.getAncestorOfClass(JDialog.class, button2))
				.dispose();
	}

	void nullButton_actionPerformed(ActionEvent e) {
		// Clears the cell by writing an empty string and records that as the last value.
		setValue("");
		( (Dialog)SwingUtilities.getAncestorOfClass(JDialog.class, button2))
				.dispose();
	}

	/**
	 * Closes without writing a value or changing the remembered choices.
	 */
	void button3_actionPerformed(ActionEvent e) {
		( (Dialog)SwingUtilities.getAncestorOfClass(JDialog.class, button2))
				.dispose();
	}

	public void centerWindow(Component window) {
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		Dimension windowSize = window.getSize();
		if (windowSize.height > screenSize.height) {
			windowSize.height = screenSize.height;
		}
		if (windowSize.width > screenSize.width) {
			windowSize.width = screenSize.width;
		}
		// Same centring as RelatedListener.centerWindow; the clamps change only the local size
		// copy.
		window.setLocation((screenSize.width - windowSize.width) / 2,
				(screenSize.height - windowSize.height) / 2);

	}

	void initList() {

		String currentTalbel = list1.getSelectedItem().toString();
		Vector data = new Vector();
		Vector column = new Vector();

		column.add("id");
		column.add("descr");
		column.add("abb");

		try {
			dbID = ls.RTDBOpen("", p.getServer(), systemName, bobName,
					dataBaseName);
			// Reads id, descr and abb for every row of the st table.
			data = ls.RTDBRead(dbID, "st", column);

			// With no stations the method returns before refreshing keys, leaving list3 as it was.
			if (data.size() < 1)
				return;

			Vector column1 = null;

			item2.removeAllElements();

			for (int i = 0; i < data.size(); i++) {
				Vector eachRow = (Vector) data.get(i);
				String id = (String) eachRow.get(0);
				String name = (String) eachRow.get(1);
				String abb = (String) eachRow.get(2);

				// Display text is "id descr", so it sorts by id first; hash keeps the id for
				// initlist3.
				item2.add(id + " " + name);
				hash.put(id + " " + name, id);
			}

			Collections.sort(item2);

			if (item2.size() > 0) {
				if (MainPanel.oldSt.length() != 0) {
					list2.setSelectedItem(MainPanel.oldSt);
				} else {
					list2.setSelectedIndex(0);
				}

			}
		} catch (MidLayerAccessException mae) {
			System.out.println("有异常!");
		}

		list2_actionPerformed(null);
	}

	private void setValue(String valueTo) {
		value = valueTo;
		// pointTable receives the full list1 text with any dtype suffix included, for example
		// "analog.P".
		table.mp.pointTable = getPointTable();
		// Writes into whichever cell is selected in the table at this moment.
		table.setValueAt(value, table.getSelectedRow(), table
				.getSelectedColumn());
		
		// These statics preselect table, station and key the next time a SetPanel is built or
		// reloaded.
		MainPanel.oldValue=valueTo;
		MainPanel.oldSt=list2.getSelectedItem().toString();
		MainPanel.oldTab=list1.getSelectedItem().toString();
	}

	public String getValue() {
		return (value.length() != 0) ? value : "";
	}

	public String getPointTable() {
		String friendName = list1.getSelectedItem().toString();
		return list1.getSelectedItem().toString();
	}

	private TierTableTreeNode getTttn(String friendName) {
		TierTableTreeNode tttnRoot = null;
		try {
			// Deserializes the whole tree from the scada.properties resource next to MainPanel on
			// each call, then looks up the node for friendName.
			ObjectInputStream in = new ObjectInputStream(
					new BufferedInputStream(
							MainPanel.class
									.getResourceAsStream("scada.properties")));
			tttnRoot = (TierTableTreeNode) in.readObject();
			in.close();
		} catch (ClassNotFoundException ex) {
		} catch (IOException ex) {
		}
		return tttnRoot.getTreeNode(tttnRoot, friendName);

	}

}
