package uiframework.uiPopupMenu.operation;

/**
 * Stand-in for the outside UI library's popup framework: an operation of the default menu, whose
 * hit is a NoDBHitInfo.
 */
public abstract class NoDBOperation extends DefaultOperation {

    public NoDBHitInfo getHitInfo() {
        return (NoDBHitInfo) hitInfo;
    }
}
