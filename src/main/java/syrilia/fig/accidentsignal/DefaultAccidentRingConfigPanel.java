/*
 * Swing panel holding a display checkbox and a read-only position number, backed by its own
 * properties under ACCIDENT_SIGNAL_DISPLAY and ACCIDENT_SIGNAL_POSITION_SEQ. populate copies
 * widget state into the properties, and initPanelEveryTime copies stored values back into the
 * widgets. Subclasses can add controls by overriding addPropertyControls, which runs while the
 * constructor builds the layout.
 */
package syrilia.fig.accidentsignal;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import support.ObjectProperties;

/**
 * 默认事故圈的配置界面
 */
class DefaultAccidentRingConfigPanel extends AccidentRingConfigContainer {
	protected ObjectProperties properties = new ObjectProperties();
	private JTextField sequenceTF = new JTextField("", 3);
	private JCheckBox isDisplayCkBox = new JCheckBox("显示", true);
	private TitledBorder titleBorder;

	public DefaultAccidentRingConfigPanel(String title) {
		JPanel pnl_north = getContentPanel(title);
		setLayout(new BorderLayout());
		add(pnl_north, BorderLayout.CENTER);
	}

	/**
	 * 获得配置界面内容
	 * 
	 * @return
	 */
	protected JPanel getContentPanel(String title) {
		JPanel pnl_center = new JPanel();
		titleBorder = BorderFactory.createTitledBorder(title);
		pnl_center.setLayout(new GridLayout(0, 2));
		pnl_center.add(isDisplayCkBox);// checkbox
		JPanel pnl_seq = new JPanel(new FlowLayout(FlowLayout.LEADING));
		pnl_seq.add(new JLabel("位置序号:"));
		pnl_seq.add(sequenceTF);
		// Not editable, so the number changes only through properties written by the ring's
		// updateUI.
		sequenceTF.setEditable(false);
		pnl_center.add(pnl_seq);// 序号
		// 添加属性控件
		JPanel pnl_left = addPropertyControls(pnl_center);

		JPanel pnl_north = new JPanel(new FlowLayout(FlowLayout.LEADING));
		pnl_north.setBorder(titleBorder);
		pnl_north.add(pnl_left);
		return pnl_north;
	}

	/**
	 * 增加属性控件
	 * 
	 * @param pnl
	 */
	protected JPanel addPropertyControls(JPanel pnl) {
		return pnl;
	}

	/**
	 * 重设设置面板中的初始值,以便properties中的值被读取出来。
	 */
	@Override
	public void initPanelEveryTime() {
		Object s = properties
				.getProperty("ACCIDENT_SIGNAL_DISPLAY");
		// A missing key leaves the widget as it was, so earlier values stay.
		if (s != null) {
			isDisplayCkBox.setSelected(Boolean.valueOf((String) s));
		}
		Object ss = properties
				.getProperty("ACCIDENT_SIGNAL_POSITION_SEQ");
		if (ss != null) {
			sequenceTF.setText((String) ss);
		}
	}

	/**
	 * 得到属性
	 * 
	 * @return
	 */
	@Override
	public ObjectProperties getProperties() {
		return properties;
	}

	/**
	 * 更新属性纪录
	 */
	@Override
	public boolean populate() {
		String strSequence = sequenceTF.getText();
		// Stored as raw text; the ring parses it with Integer.valueOf.
		properties.setProperty("ACCIDENT_SIGNAL_POSITION_SEQ",
				strSequence);
		boolean isDisplay = isDisplayCkBox.isSelected();
		properties.setProperty("ACCIDENT_SIGNAL_DISPLAY",
				isDisplay + "");
		return true;
	}
}
