/*
 * Builds the configuration panel for a combined data source: a title label above a tabbed pane
 * holding a binary operator list, a unary operator list, and pre- and post-processing script
 * editors. Both operator tabs edit the same ComboDataSource, told apart by type bytes 2 and 1
 * passed to OperatorPanel. The script editors start from the commands stored in the source, and
 * apply() writes the first entry of each editor back. All tabs are built inside the constructor,
 * so each one holds the source that was current at that moment.
 */
package chart.ui.panel.dataset;

import chart.allchart.AbstractPanel;
import chart.data.source.ComboDataSource;
import chart.ui.node.dataset.ComboDatasetNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.shelltool.ShellPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * 组合数据源面板
 */
public class ComboDataPanel extends ConfigPanel {
	private static final long serialVersionUID = -8827968550984361335L;
	private JLabel ComboDataPanelLabel = null;
	private JPanel panel = null;
	private JTabbedPane operatorTabbedPane = null;
	private JPanel panel1 = null;
	private JPanel panel3 = null;
	private ShellPanel panel4 = null;
	private ShellPanel panel5 = null;
	private ComboDatasetNode node=null;
	private ComboDataSource comboDataSource=null;
	public ComboDataPanel(AbstractPanel panel,ComboDatasetNode node) {
		// The node's source must be a ComboDataSource, or this cast throws before the panel is
		// built.
		this.comboDataSource=(ComboDataSource)node.getSource();
		this.node=node;
		// Runs after comboDataSource and node are set, because the operator tabs and the script
		// editors read them during construction.
		this.initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		ComboDataPanelLabel = new JLabel();
		ComboDataPanelLabel.setText("组合数据配置对话框");
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(535, 303));
		this.add(ComboDataPanelLabel, BorderLayout.NORTH);
		this.add(getPanel(), BorderLayout.CENTER);

	}

	/**
	 * Only the first entry of each editor's list is copied back. An empty list or a null first
	 * entry keeps the command the source already has.
	 */
	public void apply() {
		//前期处理
		if(this.getPanel4().getDataVec().size()!=0){
			String preProcessShellCmd=(String)this.getPanel4().getDataVec().get(0);
			if(preProcessShellCmd!=null)
			this.comboDataSource.setPreProcessShellCmd(preProcessShellCmd);
		}
		//后期处理
		if(this.getPanel5().getDataVec().size()!=0){
			String postProcessShellCmd=(String)this.getPanel5().getDataVec().get(0);
			if(postProcessShellCmd!=null)
			this.comboDataSource.setPostProcessShellCmd(postProcessShellCmd);
		}
	}

	/**
	 * This method initializes panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(getOperatorTabbedPane(), BorderLayout.CENTER);
		}
		return panel;
	}

	/**
	 * This method initializes operatorTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getOperatorTabbedPane() {
		// Tab order fixes the indexes used by setTitleAt: 0 binary, 1 unary, 2 pre-processing, 3
		// post-processing.
		if (operatorTabbedPane == null) {
			operatorTabbedPane = new JTabbedPane();
			operatorTabbedPane.addTab(null, null, getPanel1(), null);
			operatorTabbedPane.addTab(null, null, getPanel3(), null);
			operatorTabbedPane.addTab(null, null, getPanel4(), null);
			operatorTabbedPane.addTab(null, null, getPanel5(), null);
			operatorTabbedPane.setTitleAt(0, "双目运算符");
			operatorTabbedPane.setTitleAt(1, "单目运算符");
			operatorTabbedPane.setTitleAt(2, "前期处理");
			operatorTabbedPane.setTitleAt(3, "后期处理");
		}
		return operatorTabbedPane;
	}

	/**
	 * This method initializes panel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel1() {
		if (panel1 == null) {
			panel1 = new JPanel();
			panel1.setLayout(new BorderLayout());
			//双目运算符
			OperatorPanel opp=new OperatorPanel(this.getComboDataSource(),(byte)2);
			panel1.add(opp, BorderLayout.CENTER);
		}
		return panel1;
	}

	/**
	 * This method initializes panel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel3() {
		if (panel3 == null) {
			panel3 = new JPanel();
			panel3.setLayout(new BorderLayout());
			//单目运算符
			OperatorPanel opp=new OperatorPanel(this.getComboDataSource(),(byte)1);
			panel3.add(opp, BorderLayout.CENTER);
		}
		return panel3;
	}

	/**
	 * This method initializes panel4
	 * 
	 * @return ShellPanel
	 */
	private ShellPanel getPanel4() {
		if (panel4 == null) {
			// Starts with the stored pre-processing command when one exists, so reopening the
			// panel shows the saved script; otherwise the list is empty and apply() changes
			// nothing.
			ArrayList dataVec=new ArrayList();
			if(this.comboDataSource.getPreProcessShellCmd()!=null){
				dataVec.add(this.comboDataSource.getPreProcessShellCmd());
			}
			// The help text says the script runs after raw data is fetched and before operators,
			// editing the group in place; the final string is the sample script.
			panel4 = new ShellPanel(this.node.getChartController(),dataVec,false,"该脚本用于原始数据获取后，在运算符处理之前，对数据进行处理。注：修改group内部数据即可，不需要返回数据。（通过参数体parameter的getValueGroupList()方法可以得到曲线数据组）","import java.util.List;\nList group=parameter.getValueGroupList();//数据组\nSystem.out.println(\"group=\"+group);");
		}
		return panel4;
	}

	/**
	 * This method initializes panel5
	 * 
	 * @return ShellPanel
	 */
	private ShellPanel getPanel5() {
		if (panel5 == null) {
			ArrayList dataVec=new ArrayList();
			// Seeds the post-processing editor the same way from the source's stored
			// post-processing command.
			if(this.comboDataSource.getPostProcessShellCmd()!=null){
				dataVec.add(this.comboDataSource.getPostProcessShellCmd());
			}
			// The help text says this script runs after the operators have been applied to the
			// fetched data.
			panel5 = new ShellPanel(this.node.getChartController(),dataVec,false,"该脚本用于原始数据获取后，并且经过运算符处理后，对数据进行处理。注：修改group内部数据即可，不需要返回数据。（通过参数体parameter的getValueGroupList()方法可以得到曲线数据组）","import java.util.List;\nList group=parameter.getValueGroupList();//数据组\nSystem.out.println(\"group=\"+group);");
		}
		return panel5;
	}
	/**
	 * @return the comboDataSource
	 */
	public ComboDataSource getComboDataSource() {
		return comboDataSource;
	}
	
	/**
	 * @param comboDataSource the comboDataSource to set
	 */
	public void setComboDataSource(ComboDataSource comboDataSource) {
		// Only apply() and later getComboDataSource() calls see the new value; the operator tabs
		// were built in the constructor and keep the original source.
		this.comboDataSource = comboDataSource;
	}
}
