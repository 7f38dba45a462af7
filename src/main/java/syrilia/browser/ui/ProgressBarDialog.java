/*
 * Builds an undecorated modal strip that holds only an indeterminate, labelled progress bar. No
 * method here stops or updates the bar, so whoever shows the dialog must hide or dispose it
 * through the JDialog API.
 */
package syrilia.browser.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EtchedBorder;

public class ProgressBarDialog extends JDialog {

	private JPanel jPanel = null;
	private JProgressBar progressBar = null;

	/**
	 * This is the default constructor
	 */
	public ProgressBarDialog() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
			    // Because the dialog is modal, showing it blocks the calling thread until another
			    // thread hides or disposes it.
			    this.setModal(true);
			    this.setSize(new Dimension(438, 23));
			    this.setContentPane(getJPanel());
			    this.setUndecorated(true);
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if(jPanel == null) {
			jPanel = new JPanel();
			// With a null layout the bar's explicit bounds decide its place: it spans x 16 to 421
			// of the 438-pixel width and y 2 to 21 of the 23-pixel height.
			jPanel.setLayout(null);
			jPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			jPanel.add(getProgressBar(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes progressBar
	 * 
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getProgressBar() {
		if(progressBar == null) {
			progressBar = new JProgressBar();
			progressBar.setBounds(new Rectangle(16, 2, 405, 19));
			progressBar.setForeground(new Color(102, 102, 255));
			progressBar.setStringPainted(true);
			progressBar.setString("远程调阅切换");
			progressBar.setBackground(Color.white);
			progressBar.setIndeterminate(true);
			progressBar.setBorder(null);
		}
		return progressBar;
	}
}
