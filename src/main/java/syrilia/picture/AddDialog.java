/*
 * Shows a modal dialog that collects a name and a type for a new set, then creates the set on the
 * edit file-access server. The type combo box is filled from the Vector given to the constructor.
 * On OK the name must pass a character check and a length check and must not match an existing set
 * before insertSet runs. Callers read the public fields setName, setType and ok once the dialog
 * has closed.
 */
package syrilia.picture;

import agency.FileAccess;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.StartApplication;
import syrilia.SwingDialog;

import support.SocketConnectAddress;

public class AddDialog extends SwingDialog {
  JPanel panel1 = new JPanel();
  /**
   * Items for the type combo box; the Vector constructor replaces this with its argument before
   * jbInit reads it.
   */
  private Vector types = new Vector();
  JPanel jPanel1 = new JPanel();
  JLabel setTypeLabel = new JLabel();
  JTextField setNameTextField = new JTextField();
  JLabel setNameLabel = new JLabel();
  JComboBox setTypeComboBox = new JComboBox();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  /**
   * setName, setType and ok are filled in by the button handlers for the caller to read after the
   * dialog closes; ok becomes true only after insertSet has been called.
   */
  public String setName;
  public String setType;
  public boolean ok = false;

  public AddDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
  }

  public AddDialog() {
    this(null, "", false);
  }

  /**
   * Only this constructor builds the components and shows the dialog. Because setModal(true) runs
   * before centerShow, the show call blocks until dispose, so the caller can read the public
   * fields right after construction returns.
   */
  public AddDialog(Vector vec) {
    this(null, "", false);
    types = vec;
    setModal(true);
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    centerShow();
  }

  void jbInit() throws Exception {
    setTitle("新建集");
    // With a null layout every component is placed by absolute bounds inside the 320x120 preferred
    // size that pack uses and centerShow sets again.
    panel1.setLayout(null);
    panel1.setPreferredSize(new Dimension(320, 120));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setBounds(new Rectangle(13, 10, 296, 51));
    jPanel1.setLayout(null);
    setTypeLabel.setText("类型：");
    setTypeLabel.setBounds(new Rectangle(135, 5, 44, 17));
    setNameTextField.setBounds(new Rectangle(35, 20, 92, 20));
    setNameLabel.setText("集名：");
    setNameLabel.setBounds(new Rectangle(13, 5, 69, 14));
    setTypeComboBox.setBounds(new Rectangle(171, 20, 109, 20));
    // Being editable lets the user type a type that is not in the list; getSelectedItem then
    // returns the typed text.
    setTypeComboBox.setEditable(true);

    System.out.println("types = " + types);

    for (int i = 0; i < types.size(); i++) {
      setTypeComboBox.addItem(types.get(i).toString());
    }
    
    cancelButton.setText("取消");
    cancelButton.setBounds(new Rectangle(235, 66, 65, 20));
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    okButton.setText("确定");
    okButton.setBounds(new Rectangle(129, 66, 65, 20));
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, null);
    jPanel1.add(setNameLabel, null);
    jPanel1.add(setTypeLabel, null);
    jPanel1.add(setTypeComboBox, null);
    jPanel1.add(setNameTextField, null);
    panel1.add(okButton, null);
    panel1.add(cancelButton, null);
  }

  /**
   * An invalid or over-long name shows a message and returns without dispose, so the dialog stays
   * open for correction. A name already in use shows a message and then closes with ok false. For
   * example "my set" fails on the space, and 21 letters fails the length check.
   */
  void okButton_actionPerformed(ActionEvent e) {
    setName = setNameTextField.getText();
    setType = setTypeComboBox.getSelectedItem().toString();
    if (!checkName(setName)) {
      JOptionPane.showMessageDialog(this, "集名含有非法字符,不能创建!");
      return;
    }
    // 在此修改集名的最大长度
    if (setName.length() > 20) {
      JOptionPane.showMessageDialog(this, "集名过长,不能创建!");
      return;
    }
    if (canInsert(setName)) {
      insertSet();
      ok = true;
    }
    else {
      JOptionPane.showMessageDialog(this, "集存在,不能创建!");
    }
    dispose();
  }

  /**
   * 检查是否能插入
   * @param tempString String
   * @return boolean
   */
  boolean canInsert(String tempString) {
    // The name is compared with equals against the name column of the sets the edit file-access
    // server lists.
    Vector sets = FileAccess.SOCKET_get_ALL_SET_TYPE(null, SocketConnectAddress.getEditFileAccessAddrPort());
    // Stops at the first matching row; an empty list or no match returns true. equals is
    // case-sensitive, so "Abc" is not treated as a duplicate of "abc".
    for (int i = 0; i < sets.size(); i++) {
      if (((Vector) sets.get(i)).get(0).equals(tempString)) {
        return false;
      }
    }
    return true;
  }

  private void insertSet() {
    FileAccess.SOCKET_CreateSet(null, setName, setType,
                                SocketConnectAddress.getEditFileAccessAddrPort());
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    ok = false;
    dispose();
  }

  /**
   * The fixed 320x120 size is clamped to the screen and centred; on a 1024x768 screen the location
   * is (352, 324). setLocationRelativeTo then repositions the dialog relative to its owner,
   * replacing that location, and show blocks while the dialog is modal.
   */
  public void centerShow() {
    Dimension dim = StartApplication.getCurrentScreenSize();
    Dimension size = new Dimension(320, 120);
    if (size.height > dim.height) {
      size.height = dim.height;
    }
    if (size.width > dim.width) {
      size.width = dim.width;
    }
    this.setLocation( (dim.width - size.width) / 2,
                     (dim.height - size.height) / 2);
    this.setSize(size);
    this.setResizable(false);
    this.setLocationRelativeTo(this.getOwner());
    this.show();
  }

  /**
   * 检查集名是否合法
   * @param sName String
   * @return boolean
   */
  private boolean checkName(String sName) {
    // An empty name has no characters, so the loop never runs and the method returns true;
    // otherwise it stops at the first rejected character.
    boolean b = true;
    char[] sName_char = sName.toCharArray();
    for (int i = 0; i < sName_char.length; i++) {
      if (!checkChar(sName_char[i])) {
        b = false;
        break;
      }
    }
    return b;
  }

  /**
   * 检查一个字符是否为数字或字母
   * @param c char
   * @return boolean
   */
  private boolean checkChar(char c) {
    boolean b = false;
    // Accepts only the ASCII ranges '0'-'9', 'A'-'Z' and 'a'-'z'. Spaces, underscores, punctuation
    // and non-ASCII letters are all rejected.
    if ( (c >= 48 && c <= 57) ||
        (c >= 65 && c <= 90) ||
        (c >= 97 && c <= 122)) {
      b = true;
    }
    return b;
  }

}
