/*
 * Lets the user map each category bar curve to an 18-digit key and rewrites the chart's shell
 * strings with it. The combo box lists the CategoryBarNode entries found by walking a freshly
 * built chart tree. Save records the chosen curve and the trimmed KeyId text in a shared map. OK
 * walks every data entity and replaces 18-digit runs in its first X and Y shell data sources with
 * the value saved for the matching curve; OK and Cancel both end by hiding the dialog.
 */
package chart.dialog;

import chart.allchart.AbstractCategoryPanel;
import chart.allchart.AbstractPanel;
import chart.data.entity.DataEntity;
import chart.data.source.ShellDataSource;
import chart.factory.AbstractCategoryFactory;
import chart.ui.ChartTree;
import chart.ui.MainPanel;
import chart.ui.node.category.CategoryBarNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeNode;

public class CategoryDataSourcePropertyDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JComboBox jComboBox = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JPanel jPanel2 = null;
	private JLabel jLabel = null;
	private JLabel jLabel2 = null;
	private JTextField topTextfield = null;
	private AbstractCategoryPanel aCategoryp = null;
	private JButton saveButton = null;
	String curveName;
	private Map dataMap = new HashMap();
	private JTabbedPane tpane;
	static boolean debug = false;
	/**
	 * countMap starts as the very same object as dataMap, and saveAction returns that map, so both
	 * fields keep pointing at one map.
	 */
	Map countMap = dataMap;
	String dataText;
	DataEntity dataEntity;

	/**
	 * 构造方法
	 *
	 * @param owner
	 *            框架
	 * @param abxp
	 *            图表面板
	 */
	private CategoryDataSourcePropertyDialog(JFrame owner, AbstractPanel abxp) {
		// The constructor is private, so instances come from showDialog or main.
		super(owner, "数据源对话框", true);
		aCategoryp = (AbstractCategoryPanel) abxp;
		// initialize builds the combo box, which reads the chart tree through aCategoryp, so the
		// panel must be set before this call.
		initialize();
		setLocationRelativeTo(owner);
	}

	private void initialize() {
		setSize(new Dimension(493, 339));
		tpane = new JTabbedPane();
		tpane.addTab("数据源配置", getValueLimitPanel());

		tpane.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				JTabbedPane sourceTabbedPane = (JTabbedPane) e.getSource();
				JPanel sourceComponent = (JPanel) sourceTabbedPane.getSelectedComponent();
				String name = sourceComponent.getName();
				if (name != null && name.equals("draw")) {
				}
			}
		});

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(tpane, BorderLayout.CENTER);
		panel.add(getOkCancelPanel(), BorderLayout.SOUTH);

		setContentPane(panel);
	}

	/**
	 * Sets debug and opens the dialog from a button in a bare frame, passing no owner and no chart
	 * panel.
	 */
	public static void main(String[] args) {
		debug = true;
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		frame.setSize(550, 300);
		JButton bt = new JButton("dialog");
		bt.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				new CategoryDataSourcePropertyDialog(null, null).setVisible(true);
			}
		});
		frame.add(bt);
		frame.setVisible(true);
	}

	private JPanel getValueLimitPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPanel2(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	private JPanel getOkCancelPanel() {

		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.add(getSaveButton());
			jPanel1.add(Box.createHorizontalStrut(10));
			jPanel1.add(getOkButton());
			jPanel1.add(Box.createHorizontalStrut(10));
			jPanel1.add(getCancelButton());
		}
		return jPanel1;
	}

	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setText("保存");
			saveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each click stores the current curve and KeyId; saving the same curve again
					// overwrites its earlier key.
					countMap = saveAction(dataMap);
				}
			});
		}
		return saveButton;
	}

	/**
	 * This method initializes okButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("确定");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					okAction();
				}
			});
		}
		return okButton;
	}

	/**
	 * This method initializes cancelButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("取消");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelAction();
				}
			});
		}
		return cancelButton;
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(17, 20, 90, 33));
			jLabel.setText("曲线类型");
			jPanel2 = new JPanel();
			jPanel2.setLayout(null);
			jPanel2.add(jLabel, null);
			jPanel2.add(getComboBox(), null);
			jLabel2 = new JLabel();
			jLabel2.setBounds(new Rectangle(200, 20, 90, 33));
			jLabel2.setText("KeyId");
			jPanel2.add(jLabel2, null);
			jPanel2.add(getTopTextfield(), null);
		}
		return jPanel2;
	}

	/**
	 * Builds a new ChartTree for a new MainPanel on the same controller and collects every
	 * CategoryBarNode below the node at row 0 in depth-first order; okAction pairs this same order
	 * with entity indices.
	 */
	public List countData() {
		AbstractCategoryFactory factory = (AbstractCategoryFactory) aCategoryp.getChartController().getManager()
				.getFactory();
		AbstractCategoryPanel abstractPanel = (AbstractCategoryPanel) aCategoryp.getChartController().getManager()
				.getFactory().getAbstractPanel();

		ChartTree tree = factory.createChartTree(new MainPanel(aCategoryp.getChartController()));

		List list = new ArrayList();
		traverseNode((TreeNode) tree.getPathForRow(0).getLastPathComponent(), list);

		return list;
	}

	/**
	 * Pre-order walk: a matching child is added before its descendants, and bar nodes are searched
	 * for nested bar nodes too.
	 */
	public void traverseNode(TreeNode node, List list) {
		Enumeration enumer = node.children();
		if (enumer != null) {
			while (enumer.hasMoreElements()) {
				TreeNode childNode = (TreeNode) enumer.nextElement();

				if (childNode instanceof CategoryBarNode) {
					list.add(childNode);
				}
				traverseNode(childNode, list);
			}
		}
	}

	private JComboBox getComboBox() {
		if (jComboBox == null) {
			jComboBox = new JComboBox();
			// Bold, one point larger than the default font.
			jComboBox.setFont(new Font(jComboBox.getFont().getName(), Font.BOLD, jComboBox.getFont().getSize() + 1));
			ArrayList list = (ArrayList) countData();
			for (int i = 0; i < list.size(); i++) {
				// Items are the nodes' toString text, which is what saveAction stores as keys and
				// okAction compares against.
				jComboBox.addItem(list.get(i).toString());
			}
			jComboBox.setBounds(new Rectangle(90, 20, 91, 27));
		}
		return jComboBox;
	}

	public String getDataText() {
		return dataText;
	}

	public void setDataText(String dataText) {
		this.dataText = dataText;
	}

	/**
	 * This method initializes topTextfield
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getTopTextfield() {
		if (topTextfield == null) {
			topTextfield = new JTextField();
			topTextfield.setBounds(new Rectangle(250, 22, 91, 25));
			if (topTextfield.getText() != null || topTextfield.getText() != "") {
				// dataText takes the field's text once, when the field is created; later typing
				// does not update it.
				dataText = topTextfield.getText().toString();
			}
		}
		return topTextfield;
	}

	protected Map saveAction(Map dataMap) {

		// The key is the selected curve's text and the value is the KeyId with surrounding spaces
		// removed.
		dataMap.put(jComboBox.getSelectedItem().toString(), topTextfield.getText().trim());
		return dataMap;
	}

	/**
	 * 确定事件
	 */
	protected void okAction() {

		List list;

		ShellDataSource yAxisDataSource;
		ShellDataSource xAxisdataSource;

		int count = aCategoryp.getChartController().getCollection().getDataEntityCount();

		for (int i = 0; i < count; i++) {

			dataEntity = aCategoryp.getChartController().getCollection().getDataEntity(i);
			// Only the first child of each axis data source is read and updated.
			yAxisDataSource = (ShellDataSource) dataEntity.getYAxisDataSource().getChildren().get(0);
			xAxisdataSource = (ShellDataSource) dataEntity.getXAxisDataSource().getChildren().get(0);

			String y = yAxisDataSource.getShellStr();
			String x = xAxisdataSource.getShellStr();

			// Exactly 18 consecutive digits mark the key to replace; find also matches inside a
			// longer digit run.
			Pattern pattern = Pattern.compile("\\d{18}");

			// a missing x shell string is treated as having no 18-digit key
			Matcher matcher = pattern.matcher(x == null ? "" : x);
			if (y != null || x != null) {
				// When x holds an 18-digit run, both strings are rewritten, but only if neither is
				// null; otherwise, including a null x, only y is rewritten, and only if it is
				// non-null.
				if (matcher.find()) {

					if (y != null && x != null) {

						matcher.group(0);

						AbstractCategoryFactory factory = (AbstractCategoryFactory) aCategoryp.getChartController()
								.getManager().getFactory();

						ChartTree tree = factory.createChartTree(new MainPanel(aCategoryp.getChartController()));

						list = new ArrayList();
						traverseNode((TreeNode) tree.getPathForRow(0).getLastPathComponent(), list);

						// countMap is filled only by the Save button, so it is empty until Save
						// is clicked.
						Iterator itr = this.countMap.keySet().iterator();
						while (itr.hasNext()) {

							String key = (String) itr.next();

							// Entity i is compared with list.get(i), the i-th bar node of the
							// walk, so once any key is saved the tree must yield at least as many
							// bar nodes as there are entities.
							if (key.equals(list.get(i).toString())) {
								// Example: a saved key 111111111111111111 for this curve turns y
								// "id=222222222222222222" into "id=111111111111111111". The saved
								// text is used as a replaceAll replacement, so a $ or \ in it is
								// read as a group reference or escape.
								y = y.replaceAll("\\d{18}", (String) countMap.get(list.get(i).toString()));
								x = x.replaceAll("\\d{18}", (String) countMap.get(list.get(i).toString()));
							}
						}

						// Shell strings are written back even when no saved key matched, which
						// leaves them unchanged in that case.
						yAxisDataSource.setShellStr(y);
						xAxisdataSource.setShellStr(x);
					}
				} else {
					if (y != null) {
						// Same lookup as above, applied to y alone.
						AbstractCategoryFactory factory = (AbstractCategoryFactory) aCategoryp.getChartController()
								.getManager().getFactory();

						ChartTree tree = factory.createChartTree(new MainPanel(aCategoryp.getChartController()));

						list = new ArrayList();
						traverseNode((TreeNode) tree.getPathForRow(0).getLastPathComponent(), list);

						Iterator itr = this.countMap.keySet().iterator();
						while (itr.hasNext()) {
							String key = (String) itr.next();
							if (key.equals(list.get(i).toString())) {
								y = y.replaceAll("\\d{18}", (String) countMap.get(list.get(i).toString()));
							}
						}
						yAxisDataSource.setShellStr(y);
					}

				}

			}

		}
		// Runs after every entity is processed; the dialog is hidden, not disposed.
		exit();
	}

	private void exit() {
		setVisible(false);
	}

	/**
	 * 取消事件
	 */
	protected void cancelAction() {

		exit();
	}

	/**
	 * 展现数据源对话框
	 */
	public static void showDialog(JFrame owner, AbstractPanel abxp) {
		// Blocks until the dialog is hidden, since setVisible on a modal dialog waits.
		CategoryDataSourcePropertyDialog dialog = new CategoryDataSourcePropertyDialog(owner, abxp);
		dialog.setVisible(true);

	}

}
