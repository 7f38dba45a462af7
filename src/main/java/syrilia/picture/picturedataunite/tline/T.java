/*
 * Standalone Swing demo that opens a window with an empty 5x5 table. Hovering a cell shows a tool
 * tip naming its column and row, placed at the cell's centre.
 */
package syrilia.picture.picturedataunite.tline;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

public class T {
    public static void main(String[] args) {
        try {
            // If the system look and feel cannot be set, the default one stays and no error is
            // reported.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ignored) {
        }

        JTable table = new JTable(5, 5) {
            public String getToolTipText(MouseEvent e) {
                String tip = null;
                Point p = e.getPoint();
                int rowIndex = rowAtPoint(p);
                int colIndex = columnAtPoint(p);
                // rowAtPoint or columnAtPoint returns -1 outside the cells, and a null tip means
                // no tool tip is shown. Note that the text puts the column index first.
                if (rowIndex != -1 && colIndex != -1)
                    tip = "单元格 " + colIndex + "," + rowIndex + " 的工具提示";
                return tip;
            }

            // Show the tool tip at the center of the hovered cell.
            public Point getToolTipLocation(MouseEvent e) {
                Point point = e.getPoint();
                int rowIndex = rowAtPoint(point);
                int colIndex = columnAtPoint(point);
                if (rowIndex != -1 && colIndex != -1) {
                    Rectangle cellRect = getCellRect(rowIndex, colIndex, true);
                    // Integer halves are used. For example, a cell at x=75, width=75, y=16,
                    // height=16 gives (112, 24).
                    return new Point(cellRect.x + cellRect.width / 2, cellRect.y + cellRect.height / 2);
                }
                return null;
            }
        };
        JScrollPane scrollPane = new JScrollPane(table);
        JFrame frame = new JFrame("TableToolTipDemo");
        frame.getContentPane().add(scrollPane, BorderLayout.CENTER);
        frame.pack();
        // Passing null centres the window on the screen.
        frame.setLocationRelativeTo(null);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
