/*
 * Stand-in for the outside ccui library (not available): calls a script method, defined by the
 * picture's event functions, with the event as its one argument.
 */
package ccui.script.command;

import org.jdom.Element;

import ccui.script.ScriptContext;

public class CustomMethodCommand extends AtomCommand {

    private static final long serialVersionUID = 1L;

    private String methodName;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void execute(ScriptContext context, Object event) throws Exception {
        if (methodName != null && methodName.length() > 0) {
            context.invokeMethod(methodName, new Object[] {event});
        }
    }

    public Element toElement() {
        Element e = new Element("ui_custom_method_command");
        if (methodName != null) {
            e.setAttribute("ui_method_name", methodName);
        }
        return e;
    }
}
