/*
 * Runs a menu or button action by reflection: on each event it builds a fresh instance of the
 * named class and calls the named public method with the frame followed by the fixed string
 * arguments.
 */
package syrilia.picture;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class FackActionListener implements ActionListener{
		
		// 属性
		protected BaseFrame baseFrame;
		/**
		 * Fully qualified name passed to Class.forName; the class needs an accessible no-argument
		 * constructor for newInstance.
		 */
		protected String className;
		private String methodName;
		/**
		 * Fixed string arguments appended after the frame on every call.
		 */
		private String[] outArgs;
		
		/**
		 * 通过反射调用 className 类的 methodName 方法, 参数为 baseFrame 加上 outArgs.
		 * <br>被调用的方法参数列表须为 (BaseFrame, String...) 形式, 与此保持一致.
		 * @param className
		 * @param methodName
		 * @param outArgs
		 * @param baseFrame
		 */
		public FackActionListener(String className,String methodName, String outArgs[],BaseFrame baseFrame){
			
			this.baseFrame = baseFrame;
			this.className = className;
			this.methodName = methodName;
			this.outArgs = outArgs;
		}
		public void actionPerformed(ActionEvent e) {
			
			try {
				// The frame goes in slot 0 and the strings follow; e.g. outArgs {"a","b"} gives
				// [baseFrame, "a", "b"].
				Object[] myArgs = new Object[outArgs.length+1]; 
				myArgs[0] = baseFrame;
				for(int i=0;i<outArgs.length;i++){
					myArgs[i+1] = outArgs[i];
				}
				
				// 参数列表
				Class[] parameterTypes = new Class[outArgs.length+1];
				// Parameter types must match exactly for getMethod: BaseFrame then one String per
				// outArg, e.g. (BaseFrame, String, String).
				parameterTypes[0] = BaseFrame.class;
				int i = 1;
				for (;i<outArgs.length+1;i++){
					parameterTypes[i] = String.class;
				}
				
				// 得到执行的类, 方法, 执行
				Class methodClass = Class.forName(className);
				// A new instance is created per event, so the target keeps no state between
				// clicks.
				Object methodOjb = methodClass.newInstance();
				Method method = methodClass.getMethod(methodName, parameterTypes);
				method.invoke(methodOjb, myArgs);
	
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
				// Wraps any exception thrown inside the target method; like the other cases it is
				// only printed, so the action fails without telling the caller.
				e1.printStackTrace();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			}
			
		}
	}
