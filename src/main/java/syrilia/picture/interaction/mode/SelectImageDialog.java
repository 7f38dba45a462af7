/*
 * Provides a file dialog created with no parent frame.
 */
package syrilia.picture.interaction.mode;

import java.awt.FileDialog;
import java.awt.Frame;

class SelectImageDialog extends FileDialog
{
	public SelectImageDialog()
	{
		super((Frame)null);
	}	
}
