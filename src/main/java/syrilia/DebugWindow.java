/*
 * A single, lazily created debug dialog that shows appended messages as bold white text on black
 * in a scrolling pane, always on top. The first getWindow call builds and shows the dialog; later
 * calls return the same instance.
 */
package syrilia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import syrilia.gui.component.EditPopupMenuTextField;

public class DebugWindow {

	private JDialog dialog  = new JDialog();
	private JTextPane text;
	
	private static DebugWindow instance = null;
	
	public static DebugWindow getWindow(){
		if(instance==null)
			instance = new DebugWindow();
		return instance;
	}
	
	private DebugWindow(){
		dialog.setLayout(new BorderLayout());
		text = new JTextPane();
		EditPopupMenuTextField edit = new EditPopupMenuTextField(text);
		text.setBackground(Color.black);
		text.setForeground(Color.white);
		text.setFont(new Font("",Font.BOLD,20));
		text.setCaretColor(Color.white);
		JScrollPane pane = new JScrollPane(text);
		dialog.add(pane,BorderLayout.CENTER);
		dialog.setSize(640, 480);
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);
	}
	
	/**
	 * Each call reads the whole current text, adds the message and a newline, and replaces the
	 * content, so the cost grows with the amount of text already shown.
	 */
	public void appendDebugMessage(String mesg){
		StringBuffer sb = new StringBuffer();
		sb.append(text.getText());
		sb.append(mesg);
		sb.append("\n");		
		text.setText(sb.toString());
				
	}
	
	public static void main(String[] args){
		
		// Calling getWindow creates and shows the dialog; that is the only effect here.
		Object dw = DebugWindow.getWindow();
	}

}
