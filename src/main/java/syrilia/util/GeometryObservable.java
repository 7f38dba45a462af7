/*
 * Observable whose notify methods set the changed flag first, so every call reaches the observers
 * without a separate setChanged. Clone is a shallow Object copy, so a clone shares the original's
 * observer list.
 */
package syrilia.util;

import java.io.Serializable;
import java.util.Observable;

/**
 * @description 该类Geometry成为Observable, 以通知相关文件信息改变
 */
public class GeometryObservable extends Observable implements Cloneable, Serializable {

	private static final long serialVersionUID = 1193210369089945055L;

	/**
	 * @param arg
	 *            表示变化信息的传递对象
	 */
	public void notifyObservers(Object arg) {
		// Observable sends nothing unless the changed flag is set, and clears it again after
		// notifying.
		setChanged();
		super.notifyObservers(arg);
	}

	/**
	 * 标准通知
	 */
	public void notifyObservers() {
		setChanged();
		super.notifyObservers();
	}

	/**
	 * 使GeometryObservable可克隆
	 */
	public Object clone() {
		GeometryObservable jo = null;
		try {
			jo = (GeometryObservable)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return jo;
	}

}
