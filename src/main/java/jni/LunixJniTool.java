/*
 * Loads the native library "linx" when the class initializes, then passes a Canvas or JFrame, with
 * the JVM's java.home path, to one native method that returns an int.
 */
package jni;

import java.awt.Canvas;
import java.awt.Component;

import javax.swing.JFrame;

public class LunixJniTool 
{

	static
	{
		System.err.println("java.library.path=" + System.getProperty("java.library.path"));
		System.loadLibrary("linx");
	}
	
	private static final String UNIXLIB = "linx";
	private static final String JAVAHOME = System.getProperty("java.home");
	
	/**
	 * Both public overloads forward here with the same home path.
	 */
	private static native int nativeGetComponentID(Component component, String home);
	public static int getComponentID(Canvas canvas)
	{	
		return nativeGetComponentID(canvas, JAVAHOME);
	}
	public static int getComponentID(JFrame frame)
	{
		return nativeGetComponentID(frame, JAVAHOME);
	}
	
}
