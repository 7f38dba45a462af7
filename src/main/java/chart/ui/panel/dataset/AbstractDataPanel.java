/*
 * Builds the configuration panel for a single data source: a title label above four tabs, which
 * are an empty absolute-layout page that subclasses fill with their own fields, a unary operator
 * list, and pre- and post-processing script editors. The constructor stores the node's source and
 * the node before building any widgets, because the operator tab and both script tabs read them
 * while they are created. apply() copies the first entry of each script editor's data list back
 * into the source. A subclass such as ConstantDataPanel sets the title through getTopLabel(), adds
 * components to getPanel(), and calls super.apply() from its own apply().
 */
package chart.ui.panel.dataset;

import chart.allchart.AbstractPanel;
import chart.data.source.AbstractSingleDataSource;
import chart.ui.node.dataset.AbstractDatasetNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.shelltool.ShellPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * 数据源系列配置面板
 */
public abstract class AbstractDataPanel extends ConfigPanel{
	private JPanel northPanel = null;
	private JLabel topLabel = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel panel = null;
	private JPanel panel2 = null;
	private AbstractSingleDataSource source=null;
	private ShellPanel panel3 = null;
	private ShellPanel panel4 = null;
	private AbstractDatasetNode node=null;
	public AbstractDataPanel(AbstractPanel panel,AbstractDatasetNode node){
		// The node's source must be an AbstractSingleDataSource; any other type throws
		// ClassCastException here, before any widget exists.
		this.source=(AbstractSingleDataSource)node.getSource();
		this.node=node;
		// Must come after both fields are set, since building the tabs reads source and node
		// through getPanel2(), getPanel3() and getPanel4().
		this.initialize();
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(501, 292));
		this.add(getNorthPanel(), BorderLayout.NORTH);
		this.add(getJTabbedPane(), BorderLayout.CENTER);

	}
	public void apply() {
		//前期处理
		if(this.getPanel3().getDataVec().size()!=0){
			// Only index 0 of the editor's list is used. An empty list or a null first entry
			// leaves the command already stored in the source unchanged.
			String preProcessShellCmd=(String)this.getPanel3().getDataVec().get(0);
			if(preProcessShellCmd!=null)
			this.source.setPreProcessShellCmd(preProcessShellCmd);
		}
		//后期处理
		if(this.getPanel4().getDataVec().size()!=0){
			// Same rule as the pre-processing step: only the first entry is written back, and only
			// when it is non-null.
			String postProcessShellCmd=(String)this.getPanel4().getDataVec().get(0);
			if(postProcessShellCmd!=null)
			this.source.setPostProcessShellCmd(postProcessShellCmd);
		}
	}
	/**
	 * This method initializes northPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getNorthPanel() {
		// Lazily built, so repeated calls return the same panel holding the single label.
		if (northPanel == null) {
			northPanel = new JPanel();
			northPanel.setLayout(new GridBagLayout());
			northPanel.add(getTopLabel(), new GridBagConstraints());
		}
		return northPanel;
	}

	/**
	 * This method initializes topLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	public JLabel getTopLabel() {
		if (topLabel == null) {
			topLabel = new JLabel();
			topLabel.setText("JLabel");
		}
		return topLabel;
	}

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// Tabs are added in a fixed order, so the titles below rely on indexes 0 to 3 meaning
			// source, operators, pre-processing and post-processing.
			jTabbedPane.addTab(null, null, getPanel(), null);
			jTabbedPane.addTab(null, null, getPanel2(), null);
			jTabbedPane.addTab(null, null, getPanel3(), null);
			jTabbedPane.addTab(null, null, getPanel4(), null);
			jTabbedPane.setTitleAt(0, "数据源");
			jTabbedPane.setTitleAt(1, "运算符");
			jTabbedPane.setTitleAt(2, "前期处理");
			jTabbedPane.setTitleAt(3, "后期处理");
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	public JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			// With a null layout, every child needs explicit bounds, as ConstantDataPanel gives
			// its label and text fields.
			panel.setLayout(null);
		}
		return panel;
	}

	/**
	 * This method initializes panel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel2() {
		if (panel2 == null) {
			panel2 = new JPanel();
			panel2.setLayout(new BorderLayout());
			//单目运算符
			OperatorPanel opp=new OperatorPanel(this.getSource(),(byte)1);
			panel2.add(opp, BorderLayout.CENTER);
		}
		return panel2;
	}
	/**
	 * @return the source
	 */
	public AbstractSingleDataSource getSource() {
		return source;
	}
	/**
	 * This method initializes panel3	
	 * 	
	 * @return ShellPanel	
	 */
	private ShellPanel getPanel3() {
		if (panel3 == null) {
			// Seeds the editor with the stored pre-processing command, if there is one; when there
			// is none the list stays empty, and apply() then leaves the source untouched.
			ArrayList dataVec=new ArrayList();
			if(this.source.getPreProcessShellCmd()!=null){
				dataVec.add(this.source.getPreProcessShellCmd());
			}
			// The help text says this script runs after raw data is fetched and before the
			// operators, and edits the group from parameter.getValueGroupList() in place; the last
			// argument is the sample script shown in the editor.
			panel3 = new ShellPanel(this.node.getChartController(),dataVec,false,"该脚本用于原始数据获取后，在运算符处理之前，对数据进行处理。注：修改group内部数据即可，不需要返回数据。（通过参数体parameter的getValueGroupList()方法可以得到曲线数据组）","import java.util.List;\nList group=parameter.getValueGroupList();//数据组\nSystem.out.println(\"group=\"+group);");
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
			ArrayList dataVec=new ArrayList();
			if(this.source.getPostProcessShellCmd()!=null){
				dataVec.add(this.source.getPostProcessShellCmd());
			}
			// Unlike the pre-processing editor, this script runs after the operators have been
			// applied, as its help text states.
			panel4 = new ShellPanel(this.node.getChartController(),dataVec,false,"该脚本用于原始数据获取后，并且经过运算符处理后，对数据进行处理。注：修改group内部数据即可，不需要返回数据。（通过参数体parameter的getValueGroupList()方法可以得到曲线数据组）","import java.util.List;\nList group=parameter.getValueGroupList();//数据组\nSystem.out.println(\"group=\"+group);");
		}
		return panel4;
	}
}
