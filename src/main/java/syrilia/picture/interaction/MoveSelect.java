/*
 * Paints move handles for the selected figures, but only for figures whose scaled bounds overlap
 * the area of the redraw manager's buffered image in the draw panel. The shared application
 * transform is reset to the current screen scale before drawing, so the handles land where figures
 * drawn at that scale appear.
 */
package syrilia.picture.interaction;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import syrilia.fig.Fig;

public class MoveSelect extends Select {

    public MoveSelect(DrawPanel drawPanel) {
        super(drawPanel);
    }

    @Override
    public void paint(Graphics g) {
        // Drawing goes through a copy, so the transform applied below does not carry over into the
        // caller's Graphics.
        Graphics2D g2D=(Graphics2D) (g.create());
        /*不能删除*/
        float scale=this.getApplicationProperty().getScreenScale();
        // Resets the shared transform to a pure scale, replacing whatever it held before.
        this.getApplicationProperty().getAt().setToScale(scale,scale);
        /*不能删除*/
        g2D.transform(this.getApplicationProperty().getAt());
        ArrayList vector = drawPanel.getManager().getSelectedFigs();
        Point bip = drawPanel.getManager().getRedrawManager().getLocationBufferedImageInDrawPanel();/*获得bufferimage的位置*/
        BufferedImage bi = drawPanel.getManager().getRedrawManager().getBufferedImage();/*获得bufferimage*/
        double bip_x = bip.getX();
        double bip_y = bip.getY();
        double bi_width = (double) bi.getWidth();
        double bi_height = (double) bi.getHeight();
        // Walks the selection from the last element to the first.
        for (int i = vector.size(); i > 0; i--) {
            Fig fig = (Fig) vector.get(i-1);
            // Bounds are left, top, right and bottom in unscaled units, and each is multiplied by
            // scale before it is compared with the buffer's pixel position. Example: with scale 2
            // and the buffer at x 100 with width 400, a left edge of 260 becomes 520, which is at
            // least 500, so that figure is skipped.
            float[] bounds = fig.getBoundsDisplayedActually();
            if (bounds[0]*scale >= bip_x + bi_width) {
                continue;
            }
            if (bounds[1]*scale >= bip_y + bi_height) {
                continue;
            }
            if (bounds[2]*scale < bip_x) {
                continue;
            }
            if (bounds[3]*scale < bip_y) {
                continue;
            }
            fig.paintMoveHandle(g2D);
        }
    }
}
