/*
 * Stand-in for the outside ccui library (not available): a data descriptor with rows of values.
 */
package ccui.data.descriptor.planar;

import java.util.Vector;

import ccui.data.descriptor.AbstractDataDescriptor;

public abstract class PlanarDataDescriptor extends AbstractDataDescriptor {

    private static final long serialVersionUID = 1L;

    /** A Vector of rows; a value that is not a row becomes a row of one. */
    protected Object shape(Object raw) {
        Vector rows = new Vector();
        for (Object o : toVector(raw)) {
            rows.add(o instanceof Vector ? o : toVector(o));
        }
        return rows;
    }

    protected String getElementName() {
        return "ui_data_descriptor_planar";
    }
}
