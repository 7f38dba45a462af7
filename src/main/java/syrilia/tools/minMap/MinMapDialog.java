/*
 * Modal dialog that shows a thumbnail of the current picture; clicking the thumbnail scrolls the
 * main frame's view to the matching spot. The constructor takes the DrawPanel from the owning
 * BaseFrame, renders the picture into an image through paintToBufferedImage, and wraps that image
 * in a BgImgPanel. The panel is fixed at 400 pixels wide, with its height kept in the picture's
 * proportion. Each construction also replaces the static instance returned by getInstance.
 */
package syrilia.tools.minMap;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ListIterator;

import javax.swing.JDialog;
import javax.swing.JFrame;

import kd.mmi.curvechart.graphics.CurveViewPanel;

import syrilia.browser.control.RedrawManager;
import syrilia.fig.Fig;
import syrilia.gui.component.SwingUtil;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.Manager;

/**
 * 全图定位面板
 */
public class MinMapDialog extends JDialog {

    private static final long serialVersionUID = 1382911628151488465L;

    /**
     * 主界面Panel对象
     */
    private BgImgPanel mainPanel = null;

    /**
     * 主界面Panel大小
     */
    private Dimension size = null;

    /**
     * 图形主界面DrawPanel对象.
     */
    private DrawPanel drawPanel = null;

    /**
     * BaseFrame对象
     */
    private BaseFrame baseFrame = null;

    /**
     * Holds the most recently constructed dialog, and is null until one is built.
     */
    private static MinMapDialog instance;

    /**
     * 构造函数
     */
    private MinMapDialog(JFrame frame) {
        // Modal, so setVisible(true) in showDialog blocks until the dialog closes.
        super(frame, "全图定位面板", true);

        this.setResizable(false);
        // The owner must be a BaseFrame. With a null frame, as main passes, getDrawPanel throws
        // inside the try, the exception is printed, and the dialog still opens without content.
        this.baseFrame = (BaseFrame) frame;
        try {
            this.drawPanel = ((BaseFrame) frame).getDrawPanel();
            // Must run after drawPanel is set, because it paints the thumbnail from it.
            jbInit();

            // The panel size scales the picture to 400 pixels wide; for example a 1600 by 1200
            // picture gives a 400 by 300 panel.
            float pictureWidth = drawPanel.getManager().getLayManager().getCurrentLayWidth();
            float pictureHeight = drawPanel.getManager().getLayManager().getCurrentLayHeight();

            // 计算面板大小
            this.size = new Dimension(400, (int) (400 * pictureHeight / pictureWidth));
            setContentPane(mainPanel);
            SwingUtil.setFixedSize(mainPanel, size);
            pack();
            this.setLocationRelativeTo(frame);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        instance = this;
    }

    public static MinMapDialog getInstance() {
        return instance;
    }

    /**
     * 初始化界面视图组件并设置界面组件的内容
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // 获取图形图像的Buffered图像
        BufferedImage bufferedImg = paintToBufferedImage(this.drawPanel);

        // 创建背景图片Panel
        mainPanel = new BgImgPanel(bufferedImg);

        // 向mainPanel注册鼠标监听器
        mainPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int hMax = baseFrame.getDrawScrollPanel().getHorizontalScrollBar().getMaximum();
                int vMax = baseFrame.getDrawScrollPanel().getVerticalScrollBar().getMaximum();
                int paneWidth = baseFrame.getDrawScrollPanel().getWidth();
                int paneHeight = baseFrame.getDrawScrollPanel().getHeight();
                // The click's fraction of the thumbnail is applied to these ranges. For example,
                // with hMax 2000 and paneWidth 819, localHMax is 1200, and a click at x = 200 on
                // the 400-wide panel sets the horizontal bar to 600. The multiply comes before the
                // integer divide so the result is not truncated to zero.
                int localHMax = hMax + 19 - paneWidth;
                int localVMax = vMax + 19 - paneHeight;
                // 按点击位置在缩略图中的比例换算滚动条位置
                int newLocalH = localHMax * e.getX() / size.width;
                int newLocalV = localVMax * e.getY() / size.height;
                baseFrame.getDrawScrollPanel().getHorizontalScrollBar().setValue(newLocalH);
                baseFrame.getDrawScrollPanel().getVerticalScrollBar().setValue(newLocalV);
            }//mouseClicked
        });
    }

    /**
     * 提供外部显示方式接口
     * 
     * @param owner
     */
    public static void showDialog(JFrame owner) {
        // Each call builds a new dialog and renders a fresh thumbnail.
        new MinMapDialog(owner).setVisible(true);
    }
        
    public static void main(String[] args) {
        showDialog(null);
    }
    
    /**
     *  将图形对象绘制到Buffered图片对象中
     * 
     * @param drawPanel
     * @return
     */
    public BufferedImage paintToBufferedImage(DrawPanel drawPanel) {
        Manager temp_manager = drawPanel.getManager();
        float wh = temp_manager.getLayManager().getCurrentLayWidth();
        float ht = temp_manager.getLayManager().getCurrentLayHeight();
        // The image is the layer size truncated to int; BufferedImage rejects a zero or negative
        // width or height.
        BufferedImage buffImg = new BufferedImage((int) wh, (int) ht, RedrawManager.BUFFEREDIMAGETYPE);
        Graphics2D g2d = (Graphics2D) buffImg.getGraphics();
        AffineTransform transform = new AffineTransform();
        // Identity scale, so the picture is drawn at full size; the background is painted first so
        // figures land on top.
        transform.setToScale(1, 1);
        g2d.transform(transform);
        temp_manager.getLayManager().getBackgroundLay().paint(g2d);

        ListIterator allVisibledFigsIter = temp_manager.getAllVisibledFigs().listIterator();
        while (allVisibledFigsIter.hasNext()) {
            Fig fig = (Fig) allVisibledFigsIter.next();
            // Only figures whose exist flag is set are drawn.
            if (fig.getExistFlag()) {
                fig.paint(g2d);
            }
        }
        // 重绘曲线控件
        Component[] compList = temp_manager.getDrawPanel().getComponents();
        for (int i = 0; i < compList.length; i++) {
            Graphics2D childGraphics2D = (Graphics2D) g2d.create();
            Component comp = compList[i];
            Point location = comp.getLocation();
            float scale = 1;
            childGraphics2D.scale(1 / scale, 1 / scale);
            childGraphics2D.translate(location.x, location.y);
            if (comp instanceof CurveViewPanel) {
                ((CurveViewPanel) comp).paintForPrintOrExport(childGraphics2D);
            } else {
                comp.paint(childGraphics2D);
            }

            childGraphics2D.dispose();
        }

        return buffImg;
    }
}
