/*
 * Stand-in for the outside ccui library (not available): told when a data descriptor has loaded
 * new data.
 */
package ccui.data.descriptor;

public interface DataDescriptorChangeListener {

    void dataChanged(AbstractDataDescriptor descriptor);
}
