/*
 * Dialog for browsing the primitive and template libraries. A tree on the left lists sets and
 * their subsets, and double-clicking a subset fills the right-hand scrolling panel with one
 * ViewPanel thumbnail per entry. loadInformation copies the data from SyriLia.store's set
 * structure into cached hashtables each time initTree runs, and the refresh button reloads from
 * the server and rebuilds the tree. The size combo box resizes every thumbnail, and
 * autoSetMainPanelSize then recomputes the flow panel's height so every row can be scrolled to.
 */
package syrilia.picture;

import agency.FileAccess;
import agency.util.MetaFile;
import agency.util.PictureFile;
import agency.util.PrimitiveFile;
import agency.util.SetStructs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import kits.kit.Tool;
import kits.picture.PicKit;

import syrilia.SyriLia;
import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.meta.mef.Editor;

import support.DataClient;
import support.SocketConnectAddress;

public class PrimitiveLiberary extends SwingDialog {
  /**
   * These caches are reloaded from SyriLia.store each time initTree runs, including after a
   * refresh.
   */
  private SetStructs setStructs = null; // 缓存
  /**
   * Set names, in the order in which the tree lists them.
   */
  private Vector stNameVec = null; // 缓存

  //PRIMITIVE
  private Hashtable hashtable_of_primitives = null; // result
  /**
   * Maps an entry name to its file info: a MetaFile for the "trend" set and a PrimitiveFile
   * otherwise. The companion result table is keyed both by set name (giving the subset names) and
   * by set name plus subset name (giving the entry names).
   */
  private Hashtable hashtable_fileinfo_primitives = null; // the data

  //BAY
  private Hashtable hashtable_of_bays = null; // result
  /**
   * Maps a template entry name to its PictureFile. As with primitives, hashtable_of_bays is keyed
   * by set name and by set name plus subset name.
   */
  private Hashtable hashtable_fileinfo_bays = null; // the data

  private final String title = "画素库";
  private Dimension size = new Dimension(700, 500);
  private BaseFrame baseFrame = null;
  private JSplitPane jSplitPane1 = new JSplitPane();
  private JScrollPane treeScrollPane = new JScrollPane();
  private JTree tree = null;
  private JScrollPane priScrollPane = new JScrollPane();
  private JPanel mainPanel = new JPanel();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JPanel leftPanel = new JPanel(new BorderLayout());
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel2 = new JPanel();
  /**
   * getSelectedSize splits these labels on '*' and trims the spaces. jbInit selects index 2
   * (128*128) as the default.
   */
  private String comBoxStr[] = {"  80*80  ", "  96*96  ", "  128*128  ",
      "  160*160  ", "  192*192  ", "  250*250  ", "  400*400  "};
  private JComboBox jComboBox1 = new JComboBox(comBoxStr);
  private JPanel jPanel3 = new JPanel();
  private FlowLayout flowLayout2 = new FlowLayout();
  private ImageIcon freshIcon = UtilIcon.createIcon("Refresh8.gif");
  private JButton freshButton = new JButton();
  private FlowLayout flowLayout3 = new FlowLayout();
  private int defaultDividerLocation = 150;
  public static ViewPanel currentViewPanel = null;
  public static String firstBobName = null;
  public static String firstTableName = null;
  public static String firstFactoryName = null;

  /**
   * Labels of the two top-level branches. treeMousePressed compares a leaf's grandparent label
   * with PRIMNODE to tell primitives from templates.
   */
  private static final String PRIMNODE = "画素";
  private static final String BAYNODE = "模板";

  public PrimitiveLiberary(BaseFrame baseFrame) {
    super(baseFrame);
    this.baseFrame = baseFrame;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setAutoResize(false);
    this.setTitle(title);
    freshButton.setToolTipText("刷新");
    jComboBox1.setToolTipText("画素尺寸");
    jComboBox1.setSelectedIndex(2);
    freshButton.setIcon(freshIcon);
    freshButton.setBorderPainted(false);
    freshButton.setFocusPainted(false);
    freshButton.setMargin(new Insets(0, 0, 0, 0));
    mainPanel.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    jPanel1.setLayout(borderLayout1);
    jPanel3.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    jPanel2.setLayout(flowLayout3);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    getContentPane().add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.add(leftPanel, JSplitPane.LEFT);
    leftPanel.add(treeScrollPane, java.awt.BorderLayout.CENTER);
    leftPanel.add(jPanel1, java.awt.BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jComboBox1, null);
    jPanel1.add(jPanel3, BorderLayout.EAST);
    jPanel3.add(freshButton, null);

    jSplitPane1.add(priScrollPane, JSplitPane.RIGHT);
    priScrollPane.getViewport().add(mainPanel, null);

    setSize(size);
    jSplitPane1.setDividerLocation(defaultDividerLocation);
    initTree();
    // 移除已有的组件监听器
    ComponentListener componentListeners[] = this.getComponentListeners();
    for (int i = 0; i < componentListeners.length; i++) {
      this.removeComponentListener(componentListeners[i]);
    }
    addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        autoSetMainPanelSize();
      }
    });
    // 刷新所有文件
    freshButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fresh();
      }
    });
    // 放大或缩小
    jComboBox1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setViewPanelSize();
        autoSetMainPanelSize();
      }
    });
    initAllComboxFocus();
  }

  /**
   * 根据尺寸设置所有视图面板大小
   */
  private void setViewPanelSize() {
    // Applies the selected size only to ViewPanel children; other children are left unchanged, and
    // an empty panel is skipped.
    int count = mainPanel.getComponentCount();
    if (count > 0) {
      Component comp = null;
      for (int i = 0; i < count; i++) {
        comp = mainPanel.getComponent(i);
        if (comp instanceof ViewPanel) {
          Tool.setAllSize( (ViewPanel) comp, getSelectedSize());
        }
      }
      priScrollPane.validate();
      this.validate();
      this.repaint();
    }
  }

  /**
   * 刷新所有文件
   */
  private void fresh() {
    // Rebuilds only when the server refresh reports success. The right panel is cleared so that no
    // thumbnails from before the reload remain.
    boolean flag = PicKit.refreshAllFileFromServer(this);
    if (flag) {
      initTree();
      mainPanel.removeAll();
      priScrollPane.validate();
      this.validate();
      this.repaint();
    }
  }

  /**
   * 初始化树
   */
  private void initTree() {
    // The caches must be loaded before the tree model reads them. Each call builds a new JTree
    // with its own listener, and adding it to the viewport replaces the previous tree as the view.
    loadInformation();
    DefaultMutableTreeNode root = getTreeNodeModel();
    tree = new JTree(root);
    tree.setRootVisible(false);
    tree.setCellRenderer(new TreeNodeRender());

    tree.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        treeMousePressed(e);
      }
    });
    treeScrollPane.getViewport().add(tree, null);
  }

  /**
   * 加载画素集信息
   */
  private void loadInformation() {
    setStructs = SyriLia.store.getSetStruct();
    stNameVec = setStructs.getPrimitiveSetNames();
    hashtable_of_primitives = setStructs.getSubsetnamesandprimitives();
    hashtable_fileinfo_primitives = setStructs.getSetnamesandprimitives();
    hashtable_of_bays = setStructs.getSubsetnamesAndBay();
    hashtable_fileinfo_bays = setStructs.getSetnamesAndBay();
  }

  /**
   * Builds root → branch → set → subset, so every subset leaf sits at path depth 4. A set is
   * listed only if it has a primitive subset list, and its template node is added only if it also
   * has template subsets. In bay edit mode the template branch is built but never attached to the
   * root.
   */
  private DefaultMutableTreeNode getTreeNodeModel() {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
    DefaultMutableTreeNode primNode = new DefaultMutableTreeNode(PRIMNODE);
    DefaultMutableTreeNode bayNode = new DefaultMutableTreeNode(BAYNODE);
    root.add(primNode);
    //根据情况是否添加画素库中的模板
    // 如果是背景模板作业，则不添加此模板
    System.err.println("===============" + baseFrame.getDrawPanel().isBayEditMode());
    if (!baseFrame.getDrawPanel().isBayEditMode()) {
      root.add(bayNode);
    }
    String setName, subSetName, primName, bayName;
    Vector primNames = null;
    Vector bayNames = null;
    DefaultMutableTreeNode setNode, subSetNode;
    for (int i = 0; i < stNameVec.size(); i++) {
      setName = (String) stNameVec.get(i);
      setNode = new DefaultMutableTreeNode(setName);
      primNames = (Vector) hashtable_of_primitives.get(setName);
      if (primNames != null) {
        for (int j = 0; j < primNames.size(); j++) {
          primName = (String) primNames.get(j);
          subSetNode = new DefaultMutableTreeNode(primName);
          setNode.add(subSetNode);
        }
        primNode.add(setNode);
        //模板的树的节点
        setNode = new DefaultMutableTreeNode(setName);
        bayNames = (Vector) hashtable_of_bays.get(setName);
        if (bayNames != null) {
          for (int j = 0; j < bayNames.size(); j++) {
            bayName = (String) bayNames.get(j);
            subSetNode = new DefaultMutableTreeNode(bayName);
            setNode.add(subSetNode);
          }
          bayNode.add(setNode);
        }
      }
    }
    return root;
  }

  private void treeMousePressed(MouseEvent e) {
    // getRowForLocation returns -1 when the pointer is off every row, so a path always exists past
    // this check. Only left double-clicks on depth-4 leaves act.
    if (e.getClickCount() == 2 && tree.getRowForLocation(e.getX(), e.getY()) != -1) {
      TreePath path = tree.getPathForLocation(e.getX(), e.getY());
      if (SwingUtilities.isLeftMouseButton(e)) {
        if (path.getPathCount() == 4) {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)
              path.getLastPathComponent();
          String setName = path.getParentPath().getLastPathComponent().toString();
          String namePath = path.getLastPathComponent().toString();
          if(node.getParent().getParent().toString().equals(PRIMNODE)){
            //画素
            showPrimitives(setName,namePath);
          }else{
            //模板
            showBays(setName,namePath);
          }
        }
      }
    }
  }

  /**
   * 得到JComboBox选中的尺寸
   */
  private Dimension getSelectedSize() {
    // For example, "  128*128  " splits into "  128" and "128  ", which trim to 128 and 128. Any
    // parsing failure is swallowed and null is returned.
    int width, height;
    StringTokenizer stringTokenizer = null;
    Dimension dimension = null;
    try {
      stringTokenizer = new StringTokenizer(jComboBox1.getSelectedItem().
                                            toString(), "*");
      width = Integer.parseInt(stringTokenizer.nextToken().trim());
      height = Integer.parseInt(stringTokenizer.nextToken().trim());
      dimension = new Dimension(width, height);
    }
    catch (Exception e) {
    }
    return dimension;
  }

  private void showPrimitives(String setName, String namePath) {
    mainPanel.removeAll();
    // The key is the set name joined directly to the subset name; for example, set "A" and subset
    // "B1" give "AB1".
    Vector vec = (Vector) hashtable_of_primitives.get(setName + namePath); //setName + namePath 有交集的问题
    String primitiveName = null;
    for (int i = 0; i < vec.size(); i++) {
      primitiveName = (String) vec.get(i);
      // Entries of the set named "trend" are meta drawings whose file is an Editor. All other
      // entries are primitives whose file is a primitive SavedFile.
      if (setName.equals("trend")) {
        MetaFile metaFile = (MetaFile) hashtable_fileinfo_primitives.get(primitiveName);
        ViewPanel metaViewPanel = new ViewPanel(baseFrame,
            primitiveName, this, (Editor) metaFile.getFile(), getSelectedSize());
        mainPanel.add(metaViewPanel);
      }
      else { //画素
        PrimitiveFile primitiveFile = (PrimitiveFile) hashtable_fileinfo_primitives.get(primitiveName);
        ViewPanel fileViewPanel = new ViewPanel(baseFrame,
            primitiveName, this, (syrilia.primitive.SavedFile) primitiveFile.getFile(),
            getSelectedSize());
        mainPanel.add(fileViewPanel);
      }
    }
    priScrollPane.validate();
    autoSetMainPanelSize();
    priScrollPane.validate();
    this.validate();
    this.repaint();
  }

  /**
   * Sizes the flow panel so the scroll pane reaches every row. Columns are the viewport width
   * divided by one thumbnail width plus a gap, rows are count / col + 1, and the height is rows ×
   * (thumbnail height plus a gap), never less than the viewport. For example, 12 thumbnails of
   * 128×128 with gaps of 5 in a 700×450 viewport give col = 5, row = 3 and height 399, which is
   * raised to 450.
   */
  private void autoSetMainPanelSize() {
    int count = mainPanel.getComponentCount();
    int vGap = flowLayout1.getVgap();
    int hGap = flowLayout1.getHgap();
    if (count <= 0) {
      return;
    }
    Component comp = null;
    for (int j = 0; j < count; j++) {
      Component candidate = mainPanel.getComponent(j);
      if (candidate instanceof ViewPanel) {
        comp = candidate;
        break;
      }
    }
    // With no ViewPanel child there is no size to measure, so the panel keeps its current size.
    if (comp == null) {
      return;
    }
    int height = 0;
    int row = 0;
    Dimension dimension = comp.getSize();
    // 得到滚动面板中视图的大小.
    Dimension viewSize = priScrollPane.getSize();
    int col = viewSize.width / (dimension.width + vGap);
    // 视图比单个面板还窄时按一列计算
    if (col <= 0) {
      col = 1;
    }
    row = count / col + 1;
    height = row * (dimension.height + hGap);
    height = (height > viewSize.height) ? height : viewSize.height;
    Tool.setAllSize(mainPanel, viewSize.width, height);
  }

  private void initAllComboxFocus() {
    Tool.setJComboBoxFocus(jComboBox1);
  }

  /**
   * Asks the edit-file access service over a socket for a template picture. The request gives the
   * group name and group joined by one space, the template name, the kind "bay" and the local host
   * name. The picture is element 1 of the returned vector.
   */
  private SavedFile getSpecifyPicSavedFile(String bayGroupName, String bayGroup,
                                           String bayName) {
    String hostName = DataClient.getLocalHostName();
    // 向服务器打开已经启动的服务中获得图形文件读入客户端。
    // 图形文件
    Vector fileVec = null;
    SavedFile picture = null;
    fileVec = FileAccess.SOCKET_OpenPicture(
        baseFrame, bayGroupName + " " + bayGroup, bayName, "bay",
        hostName, SocketConnectAddress.getEditFileAccessAddrPort());
    picture = (SavedFile) fileVec.get(1);
    return picture;
  }

  /**
   * Same flow as showPrimitives, but for templates: each entry name is looked up in the template
   * file-info table, and its PictureFile becomes one ViewPanel.
   */
  private void showBays(String setName, String namePath) {
    mainPanel.removeAll();
    Vector vec = (Vector) hashtable_of_bays.get(setName + namePath); //setName + namePath 有交集的问题
    String primitiveName = null;
    PictureFile fileInfo = null;
    for (int i = 0; i < vec.size(); i++) {
      primitiveName = (String) vec.get(i);
      fileInfo = (PictureFile) hashtable_fileinfo_bays.get(primitiveName);
      ViewPanel fileViewPanel = new ViewPanel(baseFrame,
          primitiveName, this, fileInfo,
          getSelectedSize());
      mainPanel.add(fileViewPanel);
    }
    priScrollPane.validate();
    autoSetMainPanelSize();
    priScrollPane.validate();
    this.validate();
    this.repaint();
  }
}
