/*
 * Paints text filled with a black and white pattern instead of a solid color. It turns a
 * TextLayout into an outline shape and fills that shape with a tiled 3x3 texture that is built
 * once.
 */
package syrilia;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class TextTool {
    private static BufferedImage fillImage = null;

    private static BufferedImage getFillImage() {
        if (fillImage == null) {
            Color color1 = Color.black;
            Color color2 = Color.white;

            // Pixel (x, y) is black when x + y is even and white when it is odd. Because the
            // period 3 is odd, two black pixels meet at each tile seam.
            fillImage = new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB);

            fillImage.setRGB(0, 0, color1.getRGB());
            fillImage.setRGB(0, 1, color2.getRGB());
            fillImage.setRGB(0, 2, color1.getRGB());
            fillImage.setRGB(1, 0, color2.getRGB());
            fillImage.setRGB(1, 1, color1.getRGB());
            fillImage.setRGB(1, 2, color2.getRGB());
            fillImage.setRGB(2, 0, color1.getRGB());
            fillImage.setRGB(2, 1, color2.getRGB());
            fillImage.setRGB(2, 2, color1.getRGB());
        }

        return fillImage;
    }
    public static void textFillPaint(Graphics2D g2d, TextLayout textLayout,float x, float y) {
        Shape textShape = textLayout.getOutline(AffineTransform.getTranslateInstance(x, y));

        // The texture is anchored at 0,0 in user space, and this paint stays set on g2d after
        // return.
        g2d.setPaint(new java.awt.TexturePaint(getFillImage(),
                new Rectangle(0, 0, 3, 3)));

        g2d.fill(textShape);
    }
}
