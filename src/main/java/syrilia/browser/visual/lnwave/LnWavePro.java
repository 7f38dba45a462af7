/*
 * Holds the settings of a wave effect (on/off and moving flags, a colour with alpha, two rivet
 * flags, height, width and size) and loads them from lnwave.properties when constructed.
 * readfromProperties picks the source by ApplicationProperty.isWeb(): web mode tries the "local/"
 * config file first and falls back to SystemConfig.getMMiProperties, while other modes try them in
 * the reverse order. writetoProperties merges name/value pairs into the copy under the working
 * directory's conf/mmifiles folder. The field initialisers are the defaults that stay in effect
 * for any key that is never read.
 */
package syrilia.browser.visual.lnwave;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import syrilia.ApplicationProperty;

import support.SystemConfig;

public class LnWavePro {
	private static final String FILENAME = "lnwave.properties";
	/**
	 * Replaced wholesale by readfromProperties, so it is null when both lookups return null.
	 */
	private Properties pro = new Properties();
	private boolean bWave = true;
	private boolean bvcolor = false;
	private Color color = Color.RED;
	private int alpha = 90;
	private boolean bRivetH = false;
	private boolean bRivetW = false;
	private int waveH = 10;
	private int waveW = 10;
	private int waveSize = 3;
	private boolean bMoveWave = false;

	public LnWavePro() {
		init();
	}

	private void init() {
		readfromProperties();
	}

	public void readfromProperties() {
		if (ApplicationProperty.isWeb()) {
			setPro(SystemConfig.getConfigFileProperties( "local/" + FILENAME));
			if (getPro() == null) {
				setPro(SystemConfig.getMMiProperties(FILENAME));
			}
		} else {
			setPro(SystemConfig.getMMiProperties(FILENAME));
			if (getPro() == null) {
				setPro(SystemConfig.getConfigFileProperties("local/" + FILENAME));
			}
		}

		// All keys are parsed in one try block in this order, so the first bad or missing key
		// stops the rest: earlier keys keep their new values and later ones keep their defaults; a
		// missing "color" fails at split, and a null pro fails at the first getProperty.
		try {
			// new Boolean(String) is true only for "true" in any case, so a missing boolean key
			// sets the flag to false rather than leaving its default.
			setBWave(new Boolean(getPro().getProperty("bWave")));
			setBMoveWave(new Boolean(getPro().getProperty("bMoveWave")));
			setBvcolor(new Boolean(getPro().getProperty("bvcolor")));
			String rgb = getPro().getProperty("color");
			// The colour is stored as "r,g,b", for example "255,0,0" giving Color.RED; extra
			// components are ignored and fewer than three throw.
			String[] rgbs = rgb.split(",");
			int r = Integer.parseInt(rgbs[0]);
			int g = Integer.parseInt(rgbs[1]);
			int b = Integer.parseInt(rgbs[2]);
			setColor(new Color(r, g, b));
			setAlpha(Integer.parseInt(getPro().getProperty("alpha")));
			setBRivetH(new Boolean(getPro().getProperty("bRivetH")));
			setBRivetW(new Boolean(getPro().getProperty("bRivetW")));
			setWaveH(Integer.parseInt(getPro().getProperty("waveH")));
			setWaveW(Integer.parseInt(getPro().getProperty("waveW")));
			setWaveSize(Integer.parseInt(getPro().getProperty("waveSize")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * name and value are parallel arrays: value[i] is written under name[i], so value must be at
	 * least as long as name.
	 */
	public void writetoProperties(String[] name,String[] value){
		String confPath = SystemConfig.getSystemWorkingDir();
		String fileName = confPath + "/conf/mmifiles/"+FILENAME;
		File file = new File(fileName);
		if (getPro() == null) {
			setPro(new Properties());
		}
		// The file's current contents are loaded first so that keys not passed in are kept; a load
		// failure is only logged, and the write still goes ahead with whatever pro already holds.
		try {
			FileInputStream ins = new FileInputStream(file);
			getPro().load(ins);
			ins.close();
		} catch (Exception e) {
			System.out.println("load File "+FILENAME+" error");
		}
		for (int i = 0; i < name.length; i++) {
			pro.setProperty(name[i], value[i]);
		}
		// store rewrites the whole file, including keys loaded from other sources by
		// readfromProperties.
		try {
			FileOutputStream outs = new FileOutputStream(file);
			pro.store(outs, "lnwave");
			outs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private Properties getPro() {
		return pro;
	}

	private void setPro(Properties pro) {
		this.pro = pro;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public boolean isBRivetH() {
		return bRivetH;
	}

	public void setBRivetH(boolean rivetH) {
		bRivetH = rivetH;
	}

	public boolean isBRivetW() {
		return bRivetW;
	}

	public void setBRivetW(boolean rivetW) {
		bRivetW = rivetW;
	}

	public boolean isBvcolor() {
		return bvcolor;
	}

	public void setBvcolor(boolean bvcolor) {
		this.bvcolor = bvcolor;
	}

	public boolean isBWave() {
		return bWave;
	}

	public void setBWave(boolean wave) {
		bWave = wave;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public int getWaveH() {
		return waveH;
	}

	public void setWaveH(int waveH) {
		this.waveH = waveH;
	}

	public int getWaveW() {
		return waveW;
	}

	public void setWaveW(int waveW) {
		this.waveW = waveW;
	}

	public int getWaveSize() {
		return waveSize;
	}

	public void setWaveSize(int waveSize) {
		this.waveSize = waveSize;
	}

	public boolean isBMoveWave() {
		return bMoveWave;
	}

	public void setBMoveWave(boolean moveWave) {
		bMoveWave = moveWave;
	}

}
