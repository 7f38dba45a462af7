/*
 * Turns a menu or button click into a reflective call. It loads a class by name, creates a fresh
 * instance with the no-argument constructor on each click, and invokes a public method that takes
 * the frame followed by the stored string arguments. Failures are printed as stack traces and not
 * thrown on.
 */
package syrilia.primitive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;

//各个作业的cilik事件
class FackActionListener implements ActionListener {
    protected BaseFrame baseFrame;    //父窗口
    protected String className;          //方法所在的类名
    private String methodName; //方法名称
    private String[] outArgs; //外部参数

    //构造
    public FackActionListener(String className,
                              String methodName, String[] args,BaseFrame baseFrame) {
        this.baseFrame = baseFrame;
        this.className = className;
        this.methodName = methodName;
        this.outArgs = args;

    }

    /**
     * Example: args {"a","b"} look for method(BaseFrame, String, String) and call it with
     * [baseFrame, "a", "b"]. A null args array throws NullPointerException, which is not caught.
     */
    public void actionPerformed(ActionEvent e) {
        try {
            //构造参数列表
            Object[] objV = new Object[outArgs.length+1];
             objV[0]=baseFrame;
            for (int i = 0; i < outArgs.length; i++) {
                objV[i+1] = outArgs[i];
            }
            //方法的参数确定
            Class[] parameterTypesV = new Class[outArgs.length+1];
              parameterTypesV[0]=BaseFrame.class;
            for (int i = 1; i < outArgs.length+1; i++) {
                parameterTypesV[i] = String.class;
            }

            //调用方法
            Class ctl;
            Object instantiation;
            java.lang.reflect.Method mtd;
            //使用Java Reflection来执行。
            ctl = Class.forName(className);
            instantiation = ctl.newInstance();
            // getMethod matches public methods only, with these exact parameter types. A method
            // declared with a supertype of BaseFrame or with Object parameters is not found.
            mtd = ctl.getMethod(methodName, parameterTypesV);
            mtd.invoke(instantiation, objV);

        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        catch (SecurityException ecurityException) {
            ecurityException.printStackTrace();
        }
        catch (NoSuchMethodException ex1) {
            ex1.printStackTrace();
        }
        catch (IllegalArgumentException ex2) {
            ex2.printStackTrace();
        }
        catch (IllegalAccessException ex3) {
            ex3.printStackTrace();
        }
        catch (InvocationTargetException ex4) {
            ex4.printStackTrace();
        }
        catch (InstantiationException ex5) {
            ex5.printStackTrace();
        }

    }

}
