/*
 * Builds and shows a fixed-size, non-resizable About dialog centred on the current screen. It
 * holds a title and version block, an icon on the right, a grid of credit lines and separators,
 * and an OK button at the bottom. The constructor sizes and centres the dialog, calls jbInit to
 * assemble the nested panels, then shows and packs it, so creating an instance is enough to
 * display it. Closing the window and pressing OK both run cancel, which disposes the dialog, while
 * centerShow moves it and shows it again.
 */
package syrilia.primitive;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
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

public class BaseFrame_AboutBox extends SwingDialog implements ActionListener
{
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
  String product = "Picture Editor";
  String version = "V 1.0";
  String copyright = "Copyright (c) 2000";
  String comments = "Acme Corp. JAVA GROUP";
  JLabel jLabel1 = new JLabel();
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
   * Preferred size of the credit grid jPanel3; its 200 pixel height is shared by the nine grid
   * rows.
   */
  private Dimension panelSize = new Dimension(250, 200);

  public BaseFrame_AboutBox(Frame parent)
  {
    super(parent);
    // Enabling window events lets processWindowEvent below receive WINDOW_CLOSING even though no
    // WindowListener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    Dimension d = StartApplication.getCurrentScreenSize(); // 取得当前屏幕的大小

    // The size is clamped to the screen so the centring offsets never go negative; on a 1024x768
    // screen the 350x280 size gives a location of (337, 244).
    Dimension frameSize = new Dimension(350, 280); //设定Dialog的大小
    if (frameSize.height > d.height)
    {
      frameSize.height = d.height;
    }
    if (frameSize.width > d.width)
    {
      frameSize.width = d.width;
    }
    setLocation( (d.width - frameSize.width) / 2,
                (d.height - frameSize.height) / 2);
    // The size goes on panel1 rather than on the dialog, so pack() derives the dialog size from it
    // plus the window decorations.
    panel1.setPreferredSize(frameSize);
    
	try
	{
	  // A failure inside jbInit is only printed; the dialog is still shown with whatever
	  // components were added before the exception.
	  jbInit();
	}
	catch (Exception e)
	{
	  e.printStackTrace();
	}
	setVisible(true);
	pack();
  }

  //Component initialization
  private void jbInit() throws Exception  
  {
    // The version label shows this value, not the field's initial text.
    version = Version.VERSION;

    this.setTitle("About Us");
    this.setResizable(false);
    panel1.setLayout(borderLayout1);
    panel2.setLayout(borderLayout2);
    // flowLayout1 is shared by insetsPanel1 and insetsPanel2, so the right alignment and the 20
    // pixel gap set below apply to both panels.
    insetsPanel1.setLayout(flowLayout1);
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
    label2.setText(version);
    insetsPanel3.setLayout(borderLayout6);
    insetsPanel3.setPreferredSize(new Dimension(140, 100));
    button1.setPreferredSize(new Dimension(79, 22));
    button1.setText("OK");
    button1.addActionListener(this);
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
    jLabel2.setText("        This SoftWare Used For Electric Power");
    jPanel3.setLayout(gridLayout2);
    flowLayout3.setVgap(0);
    label3.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    // The leading spaces indent the text, because labels are left-aligned within the full width of
    // their grid cell.
    label3.setText("                          Copyright (c) 2000");
    label4.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    label4.setText("                          Acme Corp.Java Group");
    jPanel3.setPreferredSize(panelSize);
    jLabel4.setIcon(imageIcon);
    // With the column count left at zero, GridLayout keeps nine rows and uses one column for the
    // five children added later, so each child gets about 200 / 9, roughly 22 pixels of height,
    // and four rows stay empty.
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
    jLabel3.setText("      System,It's The Upgrade Of d5000");
    jSeparator2.setMinimumSize(new Dimension(120, 1));
    jSeparator2.setForeground(SystemColor.textHighlight);
    jSeparator2.setPreferredSize(new Dimension(120, 1));

    jLabel4.setPreferredSize(new Dimension(60, 60));
    insetsPanel2.add(imageControl1, null);
    panel2.add(insetsPanel2, BorderLayout.WEST);
    // The remaining adds build the tree under panel1, with panel2 in its north and the OK button
    // panel in its south.
    this.getContentPane().add(panel1, null);
    panel2.add(insetsPanel3, BorderLayout.CENTER);
    insetsPanel3.add(label1, BorderLayout.NORTH);
    insetsPanel3.add(label2, BorderLayout.CENTER);
    // This icon, loaded through UtilIcon, is the one jLabel4 ends up showing, since it replaces
    // the imageIcon value set earlier.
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
  }

  //Close the dialog when the window is closing
  protected void processWindowEvent(WindowEvent e)
  {
    // The dialog is disposed before the event reaches the superclass's default handling.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      cancel();
    }
    super.processWindowEvent(e);
  }
  //Close the dialog
  void cancel()
  {
    dispose();
  }
  //Close the dialog on a button event
  public void actionPerformed(ActionEvent e)
  {
    // The source check means only the OK button closes the dialog, even if other components were
    // given this listener.
    if (e.getSource() == button1)
    {
      cancel();
    }
  }

  /**
   * 将窗口在中心位置显示
   */
  public void centerShow()
  {
    Dimension d = StartApplication.getCurrentScreenSize();
    // Centring here uses 500x200, so on a 1024x768 screen the location is (262, 284), and panel1's
    // preferred size is set to the same dimensions.
    Dimension frameSize = new Dimension(500, 200);
    if (frameSize.height > d.height)
    {
      frameSize.height = d.height;
    }
    if (frameSize.width > d.width)
    {
      frameSize.width = d.width;
    }
    // The screen size, the clamped size and the resulting location are printed to standard output.
    System.out.println(d);
    System.out.println(frameSize);
    setLocation( (d.width - frameSize.width) / 2,
                (d.height - frameSize.height) / 2);
    System.out.println(getLocation());
    panel1.setPreferredSize(frameSize);
    this.setResizable(false);
    // show() makes the dialog visible at the new location, including after it has been hidden.
    show();
  }
}
