/*
 * Receives a chosen color through colorSelected.
 */
package syrilia.colormanager;

import java.awt.Color;

public interface ColorListener
{
	public void colorSelected(Color c);
}
