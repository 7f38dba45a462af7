/*
 * Animates one row of a category dataset, raising every column toward its own target on each timer
 * tick and cancelling the timer when all columns are done.
 */
package chart.electGrowth.bar.task;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import org.jfree.data.category.DefaultCategoryDataset;

public class CategoryTask extends TimerTask implements Serializable {

	private static final long serialVersionUID = 5443726756345843709L;
	
	private DefaultCategoryDataset dataset = null;

	private Timer timer = null;

	private Comparable row = 0;
	/**
	 * Indexed like the dataset's columns; run() overwrites each reached entry with -1, so the
	 * caller's array is changed.
	 */
	private double[] values = null;
	private double[] stepValues = null;
	private double[] currentValue = null;

	public CategoryTask(DefaultCategoryDataset dataset, Timer timer,
			Comparable row, double[] values, int step) {
		this.dataset = dataset;
		this.timer = timer;

		this.row = row;
		this.values = values;
		this.stepValues = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			// The +1 keeps each step above zero; for example, target 50 with step 100 gives 1.5
			// per tick, reached on the 34th tick.
			this.stepValues[i] = values[i] / step + 1;
		}
		this.currentValue = new double[values.length];

	}

	@Override
	public void run() {
		for (int i = 0; i < values.length; i++) {
			// -1 marks a column that has already reached its target value
			if (values[i] == -1) {
				continue;
			} else {
				currentValue[i] += stepValues[i];
				if (currentValue[i] >= values[i]) {
					currentValue[i] = values[i];
				}
				dataset.setValue(currentValue[i], row, dataset
						.getColumnKey(i));
				if (currentValue[i] >= values[i]) {
					values[i] = -1;
				}
			}
		}
		// The timer is cancelled only after every entry has been marked -1.
		boolean flag = true;
		for (int i = 0; i < values.length; i++) {
			if (values[i] != -1) {
				flag = false;
				break;
			}
		}
		if (flag) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}
}
