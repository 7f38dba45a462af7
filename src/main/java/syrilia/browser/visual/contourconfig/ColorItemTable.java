/*
 * A JTable over a DefaultTableModel built from the caller's Vector of row vectors, with three
 * columns: start value, end value and colour. Columns 0 and 1 are edited in place. Column 2 cannot
 * be edited; a renderer paints its cell background in the stored Color. Every mouse click goes to
 * component_mouseClicked. A right click offers to add an empty row or delete the selected rows. A
 * double left click on column 2 opens a colour chooser whose buttons set or clear that cell.
 * Callers read the edited rows back through getTableModel or geTabletData.
 */
package syrilia.browser.visual.contourconfig;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 *颜色表格
 *可编辑的表格,第1.2列可编辑,第3列不可编辑
 *第3列双击时弹出颜色选择框,右键弹出添加/删除菜单
 */
public class ColorItemTable extends JTable{
    /**
     * Set once by getTable and shared with the popup menu listeners, which add and remove rows
     * through it.
     */
    private DefaultTableModel tableModel = null;

    private final static String[] tableHeader = { "起始值","结束值" , "颜色"};

    public ColorItemTable(Vector tableValue) {
        getTable(tableValue);
    }

    /**
     * The model must be installed before the renderer is attached, because column 2 only exists in
     * the column model after setModel.
     */
    private void getTable(Vector tableValue) {
        tableModel = new DefaultTableModel() {
            public boolean isCellEditable(int row, int column) {
                if(column == 2)return false;
                else return true;
            }
        };
        // Each element of tableValue is one row Vector, read in header order: start value, end
        // value, Color.
        tableModel.setDataVector(tableValue,new Vector(Arrays.asList(tableHeader)));
        this.setModel(tableModel);
        //颜色列以背景色显示颜色
        class ColorRenderer extends DefaultTableCellRenderer {
            public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                // The renderer component is reused for every cell, so the background is reset
                // first; otherwise one cell's colour would carry over to the next null or
                // unselected cell.
                super.setBackground(table.getBackground());
                if(column == 2){
                    Color color = (Color) value;
                    if (value != null) {
                  super.setBackground(color);
                  // Clears the text so the Color's toString is not drawn over the swatch.
                  super.setText("");
                }
            }
            return component;
        }
    }
    ColorRenderer renderer = new ColorRenderer();
    getColumnModel().getColumn(2).setCellRenderer(renderer);

    this.setRowHeight(18);
    this.getTableHeader().setReorderingAllowed(false);//设置不能拖动

    this.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        component_mouseClicked(e);
      }
    });
  }

  public void component_mouseClicked(MouseEvent e) {
    int modifier = e.getModifiers();
    // The right mouse button opens the add/delete menu at the click point.
    if((modifier&InputEvent.BUTTON3_MASK)!= 0){
      JPopupMenu jpp = new JPopupMenu();//定义右键菜单
      JMenuItem jmiInsert = new JMenuItem("添加");
      JMenuItem jmiDel = new JMenuItem("删除");
      jpp.add(jmiInsert);
      jpp.add(jmiDel);
      //在点击位置显示菜单
      jpp.show(e.getComponent(), e.getX(),e.getY());
      jmiInsert.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){
          // DefaultTableModel pads the empty vector to the column count, so the new row starts
          // with three null cells that the user then fills in.
          tableModel.addRow(new Vector());
        }
      });
      jmiDel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          int[] rows = getSelectedRows();
          if(rows!=null&&rows.length>0){
            // Rows are removed from the last selected index backwards. With rows {1,3} selected,
            // removing row 1 first would shift old row 3 up to index 2, and the wrong row would be
            // removed.
            for(int i = rows.length;i>0;i--)tableModel.removeRow(rows[i-1]);
          }
        }
      });
    }
    else if((modifier&InputEvent.BUTTON1_MASK)!= 0){
            if(e.getClickCount()==2){
              Point pt = e.getPoint();
              int row = this.rowAtPoint(pt);
              int col = this.columnAtPoint(pt);
              if(col == 2){
                JColorChooser colorChooser = new JColorChooser();
                // The three button labels are passed as options, so getValue returns the label of
                // the pressed button.
                JOptionPane jop = new JOptionPane(colorChooser,
                   JOptionPane.PLAIN_MESSAGE,JOptionPane.OK_CANCEL_OPTION,
                   null,new String[]{"确定","取消","清除"});
                // The dialog is parented to the window that contains the table, and show blocks
                // until it closes because createDialog builds a modal dialog.
                JDialog d = jop.createDialog(SwingUtilities.getAncestorOfClass(Window.class,
                this), "选择颜色");
                d.show();
                // Closing the dialog without a button leaves a value that matches neither label,
                // so the cell is left unchanged.
                String result  = (String)jop.getValue();
                //色谱盒的返回值结果，是用按钮的文字描述的
                if("确定".equals(result))
                  setValueAt(colorChooser.getColor(),row,col);
                else if("清除".equals(result))
                  setValueAt(null,row,col);
              }
            }
          }
      }

  /**
   * Exposes the live model, so changes made through it show in the table at once.
   */
  public DefaultTableModel getTableModel() { return tableModel; }


  /**
   * 返回表格数据
   * @return
   */
  public Vector geTabletData() {
      // Returns the model's own row vector, holding the rows in their current order after any adds
      // and deletes.
      Vector t = new Vector();
      t = getTableModel().getDataVector();
      return t;
  }
}
