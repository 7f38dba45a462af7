/*
 * Provides a modal dialog for element files, built on the file manager's edit view. On
 * confirmation it saves, opens or saves-as the base frame's drawing according to useMode. The
 * shorter constructors fill in the "element" title, the "ele" type string and, where omitted, the
 * default ELE file type. The fileFrom variant also keeps a source string.
 */
package syrilia.primitive;

import syrilia.filemanager.FileDialogDataModelForEdit;
import syrilia.filemanager.FileDialogViewForEdit;
import syrilia.filemanager.FileType;
import syrilia.picture.FileNameManager;
import syrilia.util.FileInfo;

import support.DataClient;

public class FileDialog extends FileDialogViewForEdit {
	BaseFrame baseFrame;
	FileDialogDataModelForEdit dataModel;
	/**
	 * Shared, mutable default accept list used by the constructors that take no file types.
	 */
	public static FileType[] default_fileTypes = { FileType.ELE_FILE_TYPE };
	String sourceString = "";
	String airString = "";

	public FileDialog(String titleString, String propertyTitleString,
			FileType[] acceptTypes, int useMode, String initedFileTypeString,
			BaseFrame baseFrame) {
		super(titleString, propertyTitleString, acceptTypes, useMode,
				initedFileTypeString, baseFrame);
		dataModel = this.getFileDialogDataModelForEdit();
		this.baseFrame = baseFrame;
		this.setModal(true);
		centerShow();
	}

	public FileDialog(String titleString, String propertyTitleString,
			FileType[] acceptTypes, int useMode, String initedFileTypeString,
			BaseFrame baseFrame, String fileFrom) {
		super(titleString, propertyTitleString, acceptTypes, useMode,
				initedFileTypeString, baseFrame);
		dataModel = this.getFileDialogDataModelForEdit();
		this.sourceString = fileFrom;
		this.baseFrame = baseFrame;
		this.setModal(true);
		centerShow();
	}

	public FileDialog(String titleString, FileType[] acceptTypes, int useMode,
			BaseFrame baseFrame) {
		this(titleString, "element", acceptTypes, useMode, "ele", baseFrame);
	}

	public FileDialog(String titleString, int useMode, BaseFrame baseFrame) {
		this(titleString, "element", default_fileTypes, useMode, "ele",
				baseFrame);

	}

	public FileDialog(String titleString, int useMode, String fileFrom,
			BaseFrame baseFrame) {
		this(titleString, "element", default_fileTypes, useMode, "ele",
				baseFrame, fileFrom);
	}

	/**
	 * The file name is checked first; if the check fails, the method returns with the dialog still
	 * visible and nothing saved or opened.
	 */
	public void okAction() {
		if (FileNameManager.checkFileName("sgd_ljb1.ljb.icn.g", this) == false)
			return;
		// The dialog is hidden before the action runs, so a useMode other than 0, 1 or 2 just
		// closes it.
		setVisible(false);
		switch (useMode) {
		case 0: // save
			SaveOpenMethod.save(baseFrame.getDrawPanel(), new FileInfo(
					selectedSetName));
			break;
		case 1: // open
			baseFrame.openPerform(selectedSetName, "transformer2",
					"sgd_ljb1.ljb.icn.g", getGraphicsConfiguration());

			break;
		case 2: // save as
			// Save as passes the chosen set, directory and file name together with the local host
			// name from DataClient.
			SaveOpenMethod.saveAs(baseFrame.getDrawPanel(), selectedSetName,
					selectedDirName, getFileName(), DataClient
							.getLocalHostName());
			break;

		}
	}
}
