/*
 * Callback contract with separate entries for MMI data, all MMI data, and middle-layer access
 * exceptions.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;

import java.util.Vector;

public interface MMIReceiverInterface
{
	public void receivedMMIData(Vector result);
	public void receivedMMIAllData(Vector result);
	public void reportException(MidLayerAccessException mle);
}
