/*
 * Shows a red message line above a read-only, sortable table, with an OK button below. The table
 * has three columns: a row number, then each key and its value from the map given to the
 * constructor. The constructor stores the message and the map, then builds everything in initUI,
 * which reads the map once. Later changes to the map do not reach the table. The OK button
 * disposes the static MessageDialog.dialog, so the panel is meant to sit in that dialog and relies
 * on it being set.
 */
package syrilia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import syrilia.picture.MessageDialog;

public class MessagePanel extends JPanel {

    private JPanel northPanel = null;
    private JPanel centerPanel = null;
    private JPanel southPanel = null;// 用于存放按钮，并居中
    private JLabel jlTitle = null;

    private JScrollPane tableJScrollPane;
    private JTable table;
    private DefaultTableModel tableModel;

    private JButton okButton;
    private JButton cancelButton;
    private TitledBorder titledBorder;

    /**
     * The initializer map is replaced by the constructor's argument; a LinkedHashMap iterates in
     * insertion order, which fixes the initial row order and numbering.
     */
    private LinkedHashMap<String, String> datas = new LinkedHashMap<String, String>(); // ID-类型 库模板名称
    private String message = null;

    public MessagePanel(String message, LinkedHashMap<String, String> datas) {
        super();
        this.datas = datas;
        this.message = message;
        // initUI reads both message and datas, so they must be assigned before this call.
        initUI();

    }

    public void initUI() {

        this.setLayout(new BorderLayout()); // 边框布局
        // 北面
        northPanel = new JPanel();
        // 标题
        jlTitle = new JLabel();
        jlTitle.setFont(new Font("宋体", Font.PLAIN, 14));
        jlTitle.setForeground(Color.RED);
        jlTitle.setText(message);
        // 标题
        northPanel.add(jlTitle);
        // 北面
        this.add(northPanel, BorderLayout.NORTH);
        // 中部
        // 设置panel边框
        titledBorder = new TitledBorder("模板关联关系详情：");
        centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout()); // 边框布局
        centerPanel.setBorder(titledBorder);// 边框

        tableModel = new DefaultTableModel(new Object[]{"序号", "ID-类型",
                    "库模板名称"}, 0);
        table = new JTable(tableModel) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Returning false for every cell makes the whole table read-only, while rows can
                // still be selected.
                return false;
            }
        };
        // Column 0 prefers 60 pixels and column 1 prefers 150, both capped at 500; column 2 is
        // left to take the remaining width.
        table.getColumnModel().getColumn(0).setPreferredWidth(60);
        table.getColumnModel().getColumn(0).setMinWidth(0);
        table.getColumnModel().getColumn(0).setMaxWidth(500);
        table.getColumnModel().getColumn(1).setPreferredWidth(150);
        table.getColumnModel().getColumn(1).setMinWidth(0);
        table.getColumnModel().getColumn(1).setMaxWidth(500);
        // 为表格增加排序功能
        TableRowSorter sorter = new TableRowSorter(tableModel);
        // Sorting reorders only the view, so each row number in column 0 stays with its own row.
        table.setRowSorter(sorter);

        ((DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
        dtcr.setHorizontalAlignment(SwingConstants.CENTER);
        // DefaultTableModel reports every column as Object, so this one renderer centres all
        // cells.
        table.setDefaultRenderer(Object.class, dtcr);
        table.getTableHeader().setReorderingAllowed(false); // 列不能拖动
        table.getTableHeader().setFont(new Font("宋体", Font.BOLD, 12));
        table.setRowSelectionAllowed(true);
        // datas
        Iterator iterator = datas.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // The number is the row count before adding plus one; two entries are numbered 1 and 2
            // in map order.
            tableModel.addRow(new Object[]{tableModel.getRowCount() + 1, key,
                        datas.get(key)});
        }

        tableJScrollPane = new JScrollPane(table);
        centerPanel.add(tableJScrollPane, BorderLayout.CENTER); // 边框布局：居中
        // 中部
        this.add(centerPanel, BorderLayout.CENTER);
        // 南面，按钮
        southPanel = new JPanel();
        // 确定按钮
        okButton = new JButton(); // Ok:确定
        okButton.setText("确定");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // This disposes the shared static dialog rather than a window found from this
                // panel, so it closes whatever MessageDialog.dialog holds at that moment.
                MessageDialog.dialog.dispose();
            }
        });
        southPanel.add(okButton);
        this.add(southPanel, BorderLayout.SOUTH);

    }

}
