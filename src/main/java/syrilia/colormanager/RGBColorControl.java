/*
 * Palette that grows: unknown colors are appended rather than approximated, and bad indexes give
 * null.
 */
package syrilia.colormanager;

import java.awt.Color;
import java.util.ArrayList;

public class RGBColorControl extends AbstractColorControl
{	
	public Color getColor(int colorIndex) {
		Color c=null;
		
		//防止传入的参数小于0
		if(colorIndex>=0){
			// An out-of-range index is caught and logged, and null is returned.
			try{
				c=(Color) colorPalette.get(colorIndex);
			}catch(Exception e){
				System.err.println("getColor fail. index="+colorIndex+" size="+colorPalette.size());
			}
		}
		
		return c;
	}

	public int getIndex(Color color) {
		int idx=-1;
		
		if(color!=null){
			idx=colorPalette.indexOf(color);
			if(idx==-1){
				// The new color takes the next index of the shared palette, e.g. 64 after 64
				// loaded colors.
				colorPalette.add(color);
				idx=colorPalette.indexOf(color);
				System.err.println("add color "+color+"  index=("+idx+")");
			}
		}else{
			System.err.println("color is null.return -1");
		}
		return idx;
	}
	
	public ArrayList getColorList() {
		return colorPalette;
	}
	
}
