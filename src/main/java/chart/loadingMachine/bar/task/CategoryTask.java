/*
 * Animates every column of one row of a category dataset on a single timer. Each tick adds a
 * per-column step to a running value and writes it under the dataset column key at the same index,
 * so index i of the array must match dataset column i. A finished column is marked by writing -1
 * into the caller's values array in place. When every entry is -1, the Timer is cancelled.
 */
package chart.loadingMachine.bar.task;

import java.io.Serializable;
import java.util.Timer;

import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 复合柱状定时线程
 */
public class CategoryTask extends java.util.TimerTask implements Serializable {

	private static final long serialVersionUID = 5443726756345843709L;

	/**
	 * 数据集
	 */
	private DefaultCategoryDataset dataset = null;
	
	/**
	 * 定时 Timer
	 */
	private Timer timer = null;
	
	/**
	 * 行值
	 */
	private Comparable row = null;
	
	/**
	 * 最终值
	 */
	private double values[] = null;
	
	/**
	 * 递加的步值
	 */
	private double stepValues[] = null;
	
	/**
	 * 实时值
	 */
	private double currentValue[] = null;

	/**
	 * 构造函数
	 * @param dataset
	 * @param timer
	 * @param row
	 * @param values
	 * @param segment
	 */
	public CategoryTask(DefaultCategoryDataset dataset, Timer timer, Comparable row,
			double values[], int segment) {
		super();
		this.dataset = dataset;
		this.timer = timer;
		this.row = row;
		this.values = values;
		
		this.stepValues = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			this.stepValues[i] = values[i]/segment + 1;
		}

		//初始化currentValue，与values一样大
		this.currentValue = new double[values.length];
	}

	/**
	 * 实现定时器的执行动作
	 */
	public void run() {
		for (int i = 0; i < values.length; i++) {
			// A target that is itself -1 looks the same as a finished column, so that column is
			// never drawn.
			if (values[i] != -1) {	//-1 表示该值已加载完成
				currentValue[i] += stepValues[i];
				if (currentValue[i] >= values[i]) {
					currentValue[i] = values[i];
				}
				this.dataset.setValue(currentValue[i], row, this.dataset.getColumnKey(i));
				if (currentValue[i] >= values[i]) {
					//清除第i个值
					values[i] = -1;
				}
			}
		}
		
		// flag stays true only when all entries are -1. An empty array also leaves it true, which
		// cancels on the first tick.
		boolean flag = true;
		for (int i = 0; i < values.length; i++) {
			if (values[i] != -1) {
				flag = false;
				break;
			}
		}
		
		if (flag) {	//如果都为-1，则清除定时器
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}

}
