/*
 * Background thread that about once a second queues a refresh of a list of figures on the Swing
 * event thread. The redraw manager first deletes the figures from the view buffer and then redraws
 * them, after which only each figure's bounding rectangle on the panel is repainted. The loop ends
 * when the thread is interrupted.
 */
package syrilia.meta.mef;

import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

public class ClockRefreshThread extends Thread {
    private ArrayList<Fig> figs = new ArrayList<Fig>();
    private Graphics2D g2 = null;
    private DrawPanel drawPanel = null;
    
    public ClockRefreshThread(DrawPanel drawPanel, ArrayList<Fig> figs, Graphics2D g2) {
        this.figs = figs;
        this.g2 = g2;
        this.drawPanel = drawPanel;
        setName("ClockRefreshThread");
    }

    @Override
	public void run() {
        while(!isInterrupted()) {
            try {
                // The buffer work and repaints run on the event thread; this thread only queues
                // them and does not wait.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        drawPanel.getManager().getRedrawManager().DeleteFigInViewBuffer(figs);
                        drawPanel.getManager().getRedrawManager().RedrawFigInViewBuffer(figs);
                        
                        // The figures are read from the field when the task runs, so a list set
                        // through setFigs is used even by tasks already queued.
                        for (int i = 0; i < figs.size(); i++) {
                            Fig f = figs.get(i);
                            drawPanel.repaint((int)f.getX(), (int)f.getY(), (int)f.getW(), (int)f.getH());
                        }
                    }
                });
                
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt during sleep clears the flag, so without this break the loop
                    // test would not see it and the thread would keep running.
                    break;
                }
            }
            catch (Exception e) {
                // Any other exception is printed and the loop goes on.
                e.printStackTrace();
            }
        }
    }

	/**
	 * @return the drawPanel
	 */
	public DrawPanel getDrawPanel() {
		return drawPanel;
	}

	public ArrayList<Fig> getFigs() {
		return figs;
	}

	public void setFigs(ArrayList<Fig> figs) {
		this.figs = figs;
	}
}
