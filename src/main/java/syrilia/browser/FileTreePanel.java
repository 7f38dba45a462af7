/*
 * Shows the current domain's picture files as a two-level tree: one node per directory under the
 * configured display directory, and one leaf per .g file inside it, each level sorted with
 * PinYinTool. The tree is rebuilt from the server when the refresh button is pressed or a browser
 * event arrives for this panel's registration, and it is fully re-expanded each time.
 * Double-clicking a file leaf opens that picture in the browser, and the close button hides the
 * panel through the browser.
 */
package syrilia.browser;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ServiceConnectionException;
import agency.util.PictureNode;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileNotFoundException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import syrilia.Browser;
import syrilia.UtilIcon;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.filemanager.FileType;
import syrilia.util.FileInfo;
import syrilia.util.ZCToggleButton;

import support.DataClient;
import support.PinYinTool;
import support.SystemConfig;

/**
 * 画面文件的结构树面板
 * 
 */
public class FileTreePanel extends JPanel implements ActionListener, MouseListener, BrowserEventListener {

	/**文件结构树的顶部面板*/
	private JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 5));

	/** 文件存放树 */
	private JTree setStructureTree = null;

	/** 装在树的滚动面板 */
	private JScrollPane scrollPane = null;

	/** 关闭按钮 */
	private ZCToggleButton closeBtn = new ZCToggleButton();
	
	/** 刷新按钮 */
	private ZCToggleButton refreshBtn = new ZCToggleButton();
	
	private Browser browser = null;
	
	public FileTreePanel( Browser browser ){
		super(new BorderLayout());
		this.browser = browser;
		browser.addBrowserEventListener(this, 16);
		this.init();
	}
	
	/**
	 * 初始化此面板
	 */
	public void init(){
		TreeNode SetNode=createTree();
		setStructureTree = new JTree( SetNode );
		// The root "display" is hidden, so directories appear as top-level rows and files as their
		// children.
		setStructureTree.setRootVisible(false);
		DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)setStructureTree.getCellRenderer();
        renderer.setLeafIcon(UtilIcon.createIcon("picfile.gif"));
        // 滚动面板装载树
		scrollPane = new JScrollPane(setStructureTree);
		
		closeBtn.setIcon(UtilIcon.createIcon("cross.gif"));
		closeBtn.setBorder(null);
		closeBtn.setToolTipText("关闭");
		closeBtn.setFocusPainted(false);
		
		refreshBtn.setIcon(UtilIcon.createIcon("refresh.gif"));
		refreshBtn.setBorder(null);
		refreshBtn.setToolTipText("刷新");
		refreshBtn.setFocusPainted(false);
		
		topPanel.add(refreshBtn);
		topPanel.add(closeBtn);
		add(scrollPane,BorderLayout.CENTER);
		add(topPanel,BorderLayout.NORTH);
        // 注册监听类
        closeBtn.addActionListener(this);
        refreshBtn.addActionListener(this);
		setStructureTree.addMouseListener(this);

		// 初始化打开树的深度
		for ( int i = this.setStructureTree.getRowCount()-1; i >= 0; i-- ) 
			setStructureTree.expandRow(i);
		
	}
	
	/**
	 * 生成画面目录结构树
	 * 
	 * @return TreeNode
	 */
	private TreeNode createTree() {
		
		Vector vStationName =  new Vector();
		// A failed listing is only printed; the empty Vector remains and the tree shows no
		// directories.
		try {
			vStationName = DataClient.listDirName(
					browser.getBrowserBaseFrame().getDomainManager().getDomainName(),SystemConfig.getDisplayDir());
		} catch (DataFaultException e) {
			 			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			 		e.printStackTrace();
		} catch (LocatorException e) {
			 		e.printStackTrace();
		}
		
		vStationName = PinYinTool.sortCnStr(vStationName);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("display");
		for (int i = 0; i < vStationName.size(); i++)
			root.add(OpenSet((String)vStationName.get(i)));
		return root;	
	}
	
	/**
	 * 实现动作监听类的方法
	 */
	public void actionPerformed(ActionEvent event) {
		if( event.getSource() == this.closeBtn ){
			/*当点击关闭按钮时面板不可见*/
			browser.setFileTreePanelVisible(false);
		}else{
			// Only the close and refresh buttons have this listener, so any other source here is
			// the refresh button.
			this.refresh();
		}
	}
	
	/**
	 * 获取最新的文件结构树
	 */
	public void refresh(){
		// Replacing the model root collapses every node, which is why the same backward expansion
		// as in init follows.
		TreeNode root = this.createTree();
		((DefaultTreeModel)this.setStructureTree.getModel())
			.setRoot(root);
		for ( int i = this.setStructureTree.getRowCount()-1; i >= 0; i-- ) {
			setStructureTree.expandRow(i);
		}
	}
	
	/**
	 * 当双击树的文件节点时调用此方法
	 * @param treePath
	 */
	private void openPic( TreePath treePath ){
		// The file name is taken from the node's toString; a FileNotFoundException is reported to
		// the user in an error dialog.
		String filename = treePath.getLastPathComponent().toString();
		FileInfo info = new FileInfo(filename);
		try {
			browser.openPicture(info);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(browser,"打开画面时出错!","错误",JOptionPane.ERROR_MESSAGE);
		}
		
	}

	public void mousePressed(MouseEvent e) {
        TreePath tp=this.setStructureTree.getPathForLocation(e.getX(),e.getY());
		// Acts on the second press of a double click, and only on paths of length three (hidden
		// root, directory, file), so directory rows never open anything.
		if (e.getClickCount()==2 
			&& tp!=null 
			&&tp.getPathCount() == 3 )
			openPic(tp);
	}
	
	public void mouseExited(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}
	

	/**
	 * 生成一个画面目录节点，包含其下的画面文件
	 * 
	 * @param setName
	 *            目录名
	 * @return Node，目录节点
	 */
	
	public DefaultMutableTreeNode OpenSet(String setName) {
		final DefaultMutableTreeNode newSetNode = new PictureNode(setName, "open");
		
		Vector vFileName =  new Vector();
		try {
			// Files are listed from displayDir/setName for the browser's domain; if the listing
			// fails, the directory node is returned with no children.
			vFileName = DataClient.listFileName(
					browser.getBrowserBaseFrame().getDomainManager().getDomainName(),SystemConfig.getDisplayDir()+"/"+setName);
		} catch (DataFaultException e) {
			 			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			 		e.printStackTrace();
		} catch (LocatorException e) {
			 		e.printStackTrace();
		}
		
		vFileName = PinYinTool.sortCnStr(vFileName);
		FileType filetype = new FileType(null,null,".g");
		for (int i = 0; i < vFileName.size(); i++) {// 取出所有.g文件节点名
			String name = (String) vFileName.get(i);
			boolean flag = false;
			try {
				// Keeps only names whose file type accepts the .g filter; a name that getFiletype
				// cannot handle throws, is reported, and is skipped because flag stays false.
				flag = FileType.getFiletype(name).accept(filetype);
			} catch (Exception e) {
				System.out.println(name+"不符合命名规范");
			}
			if (flag) {
				newSetNode.add(new PictureNode(name, "normal"));
			}
		}
		return newSetNode;
	}
	
	public void browserEventPerformed(BrowserEvent browserevent) {
		// Every event delivered for the registration made in the constructor rebuilds the whole
		// tree.
		this.refresh();
	}
}
