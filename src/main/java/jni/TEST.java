/*
 * Shows an empty frame, prints the library path and JniTool's int for that frame, then exits.
 */
package jni;

import javax.swing.JFrame;

public class TEST {

	public static void main(String[] args) 
	{
		JFrame frame = new JFrame();
		frame.setVisible(true);
		
		System.err.println(System.getProperty("java.library.path"));
		System.err.println( JniTool.getComponentID(frame));

		System.exit(0);
	}

}
