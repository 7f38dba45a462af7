/*
 * Shows the browser's menu accelerators as a read-only, two-column table inside a scroll pane. The
 * inner table model keeps no data of its own. On each call it fetches the row count and every cell
 * from the keymap manager, passing the row index straight through, so the table shows the
 * manager's current state whenever it repaints.
 */
package syrilia.browser.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;

import syrilia.browser.PictureKeymap;
import syrilia.browser.manager.BrowserKeymapManager;

/**
 * 菜单项加速键管理面板
 */
class MenuItemAcceleratorMgrPanel
extends JPanel {
    //成员变量
    private JTable picKeyMapTable = null;
    private JScrollPane scrollPane = null;
    private BrowserKeymapManager keymapManager = null;
    //构造函数和初始化方法
    public MenuItemAcceleratorMgrPanel(BrowserKeymapManager keymapManager) {
        super(new BorderLayout(10, 0));
        this.keymapManager = keymapManager;
        // The model is an inner class that reads keymapManager through the outer instance, so that
        // field is assigned before the table is built and first asks for data.
        this.picKeyMapTable = new JTable(new MenuItemAcceleratorTableModel());

        scrollPane = new JScrollPane(picKeyMapTable);

        //设置界面
        this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        Box buttonBox = new Box(BoxLayout.Y_AXIS);
        this.add(scrollPane, BorderLayout.CENTER);
    }
    //内部类
    class MenuItemAcceleratorTableModel extends AbstractTableModel {
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return MenuItemAcceleratorMgrPanel.this.keymapManager.
                getMenuAcceleratorCount();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public String getColumnName(int column) {
            return column==0 ? "菜单项" :"加速键";
        }

        public Object getValueAt(int row, int col) {
            // Column 0 gives the menu item name. Any other column index, in practice only 1, gives
            // the accelerator as text rendered by PictureKeymap.
            if(col==0) {
                //菜单项名称
                return MenuItemAcceleratorMgrPanel.this.keymapManager.
                    getMenuItemNameAt(row);
            } else {
                //加速键显示字符串
                KeyStroke keyStroke= MenuItemAcceleratorMgrPanel.
                    this.keymapManager.
                    getMenuAccelerator(row);
                return PictureKeymap.getTextOfKeyStroke(keyStroke);
            }
        }


    }

}
