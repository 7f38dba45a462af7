/*
 * First step, where the user picks the top-level table through five editable combo boxes. The
 * server list comes from a query run in custUI, and the system list comes from DBMethod after
 * construction. Each choice of system, BOB and database reloads the next box through
 * itemStateChanged, so the boxes form a cascade from System through BOB and Database to Table.
 * Next moves on only when system, BOB, database and table are all non-empty. Later steps read
 * those choices through the getters.
 */
package kd.mmi.tiertable.wizard;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kd.mmi.tiertable.DBMethod;

import support.CustomUtilities;

public final class Wizard1 extends AbstractWizard implements ItemListener {
	JComboBox cbServer;
	JComboBox cbSystem;
	JComboBox cbBOB;
	JComboBox cbDB;
	JComboBox cbTable;

	DBMethod dbm;

	public Wizard1(JFrame frame, DBMethod dbm) {
		super(frame, "Step 1 of 3: specify the toplevel table");

		this.dbm = dbm;

		// Filled here, not in custUI, because custUI runs inside the superclass constructor while
		// dbm is still null.
		Vector v = dbm.getAllSystemName();
		addResultToCb(cbSystem, v);
		
    	class InputValidator extends KeyAdapter {
    		public void keyPressed(KeyEvent ke) { 
    			
    		}
    	}

		addKeyListener(new InputValidator());
	}

	public String getSystem() { return (String) cbSystem.getSelectedItem(); }

	public String getBOB() { return (String) cbBOB.getSelectedItem(); }

	public String getDB() { return (String) cbDB.getSelectedItem(); }

	public String getTable() { return (String) cbTable.getSelectedItem(); }

	public String getServer() { return (String) cbServer.getSelectedItem(); }

	public void goNext() {
		// An invalid form only prints a message, so the dialog stays on this step.
		if (validateInput()) {
			super.goNext();
		} else {
			System.out.println("The input is invalid");
		}
	}

	public JPanel custUI() {
		JPanel cp = new JPanel();
		cp.setBorder(BorderFactory.createEmptyBorder(30, 50, 15, 50));
		cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));

		cbServer = new JComboBox();
		cbSystem = new JComboBox();
		cbBOB = new JComboBox();
		cbDB = new JComboBox();
		cbTable = new JComboBox();

		cbServer.addItemListener(this);
		cbSystem.addItemListener(this);
		cbBOB.addItemListener(this);
		cbDB.addItemListener(this);
		cbTable.addItemListener(this);
		
		Vector vec = null;
		// Each row is a Vector whose element 0 is the node name added to the server list.
		vec = CustomUtilities.RDBCommand("select nodename from sysconfig.node where groupname='scada'");
		
		for(int i = 0; i < vec.size() ; i++)
		{
			Vector v = (Vector) vec.get(i);
			
			this.cbServer.addItem(v.get(0));
		}
		
		// 变成可编辑状态
		cbServer.setEditable(true);
		// Editable boxes let the user type a value that is not in the list; typed text comes back
		// from getSelectedItem as a String.
		cbSystem.setEditable(true);
		cbBOB.setEditable(true);
		cbDB.setEditable(true);
		cbTable.setEditable(true);
		
		JPanel c0 = new JPanel();
		c0.setLayout(new BoxLayout(c0, BoxLayout.X_AXIS));
		c0.add(new JLabel("Server:"));
		c0.add(Box.createRigidArea(new Dimension(25, 1)));
		c0.add(cbServer);
		
		JPanel c1 = new JPanel();
		c1.setLayout(new BoxLayout(c1, BoxLayout.X_AXIS));
		c1.add(new JLabel("System:"));
		c1.add(Box.createRigidArea(new Dimension(20, 1)));
		c1.add(cbSystem);

		JPanel c2 = new JPanel();
		c2.setLayout(new BoxLayout(c2, BoxLayout.X_AXIS));
		c2.add(new JLabel("BOB:"));
		c2.add(Box.createRigidArea(new Dimension(36, 1)));
		c2.add(cbBOB);

		JPanel c3 = new JPanel();
		c3.setLayout(new BoxLayout(c3, BoxLayout.X_AXIS));
		c3.add(new JLabel("Database:"));
		c3.add(Box.createRigidArea(new Dimension(8, 1)));
		c3.add(cbDB);

		JPanel c4 = new JPanel();
		c4.setLayout(new BoxLayout(c4, BoxLayout.X_AXIS));
		c4.add(new JLabel("Table:"));
		c4.add(Box.createRigidArea(new Dimension(29, 1)));
		c4.add(cbTable);

		cp.add(c0);
		cp.add(Box.createRigidArea(new Dimension(1, 12)));
		cp.add(c1);
		cp.add(Box.createRigidArea(new Dimension(1, 12)));
		cp.add(c2);
		cp.add(Box.createRigidArea(new Dimension(1, 12)));
		cp.add(c3);
		cp.add(Box.createRigidArea(new Dimension(1, 12)));
		cp.add(c4);

		return cp;
	}

	public void itemStateChanged(ItemEvent ie) {
		// Runs for both the deselect and the select event of one change, so a dependent box can be
		// reloaded twice per choice.
		JComboBox cb = (JComboBox) ie.getSource();

		if(cb == this.cbServer)
		{
		}
		
		if (cb == cbSystem) {
			String s = (String) cbSystem.getSelectedItem();
			Vector v;
			// A null selection, as after removeAllItems, clears the child list instead of
			// querying.
			if (s != null) {
				v = dbm.getAllBOBName(s);
			} else {
				v = new Vector();
			}
			// Reloading cascades: clearing the child sets its selection to null, and adding the
			// first item then selects it. That fires the child's own event and reloads the box
			// below, down to the table list.
			addResultToCb(cbBOB, v);
		}
		if (cb == cbBOB) {
			String s = (String) cbSystem.getSelectedItem();
			String bobName = (String) cbBOB.getSelectedItem();
			Vector v;
			if (s != null && bobName != null) {
				v = dbm.getAllDBName(s, bobName);
			} else {
				v = new Vector();
			}
			addResultToCb(cbDB, v);
		}
		if (cb == cbDB) {
			String db = (String) cbDB.getSelectedItem();
			Vector v;
			if (db != null) {
				v = dbm.getAllUserTable(db);
			} else
				v = new Vector();
			addResultToCb(cbTable, v);
		}
	}

	public boolean hasPrev() { return false; }

	public boolean hasNext() { return true; }

	/**
		以下代码有两个潜在的问题：
		i).Vector里本身不能含null，也就是Vector返回的各个Vector的第0个元素不能是null
		ii).假设每个Vector都由一个元素构成，即查询的结果是一个列
	*/
	private void addResultToCb(JComboBox cb, Vector v) {
		if (cb.getItemCount() > 0) {
			cb.removeAllItems();
		}
		for (int i = 0; i < v.size(); i++) {
			// Each element must be a Vector; its element 0 gives the item text.
			cb.addItem(((Vector) (v.elementAt(i))).elementAt(0).toString());
		}
	}

	private boolean validateInput() {
		String s = getSystem();
		String b = getBOB();
		String d = getDB();
		String t = getTable();

		// Null covers an empty list or a cleared box, and the length check catches an empty typed
		// entry. The server box is not part of this check.
		if (s == null || b == null || d == null || t == null) {
			return false;
		}

		if (s.length() == 0 || b.length() == 0 || d.length() == 0 || t.length() == 0) {
			return false;
		}

		return true;
	}

}
