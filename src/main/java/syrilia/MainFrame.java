/*
 * Builds a launcher window that spans the screen width, with seven icon buttons in a scrollable
 * white centre panel, a left panel that describes whichever button the mouse is over, and a bottom
 * status strip. Each button's action command "buttonN" is matched in actionPerformed. That opens
 * an editor window in this JVM, starts a separate jar process, or runs browser commands on a
 * server URL. The hover text comes from mouseEntered and is reset by mouseExited. Resizing sets
 * the centre panel's width to the window width minus the left panel's. Closing the window ends the
 * JVM.
 */
package syrilia;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import support.SocketConnectAddress;

public class MainFrame extends JFrame implements ActionListener, MouseListener {

    public static String RunLogFilesDirectorName = "log/";
    /**
     * Computed once when the class loads, so changing RunLogFilesDirectorName later does not
     * change it; MetaEditor appends a file name straight onto this value.
     */
    public static String RunlogFilesPath = PicGlobals.getRelativePath(RunLogFilesDirectorName);

    /**
     * While true, MetaEditor keeps System.out and System.err on the console instead of sending
     * them to its log file.
     */
    public static boolean debug = true;
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    TitledBorder titledBorder3;
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * All three arrays are sized 7 and filled together by index in jbInit; the icon setup and the
     * command strings in actionPerformed both assume indexes 0 to 6, so a change in count has to
     * be made in all three places.
     */
    JPanel[] panels = new JPanel[7];
    JButton[] buttons = new JButton[7];
    String[] buttonNo = new String[7];

    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabel3 = new JLabel();
    JPanel jPanel4 = new JPanel();
    JLabel jLabel5 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JLabel jLabel4 = new JLabel();
    JPanel mainPanel = new JPanel();
    TitledBorder titledBorder4;
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JEditorPane jEditorPane1 = new JEditorPane();
    JEditorPane jEditorPane2 = new JEditorPane();

    public MainFrame() {
        // Enabling window events lets processWindowEvent receive WINDOW_CLOSING without a
        // registered listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            // If initialization throws, the stack trace is printed and the frame stays partly
            // built rather than failing construction.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception {

        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        titledBorder3 = new TitledBorder("");
        titledBorder4 = new TitledBorder("");
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().setBackground(SystemColor.inactiveCaptionBorder);
        this.setLocation(0, 140);
        // Width is the full screen width and height is the screen height minus 110; for example, a
        // 1920x1080 screen gives a 1920x970 window placed 140 pixels down.
        this.setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height - 110);
        this.setTitle("主界面");
        BorderLayout mainLayout = new BorderLayout(3, 3);
        FlowLayout flowLayout1 = new FlowLayout();
        flowLayout1.setVgap(10);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(20);
        // The same FlowLayout instance is also given to every per-button panel below, so its left
        // alignment and 20/10 gaps apply at both levels.
        mainPanel.setLayout(flowLayout1);

        for (int i = 0; i < buttons.length; i++) {

            panels[i] = new JPanel();
            mainPanel.add(panels[i]);
            panels[i].setLayout(flowLayout1);
            panels[i].setBackground(Color.white);

            buttons[i] = new JButton();
            panels[i].add(buttons[i]);
            buttons[i].setBackground(Color.white);
            buttons[i].setBorder(null);
            buttons[i].setRequestFocusEnabled(false);
            // Index 4, for example, gives the command "button4", which is the exact string
            // actionPerformed compares against.
            buttonNo[i] = "button" + String.valueOf(i);
            buttons[i].setActionCommand(buttonNo[i]);
            buttons[i].addActionListener(this);
            // The mouse listener drives both the hand cursor and the description text in the left
            // panel.
            buttons[i].addMouseListener(this);
        }

        // The icon set on each index must match the action that actionPerformed runs for that
        // index's command.
        buttons[0].setIcon(UtilIcon.createIcon("picbrowser.gif"));
        buttons[1].setIcon(UtilIcon.createIcon("piceditor.gif"));
        buttons[2].setIcon(UtilIcon.createIcon("prieditor.gif"));
        buttons[3].setIcon(UtilIcon.createIcon("metaeditor.gif"));
        buttons[4].setIcon(UtilIcon.createIcon("curveeditor.gif"));
        buttons[5].setIcon(UtilIcon.createIcon("curveviewer.gif"));
        buttons[6].setIcon(UtilIcon.createIcon("iexplorer.gif"));

        jPanel3.setLayout(borderLayout3);
        jLabel3.setBorder(BorderFactory.createLoweredBevelBorder());
        jLabel4.setBorder(BorderFactory.createLoweredBevelBorder());
        jLabel4.setIcon(UtilIcon.createIcon("label.gif"));
        jLabel4.setText("科创一号        ");
        jPanel4.setBackground(Color.white);
        jPanel4.setLayout(borderLayout4);
        jLabel5.setIcon(UtilIcon.createIcon("mainleft.gif"));

        mainPanel.setBackground(Color.white);
        // A fixed preferred size of 600x600 gives the scroll pane an extent to scroll over when
        // the viewport is smaller.
        mainPanel.setPreferredSize(new Dimension(600, 600));
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(null);
        jPanel1.setBackground(Color.white);
        // With a null layout the two editor panes appear only through their explicit bounds; the
        // second starts at y=33, just under the 38-pixel-high first pane.
        jPanel1.setLayout(null);
        // This hint text is the same text mouseExited restores.
        jEditorPane1.setText(" 鼠标移动目标上可查看其说明");
        jEditorPane1.setEditable(false);
        jEditorPane1.setBounds(new Rectangle(0, 0, 168, 38));
        jEditorPane2.setText("");
        jEditorPane2.setBounds(new Rectangle(0, 33, 162, 139));

        this.getContentPane().add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(jLabel3, BorderLayout.CENTER);
        jPanel3.add(jLabel4, BorderLayout.EAST);
        jPanel3.add(jLabel4, BorderLayout.EAST);
        this.getContentPane().add(jPanel4, BorderLayout.WEST);
        jPanel4.add(jLabel5, BorderLayout.NORTH);
        jPanel4.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jEditorPane1, null);
        jPanel1.add(jEditorPane2, null);
        this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        // mainPanel becomes the scrolled view, which is why the resize handler sizes it directly.
        jScrollPane1.getViewport().add(mainPanel, null);

        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                this_componentResized(e);
            }
        });
    }
    //Overridden so we can exit when window is closed

    protected void processWindowEvent(WindowEvent e) {
        // System.exit ends the whole JVM, including the editor windows that buttons 0 to 3 opened
        // in this same process.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.exit(0);
        }
    }

    void this_componentResized(ComponentEvent e) {
        Dimension wholeScreenSize = getSize();
        Dimension leftScreenSize = jPanel4.getSize();

        // For example, a 1920-wide frame with a 200-wide left panel gives the centre panel 1720
        // pixels; the height is the full frame height.
        Dimension newRightDim = new Dimension(wholeScreenSize.width - leftScreenSize.width, wholeScreenSize.height);
        //主面板大小取窗口宽度减去左侧面板宽度
        mainPanel.setSize(newRightDim);
        // Revalidating makes the flow layout wrap the buttons to the new width before the repaint.
        mainPanel.validate();
        mainPanel.repaint();

    }

    /**
     * Buttons 0 to 3 construct their editor objects in this JVM and keep no reference to them;
     * MetaEditor's constructor shows its own frame.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("button0")) {
            PictureBrowser pb = new PictureBrowser();
        } else if (e.getActionCommand().equals("button1")) {
            SyriLia pe = new SyriLia();
        } else if (e.getActionCommand().equals("button2")) {
            PrimitiveEditor prie = new PrimitiveEditor();
        } else if (e.getActionCommand().equals("button3")) {
            MetaEditor me = new MetaEditor();
        } else if (e.getActionCommand().equals("button4")) {
            try {
                // Runtime.exec(String) splits the command on whitespace, so tempPath is passed as
                // one argument only when it contains no spaces.
                String command = "java -jar " + StartApplication.tempPath + "curveeditor.jar";
                System.out.println("command " + command);
                // The process is started and left running; it is not waited on and its output is
                // not read.
                Runtime.getRuntime().exec(command);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (e.getActionCommand().equals("button5")) {
            try {
                String command = "java -jar " + StartApplication.tempPath + "curveviewer.jar";
                System.out.println("command " + command);
                Runtime.getRuntime().exec(command);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (e.getActionCommand().equals("button6")) {
            //启动浏览器
            Process pro = null;
            try {
                //执行命名得到一个Process实例
                String command = "iexplore " + SocketConnectAddress.getDBServerAddr() + "/browser/browser.html";
                System.out.println("command " + command);
                // Both commands run inside the try. If the first exec throws, the second is
                // skipped here and the catch runs it alone. If the first succeeds, the second runs
                // too, and if it then throws, the catch tries it once more.
                pro = Runtime.getRuntime().exec(command);
                command = "netscape " + SocketConnectAddress.getDBServerAddr() + "/browser/browser.html";
                System.out.println("command " + command);
                pro = Runtime.getRuntime().exec(command);
            } catch (Exception ex) {
                System.out.println("the command not support on this OS.");
                try {
                    String command = "netscape " + SocketConnectAddress.getDBServerAddr() + "/browser/browser.html";
                    System.out.println("command " + command);
                    pro = Runtime.getRuntime().exec(command);
                } catch (Exception exx) {
                    System.out.println("the command not support on this OS.");
                }

            }
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        // The cursor is set on the whole frame, not on the button, so mouseExited has to reset it.
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Only buttons 0, 1, 2, 3 and 6 get descriptions; over buttons 4 and 5 the panes keep the
        // hint text that the last mouseExited left.
        if (e.getSource() == buttons[0]) {
            jEditorPane1.setText("  画面浏览器");
            jEditorPane2.setText("  为调度员提供实时监控窗口");
        } else if (e.getSource() == buttons[1]) {
            jEditorPane1.setText("  画面编辑器");
            jEditorPane2.setText("  为您提供一个功能强大的"
                    + "\n  画面编辑环境");
        } else if (e.getSource() == buttons[2]) {
            jEditorPane1.setText("  画素编辑器");
            jEditorPane2.setText("  为您的画面编辑器提供一"
                    + "\n  个完美的世界图画素编辑"
                    + "\n  环境");
        } else if (e.getSource() == buttons[3]) {
            jEditorPane1.setText("  图元编辑器");
            jEditorPane2.setText("  为您的画面编辑器提供一"
                    + "\n  个编辑各种棒图、饼图、"
                    + "\n  表图、曲线图的编辑环境");
        } else if (e.getSource() == buttons[6]) {
            jEditorPane1.setText("  IE浏览器");
            jEditorPane2.setText("  启动操作系统的IE浏览器，"
                    + "\n  使您尽情享受网上冲浪的"
                    + "\n  快乐");
        }
    }

    public void mouseExited(MouseEvent e) {
        // Each exit resets the cursor and the hint, so moving from one button to another passes
        // through this default state.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        jEditorPane1.setText(" 鼠标移动目标上可查看其说明");
        jEditorPane2.setText("");
    }
}
