/*
 * Builds labelled text fields for the folder path, tag, attribute name and attribute value, plus a
 * confirm button whose listener checks the fields and runs PathUtils on them. The work runs inside
 * the button handler on the Swing event thread, so the window stays busy until every file has been
 * handled. Only a true result shows a success dialog, since failures have already shown their own.
 */
package syrilia.tools.xml.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.tools.xml.tool.PathUtils;

/**
 * 便于用户操作的文件界面。
 */
public class FileView extends JFrame {
	/** 文件界面所需控件声明 */
	public JLabel label;
	public JLabel labelTag;
	public JLabel labelProperty;
	public JLabel labelProValue;
	public JPanel panel;
	public JTextField pathText;
	public JTextField tagText;
	public JTextField propertyText;
	public JTextField propertyValue;

	/** 序列化版本号 */
	public static final long serialVersionUID = 1L;

	/**
	 * 构造函数，主要是界面的设置问题。
	 */
	public FileView() {
		// 界面设置
		this.setTitle("FileUtils");
		this.setSize(400, 220);
		this.setLocationRelativeTo(null);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JPanel contentPanel = (JPanel) this.getContentPane();
		contentPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));

		// Components go into an inner panel with JPanel's default flow layout, so the order in
		// which they are added below sets their on-screen order.
		panel = new JPanel();
		this.getContentPane().add(panel);

		/**
		 * 文件对象所有的组件的设置。
		 */

		label = new JLabel();
		label.setText("文件路径：");
		panel.add(label);
		pathText = new JTextField(25);
		panel.add(pathText);

		labelTag = new JLabel();
		labelTag.setText("修改标签：");
		panel.add(labelTag);
		tagText = new JTextField(25);
		panel.add(tagText);

		labelProperty = new JLabel();
		labelProperty.setText("标签属性：");
		panel.add(labelProperty);
		propertyText = new JTextField(25);
		panel.add(propertyText);

		labelProValue = new JLabel();
		labelProValue.setText("属性设置：");
		panel.add(labelProValue);
		propertyValue = new JTextField(25);
		panel.add(propertyValue);

		JButton buttonOK = new JButton();
		panel.add(buttonOK);
		buttonOK.setText("确定");
		buttonOK.addActionListener(new OKButtonListener());
		// This overrides the EXIT_ON_CLOSE set earlier, so closing the window disposes it rather
		// than exiting the program.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	/**
	 * 确定按钮的监听事件内部类。
	 */
	private class OKButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			/**
			 * 对各个输入框进行非空提醒。
			 */
			if (pathText.getText().trim().length() <= 0) {
				JOptionPane.showMessageDialog(null, "请输入路径！");
				return;
			} else if (tagText.getText().trim().length() <= 0) {
				JOptionPane.showMessageDialog(null, "请输入标签！");
				return;
			} else if (propertyText.getText().trim().length() <= 0) {
				JOptionPane.showMessageDialog(null, "请输入属性！");
				return;
			} else if (propertyValue.getText().trim().length() <= 0) {
				JOptionPane.showMessageDialog(null, "请输入要修改的属性值！");
				return;
			} else {
				//获取页面的对应内容并且转化成相应的参数
				String tag = tagText.getText().trim();
				System.out.println(tag);
				//调用PathUtils类
				PathUtils pu = new PathUtils();
				//仅在处理成功时提示
				boolean result = pu.pathTool(pathText.getText(), tag,
						propertyText.getText(), propertyValue.getText());
				if (result) {
					JOptionPane.showMessageDialog(null, "操作成功！");
				}
			}
		}
	}
}
