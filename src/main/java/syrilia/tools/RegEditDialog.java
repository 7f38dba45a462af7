/*
 * Shows every key/value pair that SystemPreferences returns in a modal, read-only two-column
 * table, and lets the user change a value by double-clicking its row. The double click opens the
 * inner EditDialog with the row's key and value. When that dialog's OK is pressed with a changed
 * value, it writes the value through SystemPreferences.registerProperty and then calls the outer
 * updateTable to reload the whole model. The constructor is private, so showRegEditDialog is the
 * only way in, and it blocks until the user closes the dialog.
 */
package syrilia.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import kits.kit.Tool;

public class RegEditDialog
    extends JDialog
{
  /**
   * Window caption, applied in the constructor before the dialog is shown.
   */
  private final String title = "注册表编辑对话框";
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JButton okButton = new JButton();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JTable jTable1 = new JTable();

  /**
   * The dialog is set modal before jbInit and long before setVisible, so showRegEditDialog's
   * setVisible call blocks until the dialog is hidden.
   */
  private RegEditDialog()
  {
    setModal(true);
    setTitle(title);
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * The table is given its model and listener first, then the button and panels are laid out, with
   * the table in the centre and the OK button at the bottom.
   */
  private void jbInit() throws Exception
  {
    initTable();
    okButton.setText("确定");
    okButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        okButton_actionPerformed(e);
      }
    });
    jPanel1.setLayout(borderLayout1);
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(okButton, null);
  }

  /**
   * The column order sets the index layout that tableMousePressed relies on: column 0 holds the
   * key and column 1 holds the value.
   */
  private Vector getColumnsNames()
  {
    Vector colNames = new Vector();
    colNames.add("键字");
    colNames.add("键值");
    return colNames;
  }

  private void initTable()
  {
    // Rows come straight from SystemPreferences on every build, so the table shows whatever is
    // stored at that moment.
    DefaultTableModel tableModel =
        new DefaultTableModel(SystemPreferences.getSystemPreferencesAllKeysAndValues(),
                              this.getColumnsNames())
    {
      // Cells never accept in-place edits, so every change goes through EditDialog and reaches
      // SystemPreferences before it can appear in the table.
      public boolean isCellEditable(int row, int column)
      {
        return false;
      }
    };
    jTable1.setModel(tableModel);
    Tool.autoSetTablePreferedColumnWidth(jTable1);
    jTable1.setColumnSelectionAllowed(false);
    // Column drag is disabled, so view column 0 stays the key column that tableMousePressed reads.
    jTable1.getTableHeader().setReorderingAllowed(false);
    jTable1.setRowHeight(20);
    // The listener belongs to the table, not the model, so it keeps working after updateTable
    // swaps in a new model.
    jTable1.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        tableMousePressed(e);
      }
    });
  }

  private void tableMousePressed(MouseEvent e)
  {
    // Swing reports a click count of 2 on the second press, so a double click opens the editor as
    // soon as the mouse goes down.
    if (e.getClickCount() == 2)
    {
      int row = jTable1.rowAtPoint(e.getPoint());
      // double click outside of any row
      if (row < 0)
      {
        return;
      }
      String key = jTable1.getValueAt(row, 0).toString();
      String value = jTable1.getValueAt(row, 1).toString();
      // The modal editor blocks here until OK or Cancel hides it.
      new EditDialog(this, key, value).setVisible(true);
    }
  }

  /**
   * Rebuilds the model the same way initTable does, so the new value and any other stored changes
   * appear. It does not recompute column widths.
   */
  private void updateTable()
  {
    DefaultTableModel tableModel =
        new DefaultTableModel(SystemPreferences.getSystemPreferencesAllKeysAndValues(),
                              this.getColumnsNames())
    {
      public boolean isCellEditable(int row, int column)
      {
        return false;
      }
    };
    jTable1.setModel(tableModel);
  }

  /**
   * The dialog is only hidden, not disposed.
   */
  void okButton_actionPerformed(ActionEvent e)
  {
    setVisible(false);
  }

  /**
   * A new dialog is built on each call, so it always reflects the current preferences, and it is
   * sized to 400×400 before the blocking setVisible.
   */
  public static void showRegEditDialog()
  {
    RegEditDialog red = new RegEditDialog();
    red.setSize(400,400);
    red.setVisible(true);
  }

  /**
   * The class is non-static so that apply can call the enclosing dialog's updateTable after a
   * write.
   */
  private class EditDialog
      extends JDialog
  {
    private final String title = "编辑";
    private String key = null;
    private String value = null;
    /**
     * One shared preferred size of 100×25 for both text fields.
     */
    private Dimension size = new Dimension(100, 25);
    private JButton okButton = new JButton("确定");
    private JButton cancelButton = new JButton("取消");
    private JTextField keyTextField = new JTextField();
    private JTextField valueTextField = new JTextField();
    public EditDialog(JDialog parent, String key, String value)
    {
      super(parent);
      this.setLocationRelativeTo(parent);
      this.setModal(true);
      this.setTitle(title);
      this.key = key;
      this.value = value;
      try
      {
        jbInit();
        pack();
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }

    /**
     * Window events are not passed to the superclass, so the title-bar close button and window
     * listeners have no effect; OK and Cancel are the only ways to close.
     */
    protected void processWindowEvent(WindowEvent e)
    {}

    private void jbInit() throws Exception
    {
      Tool.setAllSize(keyTextField, size);
      Tool.setAllSize(valueTextField, size);
      getContentPane().setLayout(new BorderLayout());
      JPanel jPanel1 = new JPanel();
      jPanel1.add(okButton, null);
      jPanel1.add(cancelButton, null);
      this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
      JPanel jPanel2 = new JPanel();
      jPanel2.setLayout(new FlowLayout());
      jPanel2.add(keyTextField, null);
      jPanel2.add(valueTextField, null);
      this.getContentPane().add(jPanel2, BorderLayout.CENTER);
      keyTextField.setText(key);
      valueTextField.setText(value);
      // The key is shown but locked, because it names the preference that apply writes to.
      keyTextField.setEditable(false);
      okButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          okAction();
        }
      });
      cancelButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          cancelAction();
        }
      });
    }
    private void okAction()
    {
      apply();
      this.setVisible(false);
    }

    private void cancelAction()
    {
      this.setVisible(false);
    }

    /**
     * Writes only when the text differs from the value the dialog was opened with. For example,
     * with "10" opened and "10" kept, nothing happens; with "12" typed, registerProperty(key,
     * "12") runs and the outer table reloads.
     */
    private void apply()
    {
      String value2 = valueTextField.getText();
      if (value2.equals(value))
      {
        return;
      }
      SystemPreferences.registerProperty(key, value2);
      updateTable();
    }
  }
}
