/*
 * Contract for objects refreshed from a database linkage onto a drawing panel.
 */
package syrilia.dynamic;

import syrilia.browser.view.DrawPanel;

public interface DynamicObject
{
	public void change(DBlinkage linkage, DrawPanel panel);


}
