/*
 * Runs a configured action by reflection each time a command fires. The listener holds a class
 * name, a method name and a list of string arguments. On every execution it creates a fresh
 * instance of that class and calls the method, passing the frame first and the strings after it.
 */
package syrilia.picture;

import eu.troyer.model.commands.CommandExecutionEvent;
import eu.troyer.model.commands.CommandExecutionListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Command implements CommandExecutionListener {

    protected BaseFrame baseFrame;
    protected String className;
    private String methodName;
    /**
     * Extra string arguments placed after the frame; how many there are decides the parameter list
     * of the target method.
     */
    private String[] outArgs;

    public Command(String className, String methodName, String[] outArgs,
                   BaseFrame baseFrame) {
        this.baseFrame = baseFrame;
        this.className = className;
        this.methodName = methodName;
        this.outArgs = outArgs;
    }

    /**
     * 通过反射机制进行命令事件的执行
     * @param e CommandExecutionEvent
     */
    public void commandExecuted(CommandExecutionEvent e) {
        try {
            // Example: outArgs {"red","2"} produces the call methodName(baseFrame, "red", "2"),
            // looked up as a public method taking (BaseFrame, String, String).
            Object[] args2 = new Object[outArgs.length + 1];
            args2[0] = baseFrame;
            for (int i = 0; i < outArgs.length; i++) {
                args2[i + 1] = outArgs[i];
            }
            Class[] cArg = new Class[outArgs.length + 1];
            cArg[0] = BaseFrame.class;
            for (int i = 1; i < outArgs.length + 1; i++) {
                cArg[i] = String.class;
            }

            // The class is loaded by name and instantiated on each call through its no-argument
            // constructor, so instance state does not carry over between commands.
            Class clazz2 = Class.forName(className);
            Object testAction = clazz2.newInstance();
            Method method = clazz2.getMethod(methodName, cArg);
            method.invoke(testAction, args2);

        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        } catch (SecurityException se) {
            se.printStackTrace();
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (IllegalAccessException iace) {
            iace.printStackTrace();
        } catch (InvocationTargetException itexp) {
            itexp.printStackTrace();
        } catch (InstantiationException insexp) {
            insexp.printStackTrace();
        }
    }

}
