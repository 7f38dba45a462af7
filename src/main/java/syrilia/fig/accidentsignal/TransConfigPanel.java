/*
 * Provides a config panel with two key ID text fields, one for active power and one for rated
 * power. The fields are created lazily by their getters. initPanelEveryTime copies the stored
 * properties into the fields. populate writes the field text back under the same two property
 * names, after the superclass has done its own part of each step.
 */
package syrilia.fig.accidentsignal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.monitor.shape.config.KeyIdTextField;

/**
 * 功率波动-有功配置
 * 
 */
final class TransConfigPanel extends DefaultAccidentRingConfigPanel {
	// 有功keyID
	private JTextField keyIdField;

	// 额定功率keyId
	private JTextField ratedValueKeyId;


	/**
	 * 构造函数
	 * 
	 * @param ringName
	 *            环名字
	 */
	public TransConfigPanel(String ringName) {
		super(ringName);
	}

	/**
	 * 添加属性设置部件
	 * 
	 * @param contentPane
	 *            面板
	 * @return 添加完部件的面板
	 */
	protected JPanel addPropertyControls(JPanel contentPane) {
		contentPane.add(new JLabel("有功keyID:"));
		contentPane.add(getKeyIdField());

		contentPane.add(new JLabel("额定功率keyID:"));
		contentPane.add(getRatedValueKeyId());
		return contentPane;
	}

	/**
	 * 初始化
	 */
	public void initPanelEveryTime() {
		super.initPanelEveryTime();

		Object str = properties.getProperty("ACCIDENT_SIGNAL_KEY_ID");
		// A missing property leaves whatever text the field already shows.
		if (null != str) {
			getKeyIdField().setText((String) str);
		}
		
		Object str1 = properties.getProperty("ACCIDENT_SIGNAL_RATED_VALUE_KEY_ID");
		if (null != str1) {
			getRatedValueKeyId().setText((String) str1);
		}

	}

	/**
	 * 生成属性
	 * 
	 * @return 属性
	 */
	public boolean populate() {
		// Both field texts are written, even when they are empty, and the method always returns
		// true.
		super.populate();
		String value = getKeyIdField().getText();
		properties.setProperty("ACCIDENT_SIGNAL_KEY_ID", value);
		
		String value1 = getRatedValueKeyId().getText();
		properties.setProperty("ACCIDENT_SIGNAL_RATED_VALUE_KEY_ID", value1);
		
		return true;
	}

	/**
	 * 获取keyId域
	 * 
	 * @return 域
	 */
	public JTextField getKeyIdField() {
		if (keyIdField == null) {
			// Creating the field on first access means addPropertyControls and the property
			// methods all share one instance.
			keyIdField = new KeyIdTextField();
		}
		return keyIdField;
	}
	
	public JTextField getRatedValueKeyId() {
		if (ratedValueKeyId == null) {
			ratedValueKeyId = new KeyIdTextField();
		}
		return ratedValueKeyId;
	}

}
