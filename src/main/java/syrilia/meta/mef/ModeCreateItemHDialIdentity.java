package syrilia.meta.mef;

import java.awt.event.MouseEvent;

public class ModeCreateItemHDialIdentity extends ModeCreate
{
    private static final long serialVersionUID = -776870131837705534L;

    public ModeCreateItemHDialIdentity()
    {

    }

    public String instructions()
    {
       return "Create hdial";
    }

    /** This method should be implemented in derived classes. It is responsible
     * for creating and returning a new item. */
    @Override
    public Item createNewItem(MouseEvent e, int anchorX, int anchorY)
    {
        // Returns a zero-sized item at the anchor. ModeCreate.creationDrag resizes it during the
        // drag and on release.
        return new ItemHDialIdentity(anchorX, anchorY, 0, 0);
    }
}
