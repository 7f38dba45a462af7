/*
 * Rebinds the DynamicFlatAttribute parts of each changed fig to a new table ID and/or field ID,
 * leaving an ID unchanged when its value is -1. It writes the same part type and IDs that
 * FigIconFilter tests.
 */
package syrilia.browser.switchdata;

import java.util.ArrayList;

import syrilia.browser.switchdata.base.DataSwitcher;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DynamicFlatAttribute;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;

/**
 * <p>
 * 图标切换器
 * </p>
 */
public class FigIconSwitcher implements DataSwitcher {
	/**
	 * <p>
	 * 表ID
	 * </p>
	 */
	private short tableID = -1;

	/**
	 * <p>
	 * 字段ID
	 * </p>
	 */
	private short fieldID = -1;

	/**
	 * An unset ID shows as -1 in the description, e.g. "将tableID转换为-1;fieldID转换为4" when only
	 * fieldID is 4.
	 */
	public String getDescr() {
		return "将tableID转换为" + this.tableID + ";fieldID转换为" + this.fieldID;
	}

	/**
	 * Every DynamicFlatAttribute part of the element is updated, not only the first. Every fig
	 * must have a FigElement, since the lookup result is dereferenced without a null check.
	 * Example: tableID -1 with fieldID 4 sets each such part's field ID to 4 and keeps its table
	 * ID.
	 */
	public void doSwitch(ArrayList<Fig> changeList, DrawPanel manager) {
		for (Fig fig : changeList) {
			FigElement element = manager.getManager().getLayManager()
					.getFigElement(fig.getId());
			for (ElementPartBase part : element.getElementPart()) {
				if (part instanceof DynamicFlatAttribute) {
					DynamicFlatAttribute dynamicElement = (DynamicFlatAttribute) part;
					if (this.tableID != -1) {
						dynamicElement.setTableID(this.tableID);
					}

					if (this.fieldID != -1) {
						dynamicElement.setFieldID(this.fieldID);
					}
				}
			}
		}
	}

	public short getTableID() {
		return tableID;
	}

	public void setTableID(short tableID) {
		this.tableID = tableID;
	}

	public short getFieldID() {
		return fieldID;
	}

	public void setFieldID(short fieldID) {
		this.fieldID = fieldID;
	}

}
