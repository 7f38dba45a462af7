/*
 * Stand-in for the outside ccui library (not available): a component that shows the data of a
 * named data descriptor.
 */
package ccui.data.descriptor;

public interface DataDescriptorContainer {

    String getDataDescriptorName();

    AbstractDataDescriptor getDataDescriptor();

    void setDataDescriptor(AbstractDataDescriptor descriptor);
}
