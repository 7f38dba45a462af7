/*
 * Defines a port layer that is built like any other layer but paints nothing.
 */
package syrilia.primitive.interaction;

import java.awt.Graphics;

public class PortLay extends Lay
{

    public PortLay(DrawPanel drawPanel)
    {
        super(drawPanel);
    }

    //端口层不绘制任何内容
    public void paint(Graphics g)
    {
    }

}
