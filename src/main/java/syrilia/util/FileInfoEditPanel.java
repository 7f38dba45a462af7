/*
 * Swing panel with a label, a text field and a browse button for choosing one picture file name.
 * The browse button opens a remote chooser rooted at the display directory that shows only folders
 * and .g files. The chosen file's name is normalized through FileInfo before it is shown.
 * getFileInfo and setFileInfo convert between the field's text and a FileInfo, and setEditable
 * locks the field and hides the button together.
 */
package syrilia.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import support.SystemConfig;

import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

/**
 * @description: 文件信息查询组件
 */

public class FileInfoEditPanel extends JPanel implements ActionListener {

	private JTextField fileNameField = new JTextField(16);

	private JButton browseFileBtn = new JButton("...");

	/**
	 * 构造函数
	 */
	public FileInfoEditPanel() {
		super();

		add(new JLabel("文件名"));
		add(fileNameField);
		add(browseFileBtn);

		browseFileBtn.addActionListener(this);
	}

	/**
	 * 构造函数
	 * 
	 * @param fi
	 */
	public FileInfoEditPanel(FileInfo fi) {
		this();
		setFileInfo(fi);
	}

	/**
	 * Registered only on the browse button, so every event opens the chooser, with the display
	 * directory as its single root and starting folder.
	 */
	public void actionPerformed(ActionEvent ae) {
		final RemoteFileChooser fileChooser = new RemoteFileChooser();
		fileChooser.setCurrentDirectory(SystemConfig.getDisplayDir());
		fileChooser.setDefaultDirectory(SystemConfig.getDisplayDir());
		ArrayList r = new ArrayList();
		r.add(SystemConfig.getDisplayDir());
		fileChooser.setRoots(r);
		fileChooser.setFileFilter(new FileFilter() {
			/**
			 * 包含目录并只显示.g文件。
			 * 
			 * @param f
			 * @return
			 */
			public boolean accept(File f) {
				return f.isDirectory() || f.getName().endsWith(".g");
			}

			/**
			 * 描述
			 * 
			 * @return
			 */
			public String getDescription() {
				return ".g";
			}
		});

		int state = fileChooser.showOpenDialog(browseFileBtn.getParent());
		if (state == JFileChooser.APPROVE_OPTION) {
			// Only the file's name is parsed, not its directory. The field then shows the short
			// name rebuilt by FileInfo, including any region prefix.
			FileInfo fi = new FileInfo(fileChooser.getSelectedFile().getName());
			fileNameField.setText(fi.getFileName());
		}
	}

	/**
	 * 获取文件信息
	 * 
	 * @return
	 */
	public FileInfo getFileInfo() {
		String str = fileNameField.getText().trim();
		// Blank or whitespace-only text gives null instead of a parsed FileInfo.
		if (str.equals("")) {
			return null;
		}
		return new FileInfo(fileNameField.getText().trim());
	}

	/**
	 * 设置文件信息
	 * 
	 * @param fi
	 */
	public void setFileInfo(FileInfo fi) {
		if (fi == null) {
			fileNameField.setText("");
		} else {
			fileNameField.setText(fi.getFileName());
		}
	}

	/**
	 * 设置可否编辑
	 * 
	 * @param ifEdit
	 */
	public void setEditable(boolean ifEdit) {
		fileNameField.setEditable(ifEdit);
		// Hiding the button keeps the chooser from changing a field the user cannot edit.
		browseFileBtn.setVisible(ifEdit);
	}
}
