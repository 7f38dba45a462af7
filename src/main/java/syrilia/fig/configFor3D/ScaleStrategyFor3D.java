/*
 * A dialog that lets the user pick automatic or custom Y-axis scaling for a FigCurveSurface. The
 * constructor lays out the radio buttons and fields, prefills the fields from the surface through
 * injectData, and adds the OK and Cancel buttons. The radio buttons go through actionPerformed to
 * lock or unlock the fields. okAction writes the chosen settings to the surface, asks it to redraw
 * on drawPane, and then disposes the dialog.
 */
package syrilia.fig.configFor3D;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigCurveSurface;

public class ScaleStrategyFor3D extends JDialog implements ActionListener 
{
	private JPanel pnlAxis = new JPanel();

	ButtonGroup groupAxis;

	JRadioButton JRBAutoSize = new JRadioButton("坐标轴自适应");

	JRadioButton JRBCustomSize = new JRadioButton("坐标轴定制化");

	JLabel JLMaxY = new JLabel("Y轴最大值");

	JLabel JLMinY = new JLabel("Y轴最小值");

	JLabel JLScaleNo = new JLabel("Y轴刻度数");

	JTextField JTFMaxY = new JTextField();

	JTextField JTFMinY = new JTextField();

	JTextField JTFScaleNo = new JTextField();

	DrawPanel drawPane = null;
	
	FigCurveSurface figCurveSurface=null;

	public ScaleStrategyFor3D(FigCurveSurface figCurveSurface,DrawPanel drawPane) 
	{
		super(drawPane.getBrowser().getAncestorFrame());
		this.drawPane = drawPane;
		this.figCurveSurface=figCurveSurface;
		setLayout(new BorderLayout());
		// A null layout makes the setBounds calls on the child components the only source of their
		// positions and sizes.
		pnlAxis.setLayout(null);
		pnlAxis.setBounds(240, 200, 200, 160);
		TitledBorder border = new TitledBorder("坐标轴刻度");
		pnlAxis.setBorder(border);
		JRBAutoSize.setBounds(20, 20, 120, 30);
		JRBAutoSize.setActionCommand("autoSize");
		JRBAutoSize.addActionListener(this);
		// Auto scaling starts selected, so the ButtonGroup always has a selection when
		// actionPerformed reads it.
		JRBAutoSize.setSelected(true);
		JRBCustomSize.setBounds(20, 40, 120, 30);
		JRBCustomSize.setActionCommand("customSize");
		JRBCustomSize.addActionListener(this);
		groupAxis = new ButtonGroup();
		groupAxis.add(JRBAutoSize);
		groupAxis.add(JRBCustomSize);
		JLMaxY.setBounds(20, 80, 80, 30);
		JLMinY.setBounds(20, 120, 80, 30);
		JLScaleNo.setBounds(20, 160, 80, 30);
		JTFMaxY.setBounds(100, 80, 90, 30);
		JTFMinY.setBounds(100, 120, 90, 30);
		JTFScaleNo.setBounds(100, 160, 90, 30);
		// The fields start locked to match the default auto selection; the scale-count field is
		// made read-only rather than disabled.
		JTFMaxY.setEnabled(false);
		JTFMinY.setEnabled(false);
		JTFScaleNo.setEditable(false);
		pnlAxis.add(JLMaxY);
		pnlAxis.add(JLMinY);
		pnlAxis.add(JLScaleNo);
		pnlAxis.add(JTFMaxY);
		pnlAxis.add(JTFMinY);
		pnlAxis.add(JTFScaleNo);
		pnlAxis.add(JRBAutoSize);
		pnlAxis.add(JRBCustomSize);
		add(pnlAxis, BorderLayout.CENTER);		
		// Prefilling means the three fields are non-empty unless the user clears them, and
		// okAction's custom branch depends on that.
		injectData();		
		setSize(200, 260);
		setLocationRelativeTo(drawPane.getBrowser().getAncestorFrame());

		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JButton button = new JButton("确定");
		button.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				okAction();
			}
		});
		JButton button1 = new JButton("取消");
		button1.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				cancelAction();
			}
		});
		panel.add(button);
		panel.add(button1);
		add(panel, BorderLayout.SOUTH);		
	}
	private void injectData()
	{
		JTFMaxY.setText(String.valueOf(figCurveSurface.getRealMaxY()));
		JTFMinY.setText(String.valueOf(figCurveSurface.getRealMinY()));
		// The tick count comes from a static getter on the class, not from this surface instance.
		JTFScaleNo.setText(String.valueOf(FigCurveSurface.getCount_y_ForWall()));
	}
	public void actionPerformed(ActionEvent e) 
	{
		// The selected button's action command picks the branch: "autoSize" locks the fields and
		// "customSize" unlocks them.
		if (groupAxis.getSelection().getActionCommand() != null) 
		{
			String strAction = groupAxis.getSelection().getActionCommand();
			if (strAction.equals("autoSize")) 
			{
				JTFMaxY.setEnabled(false);
				JTFMinY.setEnabled(false);
				JTFScaleNo.setEditable(false);
			}
			if (strAction.equals("customSize")) 
			{
				JTFMaxY.setEnabled(true);
				JTFMinY.setEnabled(true);
				JTFScaleNo.setEditable(true);
			}
		}
	}
	private void okAction()
	{
		// This branch runs whenever all three fields hold text, even with auto selected, because
		// injectData has filled them. For example, with auto selected and untouched fields, the
		// surface is first given its own real max and min, then switched back to auto by the next
		// block, so it redraws twice. parseFloat and parseInt throw NumberFormatException on
		// non-numeric text, which stops the method before updateShape and dispose run.
		if((!this.JTFMaxY.getText().equals(""))&&
		   (!this.JTFMinY.getText().equals(""))&&
		   (!this.JTFScaleNo.getText().equals("")))
		{
		   figCurveSurface.setAutoSizeSwitchOff(true);
			figCurveSurface.setGivenTopY(Float.parseFloat(this.JTFMaxY.getText().toString().trim()));
			figCurveSurface.setGivenBottomY(Float.parseFloat(this.JTFMinY.getText().toString().trim()));
			figCurveSurface.setCount_y(Integer.parseInt(this.JTFScaleNo.getText().toString().trim()));
			figCurveSurface.updateShape(drawPane);			
		}		
		// Runs after the custom block, so auto scaling wins whenever its radio button is selected.
		if(this.JRBAutoSize.isSelected())
		{
			figCurveSurface.setAutoSizeSwitchOff(false);
			figCurveSurface.updateShape(drawPane);			
		}		
		cancelAction();
	}
	private void cancelAction()
	{
		dispose();
	}
	public static void main(String args[]) 
	{

	}
}
