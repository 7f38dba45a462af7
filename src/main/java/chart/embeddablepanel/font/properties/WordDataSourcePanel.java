/*
 * Data source tab that lets the user pick an XML file. The button opens a file chooser limited to
 * the xml extension. An approved choice is stored in path, and saveData copies it into
 * WordPanelProperties only when a file has been chosen, so an unchanged panel keeps the object's
 * existing file name.
 */
package chart.embeddablepanel.font.properties;

import chart.embeddablepanel.font.model.WordPanelProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

public class WordDataSourcePanel extends JPanel {

	private static final long serialVersionUID = -6210889204537625940L;
	/**
	 * This field belongs to each instance, so every panel keeps its own chosen path.
	 * Empty means no file has been chosen yet.
	 */
	private String path = "";

	public WordDataSourcePanel() {
		initPanel();
	}

	public void saveData(WordPanelProperties words) {

		if (!path.equals("")) {
			words.setFileName(path);
		}
	}

	// 初始化面板
	private void initPanel() {
		// BorderLayout is needed by WordPropertiesPanel, which adds its legend checkbox to this
		// panel's NORTH area while the button row fills CENTER.
		setLayout(new BorderLayout());
		add(getDataInfoPanel(), BorderLayout.CENTER);
	}

	// 初始化数据源配置信息面板
	private JPanel getDataInfoPanel() {
		JPanel dataInfoPanel = new JPanel();
		dataInfoPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		JButton fileButton = new JButton("选择XML文件");
		fileButton.addActionListener(new ButtonListener());

		dataInfoPanel.add(fileButton);
		return dataInfoPanel;
	}

	class ButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JFileChooser jFileChooser = new JFileChooser();

			jFileChooser.setFileFilter(new FileNameExtensionFilter("xml", "xml"));
			// A null parent shows the dialog without an owner window. Cancelling or closing it
			// leaves path as it was.
			int returnVal = jFileChooser.showOpenDialog(null);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// Backslashes are normalised to forward slashes, e.g. C:\data\words.xml becomes
				// C:/data/words.xml.
				String file = jFileChooser.getSelectedFile().getAbsolutePath().replace('\\', '/');
				path = file;
				System.out.println("You chose to open this file: " + file);
			}
		}
	}
}
