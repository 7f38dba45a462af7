/*
 * Small dialog that collects an interval ID and then opens the matching generation or edit view.
 * The constructor stores the type and builds the layout in jbInit(). The ID field cannot be typed
 * into and is registered with DropReceiverManager through a TextFieldTargetAdapter. Pressing OK
 * disposes the dialog and, inside UIProgressDialog.executeForeground, dispatches on type to the
 * ST, DirectCurrent or AlternatingCurrent class. It chooses the _2page variant whenever the
 * matching AutoGenIntervalDefines_jk getter returns true.
 */
package syrilia.tools.autogeninterval.LN;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.SwingDialog;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DragAndDropManager.DropReceiverManager;
import syrilia.picture.interaction.DragAndDropManager.TextFieldTargetAdapter;
import syrilia.tools.autogeninterval.ST_AutoGenInterval;

import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class IntervalIdRelevanceDialog extends SwingDialog
{
	/**
	 * Type codes passed in by CommandPool and switched on by the OK handler. A value outside 0..5
	 * matches no case, so OK only closes the dialog and runs an empty task.
	 */
	public static final int ST_GEN = 0;
	public static final int ST_EDIT = 1;
	public static final int DC_GEN = 2;
	public static final int DC_EIDT = 3;
	public static final int AC_GEN = 4;
	public static final int AC_EDIT = 5;
	
	private int type = ST_GEN;
	private BaseFrame baseFrame;
	private JTextField idTextField = null;
	private JButton okButton = null;
	/**
	 * Static, so it holds the type of the most recently constructed dialog and is shared by all
	 * instances.
	 */
	public static int globalType = -1; 
	
	public IntervalIdRelevanceDialog(BaseFrame baseFrame,int type)
	{
		super(baseFrame, false);
		this.baseFrame = baseFrame;
		this.type = type;
		globalType = type;
		// A failure in jbInit is printed, and the dialog is still titled, sized and positioned.
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		this.setTitle("间隔ID关联对话框");
		this.setSize(new Dimension(250,120));
		this.setResizable(false);
		this.setLocationRelativeTo(baseFrame);
	}
	
	private void jbInit() throws Exception
	{
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
		JLabel tipLbl = new JLabel("请检索需要关联的间隔ID:");
		tipLbl.setFont(new Font("宋体", Font.PLAIN, 14));
		mainPanel.add(tipLbl);
		mainPanel.add(getIdTextField());
		
		JPanel btnPanel = new JPanel();
		btnPanel.add(getOkButton());
		mainPanel.add(btnPanel);
		
		DropReceiverManager.registorDropReceiver4Com(getIdTextField(), new TextFieldTargetAdapter(getIdTextField()));
		this.setContentPane(mainPanel);
	}
	
	/**
	 * Created lazily, so the repeated calls in jbInit and the OK handler all get the same field.
	 */
	public JTextField getIdTextField()
	{
		if(idTextField == null)
		{
			idTextField = new JTextField();
			idTextField.setEditable(false);
			idTextField.setBackground(Color.WHITE);
			idTextField.setSize(new Dimension(200,30));
		}
		return idTextField;
	}
	
	public JButton getOkButton()
	{
		if(okButton == null)
		{
			okButton = new JButton("确定");
			okButton.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent e)
				{
					// The dialog is disposed before the work is queued, so it is gone while the
					// search runs. The ID is read later from the field object, which keeps its
					// text after dispose.
					IntervalIdRelevanceDialog.this.dispose();
					UIProgressDialog.executeForeground(new Runnable()
					{
						public void run()
						{
							// The ID is trimmed but not checked, so an empty field passes "" to
							// the chosen method.
							switch(type)
							{
								case ST_GEN:
								{
									if(AutoGenIntervalDefines_jk.getStPropntIsDisplay2Page())
									{
										ST_AutoGenInterval_2page.showCreateDialog(baseFrame, getIdTextField().getText().trim());
									}
									else
									{
										ST_AutoGenInterval.showCreateDialog(baseFrame, getIdTextField().getText().trim());
									}
									break;
								}	
								case ST_EDIT:
								{
									if(AutoGenIntervalDefines_jk.getStPropntIsDisplay2Page())
									{
										ST_AutoGenInterval_2page.showEditDialog(baseFrame, getIdTextField().getText().trim());
									}
									else
									{
										ST_AutoGenInterval.showEditDialog(baseFrame, getIdTextField().getText().trim());
									}									
									break;
								}	
								case DC_GEN:
								{									
									if(AutoGenIntervalDefines_jk.getDirectCurrentPropntIsDisplay2Page())
									{
										DirectCurrent_AutoGenInterval_2page.showCreateDialog(baseFrame,getIdTextField().getText().trim());	
									}
									else
									{
										DirectCurrent_AutoGenInterval.showCreateDialog(baseFrame,getIdTextField().getText().trim());
									}
									break;
								}	
								case DC_EIDT:
								{									
									if(AutoGenIntervalDefines_jk.getDirectCurrentPropntIsDisplay2Page())
									{
										DirectCurrent_AutoGenInterval_2page.showEditDialog(baseFrame,getIdTextField().getText().trim());	
									}
									else
									{
										DirectCurrent_AutoGenInterval.showEditDialog(baseFrame,getIdTextField().getText().trim());
									}									
									break;
								}	
								case AC_GEN:
								{									
									if(AutoGenIntervalDefines_jk.getAlternatingCurrentPropntIsDisplay2Page())
									{
										AlternatingCurrent_AutoGenInterval_2page.showCreateDialog(baseFrame,getIdTextField().getText().trim());	
									}
									else
									{
										AlternatingCurrent_AutoGenInterval.showCreateDialog(baseFrame,getIdTextField().getText().trim());
									}									
									break;
								}	
								case AC_EDIT:
								{									
									if(AutoGenIntervalDefines_jk.getAlternatingCurrentPropntIsDisplay2Page())
									{
										AlternatingCurrent_AutoGenInterval_2page.showEditDialog(baseFrame,getIdTextField().getText().trim());	
									}
									else
									{
										AlternatingCurrent_AutoGenInterval.showEditDialog(baseFrame,getIdTextField().getText().trim());
									}									
									break;
								}	
							}
						}
					}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
				}
				
			});
		}
		return okButton;
	}
}
