/*
 * Swing panel that paints one image stretched over its whole area.
 */
package syrilia.tools.minMap;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * 背景图片面板：把整幅图形的图像缩放到面板大小绘出
 */
public class BgImgPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private Image bgImg;

    public BgImgPanel(Image bgImg) {
        this.bgImg = bgImg;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (bgImg != null) {
            // Stretched to the current size without keeping the aspect ratio; passing this as the
            // observer repaints once a still-loading image arrives.
            g.drawImage(bgImg, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
