/*
 * Creation mode that returns a zero-size ItemClockMeterView; ModeCreate's drag code then sets its
 * bounds.
 */
package syrilia.meta.mef;

import java.awt.event.MouseEvent;

/**
 * 创建一个时钟仪表视图图元
 */

public class ModeCreateClockMeterView extends ModeCreate
{

    public ModeCreateClockMeterView()
    {
        super();
    }

    public Item createNewItem(MouseEvent e, int anchorX, int anchorY)
    {
        return new ItemClockMeterView(anchorX, anchorY, 0, 0);
    }
}
