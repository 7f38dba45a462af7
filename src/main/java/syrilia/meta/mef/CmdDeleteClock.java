/*
 * Deletes like CmdDelete but first stops the refresh of a selected clock item, so that refresh
 * does not continue after removal. Any other selection, or none, goes straight to the normal
 * delete.
 */
package syrilia.meta.mef;

class CmdDeleteClock extends CmdDelete {
    CmdDeleteClock() {
    }

    @Override
    public void doIt() {
        Item item = Globals.getEditor() == null
                || Globals.getEditor().getSelectionManager().getCurrentSelction() == null
                ? null : Globals.getEditor().getSelectionManager().getCurrentSelction()._content;
        if (item instanceof ItemClockMeterView) {
            ItemClockMeterView clcok = (ItemClockMeterView) item;
            clcok.stopRefreshClock();
        }
        super.doIt();
    }

    @Override
    public void undoIt() {
    }
}
