/*
 * Stand-in for the outside ccui library (not available): a script context that runs BeanShell
 * through the bsh library.
 */
package ccui.script;

import bsh.EvalError;
import bsh.Interpreter;
import bsh.NameSpace;

public class ScriptContextBeanShell implements ScriptContext {

    /** Language type of BeanShell scripts and functions. */
    public static final String SCRIPT_TYPE = "beanshell";

    private final Interpreter interpreter = new Interpreter();

    public NameSpace getNameSpace() {
        return interpreter.getNameSpace();
    }

    public void setVariable(String name, Object value) {
        try {
            interpreter.set(name, value);
        } catch (EvalError e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public Object eval(String script) throws Exception {
        return interpreter.eval(script);
    }

    public String getScriptType() {
        return SCRIPT_TYPE;
    }

    public void setParent(ScriptContext parent) {
        if (parent instanceof ScriptContextBeanShell) {
            getNameSpace().setParent(((ScriptContextBeanShell) parent).getNameSpace());
        }
    }

    public Object invokeMethod(String name, Object[] args) throws Exception {
        return getNameSpace().invokeMethod(name, args, interpreter);
    }
}
