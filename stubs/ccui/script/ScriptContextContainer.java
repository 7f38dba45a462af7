/*
 * Stand-in for the outside ccui library (not available): something that owns a script context.
 */
package ccui.script;

public interface ScriptContextContainer {

    ScriptContext getScriptContext();

    boolean isScriptContextSupported();
}
