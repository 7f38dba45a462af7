/*
 * Interactive mode that places a curve-surface fig. A left press creates it at the cursor and
 * registers it with the manager and the id index at once. Left drags stretch it from the press
 * anchor. The release fixes its size, returns to the default mode and runs its configuration. A
 * right press leaves the mode without creating anything.
 */
package syrilia.picture.interaction;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import syrilia.fig.FigCurveSurface;
import syrilia.picture.interaction.mode.CreateMode;
import syrilia.util.FloatPoint;

public class Create3DChartMode extends CreateMode
{
  protected FigCurveSurface figCurve3d;
  protected FloatPoint pAnchor;
  protected boolean needConfig;

  public Create3DChartMode(DrawPanel dp)
  {
    super(dp);
  }


  public void paint(Graphics g)
  {
    if (null != figCurve3d)
      figCurve3d.paint(g);

  }


  public void mousePressed(MouseEvent e)
  {
    if((e.getModifiers() & e.BUTTON1_MASK) != 0)
    {
      pAnchor = new FloatPoint(e.getX(), e.getY());
      drawPanel.getBaseFrame().getApplicationProperty();

      createCurve3D(e.getX(), e.getY());
    }
    else if((e.getModifiers() & e.BUTTON2_MASK) != 0)
    {
    }
    else if((e.getModifiers() & e.BUTTON3_MASK) != 0)
    {
      drawPanel.getManager().backToDefaultMode();
    }
  }


  private void createCurve3D(int x, int y)
  {
	  // Both corners start at the press point and the panel's width and height are passed in; the
	  // id comes from the file property's id counter.
	  figCurve3d = new FigCurveSurface(drawPanel.getFileProperty().getIdCount(),
                                     new FloatPoint(x, y),
                                     new FloatPoint(x, y),
                                     drawPanel.getWidth(), drawPanel.getHeight(),
                                     drawPanel);

    figCurve3d.setFontColor(this.getFontColor());
    drawPanel.getManager().addFig(figCurve3d);
    drawPanel.getManager().getIndexFigs().put(new Long(figCurve3d.getId()), figCurve3d);

    needConfig = true;
  }


  // White text on dark backgrounds, black text on light ones.
  private Color getFontColor()
  {
    Color drawPanelColor = drawPanel.getBackground();
    int r = drawPanelColor.getRed();
    int g = drawPanelColor.getGreen();

    // Blue is ignored: background (240, 240, 255) gives white, (250, 100, 100) gives black.
    if(r<=240 && g<=240)
      return Color.white;
    return Color.black;
  }


  public void mouseDragged(MouseEvent e)
  {
    // A right-button-only drag, or one before any left press, is skipped.
    if(e.getModifiers() == e.BUTTON3_MASK || null == figCurve3d || null == pAnchor)
      return;

    // Each drag resizes from the fixed anchor to the current point, then repaints to show it.
    figCurve3d.creationMouseDragged(pAnchor.getX(), pAnchor.getY(), e.getX(), e.getY());
    drawPanel.repaint();
  }



  public void mouseReleased(MouseEvent e)
  {
    if (null == figCurve3d || null == pAnchor)
      return;

    // 释放点定下曲面大小：没有拖动的单击得到默认大小
    figCurve3d.creationMouseDragged(pAnchor.getX(), pAnchor.getY(), e.getX(), e.getY());
    drawPanel.getManager().backToDefaultMode();

    if(needConfig)
      figCurve3d.config(drawPanel.getBaseFrame(), drawPanel);

    // A white panel with alpha 0 is set as the fig's area component before the final adjust.
    JPanel jPanel = new JPanel();
    jPanel.setBackground(new Color(255, 255, 255, 0));
    figCurve3d.setAreaComponent(jPanel);
    figCurve3d.adjust();

  }

}
