/*
 * Draws reshape handles for each selected figure whose scaled bounds reach into RedrawManager's
 * buffer rectangle, reading the buffer's position and size on every call. Drawing goes through a
 * copy of the Graphics, so the scale applied here does not change the caller's transform.
 */
package syrilia.picture.interaction;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import syrilia.fig.Fig;

/**
* 画出改变图元形状的手柄
*/
public class ReshapeSelect
    extends Select {
  public ReshapeSelect(DrawPanel _drawPanel) {
    super(_drawPanel);
  }

  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D)g.create();
    float scale = getApplicationProperty().getScreenScale();
    // Resets the shared application transform to a pure scale with no view offset.
    getApplicationProperty().getAt().setToScale(scale, scale);
    g2.transform((getApplicationProperty().getAt()));
    ArrayList selectedFigs = drawPanel.getManager().getSelectedFigs();
    Fig f;
    Point p = drawPanel.getManager().getRedrawManager().
        getLocationBufferedImageInDrawPanel();
    BufferedImage bufferedImage = drawPanel.getManager().getRedrawManager().
        getBufferedImage();
    double x = p.getX(), y = p.getY(), imageW = bufferedImage.getWidth(),
        imageH = bufferedImage.getHeight();
    float[] figBounds;
    // Walks the selection from last to first and culls with the same test that redraw uses.
    for (int i = selectedFigs.size(); i > 0; i--) {
      f = (Fig) selectedFigs.get(i - 1);
      figBounds = f.getBoundsDisplayedActually();
      //不在显示范围之内的图元不画
      if (
          (figBounds[0] * scale >= x + imageW) ||
          (figBounds[1] * scale >= y + imageH) ||
          (figBounds[2] * scale < x) || (figBounds[3] * scale < y)) {
          continue;
      }

      f.paintReshapeHandle(g2);
    }
  }
}
