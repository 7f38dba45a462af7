package eu.troyer.model.commands;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: the listeners of one command and whether it may run now. Property "executeable"
 * changes are reported so that menu items and buttons follow.
 */
public class TisCommandModel {

    private boolean executeable;
    private final List<CommandExecutionListener> listeners = new ArrayList<CommandExecutionListener>();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public TisCommandModel(boolean executeable) {
        this.executeable = executeable;
    }

    public void addCommandExecutionListener(CommandExecutionListener l) {
        listeners.add(l);
    }

    public void setCommandExecuteable(String commandId, boolean b) {
        boolean old = executeable;
        executeable = b;
        changes.firePropertyChange("executeable", old, b);
    }

    public boolean isCommandExecuteable() {
        return executeable;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    /** Tells every listener, in the order added, unless the command is switched off. */
    public void fireCommandExecuted(Object source) {
        if (!executeable)
            return;
        CommandExecutionEvent e = new CommandExecutionEvent(source);
        for (CommandExecutionListener l : new ArrayList<CommandExecutionListener>(listeners))
            l.commandExecuted(e);
    }
}
