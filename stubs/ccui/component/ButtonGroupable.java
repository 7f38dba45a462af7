/*
 * Stand-in for the outside ccui library (not available): a button component that joins the
 * button group of the given name.
 */
package ccui.component;

public interface ButtonGroupable {

    String getButtonGroupName();
}
