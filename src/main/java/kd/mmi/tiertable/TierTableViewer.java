/*
 * Shows a tier table set as a lazily expanded Swing tree beside a detail panel. A
 * TierTableTreeNode is deserialized from a file under TierTableEditor.TableSetRootPath. Its data
 * source opens a database connection whose id is kept in the static dbID. The node is then wrapped
 * in a TierTreeModel for the JTree. Selecting a node asks PanelFactory for the right-hand panel,
 * the right-click popup inserts or deletes rows through DBTInsert and DBTDelete, and the menu
 * reloads the file or runs a depth-first search that selects the matching node.
 */
package kd.mmi.tiertable;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import kd.mmi.tiertable.dbtable.DBTableDataSource;
import kd.mmi.tiertable.editor.TierTableTreeNode;
import kd.mmi.tiertable.viewer.DBTDelete;
import kd.mmi.tiertable.viewer.DBTInsert;
import kd.mmi.tiertable.viewer.PanelFactory;
import kd.mmi.tiertable.viewer.SearchDlg;
import kd.mmi.tiertable.viewer.TierTreeModel;
import kd.mmi.tiertable.viewer.VTNUserObject;

import syrilia.PicGlobals;

import support.DataClient;
import support.SocketConnectAddress;

public final class TierTableViewer extends JPanel
	implements TreeSelectionListener {

	private JTree tree;
	/**
	 * Holds only the panel built for the current selection; it is recreated whenever the tree is
	 * rebuilt.
	 */
	private JPanel rightPanel;
	private JSplitPane splitPane;
	private TierTableTreeNode root;
	private JFrame mainFrame;

	JMenu mFile = new JMenu("TableSet");
	JMenuItem mSearch = new JMenuItem("Search");
	JMenuItem mReload = new JMenuItem("Reload");
	JMenuItem mExit = new JMenuItem("Exit");

	JPopupMenu jpm = new JPopupMenu("popupmenu for DBT Operation");
	JMenuItem mInsert = new JMenuItem("Insert");
	JMenuItem mDelete = new JMenuItem("Delete");

	/**
	 * Set by SearchFromNode on the first match and cleared by the Search action before each
	 * search; while true every recursive call returns at once.
	 */
	boolean found = false;
	/**
	 * Overwritten on every openTierTable(TierTableTreeNode) call, so after a reload it refers to
	 * the connection of the newly read root.
	 */
	public static String dbID;
	/**
	 * Assigned only in main; it stays null when the panel is created some other way.
	 */
	public static DataClient ls;

	private String curTableSet;
	
	/**
	 * Constructor
	 */
	public TierTableViewer(String table, JFrame mainFrame) {
		this.mainFrame = mainFrame;
		curTableSet = table;
		setLayout(new BorderLayout());

		// Open default TierTable file and create the whole tree
		root = openTierTable(curTableSet);

		// Builds the tree and split pane for the root just read, replacing whatever this panel
		// contained.
		openTierTable(root);
	}

	/**
	 * Test this application use this main function
	 */
	public static void main(String args[]) {
		// The single argument is the table set file name, appended to TableSetRootPath and shown
		// in the frame title.
		if (args.length != 1) {
			throw new IllegalArgumentException("Usage: TierTableViewer tablesetname");
		}

		// Get an OSF DB connection
		try {
            // A failed connection is only printed; startup continues with ls possibly null.
            ls = PicGlobals.getLinuxSocket();
            if (ls == null) {
                System.out.println("LinuxSocket init error!");
            }
        }
        catch (Exception e) {
            System.out.println("Unknown error during DB connection: "
                    + e.getMessage());
        }

		try {
			// Use this line to get native L&F.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exc) {
			// Ignore error
		}

		JFrame frame = new JFrame("Tier Table Viewer -- " + args[0]);

		TierTableViewer tvf = new TierTableViewer(args[0], frame);

		// buildMenu also registers the Insert and Delete popup listeners, so without this call the
		// popup items do nothing.
		frame.setJMenuBar(tvf.buildMenu());

		frame.getContentPane().add(tvf);
		frame.pack();

		// Center the frame on the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();

		// Clamping keeps the location from going negative; a 600x500 frame on a 1920x1080 screen
		// is placed at (660, 290).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}

		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}

		frame.setLocation(
			(screenSize.width - frameSize.width) / 2,
			(screenSize.height - frameSize.height) / 2);

		frame.setVisible(true);

	}

	/**
	 * pack() sizes the frame from this, so the window opens at about 600x500 plus menu bar and
	 * borders.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(600, 500);
	}

	/**
	 * Menu Setup
	 */
	public JMenuBar buildMenu() {
		JMenuBar menuBar = new JMenuBar();

		mFile.add(mSearch);
		mFile.add(mReload);

		mFile.addSeparator();

		mFile.add(mExit);

		// Rereads the file and rebuilds the whole tree, so expansion and selection are lost and a
		// new database connection id replaces dbID.
		mReload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				//Reload TTT file from TableSetRoot
				root = openTierTable(curTableSet);

				openTierTable(root);
			}
		});		

		// Search for specified DBT
		mSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				SearchDlg dlg = new SearchDlg(mainFrame, "Search", true);
				dlg.setVisible(true);

				if (dlg.getResult()) {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// Cleared first, or a hit from an earlier search would make SearchFromNode
					// return at once and report success.
					found = false;
					search(dlg.getTableName(), dlg.getID());
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

					if (!found) {
						JOptionPane.showMessageDialog(null, "Nothing found!", "Warning", JOptionPane.WARNING_MESSAGE);
					}
				}

				dlg.dispose();
			}
		});

		mExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				System.exit(0);
			}
		});

		menuBar.add(mFile);

		jpm.add(mInsert);
		mInsert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The node was stored on this item by the right-click handler just before the
				// popup was shown.
				DefaultMutableTreeNode tn = (DefaultMutableTreeNode) mInsert.getClientProperty("node");

				DBTInsert ins = new DBTInsert(TierTableViewer.this, tn);

				ins.insert();

				DefaultMutableTreeNode newNode = ins.buildTreeNodeForThisInsert();

				// Appended as the last child through the model so the JTree receives the insert
				// event and redraws.
				if (newNode != null) {
					((DefaultTreeModel)tree.getModel()).insertNodeInto(newNode, tn, tn.getChildCount());
				}
			}
		});

		jpm.add(mDelete);
		mDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(mainFrame, "Are your sure?", "Question", JOptionPane.YES_NO_OPTION))
					return;

				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				// Reads the node from mInsert's property, which the right-click handler sets for
				// both popup items.
				DefaultMutableTreeNode tn = (DefaultMutableTreeNode) mInsert.getClientProperty("node");

				DBTDelete del = new DBTDelete(TierTableViewer.this, tn);

				del.delete();
				tree.clearSelection();

				((DefaultTreeModel)tree.getModel()).removeNodeFromParent(tn);

				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});

		return menuBar;
	}

	/**
	 * load TTT file to the whole Tree
	 */
	public TierTableTreeNode openTierTable(String curTableSet) {
		TierTableTreeNode root = null;

		try {
			// Plain concatenation with no separator added between the root path and the set name.
			String tttFileName = TierTableEditor.TableSetRootPath + curTableSet;

			FileInputStream in = new FileInputStream(tttFileName);
			ObjectInputStream out = new ObjectInputStream(new BufferedInputStream(in));

			// On any failure below root stays null; errors are only printed, so callers receive
			// null.
			root = (TierTableTreeNode)out.readObject();

			in.close();
		} catch (FileNotFoundException fne) {
			System.out.println("got an FileNotFoundException");
		} catch (ClassNotFoundException ce) {
			System.out.println("got an ClassMismatchException");
		} catch (IOException e) {
			System.out.println("got an IOException: " + e.getMessage());
		}

		return root;
	}

	/**
	 * Opens the DB connection for the node's data source and builds the tree view
	 */
	public void openTierTable(TierTableTreeNode root) {
		//Open OSF DB connection
		try {
			// A connection error is only printed; the tree below is still built from the given
			// root.
			DBTableDataSource dataSrc = root.getDBTable().getDataSrc();
			dbID = DataClient.RTDBOpen("osa", SocketConnectAddress.getEditMidServerHostname(), dataSrc.getSystem(), dataSrc.getBOB(), dataSrc.getDB());
		} catch (MidLayerAccessException e) {
			System.out.println("Middle layer error: " + e.getMessage());
		} catch (Exception e) {
			System.out.println("Unknown error during DB connection: "
							   + e.getMessage());
		}

		tree = new JTree(new TierTreeModel(root));
		tree.addTreeSelectionListener(this);
		
		tree.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent me) {
				// getRowForLocation returns -1 when no row is under the pointer, so right-clicks
				// on empty space show no popup.
				if ( SwingUtilities.isRightMouseButton(me) && (tree.getRowForLocation(me.getX(), me.getY()) != -1) ) {
					TreePath tp = tree.getPathForLocation(me.getX(), me.getY());
					DefaultMutableTreeNode tn = (DefaultMutableTreeNode)tp.getLastPathComponent();
					mInsert.setVisible(false);
					mDelete.setVisible(false);
					
					// Moves the selection to the clicked row unless it is already selected, which
					// fires valueChanged and rebuilds the right panel.
					if ( tree.getSelectionPath() == null || !tree.getSelectionPath().equals(tp) ) {
						tree.clearSelection();
						tree.addSelectionPath(tp);
					}
					
					mInsert.putClientProperty("node", tn);

					// Insert is offered only for nodes the model reports as non-leaf, and Delete
					// never for the root.
					if ( !tree.getModel().isLeaf(tn) )
						mInsert.setVisible(true);

					if (!tn.isRoot())
						mDelete.setVisible(true);

					jpm.show(me.getComponent(), me.getX(), me.getY());
						}
			}

		});

		JScrollPane scroll1 = new JScrollPane(tree);
		scroll1.setMinimumSize(new Dimension(1, 1));
		
		rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		JScrollPane scroll2 = new JScrollPane(rightPanel);
		scroll2.setMinimumSize(new Dimension(1, 1));

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scroll1, rightPanel);

		// Divider starts 180 pixels from the left edge, giving the tree that width.
		splitPane.setDividerLocation(180);

		// Removing first lets a reload replace the earlier split pane instead of stacking a second
		// one.
		removeAll();
		add("Center", splitPane);

		validate();
	}

	// Respond to tree selection events
	public void valueChanged(TreeSelectionEvent e) {
		new Thread() {
			public void run() {
				// The last component of the event path is the node just selected.
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)(e.getPath().getLastPathComponent());
				PanelFactory pFactory = new PanelFactory(node, (TierTreeModel)tree.getModel());

				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				final JPanel temp = pFactory.buildPanel();

				Runnable addTree = new Runnable() {
						public void run() {
							rightPanel.removeAll();
							rightPanel.add("Center", temp);
							rightPanel.revalidate();
						}
					};

				addTree.run();

				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}.run();
	}

	/**
	 * Return the main JTree
	 */
	public JTree getTree() {
		return tree;
	}

	/**
	 * Searching starts below the current selection, or from the model root when nothing is
	 * selected.
	 */
	private void search(String tableName, String id) {
		TreePath curTP = tree.getSelectionPath();
		DefaultMutableTreeNode node = null;

		if (curTP != null) {
			node = (DefaultMutableTreeNode)curTP.getLastPathComponent();
		} else {
			node = (DefaultMutableTreeNode)(tree.getModel().getRoot());
		}

		SearchFromNode(node, tableName, id);
	}

	private boolean SearchFromNode(DefaultMutableTreeNode node, String tableName, String id) {
		if (found)
			return true;

		// The root carries no checkable user object, so it is never matched and only its children
		// are searched.
		if (!node.isRoot()) {
			boolean result = false;
			VTNUserObject userObject = (VTNUserObject)node.getUserObject();
			TierTableTreeNode tttNode = userObject.getTTTN();

			// A node of the searched table is checked by id; a node whose table is an ancestor of
			// it is only descended into; any other node prunes its whole subtree.
			if (tttNode.isSelfOf(tableName)) {
				result = userObject.check(tableName, id);
				if (!result)
					return false;
			} else if (tttNode.isParentOf(tableName)) {
				// Parent of the searched table: continue with the children
				result = false;
			} else {
				return false;
			}

			if (result) {
				found = true;
				TreePath foundPath = new TreePath(node.getPath());
				tree.clearSelection();
				tree.addSelectionPath(foundPath);
				tree.scrollPathToVisible(foundPath);
				return true;
			}
		}

		TierTreeModel model = (TierTreeModel)tree.getModel();

		// Children are loaded on demand: a non-leaf node with zero children has not been expanded
		// yet, so it is filled before being walked.
		if (!model.isLeaf(node) && (node.getChildCount() == 0)) {
			model.loadChildren(node);
		}

		int size = node.getChildCount();

		// Children are visited from last to first, so when several branches hold a match the one
		// in the last child is selected.
		for (int i = size - 1; i >= 0; --i) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode)node.getChildAt(i);

			if (SearchFromNode(n, tableName, id))
				return true;
		}

		return false;
	}
	
	public JFrame getMainFrame() {
		return mainFrame;
	}
}
