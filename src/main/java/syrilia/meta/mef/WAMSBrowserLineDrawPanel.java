/*
 * A Swing panel that hosts one curve (the plot frame) and one data line and repaints them in that
 * order, so the line aligns with the freshly sized curve. On every paint the curve is fitted to
 * the inner 80% of the panel with a 10% margin on each side. Releasing the right mouse button
 * opens a popup holding a colour palette. Picking a colour sets the curve's fill colour and stores
 * it in BrowserItem's first or second curve colour, chosen by the curve type.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import syrilia.meta.ui.ColorPalette;

public class WAMSBrowserLineDrawPanel extends JPanel
{
  public WAMSBrowserItemLine itemLine;
  public WAMSBrowserItemCurve itemCurve;
  Border border1;

  private JPopupMenu popupMenu;
  private ColorPalette color;

  public WAMSBrowserLineDrawPanel()
  {
    try
    {
      jbInit();

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Integer division happens first. A 400 px wide panel gives width 320 and x 40, and a 405 px
   * panel gives the same values.
   */
  public void setsizeItemCurve()
  {
      itemCurve.setWidth(getWidth()/10*8);
      itemCurve.setHeight(getHeight()/10*8);
      itemCurve.setX(getWidth()/10);
      itemCurve.setY(getHeight()/10);

  }

  public void paint(Graphics g)
  {
    // The background and border are painted before the items, so the items draw on top.
    super.paint(g);

    /*绘制曲线*/
    if(itemCurve!=null)
      {
          /*为了后面画线对齐，曲线的绘制必须放在直线绘制之前*/
         itemCurve.setWidth(getWidth()/10*8);
         itemCurve.setHeight(getHeight()/10*8);
         itemCurve.setX(getWidth()/10);
         itemCurve.setY(getHeight()/10);

         itemCurve.paint(g);
      }


    /*绘制数据图形*/
    if(itemLine!=null)
    itemLine.paint(g);
   }

  public void set_itemLine(WAMSBrowserItemLine itemLine)
  {
      this.itemLine = itemLine;
  }

  public void set_itemCurve(WAMSBrowserItemCurve itemCurve)
  {
      this.itemCurve = itemCurve;
  }

  private void jbInit() throws Exception
  {
     border1 =
        BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(148,145,140),new Color(103,101,98));

    this.setBorder(border1);
    this.addMouseMotionListener(new MouseMotionAdapter()
    {
      public void mouseDragged(MouseEvent e)
      {
        this_mouseDragged(e);
      }
    });
    this.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
          this_mousePressed(e);
      }
      public void mouseReleased(MouseEvent e)
    {
      this_mouseReleased(e);
    }
    });
    this.setBackground(Color.white);
    initPopupMenu();
  }

    void this_mousePressed(MouseEvent e)
    {
    }
    public void paintWhenPress(Graphics  g, int x, int y)
  {
  }

  void this_mouseReleased(MouseEvent e)
    {
        // Only a right-button release shows the popup, at the cursor position.
        if ( (SwingUtilities.isRightMouseButton(e)))
        {
            popupMenu.show( ( (JPanel)this), e.getX(),
                           e.getY());
        }

    }
  void this_mouseDragged(MouseEvent e)
  {

  }

    private void initPopupMenu()
    {
        popupMenu = new JPopupMenu();
        color = new ColorPalette();
        popupMenu.add(color);
        color.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                //修改曲线颜色
                Color c = color.getColor();
                // itemCurve must already be set when the palette is released, or this throws
                // NullPointerException.
                itemCurve.setFillColor(c);
                // Type 0 writes the first curve colour and any other type writes the second. Both
                // are static, so other items reading them see the change.
                if (itemCurve.getType() == 0)
                    BrowserItem.firstCurveColor = c;
                else
                    BrowserItem.secondCurveColor  = c;
                repaint();
            }


        });

    }

}
