/*
 * Print settings panel with a background-replacement checkbox, a colour button and a
 * black-and-white checkbox, placed at fixed positions. The chosen colour is stored in the button's
 * own background, which starts white. Callers read the three getters after the dialog closes and
 * check isAccept, which becomes true only on confirm.
 */
package syrilia.browser.viewctrls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class PrintOptionPanel  extends UIPlainDialogPanel{
	/**
	 * Stays false unless confirmActionProformed runs, so a cancelled or closed dialog reads as not
	 * accepted.
	 */
	private boolean accept =  false;
	private javax.swing.JPanel jPanel = null;
	private javax.swing.JCheckBox replaceBackGroundColor = null;
	private javax.swing.JButton backGroundColorButton = null;
	private javax.swing.JCheckBox blackWhitePrint = null;

	/**
	 * This is the default constructor
	 */
	public PrintOptionPanel() {
		super();
		initialize();		
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(225, 113));
		// getJPanel creates all three controls, so after construction the getters below never meet
		// null fields.
		this.add(getJPanel(), BorderLayout.CENTER);	
	}
	public boolean isAccept() {
		return accept;
	}
	public void setAccept(boolean accept) {
		this.accept = accept;
	}
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// With a null layout, each control is placed by the bounds set in its own getter.
			jPanel.setLayout(null);
			jPanel.setBorder(BorderFactory.createTitledBorder(null, "颜色属性", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jPanel.add(getReplaceBackGroundColor(), null);
			jPanel.add(getBackGroundColorButton(), null);	
			jPanel.add(getBlackWhitePrint(), null);
		}
		return jPanel;
	}
	/**
	 * This method initializes replaceBackGroundColor	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getReplaceBackGroundColor() {
		if (replaceBackGroundColor == null) {
			replaceBackGroundColor = new JCheckBox();
			replaceBackGroundColor.setBounds(new Rectangle(15, 30, 92, 21));
			replaceBackGroundColor.setText("替换背景");
		}
		return replaceBackGroundColor;
	}
	/**
	 * This method initializes backGroundColorButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBackGroundColorButton() {
		if (backGroundColorButton == null) {
			backGroundColorButton = new JButton();
			backGroundColorButton.setBounds(new Rectangle(120, 30, 96, 21));
			backGroundColorButton.setText("背景颜色");
			backGroundColorButton.setBackground(Color.white);
			backGroundColorButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The button's current colour is passed to the chooser as its starting colour.
					Color color = JColorChooser.showDialog(PrintOptionPanel.this, "选择背景颜色", backGroundColorButton.getBackground());
					// The chooser returns null when cancelled, and the previous colour is kept.
					if(color == null)
						color = backGroundColorButton.getBackground();
					backGroundColorButton.setBackground(color);
				}
			});
		}
		return backGroundColorButton;
	}
	/**
	 * This method initializes blackWhitePrint	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getBlackWhitePrint() {
		if (blackWhitePrint == null) {
			blackWhitePrint = new JCheckBox();
			blackWhitePrint.setBounds(new Rectangle(15, 65, 94, 21));
			blackWhitePrint.setText("黑白打印");
		}
		return blackWhitePrint;
	}
	public Color getBackGroundColor(){
		// For example, if the user never opens the chooser, this returns white.
		return this.backGroundColorButton.getBackground();
	}
	public boolean isReplaceBackGroundColor(){
		return this.replaceBackGroundColor.isSelected();
	}
	public boolean isBlackWhitePrint(){
		return this.blackWhitePrint.isSelected();
	}		
		
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}	

	public void confirmActionProformed(ActionEvent e) {
		// The flag is set before delegating, so it already holds whatever the superclass confirm
		// handler does next.
		accept = true;
		super.confirmActionProformed(e);
	}	
    public String getTitlePanelContent() {
		return "设置打印相关的属性";
	}

	public String getTitlePanelTitle() {
		return "打印设置";
	}
}
