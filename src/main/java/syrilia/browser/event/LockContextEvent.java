package syrilia.browser.event;

import syrilia.IBrowser;

/**
 * <code>LockContextEvent</code>用于处理浏览器态势与域锁定即解锁过程。
 * 此类事件不带事件数据，监听器利用{@link #setLocked(boolean)}设置是否锁定。
 * 
 */
public class LockContextEvent extends BrowserEvent{
	
	/** 锁定标志,默认未锁定 */
	private boolean locked = false;
	
	/**
	 * 创建事件发送浏览器的态势与域锁定事件
	 * @param _browser 事件发送浏览器
	 */
	public LockContextEvent(IBrowser _browser){
		// Delivery is synchronous, so the sender reads isLocked after firing. The last listener to
		// call setLocked decides, and it stays unlocked otherwise.
		super(_browser, LOCK_CONTEXT_EVENT);
	}

	/**
	 * 返回锁定标志
	 * @return <code>true</code>表示锁定，<code>false</code>表示解锁。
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
