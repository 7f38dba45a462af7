/*
 * Combo-box editor whose string codes are "0" for the default, "1" for dynamic colouring and "2"
 * for the drawing's original colours.
 */
package syrilia.picture.properitysheet.editors;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

public class DynamicColoringEditor extends ComboBoxPropertyEditor {
	public DynamicColoringEditor() {
		super();
		setAvailableValues(new Object[] { new Value("0", "缺省值"),
				new Value("1", "动态着色"),
				new Value("2", "作图原色"),

		});

	}
}
