/*
 * Modal dialog for managing the saved table-set files: a TableSetsPanel lists the entries under
 * TierTableEditor.TableSetRootPath, a text field with a Rename button renames the selected entry,
 * Delete removes it, and Ok hides the dialog. The dialog listens to the panel's list selection and
 * keeps the chosen name in selectedTS, which both button handlers pass to the panel. Rename and
 * Delete start disabled and are enabled only while a name is selected, so their handlers run only
 * with a selection.
 */
package kd.mmi.tiertable.editor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.mmi.tiertable.TierTableEditor;
import kd.mmi.tiertable.shared.MyScreenCenterJDialog;

public class TableSetMaintainDialog extends MyScreenCenterJDialog implements
		ListSelectionListener {
	/* UIelements */
	TableSetsPanel tsp;
	/**
	 * Name chosen in the list, or null when nothing is selected; only valueChanged sets it.
	 */
	String selectedTS;

	JTextField txtRename;
	JButton btnRename;
	JButton btnDelete;

	private boolean invokedStandalone = false;

	public TableSetMaintainDialog(JFrame owner, String title) {
		super(owner, title, true);
		tsp = new TableSetsPanel(TierTableEditor.TableSetRootPath);
		tsp.addSelectionListener(this);

		JPanel top = new JPanel();
		top.setLayout(new BorderLayout());

		JScrollPane pane = new JScrollPane(tsp);
		pane.setPreferredSize(new Dimension(90, 200));

		top.add("Center", pane);

		JButton OKButton = new JButton("Ok");
		OKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});

		JPanel middle = new JPanel();
		middle.add(OKButton);

		JPanel down = new JPanel();
		txtRename = new JTextField(10);
		btnRename = new JButton("Rename");
		btnRename.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Renames to whatever the text field holds, which valueChanged fills with the
				// selected name.
				tsp.rename(selectedTS, txtRename.getText());
			}
		});
		btnDelete = new JButton("Delete");
		btnDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tsp.delete(selectedTS);
			}
		});
		down.add(txtRename);
		down.add(btnRename);
		down.add(btnDelete);

		JPanel middleDown = new JPanel();
		middleDown.setLayout(new BorderLayout());
		middleDown.add("Center", down);
		middleDown.add("South", middle);

		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		cp.add("Center", top);
		cp.add("South", middleDown);

		pack();
		// extra init
		btnDelete.setEnabled(false);
		btnRename.setEnabled(false);

		setModal(true); // only one dialog open
	}

	public void valueChanged(ListSelectionEvent e) {
		// Skips intermediate events while the selection is still changing, so only the settled
		// selection is used.
		if (!e.getValueIsAdjusting()) {
			selectedTS = (String) ((JList) e.getSource()).getSelectedValue();
			txtRename.setText(selectedTS);
			if (selectedTS != null) {
				btnDelete.setEnabled(true);
				btnRename.setEnabled(true);
			} else {
				btnDelete.setEnabled(false);
				btnRename.setEnabled(false);
			}

		}
	}

	public static void main(String[] s) {
		TableSetMaintainDialog dialog = new TableSetMaintainDialog(null, "asdf");
		dialog.setVisible(true);
		dialog.invokedStandalone = true;
	}
}
