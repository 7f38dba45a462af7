/*
 * Stand-in for the outside ccui library (not available): the commands a component runs for the
 * events of one listener interface. Each subclass names the interface, its G-file element and
 * the child element of each listener method.
 */
package ccui.script.evtdescriptor;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.jdom.Element;

import ccui.script.ScriptContext;
import ccui.script.command.AtomCommand;
import ccui.script.command.CustomMethodCommand;

public abstract class EventListenerDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Class listenerType;

    private final String elementName;

    // listener method name -> G-file child element name
    private final Map<String, String> childNames = new LinkedHashMap<String, String>();

    // listener method name -> commands
    private final Map<String, Vector> commands = new LinkedHashMap<String, Vector>();

    protected EventListenerDescriptor(Class listenerType, String elementName, String... methodsAndChildren) {
        this.listenerType = listenerType;
        this.elementName = elementName;
        for (int i = 0; i + 1 < methodsAndChildren.length; i += 2) {
            childNames.put(methodsAndChildren[i], methodsAndChildren[i + 1]);
        }
    }

    public String[] getListenerMethods() {
        return childNames.keySet().toArray(new String[0]);
    }

    public Vector getCommands(String method) {
        Vector v = commands.get(method);
        return v == null ? new Vector() : v;
    }

    public void setCommands(String method, Vector v) {
        commands.put(method, v == null ? new Vector() : v);
    }

    /** Names of the script methods the commands call. */
    public Vector getMethodNames() {
        Vector names = new Vector();
        for (Vector v : commands.values()) {
            for (Object c : v) {
                if (c instanceof CustomMethodCommand && ((CustomMethodCommand) c).getMethodName() != null) {
                    names.add(((CustomMethodCommand) c).getMethodName());
                }
            }
        }
        return names;
    }

    /** The add method of a component class for this listener type. */
    public Method getAddListenerMethod(Class componentClass) throws NoSuchMethodException {
        return componentClass.getMethod("add" + listenerType.getSimpleName(), listenerType);
    }

    /**
     * A listener that runs the commands of each event method in the context, or null when there
     * is no command at all.
     */
    public Object createEventListener(final ScriptContext context) {
        if (context == null || !hasCommands()) {
            return null;
        }
        InvocationHandler handler = new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args) {
                if (m.getDeclaringClass() == Object.class) {
                    if (m.getName().equals("equals")) {
                        return Boolean.valueOf(proxy == args[0]);
                    }
                    if (m.getName().equals("hashCode")) {
                        return Integer.valueOf(System.identityHashCode(proxy));
                    }
                    return listenerType.getSimpleName() + elementName;
                }
                Object event = args != null && args.length > 0 ? args[0] : null;
                for (Object c : getCommands(m.getName())) {
                    try {
                        ((AtomCommand) c).execute(context, event);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return null;
            }
        };
        return Proxy.newProxyInstance(EventListenerDescriptor.class.getClassLoader(),
                new Class[] {listenerType}, handler);
    }

    private boolean hasCommands() {
        for (Vector v : commands.values()) {
            if (!v.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The descriptor as a G-file element, with one child for every listener method. */
    public Element toElement() {
        Element e = new Element(elementName);
        for (Map.Entry<String, String> entry : childNames.entrySet()) {
            Element child = new Element(entry.getValue());
            for (Object c : getCommands(entry.getKey())) {
                child.addContent(((AtomCommand) c).toElement());
            }
            e.addContent(child);
        }
        return e;
    }
}
