/*
 * Shows a figure's shape name in a property-sheet cell. The base renderer first applies its usual
 * setup and text. When the value is a Fig, that text is replaced with the name
 * StaticFinals.getShapeName returns for it; any other value keeps the base text.
 */
package syrilia.picture.properitysheet.renderers;

import com.l2fprod.common.swing.renderer.DefaultCellRenderer;

import java.awt.Component;

import javax.swing.JTable;

import syrilia.fig.Fig;
import syrilia.fig.StaticFinals;

public class FigTypeCellRenderer extends DefaultCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (value instanceof Fig) {

            java.lang.String type = StaticFinals.getShapeName((Fig) value);
            setText(type);
        }
        return this;

    }
}
