/*
 * Modal dialog for choosing a curve file. It hides the create and delete buttons, and on OK it
 * switches the parent frame's drawing panel into CreateCurveViewerMode for the chosen file. The
 * two shorter constructors fill in the curve server type and the display parameter, and the last
 * one also uses default_fileTypes, before delegating to the full constructor.
 */
package syrilia.filemanager;

import java.awt.Frame;

import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.mode.CreateCurveViewerMode;

/**
 * <p>
 * Title: SyriLia
 * </p>
 * 
 * <p>
 * Description: 画面编辑器
 * </p>
 * 
 * 
 */

public class CurveFigDialog extends FileDialogViewForEdit {
	BaseFrame baseFrame;
	
	public FileDialogDataModelForEdit dataModel = getFileDialogDataModelForEdit();
	
	public static FileType[] default_fileTypes = {FileType.CURVE_G_FILE_TYPE};
	
	public static String type_runtime = "runtime";
	
	private String type;

	/**
	 * 
	 * 打开定制选者选择框
	 * 
	 */
	public CurveFigDialog(String frameTitle, String labelTitle,
			FileType[] fileTypes, int useMode, String fileParameter,String type,Frame parent) {
		// The superclass always receives use mode 4, whatever useMode holds. parent must be a
		// BaseFrame, or the cast below throws ClassCastException.
		super(frameTitle, labelTitle, fileTypes, 4, fileParameter, parent);
		
		this.type = type;
		
		baseFrame = (BaseFrame)parent;

		createButton.setVisible(false);
		deleteButton.setVisible(false);
		backtoParentButton.setBounds(325, 10, 25, 25);

		this.setModal(true);
		centerShow();
	}

	public CurveFigDialog(String frameTitle, FileType[] fileTypes,
			int useMode, String type,Frame parent) {
		this(frameTitle, FileDialogDataModelForEdit.SERVER_TYPE_CURVE, fileTypes,
				useMode, FileDataModelForEdit.PARAMETER_DIS,type, parent);
	}
	
	public CurveFigDialog(String frameTitle,
			int useMode, String type,Frame parent) {
		this(frameTitle, FileDialogDataModelForEdit.SERVER_TYPE_CURVE, default_fileTypes,
				useMode, FileDataModelForEdit.PARAMETER_DIS,type, parent);
	}
	
	public void okAction() {
		// An empty name returns without closing the dialog. Otherwise the dialog is hidden first,
		// and the new mode gets the file name and selectedDirName joined with @.
		if(getFileNameTextField().getText().equals(""))
			return;
		
		this.setVisible(false);
		String fileInfo = this.getFileName();
		
		baseFrame.getDrawPanel().getManager().getModeManager().
		setCurrentMode(new CreateCurveViewerMode(baseFrame.getDrawPanel(),
				fileInfo+"@"+selectedDirName));
		
	}

}
