/*
 * Sorts the editing context's data descriptors by refresh type into lists, loads every descriptor
 * once on a separate thread, then runs a dispatcher thread that polls the periodic lists about
 * once a second. Only types 2, 3 and 4 with a positive refresh cycle are polled; each overdue one
 * is wrapped in a RefreshTask and handed to one of two single-thread pools made for that pass.
 * startGetData rebuilds the lists through init before starting, and stopGetData interrupts the
 * dispatcher, which stops at its next check or during its sleep.
 */
package syrilia.browser.control;

import ccui.data.dataset.CustomDataSet;
import ccui.data.descriptor.AbstractDataDescriptor;
import ccui.data.descriptor.linear.ComputeLinearDataDescriptor;
import ccui.data.descriptor.planar.ComputePlanarDataDescriptor;
import ccui.data.descriptor.single.ComputeSingleDataDescriptor;
import ccui.design.CCUIEditingContext;

import com.kd.concurrent.SimpleThreadPool;

import java.util.Vector;

/**
 * 负责图形中数据获取的线程
 * 
 */
public class GetFigSwingData implements Runnable {

	// 设置的数据集缓存在该数据集
	private CustomDataSet customDataSet = new CustomDataSet();

	// image中实时数据获取
	private Vector vMMIRefresher = new Vector();

	// 需要每隔一段时间从数据库获取一次数据或关系的中间库
	private Vector vMidDataRefresher = new Vector();
	private Vector vMidRelaRefresher = new Vector();

	// 需要通过脚本获取数据的对象
	private Vector vScriptRefresher = new Vector();

	private Vector vComputeRefresher = new Vector();

	// 线程执行对象
	private Thread dispatcher = null;

	// 编辑环境对象
	private CCUIEditingContext editingContext;

	/**
	 * A null context makes init skip everything, so the lists keep whatever they already held and
	 * no first load is started.
	 */
	public GetFigSwingData(CCUIEditingContext editingContext) {
		this.editingContext = editingContext;
	}

	public void startGetData() {
		init();

		// The dispatcher starts only when at least one of these four lists is non-empty; a running
		// one is interrupted, not joined, before the new one starts, so it may still finish its
		// current pass.
		if (vMMIRefresher.size() > 0 || vMidDataRefresher.size() > 0 || vMidRelaRefresher.size() > 0
				|| vScriptRefresher.size() > 0) {
			if (dispatcher != null) {
				dispatcher.interrupt();
			}
			dispatcher = new Thread(this);
			dispatcher.start();
		}
	}

	public void stopGetData() {
		if (dispatcher != null) {
			dispatcher.interrupt();
			dispatcher = null;
		}
	}

	public void clearAll() {
		vMMIRefresher.clear();
		vMidRelaRefresher.clear();
		vMidDataRefresher.clear();
		vScriptRefresher.clear();
		vComputeRefresher.clear();
	}

	/**
	 * Clears and refills the lists on every call, so descriptors removed from the context stop
	 * being polled after the next startGetData.
	 */
	private void init() {
		if (editingContext != null) {
			clearAll();

			Vector dataDescriptors = editingContext.getDataDescriptors();
			for (int i = 0; i < dataDescriptors.size(); i++) {
				AbstractDataDescriptor dataDescriptor = (AbstractDataDescriptor) dataDescriptors.get(i);

				// 按刷新类型分类：1 MMI，2 中间库数据，3 中间库关系，4 脚本
				switch (dataDescriptor.getRefreshType()) {
				// MMI descriptors are kept whatever their cycle; types 2 to 4 are kept only with a
				// cycle above zero, so a cycle of 0 means loaded once by FirstLoad and never
				// polled.
				case 1:
					vMMIRefresher.add(dataDescriptor);
					break;
				case 2:
					if (dataDescriptor.getRefreshCycle() > 0) {
						vMidDataRefresher.add(dataDescriptor);
					}
					break;
				case 3:
					if (dataDescriptor.getRefreshCycle() > 0) {
						vMidRelaRefresher.add(dataDescriptor);
					}
					break;
				case 4:
					if (dataDescriptor.getRefreshCycle() > 0) {
						vScriptRefresher.add(dataDescriptor);
					}
					break;
				default:
					// Any other type is passed on only when it is one of the three compute
					// descriptor classes.
					if (dataDescriptor instanceof ComputeSingleDataDescriptor
							|| dataDescriptor instanceof ComputeLinearDataDescriptor
							|| dataDescriptor instanceof ComputePlanarDataDescriptor) {
						initScriptDataDescriptor(dataDescriptor, dataDescriptors);
					}
					break;
				}
			}

			// 创建加载初始数据的线程load一次数据
			new Thread(new FirstLoad(dataDescriptors)).start();
		}
	}

	/**
	 * 计算类dataDescriptor的初始化，当前为空实现
	 * 
	 * @param dataDescriptor
	 * @param vector
	 */
	private void initScriptDataDescriptor(AbstractDataDescriptor dataDescriptor, Vector vector) {

	}

	/**
	 * Loads every descriptor of the context once, including ones never polled, stamping the
	 * refresh time first; it runs beside the dispatcher and has no catch, so a RuntimeException
	 * from one descriptor ends the pass for the rest.
	 */
	public class FirstLoad implements Runnable {
		Vector loader = null;

		public FirstLoad(Vector loader) {
			this.loader = loader;
		}

		public void run() {
			for (int i = 0; i < loader.size(); i++) {
				AbstractDataDescriptor dataDescriptor = (AbstractDataDescriptor) loader.get(i);
				dataDescriptor.setRefreshedTime(System.currentTimeMillis());
				dataDescriptor.loadData();
			}
		}
	}

	public class RefreshTask implements Runnable {
		AbstractDataDescriptor dataDescriptor = null;

		public RefreshTask(AbstractDataDescriptor dataDescriptor) {
			this.dataDescriptor = dataDescriptor;
		}

		/**
		 * Stamping the time before loadData makes the next due check count from when the load
		 * began, and the catch keeps a failing descriptor from escaping into the pool worker.
		 */
		public void run() {
			if (dataDescriptor != null) {
				try {
					dataDescriptor.setRefreshedTime(System.currentTimeMillis());
					dataDescriptor.loadData();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void run() {
		while (!Thread.interrupted()) {
			SimpleThreadPool threadMid = SimpleThreadPool.newCachedFixedThreadPool("ccuiMidData", 1);
			SimpleThreadPool threadRela = SimpleThreadPool.newCachedFixedThreadPool("ccuiMidRela", 1);

			for (int i = 0; i < vMidDataRefresher.size(); i++) {
				AbstractDataDescriptor dataDescriptor = (AbstractDataDescriptor) vMidDataRefresher.get(i);
				// Due once more milliseconds than the cycle have passed since the last stamp:
				// stamped at 10000 with a cycle of 5000, it is submitted once the clock passes
				// 15000.
				if (System.currentTimeMillis() - dataDescriptor.getRefreshedTime() > dataDescriptor.getRefreshCycle()) {
					threadMid.submit(new RefreshTask(dataDescriptor));
				}
			}

			for (int i = 0; i < vMidRelaRefresher.size(); i++) {
				AbstractDataDescriptor dataDescriptor = (AbstractDataDescriptor) vMidRelaRefresher.get(i);
				if (System.currentTimeMillis() - dataDescriptor.getRefreshedTime() > dataDescriptor.getRefreshCycle()) {
					threadRela.submit(new RefreshTask(dataDescriptor));
				}
			}

			// Script descriptors share the mid-data pool, so they queue behind those loads on its
			// single thread.
			for (int i = 0; i < vScriptRefresher.size(); i++) {
				AbstractDataDescriptor dataDescriptor = (AbstractDataDescriptor) vScriptRefresher.get(i);
				if (System.currentTimeMillis() - dataDescriptor.getRefreshedTime() > dataDescriptor.getRefreshCycle()) {
					threadMid.submit(new RefreshTask(dataDescriptor));
				}
			}

			// An interrupt that arrived during the submissions ends the loop here; one arriving
			// during the sleep ends it through the catch below.
			if (Thread.interrupted()) {
				break;
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// 休眠中被中断即停止刷新
				break;
			}
		}
	}

	// getters and setters
	public Vector getVComputeRefresher() {
		return vComputeRefresher;
	}

	public void setVComputeRefresher(Vector computeRefresher) {
		vComputeRefresher = computeRefresher;
	}

	public Vector getVMidDataRefresher() {
		return vMidDataRefresher;
	}

	public void setVMidDataRefresher(Vector midDataRefresher) {
		vMidDataRefresher = midDataRefresher;
	}

	public Vector getVMidRelaRefresher() {
		return vMidRelaRefresher;
	}

	public void setVMidRelaRefresher(Vector midRelaRefresher) {
		vMidRelaRefresher = midRelaRefresher;
	}

	public Vector getVMMIRefresher() {
		return vMMIRefresher;
	}

	public void setVMMIRefresher(Vector refresher) {
		vMMIRefresher = refresher;
	}

	public Vector getVScriptRefresher() {
		return vScriptRefresher;
	}

	public void setVScriptRefresher(Vector scriptRefresher) {
		vScriptRefresher = scriptRefresher;
	}

	public CCUIEditingContext getEditingContext() {
		return editingContext;
	}

	public void setEditingContext(CCUIEditingContext editingContext) {
		this.editingContext = editingContext;
	}
}
