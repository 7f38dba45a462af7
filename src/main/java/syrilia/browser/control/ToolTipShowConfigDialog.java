/*
 * Modeless dialog for editing the display settings held by ToolTipShowProperty: tooltip on/off and
 * duration, connection line width, default zoom factor, full screen mode, monitor grid size, and a
 * local file preference. The constructor builds the controls, wires their listeners, then loads
 * the current values. That order matters because both later steps use the fields that building
 * creates. Each check box enables or disables the spinner it governs. Apply copies every control
 * back into the property object and writes it out; Close only hides the dialog.
 */
package syrilia.browser.control;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import syrilia.browser.control.tooltip.ToolTipShowProperty;

import support.CustomUtilities;

/**
 * 用于编辑和修改显示设置信息
 */
public class ToolTipShowConfigDialog extends JDialog {
	
	private static final long serialVersionUID = -1301397484227510237L;
	
	private javax.swing.JPanel mainPanel = null;
	private JScrollPane mainScrPane = null;	
	private JPanel allListPanel = null;
	
	private JPanel toolTipPanel = null;
	private JPanel connectLinePanel = null;
	private JPanel dispZoomFactorPanel = null;
	private JPanel fullScreenPanel = null;
	private JPanel displayerPanel = null;
	private JPanel substationPanel = null;
	private JPanel btnPanel = null;
	
	private JLabel isShowToolTip = null;
	private JCheckBox cShowToolTip = null;
	
	private JLabel showTime = null;
	/**
	 * Shows the tooltip time in whole seconds, while the property stores milliseconds.
	 */
	private JSpinner tShowTime = null;
	
	private JLabel isConnectLineOriginalWidth = null;
	private JCheckBox cConnectLineOriginalWidth = null;
	
	private JLabel showConnectLineWidth = null;
	private JSpinner tshowConnectLineWidth = null;
	
	private JLabel isAutoDispZoomFactor = null;
	private JCheckBox cAutoDispZoomFactor = null;
	
	private JLabel dispZoomFactor = null;
	private JSpinner tdispZoomFactor = null;
	
	private JLabel oldScale = null;
	private JRadioButton oldScaleRbtn = null;
	
	private JLabel autoScreen = null;
	private JRadioButton autoScreenRbtn = null;
	
	private JLabel tileScreen = null;
	private JRadioButton tileScreenRbtn = null;
	
	private JLabel displayerRowCount = null;
	private JSpinner tDisplayerRowCount = null;
	
	private JLabel displayerColCount = null;
	private JSpinner tDisplayerColCount= null;
	
	private JLabel useLocalFile = null;
	/**
	 * Not in any button group, unlike the three full screen radio buttons.
	 */
	private JRadioButton useLocalFileRbtn = null;

	
	private JButton bOk = null;
	private JButton bClosed = null;
	
	/**
	 * Assigned in initInfo during construction, before any listener can run, and updated by Apply.
	 */
	private ToolTipShowProperty toolTipShowPro = null;
	
	
	/**
	 * The false argument makes the dialog non-modal, so the owner frame stays usable while it is
	 * open.
	 */
	public ToolTipShowConfigDialog(Frame f) {
		super(f, "显示设置",false);
		
		this.initialize();
		
		this.initInfo();
		
	}

	// 	初始化信息
	private void initialize() {
		
		this.setSize(new Dimension(350,500));
		this.setContentPane(this.getMainPanel());
		// Listeners need the controls that getMainPanel has just created, so they are attached
		// only after the content pane is set.
		this.addListerners();
		
		// 调整窗口的关闭方式
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		
		CustomUtilities.centerWindow(this);
	}
	
	/**
	 * 根据读入的信息初始化显示的内容
	 */
	private void initInfo(){
		// Runs only from the constructor. Showing a hidden dialog again does not reload, so the
		// controls keep whatever was last left in them, whether applied or not.
		this.toolTipShowPro = ToolTipShowProperty.getInstance();
		
		// 初始化checkbox控件
		boolean isshow = this.toolTipShowPro.isShowToolTip();
		// Spinners start enabled, so only the off case needs to disable one; this matches the rule
		// the check box listener applies later.
		if(isshow == true){
			this.cShowToolTip.setSelected(true);
		}else{
			this.cShowToolTip.setSelected(false);
			this.tShowTime.setEnabled(false);
		}
		
		// Milliseconds to seconds by integer division, e.g. 5000 gives 5 and 2500 gives 2.
		int inittime = this.toolTipShowPro.getShowTime() / 1000;
		this.tShowTime.setValue(new Integer(inittime));
		
		/* Connect Line */
		boolean connectlineori = this.toolTipShowPro.isConnectLineOriginalWidth();
		// This box works the other way round: selecting original width disables the width spinner.
		if(connectlineori == true){
			this.cConnectLineOriginalWidth.setSelected(true);
			this.tshowConnectLineWidth.setEnabled(false);
		}else{
			this.cConnectLineOriginalWidth.setSelected(false);
		}
		this.tshowConnectLineWidth.setValue(new Integer(this.toolTipShowPro.getShowConnectLineWidth()));

		/* DispZoomFactor */
		boolean autodisp = this.toolTipShowPro.isAutoDispZoomFactor();
		if(autodisp == true){
			this.cAutoDispZoomFactor.setSelected(true);
			this.tdispZoomFactor.setEnabled(false);
		}else{
			this.cAutoDispZoomFactor.setSelected(false);
		}
		// The value is a Float, matching the spinner's Float model, which the Float cast in the
		// Apply listener relies on.
		this.tdispZoomFactor.setValue(new Float(this.toolTipShowPro.getDispZoomFactor()));
		
		/* FullScreen */
		int full = this.toolTipShowPro.getFullScreenDisp();
		// Mode 0 selects original scale, 1 auto fit, and any other value tile. Apply writes back
		// only 0, 1 or 2.
		if(full == 0) {
			this.oldScaleRbtn.setSelected(true);
		}else if(full == 1) {
			this.autoScreenRbtn.setSelected(true);
		}else {
			this.tileScreenRbtn.setSelected(true);
		}
		
		/* DisplayerCount */
		this.tDisplayerRowCount.setValue(new Integer(this.toolTipShowPro.getDisplayerRowCount()));
		this.tDisplayerColCount.setValue(new Integer(this.toolTipShowPro.getDisplayerColCount()));
		
		/* Save Style */
		boolean local = this.toolTipShowPro.isUseLocalFile();
		// The radio button starts unselected, so only the true case needs handling.
		if(local == true) {
			this.useLocalFileRbtn.setSelected(true);
		}
		
	}
	
	/**
	 * 绘制上半部分的控件
	 * @return
	 */
	private javax.swing.JPanel getMainPanel() {
		
		// Creates every panel and control and stores them in the fields; initialize is the only
		// caller.
		mainPanel = new javax.swing.JPanel();
		mainPanel.setLayout(new java.awt.BorderLayout());
		
		mainScrPane = new JScrollPane();
		
		allListPanel = new JPanel();
		// Groups stack vertically. The 700 high preferred size is taller than the 500 high dialog,
		// so the lower groups are reached by scrolling.
		allListPanel.setLayout(new BoxLayout(allListPanel,BoxLayout.Y_AXIS));
		allListPanel.setPreferredSize(new Dimension(300,700));
		
		// ToolTip's Panel
		toolTipPanel = new JPanel();
		// Null layout: each child is placed only by its setBounds, with labels at x 30, controls
		// at x 170, and rows 30 apart.
		toolTipPanel.setLayout(null);
		toolTipPanel.setBorder(BorderFactory.createTitledBorder("ToolTip配置"));
		toolTipPanel.setPreferredSize(new Dimension(300,80));
		
		isShowToolTip = new JLabel();
		isShowToolTip.setText("显示ToolTip");
		isShowToolTip.setBounds(new java.awt.Rectangle(30,30,140,20));
		
		cShowToolTip = new JCheckBox();
		cShowToolTip.setBounds(new java.awt.Rectangle(170,30,100,20));
		
		showTime = new JLabel("ToolTip显示时间(秒)");
		showTime.setBounds(new java.awt.Rectangle(30,60,140,20));
		// Whole seconds from 0 to 59, step 1.
		tShowTime = new JSpinner(new SpinnerNumberModel(0,0,59,1));
		tShowTime.setBounds(new java.awt.Rectangle(170,60,100,20));
		
		toolTipPanel.add(isShowToolTip, null);
		toolTipPanel.add(cShowToolTip, null);
		toolTipPanel.add(showTime, null);
		toolTipPanel.add(tShowTime, null);
		
		
		// Connect Line's Panel
		connectLinePanel = new JPanel();
		connectLinePanel.setLayout(null);
		connectLinePanel.setBorder(BorderFactory.createTitledBorder("连接线配置"));
		connectLinePanel.setPreferredSize(new Dimension(300,80));
		
		isConnectLineOriginalWidth = new JLabel();
		isConnectLineOriginalWidth.setText("显示原始线宽");
		isConnectLineOriginalWidth.setBounds(new java.awt.Rectangle(30,30,140,20));
		
		cConnectLineOriginalWidth = new JCheckBox();
		cConnectLineOriginalWidth.setBounds(new java.awt.Rectangle(170,30,100,20));
		
		showConnectLineWidth = new JLabel("显示线宽");
		showConnectLineWidth.setBounds(new java.awt.Rectangle(30,60,140,20));
		// Line width from 1 to 10.
		tshowConnectLineWidth = new JSpinner(new SpinnerNumberModel(1,1,10,1));
		tshowConnectLineWidth.setBounds(new java.awt.Rectangle(170,60,100,20));
		
		connectLinePanel.add(isConnectLineOriginalWidth, null);
		connectLinePanel.add(cConnectLineOriginalWidth, null);
		
		connectLinePanel.add(showConnectLineWidth, null);
		connectLinePanel.add(tshowConnectLineWidth, null);
				
		// DispZoomFactor's Panel
		dispZoomFactorPanel = new JPanel();
		dispZoomFactorPanel.setLayout(null);
		dispZoomFactorPanel.setBorder(BorderFactory.createTitledBorder("默认显示系数"));
		dispZoomFactorPanel.setPreferredSize(new Dimension(300,80));
		
		isAutoDispZoomFactor = new JLabel();
		isAutoDispZoomFactor.setText("自适应显示");
		isAutoDispZoomFactor.setBounds(new java.awt.Rectangle(30,30,140,20));
		
		cAutoDispZoomFactor = new JCheckBox();
		cAutoDispZoomFactor.setBounds(new java.awt.Rectangle(170,30,100,20));
		
		dispZoomFactor = new JLabel("显示系数(0～16)");
		dispZoomFactor.setBounds(new java.awt.Rectangle(30,60,140,20));
		// Float model from 0.1 to 16 in steps of 0.1, starting at 1.
		tdispZoomFactor = new JSpinner(new SpinnerNumberModel(new Float(1),new Float(0.1),new Float(16),new Float(0.1)));
		tdispZoomFactor.setBounds(new java.awt.Rectangle(170,60,100,20));
		
		dispZoomFactorPanel.add(isAutoDispZoomFactor, null);
		dispZoomFactorPanel.add(cAutoDispZoomFactor, null);
		dispZoomFactorPanel.add(dispZoomFactor, null);
		dispZoomFactorPanel.add(tdispZoomFactor, null);
		
		// Full Screen Panel
		fullScreenPanel = new JPanel();
		fullScreenPanel.setLayout(null);
		fullScreenPanel.setBorder(BorderFactory.createTitledBorder("全屏显示配置"));
		fullScreenPanel.setPreferredSize(new Dimension(300,120));
		
		// Keeps at most one of the three full screen modes selected.
		ButtonGroup typeBtnGroup = new ButtonGroup();
		
		oldScale = new JLabel("原缩放比显示");
		oldScale.setBounds(new Rectangle(30,30,140,20));
		oldScaleRbtn = new JRadioButton();
		oldScaleRbtn.setBounds(new Rectangle(170,30,100,20));
		typeBtnGroup.add(this.oldScaleRbtn);
		
		autoScreen = new JLabel("自适应显示");
		autoScreen.setBounds(new Rectangle(30,60,140,20));
		autoScreenRbtn = new JRadioButton();
		autoScreenRbtn.setBounds(new Rectangle(170,60,100,20));
		typeBtnGroup.add(this.autoScreenRbtn);
		
		tileScreen = new JLabel("平铺显示");
		tileScreen.setBounds(new Rectangle(30,90,140,20));
		tileScreenRbtn = new JRadioButton();
		tileScreenRbtn.setBounds(new Rectangle(170,90,100,20));
		typeBtnGroup.add(this.tileScreenRbtn);
		
		fullScreenPanel.add(oldScale, null);
		fullScreenPanel.add(oldScaleRbtn, null);
		fullScreenPanel.add(autoScreen, null);
		fullScreenPanel.add(autoScreenRbtn, null);
		fullScreenPanel.add(tileScreen, null);
		fullScreenPanel.add(tileScreenRbtn, null);		
		
		// Displayer A&B's Panel
		displayerPanel = new JPanel();
		displayerPanel.setLayout(null);
		displayerPanel.setBorder(BorderFactory.createTitledBorder("多个显示器配置"));
		displayerPanel.setPreferredSize(new Dimension(300,80));
		
		displayerRowCount = new JLabel();
		displayerRowCount.setText("行数");
		displayerRowCount.setBounds(new java.awt.Rectangle(30,30,140,20));		
		// Rows and columns each range from 1 to 100.
		tDisplayerRowCount = new JSpinner(new SpinnerNumberModel(1,1,100,1));
		tDisplayerRowCount.setBounds(new java.awt.Rectangle(170,30,100,20));
		
		displayerColCount = new JLabel("列数");
		displayerColCount.setBounds(new java.awt.Rectangle(30,60,140,20));
		tDisplayerColCount = new JSpinner(new SpinnerNumberModel(1,1,100,1));
		tDisplayerColCount.setBounds(new java.awt.Rectangle(170,60,100,20));
		
		displayerPanel.add(displayerRowCount, null);
		displayerPanel.add(tDisplayerRowCount, null);
		
		displayerPanel.add(displayerColCount, null);
		displayerPanel.add(tDisplayerColCount, null);

		
		// 变电站浏览配置
		substationPanel = new JPanel();
		substationPanel.setLayout(null);
		substationPanel.setBorder(BorderFactory.createTitledBorder("变电站浏览配置"));
		substationPanel.setPreferredSize(new Dimension(300,40));
		
		useLocalFile = new JLabel("优先使用本地工作站的文件");
		useLocalFile.setBounds(new Rectangle(30,30,140,20));
		
		useLocalFileRbtn = new JRadioButton();
		useLocalFileRbtn.setBounds(new Rectangle(170,30,100,20));
		
		substationPanel.add(useLocalFile, null);
		substationPanel.add(useLocalFileRbtn, null);

		
		allListPanel.add(this.toolTipPanel, null);
		allListPanel.add(this.connectLinePanel, null);
		allListPanel.add(this.dispZoomFactorPanel, null);
		allListPanel.add(this.fullScreenPanel, null);
		allListPanel.add(this.displayerPanel, null);
		allListPanel.add(this.substationPanel, null);

		// The list panel is the scroll pane's view, so the groups scroll while the button panel in
		// the south stays fixed.
		mainScrPane.getViewport().add(allListPanel);
		
		mainPanel.add(mainScrPane, BorderLayout.CENTER);
				
		// 在下半部绘制应用取消按钮
		btnPanel = new JPanel();
		btnPanel.setLayout(null);
		// Null layout again; the buttons' own bounds place Apply at x 70 and Close at x 160.
		btnPanel.setPreferredSize(new Dimension(330,50));
		
		btnPanel.add(this.getOkButton(),null);
		btnPanel.add(this.getCancelButton(),null);
		mainPanel.add(btnPanel, BorderLayout.SOUTH);
		return mainPanel;
	}

	/**
	 * 声明应用按钮
	 * @return
	 */
	private JButton getOkButton() {
		bOk = new JButton();
		bOk.setBounds(new Rectangle(70,10,80,30));
		bOk.setText("应用");
		return bOk;
	}
	
	/**
	 * 声明取消按钮
	 * @return
	 */
	private JButton getCancelButton() {
		bClosed = new JButton();
		bClosed.setBounds(new Rectangle(160,10,80,30));
		bClosed.setText("关闭");
		return bClosed;
	}
	
	/**
	 * 增加接口中按钮的监听函数
	 */
	public void addListerners(){
		
		// Must run after getMainPanel, since it dereferences the controls. The three check box
		// listeners keep each spinner's enabled state in step with its box, the same rule initInfo
		// applies when loading.
		this.cShowToolTip.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(cShowToolTip.isSelected()){
					tShowTime.setEnabled(true);
				}else{
					tShowTime.setEnabled(false);
				}
			}
		});
		
		this.cConnectLineOriginalWidth.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(cConnectLineOriginalWidth.isSelected()){
					tshowConnectLineWidth.setEnabled(false);
				}else{
					tshowConnectLineWidth.setEnabled(true);
				}
			}
		});
		
		this.cAutoDispZoomFactor.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(cAutoDispZoomFactor.isSelected()){
					tdispZoomFactor.setEnabled(false);
				}else{
					tdispZoomFactor.setEnabled(true);
				}
			}
		});
		
		// Reads every control, including disabled spinners, whose values are stored as well.
		this.bOk.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
				boolean isShowToolTip = cShowToolTip.isSelected();
				int showTime = -1;
				showTime = ((Integer) tShowTime.getValue()).intValue();
				// Seconds back to milliseconds, e.g. 5 becomes 5000, the inverse of the division
				// in initInfo.
				showTime = showTime * 1000;
				toolTipShowPro.setShowToolTip(isShowToolTip);
				toolTipShowPro.setShowTime(showTime);
				
				// Connect Line
				boolean isshowline = cConnectLineOriginalWidth.isSelected();
				toolTipShowPro.setConnectLineOriginalWidth(isshowline);
				toolTipShowPro.setShowConnectLineWidth((Integer)tshowConnectLineWidth.getValue());

				// DispZoomFactor
				boolean isautodisp = cAutoDispZoomFactor.isSelected();
				toolTipShowPro.setAutoDispZoomFactor(isautodisp);
				toolTipShowPro.setDispZoomFactor((Float)tdispZoomFactor.getValue());
				
				// Fullscreen
				int fullscreen = 0;
				// Stays 0 if no mode button is selected. initInfo always selects one, so one of 0,
				// 1 or 2 is written.
				if(oldScaleRbtn.isSelected()) {
					fullscreen = 0;
				}else if(autoScreenRbtn.isSelected()) {
					fullscreen = 1;
				}else if(tileScreenRbtn.isSelected()) {
					fullscreen = 2;
				}
				toolTipShowPro.setFullScreenDisp(fullscreen);
				
				// Dispalyer Count
				toolTipShowPro.setDisplayerRowCount((Integer)tDisplayerRowCount.getValue());
				toolTipShowPro.setDisplayerColCount((Integer)tDisplayerColCount.getValue());
				
				// 变电站浏览配置
				boolean local = useLocalFileRbtn.isSelected();
				// All setters run before the single write below, so one Apply saves every group
				// together; the dialog stays open afterwards.
				toolTipShowPro.setUseLocalFile(local);
				
				// 写到文件中 
				toolTipShowPro.writetoProperties();

			}
		});
		
		//设置取消按钮的监听
		this.bClosed.addActionListener(new java.awt.event.ActionListener() {

			// Only hides the dialog and writes nothing. Edits that were not applied are not saved,
			// but they remain in the controls the next time the dialog is shown.
			public void actionPerformed(ActionEvent e) {
				
				// 关闭上戴窗口
				ToolTipShowConfigDialog.this.setVisible(false);
				return;
			}
		});
	}
	
}
