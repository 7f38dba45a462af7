/*
 * Opens a modal dialog for maintaining the relationships of one selected equipment figure. The
 * dialog does not build its own tables: the relationship panel, the relation table and the two
 * field tables all belong to baseFrame.dbModelDialog, so every action here changes that dialog's
 * state. showDialog checks that exactly one Equipment with an idInModel is selected, selects its
 * tree node through GDITool and then shows the dialog. The default-data button fills two relation
 * rows, one pairing the "coding" fields and one pairing the "naming" fields. The confirm button
 * saves, then sets the figure's relation flag from the saved tree node.
 */
package syrilia.picture.picturedataunite.bayedit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import modelmaintain.NodeMsg;

import syrilia.fig.Fig;
import syrilia.networktopology.Equipment;
import syrilia.picture.BaseFrame;

/**
 * <p>Title: BayEquipRelationshipDialog</p>
 * <p>Description:维护自动生成bay时关系维护的对话框</p>
 */


public class BayEquipRelationshipDialog extends JDialog {

    private static final long serialVersionUID = 6234180216335297606L;

    /**
     * Owner frame; it is also the only route to dbModelDialog, whose panel and tables this dialog
     * operates on.
     */
    private BaseFrame baseFrame = null;

    private JPanel jRelationshipPanel = null;

    private JPanel jMainPanel = null;

    /**
     * Holds the "add default data" button, not the confirm button (that is jOKButton).
     */
    private JButton jokButton = null;

    private JPanel jButtonPanel = null;

    private JButton jOKButton = null;
    /**
     * 构造方法
     * @param baseFrame
     */
    private BayEquipRelationshipDialog(BaseFrame baseFrame) {
        // The constructor is private, so instances come only from showDialog, after the matching
        // tree node has been selected.
        this.baseFrame = baseFrame;
        initialize();
    }

    /**
     * 初始化
     */
    private void initialize() {
        // Being modal, the setVisible(true) call in showDialog blocks until the dialog is hidden;
        // the dialog has a fixed 620x540 size and is centred on the frame.
        this.setModal(true);
        this.setSize(new Dimension(620, 540));
        this.setResizable(false);
        this.setContentPane(getJMainPanel());
        this.setTitle("关联关系对话框");
        this.setLocationRelativeTo(baseFrame);
    }

    private JPanel getRelationshipPanel() {
        if (jRelationshipPanel == null) {
            // Borrows the panel instance from dbModelDialog rather than copying it, so the table
            // calls elsewhere in this class act on what the user sees here; reSetDbModelUI is
            // called once, when the panel is first fetched.
            jRelationshipPanel = baseFrame.dbModelDialog.getRelationshipPanel();
            jRelationshipPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            baseFrame.dbModelDialog
                    .reSetDbModelUI((byte) 1);
        }
        return jRelationshipPanel;
    }

    private JPanel getJMainPanel() {
        if (jMainPanel == null) {
            jMainPanel = new JPanel();
            jMainPanel.setLayout(new BorderLayout());
            jMainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            // Relationship panel fills the centre and the button row sits at the bottom; both
            // getters build their component only on first use.
            jMainPanel.add(getRelationshipPanel(), BorderLayout.CENTER);
            jMainPanel.add(getJButtonPanel(), BorderLayout.SOUTH);
        }
        return jMainPanel;
    }

    /**
     * @param args
     */
    public static void main(String[] args) {
    }

    /**
     * @param baseFrame
     */
    public static void showDialog(BaseFrame baseFrame) {
        // Reads the drawing's current selection; the count decides which of the four outcomes
        // below happens.
        ArrayList figList = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        if (figList.size() == 1) {
            Fig f = (Fig) figList.get(0);
            if (f instanceof Equipment) {
                Equipment equ = (Equipment) f;
                String idInModel = equ.getIdInModel();
                // A null idInModel means the equipment has no model node yet, so there is nothing
                // to relate and the dialog is not opened.
                if (idInModel == null) {
                    JOptionPane.showMessageDialog(baseFrame, "尚未设置基本属性", "系统提示", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                // The tree node must be selected before the dialog is built, because the borrowed
                // relationship panel shows data for the selected node.
                GDITool.selectTreeNodeByIdInModel(baseFrame, idInModel);
                BayEquipRelationshipDialog dialog = new BayEquipRelationshipDialog(baseFrame);
                dialog.setVisible(true);
            } else {
                JOptionPane.showMessageDialog(baseFrame, "请先选择一个设备，然后进行此操作！", "系统提示",
                        JOptionPane.WARNING_MESSAGE);
            }

        } else if (figList.size() <= 0) {
            // Empty selection gets the same message as a single non-equipment figure.
            JOptionPane.showMessageDialog(baseFrame, "请先选择一个设备，然后进行此操作！", "系统提示",
                    JOptionPane.WARNING_MESSAGE);

        } else {
            // Two or more selected figures are refused rather than handled one by one.
            JOptionPane
                    .showMessageDialog(baseFrame, "不能同时对多个设备作此操作，请先选择一个设备！", "系统提示",
                            JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * This method initializes jButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getDefaulseButton() {
        if (jokButton == null) {
            jokButton = new JButton();
            jokButton.setText("添加默认数据");
            jokButton.setPreferredSize(new Dimension(120, 28));
        }
        // The listener is attached on every call; getJButtonPanel calls this getter only once,
        // when it first builds the button row.
        jokButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                defaulseButtonAction();
            }
        });
        return jokButton;
    }

    private static int searchRowByName(JTable table, String name) {
        // Returns the model index of the first row whose third column (index 2) equals name, or -1
        // when no row matches; e.g. column values "id", "coding", "naming" give 1 for "coding".
        int index = -1;
        Vector v = ((DefaultTableModel) table.getModel()).getDataVector();
        for (int i = 0; i < v.size(); i++) {
            Vector vTemp = (Vector) v.get(i);
            // Cells in column 2 are cast to String, so that column is expected to hold field names
            // as strings.
            String key = (String) vTemp.get(2);
            if (key.equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * This method initializes jButtonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJButtonPanel() {
        if (jButtonPanel == null) {
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setAlignment(FlowLayout.CENTER);
            flowLayout.setHgap(5);
            flowLayout.setVgap(5);
            jButtonPanel = new JPanel();
            jButtonPanel.setLayout(flowLayout);
            // Default-data button goes first, then the confirm button, centred with 5-pixel gaps.
            jButtonPanel.add(getDefaulseButton());
            jButtonPanel.add(getJOKButton(), null);
        }
        return jButtonPanel;
    }

    /**
     * This method initializes jButton1
     * 
     * @return javax.swing.JButton
     */
    private JButton getJOKButton() {
        if (jOKButton == null) {
            jOKButton = new JButton();
            jOKButton.setText("确定");
            jOKButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    okButtonAction();
                }
            });
        }
        return jOKButton;
    }

    private void defaulseButtonAction() {
        // A related component must be chosen in the combo box first, since the default rows pair
        // its fields with those of the current component.
        if (baseFrame.dbModelDialog.jComboBoxMotherObject.getSelectedItem() != null) {
            // An empty relation table is filled directly; a non-empty one is cleared only after
            // the user confirms.
            if (baseFrame.dbModelDialog.getRelationTable().getRowCount() == 0) {
                this.addTwoDefualtRecord();
            } else {
                // showConfirmDialog returns 0 for YES, so NO or closing the prompt leaves the
                // existing rows untouched.
                if (JOptionPane.showConfirmDialog(jMainPanel, "是否删除当前关系表中的数据?", "是否删除关系表中的数据",
                        JOptionPane.YES_NO_OPTION) == 0) {
                    this.removeAllRecord();
                    this.addTwoDefualtRecord();
                }
            }
        } else {
            JOptionPane.showMessageDialog(jMainPanel, "请选择关联原件!");
        }
    }

    private void removeAllRecord() {
        // The delete call is made twice, the same count as the rows addTwoDefualtRecord adds.
        baseFrame.dbModelDialog.relationTabelDel();
        baseFrame.dbModelDialog.relationTabelDel();
        System.err.println("先删除表中的两条数据");
    }

    private void addTwoDefualtRecord() {
        // Two blank relation rows are added first, so that rows 0 and 1 exist for the selections
        // below.
        baseFrame.dbModelDialog.relationTabelAdd();
        baseFrame.dbModelDialog.relationTabelAdd();
        System.err.println("添加两条表格行");
        // 第一条关系默认维护（主元件的输入调度号码 ，从元件的输入调度号码 ）/**********/
        // 选择表格选中第一条数据
        baseFrame.dbModelDialog.getRelationTable().setRowSelectionInterval(0, 0);
        // 先找出calling主元件表格表具"输入调度号码"并选中该行
        JTable fatherTable = baseFrame.dbModelDialog.getRe1FieldsTable();
        // Field rows are found by name instead of by fixed position, so the order of the field
        // tables does not matter.
        int index = searchRowByName(fatherTable, "coding");
        // 选中行（calling输入调度号码）
        fatherTable.setRowSelectionInterval(index, index);
        // 移到右边表格
        baseFrame.dbModelDialog.metaTableRightInsert();
        System.err.println("选中元件的输入调度号行,移入表格");
        // 先找出calling从元件表格表具"输入调度号码"并选中该行
        JTable childTable = baseFrame.dbModelDialog.getRe2FieldsTable();
        // The child lookup reuses index; each lookup overwrites it before use.
        index = searchRowByName(childTable, "coding");
        // 选中行（calling输入调度号码）
        childTable.setRowSelectionInterval(index, index);
        // 移到右边表格
        baseFrame.dbModelDialog.motherMetaTableRightInsert();
        System.err.println("选中母元件的输入调度号行,移入表格");

        // 第二条(主元件的双重命名，从元件的双重命名)/***********/
        // 选择表格选中第二条数据
        baseFrame.dbModelDialog.getRelationTable().setRowSelectionInterval(1, 1);
        // 先找出calling主元件表格表具"双重命名"并选中该行
        index = searchRowByName(fatherTable, "naming");
        // 选中行（calling双重命名）
        fatherTable.setRowSelectionInterval(index, index);
        // 移到右边表格
        baseFrame.dbModelDialog.metaTableRightInsert();
        System.err.println("选中元件的双重命名行,移入表格");
        // 先找出calling从元件表格表具"双重命名"并选中该行
        index = searchRowByName(childTable, "naming");
        // 选中行（calling双重命名）
        childTable.setRowSelectionInterval(index, index);
        // 移到右边表格
        baseFrame.dbModelDialog.motherMetaTableRightInsert();
        System.err.println("选中母元件的双重命名行,移入表格");
        // After both rows are filled, rule tab 0 and the rule-1 radio button are set before
        // jButtonDown3_actionPerformed runs, and relation row 0 is selected again at the end.
        baseFrame.dbModelDialog.getJTabbedPaneRule1().setSelectedIndex(0);
        baseFrame.dbModelDialog.getJRadioButtonRule1().setSelected(true);
        baseFrame.dbModelDialog.jButtonDown3_actionPerformed();
        // 选择表格选中第一条数据
        baseFrame.dbModelDialog.getRelationTable().setRowSelectionInterval(0, 0);
    }

    private void okButtonAction() {
        // Nothing else happens when saveExParam returns false, so the dialog stays open for
        // correction.
        boolean isSave = baseFrame.dbModelDialog.saveExParam();
        if (isSave) {
            // The selection is read again after saving rather than reusing showDialog's figure.
            this.setVisible(false);
            ArrayList figList = baseFrame.getDrawPanel().getManager().getSelectedFigs();
            if (figList.size() == 1) {
                Fig f = (Fig) figList.get(0);
                if (f instanceof Equipment) {
                    Equipment equ = (Equipment) f;
                    String idInModel = equ.getIdInModel();
                    if (idInModel != null && !idInModel.equals("")) {
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) GDITool
                                .searchNode(baseFrame.dbModelDialog.getRootNode(), idInModel);
                        Vector v = new Vector();
                        // Any exception while reading the "relation" memo entry, including a node
                        // not found in the tree, is treated the same as no relation.
                        try {
                            v = (Vector) ((NodeMsg) node.getUserObject()).getMemo()
                                    .get("relation");
                        } catch (Exception ex) {
                            v = null;
                        }
                        // Flag is true exactly when the saved node has a "relation" memo entry;
                        // the repaint then shows the new flag on the drawing.
                        if (v != null) {
                            equ.getBayEditInfo().setRelationFlag(true);
                        } else {
                            equ.getBayEditInfo().setRelationFlag(false);
                        }
                    }
                }
                baseFrame.repaint();
            }
        }
    }
}
