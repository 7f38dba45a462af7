package modelmaintain.model;

import javax.swing.AbstractListModel;
import javax.swing.Icon;

/**
 * Stand-in: a list of names shown with one picture.
 */
public class NameAndPictureListModel extends AbstractListModel {

    private final Object[] names;
    private final Icon icon;

    public NameAndPictureListModel(Object[] names, Icon icon) {
        this.names = names == null ? new Object[0] : names;
        this.icon = icon;
    }

    public int getSize() {
        return names.length;
    }

    public Object getElementAt(int index) {
        return names[index];
    }

    public Icon getIcon() {
        return icon;
    }
}
