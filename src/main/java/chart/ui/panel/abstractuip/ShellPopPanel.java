/*
 * Provides the script text editor shown inside Shell3DDialog: a text area, prefilled with the
 * command being edited, above an OK and a cancel button. OK accepts only text that is not blank
 * after trimming, stores it both as the result and in the chart panel's script3DStr, and hides the
 * enclosing dialog. Cancel hides the dialog and leaves the result null. The caller reads getResult
 * once the modal dialog returns.
 */
package chart.ui.panel.abstractuip;

import chart.allchart.AbstractXYPanel;
import chart.controller.ChartController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * 设置命令的弹出面板
 *
 */
class ShellPopPanel extends JPanel{

	
	private static final long serialVersionUID = 2167384446592317963L;
	
	private JPanel centerPanel = null;
	private JScrollPane jScrollPane = null;
	private JTextArea shellArea = null;
	private JPanel buttonPanel = null;  //  @jve:decl-index=0:visual-constraint="143,24"
	private JButton addButton = null;
	private JButton configButton = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	
	/**
	 * Stays null until OK succeeds; Shell3DDialog builds a new panel for each dialog, so a
	 * cancelled dialog always yields null.
	 */
	private String result = null;
	
	private ChartController controller = null;
	/**
	 * Chart panel whose script3DStr receives the confirmed text.
	 */
	private AbstractXYPanel xy = null;
	
	public ShellPopPanel(ChartController controller,String shellcmd,AbstractXYPanel abpanel){
		super();
		this.controller = controller;
		xy = abpanel;
		initialize();
		// A null command leaves the area empty, which is how the add flow opens it.
		if (shellcmd != null){
			getShellArea().setText(shellcmd);
		}
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
        this.setSize(new Dimension(436, 280));
        this.add(getCenterPanel(), BorderLayout.CENTER);
        this.add(getButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * This method initializes centerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel();
			centerPanel.setLayout(new BorderLayout());
			centerPanel.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return centerPanel;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getShellArea());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes shellArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getShellArea() {
		if (shellArea == null) {
			shellArea = new JTextArea();
			// Drag support lets selected text be dragged within or out of the area.
			shellArea.setDragEnabled(true);
		}
		return shellArea;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			// OK is placed at gridx 2 and cancel at gridx 3 of row 0; GridBagLayout gives empty
			// columns no width, so the two sit side by side.
			buttonPanel.add(getOkButton(), gridBagConstraints4);
			buttonPanel.add(getCancelButton(), gridBagConstraints5);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes okButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("确定");
			okButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// The blank check trims, but the stored text does not: "  x " passes and is
					// saved with its spaces. Whitespace-only text keeps the dialog open and only
					// prints a message.
					if (!getShellArea().getText().trim().equals("")){
						setResult(getShellArea().getText());
						// Written before exit so the chart panel already holds the script when
						// showDialog returns.
						xy.script3DStr = getShellArea().getText().toString();
						exit();
					} else {
						System.out.println("脚本输入为空");
					}
				}});
		}
		return okButton;
	}

	/**
	 * 退出本窗口
	 */
	private void exit(){
		// Hiding the nearest JDialog ends the modal setVisible call in Shell3DDialog.showDialog;
		// outside a dialog nothing happens.
		JDialog jdialog = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
		if (jdialog != null){
			jdialog.setVisible(false);
		}
	}
	
	/**
	 * This method initializes cancelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("取消");
			cancelButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// Cancel leaves result untouched, so showDialog returns null.
					exit();
				}});
		}
		return cancelButton;
	}


	public String getResult() {
		return result;
	}

	private void setResult(String result) {
		this.result = result;
	}

}
