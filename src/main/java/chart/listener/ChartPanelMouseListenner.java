/*
 * Shows the panel's popup menu on the platform popup trigger and opens a KContrastDialog when a
 * flagged K-line item is double-clicked. Press records the entity under the cursor and release
 * clears it.
 */
package chart.listener;

import chart.allchart.AbstractPanel;
import chart.dialog.KContrastDialog;
import chart.kdataset.CustomKDataset;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.data.xy.XYDataset;

public class ChartPanelMouseListenner implements MouseListener, Serializable {

	private static final long serialVersionUID = -94726771006539697L;

	private AbstractPanel abstractPanel = null;

	private ChartEntity selectedEntity = null;

	public ChartPanelMouseListenner(AbstractPanel abstractPanel) {
		this.abstractPanel = abstractPanel;
	}

	public void mouseClicked(MouseEvent e) {
		// A click arrives after release has cleared selectedEntity, so the entity under the cursor
		// is looked up again here.
		if (e.getClickCount() == 2) {
			if (abstractPanel.getChartPanel() != null) {
				this.selectedEntity = abstractPanel.getChartPanel()
						.getEntityForPoint(e.getX(), e.getY());
			}
			if (this.selectedEntity != null) {
				showKContrastView(e);
			}
		}
	}

	public void showKContrastView(MouseEvent e) {
		// Opens the dialog only for an item of a CustomKDataset whose index is a key of its peak
		// flag map. The dialog gets the high value of series 0 at that index, whatever series was
		// clicked.
		if (this.selectedEntity instanceof XYItemEntity) {
			XYItemEntity entity = (XYItemEntity) this.selectedEntity;
			XYDataset dataset = entity.getDataset();
			if (dataset instanceof CustomKDataset) {
				CustomKDataset ckDataset = (CustomKDataset) dataset;
				int intIndex = entity.getItem();
				double highvalue = ckDataset.getHighValue(0, intIndex);
				if(ckDataset.getPeakFlagMap().containsKey(intIndex + "")){
			    JFrame frame = ((JFrame) SwingUtilities.getAncestorOfClass(
						JFrame.class, abstractPanel));
				new KContrastDialog(frame, abstractPanel, highvalue)
						.setVisible(true);}
			}
		}
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {
		if (abstractPanel.getChartPanel() != null) {
			this.selectedEntity = abstractPanel.getChartPanel()
					.getEntityForPoint(e.getX(), e.getY());
		}
		// Checked on both press and release because platforms differ in which event is the popup
		// trigger.
		if (e.isPopupTrigger()) {
			this.abstractPanel.showPopupMenu(e.getX(), e.getY());
		}
	}

	public void mouseReleased(MouseEvent e) {
		this.selectedEntity = null;
		if (e.isPopupTrigger()) {
			this.abstractPanel.showPopupMenu(e.getX(), e.getY());
		}
	}
}
