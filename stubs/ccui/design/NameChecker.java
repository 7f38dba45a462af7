/*
 * Stand-in for the outside ccui library (not available): tells whether a name is taken in the
 * picture being edited. Types: 0 data descriptors, 1 script functions, 2 UI components.
 */
package ccui.design;

public interface NameChecker {

    boolean exists(String name, int type);

    /** Records a new member under its type. */
    void add(Object obj, int type);
}
