package eu.troyer.model.commands;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: hands out one TisCommandModel per command id, made on first request.
 */
public class TisCommandSupport {

    private final Map<String, TisCommandModel> models = new HashMap<String, TisCommandModel>();
    private boolean defaultExecuteable = true;

    public void setDefaultExecuteable(boolean b) {
        defaultExecuteable = b;
    }

    public synchronized TisCommandModel getCommandSupportFor(String commandId) {
        TisCommandModel m = models.get(commandId);
        if (m == null) {
            m = new TisCommandModel(defaultExecuteable);
            models.put(commandId, m);
        }
        return m;
    }
}
