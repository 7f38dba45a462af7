/*
 * Stand-in for the outside ccui library (not available): a BeanShell function called by a
 * component event.
 */
package ccui.script.function;

import java.util.Vector;

public class EventFuctionDescriptor extends AbstractFuctionDescriptor {

    private static final long serialVersionUID = 1L;

    public EventFuctionDescriptor(String name, Vector paramets, String scripts) {
        super(name, paramets, scripts, null, null);
    }

    protected String getElementName() {
        return "ui_event_fuction_descriptor";
    }
}
