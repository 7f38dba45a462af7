/*
 * Dialog for choosing the CB type, one of Breaker, Switch or Xccb, which is stored on the draw
 * panel's Manager. jbInit centres a 300x300 dialog and fills the combo box. It then checks every
 * existing port fig to decide whether editing is allowed and which type to preselect, and shows
 * the dialog itself, so constructing it displays it. OK stores the selection when a Manager was
 * found and closes the dialog; Cancel only closes it.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.StartApplication;
import syrilia.fig.FigConnectPoint;
import syrilia.primitive.interaction.Manager;

public class CbTypeDialog extends JDialog
{
  private JPanel panel1 = new JPanel();
  private JLabel jLabel1 = new JLabel();
  private JComboBox jComboBox1 = new JComboBox();
  private JButton jButton1 = new JButton();
  private JButton jButton2 = new JButton();

  private Manager manager = null;
  
  private BaseFrame baseFrame;

  public CbTypeDialog(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    try
	{
      // The frame must be a BaseFrame; otherwise the cast throws, the exception is printed and
      // jbInit never runs.
      baseFrame = (BaseFrame) frame;
	  jbInit();
	  pack();
	}
	catch (Exception e)
	{
	  e.printStackTrace();
	}
  }

  public CbTypeDialog(BaseFrame frame)
  {
    // Non-modal, with an empty title.
    this(frame, "", false);
  }

  private void jbInit() throws Exception
  {
    baseFrame=baseFrame;
    panel1.setPreferredSize(new Dimension(300, 200));
    //设定居中显示
    Dimension d = StartApplication.getCurrentScreenSize(); // 取得当前屏幕的大小
    Dimension frameSize = new Dimension(300, 300); //设定Dialog的大小
    if (frameSize.height > d.height)
    {
      frameSize.height = d.height;
    }
    if (frameSize.width > d.width)
    {
      frameSize.width = d.width;
    }
    // Clamping keeps the offsets non-negative; on a 1024x768 screen the 300x300 dialog is placed
    // at (362, 234).
    setLocation( (d.width - frameSize.width) / 2,
                (d.height - frameSize.height) / 2);
    this.setSize(frameSize);

    panel1.setLayout(null);
    jLabel1.setText("CB类型:");
    jLabel1.setBounds(new Rectangle(55, 48, 51, 18));
    jComboBox1.setBounds(new Rectangle(126, 48, 108, 23));
    jButton1.setBounds(new Rectangle(43, 120, 83, 25));
    jButton1.setText("确定");
    jButton1.addActionListener(new java.awt.event.ActionListener()
	{
      public void actionPerformed(ActionEvent e)
	  {
	    jButton1_actionPerformed(e);
	  }
	}
	);
    jButton2.setBounds(new Rectangle(157, 120, 83, 25));
    jButton2.setText("取消");
    jButton2.addActionListener(new java.awt.event.ActionListener()
	{
      public void actionPerformed(ActionEvent e)
	  {
	    jButton2_actionPerformed(e);
	  }
	}
	);

    String[] item = {
        "Breaker", "Switch", "Xccb"};
    for (int i = 0; i < 3; i++)
	{
	  jComboBox1.addItem(item[i]);
	}
    jComboBox1.addActionListener(new ActionListener()
	{
      public void actionPerformed(ActionEvent e)
	  {
	    int item = jComboBox1.getSelectedIndex();
	    System.out.println("item == " + item);
	  }
	});
    ArrayList figs = FCPTool.getAllExistPortFigs(baseFrame.getDrawPanel());
    // Each fig is checked in turn, and any port fig whose table name is not cb disables OK and the
    // combo box. Nothing re-enables them, so one such fig among cb figs still blocks editing. With
    // no port figs, manager stays null and OK only closes the dialog.
    for (int i = 0; i < figs.size(); i++)
    {
      if (((FigConnectPoint) figs.get(i)).gettableName().equalsIgnoreCase("cb"))
      {
        manager = baseFrame.getDrawPanel().getManager();
        if ( (manager.getCbType()) == null)
        {
          // The list holds no "null" entry, so this leaves the selection on the first item,
          // Breaker.
          jComboBox1.setSelectedItem("null");
        }
        else
        {
          jComboBox1.setSelectedItem(manager.getCbType());
        }
      }
      else {
        jButton1.setEnabled(false);
        jComboBox1.setEnabled(false);
      }
    }
    setResizable(false);
    panel1.add(jLabel1, null);
    panel1.add(jButton1, null);
    panel1.add(jButton2, null);
    panel1.add(jComboBox1, null);
    this.getContentPane().add(panel1, BorderLayout.CENTER);
    // show() runs inside the constructor; when the dialog is modal it blocks here until the dialog
    // closes, and pack() runs only afterwards.
    this.show();
  }

  void jButton2_actionPerformed(ActionEvent e)
  {
    this.dispose();
  }

  void jButton1_actionPerformed(ActionEvent e)
  {
    if (manager != null)
    {
      // Nothing is stored when no cb port fig set manager.
      manager.setCbType( (String) jComboBox1.getSelectedItem());
    }
    System.out.println("jComboBox1.getSelectedItem()==" +
                       jComboBox1.getSelectedItem());
    this.dispose();
  }

}
