/*
 * An inner ring that colors itself by the loading of a plant's first transformer, calculated as
 * measured value divided by rated value. deriveDBProperty goes from substation to powertransformer
 * to transformerwinding to work out two key ids. getData reads both ids and stores their ratio,
 * and getBackground maps that ratio to red, yellow or blue. The two ids move to and from XML
 * attributes prefixed with the ring label, and to and from the config panel's properties through
 * populate and updateUI.
 */
package syrilia.fig.accidentsignal;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Image;
import java.awt.Paint;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

import syrilia.util.GetImage;

import support.DataClient;
import support.ObjectProperties;

public class FirstTrans extends AccidentSignalRing {

	private static final long serialVersionUID = 1L;
	private static final Image image = new GetImage("FirstTrans.png")
			.getImage();

	private String valueKeyId;
	private String ratedValueKeyId;

	public FirstTrans() {
		super("一号变压器", AccidentRingType.INNER_RING);
	}

	public Image getImage() {
		return image != null ? image : null;
	}

	/**
	 * A ratio of 1.2 gives red, 0.85 gives yellow, and 0.5 or no data gives blue.
	 */
	protected Paint getBackground() {
		if (data != null && data.length > 0 && data[0] != null) {
			double value = Double.valueOf(data[0]).doubleValue();
			if (value >= 1D) {
				return Color.red;
			} else if (value >= 0.8D) {
				return Color.yellow;

			} else {
				return Color.blue;
			}

		}
		return Color.blue;

	}

	@SuppressWarnings("unchecked")
	public void getData() {
		// The text "null" counts as unset because addElement writes a null id that way.
		if (valueKeyId == null || valueKeyId.trim().length() == 0
				|| valueKeyId.equals("null"))
			return;
		try {
			String dbId = this.getDbId();
			DataUnit durValue = null;
			// The measured value is read directly on every call, while the rated value goes
			// through RTDBReadCacheData.
			durValue = DataClient.RTDBRead(dbId, new KeyID(valueKeyId));
			System.out.println("rtdbRead:" + durValue);
			DataUnit durRatedValue = RTDBReadCacheData(dbId, new KeyID(
					ratedValueKeyId));
			System.out.println("rtdbRead1:" + durRatedValue);
			// Stores the ratio as text. For example, a value of 80 against a rating of 100 stores
			// "0.8", which shows yellow.
			data = new String[] { String.valueOf(Double.valueOf(
					durValue.toString()).doubleValue()
					/ Double.valueOf(durRatedValue.toString()).doubleValue()) };
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	public void deriveDBProperty() {
		String tableName = "powertransformer";
		Vector fieldvec = new Vector();
		fieldvec.add("id");
		fieldvec.add("st_id");
		// Both ids start empty, so if any lookup fails early, getData's guard treats the ring as
		// unconfigured.
		String keyId = "";
		String ratedKeyId = "";
		int nameNo = 0;
		String dbId = this.getDbId();
		try {
			Vector selectFieldVec = new Vector();
			selectFieldVec.add("id");

			// Looks up the substation id by plant name, then the transformers of that station, and
			// takes the first one.
			Vector result = DataClient.RTDBRead(dbId, "substation",
					selectFieldVec, "name", this.getPlantName());
			if (result != null && result.size() > 0) {
				result = DataClient.RTDBRead(dbId, tableName, selectFieldVec,
						"st_id", (DataUnit) ((Vector) result.get(0)).get(0));

				// 选择电厂的第一个变压器。
				if (result.size() > nameNo) {
					// 找到 wind_type 为 0 的绕组
					Vector firstSideFieldVec = new Vector();
					firstSideFieldVec.add("id");
					firstSideFieldVec.add("wind_type");

					Vector ret = DataClient.RTDBRead(dbId,
							"transformerwinding", firstSideFieldVec, "tr_id",
							(DataUnit) ((Vector) result.get(nameNo)).get(0));

					// Takes the first winding whose wind_type is "0".
					for (Iterator it = ret.iterator(); it.hasNext();) {
						Vector tmp = (Vector) it.next();
						String ss = ((DataUnit) tmp.get(1)).toString();
						if (ss.equals("0")) {
							keyId = ((DataUnit) tmp.get(0)).toString();
							break;
						}
					}

					// Keeps the winding's table and record but swaps the field number: 26 gives
					// the rated-value key and 50 gives the measured-value key.
					KeyID keyid = new KeyID(keyId);
					KeyID key_1 = new KeyID(keyid.getTableID(),
							(short) 26, keyid
									.getRecordID());
					ratedKeyId = key_1.getKeyID();

					KeyID key_2 = new KeyID(key_1.getTableID(),
							(short) 50,
							key_1.getRecordID());
					keyId = key_2.getKeyID();
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Assigned after the try block, so the ids are overwritten even when a lookup fails.
		valueKeyId = keyId;
		ratedValueKeyId = ratedKeyId;
	}

	@Override
	public String getAppName() {
		return "scada";
	}

	@Override
	public AccidentRingConfigContainer getConfigPanel() {
		if (configPnl == null) {
			configPnl = new TransConfigPanel(this.getLabel());
		}
		return configPnl;
	}

	@Override
	public Element addElement(Element ele) {
		// The attribute names are prefixed with the ring label, so several rings can write to one
		// element without overwriting each other.
		ele.setAttribute(getLabel() + "_"
				+ "ACCIDENT_SIGNAL_KEY_ID", valueKeyId + "");
		ele
				.setAttribute(
						getLabel()
								+ "_"
								+ "ACCIDENT_SIGNAL_RATED_VALUE_KEY_ID",
						ratedValueKeyId + "");

		return ele;
	}

	@Override
	public void updateProperties(Element ele) {
		// A missing attribute leaves the id null, which getData treats as unset.
		valueKeyId = ele.getAttributeValue(getLabel() + "_"
				+ "ACCIDENT_SIGNAL_KEY_ID");
		ratedValueKeyId = ele.getAttributeValue(getLabel() + "_"
				+ "ACCIDENT_SIGNAL_RATED_VALUE_KEY_ID");

	}

	@Override
	public void populate() {
		// The panel first copies its fields into its properties, and the ring then takes both ids
		// from those properties.
		super.populate();
		this.getConfigPanel().populate();
		ObjectProperties p = getConfigPanel().getProperties();
		valueKeyId = (String) p
				.getProperty("ACCIDENT_SIGNAL_KEY_ID");
		ratedValueKeyId = (String) p
				.getProperty("ACCIDENT_SIGNAL_RATED_VALUE_KEY_ID");
	}

	@Override
	public void updateUI() {
		super.updateUI();
		ObjectProperties p = getConfigPanel().getProperties();
		// Null ids are skipped, so the panel keeps whatever property values it already had.
		if (this.valueKeyId != null) {
			p.setProperty("ACCIDENT_SIGNAL_KEY_ID", valueKeyId);

		}
		if (this.ratedValueKeyId != null) {
			p.setProperty("ACCIDENT_SIGNAL_RATED_VALUE_KEY_ID",
					ratedValueKeyId);
		}
		getConfigPanel().initPanelEveryTime();
	}
}
