/*
 * A modal file dialog that opens or saves a meta element through the network open and save
 * commands. The two shorter constructors fill in the set name "meta" and the suffix "ele" and pass
 * everything to the full constructor, which makes the dialog modal and centres it. okAction checks
 * the file name, hides the dialog, then opens or saves according to useMode.
 */
package syrilia.meta.ui;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import syrilia.filemanager.FileDialogDataModelForEdit;
import syrilia.filemanager.FileDialogViewForEdit;
import syrilia.filemanager.FileType;
import syrilia.meta.mef.CmdOpenNet;
import syrilia.meta.mef.CmdSaveNet;
import syrilia.meta.mef.Globals;
import syrilia.picture.FileNameManager;

public class FileDialog
    extends FileDialogViewForEdit {
  FileDialogDataModelForEdit dataModel = getFileDialogDataModelForEdit();

  public static FileType[] default_fileTypes = new FileType[]{
      FileType.STICK_META_TYPE};

  public FileDialog(String title, String set_name, FileType[] fileTypes,
                    int mode, String defaultSuffix, JFrame frame) {
    super(title, set_name, fileTypes, mode, defaultSuffix, frame);
    
    setModal(true);
    centerShow();
  }

  public FileDialog(String title, FileType[] fileTypes, int mode, JFrame frame) {
    this(title, "meta", fileTypes, mode, "ele", frame);
  }

  public FileDialog(String title, int mode, JFrame frame) {
    this(title, "meta", default_fileTypes, mode, "ele", frame);
  }

  // override super class method
  public void okAction() {
    // The data model is read again when the user confirms, not taken from the value stored at
    // construction.
    dataModel = getFileDialogDataModelForEdit();

    // An invalid name returns with the dialog still visible, so the user can correct it.
    if (!FileNameManager.checkFileName(this.getFileName(), this)) {
      return;
    }
    setVisible(false);

    // Mode 1 opens and mode 2 saves; any other mode only hides the dialog.
    switch (this.useMode) {
      case 1: {
        //open element
        CmdOpenNet.open(dataModel.getSetName(), selectedDirName, getFileName(), "ele");
        break;
      }
      case 2: {
        // Only a successful save updates the frame title, with the set, directory and file name.
        if (CmdSaveNet.save(dataModel.getSetName(), selectedDirName, getFileName(), "ele")) {
          Globals.getMetaEditorFrame().setTitle("图元编辑器     " + dataModel.getSetName() + " " +  selectedDirName  + " " +getFileName());
        } else {
          JOptionPane.showMessageDialog(Globals.getMetaEditorFrame(), "保存失败，请与系统管理员联系！", "警告", JOptionPane.WARNING_MESSAGE);
        }
        break;
      }
    }
  }
}
