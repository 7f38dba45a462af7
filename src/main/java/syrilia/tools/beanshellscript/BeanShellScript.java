/*
 * Evaluates BeanShell expressions with one shared Interpreter created when the class loads, so
 * variables set through execute remain visible to later getBoolean and getString calls.
 */
package syrilia.tools.beanshellscript;

import bsh.EvalError;
import bsh.Interpreter;

public class BeanShellScript {
    private static Interpreter interpreter = null;

    static {
        interpreter = new Interpreter();
    }

    public static boolean getBoolean(String expression) throws EvalError {
        // A non-Boolean result throws ClassCastException, and a null result fails on unboxing.
        return (Boolean) interpreter.eval(expression);
    }

    public static String getString(String expression) throws EvalError {
        return (String) interpreter.eval(expression);
    }

    public static void execute(String expression) throws EvalError {
        interpreter.eval(expression);
    }

}
