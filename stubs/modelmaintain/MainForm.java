package modelmaintain;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import modelmaintain.xmlsocket.XmlSocket;

/**
 * Stand-in for the model-maintenance program's main window, which the picture editor embeds:
 * context and job menus, a tool pane and a message log. Jobs live on the model server, reached
 * through XmlSocket, which is not connected: connecting a job fails and says so, and no job is
 * open (MyFunc.xml_JobName stays "").
 */
public class MainForm extends JFrame {

    /** The socket to the model server, shared by the program. */
    public static XmlSocket xmlSocket;

    protected JMenuBar jMenuBar1 = new JMenuBar();
    protected JMenuItem jMenuItemCONTEXTconnect = new JMenuItem("连接上下文");
    protected JMenuItem jMenuItemCONTEXTdisconnect = new JMenuItem("断开上下文");
    protected JMenuItem jMenuItemJOBnew = new JMenuItem("新建作业");
    protected JMenuItem jMenuItemJOBconnect = new JMenuItem("连接作业");
    protected JMenuItem jMenuItemJOBdisconnect = new JMenuItem("断开作业");
    protected JMenuItem jMenuItemJOBdelete = new JMenuItem("删除作业");
    protected JPanel toolPane = new JPanel(new FlowLayout(FlowLayout.LEFT));

    /** The data panel shown in this window, if any. */
    public PanelData panelData;
    /** Shows the CIM aliases instead of the Chinese field names. */
    public JCheckBox jCheckBoxCIM = new JCheckBox("CIM别名");
    /** Set while a table is being filled, so edits are not taken as changes. */
    public boolean tableLocked;
    /** Set while a search result is shown (1), and while calculated items are searched (1). */
    public int searchFlag;
    public int searchCalcItemFlag;

    private final JTextArea log = new JTextArea(12, 60);
    private final boolean isEdit;
    private String packageName = "scada";

    public MainForm() {
        this(true);
    }

    public MainForm(boolean isEdit) {
        super("模型维护");
        this.isEdit = isEdit;
        if (xmlSocket == null)
            xmlSocket = new XmlSocket();
        JMenu context = new JMenu("上下文");
        context.add(jMenuItemCONTEXTconnect);
        context.add(jMenuItemCONTEXTdisconnect);
        JMenu job = new JMenu("作业");
        job.add(jMenuItemJOBnew);
        job.add(jMenuItemJOBconnect);
        job.add(jMenuItemJOBdisconnect);
        job.add(jMenuItemJOBdelete);
        jMenuBar1.add(context);
        jMenuBar1.add(job);
        setJMenuBar(jMenuBar1);
        jMenuItemCONTEXTconnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                connect("连接上下文");
            }
        });
        jMenuItemCONTEXTdisconnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jobDisconnect();
            }
        });
        jMenuItemJOBnew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemJOBnew_actionPerformed();
            }
        });
        jMenuItemJOBconnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemJOBconnect_actionPerformed_change();
            }
        });
        jMenuItemJOBdisconnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemJOBdisconnect_actionPerformed();
            }
        });
        jMenuItemJOBdelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemJOBdelete_actionPerformed();
            }
        });
        JButton model = new JButton("模型");
        model.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonModel_actionPerformed();
            }
        });
        JButton refresh = new JButton("刷新");
        refresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonRefresh_actionPerformed();
            }
        });
        JButton exit = new JButton("退出");
        exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        toolPane.add(model);
        toolPane.add(refresh);
        toolPane.add(exit);
        toolPane.add(jCheckBoxCIM);
        log.setEditable(false);
        getContentPane().add(toolPane, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(log), BorderLayout.CENTER);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        pack();
    }

    public boolean isEdit() {
        return isEdit;
    }

    /** The model package of the job (the SCADA package). */
    public String getPackageName() {
        return packageName;
    }

    /** Writes a line to the message log. */
    public void tPrintln(String text) {
        log.append(text + "\n");
        System.out.println(text);
    }

    /** Connects the job named in the configuration at start; here the server is not there. */
    public void autoConnectJob() {
        connect(null);
    }

    /** Connects to the model server; reports on failure, with a dialog when what is given. */
    private boolean connect(String what) {
        if (xmlSocket.getStatus() || xmlSocket.connect(true))
            return true;
        MyFunc.xml_JobName = "";
        tPrintln(XmlSocket.NOT_CONNECTED);
        if (what != null)
            JOptionPane.showMessageDialog(isShowing() ? this : null,
                    XmlSocket.NOT_CONNECTED + "，不能" + what + "。", "模型维护", JOptionPane.WARNING_MESSAGE);
        return false;
    }

    public void jobDisconnect() {
        if (MyFunc.xml_JobName.length() > 0)
            tPrintln("作业 " + MyFunc.xml_JobName + " 已断开");
        MyFunc.xml_JobName = "";
    }

    public void jMenuItemJOBnew_actionPerformed() {
        connect("新建作业");
    }

    public void jMenuItemJOBconnect_actionPerformed_change() {
        connect("连接作业");
    }

    public void jMenuItemJOBdisconnect_actionPerformed() {
        jobDisconnect();
    }

    public void jMenuItemJOBdelete_actionPerformed() {
        connect("删除作业");
    }

    /** Shows the model of the connected job. */
    public void jButtonModel_actionPerformed() {
        connect("打开模型");
    }

    public void jButtonRefresh_actionPerformed() {
        connect("刷新模型");
    }

    /** Closes the window, leaving the job. */
    public void jButton2_actionPerformed(ActionEvent e) {
        jobDisconnect();
        if (xmlSocket.getStatus())
            xmlSocket.disConnect();
        dispose();
    }

    /** The rows ("value") of a model server reply; empty for none. */
    public static Vector handleXMLresult(Object result) {
        if (result instanceof Vector)
            return (Vector) result;
        if (result instanceof Hashtable && ((Hashtable) result).get("value") instanceof Vector)
            return (Vector) ((Hashtable) result).get("value");
        return new Vector();
    }
}
