/*
 * Holds tooltip and display settings as one process-wide instance. The settings are loaded from a
 * properties file in the directory that SystemConfig.getMmiConfDir() reports and are written back
 * there on request. The first getInstance call builds the instance, and its constructor reads the
 * file and applies each key found over the field defaults; absent keys keep those defaults.
 * Setters change values only in memory until writetoProperties serialises every field under the
 * same key constants that loading reads, so a save followed by a load restores the same values.
 */
package syrilia.browser.control.tooltip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import support.SystemConfig;

public class ToolTipShowProperty {
	
	/**
	 * Null until the first getInstance call creates it.
	 */
	private static ToolTipShowProperty toolTipShowPropery = null;

	/**
	 * Joined to the configuration directory in both readFromProperties and writetoProperties, so
	 * reads and writes always target the same file.
	 */
	private static final String FILENAME = "tooltipshow.properties";
	
	/**
	 * Key names shared by applyProperties and getSaveProperties; changing one makes entries
	 * already stored under the old name be ignored on load.
	 */
	public static final String ISSHOWTOOLTIP =  "isShowToolTip";
	public static final String SHOWTOOLTIPTIME = "showToolTipTime";

	public static final String CONNECTLINEORIGINALWIDTH = "connectLineOriginalWidth";
	public static final String CONNECTLINEWIDTH = "connectLineWidth";
	public static final String AUTODISPZOOMFACTOR = "autoDispZoomFactor";
	   public static final String DISPZOOMFACTOR = "dispZoomFactor";
	public static final String FULLSCREENDISP = "fullScreenDisp";
	public static final String DISPLAYERROWCOUNT = "displayerRowCount";
	public static final String DISPLAYERCOLCOUNT = "displayerColCount";
	public static final String ISUSELOCALFILE = "isUseLocalFile";
	
	
	private boolean isShowToolTip = true;
	/**
	 * Defaults to 30 * 1000 = 30000; a value from the file is parsed as an int and used as is,
	 * without scaling.
	 */
	private int showToolTipTime = 30 * 1000;
	
	private boolean isConnectLineOriginalWidth = false;
	private int showConnectLineWidth = 2;
	private boolean isAutoDispZoomFactor = true;
	private float dispZoomFactor = 1.0f;
	private int fullScreenDisp = 0;
	private int displayerRowCount = 1;
	private int displayerColCount = 1;
	private boolean isUseLocalFile = false;
	
	
 
	
	private ToolTipShowProperty() {
		init();
	}
	
	/**
	 * Every later call returns the same object, so the file is read only once per process and
	 * later edits to it are not seen.
	 */
	public static ToolTipShowProperty getInstance() {
		if (toolTipShowPropery == null) {
			toolTipShowPropery = new ToolTipShowProperty();
		}
		return toolTipShowPropery;
	}

	private void init() {

		Properties properties;
		properties = readFromProperties();
		
		applyProperties(properties);
	}
	
	/**
	 * A missing file yields an empty Properties, which leaves all defaults in place; any exception
	 * while reading is reported on standard output and the same Properties object is still
	 * returned, so construction continues.
	 */
	private Properties readFromProperties() {
		Properties properties = new Properties();
		String propertiesPath = SystemConfig.getMmiConfDir() + File.separator;
		File propFile = new File(propertiesPath + FILENAME);
		FileInputStream readFile;
		try {
			if (propFile.exists()) {
				readFile = new FileInputStream(propFile);
				properties.load(readFile);
				readFile.close();
			}
		} catch (Exception e) {
			System.out.println("load File " + FILENAME
					+ " error");
		}
		return properties;
	}
	
	/**
	 * Each key is applied only when present. new Boolean yields true only for "true" in any letter
	 * case, so "yes" gives false. Integer.parseInt, new Integer and Float.parseFloat throw
	 * NumberFormatException on malformed text such as "2px"; nothing here catches it, so it
	 * escapes the constructor and getInstance, and keys after it are not applied.
	 */
	private void applyProperties(Properties properties){
		if (properties != null) {
		if (properties.getProperty(ISSHOWTOOLTIP) != null)
                    setShowToolTip(new Boolean(properties.getProperty(ISSHOWTOOLTIP))
                            .booleanValue());
                if (properties.getProperty(SHOWTOOLTIPTIME) != null)
                    setShowTime(Integer
                            .parseInt(properties.getProperty(SHOWTOOLTIPTIME)));

            if (properties.getProperty(CONNECTLINEORIGINALWIDTH) != null)
                setConnectLineOriginalWidth(new Boolean(properties
                        .getProperty(CONNECTLINEORIGINALWIDTH)).booleanValue());
            if (properties.getProperty(CONNECTLINEWIDTH) != null)
                setShowConnectLineWidth(Integer.parseInt(properties.getProperty(CONNECTLINEWIDTH)));
            if (properties.getProperty(AUTODISPZOOMFACTOR) != null)
                setAutoDispZoomFactor(new Boolean(properties
                        .getProperty(AUTODISPZOOMFACTOR)).booleanValue());
            if (properties.getProperty(DISPZOOMFACTOR) != null)
                setDispZoomFactor(Float.parseFloat(properties.getProperty(DISPZOOMFACTOR)));

            if (properties.getProperty(FULLSCREENDISP) != null)
                setFullScreenDisp((new Integer(properties
                        .getProperty(FULLSCREENDISP))).intValue());
            if (properties.getProperty(DISPLAYERROWCOUNT) != null)
                setDisplayerRowCount((new Integer(properties
                        .getProperty(DISPLAYERROWCOUNT))).intValue());
            if (properties.getProperty(DISPLAYERCOLCOUNT) != null)
                setDisplayerColCount((new Integer(properties
                        .getProperty(DISPLAYERCOLCOUNT))).intValue());
            if (properties.getProperty(ISUSELOCALFILE) != null)
                setUseLocalFile(new Boolean(properties
                        .getProperty(ISUSELOCALFILE)).booleanValue());

		}
	}
	
	
	/**
	 * Replaces the whole file with the current values of all fields, creating the file if the
	 * directory exists; any failure is printed as a stack trace and not reported to the caller.
	 */
	public void writetoProperties() {
		Properties propMMC = getSaveProperties();
		String propertiesPath = SystemConfig.getMmiConfDir() + File.separator;
		File propFile = new File(propertiesPath + FILENAME);
		FileOutputStream writeFile;
		try {
			writeFile = new FileOutputStream(propFile);
			// Properties.store writes the given comment and a timestamp comment line before the
			// entries.
			propMMC.store(writeFile, "tooltipshowconfig");
			writeFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Values come from the getters through String.valueOf, giving text such as "true", "2" or
	 * "1.0" that applyProperties parses back.
	 */
	private Properties getSaveProperties() {
		Properties propMMC = new Properties();
	propMMC.setProperty(ISSHOWTOOLTIP, String
                    .valueOf(isShowToolTip()));
        propMMC.setProperty(SHOWTOOLTIPTIME, String
                .valueOf(getShowTime()));

        propMMC.setProperty(CONNECTLINEORIGINALWIDTH, String
                .valueOf(isConnectLineOriginalWidth()));
        propMMC.setProperty(CONNECTLINEWIDTH, String
                .valueOf(getShowConnectLineWidth()));
        propMMC.setProperty(AUTODISPZOOMFACTOR, String
                .valueOf(isAutoDispZoomFactor()));

        propMMC.setProperty(DISPZOOMFACTOR, String
                .valueOf(getDispZoomFactor()));
        propMMC.setProperty(FULLSCREENDISP, String
                .valueOf(getFullScreenDisp()));
        propMMC.setProperty(DISPLAYERROWCOUNT, String
                .valueOf(getDisplayerRowCount()));
        propMMC.setProperty(DISPLAYERCOLCOUNT, String
                .valueOf(getDisplayerColCount()));
        propMMC.setProperty(ISUSELOCALFILE, String
                .valueOf(isUseLocalFile()));
        
		return propMMC;
	}
    public boolean isShowToolTip() {
        return isShowToolTip;
    }
    public void setShowToolTip(boolean isShowToolTip) {
        this.isShowToolTip = isShowToolTip;
    }
    /**
     * Reads the same field as getShowToolTipTime; loading and saving use the getShowTime and
     * setShowTime pair.
     */
    public int getShowTime() {
        return showToolTipTime;
    }
    public void setShowTime(int showToolTipTime) {
        this.showToolTipTime = showToolTipTime;
    }
    public boolean isConnectLineOriginalWidth() {
        return isConnectLineOriginalWidth;
    }
    public void setConnectLineOriginalWidth(boolean isConnectLineOriginalWidth) {
        this.isConnectLineOriginalWidth = isConnectLineOriginalWidth;
    }
    public int getShowConnectLineWidth() {
        return showConnectLineWidth;
    }
    public void setShowConnectLineWidth(int showConnectLineWidth) {
        this.showConnectLineWidth = showConnectLineWidth;
    }
    public int getShowToolTipTime() {
        return showToolTipTime;
    }
    public void setShowToolTipTime(int showToolTipTime) {
        this.showToolTipTime = showToolTipTime;
    }
    public boolean isAutoDispZoomFactor() {
        return isAutoDispZoomFactor;
    }
    public void setAutoDispZoomFactor(boolean isAutoDispZoomFactor) {
        this.isAutoDispZoomFactor = isAutoDispZoomFactor;
    }
    public float getDispZoomFactor() {
        return dispZoomFactor;
    }
    /**
     * No range check is made, so a zero or negative factor is kept and saved as given.
     */
    public void setDispZoomFactor(float dispZoomFactor) {
        this.dispZoomFactor = dispZoomFactor;
    }
    public int getFullScreenDisp() {
        return fullScreenDisp;
    }
    public void setFullScreenDisp(int fullScreenDisp) {
        this.fullScreenDisp = fullScreenDisp;
    }
    /**
     * Row and column counts are not validated; a stored 0 is loaded back as 0.
     */
    public int getDisplayerRowCount() {
        return displayerRowCount;
    }
    public void setDisplayerRowCount(int displayerRowCount) {
        this.displayerRowCount = displayerRowCount;
    }
    public int getDisplayerColCount() {
        return displayerColCount;
    }
    public void setDisplayerColCount(int displayerColCount) {
        this.displayerColCount = displayerColCount;
    }
    public boolean isUseLocalFile() {
        return isUseLocalFile;
    }
    public void setUseLocalFile(boolean isUseLocalFile) {
        this.isUseLocalFile = isUseLocalFile;
    }


}
