/*
 * Shows the names of the entries in one directory as a JList and renames or deletes them on disk,
 * reloading the list afterwards so that it matches the directory.
 */
package kd.mmi.tiertable.editor;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;

public class TableSetsPanel extends JPanel {
	private String root;
	private JList list;

	private boolean invokedStandalone = false;

	public TableSetsPanel(String p) {
		setLayout(new BorderLayout());
		root = p;
		list = new JList(loadTableSetFileName());
		add(list);
	}

	private String[] loadTableSetFileName() {
		System.out.println(" root " + root);
		String[] names = (new File(root)).list();
		// File.list gives null when the path is not a readable directory, and an empty list is
		// shown in that case.
		return names != null ? names : new String[0];
	}
	
	/**
	 * @return return selection file name
	 */
	public String getSelected(){
		// Null when nothing is selected.
		return (String) list.getSelectedValue();
	}
	
	public void addSelectionListener(ListSelectionListener l){
		list.addListSelectionListener(l);
	}
	
	public void rename(String oldname, String newname){
		// The list reloads only when the rename succeeds.
		if(new File(root, oldname).renameTo(new File(root, newname))){
			reload();
		}else{
			JOptionPane.showMessageDialog(null,
					"Rename failed!",
					"Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void delete(String n){
		File todel = new File(root, n);
		// The result of delete is not checked; the list is reloaded either way.
		todel.delete();
		reload();
	}
	
	private void reload(){
		list.setListData(loadTableSetFileName());
	}

	public static void main(String[] s) {

		TableSetsPanel tp = new TableSetsPanel("c:\\table\\tier\\tables");
		tp.invokedStandalone = true;

		JFrame f = new JFrame("unit test frame for tablesetspanel");
		f.getContentPane().setLayout(new BorderLayout());
		f.getContentPane().add("Center", tp);
		f.pack();
		f.setVisible(true);
	}
}
