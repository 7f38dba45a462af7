package chart.data.observe;

import java.util.Vector;

/**
 * <p>参数监听器，表图形数据观察者模式中的观察者</p>
 */
public interface ParameterObserver {
	/**
     * This method is called whenever an observed parameter is changed. An
     * application calls a <tt>ParameterObservable</tt> object's
     * <code>notifyParameterObservers</code> method to have the
     * observers notified of the change.
     *
     * @param   o     the observable object.
     * @param   arg   the changed parameter items of this observer.
     */
	public void update(ParameterObservable o, Vector arg);
	
	/**
	 * <p>监听参数名称链表</p>
	 * @return 监听参数名称链表
	 */
	public Vector getObserveParamNames();
}
