/*
 * Asks for a new template name in a small fixed-size modal dialog and reports which button closed
 * it. OK sets buttonFlag to 1 and Cancel sets it to 0, and each then disposes the dialog. The
 * caller reads getButtonFlag and getJTextField1 after show returns, since the text field keeps its
 * value after disposal.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.apache.commons.net.ftp.FTPClient;

import syrilia.StartApplication;

public class CreateDBBay
    extends JDialog {
    private JPanel panel1 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JSeparator jSeparator = new JSeparator(JSeparator.HORIZONTAL);
    private FTPClient ftp;
    private String user = null;
    private String passwd = null;
    private String savePath = null;
    private String xmlFile = null;
    private String addr = null;
    private RuleXML ruleXml;
    private BaseFrame baseFrame;
    /**
     * 1 after OK and 0 after Cancel. Closing the window any other way leaves the last value, which
     * is 0 on first use.
     */
    private int buttonFlag;

    public CreateDBBay(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public CreateDBBay() {
        this(null, "", false);
    }

    /**
     * createDataBaseBay对话框初始化
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Uses the same centring as the template list dialog: a 300x300 box, clamped to the screen
        // size and placed in the middle.
        Dimension screenSize = StartApplication.getCurrentScreenSize(); //得到屏幕的尺寸
        Dimension frameSize = new Dimension(300, 300); //对话框尺寸，不超过屏幕尺寸
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        this.setLocation( (screenSize.width - frameSize.width) / 2,
                         (screenSize.height - frameSize.height) / 2);
        this.setSize(frameSize);

        this.setResizable(false);
        this.setTitle("");
        panel1.setMinimumSize(new Dimension(300, 140));
        panel1.setPreferredSize(new Dimension(300, 140));
        // With a null layout, every child is placed by the explicit bounds set below.
        panel1.setLayout(null);
        jSeparator.setMinimumSize(new Dimension(panel1.getWidth(), 2));
        jSeparator.setPreferredSize(new Dimension(panel1.getWidth(), 2));
        jSeparator.setBounds(new Rectangle(0, 91, 301, 11));
        jLabel1.setText("请输入库模板名:");
        jLabel1.setBounds(new Rectangle(14, 34, 114, 18));
        jTextField1.setBounds(new Rectangle(130, 32, 163, 22));
        jButton1.setBounds(new Rectangle(137, 104, 79, 29));
        jButton1.setText("确定");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setBounds(new Rectangle(216, 104, 79, 29));
        jButton2.setText("取消");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        panel1.add(jTextField1, null);
        panel1.add(jLabel1, null);
        panel1.add(jSeparator, null);
        panel1.add(jButton1, null);
        panel1.add(jButton2, null);

        // In the NORTH slot the panel keeps its 300x140 preferred height at the top of the content
        // pane.
        this.getContentPane().add(panel1, BorderLayout.NORTH);
    }

    void jButton2_actionPerformed(ActionEvent e) {
        buttonFlag = 0;
        this.dispose();
    }

    /**
     * Records the choice before disposing, so the caller that was blocked in show() sees 1 once it
     * resumes.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        buttonFlag = 1;
        this.dispose();
    }

    /**
     * Returns the raw text, which may be empty and is not trimmed; the template list dialog uses
     * it as the file name on the server.
     */
    public String getJTextField1() {
        return jTextField1.getText();
    }

    public int getButtonFlag() {
        return buttonFlag;
    }
}
