/*
 * Builds a tabbed settings panel for a plot and copies the edited values back to the chart. The
 * constructor calls initialize, which reaches every lazy getter through getPanel, getJTabbedPane
 * and getPanel1, so each control is created once and seeded from the current AbstractXYPanel or
 * the node's chart controller. The first tab holds the key and mouse switches and the key-move
 * step settings, and the other two tabs hold the write-back script and the key-event script. apply
 * reads those controls and pushes them to the chart panel and its controller.
 */
package chart.ui.panel.k;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractXYPanel;
import chart.ui.node.k.KPlotNode;
import chart.ui.panel.abstractuip.AbstractUIPlotPanel;
import chart.ui.panel.basicSwingControl.IntegerTextField;
import chart.ui.panel.shelltool.ShellPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class UIKPlotPanel extends AbstractUIPlotPanel {
	private static final long serialVersionUID = -7289521476089172527L;
	private JPanel panel = null;
	private JCheckBox keyEnable = null;
	private JCheckBox mouseEnable = null;
	private JPanel panel1 = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jPanel = null;
	private ShellPanel writeBackPanel = null;
	private JPanel jPanel1 = null;
	private ShellPanel keyEventShellPanel = null;
	private JLabel jLabel = null;
	private JComboBox keyMoveTypeComboBox = null;
	private JLabel jLabel1 = null;
	private IntegerTextField moveStepTextField = null;
    /**
     * Labels for the move-step unit, in order: second, minute, hour, day, week, month, quarter,
     * year. The combo box index into this array is the stored step type, so index 4 means week.
     */
    private final String[] MOVETYPE={"秒","分钟","小时","天","周","月","季度","年"};

	public UIKPlotPanel(AbstractPanel alp, KPlotNode node) {
		super(alp, node);
		// initialize builds every control, and apply reads the keyEnable, mouseEnable and text
		// fields directly rather than through their getters, so this call must run first.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(446, 244));
		this.add(getPanel(), BorderLayout.CENTER);
	}

	public void apply() {
		// The chart panel must be an AbstractXYPanel, otherwise this cast throws
		// ClassCastException.
		AbstractXYPanel panel = (AbstractXYPanel) getALLChartPanel();
		panel.setKeyEnable(keyEnable.isSelected());
		panel.setMouseEnable(mouseEnable.isSelected());
		// Only the first script held by the shell panel is used. An empty list sets the command to
		// null, which clears any write-back command already on the controller.
		Vector v = getWriteBackPanel().getDataVec();
		if (!v.isEmpty())
			panel.getChartController().setWritebackcmd((String) v.firstElement());
		else{
			panel.getChartController().setWritebackcmd(null);
		}
        Vector v2=getKeyEventShellPanel().getDataVec();
        if(!v2.isEmpty()){
        	panel.getChartController().setKeyEventShellCmd((String)v2.firstElement());
        }else{
        	panel.getChartController().setKeyEventShellCmd(null);
        }
        // On empty or non-numeric text the stored step is kept, and the step type below is still
        // applied.
        try {
            panel.setKeyMoveStep(Integer.parseInt(moveStepTextField.getText()));
        } catch (NumberFormatException e) {
            // keep the current key-move step
        }
        // The selected index is stored as a byte code, which getKeyMoveTypeComboBox later feeds
        // back as the selected index.
        panel.setKeyMoveStepType((byte)keyMoveTypeComboBox.getSelectedIndex());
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
			panel.add(getJTabbedPane(), BorderLayout.CENTER);
		}
		return panel;
	}

	/**
	 * This method initializes keyEnable
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getKeyEnable() {
		if (keyEnable == null) {
			// The checkbox starts from the chart panel's current key-move flag, so reopening the
			// dialog shows the stored state.
			AbstractXYPanel panel = (AbstractXYPanel) getALLChartPanel();
			keyEnable = new JCheckBox();
			keyEnable.setText("键盘移动");
			keyEnable.setBounds(new Rectangle(6, 6, 95, 20));
			keyEnable.setSelected(panel.getKeyEnable());
		}
		return keyEnable;
	}

	/**
	 * This method initializes mouseEnable
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getMouseEnable() {
		if (mouseEnable == null) {
			AbstractXYPanel xyPanel = (AbstractXYPanel) getALLChartPanel();
			mouseEnable = new JCheckBox();
			mouseEnable.setText("鼠标拖动");
			mouseEnable.setBounds(new Rectangle(123, 6, 95, 20));
			mouseEnable.setSelected(xyPanel.getMouseEnable());
		}
		return mouseEnable;
	}

	/**
	 * This method initializes panel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel1() {
		if (panel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(6, 64, 95, 20));
			jLabel1.setText("移动间隔");
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(6, 35, 95, 20));
			jLabel.setText("移动间隔类型");
			panel1 = new JPanel();
			// With no layout manager, the setBounds rectangles on each child fix their positions
			// in pixels.
			panel1.setLayout(null);
			panel1.add(getKeyEnable(), null);
			panel1.add(getMouseEnable(), null);
			panel1.add(jLabel, null);
			panel1.add(getKeyMoveTypeComboBox(), null);
			panel1.add(jLabel1, null);
			panel1.add(getMoveStepTextField(), null);
		}
		return panel1;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// The tab titles read properties, write-back script and key-event script.
			jTabbedPane.addTab("属性", null, getPanel1(), null);
			jTabbedPane.addTab("回写脚本", null, getJPanel(), null);
            jTabbedPane.addTab("键盘事件脚本", null, getJPanel1(), null);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getWriteBackPanel(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	/**
	 * This method initializes writeBackPanel
	 * 
	 * @return chart.ui.panel.shelltool.ShellPanel
	 */
	private ShellPanel getWriteBackPanel() {
		if (writeBackPanel == null) {
			// The list gets the controller's current command only when one is set, so the shell
			// panel starts empty when there is none. The command is read from the node's
			// controller, while apply writes to the chart panel's controller.
			java.util.List l = new ArrayList();
			if((getAbstractNode().getChartController().getWritebackCmd())!=null)
				l.add(getAbstractNode().getChartController().getWritebackCmd());
			// The help text says the script writes the curve data back and that
			// parameter.getData() returns that data. The sample script prints the data.
			writeBackPanel = new ShellPanel(getAbstractNode()
					.getChartController(), l, false,"该脚本用于将曲线数据进行回写。（通过参数体parameter的getData()方法可以得到曲线数据）", "import java.util.List;\n" +
							"List data=parameter.getData()\n;//曲线数据\n" +
							"System.out.println(\"data=\"+data)");
		}
		return writeBackPanel;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			jPanel1.add(getKeyEventShellPanel(), BorderLayout.CENTER);
		}
		return jPanel1;
	}

	/**
	 * This method initializes keyEventShellPanel
	 * 
	 * @return chart.ui.panel.shelltool.ShellPanel
	 */
	private ShellPanel getKeyEventShellPanel() {
		if (keyEventShellPanel == null) {
			java.util.List l = new ArrayList();
			// The list is seeded the same way as the write-back panel, from the node controller's
			// key-event command.
			if((getAbstractNode().getChartController().getKeyEventShellCmd())!=null)
				l.add(getAbstractNode().getChartController().getKeyEventShellCmd());
			// The help text says this script runs on each keyboard move, receives the start and
			// end times through parameter.getData(), and must return the new data. The sample
			// script prints the times and returns an empty list.
			keyEventShellPanel = new ShellPanel(getAbstractNode()
					.getChartController(), l, false,"该脚本处理键盘移动事件，键盘移动时调用该脚本，根据传递进来的开始时间和结束时间获取新的数据，最后将数据返回。（通过参数体parameter的getData()方法可以得到曲线数据）", "//time=[1.261792292E12, 1.261792293E12]\n" +
							"import java.util.List;\n"+
							"List timeList=parameter.getData();//曲线数据\n" +
							"System.out.println(\"time=\"+timeList);\n" +
							"List data=new ArrayList();\n" +
							"return data;");
		}
		return keyEventShellPanel;
	}

	/**
	 * This method initializes keyMoveTypeComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getKeyMoveTypeComboBox() {
		if (keyMoveTypeComboBox == null) {
			keyMoveTypeComboBox = new JComboBox(MOVETYPE);
			keyMoveTypeComboBox.setBounds(new Rectangle(125, 34, 99, 22));
			AbstractXYPanel panel = (AbstractXYPanel) getALLChartPanel();
			// JComboBox.setSelectedIndex throws IllegalArgumentException when the stored type is
			// outside 0 to 7, the bounds of MOVETYPE.
			keyMoveTypeComboBox.setSelectedIndex(panel.getKeyMoveStepType());
		}
		return keyMoveTypeComboBox;
	}

	/**
	 * This method initializes moveStepTextField	
	 * 	
	 * @return chart.ui.panel.basicSwingControl.IntegerTextField	
	 */
	private IntegerTextField getMoveStepTextField() {
		if (moveStepTextField == null) {
			moveStepTextField = new IntegerTextField("",6);
			moveStepTextField.setBounds(new Rectangle(125, 64, 99, 22));
			AbstractXYPanel panel = (AbstractXYPanel) getALLChartPanel();
			// The stored step is shown as decimal text, which apply parses back with
			// Integer.parseInt.
			moveStepTextField.setText(String.valueOf(panel.getKeyMoveStep()));
		}
		return moveStepTextField;
	}
}
