/*
 * Opens the power flow dialog, centered on screen, for the fig held as this property's value. main
 * shows the same dialog for a FigLine built from fixed arguments, outside any property sheet.
 */
package syrilia.picture.properitysheet.editors;

import java.awt.Color;

import org.jfree.ui.RefineryUtilities;

import syrilia.fig.Fig;
import syrilia.fig.FigLine;
import syrilia.picture.FigPowerFlowDialog;

/**
 * 
 * 流动效果的属性编辑项
 * 
 */
public class PowerFlowOnFigEditor extends LabelButtonEditor
{

	@Override
	public void action()
	{
        Fig fig = (Fig) this.getValue();
	    FigPowerFlowDialog frame = new FigPowerFlowDialog(fig);
		RefineryUtilities.centerFrameOnScreen(frame);
		frame.setVisible(true);		

	}
	public static void main(String [] args)
	{
		FigLine line= new FigLine(1L, 1.0F, 1.0F, 100.0F, 100.0F, Color.WHITE, 2.0F, 1, null);
	    FigPowerFlowDialog frame = new FigPowerFlowDialog(line);
		RefineryUtilities.centerFrameOnScreen(frame);
		frame.setVisible(true);	
		
	}

}
