/*
 * Lazily created singleton that forwards each ColorControl call to a swappable delegate, which is
 * an RGBColorControl by default. It also builds palette panels and combo boxes from the delegate's
 * current list. getCM and getColorConfigManager return the same instance.
 */
package syrilia.colormanager;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JFrame;

import syrilia.colormanager.ui.ColorComboBox;
import syrilia.colormanager.ui.ColorPanel;

public class ColorManager implements ColorControl
{		
	private ColorControl control = null;
	private static ColorManager manager = null;
    
    private ColorManager(ColorControl control)
    {
    	this.control = control;
    }

	private static void createColorConfigManager() 
	{		
		manager = new ColorManager(new RGBColorControl());
	}
	
	public static ColorManager getCM()
	{
		if(manager==null) createColorConfigManager();
		return manager;
	}
	
	public ColorControl getControl()
	{
		return this.control;
	}
	
	/**
	 * Replacing the delegate changes every later lookup made through the shared manager.
	 */
	public void setControl(ColorControl control)
	{
		this.control = control;
	}

	public Color getColor(int colorIndex) 
	{	
		return getControl().getColor(colorIndex);
	}

	public int getIndex(Color color) 
	{
		return getControl().getIndex(color);
	}

	public ArrayList getColorList()
	{
		return getControl().getColorList();
	}
	
	/**
	 * Copies the list into an array as it stands now, so colors appended later by an
	 * RGBColorControl are not reflected.
	 */
	public Color[] getColorPalette()
	{
		ArrayList list = getControl().getColorList();
		
		Color[] colors = new Color[list.size()];
		for(int i = 0; i < list.size(); i++)
			colors[i] = (Color) list.get(i);
			
		return colors;
	}
	
	
	/* Returns the shared color manager, creating it on first use. */			
	public static ColorManager getColorConfigManager() 
	{
		if(manager==null) createColorConfigManager();
		return manager;
	}
	
	/**
	 * The static helpers always use the singleton's current delegate.
	 */
	public static ColorPanel createColorPanelContainer()
	{
		return new ColorPanel(
			ColorManager.getColorConfigManager().getControl().getColorList()
			);
	}

	public static ColorPanel createColorPanelContainer(JFrame frame)
	{
		return new ColorPanel(frame,
				ColorManager.getColorConfigManager().getControl().getColorList()
				);
	}
	
	/**
	 * The box receives an array copy of the palette, not the live list.
	 */
	public ColorComboBox createColorJComboBox()
	{
		Object[] colors = getControl().getColorList().toArray();
		Color[] colors2 = new Color[colors.length];
		for(int i = 0; i < colors.length; i++) colors2[i] = (Color) colors[i];
		
		return new ColorComboBox(colors2);
	}

	/**
	 * The demo uses a CommonColorControl directly and does not go through the manager.
	 */
	public static void main(String[] args) 
	{
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.getContentPane().setLayout(new java.awt.BorderLayout());
		
		CommonColorControl control = new CommonColorControl();
		ColorPanel panel = new ColorPanel(control.getColorList());
		frame.getContentPane().add(panel, java.awt.BorderLayout.CENTER);
		
		frame.setSize(200, 300);
		frame.show();
	}	
}
