package menueditor.prop;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import menueditor.prop.actionprops.AppProperty;
import menueditor.prop.actionprops.BeanShellScriptProperty;
import menueditor.prop.actionprops.InvokeServiceProperty;
import menueditor.prop.actionprops.LocalCommandProperty;
import menueditor.prop.actionprops.OpenPictureProperty;
import menueditor.prop.actionprops.OpenTableProperty;
import menueditor.prop.actionprops.ReadFileCommandProperty;
import menueditor.prop.actionprops.RemoteCommandProperty;

/**
 * Stand-in: the actions of a hot spot (a poke figure), kept in the picture. The key-set data is
 * the list of action properties, run in order when the hot spot is clicked. As a value it is the
 * pairs {name, property, name, property ...}.
 */
public class KeySetProperty extends AbstractProperty {

    private static final long serialVersionUID = 1L;

    private Vector keySetData = new Vector();
    private Object fig;

    public KeySetProperty() {
        super("keyset", "热点动作", null);
    }

    public Vector getKeySetData() {
        return keySetData;
    }

    public void addValue(AbstractProperty property) {
        if (property != null)
            keySetData.add(property);
    }

    public Object getValue() {
        Object[] pairs = new Object[keySetData.size() * 2];
        for (int i = 0; i < keySetData.size(); i++) {
            pairs[2 * i] = ((AbstractProperty) keySetData.get(i)).getName();
            pairs[2 * i + 1] = keySetData.get(i);
        }
        return pairs;
    }

    /** Takes name/property pairs, or a collection of properties. */
    public void setValue(Object value) {
        keySetData = new Vector();
        if (value instanceof Object[]) {
            Object[] pairs = (Object[]) value;
            for (int i = 1; i < pairs.length; i += 2)
                if (pairs[i] instanceof AbstractProperty)
                    keySetData.add(pairs[i]);
        } else if (value instanceof Collection) {
            keySetData.addAll((Collection) value);
        }
    }

    /** The figure the hot spot belongs to. */
    public void setFig(Object fig) {
        this.fig = fig;
    }

    public Object getFig() {
        return fig;
    }

    /** The hint: every action, one after another. */
    public String getDescr() {
        StringBuilder sb = new StringBuilder();
        for (Object p : keySetData)
            sb.append(sb.length() > 0 ? "; " : "").append(p);
        return sb.toString();
    }

    /** Runs the actions in order in the given browser (a syrilia.IBrowser). */
    public void execute(Object browser) {
        for (Object p : new Vector(keySetData)) {
            if (p instanceof OpenPictureProperty) {
                ((OpenPictureProperty) p).open(browser);
            } else if (p instanceof MenuItemProperty) {
                ActionListener a = ((MenuItemProperty) p).createAction();
                if (a != null)
                    a.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, getName()));
            }
        }
    }

    /** The action list, with adding (of a chosen kind), removing and editing the selected one. */
    public JComponent getEditComponent() {
        final JPanel panel = new JPanel(new BorderLayout(4, 4));
        final JList list = new JList(keySetData);
        final JPanel editor = new JPanel(new BorderLayout());
        final MenuItemProperty[] kinds = {new OpenPictureProperty(), new LocalCommandProperty(),
                new RemoteCommandProperty(), new AppProperty(), new OpenTableProperty(),
                new BeanShellScriptProperty(), new InvokeServiceProperty(), new ReadFileCommandProperty()};
        String[] names = new String[kinds.length];
        for (int i = 0; i < kinds.length; i++)
            names[i] = kinds[i].getName();
        final JComboBox kind = new JComboBox(names);
        JButton add = new JButton("添加");
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    keySetData.add(kinds[kind.getSelectedIndex()].getClass().getDeclaredConstructor().newInstance());
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(panel, ex.toString());
                }
                list.setListData(keySetData);
                list.setSelectedIndex(keySetData.size() - 1);
            }
        });
        JButton remove = new JButton("删除");
        remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (list.getSelectedIndex() >= 0)
                    keySetData.remove(list.getSelectedIndex());
                list.setListData(keySetData);
                editor.removeAll();
                editor.revalidate();
                editor.repaint();
            }
        });
        list.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                Object p = list.getSelectedValue();
                if (e.getValueIsAdjusting() || p == null)
                    return;
                editor.removeAll();
                editor.add(((AbstractProperty) p).getEditComponent(), BorderLayout.NORTH);
                editor.revalidate();
                editor.repaint();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(kind);
        buttons.add(add);
        buttons.add(remove);
        panel.add(buttons, BorderLayout.NORTH);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(editor, BorderLayout.SOUTH);
        return panel;
    }
}
