/*
 * Modal file dialog, centred on creation, that records the chosen picture name and its set and
 * directory once OK is accepted.
 */
package syrilia.browser.view;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import syrilia.filemanager.FileDialogDataModelForEdit;
import syrilia.filemanager.FileDialogViewForEdit;
import syrilia.filemanager.FileType;
import syrilia.picture.FileNameManager;

public class FileDialogForBrowser extends FileDialogViewForEdit {
	public boolean ok = false;
	/**
	 * Filled after the superclass constructor has run, from the dialog's own data model.
	 */
	FileDialogDataModelForEdit dataModel = this.getFileDialogDataModelForEdit();
	public String pictureName;
	public String parentInfo;

	public FileDialogForBrowser(String title, String approveMessage, FileType[] allowedFileTypes, int initialAllowedFileType, String fileName,
			Frame parentFrame) {
		super(title, approveMessage, allowedFileTypes, initialAllowedFileType, fileName, parentFrame);
		this.setModal(true);
		
		this.centerShow();
		
	}



	public void okAction() {
		if(!FileNameManager.checkFileName(this.getFileName(), this)) {
			return;
		}
		this.setVisible(false);
		// An invalid name keeps the dialog open, and a valid but empty name hides it without
		// setting ok. Otherwise parentInfo is the set name, a space, then the directory name.
		if (!dataModel.getFileName().equals("")) {
			ok = true;
			parentInfo = dataModel.getSetName() + " " + dataModel.getDirName();
			pictureName = dataModel.getFileName();
			dispose();
		}  
	}
	void cancelButton_actionPerformed(ActionEvent e) {
		ok = false;
		dispose();
	}

}
