/*
 * Implementers expose one BrowserProperty through a getter and setter.
 */
package syrilia.fig;

import syrilia.browser.model.BrowserProperty;

public interface BrowserPropertyContainer {
	public BrowserProperty getBrowserProperty();
	public void setBrowserProperty(BrowserProperty property);
}
