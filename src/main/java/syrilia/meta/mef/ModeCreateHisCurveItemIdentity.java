package syrilia.meta.mef;

import java.awt.event.MouseEvent;

public class ModeCreateHisCurveItemIdentity extends ModeCreate
{
    public ModeCreateHisCurveItemIdentity()
    {

    }

    public String instructions()
    {
       return "Create History Curve";
    }
                /** This method should be implemented in derived classes. It is responsible
           * for creating and returning a new item. */
    @Override
    public Item createNewItem(MouseEvent e, int anchorX, int anchorY)
    {
        // Zero-sized at the anchor. ModeCreate.creationDrag sets the final bounds on drag or
        // release.
        return new ItemIdentityHisLine(anchorX, anchorY, 0, 0);
    }
}
