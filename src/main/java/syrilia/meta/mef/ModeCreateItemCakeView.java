package syrilia.meta.mef;

import java.awt.event.MouseEvent;

public class ModeCreateItemCakeView extends ModeCreate
{
   public ModeCreateItemCakeView()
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
        // Created zero-sized at the anchor point. The real bounds come from
        // ModeCreate.creationDrag.
        return new ItemCakeView(anchorX, anchorY, 0, 0);
    }
}
