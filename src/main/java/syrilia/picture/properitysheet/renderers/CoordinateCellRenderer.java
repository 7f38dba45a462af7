/*
 * Renders coordinate cells with the inherited JSpinner itself as the component. It copies the
 * table's colours onto unselected rows and loads the cell value into the spinner.
 */
package syrilia.picture.properitysheet.renderers;

import javax.swing.JSpinner;

public class CoordinateCellRenderer extends SpinnerCellRenderer {

    protected java.lang.String convertToString(java.lang.Object value) {

        return value.toString();
    }

    protected javax.swing.Icon convertToIcon(java.lang.Object value) {

        return null;
    }

    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        ((JSpinner.DefaultEditor) getEditor()).getTextField();
        javax.swing.JSpinner spinner = this;
        // Only unselected rows take the table's background and foreground; selected rows keep
        // whatever colours the spinner already holds.
        if (!isSelected) {
            setBackground(table.getBackground());
            setForeground(table.getForeground());
        }
        setValue(value);

        return spinner;
    }
}
