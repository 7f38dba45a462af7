package eu.troyer.model.commands;

import java.util.EventObject;

/**
 * Stand-in: a command was executed; the source is the component that fired it.
 */
public class CommandExecutionEvent extends EventObject {

    public CommandExecutionEvent(Object source) {
        super(source);
    }
}
