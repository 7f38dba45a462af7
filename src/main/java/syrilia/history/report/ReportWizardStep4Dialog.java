/*
 * Runs the fourth page of a report wizard, where the user builds an ordered list of data column
 * titles. Each data column holds its own ordered list of cell column titles. Next and Finish write
 * these into the shared Template as TemplateDataCol and TemplateCellCol objects. colListVector
 * keeps the column order, and dataColHashtable maps each title to its cell vector.
 * cellColListVector points at whichever of those vectors the cell list is showing, so edits land
 * directly in the map. Selecting a data column swaps that vector in, while Previous only hides
 * this page and shows the page it was opened from.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReportWizardStep4Dialog extends JDialog {
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel centerPanel = new JPanel();
    JPanel southPanel = new JPanel();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    TitledBorder titledBorder1;
    BorderLayout borderLayout2 = new BorderLayout();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JTextField dataColTitleTextField = new JTextField();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    JLabel jLabel2 = new JLabel();
    TitledBorder titledBorder2;
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JButton addButton = new JButton();
    JComboBox cellColTitleComboBox = new JComboBox();
    JLabel jLabel3 = new JLabel();
    BorderLayout borderLayout6 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JList cellColList = new JList();
    JTextField colCountTextField = new JTextField();
    JLabel jLabel4 = new JLabel();
    JButton nextButton = new JButton();
    JButton preButton = new JButton();
    /**
     * Template shared with the other wizard pages; Next and Finish write into its
     * templateReportData, and Cancel only drops this dialog's reference to it.
     */
    private Template template = null;
    /**
     * Step-five dialog, created on the first Next and reused afterwards, so the note typed there
     * survives going back and forth.
     */
    private JDialog nextStep = null;
    private JDialog preStep = null;
    JButton addColButton = new JButton();
    JScrollPane jScrollPane2 = new JScrollPane();
    JList dataColList = new JList();
    JButton deleteColButton = new JButton();
    JButton deleteButton = new JButton();
    /**
     * Data column titles in display order. Every title here is also a key of dataColHashtable,
     * because both are added and removed together, and createTemplateAction relies on that when it
     * looks up each title's cells.
     */
    private Vector colListVector = new Vector();
    /**
     * The cell-title vector currently shown in cellColList. It is the same object stored in
     * dataColHashtable for the selected column, so adding to or removing from it changes that
     * column's cells.
     */
    private Vector cellColListVector = new Vector();
    /**
     * Maps a data column title to its Vector of cell titles.
     */
    private Hashtable dataColHashtable = new Hashtable();

    /**
     * If building the layout throws, the stack trace is printed and the dialog is still created,
     * possibly with an incomplete layout.
     */
    public ReportWizardStep4Dialog(Frame frame, String title, boolean modal,
                                   JDialog preStep, Template template) {
        super(frame, title, modal);
        this.preStep = preStep;
        this.template = template;
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a modal dialog with no owner frame and a fixed title.
     */
    public ReportWizardStep4Dialog(JDialog preStep, Template template) {
        this(null, "向导第四步", true, preStep, template);
    }

    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
                white, new Color(165, 163, 151)), "定制数据列");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
                white, new Color(165, 163, 151)), "单元列");
        panel1.setLayout(borderLayout1);
        cancelButton.setText("取消");
        cancelButton.addActionListener(new
                                       ReportWizardStep4Dialog_cancelButton_actionAdapter(this));
        okButton.setText("完成");
        okButton.addActionListener
                (new ReportWizardStep4Dialog_okButton_actionAdapter(this));
        southPanel.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        centerPanel.setBorder(titledBorder1);
        centerPanel.setDebugGraphicsOptions(0);
        centerPanel.setLayout(borderLayout2);
        jPanel1.setLayout(flowLayout2);
        jLabel1.setText("数据列标题:");
        dataColTitleTextField.setPreferredSize(new Dimension(120, 22));
        dataColTitleTextField.setText("");
        flowLayout2.setAlignment(FlowLayout.LEFT);
        jPanel4.setLayout(borderLayout3);
        jPanel3.setLayout(borderLayout4);
        jLabel2.setText("");
        jPanel5.setBorder(titledBorder2);
        jPanel5.setLayout(borderLayout5);
        addButton.setText("添加");
        addButton.addActionListener
                (new ReportWizardStep4Dialog_addButton_actionAdapter(this));
        jLabel3.setText("单元列标题:");
        cellColTitleComboBox.setPreferredSize(new Dimension(100, 22));
        cellColTitleComboBox.setEditable(true);
        jPanel7.setLayout(borderLayout6);
        jLabel4.setText("列数:");
        colCountTextField.setPreferredSize(new Dimension(120, 22));
        colCountTextField.setText("");
        nextButton.setText("下一步");
        nextButton.addActionListener(new
                                     ReportWizardStep4Dialog_nextButton_actionAdapter(this));
        preButton.setText("上一步");
        preButton.addActionListener(new
                                    ReportWizardStep4Dialog_preButton_actionAdapter(this));
        addColButton.setText("添加列");
        addColButton.addActionListener
                (new ReportWizardStep4Dialog_addColButton_actionAdapter(this));
        jScrollPane2.setPreferredSize(new Dimension(120, 132));
        deleteColButton.setText("删除列");
        deleteColButton.addActionListener
                (new ReportWizardStep4Dialog_deleteColButton_actionAdapter(this));
        deleteButton.setText("删除");
        deleteButton.addActionListener(new
                ReportWizardStep4Dialog_deleteButton_actionAdapter(this));
        dataColList.addMouseListener
                (new ReportWizardStep4Dialog_dataColList_mouseAdapter(this));
        // Keyboard and programmatic selection changes also reload the cell list; the handler
        // ignores its event argument, so null is passed.
        dataColList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                dataColList_mousePressed(null);
            }
        });
        // Single selection, because the handlers read one selected value.
        dataColList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getContentPane().add(panel1);
        panel1.add(centerPanel, BorderLayout.CENTER);
        centerPanel.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(jPanel3, "定制");
        jPanel3.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jLabel1, null);
        jPanel1.add(dataColTitleTextField, null);
        jPanel1.add(addColButton, null);
        jPanel3.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(jPanel6, BorderLayout.NORTH);
        jPanel6.add(jLabel3, null);
        jPanel6.add(cellColTitleComboBox, null);
        jPanel6.add(addButton, null);
        jPanel5.add(jPanel7, BorderLayout.CENTER);
        jPanel3.add(jLabel2, BorderLayout.WEST);
        jPanel4.add(jPanel2, BorderLayout.NORTH);
        panel1.add(southPanel, BorderLayout.SOUTH);
        southPanel.add(preButton, null);
        southPanel.add(nextButton, null);
        southPanel.add(okButton, null);
        southPanel.add(cancelButton, null);
        jPanel7.add(jScrollPane1, BorderLayout.CENTER);
        cellColList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.getViewport().add(cellColList, null);
        jPanel2.add(jLabel4, null);
        jPanel2.add(colCountTextField, null);
        jPanel7.add(jScrollPane2, BorderLayout.WEST);
        jScrollPane2.getViewport().add(dataColList, null);
        jPanel1.add(deleteColButton, null);
        jPanel6.add(deleteButton, null);
    }

    /**
     * Finish writes the data columns into the template before closing.
     */
    void okButton_actionPerformed(ActionEvent e) {
        createTemplateAction();
        this.dispose();
    }

    /**
     * Drops only this dialog's reference; data columns already written by an earlier Next stay in
     * the shared template object.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        template = null;
        this.dispose();
    }

    /**
     * Hides this page, rebuilds the template's data columns, then shows step five. Step five is
     * created only once, centred on the parent, with this dialog as its previous step.
     */
    void nextButton_actionPerformed(ActionEvent e) {
        this.setVisible(false);
        createTemplateAction();
        if (nextStep == null) {
            nextStep = new ReportWizardStep5Dialog(this, template);
            nextStep.setLocationRelativeTo(this.getParent());
        }
        nextStep.setVisible(true);
    }

    /**
     * Appends one TemplateDataCol per data column, in list order, each with its cell titles in
     * order. Example: columns [A, B] with A -> [x, y] and B -> [] add A(x, y), then B with no
     * cells. Data columns added by an earlier Next or Finish are removed first, so coming back
     * from step five and pressing Next or Finish again does not add them twice.
     */
    private void createTemplateAction() {
        //去掉上次加入的数据列，只留第三步的指标列
        Vector templateTableCols = template.templateReportData.templateTableCols;
        // Walks backward so that removing an element does not shift the indexes still to be
        // visited; only TemplateDataCol entries are removed, and other column types keep their
        // places.
        for (int i = templateTableCols.size() - 1; i >= 0; i--) {
            if (templateTableCols.get(i) instanceof TemplateDataCol) {
                templateTableCols.remove(i);
            }
        }
        int count = colListVector.size();
        for (int i = 0; i < count; i++) {
            TemplateDataCol col = new TemplateDataCol();
            String colTitle = colListVector.get(i).toString();
            col.colTitle = colTitle;
            // Never null here, because every title in colListVector has a map entry.
            Vector cellColVector = (Vector) dataColHashtable.get(colTitle);
            int count2 = cellColVector.size();
            for (int j = 0; j < count2; j++) {
                TemplateCellCol templateCellCol = new TemplateCellCol();
                String cellTitle = cellColVector.get(j).toString();
                templateCellCol.cellTitle = cellTitle;
                col.add(templateCellCol);
            }
            template.templateReportData.templateTableCols.add(col);
        }
    }

    void preButton_actionPerformed(ActionEvent e) {
        this.setVisible(false);
        preStep.setVisible(true);
    }

    /**
     * Adds the typed title as a new data column, ignoring blank text and titles already present.
     * The new column goes after the selected column, or at the end if none is selected. Example:
     * list [A, B] with A selected and text C gives [A, C, B]. The blank check trims the text, but
     * the stored key and list entry keep it exactly as typed.
     */
    void addColButton_actionPerformed(ActionEvent e) {
        if (dataColTitleTextField.getText().trim().equals("")) {
            return;
        }
        if (dataColHashtable.containsKey(dataColTitleTextField.getText())) {
            //数据列已存在
            return;
        }
        if (dataColList.getSelectedIndex() == -1) {
            colListVector.add(dataColTitleTextField.getText());
        } else {
            colListVector.add(dataColList.getSelectedIndex() + 1,
                              dataColTitleTextField.getText());
        }
        // Replacing the list data clears the list's selection, so the user must select a column
        // before adding cells to it.
        dataColList.setListData(colListVector);
        // The new column starts with an empty cell vector, which is shown at once and stored in
        // the map under the column's title.
        cellColListVector = new Vector();
        cellColList.setListData(cellColListVector);
        dataColHashtable.put(dataColTitleTextField.getText(), cellColListVector);
    }

    /**
     * Adds the combo box's title to the selected data column's cells, placing it after the
     * selected cell or at the end. Then it moves the typed text to the top of the drop-down so
     * recent titles are offered first. Duplicate cell titles within a column are allowed.
     */
    void addButton_actionPerformed(ActionEvent e) {
        if (dataColList.getSelectedIndex() == -1) {
            //没有选择数据列
            return;
        }
        //检测单元列是否为空
        if (cellColTitleComboBox.getSelectedItem() == null
                || cellColTitleComboBox.getSelectedItem().toString().trim().equals("")) {
            return;
        }
        if (cellColList.getSelectedIndex() == -1) {
            cellColListVector.add(cellColTitleComboBox.getSelectedItem().toString());
        } else {
            cellColListVector.add(cellColList.getSelectedIndex() + 1,
                                  cellColTitleComboBox.getSelectedItem().toString());
        }
        cellColList.setListData(cellColListVector);
        //检测该项是否存在，如果存在，则删除
        String itemText = ((JTextField) cellColTitleComboBox.getEditor().
                           getEditorComponent()).getText();
        boolean isExist = false;
        for (int i = 0; i < cellColTitleComboBox.getItemCount(); i++) {
            if (cellColTitleComboBox.getItemAt(i).toString().equals(itemText)) {
                isExist = true;
                break;
            }
        }
        if (isExist) {
            cellColTitleComboBox.removeItem(itemText);
        }
        // Example: items [x, y] with typed y give [y, x]; a new title z gives [z, x, y].
        cellColTitleComboBox.insertItemAt(itemText, 0);
    }

    /**
     * Loads the selected column's vector into the cell list and makes it the target of later cell
     * adds and deletes. Does nothing while no column is selected. Called on mouse press and on
     * selection change.
     */
    void dataColList_mousePressed(MouseEvent e) {
        if (dataColList.getSelectedIndex() == -1) {
            return;
        }
        cellColListVector = (Vector) dataColHashtable.get(dataColList.
                getSelectedValue().toString());
        cellColList.setListData(cellColListVector);
    }

    /**
     * Removes the first cell equal to the selected one from the current vector, then stores that
     * vector again under the selected column's title.
     */
    void deleteButton_actionPerformed(ActionEvent e) {
        if (cellColList.getSelectedIndex() == -1) {
            return;
        }
        cellColListVector.remove(cellColList.getSelectedValue());
        dataColHashtable.remove(dataColList.getSelectedValue().toString());
        dataColHashtable.put(dataColList.getSelectedValue(), cellColListVector);
        cellColList.setListData(cellColListVector);
    }

    /**
     * Removes the selected column from both the map and the ordered list, then refreshes both
     * lists; with nothing selected it returns at once.
     */
    void deleteColButton_actionPerformed(ActionEvent e) {
        if (dataColList.getSelectedIndex() == -1) {
            return;
        }
        dataColHashtable.remove(dataColList.getSelectedValue().toString());
        colListVector.remove(dataColList.getSelectedValue());
        dataColList.setListData(colListVector);
        // Replacing the list data cleared the selection, so in that case the cell list gets a new
        // empty vector that belongs to no column.
        if (dataColList.getSelectedIndex() == -1) {
            cellColListVector = new Vector();
        } else {
            cellColListVector = (Vector) dataColHashtable.get(dataColList.
                    getSelectedValue().toString());
        }
        cellColList.setListData(cellColListVector);
    }
}
