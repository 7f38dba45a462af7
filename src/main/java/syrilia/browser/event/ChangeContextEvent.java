/*
 * An event of type CHANGE_CONTEXT_EVENT from the given browser, with no event data.
 */
package syrilia.browser.event;

import syrilia.IBrowser;

/**
 * <code>ChangeContextEvent</code>类扩展
 * <code>BrowserEvent</code>，代表切换态势时引起的事件。
 */
public class ChangeContextEvent extends BrowserEvent {
	
	public ChangeContextEvent(IBrowser _browser){
		super(_browser, CHANGE_CONTEXT_EVENT);
	}
}
