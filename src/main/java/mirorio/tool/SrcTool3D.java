/*
 * A Swing window that cleans pasted source text: the left editor takes the input, and pressing the
 * button writes changeText's result into the right editor. changeText trims every line and drops
 * blank ones. It also cuts a prefix that ends in a colon at index 3, and puts one space before
 * lines that began with "//". jbInit lays out the frame once, from the constructor, and closing
 * the window ends the JVM.
 */
package mirorio.tool;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class SrcTool3D extends JFrame {

  private static final long serialVersionUID = -5609348283763135942L;
private JPanel contentPane;
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JButton jButton1 = new JButton();
  private JPanel jPanel2 = new JPanel();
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

  //Construct the frame
  public SrcTool3D() {
    // Needed so processWindowEvent receives window events even though no window listener is
    // registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(800, 600));
    this.setTitle("3D源文件转换工具（处理行头的问题）");
    jButton1.setText("转换");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    // A default GridLayout uses a single row, so the two scroll panes sit side by side, as do the
    // two labels in jPanel3.
    jPanel2.setLayout(gridLayout1);
    jPanel3.setLayout(gridLayout2);
    jLabel1.setText("转换源文件");
    jLabel2.setText("转换后文件");
    contentPane.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton1, null);
    contentPane.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jScrollPane1, null);
    // Each editor sits in a scroll pane that is itself nested inside another scroll pane.
    jScrollPane1.getViewport().add(jScrollPane3, null);
    jScrollPane3.getViewport().add(jEditorPane1, null);
    jPanel2.add(jScrollPane2, null);
    contentPane.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jLabel1, null);
    jPanel3.add(jLabel2, null);
    jScrollPane2.getViewport().add(jScrollPane4, null);
    jScrollPane4.getViewport().add(jEditorPane2, null);
  }
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

  void jButton1_actionPerformed(ActionEvent e) {
	  jEditorPane2.setText("");
	  // The input is read fresh on each click, and any earlier output is replaced.
	  jEditorPane2.setText(changeText(jEditorPane1.getText()));
  }

  private String changeText(String text) {
	StringBuffer sb = new StringBuffer();
	String br="\n";
	try  {
	  // getBytes and InputStreamReader both use the platform default charset, so the text
	  // round-trips and is split line by line.
	  BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(text.getBytes()));
	  BufferedReader br2=new BufferedReader(new InputStreamReader(bis));
	  String tStr=null;
	  String lastNum=null;	  
	  while ( (tStr = br2.readLine()) != null) {
		tStr=tStr.trim();
		if(tStr.equals("")){continue;}
		String add="";		
		if(tStr.startsWith("//")){
			add=" ";
		}
		// strip a line-number prefix such as "123:"
		int pos=tStr.indexOf(":");
		// Only a first colon at index 3 counts: "045:  int a;" becomes "  int a;", which is not
		// trimmed again, while "12:x" or "ab:c" keep their text.
		if(pos==3){
			tStr=tStr.substring(4);
		}
		// A newline goes before each kept line, so the output starts with one and has no trailing
		// newline.
		sb.append(br).append(add).append(tStr);

	  }
	}
	catch(Exception ee) {
	  // After a read error, the lines converted so far are still returned.
	  ee.printStackTrace();
	}
	return new String(sb);
  }


  public static void main(String[] args) {
	try {
	  // The system look and feel is set before the frame is built, so its components pick it up.
	  UIManager.setLookAndFeel(UIManager.
							   getSystemLookAndFeelClassName());
	}
	catch(Exception e) {
	  e.printStackTrace();
	}
    new SrcTool3D().setVisible(true);
  }
}
