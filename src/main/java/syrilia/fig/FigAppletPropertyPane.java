/*
 * A Swing panel for editing a FigApplet's name, code name, class path, shared-class-loader flag
 * and parameter table. showFigAppletPropertyDialog reuses one shared panel: it loads the applet
 * into the controls through setFigApplet, snapshots the parameters and shows a modal OK/Cancel
 * dialog. Parameter edits (add, remove, inline table edits, the text-area dialog) go to the applet
 * at once, so Cancel puts the snapshot back. The four plain fields are written back only on OK.
 * The table model caches the parameter names, and each change calls fireTableStructureChanged to
 * drop that cache.
 */
package syrilia.fig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 *
 * 小应用程序属性面板，用来修改小应用程序的属性。
 * 取消对话框时，用事先复制的Properties对象恢复小应用程序原来的参数。
 *
 */

public class FigAppletPropertyPane extends JPanel implements ActionListener {
  /**
   * Labels are added to a one-column grid in the same order as their fields, so each label lines
   * up with its field row by row.
   */
  private JLabel     nameLabel             = new JLabel("名称",       SwingConstants.RIGHT);
  private JLabel     codeLabel             = new JLabel("代码名称",   SwingConstants.RIGHT);
  private JLabel     classPathLabel        = new JLabel("类路径",     SwingConstants.RIGHT);
  private JCheckBox  shareCLCheckbox       = new JCheckBox("共享类加载器");

  private JTextField nameField             = new JTextField(30);
  private JTextField codeField             = new JTextField(30);
  private JTextField classPathField        = new JTextField(30);
  /**
   * Reads rows straight from the figApplet field of the enclosing pane and keeps only a cache of
   * the parameter names.
   */
  private ParamTableModel model            = new ParamTableModel();
  private JTable     paramTable            = new JTable(model);
  private JScrollPane scrollPane           = new JScrollPane(paramTable);
  private JButton    addParamBtn           = new JButton("增加");
  private JButton    removeParamBtn        = new JButton("删除");
  private JButton    editPropertyBtn       = new JButton("编辑");
  /**
   * Null until setFigApplet is called; while null the table model reports zero rows.
   */
  private FigApplet  figApplet             = null;
  /**
   * Shared by every call to showFigAppletPropertyDialog, so its controls are refilled from
   * whichever applet is passed in.
   */
  private static FigAppletPropertyPane    instance = null; // 一个单件对象。

  public FigAppletPropertyPane() {
    super(new BorderLayout(5, 5));
    initComponents();
  }

  /**
   * Overwrites every control, so nothing from a previously shown applet carries over. The argument
   * must be non-null. The structure-change call clears the model's cached names so the table lists
   * this applet's parameters.
   */
  public void setFigApplet(FigApplet figApplet) {
    this.figApplet = figApplet;
    // 将小应用程序的各个属性填入各个控件.
    nameField.setText(figApplet.getName());
    codeField.setText(figApplet.getCode());
    classPathField.setText(figApplet.getClassPath());
    shareCLCheckbox.setSelected(figApplet.isShareClassLoader());
    model.fireTableStructureChanged();
  }

  private void initComponents() {
    JPanel labelPanel  = new JPanel(new GridLayout(0, 1, 5, 5));
    JPanel fieldPanel  = new JPanel(new GridLayout(0, 1, 5, 5));
    JPanel namePanel   = new JPanel(new BorderLayout(5, 5));
    namePanel.add(labelPanel, BorderLayout.WEST);
    namePanel.add(fieldPanel,  BorderLayout.CENTER);
    namePanel.add(shareCLCheckbox, BorderLayout.SOUTH);

    labelPanel.add(nameLabel);
    labelPanel.add(codeLabel);
    labelPanel.add(classPathLabel);
    fieldPanel.add(nameField);
    fieldPanel.add(codeField);
    fieldPanel.add(classPathField);

    JPanel paramPanel  = new JPanel(new BorderLayout(5, 5));
    Box    btnBox      = Box.createVerticalBox();
    paramPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5), "小应用程序的参数"));
    btnBox.add(addParamBtn);
    btnBox.add(removeParamBtn);
    btnBox.add(editPropertyBtn);
    scrollPane.setPreferredSize(new Dimension(200, 200));
    paramPanel.add(scrollPane, BorderLayout.CENTER);
    paramPanel.add(btnBox,     BorderLayout.EAST);

    add(namePanel, BorderLayout.NORTH);
    add(paramPanel, BorderLayout.CENTER);

    // Every column reports String.class, so this editor serves both the name and the value column.
    paramTable.setDefaultEditor(String.class, new DefaultCellEditor(new JTextField()) {
      public Component getTableCellEditorComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   int row,
                                                   int column) {
        String str = (String)value;
        // 多行的值交给文本区对话框编辑.
        if (str.indexOf('\n') != -1 || str.indexOf('\r') != -1) {
          editProperty(row);
          return null;
        }
        return super.getTableCellEditorComponent(table,
                                          value,
                                          isSelected,
                                          row,
                                          column);
      }
    });

    addParamBtn.addActionListener(this);
    removeParamBtn.addActionListener(this);
    editPropertyBtn.addActionListener(this);
  } // end of method initComponents().

  /**
   * Each branch changes the applet's parameters immediately; a later Cancel in the outer dialog
   * undoes them through the snapshot.
   */
  public void actionPerformed(ActionEvent ae) {
    if (ae.getSource() == addParamBtn) {
      String name = JOptionPane.showInputDialog(this, "请输入参数的名称");
      // Null means the input dialog was cancelled; an empty string is still accepted as a name or
      // value.
      if (name == null) return;
      String value= JOptionPane.showInputDialog(this, "请输入参数的值");
      if (value == null) return;
      figApplet.setParameter(name, value);
      model.fireTableStructureChanged();
    } else if (ae.getSource() == removeParamBtn) {
      int rows[] = paramTable.getSelectedRows();
      if (rows == null) return;
      // Names are read for all selected rows before any removal, so each one matches the row the
      // user saw. For example, rows {1, 2} over names [a, b, c] remove b and c.
      String paramNames[] = new String[rows.length];
      for (int i = 0; i < rows.length; i++) paramNames[i] = (String)model.getValueAt(rows[i], 0);
      for (int i = 0; i < rows.length; i++) {
        String name = paramNames[i];
        figApplet.removeParameter(name);
      }
      // A single refresh after all removals clears the cached names and redraws the table.
      model.fireTableStructureChanged();
    } else if (ae.getSource() == editPropertyBtn) {
      int row = paramTable.getSelectedRow();
      // Returns -1 when no row is selected.
      if (row == -1) return;
      editProperty(row);
    }
  } // end of method actionPerformed(ActionEvent).

  /**
   * Takes the full value from the applet rather than the cell text. On OK the whole value is
   * replaced by the text area's contents, line breaks included; Cancel leaves it unchanged. The
   * row must index into the model's cached names.
   */
  private void editProperty(int row) {
    String paramName = (String)model.getValueAt(row, 0);
    String paramValue = figApplet.getParameter(paramName);
    JTextArea textArea = new JTextArea(paramValue);
    JScrollPane scrollPane = new JScrollPane(textArea);
    scrollPane.setPreferredSize(new Dimension(400, 500));

    if (JOptionPane.showConfirmDialog(this, scrollPane, "编辑" + paramName + "属性", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
      figApplet.setParameter(paramName, textArea.getText());
      model.fireTableStructureChanged();
    }
  } // end of method editProperty(int).

  /**
   * Returns the dialog's result: OK_OPTION, CANCEL_OPTION, or CLOSED_OPTION if the window was
   * closed. Any result other than OK restores the parameters.
   */
  public static int showFigAppletPropertyDialog(Component parent, FigApplet figApplet) {
    if (instance == null) instance = new FigAppletPropertyPane();
    instance.setFigApplet(figApplet);
    // The snapshot is taken before the dialog opens because parameter edits apply at once. The
    // clone is a separate table, so later puts and removes on the applet's table do not reach it.
    Properties lastProperties = figApplet.getParameters();
    if (lastProperties != null) lastProperties = (Properties)lastProperties.clone();
    int ret = JOptionPane.showConfirmDialog(parent, instance, "修改小应用程序的属性", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
    if (ret == JOptionPane.OK_OPTION) {
      // These four values are written only here, so Cancel never needs to restore them.
      figApplet.setName(instance.nameField.getText());
      figApplet.setCode(instance.codeField.getText());
      figApplet.setClassPath(instance.classPathField.getText());
      figApplet.setShareClassLoader(instance.shareCLCheckbox.isSelected());
    } else {  // 恢复小应用程序参数.
      // lastProperties is null when the applet had no parameter table, and that null is passed
      // back as is.
      figApplet.setParameters(lastProperties);
    }
    return ret;
  }

  /**
   * Opens the dialog twice on one applet, exercising reuse of the shared panel and the restore on
   * Cancel. System.exit then ends the JVM, which Swing's event thread would otherwise keep
   * running.
   */
  public static void main(String args[]) {
    FigApplet figApplet = new FigApplet(0L, 0.0f, 0.0f, 0.0f, 0.0f, null);
    showFigAppletPropertyDialog(null, figApplet);
    showFigAppletPropertyDialog(null, figApplet);

    System.exit(0);
  }


  private class ParamTableModel extends AbstractTableModel {
    /**
     * Parameter names in the order getParameterNames returned them, indexed by row. Null means
     * refetch on the next read.
     */
    private String paramNames[] = null;

    /**
     * Clears the cache before notifying. A refresh through any other fire method would keep
     * showing the stale names.
     */
    public void fireTableStructureChanged() {
      paramNames = null;
      super.fireTableStructureChanged();
    }

    /**
     * Names are editable too; setValueAt turns a name edit into a rename.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return true;
    }

    public String getColumnName(int columnIndex) {
      return columnIndex == 0 ? "参数名称" : "参数值";
    }

    public int getRowCount() {
      // The row count is read live while names stay cached, so the two agree only if
      // fireTableStructureChanged follows every change.
      return figApplet == null ? 0 : figApplet.getParameterCount();
    }

    public int getColumnCount() {
      return 2;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
      if (figApplet == null) return null;
      if (paramNames == null) paramNames = figApplet.getParameterNames();
      if (columnIndex == 0)
        return paramNames[rowIndex];
      else
        return figApplet.getParameter(paramNames[rowIndex]);
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
      if (figApplet == null) return ;
      if (paramNames == null) paramNames = figApplet.getParameterNames();
      // Rename: the value is copied, the old name removed and the value stored under the new name.
      // The cache slot is updated so the row keeps its place without a refetch. For example,
      // renaming row 0 from "width" to "w" moves its value to "w".
      if (columnIndex == 0) { // 修改了名称.
        String value = figApplet.getParameter(paramNames[rowIndex]);
        figApplet.removeParameter(paramNames[rowIndex]);
        figApplet.setParameter((String)aValue, value);
        paramNames[rowIndex] = (String)aValue;
      } else {
        figApplet.setParameter(paramNames[rowIndex], (String)aValue);
      }
    }

    /**
     * Reporting String for every column makes the table use the custom editor installed in
     * initComponents.
     */
    public Class getColumnClass(int columnIndex) {
      return String.class;
    }

  }
}
