/*
 * Builds and shows a fixed-size, modal about dialog with a product name, a version string, two
 * pictures and a column of text lines, and closes it from its OK button or the window's close box.
 * The constructor runs jbInit, which fills nested panels and ends by calling centerShow. Because
 * the dialog is modal, that show call blocks until the dialog is disposed, so creating the object
 * both displays it and waits for it to close. Both close paths go through cancel, which disposes
 * the window.
 */
package syrilia.picture;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.UtilIcon;

import version.Version;

public class BaseFrame_AboutBox extends SwingDialog implements ActionListener {

    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel();
    JPanel insetsPanel1 = new JPanel();
    JPanel insetsPanel2 = new JPanel();
    JPanel insetsPanel3 = new JPanel();
    JButton button1 = new JButton();
    JLabel imageControl1 = new JLabel();
    ImageIcon imageIcon;
    JLabel label1 = new JLabel();
    JLabel label2 = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    /**
     * Text for label1; unlike version_2, jbInit does not replace it.
     */
    String product = "Picture Editor";
    /**
     * Only a starting value: jbInit overwrites it with Version.VERSION before label2 reads it, so
     * label2 shows that constant.
     */
    String version_2 = "V 1.0";
   
    String copyright = "Copyright (c) 2000";
    String comments = "Acme Inc. JAVA GROUP";   
    
    JLabel jLabel1=new JLabel();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JLabel jLabel2 = new JLabel();
    FlowLayout flowLayout3 = new FlowLayout();
    JLabel label3 = new JLabel();
    JLabel label4 = new JLabel();
    JLabel jLabel4 = new JLabel();
    BorderLayout borderLayout3 = new BorderLayout();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JSeparator jSeparator1 = new JSeparator(SwingConstants.HORIZONTAL);
    JLabel label5 = new JLabel();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    JLabel jLabel3 = new JLabel();
    JSeparator jSeparator2 = new JSeparator(SwingConstants.HORIZONTAL);
    BorderLayout borderLayout6 = new BorderLayout();
    /**
     * Working size for centerShow. It is clamped in place to the screen, so after a clamp the
     * field itself holds the smaller value.
     */
    private  Dimension dialogDimension=new Dimension(350,300);//对话框尺寸
    private Dimension panelSize=new Dimension(250,200);
    public BaseFrame_AboutBox(Frame parent) {
        super(parent, "", true);//对话框为模式对话框
        // Turns on window events for this dialog, so processWindowEvent sees WINDOW_CLOSING even
        // though no WindowListener is added.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // A failure in jbInit is printed and swallowed. If it is thrown before jbInit's last
        // statement, centerShow is skipped and the dialog is built but never shown.
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Runs only after centerShow has returned, which for this modal dialog means after it has
        // been closed.
        pack();
    }
    private void jbInit() throws Exception {
    	  version_2 = Version.VERSION;
        this.setTitle("About Us");
        panel1.setLayout(borderLayout1);
        panel2.setLayout(borderLayout2);
        panel1.setPreferredSize(new Dimension(350,300));
        panel1.setSize(new Dimension(350,300));
      
        insetsPanel1.setLayout(flowLayout1);
        // insetsPanel2 shares flowLayout1 with insetsPanel1, so the right alignment and 20-pixel
        // gap set further down apply to both panels.
        insetsPanel2.setLayout(flowLayout1);
        insetsPanel2.setBorder(new EmptyBorder(10, 10, 10, 10));
        insetsPanel2.setPreferredSize(new Dimension(0, 30));
        label1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 20));
        label1.setForeground(new Color(0, 163, 255));
        label1.setHorizontalAlignment(SwingConstants.CENTER);
        label1.setText(product);
        label2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 20));
        label2.setForeground(new Color(198, 120, 135));
        label2.setHorizontalAlignment(SwingConstants.CENTER);
        label2.setText(version_2);
        insetsPanel3.setLayout(borderLayout6);
        insetsPanel3.setPreferredSize(new Dimension(140,100));
        button1.setPreferredSize(new Dimension(79, 22));
        button1.setText("OK");
        button1.addActionListener(this);
        // The path is a plain file name, resolved against the process working directory rather
        // than the classpath.
        imageControl1.setIcon(new ImageIcon("CopyRight.gif"));
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setHgap(20);
        jPanel2.setLayout(flowLayout3);
        jPanel1.setPreferredSize(new Dimension(160, 10));
        jPanel1.setLayout(borderLayout3);
        jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.ITALIC, 10));
        jLabel2.setMaximumSize(new Dimension(120, 10));
        jLabel2.setMinimumSize(new Dimension(120, 10));
        jLabel2.setPreferredSize(new Dimension(120, 10));
        // The leading spaces in this and the following text lines push the left-aligned text
        // toward the middle of their grid cells.
        jLabel2.setText("        This SoftWare Used For Electric Power");
        jPanel3.setLayout(gridLayout2);
        flowLayout3.setVgap(0);
        label3.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        label3.setText("                          Copyright (c) 2000");
        label4.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        label4.setText("                          Acme Inc.Java Group");
        jPanel3.setPreferredSize(this.panelSize);
        // A later setIcon call with painting.gif replaces whatever icon this sets.
        jLabel4.setIcon(imageIcon);
        // With nine rows and the default of zero columns, GridLayout puts the five children added
        // below in a single column, top to bottom. Each row takes about 200 / 9 ≈ 22 pixels of the
        // 200-pixel preferred height, and the last four rows stay empty.
        gridLayout2.setRows(9);
        jSeparator1.setPreferredSize(new Dimension(120, 1));
        jSeparator1.setMinimumSize(new Dimension(60, 2));
        jSeparator1.setForeground(SystemColor.textHighlight);
        label5.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        label5.setText("                         Home Page:  www.acme.example");
        jPanel5.setLayout(borderLayout4);
        jPanel4.setLayout(borderLayout5);
        jLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.ITALIC, 10));
        jLabel3.setMaximumSize(new Dimension(120, 10));
        jLabel3.setMinimumSize(new Dimension(120, 10));
        jLabel3.setPreferredSize(new Dimension(120, 17));
        jLabel3.setText("      System,It's The Upgrade Of CC2000");
        jSeparator2.setMinimumSize(new Dimension(120, 1));
        jSeparator2.setForeground(SystemColor.textHighlight);
        jSeparator2.setPreferredSize(new Dimension(120, 1));
        jLabel4.setPreferredSize(new Dimension(60, 60));

        // panel2 gets the picture on the west, the name and version in the centre, the painting
        // icon on the east and the text grid on the south. panel1 then puts panel2 north and the
        // OK button south.
        insetsPanel2.add(imageControl1, null);
        panel2.add(insetsPanel2, BorderLayout.WEST);
        this.getContentPane().add(panel1, null);
        panel2.add(insetsPanel3, BorderLayout.CENTER);
        insetsPanel3.add(label1, BorderLayout.NORTH);
        insetsPanel3.add(label2, BorderLayout.CENTER);
        jLabel4.setIcon(UtilIcon.createIcon("painting.gif"));
        panel2.add(jPanel1, BorderLayout.EAST);
        jPanel1.add(jLabel4, BorderLayout.CENTER);


        panel2.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jPanel3, null);
        jPanel3.add(label3, null);
        jPanel3.add(label4, null);
        jPanel3.add(jPanel5, null);
        jPanel3.add(jLabel2, null);
        jPanel5.add(jSeparator1, BorderLayout.SOUTH);
        jPanel5.add(label5, BorderLayout.CENTER);
        jPanel3.add(jPanel4, null);
        jPanel4.add(jLabel3, BorderLayout.NORTH);
        jPanel4.add(jSeparator2, BorderLayout.SOUTH);
        insetsPanel1.add(button1, null);
        panel1.add(insetsPanel1, BorderLayout.SOUTH);
        panel1.add(panel2, BorderLayout.NORTH);
        // Must stay last: it shows the modal dialog and blocks, so every component has to be in
        // place before this call.
        centerShow();
       
        
    }

    //Close the dialog when the window is closing
    protected void processWindowEvent(WindowEvent e) {
        // Closing from the title bar takes the same path as the OK button.
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    //Close the dialog
    void cancel() {
        dispose();
    }

    //Close the dialog on a button event
    public void actionPerformed(ActionEvent e) {
        // Only button1 registers this listener. The source check keeps any other source added
        // later from closing the dialog.
        if(e.getSource() == button1) {
            cancel();
        }
    }
    
    //将Dialog置于屏幕中心
    public void centerShow()
    {
    	// Example: on a 1024×768 screen the 350×300 size passes unchanged, and the corner goes to
    	// ((1024-350)/2, (768-300)/2) = (337, 234). On a screen 280 pixels high, the height is cut
    	// to 280 and the y offset becomes 0.
    	Dimension screenSize = StartApplication.getCurrentScreenSize();
    	//如果Dialog的大小超过了屏幕大小就得砍一刀了
    	if(dialogDimension.height > screenSize.height)
    		dialogDimension.height = screenSize.height;
    	if(dialogDimension.width > screenSize.width)
    		dialogDimension.width = screenSize.width;
    	this.setLocation((screenSize.width-dialogDimension.width)/2,(screenSize.height - dialogDimension.height)/2);
    	// The size is set here rather than taken from pack, and setResizable(false) keeps the user
    	// from changing it.
    	this.setSize(dialogDimension);//显式设置尺寸
    	this.setResizable(false);
    	// show() on a modal dialog does not return until the dialog is hidden or disposed.
    	this.show();
    }
}
