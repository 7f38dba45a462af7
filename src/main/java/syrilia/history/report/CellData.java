/*
 * Keeps a report column's cells as a Vector of FigTableData and can collect each cell's figure
 * data, in cell order, into a new Vector.
 */
package syrilia.history.report;

import java.io.Serializable;
import java.util.Vector;

/**
 * 单元格数据部分
 */
public class CellData implements Serializable {
    private static final long serialVersionUID = 991010029339333L;
    Vector tableDatas = new Vector();

    public CellData() {

    }

    /**
     * Returns one entry per cell; a null tableDatas gives an empty Vector.
     */
    public Vector getCellDataString() {
        Vector dataText = new Vector();
        FigTableData td = null;
        if (tableDatas != null) {
            for (int i = 0; i < tableDatas.size(); i++) {
                td = ((FigTableData) tableDatas.get(i));
                dataText.add(td.getFigData());
            }
        }
        return dataText;
    }

}
