/*
 * Sends the editor's text to a remote store through a temporary local file. Each save writes the
 * text area's contents to a new UUID-named .temp file under TempDir.PICTURE_EDITOR_ROOT. It hands
 * that file to CommandPool.SaveFileForGFileEditor and returns that call's result. A finally block
 * deletes the file once the call has returned. Opening is passed straight to the command pool
 * along with the frame and the editor.
 */
package syrilia.gfileeditor;

import java.io.File;
import java.io.FileWriter;
import java.util.UUID;

import javax.swing.JOptionPane;

import syrilia.picture.BaseFrame;
import syrilia.picture.CommandPool;

import support.TempDir;

public class RemoteSupport {
	// RemoteSupport() 用于实现和用户交互，在远程和本地之间传送文件
	
	private BaseFrame baseFrame;
	private CommandPool commandPool;
	private GFileEditor gFileEditor;
	

	public RemoteSupport(BaseFrame baseFrame, GFileEditor gFileEditor){
		this.baseFrame = baseFrame;
		this.commandPool = new CommandPool();
		this.gFileEditor = gFileEditor;
	}
	
	public void RemoteOpen() {
		// 远程打开
		commandPool.OpenFileForGFileEditor(baseFrame, gFileEditor);
	}
	
	public boolean RemoteSave() {
		// Saving under the existing name needs both Name and RemotePath to be non-null and
		// non-empty. If either is missing, the request becomes a save-as with no name.
		if(gFileEditor.text.Name != null && !"".equals(gFileEditor.text.Name) && gFileEditor.text.RemotePath != null && !"".equals(gFileEditor.text.RemotePath)) {
			FileWriter Output = null;
			File SingleFile = null;
			try {
				// A random UUID gives each save its own temp path, so two saves never write to the
				// same file.
				String TempName = TempDir.PICTURE_EDITOR_ROOT + UUID.randomUUID().toString() + ".temp";
				SingleFile = new File(TempName);
				Output = new FileWriter(SingleFile);
				Output.write(gFileEditor.text.getText());
				// Closing before the hand-off flushes the whole text to disk before the file is
				// passed on. FileWriter encodes with the platform default charset.
				Output.close();
				Output = null;
				// 执行保存文件
				return commandPool.SaveFileForGFileEditor(baseFrame, gFileEditor.text.Name, SingleFile, gFileEditor);
			} catch(Exception e) {
				JOptionPane.showMessageDialog(gFileEditor.getEditor(), "文件保存过程发生错误！", "系统提示", JOptionPane.ERROR_MESSAGE );
				return false;
			}finally {
				// This runs as soon as the save call returns, so the temp file exists only while
				// SaveFileForGFileEditor is running. The close here matters only when writing
				// failed before the explicit close.
				try {
					if(Output != null) {
						Output.close();
						Output = null;
					}
					if(SingleFile != null && SingleFile.exists()) {
						SingleFile.delete();
					}
				} catch(Exception e) {}
			}
		}else {
			return RemoteSaveAs();
		}
	}
	
	public boolean RemoteSaveAs() {
		FileWriter Output = null;
		File SingleFile = null;
		try {
			String TempName = TempDir.PICTURE_EDITOR_ROOT + UUID.randomUUID().toString() + ".temp";
			SingleFile = new File(TempName);
			Output = new FileWriter(SingleFile);
			Output.write(gFileEditor.text.getText());
			Output.close();
			Output = null;
			// 执行保存文件，不指定文件名，作为新文件保存
			return commandPool.SaveFileForGFileEditor(baseFrame, null, SingleFile, gFileEditor);
		} catch(Exception e) {
			// Any failure while writing or saving shows an error dialog and returns false. The
			// finally block still closes and deletes the temp file.
			JOptionPane.showMessageDialog(gFileEditor.getEditor(), "文件保存过程发生错误！", "系统提示", JOptionPane.ERROR_MESSAGE );
			return false;
		}finally {
			try {
				if(Output != null) {
					Output.close();
					Output = null;
				}
				if(SingleFile != null && SingleFile.exists()) {
					SingleFile.delete();
				}
			} catch(Exception e) {}
		}
	}

}
