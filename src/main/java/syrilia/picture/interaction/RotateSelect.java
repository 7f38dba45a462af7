/*
 * Draws rotate handles for each selected figure whose scaled bounds reach into RedrawManager's
 * buffer rectangle. It uses a scaled copy of the Graphics, so the caller's transform stays
 * unchanged.
 */
package syrilia.picture.interaction;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import syrilia.fig.Fig;

public class RotateSelect extends Select {
  public RotateSelect(DrawPanel _drawPanel) {
    super(_drawPanel);
  }

  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D) g.create();
    float scale = getApplicationProperty().getScreenScale();
    // Overwrites the shared application transform with a pure scale, dropping any translation left
    // in it.
    getApplicationProperty().getAt().setToScale(scale, scale);
    g2.transform( (getApplicationProperty().getAt()));
    ArrayList selectedFigs = drawPanel.getManager().getSelectedFigs();
    Fig f;
    Point p = drawPanel.getManager().getRedrawManager().
        getLocationBufferedImageInDrawPanel();
    BufferedImage bufferedImage = drawPanel.getManager().getRedrawManager().
        getBufferedImage();
    double x = p.getX(), y = p.getY(), imageW = bufferedImage.getWidth(),
        imageH = bufferedImage.getHeight();
    float[] figBounds;
    for (int i = selectedFigs.size(); i > 0; i--) {
      f = (Fig) selectedFigs.get(i - 1);
      //判断图元是否在显示范围之内------------------------------------------//
      figBounds = f.getBoundsDisplayedActually();
      // With scale 2 and the buffer at x 100 and width 400, a figure whose index 0 bound is 260
      // maps to 520 and is skipped.
      if (
          (figBounds[0] * scale >= x + imageW) ||
          (figBounds[1] * scale >= y + imageH) ||
          (figBounds[2] * scale < x) || (figBounds[3] * scale < y)) {
          continue;
      }
      //----------------------------------------------------------------------//
      f.paintRotateHandle(g2);
    }
  }
}
