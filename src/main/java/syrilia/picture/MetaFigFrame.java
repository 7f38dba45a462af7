/*
 * Shows a modal picker that lists .g and .obj files from a local or remote directory as a tree on
 * the left and as preview panels on the right. When the user double-clicks a file, it puts the
 * main frame's draw panel into a create mode for that file. Construction builds the tree first,
 * which fills fileName. The preview list is built next from fileName, and each file node is mapped
 * to its preview in hashTable. Tree clicks look previews up in hashTable to fill the right pane,
 * and the right-click refresh clears both collections and repeats the same build order.
 */
package syrilia.picture;

import agency.util.MetaFile;
import agency.util.PictureFile;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import kits.kit.Tool;

import syrilia.meta.mef.Editor;
import syrilia.picture.interaction.mode.CreateBayMode;
import syrilia.picture.interaction.mode.CreateFigIconMode;
import syrilia.picture.interaction.mode.CreateMetaMode;
import syrilia.robot.PicRobotMethod;
import syrilia.util.FileInfo;
import syrilia.util.PrimHolder;

import support.SystemConfig;

import uiframework.widgets.remoteFileChooser.RemoteFileSystemView;

public class MetaFigFrame extends JDialog {

	private static final long serialVersionUID = 7225075439134302482L;
	private JSplitPane splitPane = null;
	/**
	 * Self-reference so the anonymous listeners can dispose the dialog.
	 */
	MetaFigFrame thisFrame;
	private JTree tree = null;
	private JScrollPane treeScrollPane = null;
	private JScrollPane imageListScrollPane = null;
	private BaseFrame baseFrame; // 主界面
	private JPanel imageListPanel; // 创建图片的面板
	String path = "";
	int type = 0; // type标记当前时创建meta还是bay 0：meta；1：元件；2：bay
	/**
	 * Holds directory nodes as well as file nodes, in the order buildTree visits them;
	 * addImageToListPanel skips any node that has children.
	 */
	private Vector<DefaultMutableTreeNode> fileName = new Vector<DefaultMutableTreeNode>();// 存放符合文件类型的所有g文件叶子节点
	private Hashtable<DefaultMutableTreeNode, JPanel> hashTable = new Hashtable<DefaultMutableTreeNode, JPanel>();// 与fileName结合，完成对文件的图像显示
	RemoteFileSystemView remoteFileSV = new RemoteFileSystemView();
	/**
	 * Set from the preferred size of the most recently built preview; getImagePanelHeight divides
	 * by panelWidth, so it needs at least one preview to have been built.
	 */
	int panelWidth = 0; // 记录模板的高度和宽度，确保布局设置正确
	int panelHeight = 0;
	int vGap = 5;// 这个是模板与模板之间的间隔
	JPanel priView = null; // 因为bayPanel总是重新new一个实例，因此要始终把最新的实例复制给送个变量
	float totalHeight = 0; // 累计模块的总高度
	float totalWidth = 0;// 累计模块的总宽度

	public MetaFigFrame(BaseFrame baseFrame, String path) {
		thisFrame = this;
		this.setModal(true);// 设置本对话框模态
		this.setSize(new Dimension(985, 600));
		this.baseFrame = baseFrame;
		this.path = path;
		// The substring checks run in this order, so a path containing both meta and bay counts as
		// meta, and a path matching none keeps type 0.
		if (this.path.contains("meta")) {
			type = 0;
		} else if (this.path.contains("element")) {
			type = 1;
		} else if (this.path.contains("bay")) {
			type = 2;
		}
		this.setTitle(getTitleString(path) + "选择");
		this.init();
		this.setLocationRelativeTo(null);
		// The dialog is modal, so this call blocks until it is disposed, and the constructor
		// returns only after the user closes it or picks a file.
		this.setVisible(true);
	}

	public String getTitleString(String path) {
		String title = "";
		// Maps an exact directory path to a display name, and the first matching branch wins; any
		// other path yields an empty string, which also becomes the tree root's label.
		if ((SystemConfig.getElementDir() + "/grounddisconnector").equals(path))
			title = "接地刀闸";
		else if ((SystemConfig.getElementDir() + "/cbreaker").equals(path))
			title = "断路器";
		else if ((SystemConfig.getElementDir() + "/disconnector").equals(path))
			title = "刀闸";
		else if ((SystemConfig.getElementDir() + "/transformer2").equals(path))
			title = "两卷变电器";
		else if ((SystemConfig.getElementDir() + "/transformer3").equals(path))
			title = "三卷变电器";
		else if ((SystemConfig.getElementDir() + "/generator").equals(path))
			title = "发电机";
		else if ((SystemConfig.getElementDir() + "/capacitor").equals(path))
			title = "电容";
		else if ((SystemConfig.getElementDir() + "/dollybreaker").equals(path))
			title = "小车开关";
		else if ((SystemConfig.getElementDir() + "/rcbreaker").equals(path))
			title = "容抗开关";
		else if ((SystemConfig.getElementDir() + "/rcbreaker").equals(path))
			title = "容抗开关";
		else if ((SystemConfig.getElementDir() + "/other").equals(path))
			title = "其他";
		else if (SystemConfig.getBayDir().equals(path))
			title = "Bay";
		else if (SystemConfig.getMetaDir().equals(path))
			title = "图元";
		else if((SystemConfig.getElementDir()+"/powerflow").equals(path)){
			title = "潮流图元";
		}
		else if (SystemConfig.getBayDir().equals(path))
			title = "BAY选择";
		return title;
	}

	private void init() {
		// getSplitPane builds the tree pane before the image pane, which matters because the
		// preview list is built from the fileName entries the tree build leaves behind.
		getContentPane().add(getSplitPane());
	}

	public JTree getTree() {
		// Built lazily; the refresh action sets tree to null so the next call rebuilds it from
		// disk.
		if (null == tree) {
			DefaultMutableTreeNode treeNode = getTreeNode();
			tree = new JTree(treeNode);
			tree.addMouseListener(new MouseAdapter() {
				// 单击与双击需要自己完成对鼠标按键的判断

				@Override
				public void mousePressed(MouseEvent e) {
					// Works on the current selection rather than the clicked point, and a press
					// that leaves nothing selected does nothing.
					TreePath path = tree.getSelectionPath();
					if (path == null)
						return;
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
							.getLastPathComponent();
					// The right pane is emptied first and refilled with only the previews for the
					// selected node.
					imageListPanel.removeAll();
					if (node.isLeaf()) {
						JPanel panel = hashTable.get(node);
						// A leaf with no preview, because its load failed or returned nothing,
						// leaves the pane empty.
						if (panel == null) {
							imageListPanel.updateUI();
							return;
						}
						// If the preview's first child is a MetaBayPanel, its preferred size is
						// restored to the size recorded when it was loaded.
						if (panel.getComponent(0) instanceof MetaBayPanel) {
							MetaBayPanel bayPanel = (MetaBayPanel) panel
									.getComponent(0);
							bayPanel.setPreferredSize(bayPanel
									.getSizeDimension());// 设置模块的大小为最初读取时获取的大小
						}
						imageListPanel.add(panel);
						// A double click first delivers a press with click count 1, so this branch
						// also runs just before the double-click branch below.
						if (SwingUtilities.isLeftMouseButton(e)
								&& e.getClickCount() == 1) {
							// For example, a preferred width of 740 with 180-wide previews gives 4
							// columns in getImagePanelHeight.
							int listWidth = (int) imageListPanel
									.getPreferredSize().getWidth();
							int imagePanelHeight = getImagePanelHeight(listWidth);
							Dimension listPanelSize = new Dimension(listWidth,
									imagePanelHeight);
							imageListPanel.setPreferredSize(listPanelSize);
						} else if (SwingUtilities.isLeftMouseButton(e)
								&& e.getClickCount() == 2) {
							// Each branch closes the dialog, ends the draw panel's current mode,
							// then installs a create mode named after the chosen file: type 0
							// meta, 1 element, otherwise bay.
							if (type == 0) {
								thisFrame.dispose();
								baseFrame.getDrawPanel().getManager()
										.getModeManager().getCurrentMode()
										.quit();
								baseFrame
										.getDrawPanel()
										.getManager()
										.getModeManager()
										.setCurrentMode(
												new CreateMetaMode(baseFrame
														.getDrawPanel(), node
														.getUserObject()
														.toString()));
							} else if (type == 1) {
								thisFrame.dispose();
								baseFrame.getDrawPanel().getManager()
										.getModeManager().getCurrentMode()
										.quit();
								baseFrame
										.getDrawPanel()
										.getManager()
										.getModeManager()
										.setCurrentMode(
												new CreateFigIconMode(
														baseFrame.getDrawPanel(),
														node.getUserObject()
																.toString()));
							} else {
								thisFrame.dispose();
								baseFrame.getDrawPanel().getManager()
										.getModeManager().getCurrentMode()
										.quit();
								baseFrame
										.getDrawPanel()
										.getManager()
										.getModeManager()
										.setCurrentMode(
												new CreateBayMode(baseFrame
														.getDrawPanel(), node
														.getUserObject()
														.toString()));
								thisFrame.dispose();
							}
						}
					} else {
						// A folder node shows every preview beneath it, gathered recursively, and
						// the panel size is recomputed after each addition.
						Vector<JPanel> childPaneles = getChildPanel(node);
						for (int i = 0; i < childPaneles.size(); i++) {
							JPanel panel = childPaneles.get(i);
							imageListPanel.add(panel);
							autoSetMainPanelSize();
						}
					}
					// 修改Jpanel的setPreferrredSize后这句重绘就不好使，必须加这句
					imageListPanel.updateUI();
				}

				// 右键菜单：刷新列表
				@Override
				public void mouseClicked(MouseEvent e) {
					// BUTTON3 is normally the right button.
					if (MouseEvent.BUTTON3 == e.getButton()) {
						JPopupMenu popMenu = new JPopupMenu();
						JMenuItem refreshItem = new JMenuItem();
						refreshItem.setText("刷新列表");
						refreshItem.addActionListener(new ActionListener() {

							@Override
							public void actionPerformed(ActionEvent e) {
								// fileName and hashTable are cleared before rebuilding, because
								// buildTree appends to fileName and addImageToListPanel would
								// otherwise add each preview again.
								tree = null;
								fileName.clear();
								hashTable.clear();
								imageListPanel.removeAll();
								// The new tree refills fileName first, and only then can
								// addImageToListPanel read it.
								treeScrollPane.setViewportView(getTree());
								addImageToListPanel();
							}
						});
						popMenu.addSeparator();
						popMenu.add(refreshItem);
						popMenu.addSeparator();
						popMenu.show(tree, e.getX(), e.getY());
					}
				}
			});
		}
		return tree;
	}

	/**
	 * 获得一个文件夹里所有的面板。 分两种情况，一个是没有子文件夹，再有就是有子文件夹
	 * 
	 * @param node
	 */
	public Vector<JPanel> getChildPanel(DefaultMutableTreeNode node) {
		Vector<JPanel> panels = new Vector<JPanel>();
		// Depth-first: each leaf contributes its hashTable preview if one exists and each folder
		// recurses, so the result follows tree order.
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) node
					.getChildAt(i);
			if (newNode.isLeaf()) {
				JPanel panel = hashTable.get(newNode);
				if (panel != null)
					panels.add(panel);
			} else {
				panels.addAll(getChildPanel(newNode));
			}
		}

		return panels;
	}

	public DefaultMutableTreeNode buildTree(DefaultMutableTreeNode node,
			File file) {

		File[] newFile = null;
		// Lists through the remote file view unless the local-browser setting is on.
		if (!SystemConfig.isLocalBrowser()) {
			newFile = remoteFileSV.getFiles(file, true);
		} else {
			newFile = file.listFiles();
		}
		Arrays.sort(newFile, new FileArrayComparator()); // 文件排序
		FileFilter filter = getGFileFilter();// 启动文件的过滤器
		// An empty directory is detached from its parent and dropped from fileName at once;
		// detaching clears its parent, so the check at the end does not remove it a second time.
		if (newFile.length == 0 && file.isDirectory()
				&& null != node.getParent()) {
			((DefaultMutableTreeNode) node.getParent()).remove(node);
			fileName.remove(node);
		}
		int labCount = 0;
		for (int i = 0; i < newFile.length; i++) {
			DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(
					newFile[i].getName());
			if (newFile[i].isDirectory()) {
				node.add(newNode);
				fileName.add(newNode);
				// Each subdirectory is attached and fully built before the next entry, and it may
				// detach itself if it ends up without files.
				buildTree(newNode, newFile[i]);
			} else if (filter.accept(newFile[i])) {
				// 上面时判断时根据文件是否符合filter过滤器
				// 筛选不符合图片或obj的文件
				if (newFile[i].getName().endsWith(".obj")
						|| newFile[i].getName().endsWith(".g")) {
					// Only matching files are counted and subdirectories are not, so a directory
					// whose only contents are subfolders is removed after its children are built.
					labCount++;
					node.add(newNode);
					fileName.add(newNode);
				} else
					continue;
			}
		}
		// The root has no parent and is never removed, even when it has nothing to show.
		if (labCount == 0 && null != node.getParent()) {
			((DefaultMutableTreeNode) node.getParent()).remove(node);
			fileName.remove(node);
		}

		return node;
	}

	// 得到根节点
	private DefaultMutableTreeNode getTreeNode() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(getTitleString(path));
		buildTree(root, remoteFileSV.createFileObject(path));

		return root;
	}

	/**
	 * 文件过滤器：系统所能识别的文件
	 */
	public FileFilter getGFileFilter() {
		FileFilter filterObject = new FileFilter() {
			@Override
			public boolean accept(File f) {
				// Directories pass so buildTree can descend into them; files pass only on an .obj
				// or .g suffix.
				if (f.isDirectory()) {
					return true;
				}
				if (f.getName().endsWith(".obj")
						|| f.getName().endsWith(".g")) {
					return true;
				}
				return false;
			}

			@Override
			public String getDescription() {
				return ".g";
			}
		};
		return filterObject;
	}

	public JScrollPane getTreeScrollPane() {
		if (null == treeScrollPane) {
			treeScrollPane = new JScrollPane();
			treeScrollPane.setPreferredSize(new Dimension(200, 600));

			treeScrollPane.setViewportView(getTree());
		}
		return treeScrollPane;
	}

	private JSplitPane getSplitPane() {
		if (null == splitPane) {
			splitPane = new JSplitPane();
			splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			splitPane.setLeftComponent(this.getTreeScrollPane());
			splitPane.setRightComponent(this.getImageListScrollPane());
		}
		return splitPane;
	}

	private JScrollPane getImageListScrollPane() {
		if (null == imageListScrollPane) {
			imageListScrollPane = new JScrollPane();
			imageListScrollPane.setPreferredSize(new Dimension(550, 580));
			// This second call replaces the first, so 720x750 is the preferred size
			// autoSetMainPanelSize uses until a resize updates it.
			imageListScrollPane.setPreferredSize(new Dimension(720, 750));
			imageListScrollPane.setViewportView(this.getImageListPanel());
		}

		return imageListScrollPane;
	}

	/**
	 * 获取列表中所有图元截图的高度
	 * 
	 * @param width
	 */
	public int getImagePanelHeight(int width) {
		double height = 0;
		Component[] conponents = imageListPanel.getComponents();
		for (int i = 0; i < conponents.length; i++) {
			if (conponents[i] instanceof JPanel) {
				// Each JPanel child adds one row of panelHeight plus vGap; the sum is then divided
				// among the columns that fit in width.
				height += (double) (panelHeight + vGap);
			}
		}
		int columnCount = width / panelWidth;// 获取列数
		// For example, 6 previews 180 high, vGap 5, width 740 and panelWidth 180 give 4 columns,
		// 1110/4 = 277, plus 40 for gaps and 45 fixed, which is 362.
		return (int) (2 * (double) vGap * columnCount
				+ (int) (height / columnCount) + 45);
	}

	/**
	 * 获取这个模板的JPanle是为了布局。也可以是直接显示的面板jPanel
	 */
	public JPanel getImageListPanel() {
		if (null == imageListPanel) {
			imageListPanel = new JPanel();
			imageListPanel.getInsets(new Insets(0, 0, 0, 0));
			imageListPanel.setLayout(new FlowLayout(java.awt.FlowLayout.LEFT));
			// The listener below needs imageListScrollPane, and getImageListScrollPane assigns
			// that field before calling this method.
			addImageToListPanel();
			// 给滚动面板添加监听，要想动态调整主面板的高度，最好添加这个监听
			imageListScrollPane.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					int width = (int) imageListScrollPane.getSize().getWidth();
					int height = (int) imageListScrollPane.getSize()
							.getHeight();
					// The actual size is copied into the preferred size because
					// autoSetMainPanelSize computes columns from the preferred width.
					imageListScrollPane.setPreferredSize(new Dimension(width,
							height));
					autoSetMainPanelSize();
				}
			});
		}
		return imageListPanel;
	}

	private void addImageToListPanel() {
		PrimHolder.clearAllPrimFiles();
		for (int i = 0; i < fileName.size(); i++) {
			DefaultMutableTreeNode node = fileName.get(i);
			// Directory nodes are skipped, so only file leaves get a preview.
			if (node.getChildCount() > 0) {
				continue;
			} else {
				String name = node.getUserObject().toString();
				int width = 180;
				int height = 180;
				try {
					if (type == 0) {
						MetaFile metaFile = PicRobotMethod.getMetaFile(baseFrame
								.getDomainManager().getDomainName(), name);
						if(metaFile!=null){
							Editor mefEditor = (Editor) metaFile.getFile();
							priView = new MetaBayPanel(baseFrame, name, this,
									mefEditor);
							int mwidth = mefEditor.getWidth();
							int mheight = mefEditor.getHeight();
							// Meta previews use the smaller of the editor's width and height as
							// the square size.
							int maxNum = mheight<mwidth?mheight:mwidth;
							((MetaBayPanel) priView).setSizeDemension(maxNum,
									maxNum); // 这个参数将影响到后面的放大
							priView.setPreferredSize(new Dimension(180, 180));
						} else {
							// A missing meta file gets no preview, so clicking its tree leaf later
							// shows an empty pane.
							continue;
						}
					}else if(type == 1){
						FileInfo fileInfo = new FileInfo(name);
						syrilia.primitive.SavedFile element = PicRobotMethod.getSavedFile(baseFrame.getDrawPanel().getBaseFrame()
								.getDomainManager().getDomainName(), fileInfo);
						priView = new MetaBayPanel(baseFrame, name, this,
								element);
						priView.setPreferredSize(new Dimension(180, 180));
					}
					else {
						SavedFile bay = PicRobotMethod.getBaySavedFile(baseFrame
								.getDomainManager().getDomainName(), new FileInfo(
								name));
						PictureFile pictureFile = new PictureFile();
						pictureFile.setFile(bay);// 主要是将bay通过这里设置给baypanel
						priView = new MetaBayPanel(baseFrame, name, this,
								pictureFile);
						int maxNum = 0;
						// Bay previews use the larger side instead: a 1200x800 draw panel gives
						// 1200, which is applied to both the panel and the picture file.
						int bayheight = (int) bay.getFileProperty()
								.getDrawPanelHeight();
						int baywidth = (int) bay.getFileProperty()
								.getDrawPanelWidth();
						if (bayheight > baywidth) {
							maxNum = bayheight;
						} else {
							maxNum = baywidth;
						}
						((MetaBayPanel) priView).setSizeDemension(maxNum,
								maxNum); // 这个参数将影响到后面的放大
						pictureFile.setWidth(maxNum);
						pictureFile.setHeight(maxNum);
						priView.setPreferredSize(new Dimension(365, 375));
					}
					priView.setBorder(null);// 不显示边界
					int hGap = ((FlowLayout) imageListPanel.getLayout())
							.getHgap();// 获取横向间隔
					int vGap = ((FlowLayout) imageListPanel.getLayout())
							.getVgap();// 获取纵向间隔
					// The local vGap shadows the field, and this assignment keeps the field
					// matching the layout gap for getImagePanelHeight.
					this.vGap = vGap;
					panelWidth = (int) priView.getPreferredSize().getWidth();
					panelHeight = (int) priView.getPreferredSize().getHeight();
					totalHeight += (float) (priView.getPreferredSize()
							.getHeight() + hGap);
					totalWidth += (float) (priView.getPreferredSize().width + vGap);
					// A double click on a preview is forwarded to the first mouse listener of its
					// browsepanel.
					priView.addMouseListener(new MouseAdapter() {
						@Override
						public void mousePressed(MouseEvent e) {
							if (SwingUtilities.isLeftMouseButton(e)
									&& 2 == e.getClickCount()) {
								((ViewPanel) e.getSource()).browsepanel.getMouseListeners()[0].mousePressed(e);
							}
						}
					});
					// Only previews that reach this line are mapped, so an exception leaves the
					// node without a preview.
					hashTable.put(fileName.get(i), priView);
					imageListPanel.add(priView);
				} catch (Exception e) {
					// Failures are printed and the loop continues with the next node.
					e.printStackTrace();
				}
			}
		}
		autoSetMainPanelSize();
		imageListScrollPane.updateUI();
		imageListPanel.updateUI();

	}

	/**
	 * 这个方法自动修改当前主面板的大小
	 */
	private void autoSetMainPanelSize() {
		// Sizes the list from the first ViewPanel child: columns are the scroll pane's preferred
		// width divided by the preview width, and rows are count / columns + 1. With width 720,
		// 180x180 previews and hgap 5, there are 4 columns; 9 items give 3 rows and 555, raised to
		// 750, while 20 items give 6 rows and 1110.
		int count = imageListPanel.getComponentCount();
		int hGap = ((FlowLayout) imageListPanel.getLayout()).getHgap();
		if (count > 0) {
			Component component = null;
			for (int i = 0; i < count; i++) {
				Component c = imageListPanel.getComponent(i);
				if (c instanceof ViewPanel) {
					component = c;
					break;
				}
			}
			// With no ViewPanel child, nothing is resized.
			if (component != null) {
				int i = 0;
				Dimension dimenison = component.getPreferredSize();
				Dimension dimenisonlist = imageListScrollPane
						.getPreferredSize();
				// 列数
				int wCount = dimenisonlist.width / dimenison.width;
				// 高度
				int hCount = count / wCount + 1;
				int height = hCount * (dimenison.height + hGap);
				// The height is never set below the scroll pane's preferred height.
				if (height <= dimenisonlist.height) {
					height = dimenisonlist.height;
				}
				Tool.setAllSize(imageListPanel, dimenisonlist.width, height);
			}
		}
	
	}
}
