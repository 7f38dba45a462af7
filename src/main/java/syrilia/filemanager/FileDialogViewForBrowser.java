/*
 * Shows a file dialog over server-side sets. A combo box picks a set, a borderless table lists
 * that set's directories and loose files as a grid, and a bottom row holds the name field, a type
 * filter and OK/Cancel. The dialog copies its titles, types, use mode and set names from a
 * FileDialogDataModel and then builds its components in jbInit. The inner FileDialogTable fetches
 * a name listing from the server, parses it into a Hashtable keyed by directory, and lays the
 * chosen list out row by row; each reload fetches again and retitles the window. The table's view
 * flag and the outer dirName together say what is shown, so the flag must be set before a reload.
 * OK, Enter on an entry and double-click on a file all end in okAction, whose body here is empty.
 */
package syrilia.filemanager;

import agency.FileAccess;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;
import agency.util.SortChineseStr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.picture.PicTool;
import syrilia.tools.SystemPreferences;

import support.DataClient;
import support.SocketConnectAddress;

/**
 * The use mode drives most behaviour: 0 is save, 1 and 3 open, 2 save-as and 4 select. getTitles,
 * fileNameIsEditabled and jbInit each branch on it.
 */
public class FileDialogViewForBrowser extends SwingDialog implements
        DialogOkAction {

    /**
     * Supplies the starting settings and the node-name table handed to the renderers; it is told
     * the chosen set, the entered directory and the selected-entry string.
     */
    private FileDialogDataModel dataModel;

    private String labelTitle; // 标题(title)

    private String frameTitle; // 该框标题

    private String[] fileTypes; // 文件类型

    protected int useMode; // 用途(是保存还是打开)

    private Vector setNames = new Vector(); // data集

    /**
     * Passed unchanged to each FileAccess call that creates or deletes on the server.
     */
    protected String fileParameter;

    /**
     * Set chosen in the combo box. The table keeps its own copy, and every set change updates
     * both.
     */
    protected String selectedSetName;

    /**
     * Set only when a directory is entered. In the inner view, reloads use it as the key into the
     * parsed listing, and delete builds the server path from it.
     */
    protected String dirName; // 当前所在道的路径

    /**
     * The part of the chosen type item before its opening parenthesis, so it equals
     * default_type_all when the all-files item is chosen.
     */
    protected String fileType; // 用于标注当前所选为一种文件类型

    private final static String DEFAULT_FRAME_TITILE_OPEN = "打开对话框";

    private final static String DEFAULT_FRAME_TITILE_SAVE = "保存对话框";

    private final static String DEFAULT_FRAME_TITILE_SELECT = "选择对话框";

    private final static String DEFAULT_LABEL_TITILE_OPEN = "打开:";

    private final static String DEFAULT_LABEL_TITILE_SAVE = "保存:";

    private final static String DEFAULT_LABEL_TITILE_SAVEAS = "另存为:";

    private final static String DEFAULT_LABEL_TITILE_SELECT = "选择";

    /**
     * Values of the table's view flag: table_dir shows the set's top level, and table_file shows
     * the inside of dirName.
     */
    public static final String table_dir = "dir"; // 数据表中目录文件类标识

    public static final String table_file = "file"; // 数据表中普通文件类标识

    /**
     * Key under which tableHash stores the top-level entry list, with each directory written as
     * "dir/" plus its name.
     */
    public static final String dir_key = "@tableData@";

    public static final String default_type_all_string = "All_files(*.*)";

    /**
     * Equals what parseFileType returns for default_type_all_string, which is how getFileName and
     * parseTableData recognise the all-files choice.
     */
    public static final String default_type_all = "All_files";

    /**
     * Toolbar icons are static, so they are loaded once for the class and shared by every dialog.
     */
    private static Icon backToParentIcon = UtilIcon
            .createIcon("backtoParent.gif");

    private static Icon deleteIcon = UtilIcon.createIcon("delete.gif");

    private static Icon createIcon = UtilIcon.createIcon("create.gif");

    private static Icon changeColumnIcon = UtilIcon.createIcon("table.gif");

    private static Icon sortIcon = UtilIcon.createIcon("treeicon.gif");

    private static Icon refreshIcon = UtilIcon.createIcon("refresh.gif");

    public JButton deleteButton = new JButton();

    public JButton createButton = new JButton();

    public JButton changeColumnButton = new JButton();

    private JButton refreshButton = new JButton();

    private JPanel panel = new JPanel(); // 放置全部的面板

    private JLabel titileLabel = new JLabel(); // 该框的标题描述

    private JComboBox setnameComboBox = new JComboBox(); // set下拉组合框

    private JComboBox filetypeComboBox = new JComboBox(); // 文件类型列表

    private JTextField filenameTextField = new JTextField(); // 输出文件名

    private JButton okButton = new JButton(); // 确定按钮

    private JButton cancelButton = new JButton(); // 取消按钮

    private JScrollPane scrollPane = new JScrollPane(); // 滚动窗

    private FileDialogTable dataTable; // 表格主体

    private JLabel filetypeLabel = new JLabel(); // 类型描述

    private JLabel filenameLabel = new JLabel(); // 名字描述

    /**
     * Preferred size of the outer panel, which pack() in centerShow uses.
     */
    private Dimension dialogDimension = new Dimension(500, 300); // 大小

    private boolean rightPopupNeeded = true; // 是否需要弹出右键窗口

    JPanel northPane = new JPanel();

    JToolBar buttonPane = new JToolBar();

    protected JButton backtoParentButton = new JButton();

    JPanel southPane = new JPanel();

    BorderLayout borderLayout1 = new BorderLayout();

    Border border1;

    FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 5, 0);

    Border border2;

    private FileDialogViewForBrowser(FileDialogDataModel aDataModel) {
        this(aDataModel, null);
    }

    /**
     * Same as the next constructor with no parent frame.
     */
    public FileDialogViewForBrowser(String fileParameter, String[] aFiletype,
            int aUseMode, String serverStoreFiletype) {
        this(fileParameter, aFiletype, aUseMode, serverStoreFiletype, null);
    }

    /**
     * The model's settings are copied first, then getTitles overwrites both titles for modes 0 to
     * 4, and only then is the UI built, so jbInit sees the final values. An exception in jbInit is
     * printed, and whatever was set up by then remains.
     */
    public FileDialogViewForBrowser(FileDialogDataModel aDataModel, Frame parent) {
        super(parent, true);
        this.dataModel = aDataModel;
        this.labelTitle = aDataModel.getLabelTitle();
        this.frameTitle = aDataModel.getFrameTitle();
        this.fileTypes = aDataModel.getFileTypes();
        this.useMode = aDataModel.getUseMode();
        this.setNames = aDataModel.getSetNames();
        this.fileParameter = aDataModel.getFileParameter();
        getTitles(this.useMode);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new data model from the raw parameters and hands it to the model-based constructor.
     */
    public FileDialogViewForBrowser(String fileParameter, String[] aFiletype,
            int aUseMode, String serverStoreFiletype, Frame parent) {
        this(
                new FileDialogDataModel(fileParameter, aFiletype, aUseMode,
                        serverStoreFiletype), parent);
    }

    private void jbInit() throws Exception {
        // Order matters here. The set combo is filled before the table is built from its first
        // item, and the table exists before any listener can reload it. The set list must hold at
        // least one name, because item 0 is read.
        buttonPane.setRollover(true);
        border1 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
        border2 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
        setTitle(frameTitle);
        panel.setLayout(borderLayout1);
        panel.setBorder(border1);
        panel.setPreferredSize(dialogDimension);

        titileLabel.setText(labelTitle);

        // set组合框初始化，按排序后的顺序依次添加
        Vector modifySetNames = SortChineseStr.getInstance()
                .getComparedChineseString(setNames);
        // Names are added in SortChineseStr order, so item 0 is the first name in that order, not
        // the first one the model gave.
        for (int i = 0; i < modifySetNames.size(); i++) {
            setnameComboBox.addItem(modifySetNames.get(i).toString());
        }
        setnameComboBox.setPreferredSize(new Dimension(300, setnameComboBox
                .getPreferredSize().height));
        setnameComboBox.setRenderer(new OpenFileComboBoxRender());
        setnameComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setnameComboBox_actionPerformed(e);
            }
        });

        // The table starts on the first sorted set, and its constructor fetches that set's listing
        // from the server straight away.
        selectedSetName = setnameComboBox.getItemAt(0).toString();
        dataTable = new FileDialogTable(dataModel.getNodeNameHashtable(),
                selectedSetName);
        // A press selects, a left double-click opens, and Enter opens or confirms; see
        // dataTable_mousePressed and dataTable_keyPressed.
        dataTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                dataTable_mousePressed(e);
            }
        });
        dataTable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                dataTable_keyPressed(e);
            }
        });

        // Mode 3 opens without changing the set's structure, so the delete and create buttons are
        // hidden.
        if (useMode == 3) {
            deleteButton.setVisible(false);
            createButton.setVisible(false);
            backtoParentButton.setBounds(325, 10, 25, 25);
        }
        deleteButton.setIcon(deleteIcon);
        deleteButton.setToolTipText("删除");
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteButton_actionPerformed(e);
            }
        });
        createButton.setIcon(createIcon);
        createButton.setToolTipText("添加");
        createButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                createButton_actionPerformed(e);
            }
        });

        changeColumnButton.setIcon(changeColumnIcon);
        changeColumnButton.setToolTipText("改变显示位置");
        changeColumnButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                changeColumnButton_actionPerformed();
            }

        });

        refreshButton.setIcon(refreshIcon);
        refreshButton.setToolTipText("刷新");
        refreshButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                refreshButton_actionPerformed();
            }

        });

        filenameTextField.addCaretListener(new CaretListener() {

            public void caretUpdate(CaretEvent e) {
                filenameTextField_caretUpdate(e);
            }
        });

        filenameLabel.setText("名称:");
        filenameLabel.setBounds(new Rectangle(9, 7, 50, 20));
        filenameTextField.setBounds(new Rectangle(47, 10, 200, 20));
        // Only modes other than 1, 3 and 4 let the user type a name. In those three modes the
        // field is filled only by clicking an entry.
        filenameTextField.setEditable(fileNameIsEditabled());
        // Each insert or removal checks again whether OK may be on. Attribute-only changes are
        // ignored.
        filenameTextField.getDocument().addDocumentListener(
                new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        filenameTextFieldDocumentChanged();
                    }

                    public void removeUpdate(DocumentEvent e) {
                        filenameTextFieldDocumentChanged();
                    }

                    public void changedUpdate(DocumentEvent e) {

                    }

                });
        filetypeLabel.setText("类型:");
        filetypeLabel.setBounds(new Rectangle(7, 34, 50, 20));

        // 如果指定了文件类型，则过滤掉其他的类型
        for (int i = 0; i < fileTypes.length; i++) {
            filetypeComboBox.addItem(fileTypes[i] + "(*." + fileTypes[i] + ")");
        }
        // Save and save-as list only the named types. The all-files choice, which makes
        // getFileName add no suffix, is therefore not offered in those modes.
        if (!(useMode == 0 || useMode == 2)) {
            filetypeComboBox.addItem(default_type_all_string);
        }
        filetypeComboBox.setBounds(new Rectangle(47, 35, 200, 20));
        filetypeComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                filetypeComboBox_actionPerformed(arg0);
            }

        });
        // Selects all-files where it exists. In save modes that item is absent, so the first named
        // type stays selected. Example: types {pic} in mode 0 leave "pic(*.pic)" selected, and
        // fileType becomes "pic".
        filetypeComboBox.setSelectedItem(default_type_all_string);
        fileType = parseFileType(filetypeComboBox.getSelectedItem().toString());
        // Modes 0, 2 and 3 start with OK off. Clicking an entry or putting text in the name field
        // inside a directory turns it on.
        if (useMode == 0 || useMode == 2 || useMode == 3) {
            okButton.setEnabled(false);
        }
        okButton.setText("确定");
        okButton.requestDefaultFocus();
        okButton.setBounds(new Rectangle(254, 11, 85, 20));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.setText("取消");
        cancelButton.setBounds(new Rectangle(258, 38, 85, 20));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        backtoParentButton.setIcon(backToParentIcon);
        backtoParentButton.setToolTipText("上一层目录");
        backtoParentButton.setEnabled(false);
        backtoParentButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                backtoParentButton_actionPerformed(arg0);
            }

        });
        southPane.setLayout(new GridBagLayout());
        northPane.setLayout(flowLayout1);
        borderLayout1.setVgap(5);
        southPane.setBorder(border2);
        // The table sits in the centre, so it gets whatever space the set row above and the name
        // and type rows below leave.
        panel.add(scrollPane, java.awt.BorderLayout.CENTER);
        panel.add(northPane, BorderLayout.NORTH);
        northPane.add(titileLabel, null);
        northPane.add(setnameComboBox, null);
        northPane.add(buttonPane, null);
        buttonPane.setFloatable(false);
        buttonPane.setBorder(null);
        buttonPane.add(backtoParentButton, null);
        buttonPane.add(deleteButton, null);
        buttonPane.add(createButton, null);
        buttonPane.add(changeColumnButton);
        buttonPane.add(refreshButton);
        scrollPane.getViewport().add(dataTable);
        getContentPane().add(panel);

        // 底部放置名称、类型及按钮
        GridBagConstraints c = new GridBagConstraints();
        // The grid has two rows. Label, stretching field and OK fill the first row, which
        // REMAINDER ends. gridwidth goes back to 1 so the type row starts again at the first
        // column.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 5, 5, 5);
        southPane.add(filenameLabel, c);
        c.weightx = 1;
        southPane.add(filenameTextField, c);
        c.weightx = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        southPane.add(okButton, c);
        c.gridwidth = 1;
        southPane.add(filetypeLabel, c);
        c.weightx = 1;
        southPane.add(filetypeComboBox, c);
        c.weightx = 0;
        southPane.add(cancelButton, c);

        // Fixing the preferred, minimum and maximum sizes keeps every toolbar button at 25 by 25
        // pixels inside the toolbar.
        Dimension size = new Dimension(25, 25);
        backtoParentButton.setPreferredSize(size);
        backtoParentButton.setMinimumSize(size);
        backtoParentButton.setMaximumSize(size);
        deleteButton.setPreferredSize(size);
        deleteButton.setMinimumSize(size);
        deleteButton.setMaximumSize(size);
        createButton.setPreferredSize(size);
        createButton.setMinimumSize(size);
        createButton.setMaximumSize(size);
        changeColumnButton.setPreferredSize(size);
        changeColumnButton.setMinimumSize(size);
        changeColumnButton.setMaximumSize(size);
        refreshButton.setPreferredSize(size);
        refreshButton.setMinimumSize(size);
        refreshButton.setMaximumSize(size);
        panel.add(southPane, BorderLayout.SOUTH);
        // Tells the model which set is showing, matching the set the table was built from.
        dataModel.setSetName(setnameComboBox.getSelectedItem().toString());

    }

    public void centerShow() {
        // Selecting index 0 fires the set combo's action listener even when that item is already
        // selected. This resets the table to the first set's top level before show().
        pack();
        // 相对父窗口居中显示
        setLocationRelativeTo(getParent());
        // 对话框显示时，对其下拉项目初始化
        setnameComboBox.setSelectedIndex(0);
        show();
    }

    public FileDialogDataModel getDataModel() {
        return dataModel;
    }

    // 根据用途调整对应的标题描述
    void getTitles(int aUseMode) {
        // Mode values outside 0 to 4 keep the titles copied from the model.
        switch (aUseMode) {
        case 0:
            frameTitle = DEFAULT_FRAME_TITILE_SAVE;
            labelTitle = DEFAULT_LABEL_TITILE_SAVE;
            break;
        case 1:
            frameTitle = DEFAULT_FRAME_TITILE_OPEN;
            labelTitle = DEFAULT_LABEL_TITILE_OPEN;
            break;
        case 2:
            frameTitle = DEFAULT_FRAME_TITILE_SAVE;
            labelTitle = DEFAULT_LABEL_TITILE_SAVEAS;
            break;
        case 3:
            frameTitle = DEFAULT_FRAME_TITILE_OPEN;
            labelTitle = DEFAULT_LABEL_TITILE_OPEN;
            break;
        case 4:
            frameTitle = DEFAULT_FRAME_TITILE_OPEN;
            labelTitle = DEFAULT_LABEL_TITILE_SELECT;
            break;
        default:
            break;
        }
    }

    private boolean fileNameIsEditabled() {
        // Returns false for modes 1, 3 and 4, and true for any other value, including 0 and 2.
        boolean result = true;
        switch (useMode) {
        case 1:
            result = false;
            break;
        case 3:
            result = false;
            break;
        case 4:
            result = false;
            break;
        default:
            break;
        }
        return result;
    }

    public JTextField getFileNameTextField() {
        return filenameTextField;
    }

    public void setRightPopupNeeded(boolean bool) {
        rightPopupNeeded = bool;
    }

    private String parseFileType(String source) {
        // Returns the text before the first "(": "pic(*.pic)" gives "pic", and
        // default_type_all_string gives default_type_all. Every item put in the type combo
        // contains a "(".
        int index = source.indexOf("(");
        return source.substring(0, index);
    }

    void setnameComboBox_actionPerformed(ActionEvent e) {
        // Switching sets always returns to the top-level view. The table and the model get the new
        // set, the flag is reset to table_dir before the reload, and delete stays off until a cell
        // is clicked.
        selectedSetName = setnameComboBox.getSelectedItem().toString();
        dataTable.setSetName(selectedSetName);
        dataModel.setSetName(selectedSetName);
        dataTable.setNodeNameHashtable(dataModel.getNodeNameHashtable());
        dataTable.setTableDataFlag(table_dir);
        dataTable.reloadTableData();
        filenameTextField.setText(null);
        createButton.setEnabled(true);
        backtoParentButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    void dataTable_mousePressed(MouseEvent e) {
        // 如果双击在灰色区域时
        int rowIndex = dataTable.getSelectedRow();
        int columnIndex = dataTable.getSelectedColumn();
        // -1 means the press hit no cell, so nothing changes.
        if (rowIndex == -1) {
            return;
        } else {
            dataTable.setRequestFocusEnabled(true);
            deleteButton.setEnabled(true);
        }

        // 在文件名称框中显示选中名称
        String name = (String) dataTable.getValueAt(rowIndex, columnIndex);
        String dir = null;
        String file = name;
        // "null" marks the padding cells that createDataVector adds to fill the last row; those
        // cells are ignored.
        if (!file.equals("null")) {

            // Setting the text fires the document listener, which turns OK on inside a directory.
            filenameTextField.setText(file);
            // Joins set, directory and entry with spaces: set "a", directory "b" and entry "c.pic"
            // give "a b c.pic". At the top level, dirName still holds the last directory entered,
            // or null if none was entered.
            String temp = selectedSetName + " " + dirName + " " + file;

            int clickCount = e.getClickCount();
            // The equality holds only for a left press with no modifier keys, so shift or right
            // clicks neither enable OK nor open items.
            if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
                okButton.setEnabled(true);
                dataModel.setSelectedFileInfo(temp);
            }

            // 如果是双击
            if (clickCount == 2 && e.getModifiers() == InputEvent.BUTTON1_MASK) {
                // 这里涉及到另存为时，如果双击了文件夹的情况
                if (isDirFile()) {
                    // Strips the "dir/" prefix, so "dir/maps" gives "maps", the key tableHash
                    // stored that directory's contents under.
                    dirName = file.substring(4);
                    gotoInnerTable();
                } else {
                    // 如果是双击了打开文件或者另存文件
                    OK();
                }
            }
        }
    }

    void gotoInnerTable() {
        // The flag must change before reloadTableData, because that method picks the list by it.
        // The table is disabled while the new model goes in, and the name is cleared because the
        // old entry is no longer listed.
        dataTable.setTableDataFlag(table_file);
        dataTable.setEnabled(false);
        dataModel.setDirName(dirName);
        backtoParentButton.setEnabled(true);
        createButton.setEnabled(false);
        filenameTextField.setText(null);
        dataTable.reloadTableData();
        dataTable.setEnabled(true);
    }

    void backtoParentButton_actionPerformed(ActionEvent e) {
        // Returns to the set's top level. OK goes off along with the cleared name, and create is
        // allowed again because it only applies at the top level.
        dataTable.setTableDataFlag(table_dir);
        dataTable.reloadTableData();
        backtoParentButton.setEnabled(false);
        createButton.setEnabled(true);
        okButton.setEnabled(false);
        dataTable.setTableDataFlag(table_dir);
        filenameTextField.setText(null);
    }

    void deleteButton_actionPerformed(ActionEvent e) {
        delAction();
    }

    void createButton_actionPerformed(ActionEvent e) {
        if (createButton.isEnabled()) {

            String str = JOptionPane.showInputDialog("请您输入新建级的名字");
            // A cancelled prompt gives null; a null or blank name ends the action here.
            if (str != null && !str.trim().equals("")) {
                boolean flag = false;
                Hashtable table = dataTable.getHash();
                // "@subNames@" holds the set's directory names. It is absent when the last listing
                // was empty, because tableHash then stores no keys, and in that case the subset is
                // created with no duplicate check.
                Vector vector = (Vector) table.get("@subNames@");
                System.out.println(vector);

                if (vector == null) {

                    FileAccess.SOCKET_CreateSubSet(null, selectedSetName,
                            fileParameter, str, null);
                    dataTable.reloadTableData();
                } else {
                    if (vector.size() != 0) {
                        for (int i = 0; i < vector.size(); i++) {
                            // The match is exact and case-sensitive, so "Maps" and "maps" count as
                            // different names.
                            if (str.equals((String) vector.elementAt(i))) {
                                flag = true;
                            }
                        }
                    }

                    if (str != null && flag == false && str != "" && !str.equals("")) {
                        // After creating, the table reloads so that the new directory appears from
                        // a fresh server listing.
                        FileAccess.SOCKET_CreateSubSet(null, selectedSetName,
                                fileParameter, str, null);
                        dataTable.reloadTableData();
                    } else {
                        if(str==null||str==""||str.equals("")){
                        JOptionPane.showMessageDialog(this, "子集不能为空");}
                        if(flag==true){
                            JOptionPane.showMessageDialog(this, "子集存在");
                            }
                    }
                }
            }
        }

    }

    void filetypeComboBox_actionPerformed(ActionEvent arg0) {
        // The type only matters inside a directory, where parseTableData filters by fileType. The
        // top-level view is not filtered, so it is not reloaded.
        fileType = parseFileType(filetypeComboBox.getSelectedItem().toString());
        filenameTextField.setText(null);
        if (!isDir()) {
            dataTable.reloadTableData();
        }
    }

    void okButton_actionPerformed(ActionEvent e) {
        OK();
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        dispose();
    }

    void dataTable_keyPressed(KeyEvent e) {
        // Only Enter acts here. In the top-level view it moves into the view of dirName; in any
        // other view it acts like OK.
        if (e.getKeyCode() != KeyEvent.VK_ENTER) {
            return;
        }

        // 转到其内部数据表
        if (isDir()) {
            gotoInnerTable();
        } else {
            // 如果非目录按了回车，表示等同为了按确定
            OK();
        }
    }

    /**
     * Empty here. OK, Enter inside a directory and a double-click on a file all end in this call.
     */
    public void okAction() {

    }

    private void delAction() {
        // Nothing happens without a selected cell or on a padding cell.
        int i = dataTable.getSelectedRow();
        int j = dataTable.getSelectedColumn();
        if (i == -1 || j == -1) {
            return;
        }

        String name = (String) dataTable.getValueAt(i, j);
        if (name.equals("null")) {
            return;
        }
        // Inside a directory the path sent is the set and directory joined by a space; a loose
        // file in the top-level view is sent with the set alone.
        if (!isDir() || !name.startsWith("dir/")) {
            // Only the exact reply "success" reloads the table and clears the name. Any other
            // reply leaves the view unchanged.
            String flag = FileAccess.SOCKET_DeleteNode(null, isDir() ? selectedSetName
                    : selectedSetName + " " + dirName, name, DataClient.getLocalHostName(),
                    fileParameter, null);
            System.out.println(flag);
            if (flag.equals("success")) {
                dataTable.reloadTableData();
                filenameTextField.setText(null);
            }
        } else {
            // A top-level directory is removed by its name without the "dir/" prefix. Any reply
            // that starts with "success" reloads, and "hasFile" means the directory still holds
            // files.
            name = name.substring(4);
            String flag = FileAccess.SOCKET_DeleteDir(null, selectedSetName,
                    fileParameter, name, null);
            System.out.println(flag);
            if (flag.startsWith("success")) {
                dataTable.reloadTableData();
                filenameTextField.setText(null);
            } else if (flag.equals("hasFile")) {
                JOptionPane.showMessageDialog(this, "目录不为空不能删除!");
            }
            return;

        }
    }

    void filenameTextFieldDocumentChanged() {
        // At the top level OK is left as it is. Inside a directory OK follows whether the field
        // holds any text, so clearing the field turns it off.
        if (isDir()) {
            return;
        }

        if (!filenameTextField.getText().equals("")) {

            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);

        }

    }

    private boolean isDir() {
        // True for the top-level view and false inside a directory.
        return dataTable.getTableDataFlag().equals(table_dir);
    }

    private boolean isDirFile() {
        // Reports true when no row is selected; otherwise it tests the cell at the selected row
        // and column for the "dir/" prefix.
        boolean result = true;
        int i = dataTable.getSelectedRow();
        int j = dataTable.getSelectedColumn();

        if (i != -1) {
            String name = (String) dataTable.getValueAt(i, j);
            result = name.startsWith("dir/");
        }
        return result;
    }

    public String getFileName() {
        // Returns the name as typed if it ends with any listed type. Otherwise it adds a dot and
        // the chosen type, unless all-files is chosen. Example: types {pic}, chosen "pic", text
        // "plan" gives "plan.pic", and "plan.pic" comes back unchanged.
        boolean flag = false;
        String name = filenameTextField.getText();
        for (int i = 0; i < fileTypes.length; i++) {
            if (name.endsWith(fileTypes[i])) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            if (!fileType.equals(default_type_all)) {
                name = name + "." + fileType;
            }

        }

        return name;
    }

    public void filenameTextField_caretUpdate(CaretEvent e) {
        // 如果是另外一种模式则无效果
        if (!getTitle().startsWith("保存对话框")) {
            return;
        }
        // The title test passes only in modes 0 and 2. It still passes after
        // displayCurrentPathInfo, which keeps the title's first word. Inside a directory, a name
        // that starts with a space keeps OK off.
        String name = filenameTextField.getText();
        if (isDir()) {
            okButton.setEnabled(false);
        } else if (name.length() != 0 && !name.startsWith(" ")) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    private void changeColumnButton_actionPerformed() {
        // Cycles the shared column count as 5, 4, 3, 2, 1, then back to 5. The count is static on
        // PicTool, so every FileDialogTable reads it, and it is saved to the system preferences
        // after the table is rebuilt.
        if (PicTool.currentFileDialogColumnCount > 1) {
            PicTool.currentFileDialogColumnCount--;
        } else {
            PicTool.currentFileDialogColumnCount = 5;
        }
        dataTable.resetColumn(PicTool.currentFileDialogColumnCount);
        SystemPreferences
                .setCurrentFileDialogColumnCount(PicTool.currentFileDialogColumnCount);

    }

    private void refreshButton_actionPerformed() {
        // Fetches the listing again and redraws the current view without leaving the directory.
        dataTable.refreshCatalog();
    }

    protected void openSpecifySetDir(String setName, String dirName) {
        // Jumps to a given location: the set switch resets the view to the top level first, then
        // the directory is entered.
        openSepcifySet(setName);
        openSepcifyDir(dirName);
    }

    private void openSepcifySet(String setName) {
        // Same steps as choosing a set in the combo box. setSelectedItem also fires the combo's
        // listener, which runs the same reset. If the name is not in the list, the selection stays
        // put and the previously selected set is reloaded.
        setnameComboBox.setSelectedItem(setName);
        selectedSetName = setnameComboBox.getSelectedItem().toString();
        dataTable.setSetName(selectedSetName);
        dataModel.setSetName(selectedSetName);
        dataTable.setNodeNameHashtable(dataModel.getNodeNameHashtable());
        dataTable.setTableDataFlag(table_dir);
        dataTable.reloadTableData();
        filenameTextField.setText(null);
        createButton.setEnabled(true);
        backtoParentButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    private void openSepcifyDir(String dirName) {
        this.dirName = dirName;
        gotoInnerTable();
    }

    private void displayCurrentPathInfo() {
        // Keeps the title's first space-separated word and adds the location: "打开对话框" in set "a"
        // and directory "b" becomes "打开对话框 <a/b>". Calling it again replaces the old suffix
        // instead of adding another.
        String setName = (String) setnameComboBox.getSelectedItem();
        StringTokenizer tokens = new StringTokenizer(getTitle(), " ");
        String fileMode = tokens.nextToken();
        String info = "";
        if (isDir()) {
            info = "<" + setName + "/" + ">";
        } else {
            info = "<" + setName + "/" + dirName + ">";
        }
        setTitle(fileMode + " " + info);
    }

    private void OK() {
        okAction();
    }

    private void savePath() {
        // Stores the current set and directory under the model's file parameter and server store
        // type.
        String fileParameter = dataModel.getFileParameter();
        String serverStoreFiletype = dataModel.getServerStoreFiletype();
        String setName = (String) setnameComboBox.getSelectedItem();
        PreferencesTool.savePath(setName, dirName, fileParameter,
                serverStoreFiletype, true);
    }

    private void loadPath() {
        String fileParameter = dataModel.getFileParameter();
        String serverStoreFiletype = dataModel.getServerStoreFiletype();
        String setName = PreferencesTool.getSetName(fileParameter,
                serverStoreFiletype, true);
        String dirName = PreferencesTool.getDirName(fileParameter,
                serverStoreFiletype, true);
        // Both a saved set and a saved directory are needed; without either, the dialog stays
        // where it is.
        if (setName == null || dirName == null) {
            return;
        }
        openSpecifySetDir(setName, dirName);
    }

    class FileDialogTable extends JTable {

        /**
         * Result of tableHash for the last server listing; each reload replaces it.
         */
        private Hashtable fileHash;

        private MyTableModel tableModel;

        private String selectedSetName;

        private String tableDataFlag = table_dir;

        /**
         * Handed to each column's renderer whenever the model is rebuilt.
         */
        private Hashtable nodeNameHashtable = null;

        public FileDialogTable(Hashtable nodeNameHashtable, String setName) {
            this.selectedSetName = setName;
            this.nodeNameHashtable = nodeNameHashtable;
            init();
        }

        private void init() {
            // Runs from the constructor and sortCatalog, and always shows the top-level list. It
            // does not retitle the window: displayCurrentPathInfo reads the outer dataTable, which
            // is still unassigned while this constructor runs.
            setRequestFocusEnabled(false);

            // 初始化其对应数据表
            initTable();

            // 读取文件数据(几次读取/文件标识都封装在了里面)
            fileHash = tableHash(serverData(selectedSetName));

            // 创建数据体
            initTableData(createDataVector((Vector) fileHash.get(dir_key)));
        }

        public void reloadTableData() {
            // Always fetches from the server first, then picks the list by the flag: top-level
            // entries unfiltered, or dirName's entries filtered by fileType. Any other flag value
            // keeps the old model. The window title is updated last.
            String name = "";
            fileHash = tableHash(serverData(selectedSetName));
            if (tableDataFlag.equals(table_dir)) {
                initTableData(createDataVector((Vector) fileHash.get(dir_key)));
            } else if (tableDataFlag.equals(table_file)) {
                name = dirName;
                initTableData(createDataVector(parseTableData((Vector) fileHash
                        .get(name))));
            }
            displayCurrentPathInfo();
        }

        public void setTableDataFlag(String aTableDataFlag) {
            this.tableDataFlag = aTableDataFlag;
        }

        public String getTableDataFlag() {
            return tableDataFlag;
        }

        public void setSetName(String setName) {
            this.selectedSetName = setName;
        }

        public void setNodeNameHashtable(Hashtable nodeNameHashtable) {
            this.nodeNameHashtable = nodeNameHashtable;
        }

        public Hashtable getHash() {
            return fileHash;
        }

        private void initTable() {
            // The last call below turns off both row and column selection, so JTable reports no
            // cell as selected to the renderer and the focus border marks the clicked cell.
            // getSelectedRow still follows the click.
            setTableHeader(null);
            setRowHeight(25);
            setMaximumSize(new Dimension(getWidth(), 110));
            setMinimumSize(new Dimension(getWidth(), 110));
            setForeground(Color.white);
            setBackground(Color.white);
            setColumnSelectionAllowed(false);
            setRowSelectionAllowed(false);
            setCellSelectionEnabled(true);
            setShowHorizontalLines(false);
            setShowVerticalLines(false);
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            setCellSelectionEnabled(false);
        }

        private void initTableData(Vector data) {
            // Columns are named "0" up to count minus one. setTablePreferenceRender looks them up
            // by the same names, so both must read the same count.
            Vector header = new Vector();
            for (int i = 0; i < PicTool.currentFileDialogColumnCount; i++) {
                header.add(String.valueOf(i));
            }
            // 创建数据模型(重写了其是否可以编辑的功能)
            setModel(new MyTableModel(data, header));
            setTablePreferenceRender(nodeNameHashtable);
        }

        private Vector serverData(String setName) {
            // The set "curve" is read through FileAccess from the edit address. Every other set is
            // listed from the local domain under "display/" plus its name. A listing exception is
            // printed and leaves the empty list.
            Vector temp = new Vector();
            if (setName.equals("curve")) {
                System.err.println("画面编辑器放置曲线问题");
                temp = FileAccess.SOCKET_OpenSetNormal(null, setName,
                        fileParameter, SocketConnectAddress
                                .getEditFileAccessAddrPort());
            } else {
                try {
                    temp = DataClient.listFileName(DomainManager
                            .getLocalDomain(), "display/" + setName);
                } catch (DataFaultException e) {
                    e.printStackTrace();
                } catch (ServiceConnectionException e) {
                    e.printStackTrace();
                } catch (LocatorException e) {
                    e.printStackTrace();
                }
            }
            return temp;
        }

        /**
         * 创建数据体(原数据-->数据模型)
         * 
         * @param source
         *            原数据
         * @return Vector 数据体
         */
        private Vector createDataVector(Vector source) {
            // The source is copied, so the caller's vector is not changed. A null source gives a
            // model with no rows; an empty one gives a single row of padding.
            Vector data = new Vector();
            if (source != null) {
                data.addAll(source);
            } else {
                return data;
            }
            // Example: 7 names and 3 columns give remainder 1, 3 rows and 2 pads, so the rows are
            // [a,b,c], [d,e,f], [g,null,null].
            int remainder = 0, rowNumber = 0, columnNumber = 0;
            remainder = data.size() % PicTool.currentFileDialogColumnCount;
            if (data.size() == 0) {
                rowNumber = 0;
            } else if (remainder == 0) {
                rowNumber = data.size() / PicTool.currentFileDialogColumnCount;
            } else {
                rowNumber = data.size() / PicTool.currentFileDialogColumnCount
                        + 1;
            }

            if (data.size() != 0) {
                Vector sourceData = new Vector();
                for (int i = 0; i < data.size(); i++) {
                    sourceData.addElement(data.get(i));
                }
                data.removeAllElements();
                if (remainder != 0) {
                    for (int j = 0; j < PicTool.currentFileDialogColumnCount
                            - remainder; j++) {
                        sourceData.addElement(new String("null"));
                    }
                }
                for (int i = 0; i < rowNumber; i++) {
                    Vector temp = new Vector();
                    for (int j = i * PicTool.currentFileDialogColumnCount; j < (i + 1)
                            * PicTool.currentFileDialogColumnCount; j++) {
                        temp.add(sourceData.get(j));
                    }
                    data.add(temp);
                }
            } else {
                Vector temp = new Vector();

                for (int m = 0; m < PicTool.currentFileDialogColumnCount; m++) {
                    temp.add(new String("null"));
                }

                data.add(temp);
            }
            return data;
        }

        /**
         * 解析数据用于不同的类型显示(原数据--->修改后数据)
         * 
         * @param source
         * @return Vector
         */
        private Vector parseTableData(Vector source) {
            // A null source gives an empty list. With a type chosen, only names whose text after
            // the first dot equals it are kept.
            Vector target = new Vector();
            if (source != null) {
                for (int i = 0; i < source.size(); i++) {
                    String name = source.get(i).toString();
                    // fileType comes from the outer type combo, so each reload filters by
                    // whichever type is chosen at that moment.
                    if (fileType.equals(default_type_all)) {
                        target.add(name);
                    } else {
                        String type = FileType.getFiletypeFor3D(name);
                        if (type.equals(fileType)) {
                            target.add(name);
                        }
                    }
                }
            }
            return target;
        }

        private void setTablePreferenceRender(Hashtable hash) {
            // Each column gets its own renderer. The preferred width splits the table's current
            // width evenly, which gives 0 before the table has been laid out.
            for (int i = 0; i < PicTool.currentFileDialogColumnCount; i++) {
                TableColumn column = this.getColumn(String.valueOf(i));
                column.setCellRenderer(new VolumeRenderer(hash));
                column.setPreferredWidth(getWidth()
                        / PicTool.currentFileDialogColumnCount);
            }
        }

        /**
         * 将FileNames(File Access返回值)解析后放置到Hashtable表中
         * 
         * @param fileNames
         *            (File Access返回值)
         * @return Hashtable (修改版后的数据)
         */
        private Hashtable tableHash(Vector fileNames) {
            // Reads the listing as a flat sequence. A line starting with "#" opens a directory
            // named by its second part, the lines that follow join that directory by their first
            // part, and a line starting with "* *" closes it. Lines outside any directory are
            // loose files.
            Hashtable hash = new Hashtable();

            // An empty listing stores no keys at all, so callers then get null for dir_key and
            // "@subNames@".
            if (fileNames.size() != 0) {
                boolean isInSubdir = false;
                Vector column = null;
                Vector otherData = new Vector();
                Vector dataTable = new Vector();
                Vector subNames = new Vector();
                String name = null;

                for (int i = 0; i < fileNames.size(); i++) {
                    boolean isDirName = false;
                    boolean isDir = false;
                    String fileName = (String) fileNames.elementAt(i);
                    Vector newFileNames = FileDataModel
                            .subStringVector(fileName);
                    // 判断是否是该data SET下的目录名称开头
                    if (fileName.startsWith("#")) {
                        isDirName = true;
                        isInSubdir = true;
                    } else if (fileName.startsWith("* *")) {
                        isInSubdir = false;
                        isDir = true;
                        // 构造数据表内容
                        dataTable.add("dir" + "/" + name);
                        hash.put(name, SortChineseStr.getInstance()
                                .getComparedChineseString(column));
                        subNames.add(name);
                    }

                    // 数据集下级中的目录放置到该目录集合中
                    if (isDirName) {
                        // name表示该data staion的名称(随着i变化及时更新)
                        name = newFileNames.get(1).toString();
                        column = new Vector();
                    } else {
                        // ...表示该节点及其下面所属数据
                        if (isInSubdir) {
                            column.add(newFileNames.get(0).toString());
                        } else {
                            if (!isDir) {
                                // 其他不属于该目录下的数据(单独放置)
                                otherData.add(newFileNames.get(0).toString());
                                // 构造数据表内容
                                dataTable.add(newFileNames.get(0).toString());
                            }
                        }
                    }
                }
                // 排列顺序
                hash.put("@other@", SortChineseStr.getInstance()
                        .getComparedChineseString(otherData));

                hash.put(dir_key, SortChineseStr.getInstance()
                        .getComparedChineseString(dataTable));
                hash.put("@subNames@", SortChineseStr.getInstance()
                        .getComparedChineseString(subNames));
            }
            return hash;
        }

        public void resetColumn(int columnNumber) {
            // Updates the shared count, then rebuilds the model through the outer dataTable, which
            // is this table.
            PicTool.currentFileDialogColumnCount = columnNumber;
            dataTable.reloadTableData();
        }

        public void sortCatalog() {
            // Rebuilds the top-level view from a fresh listing via init, whatever the flag holds.
            init();
        }

        public void refreshCatalog() {
            reloadTableData();
        }

        // 不可编辑的数据模型
        class MyTableModel extends DefaultTableModel {
            public MyTableModel(Vector data, Vector header) {
                // Installs the row vectors from createDataVector and the numbered column names as
                // the model's data.
                super.setDataVector(data, header);
            }

            public boolean isCellEditable(int rowNumber, int columnNumber) {
                // No cell is editable, so a double-click never starts an editor and reaches the
                // mouse handler instead.
                return false;
            }
        }

        // 重载渲染函数
        class VolumeRenderer extends JPanel implements TableCellRenderer {

            private Border lineBorder;

            private Border emptyBorder;

            private ImageIcon icon;

            private ImageIcon iconTree;

            private JLabel name;

            private JLabel iconLabel;

            private Hashtable nodeNameHashtable;

            public VolumeRenderer(Hashtable hash) {
                // The picture icon marks files and the folder icon marks directories. Both are
                // loaded once for each renderer.
                super();
                lineBorder = BorderFactory.createLineBorder(Color.red, 2);
                emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
                icon = UtilIcon.createIcon("picture.gif");
                iconTree = UtilIcon.createIcon("OPENFOLD.gif");
                name = new JLabel();
                iconLabel = new JLabel();
                this.nodeNameHashtable = hash;
                setBackground(Color.white);
            }

            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus,
                    int row, int column) {
                // One renderer serves every cell of its column, so each call sets the icon, text,
                // colours and border again from scratch.
                String text = (String) value;
                FileDialogTable dialogTable = (FileDialogTable) table;

                // "null" padding cells render empty, with no icon, and never take the selection
                // colours or the focus border.
                boolean isNull = value.equals("null");
                if (!isNull) {
                    // Adding the same labels to WEST and CENTER again moves them into place rather
                    // than piling up copies.
                    setLayout(new BorderLayout());
                    // Entries starting with "dir" get the folder icon and lose their first four
                    // characters, the "dir/" prefix.
                    if (text.startsWith(table_dir)) {
                        iconLabel.setIcon(iconTree);
                        add(iconLabel, BorderLayout.WEST);
                        add(name, BorderLayout.CENTER);
                        name.setText(text.substring(4));
                    } else {
                        iconLabel.setIcon(icon);
                        add(iconLabel, BorderLayout.WEST);
                        add(name, BorderLayout.CENTER);
                        name.setText(text);
                    }
                } else {
                    setLayout(new BorderLayout());
                    iconLabel.setIcon(null);
                    add(iconLabel, BorderLayout.WEST);
                    add(name, BorderLayout.CENTER);
                    name.setText(null);
                }

                if (isSelected && !isNull) {
                    setBackground(table.getSelectionBackground());
                    setForeground(table.getSelectionForeground());
                } else {
                    setBackground(table.getBackground());
                    setForeground(table.getForeground());
                }

                // A red border 2 pixels wide marks the focused cell.
                if (hasFocus && !isNull) {
                    setBorder(lineBorder);
                } else {
                    setBorder(null);
                }
                return this;
            }
        }
    }
}
