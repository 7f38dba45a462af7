package eu.troyer.model.commands;

import java.util.EventListener;

/**
 * Stand-in: told when a command runs.
 */
public interface CommandExecutionListener extends EventListener {

    void commandExecuted(CommandExecutionEvent e);
}
