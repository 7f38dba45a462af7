/*
 * Shows a ViewRuler inside a white etched panel and passes the panel's mouse, resize and paint
 * events to it, so the ruler holds the sector data and does the drawing and hit testing. Mouse
 * handling acts only after the ruler reports it has started. Sector data is read and written
 * through the ruler, and double clicks also hand it the owning dialog.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * 仪表扇区的配置界面
 */

public class ConfigMeterSectorsPanel extends JPanel {
    //定义一个ViewRuler，用于显示数据

    private  ViewRuler ruler;
    private Border border1;
    /**
     * Kept only to be passed to the ruler on a double click.
     */
    private JDialog owner;

    //构造函数
    public ConfigMeterSectorsPanel(JDialog owner) {
        // init must run before jbInit because the resize listener reads ruler. An exception here
        // is only printed, which can leave the panel partly built.
        try {
            this.owner = owner;
            init();
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        border1 = new EtchedBorder(0, Color.white, new Color(148, 145, 140));
        this.setBackground(Color.white);
        // 为整个面板添加边框
        this.setBorder(border1);

        this.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                // 当鼠标拖动时调用
                doWhenMouseDragged(e);

            }

            public void mouseMoved(MouseEvent e) {
                doWhenMouseMove(e);
            }
        });

        // A release goes to the move handler, so the panel repaints after a drag only when the
        // ruler asks for it.
        this.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                doWhenMouseClicked(e);
            }

            public void mouseReleased(MouseEvent e) {
                doWhenMouseMove(e);
            }
        });

        // Keeps the ruler's drawing size equal to the panel's and lets the ruler recompute after
        // each resize.
        this.addComponentListener(new ComponentAdapter() {
            // 当本控件大小改变时
            public void componentResized(ComponentEvent e) {
                ruler.setWidth(ConfigMeterSectorsPanel.this.getWidth());
                ruler.setHeight(ConfigMeterSectorsPanel.this.getHeight());
                ruler.update();
            }
        });

    }

    //双击
    private void doWhenMouseClicked(MouseEvent e) {
        // Acts only on the event whose click count is exactly 2.
        if (isStart() && e.getClickCount() == 2)
        {
            ruler.doWhenDoubleClicked(e, owner);
        }
    }

    //鼠标移动
    private void doWhenMouseMove(MouseEvent e) {
        // Repaints only when the ruler judges that the pointer position needs it, which avoids a
        // repaint on every move.
        if (isStart() && ruler.judgeIsNeedRepaint(e.getX(), e.getY()))
        {
            this.repaint();
        }
    }

    //鼠标拖动
    private void doWhenMouseDragged(MouseEvent e) {
        // Unlike a move, a drag repaints every time once the ruler has started.
        if (isStart())
        {
            ruler.doWhenMouseDragged(e.getX(), e.getY(), e);
            this.repaint();
        }
    }

    private boolean isStart() {
        return ruler.getIsStart();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        // All drawing is done by the ruler, which also receives this panel.
        ruler.paint(g2, this);
    }

    private void init() {
        ruler = new ViewRuler();
    }

    public Vector getFormatSectorPartsVector() {
        return ruler.getFormatSectorPartsVector();
    }

    /**
     * The vector and the meter view go straight to the ruler, and the panel keeps no reference of
     * its own.
     */
    public void setFormatSectorPartsVector(Vector formatSectorPartsVector, ItemMeterView itemMeterView) {
        ruler.setFormatSectorPartsVector(formatSectorPartsVector, itemMeterView);
    }

}
