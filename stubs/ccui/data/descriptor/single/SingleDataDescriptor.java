/*
 * Stand-in for the outside ccui library (not available): a data descriptor with one value.
 */
package ccui.data.descriptor.single;

import java.util.Vector;

import ccui.data.descriptor.AbstractDataDescriptor;

public abstract class SingleDataDescriptor extends AbstractDataDescriptor {

    private static final long serialVersionUID = 1L;

    /** The first cell of rows or the first item of a list. */
    protected Object shape(Object raw) {
        while (raw instanceof Vector) {
            Vector v = (Vector) raw;
            raw = v.isEmpty() ? null : v.get(0);
        }
        return raw;
    }

    protected String getElementName() {
        return "ui_data_descriptor_single";
    }
}
