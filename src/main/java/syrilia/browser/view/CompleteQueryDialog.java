/*
 * Modal dialog that lets the user choose a start and an end date-time for a database query, and
 * optionally a station id from table "st". Each time combines a PanelCalender date with three
 * IntFields for hour, minute and second. Arrow buttons step those fields with wrap-around, and key
 * listeners reset typed values that are out of range to 0. OK builds GregorianCalendars from the
 * parts, rejects a start later than the end, stores both as epoch seconds and disposes; Cancel
 * stores 0 for both. After the dialog closes, a caller reads getStarTime, getEndTime and
 * getStName.
 */
package syrilia.browser.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

import syrilia.PicGlobals;

import support.PanelCalender;

public class CompleteQueryDialog extends JDialog {

  /**
   * Start of the chosen range in seconds since the epoch; it stays 0 until OK succeeds, and Cancel
   * sets it back to 0.
   */
  private long startTime = 0;
  /**
   * End of the chosen range in seconds since the epoch, with the same 0 rules as startTime.
   */
  private long endTime = 0;
  JPanel panel1 = new JPanel();
  JPanel panelOne = new JPanel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  IntField jTextField1 = new IntField();
  IntField jTextField2 = new IntField();
  IntField jTextField3 = new IntField();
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
   * The arrow buttons come in up/down pairs, one pair per time field: buttons 1-2 step the start
   * hour, 3-4 the start minute and 5-6 the start second, and 7-12 do the same for the end.
   */
  BasicArrowButton arrowbutton1 = new BasicArrowButton(BasicArrowButton.NORTH);
  BasicArrowButton arrowbutton2 = new BasicArrowButton(BasicArrowButton.SOUTH);
  BasicArrowButton arrowbutton3 = new BasicArrowButton(BasicArrowButton.NORTH);
  BasicArrowButton arrowbutton4 = new BasicArrowButton(BasicArrowButton.SOUTH);
  BasicArrowButton arrowbutton5 = new BasicArrowButton(BasicArrowButton.NORTH);
  BasicArrowButton arrowbutton6 = new BasicArrowButton(BasicArrowButton.SOUTH);
  BasicArrowButton arrowbutton7 = new BasicArrowButton(BasicArrowButton.NORTH);
  BasicArrowButton arrowbutton8 = new BasicArrowButton(BasicArrowButton.SOUTH);
  BasicArrowButton arrowbutton9 = new BasicArrowButton(BasicArrowButton.NORTH);
  BasicArrowButton arrowbutton10 = new BasicArrowButton(BasicArrowButton.SOUTH);
  BasicArrowButton arrowbutton11 = new BasicArrowButton(BasicArrowButton.NORTH);
  BasicArrowButton arrowbutton12 = new BasicArrowButton(BasicArrowButton.SOUTH);
  Border border1;
  /**
   * jPanel1 supplies the start date and jPanel2 the end date that jButton1_actionPerformed reads.
   */
  PanelCalender jPanel1 = new PanelCalender();
  PanelCalender jPanel2 = new PanelCalender();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  Border border2;
  TitledBorder titledBorder1;
  /**
   * Fixed dialog size; it is applied after pack, so it replaces the packed size.
   */
  private Dimension size = new Dimension(400, 450);
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  Border border3;
  JCheckBox jCheckBox1 = new JCheckBox();
  GridLayout gridLayout1 = new GridLayout();

  /**
   * Column list passed to the database read; it names only "id", so each returned row holds just
   * that value.
   */
  private static Vector dataTitle() {
    String tmp = "id";
    Vector title = new Vector();
    title.addElement(tmp);
    return title;
  }

  /**
   * Asks PicGlobals for the rows of table "st", limited to the column list above.
   */
  private Vector stnameVector() {
    return PicGlobals.getRTDBData("st", dataTitle());
  }

  /**
   * Flattens the rows into one list by keeping element 0 of each row Vector, so rows [[a],[b]]
   * give [a, b]; an empty table gives an empty list and an empty combo box.
   */
  private Vector getSTVector() {
    Vector data = stnameVector();
    Vector vec = new Vector();
    for (int i = 0; i < data.size(); i++) {
      vec.add( ( (Vector) data.get(i)).get(0));
    }
    return vec;
  }

  /**
   * Station choice, built in jbInit from getSTVector and enabled only while jCheckBox1 is checked.
   */
  JComboBox stTextField;

  public CompleteQueryDialog(Frame parent) {
    // The true flag makes the dialog modal, so showing it blocks the caller until OK or Cancel
    // calls dispose.
    super(parent, "数据库查询对话框", true);
    try {
      // If jbInit throws, for example from the station read, the exception is printed and pack,
      // setSize and setResizable are skipped.
      jbInit();
      pack();
      setSize(size);
      setResizable(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Same setup as the Frame constructor, for a dialog owner.
   */
  public CompleteQueryDialog(JDialog parent) {
    super(parent, "数据库查询对话框", true);
    try {
      jbInit();
      pack();
      setSize(size);
      setResizable(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /*initialize the dailog*/
  void jbInit() throws Exception {
    // The station list is read from the database here, so constructing the dialog runs that query
    // before any layout is done.
    stTextField = new JComboBox(getSTVector());
    border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
        Color.white, Color.white, Color.white, Color.white);
    border2 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
        new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(new EtchedBorder(EtchedBorder.
        RAISED, Color.white, new Color(148, 145, 140)), "数据库查询域");
    border3 = BorderFactory.createBevelBorder(BevelBorder.RAISED,
        Color.white, Color.white,
        new Color(103, 101, 98), new Color(148, 145, 140));
    panel1.setLayout(borderLayout1);
    panelOne.setBorder(BorderFactory.createRaisedBevelBorder());
    // With a null layout, every child of panelOne is placed only by the absolute bounds set below,
    // so moving a control means editing its Rectangle.
    panelOne.setLayout(null);
    jLabel1.setForeground(SystemColor.infoText);
    jLabel1.setText("请输入起始时间 :");
    jLabel1.setBounds(new Rectangle(14, 12, 226, 26));
    jTextField1.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
    // The fields sit at y 39, 95 and 151 for the start and at y 205, 261 and 317 for the end, each
    // 22 px tall; each field's up arrow is at the same y and its down arrow 12 px lower, both at x
    // 298 just right of the field.
    jTextField1.setBounds(new Rectangle(235, 39, 63, 22));
    jTextField1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        jTextField1_keyReleased(e);
      }
    });
    jTextField2.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField2.setBounds(new Rectangle(235, 95, 63, 22));
    jTextField2.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        jTextField2_keyReleased(e);
      }
    });
    jTextField3.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField3.setBounds(new Rectangle(235, 151, 63, 22));

    jTextField3.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        jTextField3_keyReleased(e);
      }
    });

    jLabel3.setForeground(SystemColor.infoText);
    jLabel3.setText("时");
    jLabel3.setBounds(new Rectangle(325, 41, 24, 18));
    jLabel4.setForeground(SystemColor.infoText);
    jLabel4.setText("分");
    jLabel4.setBounds(new Rectangle(325, 97, 24, 18));
    jLabel5.setForeground(SystemColor.infoText);
    jLabel5.setText("秒");
    jLabel5.setBounds(new Rectangle(325, 153, 24, 18));
    jLabel2.setForeground(SystemColor.infoText);
    jLabel2.setText("请输入结束时间 :");
    jLabel2.setBounds(new Rectangle(14, 177, 226, 26));
    jTextField4.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField4.setBounds(new Rectangle(235, 205, 63, 22));
    jTextField4.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        jTextField4_keyReleased(e);
      }
    });
    jTextField5.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextField5.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField5.setBounds(new Rectangle(235, 261, 63, 22));
    jTextField5.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        jTextField5_keyReleased(e);
      }
    });
    jTextField6.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextField6.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField6.setBounds(new Rectangle(235, 317, 63, 22));
    jTextField6.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        jTextField6_keyPressed(e);
      }
    });
    jLabel6.setForeground(SystemColor.infoText);
    jLabel6.setText("时");
    jLabel6.setBounds(new Rectangle(325, 207, 24, 18));
    jLabel7.setForeground(SystemColor.infoText);
    jLabel7.setText("分");
    jLabel7.setBounds(new Rectangle(325, 263, 24, 18));
    jLabel8.setForeground(SystemColor.infoText);
    jLabel8.setText("秒");
    jLabel8.setBounds(new Rectangle(325, 319, 24, 18));
    jButton1.setBorder(BorderFactory.createRaisedBevelBorder());
    // Tab from OK moves focus to Cancel.
    jButton1.setNextFocusableComponent(jButton2);
    jButton1.setText("确  定");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setBorder(BorderFactory.createRaisedBevelBorder());
    jButton2.setText("取  消");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    arrowbutton1.setBounds(new Rectangle(298, 39, 20, 10));
    arrowbutton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        arrowbutton1_actionPerformed(e);
      }
    });
    arrowbutton2.setBounds(new Rectangle(298, 51, 20, 10));
    arrowbutton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        arrowbutton2_actionPerformed(e);
      }
    });
    arrowbutton3.setBounds(new Rectangle(298, 95, 20, 10));
    arrowbutton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        arrowbutton3_actionPerformed(e);
      }
    });
    arrowbutton4.setBounds(new Rectangle(298, 107, 20, 10));
    arrowbutton4.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        arrowbutton4_actionPerformed(e);
      }
    });
    arrowbutton5.setBounds(new Rectangle(298, 151, 20, 10));
    arrowbutton5.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        arrowbutton5_actionPerformed(e);
      }
    });
    arrowbutton6.setBounds(new Rectangle(298, 163, 20, 10));
    arrowbutton6.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        arrowbutton6_actionPerformed(e);
      }
    });
    arrowbutton7.setBounds(new Rectangle(298, 205, 20, 10));
    arrowbutton7.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        arrowbutton7_actionPerformed(e);
      }
    });
    arrowbutton8.setBounds(new Rectangle(298, 217, 20, 10));
    arrowbutton8.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        arrowbutton8_actionPerformed(e);
      }
    });
    arrowbutton9.setBounds(new Rectangle(298, 261, 20, 10));
    arrowbutton9.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        arrowbutton9_actionPerformed(e);
      }
    });
    arrowbutton10.setBounds(new Rectangle(298, 273, 20, 10));
    arrowbutton10.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        arrowbutton10_actionPerformed(e);
      }
    });
    arrowbutton11.setBounds(new Rectangle(298, 317, 20, 10));
    arrowbutton11.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        arrowbutton11_actionPerformed(e);
      }
    });
    arrowbutton12.setBounds(new Rectangle(298, 329, 20, 10));
    arrowbutton12.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        arrowbutton12_actionPerformed(e);
      }
    });
    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel1.setBounds(new Rectangle(14, 39, 181, 134));
    jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel2.setBounds(new Rectangle(14, 205, 181, 134));
    jPanel4.setLayout(borderLayout2);
    jPanel5.setBorder(border3);
    jPanel5.setLayout(gridLayout1);
    // Toggling this box enables or disables the station combo box through jCheckBox1_stateChanged.
    jCheckBox1.setText("是否需要按厂站名查询");
    jCheckBox1.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jCheckBox1_stateChanged(e);
      }
    });
    getContentPane().add(panel1);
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
    // time panels
    panelOne.add(jPanel1, null);
    panelOne.add(jPanel2, null);
    // The checkbox and the station combo box share a grid strip along the bottom of jPanel4, below
    // the time panel.
    jPanel4.add(jPanel5, BorderLayout.SOUTH);
    jPanel5.add(jCheckBox1, null);
    jPanel5.add(stTextField, null);
    panel1.add(jPanel4, BorderLayout.CENTER);
    // The OK and Cancel buttons sit in their own row under the query area.
    panel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel3.add(jButton1, null);
    jPanel3.add(jButton2, null);
    jPanel4.add(panelOne, BorderLayout.CENTER);
    // Station filtering starts off, so getStName returns null unless the user checks the box.
    stTextField.setEnabled(false);
    jCheckBox1.setSelected(false);
  }

  /**
   * Steps the start hour up with wrap-around: 22 becomes 23, and 23 becomes 0.
   */
  void arrowbutton1_actionPerformed(ActionEvent e) {
    int x = jTextField1.getValue();
    if (x == 23) {
      jTextField1.setValue(0);
    }
    else {
      jTextField1.setValue(x + 1);
    }
  }

  /**
   * Steps the start hour down: 1 becomes 0, and 0 becomes 23.
   */
  void arrowbutton2_actionPerformed(ActionEvent e) {
    int x = jTextField1.getValue();
    if (x == 0) {
      jTextField1.setValue(23);
    }
    else {
      jTextField1.setValue(x - 1);
    }
  }

  /**
   * Steps the start minute up; 59 wraps to 0.
   */
  void arrowbutton3_actionPerformed(ActionEvent e) {
    int x = jTextField2.getValue();
    if (x == 59) {
      jTextField2.setValue(0);
    }
    else {
      jTextField2.setValue(x + 1);
    }
  }

  /**
   * Steps the start minute down; 0 wraps to 59.
   */
  void arrowbutton4_actionPerformed(ActionEvent e) {
    int x = jTextField2.getValue();
    if (x == 0) {
      jTextField2.setValue(59);
    }
    else {
      jTextField2.setValue(x - 1);
    }
  }

  /**
   * Steps the start second up; 59 wraps to 0.
   */
  void arrowbutton5_actionPerformed(ActionEvent e) {
    int x = jTextField3.getValue();
    if (x == 59) {
      jTextField3.setValue(0);
    }
    else {
      jTextField3.setValue(x + 1);
    }
  }

  /**
   * Steps the start second down; 0 wraps to 59.
   */
  void arrowbutton6_actionPerformed(ActionEvent e) {
    int x = jTextField3.getValue();
    if (x == 0) {
      jTextField3.setValue(59);
    }
    else {
      jTextField3.setValue(x - 1);
    }
  }

  /**
   * Steps the end hour up; 23 wraps to 0.
   */
  void arrowbutton7_actionPerformed(ActionEvent e) {
    int x = jTextField4.getValue();
    if (x == 23) {
      jTextField4.setValue(0);
    }
    else {
      jTextField4.setValue(x + 1);
    }
  }

  /**
   * Steps the end hour down; 0 wraps to 23.
   */
  void arrowbutton8_actionPerformed(ActionEvent e) {
    int x = jTextField4.getValue();
    if (x == 0) {
      jTextField4.setValue(23);
    }
    else {
      jTextField4.setValue(x - 1);
    }
  }

  /**
   * Steps the end minute up; 59 wraps to 0.
   */
  void arrowbutton9_actionPerformed(ActionEvent e) {
    int x = jTextField5.getValue();
    if (x == 59) {
      jTextField5.setValue(0);
    }
    else {
      jTextField5.setValue(x + 1);
    }
  }

  /**
   * Steps the end minute down; 0 wraps to 59.
   */
  void arrowbutton10_actionPerformed(ActionEvent e) {
    int x = jTextField5.getValue();
    if (x == 0) {
      jTextField5.setValue(59);
    }
    else {
      jTextField5.setValue(x - 1);
    }
  }

  /**
   * Steps the end second up; 59 wraps to 0.
   */
  void arrowbutton11_actionPerformed(ActionEvent e) {
    int x = jTextField6.getValue();
    if (x == 59) {
      jTextField6.setValue(0);
    }
    else {
      jTextField6.setValue(x + 1);
    }
  }

  /**
   * Steps the end second down; 0 wraps to 59.
   */
  void arrowbutton12_actionPerformed(ActionEvent e) {
    int x = jTextField6.getValue();
    if (x == 0) {
      jTextField6.setValue(59);
    }
    else {
      jTextField6.setValue(x - 1);
    }
  }

  /**
   * After each typed key, an hour outside 0..23 is replaced by 0, not clamped, so typing 75 leaves
   * 0 rather than 23.
   */
  void jTextField1_keyReleased(KeyEvent e) {
    int i = jTextField1.getValue();
    if (i > 23 || i < 0) {
      jTextField1.setValue(0);
    }
  }

  /**
   * A start minute outside 0..59 is reset to 0, so 60 becomes 0.
   */
  void jTextField2_keyReleased(KeyEvent e) {
    int i = jTextField2.getValue();
    if (i > 59 || i < 0) {
      jTextField2.setValue(0);
    }
  }

  /**
   * A start second outside 0..59 is reset to 0.
   */
  void jTextField3_keyReleased(KeyEvent e) {
    int i = jTextField3.getValue();
    if (i > 59 || i < 0) {
      jTextField3.setValue(0);
    }
  }

  /**
   * An end hour outside 0..23 is reset to 0.
   */
  void jTextField4_keyReleased(KeyEvent e) {
    int i = jTextField4.getValue();
    if (i > 23 || i < 0) {
      jTextField4.setValue(0);
    }
  }

  /**
   * An end minute outside 0..59 is reset to 0.
   */
  void jTextField5_keyReleased(KeyEvent e) {
    int i = jTextField5.getValue();
    if (i > 59 || i < 0) {
      jTextField5.setValue(0);
    }
  }

  /**
   * An end second outside 0..59 is reset to 0; this check runs on key press.
   */
  void jTextField6_keyPressed(KeyEvent e) {
    int i = jTextField6.getValue();
    if (i > 59 || i < 0) {
      jTextField6.setValue(0);
    }
  }

  /**
   * Cancel clears both times to 0, so the caller can tell that no range was chosen, then closes
   * the dialog.
   */
  void jButton2_actionPerformed(ActionEvent e) {
    startTime = 0;
    endTime = 0;
    dispose();
  }

  /**
   * getStarTime
   *
   * @return long
   */
  public long getStarTime() {
    // Seconds since the epoch, or 0 after Cancel or before any successful OK.
    return startTime;
  }

  /**
   * get the endTime
   *
   * @return long
   */
  public long getEndTime() {
    // Seconds since the epoch, or 0 after Cancel or before any successful OK.
    return endTime;
  }

  /**
   * Shows a modal error box owned by this dialog; the dialog itself stays open.
   */
  private void showError(String message) {
    JOptionPane.showMessageDialog(this, message,
        "错误消息", JOptionPane.ERROR_MESSAGE);
  }

  /**
   * An empty or non-numeric hour, minute or second field makes the Integer parse throw
   * NumberFormatException, which shows the fill-in message and leaves the dialog open.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    try {
    Integer startYear = new Integer(jPanel1.getYear());
    Integer startMonth = new Integer(jPanel1.getMonth());
    Integer startDate = new Integer(jPanel1.getDate());
    // The time fields are parsed from their text directly, so a blank field fails here.
    Integer startHour = new Integer(jTextField1.getText());
    Integer startMinute = new Integer(jTextField2.getText());
    Integer startSecond = new Integer(jTextField3.getText());

    Integer endYear = new Integer(jPanel2.getYear());
    Integer endMonth = new Integer(jPanel2.getMonth());
    Integer endDate = new Integer(jPanel2.getDate());
    Integer endHour = new Integer(jTextField4.getText());
    Integer endMinute = new Integer(jTextField5.getText());
    Integer endSecond = new Integer(jTextField6.getText());
    // A new GregorianCalendar starts at the current moment; set overwrites year through second but
    // keeps the current milliseconds, which the division by 1000 below drops.
    GregorianCalendar startTimeSet = new GregorianCalendar();
    // The panel month is reduced by 1 because Calendar months count from 0, so a panel month of 3
    // becomes index 2, March.
    startTimeSet.set(startYear.intValue(), startMonth.intValue() - 1,
        startDate.intValue(), startHour.intValue(),
        startMinute.intValue(), startSecond.intValue());
    GregorianCalendar endTimeSet = new GregorianCalendar();
    endTimeSet.set(endYear.intValue(), endMonth.intValue() - 1,
        endDate.intValue(), endHour.intValue(),
        endMinute.intValue(), endSecond.intValue());
    Date startD = startTimeSet.getTime();
    // Converts milliseconds to whole seconds, so 1700000000123 ms gives 1700000000 s.
    long startL = startD.getTime() / 1000;
    Date endD = endTimeSet.getTime();
    long endL = endD.getTime() / 1000;
    // Equal start and end times pass; only a start strictly later than the end is rejected, and
    // the dialog stays open with the old stored values.
    if (startD.after(endD)) {
      showError("逻辑错误 !\n结束时间应大于初始时间");
      return;
    }
    // The fields are written only after validation, so a failed OK never changes what getStarTime
    // and getEndTime return.
    startTime = startL;
    endTime = endL;
    dispose();
    }
    catch (NumberFormatException ex) {
      showError("时间输入错误 !\n请填写全部时、分、秒");
    }
  }

  /**
   * Copies the checkbox state onto the combo box on every change event.
   */
  void jCheckBox1_stateChanged(ChangeEvent e) {
    if (jCheckBox1.isSelected()) {
      stTextField.setEnabled(true);
    }
    else {
      stTextField.setEnabled(false);
    }
  }

  /**
   * Returns null when filtering is off; otherwise it returns the selected id cast to String, which
   * is null if the list is empty.
   */
  public String getStName() {
    if (!jCheckBox1.isSelected()) return null;
    return (String) stTextField.getSelectedItem();
  }
}
