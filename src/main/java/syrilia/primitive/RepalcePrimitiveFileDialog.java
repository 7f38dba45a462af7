/*
 * Shows a modal file chooser for element files. Once OK accepts a valid file name, the dialog
 * hides, and the caller reads the choice back through getFileInfo as one space-separated string.
 */
package syrilia.primitive;

import javax.swing.JFrame;

import syrilia.filemanager.FileDialogDataModelForEdit;
import syrilia.filemanager.FileDialogViewForEdit;
import syrilia.filemanager.FileType;
import syrilia.picture.FileNameManager;

/**
 * 提供选择图元文件，替换当前接口图元的对话框。
 *
 */
public class RepalcePrimitiveFileDialog extends FileDialogViewForEdit {
    FileDialogDataModelForEdit dataModel = this.getFileDialogDataModelForEdit();

    public static FileType[] default_fileTypes = {FileType.ELE_FILE_TYPE};

    public RepalcePrimitiveFileDialog(String title, String cogObjName, FileType[] fileTypes, int mode, String defaulttype, JFrame frame) {//(标题，目录，文件类型，模式，缺省类型，父窗口)
        super(title, cogObjName, fileTypes, mode, defaulttype, frame);
        this.setModal(true);//模态对话框
        centerShow();//居中显示
    }

    /**
     * The shorter constructors fill in "display" as cogObjName and "ele" as the default type.
     */
    public RepalcePrimitiveFileDialog(String title, FileType[] fileTypes, int mode, BaseFrame frame) {
        this(title, "display", fileTypes, mode, "ele", frame);
    }

    public RepalcePrimitiveFileDialog(String title, int mode, BaseFrame frame) {
        this(title, "display", default_fileTypes, mode, "ele", frame);
    }

    @Override
    public void okAction() {
        // An invalid name returns early and leaves the dialog open so the user can correct it.
        if (!FileNameManager.checkFileName(getFileName(), this)) {//判断文件名是否合法
            return;
        }
        this.setVisible(false);
    }

    public String getFileInfo() {
        // Joins set name, directory name and file name with single spaces, e.g. "set1 dir1
        // pump.ele".
        return (selectedSetName + " " + selectedDirName + " " + getFileName());
    }

}
