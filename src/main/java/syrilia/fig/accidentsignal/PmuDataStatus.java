/*
 * Shows an inner-ring signal colored by a per-plant status from the wams_link_conf table. getData
 * reads the stnid and data_status columns once per thread and caches the row list in a static
 * ThreadLocal. It then takes the first row whose station id contains plantName and whose status is
 * "0". Only such a row sets data, so data is either null or {"0"}. getBackground paints red for
 * "0" and blue otherwise, and removeLocalData drops the cache so the next getData on that thread
 * reads the table again.
 */
package syrilia.fig.accidentsignal;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.Color;
import java.awt.Image;
import java.awt.Paint;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

import syrilia.util.GetImage;

import support.DataClient;

/**
 *  PMU数据管道链路状态
 */
public class PmuDataStatus extends AccidentSignalRing {

	private static final long serialVersionUID = 3510959682895097190L;

	private static final Image image = new GetImage("SecondTrans.png").getImage();
	
	/**
	 * One row list per thread, shared by every instance; it is filled on the first getData call
	 * and cleared only by removeLocalData.
	 */
	private static ThreadLocal threadLocal = new ThreadLocal();
	
	public PmuDataStatus() {
		super("PMU数据管道链路状态", AccidentRingType.INNER_RING);
	}

	public Image getImage() {
		return image;
	}

	protected Paint getBackground() {
		if (data != null && data.length > 0) {
			// An empty plantName gives blue even when data holds "0".
			if (!"".equals(plantName) && data[0] != null) {
				if (data[0].equals("0")) {
					return Color.red;
				} else {
					return Color.blue;
				}
			} else {
				return Color.blue;
			}

		} else {
			return Color.blue;
		}
	}

	public void getData() {
		// 获取当前的数据库连接ID
		String dbid = "local,realtime,wams_fes,null";
		Vector columns = new Vector();
		columns.add("stnid");
		columns.add("data_status");
		try {
			// Later calls on the same thread reuse the rows as first read until removeLocalData
			// runs.
			Vector dateList = (Vector) threadLocal.get();
			if (dateList == null) {
				dateList = DataClient.RTDBRead(dbid,"wams_link_conf",columns);
				threadLocal.set(dateList);
			}
			for (Iterator iter = dateList.iterator(); iter.hasNext();) {
				Vector v = (Vector) iter.next();
				DataUnit d1 = (DataUnit) v.get(0);
				DataUnit d2 = (DataUnit) v.get(1);
				// This is a substring test: plantName "A" also matches a station id "AB", and an
				// empty plantName matches every row because indexOf("") is 0.
				if (d1.toString().indexOf(plantName) == -1) {
					continue;
				} else {
					if (!d2.toString().equals("")) {
						if(d2.toString().equals("0")){
							// 解析数据
							data = new String[1];
							data[0] = d2.toString();
							return;
						}
					}
				}
			}
			// 此时，数据部分为null了，将数据置成null
			data = null;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	public void deriveDBProperty() {

	}

	public String getAppName() {
		return "wams_fes";
	}

	public AccidentRingConfigContainer getConfigPanel() {
		if (configPnl == null)
			configPnl = new DefaultAccidentRingConfigPanel(getLabel());
		return configPnl;
	}

	public Element addElement(Element element) {
		return element;
	}

	public void updateProperties(Element element) {

	}

	public void populate() {
		super.populate();
	}

	public void updateUI() {
		super.updateUI();
	}

	public void removeLocalData() {
		threadLocal.remove();
	}

	/**
	 * Prints every stnid and data_status pair to stderr; the rows it reads are not stored in
	 * threadLocal.
	 */
	public static void main(String[] args) {
		// 获取当前的数据库连接ID
		String dbid = "local,realtime,"+"wams_fes"+",null";
		Vector columns = new Vector();
		columns.add("stnid");
		columns.add("data_status");
		try {
			Vector dateList = (Vector) threadLocal.get();
			if (dateList == null) {
				dateList = DataClient.RTDBRead(dbid,"wams_link_conf",columns);
				System.err.println("数据管道链路状态测试");
			}
			String str = "辽宁.南海";
			for (Iterator iter = dateList.iterator(); iter.hasNext();) {
				Vector v = (Vector) iter.next();
				DataUnit d1 = (DataUnit) v.get(0);
				DataUnit d2 = (DataUnit) v.get(1);
				System.err.println("厂站------->"+d1.toString());
				System.err.println("数据管道链路状态------->"+d2.toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
}
