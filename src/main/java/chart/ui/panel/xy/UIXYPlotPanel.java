/*
 * Edits plot-wide interaction settings for an XY chart panel: the keyboard-move and mouse-drag
 * switches, the key-move step and its time unit, and two scripts held by the chart controller. The
 * form has three tabs built lazily from the constructor's initialize call. Each control takes its
 * starting value from the panel or controller when created. apply copies every control back; it
 * uses only the first script in each script panel and clears the command when the panel holds
 * none.
 */
package chart.ui.panel.xy;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractXYPanel;
import chart.ui.node.xy.XYPlotNode;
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

public class UIXYPlotPanel extends AbstractUIPlotPanel
{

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

    private JComboBox keyMoveStepTypeComboBox = null;

    private JLabel jLabel1 = null;

    private IntegerTextField keyMoveStepTextField = null;

    /**
     * Time units for the key-move step, from seconds up to years. A unit's position in this array
     * is the step type stored on the panel, so reordering the array changes the meaning of stored
     * types.
     */
    private final String[] MOVETYPE =
    { "秒", "分钟", "小时", "天", "周", "月", "季度", "年" };

    public UIXYPlotPanel(AbstractPanel panel, XYPlotNode xyPlotNode1)
    {
	super(panel, xyPlotNode1);
	initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {
	this.setLayout(new BorderLayout());
	this.setSize(new Dimension(446, 244));
	this.add(getPanel(), BorderLayout.CENTER);
    }

    @Override
    public void apply()
    {
	// apply reads the keyEnable, mouseEnable, step text field and step type combo fields directly,
	// not through their getters. It therefore depends on initialize having built the property tab
	// first, which the constructor does.
	AbstractXYPanel xyPanel = (AbstractXYPanel) this.getALLChartPanel();
	xyPanel.setKeyEnable(this.keyEnable.isSelected());
	xyPanel.setMouseEnable(mouseEnable.isSelected());
	Vector writebackDataVec = this.getWriteBackPanel().getDataVec();
	// Only the first entry of the script list is used. An empty list sets the command to null,
	// removing any earlier script.
	if (!writebackDataVec.isEmpty())
	{
	    xyPanel.getChartController().setWritebackcmd((String) writebackDataVec.firstElement());
	}
	else
	{
	    xyPanel.getChartController().setWritebackcmd(null);
	}
	Vector keyEventShellCmdsDataVec = this.getKeyEventShellPanel().getDataVec();
	if (!keyEventShellCmdsDataVec.isEmpty())
	{
	    xyPanel.getChartController().setKeyEventShellCmd((String) keyEventShellCmdsDataVec.firstElement());
	}
	else
	{
	    xyPanel.getChartController().setKeyEventShellCmd(null);
	}

	// parseInt throws NumberFormatException on empty or non-numeric text. The stored step is then
	// kept, and the step type below is still applied.
	try
	{
	    int keyMoveStep = Integer.parseInt(keyMoveStepTextField.getText());
	    xyPanel.setKeyMoveStep(keyMoveStep);
	}
	catch (NumberFormatException e)
	{
	    // keep the current key-move step
	}

	// The selected position in MOVETYPE is stored as a byte; for example, choosing hours gives 2.
	byte keyMoveStepType = (byte) keyMoveStepTypeComboBox.getSelectedIndex();
	xyPanel.setKeyMoveStepType(keyMoveStepType);
    }

    /**
     * This method initializes panel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPanel()
    {
	if (panel == null)
	{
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
    private JCheckBox getKeyEnable()
    {
	if (keyEnable == null)
	{
	    AbstractXYPanel xyPanel = (AbstractXYPanel) this.getALLChartPanel();
	    keyEnable = new JCheckBox();
	    keyEnable.setText("键盘移动");
	    keyEnable.setBounds(new java.awt.Rectangle(6, 9, 95, 20));
	    // Starts from the panel's current keyboard-move flag.
	    keyEnable.setSelected(xyPanel.getKeyEnable());
	}
	return keyEnable;
    }

    /**
     * This method initializes mouseEnable
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getMouseEnable()
    {
	if (mouseEnable == null)
	{
	    AbstractXYPanel xyPanel = (AbstractXYPanel) this.getALLChartPanel();
	    mouseEnable = new JCheckBox();
	    mouseEnable.setText("鼠标拖动");
	    mouseEnable.setBounds(new java.awt.Rectangle(130, 9, 95, 20));
	    mouseEnable.setSelected(xyPanel.getMouseEnable());
	}
	return mouseEnable;
    }

    /**
     * This method initializes panel1
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPanel1()
    {
	if (panel1 == null)
	{
	    jLabel1 = new JLabel();
	    jLabel1.setBounds(new java.awt.Rectangle(6, 84, 95, 20));
	    jLabel1.setText("移动间隔");
	    jLabel = new JLabel();
	    jLabel.setBounds(new java.awt.Rectangle(6, 44, 95, 20));
	    jLabel.setText("移动间隔类型");
	    panel1 = new JPanel();
	    panel1.setLayout(null);
	    // Controls sit at fixed bounds under the null layout. The check boxes share the row at y
	    // 9, the step type is at y 44 and the step value at y 84, with labels at x 6 and inputs at
	    // x 130.
	    panel1.add(getKeyEnable(), null);
	    panel1.add(getMouseEnable(), null);
	    panel1.add(jLabel, null);
	    panel1.add(getKeyMoveStepTypeComboBox(), null);
	    panel1.add(jLabel1, null);
	    panel1.add(getKeyMoveStepTextField(), null);
	}
	return panel1;
    }

    /**
     * This method initializes jTabbedPane
     * 
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getJTabbedPane()
    {
	if (jTabbedPane == null)
	{
	    jTabbedPane = new JTabbedPane();
	    // Tab order: properties, write-back script, key-event script.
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
    private JPanel getJPanel()
    {
	if (jPanel == null)
	{
	    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	    gridBagConstraints1.gridx = 0;
	    gridBagConstraints1.gridy = 0;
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
    private ShellPanel getWriteBackPanel()
    {
	if (writeBackPanel == null)
	{
	    // Seeds the list with the controller's existing write-back command when there is one. An
	    // unset command opens an empty list, and apply then keeps it null.
	    ArrayList scriptList = new ArrayList();
	    if (getAbstractNode().getChartController().getWritebackCmd() != null)
	    {
		scriptList.add(getAbstractNode().getChartController().getWritebackCmd());
	    }
	    // Passes the controller, the seed list, a false flag, help text saying the script receives
	    // the curve data through parameter.getData(), and a sample script that prints that data.
	    writeBackPanel = new ShellPanel(getAbstractNode().getChartController(),
		    scriptList,
		    false,
		    "回写脚本:\n" + "该脚本用于将曲线数据进行回写。（通过参数体parameter的getData()方法可以得到曲线数据）",
		    "import java.util.List;\n" + "List data=parameter.getData()\n;//曲线数据\n"
			    + "System.out.println(\"data=\"+data)");
	}
	return writeBackPanel;
    }

    /**
     * This method initializes jPanel1
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1()
    {
	if (jPanel1 == null)
	{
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
    private ShellPanel getKeyEventShellPanel()
    {
	if (keyEventShellPanel == null)
	{
	    ArrayList scriptList = new ArrayList();
	    if (getAbstractNode().getChartController().getKeyEventShellCmd() != null)
	    {
		scriptList.add(getAbstractNode().getChartController().getKeyEventShellCmd());
	    }
	    // Uses the same seeding as getWriteBackPanel, but for the key-event command. The help text
	    // says the script runs on keyboard moves, gets a start and end time through
	    // parameter.getData(), and returns new data, which the sample shows with an empty list.
	    keyEventShellPanel = new ShellPanel(getAbstractNode().getChartController(),
		    scriptList,
		    false,
		    "键盘事件脚本:\n" + "该脚本处理键盘移动事件，键盘移动时调用该脚本，根据传递进来的开始时间和结束时间获取新的数据，最后将数据返回。"
			    + "（通过参数体parameter的getData()方法可以得到曲线数据）",
		    "//time=[1.261792292E12, 1.261792293E12]\n" + "import java.util.List;\n" + "List timeList="
			    + "parameter.getData();//曲线数据\n" + "System.out.println(\"time=\"+timeList);\n"
			    + "List data=new ArrayList();\n" + "return data;");
	}
	return keyEventShellPanel;
    }

    /**
     * This method initializes keyMoveStepTypeComboBox
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getKeyMoveStepTypeComboBox()
    {
	if (keyMoveStepTypeComboBox == null)
	{
	    keyMoveStepTypeComboBox = new JComboBox(MOVETYPE);
	    keyMoveStepTypeComboBox.setBounds(new java.awt.Rectangle(130, 44, 95, 20));
	    AbstractXYPanel xyPanel = (AbstractXYPanel) this.getALLChartPanel();
	    // The stored step type is used directly as an index, so it must lie between 0 and 7;
	    // JComboBox.setSelectedIndex throws IllegalArgumentException for other values.
	    keyMoveStepTypeComboBox.setSelectedIndex(xyPanel.getKeyMoveStepType());
	}
	return keyMoveStepTypeComboBox;
    }

    /**
     * This method initializes keyMoveStepTextField
     * 
     * @return chart.ui.panel.basicSwingControl.IntegerTextField
     */
    private IntegerTextField getKeyMoveStepTextField()
    {
	if (keyMoveStepTextField == null)
	{
	    keyMoveStepTextField = new IntegerTextField("", 6);
	    keyMoveStepTextField.setBounds(new java.awt.Rectangle(130, 84, 95, 20));
	    AbstractXYPanel xyPanel = (AbstractXYPanel) this.getALLChartPanel();

	    // Fills the field with the panel's current step; for example, a step of 5 shows "5", which
	    // apply parses back.
	    keyMoveStepTextField.setText(String.valueOf(xyPanel.getKeyMoveStep()));
	}
	return keyMoveStepTextField;
    }

}
