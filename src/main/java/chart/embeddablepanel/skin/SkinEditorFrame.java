/*
 * Edits embedded-panel skins in a Swing window and loads or saves them as one serialized
 * HashMap<String, ObjectProperties>, either on local disk or through the remote file service. Each
 * menu action creates its file chooser on first use and then calls the matching open or save
 * method, so those methods can assume the chooser exists. currentRemoteFile and currentLocalFile
 * remember where the skin came from or was last saved, so plain Save can write back there without
 * asking. Opening from one side clears the other. Every read goes through SKIN_FILTER, and remote
 * saves are written to a local temp file first and then uploaded.
 */
package chart.embeddablepanel.skin;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;
import agency.message.fileserv.FileServ;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import support.DataClient;
import support.ObjectProperties;
import support.TempDir;

import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

class SkinEditorFrame extends JFrame{
	private static final long serialVersionUID = -8925055294783092552L;
	private static final String TITLE = "嵌入面板皮肤编辑器";
	private static final int DEFAULT_WIDTH = 640;
	private static final int DEFAULT_HEIGTH = 480;
	/**
	 * 皮肤文件只读入皮肤属性所用的类
	 */
	private static final ObjectInputFilter SKIN_FILTER = ObjectInputFilter.Config.createFilter("java.**;chart.**;support.ObjectProperties;!*");
	/**
	 * 编辑器面板
	 */
	private SkinEditorPanel skinEditorPanel = new SkinEditorPanel();
	/**
	 * 远程文件对话框
	 */
	private RemoteFileChooser remoteFileChooser;
	/**
	 * 本地文件对话框
	 */
	private JFileChooser localFileChooser;	
	/**
	 * 当前打开的远程皮肤文件
	 */
	private File currentRemoteFile;
	/**
	 * 当前打开的本地皮肤文件
	 */
	private File currentLocalFile;
	/**
	 * 构造函数
	 */
	public SkinEditorFrame(){
		super();
		setTitle(TITLE);
		setSize(DEFAULT_WIDTH,DEFAULT_HEIGTH);
        add(createMenuBar(), BorderLayout.NORTH);
        add(skinEditorPanel,BorderLayout.CENTER);
        
        // pack() resizes the window to the preferred size of the menu bar and editor panel,
        // replacing the size set above.
        pack();
	}
	/**
	 * 创建菜单
	 * @return 菜单栏
	 */
	private JMenuBar createMenuBar(){
		JMenuBar menuBar=new JMenuBar();		
		JMenu menu=new JMenu("文件");		
		menuBar.add(menu);
		
		JMenuItem openMenuItem = new JMenuItem("打开");
		openMenuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// The chooser is created here on first use, so openRemoteFile and the save methods
				// never see a null chooser.
				if(remoteFileChooser == null) initRemoteFileChooser();
				openRemoteFile();
			}
		});
		menu.add(openMenuItem);
		
		JMenuItem saveMenuItem = new JMenuItem("保存");
		saveMenuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(remoteFileChooser == null) initRemoteFileChooser();
				saveRemoteSkin();
			}
		});
		menu.add(saveMenuItem);
		
		JMenuItem saveAsMenuItem = new JMenuItem("另存为");
		saveAsMenuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(remoteFileChooser == null) initRemoteFileChooser();
				saveNewRemoteSkin();
			}
		});
		menu.add(saveAsMenuItem);
		
		//本地分割线
		menu.addSeparator();
		
		JMenuItem openLocalMenuItem = new JMenuItem("本地打开");
		openLocalMenuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(localFileChooser == null) initLocalFileChooser();
				openLocalFile();
			}
		});
		menu.add(openLocalMenuItem);
		
		JMenuItem localSaveMenuItem = new JMenuItem("本地保存");
		localSaveMenuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(localFileChooser == null) initLocalFileChooser();
				saveLocalSkin();
			}
		});
		menu.add(localSaveMenuItem);
		
		JMenuItem localSaveAsMenuItem = new JMenuItem("本地另存为");
		localSaveAsMenuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(localFileChooser == null) initLocalFileChooser();
				saveNewLocalSkin();
			}
		});
		menu.add(localSaveAsMenuItem);
		
		menu.addSeparator();
		
		JMenuItem menuItem=new JMenuItem("退出");
		// The close operation is read once, while the menu is built from the constructor, and a
		// later setDefaultCloseOperation does not change the listener chosen here.
		if(getDefaultCloseOperation() == EXIT_ON_CLOSE){
			menuItem.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					System.exit(1);
				}
			});
		}else{
			menuItem.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					dispose();
				}
			});
		}		
		menu.add(menuItem);		
		return menuBar;
	}
	
	private void initRemoteFileChooser(){
		remoteFileChooser = new RemoteFileChooser();
		// The current directory, the default directory and the only root all point at the same
		// remote skin folder, and only .skn files are listed.
		remoteFileChooser.setCurrentDirectory("data/graph/skin");
		remoteFileChooser.setDefaultDirectory("data/graph/skin");
		remoteFileChooser.setRoots(Arrays.asList(new String[]{"data/graph/skin"}));
		remoteFileChooser.setFileFilter(new FileNameExtensionFilter("皮肤文件", "skn"));
	}
	
	private void initLocalFileChooser(){
		// Starts browsing in the process working directory.
		localFileChooser = new JFileChooser(".");
		localFileChooser.setFileFilter(new FileNameExtensionFilter("皮肤文件", "skn"));
	}
	/**
	 * 保存本地文件
	 */
	private void saveLocalSkin(){
		// With no local file yet, Save behaves like Save As and opens the dialog.
		if(currentLocalFile == null){
			saveNewLocalSkin();
		}else{
			try{				
				saveLocalFile(currentLocalFile);								
			} catch (IOException e) {
				JOptionPane.showMessageDialog(this, "保存文件失败", "错误", JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
			}
		}			
	}
	/**
	 * 保存本地新皮肤对话框
	 */
	private void saveNewLocalSkin(){
		// Reopens the dialog in the folder of the last local file, when that file has a parent.
		if(currentLocalFile != null && currentLocalFile.getParentFile() != null)
			localFileChooser.setCurrentDirectory(currentLocalFile.getParentFile());
        int ret = localFileChooser.showSaveDialog(this);
        if(ret == JFileChooser.APPROVE_OPTION){
        	try{
        		File file = localFileChooser.getSelectedFile();
        		// A name without any dot gets .skn appended, so "night" becomes "night.skn", while
        		// "v1.2" is kept unchanged and gets no extension.
        		if(!file.getName().contains("."))
        			file = new File(file.getAbsolutePath() + "." + "skn");						
        		saveLocalFile(file);
        		// The remembered file is updated only after the write succeeded.
        		currentLocalFile = file;
			} catch (IOException e) {
				JOptionPane.showMessageDialog(this, "保存文件失败", "错误", JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
			}
        }   				
	}
	/**
	 * 在本地保存文件
	 * @param file
	 * @throws IOException
	 */
	private void saveLocalFile(File file) throws IOException{
		FileOutputStream fout = null;
		ObjectOutputStream oout=null;
		try{
			// Creates missing parent folders, which the temp files from saveRemoteFile rely on.
			if(!file.getParentFile().isDirectory()) file.getParentFile().mkdirs();
			if(!file.exists()) file.createNewFile();
			// Opening the stream truncates any existing file, so the whole property map replaces
			// the old content.
			fout = new FileOutputStream(file);
			oout = new ObjectOutputStream(new BufferedOutputStream(fout));
			oout.writeObject(skinEditorPanel.getProperties());
		}catch(Exception e){
			// Every failure is rethrown as IOException, so callers handle a single exception type.
			throw new IOException(e);
		}finally{
			// Closing the object stream also flushes its buffer into fout.
			if(oout != null){
				oout.flush();
				oout.close();
			}
			if(fout != null){
				fout.flush();
				fout.close();
			}			
		}		
	}
	/**
	 * 打开本地皮肤文件
	 */
	@SuppressWarnings("unchecked")
	private void openLocalFile(){
		int ret = localFileChooser.showOpenDialog(this);
        if(ret == JFileChooser.APPROVE_OPTION){
        	ObjectInputStream oin=null;
        	try{        
        		// The filter is set before readObject, so it checks every class in the file: java,
        		// chart and their subpackages plus support.ObjectProperties pass, and everything
        		// else is rejected.
        		oin = new ObjectInputStream(new FileInputStream(localFileChooser.getSelectedFile()));        		
        		oin.setObjectInputFilter(SKIN_FILTER);
        		// If the file holds something other than a map, the cast fails and the error
        		// dialog below is shown.
        		skinEditorPanel.setPropertiesAndUpdateUI((HashMap<String, ObjectProperties>)oin.readObject());
        		// State changes only after a successful load, and clearing the remote file makes
        		// later saves go to local disk.
        		currentLocalFile = localFileChooser.getSelectedFile();
        		currentRemoteFile = null;
        	}catch(Exception e){
        		JOptionPane.showMessageDialog(this, "打开皮肤文件失败", "错误", JOptionPane.ERROR_MESSAGE);
        		e.printStackTrace();
        	}finally{
        		// The stream is closed whether or not the read succeeded.
        		if(oin != null){
        			try {
						oin.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
        		}
        	}
        }   		
	}
	/**
	 * 打开皮肤文件对话框
	 */
	@SuppressWarnings("unchecked")
	private void openRemoteFile(){
		int ret = remoteFileChooser.showOpenDialog(this);
        if(ret == JFileChooser.APPROVE_OPTION){
        	File file = remoteFileChooser.getSelectedFile();      	
			ObjectInputStream oin = null;
			
			try{
				// The existence check runs first, so a missing file gets an information dialog
				// instead of a failed download.
				if(isRemoteFileExist(file)){
					// The whole file is downloaded into memory and deserialized through the same
					// filter as local files.
					byte[] b = DataClient.getByteFile(DomainManager.getDomainName(), file.getPath());
					oin = new ObjectInputStream(new BufferedInputStream(new ByteArrayInputStream(b)));
					oin.setObjectInputFilter(SKIN_FILTER);
					skinEditorPanel.setPropertiesAndUpdateUI((HashMap<String, ObjectProperties>)oin.readObject());
					// Clearing the local file makes plain remote Save write back to this path.
					currentRemoteFile = file;
					currentLocalFile = null;
				}else{
					// The current files stay unchanged when nothing was opened.
					JOptionPane.showMessageDialog(this, "要打开的文件不存在！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
				}
			}catch(Exception e){
				JOptionPane.showMessageDialog(this, "打开皮肤文件失败", "错误", JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
			}finally{
				if(oin != null){
					try {
						oin.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
        }
	}	
	/**
	 * 判断远程文件是否存在
	 * @param file
	 * @return 文件存在时为 true
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyFaultException
	 */
	private boolean isRemoteFileExist(File file) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyFaultException{
		// A file counts as missing when the info returned for its path has an empty file name.
		return !FileServ.getInfoFile(DomainManager.getDomainName(), file.getPath()).getFileName().equals("");
	}
	/**
	 * 保存远程皮肤文件
	 */
	private void saveRemoteSkin(){
		// With no remote file yet, Save falls back to the Save As dialog.
		if(currentRemoteFile == null){
			saveNewRemoteSkin();
		}else{
			try{				
				saveRemoteFile(currentRemoteFile);								
			} catch (Exception e) {
				JOptionPane.showMessageDialog(this, "保存文件失败", "错误", JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
			}
		}
	}
	/**
	 * 保存远程新皮肤文件对话框
	 */
	private void saveNewRemoteSkin(){
		if(currentRemoteFile != null && currentRemoteFile.getParentFile() != null)
			remoteFileChooser.setCurrentDirectory(currentRemoteFile.getParent());
        int ret = remoteFileChooser.showSaveDialog(this);
        if(ret == JFileChooser.APPROVE_OPTION){
        	try{
        		File file = remoteFileChooser.getSelectedFile();
        		// The same dot rule as for local saves applies, but getPath keeps the remote path
        		// relative, so "data/graph/skin/blue" becomes "data/graph/skin/blue.skn".
        		if(!file.getName().contains("."))
        			file = new File(file.getPath() + "." + "skn");						
        		saveRemoteFile(file);
        		// Updated only after the upload returns without an exception.
        		currentRemoteFile = file;
			} catch (Exception e) {
				JOptionPane.showMessageDialog(this, "保存文件失败", "错误", JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
			}
        }   				
	}
	/**
	 * 保存远程皮肤文件
	 * @param file
	 * @throws Exception
	 */
	private void saveRemoteFile(File file) throws Exception{
		// The skin is written to a temp file named after the remote file in TempDir.SKIN_ROOT,
		// which a later save with the same name overwrites, and the service then stores that temp
		// file under the full remote path.
		File temp = new File(TempDir.SKIN_ROOT,file.getName());
		//先保存到本地临时文件
		saveLocalFile(temp);		
		//然后再调用远程文件服务
		FileServ.saveFile(file.getPath(), temp, -1, 0); 
	}
}
