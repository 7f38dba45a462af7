/*
 * Edits the key/value relation table shared by a set of selected figures in a modal dialog. When
 * the table is built, the first figure's relation table is compared with those of the others, and
 * its entries are listed only if every compared figure holds the same pairs. Add and delete change
 * the shared propertyVector, and refreshTableData pushes it back into the table model after each
 * change. Save writes one table built from all rows into every figure and hides the dialog; Cancel
 * hides it without writing.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import syrilia.fig.Fig;
import syrilia.fig.FigsRelationship;

// 元件家族属性对话框
public class FigsRelationshipDialog extends JDialog {

    private JPanel jMainPanel = null;

    private JPanel jNorthPanel = null;

    private JLabel jKeyLabel = null;

    private JLabel jValueLabel = null;

    private JTextField jValueTextField = null;

    private JButton jAddButton = null;

    private JScrollPane jScrollPane = null;

    private JTable jTable = null;

    private JPanel jSouthPanel = null;

    private JButton jOkButton = null;

    private JButton jCancelButton = null;

    private Vector titleVector = null; // 表头信息

    private Vector propertyVector = null; // 属性列表 (名称, 值)

    private JButton jDelButton = null;

    /**
     * Figures edited together; initTable reads element 0, so the list must hold at least one Fig
     * when the dialog is built.
     */
    private ArrayList figList = null;

    /**
     * Editable, so a key not in the preset list can be typed as well as picked.
     */
    private JComboBox jKeyComboBox = null;

    /**
     * figList must be set before initialize(), because building the panels reaches initTable,
     * which reads it.
     */
    public FigsRelationshipDialog(ArrayList figList) {
        this.figList = figList;
        initialize();
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        this.setSize(new Dimension(453, 327));
        this.setContentPane(getJMainPanel());
        this.setTitle("图形属性关系对话框");
        // Modal, so setVisible(true) blocks the caller until Save or Cancel hides the dialog.
        this.setModal(true);
    }

    /**
     * This method initializes jMainPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJMainPanel() {
        if (jMainPanel == null) {
            jMainPanel = new JPanel();
            jMainPanel.setLayout(new BorderLayout());
            jMainPanel.add(getJNorthPanel(), BorderLayout.NORTH);
            jMainPanel.add(getJScrollPane(), BorderLayout.CENTER);
            jMainPanel.add(getJSouthPanel(), BorderLayout.SOUTH);
        }
        return jMainPanel;
    }

    /**
     * This method initializes jNorthPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJNorthPanel() {
        if (jNorthPanel == null) {
            FlowLayout flowLayout1 = new FlowLayout();
            flowLayout1.setAlignment(FlowLayout.LEFT);
            jValueLabel = new JLabel();
            jValueLabel.setText("属性值:");
            jKeyLabel = new JLabel();
            jKeyLabel.setText("属性名称:");
            jNorthPanel = new JPanel();
            jNorthPanel.setLayout(flowLayout1);
            jNorthPanel.add(jKeyLabel, null);
            jNorthPanel.add(getJKeyComboBox(), null);
            jNorthPanel.add(jValueLabel, null);
            jNorthPanel.add(getJValueTextField(), null);
            jNorthPanel.add(getJAddButton(), null);
        }
        return jNorthPanel;
    }

    /**
     * This method initializes jValueTextField
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJValueTextField() {
        if (jValueTextField == null) {
            jValueTextField = new JTextField();
            jValueTextField.setPreferredSize(new Dimension(100, 22));
        }
        return jValueTextField;
    }

    /**
     * This method initializes jAddButton
     *
     * @return javax.swing.JButton
     */
    private JButton getJAddButton() {
        if (jAddButton == null) {
            jAddButton = new JButton();
            jAddButton.setPreferredSize(new Dimension(70, 22));
            jAddButton.setText("添加");
            jAddButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    addPropertyAction();
                }
            });
        }
        return jAddButton;
    }

    /**
     * Appends one (key, value) row to propertyVector and redraws the table; an empty key or a
     * value that is empty after trimming shows a warning and adds nothing.
     */
    private void addPropertyAction() {
        // 添加一项属性
        Vector property = new Vector();
        String key = jKeyComboBox.getSelectedItem().toString();
        String value = jValueTextField.getText().trim();
        if (key == null || key.equals("")) {
            JOptionPane.showMessageDialog(this, "属性名称输入为空!", "错误",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (value == null || value.equals("")) {
            JOptionPane.showMessageDialog(this, "属性值输入为空!", "错误",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Each row is a two-element Vector in column order, name then value, matching titleVector.
        property.addElement(key);
        property.addElement(value);
        // Duplicate keys are accepted here; on save a later row with the same key overwrites an
        // earlier one in the Hashtable.
        propertyVector.addElement(property);
        this.refreshTableData();
    }

    /**
     * This method initializes jScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(getJTable());
        }
        return jScrollPane;
    }

    /**
     * This method initializes jTable
     *
     * @return javax.swing.JTable
     */
    private JTable getJTable() {
        if (jTable == null) {
            jTable = new JTable();
            jTable.setShowGrid(true);
            // initTable calls jTable.setModel, so it has to run after jTable is assigned on the
            // line above.
            this.initTable();
        }
        return jTable;
    }

    /** 初始化表格信息
     */
    @SuppressWarnings("serial")
    private void initTable() {
        titleVector = new Vector();
        titleVector.addElement("属性名称");
        titleVector.addElement("属性值");

        // Cells are read-only, so rows change only through the add and delete buttons.
        DefaultTableModel tableModel = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int i, int j) {
                return false;
            }
        };

        propertyVector = new Vector(); // 属性列表

        // Starts true and turns false on the first figure whose table differs from the first
        // figure's.
        boolean isShare = true; // 代表属性关系表相同

        // The first figure is the reference; if it has no relationship object it is given an empty
        // one here, even if the dialog is later cancelled.
        Fig fig = (Fig) figList.get(0);
        if (fig.getFigsRelationship() == null) { // 如果被选中图元中第一个图元关系表为空
            fig.setFigsRelationship(new FigsRelationship());
        }
        Hashtable relationHash = fig.getFigsRelationship().getRelationHash();

        // Starts at 1 because index 0 is the reference being compared against.
        for (int i = 1; i < figList.size(); i++) {
            fig = (Fig) figList.get(i);

            // Figures with no relationship or no relation table are skipped and do not clear
            // isShare.
            if (fig.getFigsRelationship() != null
                    && fig.getFigsRelationship().getRelationHash() != null) {
                Hashtable relationHash2 = fig.getFigsRelationship()
                        .getRelationHash();

                // 先看是否去关系个数相同
                if (relationHash2.size() != relationHash.size()) {
                    isShare = false;
                    break;
                }

                // Each key of the reference table is looked up in the other table.
                Enumeration keyEnumeration1 = relationHash.keys();
                Enumeration keyEnumeration2 = relationHash2.keys();

                // Walks the reference keys and compares the reference value with the other
                // figure's value for the same key. Example: reference {A=1, B=2}, other {A=1,
                // B=3}: A matches, B gives "2" vs "3", isShare becomes false.
                while (keyEnumeration1.hasMoreElements()) {
                    String str1 = (String) keyEnumeration1.nextElement();
                    String str2 = (String) keyEnumeration2.nextElement();

                    String value1 = (String) relationHash.get(str1);
                    String value2 = (String) relationHash2.get(str1);

                    // This break leaves only the key loop; later figures are still checked, but
                    // isShare is never set back to true.
                    if (!value1.equals(value2)) {
                        isShare = false;
                        break;
                    }
                }
            }
        }

        // 如果选择多个图元具有相同的属性才赋值
        if (isShare) {
            // Only a matching set fills the table; otherwise it opens empty and saving writes an
            // empty table to every figure.
            for (Enumeration iter = relationHash.keys(); iter.hasMoreElements();) {
                Object key = iter.nextElement();
                Vector property = new Vector();
                property.addElement(key);
                property.addElement(relationHash.get(key));
                propertyVector.addElement(property);
            }
        }
        tableModel.setDataVector(propertyVector,
                titleVector);
        jTable.setModel(tableModel);
        // Single selection lets delButtonAction treat the selected row index directly as an index
        // into propertyVector.
        this.jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * This method initializes jSouthPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJSouthPanel() {
        if (jSouthPanel == null) {
            jSouthPanel = new JPanel();
            jSouthPanel.setLayout(new FlowLayout());
            jSouthPanel.add(getJOkButton(), null);
            jSouthPanel.add(getJCancelButton(), null);
            jSouthPanel.add(getJDelButton(), null);
        }
        return jSouthPanel;
    }

    /**
     * This method initializes jOkButton
     *
     * @return javax.swing.JButton
     */
    private JButton getJOkButton() {
        if (jOkButton == null) {
            jOkButton = new JButton();
            jOkButton.setPreferredSize(new Dimension(70, 28));
            jOkButton.setPreferredSize(new Dimension(70, 28));
            jOkButton.setText("保存");
            jOkButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    okAction();
                }
            });
        }
        return jOkButton;
    }

    /**
     * Gives every selected figure its own new Hashtable filled from all current rows, creating a
     * relationship object first where one is missing, then hides the dialog.
     */
    private void okAction() {
        // 保存信息
        for (int i = 0; i < figList.size(); i++) {
            Fig fig = (Fig) figList.get(i);
            Hashtable relationHash = new Hashtable();
            for (int j = 0; j < propertyVector.size(); j++) {
                Vector property = (Vector) propertyVector.get(j);
                relationHash.put((String) property.get(0),
                        (String) property.get(1));
            }
            if (fig.getFigsRelationship() == null) {
                fig.setFigsRelationship(new FigsRelationship());
            }
            fig.getFigsRelationship().setRelationHash(relationHash);
            fig.setFigsRelationship(fig.getFigsRelationship());
        }
        this.setVisible(false);
    }

    /**
     * This method initializes jCancelButton
     *
     * @return javax.swing.JButton
     */
    private JButton getJCancelButton() {
        if (jCancelButton == null) {
            jCancelButton = new JButton();
            jCancelButton.setPreferredSize(new Dimension(70, 28));
            jCancelButton.setPreferredSize(new Dimension(70, 28));
            jCancelButton.setText("取消");
            jCancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                }
            });
        }
        return jCancelButton;
    }

    /**
     * This method initializes jDelButton
     *
     * @return javax.swing.JButton
     */
    private JButton getJDelButton() {
        if (jDelButton == null) {
            jDelButton = new JButton();
            jDelButton.setText("删除");
            jDelButton.setPreferredSize(new Dimension(70, 28));
            jDelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    delButtonAction();
                }
            });
        }
        return jDelButton;
    }

    /**
     * getSelectedRow returns -1 when nothing is selected; the row index matches propertyVector
     * because the table neither sorts nor filters.
     */
    private void delButtonAction() {
        int index = jTable.getSelectedRow(); // 删除所选定的一项
        if (index < 0) { // 未选中任何行
            return;
        }
        propertyVector.remove(index);
        this.refreshTableData();
    }

    /** 刷新表格数据
     */
    private void refreshTableData() {
        ((DefaultTableModel) jTable.getModel()).setDataVector(propertyVector,
                titleVector);
    }

    /**
     * This method initializes jComboBox
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getJKeyComboBox() {
        // Also called from getJNorthPanel; the combo box is created once, but its list model is
        // rebuilt with the five preset keys on every call.
        if (jKeyComboBox == null) {
            jKeyComboBox = new JComboBox();
            jKeyComboBox.setPreferredSize(new Dimension(100, 22));
            jKeyComboBox.setEditable(true);
        }
        DefaultComboBoxModel m = new DefaultComboBoxModel();
        m.addElement("图例属性");
        m.addElement("区域填充属性");
        m.addElement("FigCustomZoom");
        m.addElement("间隔图模板属性");
        m.addElement("容量分母");
        jKeyComboBox.setModel(m);
        return jKeyComboBox;
    }

}
