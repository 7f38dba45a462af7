/*
 * Form of four combo boxes that picks a database source for a connect point. BOB name and database
 * name each have one fixed entry and are disabled. The table combo lists equipment tables, and the
 * field combo is refilled from one of three lists whenever the table changes: transformer,
 * single-terminal, or two-end. Each entry is an ITEM pair, which shows descriptive text but is
 * read and selected by its code name.
 */
package syrilia.primitive;

import context.Context;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import syrilia.SwingDialog;

/**
 * <p>
 * 节点数据库连接输入框
 * </p>
 */
public class nodeDBPanel extends JPanel {
	// bob名
	public static final String BOBNAME = "scada";

	public static final String DBNAME =
		"psbob";

	private final Vector BOBVEC = new Vector(Arrays.asList(new ITEM[] {
		new ITEM(BOBNAME, "scada")
	}));

	private final Vector DBVEC = new Vector(Arrays.asList(new ITEM[] {
		new ITEM(DBNAME, DBNAME)
	}));

	/**
	 * The order sets the default selection, so "cb" is selected first.
	 */
	private final Vector TBVEC = new Vector(Arrays.asList(new ITEM[] {
		new ITEM("cb", "开关"), new ITEM("xfmr", "变压器"), new ITEM("un", "发电机"),
		new ITEM("cp", "电容"),
		new ITEM("ld", "负荷"), new ITEM("singterm", "单端元件"), new ITEM("doubterm",
		"双端元件"), new ITEM("ln", "线路"),
		new ITEM("bus", "母线")

	}));

	/**
	 * The dialog exempts this center-point field from its duplicate field-name check.
	 */
	public static final String XFMRCP="zxd";

	private final Vector FIELDVECNORMAL =
		new Vector(Arrays.asList(new ITEM[] {
		new ITEM
		("nd", "首端"),
		new ITEM("znd", "末端")
	}));

	private final Vector FIELDVECXFMR = new Vector(Arrays.asList(new ITEM[] {
		new ITEM("hnd", "高端"),
		new ITEM("mnd", "中端"), new ITEM("lnd", "低端"),
		new ITEM(XFMRCP, "中心点")
	}));

	private final Vector FIELDVECSIGLE = new Vector(Arrays.asList(new ITEM[] {
		new ITEM("nd", "首端")
	}));

	/**
	 * Tables in this list get only the "nd" field.
	 */
	private final Vector SIGLEEQUIPNAME = new Vector(Arrays.asList(new String[] {
		"ld", "bus", "un", "singterm", "cp"}));
	private final String XFMR = "xfmr";

	private GridLayout gridLayout = new GridLayout();
	private TitledBorder titledBorder1;
	private JLabel jLabel1 = new JLabel();
	private JComboBox _database = new JComboBox();
	private JLabel jLabel2 = new JLabel();
	private JComboBox _table = new JComboBox();
	private GridLayout gridLayout1 = new GridLayout();
	private JLabel jLabel4 = new JLabel();
	private JComboBox _field = new JComboBox();

	public nodeDBPanel() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();

			JOptionPane optionPane = new JOptionPane("警告：数据库连接失败！");
			Toolkit.getDefaultToolkit().beep();
			JDialog dialog = optionPane.createDialog(this, "警告");
			((SwingDialog)dialog).show();
		}
	}

	private JComboBox _bobname = new JComboBox();

	private void jbInit() throws Exception {

		gridLayout1.setVgap(10);
		jLabel1.setText("数据库名");
		this.setBorder(new TitledBorder("数据来源"));
		this.setLayout(gridLayout1);
		gridLayout.setColumns(2);
		gridLayout.setRows(4);
		jLabel2.setText("表名");
		gridLayout1.setColumns(2);
		gridLayout1.setRows(0);
		jLabel4.setText("域名");
		_database.setMaximumSize(new Dimension(32767, 16));
		_database.setMinimumSize(new Dimension(124, 16));
		jLabel3.setText("BOB名");
		this.add(jLabel3, null);
		this.add(_bobname, null);
		this.add(jLabel1, null);
		this.add(_database, null);
		this.add(jLabel2, null);
		this.add(_table, null);
		this.add(jLabel4, null);
		this.add(_field, null);
		dispalyBobName();
		displayDbName();
		// Filled here, then cleared and refilled by setAllBox, so the list is not doubled.
		getTableName();
		setAllBox();

		// Attached only after the initial fill, which is why setAllBox calls setField itself.
		_table.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				setField();
			}
		});

		new Dimension(12, 16);
		// bob名和数据库名固定，不可选择
		_bobname.setEnabled(false);
		_database.setEnabled(false);
	}

	//显示数据库名
	private void displayDbName() {
		for (int i = 0; i < DBVEC.size(); i++) {
			_database.addItem(DBVEC.get(i));
		}
	}

	//显示bob名
	private void dispalyBobName() {
		for (int i = 0; i < BOBVEC.size(); i++) {
			_bobname.addItem(BOBVEC.get(i));
		}
	}

	private JLabel jLabel3 = new JLabel();
	private final String SYSNAME = Context.REALTIME;

	//获取表名
	private void getTableName() {
		for (int i = 0; i < TBVEC.size(); i++) {
			_table.addItem(TBVEC.get(i));
		}
	}

	private void setAllBox() {
		_table.removeAllItems();
		getTableName();
		setField();

	}

	/**
	 * Example: "xfmr" gives hnd, mnd, lnd, zxd; "ld" gives nd; "cb" gives nd, znd. The listener
	 * also calls this on deselection, and clearing first keeps repeat calls from doubling the
	 * list.
	 */
	private void setField() {
		String tbname = get_tableName();
		_field.removeAllItems();
		Vector v;
		//判断是变压器
		if (tbname.equals(XFMR)) {
			v = FIELDVECXFMR;
		}
		else
			//判断是单端元件
		if (SIGLEEQUIPNAME.contains(tbname)) {
			v = FIELDVECSIGLE;
		}
		else {
			//其它
			v = FIELDVECNORMAL;
		}
		//设置域的名称
		for (int i = 0; i < v.size(); i++) {
			_field.addItem(v.get(i));
		}
	}

	/**
	 * 
	 * 功能：
	 * 获取数据库连接的表名的英文名称。例 开关使用“cb”表示。
	 * 参数：
	 * 无。
	 * 返回值：
	 * 返回数据库连接的表名的英文名称。
	 */
	public String get_tableName() {
		// Returns the code, not the shown text; with no selected item, the null selection makes
		// this throw.
		return ( (ITEM) _table.getSelectedItem()).name;
	}

	/**
	 * 
	 * 功能：
	 * 获取数据库连接的字段域名的英文名称。例 中心点使用“zxd”表示。
	 * 参数：
	 * 无。
	 * 返回值：
	 * 返回数据库连接的字段域名的英文名称。
	 */
	public String get_field() {
		return ( (ITEM) _field.getSelectedItem()).name;
	}

	/**
	 * 功能：
	 * 设置数据库连接的表名的英文名称。
	 * 参数：
	 * descr为表名的英文名称。例 开关使用“cb”表示。
	 * 无返回值。
	 */
	public void set_tableName(String descr) {
		setComboxItemByDescr(_table, descr);
	}

	/**
	 * 
	 * 功能：
	 * 设置数据库连接的字段域名的英文名称。
	 * 参数：
	 * descr为字段域名的英文名称。例 中心点使用“zxd”表示。
	 * 无返回值。
	 */
	public void set_field(String descr) {
		setComboxItemByDescr(_field, descr);
	}

	public void setTableNameEditable(boolean b) {
		_table.setEnabled(b);
	}

	public void setFieldNameEditable(boolean b) {
		_field.setEnabled(b);
	}

	public JComboBox getTBComboBox() {
		return _table;
	}

	/**
	 * Matches on the ITEM code name, not its text, and selects the first match; an unknown code
	 * leaves the selection unchanged.
	 */
	private void setComboxItemByDescr(JComboBox comboBox, String name) {
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			ITEM item = (ITEM) comboBox.getItemAt(i);
			if (item.name.equals(name)) {
				comboBox.setSelectedItem(item);
				break;
			}
		}

	}

	/**
	 * toString returns the description, so the combos show the readable text while the getters
	 * return the code name.
	 */
	private class ITEM {
		private String name = null, descr = null;

		private ITEM(String name, String descr) {
			this.name = name;
			this.descr = descr;
		}

		public String toString() {
			return descr;
		}
	}
}
