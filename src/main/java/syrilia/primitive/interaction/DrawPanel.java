/*
 * A Swing panel that hosts one drawing. It creates the file properties and the Manager, starts the
 * manager in normal selection mode, and registers it as key, mouse and mouse-motion listener.
 * Painting runs the standard Swing paint and then hands a graphics copy to the manager. Repaints
 * are forwarded to an attached browse panel, and the visible figures can be rendered into a JPEG
 * file.
 */
package syrilia.primitive.interaction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.JPanel;

import syrilia.ApplicationProperty;
import syrilia.browser.control.RedrawManager;
import syrilia.fig.Fig;
import syrilia.fig.OuterLink;
import syrilia.primitive.BaseFrame;
import syrilia.primitive.BrowsePanel;
import syrilia.primitive.FileProperty;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.primitive.interaction.mode.NormSelectMode;

import sun.awt.image.codec.JPEGImageEncoderImpl;

public class DrawPanel extends JPanel implements OuterLink
{

  BaseFrame baseFrame = null;

  FileProperty fileProperty = null;

  Manager manager = null;

  BrowsePanel browsePanel = null; //关联的BrowsePanel
  private int paintTimes = 0;

  public DrawPanel(BaseFrame baseFrame, float width, float height)
  {
    this.baseFrame = baseFrame;
    fileProperty = new FileProperty(width, height, Color.BLACK);
    // The preferred size is the drawing size times the screen scale, truncated to int; for
    // example, 800x600 at scale 1.5 gives 1200x900 pixels.
    this.setPreferredSize(new Dimension(
        (int) (fileProperty.getDrawPanelWidth() *
               PrimitiveApplicationProperty.getApplicationProperty().
               getScreenScale()),
        (int) (fileProperty.getDrawPanelHeight() *
               PrimitiveApplicationProperty.getApplicationProperty().
               getScreenScale())));
    this.setBackground(fileProperty.getBackgroundColor());

    manager = new Manager(this);
    // The manager gets its initial mode before it is registered as a listener, so the first input
    // event already finds a mode set.
    manager.setCurrentMode(new NormSelectMode(this));
    this.addKeyListener(manager);
    this.addMouseListener(manager);
    this.addMouseMotionListener(manager);

  }

  public DrawPanel(BaseFrame baseFrame, double width, double height)
  {
    // Narrows the size to float before delegating, so values beyond float precision are rounded.
    this(baseFrame, (float) width, (float) height);
  }

  public void paint(Graphics g)
  {
    if (baseFrame != null) {
      //窗口最小化后不再刷新
      if (baseFrame.isMinSize()) {
        // While the frame is minimised, all painting is skipped, including the Swing background.
        return;
      }
    }
    //首次绘制时微调窗口尺寸，促使窗口重新布局
    if ( (this.paintTimes == 0) && (baseFrame != null)) {
      // The counter rises before the resize, so the resize runs only on the first paint even if it
      // triggers another paint.
      this.paintTimes++;
      Dimension d1 = baseFrame.getSize();
      // Shrinking the frame by one pixel and restoring the old size makes it lay out again without
      // changing its final size.
      baseFrame.setSize(d1.width - 1, d1.height - 1);
      baseFrame.setSize(d1);
    }

    // Swing paints the background and any children first; the manager then draws on top.
    super.paint(g);

    Graphics2D g2d = (Graphics2D) g.create();
    manager.paint(g2d);
  }

  // 将当前图形导出为jpg文件
  public void paintToJpgFile(File file)
  {
    if (file == null) {
      return;
    }
    // The buffer has the drawing's unscaled size, so the export does not depend on the screen
    // scale.
    BufferedImage bufimg = new BufferedImage(
        (int) fileProperty.getDrawPanelWidth(),
        (int) fileProperty.getDrawPanelHeight(),
        RedrawManager.BUFFEREDIMAGETYPE);
    Graphics g = bufimg.getGraphics();

    // Figures of the current flat are painted first, and the visible global pins are painted over
    // them.
    ArrayList figs = this.getManager().getLayManager().getFigLay().
                     getCurrentFlat().getVisibleFigs();
    for (int i = 0; i < figs.size(); i++) {
      ( (Fig) figs.get(i)).paint(g);
    }
    //global
    ArrayList globalpins = this.getManager().getLayManager().getFigLay().
                           getAllVisibleLayPins();
    for (int i = 0; i < globalpins.size(); i++) {
      Fig f = ( (Fig) globalpins.get(i));
      f.paint(g);
    }

    // The bound is read as [minX, minY, maxX, maxY]. If both extents are zero, no file is written,
    // even though the buffer has already been painted.
    float[] dest = this.manager.getLayManager().getFigLay().computeBound();
    float width = dest[2] - dest[0];
    float height = dest[3] - dest[1];
    if (width == 0 && height == 0) {
      return;
    }
    FileOutputStream fos = null;
    try {
      // Any failure while opening or encoding prints a message; no exception reaches the caller.
      fos = new FileOutputStream(file);
      new JPEGImageEncoderImpl(fos).encode(bufimg);
      fos.close();
    }
    catch (Exception ex) {
      System.out.println("write jpg file error");
    }

  }

  public BaseFrame getBaseFrame()
  {
    return baseFrame;
  }

  public void setBaseFrame(BaseFrame baseFrame)
  {
    this.baseFrame = baseFrame;
  }

  public FileProperty getFileProperty()
  {
    return fileProperty;
  }

  public void setFileProperty(FileProperty fileProperty)
  {
    this.fileProperty = fileProperty;
  }

  public Manager getManager()
  {
    return manager;
  }

  public void setManager(Manager manager)
  {
    this.manager = manager;
  }

  public void setBrowsePanel(BrowsePanel bp)
  {
    this.browsePanel = bp;
  }

  public JPanel getBrowsePanel()
  {
    return browsePanel;
  }

  public void repaint()
  {
    // Overrides repaint so that the linked browse panel refreshes every time this panel does.
    super.repaint();
    if (browsePanel != null) {
      browsePanel.repaint();
    }
  }

  public ApplicationProperty getApp()
  {
    // Returns null when no frame is attached.
    if (getBaseFrame() != null) {
      return this.getBaseFrame().getApplicationProperty();
    }
    else {
      return null;
    }
  }

}
