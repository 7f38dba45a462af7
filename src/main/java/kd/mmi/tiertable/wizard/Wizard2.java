/*
 * Second step, which builds a tree of tables from the choices made in Wizard1 and shows a
 * CutomizationPanel for whichever node is selected. custUI only shows a waiting label. start,
 * called by the previous step just before this one appears, runs buildAll on a new thread.
 * buildAll reads Wizard1's getters, builds the root node and its tree, and replaces the label with
 * a split pane. getRoot hands the built root to the next step and is null until a build has run.
 */
package kd.mmi.tiertable.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import kd.mmi.tiertable.dbtable.DBTable;
import kd.mmi.tiertable.dbtable.DBTableDataSource;
import kd.mmi.tiertable.editor.TTRelationship;
import kd.mmi.tiertable.editor.TierTableTreeNode;

/**
 * 此部分的功能——给用户提供一个tree，用户从中选择自己想看的table。
 */
public final class Wizard2 extends AbstractWizard implements TreeSelectionListener {
	JTree tree;
	TierTableTreeNode root;

	JPanel myPanel;
	JPanel rightPanel;
	JSplitPane splitPane;

	CutomizationPanel lastW2RP = null;

	public Wizard2(JFrame frame) {
		super(frame, "Step 2 of 3: specify the desired tables");
	}

	public TierTableTreeNode getRoot() {
		return root;
	}

	public JPanel custUI() {
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());

		myPanel = p;

		p.add(BorderLayout.CENTER, new JLabel("Building tree, please stand by!"));

		return p;
	}

	public void start() {
		Thread t = new Thread() {
			public void run() {
				// Navigation is disabled while building; Finished is not touched because this step
				// has Next.
				setNextEnabled(false);
				setPrevEnabled(false);
				setCancelEnabled(false);
				
				buildAll();
				
				setNextEnabled(true);
				setPrevEnabled(true);
				setCancelEnabled(true);
			}
		};

		// 这段代码说明确定表一级是不是发生了变化
		if (tree != null) {
			// Rebuilds only when no tree exists yet or its root table name differs from the table
			// now chosen in Wizard1. Going back and returning with the same table keeps the
			// earlier tree and the edits made on it.
			if (!((TierTableTreeNode) tree.getModel().getRoot()).getTableName().equals(((Wizard1) prevFrame()).getTable())) {
				t.start();
			}
		} else {
			t.start();
		}
	}

	public void valueChanged(TreeSelectionEvent tse) {
		TierTableTreeNode curNode = (TierTableTreeNode) tse.getPath().getLastPathComponent();

		if (lastW2RP != null) {
			// The panel being replaced gets saveAll before a fresh panel is made for the newly
			// selected node.
			lastW2RP.saveAll();
		}
		lastW2RP = new CutomizationPanel(curNode);
		rightPanel.removeAll();
		rightPanel.add(BorderLayout.CENTER, lastW2RP);
		rightPanel.validate();
	}
	/* ******************* Abstract Methods ******************* */
	public boolean hasPrev() { return true; }

	public boolean hasNext() { return true; }

	private void buildAll() {
		Wizard1 aPrev = (Wizard1) prevFrame();
		String server = aPrev.getServer();
		String system = aPrev.getSystem();
		String bobName = aPrev.getBOB();
		String databaseName = aPrev.getDB();
		String table = aPrev.getTable();
		// 整个程序的DataSource
		DBTableDataSource dbds = new DBTableDataSource(server, system, bobName, databaseName, table);

		DBTable dbt = new DBTable(dbds);
		root = new TierTableTreeNode(dbt);

		TTRelationship ttrs = new TTRelationship(dbds);
		ttrs.buildTree(root);

		// create a TreeModel from user object directly
		tree = new JTree(root);

		JScrollPane treeView = new JScrollPane(tree);
		treeView.setMinimumSize(new Dimension(1, 1));
		tree.addTreeSelectionListener(this);

		rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		JScrollPane editView = new JScrollPane(rightPanel);
		editView.setMinimumSize(new Dimension(1, 1));

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeView, rightPanel);
		splitPane.setDividerLocation(100);
		myPanel.removeAll();
		myPanel.add(BorderLayout.CENTER, splitPane);
		myPanel.validate();
	}
}
