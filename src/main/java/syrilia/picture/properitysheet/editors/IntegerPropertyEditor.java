package syrilia.picture.properitysheet.editors;

/**
 * 整型的属性编辑项
 * 
 */

public class IntegerPropertyEditor extends
		com.l2fprod.common.beans.editor.IntegerPropertyEditor {
}
