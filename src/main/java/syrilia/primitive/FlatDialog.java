/*
 * Modal Swing dialog that lists the drawing flats held by the frame's manager in a table and
 * writes the edited list back. getDataFromManager fills dataVector with one row per flat: a
 * current-flat flag, a visibility flag, the name, and the flat's position as a string. The model
 * built in jbInit wraps that vector, and the fourth column is kept in the model but hidden from
 * view. Toolbar buttons add, delete, reorder and show rows, and a click in the first column marks
 * the selected row as the only current one. OK and Apply commit any open cell edit, snapshot the
 * rows into modelVector and validate them with isOk. Only then does setDataToArrayList rebuild the
 * manager's flat list, so getDataFromManager must have run first to fill flatData.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.picture.BulbEditor;
import syrilia.picture.BulbRenderer;
import syrilia.primitive.interaction.Flat;

/**
 * Dialog for editing the frame's flats: their order, names, visibility and which one is current.
 */
public class FlatDialog extends SwingDialog {

    /**
     * Frame whose draw panel's manager supplies and receives the flats; assigned in jbInit, not in
     * the constructor.
     */
    BaseFrame baseFrame;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton applyButton = new JButton();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();

    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    TitledBorder titledBorder1;
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JButton upButton = new JButton(); //上移按钮
    FlowLayout flowLayout2 = new FlowLayout();
    JButton newButton = new JButton(); //新建按钮
    JButton setVisibleButton = new JButton(); //可见性按钮
    JButton downButton = new JButton(); //下移按钮
    JButton deleteButton = new JButton(); //删除按钮
    JPanel jPanel7 = new JPanel();
    JPanel jPanel12 = new JPanel();
    JPanel jPanel13 = new JPanel();

    JLabel jLabel1 = new JLabel();
    FlowLayout flowLayout3 = new FlowLayout();

    /**
     * Filled from names in jbInit and also read by MyTableModel.getColumnName, so the header text
     * comes from here.
     */
    Vector columnNames = new Vector(); //列名称向量
    /**
     * Row vectors of four cells each; this is the vector handed to the model, and getFlatIndex and
     * getCurrentFlatName scan it.
     */
    Vector dataVector = new Vector(); // 数据向量

    JScrollPane jScrollPane2 = new JScrollPane();
    JTable jTable1 = null;
    /**
     * Model column order: current flag (0), visible flag (1), name (2), position string (3);
     * jbInit looks columns up by these header strings.
     */
    String[] names = {"当前平面", "是否可见", "平面名称", "索引"};
    MyTableModel model;
    /**
     * Flats as loaded by getDataFromManager; the position strings in column 3 index into this
     * list.
     */
    ArrayList flatData;

    Object[] tableDataString = {
            new Boolean(false), new Boolean(false), "Red"
    };

    final Object[][] data = {
            {new Boolean(false), "Red"},
            {new Boolean(false), "Blue"},
            {new Boolean(false), "Green"},
            {new Boolean(true), "Turquois"},
            {new Boolean(false), "Yellow"},
            {new Boolean(false), "Green"},
            {new Boolean(false), "Pink"},
            {new Boolean(false), "Red"}
    };

    /**
     * Snapshot of the model's rows taken by getDataFromTable; isOk and setDataToArrayList both
     * read it, so it must be refreshed before either runs.
     */
    Vector modelVector = null;

    /**
     * Builds the components in jbInit, then packs; any exception during construction is only
     * printed, leaving a partly built dialog.
     */
    public FlatDialog(BaseFrame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit(frame);
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public FlatDialog(BaseFrame frame) {
        this(frame, "画素平面属性", true);
    }


    /**
     * Creates the buttons, wires each one to its handler, sets up the table, and nests the panels
     * in BorderLayout and FlowLayout containers.
     */
    void jbInit(BaseFrame baseFrame) throws Exception {
        this.baseFrame = baseFrame;
        titledBorder1 = new TitledBorder("画素平面属性");
        panel1.setLayout(borderLayout1);
        jPanel1.setPreferredSize(new Dimension(10, 40));
        jPanel1.setLayout(flowLayout1);
        applyButton.setPreferredSize(new Dimension(70, 22));
        applyButton.setText("应用");
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyButton_actionPerformed(e);
            }
        });
        cancelButton.setPreferredSize(new Dimension(70, 22));
        cancelButton.setText("取消");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        okButton.setPreferredSize(new Dimension(70, 22));
        okButton.setText("确定");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel3.setLayout(borderLayout2);
        jPanel6.setLayout(borderLayout3);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel4.setPreferredSize(new Dimension(15, 10));
        jPanel2.setPreferredSize(new Dimension(15, 10));
        jPanel5.setPreferredSize(new Dimension(10, 15));
        jPanel10.setLayout(borderLayout4);
        upButton.setPreferredSize(new Dimension(70, 22));
        upButton.setHorizontalAlignment(SwingConstants.CENTER);
        upButton.setMargin(new Insets(0, 0, 0, 0));
        upButton.setText("上移");
        upButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                upButton_actionPerformed(e);
            }
        });
        //处理五个按钮的排列
        flowLayout2.setHgap(0);
        flowLayout2.setVgap(1);
        newButton.setText("新建");
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                newButton_actionPerformed(e);
            }
        });
        newButton.setPreferredSize(new Dimension(70, 22));
        newButton.setHorizontalAlignment(SwingConstants.CENTER);
        newButton.setMargin(new Insets(0, 0, 0, 0));
        setVisibleButton.setText("可见");
        setVisibleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisibleButton_actionPerformed(e);
            }
        });
        setVisibleButton.setPreferredSize(new Dimension(70, 22));
        setVisibleButton.setHorizontalAlignment(SwingConstants.CENTER);
        setVisibleButton.setMargin(new Insets(0, 0, 0, 0));
        downButton.setPreferredSize(new Dimension(70, 22));
        downButton.setHorizontalAlignment(SwingConstants.CENTER);
        downButton.setMargin(new Insets(0, 0, 0, 0));
        downButton.setText("下移");
        downButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                downButton_actionPerformed(e);
            }
        });
        deleteButton.setText("删除");
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteButton_actionPerformed(e);
            }
        });
        deleteButton.setPreferredSize(new Dimension(70, 22));
        deleteButton.setHorizontalAlignment(SwingConstants.CENTER);
        deleteButton.setMargin(new Insets(0, 0, 0, 0));
        Vector baseVector = new Vector();
        for (int i = 0; i < names.length; i++)
            columnNames.add(names[i]);
        for (int i = 0; i < columnNames.size(); i++)
            System.out.println(columnNames.get(i));
        Vector rowVector = new Vector();
        Vector rowSrcSign = new Vector();
        for (int i = 0; i < tableDataString.length; i++) {
            rowVector.add(tableDataString[i]);
            rowSrcSign.add(tableDataString[i]);
        }
        for (int i = 0; i < dataVector.size(); i++)
            System.out.println(dataVector.get(i));
        // The model wraps dataVector, which is normally still empty here; rows are added later by
        // getDataFromManager or by the buttons.
        model = new MyTableModel(dataVector, columnNames);
        //为单元格设置不同渲染器的类
        DifferentIconRenderer renderer = new DifferentIconRenderer();
        //处理 JTable
        jTable1 = new JTable(model);
        // Single selection lets every button handler act on exactly one row, read via
        // getSelectedRow.
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.isCellEditable(0, 0);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {

                jTable1_mousePressed(e);
            }
        });


        JCheckBox box = new JCheckBox("", false);
        //为表格设置列编辑器
        //- 首先初始化选择框编辑器
        BulbEditor comboboxEditor = new BulbEditor();
        BulbRenderer cellRenderer = new BulbRenderer();
        JFrame jf = new JFrame();
        jTable1.getColumn("是否可见").setPreferredWidth(40);
        TableColumn tas = jTable1.getColumn("索引");
        // Removing the column only affects the view's column model; the model keeps the position
        // string in column 3 for setDataToArrayList, and view column 2 is still the name, which
        // isOk relies on.
        jTable1.removeColumn(tas);
        TableColumn colum = jTable1.getColumn("当前平面");
        TableColumnModel cm = jTable1.getColumnModel();
        cm.getColumn(0);
        colum.setPreferredWidth(40);
        // The current-flag column gets the custom renderer and editor; the visible column keeps
        // JTable's default handling for its Boolean class.
        colum.setCellRenderer(cellRenderer);
        colum.setCellEditor(comboboxEditor);
        jScrollPane2.setPreferredSize(new Dimension(220, 40));
        jPanel7.setPreferredSize(new Dimension(90, 35));
        jPanel7.setLayout(flowLayout2);
        jLabel1.setText("编辑平面属性：");
        jPanel13.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        this.getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okButton, null);
        jPanel1.add(cancelButton, null);
        jPanel1.add(applyButton, null);
        jPanel1.add(jPanel11, null);
        panel1.add(jPanel2, BorderLayout.WEST);
        panel1.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jPanel6, BorderLayout.CENTER);
        jPanel6.add(jPanel8, BorderLayout.SOUTH);
        jPanel6.add(jPanel9, BorderLayout.WEST);
        jPanel6.add(jPanel10, BorderLayout.CENTER);
        jPanel10.add(jPanel7, BorderLayout.CENTER);
        jPanel7.add(newButton, null);
        jPanel7.add(deleteButton, null);
        jPanel7.add(setVisibleButton, null);
        jPanel7.add(upButton);
        jPanel7.add(downButton);
        jPanel10.add(jScrollPane2, BorderLayout.WEST);
        jScrollPane2.getViewport().add(jTable1, null);
        jPanel6.add(jPanel12, BorderLayout.EAST);
        jPanel6.add(jPanel13, BorderLayout.NORTH);
        jPanel13.add(jLabel1, null);

        panel1.add(jPanel4, BorderLayout.EAST);
        panel1.add(jPanel5, BorderLayout.NORTH);
        //以上GUI完成
        VolumeRenderer vr = new VolumeRenderer();
        this.repaint();

    }

    /**
     * Sizes the dialog to 360x240, clamped to the screen, and centres it; for example, on a
     * 1024x768 screen it is placed at (332, 264).
     */
    public void centerShow() {
        Dimension winSize = StartApplication.getCurrentScreenSize();
        Dimension dlgSize = new Dimension(360, 240);
        if (dlgSize.height > winSize.height)
            dlgSize.height = winSize.height;
        if (dlgSize.width > winSize.width)
            dlgSize.width = winSize.width;
        setLocation((winSize.width - dlgSize.width) / 2, (winSize.height - dlgSize.height) / 2);
        setSize(dlgSize);
        setResizable(false);
        show();
    }

    public void box_itemStateChanged(ItemEvent e) {

    }


    /**
     * Adds an unnamed, hidden, non-current row whose position cell is the "$" marker, so
     * setDataToArrayList creates a new Flat for it.
     */
    void newButton_actionPerformed(ActionEvent e) {
        // "$" in the index column marks a flat that does not exist in the manager yet
        Object[] newBlankRow = {new Boolean(false), new Boolean(false), "", "$"};
        // With no selection the row is appended; otherwise it goes directly below the selected
        // row.
        if (jTable1.getSelectedRow() < 0 || jTable1.getSelectedRow() >= jTable1.getRowCount()) {
            model.addRow(newBlankRow);
            jTable1.repaint();
        } else {
            model.insertRow(jTable1.getSelectedRow() + 1, newBlankRow);
            jTable1.repaint();
        }
        // Re-enabled because there are now at least two rows after the delete handler may have
        // disabled it.
        deleteButton.setEnabled(true);
    }

    void deleteButton_actionPerformed(ActionEvent e) {
        // Commits any cell edit in progress first, so the edited value is written to its own row
        // before rows shift.
        jTable1.editingStopped(new ChangeEvent(this));
        if (jTable1.getSelectedRow() >= 0 && jTable1.getSelectedRow() <= jTable1.getRowCount()) {
            model.removeRow(jTable1.getSelectedRow());
            // Disabling at one remaining row keeps the button from removing the last flat;
            // newButton re-enables it.
            if (jTable1.getRowCount() == 1)
                deleteButton.setEnabled(false);
        }
    }

    void setVisibleButton_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() >= 0 && jTable1.getSelectedRow() <= jTable1.getRowCount()) {
            // Sets the visible flag (model and view column 1) of the selected row; this button
            // never clears it.
            jTable1.setValueAt(new Boolean(true), jTable1.getSelectedRow(), 1);
            System.out.println(tableDataString);
        }
    }

    /**
     * Moves the selected row up by one; the first row (index 0) is rejected by the > 0 test.
     */
    void upButton_actionPerformed(ActionEvent e) {
        jTable1.editingStopped(new ChangeEvent(this));
        if (jTable1.getSelectedRow() > 0 && jTable1.getSelectedRow() <= jTable1.getRowCount()) {
            int index = jTable1.getSelectedRow();
            // Copies all four model cells, including the hidden position string, so the moved row
            // keeps its link to flatData.
            Object[] tempDest = {model.getValueAt(index, 0), model.getValueAt(index, 1), model.getValueAt(index, 2),
                    model.getValueAt(index, 3)};
            // Inserting the copy above shifts the original down by one, so it is then removed at
            // index + 1; for A,B,C with C selected this gives A,C,B,C and then A,C,B.
            model.insertRow(index - 1, tempDest);
            model.removeRow(index + 1);
        }
    }

    /**
     * Moves the selected row down by one; the last row is rejected because the index must be below
     * rowCount - 1.
     */
    void downButton_actionPerformed(ActionEvent e) {
        jTable1.editingStopped(new ChangeEvent(this));
        if (jTable1.getSelectedRow() >= 0 && jTable1.getSelectedRow() < jTable1.getRowCount() - 1) {
            int index = jTable1.getSelectedRow();
            System.out.println(model.getValueAt(index, 0));
            System.out.println(model.getValueAt(index, 1));
            Object[] tempDest = {model.getValueAt(index, 0), model.getValueAt(index, 1), model.getValueAt(index, 2),
                    model.getValueAt(index, 3)};
            // The copy goes in two places down, after the row below, and the original still at
            // index is removed; for A,B,C with A selected this gives A,B,A,C and then B,A,C.
            model.insertRow(index + 2, tempDest);
            model.removeRow(index);
        }
    }


    /**
     * Stops any active editor so the typed value reaches the model before the snapshot; the dialog
     * closes only if validation passes.
     */
    void okButton_actionPerformed(ActionEvent e) {
        if (jTable1 != null && jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        this.getDataFromTable();
        if (isOk()) {
            setDataToArrayList();
            this.dispose();
        }
    }

    /**
     * Closes without touching the manager; changes since the last Apply are dropped.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    /**
     * Same commit, snapshot and validation as OK, but the dialog stays open.
     */
    void applyButton_actionPerformed(ActionEvent e) {
        if (jTable1 != null && jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        this.getDataFromTable();
        if (this.isOk())
            setDataToArrayList();
    }

    /**
     * Handles clicks in the table: sets the current flag and updates the move buttons for the
     * selected row.
     */
    void jTable1_mousePressed(MouseEvent e) {
        int index = jTable1.getSelectedRow();
        int width = jTable1.getColumn("当前平面").getPreferredWidth();
        // Only a click within the current-flag column's preferred width plus 6 pixels changes the
        // current flag.
        if (e.getX() <= width + 6) {
            // Sets column 0 true for the selected row and false for every other row, so at most
            // one row is marked current.
            for (int i = 0; i < jTable1.getRowCount(); i++) {
                Boolean a;
                if (i == jTable1.getSelectedRow())
                    a = Boolean.TRUE;
                else
                    a = Boolean.FALSE;
                jTable1.setValueAt(a, i, 0);
            }
            jTable1.repaint();
        }
        // Up is disabled on the first row and down on the last, matching the bounds their handlers
        // check.
        if (jTable1.getSelectedRow() == 0)
            upButton.setEnabled(false);
        else
            upButton.setEnabled(true);
        if (jTable1.getSelectedRow() == jTable1.getRowCount() - 1)
            downButton.setEnabled(false);
        else
            downButton.setEnabled(true);
    }


    /**
     * Appends one row to dataVector for each flat returned by the manager, in the manager's order.
     */
    void getDataFromManager() {
        flatData = baseFrame.getDrawPanel().getManager().getAllExistFlats();
        for (int i = 0; i < flatData.size(); i++) {
            System.out.println(flatData.get(i));
            Flat flat = (Flat) flatData.get(i);
            Vector rowVector = new Vector();
            // The current flag is true only for the flat equal to the figure layer's current flat.
            rowVector.add(new Boolean(flat.equals(baseFrame.getDrawPanel().getManager().getLayManager().
                    getFigLay().getCurrentFlat())));
            rowVector.add(new Boolean(flat.isVisible()));
            rowVector.add(flat.getName());
            // The loop index, stored as a string, records where the flat sits in flatData;
            // setDataToArrayList parses it back after the rows may have been reordered.
            rowVector.add(Integer.toString(i));
            dataVector.add(rowVector);
        }
        // With a single flat, delete starts disabled, matching the rule in the delete handler.
        if (dataVector.size() == 1)
            deleteButton.setEnabled(false);
        else
            deleteButton.setEnabled(true);
    }

    /**
     * Takes the model's row vectors, including the hidden column, for validation and writing back.
     */
    void getDataFromTable() {
        //把数据取回vector
        modelVector = model.getDataVector();
    }

    /**
     * Checks the snapshot: it must have at least one row, every name must be non-empty, and no two
     * names may match; it shows a warning message for each problem it finds.
     */
    private boolean isOk() {
        boolean mark = true;
        Object resultButton = null;
        String title = "警告";
        if (modelVector.size() != 0) {
            for (int i = 0; i < this.modelVector.size(); i++) {
                // Reads the name through the table at view column 2, which is the name because
                // only the last column was removed from view.
                Object temp = jTable1.getValueAt(i, 2);
                String str = temp.toString();
                Vector tempRow = (Vector) modelVector.get(i);
                // An empty name in the model stops validation at once with a prompt to enter a
                // name.
                if (tempRow.get(2).equals("")) {
                    JOptionPane.showMessageDialog(this, "请输入名称!", title, JOptionPane.INFORMATION_MESSAGE);
                    return false;
                } else if (i != modelVector.size() - 1) {
                    // Compares each name with every later one; for names A, B, A the pair at rows
                    // 0 and 2 clears mark and shows one warning, and checking continues.
                    for (int j = i + 1; j < modelVector.size(); j++) {
                        Object tempOther = jTable1.getValueAt(j, 2);
                        String strOther = tempOther.toString();
                        if (strOther.equals(str)) {
                            mark = false;
                            JOptionPane.showMessageDialog(this, "层名称不能相同!", title, JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }
            }
            return mark;
        } else {
            // An empty table is rejected with a message that at least one flat is required.
            JOptionPane.showMessageDialog(this, "至少有一个平面!", title, JOptionPane.INFORMATION_MESSAGE);
            mark = false;
        }
        return mark;
    }

    /**
     * Turns the snapshot rows into a new list of Flat objects in table order and hands it to the
     * manager.
     */
    void setDataToArrayList() {
        // This local list shadows the field; this.flatData below still refers to the flats loaded
        // from the manager.
        ArrayList flatData = new ArrayList();
        for (int i = 0; i < modelVector.size(); i++) {
            Vector tempVec = (Vector) modelVector.get(i);
            Object obj = tempVec.get(3);
            // The reference comparison matches the "$" literal placed by
            // newButton_actionPerformed, because identical string literals share one instance.
            if (obj != "$") {
                int index = Integer.parseInt((String) (tempVec.get(3)));
                // An existing row reuses the Flat at its original position and gets the edited
                // name and visibility, so the object is kept rather than replaced.
                Flat tempNode = (Flat) this.flatData.get(index);

                Boolean bb = (Boolean) tempVec.get(1);
                tempNode.setName(tempVec.get(2).toString());
                tempNode.setVisible(bb);
                flatData.add(tempNode);
            } else {
                // A "$" row becomes a new Flat built from the entered name, with its visible flag
                // applied.
                Flat addNode = new Flat((String) tempVec.get(2));
                addNode.setVisible((Boolean) tempVec.get(1));
                flatData.add(addNode);
            }
        }
        baseFrame.getDrawPanel().getManager().setFlats(flatData);
        // The current flat is passed on by name, taken from the first row flagged current in
        // dataVector, or null if none is flagged.
        baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().setCurrentFlatName(this.getCurrentFlatName());
        baseFrame.getDrawPanel().repaint();

    }

    /**
     * Returns the index of the first row in dataVector whose current flag is true; it falls back
     * to 0 when none is set.
     */
    public int getFlatIndex() {
        int num = 0;
        for (int i = 0; i < dataVector.size(); i++) {
            Vector flatVector = (Vector) dataVector.get(i);
            if ((Boolean) flatVector.get(0) == true) {
                num = i;
                break;
            }
        }
        return num;
    }

    /**
     * Returns the name in the first row of dataVector flagged current, or null when no row is
     * flagged.
     */
    public String getCurrentFlatName() {
        String name = null;
        for (int i = 0; i < dataVector.size(); i++) {
            Vector flatVector = (Vector) dataVector.get(i);
            if ((Boolean) flatVector.get(0) == true) {
                name = (String) flatVector.get(2);
                break;
            }
        }
        return name;
    }

    /**
     * Cell renderer that shows a check box on a white panel; its checked state follows the row's
     * selection, not the cell value.
     */
    class VolumeRenderer extends JPanel implements TableCellRenderer {
        private Border lineBorder = BorderFactory.createLineBorder(Color.red, 2);
        private Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

        private ImageIcon icon = UtilIcon.createIcon("cc2000a.gif");
        private ImageIcon iconTree = UtilIcon.createIcon("OPENFOLD.gif");
        private JCheckBox box;

        public VolumeRenderer() {
            box = new JCheckBox();
            box.setBorder(null);
            this.add(box);
            this.setBackground(Color.white);
            box.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    box_itemStateChanged(e);
                }
            });

        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
            // The value's state is set first but then overwritten by the isSelected branch below.
            Boolean checkValue = (Boolean) value;
            box.setSelected(checkValue);
            if (isSelected) {
                box.setSelected(true);
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            } else {
                box.setSelected(false);
                setBackground(table.getBackground());
                setForeground(table.getForeground());
            }
            // A focused cell gets a 2-pixel red line border; other cells have no border.
            if (hasFocus) setBorder(lineBorder);
            else setBorder(null);
            return this;
        }

    }

    /**
     * Renderer that centres its content and shows an icon only on selected rows; value is ignored,
     * so no text is shown.
     */
    class DifferentIconRenderer extends DefaultTableCellRenderer {
        private ImageIcon selectedIcon = UtilIcon.createIcon("delete.gif");
        private ImageIcon unSelectedIcon = UtilIcon.createIcon("currentLay.gif");

        public DifferentIconRenderer() {
            super();
            this.setHorizontalAlignment(CENTER);
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row, int column) {
            if (isSelected)
                this.setIcon(selectedIcon);
            else this.setIcon(null);
            return this;
        }
    }

    /**
     * Table model over dataVector in which every cell is editable and the column headers come from
     * the dialog's columnNames.
     */
    class MyTableModel extends DefaultTableModel {
        public int getRowCount() {
            return super.getRowCount();
        }

        public int getColumnCount() {
            return super.getColumnCount();

        }

        /**
         * Installs the given row and column vectors through setDataVector, replacing the default
         * empty model.
         */
        public MyTableModel(Vector dataVector, Vector columnNames) {

            super.setDataVector(dataVector, columnNames);
        }

        public boolean isCellEditable(int row, int column) {
            return true;
        }

        public String getColumnName(int column) {
            return (String) columnNames.get(column);
        }

        /**
         * Uses the class of the first row's value, so the Boolean columns get JTable's check-box
         * rendering and editing; this needs at least one row.
         */
        public Class getColumnClass(int column) {
            return getValueAt(0, column).getClass();
        }

        public void setValueAt(Object value, int row, int column) {

            super.setValueAt(value, row, column);
        }
    }


}
