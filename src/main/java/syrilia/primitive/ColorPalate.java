/*
 * A 64-cell color palette panel. While building, it reads lines of colorconfig.properties into
 * tempVector, then creates the palette by taking ColorManager's palette and overwriting slot i
 * with the color on line i, then adds one CellColorPanel per slot to a two-row grid. Pressing a
 * cell stores that cell's background as the selected color, rebuilds the palette and publishes the
 * color through PrimitiveApplicationProperty; entering and leaving a cell swap its border as a
 * hover highlight, and a double-click opens a modal JColorChooser dialog. writeColorConfig sends
 * tempVector through FileAccess.
 */
package syrilia.primitive;

import agency.FileAccess;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

import syrilia.UtilIcon;
import syrilia.colormanager.ColorManager;
import syrilia.picture.PicTool;

import support.SocketConnectAddress;
import support.SystemConfig;

/**
 * <p>Title: 颜色调色板 -- 颜色自定义</p>
 */
public class ColorPalate extends JPanel {
    BaseFrame _baseFrame;
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    GridLayout gridLayout1;
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel(); //颜色板,颜色块区域
    ToolLabel jLabel1 = new ToolLabel(); //config
    Color getcolor;
    CellColorPanel pane; //颜色板里面存放着多个颜色块
    Color[] colorPalate;
    /**
     * Holds the selected Color despite its name; white until the first press and returned by
     * getSelectedColor.
     */
    Color colorIndex = Color.white;

    Border border1;
    /**
     * Raw config lines in file order; line i overrides palette slot i in createColorPalate.
     */
    Vector tempVector = new Vector();
    String colorValue = null;
    int row = 2;
    JColorChooser chooser;

    public ColorPalate(BaseFrame frame) {
        _baseFrame = frame;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        border1 = BorderFactory.createCompoundBorder(BorderFactory.
                createEtchedBorder(Color.white,
                                   new Color(148, 145, 140)),
                                                   BorderFactory.
                createEmptyBorder(2, 2, 2, 2));
        this.setLayout(borderLayout1);
        gridLayout1 = new GridLayout();
        jLabel1.setBackground(Color.white);
        jLabel1.setMaximumSize(new Dimension(60, 60));
        jLabel1.setMinimumSize(new Dimension(20, 20));
        jLabel1.setPreferredSize(new Dimension(20, 20));
        jLabel1.setToolTipText("Set Color Palate");
        jLabel1.setIcon(UtilIcon.createIcon("colorpalate1.gif"));
        jPanel2.setLayout(gridLayout1);
        // GridLayout starts with 0 columns, so with 2 rows the 64 cells are laid out as 2 rows of
        // 32.
        setRows(2);
        jPanel2.setBorder(border1);
        jPanel2.setToolTipText("Select a color");
        jPanel2.setBackground(Color.white);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setMaximumSize(new Dimension(90, 34));
        jPanel1.setMinimumSize(new Dimension(34, 30));
        jPanel1.setPreferredSize(new Dimension(34, 30));
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel1.add(jLabel1, null);
        System.out.println("read");
        // The config must be read before createColorPalate, which overlays tempVector onto the
        // palette.
        readColorConfig();
        createColorPalate();
        // Assumes the palette holds at least 64 colors; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < 64; i++) {
            // pane is reassigned each pass and ends up as the last cell, so the handlers use
            // e.getSource() to find the cell that fired.
            pane = new CellColorPanel();
            Color c = colorPalate[i];
            // The cell name is its index as text.
            pane.setName(Integer.toString(i));
            pane.setSize(new Dimension(18, 19));
            pane.setPreferredSize(new Dimension(18, 19));
            pane.jPanel1.setBackground(c);
            pane.setBorder(BorderFactory.createEtchedBorder());
            String red = Integer.toString(c.getRed());
            String green = Integer.toString(c.getGreen());
            String blue = Integer.toString(c.getBlue());
            // Example: cell 5 holding (0,0,255) gets the tooltip "(5)0,0,255".
            pane.setToolTipText("(" + i + ")" + red + "," + green + "," + blue);
            pane.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    pane_mousePressed(e);
                }

                public void mouseEntered(MouseEvent e) {
                    pane_mouseEntered(e);
                }

                public void mouseExited(MouseEvent e) {
                    pane_mouseExited(e);
                }

                public void mouseClicked(MouseEvent e) {
                    pane_mouseClicked(e);
                }
            });
            jPanel2.add(pane, null);
        }
    }

    void pane_mousePressed(MouseEvent e) {
        //根据颜色块的背景获取颜色
        colorIndex = ( (CellColorPanel) e.getSource()).jPanel1.getBackground();

        // Rebuilding re-fetches the ColorManager palette and reapplies tempVector; the colors
        // already shown in the cells are not changed.
        createColorPalate(); //创建颜色板
        PrimitiveApplicationProperty.getApplicationProperty().
                setCurrentColor(colorIndex);
    }

    void pane_mouseEntered(MouseEvent e) {
        ( (JPanel) e.getSource()).setBorder(BorderFactory.createLineBorder(Color.
                blue, 2));
    }

    void pane_mouseExited(MouseEvent e) {
        ( (JPanel) e.getSource()).setBorder(BorderFactory.createEtchedBorder());
    }

    public Color getSelectedColor() {
        return colorIndex;
    }

    void pane_mouseClicked(MouseEvent e) {

        // A double-click also delivers presses first, so the cell's color is already selected when
        // the dialog opens.
        if (e.getClickCount() == 2) {
            chooser = new JColorChooser();
            JDialog dialog = JColorChooser.createDialog(_baseFrame, "颜色定制对话框",
                                                  true, chooser,
                                                  new OkListener(),
                                                  new CancelListener());
            // The dialog is modal, so this blocks until it closes and the repaint follows.
            dialog.setVisible(true);
            repaint();
        }
    }

    void readColorConfig() {
        try {
            BufferedReader brTemp = new BufferedReader(new InputStreamReader(
                    SystemConfig.getConfigFileInputStream(
                        "colorconfig.properties")));
            String sub = null;
            // Reads until readLine returns null; an exception, such as a missing file, leaves the
            // lines read so far, and unread slots keep ColorManager's colors.
            do {
                sub = brTemp.readLine();
                if (sub != null) {
                    tempVector.add(sub);
                } else {
                    break;
                }
            } while (true);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("error");
        }
    }

    void writeColorConfig() {
        FileAccess.SOCKET_writeFile(_baseFrame, tempVector, SocketConnectAddress.getEditFileAccessAddrPort());
    }

    //创建颜色板
    void createColorPalate() {
        //创建颜色板,ColorPalate是一些颜色块,
        //先取得颜色管理器的调色板,然后用配置文件中读取的tempVector逐项覆盖
        colorPalate = ColorManager.getCM().getColorPalette();

        for (int i = 0; i < tempVector.size(); i++) {
            String color = (String) tempVector.get(i);
            StringTokenizer st = new StringTokenizer(color, ",");
            String redText = null;
            String greenText = null;
            String blueText = null;
            try {
                redText = st.nextToken().trim();
                greenText = st.nextToken().trim();
                blueText = st.nextToken().trim();
            } catch (Exception ex) {
                continue;
            }
            int red = Integer.parseInt(redText);
            int green = Integer.parseInt(greenText);
            int blue = Integer.parseInt(blueText);
            Color cc = new Color(red, green, blue);
            colorPalate[i] = cc;
        }
    }

    void setRows(int row) {
        // With 0 columns GridLayout derives the column count from the number of components.
        gridLayout1.setRows(row);
    }

    class OkListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {

        }
    }

    class CancelListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
        }
    }
}
