/*
 * Stand-in for the outside ccui library (not available): a component shown in a scroll pane when
 * it is scrollable.
 */
package ccui.component;

public interface ScrollableUIComponent {

    boolean isScrollable();
}
