/*
 * Shows a non-modal dialog listing result rows in a read-only two-column table of result and
 * reason. Each cell's full text appears as a tool tip at the cell's bottom-right corner. Callers
 * pass the owner frame and row vectors to showDialog. The private constructor stores the rows,
 * then jbInit builds the table model and lays out the scroll pane and a bottom panel. mock builds
 * sample ResultInfo objects.
 */
package syrilia.picture.picturedataunite.tline;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * <p>Title: 虚拟节点生成结果对话框</p>
 * <p>Description: 虚拟节点生成结果对话框</p>
 */
public class ViewResultDialog extends JDialog {
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Applied in jbInit as the dialog's final size.
     */
    private Dimension size = new Dimension(500, 300);
    private Vector<Vector<String>> data = null;
    private JTable jTable1 = new JTable();
    private final int tableColumsCount = 2;
    private JPanel jPanel1 = new JPanel();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();

    private ViewResultDialog(JFrame frame, Vector<Vector<String>> data) {
        super(frame, "虚拟节点生成对话框", false);
        this.setLocationRelativeTo(frame);
        // This must be stored before jbInit, because initTable reads it to build the model.
        this.data = data;
        try {
            // Layout errors are only printed, and the dialog is still returned.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // This must come first: initTable replaces jTable1 with a new table, and the viewport
        // below adds whatever jTable1 holds at that moment.
        initTable();
        this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        this.jScrollPane1.getViewport().add(jTable1, null);
        this.setSize(size);
    }

    /**
     * Two headers, so each data row is expected to hold a result and a reason in that order.
     */
    private Vector getColumnName() {
        Vector cloumName = new Vector();
        cloumName.add("结果");
        cloumName.add("原因");
        return cloumName;
    }

    private void initTable() {
        // The model keeps the passed row vector as its row data rather than copying it.
        DefaultTableModel tableModel = new DefaultTableModel(data,getColumnName())
        {
            // Every cell is read-only, whatever its row or column.
            public boolean isCellEditable(int rowindex, int colindex){
                return false;
            }

        };
        jTable1 = new JTable(tableModel){
            public String getToolTipText(MouseEvent e) {
                String tip = null;
                java.awt.Point p = e.getPoint();
                int rowIndex = rowAtPoint(p);
                int colIndex = columnAtPoint(p);
                if (rowIndex != -1 && colIndex != -1) {
                    // Showing the whole value lets users read reasons too long for the column
                    // width.
                    tip = jTable1.getValueAt(rowIndex,colIndex).toString();
                }
                return tip;
            }

            // Show the tool tip at the bottom-right corner of the hovered cell.
            public Point getToolTipLocation(MouseEvent e){
                java.awt.Point point = e.getPoint();
                int rowIndex = rowAtPoint(point);
                int colIndex = columnAtPoint(point);
                if (rowIndex !=-1 && colIndex != -1){
                    Rectangle cellRect = getCellRect(rowIndex,colIndex,true);
                    // For example, a cell at x=0, width=250, y=16, height=16 gives (250, 32).
                    return new java.awt.Point(cellRect.x+ cellRect.width, cellRect.y + cellRect.height);
                }
                return null;
            }
        };
    }

    /**
     * Because the dialog is non-modal, this returns right after showing it.
     */
    public static void showDialog(JFrame frame, Vector<Vector<String>> data) {
        ViewResultDialog viewResultDialog = new ViewResultDialog(frame, data);
        viewResultDialog.setVisible(true);
    }

    /**
     * Gives three results: two failures with three distinct reasons each, and one success with no
     * reasons.
     */
    private static List<ResultInfo> mock(){
        List<ResultInfo> result = new ArrayList<ResultInfo>();
        ResultInfo res1 = new ResultInfo();
        res1.setbResult(false);
        // All three reason texts differ, so addReason keeps every one.
        res1.addReason("aclinesegment数据不完整");
        res1.addReason("aclineend数据不完整");
        res1.addReason("aclineend数据不完整1");
        res1.setResult("T线路:线路id+生成虚拟节点编号:失败");
        ResultInfo res2 = new ResultInfo();
        res2.setbResult(true);
        res2.setResult("T线路:线路id+生成虚拟节点编号:成功");
        ResultInfo res3 = new ResultInfo();
        res3.setbResult(false);
        res3.addReason("aclinesegment数据不完整");
        res3.addReason("aclineend数据不完整");
        res3.addReason("aclineend数据不完整1");
        res3.setResult("T线路:线路id+生成虚拟节点编号:失败");

        result.add(res1);
        result.add(res2);
        result.add(res3);

        return result;
    }
    public static void main(String[] args) {
        List<ResultInfo> result = mock();
    }
}
