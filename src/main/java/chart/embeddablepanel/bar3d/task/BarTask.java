/*
 * Grows one cell of a shared category dataset from zero toward a target, adding one increment per
 * timer tick, and cancels the timer it was handed once the target has been written.
 */
package chart.embeddablepanel.bar3d.task;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 单柱立体动画
 *
 */
public class BarTask extends TimerTask implements Serializable {

	private static final long serialVersionUID = -1101537024777510552L;
	private DefaultCategoryDataset dataset = null;
	private Timer timer = null;
	private Comparable row = 0;
	private Comparable column = 0;
	private double value = 0;
	private double stepValue = 0;
	private double currentValue = 0;

	public BarTask(DefaultCategoryDataset dataset, Timer timer,
			Comparable row, Comparable column, double value, int step) {
		this.dataset = dataset;
		this.timer = timer;
		this.row = row;
		this.column = column;
		this.value = value;
		// A value of 100 with step 50 gives an increment of 3, so the clamp in run lands on
		// exactly 100 at the 34th tick.
		stepValue = value / step + 1.0;
	}

	@Override
	public void run() {
		currentValue += stepValue;
		if (currentValue >= value) {
			currentValue = value;
		}
		dataset.setValue(currentValue, row, column);
		if (currentValue >= value && timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
