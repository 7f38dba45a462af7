/*
 * Builds a two-sided editor for a list of chart scripts. The left side shows a read-only
 * description above a read-only example, and the right side shows the script list with add, delete
 * and edit buttons below it. Each component is built lazily by its getter on first call, so
 * initialize creates the whole tree through getJSplitPane. The Vector datavec holds ShellCmd
 * entries and backs shellList. Adding and editing open Shell3DDialog modally and store the
 * returned text as a new ShellCmd, while deleting also clears the chart panel's script3DStr, which
 * ShellPopPanel sets when a script is confirmed.
 */
package chart.ui.panel.abstractuip;

import chart.allchart.AbstractXYPanel;
import chart.beanSell.ShellParameter;
import chart.beanSell.ShellTool;
import chart.controller.ChartController;
import chart.tools.FileTool;
import chart.ui.panel.shelltool.ShellCmd;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class ScriptPanel3D extends JPanel {

	
	private static final long serialVersionUID = -713710607242815599L;
	private JSplitPane jSplitPane = null;
	private JPanel leftPanel = null;
	private JScrollPane scrollPane1 = null;
	private JTextArea exampleArea = null;
	private JPanel leftTopPanel = null;
	private JLabel leftLabel = null;
	private JPanel rightPanel = null;
	private JPanel rightTopPanel = null;
	private JLabel rightLabel = null;
	private JPanel rightCenterPanel = null;
	private JScrollPane ScrollPane2 = null;
	private JPanel rightCenterRightPanel = null;
	private JList shellList = null;
	private JButton addButton = null;
	private JButton deleteButton = null;
	private JButton configButton = null;
	private JButton paramConButton = null;
	private JButton loadButton = null;
	private JButton saveButton = null;
	private JButton runButton = null;
	private JScrollPane scrollPane3 = null;
	private JTextArea descrArea = null;
	private JPanel leftCenterPanel = null;
	private JSplitPane jSplitPane1 = null;
	
	/**
	 * Backing store for shellList; every add in this class adds a ShellCmd, which getDataVec and
	 * executeShellCmd rely on when they cast elements. It is public, so outside code can change
	 * it, but the list only shows such changes after setListData is called again.
	 */
	public Vector datavec = new Vector();
	/**
	 * Passed unchanged to each Shell3DDialog and used by executeShellCmd to reach the current
	 * chart.
	 */
	private ChartController controller = null;
	private boolean runEnable = false;
	
	private String descr = "";
	private String demo = "";
	/**
	 * Chart panel given to the constructor; the delete button clears its script3DStr field, and it
	 * is handed to every script dialog.
	 */
	private AbstractXYPanel abPanel  = null;
	
	/**
	 * Creates the script panel for the given chart panel
	 */
	public ScriptPanel3D(AbstractXYPanel xypanel) {
		super();
		this.abPanel = xypanel;
		initialize();

	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		// This fixed size holds only while no parent layout manager resizes the panel.
		this.setSize(new Dimension(500, 400));
		this.add(getJSplitPane(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes jSplitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setDividerSize(1);
			jSplitPane.setLeftComponent(getLeftPanel());
			jSplitPane.setRightComponent(getRightPanel());
			// A divider at 300 pixels gives the left side 300 of the initial 500-pixel width,
			// leaving about 200 for the list and buttons; the 1-pixel divider keeps the split
			// almost invisible.
			jSplitPane.setDividerLocation(300);
		}
		return jSplitPane;
	}

	/**
	 * This method initializes leftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new JPanel();
			leftPanel.setLayout(new BorderLayout());
			leftPanel.add(getLeftTopPanel(), BorderLayout.NORTH);
			leftPanel.add(getLeftCenterPanel(), BorderLayout.CENTER);
		}
		return leftPanel;
	}

	/**
	 * This method initializes scrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScrollPane1() {
		if (scrollPane1 == null) {
			scrollPane1 = new JScrollPane();
			scrollPane1.setViewportView(getExampleArea());
		}
		return scrollPane1;
	}

	/**
	 * This method initializes exampleArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getExampleArea() {
		if (exampleArea == null) {
			exampleArea = new JTextArea("脚本内容示例:\n");
			exampleArea.setLineWrap(true);
			exampleArea.setWrapStyleWord(true);
			// The demo text is read only once, when the area is first built, so setDemo changes
			// the display only if it runs before this getter's first call; the header line stays
			// in front of it.
			exampleArea.append(getDemo());
			exampleArea.setEditable(false);
		}
		return exampleArea;
	}

	/**
	 * This method initializes leftTopPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeftTopPanel() {
		if (leftTopPanel == null) {
			leftTopPanel = new JPanel();
			leftTopPanel.setLayout(new FlowLayout());
			leftTopPanel.add(getLeftLabel(), null);
		}
		return leftTopPanel;
	}

	/**
	 * This method initializes leftLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLeftLabel() {
		if (leftLabel == null) {
			leftLabel = new JLabel();
			leftLabel.setText("脚本示例");
		}
		return leftLabel;
	}

	/**
	 * This method initializes rightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			rightPanel = new JPanel();
			rightPanel.setLayout(new BorderLayout());
			rightPanel.add(getRightTopPanel(), BorderLayout.NORTH);
			rightPanel.add(getRightCenterPanel(), BorderLayout.CENTER);
		}
		return rightPanel;
	}

	/**
	 * This method initializes rightTopPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightTopPanel() {
		if (rightTopPanel == null) {
			rightTopPanel = new JPanel();
			rightTopPanel.setLayout(new FlowLayout());
			rightTopPanel.add(getRightLabel(), null);
		}
		return rightTopPanel;
	}

	/**
	 * This method initializes rightLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRightLabel() {
		if (rightLabel == null) {
			rightLabel = new JLabel();
			rightLabel.setText("描述");
		}
		return rightLabel;
	}

	/**
	 * This method initializes rightCenterPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightCenterPanel() {
		if (rightCenterPanel == null) {
			BorderLayout borderLayout = new BorderLayout();
			borderLayout.setVgap(0);
			rightCenterPanel = new JPanel();
			rightCenterPanel.setLayout(borderLayout);
			// The list's scroll pane takes all spare height, while the button row below keeps its
			// natural height.
			rightCenterPanel.add(getScrollPane2(), BorderLayout.CENTER);
			rightCenterPanel.add(getRightCenterRightPanel(), BorderLayout.SOUTH);
		}
		return rightCenterPanel;
	}

	/**
	 * This method initializes ScrollPane2	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScrollPane2() {
		if (ScrollPane2 == null) {
			ScrollPane2 = new JScrollPane();
			ScrollPane2.setViewportView(getShellList());
		}
		return ScrollPane2;
	}

	/**
	 * This method initializes rightCenterRightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightCenterRightPanel() {
		if (rightCenterRightPanel == null) {
		
			GridBagConstraints gridBagConstraints221 = new GridBagConstraints();
			gridBagConstraints221.gridx = 0;
			gridBagConstraints221.gridy = 0;
			
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 4;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 4;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 4;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			rightCenterRightPanel = new JPanel();
			rightCenterRightPanel.setLayout(new GridBagLayout());
			// The three buttons sit in one row at gridx 0, 1 and 2 of row 0: add, then delete,
			// then edit.
			rightCenterRightPanel.add(getAddButton(), gridBagConstraints221);
					rightCenterRightPanel.add(getDeleteButton(), gridBagConstraints3);
					rightCenterRightPanel.add(getConfigButton(), gridBagConstraints);
		}
		return rightCenterRightPanel;
	}

	/**
	 * This method initializes shellList	
	 * 	
	 * @return javax.swing.JList	
	 */
	public JList getShellList() {
		if (shellList == null) {
			// JList(Vector) wraps datavec directly, and its model fires no change events when the
			// Vector is altered, so every mutator below calls setListData to make the list redraw.
			shellList = new JList(datavec);
			shellList.addMouseListener(new MouseAdapter() {   
				public void mouseClicked(MouseEvent e) {    
					
					// A click count of 2 or more opens the same edit dialog as the edit button for
					// the selected row; a single click only selects.
					if (e.getClickCount() > 1){
						configShellCmd();
					}
				}
			});

		}
		return shellList;
	}

	/**
	 * This method initializes addButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton();
			addButton.setText("增加");
			addButton.addActionListener(new ActionListener(){				
				public void actionPerformed(ActionEvent e) {
					addShellCmd();
				}});
			
		}
		return addButton;
	}

	/**
	 * This method initializes deleteButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setMnemonic(KeyEvent.VK_UNDEFINED);
			deleteButton.setText("删除");
			deleteButton.addActionListener(new ActionListener(){				
				public void actionPerformed(ActionEvent e) {
					// The chart panel's script3DStr is cleared before removal and even when no row
					// is selected, so pressing delete always drops the confirmed script text.
					abPanel.script3DStr = "";
					removeShellCmd();
				}});
		}
		return deleteButton;
	}

	/**
	 * This method initializes configButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getConfigButton() {
		if (configButton == null) {
			configButton = new JButton();
			configButton.setText("编辑");
			configButton.addActionListener(new ActionListener(){				
				public void actionPerformed(ActionEvent e) {
					configShellCmd();
				}});

		}
		return configButton;
	}

	/**
	 * This method initializes scrollPane3	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScrollPane3() {
		if (scrollPane3 == null) {
			scrollPane3 = new JScrollPane();
			scrollPane3.setViewportView(getDescrArea());
		}
		return scrollPane3;
	}

	/**
	 * This method initializes descrArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getDescrArea() {
		if (descrArea == null) {
			descrArea = new JTextArea("脚本描述:"+"\n");
			descrArea.setLineWrap(true);
			descrArea.setWrapStyleWord(true);
			// As with the example area, the description is read only when this area is first
			// built, so setDescr must run before that to be shown.
			descrArea.append(getDescr());
			descrArea.setEditable(false);
		}
		return descrArea;
	}

	/**
	 * This method initializes leftCenterPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeftCenterPanel() {
		if (leftCenterPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// Fill BOTH with both weights at 1 makes the split pane stretch over the whole cell;
			// without them GridBagLayout would keep it at its preferred size, centred in the
			// panel.
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridx = 0;
			leftCenterPanel = new JPanel();
			leftCenterPanel.setLayout(new GridBagLayout());
			leftCenterPanel.add(getJSplitPane1(), gridBagConstraints);
		}
		return leftCenterPanel;
	}

	/**
	 * This method initializes jSplitPane1	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	private JSplitPane getJSplitPane1() {
		if (jSplitPane1 == null) {
			jSplitPane1 = new JSplitPane();
			jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
			// The top part (the description) gets the first 100 pixels and the example fills the
			// rest; setting the bottom component before the top one does not change which pane is
			// which.
			jSplitPane1.setDividerLocation(100);
			jSplitPane1.setDividerSize(1);
			jSplitPane1.setBottomComponent(getScrollPane1());
			jSplitPane1.setTopComponent(getScrollPane3());
		}
		return jSplitPane1;
	}

	

	/**
	 * Returns a new Vector of the command strings in list order and leaves datavec untouched; two
	 * entries with commands "a" and "b" give ["a", "b"], and an empty list gives an empty Vector.
	 */
	public Vector getDataVec() {
		Vector vec = new Vector();
		for (int i=0;i<datavec.size();i++){
			vec.add(((ShellCmd)datavec.get(i)).getCmd());
		}
		return vec;
	}
	
	private JDialog getOwnerJDialog(){
		// Nearest enclosing JDialog, or null when the panel is not inside one, in which case
		// Shell3DDialog is created without an owner.
		return (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
	}
	
	/**
	 * 转到添加命令的面板
	 */
	private void addShellCmd(){
		// showDialog blocks because the dialog is modal, so the result is ready on the next line;
		// null means cancel or close and leaves the list unchanged.
		String result = 
			Shell3DDialog.showDialog(getOwnerJDialog(),null,controller,abPanel);
		if (result != null){
			ShellCmd sc = new ShellCmd(result);
			datavec.add(sc);
			getShellList().setListData(datavec);
		}
	}
	
	/**
	 * 删除一个命令字符串
	 */
	private void removeShellCmd(){
		int sel = getShellList().getSelectedIndex();
		// getSelectedIndex gives -1 when nothing is selected, so the list is left as it is.
		if (sel > -1){
			datavec.remove(sel);
			getShellList().setListData(datavec);
		}
	}
	
	/**
	 * 配置一个命令
	 */
	private void configShellCmd(){
		int sel = getShellList().getSelectedIndex();
		if (sel > -1){
			// With several rows selected, getSelectedIndex and getSelectedValue both refer to the
			// lowest selected index, so sc and sel stay in step.
			ShellCmd sc = (ShellCmd)getShellList().getSelectedValue();
			if (sc != null){
				String result = 
					Shell3DDialog.showDialog(getOwnerJDialog(),sc.getCmd(),controller,abPanel);
				if (result != null){
					ShellCmd sc1 = new ShellCmd(result);
					// The edited text replaces the entry at the same position; editing row 1 of
					// three keeps rows 0 and 2 and puts the new ShellCmd at 1.
					datavec.set(sel,sc1);
					getShellList().setListData(datavec);
				}
			}
		}
	}
	
	/**
	 * 在文件中读取脚本文字
	 */
	private void openShellCmd(){
		JFileChooser chooser = new JFileChooser();
		int result = chooser.showOpenDialog(getOwnerJDialog());
		if (result == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null){
			// The whole file content becomes a single ShellCmd appended to the end of the list.
			String string = 
				FileTool.readFile(chooser.getSelectedFile().getAbsolutePath());
			ShellCmd sc = new ShellCmd(string);
			datavec.add(sc);
			getShellList().setListData(datavec);
		}
	}
	
	/**
	 * 把脚本文字存到文件中
	 */
	private void saveShellCmd(){
		JFileChooser chooser = new JFileChooser();
		int result = chooser.showSaveDialog(getOwnerJDialog());
		if (result == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null){
			// A row must be selected, since getSelectedValue returns null otherwise; what gets
			// written is that entry's toString.
			FileTool.saveFile(
					chooser.getSelectedFile().getAbsolutePath(),
					getShellList().getSelectedValue().toString());
		}
	}
	
	/**
	 * 执行选中的命令
	 */
	private void executeShellCmd(){
		ShellParameter sp = ShellParameter.getInstance();
		// The current chart is registered on the shared ShellParameter instance before execute
		// receives that instance.
		sp.registerChart(controller.getManager().getFactory().getAbstractPanel().getChart());
		int sel = getShellList().getSelectedIndex();
		// With no selection sel is -1 and datavec.get(-1) throws, so a row must be selected first.
		ShellTool.execute(((ShellCmd)datavec.get(sel)).getCmd(),sp);

	}
	

	
	private String getDescr() {
		return descr;
	}

	private void setDescr(String descr) {
		this.descr = descr;
	}

	private String getDemo() {
		return demo;
	}

	private void setDemo(String demo) {
		this.demo = demo;
	}
	
}  //  @jve:decl-index=0:visual-constraint="10,10"
