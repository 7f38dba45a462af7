package syrilia.picture.properitysheet.editors;

/**
 * 
 * 短整型的属性编辑项
 * 
 */

public class ShortPropertyEditor extends
		com.l2fprod.common.beans.editor.ShortPropertyEditor {
}
