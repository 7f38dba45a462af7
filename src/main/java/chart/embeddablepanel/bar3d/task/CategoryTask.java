/*
 * Animates every column of one series at once. Each tick advances each unfinished cell by its own
 * increment and clamps it to its target. Once no unfinished cell is left, it cancels the given
 * timer and raises EmbedBar3DPanel.runCategoryFlag.
 */
package chart.embeddablepanel.bar3d.task;

import chart.embeddablepanel.bar3d.EmbedBar3DPanel;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 同类柱立体动画
 * 
 */
public class CategoryTask extends TimerTask implements Serializable {

	private static final long serialVersionUID = 5443726756345843709L;
	private DefaultCategoryDataset dataset = null;
	private Timer timer = null;
	private Comparable row = 0;
	private double[] values = null;
	private double[] stepValues = null;
	private double[] currentValue = null;

	public CategoryTask(DefaultCategoryDataset dataset, Timer timer,
			Comparable row, double[] values, int step) {
		this.dataset = dataset;
		this.timer = timer;
		this.row = row;
		this.values = values;
		stepValues = new double[values.length];
		for (int i = 0, len = values.length; i < len; i++) {
			// Targets are indexed by column position, matching getColumnKey(i) in run; a target of
			// 200 with step 50 advances 5 per tick.
			stepValues[i] = values[i] / step + 1;
		}
		currentValue = new double[values.length];
	}

	@Override
	public void run() {
		for (int i = 0, len = values.length; i < len; i++) {
			if (values[i] != -1.0) {
				currentValue[i] += stepValues[i];
				if (currentValue[i] >= values[i]) {
					currentValue[i] = values[i];
				}
				dataset.setValue(currentValue[i], row, dataset.getColumnKey(i));
				if (currentValue[i] >= values[i]) {
					// Writes -1.0 into the caller's own array to mark this column finished; both
					// the skip above and the completion scan below rely on this marker.
					values[i] = -1.0;
				}
			}
		}
		boolean flag = true;
		for (int i = 0, len = values.length; i < len; i++) {
			// 如果存在一个不等-1的
			if (values[i] != -1.0) {
				flag = false;
				break;
			}
		}
		if (flag && timer != null) {
			timer.cancel();
			timer = null;
			EmbedBar3DPanel.runCategoryFlag = true;
		}
	}

}
