package menueditor.prop;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Stand-in: one property chosen among several; its value and action are the chosen one's.
 */
public class SelectionProperty extends MenuItemProperty {

    private static final long serialVersionUID = 1L;

    protected MenuItemProperty[] props = new MenuItemProperty[0];
    protected MenuItemProperty selected;

    public SelectionProperty(String name, String descr, MenuItemProperty[] props) {
        super(name, descr, null);
        if (props != null)
            setProps(props);
    }

    public void setProps(MenuItemProperty[] props) {
        this.props = props;
    }

    public MenuItemProperty getSelectedProperty() {
        return selected;
    }

    public Object getValue() {
        return selected == null ? null : selected.getValue();
    }

    public ActionListener createAction() {
        return selected == null ? null : selected.createAction();
    }

    /** A choice of the properties above the chosen one's editor. */
    public JComponent getEditComponent() {
        final JPanel panel = new JPanel(new BorderLayout(4, 4));
        final CardLayout cards = new CardLayout();
        final JPanel editors = new JPanel(cards);
        String[] names = new String[props.length];
        for (int i = 0; i < props.length; i++) {
            names[i] = props[i].getName();
            editors.add(props[i].getEditComponent(), names[i]);
        }
        final JComboBox choice = new JComboBox(names);
        choice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int i = choice.getSelectedIndex();
                selected = i < 0 ? null : props[i];
                if (selected != null)
                    cards.show(editors, selected.getName());
            }
        });
        if (selected == null && props.length > 0)
            selected = props[0];
        if (selected != null)
            choice.setSelectedItem(selected.getName());
        panel.add(choice, BorderLayout.NORTH);
        panel.add(editors, BorderLayout.CENTER);
        return panel;
    }
}
