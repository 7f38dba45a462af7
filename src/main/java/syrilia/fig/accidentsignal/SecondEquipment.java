/*
 * Colors an outer-ring signal by the 104 channel state of the configured plant. getData reads the
 * descr and bootflag columns of link_conf once per thread into a static ThreadLocal cache. It
 * picks the first row whose description contains "104" and begins with the plant name plus "变",
 * and stores that row's bootflag in data. With no match, data becomes null. getBackground shows
 * the normal background for "1", for null data or for an empty plantName, and the abnormal one for
 * any other value.
 */
package syrilia.fig.accidentsignal;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.Image;
import java.awt.Paint;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

import syrilia.util.GetImage;

import support.DataClient;

/**
 *  104通道状态
 */
public class SecondEquipment extends AccidentSignalRing {

	private static final long serialVersionUID = 1L;

	private static final Image image = new GetImage("SecondEquipment.png").getImage();
	
	/**
	 * Per-thread row cache shared by every instance and emptied only through removeLocalData.
	 */
	private static ThreadLocal threadLocal = new ThreadLocal();
	
	public SecondEquipment() {
		super("104通道", AccidentRingType.OUTER_RING);
	}

	public Image getImage() {
		return image;
	}
	
	protected Paint getBackground() {
		if (data != null && data.length > 0) {
			if (!"".equals(plantName) && data[0] != null) {
				if (data[0].equals("1")) {
					return getNormalBackground();
				} else {
					return getInnormalBackground();
				}
			} else {
				return getNormalBackground();
			}

		} else {
			return getNormalBackground();
		}
	}

	public void getData() {
		try {
			Vector columns = new Vector();
			columns.add("descr");
			columns.add("bootflag");
			Vector dateList = (Vector) threadLocal.get();
			if (dateList == null) {
				dateList = DataClient.RTDBRead(getDbId(), "link_conf", columns);
				threadLocal.set(dateList);
			}
			
			for (Iterator iter = dateList.iterator(); iter.hasNext();) {
				Vector v = (Vector) iter.next();
				DataUnit d1 = (DataUnit) v.get(0);
				DataUnit d2 = (DataUnit) v.get(1);
				// 匹配关联厂站对应的104通道
				String rName = plantName.replace("辽宁.", "");
				if (d1.toString().indexOf("104") == -1) {
					continue;
				} else {
					if (d1.toString().indexOf(rName + "变") == -1) {
						continue;
					}else{
						// A description that holds rName+"变" only further in is skipped, and the
						// scan goes on to the next row.
						if(d1.toString().indexOf(rName + "变") == 0){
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

	/**
	 * Clears this thread's cached rows so the next getData reads link_conf again.
	 */
	public void removeLocalData() {
		threadLocal.remove();
	}

	public void deriveDBProperty() {

	}

	public String getAppName() {
		return "fes";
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
}
