/*
 * Combo-box editor for the background display flag: 0 selects a background colour and 1 a
 * background picture.
 */
package syrilia.picture.properitysheet.editors;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

public class BackgroundDisplayFlagPropertyEditor extends ComboBoxPropertyEditor{

	public BackgroundDisplayFlagPropertyEditor() {
		Value v0 = new Value(0, "背景色");
		Value v1 = new Value(1, "背景图片");
		setAvailableValues(new Object[] { v0, v1});
	}
}
