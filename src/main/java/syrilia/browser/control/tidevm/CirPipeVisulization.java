/*
 * Loads the colour bands used to paint current-flow pipes and keeps them in a static PPipeProperty
 * shared by all instances. Each band is a pair of float bounds with an optional colour, and the
 * set carries one transparency value. The first construction fills the shared data:
 * readfromProperties finds the properties file and getDataFromProperty parses it. When no file is
 * found, getDefaultData supplies three bands, which writetoProperties saves to the working
 * directory. Later constructions leave the shared data unchanged; callers replace it through
 * setpPipeProperty and persist it with the public writetoProperties.
 */
package syrilia.browser.control.tidevm;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import syrilia.ApplicationProperty;
import syrilia.browser.control.RedrawManager;
import syrilia.browser.visual.ColorItem;

import support.SystemConfig;

/**
 * 提供电流管道虚拟现实可视化的管理
 * 
 * 
 */
public class CirPipeVisulization
{
	private RedrawManager redrawManager = null;
	/**
	 * Static, so every instance and the static getter see the same bands.
	 */
	private static PPipeProperty pPipeProperty = null;
	private Properties colorDataProperties = null;
	private static final String FILENAME = "CirPipeVisulization.properties";
	/**
	 * Key order matters: the reader and the writer both use indexes 0 to 3 of this array.
	 */
	private static final String[] CIRPIPEKEYS =
	{ "firstValue", "secondValue", "rgb", "transparency" };
	private int colorTransparency = 0;

	public CirPipeVisulization(RedrawManager manager)
	{
		this.redrawManager = manager;
		initCirPipeData();
	}

	private void initCirPipeData()
	{
		if( pPipeProperty != null)
		{
			return;
		}
		// Reading the file also sets colorDataProperties, which getDataFromProperty needs, so this
		// call must come first.
		boolean readData = readfromProperties();
		PPipeProperty pPipeProperty = null;
		if (readData)
		{
			pPipeProperty = getDataFromProperty();
		}
		else
		{
			pPipeProperty = getDefaultData();
			// The defaults are written out so that a later start finds a file.
			writetoProperties(pPipeProperty);
		}
		setpPipeProperty(pPipeProperty);
	}

	/**
	 * 从配置文件中读取数据
	 * 
	 * @return
	 */
	private PPipeProperty getDataFromProperty()
	{
		PPipeProperty pPipeProperty = new PPipeProperty();
		String firstValues = colorDataProperties.getProperty(CIRPIPEKEYS[0]);
		String secondValues = colorDataProperties.getProperty(CIRPIPEKEYS[1]);
		String rgbValues = colorDataProperties.getProperty(CIRPIPEKEYS[2]);
		int colorTransparency = Integer.parseInt(colorDataProperties.getProperty(CIRPIPEKEYS[3]));
		ArrayList<ColorItem> colorList = new ArrayList<ColorItem>();
		String[] firstStr = firstValues.split(";");
		String[] secondStr = secondValues.split(";");
		String[] rgbStr = rgbValues.split(";");
		// The count comes from the first list, so the second and rgb lists need at least as many
		// entries. Split drops trailing empty items, so "0.0;5.0;" gives two entries.
		int length = firstStr.length;
		for (int i = 0; i < length; i++)
		{
			float fValue = Float.parseFloat(firstStr[i]);
			float sValue = Float.parseFloat(secondStr[i]);
			String[] rgb = rgbStr[i].split(",");
			Color color = null;
			// The writer stores a missing colour as "null,null,null"; it reads back as a band with
			// no colour.
			if (rgb[0].equals("null") || rgb[1].equals("null") || rgb[2].equals("null"))
			{
				color = null;
			}
			else
			{
				int r = Integer.parseInt(rgb[0]);
				int g = Integer.parseInt(rgb[1]);
				int b = Integer.parseInt(rgb[2]);
				color = new Color(r, g, b);
			}
			ColorItem colorItem = new ColorItem(fValue, sValue, color);
			colorList.add(colorItem);
		}
		pPipeProperty.setColorList(colorList);
		pPipeProperty.setColorTansparency(colorTransparency);
		return pPipeProperty;
	}

	/**
	 * 读取配置文件
	 * 
	 * @return
	 */
	public boolean readfromProperties()
	{
		// Web mode prefers the local/ copy and falls back to the general config; desktop mode
		// tries the two in the opposite order.
		if( ApplicationProperty.isWeb() == true)
		{
			colorDataProperties = SystemConfig.getConfigFileProperties("local/" +FILENAME);
			if(colorDataProperties == null)
			{
				colorDataProperties = SystemConfig.getMMiProperties(FILENAME);				
			}
		}
		else
		{
			colorDataProperties = SystemConfig.getMMiProperties(FILENAME);
			if(colorDataProperties == null)
			{
				colorDataProperties = SystemConfig.getConfigFileProperties("local/" +FILENAME);
			}
		}
		if (colorDataProperties == null)
		{
			return false;
		}
		return true;
	}

	/**
	 * 写文件到配置中去
	 * 
	 * @param keys
	 * @param values
	 */
	private void writetoProperties(String[] keys, String[] values)
	{
		String userWorkingDir = SystemConfig.getSystemWorkingDir() + "/";
		File file = new File(userWorkingDir + FILENAME);
		if (!file.exists())
		{
			try
			{
				file.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		Properties p = new Properties();
		try
		{
			// Existing keys are loaded first, so keys other than the four written here survive the
			// rewrite.
			FileInputStream finput = new FileInputStream(file);
			p.load(finput);
			for (int i = 0; i < keys.length; i++)
				p.setProperty(keys[i], values[i]);
			finput.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			System.out.println("load File " + FILENAME + " error!");
		}
		try
		{
			// The file is overwritten with the merged set; if loading failed, only the new keys
			// are stored.
			FileOutputStream fout = new FileOutputStream(file);
			p.store(fout, "CirPipeVisulization");
			fout.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * 把数据写入到配置文件中
	 * 
	 * @param pPipeProperty
	 */
	public void writetoProperties(PPipeProperty pPipeProperty)
	{
		ArrayList<ColorItem> colorList = pPipeProperty.getColorList();
		int length = colorList.size();
		String[] strings = CIRPIPEKEYS;
		String[] values = new String[4];
		ArrayList<String> list = new ArrayList<String>();
		String firstValues = "";
		String secondValues = "";
		String rgbValues = "";
		// Each value gets a trailing ';'. For the bands (0, 5, no colour) and (5, 5, blue), this
		// builds "0.0;5.0;", "5.0;5.0;" and "null,null,null;0,0,255;".
		for (int i = 0; i < length; i++)
		{
			ColorItem ci = colorList.get(i);
			firstValues += ci.getfirValue();
			firstValues += ";";
			secondValues += ci.getsecValue();
			secondValues += ";";
			String rgb = "";
			if (ci.getColor() == null)
			{
				rgb = "null,null,null";
			}
			else
			{
				rgb = ci.getColor().getRed()+"," +ci.getColor().getGreen() +"," + ci.getColor().getBlue();
			}
			rgbValues += rgb;
			rgbValues += ";";
		}
		values[0] = firstValues;
		values[1] = secondValues;
		values[2] = rgbValues;
		values[3] = String.valueOf(pPipeProperty.getColorTansparency());
		writetoProperties(strings, values);
	}

	/**
	 * 获得默认的数据
	 * 
	 * @return
	 */
	private PPipeProperty getDefaultData()
	{
		PPipeProperty pPipeProperty = new PPipeProperty();
		ArrayList<ColorItem> colorList = new ArrayList<ColorItem>();
		// The default bands are 0 to 5 with no colour, 5 to 5 blue and 1200 to 1200 red, with
		// transparency 100.
		ColorItem ci_0 = new ColorItem(0.0f, 5.0f, null);
		ColorItem ci_1 = new ColorItem(5.0f, 5.0f, Color.BLUE);
		ColorItem ci_2 = new ColorItem(1200.0f, 1200.0f, Color.RED);
		colorList.add(ci_0);
		colorList.add(ci_1);
		colorList.add(ci_2);
		pPipeProperty.setColorList(colorList);
		pPipeProperty.setColorTansparency(100);
		return pPipeProperty;
	}

	public static PPipeProperty getpPipeProperty()
	{
		return pPipeProperty;
	}

	public static void setpPipeProperty(PPipeProperty pPipeProperty)
	{
		CirPipeVisulization.pPipeProperty = pPipeProperty;
	}
}
