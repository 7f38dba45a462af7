/*
 * Combo box editor offering three FigImage display modes, labelled centered, scaled and tiled, and
 * storing the matching FigImage constant as the value.
 */
package syrilia.picture.properitysheet.editors;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

import syrilia.fig.FigImage;

/**
 * 
 * 图元显示类型属性的编辑项
 * 
 */
public class ImageDisplayTypePropertyEditor extends ComboBoxPropertyEditor{
	public ImageDisplayTypePropertyEditor() {
		super();
		
		setAvailableValues(new Object[] { new Value(FigImage.CENTER, "居中"),
				new Value(FigImage.SCALE, "放缩"),
				new Value(FigImage.TITLE, "平铺"),
				});
	}
	
}
