package menueditor;

/**
 * Stand-in for the menu editor's separator between menu items.
 */
public class SepItem extends EditMenuItem {

    Object buildWith(Builder b, Object parent) {
        return b.buildSeparator(parent, this);
    }

    void refreshWith(Builder b, Object user) {
        b.refreshSeparator(user, this);
    }
}
