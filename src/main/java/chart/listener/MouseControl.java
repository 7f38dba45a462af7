/*
 * Lets the user drag points of time-series lines and draws a cursor overlay on a chart panel.
 * Press records the entity under the cursor, drag moves it while the panel's mouse input is
 * enabled, and release clears it. While line mode is on, moving the mouse sizes kChartPanelLay's
 * overlay panels to the chart panel inside the data area and shrinks them to zero outside it.
 */
package chart.listener;

import chart.allchart.AbstractXYPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;

/**
 * <p>
 * 创建MouseControl类
 * </p>
 * 
 */
public class MouseControl extends MouseAdapter implements MouseListener,
		MouseMotionListener, Serializable {

	private static final long serialVersionUID = -2846740442549667777L;

	private ChartEntity selectedEntity = null;

	private AbstractXYPanel tsp = null;

	public MouseControl(AbstractXYPanel tsp) {
		this.tsp = tsp;
	}

	public void mousePressed(MouseEvent e) {

		if (tsp.getChartPanel() != null) {
			this.selectedEntity = this.tsp.getChartPanel().getEntityForPoint(e.getX(), e.getY());
		}
	}

	public void mouseReleased(MouseEvent e) {
		this.selectedEntity = null;
	}

	public void mouseDragged(MouseEvent e) {
		if (tsp.getMouseEnable()) {
			if (this.selectedEntity != null) {
				mouseDraggedAction(e);
			}
		}
	}

	public void mouseClicked(MouseEvent e) {

	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	/**
	 * 鼠标移动事件响应
	 */
	public void mouseMoved(MouseEvent e) {
		if (tsp.isLineBoolean()) {
			Rectangle2D plotArea = this.tsp.getChartPanel().getScreenDataArea();
			int x = e.getX();
			int y = e.getY();
			// Bounds are truncated to int and compared strictly, so border pixels count as outside
			// and hide the overlay.
			if ((int) plotArea.getMinX() < x && x < (int) plotArea.getMaxX()
					&& (int) plotArea.getMinY() < y
					&& y < (int) plotArea.getMaxY()) {
				if (this.tsp.kChartPanelLay != null) {
					int panelWidth = this.tsp.getChartPanel().getWidth();
					int panelHeight = this.tsp.getChartPanel().getHeight();
					this.tsp.kChartPanelLay.getJLayPanel().setSize(panelWidth,
							panelHeight);
					this.tsp.kChartPanelLay.getLinePanel().setSize(panelWidth,
							panelHeight);
					this.tsp.kChartPanelLay.draw(x, (int) plotArea.getMaxY(),
							(int) plotArea.getMinY(), (int) plotArea.getMaxX());
					// The curve-area panel is shown only when its flag is set; otherwise it stays
					// zero-sized even inside the plot.
					if (this.tsp.kChartPanelLay.getCurveAreaLocaBoolean()) {
						this.tsp.kChartPanelLay.getCurveAreaLocaPanel().setSize(
								panelWidth, panelHeight);
					} else {
						this.tsp.kChartPanelLay.getCurveAreaLocaPanel().setSize(
								0, 0);
					}
				}
			} else if (this.tsp.kChartPanelLay != null) {
				this.tsp.kChartPanelLay.getJLayPanel().setSize(0, 0);
				this.tsp.kChartPanelLay.getLinePanel().setSize(0, 0);
				this.tsp.kChartPanelLay.getCurveAreaLocaPanel().setSize(0, 0);
			}
		}
	}

	private void mouseDraggedAction(MouseEvent e) {
		if (this.selectedEntity instanceof XYItemEntity) {

			XYItemEntity entity = (XYItemEntity) this.selectedEntity;
			int index = 0;
			// The break leaves only the inner loop, so the last subplot holding the dataset wins;
			// with no match index stays 0.
			for (int i = 0; i < tsp.getSubPlotCount(); i++) {
				for (int j = 0; j < tsp.getDatasetCount(i); j++) {
					if (entity.getDataset().equals(tsp.getCollection(i, j))) {
						index = i;
						break;
					}
				}
			}
			Point2D p = this.tsp.changeToChartPoint(e.getX(), e.getY(), index);

			// Only TimeSeriesCollection datasets are edited; other types throw ClassCastException
			// here, which is ignored, and the panel is still repainted.
			try {
				TimeSeriesCollection tc = (TimeSeriesCollection) entity
						.getDataset();
				TimeSeries ts = tc.getSeries(entity.getSeriesIndex());
				int item = entity.getItem();
				moveSeriesItem(ts, p.getY(), item);
			} catch (ClassCastException ex) {
			}
			this.tsp.getChartPanel().repaint();
		}
	}

	private static final void moveSeriesEntity(int index, double distance,
			TimeSeries nts) {

		int count = nts.getItemCount();
		// An index outside the series is ignored.
		if (index < 0 || index >= count)
			return;
		TimeSeriesDataItem tsdi = nts.getDataItem(index);
		tsdi.setValue(new Double(distance));
	}

	private static final Number getSeriesEntityValue(int index, TimeSeries nts) {

		Number n = null;
		int count = nts.getItemCount();
		// Returns null for an index outside the series, which moveSeriesItem uses to skip missing
		// neighbours.
		if (index < 0 || index >= count)
			return n;

		TimeSeriesDataItem tsdi = nts.getDataItem(index);
		n = tsdi.getValue();
		return n;
	}

	/**
	 * 线拖动事件
	 * 
	 * @param ts
	 * @param distance
	 * @param index
	 */
	private void moveSeriesItem(TimeSeries ts, double distance, int index) {

		double back = 0;
		// delta is computed before the loop because the loop overwrites the dragged item's own
		// value. For example, values [5,8,6] with item 1 dragged to 10 give a delta of 2 and the
		// result [7,10,8].
		double delta = distance - getSeriesEntityValue(index, ts).doubleValue();
		for (int i = -1; i < 2; i++) {

			// 首尾两端的相邻点不存在时跳过
			Number value = getSeriesEntityValue(index + i, ts);
			if (value == null) {
				continue;
			}
			back = value.doubleValue();
			moveSeriesEntity(index + i, back + delta, ts);
		}
	}
}
