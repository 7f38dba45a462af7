/*
 * Shows a modal prompt asking whether to save a changed file locally, save it remotely, not save,
 * or cancel, and stores the answer in Status. Every button and the window-close event lead here:
 * this object sets Status to one of the four choice codes and then hides the dialog. Because the
 * JDialog is modal, a setVisible(true) call on Ensure blocks until that happens, so Status can be
 * read as soon as the call returns.
 */
package syrilia.gfileeditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EnsureDialog implements WindowListener, ActionListener{
	/**
	 * The four codes are plain instance ints compared by value against Status. Status starts at
	 * CANCEL, and every way of dismissing the dialog overwrites it.
	 */
	public int YES_LOCAL = 0;
	public int YES_REMOTE = 1;
	public int NO = 2;
	public int CANCEL = 3;
	public int Status = CANCEL;
	public JDialog Ensure;
	public  JButton YesLocal, YesRemote, No, Cancel;
	public JLabel Question;
	public JPanel ButtonPanel, TextPanel;
	
	
	EnsureDialog(JFrame parent, int x, int y){
		Ensure = new JDialog(parent, true);
		YesLocal = new JButton("本地保存");
		YesRemote = new JButton("远程保存");
		No = new JButton("不保存");
		Cancel = new JButton("取消");
		Question = new JLabel();
		Question.setText("      当前文件已经更改，您是否需要保存?     ");
		ButtonPanel = new JPanel();
		TextPanel = new JPanel();
		
		ButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 15));
		TextPanel.setLayout(new BorderLayout());
		Ensure.setLayout(new BorderLayout());
		
		ButtonPanel.add(YesLocal);
		ButtonPanel.add(YesRemote);
		ButtonPanel.add(No);
		ButtonPanel.add(Cancel);
		
		TextPanel.add(Question);
		
		// The string constraints "Center" and "South" match BorderLayout.CENTER and
		// BorderLayout.SOUTH.
		Ensure.add(TextPanel, "Center");
		Ensure.add(ButtonPanel, "South");
		Ensure.setLocation(x, y);
		Ensure.setSize(360,150);
		Ensure.setResizable(true);
		
		TextPanel.setBackground(Color.WHITE);
		Question.setFont(new Font(null, Font.PLAIN, 16));
		Question.setForeground(new Color(0, 95, 191));
		
		// Non-focusable buttons never hold keyboard focus, so none of them can be pressed from the
		// keyboard.
		YesLocal.setFocusable(false);
		YesRemote.setFocusable(false);
		No.setFocusable(false);
		Cancel.setFocusable(false);
		
		// With DO_NOTHING_ON_CLOSE the title-bar close neither hides nor disposes the dialog.
		// windowClosing below hides it after recording CANCEL, so the dialog can be shown again.
		Ensure.setDefaultCloseOperation(Ensure.DO_NOTHING_ON_CLOSE);
		Ensure.addWindowListener(this);
		YesLocal.addActionListener(this);
		YesRemote.addActionListener(this);
		No.addActionListener(this);
		Cancel.addActionListener(this);
	}
	
	public void actionPerformed(ActionEvent arg0) {
		if (arg0.getSource() == YesLocal) {
			Status = YES_LOCAL;
		}else if (arg0.getSource() == YesRemote) {
			Status = YES_REMOTE;
		}else if (arg0.getSource() == No) {
			Status = NO;
		}else if (arg0.getSource() == Cancel) {
			Status = CANCEL;
		}
		
		// Hiding instead of disposing releases the blocked setVisible(true) call and keeps the
		// components for the next showing.
		Ensure.setVisible(false);
	}

	public void windowActivated(WindowEvent arg0) {}
	public void windowClosed(WindowEvent arg0) {}
	public void windowDeactivated(WindowEvent arg0) {}
	public void windowDeiconified(WindowEvent arg0) {}
	public void windowIconified(WindowEvent arg0) {}
	public void windowOpened(WindowEvent arg0) {}
	
	public void windowClosing(WindowEvent arg0) {
		Status = CANCEL;
		Ensure.setVisible(false);
	}
}
