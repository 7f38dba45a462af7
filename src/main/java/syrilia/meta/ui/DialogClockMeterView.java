/*
 * Modal Swing dialog that edits the look of one ItemClockMeterView. The constructor stores the
 * view first because jbInit builds two tabs whose builders read the view's current settings into
 * the controls. getFacesPane fills the checkboxes and the RGB text fields, and getClockPane
 * creates the seven color palettes and the font lists. apply is the only path back: it copies
 * every control into the view through its setters. Colors travel as palette indexes, looked up
 * through the color config manager in both directions, while the panel background is typed as
 * three RGB numbers.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import syrilia.SwingDialog;
import syrilia.colormanager.ColorManager;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.ItemClockMeterView;
import syrilia.picture.ColorButtonPanel;

public class DialogClockMeterView extends SwingDialog{
	/**
	 * The item being edited, set once in the constructor. Both tab builders read it, so a null
	 * here throws inside jbInit, which the constructor catches and prints.
	 */
	private ItemClockMeterView	viewClock	= null;
	/**
	 * Applied after pack, so it overrides the packed size, and setResizable(false) keeps the
	 * dialog at 420x300.
	 */
	private Dimension size = new Dimension(420,300);
	//外观选项
	private JCheckBox chkIfNongLi = new JCheckBox("是否显示农历时间");
	private JCheckBox chkIfNunClock = new JCheckBox("是否显示数字时钟");
	private JCheckBox chkIfHideClock = new JCheckBox("隐藏时钟");
	//初始化元件背景色
	private JLabel bgLabel = new JLabel("图元背景色");
	private JLabel rLabel = new JLabel("R:");
	private JLabel gLabel = new JLabel("G:");
	private JLabel bLabel = new JLabel("B:");
	/**
	 * Free-text red, green and blue parts of the panel background. apply parses them only when all
	 * three are non-empty.
	 */
	private JTextField rText = new JTextField();
	private JTextField gText = new JTextField();
	private JTextField bText = new JTextField();
	//--outer boder color
	private JLabel lblOuterColor = new JLabel("外边框边缘颜色");
	/**
	 * The palette fields stay null until getClockPane creates them, so apply depends on jbInit
	 * having built the clock tab.
	 */
	private ColorButtonPanel cmbOuterColor = null;
	//--inner boder color
	private JLabel lblInnerColor = new JLabel("外边框中心颜色");
	private ColorButtonPanel cmbInnerColor = null;
	//numeric font
	private JLabel lblFont = new JLabel("时钟数字字体");
	private JComboBox nameComboBox = new JComboBox();
	private JLabel lblFontSize = new JLabel("大小");
	private JComboBox cmbFontSize = new JComboBox();
	private JLabel lblFontColor = new JLabel("颜色");
	private ColorButtonPanel cmbFontColor = null;
	
	private JLabel lblBgColor = new JLabel("时钟背景色");
	private ColorButtonPanel cmbBgColor = null;
	
	private JLabel lblHourPointerColor = new JLabel("时针颜色");
	private ColorButtonPanel cmbHourPointerColor = null;
	private JLabel lblMinutePointerColor = new JLabel("分针颜色");
	private ColorButtonPanel cmbMinutePointerColor = null;
	private JLabel lblSecondPointerColor = new JLabel("秒针颜色");
	private ColorButtonPanel cmbSecondPointerColor = null;
	
	/**
	 * Shared by filling the font combo and by finding the current font's index. The two separate
	 * calls line up only while they return the same family order.
	 */
	public static GraphicsEnvironment ge = 
			GraphicsEnvironment.getLocalGraphicsEnvironment(); 
	
	public DialogClockMeterView(ItemClockMeterView viewClock){
		super(Globals.getMetaEditorFrame(),"时钟图元配置",true);
		this.viewClock = viewClock;
		// Any exception while building the UI is printed, and the dialog is still constructed with
		// whatever parts were added.
		try{
			jbInit();
			this.pack();
			this.setSize(size);
			this.setResizable(false);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	private void jbInit(){
		JTabbedPane panel = new JTabbedPane();
		panel.addTab("外观", getFacesPane());
		panel.addTab("表盘", getClockPane());
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(getSouthPane(),BorderLayout.SOUTH);
	}
	
	/**
	 * OK writes and closes, Apply writes and keeps the dialog open, and Cancel closes without
	 * writing. Changes already sent by Apply stay in the view after Cancel.
	 */
	private Component getSouthPane() {
		JPanel panel = new JPanel(new FlowLayout());
		JButton button1 = new JButton("确定");
		button1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				apply();
				dispose();
			}
		});
		JButton button2 = new JButton("应用");
		button2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				apply();
			}
		});
		JButton button3 = new JButton("取消");
		button3.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				dispose();
			}
		});
		panel.add(button1,0);
		panel.add(button2,1);
		panel.add(button3,2);
		return panel;
	}

	/**
	 * Writes the checkbox states and the seven palette colors each time. Only the font name, font
	 * size and panel background are skipped when their input is missing.
	 */
	private void apply(){
		viewClock.setShowNongLi(this.chkIfNongLi.isSelected());
		viewClock.setShowNumberClock(this.chkIfNunClock.isSelected());
		viewClock.setHideClock(this.chkIfHideClock.isSelected());
		viewClock.setBgColor(ColorManager.getColorConfigManager().getColor(this.cmbBgColor.getSelectedColorIndex()));
		viewClock.setOuterBorderColor(ColorManager.getColorConfigManager().getColor(this.cmbOuterColor.getSelectedColorIndex()));
		viewClock.setInnerBorderColor(ColorManager.getColorConfigManager().getColor(this.cmbInnerColor.getSelectedColorIndex()));
		// When the view's font name was not found, getClockPane sets index -1, nothing is
		// selected, and the view keeps its font name.
		if(this.nameComboBox.getSelectedItem() != null){
			viewClock.setNumberFontName(this.nameComboBox.getSelectedItem().toString());
		}
		viewClock.setNumberFontColor(ColorManager.getColorConfigManager().getColor(this.cmbFontColor.getSelectedColorIndex()));
		// Every entry in the sizes list is an integer string, so any selected item parses. With
		// nothing selected the view's current size is kept.
		if(this.cmbFontSize.getSelectedItem() != null){
			viewClock.setNumberFontSize(new Integer(this.cmbFontSize.getSelectedItem().toString()));
		}
		viewClock.setHourPointerColor(ColorManager.getColorConfigManager().getColor(this.cmbHourPointerColor.getSelectedColorIndex()));
		viewClock.setMinutePointerColor(ColorManager.getColorConfigManager().getColor(this.cmbMinutePointerColor.getSelectedColorIndex()));
		viewClock.setSecondPointerColor(ColorManager.getColorConfigManager().getColor(this.cmbSecondPointerColor.getSelectedColorIndex()));
		
		// "12", "34" and "56" give Color(12,34,56). Non-numeric text makes parseInt throw, and a
		// part outside 0 to 255 makes the Color constructor throw. Either exception leaves the
		// setters above already applied.
		if(!this.rText.getText().equals("") && !this.gText.getText().equals("") && !this.bText.getText().equals("")){
			viewClock.setPanelBgColor(new Color(Integer.parseInt(this.rText.getText()),
					Integer.parseInt(this.gText.getText()),Integer.parseInt(this.bText.getText())));
		}
		
	}
	
	/**
	 * Creates the palettes before adding them. Each row is added and then seeded from the view, so
	 * the controls open showing the current values.
	 */
	private Component getClockPane() {
		cmbOuterColor = createColorPalette();
		cmbInnerColor = createColorPalette();
		cmbFontColor = createColorPalette();
		cmbBgColor = createColorPalette();
		cmbHourPointerColor = createColorPalette();
		cmbMinutePointerColor = createColorPalette();
		cmbSecondPointerColor = createColorPalette();
		
		nameComboBox.setPreferredSize(new Dimension(100,20));
		// The selection is matched by exact string. A view size of 13 gives indexOf -1, which
		// clears the selection, and apply then keeps size 13.
		String[] sizes = new String[]{"8","9","10","11","12","14","16","18","24","36","48","72"};
		String[] name =ge.getAvailableFontFamilyNames(); 
		for(int i=0;i<name.length;i++) 
			nameComboBox.addItem(name[i]); 

		for(int i=0;i<sizes.length;i++){
			cmbFontSize.addItem(sizes[i]);
		}
		
		JPanel panel = new JPanel();
		// One constraints object is reused for every row. The fields changed for one cell carry
		// over to the next unless they are reset.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(2, 2, 2, 2);
		panel.setLayout(new GridBagLayout());
		//外边框边颜色
		panel.add(this.lblOuterColor,gbc);
		gbc.gridx = 2;
		gbc.weightx = 0;
		gbc.gridwidth = 1;
		panel.add(this.cmbOuterColor,gbc);
		cmbOuterColor.setSelectedIndex(ColorManager.getColorConfigManager().getIndex(viewClock.getOuterBorderColor()));
		//外边框中心颜色
		gbc.gridy = 1;
		gbc.gridx = 0;
		gbc.weightx = 1;
		gbc.gridwidth = 2;
		panel.add(this.lblInnerColor,gbc);
		gbc.gridx = 2;
		gbc.weightx = 0;
		gbc.gridwidth = 1;
		panel.add(this.cmbInnerColor,gbc);
		cmbInnerColor.setSelectedIndex(ColorManager.getColorConfigManager().getIndex(viewClock.getInnerBorderColor()));
		//数字字体
		gbc.gridy = 2;
		gbc.gridx = 0;
		gbc.weightx = 1;
		gbc.gridwidth = 2;
		panel.add(this.lblFont,gbc);
		gbc.gridx = 2;
		gbc.gridwidth = 1;
		panel.add(this.nameComboBox,gbc);
		// The index comes from a fresh copy of the family list rather than from the combo's own
		// items.
		nameComboBox.setSelectedIndex(Arrays.asList(ge.getAvailableFontFamilyNames()).indexOf(viewClock.getNumberFontName()));
		gbc.gridx = 3;
		panel.add(this.lblFontSize,gbc);
		gbc.gridx = 4;
		panel.add(this.cmbFontSize,gbc);
		cmbFontSize.setSelectedIndex(Arrays.asList(sizes).indexOf(String.valueOf(viewClock.getNumberFontSize())));
		gbc.gridx = 5;
		panel.add(this.lblFontColor,gbc);
		gbc.gridx = 6;
		panel.add(this.cmbFontColor,gbc);
		cmbFontColor.setSelectedIndex(ColorManager.getColorConfigManager().getIndex(viewClock.getNumberFontColor()));
		//背景色
		gbc.gridy = 3;
		gbc.gridx = 0;
		gbc.weightx = 1;
		gbc.gridwidth = 2;
		panel.add(this.lblBgColor,gbc);
		gbc.gridx = 2;
		gbc.gridwidth = 1;
		panel.add(this.cmbBgColor,gbc);
		cmbBgColor.setSelectedIndex(ColorManager.getColorConfigManager().getIndex(viewClock.getBgColor()));
		//时针颜色
		gbc.gridy = 4;
		gbc.gridx = 0;
		gbc.weightx = 1;
		gbc.gridwidth = 2;
		panel.add(this.lblHourPointerColor,gbc);
		gbc.gridx = 2;
		gbc.gridwidth = 1;
		panel.add(this.cmbHourPointerColor,gbc);
		cmbHourPointerColor.setSelectedIndex(ColorManager.getColorConfigManager().getIndex(viewClock.getHourPointerColor()));
		//分针颜色
		gbc.gridy = 5;
		gbc.gridx = 0;
		gbc.weightx = 1;
		gbc.gridwidth = 2;
		panel.add(this.lblMinutePointerColor,gbc);
		gbc.gridx = 2;
		gbc.gridwidth = 1;
		panel.add(this.cmbMinutePointerColor,gbc);
		cmbMinutePointerColor.setSelectedIndex(ColorManager.getColorConfigManager().getIndex(viewClock.getMinutePointerColor()));
		//秒针颜色
		gbc.gridy = 6;
		gbc.gridx = 0;
		gbc.weightx = 1;
		gbc.gridwidth = 2;
		panel.add(this.lblSecondPointerColor,gbc);
		gbc.gridx = 2;
		gbc.gridwidth = 1;
		panel.add(this.cmbSecondPointerColor,gbc);
		cmbSecondPointerColor.setSelectedIndex(ColorManager.getColorConfigManager().getIndex(viewClock.getSecondPointerColor()));
		
		// A blank panel with weighty 1.0 takes the spare vertical space. It starts at row 3 with
		// gridx still 2, left from the row before.
		gbc.gridy = 3;
		gbc.gridheight = 10;
		gbc.weighty = 1.0;
		panel.add(new JPanel(),gbc);
		return panel;
	}

	/**
	 * ColorButtonPanel is given a fixed 75x21 preferred size so the palette cells keep one width
	 * in the grid.
	 */
	private ColorButtonPanel createColorPalette() {
		ColorButtonPanel cmb = new ColorButtonPanel(null,0);
		cmb.setPreferredSize(new Dimension(75,21));
		return cmb;
	}

	/**
	 * With a null layout each component is placed by setBounds. The checkboxes sit 25 pixels apart
	 * at y 0, 25 and 50, and the RGB row sits at y 75.
	 */
	private Component getFacesPane(){
		JPanel panel = new JPanel();
		panel.setLayout(null);
		
		chkIfNongLi.setBounds(2, 0, 150, 25);
		chkIfNongLi.setSelected(viewClock.isShowNongLi());
		panel.add(chkIfNongLi);
		
		
		chkIfNunClock.setBounds(2, 25, 150, 25);
		chkIfNunClock.setSelected(viewClock.isShowNumberClock());
		panel.add(chkIfNunClock);

		
		
		chkIfHideClock.setBounds(2, 50, 150, 25);
		chkIfHideClock.setSelected(viewClock.isHideClock());
		panel.add(chkIfHideClock);

		bgLabel.setBounds(6,75,70,25);
		panel.add(bgLabel);
		
		rLabel.setBounds(100,75,30,25);
		panel.add(rLabel);
		rText.setBounds(120,75,30,20);
		panel.add(rText);
		gLabel.setBounds(160,75,30,25);
		panel.add(gLabel);
		gText.setBounds(180,75,30,20);
		panel.add(gText);
		bLabel.setBounds(220,75,30,25);
		panel.add(bLabel);
		bText.setBounds(240,75,30,20);
		panel.add(bText);
		
		// If the view has no panel background, getRed throws and the fields stay empty, so apply
		// leaves the background unchanged.
		try{
			rText.setText(String.valueOf(viewClock.getPanelBgColor().getRed()));
			gText.setText(String.valueOf(viewClock.getPanelBgColor().getGreen()));
			bText.setText(String.valueOf(viewClock.getPanelBgColor().getBlue()));
			System.err.println("read clock bgColor property success!");
		}catch (Exception e) {
			System.err.println("read clock bgColor property error!");
		}
		
		return panel;
	}
	
}
