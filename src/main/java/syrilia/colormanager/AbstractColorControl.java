/*
 * Base for palette-backed color controls. The constructor reads the palette from the config file,
 * so subclasses find colorPalette already filled.
 */
package syrilia.colormanager;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import support.SystemConfig;

public abstract class AbstractColorControl implements ColorControl{
	protected ArrayList colorPalette=null;
	
	public AbstractColorControl() {	
		this.readProperty();
	}
	
    /**
     * Reads up to 64 lines of colorconfig.properties, each "r,g,b" in decimal, for example
     * "255,0,0". If reading fails, the lines read so far are still parsed.
     */
    public void readProperty(){
		BufferedReader brTemp=null;
		Vector vRGB = new Vector();
		InputStream in = null;
		InputStreamReader isrTemp = null;
		try{
			in = SystemConfig.getConfigFileInputStream("colorconfig.properties");
			isrTemp = new InputStreamReader(in);
			brTemp = new BufferedReader(isrTemp);			
			// Stops at Sizecolors lines or at end of file, and any further lines are ignored.
			for(int i = 0; i < Sizecolors; i++)
			{
				String tmp = brTemp.readLine();
				if (tmp == null) break;
				vRGB.add(tmp);
			}								
			brTemp.close();
			isrTemp.close();
			in.close();
		}
		catch (Exception ex){
			System.out.println("read colorconfig file failed!");
			ex.printStackTrace();
		}
		//read color array
		colorPalette = new ArrayList();
		for(int i = 0; i < vRGB.size(); i++)
		{
			String rgbs = (String) vRGB.get(i);
		
			int l1 = rgbs.indexOf(",");
			int l2 = rgbs.indexOf(",", l1 + 1);
		
			// For "255,0,0": l1=3 and l2=5, giving "255", "0" and "0".
			String rs = rgbs.substring(0, l1);
			String gs = rgbs.substring(l1 + 1, l2);
			String bs = rgbs.substring(l2 + 1);
		
			int r = Integer.parseInt(rs);
			int g = Integer.parseInt(gs);
			int b = Integer.parseInt(bs);
		
			Color tmp = new Color(r, g, b);
			colorPalette.add(tmp);
		}			
	}
    protected static final int Sizecolors = 64; // number of colors
}
