/*
 * Builds a small color-picker control: a swatch area on the left (jPanel2, framed by thin labels
 * inside jPanel3) and a narrow arrow button on the right that opens a popup holding an
 * AnotherColorPalate, which is handed the swatch panel jPanel2 and the frame. The button's mouse
 * handlers show the popup at offset x below the panel and swap the button border to a lowered
 * bevel while pressed and back to a flat titled border on release or exit. setToolTip paints and
 * labels a swatch, getSelectedColorIndex reads the palette's choice, and setEnable gates whether a
 * press opens the popup.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import syrilia.UtilIcon;
import syrilia.picture.PicTool;

/**
 * <p>Description: 主要有一个按钮，按下时弹出颜色选择板，
 * 并根据鼠标按下、释放和移出改变按钮的边框
 * </p>
 */
public class ColorButtonPanel extends JPanel {
    BaseFrame baseFrame;
    /**
     * Horizontal pixel offset, relative to this panel, at which the popup opens; fixed at
     * construction and read on every press.
     */
    int x;
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    Icon selectColorIcon = UtilIcon.createIcon("down.gif");
    JButton button = new JButton(selectColorIcon);
    JPopupMenu colorPopup = new JPopupMenu();
    AnotherColorPalate colorPalate;
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    private Border borderUp = BorderFactory.createBevelBorder(BevelBorder.
        RAISED,
        Color.white, Color.lightGray, Color.darkGray, Color.lightGray);
    private Border borderDown = BorderFactory.createBevelBorder(BevelBorder.
        LOWERED,
        Color.white, Color.lightGray, Color.lightGray, Color.darkGray);

    public ColorButtonPanel(BaseFrame parent, int x) {
        try {
            // Both fields are set before jbInit because jbInit passes baseFrame to the palette; an
            // exception from jbInit is printed and the panel stays partly built.
            this.x = x;
            baseFrame = parent;
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        // 20x9 keeps the arrow button a narrow strip on the EAST side, leaving the CENTER to the
        // swatch.
        button.setPreferredSize(new Dimension(20, 9));
        button.setBorder(BorderFactory.createTitledBorder(""));

        // The palette must exist before it is added to the popup further down.
        colorPalate = new AnotherColorPalate(baseFrame, jPanel2);

        jLabel1.setPreferredSize(new Dimension(0, 4));
        jLabel5.setText("");
        jLabel6.setPreferredSize(new Dimension(4, 0));
        jLabel7.setPreferredSize(new Dimension(0, 4));
        jPanel4.setBackground(Color.red);
        jLabel2.setText("");
        jPanel3.setLayout(borderLayout3);
        // The four 4-pixel labels placed around jPanel2 act as a margin between the swatch and
        // jPanel3's bevel.
        jLabel9.setPreferredSize(new Dimension(0, 4));
        jLabel9.setForeground(Color.darkGray);
        jLabel4.setPreferredSize(new Dimension(4, 0));
        jLabel4.setForeground(Color.darkGray);
        jLabel3.setPreferredSize(new Dimension(0, 4));
        jLabel3.setForeground(Color.darkGray);
        jLabel8.setPreferredSize(new Dimension(4, 0));
        jLabel8.setForeground(Color.darkGray);
        jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(button, BorderLayout.EAST);
        jPanel1.add(jPanel3, BorderLayout.CENTER);
        jPanel3.setBackground(Color.white);
        jPanel3.add(jPanel2, BorderLayout.CENTER);
        jPanel3.add(jLabel3, BorderLayout.SOUTH);
        jPanel3.add(jLabel4, BorderLayout.WEST);
        jPanel3.add(jLabel8, BorderLayout.EAST);
        jPanel3.add(jLabel9, BorderLayout.NORTH);
        // This replaces the raised bevel set earlier, so the swatch frame is drawn sunken.
        jPanel3.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.setBorder(BorderFactory.createTitledBorder(""));
        colorPopup.setSize(50, 220);
        colorPopup.add(colorPalate);
        // The popup opens on press rather than on click, so it appears as soon as the button goes
        // down.
        button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                button_mousePressed(e);
            }

            public void mouseEntered(MouseEvent e) {
                button_mouseEntered(e);
            }

            public void mouseExited(MouseEvent e) {
                button_mouseExited(e);
            }

            public void mouseReleased(MouseEvent e) {
                button_mouseReleased(e);
            }
        });

    }

    private void button_mouseEntered(MouseEvent e) {
    }

    private void button_mouseExited(MouseEvent e) {
        // Leaving the button restores the flat border, so the pressed look does not stay if the
        // mouse is dragged off.
        button.setBorder(BorderFactory.createTitledBorder(""));
    }

    private void button_mousePressed(MouseEvent e) {
        // A disabled button does nothing here; setEnable is the switch.
        if (button.isEnabled()) {
            colorPopupShow(x);
            colorPopup.grabFocus();
            button.setBorder(BorderFactory.createLoweredBevelBorder());
        }
    }

    private void button_mouseReleased(MouseEvent e) {
        button.setBorder(BorderFactory.createTitledBorder(""));
    }

    //在面板下方弹出颜色选择板
    void colorPopupShow(int x) {
        // The popup's top-left corner is placed x pixels right of and 21 pixels below this panel's
        // top-left corner; with x = 0 its left edge lines up with the panel.
        colorPopup.show(this, x, 21);
    }

    /**
     * Works on the panel passed as cb, not on this one. Example: newColor (255,0,0) gives the
     * tooltip "(" + PicTool.ColorToRGB(select) + ")255,0,0" and a red swatch.
     */
    public void setToolTip(ColorButtonPanel cb, Color newColor, Color select) {
        cb.jPanel2.setBackground(newColor);
        String red = Integer.toString(newColor.getRed());
        String green = Integer.toString(newColor.getGreen());
        String blue = Integer.toString(newColor.getBlue());
        cb.jPanel2.setToolTipText("(" + PicTool.ColorToRGB(select) + ")" + red +
                                  "," + green + "," + blue);
    }

    void setEnable(boolean value) {
        button.setEnabled(value);
    }
    //获取选中的颜色序号
    public int getSelectedColorIndex() {
        // The meaning of the index is whatever AnotherColorPalate reports.
        return colorPalate.getSelectedIndex();
    }

}
