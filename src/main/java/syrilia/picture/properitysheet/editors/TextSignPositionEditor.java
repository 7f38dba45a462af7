/*
 * Combo box editor for sign position: before the value is bit 9 (mask 256) and after it is bit 10
 * (mask 512), above the bits used by TextSignFormatEditor.
 */
package syrilia.picture.properitysheet.editors;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

/**
 * 
 * 输入选项卡文字符号所在位置类型的属性编辑项
 * 
 */
public class TextSignPositionEditor extends ComboBoxPropertyEditor {
	public TextSignPositionEditor() {
		super();
		setAvailableValues(new Object[] {
				new Value(getShowSignValue((byte) 9), "符号前置"),
				new Value(getShowSignValue((byte) 10), "符号后置") });
	}

	public static int getShowSignValue(byte signFormatBit) {
		return 1 << (signFormatBit - 1);
	}

}
