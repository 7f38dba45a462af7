/*
 * A standalone window with a source pane on the left and a result pane on the right. Pressing the
 * convert button passes the left text through changeText and shows the result on the right.
 * changeText trims every line, drops blank lines, prefixes lines that start with "//" with one
 * space, and puts a newline before each kept line. Closing the window ends the whole JVM.
 */
package syrilia.tools;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * 源码转换工具
 */
public class SrcCodeChangeTool
    extends JFrame
{
  private JPanel contentPane;
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JButton jButton1 = new JButton();
  private JPanel jPanel2 = new JPanel();
  /**
   * A no-argument GridLayout puts all components in one row, so the two scroll panes sit side by
   * side and each label lines up above its pane.
   */
  private GridLayout gridLayout1 = new GridLayout();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JScrollPane jScrollPane3 = new JScrollPane();
  private JScrollPane jScrollPane4 = new JScrollPane();
  private JEditorPane jEditorPane1 = new JEditorPane();
  private JEditorPane jEditorPane2 = new JEditorPane();
  private JPanel jPanel3 = new JPanel();
  private GridLayout gridLayout2 = new GridLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();

  /**构造函数**/
  public SrcCodeChangeTool()
  {
    // Window events must be enabled for processWindowEvent to receive the closing event when no
    // WindowListener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**在这里添加控件，初始化**/
  private void jbInit() throws Exception
  {
    contentPane = (JPanel)this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(800, 600));
    this.setTitle("源文件转换工具（处理多行的问题）");
    jButton1.setText("转换");
    jButton1.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton1_actionPerformed(e);
      }
    });
    jPanel2.setLayout(gridLayout1);
    jPanel3.setLayout(gridLayout2);
    jLabel1.setText("转换源文件");
    jLabel2.setText("转换后文件");
    contentPane.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton1, null);
    contentPane.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jScrollPane1, null);
    // Each editor is wrapped in two nested scroll panes before it is placed in its grid cell.
    jScrollPane1.getViewport().add(jScrollPane3, null);
    jScrollPane3.getViewport().add(jEditorPane1, null);
    jPanel2.add(jScrollPane2, null);
    contentPane.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jLabel1, null);
    jPanel3.add(jLabel2, null);
    jScrollPane2.getViewport().add(jScrollPane4, null);
    jScrollPane4.getViewport().add(jEditorPane2, null);
  }

  /**windows controls event**/
  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      // Exits the whole JVM, so any other window in the same process closes with this one.
      System.exit(0);
    }
  }

  /**button action handle**/
  void jButton1_actionPerformed(ActionEvent e)
  {
    // Clears the target pane first, then fills it with the converted text of the source pane.
    jEditorPane2.setText("");
    jEditorPane2.setText(changeText(jEditorPane1.getText()));
  }

  private String changeText(String src)
  {
    // Both getBytes and InputStreamReader use the platform default charset, so the text converts
    // back unchanged. readLine accepts \n, \r or \r\n, but the output uses only \n.
    StringBuffer sb = new StringBuffer();
    String newLineSymbol = "\n";
    try
    {
      BufferedInputStream bis = new BufferedInputStream(
          new ByteArrayInputStream(src.getBytes())
          );
      BufferedReader br = new BufferedReader(new InputStreamReader(bis));
      String line = null;
      while ( (line = br.readLine()) != null)
      {
        line = line.trim();
        if(line.equals(""))
        {
          continue;
        }
        String inserString = "";
        if(line.startsWith("//"))
        {
          inserString = " ";
        }
        // The newline goes before each line, so the result starts with "\n" and has no trailing
        // newline. Example: "  int a;", "", "  // x" becomes "\nint a;\n // x". Empty input gives
        // "".
        sb.append(newLineSymbol).append(inserString).append(line);
      }
    }
    catch (Exception ex)
    {
      // Any exception is printed, and whatever was collected up to that point is still returned.
      ex.printStackTrace();
    }
    return new String(sb);
  }

  public static void main(String[] args)
  {
    try
    {
      // The look and feel is set before the frame is built so that its components take it. If
      // setting it fails, the exception is printed and the default look and feel stays.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    SrcCodeChangeTool srcCodeChangeTool = new SrcCodeChangeTool();
    srcCodeChangeTool.setVisible(true);
  }
}
