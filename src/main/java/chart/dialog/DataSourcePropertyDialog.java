/*
 * Shows a modal dialog where the user picks one curve of an XY chart and types a key for it, then
 * rewrites the shell strings of the chart's data sources using those keys. Curve names come from a
 * newly built chart tree whose XYNode entries are gathered depth-first, and okAction repeats the
 * same walk so list positions line up with data-entity indexes. Save stores the current combo
 * choice and text into the map that dataMap and countMap share, and OK reads that map, so only
 * pairs saved before OK are applied. Cancel and OK both hide the dialog.
 */
package chart.dialog;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractXYPanel;
import chart.data.entity.DataEntity;
import chart.data.source.ShellDataSource;
import chart.factory.AbstractXYFactory;
import chart.ui.ChartTree;
import chart.ui.MainPanel;
import chart.ui.node.xy.XYNode;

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

public class DataSourcePropertyDialog extends JDialog{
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
	private AbstractXYPanel axyp = null;
	private JButton saveButton = null;
	String curveName;
	/**
	 * Maps a curve label from the combo box to the key typed for it; saving the same curve again
	 * replaces its earlier key.
	 */
	private Map dataMap = new HashMap();
	private JTabbedPane tpane;
	static boolean debug = false;
	/**
	 * Starts as the same map object as dataMap, and saveAction returns the map it was given, so
	 * the save handler keeps both fields on the one map that okAction reads.
	 */
	Map countMap = dataMap;
	String dataText;
	DataEntity dataEntity;
	/**
	 * Casts the panel to AbstractXYPanel, so callers must pass an XY panel; initialize fills the
	 * combo box from that panel's chart.
	 */
	private DataSourcePropertyDialog(JFrame frame, AbstractPanel abxp) {
		super(frame, "数据源对话框", true);
		axyp = (AbstractXYPanel) abxp;
		initialize();
		this.setLocationRelativeTo(frame);
	}
	private void initialize() {
		this.setSize(new Dimension(493, 339));

		tpane = new JTabbedPane();
		tpane.addTab("数据源配置", getValueLimitPanel());
		tpane.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
				JPanel jp = (JPanel)tabbedPane.getSelectedComponent();

				if(jp.getName() != null && jp.getName().equals("draw")){

				}

			}});
		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());
		jp.add(tpane, BorderLayout.CENTER);
		jp.add(getOkCancelPanel(), BorderLayout.SOUTH);
		this.setContentPane(jp);
	}

	/**
	 * Opens a test frame whose button creates the dialog with no owner frame and no chart panel.
	 */
	public static void main(String args[]){
		debug = true;
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(550, 300);
		JButton db = new JButton("dialog");
		db.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				new DataSourcePropertyDialog(null, null).setVisible(true);
			}});

		f.add(db);
		f.setVisible(true);
	}

	private JPanel getValueLimitPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPanel2(), java.awt.BorderLayout.CENTER);
		}
		return jPanel;
	}
	private JPanel getOkCancelPanel(){
		if(jPanel1 == null){
			jPanel1 = new JPanel();

			jPanel1.add(getSaveButton());
			jPanel1.add(Box.createHorizontalStrut(10));
			jPanel1.add(getOkButton());
			jPanel1.add(Box.createHorizontalStrut(10));
			jPanel1.add(getCancelButton());
		}

		return jPanel1;
	}

	private JButton getSaveButton(){
		if(saveButton==null){
			saveButton = new JButton();
			saveButton.setText("保存");

			saveButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e){

					// Each click records only the pair currently shown; choose another curve and
					// save again to add more entries.
					countMap = saveAction(dataMap);

				}
			});
		}
		return saveButton;
	}
	private JButton getOkButton() {
		if (okButton == null) {

			okButton = new JButton();
			okButton.setText("确定");
			okButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					okAction();

				}
			});
		}
		return okButton;
	}
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("取消");
			cancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					cancelAction();
				}
			});
		}
		return cancelButton;
	}
	private JPanel getJPanel2(){
		if(jPanel2==null){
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
	public List countData(){
		int count = axyp.getChartController().getCollection().getDataEntityCount();
		// Builds a new chart tree for a new MainPanel on the same controller each time, only to
		// read its node structure; the factory must be an AbstractXYFactory.
		ChartTree ct = ((AbstractXYFactory)axyp.getChartController().getManager().getFactory()).createChartTree(new MainPanel(axyp.getChartController()));
		List nodeList = new ArrayList();
		// The walk starts at the node in row 0; that node itself is never tested, only its
		// descendants.
		TreeNode firstNode = (TreeNode) ct.getPathForRow(0).getLastPathComponent();
		traverseNode(firstNode, nodeList);

		return nodeList;
	}
	/**
	 * 遍历树获得曲线结点
	 * @param treeNode 树节点
	 * @param nodeList
	 */
	public void traverseNode(TreeNode treeNode, List nodeList){
		TreeNode child;
		Enumeration enu = treeNode.children();
		if(enu==null)return;
		while(enu.hasMoreElements()){
			child = (TreeNode) enu.nextElement();

			if(child instanceof XYNode){
				nodeList.add(child);
			}
			// Depth-first pre-order: a matching child is added before its own subtree is searched,
			// so for root→A(XYNode)→B(XYNode) plus root→C the list is [A, B].
			traverseNode(child, nodeList);
		}
	}
	private JComboBox getComboBox(){
		if(jComboBox == null){
			jComboBox = new JComboBox();
			// Same font family, bold, and one point larger than the default.
			jComboBox.setFont(new Font(jComboBox.getFont().getName(), Font.BOLD, jComboBox.getFont().getSize() + 1));
			List nodeList = countData();
			for(int i = 0; i <nodeList.size(); i++){
				// Items are the nodes' toString labels in walk order; saveAction stores these
				// strings as keys and okAction compares against them.
				jComboBox.addItem(nodeList.get(i).toString());
			}
			// Bounds are absolute because jPanel2 uses a null layout.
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
	private JTextField getTopTextfield(){
		if(topTextfield==null){
			topTextfield = new JTextField();
			topTextfield.setBounds(new Rectangle(250, 22, 91, 25));

			if(topTextfield.getText()!=null||topTextfield.getText()!=""){
				dataText = topTextfield.getText().toString();
			}
		}
		return topTextfield;
	}
	protected Map saveAction(Map dataMap){
		// The key is the combo label and the value is the trimmed field text, so a blank field
		// stores an empty string.
		dataMap.put(jComboBox.getSelectedItem().toString(), topTextfield.getText().trim());

		return dataMap;
	}

	protected void okAction() {
		int dataNumber = axyp.getChartController().getCollection().getDataEntityCount();
		// Matches 18 consecutive digits; in a longer digit run only the first 18 match.
		String regex = "\\d{18}";
		for(int i=0;i<dataNumber;i++){
			dataEntity = axyp.getChartController().getCollection().getDataEntity(i);
			// Only the first child data source of each axis is used, and it must be a
			// ShellDataSource.
			ShellDataSource yShellds = (ShellDataSource)(dataEntity.getYAxisDataSource().getChildren().get(0));
			ShellDataSource xShellds = (ShellDataSource)(dataEntity.getXAxisDataSource().getChildren().get(0));
			String yShell = yShellds.getShellStr();
			String xShell = xShellds.getShellStr();

			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(xShell);
			// If the x shell contains an 18-digit run, both shells are rewritten; otherwise the
			// else branch rewrites only the y shell.
			if(matcher.find()){
				if(yShell!=null && xShell!=null){
					String key18 = matcher.group(0);
					// The tree is rebuilt and walked again so nodeList.get(i) is the curve label
					// for entity i; this pairing relies on the walk yielding at least dataNumber
					// XYNodes in entity order.
					ChartTree ct = ((AbstractXYFactory)axyp.getChartController().getManager().getFactory()).createChartTree(new MainPanel(axyp.getChartController()));
					List nodeList = new ArrayList();
					TreeNode firstNode = (TreeNode) ct.getPathForRow(0).getLastPathComponent();
					traverseNode(firstNode, nodeList);
					// Scans the saved labels for one equal to entity i's label; on a hit every
					// 18-digit run is replaced, e.g. saved key K turns "q 123456789012345678" into
					// "q K".
					Iterator it = countMap.keySet().iterator();
					while(it.hasNext()){
						String s = (String) it.next();
						if(s.equals(nodeList.get(i).toString())){
							key18 = (String) countMap.get(nodeList.get(i).toString());
							yShell = yShell.replaceAll(regex, key18);
							xShell = xShell.replaceAll(regex, key18);
						}
					}
					// Written back even when no key matched, in which case the string is
					// unchanged.
					yShellds.setShellStr(yShell);
					xShellds.setShellStr(xShell);
				}
			}else{
				// Without an 18-digit run in the x shell, the y shell is still rewritten if it has
				// one, and the x shell is left as is.
				if(yShell!=null){
					String key18;
					ChartTree ct = ((AbstractXYFactory)axyp.getChartController().getManager().getFactory()).createChartTree(new MainPanel(axyp.getChartController()));
					List nodeList = new ArrayList();
					TreeNode firstNode = (TreeNode) ct.getPathForRow(0).getLastPathComponent();
					traverseNode(firstNode, nodeList);
					Iterator it = countMap.keySet().iterator();
					while(it.hasNext()){
						String s = (String) it.next();
						if(s.equals(nodeList.get(i).toString())){
							key18 = (String) countMap.get(nodeList.get(i).toString());
							yShell = yShell.replaceAll(regex, key18);
						}
					}
					yShellds.setShellStr(yShell);
				}
			}
		}

		// Hides rather than disposes, which ends the modal wait in showDialog.
		exit();
	}

	private void exit(){
		setVisible(false);
	}

	protected void cancelAction() {

		// Saved pairs are only ever applied by okAction, so hiding here leaves the data sources
		// untouched.
		exit();
	}

	public static void showDialog(JFrame frame, AbstractPanel abxp){

		// Blocks until the dialog is hidden, since it is modal; each call builds a new dialog with
		// an empty map.
		new DataSourcePropertyDialog(frame, abxp).setVisible(true);

	}



}
