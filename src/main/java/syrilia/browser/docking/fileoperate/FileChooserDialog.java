/*
 * Modal dialog with two tabs for choosing a layout file. The local tab is a JFileChooser whose
 * approve and cancel actions set ok and hide the dialog. The server tab lists the names returned
 * by DataClient.listFileName that end with the layout suffix; this list is built once, in the
 * constructor. After the dialog closes, a caller checks isOK and then uses isLocal to pick
 * getSelectedLocalFile or getSelectedRemotePath. aliasMap is only exposed for callers, and nothing
 * in this class fills it.
 */
package syrilia.browser.docking.fileoperate;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import agency.message.base.DomainManager;

import support.CustomFileFilter;
import support.DataClient;
import support.SystemConfig;

/**
 * 选择布局文件的对话框：本地页用文件选择器选择本机的布局文件，服务器页选择文件服务器上
 * display/layout 目录中的布局文件。单窗口布局的扩展名为 sl，多窗口布局为 wl。
 */
public class FileChooserDialog extends JDialog {

	/**
	 * Stays false unless an approve action or the server OK button finds a selection.
	 */
	private boolean ok = false;

	private boolean save;

	/** 服务器上布局文件名的后缀，如 ".sl.layout.g" */
	private String remoteSuffix;

	private JTabbedPane tabs = new JTabbedPane();

	private JFileChooser localFileChooser;

	private JList remoteList;

	private JTextField remoteName = new JTextField(20);

	/** 布局参数的别名，键为别名，值为 AliaObject 的 Vector */
	private Map aliasMap = new HashMap();

	/**
	 * @param save 是否为保存
	 * @param windowLayout 是否为多窗口布局
	 */
	public FileChooserDialog(Frame owner, boolean save, boolean windowLayout) {
		super(owner, save ? "保存布局" : "打开布局", true);
		this.save = save;
		String extension = windowLayout ? "wl" : DefinedCustomizeLayouts.LAYOUT_EXTENSION;
		// For example, a single-window layout gives ".sl.layout.g" and a multi-window layout gives
		// ".wl.layout.g".
		remoteSuffix = "." + extension + ".layout.g";

		localFileChooser = new JFileChooser(SystemConfig.getSystemWorkingDir() + "layoutfiles");
		localFileChooser.setDialogType(save ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
		CustomFileFilter filter = new CustomFileFilter();
		filter.addExtension(extension);
		filter.setDescription(windowLayout ? "多窗口布局" : "单窗口布局");
		localFileChooser.setFileFilter(filter);
		localFileChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel in the file chooser also arrives here and leaves ok false; approve
				// without a selected file also leaves it false.
				ok = JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())
						&& localFileChooser.getSelectedFile() != null;
				setVisible(false);
			}
		});
		tabs.addTab("本地", localFileChooser);
		tabs.addTab("服务器", createRemotePanel());
		getContentPane().add(tabs, BorderLayout.CENTER);
		pack();
	}

	private JPanel createRemotePanel() {
		Vector names = new Vector();
		try {
			// If listing fails, the error is printed and the server tab shows an empty list.
			Vector files = DataClient.listFileName(DomainManager.getLocalDomain(), getRemoteDir());
			for (int i = 0; files != null && i < files.size(); i++) {
				String name = String.valueOf(files.get(i));
				if (name.endsWith(remoteSuffix)) {
					names.add(name);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		remoteList = new JList(names);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(remoteList), BorderLayout.CENTER);
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// The file name field appears only when saving, because opening can only pick an existing
		// file.
		if (save) {
			south.add(new JLabel("文件名"));
			south.add(remoteName);
		}
		JButton okButton = new JButton("确定");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// OK counts as success only when getSelectedRemotePath resolves to a name.
				ok = getSelectedRemotePath() != null;
				setVisible(false);
			}
		});
		JButton cancelButton = new JButton("取消");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ok = false;
				setVisible(false);
			}
		});
		south.add(okButton);
		south.add(cancelButton);
		panel.add(south, BorderLayout.SOUTH);
		return panel;
	}

	/** 文件服务器上存放布局的目录 */
	private static String getRemoteDir() {
		return SystemConfig.getGraphDir() + "/display/layout/";
	}

	public boolean isOK() {
		return ok;
	}

	/** 选择的是否为本地文件 */
	public boolean isLocal() {
		// The local tab was added first, so index 0 means local.
		return tabs.getSelectedIndex() == 0;
	}

	public File getSelectedLocalFile() {
		return localFileChooser.getSelectedFile();
	}

	/**
	 * 服务器上选择的布局，文件名为 "标题.扩展名.layout.g"。保存时可输入新的标题。
	 */
	public File getSelectedRemotePath() {
		String name = remoteName.getText().trim();
		// When saving, a typed name takes priority over the list selection, and the suffix is
		// added if missing; for example, "plan" becomes "plan.sl.layout.g". The File holds only
		// the name, without the server directory.
		if (save && name.length() != 0) {
			return new File(name.endsWith(remoteSuffix) ? name : name + remoteSuffix);
		}
		Object selected = remoteList.getSelectedValue();
		// When opening, or when saving with no typed name, the list selection is used; no
		// selection gives null.
		return selected == null ? null : new File(selected.toString());
	}

	public JFileChooser getLocalFileChooser() {
		return localFileChooser;
	}

	public Map getAliasMap() {
		return aliasMap;
	}
}
