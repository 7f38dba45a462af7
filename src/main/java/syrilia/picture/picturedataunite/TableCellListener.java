/*
 * Watches a table model and records edited rows, keyed by their row number as a string, in
 * whichever data panel or view panel it was built for. Each constructor sets only one of the two
 * panel fields, so the other stays null and its branch is skipped.
 */
package syrilia.picture.picturedataunite;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * 记录表格中被修改的行：数据维护页把修改过且不是新增的行记入 curModifyRowId 并允许“修改”，
 * 数据查看页记入 vcurModifyRowId。
 */
public class TableCellListener implements TableModelListener {
    private DataPanelData panelData;
    private DataPanelDataView panelView;

    public TableCellListener(DataPanelData panelData) {
        this.panelData = panelData;
    }

    public TableCellListener(DataPanelDataView panelView) {
        this.panelView = panelView;
    }

    public void tableChanged(TableModelEvent e) {
        // 整表刷新（行号为 MAX_VALUE）不是单元格的修改
        if (e.getType() != TableModelEvent.UPDATE || e.getFirstRow() < 0
            || e.getLastRow() == Integer.MAX_VALUE) {
            return;
        }
        for (int row = e.getFirstRow(); row <= e.getLastRow(); row++) {
            String key = String.valueOf(row);
            // Rows listed in curRowId are skipped. A repeated edit of the same row rewrites the
            // same map key, and any recorded edit enables the update button.
            if (panelData != null && !panelData.curRowId.contains(key)) {
                panelData.curModifyRowId.put(key, key);
                panelData.jButtonUpdate.setEnabled(true);
            }
            // The view list is checked for the key first, so each row appears in it only once.
            if (panelView != null && !panelView.curRowId.contains(key)
                && !panelView.vcurModifyRowId.contains(key)) {
                panelView.vcurModifyRowId.add(key);
            }
        }
    }
}
