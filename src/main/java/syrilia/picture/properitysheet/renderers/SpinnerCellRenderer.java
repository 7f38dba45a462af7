/*
 * Lets a JSpinner act as a table cell renderer by returning itself after taking the cell value.
 * Every cell rendered through one instance shares this spinner, and the selection, focus, row and
 * column arguments are ignored.
 */
package syrilia.picture.properitysheet.renderers;

import javax.swing.JSpinner;
import javax.swing.table.TableCellRenderer;

public class SpinnerCellRenderer extends JSpinner implements TableCellRenderer {

    protected java.lang.String convertToString(java.lang.Object value) {

        return value.toString();
    }

    protected javax.swing.Icon convertToIcon(java.lang.Object value) {

        return null;
    }

    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        javax.swing.JSpinner spinner = this;
        setValue(value);

        return spinner;
    }
}
