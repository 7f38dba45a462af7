/*
 * Lets the user keep a set of named chart datasets, each holding a bar color and an SQL text
 * stored as the dataset's id. The left list shows the names in nameVector, the right form edits
 * the selected one, and dataPropertiesMap maps each name to its Bar3DDataset. initData takes the
 * model's map and its keys; Add puts a name into the list only; Apply stores a fresh dataset for
 * the selected name from the form; Delete drops the name from both list and map; selecting a name
 * loads its entry into the form. applyData hands the map back to the model.
 */
package chart.embeddablepanel.realtimebar3d.panel;

import chart.embeddablepanel.realtimebar3d.model.Bar3DDataset;
import chart.embeddablepanel.realtimebar3d.model.Bar3DProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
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

/**
 * @ClassName: DataPanel
 * @Description: 数据面板
 */
public class DataPanel extends ContentPanel  {
    private static final long serialVersionUID = -8818927432900991209L;
    /**
     * Name to dataset, starting as an empty LinkedHashMap and replaced by the model's map in
     * initData. Entries are created only by Apply and removed only by Delete.
     */
    private HashMap<String, Bar3DDataset> dataPropertiesMap = new LinkedHashMap<>();
    /**
     * Backs the name list, so it can hold names that have no map entry yet because Apply was never
     * pressed for them.
     */
    private Vector<String> nameVector = new Vector<>();
    private JList nameList = null;
    private JButton addNameBtn = null;
    private JButton delNameBtn = null;
    private JButton applyBtn = null;
    /**
     * Reassigned each time an AddDialog is built; doOk reads it from the dialog that is open.
     */
    private StringTextField nameField = null;
    private ColorComboBox lineColorBtn = null;
    private final IntegerTextField alphaField = null;
    private JTextArea sqlTextArea = null;

    public DataPanel() {
        this.initPanel();
    }

    private void initPanel() {
        this.setLayout(new BorderLayout());
        this.add(getDatasourcePanel(), BorderLayout.CENTER);
    }

    private JPanel getDatasourcePanel() {
        JPanel p = new JPanel();
        // 名称列表
        JPanel p1 = new JPanel();
        p1.setBorder(new TitledBorder("名称列表"));
        nameList = new JList();
        DefaultListModel model = new DefaultListModel();
        nameList.setModel(model);
        // Keeps the form and the delete button in step with the selected name.
        nameList.addListSelectionListener(new NameListSelectionListener());
        JPanel p2 = new JPanel();// 存放“添加”“删除”按钮
        addNameBtn = new JButton("添加");
        delNameBtn = new JButton("删除");
        addNameBtn.addActionListener(new AddBtnListener());
        delNameBtn.addActionListener(new DelBtnListener());
        p2.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        p2.add(addNameBtn);
        p2.add(delNameBtn);

        p1.setLayout(new BorderLayout());
        p1.add(nameList, BorderLayout.CENTER);
        p1.add(p2, BorderLayout.SOUTH);

        // 颜色配置
        JPanel p3 = new JPanel();
        p3.setBorder(new TitledBorder("属性"));

        JPanel p31 = new JPanel();// 颜色设置面板
        JPanel p311 = new JPanel();// 柱状图颜色
        lineColorBtn = new ColorComboBox();
        JLabel label = new JLabel("颜色：");
        p311.setLayout(new FlowLayout(FlowLayout.LEADING));
        p311.add(label);
        p311.add(lineColorBtn);
        p31.setLayout(new GridLayout(1, 1));
        p31.add(p311);

        JPanel p32 = new JPanel();// sql设置面板
        p32.setBorder(new TitledBorder("SQL"));
        sqlTextArea = new JTextArea();
        sqlTextArea.setLineWrap(true);
        sqlTextArea.setAutoscrolls(true);
        p32.setLayout(new BorderLayout());
        p32.add(sqlTextArea, BorderLayout.CENTER);

        JPanel p33 = new JPanel();// 存放“应用”按钮
        applyBtn = new JButton("应用");
        applyBtn.addActionListener(new ApplyBtnListener());
        p33.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
        p33.add(applyBtn);

        // 配置属性界面
        p3.setLayout(new BorderLayout());
        p3.add(p31, BorderLayout.NORTH);
        p3.add(p32, BorderLayout.CENTER);
        p3.add(p33, BorderLayout.SOUTH);

        p.setLayout(new BorderLayout());
        p.add(p1, BorderLayout.WEST);
        p.add(p3, BorderLayout.CENTER);

        return p;
    }

    @Override
    public void initData(Bar3DProperties data) {
        HashMap<String, Bar3DDataset> dmap = data.getDatasetMap();
        // A null map leaves the list, the form and the held map as they were.
        if (null != dmap) {
            // The panel now holds the very map object getDatasetMap returned, so Apply and Delete
            // change that object directly, before applyData is called.
            dataPropertiesMap = dmap;
            nameVector = new Vector<String>(dmap.keySet());
            // This gives the list a new model, and JList clears its selection when its model is
            // set.
            nameList.setListData(nameVector);
            Object selectObj = nameList.getSelectedValue();
            if (null != selectObj) {
                Bar3DDataset dataProperties = dmap.get(selectObj);
                if (dataProperties != null) {
                    setLineProperties(dataProperties);
                } else {
                    clear();
                }
            } else {
                clear();
            }
        }
    }

    @Override
    public void applyData(Bar3DProperties data) {
        // Passes the held map itself, including every entry Apply stored and without those Delete
        // removed.
        data.setDatasetMap(dataPropertiesMap);
    }

    private void setLineProperties(Bar3DDataset dataProperties) {
       lineColorBtn.setSelectedItem(dataProperties.getColor());
       // The dataset's id is shown as the SQL text, the same text Apply stored into it.
       sqlTextArea.setText(dataProperties.getId());
    }

    private void clear() {
        // The color and id come from a fresh Bar3DDataset, so the form resets to that class's
        // defaults.
        Bar3DDataset dataProperties = new Bar3DDataset();
        lineColorBtn.setSelectedItem(dataProperties.getColor());
        sqlTextArea.setText(dataProperties.getId());
    }

    private void showAddDialog() {
        AddDialog dlg = new AddDialog();
        // The dialog is modal, so this call blocks until doOk or doCancel disposes it.
        dlg.setVisible(true);
    }

    /**
     * Selects the first row only when nothing is selected, so an existing choice is kept.
     */
    public void setListSelection() {
        if (nameList != null && nameList.getSelectedIndex() == -1) {
            nameList.setSelectedIndex(0);
        }
    }

    /**
     * Valid only when a color is chosen and the SQL text has non-blank content; the first failing
     * rule shows its message and stops.
     */
    private boolean check() {
        if (lineColorBtn.getSelectedItem() == null) {
            // The answer to the dialog is not read; either button leads to false.
            JOptionPane.showConfirmDialog(this.getParent(), "请选择颜色。", "提示", JOptionPane.YES_NO_OPTION);
            return false;
        }
        // Trimming makes whitespace-only text count as empty, e.g. "   " trims to "" and fails.
        if (null != sqlTextArea.getText()  && !"".equals(sqlTextArea.getText().trim())) {
        	return true;
		}else {
			JOptionPane.showConfirmDialog(this.getParent(), "数据sql语句不能为空，请输入sql语句。", "提示", JOptionPane.YES_NO_OPTION);
            return false;
		}
    }

    /**
     * @ClassName: AddDialog
     * @Description: 添加分类对话框
     */
    class AddDialog extends JDialog {

        private static final long serialVersionUID = 4056557958548401992L;

        public AddDialog() {
            super();
            this.setTitle("添加分类");
            initDialog();
            this.setSize(new Dimension(220, 100));
            this.setLocationRelativeTo(null);
            // Modal is set here, before showAddDialog makes the dialog visible.
            this.setModal(true);// 设置为模态框
        }

        private void initDialog() {
            JPanel namePanel = new JPanel();
            JLabel nameLabel = new JLabel("分类名称：");
            nameField = new StringTextField("", 16);
            namePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            namePanel.add(nameLabel);
            namePanel.add(nameField);

            JPanel buttonPanel = new JPanel();
            JButton okBtn = new JButton("确定");
            JButton canelBtn = new JButton("取消");
            okBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    doOk();
                }
            });
            canelBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    doCancel();
                }
            });
            buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
            buttonPanel.add(okBtn);
            buttonPanel.add(canelBtn);

            JPanel namePanelall = new JPanel();
            namePanelall.setLayout(new BorderLayout());
            namePanelall.add(namePanel, BorderLayout.NORTH);
            namePanelall.add(buttonPanel, BorderLayout.CENTER);
            this.getContentPane().add(namePanelall);
        }

        private void doOk() {
            // Exact string match: a name already listed is not added a second time but is still
            // selected below.
            if (!nameVector.contains(nameField.getText())) {
                nameVector.add(nameField.getText());
                // The list is given the grown vector again so the new name shows.
                nameList.setListData(nameVector);
                nameList.updateUI();
            }
            // Selecting fires NameListSelectionListener; a new name has no map entry, so the form
            // keeps what it showed.
            nameList.setSelectedValue(nameField.getText(), true);
            this.dispose();
        }

        private void doCancel() {
            this.dispose();
        }
    }

    class AddBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            showAddDialog();
        }
    }

    class DelBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            int index = nameList.getSelectedIndex();
            Object selectObj = nameList.getSelectedValue();
            // With nothing selected no removal is made.
            if (index >= 0) {
                nameVector.remove(selectObj);
                nameList.setListData(nameVector);
                // Removing the map entry means applyData no longer carries this dataset.
                dataPropertiesMap.remove(selectObj);
                nameList.updateUI();
            }
            // Setting new list data clears the selection, so after a removal the form resets and
            // Delete is disabled until a name is picked.
            if (nameList.getSelectedIndex() < 0) {
                clear();
                delNameBtn.setEnabled(false);
            }
        }
    }

    class ApplyBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Validation runs before the selection test, so its messages appear even when no name
            // is selected.
            if (check()) {
                Object selectObj = nameList.getSelectedValue();
                if (selectObj == null) {
                    return;
                }
                // A fresh Bar3DDataset replaces any earlier entry under this name, with the color
                // and data id from the form.
                Bar3DDataset dataProperties = new Bar3DDataset();
                // The map key is the list element's string, the same key NameListSelectionListener
                // looks up.
                String name = selectObj.toString();
                dataProperties.setColor(
                        (Color) lineColorBtn.getSelectedItem());
                dataProperties.setId(sqlTextArea.getText());
                // put replaces any earlier dataset under this name.
                dataPropertiesMap.put(name, dataProperties);
            }
        }
    }

    class NameListSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            Object selectObj = nameList.getSelectedValue();
            if (null != selectObj) {
                delNameBtn.setEnabled(true);
                // A name with no entry yet, because Apply was never pressed, leaves the form
                // showing the previous color and id.
                Bar3DDataset dp = dataPropertiesMap.get(selectObj.toString());
                if (dp != null) {
                    setLineProperties(dp);
                }
            } else {
                // An empty selection resets the form to Bar3DDataset defaults and disables Delete.
                clear();
                delNameBtn.setEnabled(false);
            }
        }
    }
}
