/*
 * Combo box editor that lists every icon type returned by IconTypeParser, using each type name as
 * both the stored value and the shown label.
 */
package syrilia.picture.properitysheet.editors;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

import java.util.ArrayList;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * 
 * 动画拾取点的属性编辑项
 * 
 */
public class IconTypeEditor extends ComboBoxPropertyEditor {

	private ArrayList<IconType> iconTypes = null;
	private Object values[] = null;

	public IconTypeEditor() {
		// This must run before setAvailableValues, because values stays null until initInfo fills
		// it.
		initInfo();
		// 设置值的范围
		setAvailableValues(values);
	}

	/**
	 * 初始化相关信息
	 */
	private void initInfo() {
		// The array gets one slot per icon type, so an empty type list yields an empty choice
		// list.
		iconTypes = IconTypeParser.getIconTypes();
		values = new Object[iconTypes.size()];
		Object currValue = null;
		for (int i = 0; i < iconTypes.size(); i++) {
			IconType iconType = iconTypes.get(i);
			values[i] = new Value(iconType.getType_name(),
					iconType.getType_name());
		}

	}

}
