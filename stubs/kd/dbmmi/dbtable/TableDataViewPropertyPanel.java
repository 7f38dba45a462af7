package kd.dbmmi.dbtable;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

import syrilia.util.FileInfo;

/**
 * Stand-in for the suite's database-widget library: the property panel of the embedded table
 * viewer ("表格浏览器"). It gives the keys the picture's FigPanel saves and TableDataViewPanel
 * reads: 表格文件名 (a FileInfo), 表格页名 and 自动切换应用 ("1" or "0").
 */
public class TableDataViewPropertyPanel extends EmbeddablePanelPropertyContainer {

	private final JTextField fileField = new JTextField();

	private final JTextField pageField = new JTextField();

	private final JCheckBox switchAppCheckBox = new JCheckBox("自动切换应用");

	private ObjectProperties properties;

	public TableDataViewPropertyPanel() {
		setLayout(null);
		setPreferredSize(new Dimension(465, 150));
		JLabel fileLabel = new JLabel("表格文件:");
		fileLabel.setBounds(new Rectangle(47, 20, 80, 28));
		fileField.setBounds(new Rectangle(130, 20, 252, 28));
		JLabel pageLabel = new JLabel("表格页:");
		pageLabel.setBounds(new Rectangle(47, 56, 80, 28));
		pageField.setBounds(new Rectangle(130, 56, 252, 28));
		switchAppCheckBox.setBounds(new Rectangle(130, 92, 150, 24));
		add(fileLabel);
		add(fileField);
		add(pageLabel);
		add(pageField);
		add(switchAppCheckBox);
	}

	/** 表格文件须为完整文件名（如 t.fac.tbl.g），表格页不能为空 */
	public boolean checkInput() {
		String file = fileField.getText().trim();
		String page = pageField.getText().trim();
		if (file.length() == 0 || page.length() == 0 || new FileInfo(file).getTitleName() == null) {
			return false;
		}
		if (properties == null) {
			properties = new ObjectProperties();
		}
		properties.setProperty("表格文件名", new FileInfo(file));
		properties.setProperty("表格页名", page);
		properties.setProperty("自动切换应用", switchAppCheckBox.isSelected() ? "1" : "0");
		return true;
	}

	public ObjectProperties getProperties() {
		return properties;
	}

	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}

	public Object getProperty(String key) {
		return properties == null ? null : properties.getProperty(key);
	}

	public void setProperty(String key, Object value) {
		if (properties == null) {
			properties = new ObjectProperties();
		}
		properties.setProperty(key, value);
	}

	public void initPanelEveryTime() {
		Object file = getProperty("表格文件名");
		if (file instanceof FileInfo) {
			fileField.setText(((FileInfo) file).getFileName());
		}
		Object page = getProperty("表格页名");
		if (page != null) {
			pageField.setText(page.toString());
		}
		switchAppCheckBox.setSelected("1".equals(getProperty("自动切换应用")));
	}
}
