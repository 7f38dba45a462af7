/*
 * Animates one bar of a JFreeChart category dataset. On each timer tick it raises the bar's
 * running value by a fixed step and writes it into the shared dataset cell. Once the final value
 * is reached, it cancels the Timer it was given, which stops every task on that Timer.
 */
package chart.loadingMachine.bar.task;

import java.io.Serializable;
import java.util.Timer;

import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 单个柱状定时线程
 */
public class BarTask extends java.util.TimerTask implements Serializable {
	private static final long serialVersionUID = -1101537024777510552L;

	/**
	 * 数据集
	 */
	private DefaultCategoryDataset dataset = null;
	
	/**
	 * 定时 Timer
	 */
	private Timer timer = null;
	
	/**
	 * 行
	 */
	private Comparable row = null;
	
	/**
	 * 列
	 */
	private Comparable column = null;
	
	/**
	 * 最终值
	 */
	private double value = 0;
	
	/**
	 * 递加的步值
	 */
	private double stepValue = 0;

	/**
	 * 实时值
	 */
	private double currentValue = 0;

	
	/**
	 * 构造函数
	 * @param dataset
	 * @param timer
	 * @param row
	 * @param column
	 * @param value
	 * @param segment
	 */
	public BarTask(DefaultCategoryDataset dataset, Timer timer, Comparable row,
			Comparable column, double value, int segment) {
		super();
		this.dataset = dataset;
		this.timer = timer;
		this.row = row;
		this.column = column;
		this.value = value;
		 
		//计算定时加载步值
		this.stepValue = value/segment + 1;
	}
	
	/**
	 * 实现定时器的执行动作
	 */
	public void run() {
		// The step is value/segment + 1. With value 250 and segment 100, each tick adds 3.5, so
		// the 72nd tick reaches 252 and is clamped to 250.
		currentValue += stepValue;
		if (currentValue >= value) {
			currentValue = value;
		}
		this.dataset.setValue(currentValue, row, column);
		if (currentValue >= value) { 
			//清除定时器
			if (this.timer != null) {
				// Clearing the field after cancelling makes any later run skip the cancel.
				this.timer.cancel();	
				this.timer = null;
			}
		}
	}

}
