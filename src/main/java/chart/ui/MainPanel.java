/*
 * The main chart setup panel, with a factory combo box and a create button along the top, and a
 * split pane below holding the chart tree on the left and the selected node's panel on the right.
 * State is shared through the controller's Manager, which holds the chosen ChartFactory. If the
 * manager already has a factory, the matching combo entry is selected, the combo is disabled and
 * the tree is rebuilt. Otherwise the user picks a factory and presses create. apply writes every
 * tree node's settings back, applying CPPanel ones last.
 */
package chart.ui;

import chart.allchart.AbstractPanel;
import chart.controller.ChartController;
import chart.factory.CategoryAreaFactory;
import chart.factory.CategoryBarFactory;
import chart.factory.CategorySeriesFactory;
import chart.factory.ChartFactory;
import chart.factory.KFactory;
import chart.factory.MeterFactory;
import chart.factory.PieFactory;
import chart.factory.ThermometerFactory;
import chart.factory.XYFactory;
import chart.factory.XYSeriesMulAxisFactory;
import chart.ui.node.AbstractNode;
import chart.ui.panel.CPPanel;
import chart.ui.panel.ConfigPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.Border;

/** 主面板 
 * 
 *
 */
public class MainPanel extends JPanel {

	private static final long serialVersionUID = 5184699586805921059L;

	private JButton chooseButton = new JButton("创建");

	private JScrollPane treeScrollPane = new JScrollPane();

	private JScrollPane midScrollPane = new JScrollPane();

	private JComboBox factoryChoose = new JComboBox();
	
	// 结构控制
	private ChartController chartController;

	/** 构造函数
	 * 
	 * @param chartController
	 */
	public MainPanel(ChartController chartController) {
		super();
		try {
			// The controller must be stored before jbInit runs, because jbInit and the factories
			// it creates read it.
			this.chartController = chartController;

			jbInit();

		} catch (Exception e) {
			// Any failure during setup is only printed, so the panel may be left partly built.
			e.printStackTrace();
		}
	}

	/** 界面初始化
	 * 
	 * @throws Exception
	 */
	public void jbInit() throws Exception {
		Border loweredetched = 
			BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
		Border etched11 = 
			BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));

		this.setLayout(new BorderLayout());

		JLabel jLabelWest = new JLabel();
		jLabelWest.setBorder(loweredetched);

		JLabel jLabelCenter = new JLabel();
		jLabelCenter.setBorder(etched11);
		JPanel tempPanel = new JPanel();
		tempPanel.setLayout(new BorderLayout());
		this.add(tempPanel, BorderLayout.CENTER);

		JSplitPane jSplitPane1 = new JSplitPane();

		tempPanel.add(jSplitPane1, BorderLayout.CENTER);

		jSplitPane1.add(treeScrollPane, JSplitPane.LEFT);
		// The divider is only 1 pixel wide, and it is placed 300 pixels from the left at the end
		// of jbInit.
		jSplitPane1.setDividerSize(1);

		{
			JPanel p1 = new JPanel();
			p1.setLayout(new BorderLayout());
			jSplitPane1.add(p1, JSplitPane.RIGHT);

			p1.add(midScrollPane, BorderLayout.CENTER);
		}
		{
			factoryChoose.setBorder(etched11);
			factoryChoose.setMaximumRowCount(10);
			JPanel p2 = new JPanel();
			p2.setLayout(new BorderLayout());
			p2.add(factoryChoose, BorderLayout.WEST);
			p2.add(jLabelCenter, BorderLayout.CENTER);
			p2.add(chooseButton, BorderLayout.EAST);
			tempPanel.add(p2, BorderLayout.NORTH);
		}
		{
			JPanel p3 = new JPanel();
			p3.setLayout(new BorderLayout());
			p3.add(jLabelWest, BorderLayout.CENTER);
			tempPanel.add(p3, BorderLayout.SOUTH);
		}
		{
			// The combo must be filled before the matching loop below; otherwise itemCount would
			// be 0 and nothing could be selected.
			initFactoryChoose();
				
			// 监听选择按钮
			chooseButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionevent) {
					chooseButtonAction();
				}
			});
			if (chartController.getManager() != null &&
					chartController.getManager().getFactory() != null) {
				
				int itemCount = factoryChoose.getItemCount();
				
				for (int i = 0; i < itemCount; i++) {
					ChartFactory factory = (ChartFactory) factoryChoose.getItemAt(i);
					// Entries are matched by toString because the manager's factory is a different
					// instance from the new combo items. If no entry matches, the first item stays
					// selected, since JComboBox selects the first item added.
					if (factory.toString().equals(chartController.getManager().getFactory().toString())) {
						factoryChoose.setSelectedIndex(i);
						break;
					}
				}
				factoryChoose.setEnabled(false);
				// initTree runs before expendTree at the end of jbInit, so the tree already has
				// rows to expand.
				initTree();
			} else {
				factoryChoose.setEnabled(true);
			}
		}
		jSplitPane1.setDividerLocation(300);
		
		// 展开树的前20行
		expendTree();
	}
	
	/** 展开树的前20行节点
	 * 
	 */
	private void expendTree() {
		if (chartController.getManager() != null &&
				chartController.getManager().getFactory() != null) {
			JTree jTree = chartController.getManager().getFactory().getChartTree();
			// JTree ignores rows at or past the current row count. Each expansion can add visible
			// rows, so later indices may reach children that were just shown.
			for (int i = 0; i < 20; i++) {
				jTree.expandRow(i);
			}
		}
	}

	/** 初始化工厂选择框
	 * 
	 */
	private void initFactoryChoose() {
		// The order in which items are added sets the indices that getFactoryIndex returns, with 0
		// for XYFactory through 8 for CategoryAreaFactory.
		factoryChoose.addItem(new XYFactory(chartController));
		factoryChoose.addItem(new XYSeriesMulAxisFactory(chartController));
		factoryChoose.addItem(new PieFactory(chartController));
		factoryChoose.addItem(new MeterFactory(chartController));
		factoryChoose.addItem(new ThermometerFactory(chartController));
		factoryChoose.addItem(new KFactory(chartController));
		factoryChoose.addItem(new CategorySeriesFactory(chartController));
		factoryChoose.addItem(new CategoryBarFactory(chartController));
		factoryChoose.addItem(new CategoryAreaFactory(chartController));
	}
	
	/** 显示面板
	 * 
	 * @param panel
	 */
	public void showPanel(JPanel panel) {
		// 将结点相应的面板显示在midScrollPane内
		midScrollPane.getViewport().removeAll();
		// The viewport is emptied first so that it shows only the new panel, and validate then
		// lays it out again.
		midScrollPane.getViewport().add(panel);
		midScrollPane.validate();
	}

	/** 更新配置
	 * 
	 */
	public void apply() {
		// This is null when no factory has been chosen, and in that case nothing is applied.
		ChartTree chartTree = chartController.getManager().getChartTree();
		if (chartTree != null) {
			AbstractNode rootNode = (AbstractNode) chartTree.getModel().getRoot();
			ArrayList<AbstractNode> nodes = new ArrayList<AbstractNode>();
			// A breadth-first walk collects nodes level by level, starting at the root, then its
			// children, then its grandchildren.
			Enumeration enumeration = rootNode.breadthFirstEnumeration();
			while (enumeration.hasMoreElements()) {
				nodes.add((AbstractNode) enumeration.nextElement());
			}

			// 更新配置	
			for (int i = 0; i < nodes.size(); i++) {
				AbstractNode node = nodes.get(i);
				ConfigPanel configPanel = node.getConfigPanel();
				if (configPanel != null) {
					configPanel.apply();
				} else {
					// A node without a config panel is skipped and reported on stderr with its
					// index.
					System.err.println(i + "  " + node + "    NULL ConfigPanel");
				}
			}

			// 为了避免配置相互覆盖影响，对CPPanel进行特殊处理
			// 将CPPanel设置在最后
			for (int i = 0; i < nodes.size(); i++) {
				AbstractNode node = nodes.get(i);
				ConfigPanel configPanel = node.getConfigPanel();
				// CPPanel panels were already applied in the first pass, so they are applied
				// twice, with the second time coming after every other panel.
				if (configPanel != null && configPanel instanceof CPPanel) {
					configPanel.apply();
				}
			}
		}
	}

	/** 返回选择工厂
	 * 
	 * @return
	 */
	public int getFactoryIndex() {
		// Returns -1 when nothing is selected.
		return factoryChoose.getSelectedIndex();
	}
	
	/** 返回配置界面
	 * 
	 * @return
	 */
	public AbstractPanel getAbstractPanel() {
		if (chartController.getManager().getFactory() == null) {
			// Returns null until a factory is chosen or found on the manager.
			return null;
		}
		return chartController.getManager().getFactory().getAbstractPanel();
	}
	
	/** 创建按钮动作
	 * 
	 *
	 */
	private void chooseButtonAction() {
		ChartFactory factory = (ChartFactory) factoryChoose.getSelectedItem();
		// 创建二次配置面板
		factory.createAbstractPanel();
		chartController.getManager().setFactory(factory);
		// 同时创建JTree
		JTree jTree = factory.createChartTree(this);
		addTree(jTree);
	}
	
	/** 添加树
	 * 
	 * @param jTree
	 */
	private void addTree(JTree jTree) {
		// The tree becomes the view of the left scroll pane.
		treeScrollPane.getViewport().add(jTree);
	}
	
	/** 初始化树
	 * 
	 */
	private void initTree() {
		ChartTree jTree = chartController.getManager().getFactory().createChartTree(this);
		// Node config panels are refreshed after the tree is built, so that the existing factory's
		// nodes get their panels.
		chartController.getManager().getFactory().updateNodeConfigPanel();
		addTree(jTree);
	}
}
