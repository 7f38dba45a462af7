/*
 * Lists every voltage level from PicTool's voltage-to-colour table with its colour swatch, in
 * ascending numeric order. initList turns each table entry into an ITEM, builds the JList over
 * that vector and sorts the vector. jbInit then places the list in a scroll pane and installs
 * CustomListCellRender, which draws each ITEM as a coloured square beside its right-aligned
 * voltage text. The dialog is non-modal and is sized by pack().
 */
package syrilia.networktopology;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import syrilia.picture.PicTool;

/**
 * 系统电压等级颜色表
 */
public class VolColorDialog extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JList list = null;

    private VolColorDialog(JFrame parent) {
        super(parent, "电压等级颜色");
        this.setLocationRelativeTo(parent);
        try {
            jbInit();
            this.pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // initList must come first because list is null until it runs.
        initList();
        jPanel1.setLayout(borderLayout1);
        this.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        jScrollPane1.getViewport().add(list);
        list.setCellRenderer(new CustomListCellRender());
    }

    private void initList() {
        Hashtable h = PicTool.getVoltageColorHashtable();
        Vector v = new Vector();
        Enumeration en = h.keys();
        while (en.hasMoreElements()) {
            Object k = en.nextElement();
            Object value = h.get(k);
            // Keys must be Strings and values must be Colors; any other type throws
            // ClassCastException, which the constructor only prints.
            v.add(new ITEM((String) k, (Color) value));
        }
        list = new JList(v);

        Collections.sort(v, new Comparator() {
            public boolean equals(Object obj) {
                return false;
            }

            public int compare(Object o1, Object o2) {
                ITEM i1 = (ITEM) o1;
                ITEM i2 = (ITEM) o2;
                // Voltages are compared as integers, so "35" comes before "220", whereas String
                // order would put "220" first; a key that is not a decimal integer throws
                // NumberFormatException.
                return (new Integer(i1.vol)).compareTo(new Integer(i2.vol));
            }
        });

    }

    /**
     * 统一控件得大小
     *
     * @param c
     * @param d
     */
    private static void setAllSize(JComponent c, Dimension d) {
        // Setting all four sizes keeps layout managers from stretching or shrinking the component.
        c.setSize(d);
        c.setPreferredSize(d);
        c.setMinimumSize(d);
        c.setMaximumSize(d);
    }

    /**
     * 自定义 JList 组件呈现
     */
    private class CustomListCellRender extends JPanel implements ListCellRenderer {

        private JLabel iconLabel = new JLabel();
        private JLabel textLabel = new JLabel();
        private Border selectBorder = BorderFactory.createLineBorder(Color.black, 1);

        private final int WIDTH = 30;
        private final int HEIGHT = 150;

        public CustomListCellRender() {
            // The arguments make the cell panel 150 wide and 30 high, and the swatch 30 by 30.
            setAllSize(this, new Dimension(HEIGHT, WIDTH));
            setAllSize(iconLabel, new Dimension(WIDTH, WIDTH));
            this.setLayout(new BorderLayout());
            this.add(iconLabel, BorderLayout.WEST);
            this.add(textLabel, BorderLayout.CENTER);
            iconLabel.setHorizontalAlignment(SwingConstants.LEFT);
            textLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            setBorder(selectBorder);
            setBackground(Color.white);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // One panel is reused for every cell, so each call must reset the swatch colour, the
            // text and the tooltip; isSelected and cellHasFocus are not read, so every cell looks
            // the same with its one-pixel black border.
            ITEM item = (ITEM) value;
            String vol = item.vol;//电压等级
            final Color color = item.color;//颜色
            // The tooltip shows the RGB components, for example "<255,0,0>" for pure red.
            String toolText = "<" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ">";
            // A JLabel paints its background only when opaque, so without this the swatch colour
            // would not appear.
            iconLabel.setOpaque(true);
            iconLabel.setBackground(color);
            textLabel.setText(vol);
            setToolTipText(toolText);
            return this;
        }
    }

    private class ITEM {
        private String vol = null;
        private Color color = null;

        /**
         * 构造函数
         *
         * @param vol   电压等级
         * @param color 颜色
         */
        private ITEM(String vol, Color color) {
            this.vol = vol;
            this.color = color;
        }
    }

    public static void showVolColorDialog(JFrame parent) {
        new VolColorDialog(parent).setVisible(true);
    }

    public static void main(String[] ar) {
        // Opens the dialog with no parent frame so it can be run on its own.
        new VolColorDialog(null).setVisible(true);
    }
}
