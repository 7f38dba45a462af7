/*
 * Combo box editor for text alignment: 0 means left, 16 means right and 32 means centered.
 */
package syrilia.picture.properitysheet.editors;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

/**
 * 
 * 输入框文字对齐方式的属性编辑项
 * 
 */
public class TextAlignStyleEditor extends ComboBoxPropertyEditor {
	public TextAlignStyleEditor() {
		super();

		setAvailableValues(new Object[] { new Value(0, "左对齐"),
				new Value(16, "右对齐"), new Value(32, "居中对齐"), });
	}

}
