package syrilia.dynamic;

import java.io.Serializable;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;

public class DynamicDataAttribute
	extends ElementPartBase
	implements Serializable, Cloneable {

	private static final long serialVersionUID = -997504669414550305L;
	
	private short tableID;

	private short fieldID;

	private int recordID;

	private String keyID;

	public DynamicDataAttribute() {
		super();
	}

	/**
	 * @param kindOfAttribute
	 *            byte
	 */
	public DynamicDataAttribute(byte kindOfAttribute) {
		super(kindOfAttribute);
	}

	/**
	 * Stores the fetched value, which may be null, under keyID in the icon's key map, then redraws
	 * the layer with no layer value. For a figure that is not an icon, the fetched value is
	 * dropped.
	 */
	@Override
	public void change(DBlinkage dbCassette, Fig fig, DrawPanel drawPanel) {
		String text = null;

		text = dbCassette.fetchDBFieldValue(getTableID(), getFieldID(), getRecordID(), fig);
		if (fig instanceof FigIcon) {
			FigIcon figIcon = (FigIcon) fig;
			figIcon.getKeyValue().put(getKeyID(), text);

			figIcon.showFigLay(null, drawPanel);
		}
	}

	/**
	 * @return the tableID
	 */
	public short getTableID() {
		return tableID;
	}

	/**
	 * @param tableID
	 *            the tableID to set
	 */
	public void setTableID(short tableID) {
		this.tableID = tableID;
	}

	/**
	 * @return the fieldID
	 */
	public short getFieldID() {
		return fieldID;
	}

	/**
	 * @param fieldID
	 *            the fieldID to set
	 */
	public void setFieldID(short fieldID) {
		this.fieldID = fieldID;
	}

	/**
	 * @return the recordID
	 */
	public int getRecordID() {
		return recordID;
	}

	/**
	 * @param recordID
	 *            the recordID to set
	 */
	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}

	/**
	 * @return keyID
	 */
	public String getKeyID() {
		return keyID;
	}

	/**
	 * @param keyID
	 *            String
	 */
	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}

}
