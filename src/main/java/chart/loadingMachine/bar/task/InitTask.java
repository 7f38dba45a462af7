/*
 * Resets every cell of a category dataset to zero. It then starts one BarTask per non-null cell,
 * each on its own Timer, so the bars grow one after another: column by column, and row by row
 * within a column. A clone taken first keeps the original targets while the live dataset is
 * zeroed.
 */
package chart.loadingMachine.bar.task;

import java.io.Serializable;
import java.util.Timer;

import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 所有柱状体初始化线程
 */
public class InitTask extends java.util.TimerTask implements Serializable {
	
	private static final long serialVersionUID = -5867224471669398720L;

	/**
	 * 数据集
	 */
	private DefaultCategoryDataset dataset = null;
	
	/**
	 * 定时时间
	 */
	private long time = 0;

	/**
	 * 累加器
	 */
	int sum = 0;
	
	/**
	 * 分段步值
	 */
	private int step = 0;
	
	/**
	 * 
	 * @param dataset 数据集
	 * @param step 分段步值
	 * @param time 定时时间
	 */
	public InitTask(org.jfree.data.category.DefaultCategoryDataset dataset, int step, long time) {
		super();
		this.dataset = dataset;
		this.time = time;
		this.step = step;
	}
	
	/**
	 * 实现定时器的执行动作
	 */
	public void run() {
		//保存目标数据
		org.jfree.data.category.DefaultCategoryDataset tempData = null;
		try {
			tempData = (org.jfree.data.category.DefaultCategoryDataset)dataset.clone();
		} catch (CloneNotSupportedException e1) {
			e1.printStackTrace();
		}
		int rowCount = dataset.getRowCount();
		int columnCount = dataset.getColumnCount();
		
		//数据集制空
		for(int j = 0; j < columnCount; j++) {
			for (int i = 0; i < rowCount; i++) {
				dataset.setValue(0, dataset.getRowKey(i), dataset.getColumnKey(j));
			}
		}

		long tempSum = 0;	// 记录延迟时间
		long delayTime = 0;	// 需要延迟的时间
		
		for (int i = 0; i < columnCount; i++) {
			
			for (int j = 0; j < rowCount; j++) {
				
				if(tempData.getValue(j,i) != null) {	// 存在空数据,跳过
					
					double value = tempData.getValue(j,i).doubleValue();
					// 柱状定时加载时间间隔
					long period = time/this.step - 1;
					
					// The tick period is time/step - 1 ms, so step must be nonzero. For example,
					// time 1000 and step 100 give 9 ms ticks, and each BarTask splits its value
					// into 100 segments.
					Timer timer = new Timer();
					timer.schedule(new BarTask(dataset, timer, dataset.getRowKey(j), dataset.getColumnKey(i), value, 100), delayTime, period);
					
				}
				
				//累计改变延迟时间，前面每个柱体完全加载后，加上修改时间
				tempSum = tempSum + time;
				// The delay grows by time for every cell, null or not, so the k-th cell (0-based,
				// columns outer, rows inner) starts k*time ms after this run.
				delayTime = tempSum;
			}
		}
	}
}
