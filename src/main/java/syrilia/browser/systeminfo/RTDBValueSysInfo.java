/*
 * Label showing one real-time database field as prefix, formatted value and suffix. readFromFile
 * builds instances from SystemInfoList.txt, and addToGetDataThread registers each one with an
 * RTDBGetData thread as an Observer. Each update() stores the new value, or "XXXX" on null or
 * "error", and fires a change so the label text is rebuilt through formatValue.
 */
package syrilia.browser.systeminfo;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;

import syrilia.UtilIcon;
import syrilia.browser.RTDBGetData;
import syrilia.browser.systeminfo.base.SystemInfo;

import support.SystemConfig;

public class RTDBValueSysInfo extends SystemInfo implements Observer {

	private String msgPrefix = null;
	private String msgSuffix = null;
	private Format format = null;
	/**
	 * Refresh interval in milliseconds; addToGetDataThread turns it into whole seconds.
	 */
	private int refreshInterval = 1000;

	/* RTDB配置 */
	private String appName = null;
	private String tableName = null;
	private String recordID = null;
	private String fieldName = null;
	private String regionID = null;

	public RTDBValueSysInfo(String addrName, int refreshInterval,
			String msgPrefix, String msgSuffix, Format format, String appName,
			String tableName, String recordID, String fieldName, String regionID) {

		super(addrName);

		this.msgPrefix = msgPrefix;
		this.msgSuffix = msgSuffix;
		this.format = format;
		this.refreshInterval = refreshInterval;

		this.appName = appName;
		this.tableName = tableName;
		this.recordID = recordID;
		this.fieldName = fieldName;
		this.regionID = regionID;
	}

	public void update(Observable o, Object arg) {
		// A null argument or the string "error" becomes "XXXX". A NumberFormat cannot parse that,
		// so formatValue shows it unchanged.
		if (arg != null && !arg.equals("error"))
			setValue(arg);
		else
			setValue("XXXX");

		fireSystemInfoChanged();
	}

	public JComponent createSystemInfoComponent() {
		// Until the first update the label shows prefix and suffix separated by one space.
		JLabel lbl = new JLabel(msgPrefix + " " + msgSuffix);
		String name=getName();
		// The icon depends on the name, compared ignoring case; any name other than p, freq or ace
		// gets no icon.
		if("p".equalsIgnoreCase(name))
			lbl.setIcon(UtilIcon.createIcon("2-1.gif"));
		else if("freq".equalsIgnoreCase(name))
			lbl.setIcon(UtilIcon.createIcon("3-1.gif"));
		else if("ace".equalsIgnoreCase(name))
			lbl.setIcon(UtilIcon.createIcon("analog.gif"));
		
		lbl.setForeground(Color.WHITE);
		lbl.setFont(lbl.getFont().deriveFont(16f));
		return lbl;
	}

	public void updateSystemInfoComponent(JComponent c) {
		if (c instanceof JLabel) {
			JLabel lbl = (JLabel) c;

			// The prefix and suffix are joined with no space here, unlike the initial text, so any
			// spacing must be in the configured strings.
			lbl.setText(msgPrefix + formatValue() + msgSuffix);
		}
	}

	protected String formatValue() {
		Object o = getValue();
		if (o == null)
			return "";

		if (format == null)
			return o.toString();

		// Number formats need a double, so the value's text is parsed first. Unparseable text such
		// as "XXXX" is returned unchanged instead of throwing.
		if (format instanceof NumberFormat) {
			try {
				double value = Double.parseDouble(o.toString());
				NumberFormat numFmt = (NumberFormat) format;

				return numFmt.format(value);
			} catch (NumberFormatException e) {
				return o.toString();
			}
		} else
			return format.format(o);
	}

	public void addToGetDataThread(RTDBGetData dataThread) {
		// Integer division truncates, so 2500 ms becomes 2 seconds and anything under 1000 ms
		// becomes 0.
		dataThread.addItem(appName, tableName, recordID, fieldName, regionID,
				this, refreshInterval / 1000);
	}

	public static List getRTDBValueSysInfos(String name, String recordID) {
		// Always returns a new empty list, whatever the arguments.
		return new ArrayList();
	}

	
	public static List readFromFile() {
		List smSysInfos = new ArrayList();

		InputStream reader = null;
		BufferedReader in = null;

		try {
			reader = SystemConfig.getConfigFileInputStream("SystemInfoList.txt");
			in = new BufferedReader(new InputStreamReader(reader));

			String line = null;
			while ((line = in.readLine()) != null) {
				// Lines starting with '#' or having no '=' are skipped. The text before the first
				// '=' becomes the name.
				int index = line.indexOf('=');

				if (!line.startsWith("#") && (index >= 0)) {
					String addrName = line.substring(0, index);
					String configLine = line.substring(index + 1);
					// StringTokenizer drops empty fields, so ";;" shifts every later field one
					// place left.
					StringTokenizer t = new StringTokenizer(configLine, ";");
					// Eight fields are required:
					// interval;prefix;suffix;pattern;app;table;record;field. For example,
					// "freq=2000;F: ; Hz;0.00;a;t;r;f" gives name freq and a 2000 ms interval. A
					// missing field, a bad number or an invalid pattern throws, is caught below
					// and ends the whole read.
					String interval = t.nextToken();
					String msgPrefix = t.nextToken();
					String msgSuffix = t.nextToken();
					String fmt = t.nextToken();
					String appName = t.nextToken();
					String tableName = t.nextToken();
					String recordID = t.nextToken();
					String fieldName = t.nextToken();
					// The region is optional and defaults to the empty string.
					String regionID = "";
					if (t.hasMoreElements())
						regionID = t.nextToken();

					smSysInfos.add(new RTDBValueSysInfo(addrName, Integer
							.parseInt(interval), msgPrefix, msgSuffix,
							new DecimalFormat(fmt), appName, tableName,
							recordID, fieldName, regionID));
				}
			}

			// Setting the streams to null after closing keeps the finally block from closing them
			// a second time.
			in.close();
			in = null;
			reader.close();
			reader = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// After an exception the streams are closed here, with close failures ignored.
			if (in != null)
				try {
					in.close();
				} catch (Exception e) {
				}
			if (reader != null)
				try {
					reader.close();
				} catch (Exception e) {
				}
		}

		// On failure the list holds only the entries parsed before the bad line.
		return smSysInfos;
	}
	// 返回appName
	public String getAppName()
	{
		return appName;
	}
	// 返回RecordID
	public String getRecordID()
	{
		return recordID;
	}
	// 返回msgPrefix
	public String getMsgPrefix()
	{
		return msgPrefix;
	}

	public static void main(String[] args) {
		// Reads the configuration once and discards the result.
		readFromFile();
	}

}
