/*
 * Builds a Swing window for editing sections, where each section is a named sum of analog terms.
 * Each section is stored as one row in sysconfig.section plus one row per term in
 * sysconfig.section_analog. The left tree lists companies read from the real-time database, and
 * the right table lists section names. The middle table holds the terms of the section last
 * clicked, as serial, description, operator, abs flag and coefficient. Clicking a section loads
 * its terms and maps stored analog IDs to descriptions through two cached maps; saving maps
 * descriptions back to IDs, writes the section row, then deletes and rewrites all its term rows.
 * The isModified flag, the static isSectionAdded flag and the click history in selectedSectionHash
 * decide whether a click loads a section or offers to save, and which name and SQL statement a
 * save uses.
 */
package syrilia.browser.ui.section;

import agency.MidLayerAccessException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import syrilia.UtilIcon;

import support.DataClient;

import uiframework.tools.UIProperties;
import uiframework.ui.UIFrame;
import uiframework.ui.UIToolBar;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

/**
 * 此类用于断面配置的主界面
 */

public class SectionConfigMainFrame extends UIFrame {

    /**
     * Null-layout container holding the tree, formula panel, section list and term panel at fixed
     * pixel bounds; built once by getMainPanel.
     */
    private JPanel mainPanel = null;

    /*模拟量树左右两个分隔面板*/
    private JScrollPane analogTreeScrollPane = null;	//模拟量树滚动面板
    private JTree analogTree = null;					//模拟量树
    private DefaultTreeModel analogTreeModel = null;	//模拟量树数据模型
    /**
     * Rows read from the co table, one Vector per company whose first cell is its descr; stays
     * null until a read succeeds, so getCompanyName tries again after a failure.
     */
    private Vector companyName = null;					//所有厂站名称

    /*模拟量面板中的组件*/
    private JScrollPane analogScrollPane = null;		//模拟量table滚动面板
    private JTable analogTable = null;					//模拟量table
    private DefaultTableModel analogTableModel = null;	//模拟量table数据模型

    /*模拟量公式面板*/
    private JPanel calFormulaPanel = null;			    //计算公式面板
    private JTextField calFormulaTextField = null;	    //计算公式TextField

    /*断面面板中的组件*/
    private JScrollPane sectionScrollPane = null;		//断面table滚动面板
    /**
     * Static, so every frame of this class shares one table; getSectionTable replaces it each time
     * it runs, and getAnalogScrollPane and getAnalogTable hand it to DraggingComponent, so it must
     * exist before they are built.
     */
    public static JTable sectionTable = null;					//断面table
    /**
     * Static like sectionTable and replaced by each call to getSectionTableModel; the popup's
     * delete item removes rows from it directly.
     */
    public static DefaultTableModel sectionTableModel = null;	//断面table数据模型

    private JPanel analogPanel = null;				    //模拟量显示面板
    private JButton addButton = null;					//添加按钮
    private JButton delButton = null;					//删除按钮
    private UIToolBar toolBar = null;
    private JButton saveButton = null;					//保存按钮
    private JButton viewButton = null;					//断面浏览
    private JButton newButton = null;					//新建断面
    /**
     * Filled once by getAnalogTableModel and passed again to every setDataVector call when a
     * section is loaded, which keeps the five column titles in place.
     */
    private Vector analogHeader = new Vector();			//模拟量列表标题

    /**
     * Maps analog ID to description; used when loading a section to show readable names instead of
     * stored IDs.
     */
    private Hashtable analogHash = null;			    //形为<ID,描述>
    /**
     * Reverse of analogHash; saveAnalog uses it to turn the description shown in a row back into
     * the analog ID that is stored.
     */
    private Hashtable analogReverseHash = null;		    //形为<描述,ID>
    /**
     * Read by saveSection to choose between insert and update; saveSection sets it back to false
     * after every save, whether or not the command succeeded.
     */
    public static boolean isSectionAdded = false;		//判断是否是新增加的断面，用来决定保存时的SQL操作符

    private JPopupMenu secPop = null;					//弹出式菜单
    private JMenuItem newSec = null;		            //新建断面
    private JMenuItem delSec = null;		            //删除断面

    private JMenu toolMenu = null;						//工具Menu
    private JMenuItem filterP = null;					//过滤有功
    private JMenuItem cancelFil = null;						//取消过滤
    /**
     * Static; set or cleared by the two tool menu items just before they call expandChild on the
     * selected node.
     */
    public static boolean isFilter = false;			//过滤标志
    /**
     * Set by adding, deleting and every focus change of the term table, and cleared by a save or
     * by answering the save prompt; while true, a click on the section list only offers to save
     * and loads nothing.
     */
    private boolean isModified = false;                 //列表是否已经被修改

    /*利用一个Hashtable将断面选择的顺序记录下来，在保存断面时用来协助定位相应断面*/
    private Hashtable selectedSectionHash = new Hashtable();

    public SectionConfigMainFrame() throws HeadlessException {
        initialize();
    }

    /**
     * getMainPanel is lazy, so both calls here use the same panel; the 1049x708 size set here is
     * replaced by 1050x730 when the frame is started from main.
     */
    public void initialize() {
        setUIApplicationFrame(this);
        setSize(new Dimension(1049, 708));
        setContentPane(getMainPanel());
        getUIMenuBar().add(getToolMenu());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("断面配置");
        this.initialize(getUIMenuBar(), getToolBar(), null, null, getMainPanel());
        this.overwriteExitMenu();
    }

    /**
     * 重写“退出”菜单项，退出时关闭窗口
     */
    private void overwriteExitMenu() {
        // Drops the last entry of the File menu and appends one that only disposes this frame; the
        // menu must hold at least one item, since an index of -1 makes JMenu.remove throw.
        JMenu uiMenu = getUIMenuBar().getMenuFile();
        uiMenu.remove(uiMenu.getItemCount() - 1);
        JMenuItem in = new JMenuItem();
        in.setText("退出");
        in.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exitActionPerform();
            }
        });
        uiMenu.add(in);
    }

    /**
     * Releases just this window; the process is not ended here.
     */
    private void exitActionPerform() {
        this.dispose();
    }

    public void rebootApp() {
    }

    /*模拟量Panel*/
    private JPanel getAnalogPanel() {
        // Null layout, so the table and both buttons sit at the pixel rectangles set in their own
        // getters.
        if (analogPanel == null) {
            analogPanel = new JPanel();
            analogPanel.setLayout(null);
            analogPanel.setBorder(
                    BorderFactory.createTitledBorder(null, "遥测量列表",
                            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
            analogPanel.setBounds(new Rectangle(354, 17, 402, 495));
            analogPanel.add(getAnalogScrollPane(), null);
            analogPanel.add(getAddButton(), null);
            analogPanel.add(getDelButton(), null);
        }
        return analogPanel;
    }

    /*添加按钮*/
    private JButton getAddButton() {
        if (addButton == null) {
            addButton = new JButton();
            addButton.setBounds(new Rectangle(91, 457, 81, 25));
            addButton.setText("添  加");
            addButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Needs a selected tree node; its toString becomes the row's description, and
                    // that text must equal an analog description for saveAnalog to map the row
                    // back to an ID.
                    if (analogTree.getSelectionPath() != null) {
                        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) analogTree.getSelectionPath().getLastPathComponent();
                        int rowNum = 0;
                        // Every serial in column 0 must parse as an int after trimming, or
                        // parseInt throws and no row is added.
                        for (int i = 0; i < analogTableModel.getRowCount(); i++) {
                            rowNum = Math.max(rowNum, Integer.parseInt(analogTableModel.getValueAt(i, 0).toString().trim()));
                        }
                        Vector rowVector = new Vector();
                        // A new row gets the largest existing serial plus 1 as its serial; for
                        // example, serials 1, 2 and 4 give 5. Operator 0 and abs flag 0 are read as plus and no absolute
                        // value by constructFormula, and the coefficient starts at 1.
                        rowVector.add(new Integer(rowNum + 1));
                        rowVector.add(selectedNode.toString());
                        rowVector.add(new Integer(0));
                        rowVector.add(new Integer(0));
                        rowVector.add(new Integer(1));
                        analogTableModel.addRow(rowVector);
                        isModified = true;
                    } else {
                        JOptionPane.showMessageDialog(analogPanel, "请选中想要编辑的断面", "系统提示", JOptionPane.WARNING_MESSAGE);
                    }
                }
            });
        }
        return addButton;
    }

    /*删除按钮*/
    private JButton getDelButton() {
        if (delButton == null) {
            delButton = new JButton();
            delButton.setBounds(new Rectangle(246, 456, 79, 25));
            delButton.setText("删  除");
            delButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Nothing happens when no row of the term table is selected.
                    if (analogTable.getSelectedRow() > -1) {
                        int opt = JOptionPane.showConfirmDialog(analogPanel, "确定要从断面中删除该遥测量？", "系统提示", JOptionPane.OK_CANCEL_OPTION);
                        // Cancelling or closing the dialog leaves the row in place.
                        if (opt == JOptionPane.OK_OPTION) {
                            // Serials are not renumbered: deleting serial 2 from 1, 2, 3 leaves 1
                            // and 3, and the next added row still gets 4.
                            analogTableModel.removeRow(analogTable.getSelectedRow());
                            isModified = true;
                        }
                    }
                }
            });
        }
        return delButton;
    }

    /*工具栏*/
    private UIToolBar getToolBar() {
        if (toolBar == null) {
            toolBar = new UIToolBar();
            toolBar.setSize(new Dimension(1044, 31));
            toolBar.add(getNewButton());
            toolBar.add(getSaveButton());
            toolBar.add(getViewButton());
        }
        return toolBar;
    }

    /*断面浏览按钮*/
    private JButton getViewButton() {
        if (viewButton == null) {
            viewButton = new JButton(UtilIcon.createIcon("view1.gif"));
            viewButton.setText("断面浏览");
            viewButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    SectionViewFrame.main(null);
                }
            });
        }
        return viewButton;
    }


    /*保存按钮*/
    private JButton getSaveButton() {
        if (saveButton == null) {
            saveButton = new JButton(UtilIcon.createIcon("save.gif"));
            saveButton.setText("保存");
            saveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int opt = JOptionPane.showConfirmDialog(analogPanel, "确定保存对所选断面的修改么？", "系统提示", JOptionPane.OK_CANCEL_OPTION);
                    // Cancelling or closing the dialog saves nothing.
                    if (opt == JOptionPane.OK_OPTION) {
                        // Without a selected section row nothing is written, yet isModified is
                        // still cleared below once the dialog was confirmed.
                        if (sectionTable.getSelectedRow() > -1) {
                            /*保存断面*/
                            String sectionName = sectionTable.getValueAt(sectionTable.getSelectedRow(), 0).toString();
                            // For an existing section the name comes from the click history, not
                            // the selected row: after clicking A then B the map holds {1=A, 2=B},
                            // size 2 picks B, the section whose terms are shown. A newly created
                            // section (isSectionAdded true) uses the selected row's name.
                            if (!isSectionAdded && selectedSectionHash.size() > 0) {
                                sectionName = selectedSectionHash.get(new Integer(selectedSectionHash.size())).toString();
                            }
                            // The section row is written before its term rows; saveSection also
                            // resets isSectionAdded before saveAnalog runs.
                            saveSection(sectionName);
                            /*保存断面下的模拟量公式列表*/
                            saveAnalog(sectionName);
                        } else {
                            JOptionPane.showMessageDialog(analogPanel, "请选中想要保存的断面", "系统提示", JOptionPane.WARNING_MESSAGE);
                        }
                        isModified = false;
                    }
                }
            });
        }
        return saveButton;
    }

    /*转义SQL字符串字面量中的单引号*/
    private static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. a'b
        // becomes a''b; null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 保存断面数据库表中的记录，数据项包括"名称"和"计算公式"
     */
    private void saveSection(String sectionName) {
        // The formula stored is whatever the text field shows, whether rebuilt by constructFormula
        // or typed by hand.
        String formula = calFormulaTextField.getText();

        String sql = null;

        /*判断是对新增断面还是对已存在断面保存*/
        if (isSectionAdded) {
            // Values are positional: name, then formula. A failed command is only printed, and the
            // flag below is reset either way.
            sql = "insert into sysconfig.section values('" + escapeSql(sectionName) + "','" + escapeSql(formula) + "')";
            try {
                DataClient.getDataClient().RDBCommand(sql);
            } catch (MidLayerAccessException e1) {
                e1.printStackTrace();
            }
        } else {
            sql = "update sysconfig.section set formula='" + escapeSql(formula) + "' where name='" + escapeSql(sectionName) + "'";
            try {
                DataClient.getDataClient().RDBCommand(sql);
            } catch (MidLayerAccessException e1) {
                e1.printStackTrace();
            }
        }

        /*重置isSectionAdded标志*/
        isSectionAdded = false;
    }

    /**
     * 保存断面中的模拟量的数据, 在断面表中删除原来的数据后重新插入新的数据
     */
    private void saveAnalog(String sectionName) {
        // Rows are read straight from the model, one Vector of five cells per row, in table order.
        Vector data = analogTableModel.getDataVector();
        // All stored terms of the section are deleted first and every table row is inserted again,
        // so rows removed in the table disappear from the database; if the delete fails, the
        // inserts still run.
        String delSql = "delete from sysconfig.section_analog where section_name='" + escapeSql(sectionName) + "'";
        try {
            DataClient.RDBCommand(delSql);
        } catch (MidLayerAccessException e2) {
            e2.printStackTrace();
        }
        for (int i = 0; i < data.size(); i++) {
            String serialNum = ((Vector) data.get(i)).get(0).toString();
            String analogName = ((Vector) data.get(i)).get(1).toString();
            // The row shows a description, so the ID is found through the reverse map; the lookup
            // returns null when no analog has that description.
            String analogID = getIDFromDescr(analogName);
            String oper = ((Vector) data.get(i)).get(2).toString();
            String abs = ((Vector) data.get(i)).get(3).toString();
            String param = ((Vector) data.get(i)).get(4).toString();
            // Six positional values per term: section name, serial, analog ID, operator, abs flag
            // and coefficient, each sent as quoted text.
            String sql = "insert into sysconfig.section_analog values('" + escapeSql(sectionName) + "','" + escapeSql(serialNum) + "','" + escapeSql(analogID) + "','" + escapeSql(oper) + "','" + escapeSql(abs) + "','" + escapeSql(param) + "')";
            try {
                DataClient.getDataClient().RDBCommand(sql);
            } catch (MidLayerAccessException e3) {
                e3.printStackTrace();
            }
        }
    }

    /*新建断面按钮*/
    private JButton getNewButton() {
        if (newButton == null) {
            newButton = new JButton(UtilIcon.createIcon("new.gif"));
            newButton.setText("新建");
            newButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    newButton_actionPerformed();
                }
            });
        }
        return newButton;
    }

    /**
     * Opens a NewSectionPanel in a dialog owned by this frame, the same dialog the section popup's
     * new item opens.
     */
    private void newButton_actionPerformed() {
        NewSectionPanel addPanel = new NewSectionPanel();

        UIPlainDialog secDialog = new UIPlainDialog(this);
        secDialog.addUIPlainDialogContent(addPanel);
        secDialog.setVisible(true);
    }

    /*工具菜单*/
    private JMenu getToolMenu() {
        if (toolMenu == null) {
            toolMenu = new JMenu("工具");
            toolMenu.add(getFilterP());

            toolMenu.add(getCancelFil());
        }
        return toolMenu;
    }

    /*过滤有功*/
    private JMenuItem getFilterP() {
        if (filterP == null) {
            filterP = new JMenuItem("过滤有功");
            filterP.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Needs a selected tree node, since getSelectionPath is dereferenced without a
                    // check; the root is skipped and any other node must be a
                    // UniversalSelectedTreeNode for the cast to succeed.
                    isFilter = true;
                    DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) analogTree.getSelectionPath().getLastPathComponent();
                    if (!currentNode.isRoot()) {
                        ((UniversalSelectedTreeNode) currentNode).expandChild();
                    }
                    // updateUI followed by repaint redraws the tree so the re-expanded children
                    // show.
                    analogTree.updateUI();
                    analogTree.repaint();
                }
            });
        }
        return filterP;
    }

    /*取消过滤*/
    private JMenuItem getCancelFil() {
        if (cancelFil == null) {
            cancelFil = new JMenuItem("取消过滤");
            cancelFil.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Same steps as the filter item, with the flag cleared instead of set.
                    isFilter = false;
                    DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) analogTree.getSelectionPath().getLastPathComponent();
                    if (!currentNode.isRoot()) {
                        ((UniversalSelectedTreeNode) currentNode).expandChild();
                    }
                    analogTree.updateUI();
                    analogTree.repaint();
                }
            });
        }
        return cancelFil;
    }

    /*程序入口*/
    public static void main(String[] args) {

        // The UIProperties switches and the look and feel are set before the frame is constructed.
        UIProperties.getInstance().setStatusBarAvailable(false);
        UIProperties.getInstance().setMessagePanelAvailable(false);
        UIProperties.getInstance().setToolbarAvailable(true);
        UIProperties.getInstance().setTreeAvailable(false);

        try {
            // A look and feel that cannot be set is only printed, and startup continues with the
            // current one.
            UIManager.setLookAndFeel(UIProperties.getInstance().getLookAndFeel());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }

        SectionConfigMainFrame secFrame = new SectionConfigMainFrame();

        Dimension di = Toolkit.getDefaultToolkit().getScreenSize();
        int screenWidth = di.width;
        int screenHeight = di.height;
        // Centres the window: on a 1920x1080 screen it is placed at (1920-1050)/2 = 435 and
        // (1080-730)/2 = 175.
        secFrame.setLocation((screenWidth - 1050) / 2, (screenHeight - 730) / 2);
        secFrame.setSize(1050, 730);

        secFrame.setVisible(true);
    }

    /*模拟量配置主Panel*/
    private JPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new JPanel();
            mainPanel.setLayout(null);
            // Order matters: the section scroll pane is built before the term panel, so
            // sectionTable already exists when getAnalogScrollPane and getAnalogTable pass it to
            // DraggingComponent; on a first build the other order would pass null.
            mainPanel.add(getAnalogTreeScrollPane(), null);
            mainPanel.add(getCalFormulaPanel(), null);
            mainPanel.add(getSectionScrollPane(), null);
            mainPanel.add(getAnalogPanel(), null);
        }
        return mainPanel;
    }

    /*模拟量树ScrollPane*/
    private JScrollPane getAnalogTreeScrollPane() {
        if (analogTreeScrollPane == null) {
            analogTreeScrollPane = new JScrollPane();
            analogTreeScrollPane.setBounds(new Rectangle(12, 17, 338, 627));
            analogTreeScrollPane.setViewportView(getAnalogTree());
        }
        return analogTreeScrollPane;
    }

    /*模拟量树*/
    private JTree getAnalogTree() {
        if (analogTree == null) {
            // The empty-text root is hidden, so companies appear as top-level nodes.
            DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("");
            analogTree = new JTree(rootNode);
            analogTree.setCellRenderer(new AnalogTreeCellRenderer());

            /*往根节点中添加子节点*/
            Vector coVector = getCompanyName();
            // A failed company read leaves coVector null and the tree holds only its hidden root;
            // otherwise each row's first cell names one company node.
            for (int i = 0; coVector != null && i < coVector.size(); i++) {
                String coName = ((Vector) coVector.get(i)).get(0).toString();
                CompanyInfoTreeNode coNameNode = new CompanyInfoTreeNode(coName);
                rootNode.add(coNameNode);
            }

            analogTree.setRootVisible(false);
            // Expanding the hidden root makes the company nodes visible at start.
            analogTree.expandPath(new TreePath(rootNode));			//展开根目录
            analogTreeModel = (DefaultTreeModel) analogTree.getModel();			//获取树数据模型

            analogTree.addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
                    // Every selection of a node below the root calls expandChild on it, so every
                    // such node must be a UniversalSelectedTreeNode.
                    if (!selectedNode.isRoot()) {
                        ((UniversalSelectedTreeNode) selectedNode).expandChild();
                    }
                }
            });
            DraggingComponent.registerDropSender(analogTree);	//注册拖动发送者
        }
        return analogTree;
    }

    /*从数据库中查询所有公司名称*/
    private Vector getCompanyName() {
        // The read happens once per frame when it succeeds; a MidLayerAccessException leaves the
        // field null and null is returned.
        if (companyName == null) {
            Vector fieldList = new Vector();
            fieldList.add("descr");
            try {
                DataClient dc = DataClient.getDataClient();
                companyName = dc.RTDBRead(getBrowserCurrentDBid(), "co", fieldList);
            } catch (MidLayerAccessException e1) {
                e1.printStackTrace();
            }
        }
        return companyName;
    }

    /*获得浏览器当前的数据库句柄*/
    private String getBrowserCurrentDBid() {
        String dbid = null;
        // The context vector is read as node, user, password; when it is null, empty strings are
        // passed. RTDBOpen receives the password before the user, and a handle is opened on each
        // call.
        Vector server = DataClient.getCurrentContextInfomation();
        String node = "";							//the name of a net node
        String user = "";							//the name of user
        String pwd = "";
        if (server != null) {
            node = server.get(0).toString();
            user = server.get(1).toString();
            pwd = server.get(2).toString();
        }
        dbid = DataClient.RTDBOpen(node, pwd, user);
        return dbid;
    }

    /*模拟量table滚动面板*/
    private JScrollPane getAnalogScrollPane() {
        if (analogScrollPane == null) {
            analogScrollPane = new JScrollPane();
            analogScrollPane.setBounds(new Rectangle(6, 22, 385, 429));
            // setViewportView builds the table first, so the table is registered with
            // DraggingComponent before this scroll pane is.
            analogScrollPane.setViewportView(getAnalogTable());
            DraggingComponent.registorDropReceiver(analogScrollPane, sectionTable, getAnalogTableModel());
        }
        return analogScrollPane;
    }

    /*模拟量table*/
    private JTable getAnalogTable() {
        if (analogTable == null) {
            // Built on the shared lazy model, so this table and the model passed to
            // DraggingComponent are the same object.
            analogTable = new JTable(getAnalogTableModel());

            /*注册拖拽事件*/
            DraggingComponent.registorDropReceiver(analogTable, sectionTable, getAnalogTableModel());

            /*序列号项参数*/
            analogTable.getColumnModel().getColumn(0).setPreferredWidth(10);

            /*操作符项参数 -- 与getSectionTable()保持一致*/
            JComboBox operCombo = new JComboBox();
            operCombo.addItem("+");
            operCombo.addItem("-");
            analogTable.getColumnModel().getColumn(2).setPreferredWidth(10);

            /*是否取绝对值项*/
            AbsTableCellRenderer absTableRenderer = new AbsTableCellRenderer();
            AbsTableCellEditor absTableEditor = new AbsTableCellEditor(new JCheckBox("取绝对值"));
            // Column 3 shows and edits the 0/1 abs flag as a check box; column 2 gets its operator
            // editor and renderer only when a section is loaded from the section list.
            analogTable.getColumnModel().getColumn(3).setCellRenderer(absTableRenderer);
            analogTable.getColumnModel().getColumn(3).setCellEditor(absTableEditor);
            analogTable.getColumnModel().getColumn(3).setPreferredWidth(45);

            /*系数项参数 -- 与getSectionTable()保持一致*/
            analogTable.getColumnModel().getColumn(4).setPreferredWidth(10);

            /*自动计算公式*/
            analogTable.addFocusListener(new FocusListener() {
                // Any gain of focus marks the list modified, even without an edit. When one of
                // columns 1 to 4 is selected, the serial, operator, abs flag and coefficient of
                // every row are gathered in row order and the formula field is overwritten,
                // replacing any hand-typed formula.
                public void focusGained(FocusEvent e) {
                    isModified = true;
                    if (analogTable.isColumnSelected(2) || analogTable.isColumnSelected(3) || analogTable.isColumnSelected(4) || analogTable.isColumnSelected(1)) {
                        Vector tableData = analogTableModel.getDataVector();
                        Vector serialVec = new Vector();
                        Vector operVec = new Vector();
                        Vector absVec = new Vector();
                        Vector paramVec = new Vector();
                        for (int i = 0; i < tableData.size(); i++) {
                            serialVec.add(((Vector) tableData.get(i)).get(0));
                            operVec.add(((Vector) tableData.get(i)).get(2));
                            absVec.add(((Vector) tableData.get(i)).get(3));
                            paramVec.add(((Vector) tableData.get(i)).get(4));
                        }
                        String formula = constructFormula(serialVec, operVec, absVec, paramVec);
                        calFormulaTextField.setText(formula);
                    }
                }

                // Same rebuild as focusGained, so leaving the table after an edit also refreshes
                // the formula field.
                public void focusLost(FocusEvent e) {
                    isModified = true;
                    if (analogTable.isColumnSelected(2) || analogTable.isColumnSelected(3) || analogTable.isColumnSelected(4) || analogTable.isColumnSelected(1)) {
                        Vector tableData = analogTableModel.getDataVector();
                        Vector serialVec = new Vector();
                        Vector operVec = new Vector();
                        Vector absVec = new Vector();
                        Vector paramVec = new Vector();
                        for (int i = 0; i < tableData.size(); i++) {
                            serialVec.add(((Vector) tableData.get(i)).get(0));
                            operVec.add(((Vector) tableData.get(i)).get(2));
                            absVec.add(((Vector) tableData.get(i)).get(3));
                            paramVec.add(((Vector) tableData.get(i)).get(4));
                        }
                        String formula = constructFormula(serialVec, operVec, absVec, paramVec);
                        calFormulaTextField.setText(formula);
                    }
                }
            });
        }
        return analogTable;
    }

    /*模拟量table数据模型*/
    private DefaultTableModel getAnalogTableModel() {
        if (analogTableModel == null) {
            analogTableModel = new DefaultTableModel() {
                // Only the serial column is read-only; serials come from the add button or from
                // the loaded rows.
                public boolean isCellEditable(int row, int column) {
                    if (column == 0) {
                        return false;
                    } else
                        return true;
                }
            };
            Vector analogVector = new Vector();
            // Titles are appended to analogHeader only here, which runs once because the model is
            // lazy; their order fixes the column indexes 0 to 4 used throughout the frame.
            analogHeader.add("序 号");
            analogHeader.add("描 述");
            analogHeader.add("操作符");
            analogHeader.add("是否取绝对值");
            analogHeader.add("系数");
            analogTableModel.setDataVector(analogVector, analogHeader);
        }
        return analogTableModel;
    }

    /*模拟量公式Panel*/
    private JPanel getCalFormulaPanel() {
        if (calFormulaPanel == null) {
            calFormulaPanel = new JPanel();
            calFormulaPanel.setLayout(null);
            calFormulaPanel.setBounds(new Rectangle(355, 526, 668, 117));
            calFormulaPanel.setBorder(
                    BorderFactory.createTitledBorder(null, "计算公式",
                            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
            calFormulaPanel.add(getCalFormulaTextField(), null);
        }
        return calFormulaPanel;
    }

    /*模拟量公式TextField*/
    private JTextField getCalFormulaTextField() {
        if (calFormulaTextField == null) {
            // Editable by hand; saveSection stores its text as the section's formula.
            calFormulaTextField = new JTextField();
            calFormulaTextField.setBounds(new Rectangle(19, 38, 638, 29));
        }
        return calFormulaTextField;
    }

    /*断面面板中的组件*/
    private JScrollPane getSectionScrollPane() {
        if (sectionScrollPane == null) {
            sectionScrollPane = new JScrollPane();
            sectionScrollPane.setBounds(new Rectangle(770, 17, 253, 495));
            sectionScrollPane.setBorder(
                    BorderFactory.createTitledBorder(null, "断面列表",
                            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
            sectionScrollPane.setViewportView(getSectionTable());
        }
        return sectionScrollPane;
    }

    /*断面table*/
    private JTable getSectionTable() {
        // Unlike the other getters this is not lazy: each call replaces the static sectionTable
        // and, through getSectionTableModel, runs the name query again; getSectionScrollPane calls
        // it once.
        sectionTable = new JTable(getSectionTableModel());

        /*鼠标事件*/
        MouseAdapter sectionTableMa = new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                /*如果上一个断面内容已被修改*/
                if (isModified) {
                    // While the shown terms have unsaved changes a click only asks about saving,
                    // and either answer clears isModified, so a further click is needed to load
                    // the section now clicked.
                    int option = JOptionPane.showConfirmDialog(analogPanel, "上一断面已被修改，是否保存？", "系统提示", JOptionPane.OK_CANCEL_OPTION);
                    // 0 is OK_OPTION; the section saved is the one last loaded, stored under the
                    // largest key of selectedSectionHash.
                    if (option == 0) {
                        String secName = selectedSectionHash.get(new Integer(selectedSectionHash.size())).toString();
                        /*保存断面*/
                        saveSection(secName);
                        /*保存断面下的模拟量公式列表*/
                        saveAnalog(secName);
                        isModified = false;
                    } else {
                        isModified = false;
                    }
                }

                /*如果上一个断面内容未被修改*/
                else {
                    /*单击断面项目后在模拟量表格中列出数据*/
                    if (e.getClickCount() == 1 && !SwingUtilities.isRightMouseButton(e)) {
                        String sectionName = sectionTable.getValueAt(sectionTable.getSelectedRow(), 0).toString();
                        // Records the click under the next key, so keys run 1, 2, 3 and the
                        // largest key, equal to the map size, holds the section last loaded.
                        selectedSectionHash.put(new Integer(selectedSectionHash.size() + 1), sectionName);
                        // Terms come back ordered by serial, each row holding serial, analog ID,
                        // operator, abs flag and coefficient, the same order as the five table
                        // columns.
                        String analogSql = "select serial_num,analog_id,oper,abs,param from sysconfig.section_analog where section_name='" + escapeSql(sectionName) + "' order by serial_num asc";
                        String formulaSql = "select formula from sysconfig.section where name='" + escapeSql(sectionName) + "'";
                        Vector analogVector = new Vector();
                        Vector formulaVector = new Vector();
                        // A query that fails leaves its vector empty, giving no terms or no
                        // formula.
                        try {
                            analogVector = DataClient.RDBCommand(analogSql);
                            formulaVector = DataClient.RDBCommand(formulaSql);
                        } catch (MidLayerAccessException e1) {
                            e1.printStackTrace();
                        }

                        String formula = "";
                        if (formulaVector.size() != 0) {
                            formula = ((Vector) formulaVector.get(0)).get(0).toString();
                        }

                        // Runs backwards so removing row i does not shift rows still to be
                        // visited. Each stored ID is swapped in place for its description; a row
                        // whose ID is not in the analog map is dropped from the display and is
                        // left out when the next save rewrites the terms.
                        for (int i = analogVector.size() - 1; i >= 0; i--) {			//循环取出所有模拟量
                            String analogID = ((Vector) analogVector.get(i)).get(1).toString();
                            String descr = getDescrFromID(analogID);
                            if (descr == null) {
                                String serialNum = ((Vector) analogVector.get(i)).get(0).toString();
                                // One dialog appears for each missing ID.
                                JOptionPane.showMessageDialog(calFormulaPanel, "序列号为" + serialNum + "的遥测量不存在,请修改相应计算公式!", "系统提示", JOptionPane.WARNING_MESSAGE);
                                analogVector.remove(i);
                            } else {
                                ((Vector) analogVector.get(i)).setElementAt(descr, 1);
                            }
                        }
                        // Replacing the data vector makes JTable rebuild its columns, dropping
                        // custom renderers and editors, so widths, the operator combo and the abs
                        // check box are installed again below.
                        analogTableModel.setDataVector(analogVector, analogHeader);

                        /*序列号项*/
                        analogTable.getColumnModel().getColumn(0).setPreferredWidth(10);

                        /*操作符项参数 -- 与getAnalogTable()保持一致*/
                        JComboBox operCombo = new JComboBox();
                        operCombo.addItem("+");
                        operCombo.addItem("-");
                        // Column 2 holds 0 for + and 1 for -; this editor and renderer translate
                        // between those numbers and the two combo entries.
                        OperTableCellEditor operTableEditor = new OperTableCellEditor(operCombo);
                        OperTableCellRenderer operTableRenderer = new OperTableCellRenderer();
                        analogTable.getColumnModel().getColumn(2).setCellRenderer(operTableRenderer);
                        analogTable.getColumnModel().getColumn(2).setCellEditor(operTableEditor);
                        analogTable.getColumnModel().getColumn(2).setPreferredWidth(10);

                        /*是否取绝对值项 -- 与getAnalogTable()保持一致*/
                        AbsTableCellRenderer absTableRenderer = new AbsTableCellRenderer();
                        AbsTableCellEditor absTableEditor = new AbsTableCellEditor(new JCheckBox("取绝对值"));
                        analogTable.getColumnModel().getColumn(3).setCellRenderer(absTableRenderer);
                        analogTable.getColumnModel().getColumn(3).setCellEditor(absTableEditor);
                        analogTable.getColumnModel().getColumn(3).setPreferredWidth(45);

                        /*系数项*/
                        analogTable.getColumnModel().getColumn(4).setPreferredWidth(10);

                        // When the section has no formula row, the field keeps the text of the
                        // section shown before.
                        if (formulaVector.size() != 0) {
                            calFormulaTextField.setText(formula);
                        }
                    }
                    /*单击右键*/
                    else if (SwingUtilities.isRightMouseButton(e)) {
                        // The popup opens only when a section row is selected.
                        int selectedRow = sectionTable.getSelectedRow();
                        if (selectedRow > -1) {
                            getSecPop().show(sectionTable, e.getX(), e.getY());
                        }
                    }
                }
            }

        };

        sectionTable.addMouseListener(sectionTableMa);
        return sectionTable;
    }

    /*断面项目的相关弹出式菜单*/
    private JPopupMenu getSecPop() {
        if (secPop == null) {
            secPop = new JPopupMenu();
            newSec = new JMenuItem("新 建");
            delSec = new JMenuItem("删 除");
            secPop.add(newSec);
            secPop.add(delSec);

            newSec.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    NewSectionPanel addPanel = new NewSectionPanel();

                    UIPlainDialog secDialog = new UIPlainDialog(SectionConfigMainFrame.this);
                    secDialog.addUIPlainDialogContent(addPanel);
                    secDialog.setVisible(true);
                }
            });

            delSec.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int option = JOptionPane.showConfirmDialog(analogPanel, "确定要删除该断面么？", "系统提示", JOptionPane.OK_CANCEL_OPTION);
                    // 0 is OK_OPTION; the section row is deleted in the database and then removed
                    // from the table, the table row going even when the command failed.
                    if (option == 0) {
                        String secName = sectionTable.getValueAt(sectionTable.getSelectedRow(), 0).toString();

                        String sql = "delete from sysconfig.section where name='" + escapeSql(secName) + "'";
                        try {
                            DataClient.getDataClient().RDBCommand(sql);
                        } catch (MidLayerAccessException e1) {
                            e1.printStackTrace();
                        }
                        sectionTableModel.removeRow(sectionTable.getSelectedRow());
                    }
                }
            });

        }
        return secPop;
    }

    /*断面table数据模型*/
    private DefaultTableModel getSectionTableModel() {
        // Each call builds a new model, replacing the static field, with every cell read-only; the
        // query result is used directly as the data vector, one Vector per section holding its
        // name, and a failed query leaves the table empty.
        sectionTableModel = new DefaultTableModel() {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        Vector sectionVector = new Vector();

        /*向表格中填充断面*/
        String sql = "select name from sysconfig.section";
        try {
            sectionVector = DataClient.RDBCommand(sql);
        } catch (MidLayerAccessException e2) {
            e2.printStackTrace();
        }

        Vector header = new Vector();
        header.add("断面名称");
        sectionTableModel.setDataVector(sectionVector, header);
        return sectionTableModel;
    }

    /*通过ID获取相应的描述*/
    private String getDescrFromID(String id) {
        String descr = null;
        // Returns null when the ID is not in the map, which the section click treats as a missing
        // analog.
        if (getAnalogHash(false).containsKey(id)) {				//如果hash中存有映射此ID的描述
            descr = getAnalogHash(false).get(id).toString();
        }
        return descr;
    }

    /*通过描述获取相应的ID*/
    private String getIDFromDescr(String descr) {
        String id = null;
        // Returns null when no analog has this description.
        if (getAnalogHash(true).containsKey(descr)) {			//如果hash中存有映射此描述的ID
            id = getAnalogHash(true).get(descr).toString();
        }
        return id;
    }

    /*构造<ID,描述>的Hashtable*/
    private Hashtable getAnalogHash(boolean isReverse) {
        // Both maps are built together on first use and kept for the life of the frame. If the
        // read throws, an empty map is returned and the read is tried again on the next call.
        if (analogHash == null || analogReverseHash == null) {
            Vector vector = new Vector();
            Vector fieldNames = new Vector();
            fieldNames.add("id");
            fieldNames.add("descr");
            try {
                DataClient dc = DataClient.getDataClient();
                vector = dc.RTDBRead(getBrowserCurrentDBid(), "analog", fieldNames);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
                return new Hashtable();
            }
            analogHash = new Hashtable();
            for (int i = 0; i < vector.size(); i++) {
                String id = null;
                String descr = null;

                id = ((Vector) vector.get(i)).get(0).toString();
                descr = ((Vector) vector.get(i)).get(1).toString();
                analogHash.put(id, descr);
            }

            // When two analogs share a description, the reverse map keeps the ID of the later row
            // read, so a save maps that description to that one ID.
            analogReverseHash = new Hashtable();
            for (int i = 0; i < vector.size(); i++) {
                String id = null;
                String descr = null;

                id = ((Vector) vector.get(i)).get(0).toString();
                descr = ((Vector) vector.get(i)).get(1).toString();
                analogReverseHash.put(descr, id);
            }
        }

        if (isReverse) {
            return analogReverseHash;
        } else {
            return analogHash;
        }
    }

    /*根据表中数据构造计算公式*/
    private String constructFormula(Vector serialNumV, Vector operV, Vector absV, Vector paramV) {
        // Each row adds one signed term in row order: operator 0 gives +, any other value -; abs
        // flag 0 gives the bare serial, any other value wraps it in bars; the coefficient follows
        // after *. Rows (1,0,0,1) and (2,1,1,0.5) give +1*1-|2|*0.5. The first term keeps its
        // sign, an empty table gives an empty string, and terms name rows by serial, not by analog
        // ID.
        String formula = new String();
        if (serialNumV.size() > 0) {
            for (int i = 0; i < serialNumV.size(); i++) {
                if (operV.get(i).toString().equals("0")) {
                    if (absV.get(i).toString().equals("0")) {
                        formula = formula + "+" + serialNumV.get(i).toString() + "*" + paramV.get(i).toString();
                    } else {
                        formula = formula + "+" + "|" + serialNumV.get(i).toString() + "|" + "*" + paramV.get(i).toString();
                    }
                } else {		//操作符为负
                    if (absV.get(i).toString().equals("0")) {
                        formula = formula + "-" + serialNumV.get(i).toString() + "*" + paramV.get(i).toString();
                    } else {
                        formula = formula + "-" + "|" + serialNumV.get(i).toString() + "|" + "*" + paramV.get(i).toString();
                    }
                }
            }
        }
        return formula;
    }



    /***************************************************************************/
    class OperTableCellEditor extends DefaultCellEditor implements ItemListener {
        JComboBox combo;

        public OperTableCellEditor(JComboBox combo) {
            super(combo);
            this.combo = combo;
            this.combo.addItemListener(this);
        }

        /**
         * An Integer 0 selects + and an Integer 1 selects -; any other value, or one that is not
         * an Integer, leaves the previous choice in the combo.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            if (value instanceof Integer) {
                if (value.toString().equals("0")) {
                    combo.setSelectedItem("+");
                } else if (value.toString().equals("1")) {
                    combo.setSelectedItem("-");
                }
            }
            return combo;
        }

        /**
         * Turns the choice back into the stored number: - gives 1, anything else 0.
         */
        public Object getCellEditorValue() {
            if (combo.getSelectedItem().equals("-")) {
                return new Integer(1);
            } else {
                return new Integer(0);
            }
        }

        /**
         * Picking an entry ends editing at once, so the chosen operator reaches the model without
         * leaving the cell.
         */
        public void itemStateChanged(ItemEvent e) {
            super.fireEditingStopped();
        }
    }

    /***************************************************************************/
    class OperTableCellRenderer extends JComboBox implements TableCellRenderer {
        public OperTableCellRenderer() {

        }

        /**
         * One combo instance paints every operator cell; the value's string form picks the entry,
         * 0 for + and 1 for -, and any other value leaves the last selection.
         */
        public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int col) {
            this.addItem("+");
            this.addItem("-");
            if (obj.toString().equals("0")) {
                this.setSelectedItem("+");
            } else if (obj.toString().equals("1")) {
                this.setSelectedItem("-");
            }
            return this;
        }
    }

    /***************************************************************************/
    class AbsTableCellEditor extends DefaultCellEditor implements ItemListener {
        JCheckBox check;

        public AbsTableCellEditor(JCheckBox check) {
            super(check);
            this.check = check;
        }

        /**
         * An Integer 0 clears the box and any other Integer ticks it; a value of another type
         * leaves the box as it was.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            if (value instanceof Integer) {
                if (value.toString().equals("0")) {
                    check.setSelected(false);
                } else {
                    check.setSelected(true);
                }
            }
            return check;
        }

        /**
         * Ticked gives 1 and clear gives 0, the same numbers constructFormula and saveAnalog read.
         */
        public Object getCellEditorValue() {
            if (check.isSelected()) {
                return new Integer(1);
            } else {
                return new Integer(0);
            }
        }

        public void itemStateChanged(ItemEvent e) {
            super.fireEditingStopped();
            if (Integer.parseInt(getCellEditorValue().toString()) == 0) {
                check.setSelected(false);
            } else {
                check.setSelected(true);
            }
        }
    }

    /***************************************************************************/
    class AbsTableCellRenderer extends JCheckBox implements TableCellRenderer {
        public AbsTableCellRenderer() {

        }

        /**
         * One check box paints every cell of column 3: text 0 clears it, 1 ticks it, and any other
         * value leaves the state set by the previous cell.
         */
        public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int col) {
            this.setText("取绝对值");
            if (obj.toString().equals("0")) {
                this.setSelected(false);
            } else if (obj.toString().equals("1")) {
                this.setSelected(true);
            }
            return this;
        }
    }

    /***************************************************************************/
    class AnalogTreeCellRenderer extends DefaultTreeCellRenderer {
        public AnalogTreeCellRenderer() {

        }

        public Component getTreeCellRendererComponent(JTree tree, Object obj, boolean isSelected, boolean isExpanded, boolean isLeaf, int row, boolean hasFocus) {
            // Default rendering runs first, then a node implementing TreeNodeSelectionInterface
            // may replace the icon; a null icon keeps the default one.
            super.getTreeCellRendererComponent(tree, obj, isSelected, isExpanded, isLeaf, row, hasFocus);
            if (obj instanceof TreeNodeSelectionInterface) {
                TreeNodeSelectionInterface myNode = (TreeNodeSelectionInterface) obj;
                if (myNode.getIcon() != null) {
                    this.setIcon(myNode.getIcon());
                }
            }
            return this;
        }
    }

}
