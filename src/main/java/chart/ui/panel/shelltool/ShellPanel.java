/*
 * Builds a two-sided panel. The left side holds read-only description and example text; the right
 * side holds a script list with buttons to add, delete, edit, import, export, run and configure
 * parameters. Scripts live in datavec as ShellCmd objects. Each change edits datavec and then
 * calls setListData, so the JList rebuilds its model from the vector and list indexes stay aligned
 * with it. Add and edit open a modal ShellDialog and store its string only when it is non-null.
 * Running a script first registers the controller's chart, plot and chart panel with the
 * ShellParameter instance, then passes the script text to ShellTool.execute.
 */
package chart.ui.panel.shelltool;

import chart.beanSell.ShellParameter;
import chart.beanSell.ShellTool;
import chart.controller.ChartController;
import chart.parameter.ui.ParameterUIManager;
import chart.tools.FileTool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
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

public class ShellPanel extends JPanel {

    private static final long serialVersionUID = -713710607242815599L;

    private JSplitPane jSplitPane = null;  //  @jve:decl-index=0:visual-constraint="98,32"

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
     * Holds the ShellCmd entries in display order. The JList is built on this vector and reset
     * from it after every change, so a selected index is also a datavec index.
     */
    private Vector datavec = new Vector();
    private ChartController controller = null;

    /**
     * Copied into the run button's enabled state when that button is built during initialize, so
     * it must be set before initialize runs.
     */
    private boolean runEnable = false;
    
    /**
     * Read only when descrArea is first built.
     */
    private String descr= "";//脚本的文字描述
    
    /**
     * Read only when exampleArea is first built.
     */
    private String demo = "";//脚本内容示例
    
    /**
     * Builds the panel with the run button disabled and with empty description and example text.
     */
    public ShellPanel(ChartController controller,List list) {
        this(controller,list,false);
    }
    public ShellPanel(ChartController controller,List list,boolean runEnable){
    	this(controller,list,runEnable,"","");
    }
    /**
     * Turns every item of list into a ShellCmd through its toString; a null list leaves the script
     * list empty.
     */
    public ShellPanel(ChartController controller,List list,boolean runEnable,String descr,String demo) {
        super();
        this.controller = controller;
        if(list!=null){
            for(int i=0;i<list.size();i++){
                String item = list.get(i).toString();
                ShellCmd cmd = new ShellCmd(item);
                datavec.add(cmd);
            }
            
        }
        // Must come before initialize, because the text areas append these values when they are
        // created there.
        this.setDemo(demo);
        this.setDescr(descr);
        // Also set before initialize, since getRunButton reads it once to enable or disable the
        // button.
        this.runEnable = runEnable;
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // Creates every child component through the lazy getters chained from getJSplitPane.
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(563, 277));
        this.add(getJSplitPane(), BorderLayout.CENTER);
    }

    /**
     * This method initializes jSplitPane
     * 
     * @return javax.swing.JSplitPane
     */
    private JSplitPane getJSplitPane() {
        // Splits the panel with the text areas on the left and the script list on the right, with
        // the divider 300 pixels from the left edge.
        if (jSplitPane == null) {
            jSplitPane = new JSplitPane();
            jSplitPane.setDividerSize(1);
            jSplitPane.setLeftComponent(getLeftPanel());
            jSplitPane.setRightComponent(getRightPanel());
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
            // Starts with a fixed heading line, then appends the demo text once; it is read-only,
            // so later demo changes are not shown.
            exampleArea = new JTextArea("脚本内容示例:\n");
            exampleArea.setLineWrap(true);
            exampleArea.setWrapStyleWord(true);
            exampleArea.append(this.getDemo());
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
            FlowLayout flowLayout = new FlowLayout();
            leftTopPanel = new JPanel();
            leftTopPanel.setLayout(flowLayout);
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
            FlowLayout flowLayout1 = new FlowLayout();
            rightTopPanel = new JPanel();
            rightTopPanel.setLayout(flowLayout1);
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
            BorderLayout borderLayout1 = new BorderLayout();
            borderLayout1.setVgap(0);
            rightCenterPanel = new JPanel();
            rightCenterPanel.setLayout(borderLayout1);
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
            // Puts the script list inside a scroll pane so long lists can scroll.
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
            // Lays out the buttons on a grid. Add is at column 0, delete at 1 and edit at 2 in row
            // 0; import, export and run are at columns 0 to 2 in row 4. Rows 1 to 3 hold nothing
            // and take no height, so the second group shows directly under the first.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.gridy = 4;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 4;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 4;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.gridy = 0;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 0;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 0;
            rightCenterRightPanel = new JPanel();
            rightCenterRightPanel.setLayout(new GridBagLayout());
            rightCenterRightPanel.add(getAddButton(), gridBagConstraints);
            rightCenterRightPanel
                    .add(getDeleteButton(), gridBagConstraints5);
            rightCenterRightPanel.add(getConfigButton(), gridBagConstraints1);
            rightCenterRightPanel.add(getLoadButton(), gridBagConstraints2);
            rightCenterRightPanel.add(getSaveButton(), gridBagConstraints3);
            rightCenterRightPanel.add(getRunButton(), gridBagConstraints4);
            rightCenterRightPanel.add(getParamConButton(), gridBagConstraints6);
        }
        return rightCenterRightPanel;
    }

    /**
     * This method initializes shellList
     * 
     * @return javax.swing.JList
     */
    public JList getShellList() {
        // Public so callers can read the selection. The list shares datavec as its data, and a
        // double-click opens the edit dialog for the selected row.
        if (shellList == null) {
            shellList = new JList(datavec);
            shellList.addMouseListener(new MouseAdapter() {
            	public void mouseClicked(MouseEvent e){
            		// A click count above one means a double-click; a single click only changes
            		// the selection.
            		if(e.getClickCount()>1)
            			configShellCmd();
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
            addButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Opens an empty script dialog and appends its result.
                    addShellCmd();
                }
            });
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
            // VK_UNDEFINED leaves the delete button with no keyboard mnemonic.
            deleteButton.setMnemonic(java.awt.event.KeyEvent.VK_UNDEFINED);
            deleteButton.setText("删除");
            deleteButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    removeShellCmd();
                }
            });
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
            configButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    configShellCmd();
                }
            });
        }
        return configButton;
    }
    
    private JButton getParamConButton() {
        if (paramConButton == null) {
            paramConButton = new JButton();
            paramConButton.setText("参数配置");
            paramConButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                	// Finds the nearest JDialog that contains this panel and uses it as owner of
                	// the parameter dialog; this gives null when the panel is not inside a
                	// JDialog.
                	JDialog owner=(JDialog)SwingUtilities.getAncestorOfClass(JDialog.class,ShellPanel.this);
                	// Edits the controller's parameter manager; the script list itself is not
                	// changed.
                	ParameterUIManager.showParameterConfigDialog(controller.getParameterManager(),owner);
                }
            });
        }
        return paramConButton;
    }

    /**
     * This method initializes loadButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getLoadButton() {
        if (loadButton == null) {
            loadButton = new JButton();
            loadButton.setText("导入");
            loadButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    openShellCmd();
                }
            });
        }
        return loadButton;
    }

    /**
     * This method initializes saveButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getSaveButton() {
        if (saveButton == null) {
            saveButton = new JButton();
            saveButton.setText("导出");
            saveButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    saveShellCmd();
                }
            });
        }
        return saveButton;
    }

    /**
     * This method initializes runButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getRunButton() {
        if (runButton == null) {
            runButton = new JButton();
            runButton.setText("执行");
            runButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Passes -1 so excuteShellCmd runs the row currently selected in the list.
                    excuteShellCmd(-1);
                }
            });
            // Enabled only when runEnable was true at construction.
            runButton.setEnabled(runEnable);
        }
        return runButton;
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
            // Starts with a fixed heading line, then appends descr once; it is read-only.
            descrArea = new JTextArea("脚本描述:\n");
            descrArea.setLineWrap(true);
            descrArea.setWrapStyleWord(true);
            descrArea.append(this.getDescr());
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
            // Fill BOTH with weights of 1.0 lets the inner split pane take all the space of the
            // left centre panel.
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.weighty = 1.0;
            gridBagConstraints7.gridx = 0;
            leftCenterPanel = new JPanel();
            leftCenterPanel.setLayout(new GridBagLayout());
            leftCenterPanel.add(getJSplitPane1(), gridBagConstraints7);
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
            // Stacks the description above the example, with the divider 100 pixels from the top.
            jSplitPane1 = new JSplitPane();
            jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
            jSplitPane1.setDividerLocation(100);
            jSplitPane1.setDividerSize(1);
            jSplitPane1.setBottomComponent(getScrollPane1());
            jSplitPane1.setTopComponent(getScrollPane3());
        }
        return jSplitPane1;
    }

    /**
     * 返回列表中所有脚本的完整内容
     * 
     * @return
     */

    public Vector getDataVec() {

        // Builds a new vector of full script strings taken from getCmd, not the 20-character
        // labels; adding to or removing from it does not change the panel's list.
        Vector vec = new Vector();
        for (int i = 0; i < datavec.size(); i++) {
            vec.add(((ShellCmd) datavec.get(i)).getCmd());
        }
        return vec;

    }
    /**
     * 获取父对话框
     * @return
     */
    private JDialog getOwnerJDialog(){
        // Returns the JDialog that holds this panel, or null if there is none. It is used as
        // parent for the script dialogs and the file choosers.
        return (JDialog)SwingUtilities.getAncestorOfClass(
                JDialog.class, this);
    }
    
    private void addShellCmd(){
        // Passes null as the script, so the dialog opens with no existing text; a null result adds
        // nothing.
        String value = ShellDialog.showDialog(getOwnerJDialog(),null,controller);
        if(value != null){
            ShellCmd cmd = new ShellCmd(value);
            datavec.add(cmd);
            // Resets the list from the changed vector so the new last row appears.
            this.getShellList().setListData(datavec);
        }
    }
    private void removeShellCmd(){
        // getSelectedIndex is -1 when nothing is selected, and in that case nothing is removed.
        int index = this.getShellList().getSelectedIndex();
        if(index >-1){
            // Removes by position, which matches the list row because both share the same order.
            datavec.remove(index);
            this.getShellList().setListData(datavec);
        }
    }
    private void configShellCmd(){
        int index = this.getShellList().getSelectedIndex();
        if(index > -1){
            // Edits the full text from getCmd, not the shortened label shown in the row.
            ShellCmd cmd = (ShellCmd)this.getShellList().getSelectedValue();
            String value = ShellDialog.showDialog(getOwnerJDialog(),cmd.getCmd(),controller);
            if(value != null){
                ShellCmd cmdnew = new ShellCmd(value);
                // Replaces the entry at the same position, so the order of the other scripts stays
                // the same.
                datavec.set(index,cmdnew);
                this.getShellList().setListData(datavec);
            }
        }
    }
    /**
     * Opens the first script in a dialog through displayDialog, which also maximizes it, and
     * selects row 0 first so the list shows what is being edited. An empty list does nothing, and
     * a null result leaves the first script unchanged.
     */
    public void showShellCmdDialog(){
        if(this.getShellList().getModel().getSize()>0){
            ShellCmd cmd = (ShellCmd)this.getShellList().getModel().getElementAt(0);
            this.getShellList().setSelectedIndex(0);
            ShellDialog dlg = new ShellDialog(getOwnerJDialog(),cmd.getCmd(),controller);
            String value = dlg.displayDialog();
            if(value != null){
                ShellCmd cmdnew = new ShellCmd(value);
                datavec.set(0,cmdnew);
                this.getShellList().setListData(datavec);
            }
        }

    }
    private void openShellCmd(){
        JFileChooser fc = new JFileChooser();
        // Only an approved choice is read, and a null file means nothing was chosen.
        int result = fc.showOpenDialog(getOwnerJDialog());
        if(result==JFileChooser.APPROVE_OPTION && fc.getSelectedFile()!=null){
            // Reads the whole chosen file as one script and appends it as a new last row.
            String str = FileTool.readFile(fc.getSelectedFile().getAbsolutePath());
            ShellCmd cmd = new ShellCmd(str);
            datavec.add(cmd);
            this.getShellList().setListData(datavec);
        }
        
    }
    /**
     * Writes the full text of the selected script to the chosen path. The chooser always opens
     * first, and the file is written only when the user approved a file and a row is selected.
     */
    private void saveShellCmd(){
        JFileChooser fc = new JFileChooser();
        int result = fc.showSaveDialog(getOwnerJDialog());
        ShellCmd selected = (ShellCmd)this.getShellList().getSelectedValue();
        if(result==JFileChooser.APPROVE_OPTION && fc.getSelectedFile()!=null && selected!=null)
           FileTool.saveFile(fc.getSelectedFile().getAbsolutePath(),selected.getCmd());
    }
    /**
     * Runs one script. An index of -1 means the list selection; any other value is used directly
     * as a datavec position. For example, excuteShellCmd(-1) with row 2 selected runs the third
     * script.
     */
    public void excuteShellCmd(int index){
    	System.err.println("excute ====");
        ShellParameter spt = ShellParameter.getInstance();
        // The registrations run before the list checks below, so the shared ShellParameter holds
        // the current chart, plot and chart panel even when no script runs.
        spt.registerChart(controller.getManager().getFactory().getAbstractPanel().getChart());
        spt.registerPlot(controller.getManager().getFactory().getAbstractPanel().getChart().getPlot());
        spt.registerChartPanel(controller.getManager().getFactory().getAbstractPanel().getChartpanel());
        // After this, index is still -1 when nothing is selected, and the check below then skips
        // execution.
        if(index==-1)
           index = this.getShellList().getSelectedIndex();
        //如果列表中存在元素，则执行，否则不执行
        if(datavec.size()!=0 && index > -1)
            ShellTool.execute(((ShellCmd)datavec.get(index)).getCmd(),spt);
    }
	/**
	 * Read only once, by getDescrArea when the area is first built.
	 */
	private String getDescr() {
		return descr;
	}
	private void setDescr(String descr) {
		this.descr = descr;
	}
	/**
	 * Read only once, by getExampleArea when the area is first built.
	 */
	private String getDemo() {
		return demo;
	}
	private void setDemo(String demo) {
		this.demo = demo;
	}
}  //  @jve:decl-index=0:visual-constraint="10,10"
