/*
 * Declares one callback, ApplyAction, for implementers to run an action.
 */
package syrilia.meta.mef;

public interface InterfaceApplyAction
{

	public void ApplyAction();
	
}
