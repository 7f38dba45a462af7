/*
 * Saves the current editor by serializing the whole Editor object to a temp file under the working
 * directory and uploading it with DataClient.saveFile. doIt runs the same data-source check as the
 * save-as command, then branches on the main frame title. If the title has no ".meta", it asks for
 * a name through a remote chooser and calls save. If it has ".meta", it reuses the name from the
 * title and calls saveNode, with no dialog. save and saveNode are static and follow the same
 * steps, so CmdSaveAsNet reuses save. Both set Item.istest and MetaTestFrame.ISrun while writing
 * and clear them on each return or caught exception.
 */
package syrilia.meta.mef;

import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import syrilia.meta.util.MetaTestFrame;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

public class CmdSaveNet extends Cmd implements FilenameFilter{

  public CmdSaveNet() {
    super("保存");
  }

  /**
   * The name argument is ignored; this delegates to the no-argument constructor, so the label is
   * still the plain save label.
   */
  public CmdSaveNet(String name) {
      this();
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
	  	Editor editor = Globals.getEditor();
	  	if(editor.getType()!=11){
	  	  if (Globals.getEditor().getItemVector() == null) 
	  	  {
	  		JOptionPane pane = new JOptionPane("警告：您没有定义数据源，拒绝保存！");
	  		Toolkit.getDefaultToolkit().beep();
	  		JDialog dialog = pane.createDialog(Globals.getMetaEditorFrame(), "警告");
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
          //保存到网络目录
          String title = Globals._mef.getTitle();
          // Titles without ".meta" go through the chooser just like save-as. The frame title it
          // sets afterwards is a label plus the file name, and that title is checked again on the
          // next save.
          if(title.indexOf(".meta")<0){
        	RemoteFileChooser fc = new RemoteFileChooser();

            fc.setCurrentDirectory(SystemConfig.getMetaDir());
            fc.setDefaultDirectory(SystemConfig.getMetaDir());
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
              FileInfo info = new FileInfo(fc.getSelectedFile().getName());
              if(save(info.getSetName(),info.getSubSetName(),info.getFileName(),"ele")){
                Globals.getMetaEditorFrame().setTitle("图元编辑器      "+info.getFileName());
              }else{
                JOptionPane.showMessageDialog(Globals.getMetaEditorFrame(), "保存失败，请与系统管理员联系！", "警告", JOptionPane.WARNING_MESSAGE);
              }
            }
            
            
          }else{
        	// StringTokenizer splits on whitespace, so the run of spaces after the label counts as
        	// one separator. For example, "label   file.meta" yields "label" and then "file.meta".
        	// The title must have at least two tokens, or nextToken throws.
        	StringTokenizer st = new StringTokenizer(title);
        	st.nextToken();
        	String fileinfo = st.nextToken();
        	FileInfo info = new FileInfo(fileinfo);
        	// Both branches report a failed save to the user.
        	boolean flag = saveNode(info.getSetName(),info.getSubSetName(),info.getFileName(),"ele");
        	if(!flag){
        		JOptionPane.showMessageDialog(Globals.getMetaEditorFrame(), "保存失败，请与系统管理员联系！", "警告", JOptionPane.WARNING_MESSAGE);
        	}
          }
        }

  @Override
public void undoIt() {
  }


  @Override
  public boolean accept(File dir, String name) {
    if(containsArg("filterPattern"))
      return true;
    return true;
  }

  ///把当前编辑好的图保存为指定的名字
  public static boolean save(String setName,String subSetName,String fileName,String type)
  {
    Editor editor = Globals.getEditor();
    // preSave runs before the flags are set, so an exception thrown there leaves both flags
    // unchanged and propagates to the caller.
    editor.preSave();
    // Both flags are set for the duration of the write and cleared on every path.
    Item.istest=true;
    MetaTestFrame.ISrun=true;
    try {
       // The working directory is joined by plain string concatenation, so it must end with a
       // separator for tempFile to sit inside it.
       File newFile = new File(SystemConfig.getSystemWorkingDir() + "tempFile");
       if (!newFile.exists()) {
         newFile.mkdir();
       }
       newFile = new File( SystemConfig.getSystemWorkingDir() + "tempFile",fileName);
       if (!newFile.exists()) {
         newFile.createNewFile();
       }
       FileOutputStream fos = new FileOutputStream(newFile);
       // ObjectOutputStream writes the editor and everything it references. A non-serializable
       // member throws NotSerializableException, which the catch below turns into false.
       ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(fos));
       oos.writeObject(editor);
       // Closing flushes the buffered stream, so the file is complete before saveFile reads it.
       oos.close();
       fos.close();

       // For example, set "a", subset "b" and file "c.obj" give "a/b/c.obj", which is uploaded to
       // region + "/a/b/c.obj".
       String gaName = setName+"/"+subSetName+"/"+fileName;  //图元在数据库中的名字
       String region="";
       // The element dir is used when the local region is non-null and not the literal text
       // "null", as FileInfo reads symbols back. Any other value falls back to the graph dir.
       if(SystemConfig.getLocalRegion()!=null&&!SystemConfig.getLocalRegion().equals("null"))
       {
         region=SystemConfig.getElementDir();
       }
       else
       {
         region=SystemConfig.getGraphDir();
       }
       // Only a result of 0 counts as failure; any other return value is treated as success.
       int b=DataClient
           .saveFile(
               region+"/"+gaName.toString(),
               newFile, -1, 0);//将本地元件文件存储到服务器
       // A 0 result is logged, the temp file is kept and the method returns false. False also
       // comes back when an exception is caught.
       if(b==0)
       {
         System.err.println("====================保存画面时失败===================");
         Item.istest=false;
         MetaTestFrame.ISrun=false;
         return false;
       }
       // The temp file is deleted only after a successful upload.
       newFile.delete();
       Item.istest=false;
       MetaTestFrame.ISrun=false;
       return true;

     }
     catch (Exception ex) {
       System.out.println("sava error");
       ex.printStackTrace();
       Item.istest=false;
       MetaTestFrame.ISrun=false;
     }
  return false;
  } /* save */
  
  /**
   * Follows the same steps as save and returns true only when the upload result is nonzero. doIt
   * calls it on the branch where the name comes from the frame title.
   */
  public static boolean saveNode(String setName,String subSetName,String fileName,String type)
  {
	Editor editor = Globals.getEditor();
    editor.preSave();
    Item.istest=true;
    MetaTestFrame.ISrun=true;
    try {
       File newFile = new File(SystemConfig.getSystemWorkingDir() + "tempFile");
       if (!newFile.exists()) {
         newFile.mkdir();
       }
       // The child file is built from the directory File rather than a concatenated path, but it
       // resolves to the same temp location save uses.
       newFile = new File(newFile,fileName);
       if (!newFile.exists()) {
         newFile.createNewFile();
       }
       FileOutputStream fos = new FileOutputStream(newFile);
       ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(fos));
       oos.writeObject(editor);
       oos.close();
       fos.close();

       String gaName = setName+"/"+subSetName+"/"+fileName;  //图元在数据库中的名字
       String region="";
       if(SystemConfig.getLocalRegion()!=null&&!SystemConfig.getLocalRegion().equals("null"))
       {
         region=SystemConfig.getElementDir();
       }
       else
       {
         region=SystemConfig.getGraphDir();
       }
       int b=DataClient
           .saveFile(
               region+"/"+gaName.toString(),
               newFile, -1, 0);//将本地元件文件存储到服务器
       // As in save, a 0 result leaves the temp file in place and returns false.
       if(b==0)
       {
         System.err.println("====================保存画面时失败===================");
         Item.istest=false;
         MetaTestFrame.ISrun=false;
         return false;
       }
       newFile.delete();
       Item.istest=false;
       MetaTestFrame.ISrun=false;
       return true;

     }
     catch (Exception ex) {
       System.out.println("sava error");
       ex.printStackTrace();
       Item.istest=false;
       MetaTestFrame.ISrun=false;
     }
  return false;
  } /* saveNode */
}
