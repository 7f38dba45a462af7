/*
 * Local subclass of the l2fprod check-box boolean editor that adds no behaviour.
 */
package syrilia.picture.properitysheet.editors;

public class BooleanAsCheckBoxPropertyEditor extends
		com.l2fprod.common.beans.editor.BooleanAsCheckBoxPropertyEditor {
}
