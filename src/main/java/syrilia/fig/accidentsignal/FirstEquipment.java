/*
 * An outer ring that shows the channel status of one plant using the descr and bootflag columns of
 * the link_conf table. The whole table read is cached in a static ThreadLocal, so every
 * FirstEquipment on the same thread reuses one read until removeLocalData clears it. getData
 * stores the bootflag of the first row that names the plant together with "101", and getBackground
 * shows the abnormal background when that value is not "1".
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

public class FirstEquipment extends AccidentSignalRing {

	private static final long serialVersionUID = 1L;
	private static final Image image = new GetImage("FirstEquipment.png")
			.getImage();

	/**
	 * Static, so the cache is shared by all instances but kept separately for each thread.
	 */
	private static ThreadLocal threadLocal = new ThreadLocal();

	public FirstEquipment() {
		super("101通道", AccidentRingType.OUTER_RING);
	}

	public Image getImage() {
		return image != null ? image : null;
	}

	/**
	 * Shows the abnormal background only when a status was found, plantName is not empty, and the
	 * status is not "1". Null data, which includes the case where no row matched, gives the normal
	 * background.
	 */
	protected Paint getBackground() {
		if (data != null && data.length > 0 && !"".equals(plantName)
				&& data[0] != null && !data[0].equals("1")) {
			return getInnormalBackground();
		} else {
			return getNormalBackground();
		}
	}

	@SuppressWarnings("unchecked")
	public void getData() {
		try {

			Vector selectFieldVec = new Vector();
			selectFieldVec.add("descr");
			selectFieldVec.add("bootflag");

			// Reads the table only on a cache miss for this thread. Later calls on the same thread
			// reuse the same rows even if the database has changed.
			Vector result = (Vector) threadLocal.get();
			if (result == null) {
				result = DataClient.RTDBRead(getDbId(), "link_conf",
						selectFieldVec);

				threadLocal.set(result);
			}

			for (Iterator it = result.iterator(); it.hasNext();) {
				Vector itemOfResult = (Vector) it.next();
				DataUnit duName = (DataUnit) itemOfResult.get(0);
				DataUnit duStatus = (DataUnit) itemOfResult.get(1);

				// Removes a fixed prefix from plantName before it is matched against descr.
				String plantNameTmp = plantName.replace("辽宁.", "");
				if (duName.toString().indexOf("101") != -1
						&& duName.toString().indexOf(plantNameTmp + "变") != -1) {
					// The outer test only requires the plant text to appear somewhere, while this
					// one requires descr to begin with it. With plantNameTmp "X", "X变 101" matches
					// but "Y X变 101" is skipped and the search goes on.
					if (duName.toString().indexOf(plantNameTmp + "变") == 0) {
						data = new String[] { duStatus.toString() };
						return;
					}
				}
			}
			// When no row matches, data is cleared so the ring returns to the normal background.
			data = null;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

	}

	public void removeLocalData() {
		this.threadLocal.remove();
	}

	/**
	 * Runs a lookup like getData against a fixed database id and a fixed station name, reading
	 * runmode instead of bootflag.
	 */
	public static void main(String[] args) {
		try {
			String dbId = "local,realtime,fes,null";
			String tableName = "link_conf";
			Vector selectFieldVec = new Vector();
			selectFieldVec.add("descr");
			selectFieldVec.add("runmode");

			Vector result = (Vector) threadLocal.get();
			if (result == null) {
				result = DataClient.RTDBRead(dbId, tableName, selectFieldVec);

				threadLocal.set(result);
			}
			for (Iterator it = result.iterator(); it.hasNext();) {
				Vector itemOfResult = (Vector) it.next();
				DataUnit duName = (DataUnit) itemOfResult.get(0);
				DataUnit duStatus = (DataUnit) itemOfResult.get(1);

				if (duName.toString().indexOf("101") != -1
						&& duName.toString().indexOf("高岭变") != -1) {
					String[] data = new String[] { duStatus.toString() };
					break;
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

	}

	public void deriveDBProperty() {
	}

	public String getAppName() {
		return "fes";
	}

	@Override
	public AccidentRingConfigContainer getConfigPanel() {
		if (configPnl == null) {
			configPnl = new DefaultAccidentRingConfigPanel(this.getLabel());
		}
		return configPnl;
	}

	/**
	 * This ring writes no attributes of its own to the figure element.
	 */
	public Element addElement(Element ele) {
		return ele;
	}

	public void updateProperties(Element ele) {
	}

	@Override
	public void populate() {
		super.populate();
	}

	public void updateUI() {
		super.updateUI();
	}
}
