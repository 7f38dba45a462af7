/*
 * Stand-in for the outside ccui library (not available): a data descriptor with a list of values.
 */
package ccui.data.descriptor.linear;

import java.util.Vector;

import ccui.data.descriptor.AbstractDataDescriptor;

public abstract class LinearDataDescriptor extends AbstractDataDescriptor {

    private static final long serialVersionUID = 1L;

    /** The first column of rows, or the items of a list. */
    protected Object shape(Object raw) {
        Vector values = new Vector();
        for (Object o : toVector(raw)) {
            if (o instanceof Vector) {
                Vector row = (Vector) o;
                values.add(row.isEmpty() ? null : row.get(0));
            } else {
                values.add(o);
            }
        }
        return values;
    }

    protected String getElementName() {
        return "ui_data_descriptor_linear";
    }
}
