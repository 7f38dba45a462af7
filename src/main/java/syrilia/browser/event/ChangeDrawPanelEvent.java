/*
 * An event of type CHANGE_DRAWPANEL_EVENT from the given browser, with no data.
 */
package syrilia.browser.event;

import syrilia.IBrowser;

public class ChangeDrawPanelEvent extends BrowserEvent{

	public ChangeDrawPanelEvent(IBrowser _browser){
		super(_browser, CHANGE_DRAWPANEL_EVENT);
	}
}
