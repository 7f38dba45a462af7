/*
 * Thread at maximum priority that every 200 milliseconds queues a task on the Swing event thread.
 * The task redraws its figures in the view buffer and then asks for a repaint of the whole panel.
 * Unlike ClockRefreshThread, it has no delete step and does not limit repaints to the figures'
 * bounds. The loop ends when the thread is interrupted.
 */
package syrilia.meta.mef;

import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import syrilia.browser.control.BrowserManager;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

public class ClockThread extends Thread {
    private ArrayList<Fig> figs = new ArrayList<Fig>();
	private Graphics2D g2 = null;
    private DrawPanel drawPanel = null;
    
	/**
	 * The raw list is stored as given, and queued tasks read it through this field when they run.
	 */
	public ClockThread(DrawPanel drawPanel, ArrayList figs, Graphics2D g2) {
        this.figs = figs;
		this.g2 = g2;
        this.drawPanel = drawPanel;
        setName("ClockThread");
        setPriority(MAX_PRIORITY);
	}
	
    @Override
	public void run() {
        while(!isInterrupted()) {
            try {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        drawPanel.getManager().getRedrawManager().RedrawFigInViewBuffer(figs);
                        
                        for (int i = 0; i < figs.size(); i++) {
                        	Fig f = figs.get(i);
                            BrowserManager manager = (BrowserManager)drawPanel.getManager();
                            // The whole panel is repainted, once for each figure in the list.
                            drawPanel.repaint();
                        }
                    }
                });
                
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // An interrupt during sleep clears the flag, so this break is what ends the
                    // loop.
                    break;
                }
            }
            catch (Exception e) {
                // Any other exception is printed and the loop goes on.
                e.printStackTrace();
            }
        }
	}

    public void setG2(Graphics2D g2) {
        this.g2 = g2;
    }
    
	/**
	 * @return the drawPanel
	 */
	public DrawPanel getDrawPanel() {
		return drawPanel;
	}

	public ArrayList getFigs() {
		return figs;
	}
  
}
