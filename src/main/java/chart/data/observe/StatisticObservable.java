/*
 * Keeps a list of StatisticObserver and notifies them only after setChanged has been called. Each
 * notification takes a snapshot of the list and clears the flag under the lock, so a second
 * notifyObservers without a new setChanged does nothing.
 */
package chart.data.observe;

import java.util.Vector;

/**
 * <p>统计结果被观察者，同java.util.Observable，观察者为StatisticObserver</p>
 */
public class StatisticObservable {

	private boolean changed = false;

	private Vector obs = new Vector();

	public synchronized void addObserver(StatisticObserver observer) {
		if (observer == null)
			throw new NullPointerException();
		// Duplicates are ignored, so an observer is called once per notification.
		if (!obs.contains(observer)) {
			obs.addElement(observer);
		}
	}

	public synchronized void deleteObserver(StatisticObserver observer) {
		obs.removeElement(observer);
	}

	public synchronized void deleteObservers() {
		obs.removeAllElements();
	}

	protected synchronized void setChanged() {
		changed = true;
	}

	/**
	 * 若已变化，通知所有观察者并清除变化状态；回调在锁外进行
	 */
	public void notifyObservers(Object arg) {
		Object[] arrLocal;
		synchronized (this) {
			if (!changed)
				return;
			arrLocal = obs.toArray();
			changed = false;
		}
		// Walks the snapshot from the end, so the most recently added observer runs first; changes
		// to the list during the callbacks apply only to the next round.
		for (int i = arrLocal.length - 1; i >= 0; i--)
			((StatisticObserver) arrLocal[i]).update(this, arg);
	}
}
