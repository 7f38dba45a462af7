/*
 * An event of type CHANGE_DOMAIN_EVENT from the given browser, with no data.
 */
package syrilia.browser.event;

import syrilia.IBrowser;

public class ChangeDomainEvent extends BrowserEvent{

	public ChangeDomainEvent(IBrowser _browser){
		super(_browser, CHANGE_DOMAIN_EVENT);
	}
}
