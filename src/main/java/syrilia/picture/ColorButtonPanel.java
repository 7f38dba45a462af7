/*
 * Builds a compact colour chooser: a framed swatch showing the current colour beside a small arrow
 * button that drops down a palette popup. The palette comes from the shared ColorManager
 * configuration, and its selection listener repaints the swatch and sets a tooltip of the form
 * "(index)r,g,b". Callers can also push a colour in through setSelectedIndex, which looks the
 * colour up by index, repaints the swatch and moves the palette's own selection to match, so
 * swatch and palette show the same index. Disabling the arrow button stops the popup from opening.
 */
package syrilia.picture;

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
import syrilia.colormanager.ColorListener;
import syrilia.colormanager.ColorManager;
import syrilia.colormanager.ui.ColorPanel;

public class ColorButtonPanel extends JPanel {
    BaseFrame baseFrame;
    /**
     * Horizontal offset, relative to this panel, at which the palette popup opens; the vertical
     * offset is fixed at 21 in colorPopupShow.
     */
    int x;
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    Icon selectColorIcon = UtilIcon.createIcon("down.gif");
    JButton button = new JButton(selectColorIcon);
    JPopupMenu colorPopup = new JPopupMenu();
    /**
     * Palette shown inside the popup; it holds the selected index that getSelectedColorIndex
     * reports.
     */
    ColorPanel colorPalate;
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
    /**
     * Swatch whose background shows the chosen colour; it is public, and setToolTip paints it
     * through a panel passed in as a parameter.
     */
    public JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    private Border borderUp = BorderFactory.createBevelBorder(BevelBorder.RAISED,
            Color.white, Color.lightGray, Color.darkGray, Color.lightGray);
    private Border borderDown = BorderFactory.createBevelBorder(BevelBorder.
            LOWERED,
            Color.white, Color.lightGray, Color.lightGray, Color.darkGray);

    /**
     *   构造函数（构造颜色选择框和颜色盘）
     *   参数x为弹出颜色盘时的水平位置
     */
    public ColorButtonPanel(BaseFrame baseFrame, int x) {
        // Any failure while building the components is only printed, which leaves a partly built
        // panel.
        try {
            this.x = x;
            this.baseFrame = baseFrame;
            jbInit();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 界面初始化
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);

        // A narrow 20x9 arrow button; in the EAST slot BorderLayout keeps this width and stretches
        // the height to the row.
        button.setPreferredSize(new Dimension(20, 9));

        // The empty titled border is the resting look. The mouse handlers swap it for a lowered
        // bevel while the button is pressed and restore it on release or exit.
        button.setBorder(BorderFactory.createTitledBorder(""));

        colorPalate = ColorManager.getColorConfigManager().
                      createColorPanelContainer();
        jLabel1.setPreferredSize(new Dimension(0, 4));
        jLabel5.setText("");
        jLabel6.setPreferredSize(new Dimension(4, 0));
        jLabel7.setPreferredSize(new Dimension(0, 4));
        jPanel4.setBackground(Color.red);
        jLabel2.setText("");
        jPanel3.setLayout(borderLayout3);
        // The four 4-pixel labels placed around jPanel2 below act as a margin between the bevel
        // and the swatch.
        jLabel9.setPreferredSize(new Dimension(0, 4));
        jLabel9.setForeground(Color.darkGray);
        jLabel4.setPreferredSize(new Dimension(4, 0));
        jLabel4.setForeground(Color.darkGray);
        jLabel3.setPreferredSize(new Dimension(0, 4));
        jLabel3.setForeground(Color.darkGray);
        jLabel8.setPreferredSize(new Dimension(4, 0));
        jLabel8.setForeground(Color.darkGray);
        jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());

        this.add(jPanel1, java.awt.BorderLayout.CENTER);
        jPanel1.add(button, java.awt.BorderLayout.EAST);
        jPanel1.add(jPanel3, java.awt.BorderLayout.CENTER);
        jPanel3.setBackground(Color.white);
        jPanel3.add(jPanel2, java.awt.BorderLayout.CENTER);
        jPanel3.add(jLabel3, java.awt.BorderLayout.SOUTH);
        jPanel3.add(jLabel4, java.awt.BorderLayout.WEST);
        jPanel3.add(jLabel8, java.awt.BorderLayout.EAST);
        jPanel3.add(jLabel9, java.awt.BorderLayout.NORTH);
        // This lowered bevel replaces the raised bevel set earlier on jPanel3, so the frame
        // appears sunken.
        jPanel3.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.setBorder(BorderFactory.createTitledBorder(""));

        colorPopup.setSize(50, 220);
        colorPopup.add(colorPalate);

        // Runs when the user picks a colour in the palette. The swatch takes that colour, and the
        // tooltip shows the palette's index followed by the RGB parts; for example, index 5 with
        // pure blue gives "(5)0,0,255".
        colorPalate.addColorSelectListener(new ColorListener() {
            public void colorSelected(Color c) {
                jPanel2.setBackground(c);
                jPanel2.setToolTipText("(" + colorPalate.getSelectedColorIndex() +
                        ")" + c.getRed() + "," + c.getGreen() + "," +
                        c.getBlue());
            }
        });

        // A mouse listener is used instead of an action listener, so the popup opens on press
        // rather than on click.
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
        button.setBorder(BorderFactory.createTitledBorder(""));
    }

    private void button_mousePressed(MouseEvent e) {
        // The popup opens only while the button is enabled, so setEnable(false) turns it off.
        if (button.isEnabled()) {
            colorPopupShow(x);
            colorPopup.grabFocus();
            button.setBorder(BorderFactory.createLoweredBevelBorder());
        }
    }

    private void button_mouseReleased(MouseEvent e) {
        button.setBorder(BorderFactory.createTitledBorder(""));
    }

    /**
     *   颜色下拉列表
     */
    void colorPopupShow(int i) {
        // Places the popup's top-left corner at (i, 21) in this panel's coordinates, 21 pixels
        // below the panel's top edge.
        colorPopup.show(this, i, 21);
    }

    /**
     *   the method to set the choose color to the choose button
     */
    public void setToolTip(ColorButtonPanel panel, Color currentColor, int index) {
        // Paints the given panel's swatch and tooltip, then moves this instance's palette to
        // index. The same selection therefore shows whether the change came from code or from the
        // palette.
        panel.jPanel2.setBackground(currentColor);
        String red = Integer.toString(currentColor.getRed());
        String green = Integer.toString(currentColor.getGreen());
        String blue = Integer.toString(currentColor.getBlue());
        panel.jPanel2.setToolTipText("(" + index + ")" + red + "," + green + "," + blue);
        setColorPalate(index);
    }

    /**
     *   设置颜色下拉按钮是否可用
     */
    public void setEnable(boolean flag) {
        button.setEnabled(flag);
    }

    /**
     * 返回当前选择的颜色索引
     */

    public int getSelectedColorIndex() {
        // Read from the palette, so it reflects both user picks and setSelectedIndex calls.
        return colorPalate.getSelectedColorIndex();
    }

    /**
     * 设置当前选择的颜色索引
     * 并显示选中的颜色
     */

    public void setSelectedIndex(int index) {
        // Looks the colour up in the shared configuration by index. setToolTip then paints the
        // swatch again and moves the palette to the same index.
        Color initialColor = ColorManager.getColorConfigManager().getColor(
                index);
        jPanel2.setBackground(initialColor);
        setToolTip(this, initialColor, index);
    }

    public ColorPanel getColorPalate() {
        return colorPalate;
    }

    private void setColorPalate(int index) {
        colorPalate.setSelectedColorIndex(index);
    }

}
