package menueditor.prop;

/**
 * Stand-in: "ViewControllerName", the class that runs a menu item.
 */
public class MenuItemViewCtrlProperty extends StringProperty {

    private static final long serialVersionUID = 1L;

    public MenuItemViewCtrlProperty(String className) {
        super("ViewControllerName", "处理类", className);
    }
}
