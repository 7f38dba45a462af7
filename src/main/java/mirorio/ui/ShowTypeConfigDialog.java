/*
 * A modeless Swing dialog that edits how power flow is drawn: one of four show types (codes 0 to
 * 3), the density-adaptive flag, cone speed, cone radius, cone density and a colour, all held by
 * the browser's PowerFlowManager. The constructor builds the controls through lazy getters, then
 * init copies the manager's current values into them. OK runs apply, which parses the three text
 * fields before changing any setting, then hides the dialog and reloads the current picture on a
 * new thread. Cancel only hides the dialog.
 */
package mirorio.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.io.FileNotFoundException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import syrilia.Browser;
import syrilia.monitor.shape.config.ColorComboBox;

import mirorio.powerflow.PowerFlowManager;

public class ShowTypeConfigDialog extends JDialog {

	private static final long serialVersionUID = -1636515459874317013L;

	private JPanel jPanel = null;

	private JPanel jPanel1 = null;

	private JButton okButton = null;

	private JButton cancelButton = null;

	private JPanel jPanel2 = null;

	private JRadioButton simpleModeRadioButton = null;

	private JRadioButton speedModeRadioButton = null;

	private JRadioButton sizeRadioButton = null;

	private JRadioButton speedSizeModeRadioButton = null;

	private ButtonGroup group = null;

	private JLabel jLabel = null;

	private JTextField radiusTextField = null;

	private JLabel jLabel1 = null;

	private JTextField denstiryTextField = null;

	private JLabel jLabel2 = null;

	private JTextField speedTextField = null;

	private JCheckBox denstiryCheckBox = null;

	/**
	 * Supplies the owner frame, the PowerFlowManager that apply writes to and the draw panel whose
	 * file is reopened after OK.
	 */
	private Browser browser = null;

	private JLabel jLabel3 = null;

	private ColorComboBox colorComboBox = null;

	/**
	 * Private, so showDialog is the only way to create the dialog. Passing false makes it
	 * modeless, so the owner frame stays usable while it is open. initialize runs before
	 * setLocationRelativeTo, so the centring uses the fixed 496x293 size.
	 */
	private ShowTypeConfigDialog(Browser browser) {
		super(browser.getAncestorFrame(), "潮流显示方式", false);
		this.browser = browser;
		initialize();
		setResizable(false);
		setLocationRelativeTo(browser.getAncestorFrame());
	}

	/**
	 * 初始化
	 */
	private void initialize() {
		// The size is fixed because jPanel2 uses a null layout and cannot report a useful
		// preferred size.
		this.setSize(new Dimension(496, 293));
		this.setContentPane(getJPanel());
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Only a 3D panel fills the fields. Otherwise the text fields stay empty and OK applies
		// nothing until they hold numbers.
		if (browser.getDrawPanel().is3DPanel()) {
			// 获取潮流控制对象
			PowerFlowManager powerFlowManager = browser.getPowerFlowManager();
			// Codes 0 to 3 map to the four radio buttons in the same order that apply writes them
			// back. Any other code selects no button, and apply then leaves the show type as it
			// was.
			switch (powerFlowManager.getShowType()) {
			case 0:
				getSimpleModeRadioButton().setSelected(true);
				break;
			case 1:
				getSpeedModeRadioButton().setSelected(true);
				break;
			case 2:
				getSizeRadioButton().setSelected(true);
				break;
			case 3:
				getSpeedSizeModeRadioButton().setSelected(true);
				break;
			}

			// 设置密度显示
			getDenstiryCheckBox().setSelected(powerFlowManager.isDensityMode());

			// 设置速度
			getSpeedTextField().setText(String.valueOf(powerFlowManager.getSpeed()));

			// 设置圆锥体半经
			getRadiusTextField().setText(String.valueOf(PowerFlowManager.getConeRadius()));

			// 设置圆锥体密度
			getDenstiryTextField().setText(String.valueOf(PowerFlowManager.getConeDenstiry()));

			// 设置颜色
			getColorComboBox().setSelectedColor(powerFlowManager.getColor());

		}
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Every getX method builds its component once and returns that same instance afterwards,
		// so init and apply reach the very controls added to the panels.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPanel1(), BorderLayout.SOUTH);
			jPanel.add(getJPanel2(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new FlowLayout());
			jPanel1.add(getOkButton(), null);
			jPanel1.add(getCancelButton(), null);
		}
		return jPanel1;
	}

	/**
	 * This method initializes okButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("确定");
			okButton.addActionListener(new java.awt.event.ActionListener() {
			
				public void actionPerformed(java.awt.event.ActionEvent e) {
					okAction();
				}
			});
		}
		return okButton;
	}

	/**
	 * This method initializes cancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("取消");
			cancelButton.addActionListener(new java.awt.event.ActionListener() {
			
				public void actionPerformed(java.awt.event.ActionEvent e) {
					cancelAction();
				}
			});
		}
		return cancelButton;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			// The labels have no getters and are created only here, on the first call.
			jLabel3 = new JLabel();
			jLabel3.setBounds(new Rectangle(321, 174, 51, 21));
			jLabel3.setText("颜色");
			jLabel2 = new JLabel();
			jLabel2.setBounds(new Rectangle(203, 124, 73, 26));
			jLabel2.setText("圆锥速度");
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(203, 74, 73, 26));
			jLabel1.setText("圆锥密度");
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(203, 24, 73, 26));
			jLabel.setText("圆锥半径");
			jPanel2 = new JPanel();
			// With a null layout each child is placed only by its setBounds rectangle. Rows sit 50
			// pixels apart (y = 24, 74, 124, 174): the radio buttons are in the left column, and
			// the labels and fields are in the right.
			jPanel2.setLayout(null);
			jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			jPanel2.add(getSimpleModeRadioButton(), null);
			jPanel2.add(getSpeedModeRadioButton(), null);
			jPanel2.add(getSizeRadioButton(), null);
			jPanel2.add(getSpeedSizeModeRadioButton(), null);
			jPanel2.add(jLabel, null);
			jPanel2.add(getRadiusTextField(), null);
			jPanel2.add(jLabel1, null);
			jPanel2.add(getDenstiryTextField(), null);
			jPanel2.add(jLabel2, null);
			jPanel2.add(getSpeedTextField(), null);
			jPanel2.add(getDenstiryCheckBox(), null);
			jPanel2.add(jLabel3, null);
			jPanel2.add(getColorComboBox(), null);
		}
		return jPanel2;
	}

	/**
	 * This method initializes group
	 * 
	 * @return javax.swing.ButtonGroup
	 */
	private ButtonGroup getButtonGroup() {
		// A single shared group keeps the four mode buttons mutually exclusive. Each radio getter
		// adds its button to the group once, when the button is created.
		if (group == null) {
			group = new ButtonGroup();
		}
		return group;
	}

	/**
	 * This method initializes simpleModeRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getSimpleModeRadioButton() {
		if (simpleModeRadioButton == null) {
			simpleModeRadioButton = new JRadioButton();
			simpleModeRadioButton.setText("简单显示模式");
			simpleModeRadioButton.setBounds(new Rectangle(29, 24, 151, 26));
			getButtonGroup().add(simpleModeRadioButton);
		}
		return simpleModeRadioButton;
	}

	/**
	 * This method initializes speedModeRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getSpeedModeRadioButton() {
		if (speedModeRadioButton == null) {
			speedModeRadioButton = new JRadioButton();
			speedModeRadioButton.setText("速度显示模式");
			speedModeRadioButton.setBounds(new Rectangle(29, 74, 151, 26));
			getButtonGroup().add(speedModeRadioButton);
		}
		return speedModeRadioButton;
	}

	/**
	 * This method initializes sizeRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getSizeRadioButton() {
		if (sizeRadioButton == null) {
			sizeRadioButton = new JRadioButton();
			sizeRadioButton.setText("大小显示模式");
			sizeRadioButton.setBounds(new Rectangle(29, 124, 151, 26));
			getButtonGroup().add(sizeRadioButton);
		}
		return sizeRadioButton;
	}

	/**
	 * This method initializes speedSizeModeRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getSpeedSizeModeRadioButton() {
		if (speedSizeModeRadioButton == null) {
			speedSizeModeRadioButton = new JRadioButton();
			speedSizeModeRadioButton.setText("速度大小模式");
			speedSizeModeRadioButton.setBounds(new Rectangle(29, 174, 151, 26));
			getButtonGroup().add(speedSizeModeRadioButton);
		}
		return speedSizeModeRadioButton;
	}

	/**
	 * 确定按钮活动
	 */
	private void okAction() {
		// 应用设置
		try {
			// If any field is empty or not a number, parseFloat throws before the manager is
			// touched. The return then keeps the dialog open with every setting unchanged and no
			// message shown. For example, speed "abc" fails at the first parse.
			apply();
		} catch (NumberFormatException e) {
			return;
		}
		// The dialog is hidden before the redraw starts, so it is not shown over the reloading
		// picture.
		this.setVisible(false);

		// 触发画图
		openPicture(browser);
	}

	/**
	 * 取消按钮活动
	 */
	private void cancelAction() {
		this.setVisible(false);
	}

	/**
	 * 应用设置
	 */
	private void apply() {
		// 获取潮流控制对象
		PowerFlowManager powerFlowManager = browser.getPowerFlowManager();
		// All three values are parsed first, so a failure cannot leave some settings applied and
		// others not. For example, "2.5" becomes 2.5f, while "" throws NumberFormatException.
		float speed = Float.parseFloat(getSpeedTextField().getText());
		float radius = Float.parseFloat(getRadiusTextField().getText());
		float denstiry = Float.parseFloat(getDenstiryTextField().getText());

		// 潮流显示方式
		if (simpleModeRadioButton.isSelected()) {
			powerFlowManager.setShowType((byte) 0);
		} else if (speedModeRadioButton.isSelected()) {
			powerFlowManager.setShowType((byte) 1);
		} else if (sizeRadioButton.isSelected()) {
			powerFlowManager.setShowType((byte) 2);
		} else if (speedSizeModeRadioButton.isSelected()) {
			powerFlowManager.setShowType((byte) 3);
		}

		// 密度显示
		powerFlowManager.setDensityMode(getDenstiryCheckBox().isSelected());

		// 速度
		powerFlowManager.setSpeed(speed);

		// 圆锥体半径
		PowerFlowManager.setConeRadius(radius);

		// 圆锥体密度
		PowerFlowManager.setConeDenstiry(denstiry);

		// 颜色
		powerFlowManager.setColor(getColorComboBox().getSelectedColor());
	}

	/**
	 * 画图
	 * 
	 * @param browser
	 */
	private void openPicture(final Browser browser) {
		// The reload runs on a new thread, so the Swing event thread is not held while the picture
		// loads.
		new Thread() {

			public void run() {
				try {
					// Reopens the file the draw panel is currently showing, so it is drawn again
					// under the new settings. A FileNotFoundException is only printed.
					browser.openPicture(browser.getDrawPanel().getFileInfo());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 显示对话框
	 * 
	 * @param browser
	 */
	public static void showDialog(Browser browser) {
		// Each call builds a fresh dialog, reads the current settings into it again and returns
		// straight away, because the dialog is modeless.
		new ShowTypeConfigDialog(browser).setVisible(true);
	}

	/**
	 * This method initializes radiusTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getRadiusTextField() {
		if (radiusTextField == null) {
			radiusTextField = new JTextField();
			radiusTextField.setBounds(new Rectangle(291, 24, 77, 25));
		}
		return radiusTextField;
	}

	/**
	 * This method initializes denstiryTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getDenstiryTextField() {
		if (denstiryTextField == null) {
			denstiryTextField = new JTextField();
			denstiryTextField.setBounds(new Rectangle(293, 74, 77, 25));
		}
		return denstiryTextField;
	}

	/**
	 * This method initializes speedTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getSpeedTextField() {
		if (speedTextField == null) {
			speedTextField = new JTextField();
			speedTextField.setBounds(new Rectangle(293, 124, 77, 25));
		}
		return speedTextField;
	}

	/**
	 * This method initializes denstiryCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getDenstiryCheckBox() {
		if (denstiryCheckBox == null) {
			denstiryCheckBox = new JCheckBox();
			denstiryCheckBox.setBounds(new Rectangle(203, 174, 101, 21));
			// Puts the caption to the left of the box, matching the label-then-field pattern of
			// the other rows.
			denstiryCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
			denstiryCheckBox.setText("密度自适应");
		}
		return denstiryCheckBox;
	}

	/**
	 * This method initializes colorComboBox
	 * 
	 * @return syrilia.monitor.shape.config.ColorComboBox
	 */
	private ColorComboBox getColorComboBox() {
		if (colorComboBox == null) {
			// The control is created but kept disabled and invisible. Its selected colour still
			// travels from init to apply.
			colorComboBox = new ColorComboBox((byte) 1);
			colorComboBox.setBounds(new Rectangle(391, 175, 87, 23));
			colorComboBox.setEnabled(false);
			colorComboBox.setVisible(false);
		}
		return colorComboBox;
	}

}
