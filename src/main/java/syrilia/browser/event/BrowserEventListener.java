package syrilia.browser.event;

/**
 * <code>BrowserEventListener</code>监听浏览器事件，当事件发生时执行其中方法。
 */

public interface BrowserEventListener{

	/**
	 * 事件发生时执行此方法，由用户重载
	 * @param e 触发事件
	 */
	public void browserEventPerformed(BrowserEvent e);
}
