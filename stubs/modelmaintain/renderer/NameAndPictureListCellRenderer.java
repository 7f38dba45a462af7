package modelmaintain.renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import modelmaintain.model.NameAndPictureListModel;

/**
 * Stand-in: shows each name of a NameAndPictureListModel with its picture.
 */
public class NameAndPictureListCellRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
            boolean focus) {
        super.getListCellRendererComponent(list, value, index, selected, focus);
        if (list.getModel() instanceof NameAndPictureListModel)
            setIcon(((NameAndPictureListModel) list.getModel()).getIcon());
        return this;
    }
}
