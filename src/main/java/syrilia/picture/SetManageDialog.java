/*
 * Shows a modal dialog with a two-column table of sets and their types, fetched from the server
 * through FileAccess. The add button opens an AddDialog with the type list. The delete button asks
 * for confirmation and then sends a delete request for the set in the selected row. After either
 * change, reloadTableData fetches the rows again and puts a new model on the table. jbInit ends by
 * calling centerShow, which shows the dialog. When it is modal, construction does not finish until
 * the dialog is hidden, for example by the OK button.
 */
package syrilia.picture;

import agency.FileAccess;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.util.UnEditTableModel;

import support.SocketConnectAddress;

public class SetManageDialog extends SwingDialog {
    BaseFrame _baseFrame;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JButton delButton = new JButton();
    JButton addButton = new JButton();
    JButton okButton = new JButton();
    private Vector listDataVector = new Vector();
    public String newSetName = null;
    /**
     * Set by the delete handler to the first-column value of the selected row, before the user
     * confirms, so it keeps its value even if the deletion is cancelled.
     */
    public String delValue = null;
    private String successFlag = "success";

    JTable jTable1 = new JTable();
    private UnEditTableModel model; //表格模式
    private Vector tableData = new Vector(); //表格数据,二维的,存放的是Vector
    /**
     * Type list loaded once in jbInit and passed to every AddDialog; it is not refreshed after
     * adds or deletes.
     */
    private Vector types = new Vector(); //所有种类
    /**
     * jbInit shows the dialog at its end, so for a modal dialog pack() runs only after the dialog
     * is hidden; exceptions from building or fetching are only printed.
     */
    public SetManageDialog(BaseFrame frame, String title, boolean modal) {
        super(frame, title, modal);
        _baseFrame = frame;
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();

        }
    }
    public SetManageDialog(BaseFrame frame) {
        this(frame, "集管理", true);
    }
    /**
     * Rows must be fetched before the model is built and types before the add button can be used,
     * which is why both fetches come first.
     */
    void jbInit() throws Exception {
         getTableData();
         model = new UnEditTableModel(tableData, colums());
         jTable1 = new JTable(model);
         getTypes();

         jTable1.getColumn("类型");
         panel1.setLayout(borderLayout1);
        jLabel3.setPreferredSize(new Dimension(10, 17));
        jPanel1.setPreferredSize(new Dimension(300, 30));
        jPanel1.setLayout(flowLayout1);
        jLabel2.setPreferredSize(new Dimension(10, 0));
        jLabel1.setPreferredSize(new Dimension(10, 10));
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        delButton.setPreferredSize(new Dimension(70, 22));
        delButton.setText("删除");
        delButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                delButton_actionPerformed(e);
            }
        });
        okButton.setPreferredSize(new Dimension(70, 22));
        okButton.setText("确定");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);

            }
        });
        addButton.setPreferredSize(new Dimension(70, 22));
        addButton.setText("增加");
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addButton_actionPerformed(e);
            }
        });
        this.getContentPane().add(panel1);
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);

        panel1.add(jLabel1, BorderLayout.NORTH);
        panel1.add(jLabel2, BorderLayout.WEST);
        panel1.add(jLabel3, BorderLayout.EAST);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(addButton, null);
        jPanel1.add(delButton, null);
        jPanel1.add(okButton, null);
        // Must come last: showing a modal dialog blocks, so every component has to be added before
        // this call.
        centerShow();

    }
    /**
     * Uses a fixed 360x300 size, each side clamped to the screen, and centred; on a 1024x768
     * screen the top-left corner is (332, 234).
     */
    public void centerShow() {
        Dimension screenSize = StartApplication.getCurrentScreenSize();
        Dimension dim = new Dimension(360, 300);
        if (dim.height > screenSize.height) {
            dim.height = screenSize.height;
        }
        if (dim.width > screenSize.width) {
            dim.width = screenSize.width;
        }

        setLocation( (screenSize.width - dim.width) / 2,
                     (screenSize.height - dim.height) / 2);
        this.setSize(dim);
        this.setResizable(false);
        this.show();

    }
    /**
     * Column order must match each row Vector; the delete handler reads the set name from column
     * index 0.
     */
    public static Vector colums() {
        Vector columns = new Vector();
        columns.add("集名");
        columns.add("类型");
        return columns;
    }

    void addButton_actionPerformed(ActionEvent e) {
        String auditMessage = "请您输入新建集的名字";
                // The table is reloaded only when the dialog reports ok; otherwise nothing
                // changes.
                AddDialog dialog = new AddDialog(types);
                if (dialog.ok) {
                    reloadTableData();
                }
    }

    void delButton_actionPerformed(ActionEvent e) {
        int col = jTable1.getSelectedColumn();
        int row = jTable1.getSelectedRow();
        // A cell must be selected; with no selection both indexes are -1 and the handler does
        // nothing.
        if (col == -1 || row == -1){
            return;
        }else{
            System.out.println("row = "+row);
            delValue = (String)jTable1.getValueAt(row, 0);
            int code = JOptionPane.showConfirmDialog(this, "确实要删除集" + delValue,
                                                     "确认删除集",
                                                     JOptionPane.OK_CANCEL_OPTION); //提示是否删除该集
            switch (code) {
            // OK_OPTION and YES_OPTION share the value 0, so this case matches the OK button of
            // the OK/Cancel prompt; Cancel or closing the prompt falls to default.
            case JOptionPane.YES_OPTION:
                FileAccess.SOCKET_DeleteSet(_baseFrame, delValue, SocketConnectAddress.getEditFileAccessAddrPort());
                // Re-fetches the rows after the delete request so the table shows the server's
                // current sets.
                reloadTableData();
                return;
            default:
                return;
            }

        }

    }

    void getTableData() {
        // Replaces tableData with whatever the server returns; each element becomes one table row.
        tableData = agency.FileAccess.SOCKET_get_ALL_SET_TYPE(null,SocketConnectAddress.getEditFileAccessAddrPort());//得到tableData要显示的所有数据
    }
    //更新显示表格里的数据
    private void reloadTableData() {
        getTableData();
        // A new model is built instead of editing the old one, and setModel keeps the same JTable
        // inside the scroll pane.
        model = new UnEditTableModel(tableData, colums());
        this.jTable1.setModel(model);
    }

    void getTypes() {
        types = agency.FileAccess.SOCKET_get_ALL_TYPE(null,SocketConnectAddress.getEditFileAccessAddrPort());//得到表格里要显示的所有种类
    }

    public String getNewSetName() {
        return newSetName; //新建的集名字
    }

    public String getDelValue() {
        return this.delValue; //删除的集名字
    }

    //忽略窗口事件
    protected void processWindowEvent(WindowEvent e) {
    }

}
