/*
 * A layer bound to a DrawPanel whose paint override draws nothing.
 */
package syrilia.picture.interaction;

import java.awt.Graphics;

public class ConnectLay
    extends Lay
{

  public ConnectLay(DrawPanel dc)
  {
    super(dc);
  }

  public void paint(Graphics g)
  {
  }

}
