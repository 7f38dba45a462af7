/*
 * Lets the user pick, create or delete database templates kept as files in one directory on an FTP
 * server, and records the chosen name in the drawing's layer manager. Every server action first
 * calls connectServer, which regenerates a local rule XML file for the name in the read-only text
 * field and resets the host, account and directory; FTPTool then lists, uploads or deletes using
 * those values. The text field is the shared state: list presses, template creation and the layer
 * manager's stored name all write it, and the OK, delete and upload paths read it. OK stores the
 * name, may upload the rule file, clicks the main toolbar's save button and closes.
 */
package syrilia.picture;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.apache.commons.net.ftp.FTPClient;

import syrilia.StartApplication;
import syrilia.SystemConfig;
import syrilia.tools.FTPTool;

import support.SocketConnectAddress;

/**
 * 数据库模板连接对话框
 */
public class ConnectDBBayDialog extends JDialog {
    private JPanel panel1 = new JPanel();
    /**显式数据库模板JLIST*/
    private JList jList1 = new JList();
    /**模板名称*/
    private JTextField jTextField1 = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private BaseFrame baseFrame;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JLabel CurrentDBBay = new JLabel();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private String user = null;
    private String passwd = null;
    private String savePath = null;
    private String xmlFile = null;
    private String addr = null;
    private RuleXML ruleXml;
    private FTPClient ftp;
    private Frame frame;
    private String dbBayName;
    private XYLayout xYLayout1 = new XYLayout();
    private int newFlag = 0; //当有添加新模版时标识为1.

    public ConnectDBBayDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            this.frame = parent;
            // The parent must be a BaseFrame, because it is cast here and jbInit reads its draw
            // panel while listing the templates.
            baseFrame = (BaseFrame) parent;
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ConnectDBBayDialog() {
        this(null, "", false);
    }
    /**
     *  ConnectDBBayDialog对话框初始化
     * @throws Exception
     */
    private void jbInit() throws Exception {
        Dimension screenSize = StartApplication.getCurrentScreenSize(); //得到屏幕的尺寸
        // Centres a 300x300 box on the screen, clamped to the screen size; on a 1024x768 screen
        // the dialog is placed at (362, 234). The later pack() call resizes the dialog but keeps
        // this location.
        Dimension frameSize = new Dimension(300,300); //对话框尺寸，不超过屏幕尺寸
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        this.setLocation( (screenSize.width - frameSize.width) / 2,
                         (screenSize.height - frameSize.height) / 2);
        this.setSize(frameSize);

        panel1.setPreferredSize(new Dimension(400, 300));
        panel1.setLayout(xYLayout1);
        jList1.setBounds(new Rectangle(7, 124, 384, 59));
        jButton1.setText("确定");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("取消");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        CurrentDBBay.setText("当前库模板：");
        jButton3.setText("新建");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton4.setText("删除");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(jScrollPane1, new XYConstraints(12, 62, 375, 129));
        panel1.add(CurrentDBBay, new XYConstraints(20, 32, 92, 19));
        jScrollPane1.getViewport().add(jList1, null);
        panel1.add(jTextField1, new XYConstraints(108, 27, 155, 27));
        panel1.add(jButton3, new XYConstraints(90, 209, 89, 27));
        panel1.add(jButton4, new XYConstraints(186, 208, 89, 27));
        panel1.add(jButton1, new XYConstraints(21, 263, 89, 27));
        panel1.add(jButton2, new XYConstraints(259, 264, 89, 27));
        // Read-only, so the name can come only from the list, the layer manager or the create
        // dialog.
        jTextField1.setEditable(false);
        listDoubleClicked(); //注册列表的鼠标点击监听
        displayList(); //显示服务器上的模版库
    }

    /**显示数据库模板列表*/
    public void displayList() {
        // Fetching the list also regenerates the rule file and, inside getListFromServer,
        // overwrites the text field with the layer manager's name.
        Vector v = getListFromServer();
        DefaultListModel listModel = new DefaultListModel();
        for (int i = 0; i < v.size(); i++) {
            String filename = (v.get(i)).toString();
            System.out.println("filename == " + filename);
            listModel.addElement(filename);
        }
        jList1.setModel(listModel);
        // Restores the layer manager's name in the field whenever one is set.
        if (baseFrame.getDrawPanel().getManager().getLayManager().
            getDBBayName() != null) {
            jTextField1.setText(baseFrame.getDrawPanel().getManager().
                                getLayManager().getDBBayName());
        }
    }

    /**从服务器上得到库模板，并进行列表*/
    public Vector getListFromServer() {
        Vector v = new Vector();
        connectServer(); //设置模板库在服务器上存放的地址
        // Replaces any name the user picked in the list before this refresh.
        jTextField1.setText(baseFrame.getDrawPanel().getManager().
                            getLayManager().getDBBayName());
        try {
            System.out.println("ftp = " + addr + user + savePath );
            // If the listing throws, the empty vector created above is returned, so the list shows
            // no templates.
            v = FTPTool.listFileNames(addr, user, passwd, savePath);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    void listDoubleClicked() {
        // Reacts to any press, not only double clicks, and copies the selected entry into the
        // field.
        jList1.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                list_mousePressed(e);
            }
        });
    }

    /**选中当前的数据库模板*/
    private void list_mousePressed(MouseEvent e) {
        System.out.println("list click " + jList1.getSelectedValue());
        // When nothing is selected getSelectedValue returns null and the field is cleared.
        jTextField1.setText( (String) jList1.getSelectedValue());
    }

    /**取消*/
    void jButton2_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    /**确定*/
    /*****
            此处如果为新建状态，则将当前的模板库名称保存到服务器上；
        如果为查阅已有的库模版，则确定该模板为当前弹出窗口时显示的
        模板名称
    *****/
    void jButton1_actionPerformed(ActionEvent e) {
        // The name is stored in the layer manager before any branch runs, so the paths that skip
        // the upload keep it too.
        setLayManagerDBBayName(jTextField1.getText());
        // newFlag is 0 unless a template was created in this dialog; a created template has
        // already been uploaded, so only saving remains.
        if (newFlag == 0) {
            // Any answer other than Yes, including closing the prompt, skips the upload but still
            // refreshes, saves and closes. Yes uploads the rule file first.
            if (JOptionPane.showConfirmDialog(this,
                                              "是否从新生成'" +
                                              jTextField1.getText() + "'库模板！",
                                              "库模板操作提示：",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE) !=
                JOptionPane.YES_OPTION) {
                displayList();
                // Saving goes through the toolbar's save button so that the button's own handler
                // does the work.
                this.baseFrame.getMainToolBar().getButtonSave().doClick();
                this.dispose();
            }
            else {
                sendXMLFile();
                displayList();
                this.baseFrame.getMainToolBar().getButtonSave().doClick();
                this.dispose();
            }
        }
        else { //若为新建模版名称，则保存图形
            this.baseFrame.getMainToolBar().getButtonSave().doClick();
            this.dispose();
        }
    }

    /** 设置图层管理器当前的数据库模板名称 */
    public void setLayManagerDBBayName(String DBBayName) {
        baseFrame.getDrawPanel().getManager().getLayManager().setDBBayName(DBBayName);
    }

    /**从服务器删除模板库*/
    void jButton4_actionPerformed(ActionEvent e) {
        // Any answer other than Yes cancels without contacting the server.
        if (JOptionPane.showConfirmDialog(this, "确认删除'" + jTextField1.getText() +
                                          "'库模板！", "库模板操作提示：",
                                          JOptionPane.YES_NO_OPTION,
                                          JOptionPane.QUESTION_MESSAGE) !=
            JOptionPane.YES_OPTION) {
            return;
        }
        else {
            connectServer();
            try {
                // connectServer has just reset savePath to the base directory, so the name does
                // not pile up across calls; for example, the name "roads" gives the base directory
                // plus "/roads".
                savePath = savePath + "/" + jTextField1.getText();
                FTPTool.delFile(addr, user, passwd, savePath);
            }
            catch (Exception ex) {
                // A failed delete is only printed; the list is refreshed either way to show what
                // the server now holds.
                ex.printStackTrace();
            }
            displayList();
        }
    }
    /**新建模板*/
    void jButton3_actionPerformed(ActionEvent e) {
        CreateDBBay dialog = new CreateDBBay(frame, "新建数据库模板", true);
        dialog.setTitle("新建数据库模板");
        // The dialog is modal, so this call blocks until it is disposed, and the flag and name
        // read next are final.
        dialog.show();
        int buttonFlag = dialog.getButtonFlag();
        if (buttonFlag == 1) {
            dbBayName = dialog.getJTextField1();
            Vector v = getListFromServer(); //得到服务器上已存在的模板库
            // Names are compared with equals, so the check is case-sensitive and a name that
            // differs only in case counts as new.
            for (int i = 0; i < v.size(); i++) {
                //若在服务器上找到了已经存在了该模板库，则弹出提示对话框
                if (v.get(i).equals(dbBayName)) {
                    JOptionPane.showMessageDialog(this, "数据库模板已存在！", "警告",
                            JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }
            // The field is set before sendXMLFile because connectServer and the upload path both
            // read it.
            jTextField1.setText(dbBayName);
            setLayManagerDBBayName(dbBayName);
            sendXMLFile();//把模板文件保存到服务器
            displayList();//显示新生成的模板库名
            int i = 0;
            for (int j = 0; j < v.size(); j++) {
                if (v.get(j).equals(dbBayName)) {
                    i = j;
                    return;
                }
            }
            jList1.setSelectedIndex(i);
            // Reached only after a create; the early returns above leave newFlag
            // unchanged.
            newFlag = 1;
        }
    }

    /**把模板文件保存到服务器*/
    public void sendXMLFile() {
        connectServer(); //设置存放模板的文件路径
        // Appended after connectServer has reset savePath, so each upload targets the base
        // directory plus one name.
        savePath += "/" + jTextField1.getText(); //保存到服务器上的模板名称
        try {
            FTPTool.putFile(addr, user, passwd, savePath, xmlFile);
        }
        catch (Exception e) { e.printStackTrace(); }
    }
    /**生成规则文件并设置服务器连接参数*/
    public void connectServer() {
        // Writes the rule file for the current field name on every call, so every list, upload or
        // delete regenerates it.
        ruleXml = new RuleXML(baseFrame, jTextField1.getText());
        ruleXml.writeXmlFile(); //生成规则文件
        addr = SocketConnectAddress.getPdiServerAddress(); //取得服务器地址
        user = "ftpuser"; //取得用户名
        passwd = "<FTP_PASSWORD>"; //取得密码
        savePath = "/data/users/ftpuser/adm/gdi/DataBaseBay"; //取得服务器路径
        xmlFile = "";
        // The local rule file sits in the system working directory, joined with a backslash
        // separator.
        xmlFile = SystemConfig.getSystemWorkingDir() + "\\rulefile.xml";

    }

}
