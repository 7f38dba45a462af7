/*
 * Moves the selected item toward the end of the item layer's list, past any chart items (ItemLine,
 * ItemMeter, ItemStick, ItemCake), then repaints through the draw panel's graphics.
 */
package syrilia.meta.mef;

import java.util.ArrayList;

public class CmdMoveUp extends Cmd {
    public CmdMoveUp() {
        super("上移一层");
    }

    @Override
    public void doIt() {
        if (Globals.getItem() != null) {
            Item item = Globals.getItem();
            int index = Globals.getEditor().getLayerManager().getLayerItem().getContent().indexOf(item);
            int max = Globals.getEditor().getLayerManager().getLayerItem().getContent().size();
            // The last index cannot move further; this check also keeps index + 1 inside the list.
            if (index != max - 1) {
                ArrayList vec = Globals.getEditor().getLayerManager().getLayerItem().getContent();
                Item item2 = (Item) vec.get(index + 1);
                int i = index + 1;
                // skip chart items and move above the first other item found
                while (true) {
                    Item temp = (Item) vec.get(i);
                    if (!(temp instanceof ItemLine) && !(temp instanceof ItemMeter) && !(temp instanceof ItemStick) && !(temp instanceof ItemCake)) {
                        // Removing at index shifts later entries down one, so inserting at i puts
                        // the item just after the found one. Example: [X, Line, A] with X at 0
                        // becomes [Line, A, X]. Reaching max without a non-chart item returns with
                        // no change.
                        vec.remove(index);
                        vec.add(i, item);
                        Globals.getEditor().getLayerManager().getLayerItem().paint_up_down(Globals.getMetaEditorFrame().getDrawPanel().getGraphics());
                        return;
                    }
                    int i2 = i + 1;
                    if (i2 == max) {
                        return;
                    } else {
                        i = i2;
                    }
                }
            }
        }
    }

    @Override
    public void undoIt() {
    }
}
