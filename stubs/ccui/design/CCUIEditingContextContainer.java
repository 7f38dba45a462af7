/*
 * Stand-in for the outside ccui library (not available): something that holds a picture's
 * editing context.
 */
package ccui.design;

public interface CCUIEditingContextContainer {

    CCUIEditingContext getCCUIEditingContext();

    void setCCUIEditingContext(CCUIEditingContext editingContext);
}
