/*
 * Shows a non-modal dialog where the user picks an additional description for the primitive
 * figures selected on the owner frame's draw panel. The combo box is filled with the end sign of
 * every VisualConfigTool entry whose type is "1". While the box is built, the selected
 * FigPrimitive figures are compared so the message label can report whether they share one
 * description, and that description is preselected. OK writes the chosen text to each selected
 * FigPrimitive, reading the selection again at click time, and then disposes; Cancel only
 * disposes.
 */
package syrilia.picture;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.tools.VisualConfigTool;

public class PrimitiveMoreDescrDialog extends JDialog {

	private JPanel jPanelMain 				= null;
	private JComboBox jComboBoxLegnd 		= null;
	private JButton jButtonOk 				= null;
	private JButton jButtonCancel 			= null;
	private BaseFrame baseFrame 			= null;
	
	private JLabel jLabel = null;
	private JLabel jLabelMsg = null;
	/**
	 * Opens non-modal, so the draw panel's selection can still change while the dialog is up.
	 * Exceptions from building the panel are printed and the dialog is still positioned and sized.
	 * The final 350x156 size replaces the one set in initialize.
	 */
	public PrimitiveMoreDescrDialog(BaseFrame f)
	{
		super(f, "遥测图例配置对话框", false);
		baseFrame = f;
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setLocationRelativeTo(f);
		
		setSize(350,156);
	}
	
	
	private void initialize() {
		this.setSize(new Dimension(367, 169));
		this.setContentPane(getJPanelMain());
	}

	private JPanel getJPanelMain()
	{
		if(null == jPanelMain)
		{
			// jLabelMsg must exist before getJComboBoxLegnd runs below, because building the combo
			// box writes the selection message into this label.
			jLabelMsg = new JLabel();
			jLabelMsg.setBounds(new Rectangle(22, 8, 304, 35));
			jLabelMsg.setText("提示：请设置附加描述");
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(19, 51, 45, 25));
			jLabel.setText("描述：");
			jPanelMain = new JPanel();
			jPanelMain.setLayout(null);
			jPanelMain.add(getJButtonOk(), null);
			jPanelMain.add(getJButtonCancel(), null);
			jPanelMain.add(jLabel, null);
			jPanelMain.add(getJComboBoxLegnd(), null);
			jPanelMain.add(jLabel, null);
			jPanelMain.add(jLabelMsg, null);
		}
		return jPanelMain;
	}
	
	private JComboBox getJComboBoxLegnd()
	{
		if(null == jComboBoxLegnd)
		{
			jComboBoxLegnd = new JComboBox();
			jComboBoxLegnd.setBounds(new Rectangle(68, 48, 251, 30));
			
			Vector allDescrs = VisualConfigTool.getAllDescr();
			for(int i=0; i< allDescrs.size(); i++)
			{
				VisualConfigTool.VisualConfigItem item = VisualConfigTool.getConfig(allDescrs.get(i).toString());
				if(item.getType().equals("1"))
				{
					String txt = item.getEndSign();
					jComboBoxLegnd.addItem(txt);
				}
			}
			// Starting with no selection means that pressing OK without choosing anything leaves
			// the figures unchanged.
			jComboBoxLegnd.setSelectedIndex(-1);
			boolean bOk = true;
			
			String msg = "";
			int cnt = 0;
			ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			for (int i=0; i < selectedFigs.size(); i++)
			{
				
	            Fig f = (Fig) selectedFigs.get(i);
	            if (f instanceof FigPrimitive)
	            {
	            	String addition = ((FigPrimitive) f).getAdditionalName();
	            	// The first primitive's description is the reference, and a later different
	            	// one stops the scan. For "A","A","B" the third value breaks out with the
	            	// mismatch message. A null first value skips the comparison, so null then "A"
	            	// is reported as "A".
	            	if(cnt == 0)
	            		msg = addition;
	            	cnt++;
					if( (msg != null) && (!msg.equals(addition)))
					{
						
						bOk = false;
						jLabelMsg.setText("提示:选中画素附件描述不一致");
						break;
					}
					msg = addition;
				}
			}
			// If no primitive is selected, msg stays "" and the not-yet-set message is shown.
			if(bOk)
				if((msg != null)  && (!msg.equals("")))
				{
					jLabelMsg.setText("提示:选中画素附加描述为"+msg);
					jComboBoxLegnd.setSelectedItem(msg);
				}else
					jLabelMsg.setText("提示:选中画素尚未设置附加描述");
		}
		
		
		return jComboBoxLegnd;
	}

	private JButton getJButtonOk()
	{
		if(null == jButtonOk)
		{
			jButtonOk = new JButton();
			jButtonOk.setText("确定");
			jButtonOk.setBounds(new Rectangle(123, 88, 67, 29));
			jButtonOk.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
					Object selected = jComboBoxLegnd.getSelectedItem();
					for (int i=0; i < selectedFigs.size(); i++)
					{
			            Fig f = (Fig) selectedFigs.get(i);
			            if (f instanceof FigPrimitive && selected != null)
			            	((FigPrimitive) f).setAdditionalName(selected.toString());
					}
					dispose();
				}});
		}
		return jButtonOk;
	}
	
	private JButton getJButtonCancel()
	{
		if(null == jButtonCancel)
		{
			jButtonCancel = new JButton();
			jButtonCancel.setText("取消");
			jButtonCancel.setBounds(new Rectangle(210, 87, 70, 29));
			jButtonCancel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					dispose();
				}});
		}
		return jButtonCancel;
	}
}
