/*
 * Stand-in for the outside ccui library (not available): a text cell renderer with its own
 * colours, font, border, alignment and, when asked, different colours for odd and even rows.
 */
package ccui.component.tabledescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ccui.component.borderdescriptor.BorderDescriptor;
import ccui.script.ScriptContext;

public class DefaultTableCellRendererDescriptor extends TableCellRendererDescriptor {

    private static final long serialVersionUID = 1L;

    private BorderDescriptor borderDescriptor;

    private Font font;

    private Color foreground;

    private Color background;

    private Color selectedForeground;

    private Color selectedBackground;

    private boolean opaque = true;

    private boolean oddEvenColor;

    private Color oddforeground;

    private Color oddbackground;

    private Color evenforeground;

    private Color evenbackground;

    private int horizontalAlignment = DefaultTableCellRenderer.LEADING;

    public void setBorderDescriptor(BorderDescriptor borderDescriptor) {
        this.borderDescriptor = borderDescriptor;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public void setSelectedForeground(Color selectedForeground) {
        this.selectedForeground = selectedForeground;
    }

    public void setSelectedBackground(Color selectedBackground) {
        this.selectedBackground = selectedBackground;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public void setOddEvenColor(boolean oddEvenColor) {
        this.oddEvenColor = oddEvenColor;
    }

    public void setOddforeground(Color oddforeground) {
        this.oddforeground = oddforeground;
    }

    public void setOddbackground(Color oddbackground) {
        this.oddbackground = oddbackground;
    }

    public void setEvenforeground(Color evenforeground) {
        this.evenforeground = evenforeground;
    }

    public void setEvenbackground(Color evenbackground) {
        this.evenbackground = evenbackground;
    }

    public void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    private static Color pick(Color first, Color second) {
        return first != null ? first : second;
    }

    public TableCellRenderer createRenderer(ScriptContext context) {
        return new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                Color fg = pick(foreground, table.getForeground());
                Color bg = pick(background, table.getBackground());
                // The first row counts as odd.
                if (oddEvenColor) {
                    fg = pick(row % 2 == 0 ? oddforeground : evenforeground, fg);
                    bg = pick(row % 2 == 0 ? oddbackground : evenbackground, bg);
                }
                if (isSelected) {
                    fg = pick(selectedForeground, table.getSelectionForeground());
                    bg = pick(selectedBackground, table.getSelectionBackground());
                }
                setForeground(fg);
                setBackground(bg);
                if (font != null) {
                    setFont(font);
                }
                if (borderDescriptor != null) {
                    setBorder(borderDescriptor.createBorder());
                }
                setOpaque(opaque);
                setHorizontalAlignment(horizontalAlignment);
                return this;
            }
        };
    }
}
