/*
 * Lazily created shared settings object for the picture editor. init reads modpictureproperty.txt
 * through SystemConfig and falls back to a built-in default for each missing key, then pushes the
 * values into the inherited setters. store copies the current getter values back into the same
 * Properties and writes them under conf/mmifiles in the system working directory. The constructor
 * is public, so only getApplicationProperty guarantees the shared instance.
 */
package syrilia.picture;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import syrilia.ApplicationProperty;

import support.SystemConfig;

public class PictureApplicationProperty extends ApplicationProperty{
	private static PictureApplicationProperty instance = null;
	
	/**
	 * Kept after loading so that store writes back keys it does not set itself, such as
	 * SustainAnimation, with their loaded values.
	 */
	private Properties properties = null;
	
	/**
	 * Synchronized, so two threads calling at once still create a single instance.
	 */
	synchronized public static PictureApplicationProperty getApplicationProperty(){
	    if (instance == null)	instance = new PictureApplicationProperty();
	
	    return instance;
	}
	
	public PictureApplicationProperty() {
	    super();
	   
	    init();
	}
	
	private void init(){
		properties = SystemConfig.getMMiProperties("modpictureproperty.txt");
		// A missing file leaves an empty Properties, so every lookup below falls back to its
		// default.
		if (properties == null)		properties = new Properties();
		
		// Colors are stored as comma-separated strings; the default for grid, handle and selection
		// rectangle is "0,255,0".
		setGridColor(PicTool.rgbToColor(properties.getProperty("GridColor", "0,255,0")));
		
		//---------------------------------------
		setSnapIntervalX(Float.parseFloat(properties.getProperty("SnapIntervalX", "32")));
		setSnapIntervalY(Float.parseFloat(properties.getProperty("SnapIntervalY", "32")));
		//---------------------------------------
		
		setScreenScale(Float.parseFloat(properties.getProperty("ScreenScale", "1")));
		
		// Parsed as float and then cast, so "8.0" is accepted and fractions are cut off: "8.7"
		// becomes 8.
		setSelectRectangleSize((int)Float.parseFloat(properties.getProperty("SelectRectangleSize", "8")));
		setSelectHandleColor(PicTool.rgbToColor(properties.getProperty("SelectHandleColor", "0,255,0")));
		setSelectRectangleColor(PicTool.rgbToColor(properties.getProperty("SelectRectangleColor", "0,255,0")));	
		// The float is narrowed to a byte, so values outside -128..127 wrap: "300" becomes 44.
		setQuasiSmoothness((byte)Float.parseFloat(properties.getProperty("QuasiSmoothness", "2")));	
		// Parsed with Integer.parseInt, so unlike the float-parsed keys a value such as "1.0"
		// throws NumberFormatException, which escapes the constructor.
		setSelectHandleSize(Integer.parseInt(properties.getProperty("SelectHandleSize", "1")));
		setConnectDistance(Float.parseFloat(properties.getProperty("ConnectDistance", "32")));
		
		// Only the exact string "1" enables the flag; any other value disables it.
		setSustainAnimation(properties.getProperty("SustainAnimation", "1").equals("1"));
		//-----------------------------------
		
		setDisplayGrid(properties.getProperty("DisplayGrid", "1").equals("1"));
		
		// Both grid settings come from the single key DisplayGridLine: "0" shows points, "1" or an
		// absent key shows lines, and any other value shows neither.
		setDisplayGridPoint(properties.getProperty("DisplayGridLine", "1").equals("0"));
		setDisplayGridLine(properties.getProperty("DisplayGridLine", "1").equals("1"));
		
		setGridIntervalX(Float.parseFloat(properties.getProperty("GridIntervalX", "32")));		
		setGridIntervalY(Float.parseFloat(properties.getProperty("GridIntervalY", "32")));
		//-----------------------------------
		
		//+++++++++++++++++++++++++++++++++++
		setDefaultPicWidth(Integer.parseInt(properties.getProperty("DefaultPicWidth", "1260")));		
		setDefaultPicHight(Integer.parseInt(properties.getProperty("DefaultPicHight", "960")));
		setDefaultBayWidth(Integer.parseInt(properties.getProperty("DefaultBayWidth", "500")));		
		setDefaultBayHight(Integer.parseInt(properties.getProperty("DefaultBayHight", "850")));		
	}
	
	/**
	 * Changes made through the setters are saved only when this is called.
	 */
	public void store(){
		FileOutputStream ot = null;
		
		try{
			properties.setProperty("GridColor", PicTool.ColorToRGB(getGridColor()));
			properties.setProperty("GridIntervalX", String.valueOf(getGridIntervalX()));
			properties.setProperty("GridIntervalY", String.valueOf(getGridIntervalY()));	
			properties.setProperty("SnapIntervalX", String.valueOf(getSnapIntervalX()));	
			properties.setProperty("SnapIntervalY", String.valueOf(getSnapIntervalY()));	
			properties.setProperty("ScreenScale", String.valueOf(getScreenScale()));
			properties.setProperty("SelectRectangleSize", String.valueOf(getSelectRectangleSize()));
			properties.setProperty("SelectHandleColor", PicTool.ColorToRGB(getSelectHandleColor()));
			properties.setProperty("SelectRectangleColor", PicTool.ColorToRGB(getSelectRectangleColor()));	
			properties.setProperty("QuasiSmoothness", String.valueOf(getQuasiSmoothness()));	
			properties.setProperty("SelectHandleSize", String.valueOf(getSelectHandleSize()));
			properties.setProperty("ConnectDistance", String.valueOf(getConnectDistance()));
			properties.setProperty("DisplayGrid", String.valueOf(isDisplayGrid() ? "1" : "0"));
			properties.setProperty("DisplayGridLine", String.valueOf(isDisplayGridLine() ? "1" : "0"));
			//图库参数
			properties.setProperty("DefaultPicHight", String.valueOf(getDefaultPicHight()));	
			properties.setProperty("DefaultPicWidth", String.valueOf(getDefaultPicWidth()));	
			properties.setProperty("DefaultBayHight", String.valueOf(getDefaultBayHight()));	
			properties.setProperty("DefaultBayWidth", String.valueOf(getDefaultBayWidth()));	
			
			ot = new FileOutputStream(SystemConfig.getSystemWorkingDir() + "conf/mmifiles/modpictureproperty.txt");
			// If opening or writing fails, the trace is printed and nothing is saved; the finally
			// block closes the stream and ignores any close error.
			properties.store(ot, "modpictureproperty");
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally{
			try{
				if(ot!=null)	
					ot.close();
			}
			catch(Exception e){}
		}
	}
	
}
