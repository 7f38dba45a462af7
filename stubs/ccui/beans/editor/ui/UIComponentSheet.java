/*
 * Stand-in for the outside ccui library (not available): a property sheet of a UI component on a
 * picture. With bean info it edits those properties as text; without, it edits the component's
 * events: the script method each event calls and that method's BeanShell body, which goes into
 * the picture's script functions (the draw panel's map and the editing context).
 */
package ccui.beans.editor.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import syrilia.picture.interaction.DrawPanel;

import ccui.component.UIComponent;
import ccui.design.CCUIEditingContext;
import ccui.script.command.CustomMethodCommand;
import ccui.script.evtdescriptor.EventListenerDescriptor;
import ccui.script.function.AbstractFuctionDescriptor;
import ccui.script.function.EventFuctionDescriptor;

public class UIComponentSheet extends JPanel {

    private static final long serialVersionUID = 1L;

    private final UIComponent component;

    private final CCUIEditingContext editingContext;

    private final DrawPanel drawPanel;

    private final String title;

    private final JTable table;

    public UIComponentSheet(UIComponent component, BeanInfo beanInfo, CCUIEditingContext editingContext,
            String title, DrawPanel drawPanel) {
        super(new BorderLayout());
        this.component = component;
        this.editingContext = editingContext;
        this.drawPanel = drawPanel;
        this.title = title;
        table = new JTable(beanInfo != null ? new PropertyModel(beanInfo.getPropertyDescriptors()) : new EventModel());
        table.setRowHeight(21);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public String getTitle() {
        return title;
    }

    /** Ends an edit still open in the sheet. */
    public void stopEditing() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    private void redraw() {
        if (drawPanel != null) {
            drawPanel.getManager().redraw();
            drawPanel.repaint();
        }
    }

    static String toText(Object value) {
        if (value instanceof Color) {
            Color c = (Color) value;
            return c.getRed() + "," + c.getGreen() + "," + c.getBlue();
        }
        if (value instanceof Font) {
            Font f = (Font) value;
            return f.getFamily() + "-" + f.getSize();
        }
        return value == null ? "" : value.toString();
    }

    /** Text as a value of the property type: colours "r,g,b", fonts "family-size". */
    static Object fromText(String text, Class type) {
        String t = text.trim();
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(t);
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(t.equals("1") || t.equalsIgnoreCase("true"));
        }
        if (type == Color.class) {
            if (t.length() == 0) {
                return null;
            }
            String[] rgb = t.split(",");
            return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim()));
        }
        if (type == Font.class) {
            return t.length() == 0 ? null : Font.decode(t);
        }
        return text;
    }

    private class PropertyModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        private final PropertyDescriptor[] properties;

        PropertyModel(PropertyDescriptor[] properties) {
            this.properties = properties == null ? new PropertyDescriptor[0] : properties;
        }

        public int getRowCount() {
            return properties.length;
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            return column == 0 ? "属性" : "值";
        }

        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }

        public Object getValueAt(int row, int column) {
            PropertyDescriptor p = properties[row];
            if (column == 0) {
                return p.getDisplayName();
            }
            try {
                return toText(p.getReadMethod().invoke(component));
            } catch (Exception e) {
                return "";
            }
        }

        public void setValueAt(Object value, int row, int column) {
            PropertyDescriptor p = properties[row];
            try {
                p.getWriteMethod().invoke(component, fromText(String.valueOf(value), p.getPropertyType()));
                redraw();
            } catch (Exception e) {
                System.err.println(p.getName() + ": " + e);
            }
            fireTableRowsUpdated(row, row);
        }
    }

    private class EventModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        // {descriptor class, listener method} per row
        private final Vector<Object[]> rows = new Vector<Object[]>();

        EventModel() {
            for (Class type : component.getListenerDescriptorTypes()) {
                EventListenerDescriptor d = component.getListenerDescriptor(type);
                try {
                    if (component.getComponent() != null) {
                        d.getAddListenerMethod(component.getComponent().getClass());
                    }
                } catch (NoSuchMethodException e) {
                    continue;
                }
                for (String m : d.getListenerMethods()) {
                    rows.add(new Object[] {type, m});
                }
            }
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return 3;
        }

        public String getColumnName(int column) {
            return column == 0 ? "事件" : column == 1 ? "方法名" : "脚本";
        }

        public boolean isCellEditable(int row, int column) {
            return column > 0;
        }

        private String methodName(int row) {
            Object[] r = rows.get(row);
            Vector commands = component.getListenerDescriptor((Class) r[0]).getCommands((String) r[1]);
            for (Object c : commands) {
                if (c instanceof CustomMethodCommand) {
                    return ((CustomMethodCommand) c).getMethodName();
                }
            }
            return null;
        }

        private AbstractFuctionDescriptor function(String name) {
            if (name == null) {
                return null;
            }
            if (drawPanel != null && drawPanel.getScriptFunctionsMap().get(name) != null) {
                return (AbstractFuctionDescriptor) drawPanel.getScriptFunctionsMap().get(name);
            }
            if (editingContext != null) {
                for (Object f : editingContext.getScriptFunctions()) {
                    if (name.equals(((AbstractFuctionDescriptor) f).getName())) {
                        return (AbstractFuctionDescriptor) f;
                    }
                }
            }
            return null;
        }

        public Object getValueAt(int row, int column) {
            Object[] r = rows.get(row);
            if (column == 0) {
                return ((Class) r[0]).getSimpleName().replace("ListenerDescriptor", "") + "." + r[1];
            }
            String name = methodName(row);
            if (column == 1) {
                return name == null ? "" : name;
            }
            AbstractFuctionDescriptor f = function(name);
            return f == null || f.getScripts() == null ? "" : f.getScripts();
        }

        public void setValueAt(Object value, int row, int column) {
            Object[] r = rows.get(row);
            String text = String.valueOf(value).trim();
            if (column == 1) {
                Vector commands = new Vector();
                if (text.length() > 0) {
                    CustomMethodCommand c = new CustomMethodCommand();
                    c.setMethodName(text);
                    commands.add(c);
                    if (function(text) == null) {
                        putFunction(text, "");
                    }
                }
                component.setEventCommands((Class) r[0], (String) r[1], commands);
            } else if (methodName(row) != null) {
                putFunction(methodName(row), String.valueOf(value));
            }
            fireTableRowsUpdated(row, row);
        }

        /** An event function takes the event as evt. */
        private void putFunction(String name, String script) {
            Vector params = new Vector();
            params.add("evt");
            EventFuctionDescriptor f = new EventFuctionDescriptor(name, params, script);
            if (drawPanel != null) {
                drawPanel.getScriptFunctionsMap().put(name, f);
            }
            if (editingContext != null) {
                Vector functions = editingContext.getScriptFunctions();
                for (int i = functions.size() - 1; i >= 0; i--) {
                    if (name.equals(((AbstractFuctionDescriptor) functions.get(i)).getName())) {
                        functions.remove(i);
                    }
                }
                editingContext.addScriptFunction(f);
            }
        }
    }
}
