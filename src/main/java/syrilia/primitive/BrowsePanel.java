/*
 * Draws a preview of the drawing held by the owning BaseFrame. On each paint it takes the
 * background colour from the draw panel's file properties, draws the two centre axes and the grid
 * when enabled, then draws every fig still marked as existing. Drawing goes to a copy of the
 * Graphics object, and the fixed 1:1 transform at leaves fig coordinates unchanged.
 */
package syrilia.primitive;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.util.ListIterator;

import javax.swing.JPanel;

import syrilia.fig.Fig;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.primitive.interaction.GridLay;

/**
* 正在浏览JPanel
*/
public class BrowsePanel extends JPanel
{

  BaseFrame content;
  AffineTransform at = new AffineTransform();
  PrimitiveApplicationProperty applicationProperty = null; //应用程序属性

  public BrowsePanel(BaseFrame content)
  {
    this.content = content;
    at.setToScale(1, 1); //设置放大倍数
    applicationProperty = PrimitiveApplicationProperty.
        getApplicationProperty(); //取得应用程序属性
  }

  public void init()
  {
    this.setBorder(null);
    this.setDoubleBuffered(true); //设置双缓冲
  }

  public void paint(Graphics g)
  {

    // The copy lets paintFigs apply its transform without altering the Graphics passed in.
    Graphics2D g2d = (Graphics2D)g.create();
    super.paint(g);
    // The new background only shows on later repaints, because super.paint has already filled the
    // panel for this one.
    this.setBackground(content.getDrawPanel().getFileProperty().
                       getBackgroundColor());
    paintBackground(g2d);
    paintGrid(g2d);
    paintFigs(g2d);

  }

  private void paintBackground(Graphics2D g2d)
  {
    Line2D horizontalLine = new Line2D.Float();
    Line2D verticalLine = new Line2D.Float();
    DrawPanel drawPanel = content.getDrawPanel();
    // The axes run through the centre of the drawing area, not of the panel; for an 800x600
    // drawing the horizontal line lies at y = 300 from x 0 to 800, and the vertical line at x =
    // 400.
    horizontalLine.setLine(0,
                           
                           (drawPanel.getFileProperty().getDrawPanelHeight() /
                            2.0), drawPanel.getFileProperty().
                           getDrawPanelWidth(),
                           
                           (drawPanel.getFileProperty().getDrawPanelHeight() /
                            2.0));
    verticalLine.setLine( 
                         (drawPanel.getFileProperty().getDrawPanelWidth() /
                          2.0), 0,
                         
                         (drawPanel.getFileProperty().getDrawPanelWidth() /
                          2.0), drawPanel.getFileProperty().getDrawPanelHeight());
    g2d.setColor(applicationProperty.getAxisColor());
    at.setToScale(1 * 1.0, 1 * 1.0);
    g2d.draw(horizontalLine);
    g2d.draw(verticalLine);
  }
  private void paintGrid(Graphics2D g2d)
  {

    float gridXinterval = applicationProperty.getGridIntervalX() *
        applicationProperty.getScreenScale(); //取得X轴的格点步长
    float gridYinterval = applicationProperty.getGridIntervalY() *
        applicationProperty.getScreenScale(); //取得Y轴的格点步长
    float ScreenWidth = this.getWidth(); //取得JPanel的宽
    float ScreenHeight = this.getHeight(); //取得JPanel的高

    GridLay gridLay = content.getDrawPanel().getManager().getLayManager().
        getGridLay();
    if (gridXinterval == 0)
	{
	  gridXinterval = (float) (0.1);
	}

    if (gridYinterval == 0)
	{
	  gridYinterval = (float) (0.1);
	}
    if (applicationProperty.isDisplayGrid()) //当需要显示格点时
	{
	  g2d.setColor(applicationProperty.getGridColor()); //设置格点颜色

	  // Nothing is drawn unless grid display is on; grid lines take precedence, and points are
	  // drawn only when lines are off.
	  if (applicationProperty.isDisplayGridLine())
	  {

	    gridLay.PaintGridLine(g2d); //画格点线
	  }
	  else if (applicationProperty.isDisplayGridPoint())
	  {
	    gridLay.PaintGridPoint(g2d); //画格点
	  }
	}
  }

  private void paintFigs(Graphics2D g2d)
  {

    // at is set to scale 1 in the constructor and again in paintBackground, so this is an identity
    // transform.
    g2d.transform(at);

    content.getDrawPanel().getManager().getLayManager().getFigLay();

    for (ListIterator i = content.getDrawPanel().getManager().getAllFigs().
         listIterator(); i.hasNext(); )
	{

	  Fig fig = (Fig) (i.next());
	  // Figs whose exist flag is cleared stay in the manager's list but are skipped.
	  if (fig.getExistFlag())
	  {
	    fig.paint(g2d);
	  }
	}
  }
}
