/*
 * Edits the KeySetProperty value in a hot-key panel shown in a plain dialog, creating an empty
 * KeySetProperty first when the value is null.
 */
package syrilia.picture.properitysheet.editors;

import menueditor.prop.KeySetProperty;

import syrilia.util.NewKeySetEditPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

/**
 * 
 * 热键设置的属性编辑项
 * 
 */
public class KeySetEditor extends LabelButtonEditor
{
	public void action()
	{
		UIPlainDialog tabdialog = new UIPlainDialog();
		if (getValue() == null)
			this.setValue(new KeySetProperty());

		tabdialog
				.addUIPlainDialogContent(new NewKeySetEditPanel(
						(KeySetProperty) getValue()));
		// The dialog is modal, so setVisible blocks and the base class fires its change only after
		// editing ends; the panel edits the object in place.
		tabdialog.setModal(true);
		tabdialog.setVisible(true);
	}
}
