/*
 * Applies one TextFormater to the dynamic text of each fig in a change list. Each fig's FigElement
 * is looked up by id through the panel's layer manager. Every DynamicFormattedField part of that
 * element then receives the formatter.
 */
package syrilia.browser.switchdata;

import java.util.ArrayList;

import syrilia.browser.switchdata.base.DataSwitcher;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DynamicFormattedField;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;

import uiframework.tools.textFormater.TextFormater;

public class DTextDisplayFormatSwitcher implements DataSwitcher {
	/**
	 * 对应的文本格式化对象
	 */
	private TextFormater textFormater;

	/**
	 * Every fig must have a FigElement, since the lookup result is dereferenced without a null
	 * check. The formatter passed on is whatever setTextFormater last stored, null if it was never
	 * called.
	 */
	public void doSwitch(ArrayList<Fig> changeList, DrawPanel manager) {
		for (Fig fig : changeList) {
			FigElement element = manager.getManager().getLayManager()
					.getFigElement(fig.getId());
			for (ElementPartBase part : element.getElementPart()) {
				if (part instanceof DynamicFormattedField) {
					DynamicFormattedField dynamicElement = (DynamicFormattedField) part;
					dynamicElement.setTextFormater(this.textFormater);
				}
			}
		}
	}

	/**
	 * No description text is produced here, unlike the table/field switchers.
	 */
	public String getDescr() {
		return null;
	}
	
	/**
	 * @return the textFormater
	 */
	public TextFormater getTextFormater() {
		return textFormater;
	}

	/**
	 * @param textFormater
	 *            the textFormater to set
	 */
	public void setTextFormater(TextFormater textFormater) {
		this.textFormater = textFormater;
	}

}
