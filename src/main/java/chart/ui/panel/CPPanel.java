/*
 * Configuration page with three tabs: one for properties (mouse axis tracing, display precision
 * and single-curve values), one for the chart appearance script and one for the data statistics
 * script. The constructor builds every widget through the lazy getters, and each widget reads its
 * starting value from the AbstractPanel or the node's chart controller at that point. apply writes
 * all tabs back, stores both script lists, and then runs the appearance script.
 */
package chart.ui.panel;

import chart.allchart.AbstractPanel;
import chart.ui.node.AbstractNode;
import chart.ui.panel.shelltool.ShellPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * 配置面板:属性设置+轨迹线+命令行设置
 *
 */
public class CPPanel extends ConfigPanel {
	private static final long serialVersionUID = 3721527000398623632L;
	private JPanel panel1 = null;
	private JCheckBox mouseTrace = null;
	private AbstractPanel ap;
	private JTabbedPane jTabbedPane = null;
	private JPanel tPanel1 = null;
	private JTextField precision;
	private JLabel preJLabel;
	private AbstractNode node = null;// 所属过程
	/**
	 * Appearance script editor: it is seeded from ap's command list, and apply stores its list
	 * back on ap.
	 */
	private ShellPanel tPanel2 = null;
	/**
	 * Statistics script editor: it is seeded from and written back to the statistic object of the
	 * node's chart controller.
	 */
	private ShellPanel tPanel3 = null;
	private JCheckBox soothValue;

	public CPPanel(AbstractPanel ap, AbstractNode node) {
		super();
		this.ap = ap;
		this.node = node;

		// initialize reaches every lazy getter, so tPanel2, tPanel3 and jTabbedPane are non-null
		// once the constructor returns; apply, switchTabIndex and getShellPanel rely on that.
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {

		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(535, 242));

		this.add(getPanel1(), BorderLayout.CENTER);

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

			panel1.add(getJTabbedPane(), BorderLayout.CENTER);
		}
		return panel1;
	}

	/**
	 * This method initializes mouseTrace
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getMouseTrace() {
		if (mouseTrace == null) {
			mouseTrace = new JCheckBox();
			mouseTrace.setText("鼠标轨迹");
			mouseTrace.setBounds(new Rectangle(0, 1, 87, 26));
			// The box reads the trace flag only when it is first built, so changes made elsewhere
			// later are not shown.
			mouseTrace.setSelected(getAp().getChartPanel()
					.getVerticalAxisTrace());

		}
		return mouseTrace;
	}

	public JTextField getPrecision() {
		if (precision == null) {

			precision = new JTextField();
			precision.setBounds(new Rectangle(170, 1, 80, 26));
			precision.setText(getAp().getPreNum() + "");
		}
		return precision;
	}

	public JLabel getPreJLabel() {
		if (preJLabel == null) {
			preJLabel = new JLabel();
			preJLabel.setBounds(100, 1, 90, 26);
			preJLabel.setText("显示精度：");
		}
		return preJLabel;
	}

	public JCheckBox getSoothValue() {
		if (soothValue == null) {

			soothValue = new JCheckBox();
			soothValue.setBounds(260, 1, 150, 26);
			soothValue.setText("显示单条曲线值");
			soothValue.setSelected(getAp().isSoothValueBoolean());

		}
		return soothValue;
	}

	private AbstractPanel getAp() {
		return ap;
	}

	public void apply() {
		getAp().setChartPanelAxisTrace(getMouseTrace().isSelected());
		String text = getPrecision().getText();
		// An empty field counts as precision 0. Any other non-integer text makes parseInt throw
		// NumberFormatException after the axis trace flag is already set but before anything else
		// is applied.
		if (text.equals("")) {
			text = "0";
		}
		int parseInt = Integer.parseInt(text);

		getAp().setPreNum(parseInt);
		// Both script lists and the soothValue flag are stored before the appearance script runs
		// at the end of this method.
		node.getChartController().getStatistic().setShellCmdList(
				tPanel3.getDataVec());// 更新数据统计脚本
		ap.setShellcmdList(tPanel2.getDataVec()); // 改变 曲线外观脚本
		getAp().setSoothValueBoolean(getSoothValue().isSelected());

		((ShellPanel) getTPanel2()).excuteShellCmd(0); // 应用完立刻执行脚本。

	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();

			// The order of adding sets the indices used by setTitleAt and switchTabIndex: 0 is
			// properties, 1 is the appearance script and 2 is the statistics script.
			jTabbedPane.addTab(null, null, getTPanel1(), null);
			jTabbedPane.addTab(null, null, getTPanel2(), null);
			jTabbedPane.addTab(null, null, getTPanel3(), null);

			jTabbedPane.setTitleAt(0, "属性配置");

			jTabbedPane.setTitleAt(1, "曲线外观设置脚本");
			jTabbedPane.setTitleAt(2, "数据统计脚本");

		}
		return jTabbedPane;
	}

	/**
	 * This method initializes tPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTPanel1() {
		if (tPanel1 == null) {
			tPanel1 = new JPanel();
			// With a null layout, each child is placed only by the bounds set in its own getter.
			tPanel1.setLayout(null);

			tPanel1.add(getMouseTrace(), null);
			tPanel1.add(getPrecision(), null);
			tPanel1.add(getPreJLabel(), null);
			tPanel1.add(getSoothValue(), null);

		}
		return tPanel1;
	}

	/**
	 * This method initializes tPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTPanel2() {
		if (tPanel2 == null) {

			tPanel2 = new ShellPanel(
					node.getChartController(),
					ap.getShellcmdList(),
					true,
					"该脚本用于设置曲线外观。（通过参数体parameter的getChart()方法可以得到jfreechart的对象）。",
					"import org.jfree.chart.*;\n"
							+ "JFreeChart chart=parameter.getChart();//jfreechart实例\n"
							+ "chart.setTitle(\"DEMO\");//具体操作.....");
		}
		return tPanel2;
	}

	/**
	 * This method initializes tPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTPanel3() {
		if (tPanel3 == null) {
			// This tab is set up like the appearance tab, but it gets the statistic object's
			// command list and a sample script that reads the curve data.
			tPanel3 = new ShellPanel(node.getChartController(), node
					.getChartController().getStatistic().getShellCmdList(),
					false, "该脚本用于对曲线数据进行收集、计算、统计。（通过参数体parameter的getData()方法可以得到曲线数据）",
					"import java.util.List;\n"
							+ "List data=parameter.getData();//曲线数据\n"
							+ "System.out.println(\"data=\"+data);");

		}
		return tPanel3;
	}

	// 配置面板切换到指定页
	public void switchTabIndex(int i) {

		// Indices 0 to 2 select a tab and -1 clears the selection; any other value makes
		// JTabbedPane throw IndexOutOfBoundsException.
		jTabbedPane.setSelectedIndex(i);
	}

	public ShellPanel getShellPanel() {

		// Returns the appearance script panel, the same one apply runs, and not the statistics
		// panel.
		return tPanel2;
	}

}
