/*
 * Opens the browser's current graph in an external designer tool and keeps a per-user local copy
 * in step with the server. actionPerformed maps the graph path to a client path and resolves it
 * under the user's home directory. It downloads the file when the copy is absent, or, if the user
 * agrees, when the copy is older than the server's recorded version. Any failure is printed, and
 * the designer is then not launched.
 */
package syrilia.browser.viewctrls;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;
import agency.message.fileadm.DataModle.InfoFile;
import agency.message.fileserv.FileServ;

import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

import kits.kit.Tool;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.util.FileInfo;

import support.DataClient;

public class OpenQTDesignerVC extends ViewControllerBase {
	private IBrowser browser = null;
	
	public OpenQTDesignerVC(IBrowser browser,EditMenuItem menuItem) {
		super(browser,menuItem);
		this.browser = browser;
	}
	
	/**
	 * 用QT设计器打开当前图形，必要时先从网络下载到本地
	 */
	public void actionPerformed(ActionEvent e) 
	{		
	   FileInfo fi = browser.getFileInfo();
	   String graphPath = fi.getAbsolutePath();
	   // replaceAll changes every "graph" substring in the path, because it treats the text as a
	   // regex over the whole string; for example "/data/graph/a.pic" becomes
	   // "/data/graph_client/a.pic".
	   String tempPath = graphPath.replaceAll("graph", "graph_client");
	   try{
		   File tempFile = queryLocalInfoFile(tempPath);
		   boolean needDownload = false;
		   if(!tempFile.exists())
		   {
			   needDownload = true;
		   }
		   else
		   {
			   FileServ fileServ = new FileServ();
			   InfoFile remoteInfoFile = fileServ.getInfoFile(DomainManager.getDomainName(), graphPath);
			   // An empty remote file name is taken to mean there is no remote record, so the
			   // existing local copy is kept without asking the user.
			   if(!remoteInfoFile.getFileName().equals(""))
			   {
				   long version = remoteInfoFile.getVersion();
				   // lastModified is in milliseconds and is cut to seconds before it is compared
				   // with the remote version; for example 5000999 ms gives 5000, so a version of
				   // 5001 prompts the user.
				   if(tempFile.lastModified()/1000 < version)
				   {
					   if(JOptionPane.showConfirmDialog(browser.getAncestorFrame(), "此画面的本地版本比网络版本旧,是否从网络下载?", "提示", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
					   {
						   needDownload = true;  
					   }
				   }
			   }  
		   }
		   if(needDownload)
		   {
			   byte[] bytes = DataClient.getByteFile(DomainManager.getLocalDomain(), graphPath);
			   try{
					// Parent directories are created first, so a fresh home directory can receive
					// the file.
					if(tempFile.getParentFile() != null) tempFile.getParentFile().mkdirs();
					if(!tempFile.exists()  && !tempFile.createNewFile())
					{
						
					}
					else
					{
						// FileOutputStream truncates the file, so an existing stale copy is fully
						// replaced by the downloaded bytes.
						FileOutputStream fos = new FileOutputStream(tempFile);
						BufferedOutputStream bs = new BufferedOutputStream(fos);
						bs.write(bytes);
						bs.flush();
						bs.close();
						fos.close();
					}
				}catch(Exception ex)
				{
					ex.printStackTrace();
					JOptionPane.showMessageDialog(browser.getAncestorFrame(),fi.getFileName() + "保存到本地出错，原因：" + ex.getMessage(), "提示", JOptionPane.ERROR_MESSAGE);
					// Rethrowing sends control to the outer catch, which skips launching the
					// designer.
					throw ex;
				}	   
		   }
		   //启动QT设计器
		   Tool.invokeCommand("GDesigner -pic " + fi.getFileName(), new FileOutputStream("GDesignerOutput.txt"));
	   }
	   catch(Exception ex)
	   {
		   ex.printStackTrace();
	   }
    }
	
	private File queryLocalInfoFile(String graphName) throws DataFaultException,
       ServiceConnectionException, LocatorException, ProxyFaultException {
    	if (graphName == null || "".equals(graphName))
            return null;
        String tempDir = System.getProperty("user.home");
        // The client path is appended after the home directory and a separator, even when the path
        // already starts with a separator.
        String localFileName = tempDir + File.separator + graphName;
        return new File(localFileName);	
    }
}
