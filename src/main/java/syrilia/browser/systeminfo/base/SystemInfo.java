/*
 * Holds one named value for display, plus a set of change listeners. A Swing label is made from
 * the value and can be refreshed from it. When the value changes, callers run
 * fireSystemInfoChanged so listeners can update their components. Listeners are held only through
 * weak references, so an info does not keep a listener alive, and references whose listener was
 * collected are dropped during the next fire.
 */
package syrilia.browser.systeminfo.base;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;

public class SystemInfo {

    private String name;

    /**
     * A String is shown as label text, an Icon as the label's icon, and anything else through its
     * toString.
     */
    private Object value;

    /**
     * Created on the first addChangeListener; it holds WeakReference entries, never the listeners
     * themselves.
     */
    private ArrayList listeners = null;

    /**
     * Scratch list, reused by each fire to collect cleared references; it is emptied at the start
     * of every fire.
     */
    private ArrayList removeList = new ArrayList(1);

    /**
     * One event is made on the first fire that has listeners and is passed to every later
     * notification.
     */
    private ChangeEvent event = null;

    public SystemInfo(String pName, Object pValue) {
        super();
        name = pName;
        value = pValue;
    }

    public SystemInfo(String pName) {
        super();
        name = pName;
    }

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        name = pName;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object pValue) {
        value = pValue;
    }

    public JComponent createSystemInfoComponent() {
        JLabel label = new JLabel();
        updateSystemInfoComponent(label);
        return label;
    }

    /**
     * The component must be a JLabel. A null value leaves the label as it was, and an Icon value
     * sets only the icon, so any old text stays.
     */
    public void updateSystemInfoComponent(JComponent component) {
        if (value != null) {
            if (value instanceof String) {
                ((JLabel)component).setText((String)value);
            } else if (value instanceof Icon) {
                ((JLabel)component).setIcon((Icon)value);
            } else {
                ((JLabel)component).setText(value.toString());
            }
        }
    }

    /**
     * A listener already held, compared by identity, is not added twice.
     */
    public void addChangeListener(ChangeListener l) {
        if (listeners == null) {
            listeners = new ArrayList();
        }

        Object obj;

        for (int i = 0; i < listeners.size(); i++) {
            obj = ((WeakReference)listeners.get(i)).get();
            if (obj == l) {
                return;
            }
        }

        listeners.add(new WeakReference(l));
    }

    public void removeChangeListener(ChangeListener l) {
        if (listeners == null) {
            return;
        }

        WeakReference reference;

        for (int i = 0; i < listeners.size(); i++) {
            reference = (WeakReference)listeners.get(i);
            if (reference.get() == l) {
                reference.clear();
                listeners.remove(reference);
            }
        }
    }

    public void fireSystemInfoChanged() {
        removeList.clear();
        if (listeners == null) {
            return;
        }

        if (event == null) {
            event = new ChangeEvent(this);
        }

        WeakReference reference;
        ChangeListener listener;
        // Cleared references are only collected here and are removed after the loop, so the list
        // is not changed while it is being indexed.
        for (int i = 0; i < listeners.size(); i++) {
            reference = (WeakReference)listeners.get(i);
            listener = (ChangeListener)reference.get();
            if (listener == null) {
                removeList.add(reference);
            } else {
                listener.stateChanged(event);
            }
        }

        if (!removeList.isEmpty()) {
            listeners.removeAll(removeList);
        }
    }

    /**
     * After dispose the listener list is null, and a later addChangeListener starts a new one.
     */
    public void dispose() {
        if (listeners != null) {
            listeners.clear();
        }

        // Subclasses that also listen to browser events are unregistered here, so the event
        // manager stops holding them.
        if (this instanceof BrowserEventListener) {
            BrowserEventManager.getInstance().removeBrowserEventListener((BrowserEventListener)this);
        }

        listeners = null;
    }
}
