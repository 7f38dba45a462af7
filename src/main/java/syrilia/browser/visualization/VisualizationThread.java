/*
 * Background thread that refreshes power-flow visualizations about once a second and redraws the
 * panel. The constructor snapshots the figures' visualizations. startThread hands their linkages
 * to a GetMMIData fetcher and then starts the loop. stopThread stops fetching and interrupts the
 * loop.
 */
package syrilia.browser.visualization;

import java.util.ArrayList;

import syrilia.browser.control.GetMMIData;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;

public class VisualizationThread extends Thread{
	private DrawPanel drawPanel;
	private ArrayList<VisualizationInterface> viArrayList;
	private GetMMIData getMMIData;
	public VisualizationThread(DrawPanel drawPanel) {
		super();
		this.drawPanel=drawPanel;
		viArrayList=new ArrayList<VisualizationInterface>();
		ArrayList<Fig> figs=drawPanel.getManager().getLayManager().getAllFigs();;
		for (int i = 0; i < figs.size(); i++) {
			Fig fig=figs.get(i);
			if(!fig.getVisulizationList().isEmpty())
			{
				viArrayList.addAll(fig.getVisulizationList());
			}
		}
	}
	
	@Override
	public void run() {
		// With no visualizations, run returns at once.
		if(!viArrayList.isEmpty())
		{
			try {
				// An interrupt during sleep throws InterruptedException, which the catch below
				// turns into the end of the thread.
				while(!this.isInterrupted() )
				{
					for (int i = 0; i < viArrayList.size(); i++) {
						VisualizationInterface vi=viArrayList.get(i);
						if(vi instanceof PowerFlow)
						{
							//界面缩放比例变化时，(重新绘制可视化功能时)调用之
							((PowerFlow)vi).calStartDistance(drawPanel.getApp().getScreenScale());
							((PowerFlow)vi).calPfDirection();
						}
					}
					
					drawPanel.getManager().redraw();
					drawPanel.repaint();
					Thread.sleep(1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void startThread() {
		// The fetcher is built only on the first call, but start() runs every time, so a second
		// call throws IllegalThreadStateException.
		if(getMMIData==null)
		{
			getMMIData=new GetMMIData(drawPanel.getManager());
			// An existing data getter on the manager is kept, and the new one is only installed if
			// none is set.
			if(drawPanel.getManager().get_GetData()==null)
			{
				drawPanel.getManager().set_GetData(getMMIData);
			}
			
			for (int i = 0; i < viArrayList.size(); i++) {
				ArrayList<DBlinkage> dbLinkages=viArrayList.get(i).genDBlinkage();
				if(dbLinkages!=null&&!dbLinkages.isEmpty())
				getMMIData.get_AllDBLinkages().addAll(dbLinkages);
			}
			
			// Fetching starts only if at least one linkage was collected.
			if(!getMMIData.get_AllDBLinkages().isEmpty())
			getMMIData.startGetData();
		}
		start();
		
	}
	
	public void stopThread() {
		if(getMMIData!=null)
		{
			getMMIData.stopGetData();
		}
		this.interrupt();
	
	}
}
