/*
 * A panel of clickable color swatches that sets the background color of a bound JComponent. jbInit
 * takes the palette from ColorManager and creates one small JPanel per color, naming each one with
 * its index so the mouse handler can recover it. Pressing a swatch stores that index in
 * colorIndex, which getSelectedIndex reads, and copies the swatch color to the bound component.
 * Hovering draws a blue border around the swatch under the pointer. An icon label sits in a strip
 * below the grid.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import syrilia.UtilIcon;
import syrilia.colormanager.ColorManager;

/**
 * 设置所绑定的JComponent组件背景色的色板
 */
public class NewColorPalate extends JPanel {

    JComponent _jComponent;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    ToolLabel jLabel1 = new ToolLabel();
    GridLayout gridLayout1 = new GridLayout();
    Color[] colorPalate;
    /**
     * Starts at 0 and changes only when a swatch is pressed or setColorIndex is called.
     */
    int colorIndex = 0;
    Border border1;
    BaseFrame _baseFrame;

    /**
     * If jbInit throws, the stack trace is printed and the panel stays partly built.
     */
    public NewColorPalate(BaseFrame _frame, JComponent jComponent) {
        try {
            jbInit(_frame, jComponent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit(BaseFrame _frame, JComponent jComponent) throws Exception {
        _baseFrame = _frame;
        _jComponent = jComponent;
        border1 = BorderFactory.createCompoundBorder(
                BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), BorderFactory.createEmptyBorder(2, 2, 2, 2));
        this.setLayout(borderLayout1);
        jLabel1.setBackground(Color.white);
        jLabel1.setMaximumSize(new Dimension(60, 60));
        jLabel1.setMinimumSize(new Dimension(20, 20));
        jLabel1.setPreferredSize(new Dimension(20, 20));
        jLabel1.setToolTipText("Set Color Palate");
        jLabel1.setIcon(UtilIcon.createIcon("colorpalate1.gif"));
        jPanel2.setLayout(gridLayout1);
        // GridLayout uses the nonzero row count and derives the columns, so 32 colors fill 4×8 and
        // a larger palette adds columns.
        gridLayout1.setColumns(8);
        gridLayout1.setHgap(1);
        gridLayout1.setRows(4);
        gridLayout1.setVgap(1);
        jPanel2.setBorder(border1);
        jPanel2.setToolTipText("Select a color");
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setMaximumSize(new Dimension(90, 34));
        jPanel1.setMinimumSize(new Dimension(34, 30));
        jPanel1.setPreferredSize(new Dimension(34, 30));
        this.add(jPanel2, BorderLayout.CENTER);
        this.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jLabel1, null);

        colorPalate = ColorManager.getCM().getColorPalette();
        for (int i = 0; i < colorPalate.length; i++) {
            JPanel colorBox = new JPanel();
            Color newColor = colorPalate[i];
            // The name carries the palette index as text; pane_mousePressed parses it back, e.g.
            // "5" gives colorIndex 5.
            colorBox.setName(Integer.toString(i));
            colorBox.setSize(new Dimension(15, 15));
            colorBox.setPreferredSize(new Dimension(15, 15));
            colorBox.setBackground(newColor);
            colorBox.setBorder(null);
            colorBox.addMouseListener(new MouseAdapter() {

                public void mousePressed(MouseEvent e) {
                    pane_mousePressed(e);
                }

                public void mouseEntered(MouseEvent e) {
                    pane_mouseEntered(e);
                }

                public void mouseExited(MouseEvent e) {
                    pane_mouseExited(e);
                }
            });
            jPanel2.add(colorBox, null);
        }
    }

    void pane_mousePressed(MouseEvent e) {
        // The index comes from the swatch name, and the color from the swatch background.
        colorIndex = Integer.parseInt(((JPanel) e.getSource()).getName());
        Color cl = ((JPanel) e.getSource()).getBackground();
        _jComponent.setBackground(cl);
    }

    /**
     * The hover border is removed again on exit, so at most one swatch is highlighted at a time.
     */
    void pane_mouseEntered(MouseEvent e) {
        ((JPanel) e.getSource()).setBorder(BorderFactory.createLineBorder(Color.blue, 2));
    }

    void pane_mouseExited(MouseEvent e) {
        ((JPanel) e.getSource()).setBorder(null);
    }

    public int getSelectedIndex() {
        return colorIndex;
    }

    void setColorIndex(int input) {
        this.colorIndex = input;
    }

    public JComponent getjComponent() {
        return _jComponent;
    }

//返回色板第一项的颜色
    public Color getFirstColor() {
        // An empty palette makes this throw ArrayIndexOutOfBoundsException.
        return colorPalate[0];
    }
}
