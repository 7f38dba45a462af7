package kd.dbmmi.dbtable;

import java.awt.BorderLayout;
import java.awt.geom.AffineTransform;

import javax.swing.JLabel;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

import syrilia.util.FileInfo;

/**
 * Stand-in for the suite's database-widget library: the table viewer embedded in a picture
 * ("表格浏览器"). Reading table files is the library's own engine and is not rebuilt: the panel
 * names its table file and page over an empty table.
 */
public class TableDataViewPanel extends EmbeddablePanel {

	private final DBTableViewer viewer = new DBTableViewer();

	private final JLabel title = new JLabel();

	private String tableFileName;

	public TableDataViewPanel() {
		setLayout(new BorderLayout());
		add(title, BorderLayout.NORTH);
		add(viewer, BorderLayout.CENTER);
	}

	public DBTableViewer getDbTableViewer() {
		return viewer;
	}

	/** the title of the table file, e.g. "name" for "name.tbl" */
	public String getTableFileName() {
		return tableFileName;
	}

	public void setProperties(ObjectProperties properties) {
		if (properties == null) {
			return;
		}
		Object file = properties.getProperty("表格文件名");
		tableFileName = file instanceof FileInfo ? ((FileInfo) file).getTitleName() : null;
		Object page = properties.getProperty("表格页名");
		title.setText((tableFileName == null ? "" : tableFileName) + (page == null ? "" : " : " + page));
	}

	public void setProperty(String key, Object value) {
	}

	public void startRefresher() {
	}

	public void stopRefresher() {
	}

	public void initPanelEveryTime() {
	}

	public void restoreScreenScale() {
	}

	public void setImageSize(float width, float height) {
	}

	public void setScale(float scaleX, float scaleY) {
	}

	public void setAffineTransform(AffineTransform at) {
	}
}
