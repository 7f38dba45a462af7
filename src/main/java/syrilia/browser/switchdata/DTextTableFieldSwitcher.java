/*
 * Rebinds the dynamic text of each fig in a change list to a new table ID and/or field ID. The IDs
 * are written into every DynamicFormattedField part of the fig's element, and -1 leaves the
 * corresponding ID unchanged.
 */
package syrilia.browser.switchdata;

import java.util.ArrayList;

import syrilia.browser.switchdata.base.DataSwitcher;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DynamicFormattedField;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;

/**
 * <p>
 * 动态文本表名字段名切换器
 * </p>
 */
public class DTextTableFieldSwitcher implements DataSwitcher {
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
	 * An unset ID shows as -1 in the text, e.g. "将tableID转换为7;fieldID转换为-1" when only tableID is
	 * 7.
	 */
	public String getDescr() {
		return "将tableID转换为" + this.tableID + ";fieldID转换为" + this.fieldID;
	}

	/**
	 * Every fig must have a FigElement, since a null lookup result is dereferenced. Example:
	 * tableID 7 with fieldID -1 sets each matching part's table ID to 7 and keeps its field ID.
	 */
	public void doSwitch(ArrayList<Fig> changeList, DrawPanel manager) {
		for (Fig fig : changeList) {
			FigElement element = manager.getManager().getLayManager()
					.getFigElement(fig.getId());
			for (ElementPartBase part : element.getElementPart()) {
				if (part instanceof DynamicFormattedField) {
					DynamicFormattedField dynamicElement = (DynamicFormattedField) part;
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
