/*
 * Dialog panel that asks for the name of a new section. The label and text field are placed by
 * fixed pixel bounds, and on confirm the name is appended as a one-column row to the section table
 * model held statically by SectionConfigMainFrame.
 */
package syrilia.browser.ui.section;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * <p>
 * Title: syrilia.browser.ui.section.NewSectionPanel.java
 * </p>
 * 
 * <p>
 * Description: 断面配置界面断面新建对话框
 * </p>
 */
public class NewSectionPanel extends UIPlainDialogPanel
{
	private javax.swing.JLabel nameLabel = null;

	private javax.swing.JTextField nameTextField = null;
	
	public NewSectionPanel()
	{
		super();
		initialize();
	}

	private void initialize()
	{
		nameLabel = new JLabel();
		nameLabel.setBounds(new Rectangle(14, 46, 65, 28));
		nameLabel.setText("断面名称");
		// A null layout makes the setBounds calls decide where each component sits.
		this.setLayout(null);
		this.setSize(new Dimension(379, 144));
		this.add(nameLabel, null);
		this.add(getNameTextField(), null);
	}

	/**
	 * This method initializes nameTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getNameTextField()
	{
		if (nameTextField == null)
		{
			nameTextField = new JTextField();
			nameTextField.setBounds(new Rectangle(97, 46, 265, 28));
		}
		return nameTextField;
	}

	public String getTitle()
	{
		return "新建断面";
	}

	public String getTitleAddtionalInfo(){
		return "请输入新建断面的名称";
	}
	
	/**
	 * @param e
	 * void
	 */
	public void confirmActionProformed(ActionEvent e)
	{
		// The flag tells SectionConfigMainFrame that a section was added. The text is used as
		// typed, so an empty field still adds an empty row.
		SectionConfigMainFrame.isSectionAdded = true;
		String name = nameTextField.getText();
		Vector sectionVector = new Vector();
		sectionVector.add(name);
		SectionConfigMainFrame.sectionTableModel.addRow(sectionVector);
		// The row is added before the base confirm handling runs.
		super.confirmActionProformed(e);
	}
}
