/*
 * Last step, which names the table set built in Wizard2, hands its root to the TierTableEditor and
 * saves it, then disposes every step. A TableSetsPanel for the table set root path is shown below
 * the name field.
 */
package kd.mmi.tiertable.wizard;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import kd.mmi.tiertable.TierTableEditor;
import kd.mmi.tiertable.editor.TableSetsPanel;
import kd.mmi.tiertable.editor.TierTableTreeNode;

/**
 * <p>作用：将表集取名之后保存之</p>
 */
public final class Wizard3 extends AbstractWizard {
	JTextField tableSetName;
	TierTableEditor tte;

	public Wizard3(JFrame frame, TierTableEditor tte) {
		super(frame, "Step 3 of 3: save this table set");
		this.tte = tte;
	}

	/* ******************** Abstract Methods ******************** */
	public JPanel custUI() {
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));

		JPanel p1 = new JPanel();
		p1.add(new JLabel("Name of the TableSet: "));
		tableSetName = new JTextField("Untitled", 15);
		p1.add(tableSetName);

		JPanel p2 = new JPanel();
		p2.setLayout(new BorderLayout());
		p2.add(new JScrollPane(new TableSetsPanel(TierTableEditor.TableSetRootPath)));

		p.add(p1);
		p.add(p2);

		return p;
	}

	public boolean hasPrev() { return true; }

	public boolean hasNext() { return false; }

	public void goFini() {
		// The typed name is appended to TableSetRootPath as is; if that file exists, the user must
		// confirm before the set is written again.
		File f = new File(TierTableEditor.TableSetRootPath + tableSetName.getText());
		if (!f.exists()) {
			TierTableTreeNode root = ((Wizard2) prevFrame()).getRoot();
			tte.openTierTable(root);
			saveAll(root);
			super.goFini();
		} else {
			int ret = JOptionPane.showConfirmDialog(null, "Table set already exists. Do you want to overwrite it?", "Question", JOptionPane.YES_NO_OPTION);
			// Only an explicit Yes overwrites. Closing the confirm box returns CLOSED_OPTION, which
			// cancels like No.
			if (ret != JOptionPane.YES_OPTION) {
				return;
			}
			TierTableTreeNode root = ((Wizard2) prevFrame()).getRoot();
			tte.openTierTable(root);
			saveAll(root);
			super.goFini();
		}
	}

	/**
		保存一个表集。这个表集存在硬盘上。以后可以从硬盘上去读取。
	 */
	private void saveAll(TierTableTreeNode root) {
		// The editor's current name is set before saveTierTable, which runs after openTierTable
		// has given the editor this tree.
		String tableSetName = this.tableSetName.getText();
		tte.setCurTableSetName(tableSetName);
		tte.saveTierTable();
	}
}
