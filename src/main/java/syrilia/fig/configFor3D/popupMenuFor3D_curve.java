/*
 * A right-click menu for a 3D curve with two items. One opens the display-scheme dialog and the
 * other opens the axis dialog, and both receive the same loader and draw panel.
 */
package syrilia.fig.configFor3D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.configFor3D_curve.AxisConfigFor3D_curve;
import syrilia.fig.configFor3D_curve.Curve3DForLoader2;
import syrilia.fig.configFor3D_curve.InfoConfigFor3D2;

public class popupMenuFor3D_curve extends JPopupMenu implements ActionListener

{
	/**
	 * Holds a reference to this same menu.
	 */
	popupMenuFor3D_curve pop= null;
	DrawPanel drawPanel =null;
	Curve3DForLoader2  curve3DForLoader = null;
	
	 String buttonName2 = "调整显示方案";
	 String buttonName3 = "调整轴";

	public popupMenuFor3D_curve(Curve3DForLoader2  curve3DForLoader,DrawPanel drawPanel)
	{
		
		this.drawPanel=drawPanel;
		this.curve3DForLoader=curve3DForLoader;	
		pop=this;

		JMenuItem menuItem2;		
		add(menuItem2 = new JMenuItem( buttonName2 ) );
		menuItem2.setHorizontalTextPosition( SwingConstants.RIGHT );
		menuItem2.addActionListener( this );		

		JMenuItem menuItem3;		
		add(menuItem3 = new JMenuItem(buttonName3));
		menuItem3.setHorizontalTextPosition( SwingConstants.RIGHT );		
		menuItem3.addActionListener( this );

		setBorder( new BevelBorder( BevelBorder.RAISED ) );
	}
	public void actionPerformed( ActionEvent e )
	{			
		// The action command of a JMenuItem defaults to its text, so comparing against the label
		// strings tells which item was chosen.
		if(e.getActionCommand().equals(buttonName2))
		{
			new InfoConfigFor3D2(curve3DForLoader,drawPanel).show();
		}			
		if(e.getActionCommand().equals(buttonName3))
		{
			new AxisConfigFor3D_curve(curve3DForLoader,drawPanel).show();
		}
		// Every press is logged to standard output, including one that matches neither label.
		System.out.println("Popup menu item [" + e.getActionCommand() + "] was pressed.");
	}
}
