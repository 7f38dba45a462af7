package syrilia.picture.properitysheet.editors;

/**
 * 
 * 浮点数的属性编辑项
 * 
 */
public class FloatPropertyEditor extends
		com.l2fprod.common.beans.editor.FloatPropertyEditor {
}
