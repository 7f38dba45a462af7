/*
 * Local subclass of the l2fprod double editor that adds no behaviour.
 */
package syrilia.picture.properitysheet.editors;

public class DoublePropertyEditor extends
		com.l2fprod.common.beans.editor.DoublePropertyEditor {
}
