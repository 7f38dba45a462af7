/*
 * Accepts icon figs by two tests in turn. First, the icon type's subset name must equal subType,
 * with null meaning any subset. Second, the first DynamicFlatAttribute part of the fig's element
 * must match tableID and fieldID, where -1 means any value.
 */
package syrilia.browser.switchdata;

import syrilia.browser.switchdata.base.FigFilter;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DynamicFlatAttribute;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;

/**
 * <p>
 * 图标过滤器
 * </p>
 */
public class FigIconFilter implements FigFilter {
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

	private String subType;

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

	public boolean accept(Fig fig, DrawPanel manager) {
		if (fig instanceof FigIcon) {
			FigIcon icon = (FigIcon) fig;
			// The subset test runs first, so the layer-manager lookup is skipped for icons of
			// another subset.
			if (subType == null || subType.equals(icon.getIconType().getSubsetName())) {
				FigElement element = manager.getManager().getLayManager()
						.getFigElement(fig.getId());
				if (element == null) {
					return false;
				}
				// The loop returns on the first DynamicFlatAttribute part, so an element without
				// one yields false. Example: tableID -1 with fieldID 3 accepts a part with any
				// table and field 3, and rejects field 4.
				for (ElementPartBase base : element.getElementPart()) {
					if (base instanceof DynamicFlatAttribute) {
						DynamicFlatAttribute dynamicElement = (DynamicFlatAttribute) base;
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
		}
		return false;
	}

}
