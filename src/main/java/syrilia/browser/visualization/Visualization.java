/*
 * Paints every visualization attached to the panel's figures, collecting them from the figures on
 * first draw.
 */
package syrilia.browser.visualization;

import java.awt.Graphics2D;
import java.util.ArrayList;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

public class Visualization {

	private ArrayList<VisualizationInterface> viArrayList;
	
	public Visualization() {
		viArrayList=new ArrayList<VisualizationInterface>();
	}
	
	public void drawVisualization(DrawPanel drawPanel,Graphics2D gr)
	{
		
		// Filled only once; if no figure has visualizations, the figures are scanned again on
		// every draw.
		if(viArrayList.isEmpty())
		{
			ArrayList<Fig> figs=drawPanel.getManager().getLayManager().getAllFigs();
			for (int i = 0; i < figs.size(); i++) {
				Fig fig=figs.get(i);
				if(!fig.getVisulizationList().isEmpty())
				{
					viArrayList.addAll(fig.getVisulizationList());
				}
			}
		}
		// The scale is fixed at 1.0 here and is not read from the panel.
		float screenScale=1.0f;
		for (int i = 0; i < viArrayList.size(); i++) {
			VisualizationInterface vi=viArrayList.get(i);
			vi.paint(gr, screenScale);
		}
	}
}
