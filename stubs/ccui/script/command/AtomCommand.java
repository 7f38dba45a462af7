/*
 * Stand-in for the outside ccui library (not available): one command run when a component event
 * fires.
 */
package ccui.script.command;

import java.io.Serializable;

import org.jdom.Element;

import ccui.script.ScriptContext;

public abstract class AtomCommand implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Runs the command for the event in the given script context. */
    public abstract void execute(ScriptContext context, Object event) throws Exception;

    /** The command as a G-file element. */
    public abstract Element toElement();
}
