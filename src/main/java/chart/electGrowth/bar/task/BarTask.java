/*
 * Animates one bar of a category dataset: each timer tick raises the cell toward its target by a
 * fixed step, clamps it at the target, writes it to the dataset and cancels the owning timer once
 * the target is reached.
 */
package chart.electGrowth.bar.task;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import org.jfree.data.category.DefaultCategoryDataset;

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
			Comparable row, Comparable column, double value,
			int step)
	{
		this.dataset = dataset;
		this.timer = timer;

		this.row = row;
		this.column = column;
		this.value = value;
		// The step size; for example, value 200 with step 100 gives 200/100+1 = 3, so the bar
		// reaches 200 on the 67th tick.
		this.stepValue = value / step + 1;
	}

	@Override
	public void run() {
		currentValue += stepValue;
		if (currentValue >= value) {
			currentValue = value;
		}
		dataset.setValue(currentValue, row, column);
		if (currentValue >= value) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}
}
