/*
 * Presents a dialog for browsing the files a server holds for a chosen set: a combo box picks the
 * set, and an inner FileDialogTable lays out that set's directories, then one directory's files,
 * as a grid of cells. Each view change flips the table's dir/file flag, updates the
 * selectedSetName or selectedDirName that the dialog and table share, and reloads from DataClient,
 * after which the title is rewritten to show the current path. Toolbar buttons create subsets and
 * delete files or directories through FileAccess socket calls. The OK path ends in okAction, which
 * is empty here and left to subclasses. The column count lives in the static
 * PicTool.currentFileDialogColumnCount, which both grid building and rendering read.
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
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.table.TableColumn;

import syrilia.StartApplication;
import syrilia.UtilIcon;
import syrilia.picture.PicTool;
import syrilia.tools.SystemPreferences;
import syrilia.util.ZCToggleButton;

import support.DataClient;
import support.SocketConnectAddress;

/**
 * <p>Description: 模拟操作系统文件管理器功能,不具备检索功能，该控件只是模拟文件的浏览翻看</p>
 */
public abstract class FileDialogViewForEdit extends JDialog implements DialogOkAction {
    /**
     * Supplies the titles, file types, use mode, set names, file parameter and node-name table,
     * and is told the current set and directory as the view changes.
     */
    private FileDialogDataModelForEdit fileDialogDataModelForEdit;

    private String labelTitle;
    private String frameTitle;
    private FileType[] fileTypes;
    protected FileType selectedFileType;
    /**
     * Mode code: 0 and 2 leave the name field editable and start with OK disabled, 3 hides delete
     * and create, and 1, 3 and 4 make the name read-only; any other value keeps the name editable.
     */
    protected int useMode;  //区分是那种操作类型
    /**
     * The constructor replaces this with the model's set names. jbInit fills the set combo box
     * from it once, so replacing it later through setSetNames does not change the combo box items.
     */
    private Vector setNames = new Vector();
    /**
     * Set whose contents are shown; the combo box handler and openSepcifySet keep it in step with
     * the table's own selectedSetName field and with the model.
     */
    protected String selectedSetName;
    /**
     * Directory last picked in the top-level view, by click or by openSepcifyDir; the file view,
     * delete requests, the title and the selected-file info all read it.
     */
    protected String selectedDirName;
    protected String fileParameter; //文件参数

    /**
     * Values of FileDialogTable.tableDataFlag: table_dir means the grid shows the set's "dir/"
     * entries plus loose files, and table_file means it shows the files of selectedDirName.
     */
    public static final String table_dir = "dir";  // 选择填充目录标志
    public static final String table_file = "file"; // 选择填充文件标志
    public static final String dir_key = "@tableData@"; // 目录key
    public static final String default_type_all_string = "All_files(*.*)"; // 模式字符串
    /**
     * getFileName compares the selected type with this value when deciding whether to append
     * another extension.
     */
    public static final String default_type_all = "All_files"; // 模式字符串

    /**
     * Icons are loaded once, when the class loads, and every dialog instance shares them.
     */
    private static Icon backToParentIcon = UtilIcon.createIcon("backtoParent.gif");
    private static Icon deleteIcon = UtilIcon.createIcon("delete.gif");
    private static Icon createIcon = UtilIcon.createIcon("create.gif");
    private static Icon changeColumnIcon = UtilIcon.createIcon("table.gif");
    private static Icon sortIcon = UtilIcon.createIcon("treeicon.gif");
    private static Icon refreshIcon = UtilIcon.createIcon("refresh.gif");
    public ZCToggleButton backtoParentButton = new ZCToggleButton();
    public ZCToggleButton deleteButton = new ZCToggleButton();
    public ZCToggleButton createButton = new ZCToggleButton();
    private ZCToggleButton refreshButton = new ZCToggleButton();
    public ZCToggleButton changeColumnButton = new ZCToggleButton();
    private JPanel panel = new JPanel();
    private JLabel titileLabel = new JLabel();
    private JComboBox setnameComboBox = new JComboBox();
    private JComboBox filetypeComboBox = new JComboBox();
    private JTextField filenameTextField = new JTextField();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JScrollPane scrollPane = new JScrollPane();
    JPanel centerPanel = new JPanel();
    private FileDialogTable dataTable;
    private JLabel filetypeLabel = new JLabel();
    private JLabel filenameLabel = new JLabel();
    /**
     * Preferred size of the main panel. centerShow clamps this same object to the screen size, so
     * the clamp also changes the panel's preferred size.
     */
    protected Dimension dialogDimension = new Dimension(400, 250);
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();


    /**
     * Builds the data model from the arguments and hands it to the private constructor. That
     * constructor copies the model's settings into fields and then builds the UI.
     */
    public FileDialogViewForEdit(String title, String dataSource, FileType[] type,
                                 int useMode, String fileParameter, Frame frame) {
        this(new FileDialogDataModelForEdit(dataSource, type, useMode, fileParameter), frame);
    }

    /**
     * 构造
     *
     * @param dataModel 数据模型
     * @param frame     父窗体
     */
    private FileDialogViewForEdit(FileDialogDataModelForEdit dataModel, Frame frame) {
        super(frame);
        fileDialogDataModelForEdit = dataModel;
        // These fields must be filled before jbInit, which reads the titles, types, set names and
        // useMode to build the widgets.
        labelTitle = dataModel.getLabelTitle();
        frameTitle = dataModel.getFrameTitle();
        fileTypes = dataModel.getFileTypes();
        useMode = dataModel.getUseMode();
        setNames = dataModel.getSetNames();
        fileParameter = fileDialogDataModelForEdit.getFileParameter();
        // Any exception from jbInit is only printed, which leaves a partly built dialog. For
        // example, with an empty set list getItemAt(0) returns null, and the toString call on it
        // throws inside jbInit.
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化UI组件
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        this.setTitle(frameTitle);
        titileLabel.setText(labelTitle);

        panel.setLayout(new BorderLayout());
        panel.setPreferredSize(dialogDimension);

//      楼宇下拉列表
        Vector sortNames = SortChineseStr.getInstance().getComparedChineseString(setNames);
        // The set names are sorted with SortChineseStr and added to the combo box in that order.
        for (int i = 0; i < sortNames.size(); i++) {
            setnameComboBox.addItem(sortNames.get(i).toString());
        }
        setnameComboBox.setRenderer(new OpenFileComboBoxRender());
        setnameComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setnameComboBox_actionPerformed(e);
            }
        });
        // The first sorted set becomes the initial selection. It must be known before
        // FileDialogTable is built, because the table's constructor fetches server data for that
        // set right away.
        selectedSetName = setnameComboBox.getItemAt(0).toString();
        dataTable = new FileDialogTable(fileDialogDataModelForEdit.getNodeNameHashtable(),
                selectedSetName);

        backtoParentButton.setIcon(backToParentIcon);
        backtoParentButton.setToolTipText("上一层目录");
        backtoParentButton.setEnabled(false);
        backtoParentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                backtoParentButton_actionPerformed(e);
            }
        });
        // In mode 3, delete and create stay hidden, so the user can browse but not change the
        // structure.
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
        changeColumnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                changeColumnButton_actionPerformed();
            }
        });

        refreshButton.setIcon(refreshIcon);
        refreshButton.setToolTipText("刷新");
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshButton_actionPerformed();
            }
        });

        filenameLabel.setText("名称:");
        // Editability comes from useMode through fileNameIsEditabled.
        filenameTextField.setEditable(fileNameIsEditabled());
        // The caret listener adjusts OK only in dialogs whose title starts with the save-dialog
        // prefix. The input-method listener covers text composed through an input method.
        filenameTextField.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(CaretEvent e) {
                filenameTextField_caretUpdate(e);
            }
        });
        filenameTextField.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void inputMethodTextChanged(InputMethodEvent e) {
                filenameTextField_inputMethodTextChanged(e);
            }

            public void caretPositionChanged(InputMethodEvent e) {
            }
        });

        filetypeLabel.setText("类型:");
        for (int i = 0; i < fileTypes.length; i++) {
            filetypeComboBox.addItem(fileTypes[i]);
        }
        filetypeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                filetypeComboBox_actionPerformed(e);
            }
        });
        // The combo box holds FileType objects, so selectedFileType is read back from the actual
        // selection rather than taken from this string.
        filetypeComboBox.setSelectedItem(default_type_all_string);
        selectedFileType = (FileType) filetypeComboBox.getSelectedItem();

        // In modes 0 and 2, OK stays disabled until a name is typed or a file is clicked.
        if (useMode == 0 || useMode == 2)
            okButton.setEnabled(false);
        okButton.setText("确定");
        okButton.requestDefaultFocus();
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.setText("取消");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        jPanel1.setLayout(new FlowLayout());
        jPanel2.setLayout(new FlowLayout());
        centerPanel.setLayout(new BorderLayout());
        jPanel3.setLayout(new FlowLayout());

        FlowLayout fl = new FlowLayout();
        fl.setHgap(10);
        fl.setHgap(10);
        jPanel4.setLayout(fl);
        // Layout: the north row holds the set combo box and toolbar; the center holds the table
        // above the name row with OK; the south holds the type combo box and Cancel.
        panel.add(centerPanel, BorderLayout.CENTER);
        centerPanel.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(filenameLabel, null);
        jPanel3.add(filenameTextField, null);
        jPanel3.add(okButton, null);

        centerPanel.add(scrollPane, BorderLayout.CENTER);
        panel.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(titileLabel, null);
        jPanel1.add(setnameComboBox, null);
        jPanel1.add(backtoParentButton, null);
        jPanel1.add(deleteButton, null);
        jPanel1.add(createButton, null);
        jPanel1.add(changeColumnButton, null);
        jPanel1.add(refreshButton, null);
        panel.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(filetypeLabel, null);
        jPanel2.add(filetypeComboBox, null);
        jPanel2.add(cancelButton, null);

        // The table sits in the scroll pane's viewport, so the grid scrolls when its rows exceed
        // the visible height.
        scrollPane.getViewport().add(dataTable);
        // 设置组件大小
        Dimension d = new Dimension(250, 25);
        filenameTextField.setPreferredSize(d);
        filenameTextField.setMinimumSize(d);
        filenameTextField.setMaximumSize(d);
        filetypeComboBox.setPreferredSize(d);
        filetypeComboBox.setMinimumSize(d);
        filetypeComboBox.setMaximumSize(d);
        setnameComboBox.setPreferredSize(d);
        setnameComboBox.setMinimumSize(d);
        setnameComboBox.setMaximumSize(d);

        d = new Dimension(25, 25);
        backtoParentButton.setPreferredSize(d);
        backtoParentButton.setMinimumSize(d);
        backtoParentButton.setMaximumSize(d);
        deleteButton.setPreferredSize(d);
        deleteButton.setMinimumSize(d);
        deleteButton.setMaximumSize(d);
        createButton.setPreferredSize(d);
        createButton.setMinimumSize(d);
        createButton.setMaximumSize(d);
        changeColumnButton.setPreferredSize(d);
        changeColumnButton.setMinimumSize(d);
        changeColumnButton.setMaximumSize(d);
        refreshButton.setPreferredSize(d);
        refreshButton.setMinimumSize(d);
        refreshButton.setMaximumSize(d);


        this.getContentPane().add(panel);
        // Tells the model which set is selected at start, so its state matches the table built
        // above.
        fileDialogDataModelForEdit.setSetName(setnameComboBox.getSelectedItem().toString());

    }

    /**
     * Clamps dialogDimension to the screen and centers the dialog on the screen. The later
     * setSize(500, 350) and setLocationRelativeTo(parent) then replace that size and position, so
     * the dialog opens at 500x350 placed relative to its parent before being shown.
     */
    public void centerShow() {
        Dimension dd = StartApplication.getCurrentScreenSize();
        Dimension d = dialogDimension;
        if (d.height > dd.height) {
            d.height = dd.height;
        }
        if (d.width > dd.width) {
            d.width = dd.width;
        }
        this.setLocation((dd.width - d.width) / 2, (dd.height - d.height) / 2);
        this.setSize(d);
        this.setResizable(false);
        this.setSize(500, 350);
        this.setLocationRelativeTo(this.getParent());
        this.setVisible(true);
    }

    public FileDialogDataModelForEdit getFileDialogDataModelForEdit() {
        return fileDialogDataModelForEdit;
    }

    /**
     * 判断名称输入框是否可编辑
     *
     * @return true 可编辑  false 不可编辑
     */
    private boolean fileNameIsEditabled() {
        boolean edit = true;
        // Modes 0 and 2 allow typing a name. Modes 1, 3 and 4 make the field read-only, so names
        // come only from table clicks. Unlisted modes keep the initial true.
        switch (useMode) {
            case 0:
                edit = true;
                break;
            case 1:
                edit = false;
                break;
            case 2:
                edit = true;
                break;
            case 3:
                edit = false;
                break;
            case 4:
                edit = false;
                break;
        }
        return edit;
    }

    /**
     * 返回名称栏
     *
     * @return fileName Text Field
     */
    public JTextField getFileNameTextField() {
        return filenameTextField;
    }

    /**
     * 取文件类型组合框中的额文件类型
     *
     * @return 文件类型
     */
    private String parseFileType(String fileTypeString) {
        // Returns the text before the first '('; for example "All_files(*.*)" gives "All_files". A
        // string with no '(' makes indexOf return -1, and substring then throws.
        return fileTypeString.substring(0, fileTypeString.indexOf("("));
    }

    /**
     * 组合框事件,选中不同的组合框内容，显示的表格内容也将发生改变
     *
     * @param e ActionEvent
     */

    void setnameComboBox_actionPerformed(ActionEvent e) {
        // Switching set resets to the top-level view. The table and model get the new set, the
        // table's node-name table is taken from the model again, and the name field and the
        // create, back and delete buttons are reset. openSepcifySet repeats these same steps.
        selectedSetName = setnameComboBox.getSelectedItem().toString();
        dataTable.setSetName(selectedSetName);
        fileDialogDataModelForEdit.setSetName(selectedSetName);
        dataTable.setNodeNameHashtable(fileDialogDataModelForEdit.getNodeNameHashtable());
        dataTable.setTableDataFlag(table_dir);
        dataTable.reloadTableData();
        filenameTextField.setText(null);
        createButton.setEnabled(true);
        backtoParentButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    /**
     * 进入文件夹，填充详细信息表格
     */
    void gotoInnerTable() {
        // Switches the table to the file view of selectedDirName, which the caller must set first,
        // either by a top-level click or through openSepcifyDir. The table is disabled during the
        // reload and enabled again afterwards. Create stays disabled until the back button or a
        // set change re-enables it.
        dataTable.setTableDataFlag(table_file);
        dataTable.setEnabled(false);
        fileDialogDataModelForEdit.setDirName(selectedDirName);
        backtoParentButton.setEnabled(true);
        createButton.setEnabled(false);
        filenameTextField.setText(null);
        dataTable.reloadTableData();
        dataTable.setEnabled(true);
    }

    /**
     * 返回上一层目录
     *
     * @param e
     */
    void backtoParentButton_actionPerformed(ActionEvent e) {
        // Returns to the top-level view of the same set and disables OK, because a directory cell
        // cannot be the OK choice.
        dataTable.setTableDataFlag(table_dir);
        dataTable.reloadTableData();
        backtoParentButton.setEnabled(false);
        createButton.setEnabled(true);
        okButton.setEnabled(false);
        dataTable.setTableDataFlag(table_dir);
        filenameTextField.setText(null);
    }

    /**
     * 删除节点/文件
     *
     * @param e
     */
    void deleteButton_actionPerformed(ActionEvent e) {
        // Only the name field is checked here. delAction then deletes the table's selected cell,
        // not the text in the field.
        if (filenameTextField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "请选择要删除的文件!");
        } else {
            int flag = JOptionPane.showConfirmDialog(this, "您正在进行删除操作，确定吗?", "警告", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (flag == JOptionPane.YES_OPTION) {
                delAction();
            }
        }
    }

    /**
     * 建立子集
     *
     * @param e
     */
    void createButton_actionPerformed(ActionEvent e) {
        // Does nothing while create is disabled, as it is in the file view. Cancelling the input
        // dialog returns null and aborts.
        if (createButton.isEnabled()) {
            String name = JOptionPane.showInputDialog("请您输入新建级的名字");
            if (name == null) {
                return;
            }
            boolean exist = false;
            Hashtable hash = dataTable.getHash();
            // "@subNames@" lists the set's directories. It is missing only when tableHash received
            // no server lines, and in that case the name is sent without the duplicate or empty
            // checks.
            Vector vec = (Vector) hash.get("@subNames@");
            if (vec == null) {
                FileAccess.SOCKET_CreateSubSet(null, selectedSetName, fileParameter,
                                               name, SocketConnectAddress.getEditFileAccessAddrPort());
                dataTable.reloadTableData();
            } else {
                // A name equal to an existing directory sets exist. The request is sent only for a
                // new, non-empty name; otherwise a message explains why it was refused.
                if (vec.size() != 0) {
                    for (int i = 0; i < vec.size(); i++) {
                        if (name.equals((String) vec.elementAt(i))) {
                            exist = true;
                        }
                    }
                }
                if (name != null && exist == false && name != "" && !name.equals("")) {
                    FileAccess.SOCKET_CreateSubSet(null, selectedSetName, fileParameter,
                                                   name, SocketConnectAddress.getEditFileAccessAddrPort());
                    dataTable.reloadTableData();
                } else {
                    if (name == null || name == "" || name.equals("")) {
                        JOptionPane.showMessageDialog(this, "子集不能为空");
                    }
                    if (exist != false) {
                        JOptionPane.showMessageDialog(this, "子集存在");
                    }
                }
            }
        }
    }


    /**
     * 文件类型下拉框,所支持的文件类型
     *
     * @param e ActionEvent
     */
    void filetypeComboBox_actionPerformed(ActionEvent e) {
        // Clears the name and refilters only in the file view, because the top-level view is not
        // filtered by type.
        selectedFileType = (FileType) filetypeComboBox.getSelectedItem();
        filenameTextField.setText(null);
        if (!isDir()) {
            dataTable.reloadTableData();
        }
    }

    void okButton_actionPerformed(ActionEvent e) {
        OK();
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    /**
     * 回车键处理
     */
    void dataTable_keyPressed(KeyEvent e) {
        // In the top-level view, Enter opens selectedDirName, which is the last directory clicked
        // and not necessarily the focused cell. In the file view, Enter runs the OK action.
        if (e.getKeyCode() != KeyEvent.VK_ENTER) {
            return;
        }
        if (isDir()) {
            gotoInnerTable();
        } else {
            OK();
        }

    }

    /**
     * The OK button, Enter in the file view, and left double-clicks on non-directory cells all
     * reach this method through OK(), so subclasses put the dialog's result handling here.
     */
    @Override
    public void okAction() {
    }

    /**
     * 删除动作
     */
    private void delAction() {
        // Deletes the item in the selected cell: a file, or, in the top-level view, a "dir/"
        // entry, which is sent as a directory delete. Padding cells hold "null" and are skipped.
        int row = dataTable.getSelectedRow();
        int col = dataTable.getSelectedColumn();
        if (row == -1 || col == -1) {
            return;
        }
        String name = (String) dataTable.getValueAt(row, col);
        if (name.equals("null")) {
            return;
        }

        // Non-directory entries, and every entry in the file view, go to SOCKET_DeleteNode.
        if (!isDir() || !name.startsWith("dir/")) {
            String fileName = name;
            // Set and directory are sent as one string joined by a space, or the set alone for a
            // loose file in the top-level view. The table reloads only on the exact reply
            // "success"; any other reply leaves it unchanged without a message.
            String flag = FileAccess.SOCKET_DeleteNode(null,
                                                       isDir() ? selectedSetName : selectedSetName + " " + selectedDirName,
                                                       fileName, DataClient.getLocalHostName(), fileParameter,
                                                       SocketConnectAddress.getEditFileAccessAddrPort());
            if (flag.equals("success")) {
                dataTable.reloadTableData();
                filenameTextField.setText(null);
            }

        } else {
            // Strips the "dir/" prefix, so "dir/d1" gives "d1". A reply starting with "success"
            // reloads the table, "hasFile" warns that the directory is not empty, and any other
            // reply is ignored.
            String dirPath = name.substring(4);
            String del = FileAccess.SOCKET_DeleteDir(null, selectedSetName, fileParameter, dirPath,
                                                     SocketConnectAddress
                                                     .getEditFileAccessAddrPort());
            if (del.startsWith("success")) {
                dataTable.reloadTableData();
                filenameTextField.setText(null);
            } else if (del.equals("hasFile")) {
                JOptionPane.showMessageDialog(this, "目录不为空不能删除!");
            }
        }
    }

    void filenameTextField_inputMethodTextChanged(InputMethodEvent e) {
        // Only ever enables OK, and only in the file view with a non-empty name. Disabling is left
        // to the caret listener and to view changes.
        if (isDir()) {
            return;
        }
        if (!filenameTextField.getText().equals("")) {
            okButton.setEnabled(true);
        }
    }

    /**
     * 判断是否是目录
     *
     * @return true   目录
     *         false,  文件
     */
    private boolean isDir() {
        // True whenever the table shows the top-level view, even if the selected cell is a loose
        // file rather than a directory.
        return dataTable.getTableDataFlag().equals(table_dir);
    }

    /**
     * 判断是否是目录下的文件
     *
     * @return 选中项是否为目录
     */
    private boolean isDirFile() {
        // With no selected row this returns true. Otherwise it tests the selected cell for the
        // "dir/" prefix, which only top-level directory entries carry.
        boolean isDirFile = true;
        int row = dataTable.getSelectedRow();
        int col = dataTable.getSelectedColumn();
        if (row != -1) {
            String name = (String) dataTable.getValueAt(row, col);
            isDirFile = name.startsWith("dir/");
        }
        return isDirFile;
    }

    /**
     * 取得名称栏填入的文件名
     *
     * @return 文件名
     */
    public String getFileName() {
        // Example: "plan" has no dot, so the selected type's text, which starts with its own dot,
        // is appended: "plan.sys.pic.g". The result is then tested against every listed type. If none accepts it, the type is appended again
        // unless the selected type equals default_type_all. An empty field and a name ending in a
        // dot also count as having no dot, since split drops trailing empty parts.
        boolean flag = false;
        String fileName = filenameTextField.getText();
        String[] kk = fileName.split("[.]");
        if (kk.length == 1) {
            fileName += selectedFileType;
        }
        for (int i = 0; i < fileTypes.length; i++) {
            // A FileType is built from the full name and tested against each listed type in turn;
            // the first match stops the loop.
            FileType ft = new FileType(fileName);
            if (ft.accept(fileTypes[i])) {
                flag = true;
                break;
            }
        }
        if (flag == false) {
            if (!selectedFileType.equals(default_type_all)) {
                fileName = fileName + "." + selectedFileType;
            }
        }
        return fileName;
    }

    /**
     * 编辑当前文件名
     */
    public void filenameTextField_caretUpdate(CaretEvent e) {
        // Applies only when the title starts with the save-dialog prefix. OK is then disabled in
        // the top-level view or when the name is empty or starts with a space, and enabled
        // otherwise.
        if (this.getTitle().startsWith("保存对话框")) {
            String name = filenameTextField.getText();
            if (isDir()) {
                okButton.setEnabled(false);
            } else {
                if (name.length() == 0 || name.startsWith(" ")) {
                    okButton.setEnabled(false);
                } else {
                    okButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * 改变显示列
     */
    private void changeColumnButton_actionPerformed() {
        // Lowers the shared column count by one and wraps from 1 to 5, so 3 gives 2, 2 gives 1 and
        // 1 gives 5. The new count rebuilds the grid and is stored through SystemPreferences.
        if (PicTool.currentFileDialogColumnCount > 1) {
            PicTool.currentFileDialogColumnCount = PicTool.currentFileDialogColumnCount - 1;
        } else {
            PicTool.currentFileDialogColumnCount = 5;
        }
        dataTable.resetColumn(PicTool.currentFileDialogColumnCount);
        // 保存当前列数
        SystemPreferences.setCurrentFileDialogColumnCount(PicTool
                .currentFileDialogColumnCount);
    }

    /**
     * 刷新当前目录的文件列表
     */
    private void refreshButton_actionPerformed() {
        // Fetches the current view from the server again; the view flag and the selected set and
        // directory stay as they are.
        dataTable.refreshCatalog();
    }

    /**
     * 取得名称框选择的楼宇名字
     *
     * @return 名称框选择的楼宇名字
     */
    public String getSelectedSetName() {
        return selectedSetName;
    }

    public void setSelectedSetName(String selectedSetName) {
        this.selectedSetName = selectedSetName;
    }

    /**
     * 取得名Table双击之后的选择的文件名
     *
     * @return 名称表格中的文件名
     */
    public String getSelectedDirName() {
        return selectedDirName;
    }

    public void setSelectedDirName(String selectedDirName) {
        this.selectedDirName = selectedDirName;
    }

    /**
     * 打开指定的楼宇和文件夹
     *
     * @param setName
     * @param dirName
     */
    protected void openSpecifySetDir(String setName, String dirName) {
        // Order matters: the set is opened first, so the file view then loads directory dirName
        // within that set.
        openSepcifySet(setName);
        openSepcifyDir(dirName);
    }

    /**
     * 打开指定的楼宇
     *
     * @param setName
     */
    private void openSepcifySet(String setName) {
        // If setName is not one of the items, the non-editable combo box keeps its current
        // selection, and that set is reloaded instead.
        setnameComboBox.setSelectedItem(setName);
        selectedSetName = setnameComboBox.getSelectedItem().toString();
        dataTable.setSetName(selectedSetName);
        fileDialogDataModelForEdit.setSetName(selectedSetName);
        dataTable.setNodeNameHashtable(fileDialogDataModelForEdit
                                       .getNodeNameHashtable());
        dataTable.setTableDataFlag(table_dir);
        dataTable.reloadTableData();
        filenameTextField.setText(null);
        createButton.setEnabled(true);
        backtoParentButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    /**
     * 打开指定文件夹
     *
     * @param dirName
     */
    private void openSepcifyDir(String dirName) {
        // dirName is not checked against the set. An unknown name yields a missing hash entry,
        // which parseTableData turns into an empty list, and createDataVector then shows one row
        // of "null" cells.
        selectedDirName = dirName;
        gotoInnerTable();
    }

    /**
     * 显示当前的文件路径信息
     */
    public void displayCurrentPathInfo() {
        // Keeps only the title's first space-separated token and appends the path. For example,
        // title "T <A/>" with set A and directory d1 in the file view becomes "T <A/d1>". Any
        // further words of the original title are lost, and an empty title makes nextToken throw
        // NoSuchElementException.
        String selectSetName = (String) setnameComboBox.getSelectedItem();
        String title = this.getTitle();
        String frameTitle = new StringTokenizer(title, " ").nextToken();
        String flag = "";
        if (isDir()) {
            flag = new StringBuilder().append("<").append(selectSetName).append(
                    "/").append(">").toString();
        } else {
            flag = "<" + selectSetName + "/" + selectedDirName + ">";
        }
        this.setTitle(frameTitle + " " + flag);
    }

    /**
     * 对点击的确定动作进行处理
     */
    private void OK() {
        okAction();
    }

    /**
     * 记录最后一次打开的楼宇和文件夹路径
     */
    private void savePath() {
        // Stores the selected set and directory under the file parameter and server store type,
        // which are the same keys loadPath reads.
        String fileKey = fileDialogDataModelForEdit.getFileParameter();
        String store = fileDialogDataModelForEdit.getServerStoreFiletype();
        PreferencesTool.savePath((String) setnameComboBox.getSelectedItem(), selectedDirName, fileKey, store, false);
    }

    /**
     * 读取录最后一次打开的楼宇和文件夹路径
     */
    private void loadPath() {
        String fileKey = fileDialogDataModelForEdit.getFileParameter();
        String store = fileDialogDataModelForEdit.getServerStoreFiletype();
        String setName = PreferencesTool.getSetName(fileKey, store, false);
        String dirName = PreferencesTool.getDirName(fileKey, store, false);
        // The saved location is reopened only when both a set and a directory were stored.
        if (setName != null && dirName != null) {
            openSpecifySetDir(setName, dirName);
        }
    }

    public FileType getSelectedFileType() {
        return selectedFileType;
    }

    public void setSelectedFileType(FileType selectedFileType) {
        this.selectedFileType = selectedFileType;
    }

    public int getUseMode() {
        return useMode;
    }

    /**
     * Changing the mode after construction does not redo the widget setup that jbInit based on it.
     */
    public void setUseMode(int useMode) {
        this.useMode = useMode;
    }

    public Vector getSetNames() {
        return setNames;
    }

    public void setSetNames(Vector setNames) {
        this.setNames = setNames;
    }

    public JLabel getTitileLabel() {
        return titileLabel;
    }

    /**
     * Only the field changes; the label already added to the north panel stays on screen.
     */
    public void setTitileLabel(JLabel titileLabel) {
        this.titileLabel = titileLabel;
    }

    public FileDialogTable getDataTable() {
        return dataTable;
    }

    /**
     * Only the field changes. The scroll pane keeps showing the table that jbInit added, while the
     * handlers use the new one.
     */
    public void setDataTable(FileDialogTable dataTable) {
        this.dataTable = dataTable;
    }

    // ---------------------------------------------------------------
    // 文件显示表格
    class FileDialogTable extends JTable {

        private Hashtable fileHash;
        private MyTableModel tableModel;
        /**
         * Shadows the outer selectedSetName. The dialog keeps both in step through setSetName, and
         * serverData reads this one.
         */
        private String selectedSetName;
        private String tableDataFlag = table_dir; // dir：填表数据为目录, file：填表数据为详细信息
        private Hashtable nodeNameHashtable = null;

        /**
         * Loads the top-level grid right away through init, so the set must be chosen before
         * construction. Mouse and key events are forwarded to the outer dialog's handlers.
         */
        public FileDialogTable(Hashtable _nodeNameHashtable, String _selectedSetName) {
            selectedSetName = _selectedSetName;
            this.nodeNameHashtable = _nodeNameHashtable;
            init();

            this.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    dataTable_mousePressed(e);
                }
            });
            this.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    dataTable_keyPressed(e);
                }
            });
        }

        /**
         * Builds the top-level view from fresh server data whatever tableDataFlag says, and
         * applies initTable's display settings again.
         */
        private void init() {
            setRequestFocusEnabled(false);
            initTable();
            fileHash = tableHash(serverData());
            Vector vec1 = (Vector) fileHash.get(dir_key);
            Vector data = createDataVector(vec1);
            initTableData(data);
        }

        /**
         * 表格中的点击事件
         *
         * @param e
         */
        void dataTable_mousePressed(MouseEvent e) {
            // Reads the selection through the outer dataTable field, which refers to this table
            // once jbInit has assigned it.
            int row = dataTable.getSelectedRow();
            int col = dataTable.getSelectedColumn();
            if (row == -1) {
                return;
            }
            dataTable.setRequestFocusEnabled(true);
            deleteButton.setEnabled(true);
            String name = (String) dataTable.getValueAt(row, col);
            String namebuff = null;
            // In the top-level view the first four characters, the "dir/" prefix, are dropped, and
            // the result becomes selectedDirName before the double-click test reads it. Cells in
            // the file view are used as they are.
            if (isDir()) {
                namebuff = name.substring(4);
                selectedDirName = namebuff;
            } else {
                namebuff = name;
            }
            // In the file view, padding cells hold "null" and stop processing here.
            if (namebuff.equals("null")) {
                return;
            }
            filenameTextField.setText(namebuff);
            // info is set, directory and name joined by spaces, for example "A d1 f1". It reaches
            // the model only on a plain left press in the file view.
            String info = selectedSetName + " " + selectedDirName + " " + namebuff;
            int clickCount = e.getClickCount(); // 点击个数
            if (isDir()) {
                okButton.setEnabled(false);
            } else {
                // The exact comparison means a left press with Shift or Ctrl held neither enables
                // OK nor records the selection.
                if (e.getModifiers() == MouseEvent.BUTTON1_MASK) {
                    okButton.setEnabled(true);
                    fileDialogDataModelForEdit.setSelectedFileInfo(info);
                }
            }
            // A plain left double-click on a "dir/" cell opens that directory; on any other cell
            // it runs OK.
            if (clickCount == 2 && e.getModifiers() == MouseEvent.BUTTON1_MASK) { // 左击
                if (isDirFile()) {
                    gotoInnerTable(); // 目录下文件
                } else {
                    OK(); // 文件
                }
            }
        }

        /**
         * 重新加载表格数据
         */
        public void reloadTableData() {
            // Fetches the whole set from the server on every call. It then shows dir_key's entries
            // in the top-level view, or the type-filtered files of the outer selectedDirName in
            // the file view; the local selectedDirName only shadows that field.
            String selectedDirName = "";
            fileHash = tableHash(serverData());
            if (tableDataFlag.equals(table_dir)) {
                Vector vec1 = (Vector) fileHash.get(dir_key);
                Vector data = createDataVector(vec1);
                initTableData(data);
            } else if (tableDataFlag.equals(table_file)) {
                selectedDirName = FileDialogViewForEdit.this.selectedDirName;
                Vector vec1 = (Vector) fileHash.get(selectedDirName);
                vec1 = parseTableData(vec1);
                Vector data2 = createDataVector(vec1);
                initTableData(data2);
            }
            // The title path is updated after each reload, so callers that change the view need no
            // extra step.
            displayCurrentPathInfo();
        }

        /**
         * 设置表格更新数据标志
         *
         * @param flag dir:目录 ;file:文件
         */
        public void setTableDataFlag(String flag) {
            tableDataFlag = flag;
        }

        public String getTableDataFlag() {
            return tableDataFlag;
        }

        public void setSetName(String s) {
            selectedSetName = s;
        }

        public void setNodeNameHashtable(Hashtable h) {
            nodeNameHashtable = h;
        }

        public Hashtable getHash() {
            return fileHash;
        }

        /**
         * Hides the header and uses 25-pixel rows, white colors and single selection. The size
         * limits are 110 pixels high (four 25-pixel rows plus 10), with the width taken from the
         * table at this moment.
         */
        private void initTable() {
            this.setTableHeader(null);
            this.setRowHeight(25);
            this.setMaximumSize(new Dimension(this.getWidth(), 25 * 4 + 10));
            this.setMinimumSize(new Dimension(this.getWidth(), 25 * 4 + 10));
            this.setForeground(Color.white);
            this.setBackground(Color.white);
            this.setColumnSelectionAllowed(false);
            this.setRowSelectionAllowed(false);
            this.setCellSelectionEnabled(true);
            this.setShowHorizontalLines(false);
            this.setShowVerticalLines(false);
            this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            this.setCellSelectionEnabled(false);
        }

        /**
         * Column identifiers are "0" to n-1 for the current shared count. setTablePreferenceRender
         * looks columns up by these same strings, so both must use the same count. A new model
         * replaces the old one on every reload.
         */
        private void initTableData(Vector data) {
            Vector header = new Vector();
            for (int i = 0; i < PicTool.currentFileDialogColumnCount; i++) {
                header.add(String.valueOf(i));
            }
            this.setModel(new MyTableModel(data, header));
            setTablePreferenceRender();
        }

        /**
         * 数据生成表格数据
         *
         * @return table data
         */
        private Vector serverData() {
            // Flattens the set into marker lines. For set A with directories d1 (files f1, f2) and
            // d2 (no files), it yields "# d1", "f1 abc T", "f2 abc T", "* *", "# d2", "* *", where
            // T is the current time in milliseconds. On a listing failure the error is printed and
            // the lines gathered so far are returned.
            Vector result = new Vector();
            try {
                Vector dirname = DataClient.listDirName(
                        DomainManager.getLocalDomain(), selectedSetName);
                for (int i = 0; i < dirname.size(); i++) {

                    String ndname = (String) dirname.get(i);
                    result.add("# " + ndname);
                    Vector filename = new Vector();

                    filename = DataClient.listFileName(
                            DomainManager.getLocalDomain(), selectedSetName + "/" + ndname);
                    for (int j = 0; j < filename.size(); j++) {
                        result.add((String) filename.get(j) + " abc "
                                   + System.currentTimeMillis());
                    }
                    result.add("* *");
                }
            } catch (DataFaultException ex) {
                ex.printStackTrace();
            } catch (ServiceConnectionException ex) {
                ex.printStackTrace();
            } catch (LocatorException ex) {
                ex.printStackTrace();
            }
            return result;
        }

        /**
         * Cuts the flat list into rows of the shared column count and pads the last row with
         * "null" strings. For example, 7 entries with 3 columns give tempVal 1, hence 2 pads and 3
         * rows. An empty list gives one row of "null" cells, and a null list gives no rows.
         */
        private Vector createDataVector(Vector vec1) {
            Vector dataVec = new Vector();
            if (vec1 != null) {
                dataVec.addAll(vec1);
                Vector data = null;
                int row;
                int tempVal = dataVec.size() % PicTool.currentFileDialogColumnCount;
                if (dataVec.size() == 0) {
                    row = 0;
                } else {
                    if (tempVal == 0) { // 整除情况
                        row = dataVec.size() / PicTool.currentFileDialogColumnCount;
                    } else { // 非整除情况
                        row = (dataVec.size() / PicTool.currentFileDialogColumnCount) + 1;
                    }
                }
                if (dataVec.size() != 0) {
                    Vector temp = new Vector(); // 重新处理后的矢量
                    for (int i = 0; i < dataVec.size(); i++) {
                        temp.addElement(dataVec.get(i));
                    }
                    dataVec.removeAllElements();
                    if (tempVal != 0) {
                        for (int i = 0; i < (PicTool.currentFileDialogColumnCount - tempVal); i++) {
                            temp.addElement(new String("null")); // 填充空对象
                        }
                    }
                    for (int i = 0; i < row; i++) {
                        data = new Vector();
                        for (int j = (i * PicTool.currentFileDialogColumnCount);
                             j < (i + 1) * PicTool.currentFileDialogColumnCount; j++) {
                            data.add(temp.get(j));
                        }
                        dataVec.add(data);
                    }
                } else {
                    Vector temp = new Vector();
                    for (int k = 0; k < PicTool.currentFileDialogColumnCount;
                         k++) {
                        temp.add(new String("null"));
                    }
                    dataVec.add(temp);
                }
            }
            return dataVec;
        }

        /**
         * 过滤指定扩展名文件,当表格填内数据为详细信息的时候使用
         *
         * @return 符合当前文件类型的文件名
         */
        private Vector parseTableData(Vector vec) {
            // Keeps the names whose FileType, as derived by FileType.getFiletype, accepts the
            // selected type. A name that makes getFiletype or accept throw is printed and dropped,
            // and a null list gives an empty result.
            Vector resultVec = new Vector();
            if (vec == null) {
                return resultVec;
            }
            for (int i = 0; i < vec.size(); i++) {
                String obj = vec.get(i).toString();
                boolean flag = false;
                try {
                    flag = FileType.getFiletype(obj).accept(selectedFileType);
                }
                catch (Exception ex) {
                    System.out.println(obj + "不符合命名规范");
                }
                if (flag) {
                    resultVec.add(obj);
                }
            }
            return resultVec;
        }

        /**
         * 设置表格属性
         */
        private void setTablePreferenceRender() {
            // Each column gets a VolumeRenderer and an equal share of the table's current width;
            // before the table is laid out, that width can be 0.
            for (int i = 0; i < PicTool.currentFileDialogColumnCount; i++) {
                TableColumn col = this.getColumn(String.valueOf(i));
                col.setCellRenderer(new VolumeRenderer());
                col.setPreferredWidth(this.getWidth() / PicTool.currentFileDialogColumnCount);
            }
        }

        // hash table 当前楼宇下的目录和文件
        private Hashtable tableHash(Vector str) {
            // Parses serverData's marker lines. A "#" line starts a directory, named by index 1 of
            // FileDataModel.subStringVector's result, and each following line adds its index 0 to
            // that directory's names. "* *" closes the directory, storing its sorted names under
            // its name and adding "dir/" plus the name to the top-level list. Lines outside any
            // directory go to both "@other@" and the top-level list.
            Hashtable hash = new Hashtable();
            Vector allNodeName, specialVec;
            Vector otherfileName;
            Vector tableData;
            Vector curSetSubSet;
            Vector subNames;
            String subSetName = null;
            // With no lines the table is empty, so dir_key and "@subNames@" are absent and callers
            // get null for them.
            if (str.size() == 0) {
                return hash;
            }
            boolean isSubSetPath = false;
            subNames = null;
            otherfileName = new Vector();
            tableData = new Vector();
            curSetSubSet = new Vector();
            for (int i = 0; i < str.size(); i++) {
                boolean isDirName = false;
                boolean isNull = false;
                String fileAndTime = (String) str.elementAt(i);
                allNodeName = FileDataModel.subStringVector(fileAndTime);

                if (fileAndTime.startsWith("#")) {
                    isSubSetPath = true;
                    isDirName = true;
                } else if (fileAndTime.startsWith("* *")) {
                    isSubSetPath = false;
                    isNull = true;
                    tableData.add("dir/" + subSetName);
                    hash.put(subSetName, SortChineseStr.getInstance().
                             getComparedChineseString(subNames));
                    curSetSubSet.add(subSetName);
                }
                if (isDirName) {
                    subSetName = allNodeName.get(1).toString();
                    subNames = new Vector();
                } else if (isSubSetPath) {
                    subNames.add(allNodeName.get(0).toString());
                } else if (isNull == false) {
                    otherfileName.add(allNodeName.get(0).toString());
                    tableData.add(allNodeName.get(0).toString());
                }
            }
            // The top-level list holds both "dir/" entries and loose files, and all of them are
            // sorted together as one list.
            hash.put("@other@", SortChineseStr.getInstance().getComparedChineseString(otherfileName));
            hash.put(dir_key, SortChineseStr.getInstance().getComparedChineseString(tableData));
            hash.put("@subNames@", SortChineseStr.getInstance().getComparedChineseString(curSetSubSet));
            return hash;
        }

        /**
         * 按指定列数重置列
         *
         * @param count
         */
        public void resetColumn(int count) {
            // Sets the shared static count, which every dialog's table reads, and then reloads
            // this dialog's grid through the outer dataTable.
            PicTool.currentFileDialogColumnCount = count;
            dataTable.reloadTableData();
        }

        /**
         * 排序
         */
        public void sortCatalog() {
            // Calls init, which rebuilds the top-level grid but leaves tableDataFlag as it was.
            init();
        }

        /**
         * 刷新
         */
        public void refreshCatalog() {
            reloadTableData();
        }
    }
}
