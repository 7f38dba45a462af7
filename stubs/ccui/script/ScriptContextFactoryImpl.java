/*
 * Stand-in for the outside ccui library (not available): creates the script contexts, which run
 * BeanShell.
 */
package ccui.script;

public class ScriptContextFactoryImpl {

    private static final ScriptContextFactoryImpl INSTANCE = new ScriptContextFactoryImpl();

    public static ScriptContextFactoryImpl getInstance() {
        return INSTANCE;
    }

    public ScriptContext createScriptContext() {
        return new ScriptContextBeanShell();
    }
}
