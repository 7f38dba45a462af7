/*
 * Renders a small thumbnail of one of three kinds of source inside a fixed 50×50 black panel with
 * a raised bevel border: a primitive saved file, a meta Editor, or a template picture file. Each
 * constructor runs init, records the frame, name and owning container, and then calls the setter
 * for its kind. That setter stores the source and sets the type byte, and paint uses the byte to
 * pick the primitive, meta or template drawing path. The template constructor also precomputes the
 * figures' centre for paintBay, and a double-click switches the draw panel into the matching
 * creation mode.
 */
package syrilia.picture;

import agency.util.PictureFile;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import syrilia.ApplicationProperty;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.meta.mef.Editor;
import syrilia.meta.mef.Item;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.mode.CreateBayMode;
import syrilia.picture.interaction.mode.CreateFigIconMode;
import syrilia.picture.interaction.mode.CreateMetaMode;

public class PriView extends JPanel{

  Border border;
  Border bevelBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, 
      SystemColor.textInactiveText, SystemColor.textInactiveText, 
      Color.white, SystemColor.menu);
  BaseFrame baseFrame;
  /**
   * Shared by every paint path: each use first resets it with setToTranslation and then with
   * setToScale, so nothing carries over from one paint to the next.
   */
  AffineTransform at = new AffineTransform();
  syrilia.primitive.SavedFile file = null;
  Editor _editor = null;
  ApplicationProperty applicationProperty;
  private String name = null;
  private Container owner = null;
  /**
   * These are the values of the type byte, and paint compares type against the same literals 1, 2
   * and 3. While type is still 0, paint draws nothing at all.
   */
  private static final byte TYPE_PRIM = 1;
  private static final byte TYPE_META = 2;
  private static final byte TYPE_BAY = 3;
  private byte type = 0;
  private SavedFile picSavedFile = null;
  /**
   * Centre of the template's figures, filled by calBayCeneter; paintBay moves this point to the
   * middle of the panel.
   */
  private float bayCenterX = 0;
  private float bayCenterY = 0;
  PictureFile pictureFile;

  public PriView(BaseFrame baseFrame, String name, Container owner,
                 syrilia.primitive.SavedFile _primitive) {
    init();
    this.baseFrame = baseFrame;
    this.name = name;
    this.owner = owner;
    setBrowseFile(_primitive);
  }

  public PriView(BaseFrame baseFrame, String name, Container owner, Editor
                 _primitive) {
    init();
    this.baseFrame = baseFrame;
    this.name = name;
    this.owner = owner;
    setBrowseMeta(_primitive);
  }

  public PriView(BaseFrame baseFrame, String name, Container owner, PictureFile
                 pictureFile) {
    init();
    this.baseFrame = baseFrame;
    this.name = name;
    this.owner = owner;
    // picSavedFile must be set before calBayCeneter, which reads it. pictureFile is assigned after
    // the setter's repaint, which only queues a paint, so paintBay can later read its width and
    // height.
    setPictureSavedFile( (SavedFile) pictureFile.getFile());
    this.pictureFile = pictureFile;
    calBayCeneter();
  }

  /**
   * 初始化
   */
  public void init() {
    setBorder(bevelBorder);
    Dimension size = new Dimension(50, 50);
    setPreferredSize(size);
    setMaximumSize(size);
    setMinimumSize(size);
    setSize(50, 50);
    setDoubleBuffered(true);
    setBackground(Color.black);
    // Only double-clicks act; see this_mousePressed.
    addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }
    });
  }

  /**
   * 画板
   * @param g
   */
  public void paint(Graphics g) {
    // Primitive path. It needs a file with a figure list; otherwise it shows a grey panel with a
    // placeholder text.
    if (type == 1) {
      super.paint(g);
      Graphics2D g2d = (Graphics2D) g.create();
      Rectangle rectangle = getBounds();
      if ( (file != null) && (file.getFigs() != null)) {
        setBackground(file.getFileProperty().getBackgroundColor());
        Rectangle2D rect2D = getFileFigsBounds(file);
        // Fits the figures' bounding box into the panel. For bounds of 200×100 in a 50×50 panel,
        // widthscale is 0.25 and heightscale is 0.5, so scale = 0.25 × 0.9 = 0.225, which leaves a
        // 10% margin. The cap at 1.0 keeps small drawings from being enlarged.
        double widthscale = (double) (getWidth()) / (rect2D.getWidth());
        double heightscale = (double) (getHeight()) /
            (rect2D.getHeight());
        double scale = 0.0;
        // 获得比例的小的一个.
        scale = widthscale < heightscale ? widthscale : heightscale;
        scale = scale * 0.9;
        if (scale >= 1) {
          scale = 1.0;
        }
        // The translation is applied before the scale, so a figure point p lands at width/2 −
        // cx·scale + p·scale. The box centre cx therefore lands exactly on the panel centre.
        at.setToTranslation(getWidth() / 2.0 - rect2D.getCenterX() * scale,
                            getHeight() / 2.0 - rect2D.getCenterY() * scale);
        g2d.transform(at);
        at.setToScale(scale, scale);
        g2d.transform(at);
        ListIterator iterator = file.getFigs().listIterator();
        while (iterator.hasNext()) {
          Fig fig = (Fig) iterator.next();
          // Figures and connect points whose exist flag is false are not drawn.
          if (fig.getExistFlag()) {
            fig.paint(g2d);
          }
        }
        if (file.getConnectPoints() != null) {
          iterator = file.getConnectPoints().listIterator();
          while (iterator.hasNext()) {
            FigConnectPoint connectPoint = (FigConnectPoint) iterator.next();
            if (connectPoint.getExistFlag()) {
              connectPoint.paint(g2d);
            }
          }
        }
      }
      else {
        setBackground(Color.lightGray);
        g2d.drawString(" No file opened  ", (float) 30.0,
                       (float) (rectangle.getCenterY()));
      }
    }
    else if (type == 2) {
      paintMeta(g);
    }
    else if (type == 3) {
      paintBay(g);
    }
  }

  /**
   * Draws the editor's grid layer and then every item of its item layer. Each axis is stretched on
   * its own to fill the panel less a 4-pixel inset per side; for a 50-wide panel and a 420-wide
   * editor, the x scale is 42/420 = 0.1.
   */
  private void paintMeta(Graphics g) {
  	super.paint(g);
    Graphics2D g2d = (Graphics2D) g.create();
    g2d.translate(4, 4);
    Rectangle rectangle = getBounds();
    if (_editor != null) {
      g2d.scale( (double) (getWidth() - 8) / (double) (_editor.getWidth()),
                (double) (getHeight() - 8) / (double) (_editor.getHeight()));
      _editor.getLayerManager().getLayerGrid().paint(g2d);
      ListIterator iterator = _editor.getLayerManager().getLayerItem().getContent().
          listIterator();
      while (iterator.hasNext()) {
        Item item = (Item) iterator.next();
        item.paint(g2d);
      }
    }
    else {
      g2d.drawString(" No file opened  ", (float) 30.0,
                     (float) (rectangle.getCenterY()));
    }
    g2d.scale(1.0, 1.0);
    g2d.translate( -4, -4);
  }

  /**
   * 浏览浏览
   * @param file
   */
  public void setBrowseFile(syrilia.primitive.SavedFile file) {
    // An equal file returns before removeAll and repaint, so type is also left as it was.
    if ( (this.file != null) && (this.file.equals(file))) { //对于相同者不刷新
      return;
    }
    removeAll();
    this.file = file;
    type = TYPE_PRIM;
    repaint();
  }

  /**
   * Unions the displayed bounds of the browsed file's figures. The first figure sets the rectangle
   * from its diagonal (x1, y1, x2, y2), and each later figure grows it by both corners. With no
   * figures the rectangle stays empty, so paint's scales become infinite and its cap sets scale to
   * 1.0.
   */
  private Rectangle2D getFileFigsBounds(syrilia.primitive.SavedFile file) {
    Rectangle2D rect2D = new Rectangle2D.Float();
    ListIterator iterator = this.file.getFigs().listIterator();
    if (iterator.hasNext()) {
      Fig fig = (Fig) iterator.next();
      float[] f = fig.getBoundsDisplayedActually();
      rect2D.setFrameFromDiagonal(f[0], f[1], f[2], f[3]);
    }
    while (iterator.hasNext()) {
      Fig fig = (Fig) iterator.next();
      float[] f = fig.getBoundsDisplayedActually();
      rect2D.add(f[0], f[1]);
      rect2D.add(f[2], f[3]);
    }
    return rect2D;
  }

  public syrilia.primitive.SavedFile getBrowseFile() {
    return file;
  }

  /**
   * 浏览Meta Item
   * @param _meta Editor
   */
  public void setBrowseMeta(Editor _meta) {
    if ( (this._editor != null) && (this._editor.equals(_meta))) { //对于相同者不刷新
      return;
    }
    _editor = _meta;
    type = TYPE_META;
    repaint();
  }

  public Editor getBrowseMeta() {
    return this._editor;
  }

  /**
   * On a double-click, ends the draw panel's current mode first, then installs the creation mode
   * for this thumbnail's kind with its name, and hides the owning container. If type is still 0,
   * the current mode is quit and no new mode is set.
   */
  void this_mousePressed(MouseEvent e) {
    if (e.getClickCount() == 2) {
      baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
          quit();
      if (type == TYPE_META) {
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
            CreateMetaMode(baseFrame.getDrawPanel(), name));
      }
      else if (type == TYPE_PRIM) {
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
            CreateFigIconMode(baseFrame.getDrawPanel(), name));
      }
      else if (type == TYPE_BAY) {
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
            CreateBayMode(baseFrame.getDrawPanel(), name));
      }
      owner.setVisible(false);
    }
  }

  /**
   * 浏览标准模板
   * @param file
   */
  private void setPictureSavedFile(SavedFile file) {
    if ( (picSavedFile != null) && (picSavedFile.equals(file))) { //对于相同者不刷新
      return;
    }
    removeAll();
    picSavedFile = file;
    type = TYPE_BAY;
    repaint();
  }

  /**
   * Template path, drawing the figures of the first figure layer and the file's connect points.
   * The fitted scale is replaced by 1.0, so the translation only moves the precomputed centre to
   * the panel centre. For example, a centre of (300, 200) in a 50×50 panel gives a translation of
   * (−275, −175).
   */
  private void paintBay(Graphics g) {
  	super.paint(g);
    Graphics2D g2d = (Graphics2D) g.create();
    Rectangle rectangle = getBounds();

    if (picSavedFile != null) {
      FigLay figLay = picSavedFile.getFigLays().get(0);
      ArrayList figs = figLay.getAllFigs();
      setBackground(picSavedFile.getFileProperty().getBackgroundColor());
      Rectangle2D rect2D = new Rectangle2D.Float(0, 0, pictureFile.getWidth(),
                                                 pictureFile.getHeight());
      double widthscale = (getWidth()) / (rect2D.getWidth());
      double heightscale = (getHeight()) / (rect2D.getHeight());
      double scale = 0.0;
      // 比较比例
      scale = widthscale < heightscale ? widthscale : heightscale;
      scale = scale * 0.8;
      if (scale >= 1) {
        scale = 1.0;
      }
      // 模板始终按原始大小显示
      scale = 1.0;
      //平移所有figs都移动，图形自动居中
      at.setToTranslation(getWidth() / 2 - bayCenterX * scale,
                          getHeight() / 2 - bayCenterY * scale);
      g2d.transform(at);
      at.setToScale(scale, scale);
      g2d.transform(at);
      ListIterator iterator = figs.listIterator();
      while (iterator.hasNext()) {
        Fig fig = (Fig) iterator.next();
        if (fig.getExistFlag()) {
          fig.paint(g2d);
        }
      }
      if (picSavedFile.getConnectPoints() != null) {
        iterator = picSavedFile.getConnectPoints().listIterator();
        while (iterator.hasNext()) {
          FigConnectPoint connectPoint = (FigConnectPoint) iterator.next();
          if (connectPoint.getExistFlag()) {
            connectPoint.paint(g2d);
          }
        }
      }
    }
    else {
      setBackground(Color.lightGray);
      g2d.drawString(" No file opened  ", (float) 30.0,
                     (float) (rectangle.getCenterY()));
    }
  }

  /**
   * Takes the extreme corners over all figures of the first layer and stores the midpoint of that
   * box. For example, figures spanning x 100–500 and y 50–350 give a centre of (300, 200). It does
   * nothing when no template file is set.
   */
  private void calBayCeneter() {
    if (picSavedFile != null) {
      FigLay figLay = picSavedFile.getFigLays().get(0);
      ArrayList figs = figLay.getAllFigs();
      float minX = Float.MAX_VALUE;
      float minY = Float.MAX_VALUE;
      float maxX = Float.MIN_VALUE;
      float maxY = Float.MIN_VALUE;
      // 计算在整个图层上的分布图形的最上点，最下点，最左点，最右点
      for (int k = 0; k < figs.size(); k++) {
        Fig fig = (Fig) figs.get(k);
        float fx = fig.getLeftTopX();
        float fy = fig.getLeftTopY();
        float tx = fig.getRightLowX();
        float ty = fig.getRightLowY();
        minX = Math.min(minX, fx);
        minY = Math.min(minY, fy);
        maxX = Math.max(maxX, tx);
        maxY = Math.max(maxY, ty);
      }
    // 求取图形的中心点坐标
    bayCenterX = Math.abs(minX+maxX)/2;
    bayCenterY = Math.abs(minY+maxY)/2;
    }
  }
}
