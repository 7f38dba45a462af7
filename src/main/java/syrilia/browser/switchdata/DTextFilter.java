/*
 * Decides whether a fig is a text box whose dynamic text is bound to a given table ID and field
 * ID. A value of -1 in either ID stands for any value.
 */
package syrilia.browser.switchdata;

import syrilia.browser.switchdata.base.FigFilter;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DynamicFormattedField;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;

public class DTextFilter implements FigFilter {

	private short tableID = -1;

	private short fieldID = -1;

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

	/**
	 * Only the first DynamicFormattedField part is examined, because the loop returns on it. A
	 * non-textbox fig, a missing element, or an element without such a part gives false. Example:
	 * tableID 5 with fieldID -1 accepts a part with table 5 and any field, and rejects table 6.
	 */
	public boolean accept(Fig fig, DrawPanel manager) {
		if (fig instanceof FigTextbox) {
			FigElement element = manager.getManager().getLayManager()
					.getFigElement(fig.getId());
			if (element == null) {
				return false;
			}
			for (ElementPartBase base : element.getElementPart()) {
				if (base instanceof DynamicFormattedField) {
					DynamicFormattedField dynamicElement = (DynamicFormattedField) base;
					boolean select1 = false;
					if (tableID == -1) {
						select1 = true;
					} else if (tableID != -1) {
						if (dynamicElement.getTableID() == this.tableID) {
							select1 = true;
						}
					}
					boolean select2 = false;
					if (fieldID == -1) {
						select2 = true;
					} else if (fieldID != -1) {
						if (dynamicElement.getFieldID() == this.fieldID) {
							select2 = true;
						}
					}

					return select1 && select2;
				}
			}
		}
		return false;
	}

}
