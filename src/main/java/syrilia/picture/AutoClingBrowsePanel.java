/*
 * Draws a 50 by 50 thumbnail in one of two modes, chosen by isMeta. In the first mode it shows a
 * saved file's figures and connect points, scaled uniformly to fit. In the second it shows an
 * editor's grid and items stretched to the panel. setBrowseFile and setBrowseMeta switch the mode
 * and trigger a repaint. Each paint derives its transform from the current panel size. A double
 * click reports the panel's file name to the owning library dialog and hides that dialog.
 */
package syrilia.picture;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.meta.mef.Editor;
import syrilia.meta.mef.Item;

public class AutoClingBrowsePanel
    extends JPanel {
  Border border;
  Border border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,
                                                  SystemColor.textInactiveText,
                                                  SystemColor.textInactiveText,
                                                  Color.white,
                                                  SystemColor.menu);
  /**
   * Reused for each translate and scale step in paint; each step overwrites it with setTo methods,
   * so no state carries over between paints.
   */
  AffineTransform at = new AffineTransform();
  syrilia.primitive.SavedFile file = null;
  Editor _editor = null;
  /**
   * Selects the editor-drawing path in paint; set by setBrowseMeta and cleared by setBrowseFile.
   */
  private boolean isMeta = false;
  AutoClingPrimitiveLibraryDialog library;
  /**
   * Passed to the library on double-click; it stays null when the BaseFrame constructor is used.
   */
  private String name = null;

  public AutoClingBrowsePanel(String fileName,
                              AutoClingPrimitiveLibraryDialog dialog) {
    init();
    this.name = fileName;
    library = dialog;
  }

  public AutoClingBrowsePanel(BaseFrame baseFrame,
                              AutoClingPrimitiveLibraryDialog dialog) {
    init();
    library = dialog;

  }

  public void init() {
    setBorder(this.border1);
    Dimension dim = new Dimension(50, 50);
    this.setPreferredSize(dim);
    setMaximumSize(dim);
    setMinimumSize(dim);
    setSize(50, 50);
    setDoubleBuffered(true);
    this.setBackground(Color.black);
    this.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }
    });
  }

  public void paint(Graphics g) {
    if (isMeta != true) {
      super.paint(g);
      Graphics2D g2d = (Graphics2D) g.create();
      Rectangle rec = this.getBounds();
      if (file != null && file.getFigs() != null) {
        file.getFileProperty();
        this.setBackground(Color.black);
        Rectangle2D drawRec = this.getFileFigsBounds(file);
        // Example: a 50 by 50 panel and bounds 200 wide and 100 high give 0.25 and 0.5. The
        // smaller value, 0.25, is kept for both axes so the drawing keeps its aspect ratio, and it
        // is then reduced to 0.2.
        double xscale = (double) getWidth() / drawRec.getWidth();
        double yscale = (double) getHeight() / drawRec.getHeight();
        if (xscale < yscale) {
          yscale = xscale;
        }
        else {
          xscale = yscale;
        }
        // 坐标调整坐标原点不准各种误差，所以缩放比例减少
        xscale *= 0.8;
        yscale *= 0.8;

        // Small drawings are capped at scale 1 so they are never enlarged beyond their real size.
        if (xscale >= 1) {
          xscale = 1;
          yscale = 1;
        }
        //坐标平移
        at.setToTranslation(getWidth() / 2, getHeight() / 2);
        g2d.transform(at);
        //坐标缩放
        at.setToScale(xscale, yscale);
        g2d.transform(at);
        // 图形外框的中心放到面板中心
        g2d.translate(-drawRec.getCenterX(), -drawRec.getCenterY());
        //画图
        ListIterator it = file.getFigs().listIterator();
        while (it.hasNext()) {
          Fig fig = (Fig) it.next();
          // Figures and connect points whose exist flag is false are skipped, so only existing
          // elements appear in the thumbnail.
          if (fig.getExistFlag() == true) {
            fig.paint(g2d);
          }
        }
        if (this.file.getConnectPoints() != null) {
          ListIterator itConnection = this.file.getConnectPoints().listIterator();
          while (itConnection.hasNext()) {
            FigConnectPoint connect = (FigConnectPoint) itConnection.next();
            if (connect.getExistFlag()) {
              connect.paint(g2d);
            }
          }
        }

      }
      else {
        this.setBackground(Color.lightGray);
        g2d.drawString(" No file opened  ", 30, (float) rec.getCenterY());
      }
    }
    if (isMeta == true) {
      paintMeta(g);
    }
  }

  private void paintMeta(Graphics g) {

    super.paint(g);
    Graphics2D g2d = (Graphics2D) g.create();
    int width = 4, height = 4;
    g2d.translate(width, height);
    Rectangle rec = this.getBounds();
    if (_editor != null) {

      // A 4-pixel inset on every side leaves 8 pixels of the panel's width and height unused. The
      // scale is not uniform, so the editor area is stretched to fill the rest.
      g2d.scale( (double) (getWidth()-8) / _editor.getWidth(),
                (double) (getHeight()-8) / _editor.getHeight());

      // The grid is painted first so that the items are drawn over it.
      _editor.getLayerManager().getLayerGrid().paint(g2d);
      ListIterator it = _editor.getLayerManager().getLayerItem().getContent().
          listIterator();
      while (it.hasNext()) {
        Item item = (Item) it.next();
        item.paint(g2d);
      }

    }
    else {
      g2d.drawString(" No file opened  ", 30, (float) rec.getCenterY());
    }
    g2d.scale(1, 1);
    g2d.translate( -width, -height);

  }

  public void setBrowseFile(syrilia.primitive.SavedFile file) {
    // Returns without repainting when the same file is set again. Otherwise any child components
    // are removed and the panel switches to file mode.
    if (this.file != null) {
      if (this.file.equals(file)) {
        return;
      }
    }
    this.removeAll();
    this.file = file;
    this.isMeta = false;
    this.repaint();
  }

  private Rectangle2D getFileFigsBounds(syrilia.primitive.SavedFile file) {
    // Union of every figure's displayed bounds: the first figure seeds the rectangle from its
    // diagonal, and each later figure adds both of its corners.
    Rectangle2D.Float result = new Rectangle2D.Float();
    ListIterator it = this.file.getFigs().listIterator();
    if (it.hasNext()) {
      Fig fig = (Fig) it.next();
      float[] value = fig.getBoundsDisplayedActually();
      result.setFrameFromDiagonal(value[0], value[1], value[2], value[3]);
    }
    while (it.hasNext()) {
      Fig fig = (Fig) it.next();
      float[] value = fig.getBoundsDisplayedActually();
      result.add(value[0], value[1]);
      result.add(value[2], value[3]);
    }
    return result;
  }

  public syrilia.primitive.SavedFile getBrowseFile() {
    return this.file;
  }

  public void setBrowseMeta(Editor meta) {
    // As with setBrowseFile, an equal editor is ignored; otherwise the panel switches to editor
    // mode and repaints.
    if (_editor != null) {
      if (_editor.equals(meta)) {
        return;
      }
    }
    _editor = meta;
    this.isMeta = true;
    this.repaint();
  }

  public Editor getBrowseMeta() {
    return _editor;
  }

  void this_mousePressed(MouseEvent e) {
    // Only a double click selects; a single click does nothing here, although the enclosing label
    // panel adds its own listener that reacts to every press.
    if (e.getClickCount() == 2) {
      library.setSelectedFileInfo(name);
      library.setVisible(false);
    }
  }
}
