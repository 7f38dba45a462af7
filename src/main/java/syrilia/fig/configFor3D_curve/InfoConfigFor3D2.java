/*
 * A modeless dialog for editing how a curve is displayed. It edits three durations (total display
 * length, refresh time and display interval), each as a whole number with a unit, plus a history
 * checkbox. On opening, the fields are filled from the adjustment vector held by the loader's
 * refresh thread. OK converts every duration to seconds and checks that total > interval >
 * refresh. If the check passes, it sends a four-element vector back to that thread through
 * refreshCurveByInfo and closes. Cancel or closing the window disposes the dialog without sending
 * anything.
 */
package syrilia.fig.configFor3D_curve;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.browser.view.DrawPanel;

public class InfoConfigFor3D2 extends JDialog {
	// 控件
	private JPanel centerPanel = null;
	private JTextField JTFsumTime, JTFrefreshTime, JTFinterval;
	/**
	 * Each combo box holds the unit for the text field in its row. The selected unit decides how a
	 * stored value in seconds is shown and how the typed number is converted back to seconds.
	 */
	private JComboBox JCBsumTime, JCBrefreshTime, JCBinterval;
	private JCheckBox JCHBhistory;
	private JButton okButton = null; // 确定按钮
	private JButton cancelButton = null; // 取消按钮
	private JPanel panelBottom = null; // 放置确定取消按钮的panel
	// 数据
	private String[] units = { "小时", "分钟", "秒" };
	// 数据传递者
	Curve3DForLoader2 curve3DForLoader;
	/**
	 * Used only to reach the browser's ancestor frame, which becomes the owner of the dialog and
	 * the frame it is centred on.
	 */
	DrawPanel drawPanel;

	public InfoConfigFor3D2(Curve3DForLoader2 curve3DForLoader, DrawPanel drawPanel) {
		// Passing only an owner makes the dialog modeless, so setVisible in init returns at once
		// and the window listener added after it still gets attached.
		super(drawPanel.getBrowser().getAncestorFrame());
		this.curve3DForLoader = curve3DForLoader;
		this.drawPanel = drawPanel;
		// The size matches the absolute bounds used in getCenterPanel, where the widest row ends
		// at x = 270 and the checkbox row ends at y = 130.
		setSize(300, 200);
		setLocationRelativeTo(drawPanel.getBrowser().getAncestorFrame());
		init();
	}

	public void init() {
		Container c = getContentPane();
		c.setLayout(new BorderLayout());
		c.add(getCenterPanel(), BorderLayout.CENTER);
		c.add(getPanelBottom(), BorderLayout.SOUTH);
		// The current settings are loaded before the dialog is shown. A null vector leaves every
		// field empty and every combo box on its first unit.
		injectData(this.curve3DForLoader.getCurve3DGeneratorForLoader().getCurveRefreshForLoaderThread()
				.getCurveAdjustInfo());
		this.setTitle("调整显示方案");
		this.setVisible(true);

		// Closing the window routes through cancelAction, so the dialog is disposed rather than
		// only hidden, and any edits are dropped.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelAction();
			}
		});
	}

	private JPanel getCenterPanel() {
		centerPanel = new JPanel();
		// With a null layout, each control appears only because setBounds gives it a place. Rows
		// sit 30 pixels apart at y = 10, 40 and 70, and the checkbox is at y = 100.
		centerPanel.setLayout(null);
		JLabel JLblsumTime = new JLabel("展示时长");
		JLabel JLblrefreshTime = new JLabel("刷新时间");
		JLabel JLblinterval = new JLabel("显示间隔");
		// 实例化相应框
		JTFsumTime = new JTextField();
		JTFrefreshTime = new JTextField();
		JTFinterval = new JTextField();
		// 实例化combobox
		JCBsumTime = new JComboBox();
		JCBrefreshTime = new JComboBox();
		JCBinterval = new JComboBox();
		// Items are added in the order of units, so the first unit (hours) starts out selected in
		// every box.
		for (int i = 0; i < units.length; i++) {
			JCBsumTime.addItem(units[i]);
			JCBrefreshTime.addItem(units[i]);
			JCBinterval.addItem(units[i]);
		}
		JCHBhistory = new JCheckBox("带历史", false);
		JLblsumTime.setBounds(10, 10, 60, 30);
		JTFsumTime.setBounds(90, 10, 80, 30);
		JCBsumTime.setBounds(190, 10, 80, 30);
		JLblrefreshTime.setBounds(10, 40, 60, 30);
		JTFrefreshTime.setBounds(90, 40, 80, 30);
		JCBrefreshTime.setBounds(190, 40, 80, 30);
		JLblinterval.setBounds(10, 70, 60, 30);
		JTFinterval.setBounds(90, 70, 80, 30);
		JCBinterval.setBounds(190, 70, 80, 30);
		JCHBhistory.setBounds(10, 100, 100, 30);
		centerPanel.add(JLblsumTime);
		centerPanel.add(JTFsumTime);
		centerPanel.add(JCBsumTime);
		centerPanel.add(JLblrefreshTime);
		centerPanel.add(JTFrefreshTime);
		centerPanel.add(JCBrefreshTime);
		centerPanel.add(JLblinterval);
		centerPanel.add(JTFinterval);
		centerPanel.add(JCBinterval);
		centerPanel.add(JCHBhistory);

		return centerPanel;
	}

	/**
	 * Expects at least four elements: three value_unit entries in the order total, refresh,
	 * interval, each holding seconds, and then a history flag. Each value is divided by its unit's
	 * length in seconds and truncated, so 5400 with hours gives 1.5 and shows "1". A unit matching
	 * none of the three leaves that row untouched.
	 */
	private void injectData(Vector v) {
		if (v != null) {
			if (((value_unit) (v.get(0))).getUnit().equals("小时")) {
				JCBsumTime.setSelectedItem("小时");
				JTFsumTime.setText(String.valueOf((int) (((value_unit) (v.get(0))).getValue() / (60 * 60d))));
			} else {
				if (((value_unit) (v.get(0))).getUnit().equals("分钟")) {
					JCBsumTime.setSelectedItem("分钟");
					JTFsumTime.setText(String.valueOf((int) (((value_unit) (v.get(0))).getValue() / (60d))));
				} else {
					if (((value_unit) (v.get(0))).getUnit().equals("秒")) {
						JCBsumTime.setSelectedItem("秒");
						JTFsumTime.setText(String.valueOf((int) (((value_unit) (v.get(0))).getValue())));
					}
				}
			}

			if (((value_unit) (v.get(1))).getUnit().equals("小时")) {
				JCBrefreshTime.setSelectedItem("小时");
				JTFrefreshTime.setText(String.valueOf((int) (((value_unit) (v.get(1))).getValue() / (60 * 60d))));
			} else {
				if (((value_unit) (v.get(1))).getUnit().equals("分钟")) {
					JCBrefreshTime.setSelectedItem("分钟");
					JTFrefreshTime.setText(String.valueOf((int) (((value_unit) (v.get(1))).getValue() / (60d))));
				} else {
					if (((value_unit) (v.get(1))).getUnit().equals("秒")) {
						JCBrefreshTime.setSelectedItem("秒");
						JTFrefreshTime.setText(String.valueOf((int) (((value_unit) (v.get(1))).getValue())));
					}
				}
			}

			if (((value_unit) (v.get(2))).getUnit().equals("小时")) {
				JCBinterval.setSelectedItem("小时");
				JTFinterval.setText(String.valueOf((int) (((value_unit) (v.get(2))).getValue() / (60 * 60d))));
			} else {
				if (((value_unit) (v.get(2))).getUnit().equals("分钟")) {
					JCBinterval.setSelectedItem("分钟");
					JTFinterval.setText(String.valueOf((int) (((value_unit) (v.get(2))).getValue() / (60d))));
				} else {
					if (((value_unit) (v.get(2))).getUnit().equals("秒")) {
						JCBinterval.setSelectedItem("秒");
						JTFinterval.setText(String.valueOf((int) (((value_unit) (v.get(2))).getValue())));
					}
				}
			}

			// The fourth element's text is parsed as a boolean, so only "true" (any case) ticks
			// the box. Anything else leaves it unchecked.
			if (v.get(3) != null) {
				if (new Boolean(v.get(3).toString()).booleanValue()) {
					JCHBhistory.setSelected(true);
				}
			}
		}
	}

	/**
	 * 设置确定按钮
	 */
	private JButton getOkButton() {
		// Built lazily, so repeated calls return the same button and the listener is attached only
		// once.
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("确定");
			// 在此添加确定按钮监听
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					okAction();
				}
			});

		}
		return okButton;
	}

	/**
	 * 设置取消按钮
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("取消");
			// 在此添加取消按钮监听
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					cancelAction();
				}
			});
		}
		return cancelButton;
	}

	private JPanel getPanelBottom() {
		// Built once; both buttons come from their lazy getters, which keeps a single listener on
		// each.
		if (panelBottom == null) {
			panelBottom = new JPanel();
			panelBottom.setLayout(new FlowLayout());
			panelBottom.add(getOkButton(), null);
			panelBottom.add(getCancelButton(), null);
		}
		return panelBottom;
	}

	/**
	 * 取消按钮的监听事件
	 */
	private void cancelAction() {
		// Also called after a successful OK, so both paths end by releasing the dialog.
		this.dispose();
	}

	/**
	 * 确定按钮的监听事件
	 */
	private void okAction() {
		int sumTime, refreshTime, interval;
		// If any field is empty, not an integer or outside the int range, a message is shown and
		// the method returns with the dialog still open and nothing sent.
		try {
			sumTime = Integer.parseInt(JTFsumTime.getText());
			refreshTime = Integer.parseInt(JTFrefreshTime.getText());
			interval = Integer.parseInt(JTFinterval.getText());
		} catch (Exception e2) {
			JOptionPane.showMessageDialog(this, "输入格式不正确，仅能输入数字,请重新输入！");
			return;
		}

		/**
		 * 制作用来传递的数据vector
		 */
		Vector v = new Vector();

		// The number is turned into seconds, while the unit name is stored beside it so injectData
		// can show the same unit next time. For example, 2 minutes becomes 120 with the minutes
		// unit.
		if (JCBsumTime.getSelectedItem().toString().equals("小时")) {
			sumTime = sumTime * 60 * 60;
			v.add(new value_unit(sumTime, "小时"));
		} else if (JCBsumTime.getSelectedItem().toString().equals("分钟")) {
			sumTime = sumTime * 60;
			v.add(new value_unit(sumTime, "分钟"));
		} else if (JCBsumTime.getSelectedItem().toString().equals("秒")) {
			v.add(new value_unit(sumTime, "秒"));
		}

		if (JCBrefreshTime.getSelectedItem().toString().equals("小时")) {
			refreshTime = refreshTime * 60 * 60;
			v.add(new value_unit(refreshTime, "小时"));
		} else if (JCBrefreshTime.getSelectedItem().toString().equals("分钟")) {
			refreshTime = refreshTime * 60;
			v.add(new value_unit(refreshTime, "分钟"));
		} else if (JCBrefreshTime.getSelectedItem().toString().equals("秒")) {
			v.add(new value_unit(refreshTime, "秒"));
		}

		if (JCBinterval.getSelectedItem().toString().equals("小时")) {
			interval = interval * 60 * 60;
			v.add(new value_unit(interval, "小时"));
		} else if (JCBinterval.getSelectedItem().toString().equals("分钟")) {
			interval = interval * 60;
			v.add(new value_unit(interval, "分钟"));
		} else if (JCBinterval.getSelectedItem().toString().equals("秒")) {
			v.add(new value_unit(interval, "秒"));
		}

		/**
		 * 展示时长>显示间隔>刷新时间
		 */
		if (sumTime > interval && interval > refreshTime) {
			// The ordering was checked in seconds, so mixed units compare correctly: 1 hour, 5
			// minutes and 10 seconds give 3600 > 300 > 10 and pass, while any two equal values
			// fail. The history flag is appended only here, as the fourth element that injectData
			// reads.
			v.add(new Boolean(JCHBhistory.isSelected()));// true:带历史；flase:不带历史
			// The new vector goes to the refresh thread before the dialog closes. If the ordering
			// check fails, the dialog stays open for correction.
			this.curve3DForLoader.getCurve3DGeneratorForLoader().getCurveRefreshForLoaderThread().refreshCurveByInfo(v);
			cancelAction();
		} else {
			JOptionPane.showMessageDialog(this, "应以（展示时长大于现实间隔大于刷新时间）的格式！");
		}
	}

	public static void main(String[] args) {

	}

}
