/*
 * A configuration panel that adds a single keyID text field to the default controls and syncs it
 * with the ACCIDENT_SIGNAL_KEY_ID property. initPanelEveryTime copies the property into the field,
 * and populate copies the field back and always reports success.
 */
package syrilia.fig.accidentsignal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.monitor.shape.config.KeyIdTextField;

/**
 * 只有keyID输入框的设置界面
 */
final class SingleKeyIdConfigPanel extends DefaultAccidentRingConfigPanel {

	private JTextField keyIdField;

	public SingleKeyIdConfigPanel(String label) {
		super(label);
	}

	protected JPanel addPropertyControls(JPanel pnl) {
		pnl.add(new JLabel("keyID:"));
		pnl.add(getKeyIdField());
		return pnl;
	}

	public void initPanelEveryTime() {
		super.initPanelEveryTime();

		Object keyId = properties
				.getProperty("ACCIDENT_SIGNAL_KEY_ID");
		if (keyId != null) {
			getKeyIdField().setText((String) keyId);
		}
	}

	public boolean populate() {
		super.populate();
		String keyId = getKeyIdField().getText();
		properties.setProperty("ACCIDENT_SIGNAL_KEY_ID",
				keyId);
		return true;
	}

	public JTextField getKeyIdField() {
		// Created lazily so addPropertyControls and both property methods share one field.
		if (keyIdField == null) {
			keyIdField = new KeyIdTextField();
		}
		return keyIdField;
	}
}
