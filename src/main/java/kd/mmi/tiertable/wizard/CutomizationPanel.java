/*
 * Edits one tree node. A Visible checkbox and a title field write straight into the node as the
 * user acts, and a table over a CustomTableModel built from the node's DBTable sits below them.
 * Unchecking Visible disables the title and table, and the checkbox itself is locked when any
 * ancestor is invisible. A toolbar button flips a visibility flag across the whole model through
 * setAllVisible.
 */
package kd.mmi.tiertable.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.table.TableModel;

import kd.mmi.tiertable.dbtable.DBTable;
import kd.mmi.tiertable.editor.CustomTableModel;
import kd.mmi.tiertable.editor.TierTableTreeNode;

public class CutomizationPanel extends JPanel {
	TierTableTreeNode tttn;
	JCheckBox cbVisible;
	JTextField title;
	JTable table;
	JToolBar jtb;

	CustomTableModel ctm;

	public CutomizationPanel(TierTableTreeNode tttn) {
		setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		this.tttn = tttn;

		JPanel nodePanel = new JPanel();
		nodePanel.setLayout(new BoxLayout(nodePanel, BoxLayout.X_AXIS));

		// Starts from the node's state; each click writes the new state to the node at once.
		cbVisible = new JCheckBox("Visible", tttn.getVisible());
		cbVisible.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					CutomizationPanel.this.tttn.setVisible(cbVisible.isSelected());
					setSubEnabled(cbVisible.isSelected());
				}
			}
		);

		JLabel lblTitle = new JLabel("Title: ");
		title = new JTextField(tttn.getTitle());
		title.addKeyListener(
			new KeyAdapter() {
				// Updates the node title on every key release, so the node holds the typed text
				// without waiting for Enter or focus loss.
				public void keyReleased(KeyEvent ke) {
					CutomizationPanel.this.tttn.setTitle(title.getText());
				}
			}
		);

		title.setMaximumSize(new Dimension(120, 22));

		nodePanel.add(cbVisible);
		nodePanel.add(lblTitle);
		nodePanel.add(title);

		JPanel tblPanel = new JPanel();
		tblPanel.setLayout(new BorderLayout());

		ctm = new CustomTableModel((DBTable)tttn.getUserObject());
		table = new JEditingTable(ctm);
		table.getEditorComponent();

		tblPanel.add(BorderLayout.CENTER, new JScrollPane(table));
		tblPanel.add(BorderLayout.NORTH, jtb = buildToolBar());
		// Syncs title and table enablement with the initial Visible state, since the listener only
		// runs on clicks.
		setSubEnabled(cbVisible.isSelected());
		// Walks from the parent up to the root, whose getParent is null and ends the loop; for the
		// root node itself p starts as null, so its checkbox is never locked here.
		TierTableTreeNode p = (TierTableTreeNode)this.tttn.getParent();

		// 检查祖先的Visible状态。如果有一个是false，
		// 则不容许这个节点的visible被设置为true
		while(p != null)
		{
			if(p.getVisible() == false)
			{
				this.cbVisible.setEnabled(false);
				break;
			}
			p = (TierTableTreeNode)p.getParent();
		}

		add(nodePanel);
		add(tblPanel);
	}

	public void saveAll() {
	}

	private void setSubEnabled(boolean truth) {
		title.setEnabled(truth);
		table.setEnabled(truth);
	}

	private JToolBar buildToolBar() {
		JToolBar jtb = new JToolBar("toolbar for custom table");
		JButton b = new JButton("Visibility");
		// Holds the state last applied, starting at true, so the first click applies FALSE and
		// stores it, and the next click applies TRUE again.
		b.putClientProperty("visibility", new Boolean(true));
		b.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					JButton b = (JButton)ae.getSource();
					Boolean visible;
					if(b.getClientProperty("visibility").equals(Boolean.TRUE)) {
						visible = Boolean.FALSE;
					} else {
						visible = Boolean.TRUE;
					}
					ctm.setAllVisible(visible);
					b.putClientProperty("visibility", visible);
					// JTable treats a null event as a change to the whole table and rereads
					// everything from the model.
					table.tableChanged(null);
				}
			}
		);
		jtb.add(b);

		return jtb;
	}

	/**
		为了捕捉JTextField的keyReleased事件，当用户在JTextField里直接敲键盘
		时我们能够马上捕捉到——否则非得等到只在用户在table其他单元上点一下
		时才会trigger这事。
	*/
	class JEditingTable extends JTable {
		/**
		 * Editor components that already have the key listener; checking here keeps a reused
		 * editor from collecting one listener per edit.
		 */
		ArrayList cmpnts = new ArrayList();

		public JEditingTable(TableModel tm) {
			super(tm);
		}

		public boolean editCellAt(int row, int column, EventObject e) {

			boolean r = super.editCellAt(row, column, e);
			if (r) {
				final Component cmpnt = getEditorComponent();

				if (cmpnt instanceof JTextField && !cmpnts.contains(cmpnt)) {
					cmpnts.add(cmpnt);
					cmpnt.addKeyListener(
						new KeyAdapter() {
							public void keyReleased(KeyEvent ke) {
								// On each key release, writes the text into the model at the cell
								// being edited, through JTable.setValueAt, which maps view indices
								// to the model.
								setValueAt(((JTextField)cmpnt).getText(), getEditingRow(), getEditingColumn());
							}
						}
					);
				}
			}

			return r;
		}
	}
}
