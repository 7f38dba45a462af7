/*
 * An inner ring that turns red when a plant is marked manually out of service, using the descr and
 * if_remove columns of the passt table. The table read uses a fixed database id and is cached in
 * this class's own static ThreadLocal, one per thread, until removeLocalData clears it. getData
 * stores "1" for the first matching row marked "1", and otherwise clears data.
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

public class ManShutDown extends AccidentSignalRing {
	private static final long serialVersionUID = 5952094194457115078L;
	private static final Image image = new GetImage("TotalP.png").getImage();
	// 通过ThreadLocal来存放查询结果，进而实现对数据库的减载
	private static ThreadLocal threadLocal = new ThreadLocal();

	public ManShutDown() {
		super("人工置停运", AccidentRingType.INNER_RING);

	}

	public Image getImage() {
		return image != null ? image : null;
	}

	/**
	 * getData stores only "1" or null, so in practice the ring is red whenever a matching row
	 * marked "1" exists.
	 */
	protected Paint getBackground() {

		if (data != null && data.length > 0
		// 是否定义了厂站名
				&& !"".equals(plantName) && data[0] != null
				&& (data[0]).equals("1")) {

			// 人工置停运
			return Color.red;

		} else {
			return Color.blue;
		}

		
	}

	@SuppressWarnings("unchecked")
	public void getData() {

		String dbId;
		String tableName = "passt";
		Vector selectFieldVec = new Vector();
		selectFieldVec.add("descr");
		selectFieldVec.add("if_remove");

		try {

			// A fixed database id is used here instead of getDbId.
			dbId = "local,realtime,pas_rtnet,null";

			Vector result = (Vector) threadLocal.get();
			if (result == null) {
				result = DataClient.RTDBRead(dbId, tableName, selectFieldVec);
				threadLocal.set(result);
			}

			for (Iterator it = result.iterator(); it.hasNext();) {
				Vector itemOfResult = (Vector) it.next();
				DataUnit duNames = (DataUnit) itemOfResult.get(0);
				DataUnit duYxs = (DataUnit) itemOfResult.get(1);
				// A plain substring match: plantName may appear anywhere in descr. Rows with an
				// empty or other value are skipped, so a later row marked "1" still counts.
				if (duNames.toString().indexOf(plantName) != -1) {
					if (duYxs.toString().equals("")) {

						continue;
					}

					if (duYxs.toString().equals("1")) {
						System.err.println("厂站------->" + duNames.toString());
						System.err.println("人工置位------->"
								+ duYxs.toString());
						data = new String[] { duYxs.toString() };
						return;
					}
				}
			}
			// When no row is marked "1", data is cleared and the ring shows blue.
			data = null;

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

	}

	public void deriveDBProperty() {

	}

	@Override
	public String getAppName() {
		return "pas_rtnet";
	}

	@Override
	public AccidentRingConfigContainer getConfigPanel() {
		if (configPnl == null) {
			configPnl = new DefaultAccidentRingConfigPanel(this.getLabel());
		}
		return configPnl;
	}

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

	@Override
	public void removeLocalData() {
		this.threadLocal.remove();

	}

	/**
	 * Lists stations starting with a fixed name whose man_status in wams_link_conf is "0". Its
	 * read is not stored in the ThreadLocal.
	 */
	public static void main(String[] args) {
		String dbId;
		String tableName = "wams_link_conf";
		Vector selectFieldVec = new Vector();
		selectFieldVec.add("stnid");
		selectFieldVec.add("man_status");

		try {
			dbId = "local,realtime,wams_fes,null";

			Vector result = (Vector) threadLocal.get();
			if (result == null) {
				result = DataClient.RTDBRead(dbId, tableName, selectFieldVec);
				System.err.println("管理管道链路状态测试");
			}

			String name = "辽宁.南海";
			for (Iterator it = result.iterator(); it.hasNext();) {
				Vector itemOfResult = (Vector) it.next();
				DataUnit duNames = (DataUnit) itemOfResult.get(0);
				DataUnit duYxs = (DataUnit) itemOfResult.get(1);
				// An index of 0 already rules out -1, so together these tests only check that the
				// name is a prefix.
				if ((duNames.toString().indexOf(name) != -1)
						&& (duNames.toString().indexOf(name) == 0)) {
					if (duYxs.toString().equals("")) {
						continue;
					}
					if (duYxs.toString().equals("0")) {
						System.err.println("厂站------->" + duNames.toString());
						System.err.println("管理管道链路状态------->"
								+ duYxs.toString());
					}
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

	}
}
