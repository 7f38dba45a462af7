package eu.troyer.model.commands;

import java.util.EventObject;

/**
 * Stand-in: a command was executed; the source is the component that fired it.
 */
public class CommandExecutionEvent extends EventObject {

    private final String commandId;

    public CommandExecutionEvent(Object source, String commandId) {
        super(source);
        this.commandId = commandId;
    }

    public String getCommandId() {
        return commandId;
    }
}
