/*
 * Base for editor commands: each is a Swing action whose actionPerformed just runs doIt, so menus
 * and toolbar buttons trigger the command directly. Subclasses keep optional named arguments in
 * _args, which may start null.
 */
package syrilia.meta.mef;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public abstract class Cmd extends AbstractAction {
    protected Hashtable _args;

    public abstract void doIt();

    public abstract void undoIt();

    @Override
    public void actionPerformed(ActionEvent e) {
        doIt();
    }

    public Cmd(Hashtable table, String name) {
        super(name, null);
        this._args = table;
    }

    public Cmd(Hashtable table, String name, ImageIcon icon) {
        super(name, icon);
        this._args = table;
    }

    public Cmd(String name) {
        this(null, name);
    }

    /**
     * Creates the table on first use, so commands built with a null table can still store
     * arguments.
     */
    protected void setArg(String key, Object value) {
        if (this._args == null) {
            this._args = new Hashtable();
        }
        this._args.put(key, value);
    }

    protected boolean containsArg(String key) {
        return this._args != null && this._args.containsKey(key);
    }
}
