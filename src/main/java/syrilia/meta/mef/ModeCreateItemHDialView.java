package syrilia.meta.mef;

import java.awt.event.MouseEvent;

public class ModeCreateItemHDialView extends ModeCreate
{
    private static final long serialVersionUID = 5389618216027312412L;

    public ModeCreateItemHDialView()
    {
    }

    public String instructions()
    {
       return "Create View";
    }
                /** This method should be implemented in derived classes. It is responsible
           * for creating and returning a new item. */
    @Override
    public Item createNewItem(MouseEvent e, int anchorX, int anchorY)
    {
        // Returns a zero-sized item at the anchor. ModeCreate.creationDrag resizes it during the
        // drag and on release.
        return new ItemHDialView(anchorX, anchorY, 0, 0);
    }
}
