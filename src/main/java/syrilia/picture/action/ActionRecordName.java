/*
 * Undo-history entry for renaming a record key, from an old name to a new one. It keeps both
 * names, and its display name embeds them, old first and new second.
 */
package syrilia.picture.action;

import java.util.ArrayList;

import syrilia.picture.interaction.DrawPanel;

public class ActionRecordName extends Action {
    private String oldRecordName;
    private String newRecordName;

    public ActionRecordName(ArrayList selectFigs, ArrayList unselectFigs,String oldRecordName, String newRecordName) {
        super(selectFigs, unselectFigs);
        this.oldRecordName = oldRecordName;
        this.newRecordName = newRecordName;
        actionName="关键字: "+oldRecordName+" 改为: "+newRecordName;
    }

    public void reDo(DrawPanel panel) {
    }

    public void unDo(DrawPanel panel) {

    }
}
