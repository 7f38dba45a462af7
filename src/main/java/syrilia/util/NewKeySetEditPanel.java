/*
 * Dialog panel of 400 by 300 whose BorderLayout centre holds the edit component supplied by the
 * given KeySetProperty.
 */
package syrilia.util;

import java.awt.BorderLayout;

import menueditor.prop.KeySetProperty;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class NewKeySetEditPanel extends UIPlainDialogPanel{
	public NewKeySetEditPanel(KeySetProperty keySetProperty){
		this.setLayout(new BorderLayout());
		this.setSize(400, 300);
		
		this.add(keySetProperty.getEditComponent());
	}
}
