/*
 * Closes the open drawing, asking for confirmation only when the item layer holds items. It then
 * resets the main frame to its no-drawing state and clears the global editor.
 */
package syrilia.meta.mef;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class CmdClose extends Cmd {
    public CmdClose() {
        super("关闭 ...");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Reads the editor's item layer through its fields, so an editor must be open; an empty
        // layer closes without a prompt.
        if (Globals._editor._layerManager._layerItem._content.isEmpty()) {
            doIt();
        } else if (JOptionPane.showConfirmDialog(Globals._mef, "您真的要关闭该画面吗?", "提示", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            doIt();
        }
    }

    @Override
    public void doIt() {
        Globals.getMetaEditorFrame().removeDrawPanel();
        Globals.getMetaEditorFrame().setRadioEnable(true);
        Globals.getMetaEditorFrame().setToolBarEnabled(false);
        Globals.getMetaEditorFrame().set_tool_bar_new(true);
        Globals.getMetaEditorFrame().set_new_meta(true);
        Globals.setEditor(null);
        Globals.getMetaEditorFrame().setTitle("图元编辑器");
    }

    @Override
    public void undoIt() {
    }
}
