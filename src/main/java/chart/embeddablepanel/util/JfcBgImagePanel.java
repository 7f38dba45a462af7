/*
 * Edits a JfcBgImageObj through a checkbox, an alpha field and a file-name field. Calling setObj
 * and then update copies the object into the fields. getObj writes the fields back into that same
 * object, creating one if none was set, and returns it.
 */
package chart.embeddablepanel.util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.monitor.shape.config.FloatTextField;

public class JfcBgImagePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JCheckBox displayImageChcbx;
	private FloatTextField alphaTF;
	private JTextField fileNameTF;
	private JfcBgImageObj obj;

	public JfcBgImagePanel() {
		JPanel bgImagePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 5));
		displayImageChcbx = new JCheckBox("是否显示背景图片");
		bgImagePanel.add(displayImageChcbx);

		bgImagePanel.add(new JLabel("透明度："));
		alphaTF = new FloatTextField("", 5);
		bgImagePanel.add(alphaTF);

		bgImagePanel.add(new JLabel("文件名："));
		fileNameTF = new JTextField(25);
		bgImagePanel.add(fileNameTF);

		this.add(bgImagePanel, BorderLayout.CENTER);
	}

	/**
	 * Does nothing until setObj has supplied an object; the alpha is shown through String.valueOf,
	 * so 0.5f appears as 0.5.
	 */
	public void update() {
		if (obj == null) {
			return;
		}
		displayImageChcbx.setSelected(obj.isDisplay());
		alphaTF.setText(String.valueOf(obj.getAlpha()));
		fileNameTF.setText(obj.getFileName());
	}

	public void setObj(JfcBgImageObj obj2) {
		this.obj = obj2;
	}

	public JfcBgImageObj getObj() {
		if (obj == null) {
			obj = new JfcBgImageObj();
		}
		// An empty alpha field keeps the object's current alpha; the text is parsed before
		// anything on obj is changed.
		String alphaText = alphaTF.getText().trim();
		// Non-numeric text throws NumberFormatException out of getObj, leaving the display flag
		// and file name unchanged.
		Float alpha = alphaText.isEmpty() ? null : Float.valueOf(alphaText);
		obj.setDisplay(displayImageChcbx.isSelected());
		if (alpha != null) {
			obj.setAlpha(alpha);
		}
		obj.setFileName(fileNameTF.getText());

		return obj;
	}

}
