/*
 * Edits the named datasets of a Bar3DProperties: a list of names on the left, and a color picker
 * and SQL text for the selected name on the right. The panel keeps a map from name to Bar3DDataset
 * and a vector of names that backs the list; initData replaces both from the properties, and
 * applyData hands the map back. Adding a name only extends the list. A map entry is created only
 * when Apply is pressed with a name selected and check() passes. Selecting a name loads its entry
 * into the editors, and deleting removes the name from both the vector and the map.
 */
package chart.embeddablepanel.bar3d.panel;

import chart.embeddablepanel.bar3d.model.Bar3DDataset;
import chart.embeddablepanel.bar3d.model.Bar3DProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.IntegerTextField;
import syrilia.monitor.shape.config.StringTextField;

public class DataPanel extends ContentPanel {

    /**
     * 数据面板
     */

    private static final long serialVersionUID = -8818927432900991209L;
    /**
     * initData stores the map returned by getDatasetMap without copying it here. As a result,
     * Apply and Delete change that same object in place, and applyData passes the same reference
     * back.
     */
    private HashMap<String, Bar3DDataset> dataPropertiesMap = new HashMap<String, Bar3DDataset>();
    /**
     * Names shown in the list. It can hold names with no map entry, because the add dialog appends
     * here only.
     */
    private Vector<String> nameVector = new Vector<String>();
    private JList nameList = null;
    private JButton addNameBtn = null;
    private JButton delNameBtn = null;
    private JButton applyBtn = null;
    private StringTextField nameField = null;
    private ColorComboBox lineColorBtn = null;
    private final IntegerTextField alphaField = null;
    private JTextArea sqlTextArea = null;

    public DataPanel() {
        initPanel();
    }

    private void initPanel() {
        this.setLayout(new BorderLayout());
        this.add(getDatasourcePanel(), BorderLayout.CENTER);
    }

    private JPanel getDatasourcePanel() {
        JPanel dataSourcePanel = new JPanel();

        // 名称列表
        JPanel nameListPanel = new JPanel();
        nameListPanel.setBorder(new TitledBorder("名称列表"));
        nameList = new JList();
        DefaultListModel model = new DefaultListModel();
        nameList.setModel(model);
        // Each selection change loads the chosen entry into the editors and enables or disables
        // the delete button.
        nameList.addListSelectionListener(new NameListSelectionListener());

        // 添加删除按钮
        JPanel addDelPanel = new JPanel();
        addNameBtn = new JButton("添加");
        delNameBtn = new JButton("删除");
        addNameBtn.addActionListener(new AddBtnListener());
        delNameBtn.addActionListener(new DelBtnListener());
        addDelPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        addDelPanel.add(addNameBtn);
        addDelPanel.add(delNameBtn);

        nameListPanel.setLayout(new BorderLayout());
        nameListPanel.add(nameList, BorderLayout.CENTER);
        nameListPanel.add(addDelPanel, BorderLayout.SOUTH);

        // 属性面板
        JPanel propertiesPanel = new JPanel();
        propertiesPanel.setBorder(new TitledBorder("属性"));

        // 线属性面板
        JPanel linePropertiesPanel = new JPanel();

        // 颜色
        JPanel colorPanel = new JPanel();
        lineColorBtn = new ColorComboBox();
        JLabel colorLabel = new JLabel("颜色：");
        colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        colorPanel.add(colorLabel);
        colorPanel.add(lineColorBtn);

        linePropertiesPanel.setLayout(new GridLayout(1, 1));
        linePropertiesPanel.add(colorPanel);

        // 数据sql语句
        JPanel dataSqlPanel = new JPanel();
        dataSqlPanel.setBorder(new TitledBorder("SQL"));
        sqlTextArea = new JTextArea();
        sqlTextArea.setLineWrap(true);
        sqlTextArea.setAutoscrolls(true);
        dataSqlPanel.setLayout(new BorderLayout());
        dataSqlPanel.add(sqlTextArea, BorderLayout.CENTER);

        // 应用按钮
        JPanel applyPanel = new JPanel();
        applyBtn = new JButton("应用");
        applyBtn.addActionListener(new ApplyBtnListener());
        applyPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
        applyPanel.add(applyBtn);

        propertiesPanel.setLayout(new BorderLayout());
        propertiesPanel.add(linePropertiesPanel, BorderLayout.NORTH);
        propertiesPanel.add(dataSqlPanel, BorderLayout.CENTER);
        propertiesPanel.add(applyPanel, BorderLayout.SOUTH);

        dataSourcePanel.setLayout(new BorderLayout());
        dataSourcePanel.add(nameListPanel, BorderLayout.WEST);
        dataSourcePanel.add(propertiesPanel, BorderLayout.CENTER);

        return dataSourcePanel;
    }

    /**
     * 初始化数据
     * 
     * @param prop 属性
     */
    public void initData(Bar3DProperties prop) {
        HashMap<String, Bar3DDataset> propMap = prop.getDatasetMap();
        // A null map leaves the current list, map and editors as they are.
        if (null != propMap) {
            this.dataPropertiesMap = propMap;
            // The list order follows the HashMap key set, not the order in which the names were
            // added.
            this.nameVector = new Vector(propMap.keySet());
            nameList.setListData(nameVector);

            // If no name is selected, or the selected name has no entry, the editors fall back to
            // the defaults of a new Bar3DDataset.
            Object obj = nameList.getSelectedValue();
            if (null != obj && propMap.get(obj) != null) {
                setLineProperties(propMap.get(obj));
            } else {
                clear();
            }
        }
    }

    /**
     * 应用数据
     */
    public void applyData(Bar3DProperties prop) {
        // Hands over the panel's own map reference, so any later Apply or Delete in this panel
        // also changes the object given here.
        prop.setDatasetMap(dataPropertiesMap);
    }

    /**
     * Copies one entry's color and SQL into the editors; used by initData and on list selection.
     */
    private void setLineProperties(Bar3DDataset prop) {
        lineColorBtn.setSelectedItem(prop.getColor());
        sqlTextArea.setText(prop.getSql());
    }

    /**
     * Shows the color and SQL of a freshly built Bar3DDataset, so whatever its constructor sets
     * becomes the blank state of the editors.
     */
    private void clear() {
        Bar3DDataset prop = new Bar3DDataset();
        lineColorBtn.setSelectedItem(prop.getColor());
        sqlTextArea.setText(prop.getSql());
    }

    class AddBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            showAddDialog();
        }
    }

    class DelBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            int index = nameList.getSelectedIndex();
            Object obj = nameList.getSelectedValue();

            // With a selection, the name leaves the vector and its entry leaves the map. The
            // vector is then set into the list again so the list redraws without that name.
            if (index >= 0) {
                nameVector.remove(obj);
                nameList.setListData(nameVector);
                dataPropertiesMap.remove(obj);
                nameList.updateUI();
            }

            // Whenever nothing is selected afterwards, including a click with no selection at all,
            // the editors are reset and delete stays disabled until a name is chosen again.
            if (nameList.getSelectedIndex() < 0) {
                clear();
                delNameBtn.setEnabled(false);
            }
        }
    }

    class NameListSelectionListener implements ListSelectionListener {

        public void valueChanged(final ListSelectionEvent e) {
            Object obj = nameList.getSelectedValue();
            if (null != obj) {
                delNameBtn.setEnabled(true);
                // Lookup is by the name's string. A name that was added but never applied has no
                // entry, so the editors keep showing the previous name's values.
                Bar3DDataset prop = dataPropertiesMap.get(obj.toString());
                if (prop != null) {
                    setLineProperties(prop);
                }
            } else {
                clear();
                delNameBtn.setEnabled(false);
            }
        }
    }

    /**
     * Modal dialog that asks for a new name and writes straight into the outer panel's nameField,
     * nameVector and nameList.
     */
    class AddDialog extends JDialog {

        /**
         * 添加分类弹出对话框
         */
        private static final long serialVersionUID = 4056557958548401992L;

        public AddDialog() {
            super();
            setTitle("添加分类");
            initDialog();
            setSize(new Dimension(220, 100));
            setLocationRelativeTo(null);
            setModal(true);
        }

        private void initDialog() {
            JPanel panel1 = new JPanel();
            JLabel label = new JLabel("分类名称：");
            // Each dialog creates a new field and stores it in the outer panel's nameField,
            // replacing the one from any earlier dialog.
            nameField = new StringTextField("", 16);
            panel1.setLayout(new FlowLayout(FlowLayout.LEADING));
            panel1.add(label);
            panel1.add(nameField);

            JPanel panel2 = new JPanel();
            JButton okBtn = new JButton("确定");
            JButton cancleBtn = new JButton("取消");
            okBtn.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    doOk();
                }
            });
            cancleBtn.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    doCancel();
                }
            });
            panel2.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
            panel2.add(okBtn);
            panel2.add(cancleBtn);

            JPanel contentPanel = new JPanel();
            contentPanel.setLayout(new BorderLayout());
            contentPanel.add(panel1, BorderLayout.NORTH);
            contentPanel.add(panel2, BorderLayout.CENTER);

            this.getContentPane().add(contentPanel);
        }

        private void doOk() {
            // A duplicate name is not added twice, but OK still selects the existing entry. Empty
            // text is accepted as a name.
            if (!nameVector.contains(nameField.getText())) {
                nameVector.add(nameField.getText());
                nameList.setListData(nameVector);
                nameList.updateUI();
            }
            // Selecting the name fires the list selection listener, which enables delete and loads
            // the entry if one exists; true scrolls the name into view.
            nameList.setSelectedValue(nameField.getText(), true);
            this.dispose();
        }

        private void doCancel() {
            this.dispose();
        }
    }

    private void showAddDialog() {
        final AddDialog ailDialog = new AddDialog();
        // Because the dialog is modal, setVisible blocks here until OK or Cancel disposes it.
        ailDialog.setVisible(true);
    }

    class ApplyBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Apply needs a selected name and a passing check(). It then replaces any entry under
            // that name with a new dataset built from the editors. For example, selecting "a",
            // picking red and typing a query stores a -> (red, that query).
            if (nameList.getSelectedValue() != null && check()) {
                Bar3DDataset prop = new Bar3DDataset();
                String name = nameList.getSelectedValue().toString();
                prop.setColor((Color) lineColorBtn.getSelectedItem());
                prop.setSql(sqlTextArea.getText());
                dataPropertiesMap.put(name, prop);
            }
        }
    }

    /**
     * Selects the first name when nothing is selected; on an empty list, index 0 selects nothing.
     */
    public void setListSelection() {
        if (nameList != null) {
            if (nameList.getSelectedIndex() == -1)
                nameList.setSelectedIndex(0);
        }
    }

    /**
     * Guards Apply: a color must be chosen and the SQL must contain non-whitespace text. On
     * failure a dialog explains the problem and false stops the save.
     */
    private boolean check() {
        if (this.lineColorBtn.getSelectedItem() == null) {
            JOptionPane.showConfirmDialog(this.getParent(), "请选择颜色。", "提示", JOptionPane.YES_OPTION);
            return false;
        }

        // Because of trim(), SQL made only of spaces or newlines counts as empty.
        if (null == this.sqlTextArea.getText() || "".equals(this.sqlTextArea.getText().trim())) {
            JOptionPane.showConfirmDialog(this.getParent(), "数据sql语句不能为空，请输入sql语句。", "提示", JOptionPane.YES_OPTION);
            return false;
        }
        return true;
    }

}
