/*
 * Combo-box editor listing the strings MenuTool returns for the system application definition key;
 * each string is both the stored value and the shown label.
 */
package syrilia.picture.properitysheet.editors;

import agency.message.base.MenuTool;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

import java.util.ArrayList;

public class AppSelector extends ComboBoxPropertyEditor {
	public AppSelector() {
		
		ArrayList applists = MenuTool.getDisplayValues("系统应用定义");
		Object[] values = new Object[applists.size()];
		for(int i = 0; i < values.length; i ++){
			String str = (String)applists.get(i);
			values[i] = new Value(str,str);
		}

		setAvailableValues(values);
	}

}
