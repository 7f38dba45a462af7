/*
 * Builds a modal Swing dialog that edits the data-source names, scale and landmark and height
 * offsets of one or more FigWindmill objects together. The constructor stores the panel and list,
 * then initialize builds the whole component tree through lazy getters, so every text field exists
 * before any button can fire. Each getter seeds its control from the list, showing a value only
 * when every windmill holds an equal one and leaving it blank otherwise. saveAction copies the
 * controls back to every windmill and rebuilds two KeyID strings per windmill from the table,
 * record and field names.
 */
package syrilia.picture.interaction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import agency.message.base.KeyID;
import syrilia.fig.FigWindmill;
import syrilia.monitor.shape.config.FloatTextField;

/**
 * 风车数据的配置 窗口
 * 对窗口内部数据的合法性不做检查
 */
public class FigWindmillConfigDialog extends JDialog {

	private JPanel jMainPanel = null;

	private JPanel jSouthPanel = null;

	private JButton jOkButton = null;

	private JButton jCancelButton = null;

	private JButton jSaveButton = null;

	private JPanel jCenterPanel = null;

	private JLabel jSystemLabel = null;

	private JTextField jSystemTextField = null;

	private JLabel jBobLabel = null;

	private JTextField jBobTextField = null;

	private JLabel jDbLabel = null;

	private JTextField jDbTextField = null;

	private JLabel jTableLabel = null;

	private JTextField jTableTextField = null;

	private JLabel jRecordLabel = null;

	private JTextField jRecordTextField = null;

	private JLabel jWindPowerLabel = null;

	private JTextField jWindPowerTextField = null;

	private JLabel jWindDirectionLabel = null;

	private JTextField jWindDirectionTextField = null;

	private JLabel jPowerPLabel = null;

	private JTextField jPowerPTextField = null;

	private JLabel jPowerQLabel = null;

	private JTextField jPowerQTextField = null;

	/**
	 * Used here only as the component the dialog is centered on.
	 */
	private DrawPanel drawPanel = null;

	private JLabel jLimitHighLabel = null;

	private JTextField jLimitHighTextField = null;

	private JPanel jNorthPanel = null;

	private JLabel jScaleLabel = null;

	/**
	 * Shared zoom scale; a shared value of zero is shown as 1.0.
	 */
	private FloatTextField jScaleTextField = null;

	private JPanel jLanMarkCfgPanel = null;

	private JCheckBox jShowLandmarkCheckBox = null;

	private JLabel jLandmarkXOffsetLabel = null;

	private FloatTextField jLandmarkXOffsetTextField = null;

	private JLabel jLandmarkZOffsetLabel = null;

	private FloatTextField jLandmarkZOffsetTextField = null;

	private JLabel jLandmarkCheckBoxLabel = null;

	private JPanel jEastPanel = null;

	private JPanel jWindmillCfgPanel = null;

	private JLabel jWindmillYOffsetLabel = null;

	private FloatTextField jWindmillYOffsetTextField = null;
	
	/** 关联所有风车 */
	private ArrayList windmillList = null;
	private JLabel jLandmarkYOffsetLabel = null;
	private FloatTextField jLandmarkYOffsetTextField = null;

	/**
	 * 输入 监视面板 和 风车数据
	 * @param _drawPanel
	 * @param _windmillList
	 */
	public FigWindmillConfigDialog(DrawPanel _drawPanel,ArrayList _windmillList) {
		// The no-argument JDialog constructor gives the dialog no explicit owner frame.
		super();
		drawPanel = _drawPanel;
		windmillList = _windmillList;
		// Must run after both fields are assigned, because the getters read windmillList.get(0)
		// and the centering reads drawPanel.
		initialize();
	}

	/**
	 * This method initializes this
	 * @return void
	 */
	private void initialize() {
		// The size is set before setLocationRelativeTo so the centering uses the final 483 by 359
		// size.
		this.setSize(new Dimension(483,359));
		this.setContentPane(getJMainPanel());
		this.setTitle("风车数据配置");
		// Being modal, a caller's setVisible(true) blocks until OK or Exit hides the dialog.
		this.setModal(true);
		this.setLocationRelativeTo(drawPanel);
	}

	/**
	 * This method initializes jMainPanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getJMainPanel() {
		if (jMainPanel == null) {
			jMainPanel = new JPanel();
			jMainPanel.setLayout(new BorderLayout());
			// These four getter calls create every label, field and button; the add order does not
			// matter for BorderLayout regions.
			jMainPanel.add(getJSouthPanel(), BorderLayout.SOUTH);
			jMainPanel.add(getJCenterPanel(), BorderLayout.CENTER);
			jMainPanel.add(getJNorthPanel(), BorderLayout.NORTH);
			jMainPanel.add(getJEastPanel(), BorderLayout.EAST);
		}
		return jMainPanel;
	}

	/**
	 * This method initializes jSouthPanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getJSouthPanel() {
		if (jSouthPanel == null) {
			jSouthPanel = new JPanel();
			jSouthPanel.setLayout(new FlowLayout());
			// FlowLayout places the buttons left to right in add order: Save, OK, Exit.
			jSouthPanel.add(getJSaveButton(), null);
			jSouthPanel.add(getJOkButton(), null);
			jSouthPanel.add(getJCancelButton(), null);
		}
		return jSouthPanel;
	}

	/**
	 * 确定并退出
	 * This method initializes jOkButton
	 * @return javax.swing.JButton
	 */
	private JButton getJOkButton() {
		if (jOkButton == null) {
			jOkButton = new JButton();
			jOkButton.setText("确定");
			jOkButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Values are written before hiding, so when the modal call returns to the
					// caller the windmills already hold the new data.
					saveAction();
					FigWindmillConfigDialog.this.setVisible(false);
				}
			});
		}
		return jOkButton;
	}

	private JButton getJCancelButton() {
		if (jCancelButton == null) {
			jCancelButton = new JButton();
			jCancelButton.setText("退出");
			jCancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only hides; anything already written by an earlier Save stays in the
					// windmills.
					FigWindmillConfigDialog.this.setVisible(false);
				}
			});
		}
		return jCancelButton;
	}

	/**
	 * This method initializes jSaveButton
	 */
	private JButton getJSaveButton() {
		if (jSaveButton == null) {
			jSaveButton = new JButton();
			jSaveButton.setText("保存");
			jSaveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// Writes the values but leaves the dialog open for further edits.
					saveAction();
				}
			});
		}
		return jSaveButton;
	}
	
	/**
	 * 保存文本框的数据到数据模型中去
	 */
	private void saveAction() {
		
		// Every windmill gets identical values, including fields left blank because the windmills
		// differed: two windmills with system names A and B show an empty field, and saving writes
		// an empty string to both.
		for(int i=0;i<windmillList.size();i++){
			FigWindmill windmill = (FigWindmill)windmillList.get(i);
			windmill.setSysName(jSystemTextField.getText().trim());
			windmill.setBobname(jBobTextField.getText().trim());
			windmill.setDbname(jDbTextField.getText().trim());
			windmill.setTablename(jTableTextField.getText().trim());
			windmill.setRecordname(jRecordTextField.getText().trim());
			
			// This field name and the limit field name below are the ones the KeyID calls read
			// back.
			windmill.setPowerPField(jPowerPTextField.getText().trim());

			windmill.setLimitHighFiled(jLimitHighTextField.getText().trim());
			// 表、关键字和域合成出力与装机容量的关键字
			try {
				// The getters return the trimmed values set just above, so those setters must run
				// first; with table T, record R and field P this builds KeyID(T, R, P) and stores
				// its getKeyID() result.
				windmill.setWindPowerP_kid(new KeyID(windmill.getTablename(), windmill.getRecordname(), windmill.getPowerPField()).getKeyID());
				windmill.setWindPower_kid(new KeyID(windmill.getTablename(), windmill.getRecordname(), windmill.getLimitHighFiled()).getKeyID());
			} catch (Exception e) {
				// A failure is only printed: the loop continues, this windmill keeps whichever
				// keys were not reached, and the scale and offset setters below still run.
				e.printStackTrace();
			}
			// The same float is applied to every windmill.
			windmill.setOwnZoomScale(jScaleTextField.getValue());	// 加上自己的缩放系数
			// A checkbox left unselected because the windmills differed writes false to all of
			// them.
			windmill.setShowLandmark(jShowLandmarkCheckBox.isSelected());
			windmill.setLandmarkXOffset(jLandmarkXOffsetTextField.getValue());
			windmill.setLandmarkZOffset(jLandmarkZOffsetTextField.getValue());
			windmill.setLandmarkYOffset(jLandmarkYOffsetTextField.getValue());
			windmill.setWindmillYOffset(jWindmillYOffsetTextField.getValue());
		}
	}
	/**
	 * This method initializes jCenterPanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getJCenterPanel() {
		if (jCenterPanel == null) {
			jLimitHighLabel = new JLabel();
			jLimitHighLabel.setText("限值域名：");
			// Zero rows with two columns lets rows grow with the components: the fourteen added
			// below make seven label and field rows.
			GridLayout gridLayout = new GridLayout(0,2);
			jPowerQLabel = new JLabel();
			jPowerQLabel.setText("无功域名:");
			jPowerPLabel = new JLabel();
			jPowerPLabel.setText("有功域名:");
			jWindDirectionLabel = new JLabel();
			jWindDirectionLabel.setText("风向域名:");
			jWindPowerLabel = new JLabel();
			jWindPowerLabel.setText("风力域名:");
			jRecordLabel = new JLabel();
			jRecordLabel.setText("关键字名:");
			jTableLabel = new JLabel();
			jTableLabel.setText("数据表名:");
			jDbLabel = new JLabel();
			jDbLabel.setText("数据库名:");
			jBobLabel = new JLabel();
			jBobLabel.setText("BOB名:");
			jBobLabel.setMaximumSize(new Dimension(20, 18));
			jSystemLabel = new JLabel();
			jSystemLabel.setText("系统名:");
			jSystemLabel.setName("jSystemLabel");
			jCenterPanel = new JPanel();
			jCenterPanel.setBorder(BorderFactory.createTitledBorder(null, "数据属性", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jCenterPanel.setLayout(gridLayout);
			// Add order fixes the grid cells, so each label must be added directly before its
			// field to share a row with it.
			jCenterPanel.add(jSystemLabel, null);
			jCenterPanel.add(getJSystemTextField(), null);
			jCenterPanel.add(jBobLabel, null);
			jCenterPanel.add(getJBobTextField(), null);
			jCenterPanel.add(jDbLabel, null);
			jCenterPanel.add(getJDbTextField(), null);
			jCenterPanel.add(jTableLabel, null);
			jCenterPanel.add(getJTableTextField(), null);
			jCenterPanel.add(jRecordLabel, null);
			jCenterPanel.add(getJRecordTextField(), null);
			jCenterPanel.add(jPowerPLabel, null);
			jCenterPanel.add(getJPowerPTextField(), null);
			jCenterPanel.add(jLimitHighLabel, null);
			jCenterPanel.add(getJLimitHighTextField(), null);
		}
		return jCenterPanel;
	}

	/**
	 * This method initializes jSystemTextField
	 * @return javax.swing.JTextField
	 */
	private JTextField getJSystemTextField() {
		// Seeds the field with the system name only when all windmills agree; names A, A, A show
		// A, while A, B leave the field empty.
		if (jSystemTextField == null) {
			jSystemTextField = new JTextField();
			boolean canDeal = true;
			// Throws IndexOutOfBoundsException on an empty list, since index 0 is read
			// unconditionally.
			String temp = ((FigWindmill)windmillList.get(0)).getSysName();
			// Starts at 1 because element 0 is the reference; a single windmill skips the loop and
			// always shows its own value.
			for(int i=1;i<windmillList.size();i++){
				// equals is called on each later windmill's name, so with two or more windmills a
				// null name on any of them after the first throws NullPointerException.
				if(!((FigWindmill)windmillList.get(i)).getSysName().equals(temp)){
					canDeal = false;
					// The first mismatch settles the result, so the rest of the list is not read.
					break;
				}
			}
			if(canDeal){
				jSystemTextField.setText(temp);
			}
			jSystemTextField.setName("jSystemTextField");
			jSystemTextField.setPreferredSize(new Dimension(150, 22));
		}
		return jSystemTextField;
	}

	/**
	 * This method initializes jBobTextField
	 * @return javax.swing.JTextField
	 */
	private JTextField getJBobTextField() {
		if (jBobTextField == null) {
			jBobTextField = new JTextField();
			boolean canDeal = true;
			// Same shared-value rule as the system name field, applied to the BOB name.
			String temp = ((FigWindmill)windmillList.get(0)).getBobname();
			for(int i=1;i<windmillList.size();i++){
				if(!((FigWindmill)windmillList.get(i)).getBobname().equals(temp)){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jBobTextField.setText(temp);
			}
			
			jBobTextField.setPreferredSize(new Dimension(150, 22));
		}
		return jBobTextField;
	}

	/**
	 * This method initializes jDbTextField
	 * @return javax.swing.JTextField
	 */
	private JTextField getJDbTextField() {
		if (jDbTextField == null) {
			jDbTextField = new JTextField();
			boolean canDeal = true;
			// Same shared-value rule, applied to the database name.
			String temp = ((FigWindmill)windmillList.get(0)).getDbname();
			for(int i=1;i<windmillList.size();i++){
				if(!((FigWindmill)windmillList.get(i)).getDbname().equals(temp)){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jDbTextField.setText(temp);
			}
			
			jDbTextField.setPreferredSize(new Dimension(150, 22));
		}
		return jDbTextField;
	}

	/**
	 * This method initializes jTableTextField
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTableTextField() {
		if (jTableTextField == null) {
			jTableTextField = new JTextField();
			boolean canDeal = true;
			// Same shared-value rule, applied to the table name that later feeds both KeyID calls.
			String temp = ((FigWindmill)windmillList.get(0)).getTablename();
			for(int i=1;i<windmillList.size();i++){
				if(!((FigWindmill)windmillList.get(i)).getTablename().equals(temp)){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jTableTextField.setText(temp);
			}
			
			jTableTextField.setPreferredSize(new Dimension(150, 22));
		}
		return jTableTextField;
	}

	/**
	 * This method initializes jRecordTextField
	 * @return javax.swing.JTextField
	 */
	private JTextField getJRecordTextField() {
		if (jRecordTextField == null) {
			jRecordTextField = new JTextField();
			boolean canDeal = true;
			// Same shared-value rule, applied to the record name that later feeds both KeyID
			// calls.
			String temp = ((FigWindmill)windmillList.get(0)).getRecordname();
			for(int i=1;i<windmillList.size();i++){
				if(!((FigWindmill)windmillList.get(i)).getRecordname().equals(temp)){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jRecordTextField.setText(temp);
			}
			
			jRecordTextField.setPreferredSize(new Dimension(150, 22));
		}
		return jRecordTextField;
	}

	/**
	 * This method initializes jWindPowerTextField
	 * @return javax.swing.JTextField
	 */
	private JTextField getJWindPowerTextField() {
		if (jWindPowerTextField == null) {
			jWindPowerTextField = new JTextField();
			boolean canDeal = true;
			// Same shared-value rule, applied to the wind power field name.
			String temp = ((FigWindmill)windmillList.get(0)).getWindPowerField();
			for(int i=1;i<windmillList.size();i++){
				if(!((FigWindmill)windmillList.get(i)).getWindPowerField().equals(temp)){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jWindPowerTextField.setText(temp);
			}
			
			jWindPowerTextField.setPreferredSize(new Dimension(150, 22));
		}
		return jWindPowerTextField;
	}

	/**
	 * This method initializes jWindDirectionTextField
	 * @return javax.swing.JTextField
	 */
	private JTextField getJWindDirectionTextField() {
		if (jWindDirectionTextField == null) {
			jWindDirectionTextField = new JTextField();
			boolean canDeal = true;
			// Same shared-value rule, applied to the wind direction field name.
			String temp = ((FigWindmill)windmillList.get(0)).getWindDirectionField();
			for(int i=1;i<windmillList.size();i++){
				if(!((FigWindmill)windmillList.get(i)).getWindDirectionField().equals(temp)){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jWindDirectionTextField.setText(temp);
			}
			
			jWindDirectionTextField.setPreferredSize(new Dimension(150, 22));
		}
		return jWindDirectionTextField;
	}

	/**
	 * This method initializes jPowerPTextField
	 * @return javax.swing.JTextField
	 */
	private JTextField getJPowerPTextField() {
		if (jPowerPTextField == null) {
			jPowerPTextField = new JTextField();
			boolean canDeal = true;
			// Same shared-value rule, applied to the active-power field name used for the first
			// KeyID.
			String temp = ((FigWindmill)windmillList.get(0)).getPowerPField();
			for(int i=1;i<windmillList.size();i++){
				if(!((FigWindmill)windmillList.get(i)).getPowerPField().equals(temp)){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jPowerPTextField.setText(temp);
			}
			
			jPowerPTextField.setPreferredSize(new Dimension(150, 22));
		}
		return jPowerPTextField;
	}

	/**
	 * This method initializes jPowerQTextField
	 * @return javax.swing.JTextField
	 */
	private JTextField getJPowerQTextField() {
		if (jPowerQTextField == null) {
			jPowerQTextField = new JTextField();
			boolean canDeal = true;
			// Same shared-value rule, applied to the reactive-power field name.
			String temp = ((FigWindmill)windmillList.get(0)).getPowerQField();
			for(int i=1;i<windmillList.size();i++){
				if(!((FigWindmill)windmillList.get(i)).getPowerQField().equals(temp)){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jPowerQTextField.setText(temp);
			}
			
			jPowerQTextField.setPreferredSize(new Dimension(150, 22));
		}
		return jPowerQTextField;
	}

	/**
	 * This method initializes jLimitHighTextField
	 * @return javax.swing.JTextField
	 */
	private JTextField getJLimitHighTextField() {
		if (jLimitHighTextField == null) {
			jLimitHighTextField = new JTextField();
			boolean canDeal = true;
			// Same shared-value rule, applied to the limit field name used for the second KeyID.
			String temp = ((FigWindmill)windmillList.get(0)).getLimitHighFiled();
			for(int i=1;i<windmillList.size();i++){
				if(!((FigWindmill)windmillList.get(i)).getLimitHighFiled().equals(temp)){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jLimitHighTextField.setText(temp);
			}
			
			jLimitHighTextField.setPreferredSize(new Dimension(150, 22));
		}
		return jLimitHighTextField;
	}

	/**
	 * This method initializes jNorthPanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getJNorthPanel() {
		if (jNorthPanel == null) {
			jScaleLabel = new JLabel();
			jScaleLabel.setText("风车大小比例设定：");
			FlowLayout flowLayout = new FlowLayout();
			// Left alignment keeps the label and scale field at the panel's left edge rather than
			// centered.
			flowLayout.setAlignment(FlowLayout.LEFT);
			jNorthPanel = new JPanel();
			jNorthPanel.setBorder(BorderFactory.createTitledBorder(null, "外观属性", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jNorthPanel.setLayout(flowLayout);
			jNorthPanel.add(jScaleLabel, null);
			jNorthPanel.add(getJScaleTextField(), null);
		}
		return jNorthPanel;
	}

	/**
	 * This method initializes jScaleTextField
	 * @return syrilia.monitor.shape.config.FloatTextField
	 */
	private FloatTextField getJScaleTextField() {
		if (jScaleTextField == null) {
			jScaleTextField = new FloatTextField("",10);
			boolean canDeal = true;
			// Same shared-value rule as the text fields, but comparing float scales.
			float temp = ((FigWindmill)windmillList.get(0)).getOwnZoomScale();
			for(int i=1;i<windmillList.size();i++){
				// The comparison is exact: 1.0f and 1.0000001f count as different and leave the
				// field blank.
				if(((FigWindmill)windmillList.get(i)).getOwnZoomScale() != temp){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				// A shared scale of zero is shown as 1.0; shared scales of 2.0 show 2.0, and mixed
				// 2.0 and 1.5 leave the field empty.
				if(temp == 0.0f){
					jScaleTextField.setText("1.0");
				}
				else{
					jScaleTextField.setText(String.valueOf(temp));
				}
			}
			
		}
		return jScaleTextField;
	}

	/**
	 * This method initializes jLanMarkCfgPanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getJLanMarkCfgPanel() {
		if (jLanMarkCfgPanel == null) {
			jLandmarkYOffsetLabel = new JLabel();
			jLandmarkYOffsetLabel.setText("地标Y坐标偏移：");
			jLandmarkCheckBoxLabel = new JLabel();
			jLandmarkCheckBoxLabel.setText("是否显示地标");
			// The four by two grid holds exactly the eight components added below: the checkbox
			// row plus three offset rows.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setColumns(2);
			gridLayout.setRows(4);
			jLandmarkZOffsetLabel = new JLabel();
			jLandmarkZOffsetLabel.setText("地标Z坐标偏移:");
			jLandmarkXOffsetLabel = new JLabel();
			jLandmarkXOffsetLabel.setText("地标X坐标偏移:");
			jLanMarkCfgPanel = new JPanel();
			jLanMarkCfgPanel.setBorder(BorderFactory.createTitledBorder(null, "地标属性", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jLanMarkCfgPanel.setLayout(gridLayout);
			// The checkbox is added before its label, so in this row the box sits in the left
			// column and the text in the right.
			jLanMarkCfgPanel.add(getJShowLandmarkCheckBox(), null);
			jLanMarkCfgPanel.add(jLandmarkCheckBoxLabel, null);
			jLanMarkCfgPanel.add(jLandmarkXOffsetLabel, null);
			jLanMarkCfgPanel.add(getJLandmarkXOffsetTextField(), null);
			jLanMarkCfgPanel.add(jLandmarkZOffsetLabel, null);
			jLanMarkCfgPanel.add(getJLandmarkZOffsetTextField(), null);
			jLanMarkCfgPanel.add(jLandmarkYOffsetLabel, null);
			jLanMarkCfgPanel.add(getJLandmarkYOffsetTextField(), null);
		}
		return jLanMarkCfgPanel;
	}

	/**
	 * This method initializes jShowLandmarkCheckBox
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJShowLandmarkCheckBox() {
		if (jShowLandmarkCheckBox == null) {
			jShowLandmarkCheckBox = new JCheckBox();
			jShowLandmarkCheckBox.setText("");
			boolean canDeal = true;
			// Seeds the box only when every windmill has the same flag; mixed flags leave the new
			// JCheckBox in its default unselected state.
			boolean temp = ((FigWindmill)windmillList.get(0)).isShowLandmark();
			for(int i=1;i<windmillList.size();i++){
				if(((FigWindmill)windmillList.get(i)).isShowLandmark() != temp){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jShowLandmarkCheckBox.setSelected(temp);
			}
		}
		return jShowLandmarkCheckBox;
	}

	/**
	 * 地标X坐标偏移量
	 * This method initializes jLandmarkXOffsetTextField
	 * @return syrilia.monitor.shape.config.FloatTextField
	 */
	private FloatTextField getJLandmarkXOffsetTextField() {
		if (jLandmarkXOffsetTextField == null) {
			jLandmarkXOffsetTextField = new FloatTextField("",10);
			boolean canDeal = true;
			// Same exact float rule as the scale field, without the zero substitution, so a shared
			// offset of 0.0f shows as 0.0.
			float temp = ((FigWindmill)windmillList.get(0)).getLandmarkXOffset();
			for(int i=1;i<windmillList.size();i++){
				if(((FigWindmill)windmillList.get(i)).getLandmarkXOffset() != temp){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jLandmarkXOffsetTextField.setText(String.valueOf(temp));
			}
			
		}
		return jLandmarkXOffsetTextField;
	}

	/**
	 * This method initializes jLandmarkZOffsetTextField
	 * @return syrilia.monitor.shape.config.FloatTextField
	 */
	private FloatTextField getJLandmarkZOffsetTextField() {
		if (jLandmarkZOffsetTextField == null) {
			jLandmarkZOffsetTextField = new FloatTextField("",10);
			boolean canDeal = true;
			// Same exact float rule, applied to the landmark Z offset.
			float temp = ((FigWindmill)windmillList.get(0)).getLandmarkZOffset();
			for(int i=1;i<windmillList.size();i++){
				if(((FigWindmill)windmillList.get(i)).getLandmarkZOffset() != temp){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jLandmarkZOffsetTextField.setText(String.valueOf(temp));
			}
			
		}
		return jLandmarkZOffsetTextField;
	}

	/**
	 * This method initializes jEastPanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getJEastPanel() {
		if (jEastPanel == null) {
			// The default GridLayout has one row and zero columns; setting two rows stacks the
			// landmark panel above the windmill panel in one column.
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.setRows(2);
			jEastPanel = new JPanel();
			jEastPanel.setLayout(gridLayout1);
			// Building the landmark panel here also creates the checkbox and the three landmark
			// offset fields that saveAction reads.
			jEastPanel.add(getJLanMarkCfgPanel(), null);
			jEastPanel.add(getJWindmillCfgPanel(), null);
		}
		return jEastPanel;
	}

	/**
	 * This method initializes jWindmillCfgPanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getJWindmillCfgPanel() {
		if (jWindmillCfgPanel == null) {
			FlowLayout flowLayout2 = new FlowLayout();
			flowLayout2.setAlignment(FlowLayout.LEFT);
			jWindmillYOffsetLabel = new JLabel();
			jWindmillYOffsetLabel.setText("风车高度提升：");
			jWindmillCfgPanel = new JPanel();
			jWindmillCfgPanel.setBorder(BorderFactory.createTitledBorder(null, "风车属性", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jWindmillCfgPanel.setLayout(flowLayout2);
			jWindmillCfgPanel.add(jWindmillYOffsetLabel, null);
			jWindmillCfgPanel.add(getJWindmillYOffsetTextField(), null);
		}
		return jWindmillCfgPanel;
	}

	/**
	 * This method initializes jWindmillYOffsetTextField
	 * @return syrilia.monitor.shape.config.FloatTextField
	 */
	private FloatTextField getJWindmillYOffsetTextField() {
		if (jWindmillYOffsetTextField == null) {
			jWindmillYOffsetTextField = new FloatTextField("",10);
			boolean canDeal = true;
			// Same exact float rule, applied to the windmill height offset.
			float temp = ((FigWindmill)windmillList.get(0)).getWindmillYOffset();
			for(int i=1;i<windmillList.size();i++){
				if(((FigWindmill)windmillList.get(i)).getWindmillYOffset() != temp){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jWindmillYOffsetTextField.setText(String.valueOf(temp));
			}
			
		}
		return jWindmillYOffsetTextField;
	}

	/**
	 * Returns the list object the dialog holds, not a copy.
	 */
	public ArrayList getWindmillList() {
		return windmillList;
	}

	/**
	 * Replacing the list after construction changes which windmills saveAction writes to, but the
	 * controls keep the values seeded from the earlier list because each getter built its control
	 * only once.
	 */
	public void setWindmillList(ArrayList windmillList) {
		this.windmillList = windmillList;
	}

	/**
	 * This method initializes jLandmarkYOffsetTextField	
	 * 	
	 * @return syrilia.monitor.shape.config.FloatTextField	
	 */
	private FloatTextField getJLandmarkYOffsetTextField() {
		if (jLandmarkYOffsetTextField == null) {
			jLandmarkYOffsetTextField = new FloatTextField("",10);
			boolean canDeal = true;
			// Same exact float rule, applied to the landmark Y offset.
			float temp = ((FigWindmill)windmillList.get(0)).getLandmarkYOffset();
			for(int i=1;i<windmillList.size();i++){
				if(((FigWindmill)windmillList.get(i)).getLandmarkYOffset() != temp){
					canDeal = false;
					break;
				}
			}
			if(canDeal){
				jLandmarkYOffsetTextField.setText(String.valueOf(temp));
			}
			
		
		}
		return jLandmarkYOffsetTextField;
	}

}
