/*
 * Shows a modal dialog in which the user picks a start and an end date on two calendar panels and
 * types or steps the hour, minute and second of each into six integer fields. Each pair of arrow
 * buttons steps one field up or down and wraps around at its limits. After every key release, a
 * typed value that is out of range is set back to 0. The OK handler turns both moments into
 * seconds since the epoch, refuses a start later than the end, stores both values and disposes the
 * dialog, while Cancel stores 0 for both. Callers read the outcome through getStarTime and
 * getEndTime once the dialog has closed.
 */
package syrilia.browser.view;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.basic.BasicArrowButton;

import support.PanelCalender;

public class QueryDialog extends JDialog 
{
  /**
   * Start of the confirmed range in seconds since the epoch; it stays 0 until OK succeeds, and
   * Cancel sets it back to 0.
   */
  private long startTime=0;
  /**
   * End of the confirmed range in seconds since the epoch, with the same 0 rules as startTime.
   */
  private long endTime=0;
  JPanel panel1 = new JPanel();
  JPanel panelOne = new JPanel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  /**
   * jTextField1 to jTextField3 hold the start hour, minute and second, and jTextField4 to
   * jTextField6 hold the end hour, minute and second; the handlers below read and write them
   * through getValue and setValue.
   */
  IntField jTextField1 = new IntField();
  IntField jTextField2 = new IntField();
  IntField  jTextField3 = new IntField();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  IntField jTextField4 = new IntField();
  IntField jTextField5 = new IntField();
  IntField jTextField6 = new IntField();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  /**
   * The buttons come in pairs, NORTH to increment and SOUTH to decrement: 1-2 for the start hour,
   * 3-4 for the start minute, 5-6 for the start second, and 7-12 the same for the end fields.
   */
  BasicArrowButton arrowbutton1 = new BasicArrowButton(SwingConstants.NORTH);
  BasicArrowButton arrowbutton2 = new BasicArrowButton(SwingConstants.SOUTH);
  BasicArrowButton arrowbutton3 = new BasicArrowButton(SwingConstants.NORTH);
  BasicArrowButton arrowbutton4 = new BasicArrowButton(SwingConstants.SOUTH);
  BasicArrowButton arrowbutton5 = new BasicArrowButton(SwingConstants.NORTH);
  BasicArrowButton arrowbutton6 = new BasicArrowButton(SwingConstants.SOUTH);
  BasicArrowButton arrowbutton7 = new BasicArrowButton(SwingConstants.NORTH);
  BasicArrowButton arrowbutton8 = new BasicArrowButton(SwingConstants.SOUTH);
  BasicArrowButton arrowbutton9 = new BasicArrowButton(SwingConstants.NORTH);
  BasicArrowButton arrowbutton10 = new BasicArrowButton(SwingConstants.SOUTH);
  BasicArrowButton arrowbutton11 = new BasicArrowButton(SwingConstants.NORTH);
  BasicArrowButton arrowbutton12 = new BasicArrowButton(SwingConstants.SOUTH);
  Border border1;
  /**
   * jPanel1 supplies the start date and jPanel2 the end date, read through getYear, getMonth and
   * getDate when OK is pressed.
   */
  PanelCalender jPanel1=new PanelCalender();
  PanelCalender jPanel2=new PanelCalender();
  /**
   * Builds a modal dialog owned by a frame. setSize after pack fixes the window at 390x450, which
   * is the size the absolute bounds in jbInit fit: panelOne reaches x 371 and the buttons reach y
   * 411. An exception from jbInit is only printed, so the dialog may then be shown partly built.
   */
  public QueryDialog(Frame frame,String title)
  {
    super(frame,title,true);
    try
    {
      jbInit();
      pack();
      this.setSize(390,450);
      this.setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Same as the frame constructor, but the owner is another dialog, so this query can be opened
   * from inside a modal dialog.
   */
  public QueryDialog(JDialog dialog,String title)
  {
    super(dialog,title,true);
    try
    {
      jbInit();
      pack();
      this.setSize(390,450);
      this.setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  /**
   * Both panels use a null layout, so each component appears only where its setBounds places it.
   * The start rows sit at y 39, 95 and 151 and the end rows at y 205, 261 and 317, each with its
   * field at x 235, its arrows at x 298 and its unit label at x 325, and the two calendars at the
   * left of each block.
   */
  void jbInit() throws Exception
  {
    border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,Color.white,Color.white);
    panel1.setLayout(null);
    panelOne.setBorder(BorderFactory.createRaisedBevelBorder());
    panelOne.setBounds(new Rectangle(13,14,358,360));
    panelOne.setLayout(null);
    jLabel1.setForeground(SystemColor.infoText);
    jLabel1.setText("请输入起始时间 :");
    jLabel1.setBounds(new Rectangle(14,12,226,26));
    jTextField1.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextField1.setHorizontalAlignment(JTextField.RIGHT);
    jTextField1.setBounds(new Rectangle(235,39,63,22));
    // Each key release hands off to a range check, so a value is corrected as soon as a keystroke
    // makes it invalid.
    jTextField1.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextField1_keyReleased(e);
      }
    });
    jTextField2.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextField2.setHorizontalAlignment(JTextField.RIGHT);
    jTextField2.setBounds(new Rectangle(235,95,63,22));
    jTextField2.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextField2_keyReleased(e);
      }
    });
    jTextField3.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextField3.setHorizontalAlignment(JTextField.RIGHT);
    jTextField3.setBounds(new Rectangle(235,151,63,22));
    jTextField3.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextField3_keyReleased(e);
      }
    });
    jLabel3.setForeground(SystemColor.infoText);
    jLabel3.setText("时");
    jLabel3.setBounds(new Rectangle(325,41,24,18));
    jLabel4.setForeground(SystemColor.infoText);
    jLabel4.setText("分");
    jLabel4.setBounds(new Rectangle(325,97,24,18));
    jLabel5.setForeground(SystemColor.infoText);
    jLabel5.setText("秒");
    jLabel5.setBounds(new Rectangle(325,153,24,18));
    jLabel2.setForeground(SystemColor.infoText);
    jLabel2.setText("请输入结束时间 :");
    jLabel2.setBounds(new Rectangle(14,177,226,26));
    jTextField4.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextField4.setHorizontalAlignment(JTextField.RIGHT);
    jTextField4.setBounds(new Rectangle(235,205,63,22));
    jTextField4.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextField4_keyReleased(e);
      }
    });
    jTextField5.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextField5.setHorizontalAlignment(JTextField.RIGHT);
    jTextField5.setBounds(new Rectangle(235,261,63,22));
    jTextField5.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextField5_keyReleased(e);
      }
    });
    jTextField6.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextField6.setHorizontalAlignment(JTextField.RIGHT);
    jTextField6.setBounds(new Rectangle(235,317,63,22));
    jTextField6.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        // Wired to keyReleased like the other fields, even though the handler is named
        // jTextField6_keyPressed.
        jTextField6_keyPressed(e);
      }
    });
    jLabel6.setForeground(SystemColor.infoText);
    jLabel6.setText("时");
    jLabel6.setBounds(new Rectangle(325,207,24,18));
    jLabel7.setForeground(SystemColor.infoText);
    jLabel7.setText("分");
    jLabel7.setBounds(new Rectangle(325,263,24,18));
    jLabel8.setForeground(SystemColor.infoText);
    jLabel8.setText("秒");
    jLabel8.setBounds(new Rectangle(325,319,24,18));
    // The focus-order hint sends focus from OK to Cancel.
    jButton1.setBorder(BorderFactory.createRaisedBevelBorder());
    jButton1.setNextFocusableComponent(jButton2);
    jButton1.setText("确  定");
    jButton1.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton1_actionPerformed(e);
      }
    });
    jButton1.setBounds(new Rectangle(177,389,75,22));
    jButton2.setBorder(BorderFactory.createRaisedBevelBorder());
    jButton2.setText("取  消");
    jButton2.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton2_actionPerformed(e);
      }
    });
    jButton2.setBounds(new Rectangle(296,389,75,22));
    // Each up arrow takes the top 10 pixels of its 22-pixel field, and the down arrow starts 12
    // pixels lower, so together they fill the field's height.
    arrowbutton1.setBounds(new Rectangle(298,39,20,10));
    arrowbutton1.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        arrowbutton1_actionPerformed(e);
      }
    });
    arrowbutton2.setBounds(new Rectangle(298,51,20,10));
    arrowbutton2.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        arrowbutton2_actionPerformed(e);
      }
    });
    arrowbutton3.setBounds(new Rectangle(298,95,20,10));
    arrowbutton3.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        arrowbutton3_actionPerformed(e);
      }
    });
    arrowbutton4.setBounds(new Rectangle(298,107,20,10));
    arrowbutton4.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        arrowbutton4_actionPerformed(e);
      }
    });
    arrowbutton5.setBounds(new Rectangle(298,151,20,10));
    arrowbutton5.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        arrowbutton5_actionPerformed(e);
      }
    });
    arrowbutton6.setBounds(new Rectangle(298,163,20,10));
    arrowbutton6.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        arrowbutton6_actionPerformed(e);
      }
    });
    arrowbutton7.setBounds(new Rectangle(298,205,20,10));
    arrowbutton7.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        arrowbutton7_actionPerformed(e);
      }
    });
    arrowbutton8.setBounds(new Rectangle(298,217,20,10));
    arrowbutton8.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        arrowbutton8_actionPerformed(e);
      }
    });
    arrowbutton9.setBounds(new Rectangle(298,261,20,10));
    arrowbutton9.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        arrowbutton9_actionPerformed(e);
      }
    });
    arrowbutton10.setBounds(new Rectangle(298,273,20,10));
    arrowbutton10.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        arrowbutton10_actionPerformed(e);
      }
    });
    arrowbutton11.setBounds(new Rectangle(298,317,20,10));
    arrowbutton11.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        arrowbutton11_actionPerformed(e);
      }
    });
    arrowbutton12.setBounds(new Rectangle(298,329,20,10));
    arrowbutton12.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        arrowbutton12_actionPerformed(e);
      }
    });
      jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
      jPanel1.setBounds(new Rectangle(14,39,181,134));
      jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
      jPanel2.setBounds(new Rectangle(14,205,181,134));

    // panelOne holds every input, while OK and Cancel go directly on panel1 below it, because
    // panelOne ends at y 374 and the buttons start at y 389.
    this.getContentPane().add(panel1);
    panel1.add(panelOne, null);
    panelOne.add(jLabel1, null);
    panelOne.add(jLabel2, null);
    panelOne.add(jLabel3, null);
    panelOne.add(jLabel4, null);
    panelOne.add(jLabel5, null);
    panelOne.add(jLabel6, null);
    panelOne.add(jLabel7, null);
    panelOne.add(jLabel8, null);
    panelOne.add(arrowbutton1, null);
    panelOne.add(arrowbutton2, null);
    panelOne.add(arrowbutton3, null);
    panelOne.add(arrowbutton4, null);
    panelOne.add(arrowbutton5, null);
    panelOne.add(arrowbutton6, null);
    panelOne.add(arrowbutton7, null);
    panelOne.add(arrowbutton8, null);
    panelOne.add(arrowbutton9, null);
    panelOne.add(arrowbutton10, null);
    panelOne.add(arrowbutton11, null);
    panelOne.add(arrowbutton12, null);
    panelOne.add(jTextField1, null);
    panelOne.add(jTextField2, null);
    panelOne.add(jTextField3, null);
    panelOne.add(jTextField4, null);
    panelOne.add(jTextField5, null);
    panelOne.add(jTextField6, null);
    panelOne.add(jPanel1, null);
    panelOne.add(jPanel2, null);
    panel1.add(jButton2, null);
    panel1.add(jButton1, null); 
    
    
    
  }
  
  //当按下调节时间增大的箭头按钮时，调节时间的文本框中的值增加1；
  void arrowbutton1_actionPerformed(ActionEvent e)
  {
      // Hours wrap upward, so 22 becomes 23 and 23 becomes 0.
      int time=jTextField1.getValue();
      if(time==23)
          jTextField1.setValue(0);
      else
          jTextField1.setValue(time+1);
  }
  
  //当按下调节时间减小的箭头按钮时，调节时间的文本框中的值减小1；
  void arrowbutton2_actionPerformed(ActionEvent e)
  {
      // Hours wrap downward, so 0 becomes 23.
      int time=jTextField1.getValue();
      if(time==0)
    	  jTextField1.setValue(23);
      else
    	  jTextField1.setValue(time-1);
  }
  
  //当按下调节分钟增大的箭头按钮时，调节分钟的文本框中的值增加1；
  void arrowbutton3_actionPerformed(ActionEvent e)
  {
	  // Minutes and seconds wrap at 59, so 59 plus one gives 0.
	  int minute=jTextField2.getValue();
      if(minute==59)
    	  jTextField2.setValue(0);
      else
    	  jTextField2.setValue(minute+1);
  }
  
  //当按下调节分钟减小的箭头按钮时，调节分钟的文本框中的值减小1；
  void arrowbutton4_actionPerformed(ActionEvent e)
  {
	  // Going down from 0 gives 59.
	  int minute=jTextField2.getValue();
      if(minute==0)
    	  jTextField2.setValue(59);
      else
    	  jTextField2.setValue(minute-1);
  }
  
  //当按下调节秒钟增大的箭头按钮时，调节秒钟的文本框中的值增加1；
  void arrowbutton5_actionPerformed(ActionEvent e)
  {
	  int second=jTextField3.getValue();
      if(second==59)
    	  jTextField3.setValue(0);
      else
    	  jTextField3.setValue(second+1);
  }
  
  //当按下调节秒钟减小的箭头按钮时，调节秒钟的文本框中的值减小1；
  void arrowbutton6_actionPerformed(ActionEvent e)
  {
	  int second=jTextField3.getValue();
      if(second==0)
    	  jTextField3.setValue(59);
      else
    	  jTextField3.setValue(second-1);
  }
  
  //当按下调节结束时间增大的箭头按钮时，调节结束时间的文本框中的值增加1；
  void arrowbutton7_actionPerformed(ActionEvent e)
  {
      // Uses the same 0-23 wrap as arrowbutton1, applied to the end hour.
      int time=jTextField4.getValue();
      if(time==23)
          jTextField4.setValue(0);
      else
          jTextField4.setValue(time+1);
  }
  
  //当按下调节结束时间减小的箭头按钮时，调节结束时间的文本框中的值减小1；
  void arrowbutton8_actionPerformed(ActionEvent e)
  {
	  // Uses the same downward hour wrap, applied to the end hour.
	  int time=jTextField4.getValue();
      if(time==0)
    	  jTextField4.setValue(23);
      else
    	  jTextField4.setValue(time-1);
  }
  
  //当按下调节结束分钟增大的箭头按钮时，调节结束分钟的文本框中的值增加1；
  void arrowbutton9_actionPerformed(ActionEvent e)
  {
	  // Uses the same 0-59 wrap, applied to the end minute.
	  int minute=jTextField5.getValue();
      if(minute==59)
    	  jTextField5.setValue(0);
      else
    	  jTextField5.setValue(minute+1);
  }
  
  //当按下调节结束分钟减小的箭头按钮时，调节结束分钟的文本框中的值减小1；
  void arrowbutton10_actionPerformed(ActionEvent e)
  {
	  int minute=jTextField5.getValue();
      if(minute==0)
    	  jTextField5.setValue(59);
      else
    	  jTextField5.setValue(minute-1);
  }
  
  //当按下调节结束秒钟增大的箭头按钮时，调节结束秒钟的文本框中的值增加1；
  void arrowbutton11_actionPerformed(ActionEvent e)
  {
	  // Uses the same 0-59 wrap, applied to the end second.
	  int second=jTextField6.getValue();
      if(second==59)
    	  jTextField6.setValue(0);
      else
    	  jTextField6.setValue(second+1);
  }
  
  //当按下调节结束秒钟减小的箭头按钮时，调节结束秒钟的文本框中的值减小1；
  void arrowbutton12_actionPerformed(ActionEvent e)
  {
	  int second=jTextField6.getValue();
      if(second==0)
    	  jTextField6.setValue(59);
      else
    	  jTextField6.setValue(second-1);
  }
  
  //当调节时间的文本框内值发生变化时，自动判断时间是否合法，并加以修正；
  void jTextField1_keyReleased(KeyEvent e)
  {
	  // Runs after each keystroke, so typing "2" and then "5" yields 25 and the field drops to 0
	  // rather than to 23.
	  int time=jTextField1.getValue();
	  if((time>23)||(time<0))
	  {
	      this.jTextField1.setValue(0);
	  }
  }
  
  //当调节分钟的文本框内值发生变化时，自动判断时间是否合法，并加以修正；
  void jTextField2_keyReleased(KeyEvent e)
  {
	  // Any minute outside 0-59 is replaced by 0, not clamped to the nearest limit.
	  int minute=jTextField2.getValue();
	  if((minute>59)||(minute<0))
	  {
	      this.jTextField2.setValue(0);
	  }
  }
  
  //当调节秒钟的文本框内值发生变化时，自动判断时间是否合法，并加以修正；
  void jTextField3_keyReleased(KeyEvent e)
  {
	  int second=jTextField3.getValue();
	  if((second>59)||(second<0))
	  {
	      this.jTextField3.setValue(0);
	  }
  }
  
  //当调节结束时间的文本框内值发生变化时，自动判断时间是否合法，并加以修正；
  void jTextField4_keyReleased(KeyEvent e)
  {
	  // Uses the same 0-23 check as the start hour.
	  int time=jTextField4.getValue();
	  if((time>23)||(time<0))
	  {
	      this.jTextField4.setValue(0);
	  }
  }
  
  //当调节结束分钟的文本框内值发生变化时，自动判断时间是否合法，并加以修正；
  void jTextField5_keyReleased(KeyEvent e)
  {
	  int minute=jTextField5.getValue();
	  if((minute>59)||(minute<0))
	  {
	      this.jTextField5.setValue(0);
	  }
  }
  
  //当调节结束秒钟的文本框内值发生变化时，自动判断时间是否合法，并加以修正；
  void jTextField6_keyPressed(KeyEvent e)
  {
	  int second=jTextField6.getValue();
	  if((second>59)||(second<0))
	  {
	      this.jTextField6.setValue(0);
	  }
  }
  
  //当按下取消按钮时，清空起始时间和结束时间，并将对话框dispose；
  void jButton2_actionPerformed(ActionEvent e)
  {
      // Zeroing both values lets a caller detect a cancelled dialog, because a confirmed range is
      // never stored here.
      this.startTime=0;
      this.endTime=0;
      this.dispose();
  }
  
  //返回用户设定的起始时间；
  public long getStarTime()
  {
	  // Returns 0 if OK has not succeeded or if Cancel was pressed; otherwise it returns seconds
	  // since the epoch.
	  return this.startTime;
  }
  
  //返回用户设定的结束时间；
  public long getEndTime()
  {
	  return this.endTime;
  }

  //自定义函数用于显示错误信息；
  private void showError(String message)
  {
    // Shows a modal error box centred on this dialog; the dialog stays open, so the user can
    // correct the input.
    JOptionPane.showMessageDialog(this,message,"错误消息",JOptionPane.ERROR_MESSAGE);
  }
  
  //当按下确定按钮时，根据用户的设定，将设定的年、月、日、时、分、秒等时间转化为秒数的形式，若起始时间晚于结束时间则提示错误，否则保存并将对话框dispose；
  void jButton1_actionPerformed(ActionEvent e)
  {
    // Checks that all six field texts parse before any of them is used, so an empty or non-numeric
    // field produces the error message instead of an uncaught NumberFormatException from the
    // Integer constructors below.
    try
    {
      Integer.parseInt(jTextField1.getText());
      Integer.parseInt(jTextField2.getText());
      Integer.parseInt(jTextField3.getText());
      Integer.parseInt(jTextField4.getText());
      Integer.parseInt(jTextField5.getText());
      Integer.parseInt(jTextField6.getText());
    }
    catch(NumberFormatException ex)
    {
      this.showError("输入错误 !\n时、分、秒必须为数字");
      return;
    }
    // The date parts come from the calendar panels and the time parts are parsed again from the
    // field texts.
    Integer startYear=new Integer(jPanel1.getYear());
    Integer startMonth=new Integer(jPanel1.getMonth());
    Integer startDay=new Integer(jPanel1.getDate());
    Integer startHour=new Integer(jTextField1.getText());
    Integer startMinute=new Integer(jTextField2.getText());
    Integer startSecond=new Integer(jTextField3.getText());
    Integer endYear=new Integer(jPanel2.getYear());
    Integer endMonth=new Integer(jPanel2.getMonth());
    Integer endDay=new Integer(jPanel2.getDate());
    Integer endHour=new Integer(jTextField4.getText());
    Integer endMinute=new Integer(jTextField5.getText());
    Integer endSecond=new Integer(jTextField6.getText());
    // A new GregorianCalendar starts at the current moment in the default time zone, and set
    // replaces year through second but leaves the milliseconds of that moment in place.
    GregorianCalendar startCalendar=new GregorianCalendar();
    // One is subtracted from the month because Calendar months start at 0, so a panel month of 3
    // is passed as 2, which is March.
    startCalendar.set(startYear.intValue(),
    		        startMonth.intValue()-1,
    		        startDay.intValue(),
    		        startHour.intValue(),
    		        startMinute.intValue(),
    		        startSecond.intValue());
    GregorianCalendar endCalendar=new GregorianCalendar();
    endCalendar.set(endYear.intValue(),
            endMonth.intValue()-1,
            endDay.intValue(),
            endHour.intValue(),
            endMinute.intValue(),
            endSecond.intValue());
    Date startDate=startCalendar.getTime();
    // Integer division by 1000 turns milliseconds into whole seconds and drops the leftover
    // milliseconds, so 1700000000123 ms becomes 1700000000.
    long startSeconds=startDate.getTime()/1000;
    Date endDate=endCalendar.getTime();
    long endSeconds=endDate.getTime()/1000;
    // The check compares the full Date values, milliseconds included. A start after the end shows
    // an error and returns, and nothing is stored.
    if(startDate.after(endDate))
    {
        this.showError("逻辑错误 !\n结束时间应大于初始时间");
        return;
    }
    // Both values are stored only after validation passes, and then the dialog is disposed so the
    // caller can read them.
    this.startTime=startSeconds;
    this.endTime=endSeconds;
    this.dispose();
  }
  
}
