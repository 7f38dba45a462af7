/*
 * Draws the background grid of a draw panel and snaps points to the snap spacing. Each paint
 * recomputes the spacing as the configured grid interval times the screen scale and reads the
 * panel size, then draws either grid lines or grid dots in the grid color. When both are enabled,
 * lines win and no dots are drawn.
 */
package syrilia.primitive.interaction;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class GridLay
    extends Lay {
  private static final long serialVersionUID = 991010029339333L;
  /**
   * One line object is reused for every grid line; being transient, it is left out of
   * serialization.
   */
  transient Line2D line = new Line2D.Float();
  float intervalX;
  float intervalY;
  int width;
  int height;

  public GridLay(DrawPanel dp) {
    super(dp);
  }

  /**
   * Snapping uses the snap intervals, not the grid intervals, and does nothing unless catch-snap
   * is enabled.
   */
  public void snap(FloatPoint fp) {
    if (getApplicationProperty().isCatchSnap()) {
      Algorithm.snap(fp, getApplicationProperty().getSnapIntervalX(),
                     getApplicationProperty().getSnapIntervalY());
    }

  }

  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D) g.create();
    // A grid interval of 10 at screen scale 1.5 gives 15 px, so on a 100 px wide panel vertical
    // lines fall at 15, 30, ... 90.
    intervalX = getApplicationProperty().getGridIntervalX() *
        getApplicationProperty().getScreenScale();
    intervalY = getApplicationProperty().getGridIntervalY() *
        getApplicationProperty().getScreenScale();
    width = drawPanel.getWidth();
    height = drawPanel.getHeight();

    // A zero or negative spacing would stop the drawing loops from ending, so 0.1 px is used instead.
    if (intervalX <= 0) {
      intervalX = (float) 0.1;
    }
    if (intervalY <= 0) {
      intervalY = (float) 0.1;
    }
    if (getApplicationProperty().isDisplayGrid()) {
      ;
    }
    else {
      return;
    }
    g2.setColor(getApplicationProperty().getGridColor());

    // The line style takes priority, and its return keeps dots from also being drawn.
    if (getApplicationProperty().isDisplayGridLine()) {
      PaintGridLine(g2);
      return;
    }
    if (getApplicationProperty().isDisplayGridPoint()) {
      PaintGridPoint(g2);
      return;
    }

  }

  public void PaintGridLine(Graphics2D g2) {
    // The loops start at one interval and stop before the panel edge, so no line is drawn on the
    // edges at 0 or at the full width and height.
    for (float x = intervalX; x < width; x += intervalX) {
      line.setLine(x, 0, x, height);
      g2.draw(line);
    }
    for (float y = intervalY; y < height; y += intervalY) {
      line.setLine(0, y, width, y);
      g2.draw(line);
    }
  }

  public void PaintGridPoint(Graphics2D g2) {
    for (float x = intervalX; x < width; x += intervalX) {
      for (float y = intervalY; y < height; y += intervalY) {
        // Each dot is a 4×4 px circle centered on the grid crossing.
        g2.fill(new Ellipse2D.Float(x - 2, y - 2, 4, 4));
      }
    }
  }

}
