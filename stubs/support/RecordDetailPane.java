package support;

import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Stand-in for the suite's support library: the panel that edits one record of a
 * CustomTableModel, one editor component per attribute. Only the accessors the project reads.
 */
public class RecordDetailPane extends JPanel {

	private CustomTableModel tableModel;

	private int currentRow = -1;

	private final LinkedHashMap<JComponent, DBAttribute> attrEditors = new LinkedHashMap<JComponent, DBAttribute>();

	public Vector getAttrEditors() {
		return new Vector(attrEditors.keySet());
	}

	public DBAttribute getAttrib(JComponent editor) {
		return attrEditors.get(editor);
	}

	public int getCurrentRow() {
		return currentRow;
	}

	public CustomTableModel getTableModel() {
		return tableModel;
	}
}
