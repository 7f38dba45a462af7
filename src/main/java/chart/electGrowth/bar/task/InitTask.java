/*
 * Restarts a grow animation for a whole category dataset. It copies the current values, zeroes
 * every cell, then starts one BarTask per non-null cell, each on its own Timer. The start times
 * are staggered so that cells grow one after another in column-by-column order.
 */
package chart.electGrowth.bar.task;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import org.jfree.data.category.DefaultCategoryDataset;

public class InitTask extends TimerTask implements Serializable {

	private static final long serialVersionUID = -5867224471669398720L;
	
	private DefaultCategoryDataset dataset = null;
	private long time = 0;
	int sum = 0;
	private int step = 0;

	public InitTask(DefaultCategoryDataset dataset, int step, long time) {
		this.dataset = dataset;
		this.time = time;
		this.step = step;
	}

	@Override
	public void run() {
		DefaultCategoryDataset dataset2 = null;
		
		try {
			dataset2 = (DefaultCategoryDataset) dataset.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		int rowNumber = dataset.getRowCount();
		int columnNumber = dataset.getColumnCount();

		for (int column = 0; column < columnNumber; column++) {
			for (int row = 0; row < rowNumber; row++) {
				dataset.setValue(0, dataset.getRowKey(row), dataset
						.getColumnKey(column));
			}
		}
		// The delay grows by time for every cell, null ones included; for example, time 500 gives
		// starts at 0, 500 and 1000 ms.
		long delay = 0;
		for (int column = 0; column < columnNumber; column++) {
			for (int row = 0; row < rowNumber; row++) {
				if (dataset2.getValue(row, column) != null) {
					double value = dataset2.getValue(row, column)
							.doubleValue();
					// The tick length in ms, never below 1; for example, time 1000 and step 50
					// give 19.
					long period = Math.max(1, time / step - 1);
					Timer timer = new Timer();
					BarTask task = new BarTask(dataset, timer, dataset
							.getRowKey(row), dataset.getColumnKey(column),
							value, 100);
					timer.schedule(task, delay, period);
				}
				delay += time;
			}
		}
	}
}
