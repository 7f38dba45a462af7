/*
 * Runs a menu command by reflection when the command fires. Each execution creates a new instance
 * of the named class with its no-argument constructor and calls the public method whose parameters
 * are a BaseFrame followed by one String per stored argument. Every reflection failure is printed
 * and swallowed, so a bad configuration only leaves a stack trace.
 */
package syrilia.browser;

import eu.troyer.model.commands.CommandExecutionEvent;
import eu.troyer.model.commands.CommandExecutionListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserBaseFrame;

/*
 * 命令执行实体处理，如果有命令被点击，则通过反射来调用视图控制器中对应的类方法来执行命令。
 */
public class Command implements CommandExecutionListener{
	

    protected BrowserBaseFrame baseFrame;
    
    protected String className ; 
    private String methodName ;
    /**
     * Their count fixes the method signature: {"a","b"} looks up method(BaseFrame, String, String)
     * and calls it with (baseFrame, "a", "b").
     */
    private String[] outArgs ;

    public Command(String className,String methodName,String[] outArgs,BrowserBaseFrame baseFrame) {
    	
	this.baseFrame = baseFrame ;
	this.className = className ;
	this.methodName = methodName ;
	this.outArgs = outArgs ;
    }

    public void commandExecuted(CommandExecutionEvent e) {

	try {
	    //构造参数值
	    Object[] objArray = new Object[outArgs.length+1] ;
	    objArray[0] = baseFrame ;
	    for (int i = 0;i < outArgs.length;i++) {
		objArray[i+1] = outArgs[i] ;
	    }

	    //构造参数类型

    	@SuppressWarnings(value={"rawtypes"})
	Class[] clazz = new Class[outArgs.length+1] ;
	    // getMethod matches declared types exactly, so the target must declare its first parameter
	    // as BaseFrame.
	    clazz[0] = BaseFrame.class ;
	    for (int i = 1;i < outArgs.length+1;i++) {
		clazz[i] = String.class ;
	    }

	    // 创建类对象
    	@SuppressWarnings(value={"rawtypes", "unchecked"})
	Class cc = Class.forName(className);
	    // A fresh instance is made per execution, so nothing kept in the target object survives
	    // between commands.
	    Object obj = cc.newInstance();
	    // 创建方法
	    Method md = cc.getMethod(methodName,clazz);
	    // 调用方法
	    md.invoke(obj,objArray);
	} catch (ClassNotFoundException e1) {
            e1.printStackTrace();
	} catch (SecurityException e1) {
            e1.printStackTrace();
	} catch (NoSuchMethodException e1) {
            e1.printStackTrace();
	} catch (IllegalArgumentException e1) {
            e1.printStackTrace();
	} catch (IllegalAccessException e1) {
            e1.printStackTrace();
	} catch (InvocationTargetException e1) {
            e1.printStackTrace();
	} catch (InstantiationException e1) {
            e1.printStackTrace();
	}
    }
}
