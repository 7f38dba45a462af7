package modelmaintain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

import support.ExcelReader;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

/**
 * Stand-in for the model-maintenance program's data-file panel, which the editor's import panel
 * extends: it opens a data file (xls, csv, or txt with space or tab separated fields; the first
 * line holds the field names), shows its records in a table (tableSource) with row numbers, and
 * writes csv or txt files back. The button handlers are protected so a subclass can replace them.
 */
public class PanelExport extends JPanel {

    public static final String filterXLS = "xls";
    public static final String filterCSV = "csv";
    public static final String filterTXT = "txt";

    public MainForm pFrame;
    public JPanel jPanelTool = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel jPanelMsg = new JPanel(new XYLayout());
    public JToggleButton jToggleButtonMsg = new JToggleButton("信息");
    public JButton jButtonQuery = new JButton("查询");
    public JButton jButtonQuickQuery = new JButton("快速查询");
    public JButton jButtonFile = new JButton("文件");
    public JButton jButtonIn = new JButton("打开");
    public JButton jButtonManOut = new JButton("保存");
    public JButton jButtonAddOut = new JButton("过滤");
    public JButton jButtonCancel = new JButton("取消");
    public JButton jButtonDelete = new JButton("删除");
    public JButton jButtonClear = new JButton("关闭文件");
    public JScrollPane jScrollPaneData = new JScrollPane();
    public DefaultTableModel tmSource = new DefaultTableModel();
    public JTable tableSource = new JTable(tmSource);
    public DefaultTableModel tmHeader = new DefaultTableModel(new Object[] {" "}, 0);
    public Border border3 = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.gray);
    public Vector vHeaderData = new Vector();
    public String[] firstLineFiled;
    /** The open file's kind: filterXLS, filterCSV or filterTXT. */
    public String filter = "";
    public boolean bPanelExportFiltrate = true;
    private Vector vAllData = new Vector();
    private File file;

    public PanelExport(MainForm pFrame) {
        super(new BorderLayout());
        this.pFrame = pFrame;
        AbstractButton[] buttons = {jButtonFile, jButtonIn, jButtonManOut, jButtonAddOut, jButtonCancel,
                jButtonDelete, jButtonClear, jButtonQuery, jButtonQuickQuery, jToggleButtonMsg};
        for (int i = 0; i < buttons.length; i++)
            jPanelMsg.add(buttons[i], new XYConstraints(5 + 64 * i, 4, 60, 25));
        on(jButtonFile, 0);
        on(jButtonIn, 1);
        on(jButtonManOut, 2);
        on(jButtonAddOut, 3);
        on(jButtonCancel, 4);
        on(jButtonDelete, 5);
        on(jButtonClear, 6);
        JPanel top = new JPanel(new BorderLayout());
        top.add(jPanelMsg, BorderLayout.CENTER);
        top.add(jPanelTool, BorderLayout.SOUTH);
        jPanelMsg.setPreferredSize(new java.awt.Dimension(64 * buttons.length + 10, 33));
        JTable rowHeader = new JTable(tmHeader);
        rowHeader.setPreferredScrollableViewportSize(new java.awt.Dimension(40, 0));
        jScrollPaneData.setViewportView(tableSource);
        jScrollPaneData.setRowHeaderView(rowHeader);
        add(top, BorderLayout.NORTH);
        add(jScrollPaneData, BorderLayout.CENTER);
    }

    private void on(AbstractButton b, final int which) {
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                switch (which) {
                case 0: jButtonFile_actionPerformed(e); break;
                case 1: jButtonIn_actionPerformed(e); break;
                case 2: jButtonManOut_actionPerformed(e); break;
                case 3: jButtonAddOut_actionPerformed(e); break;
                case 4: jButtonCancel_actionPerformed(e); break;
                case 5: jButtonDelete_actionPerformed(e); break;
                default: clearTable();
                }
            }
        });
    }

    public JTable getTableSource() {
        return tableSource;
    }

    public File getFile() {
        return file;
    }

    public String[] getFirstLineFiled() {
        return firstLineFiled;
    }

    public Vector getvAllData() {
        return vAllData;
    }

    /** Chooses a data file and reads it. */
    public void jButtonFile_actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        file = chooser.getSelectedFile();
        String name = file.getName().toLowerCase();
        filter = name.endsWith(".xls") ? filterXLS : name.endsWith(".csv") ? filterCSV : filterTXT;
        readFile(file);
    }

    protected void jButtonIn_actionPerformed(ActionEvent e) {
        jButtonFile_actionPerformed(e);
    }

    /** Writes the table to the open file (csv or txt). */
    protected void jButtonManOut_actionPerformed(ActionEvent e) {
        if (file == null || filter.equals(filterXLS))
            return;
        String separator = filter.equals(filterCSV) ? "," : "\t";
        try (PrintWriter w = new PrintWriter(file, Charset.defaultCharset().name())) {
            w.println(String.join(separator, (List<String>) (List) new Vector(vHeaderData)));
            for (Object row : tmSource.getDataVector()) {
                StringBuilder sb = new StringBuilder();
                for (Object cell : (Vector) row)
                    sb.append(sb.length() > 0 ? separator : "").append(cell == null ? "" : cell);
                w.println(sb);
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "不能保存 " + file + "：" + ex.getMessage());
        }
    }

    protected void jButtonAddOut_actionPerformed(ActionEvent e) {
    }

    protected void jButtonCancel_actionPerformed(ActionEvent e) {
    }

    protected void jButtonDelete_actionPerformed(ActionEvent e) {
        deleteRow();
    }

    /** Reads the field names (first line) and all records of a file into the table. */
    protected void readFile(File file) {
        try {
            List<String[]> lines = lines(file);
            firstLineFiled = lines.isEmpty() ? new String[0] : lines.get(0);
            Vector all = new Vector();
            for (int i = 0; i < firstLineFiled.length; i++)
                all.add(String.valueOf(i));
            readFile(file, all);
            buildTable(vAllData, new Vector(java.util.Arrays.asList(firstLineFiled)));
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "不能读取 " + file + "：" + ex.getMessage());
        }
    }

    /** Reads the records of a file into vAllData, keeping the columns whose indexes are given. */
    public void readFile(File file, Vector columns) {
        vAllData = new Vector();
        try {
            List<String[]> lines = lines(file);
            for (int i = 1; i < lines.size(); i++) {
                Vector row = new Vector();
                for (Object c : columns) {
                    int k = Integer.parseInt(c.toString().trim());
                    row.add(k < lines.get(i).length ? lines.get(i)[k] : "");
                }
                vAllData.add(row);
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "不能读取 " + file + "：" + ex.getMessage());
        }
    }

    private List<String[]> lines(File file) throws IOException {
        List<String[]> lines = new java.util.ArrayList<String[]>();
        if (filter.equals(filterXLS) || file.getName().toLowerCase().endsWith(".xls")) {
            ExcelReader reader = new ExcelReader(file);
            reader.open();
            reader.setSheetNum(0);
            for (int i = 0; i < reader.getRowCount(); i++)
                lines.add(reader.readExcelLine(i));
        } else {
            String split = filter.equals(filterCSV) ? "," : "[ \t]";
            for (String line : Files.readAllLines(file.toPath(), Charset.defaultCharset()))
                if (line.length() > 0)
                    lines.add(line.split(split, -1));
        }
        return lines;
    }

    /** Shows records (Vectors) under the given field names, numbering the rows. */
    public void buildTable(Vector data, Vector header) {
        vHeaderData = new Vector(header);
        Vector rows = new Vector();
        for (Object r : data)
            rows.add(new Vector((Vector) r));
        tmSource.setDataVector(rows, new Vector(header));
        tmHeader.setRowCount(rows.size());
        for (int i = 0; i < rows.size(); i++)
            tmHeader.setValueAt(String.valueOf(i + 1), i, 0);
    }

    /** Empties the table and forgets the file. */
    public void clearTable() {
        tmSource.setDataVector(new Vector(), new Vector());
        tmHeader.setRowCount(0);
        vHeaderData = new Vector();
        vAllData = new Vector();
        file = null;
    }

    /** Removes the selected record. */
    public void deleteRow() {
        int row = tableSource.getSelectedRow();
        if (row < 0)
            return;
        tmSource.removeRow(row);
        tmHeader.setRowCount(tmSource.getRowCount());
    }
}
