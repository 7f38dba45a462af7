/*
 * Stand-in for the outside ccui library (not available): the bean base of every figure and
 * property bean. It keeps its change listeners and notifies them of property changes.
 */
package ccui.beans;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public abstract class AbstractBean implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    // Listeners are windows and panels, so they are not saved with the bean.
    private transient PropertyChangeSupport changeSupport;

    private PropertyChangeSupport support() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support().addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support().removePropertyChangeListener(listener);
    }

    /** Notifies the listeners unless both values are equal. */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if (changeSupport != null) {
            changeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /** A copy starts without the listeners of the original. */
    protected Object clone() throws CloneNotSupportedException {
        AbstractBean copy = (AbstractBean) super.clone();
        copy.changeSupport = null;
        return copy;
    }
}
