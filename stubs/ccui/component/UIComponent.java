/*
 * Stand-in for the outside ccui library (not available): the saved model of a Swing component on
 * a picture. Its properties are kept here and pushed to the live Swing component; it makes one
 * component for editing and one for the browser, keeps its event commands, and writes itself to
 * the G file.
 */
package ccui.component;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JViewport;

import org.jdom.Element;

import ccui.beans.AbstractBean;
import ccui.component.borderdescriptor.BorderDescriptor;
import ccui.data.descriptor.AbstractDataDescriptor;
import ccui.design.CCUIEditingContext;
import ccui.script.ScriptContext;
import ccui.script.evtdescriptor.ComponentListenerDescriptor;
import ccui.script.evtdescriptor.EventListenerDescriptor;
import ccui.script.evtdescriptor.FocusListenerDescriptor;
import ccui.script.evtdescriptor.KeyListenerDescriptor;
import ccui.script.evtdescriptor.MouseListenerDescriptor;
import ccui.script.evtdescriptor.MouseMotionListenerDescriptor;
import ccui.script.evtdescriptor.MouseWheelListenerDescriptor;
import ccui.widgets.NameGenerator;

public abstract class UIComponent extends AbstractBean implements PropertyChangeListener {

    private static final long serialVersionUID = 1L;

    /** Name-checker type of UI components. */
    public static final int nameGeneratorType = 2;

    private String name;

    private int x;

    private int y;

    private int width;

    private int height;

    private Color foreground;

    private Color background;

    private Font font;

    private boolean visible = true;

    private boolean enabled = true;

    private boolean opaque = true;

    private String toolTipText;

    private String helpID;

    private BorderDescriptor borderDescriptor;

    private String dataDescriptorName;

    // descriptor class name -> descriptor
    private LinkedHashMap<String, EventListenerDescriptor> listenerDescriptors = new LinkedHashMap<String, EventListenerDescriptor>();

    private transient NameGenerator nameGenerator;

    private transient JComponent component;

    private transient JComponent addingComponent;

    private transient AbstractDataDescriptor dataDescriptor;

    protected UIComponent(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A new Swing component of this kind. */
    protected abstract JComponent newComponent();

    /** Name of the G-file element. */
    protected abstract String getElementName();

    /** Pushes the properties to a Swing component; subclasses add their own. */
    protected void configure(JComponent c) {
        if (!(c.getParent() instanceof JViewport)) {
            c.setBounds(x, y, width, height);
        }
        if (foreground != null) {
            c.setForeground(foreground);
        }
        if (background != null) {
            c.setBackground(background);
        }
        if (font != null) {
            c.setFont(font);
        }
        c.setEnabled(enabled);
        c.setOpaque(opaque);
        c.setToolTipText(toolTipText);
        if (borderDescriptor != null) {
            c.setBorder(borderDescriptor.createBorder());
        }
    }

    /** Joins a new component to its script and editing contexts; both are null when editing. */
    protected void bind(JComponent c, ScriptContext context, CCUIEditingContext editingContext) {
    }

    /** Writes the attributes and children of the kind. */
    protected void writeElement(Element e) {
    }

    /** The component shown in the browser. */
    public JComponent createComponent(ScriptContext context, CCUIEditingContext editingContext) {
        JComponent c = newComponent();
        configure(c);
        bind(c, context, editingContext);
        return c;
    }

    /** Makes the component shown in the editor and keeps it as this model's component. */
    public JComponent createEditingComponent() {
        JComponent c = newComponent();
        configure(c);
        bind(c, null, null);
        setComponent(c);
        return c;
    }

    public JComponent getComponent() {
        return component;
    }

    public void setComponent(JComponent component) {
        JComponent old = this.component;
        this.component = component;
        firePropertyChange("component", old, component);
    }

    /** The component added to the container: the component itself or a scroll pane around it. */
    public JComponent getAddingComponent() {
        return addingComponent;
    }

    public void setAddingComponent(JComponent addingComponent) {
        this.addingComponent = addingComponent;
    }

    /** Tells the listeners and updates the live component when a property really changed. */
    protected void changed(String property, Object oldValue, Object newValue) {
        if (oldValue == null ? newValue == null : oldValue.equals(newValue)) {
            return;
        }
        firePropertyChange(property, oldValue, newValue);
        if (component != null) {
            configure(component);
        }
    }

    /** Listening to itself, the model keeps its live component up to date. */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() == this && component != null && !"component".equals(evt.getPropertyName())) {
            configure(component);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        changed("name", old, name);
    }

    public NameGenerator getNameGenerator() {
        return nameGenerator;
    }

    public void setNameGenerator(NameGenerator nameGenerator) {
        this.nameGenerator = nameGenerator;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        int old = this.x;
        this.x = x;
        changed("x", Integer.valueOf(old), Integer.valueOf(x));
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        int old = this.y;
        this.y = y;
        changed("y", Integer.valueOf(old), Integer.valueOf(y));
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        int old = this.width;
        this.width = width;
        changed("width", Integer.valueOf(old), Integer.valueOf(width));
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        int old = this.height;
        this.height = height;
        changed("height", Integer.valueOf(old), Integer.valueOf(height));
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        Color old = this.foreground;
        this.foreground = foreground;
        changed("foreground", old, foreground);
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        Color old = this.background;
        this.background = background;
        changed("background", old, background);
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        Font old = this.font;
        this.font = font;
        changed("font", old, font);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        boolean old = this.visible;
        this.visible = visible;
        changed("visible", Boolean.valueOf(old), Boolean.valueOf(visible));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        boolean old = this.enabled;
        this.enabled = enabled;
        changed("enabled", Boolean.valueOf(old), Boolean.valueOf(enabled));
    }

    public boolean isOpaque() {
        return opaque;
    }

    public void setOpaque(boolean opaque) {
        boolean old = this.opaque;
        this.opaque = opaque;
        changed("opaque", Boolean.valueOf(old), Boolean.valueOf(opaque));
    }

    public String getToolTipText() {
        return toolTipText;
    }

    public void setToolTipText(String toolTipText) {
        String old = this.toolTipText;
        this.toolTipText = toolTipText;
        changed("toolTipText", old, toolTipText);
    }

    public void setHelpID(String helpID) {
        this.helpID = helpID;
    }

    public BorderDescriptor getBorderDescriptor() {
        return borderDescriptor;
    }

    public void setBorderDescriptor(BorderDescriptor borderDescriptor) {
        BorderDescriptor old = this.borderDescriptor;
        this.borderDescriptor = borderDescriptor;
        changed("borderDescriptor", old, borderDescriptor);
    }

    /** Hit test on the box grown by offset. */
    public boolean isSelectOn(float px, float py, float offset) {
        Rectangle r = new Rectangle(x, y, width, height);
        r.grow((int) Math.ceil(offset / 2), (int) Math.ceil(offset / 2));
        return r.contains(px, py);
    }

    // ---- data

    public String getDataDescriptorName() {
        return dataDescriptorName;
    }

    public void setDataDescriptorName(String dataDescriptorName) {
        String old = this.dataDescriptorName;
        this.dataDescriptorName = dataDescriptorName;
        changed("dataDescriptorName", old, dataDescriptorName);
    }

    public AbstractDataDescriptor getDataDescriptor() {
        return dataDescriptor;
    }

    public void setDataDescriptor(AbstractDataDescriptor dataDescriptor) {
        this.dataDescriptor = dataDescriptor;
    }

    /** The first value of data that may be a list or rows. */
    protected static Object firstValue(Object data) {
        while (data instanceof Vector) {
            Vector v = (Vector) data;
            data = v.isEmpty() ? null : v.get(0);
        }
        return data;
    }

    // ---- events

    /** The listener descriptor kinds this component offers. */
    public Class[] getListenerDescriptorTypes() {
        return new Class[] {ComponentListenerDescriptor.class, FocusListenerDescriptor.class,
                KeyListenerDescriptor.class, MouseListenerDescriptor.class, MouseMotionListenerDescriptor.class,
                MouseWheelListenerDescriptor.class};
    }

    /** The kinds of a superclass followed by more kinds. */
    protected static Class[] plus(Class[] kinds, Class... more) {
        Class[] all = new Class[kinds.length + more.length];
        System.arraycopy(kinds, 0, all, 0, kinds.length);
        System.arraycopy(more, 0, all, kinds.length, more.length);
        return all;
    }

    /** The descriptor of a kind, or an empty one when none is set. */
    public EventListenerDescriptor getListenerDescriptor(Class type) {
        EventListenerDescriptor d = listenerDescriptors.get(type.getName());
        return d != null ? d : newListenerDescriptor(type);
    }

    private static EventListenerDescriptor newListenerDescriptor(Class type) {
        try {
            return (EventListenerDescriptor) type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    protected void putListenerDescriptor(EventListenerDescriptor d) {
        if (d != null) {
            listenerDescriptors.put(d.getClass().getName(), d);
        }
    }

    /** Sets the commands of one event in a new descriptor, so copies of this model keep theirs. */
    public void setEventCommands(Class type, String method, Vector commands) {
        EventListenerDescriptor old = getListenerDescriptor(type);
        EventListenerDescriptor d = newListenerDescriptor(type);
        for (String m : old.getListenerMethods()) {
            d.setCommands(m, old.getCommands(m));
        }
        d.setCommands(method, commands);
        putListenerDescriptor(d);
    }

    public Vector getEventListenerDescriptors() {
        return new Vector(listenerDescriptors.values());
    }

    /** Names of all script methods the event commands call. */
    public Vector getAllDefinedEventMethodNames() {
        Vector names = new Vector();
        for (EventListenerDescriptor d : listenerDescriptors.values()) {
            names.addAll(d.getMethodNames());
        }
        return names;
    }

    public void setComponentListenerDescriptor(ComponentListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public void setFocusListenerDescriptor(FocusListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public void setKeyListenerDescriptor(KeyListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public void setMouseListenerDescriptor(MouseListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public void setMouseMotionListenerDescriptor(MouseMotionListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public void setMouseWheelListenerDescriptor(MouseWheelListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    // ---- copy and G file

    /** A copy with its own editing component and descriptor table. */
    public Object clone() throws CloneNotSupportedException {
        UIComponent copy = (UIComponent) super.clone();
        copy.listenerDescriptors = new LinkedHashMap<String, EventListenerDescriptor>(listenerDescriptors);
        copy.component = null;
        copy.addingComponent = null;
        copy.dataDescriptor = null;
        if (component != null) {
            copy.createEditingComponent();
        }
        return copy;
    }

    /** A colour as the G file writes it, "r,g,b". */
    protected static String colorText(Color c) {
        return c.getRed() + "," + c.getGreen() + "," + c.getBlue();
    }

    protected static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** The component as a G-file element, with an element for every listener kind it offers. */
    public Element toElement(Object drawPanel) {
        Element e = new Element(getElementName());
        e.setAttribute("x", String.valueOf(x));
        e.setAttribute("y", String.valueOf(y));
        e.setAttribute("w", String.valueOf(width));
        e.setAttribute("h", String.valueOf(height));
        if (helpID != null) {
            e.setAttribute("ui_help_id", helpID);
        }
        if (foreground != null) {
            e.setAttribute("lc", colorText(foreground));
        }
        if (background != null) {
            e.setAttribute("bgc", colorText(background));
        }
        if (font != null) {
            e.setAttribute("ff", font.getFamily());
            e.setAttribute("fs", String.valueOf(font.getSize()));
        }
        e.setAttribute("ui_visible", flag(visible));
        e.setAttribute("ui_enable", flag(enabled));
        e.setAttribute("ui_opaque", flag(opaque));
        if (toolTipText != null) {
            e.setAttribute("ui_tooltip", toolTipText);
        }
        if (borderDescriptor != null) {
            e.addContent(borderDescriptor.toElement());
        }
        writeElement(e);
        for (Class type : getListenerDescriptorTypes()) {
            e.addContent(getListenerDescriptor(type).toElement());
        }
        return e;
    }
}
