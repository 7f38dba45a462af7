/*
 * Lets a component register observers and tell all of them that its value changed.
 */
package syrilia.gui.component;

/**
 * 数值可变化、可被观察的组件
 */
public interface IValueChangeObservable {

	public void addValueChangeListener(IValueChangeObserver valueChangeListener);

	/**
	 * 通知所有观察者数值已变化
	 */
	public void nofifyValueChange();
}
