/*
 * Maps between palette indexes and colors and exposes the palette.
 */
package syrilia.colormanager;

import java.awt.Color;
import java.util.ArrayList;

public interface ColorControl 
{
	public Color getColor(int colorIndex);
	public int getIndex(Color color);
	public ArrayList getColorList();
}
