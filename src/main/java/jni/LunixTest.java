/*
 * Shows a panel with a program path field, a canvas and a button. A click asks LunixJniTool for
 * the canvas's int ID and starts the program in the field, with that ID after a -JWND= argument.
 */
package jni;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LunixTest extends JPanel 
{
	private static final long serialVersionUID = 7586341532504788002L;
	
	/**
	 * This is the default text of the field. Each click overwrites it with the field's current
	 * text, and because it is static the new value is shared by every instance.
	 */
	private static String VCEXE_PATH = "c:\\JavaDo.exe";
	JTextField field = new JTextField();

	public LunixTest() 
	{
		try 
		{
			jbInit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	
	}

	private void jbInit() throws Exception 
	{
		JPanel panel = new JPanel();
		final Canvas myCanvas = new Canvas();
		setLayout(new BorderLayout());
		
		JButton button = new JButton("调用");
		field.setSize(200, 32);
		field.setText(VCEXE_PATH);
		
		button.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				try 
				{					
					LunixTest.VCEXE_PATH = field.getText();
					
					StringBuffer sb = new StringBuffer();
					sb.append(field.getText());
					sb.append(" -JWND=");
					// The ID is fetched at click time, after the canvas is on screen. For example,
					// the path c:\JavaDo.exe and ID 24566 give the command "c:\JavaDo.exe
					// -JWND=24566".
					sb.append(LunixJniTool.getComponentID(myCanvas));
					
					Runtime.getRuntime().exec(sb.toString());
				} 
				catch (Exception ex) 
				{
					ex.printStackTrace();
				}
			}
		});

		panel.setLayout(new BorderLayout());
		panel.add(field, BorderLayout.NORTH);
		panel.add(myCanvas, BorderLayout.CENTER);
		panel.add(button, BorderLayout.SOUTH);
		
		add(panel, BorderLayout.CENTER);
	}

	public static void main(String[] args) 
	{
		JFrame frame = new JFrame("JNI Demo");
		
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(new LunixTest());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setSize(800, 600);
		frame.setVisible(true);
	}
}
