/*
 * Lists every font family name known to the local graphics environment, with names localized for
 * the given locale, in a combo box. All constructors funnel into the two-argument one. A nested
 * list-cell renderer draws each name in its own face.
 */
package syrilia.tools.autogeninterval.ui;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class FontNamesBox extends JComboBox {

    public FontNamesBox() {
        this(null, Locale.getDefault());
    }

    /**
     *
     * @param locale Locale
     */
    public FontNamesBox(Locale locale) {
        this(null, locale);
    }

    /**
     *
     * @param defaultFontName String
     */
    public FontNamesBox(String defaultFontName) {
        this(defaultFontName, Locale.getDefault());
    }

    /**
     *
     * @param defaultFontName String
     * @param locale Locale
     */
    public FontNamesBox(String defaultFontName, Locale locale) {
        super(GraphicsEnvironment.getLocalGraphicsEnvironment().
              getAvailableFontFamilyNames(locale));
        // A null name, as the one-argument locale constructor passes, leaves the box with no
        // selection.
        setSelectedItem(defaultFontName);

    }


    /**
     * 以各字体自身样式显示字体名称的渲染器
     */
    private static class FontNameRenderer
        extends BasicComboBoxRenderer {
        /**
         * Keeps the cell's current style and size, or falls back to plain 12 when it has no font,
         * and only swaps in the listed family.
         */
        public Component getListCellRendererComponent(JList list,
            Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index,
                                               isSelected, cellHasFocus);
            if (value != null) {
                java.awt.Font font = getFont();
                int style = java.awt.Font.PLAIN;
                int size = 12;
                if (font != null) {
                    style = font.getStyle();
                    size = font.getSize();
                }
                super.setFont(new java.awt.Font((String) value, style, size));
            }
            return this;
        }


        /**
         * Extends the renderer and implements javax.swing.plaf.UIResource.
         */
        public static class UIResource
            extends FontNameRenderer
            implements javax.swing.plaf.UIResource {
        }

    }
}
