/*
 * Stand-in for the outside ccui library (not available): a script interpreter with named
 * variables, a parent context and callable script methods.
 */
package ccui.script;

public interface ScriptContext {

    /** Binds a variable visible to every script run in this context. */
    void setVariable(String name, Object value);

    /** Runs a script and returns its result. */
    Object eval(String script) throws Exception;

    /** The language scripts of this context are written in. */
    String getScriptType();

    /** Names not found here are looked up in the parent. */
    void setParent(ScriptContext parent);

    /** Calls a method defined by an earlier script. */
    Object invokeMethod(String name, Object[] args) throws Exception;
}
