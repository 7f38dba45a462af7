/*
 * Runs a save-as command for the current editor. Nothing happens when there is no editor. For
 * editors whose type is not 11, it beeps and shows a warning when the item vector is null or
 * empty. Otherwise a remote file chooser opens at the meta directory, and the chosen name goes to
 * CmdSaveNet.save. On success the name is shown in the frame title; on failure a warning dialog
 * appears.
 */
package syrilia.meta.mef;

import java.awt.Toolkit;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import syrilia.meta.util.MetaTestFrame;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

public class CmdSaveAsNet extends Cmd implements FilenameFilter{

  public CmdSaveAsNet() {
	  super("另存为");
  }

  /**
   * @see Cmd
   */
  @Override
public void doIt() {
      if (Globals.getEditor() == null) 
        { 
          return; 
        }
	  	final Editor editor = Globals.getEditor();
	  	// Editors of type 11 skip both data-source checks and go straight to the chooser.
	  	if(editor.getType()!=11){
	  	  if (Globals.getEditor().getItemVector() == null) 
	  	  {
	  		JOptionPane pane = new JOptionPane("警告：您没有定义数据源，拒绝保存！");
	  		Toolkit.getDefaultToolkit().beep();
	  		JDialog dialog = pane.createDialog(Globals.getMetaEditorFrame(), "警告");
	  		// Both flags are reset before the warning appears; CmdSaveNet.save sets the same two
	  		// flags to true while it writes.
	  		Item.istest = false;
	  		MetaTestFrame.ISrun = false;
	  		dialog.show();
	  		return;
	  	  }
	  	  if (Globals.getEditor().getItemVector().size() == 0) 
	  	  {
	  		JOptionPane pane = new JOptionPane("警告：您没有定义数据源，拒绝保存！");
	  		Toolkit.getDefaultToolkit().beep();
	  		JDialog dialog = pane.createDialog(Globals.getMetaEditorFrame(), "警告");
	  		Item.istest = false;
	  		MetaTestFrame.ISrun = false;
	  		dialog.show();
	  		return;
	  	  }
	  	}
        // 保存
        RemoteFileChooser fc = new RemoteFileChooser();

        fc.setCurrentDirectory(SystemConfig.getMetaDir());
        fc.setDefaultDirectory(SystemConfig.getMetaDir());
        // The chooser gets a single root, the meta directory. The filter below lists only
        // directories and names ending in ".obj".
        ArrayList roots = new ArrayList();
        roots.add(SystemConfig.getMetaDir());
        fc.setRoots(roots);
        fc.setFileFilter(new FileFilter(){
			@Override
			public boolean accept(File f) {
				if(f.isDirectory() || f.getName().endsWith(".obj"))
					return true;
				return false;
			}

			@Override
			public String getDescription() {
				return ".obj";
			}
        	  
          });
        int returnVal = fc.showSaveDialogForMultiType(Globals.getMetaEditorFrame());
        if(returnVal == JFileChooser.APPROVE_OPTION){
          // FileInfo splits the chosen name into set, subset and file name, which save joins as
          // set/subset/file. The "ele" type argument is passed, but save does not read it.
          FileInfo info = new FileInfo(fc.getSelectedFile().getName());
          if(CmdSaveNet.save(info.getSetName(),info.getSubSetName(),info.getFileName(),"ele")){
            Globals.getMetaEditorFrame().setTitle("图元编辑器      "+info.getFileName());
          }else{
            JOptionPane.showMessageDialog(Globals.getMetaEditorFrame(), "保存失败，请与系统管理员联系！", "警告", JOptionPane.WARNING_MESSAGE);
          }
        }
  }

  @Override
public void undoIt() {
  }

  /**
   * Returns true whether or not a "filterPattern" argument is present, so every name is accepted.
   */
  @Override
  public boolean accept(File dir, String name) {
    if(containsArg("filterPattern"))
      return true;
    return true;
  }

}
