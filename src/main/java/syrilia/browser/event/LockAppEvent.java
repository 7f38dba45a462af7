package syrilia.browser.event;

import syrilia.IBrowser;

/**
 * <code>LockAppEvent</code>用于处理浏览器应用锁定与解锁过程。
 * 此类事件不带事件数据，监听器利用{@link #setLocked(boolean)}设置是否锁定。
 */
public class LockAppEvent extends BrowserEvent{
	
	/** 锁定标志 */
	private boolean locked = false;
	
	/**
	 * 创建应用锁定事件
	 * @param _browser 事件发送浏览器
	 */
	public LockAppEvent(IBrowser _browser){
		// Delivery is synchronous, so the sender reads isLocked after firing. The last listener to
		// call setLocked wins, and the default is false.
		super(_browser, LOCK_APP_EVENT);
	}

	/**
	 * 检查是锁定动作还是解锁动作
	 * @return <code>true</code>为锁定动作，<code>false</code>为解锁动作。
	 */
	public boolean isLocked(){
		return locked;
	}
	
	/**
	 * 设置是否锁定浏览器
	 * @param b <code>true</code>为锁定，<code>false</code>为解锁
	 */
	public void setLocked(boolean b){
		locked = b;
	}
}
