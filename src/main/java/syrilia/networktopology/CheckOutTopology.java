/*
 * Modal or modeless dialog that shows a topology check report as read-only text. It has a confirm
 * button that hides the dialog and a save button that writes the text to a file the user picks.
 * setTopologyText fills the pane, and CenterShow sizes and places the dialog.
 */
package syrilia.networktopology;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import syrilia.StartApplication;

import support.SystemConfig;

public class CheckOutTopology extends JDialog {
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    /**修改这样一些可以准确判断出哪些线哪些线没有连接到设备身上*/
    JEditorPane jTextPane1 = new JEditorPane();
    JPanel jPanel1 = new JPanel();
    JButton jButton1 = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * CenterShow applies this size, which replaces the size set by pack in the constructor.
     */
    private Dimension size = new Dimension(400, 300);
    private JButton saveButton = new JButton();  //保存到文件中

    public CheckOutTopology(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            // If building the components fails, the stack trace is printed and the dialog is still
            // created, possibly empty.
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public CheckOutTopology() {
        this(null, "", false);
    }

    void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        jButton1.setText("确定");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        this.saveButton.setText("保存");
        this.saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveButton_actionPerformed(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(jPanel1, java.awt.BorderLayout.SOUTH);
        jPanel1.add(jButton1, null);
        jPanel1.add(this.saveButton, null);
        panel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        // Placing the pane in the scroll viewport lets long reports scroll.
        jScrollPane1.getViewport().add(jTextPane1, null);
        jTextPane1.setEditable(false);
    }

    public void setTopologyText(String strResult) {
        jTextPane1.setText(strResult);
    }

    /**
     * jButton1_actionPerformed
     *
     * @param e ActionEvent
     */
    void jButton1_actionPerformed(ActionEvent e) {
        // Hides the dialog without disposing of it, so it can be shown again with new text.
        this.show(false);
    }


    /**
     * 显示在坐标中间
     */
    public void CenterShow() {

        // Uses half the width and height as offsets. For example, 400×300 on a 1920×1080 screen
        // puts the top-left corner at 760,390.
        setSize(size);
        int w = getWidth() / 2;
        int h = getHeight() / 2;
        this.setLocation(StartApplication.getCurrentScreenSize().width / 2 - w, StartApplication.getCurrentScreenSize().height / 2 - h);
    }

    void saveButton_actionPerformed(ActionEvent e) {
        // The chooser opens in the system working directory. Cancelling does nothing.
        JFileChooser fc = new JFileChooser(SystemConfig.getSystemWorkingDir());
        int result = fc.showSaveDialog(this);

        try {
            if (result == JFileChooser.APPROVE_OPTION) {//指定保存路径的时候
                File fileToBeSaved = fc.getSelectedFile();
                if (fileToBeSaved != null) {
                    java.io.PrintStream ps = new java.io.PrintStream(new java.io.FileOutputStream
                            (fileToBeSaved));
                    String content = this.jTextPane1.getText();
                    // StringTokenizer returns no empty tokens, so blank lines in the report are
                    // dropped from the file.
                    StringTokenizer st = new StringTokenizer(content, "\n");
                    while (st.hasMoreTokens()) {
                        // println ends each line with the platform line separator, not the
                        // original newline.
                        ps.println(st.nextToken());
                    }
                    ps.flush();
                    ps.close();
                }
                javax.swing.JOptionPane.showMessageDialog(this, fileToBeSaved.getPath() + "  保存成功！", "反馈",
                        javax.swing.JOptionPane.PLAIN_MESSAGE);
            }
        } catch (Exception ev) {
            ev.printStackTrace();
            // Any error while opening or writing the file ends up here, and the user sees a
            // failure message.
            javax.swing.JOptionPane.showMessageDialog(this, " 保存失败！", "反馈", javax.swing.JOptionPane.PLAIN_MESSAGE);
        }


    }


}
