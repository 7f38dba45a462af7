/*
 * Shows newline-separated topology text as a read-only five-column table, and can save that text
 * to a file. showDialog builds a non-modal dialog whose constructor stores the text. jbInit then
 * calls initTable, which parses the rows, orders them and replaces jTable1 before it is placed in
 * the scroll pane. The first three lines keep their order and the rest are sorted by their first
 * field. Export writes the original text, not the sorted table, to a path picked in a save
 * chooser.
 */
package syrilia.networktopology;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import support.SystemConfig;

/**
 * 拓扑文件查看对话框
 * 对拓扑文件做了基本的排序
 */
public class ViewTopFileDialog extends JDialog {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private Dimension size = new Dimension(500, 300);
    private String data = null;
    private JTable jTable1 = new JTable();
    /**
     * Each line yields exactly this many cells: extra whitespace-separated fields are dropped and
     * missing ones become empty strings.
     */
    private final int tableColumsCount = 5;
    private JPanel jPanel1 = new JPanel();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();


    private ViewTopFileDialog(JFrame parent, String data) {
        super(parent, "拓扑文档查看对话框", false);
        this.setLocationRelativeTo(parent);
        this.data = data;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Must run before jTable1 is added to the viewport, because initTable swaps in a new
        // JTable; if the order were reversed, the dialog would show the empty default table.
        initTable();
        jButton1.setText("退出");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("导出文件");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        this.getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);
        this.getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
        jPanel1.add(jButton1, null);
        jPanel1.add(jButton2, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.setSize(size);
    }

    /**
     * 获取column name组合
     *
     * @return columname
     */
    private Vector getColumnName() {
        // Five headers, one for each cell that initTable builds per row.
        Vector v = new Vector();
        v.add("表名");
        v.add("设备名");
        v.add("节点名");
        v.add("节点名");
        v.add("节点名");
        return v;
    }


    /**
     * 初始化Jtable
     */
    private void initTable() {
//        生成表格数据
        Vector tableData = new Vector(); //存放表格所有数据
        if (data != null) {
//            将获取到的文档数据进行分割,分割的基准是\n
            StringTokenizer st = new StringTokenizer(data, "\n");
            while (st.hasMoreTokens()) {
                // The default delimiters split on spaces, tabs and other whitespace; for example
                // "T1 devA n1" becomes ["T1","devA","n1","",""].
                StringTokenizer hangSt = new StringTokenizer(st.nextToken());
//                解析每一行的数据,一行只存放5个数据,不足时补空字符串
                Vector rowData = new Vector();
                for (int i = 0; i < tableColumsCount; i++) {
                    String validateToken = "";
                    if (hangSt.hasMoreTokens()) {
                        validateToken = hangSt.nextToken();
                    }
                    rowData.add(validateToken);
                }
                tableData.add(rowData);
            }
        }
//        排序数据
        Vector v1 = new Vector();
        Vector v2 = new Vector();
//前三行保持原顺序放入 v1,其余行放入 v2 按第一列排序
        for (int i = 0; i < tableData.size(); i++) {
            // With three lines or fewer, everything stays in v1 and nothing is sorted.
            if (i < 3) {
                v1.add(tableData.get(i));
            } else {
                v2.add(tableData.get(i));
            }
        }
        //排序
        Collections.sort(v2, new Comparator() {
            public boolean equals(Object obj) {
                return false;
            }

            public int compare(Object o1, Object o2) {
                Vector a = (Vector) o1;
                Vector b = (Vector) o2;
                // Plain String ordering, so "10" sorts before "9" and uppercase sorts before
                // lowercase; Collections.sort is stable, so rows with equal first fields keep
                // their order from the text.
                return ((String) a.get(0)).compareTo((String) b.get(0));
            }
        });
        tableData.clear();
        tableData.addAll(v1);
        tableData.addAll(v2);

        DefaultTableModel dtm = new DefaultTableModel(tableData, getColumnName()) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // Replaces the field's table; only the instance created here is ever shown.
        jTable1 = new JTable(dtm);
    }

    public static void showDialog(JFrame parent, String data) {
        new ViewTopFileDialog(parent, data).setVisible(true);
    }

    void jButton1_actionPerformed(ActionEvent e) {
        // Only hides the dialog; it is not disposed.
        this.setVisible(false);
    }

    /**
     * 文件写入方法
     *
     * @param fileName 文件名称
     * @param data     数据
     */
    private void writeFile(String fileName, String data) {
        try {
            // An existing file at the path is truncated; any I/O error is printed and the method
            // returns without telling the user.
            PrintStream ps = new PrintStream(new FileOutputStream(new File(fileName)));
            // Blank lines in data are dropped, and each kept line is written with the platform
            // line separator.
            StringTokenizer tokenizer = new StringTokenizer(data, "\n");
            while (tokenizer.hasMoreTokens()) {
                ps.println(tokenizer.nextToken());
            }
            ps.flush();
            ps.close();
            System.out.println("export file " + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 导出文件
     */
    void jButton2_actionPerformed(ActionEvent e) {
//        导出文件,先弹出对话框选择导出路径和文件名
        if (data != null) {
            // Nothing happens when data is null; the chooser opens in the configured working
            // directory and accepts only files.
            JFileChooser fileChooser = new JFileChooser(SystemConfig.getSystemWorkingDir());
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            int response = fileChooser.showSaveDialog(this);
            // Cancelling or closing the chooser leaves nothing written.
            if (response == JFileChooser.APPROVE_OPTION) {
                String fileName = fileChooser.getSelectedFile().getPath();
//                写入文件
                writeFile(fileName, data);
            }
        }

    }

}
