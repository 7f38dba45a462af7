package syrilia.gui.component;

/**
 * 数值变化的观察者
 */
public interface IValueChangeObserver {

	/**
	 * 被观察的数值已变化
	 */
	public void valueChange();
}
