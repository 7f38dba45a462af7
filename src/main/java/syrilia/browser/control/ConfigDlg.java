/*
 * Builds and runs a non-modal Swing dialog that edits a TideProperty's power-flow and load display
 * settings and sends them on to the browser's redraw manager. Each widget is created lazily by its
 * own getter and placed with absolute bounds in titled panels. The getters are the only way each
 * widget is reached, so the panels, the button groups and the enable logic all share one instance.
 * Construction builds the widgets, copies the current TideProperty values into them, syncs which
 * controls are enabled and then wires the buttons. Apply reads every widget into 24 key/value
 * strings, has TideProperty write and apply them, and redraws; cancel disposes the dialog.
 */
package syrilia.browser.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import syrilia.browser.control.tidevm.PPipeConfigDialog;
import syrilia.browser.control.tidevm.TideProperty;
import syrilia.browser.view.BaseFrame;

import support.CustomUtilities;

/**
 * 潮流属性配置窗体
 */
public class ConfigDlg extends JDialog
{
	private JPanel mainPanel = null;

	private JCheckBox jCheckBox1 = null;

	private JComboBox jComboBox1 = null;

	private JCheckBox jCheckBox2 = null;

	private JComboBox jComboBox2 = null;

	private JButton jButton1 = null;

	private JButton jButton2 = null;

	private JSpinner jSpinner1 = null;

	private JLabel limitLabel = null;

	private JTextField limitTextField = null;

	/**
	 * Source and sink of the settings: initShow reads it to fill the widgets and the apply handler
	 * writes to it, so it must be non-null by the time init runs.
	 */
	private TideProperty tide = null;

	private JCheckBox jCheckBoxV = null;

	private JCheckBox jCheckBoxRivet = null;

	private JLabel jLabelExcursion = null;

	private JTextField jTextFieldExcursion = null;

	private JLabel jLabelAlpha = null;

	private JRadioButton jRadioButtonPie = null;

	private JRadioButton jRadioButtonPercent = null;

	private JPanel jPanel = null;

	private JRadioButton jRadioButtonMore = null;

	private JRadioButton jRadioButtonOne = null;

	private JRadioButton jRadioButtonStatic = null;

	private JPanel jPanel1Pie = null;

	private JRadioButton jRadioButtonAll = null;

	private JRadioButton jRadioButtonLimit = null;

	private JLabel jLabelSpace = null;

	private JSlider jSlider = null;

	private JRadioButton jRadioButtonMoreStatic = null;

	private JLabel limitLabel1 = null;

	private JLabel limitLabel2 = null;

	private JLabel limitLabel3 = null;

	private JTextField limitTextField1 = null;

	private JTextField limitTextField2 = null;

	private JTextField limitTextField3 = null;

	private JRadioButton jRadioButtonLine = null;

	/**
	 * The button's background color also holds the chosen line color: the color picker sets it,
	 * initShow loads it from tide, and apply turns it into an "r,g,b" string.
	 */
	private JButton jButtonColor = null;

	private JPanel jPanelArc = null;

	private JPanel jPanel1Line = null;

	private JPanel jPPipePanel1 = null;

	private JCheckBox jShowPPipeCheckBox = null;

	private JButton jShowPipeCfgButton = null;

	/**
	 * Like jButtonColor, its background color holds the chosen arrow border color between picking
	 * and apply.
	 */
	private JButton jButtonArrowsBorderColor = null;

	/**
	 * The owner frame, cast to BaseFrame; its browser leads to the redraw manager, which holds the
	 * pipe flag and performs the redraw.
	 */
	private BaseFrame baseFrame = null;

	/**
	 * This is the default constructor
	 */
	private ConfigDlg()
	{
		this(null, null);
	}

	/**
	 * The owner must be a BaseFrame, because it is cast here and its browser is used while the
	 * pipe checkbox is built. baseFrame is assigned before initialize because building the widget
	 * tree creates that checkbox. initShow runs inside init before the listeners are attached.
	 */
	public ConfigDlg(Frame owner, TideProperty tide)
	{
		super(owner, "潮流设置", false);
		this.tide = tide;
		baseFrame = (BaseFrame) owner;
		initialize();
		init();
	}

	private void init()
	{
		initShow();
		// Closing the window only hides it, so the same instance and its widget state can be shown
		// again; the cancel button disposes instead.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		// Listeners are attached after initShow has filled the widgets, and initShow syncs the
		// enabled states itself.
		addDlgListerner();
		// 居中显示
		CustomUtilities.centerWindow(this);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		// The fixed size fits the absolute bounds: the apply and cancel buttons end at y 569 + 31
		// = 600, which leaves room for the title bar inside the 657 height.
		this.setSize(new Dimension(576, 657));
		this.setContentPane(getMainPanel());
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel()
	{
		// These labels must be created before the panels are built, because getJPanel,
		// getJPanelArc and getJPanel1Pie add jLabelAlpha, jLabelExcursion and limitLabel from the
		// fields directly rather than through getters. Adding a still-null field would throw.
		if (mainPanel == null)
		{
			jLabelAlpha = new JLabel();
			jLabelAlpha.setText("透明度(百分比)");
			jLabelAlpha.setBounds(new Rectangle(18, 65, 119, 22));
			jLabelExcursion = new JLabel();
			jLabelExcursion.setText("偏移量");
			jLabelExcursion.setBounds(new Rectangle(11, 17, 87, 32));
			limitLabel = new JLabel();
			limitLabel.setText("越限限值：");
			limitLabel.setBounds(new Rectangle(20, 113, 91, 28));
			mainPanel = new JPanel();
			// With a null layout, every child is placed only by its setBounds rectangle, so a
			// widget without bounds would have zero size.
			mainPanel.setLayout(null);
			mainPanel.setPreferredSize(new Dimension(230, 220));
			mainPanel.add(getCancelButton(), null);
			mainPanel.add(getAppButton(), null);
			mainPanel.add(getJPanel(), null);
			mainPanel.add(getJPanel1Pie(), null);
		}
		return mainPanel;
	}

	/**
	 * This method initializes jCheckBox1
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getPwrFlowingCheckbox()
	{
		if (jCheckBox1 == null)
		{
			jCheckBox1 = new JCheckBox();
			jCheckBox1.setText("显示潮流");
			jCheckBox1.setBounds(new Rectangle(13, 22, 89, 26));
			jCheckBox1.setActionCommand("显示潮流");
		}
		return jCheckBox1;
	}

	/**
	 * This method initializes jComboBox1
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getPieCombox()
	{
		if (jComboBox1 == null)
		{
			jComboBox1 = new JComboBox();
			jComboBox1.setBounds(new Rectangle(133, 28, 108, 22));
			// There is only one entry, so the index saved as pieflag on apply is always 0.
			jComboBox1.addItem("负载率");
		}
		return jComboBox1;
	}

	/**
	 * This method initializes jCheckBox2
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getPieCheckbox()
	{
		if (jCheckBox2 == null)
		{
			jCheckBox2 = new JCheckBox();
			jCheckBox2.setText("显示负载");
			jCheckBox2.setBounds(new Rectangle(20, 28, 92, 26));
		}
		return jCheckBox2;
	}

	/**
	 * This method initializes jComboBox2
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getPowerCombox()
	{
		if (jComboBox2 == null)
		{
			jComboBox2 = new JComboBox();
			jComboBox2.setBounds(new Rectangle(149, 22, 136, 26));
			// Item order matters: initShow maps flag 1 to index 0 and flag 2 to index 1, and apply
			// maps the selected text back, with 有功功率 giving "1" and the other item "2".
			jComboBox2.addItem("有功功率");
			jComboBox2.addItem("无功功率");
		}
		return jComboBox2;
	}

	/**
	 * This method initializes jButton1
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getAppButton()
	{
		if (jButton1 == null)
		{
			jButton1 = new JButton();
			jButton1.setBounds(new Rectangle(169, 569, 81, 31));
			jButton1.setText("应用");
		}
		return jButton1;
	}

	/**
	 * This method initializes jButton2
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton()
	{
		if (jButton2 == null)
		{
			jButton2 = new JButton();
			jButton2.setBounds(new Rectangle(292, 569, 87, 31));
			jButton2.setText("取消");
		}
		return jButton2;
	}

	/**
	 * This method initializes jSpinner1
	 * 
	 * @return javax.swing.JSpinner
	 */
	private JSpinner getSpaceSpiner()
	{
		if (jSpinner1 == null)
		{
			// A JSpinner made with no arguments uses an integer number model, so apply saves its
			// value as integer text and initShow sets it from tide.getSpace() as an Integer.
			jSpinner1 = new JSpinner();
			jSpinner1.setBounds(new Rectangle(414, 22, 109, 26));
		}
		return jSpinner1;
	}

	/**
	 * This method initializes limitTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getLimitTextField()
	{
		if (limitTextField == null)
		{
			limitTextField = new JTextField();
			limitTextField.setBounds(new Rectangle(133, 113, 112, 25));
		}
		return limitTextField;
	}

	/**
	 * This method initializes jCheckBoxV
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxV()
	{
		if (jCheckBoxV == null)
		{
			jCheckBoxV = new JCheckBox();
			jCheckBoxV.setText("电压着色");
			jCheckBoxV.setBounds(new Rectangle(11, 55, 102, 21));
		}
		return jCheckBoxV;
	}

	/**
	 * This method initializes jCheckBoxRivet
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxRivet()
	{
		if (jCheckBoxRivet == null)
		{
			jCheckBoxRivet = new JCheckBox();
			jCheckBoxRivet.setText("固定大小");
			jCheckBoxRivet.setBounds(new Rectangle(128, 55, 113, 21));
		}
		return jCheckBoxRivet;
	}

	/**
	 * This method initializes jTextFieldExcursion
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldExcursion()
	{
		if (jTextFieldExcursion == null)
		{
			jTextFieldExcursion = new JTextField();
			jTextFieldExcursion.setBounds(new Rectangle(128, 17, 110, 32));
		}
		return jTextFieldExcursion;
	}

	/**
	 * This method initializes jRadioButtonPie
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonPie()
	{
		if (jRadioButtonPie == null)
		{
			jRadioButtonPie = new JRadioButton();
			jRadioButtonPie.setBounds(new Rectangle(20, 60, 80, 21));
			jRadioButtonPie.setText("饼图");
		}
		return jRadioButtonPie;
	}

	/**
	 * This method initializes jRadioButtonPercent
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonPercent()
	{
		if (jRadioButtonPercent == null)
		{
			jRadioButtonPercent = new JRadioButton();
			jRadioButtonPercent.setBounds(new Rectangle(286, 60, 94, 21));
			jRadioButtonPercent.setText("百分比");
		}
		return jRadioButtonPercent;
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
			jLabelSpace = new JLabel();
			jLabelSpace.setBounds(new Rectangle(311, 22, 85, 22));
			jLabelSpace.setText("流动间距");
			jPanel = new JPanel();
			jPanel.setLayout(null);
			// This panel holds the flow controls, the arrow and line sub-panels and the pipe
			// panel; the load panel sits below it from y 353.
			jPanel.setBounds(new Rectangle(15, 3, 547, 343));
			jPanel.setBorder(BorderFactory.createTitledBorder(null, "潮流设置",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), Color.black));
			jPanel.add(getPowerCombox(), null);
			jPanel.add(getSpaceSpiner(), null);
			jPanel.add(jLabelAlpha, null);
			jPanel.add(jLabelSpace, null);
			jPanel.add(getJSlider(), null);
			jPanel.add(getPwrFlowingCheckbox(), null);
			jPanel.add(getJPanelArc(), null);
			jPanel.add(getJPanel1Line(), null);
			jPanel.add(getJPPipePanel1(), null);

			// One group spans two sub-panels: the four arrow modes in jPanelArc and the line mode
			// in jPanel1Line. Choosing line flow therefore clears any arrow mode, and the five
			// booleans saved on apply describe at most one selected mode.
			ButtonGroup bGroup = new ButtonGroup();
			bGroup.add(getJRadioButtonMore());
			bGroup.add(getJRadioButtonOne());
			bGroup.add(getJRadioButtonStatic());
			bGroup.add(getJRadioButtonLine());
			bGroup.add(getJRadioButtonMoreStatic());
		}
		return jPanel;
	}

	/**
	 * This method initializes jRadioButtonMore
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonMore()
	{
		if (jRadioButtonMore == null)
		{
			jRadioButtonMore = new JRadioButton();
			jRadioButtonMore.setText("多箭头流动");
			jRadioButtonMore.setBounds(new Rectangle(11, 93, 110, 21));
		}
		return jRadioButtonMore;
	}

	/**
	 * This method initializes jRadioButtonOne
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonOne()
	{
		if (jRadioButtonOne == null)
		{
			jRadioButtonOne = new JRadioButton();
			jRadioButtonOne.setText("单箭头流动");
			jRadioButtonOne.setBounds(new Rectangle(11, 131, 110, 21));
		}
		return jRadioButtonOne;
	}

	/**
	 * This method initializes jRadioButtonStatic
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonStatic()
	{
		if (jRadioButtonStatic == null)
		{
			jRadioButtonStatic = new JRadioButton();
			jRadioButtonStatic.setText("单箭头不流动");
			jRadioButtonStatic.setBounds(new Rectangle(128, 131, 133, 21));
		}
		return jRadioButtonStatic;
	}

	/**
	 * This method initializes jPanel1Pie
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1Pie()
	{
		if (jPanel1Pie == null)
		{
			limitLabel3 = new JLabel();
			limitLabel3.setBounds(new Rectangle(286, 166, 90, 27));
			limitLabel3.setText("警告态半径：");
			limitLabel2 = new JLabel();
			limitLabel2.setBounds(new Rectangle(20, 166, 92, 29));
			limitLabel2.setText("常态半径：");
			limitLabel1 = new JLabel();
			limitLabel1.setBounds(new Rectangle(286, 113, 92, 31));
			limitLabel1.setText("警告限值：");
			jPanel1Pie = new JPanel();
			jPanel1Pie.setLayout(null);
			jPanel1Pie.setBounds(new Rectangle(13, 353, 551, 206));
			jPanel1Pie.setBorder(BorderFactory.createTitledBorder(null, "负载设置",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), Color.black));
			jPanel1Pie.add(getPieCheckbox(), null);
			jPanel1Pie.add(getPieCombox(), null);
			jPanel1Pie.add(getJRadioButtonPie(), null);
			jPanel1Pie.add(getJRadioButtonPercent(), null);
			jPanel1Pie.add(getJRadioButtonAll(), null);
			jPanel1Pie.add(getJRadioButtonLimit(), null);
			jPanel1Pie.add(limitLabel, null);
			jPanel1Pie.add(getLimitTextField(), null);
			jPanel1Pie.add(limitLabel1, null);
			jPanel1Pie.add(limitLabel2, null);
			jPanel1Pie.add(limitLabel3, null);
			jPanel1Pie.add(getLimitTextField1(), null);
			jPanel1Pie.add(getLimitTextField2(), null);
			jPanel1Pie.add(getLimitTextField3(), null);

			// These are two separate groups: chart style (pie or percent) and load scope (all or
			// only over-limit). Each pair is saved as two booleans on apply.
			ButtonGroup bGroup1 = new ButtonGroup();
			bGroup1.add(getJRadioButtonPie());
			bGroup1.add(getJRadioButtonPercent());
			ButtonGroup bGroup2 = new ButtonGroup();
			bGroup2.add(getJRadioButtonAll());
			bGroup2.add(getJRadioButtonLimit());
		}
		return jPanel1Pie;
	}

	/**
	 * This method initializes jRadioButtonAll
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonAll()
	{
		if (jRadioButtonAll == null)
		{
			jRadioButtonAll = new JRadioButton();
			jRadioButtonAll.setBounds(new Rectangle(20, 89, 70, 21));
			jRadioButtonAll.setText("全部");
		}
		return jRadioButtonAll;
	}

	/**
	 * This method initializes jRadioButtonLimit
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonLimit()
	{
		if (jRadioButtonLimit == null)
		{
			jRadioButtonLimit = new JRadioButton();
			jRadioButtonLimit.setBounds(new Rectangle(286, 89, 72, 21));
			jRadioButtonLimit.setText("越限");
		}
		return jRadioButtonLimit;
	}

	/**
	 * This method initializes jSlider
	 * 
	 * @return javax.swing.JSlider
	 */
	private JSlider getJSlider()
	{
		if (jSlider == null)
		{
			jSlider = new JSlider();
			jSlider.setPaintTicks(true);
			jSlider.setPaintLabels(true);
			// The slider works in percent from 0 to 100; getAlpha and getSliderValue convert to
			// and from tide's 0 to 255 alpha.
			jSlider.setMaximum(100);
			jSlider.setMinimum(0);
			jSlider.setMinorTickSpacing(10);
			jSlider.setMajorTickSpacing(20);
			jSlider.setBounds(new Rectangle(142, 65, 160, 44));
		}
		return jSlider;
	}

	/**
	 * This method initializes jRadioButtonMoreStatic
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonMoreStatic()
	{
		if (jRadioButtonMoreStatic == null)
		{
			jRadioButtonMoreStatic = new JRadioButton();
			jRadioButtonMoreStatic.setText("多箭头不流动");
			jRadioButtonMoreStatic.setBounds(new Rectangle(128, 93, 132, 21));
		}
		return jRadioButtonMoreStatic;
	}

	/**
	 * This method initializes limitTextField1
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getLimitTextField1()
	{
		if (limitTextField1 == null)
		{
			limitTextField1 = new JTextField();
			limitTextField1.setBounds(new Rectangle(388, 113, 112, 28));
		}
		return limitTextField1;
	}

	/**
	 * This method initializes limitTextField2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getLimitTextField2()
	{
		if (limitTextField2 == null)
		{
			limitTextField2 = new JTextField();
			limitTextField2.setBounds(new Rectangle(133, 166, 112, 29));
		}
		return limitTextField2;
	}

	/**
	 * This method initializes limitTextField3
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getLimitTextField3()
	{
		if (limitTextField3 == null)
		{
			limitTextField3 = new JTextField();
			limitTextField3.setBounds(new Rectangle(388, 166, 113, 27));
		}
		return limitTextField3;
	}

	/**
	 * This method initializes jRadioButtonLine
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonLine()
	{
		if (jRadioButtonLine == null)
		{
			jRadioButtonLine = new JRadioButton();
			jRadioButtonLine.setText("线形流动");
			jRadioButtonLine.setBounds(new Rectangle(15, 30, 96, 31));
		}
		return jRadioButtonLine;
	}

	/**
	 * This method initializes jButtonColor
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonColor()
	{
		if (jButtonColor == null)
		{
			jButtonColor = new JButton();
			jButtonColor.setText("线形颜色");
			jButtonColor.setBounds(new Rectangle(120, 30, 103, 31));
			// Opens a color picker and, on confirmation, stores the pick as this button's
			// background for apply to read.
			jButtonColor.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent e)
				{
					System.out.println("actionPerformed()");
					JColorChooser colorChooser = new JColorChooser();
					JOptionPane optionPane = new JOptionPane(colorChooser,
							JOptionPane.PLAIN_MESSAGE,
							JOptionPane.OK_CANCEL_OPTION, null, new String[]
							{ "确定", "取消" });
					// createDialog returns a modal dialog, so setVisible blocks until the user
					// picks an option or closes it; getValue is read only after that.
					JDialog dlg = optionPane.createDialog(ConfigDlg.this,
							"选择颜色");
					dlg.setVisible(true);
					String type = (String) optionPane.getValue();
					// Only the 确定 option keeps the pick. Cancelling or closing leaves the earlier
					// color on the button, and that earlier color is what apply will save.
					if ("确定".equals(type))
					{
						Color color = colorChooser.getColor();
						jButtonColor.setBackground(color);
					}
				}
			});
		}
		return jButtonColor;
	}

	/**
	 * This method initializes jPanelArc
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelArc()
	{
		if (jPanelArc == null)
		{
			jPanelArc = new JPanel();
			jPanelArc.setLayout(null);
			jPanelArc.setBorder(BorderFactory.createTitledBorder(null, "箭头流动",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			jPanelArc.setBounds(new Rectangle(10, 119, 271, 211));
			jPanelArc.add(getJRadioButtonMore(), null);
			jPanelArc.add(getJRadioButtonMoreStatic(), null);
			jPanelArc.add(getJRadioButtonOne(), null);
			jPanelArc.add(getJCheckBoxRivet(), null);
			jPanelArc.add(jLabelExcursion, null);
			jPanelArc.add(getJCheckBoxV(), null);
			jPanelArc.add(getJTextFieldExcursion(), null);
			jPanelArc.add(getJRadioButtonStatic(), null);
			jPanelArc.add(getJButtonArrowsBorderColor(), null);
		}
		return jPanelArc;
	}

	/**
	 * This method initializes jButtonArrowsBorderColor
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonArrowsBorderColor()
	{
		if (jButtonArrowsBorderColor == null)
		{
			jButtonArrowsBorderColor = new JButton();
			jButtonArrowsBorderColor.setText("箭头边框颜色");
			jButtonArrowsBorderColor.setBounds(new Rectangle(61, 165, 150, 31));
			// Same picker flow as the line color button, but the result lands on this button's
			// background as the arrow border color.
			jButtonArrowsBorderColor.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent e)
				{
					System.out.println("actionPerformed()");
					JColorChooser colorChooser = new JColorChooser();
					JOptionPane optionPane = new JOptionPane(colorChooser,
							JOptionPane.PLAIN_MESSAGE,
							JOptionPane.OK_CANCEL_OPTION, null, new String[]
							{ "确定", "取消" });
					JDialog dlg = optionPane.createDialog(ConfigDlg.this,
							"选择颜色");
					dlg.setVisible(true);
					String type = (String) optionPane.getValue();
					// As with the line color, only 确定 replaces the stored color.
					if ("确定".equals(type))
					{
						Color color = colorChooser.getColor();
						jButtonArrowsBorderColor.setBackground(color);
					}
				}
			});
		}
		return jButtonArrowsBorderColor;
	}

	/**
	 * This method initializes jPanel1 Line
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1Line()
	{
		if (jPanel1Line == null)
		{
			jPanel1Line = new JPanel();
			jPanel1Line.setLayout(null);
			jPanel1Line.setBounds(new Rectangle(284, 120, 255, 82));
			jPanel1Line.setBorder(BorderFactory.createTitledBorder(null, "线形流动",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			jPanel1Line.add(getJButtonColor(), null);
			jPanel1Line.add(getJRadioButtonLine(), null);
		}
		return jPanel1Line;
	}

	/**
	 * This method initializes jPPipePanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPPipePanel1()
	{
		if (jPPipePanel1 == null)
		{
			jPPipePanel1 = new JPanel();
			jPPipePanel1.setLayout(null);
			jPPipePanel1.setBounds(new Rectangle(284, 204, 255, 85));
			jPPipePanel1.setBorder(BorderFactory.createTitledBorder(null,
					"线路有功管道", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			jPPipePanel1.add(getJShowPPipeCheckBox(), null);
			jPPipePanel1.add(getJShowPipeCfgButton(), null);
		}
		return jPPipePanel1;
	}

	/**
	 * This method initializes jShowPPipeCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJShowPPipeCheckBox()
	{
		if (jShowPPipeCheckBox == null)
		{
			jShowPPipeCheckBox = new JCheckBox("有功管道");
			jShowPPipeCheckBox.setBounds(new Rectangle(15, 35, 101, 21));

			// The initial state comes from the redraw manager, not from tide, because apply sets
			// this flag directly on the redraw manager and it is not among the saved keys.
			// baseFrame must already be set when this runs.
			jShowPPipeCheckBox.setSelected(baseFrame.browser.getDrawPanel()
					.getManager().getRedrawManager().isShowPPiep());
		}
		return jShowPPipeCheckBox;
	}

	/**
	 * This method initializes jShowPipeCfgButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJShowPipeCfgButton()
	{
		if (jShowPipeCfgButton == null)
		{
			jShowPipeCfgButton = new JButton();
			jShowPipeCfgButton.setBounds(new Rectangle(120, 30, 101, 30));
			jShowPipeCfgButton.setText("配置");

			jShowPipeCfgButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The pipe settings have their own dialog; this button only opens it.
					showPPipeAction();
				}
			}

			);
		}
		return jShowPipeCfgButton;
	}

	public static void main(String[] args)
	{
	}

	private void initShow()
	{
		// The load checkbox is only ever turned on here; when the flag is false it keeps its
		// default unselected state.
		if (tide.isBdrawPie())
			getPieCheckbox().setSelected(true);
		if (tide.isBdrawTriangle())
		{
			getPwrFlowingCheckbox().setSelected(true);
			// A flag other than 1 or 2 leaves the combo on its default first item.
			if (tide.getPwrflowingflag() == 1)
				getPowerCombox().setSelectedIndex(0);
			if (tide.getPwrflowingflag() == 2)
				getPowerCombox().setSelectedIndex(1);
		}
		else
		{
			getPwrFlowingCheckbox().setSelected(false);
		}
		getSpaceSpiner().setValue(new Integer(tide.getSpace()));
		getLimitTextField().setText(String.valueOf(tide.getPieLimit()));
		// The three fields share the load panel with limitTextField: warning limit, normal radius
		// and warning radius, in that order.
		getLimitTextField1().setText(String.valueOf(tide.getDrawPercent()));// 百分比
		getLimitTextField2().setText(String.valueOf(tide.getPieradius()));// 常态半径
		getLimitTextField3().setText(String.valueOf(tide.getBigRadius()));// 警告半径

		getJCheckBoxV().setSelected(tide.isBvcolor());
		getJCheckBoxRivet().setSelected(tide.isBRivet());
		getJTextFieldExcursion().setText(String.valueOf(tide.getExcursion()));
		// The stored alpha is converted back to a percent, for example 127 gives round(12700 /
		// 255f) = round(49.8) = 50.
		getJSlider().setValue(getSliderValue(tide.getAlpha()));

		// Each radio button is set from its own tide flag. Inside a ButtonGroup, setting one true
		// clears the others, while setting one false does not clear an existing selection. So if
		// several flags are true, the last true one in this order stays selected.
		getJRadioButtonMore().setSelected(tide.isMoreTriangle());
		getJRadioButtonOne().setSelected(tide.isOneTriangle());
		getJRadioButtonStatic().setSelected(tide.isStaticTriangle());
		getJRadioButtonMoreStatic().setSelected(tide.isStaticMoreTriangle());
		getJRadioButtonPie().setSelected(tide.isPie());
		getJRadioButtonPercent().setSelected(tide.isPercent());
		getJRadioButtonAll().setSelected(tide.isLoadAll());
		getJRadioButtonLimit().setSelected(tide.isLoadLimit());
		getJRadioButtonLine().setSelected(tide.isLineTriangle());
		getJButtonColor().setBackground(tide.getColor());
		getJButtonArrowsBorderColor().setBackground(tide.getArrowsBorderColor());
		// setSelected above fires no ActionEvent, so the enabled states are synced by calling the
		// handlers directly.
		PieCheckboxAction();
		PwrFlowingCheckboxAction();
	}

	private void addDlgListerner()
	{
		// Apply and cancel go through named handlers; the two checkboxes re-run the enable sync
		// whenever the user toggles them.
		getAppButton().addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				appButton_actionPerformed(e);
			}
		});
		getCancelButton().addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				CancelButton_actionPerformed(e);
			}
		});
		getPieCheckbox().addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				PieCheckboxAction();
			}
		});
		getPwrFlowingCheckbox().addActionListener(
				new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent e)
					{
						PwrFlowingCheckboxAction();
					}
				});
	}

	/**
	 * Enables or disables all load-panel inputs together to match the load checkbox. A disabled
	 * widget keeps its value, and apply still reads and saves it.
	 */
	private void PieCheckboxAction()
	{
		if (getPieCheckbox().isSelected())
		{
			getPieCombox().setEnabled(true);
			getLimitTextField().setEnabled(true);
			getLimitTextField1().setEnabled(true);
			getLimitTextField2().setEnabled(true);
			getLimitTextField3().setEnabled(true);
			getJRadioButtonAll().setEnabled(true);
			getJRadioButtonLimit().setEnabled(true);
			getJRadioButtonPie().setEnabled(true);
			getJRadioButtonPercent().setEnabled(true);
		}
		else
		{
			getPieCombox().setEnabled(false);
			getLimitTextField().setEnabled(false);
			getLimitTextField1().setEnabled(false);
			getLimitTextField2().setEnabled(false);
			getLimitTextField3().setEnabled(false);
			getJRadioButtonAll().setEnabled(false);
			getJRadioButtonLimit().setEnabled(false);
			getJRadioButtonPie().setEnabled(false);
			getJRadioButtonPercent().setEnabled(false);
		}
	}

	/**
	 * Does the same for the flow controls. The arrow border color button and the pipe panel are
	 * not in this set, so they stay enabled.
	 */
	private void PwrFlowingCheckboxAction()
	{
		if (getPwrFlowingCheckbox().isSelected())
		{
			getPowerCombox().setEnabled(true);
			getJRadioButtonMore().setEnabled(true);
			getJRadioButtonOne().setEnabled(true);
			getJRadioButtonStatic().setEnabled(true);
			getJCheckBoxV().setEnabled(true);
			getJCheckBoxRivet().setEnabled(true);
			getSpaceSpiner().setEnabled(true);
			getJTextFieldExcursion().setEnabled(true);
			getJSlider().setEnabled(true);
			getJRadioButtonMoreStatic().setEnabled(true);
			getJRadioButtonLine().setEnabled(true);
			getJButtonColor().setEnabled(true);
		}
		else
		{
			getPowerCombox().setEnabled(false);
			getJRadioButtonMore().setEnabled(false);
			getJRadioButtonOne().setEnabled(false);
			getJRadioButtonStatic().setEnabled(false);
			getJCheckBoxV().setEnabled(false);
			getJCheckBoxRivet().setEnabled(false);
			getSpaceSpiner().setEnabled(false);
			getJTextFieldExcursion().setEnabled(false);
			getJSlider().setEnabled(false);
			getJRadioButtonMoreStatic().setEnabled(false);
			getJRadioButtonLine().setEnabled(false);
			getJButtonColor().setEnabled(false);
		}
	}

	private void appButton_actionPerformed(ActionEvent e)
	{
		// values and keys are parallel arrays: values[i] is written under keys[i], so all 24 slots
		// must stay aligned. The order of the assignments below does not matter, only the index
		// each one uses.
		String[] values =
		{ null, null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null };
		String[] keys =
		{ "pwrflowingflag", "flowingtrianglespace", "pieflag", "bdrawPie",
				"bdrawTriangle", "pieLimit", "bvcolor", "brivet", "excursion",
				"alpha", "moreTriangle", "staticMoreTriangle", "oneTriangle",
				"staticTriangle", "pie", "percent", "loadAll", "loadLimit",
				"drawPercent", "pieradius", "bigRadius", "lineTriangle",
				"lineColor", "arrowsBorderColor" };
		// The selected text decides the flag: 有功功率 maps to "1" and the other item maps to "2".
		String value = (String) getPowerCombox().getSelectedItem();
		String pwrflowingflag = "";
		if (value.equalsIgnoreCase("有功功率"))
			pwrflowingflag = "1";
		else
			pwrflowingflag = "2";

		values[0] = pwrflowingflag;

		// The spinner value is saved as its integer text under flowingtrianglespace.
		values[1] = getSpaceSpiner().getValue().toString();
		// The field is read directly; it already exists because initialize built the load panel.
		values[2] = String.valueOf(jComboBox1.getSelectedIndex());
		values[3] = String.valueOf(getPieCheckbox().isSelected());
		values[4] = String.valueOf(getPwrFlowingCheckbox().isSelected());
		// Text fields are passed on as typed; this dialog does no parsing or range checking of the
		// limits, excursion, percent or radius values.
		values[5] = String.valueOf(getLimitTextField().getText());
		values[6] = String.valueOf(getJCheckBoxV().isSelected());
		values[7] = String.valueOf(getJCheckBoxRivet().isSelected());
		values[8] = getJTextFieldExcursion().getText();
		// The slider percent is converted back to 0 to 255, for example 50 gives 255 * 50 / 100 =
		// 127 by integer division.
		values[9] = String.valueOf(getAlpha(getJSlider().getValue()));
		// 图形类型
		values[10] = String.valueOf(getJRadioButtonMore().isSelected());

		values[12] = String.valueOf(getJRadioButtonOne().isSelected());

		values[13] = String.valueOf(getJRadioButtonStatic().isSelected());

		values[14] = String.valueOf(getJRadioButtonPie().isSelected());

		values[15] = String.valueOf(getJRadioButtonPercent().isSelected());

		values[16] = String.valueOf(getJRadioButtonAll().isSelected());

		values[17] = String.valueOf(getJRadioButtonLimit().isSelected());

		// This slot sits between moreTriangle and oneTriangle in keys, matching
		// staticMoreTriangle.
		values[11] = String.valueOf(getJRadioButtonMoreStatic().isSelected());

		values[21] = String.valueOf(getJRadioButtonLine().isSelected());

		// 线形颜色
		Color lineColor = jButtonColor.getBackground();
		StringBuffer lineColorStr = new StringBuffer();
		lineColorStr.append(String.valueOf(lineColor.getRed())).append(',');
		lineColorStr.append(String.valueOf(lineColor.getGreen())).append(',');
		lineColorStr.append(String.valueOf(lineColor.getBlue()));
		values[22] = lineColorStr.toString();

		// 箭头边框颜色
		Color arrowsBorderColor = jButtonArrowsBorderColor.getBackground();
		StringBuffer arrowsBorderColorStr = new StringBuffer();
		arrowsBorderColorStr.append(String.valueOf(arrowsBorderColor.getRed())).append(',');
		arrowsBorderColorStr.append(String.valueOf(arrowsBorderColor.getGreen())).append(',');
		arrowsBorderColorStr.append(String.valueOf(arrowsBorderColor.getBlue()));
		values[23] = arrowsBorderColorStr.toString();

		// Warning limit, normal radius and warning radius fill slots 18 to 20, matching
		// drawPercent, pieradius and bigRadius.
		values[18] = getLimitTextField1().getText();
		values[19] = getLimitTextField2().getText();
		values[20] = getLimitTextField3().getText();

		// 将属性写入文件
		tide.writetoProperties(keys, values);
		tide.applyProperties();
		// 设置显示模式
		baseFrame.browser.getDrawPanel().getManager().getRedrawManager()
				.setShowPPiep(getJShowPPipeCheckBox().isSelected());
		baseFrame.browser.getDrawPanel().getManager().getRedrawManager().redrawViewBuffer();

	}

	private void CancelButton_actionPerformed(ActionEvent e)
	{
		// Disposing does not undo anything already applied; edits not yet applied are simply
		// dropped.
		this.dispose();
	}

	/**
	 * Maps a slider percent from 0 to 100 onto 0 to 255 with integer math: 100 gives 255, 0 gives
	 * 0, and 33 gives 8415 / 100 = 84.
	 */
	private int getAlpha(int value)
	{
		int alphaRet = 0;
		alphaRet = 255 * value / 100;
		return alphaRet;
	}

	/**
	 * The inverse of getAlpha, rounded so that every percent from 0 to 100 comes back unchanged,
	 * for example 84 gives round(8400 / 255f) = round(32.94) = 33. The truncation in getAlpha
	 * costs less than 100 / 255 of a percent, so rounding always recovers the original value.
	 */
	private int getSliderValue(int alpha)
	{
		int value = 0;
		value = Math.round(alpha * 100 / 255f);
		return value;
	}

	/**
	 * Returns the same TideProperty instance that was passed to the constructor.
	 */
	public TideProperty getTide()
	{
		return tide;
	}

	private void showPPipeAction()
	{
		// Creates a new pipe configuration dialog for the browser on each click; nothing from it
		// is read back into this dialog.
		new PPipeConfigDialog(baseFrame.browser).setVisible(true);
	}
}
