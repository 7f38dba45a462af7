/*
 * Polls historical data for the manager's visible historical links on its own thread: each pass
 * saves history data, runs figure property updates and a redraw on the Swing thread and waits for
 * them, then repaints and sleeps for the layout's flush cycle in seconds. setRunning starts the
 * thread once and stops it through a flag checked after each pass or sleep.
 */
package syrilia.browser.control;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

public class GetHisData implements Runnable {

	/** 管理器对象 */
	private Manager _manager;

	/** phd图列表 */
	private ArrayList hisDBList = null;

	/** 取历史数据线程 */
	private Thread runner;

	/** RUNABLE对象 */
	private Runnable runnable;

	/** 退出程序 */
	public boolean exitFlag = false;

	/** 是否中断 */
	private boolean interupt = false;

	/**
	 * 构造器
	 * 
	 * @param manager
	 */
	public GetHisData(Manager manager) {
		this._manager = manager;

		// 获取图形中所有的Historical
		hisDBList = manager.getAllVisibledHisDBLink();

		// 创建查询语句
		manager.buildHistoryDataSql();

	}

	/**
	 * 取历史数据线程启动后运行的代码
	 */
	public void run() {
		// 获取刷新周期
		int second = _manager.getLayManager().getFlushCycle();
		int max = this._manager.getDrawPanel().getBrowser().getApplicationProperty().getReportUpdateInterval();
		// With a flush cycle above the report update interval, say 120 against 60, the loop makes
		// one pass and exits.
		if (second > max) {
			exitFlag = true;
		}

		while (!interupt) {
			try {
				this._manager.saveHistoryData();
				commitRunable();
				this._manager.getDrawPanel().repaint();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (exitFlag || interupt)
				break;
			try {

				Thread.currentThread();
				Thread.sleep(second * 1000);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * 取历史数据线程的状态
	 * 
	 * @param b
	 */
	public void setRunning(boolean b) {
		if (hisDBList.size() == 0)
			return;
		// runner is never reset, so once stopped a later true starts no new thread; stopping only
		// sets a flag, so a sleeping thread finishes its sleep first.
		if (b) {
			if (runner == null) {
				runner = new Thread(this);
				runner.start();
				System.err.println("~~~~~~gethisdate thread is running~~~~~~~~~~");
			}
		} else if (!b) {
			if (runner != null) {

				if (runner != null) {
					this.interupt = true;
					System.err.println("~~~~~~gethisdate thread is exit~~~~~~~~~~");
				}
			}
		}
	}

	/**
	 * 提交更新更面的SWING线程
	 * 
	 * @throws Exception
	 */
	public void commitRunable() throws Exception {
		runnable = new Runnable() {
			public void run() {
				// 更新所有历史图元属性
				_manager.UpdateHisFigDBProperty();
				_manager.redraw();
			}
		};
		javax.swing.SwingUtilities.invokeAndWait(runnable);
	}

	/**
	 * 关闭取历史数据线程运行
	 * 
	 * @param b
	 */
	public void setFlag(boolean b) {
		exitFlag = b;
	}

}
