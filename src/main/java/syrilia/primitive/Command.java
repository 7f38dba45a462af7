/*
 * A CommandExecutionListener that, when fired, loads className, creates a fresh instance through
 * its no-arg constructor and calls the public method methodName with the BaseFrame followed by the
 * fixed string arguments. The event is not passed to the target. Checked reflective failures are
 * printed and swallowed, so a misconfigured command only leaves a stack trace.
 */
package syrilia.primitive;

import eu.troyer.model.commands.CommandExecutionEvent;
import eu.troyer.model.commands.CommandExecutionListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**命令--对原编辑器命令实现的一种反映
 *
 *从命令的名称，我们并不能看出这个命令到底是做什么的，
 * 命令执行时通过反射创建指定类的实例并调用指定的方法，
 * 只是对参数做了格式转化，就执行了
 */
public class Command implements CommandExecutionListener {

    protected BaseFrame baseFrame;
    protected String className;
    private String methodName;
    private String[] outArgs;

	/**
	 * Creates a new command.
	 * 初始化一个Command的时候就让其对应方法名赋值
     *
     * className：类名
     * methodName:方法名
     * outArgs:附加的字符串参数
     * baseFrame:基类
	 */
	public Command(String className, String methodName, String[] outArgs, BaseFrame baseFrame)
	{
		this.baseFrame = baseFrame;
		this.className = className;
		this.methodName = methodName;
        this.outArgs = outArgs;
	}

	/**
	 * Invoked when the command is executed.	 
	 * 这个方法是调用具体命令的地方
     * 只不过这里的事改了参数
	 */
	public void commandExecuted(CommandExecutionEvent event)
	{
        try
        {
            // Example: outArgs {"a","b"} gives args {baseFrame,"a","b"} and types
            // {BaseFrame,String,String}, so the target must be a public method(BaseFrame, String,
            // String) with exactly those types.
            Object[] args = new Object[outArgs.length + 1];
//        第一个参数为BaseFrame，其后为字符串参数
            args[0] = baseFrame;
            for (int j = 0; j < outArgs.length; j++) {
                args[j + 1] = outArgs[j];
            }

            Class[] clazzs = new Class[outArgs.length + 1];
            clazzs[0] = BaseFrame.class;
            for (int j = 1; j < outArgs.length + 1; j++)
            {
                clazzs[j] = String.class;
            }

            // The class is resolved and a new instance made on every execution, so no state
            // survives between runs.
            Class clazz = Class.forName(this.className);

            Object obj = clazz.newInstance();

            Method m = clazz.getMethod(this.methodName, clazzs);

            // An exception thrown by the target method arrives wrapped in
            // InvocationTargetException and is only printed.
            m.invoke(obj, args);
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        } catch (SecurityException e)
        {
            e.printStackTrace();
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (InvocationTargetException e)
        {
            e.printStackTrace();
        } catch (InstantiationException e)
        {
            e.printStackTrace();
        }

    }

}
