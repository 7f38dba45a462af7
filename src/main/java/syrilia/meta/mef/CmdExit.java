/*
 * Clears the MetaEditor process flag, then ends the JVM with status 0; nothing is saved first.
 */
package syrilia.meta.mef;

import syrilia.MetaEditor;

public class CmdExit extends Cmd {
    public CmdExit() {
        super("退出");
    }

    @Override
    public void doIt() {
        MetaEditor.setProcessFlag(false);
        System.exit(0);
    }

    @Override
    public void undoIt() {
    }
}
