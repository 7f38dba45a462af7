/*
 * Dialog that asks for a table name and a record id. Ok and Cancel both hide it and store which
 * was pressed in result. Callers show it, then read getResult and, if it is true, getTableName and
 * getID. jbInit and pack build the layout once in the constructor.
 */
package kd.mmi.tiertable.viewer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import kd.mmi.tiertable.shared.MyScreenCenterJDialog;

public class SearchDlg extends MyScreenCenterJDialog {

  JPanel panel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JButton btnCancel = new JButton();
  JButton btnOk = new JButton();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JTextField txtTableName = new JTextField();
  JLabel jLabel2 = new JLabel();
  JTextField txtID = new JTextField();

  /**
   * True only after Ok; false before any button is pressed, since it is never reset between
   * showings except by the buttons.
   */
  boolean result;

  public SearchDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // Errors during construction are printed rather than thrown, which can leave the dialog only
    // partly built.
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public SearchDlg() {
    // Parentless, untitled and non-modal.
    this(null, "", false);
  }

  void jbInit() throws Exception {
    panel1.setLayout(gridBagLayout1);
    btnCancel.setText("Cancel");
    btnCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnCancel_actionPerformed(e);
      }
    });
    btnOk.setMaximumSize(new Dimension(52, 29));
    btnOk.setMinimumSize(new Dimension(52, 29));
    btnOk.setPreferredSize(new Dimension(73, 29));
    btnOk.setText("Ok");
    btnOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnOk_actionPerformed(e);
      }
    });
    jPanel1.setLayout(gridBagLayout2);
    jLabel1.setText("Table:");
    jLabel2.setText("ID:");
    txtTableName.setPreferredSize(new Dimension(100, 22));
    txtID.setPreferredSize(new Dimension(100, 22));
    this.getContentPane().add(panel1);
    // The fields panel takes row 0 with all the stretch; the button panel in row 1 stays at its
    // preferred size and is anchored to the right.
    panel1.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 0, 8, 8), 0, 0));
    jPanel1.add(txtTableName, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 12, 12), 0, 0));
    jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(12, 0, 12, 12), 0, 0));
    jPanel1.add(txtID, new GridBagConstraints(2, 1, 1, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 0, 8, 8), 12, 0));
    jPanel2.add(btnOk, null);
    jPanel2.add(btnCancel, null);
  }

  void btnOk_actionPerformed(ActionEvent e) {
      result = true;
      // Hiding rather than disposing lets a caller blocked in a modal setVisible(true) resume and
      // still read the field texts.
      setVisible(false);
  }

  void btnCancel_actionPerformed(ActionEvent e) {
      result = false;
      setVisible(false);
  }

  public boolean getResult() { return result; }
  public String getTableName() { return txtTableName.getText(); }
  public String getID() { return txtID.getText(); }
}
