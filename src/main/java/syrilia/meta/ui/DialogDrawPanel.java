/*
 * A dialog with OK, Cancel and Preview buttons below an empty content panel, titled for curve
 * element properties. Clicks go through actionPerformed to one handler per button. Cancel and
 * closing the window dispose the dialog.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import syrilia.SwingDialog;
import syrilia.meta.mef.Globals;

public class DialogDrawPanel extends SwingDialog implements ActionListener{
	private JButton okButton = new JButton("确定");
	private JButton cancelButton = new JButton("取消");
	private JButton applyButton = new JButton("预览");
	private JPanel mainPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JPanel contentPanel = new JPanel();
	
	public DialogDrawPanel() {
		super(Globals.getMetaEditorFrame());
		setTitle("曲线图元属性定义");
		
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
		pack();
	}
	
	void jbInit() throws Exception {
		// The size is not user-adjustable; pack takes it from getPreferredSize.
		this.setResizable(false);
		
		mainPanel.setLayout(new BorderLayout());
		
		getContentPane().add(mainPanel);
		
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
			buttonPanel.add(okButton, null);
			buttonPanel.add(cancelButton, null);
			buttonPanel.add(applyButton, null);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		applyButton.addActionListener(this);
		
		mainPanel.add(contentPanel, BorderLayout.CENTER);
		
	}
	   /**
     * Overridden so the dialog is disposed when the window is closed
     */
    protected void processWindowEvent(WindowEvent e) {
        // The dialog is disposed before the event reaches the superclass's default handling.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
        }
        super.processWindowEvent(e);
    }
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Matches the event source by identity against each button.
		Object obj = e.getSource();
		if(obj==this.cancelButton){
			this.cancelButton_Clicked(e);
		}
		if(obj==this.applyButton){
			this.applyButton_Clicked(e);
		}
		if(obj==this.okButton){
			this.okButton_Clicked(e);
		}
	}

	void cancelButton_Clicked(ActionEvent e){
		
		dispose();
	}

	void applyButton_Clicked(ActionEvent e){
		
	}

	void okButton_Clicked(ActionEvent e){
		
	}
    
    /**
	 * Fixed preferred size of the dialog
	 */
    public Dimension getPreferredSize() {
        // pack uses this fixed 280x320 size.
        return new Dimension(280, 320);
    }
}
