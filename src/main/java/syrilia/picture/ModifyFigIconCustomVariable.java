/*
 * Builds one labelled text field per custom variable name and fills it from the icon's condition
 * key map. The edited texts are written back into that map on OK. Each field's component name is
 * its variable name and serves as the map key in both directions. The constructor builds the rows,
 * fills them and then shows the dialog.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import syrilia.SwingDialog;
import syrilia.fig.FigIcon;
import syrilia.gui.component.EditPopupMenuTextField;
import syrilia.picture.interaction.DragAndDropManager.DropReceiverManager;
import syrilia.picture.interaction.DragAndDropManager.TextFieldTargetAdapter;

/**
 * 图元自定义变量属性对话框
 * @Filename: ModifyFigIconCustomVariable.java
 */
public class ModifyFigIconCustomVariable extends SwingDialog
{
	private static final long serialVersionUID = -6412329335562229529L;
	
	private FigIcon figIcon;
	
	/**
	 * When this is null no rows are built, so both initValue and setValue loop over nothing.
	 */
	private ArrayList<String> allCusVar = null;
	private JButton cancelButton = new JButton("取消");
	private JButton okButton = new JButton("确定");
	/**
	 * Each field is named after its variable, and that name is the condition map key read and
	 * written.
	 */
	private ArrayList<JTextField> varTextList = new ArrayList<JTextField>();
	
	public ModifyFigIconCustomVariable(BaseFrame dpanel, String title,
			boolean modal, FigIcon figIcon,ArrayList<String> allCusVar)
	{
		super(dpanel,title,modal);
		this.figIcon = figIcon;
		this.allCusVar = allCusVar;
		try 
		{
			jbInit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		initValue();
		// This size replaces the 300x320 set in jbInit.
		this.setSize(280, 300);
		this.setLocationRelativeTo(dpanel);
		// Made visible only after initValue, so the fields already hold the stored values when
		// shown.
		this.setVisible(true);
	}
	
	private void jbInit() throws Exception
	{
		this.setSize(new Dimension(300, 320));
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		JPanel allVariablePanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		allVariablePanel.setBorder(BorderFactory.createEmptyBorder());
		allVariablePanel.setLayout(new BoxLayout(allVariablePanel,BoxLayout.Y_AXIS));
		if(allCusVar!=null)
		{
			for(String cv:allCusVar)
			{
				JPanel cusVarPanel = new JPanel();
				// Absolute positioning with a fixed 250x45 size keeps BoxLayout from stretching
				// the rows when there are only a few.
				cusVarPanel.setLayout(null);
				cusVarPanel.setPreferredSize(new Dimension(250,45));
				cusVarPanel.setMaximumSize(new Dimension(250,45));
				cusVarPanel.setMinimumSize(new Dimension(250,45));
				JLabel cusVarLabel = new JLabel(cv+":");
				cusVarLabel.setBounds(new Rectangle(0,10,100,27));
				cusVarLabel.setToolTipText(cv+":");
				JTextField cusVarTextField = new EditPopupMenuTextField();
				cusVarTextField.setName(cv);
				cusVarTextField.setBounds(new Rectangle(100,10,140,27));
				// Lets the field accept dropped content as well as typed text.
				DropReceiverManager.registorDropReceiver4Com(cusVarTextField, 
						new TextFieldTargetAdapter(cusVarTextField));
				varTextList.add(cusVarTextField);
				cusVarPanel.add(cusVarLabel,null);
				cusVarPanel.add(cusVarTextField,null);
				allVariablePanel.add(cusVarPanel);
			}
		}
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
        	
        });
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
        	
        });
		buttonPanel.add(okButton,null);
		buttonPanel.add(cancelButton,null);
		mainPanel.add(new JScrollPane(allVariablePanel,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED),BorderLayout.CENTER);
		mainPanel.add(buttonPanel,BorderLayout.SOUTH);
		this.setContentPane(mainPanel);
		this.setResizable(false);
	}
	
	private void okButton_actionPerformed(ActionEvent e)
	{
		setValue();
		// The dialog is hidden rather than disposed, on both OK and Cancel.
		this.setVisible(false);
	}
	
	private void cancelButton_actionPerformed(ActionEvent e)
	{
		this.setVisible(false);
	}
	
	private void initValue()
	{
		for(JTextField ctf:varTextList)
		{
			// A variable with no entry in the map yields null from get, and setText(null) leaves
			// the field empty.
			ctf.setText(figIcon.getCondition_key().get(ctf.getName()));
		}
	}
	
	private void setValue()
	{
		for(JTextField ctf:varTextList)
		{
			// put overwrites any earlier value, and a blank field stores an empty string rather
			// than removing the key.
			figIcon.getCondition_key().put(ctf.getName(), ctf.getText());
		}
	}

    public static void main(String[] args)
    {
        // With a null variable list no rows exist, so the null icon is never touched.
        new ModifyFigIconCustomVariable(null, "图元自定义变量关联记录属性对话框", true, null, null);
    }

}
