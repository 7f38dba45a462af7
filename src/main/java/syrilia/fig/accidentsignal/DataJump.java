/*
 * Turns a plant's outer-ring segment yellow when the real-time bad-analog table lists the plant.
 * getData reads the "st" column of "sebadanalog" once per thread and keeps the rows in a
 * ThreadLocal. It sets data to {"1"} at the first row whose first cell contains the plant name
 * with the "辽宁." prefix removed, or to null if no row does. getBackground maps that flag to
 * yellow, and removeLocalData drops only the calling thread's rows so its next getData reads
 * again.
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
 * <p>量测老（坏）数据信号，在实时库坏数据表中查找当前厂站
 */
public class DataJump extends AccidentSignalRing {
	private static final long serialVersionUID = 1L;
	private static final Image image = new GetImage("DataJump.png").getImage();
	private static ThreadLocal threadLocal = new ThreadLocal();

	public DataJump() {
		super("量测老（坏）数据", AccidentRingType.OUTER_RING);
	}

	@Override
	public Image getImage() {
		return image;
	}

	@Override
	protected Paint getBackground() {
		// Only the exact flag "1" counts; null or empty data falls back to the type's normal
		// colour.
		if (data != null && data.length > 0 && data[0] != null
				&& data[0].equals("1")) {
			return Color.yellow;
		}
		return getNormalBackground();
	}

	@Override
	public void getData() {
		try {

			Vector v = new Vector();
			v.add("st");
			// 读取本地缓存
			Vector dataInfos = (Vector) threadLocal.get();
			if (dataInfos == null) {
				dataInfos = DataClient.RTDBRead(getDbId(), "sebadanalog", v);
				threadLocal.set(dataInfos);
			}
			String plantName_2 = plantName.replace("辽宁.", "");
			for (Iterator iter = dataInfos.iterator(); iter.hasNext();) {
				Vector subV = (Vector) iter.next();
				String pm = ((DataUnit) subV.get(0)).toString();
				// A name found anywhere in the text, including at index 0, counts as a match.
				if (pm.indexOf(plantName_2) >= 0) {
					// 存在相关厂站
					data = new String[] { "1" };
					return;
				}
			}
			// 上面部分没有找到其对应的厂站名称
			data = null;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void removeLocalData() {
		threadLocal.remove();
	}

	@Override
	public void deriveDBProperty() {

	}

	@Override
	public String getAppName() {
		return "pas_rtnet";
	}

	@Override
	public AccidentRingConfigContainer getConfigPanel() {
		// Created once and reused, so the panel's properties persist between populate and updateUI
		// calls.
		if (this.configPnl == null) {
			configPnl = new DefaultAccidentRingConfigPanel(getLabel());
		}
		return configPnl;
	}

	@Override
	public Element addElement(Element element) {
		return element;
	}

	@Override
	public void updateProperties(Element element) {

	}

	@Override
	public void populate() {
		super.populate();
	}
	
	@Override
	public void updateUI() {
		super.updateUI();
	}

}
