/*
 * Shows an inner-ring signal for a transformer's load ratio, colored by how close its value is to
 * its rated value. deriveDBProperty resolves two key ids from the plant name. updateProperties and
 * populate reload the ids from XML or from the config panel, and addElement and updateUI write
 * them back out. getData reads the value and the rated value by key and divides them. It stores
 * the quotient as the single string in data, which getBackground maps to red at or above 1.0,
 * yellow from 0.8 and blue below that.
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

/**
 *  二号变压器负载率
 */
public class SecondTrans extends AccidentSignalRing {

	private static final long serialVersionUID = 1L;

	private static final Image image = new GetImage("SecondTrans.png").getImage();

	private String valueKeyId;

	private String ratedValueKeyId;

	/**
	 * This field hides the configPnl used by the other rings; getConfigPanel fills this one with a
	 * TransConfigPanel.
	 */
	private AccidentRingConfigContainer configPnl;
	
	public SecondTrans() {
		super("二号变压器", AccidentRingType.INNER_RING);
	}

	public Image getImage() {
		return image;
	}

	protected Paint getBackground() {
		if (data != null && data.length > 0) {
			if (data[0] != null) {
				// Example: value 90 against rated 100 gives "0.9", which paints yellow; 120
				// against 100 gives "1.2", which paints red.
				double d = Double.valueOf(data[0]).doubleValue();
				if (d >= 1.0  ) {
					return Color.red;
				} else if (d >= 0.8) {
					return Color.yellow;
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
		// A null, blank or literal "null" key id leaves data unchanged; addElement writes "null"
		// for a null field.
		if(valueKeyId!=null && valueKeyId.trim().length()!=0 && !valueKeyId.equals("null")){
			
		}else{
			return ;
		}
		try {
			String dbId = getDbId();
			DataUnit value = DataClient.RTDBRead(dbId, new KeyID(valueKeyId));
			DataUnit ratedValue = RTDBReadCacheData(dbId, new KeyID(ratedValueKeyId));
			String n = String.valueOf(Double.valueOf(value.toString()).doubleValue() / Double.valueOf(ratedValue.toString()).doubleValue() );
			data = new String [] {n};
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	public void deriveDBProperty() {
		String valueKeyId = "";
		String ratedValueKeyId = "";
		String st = "powertransformer";
		Vector v = new Vector();
		v.add("id");
		v.add("st_id");
		String dbId = getDbId();
		try {
			Vector v3 = new Vector();
			v3.add("id");
			Vector v2 = DataClient.RTDBRead(dbId, "substation", v3, "name", this.getPlantName()) ;
			if(v2 != null && v2.size() > 0){
				DataUnit u = ((DataUnit)((Vector)v2.get(0)).get(0));
				Vector devList = DataClient.RTDBRead(dbId, st, v3, "st_id", u);
				String uid = "";
				// Only the second transformer row of the substation (index 1) is used; with fewer
				// than two rows both key ids stay empty.
				if(devList.size() > 1){
				    DataUnit u2 = ((DataUnit)((Vector)devList.get(1)).get(0));
					// 获取绕组信息，选取wind_type为0的绕组
					Vector wind_columns = new Vector();
					wind_columns.add("id");
					wind_columns.add("wind_type");	
					Vector winds = DataClient.RTDBRead(dbId, "transformerwinding", wind_columns, "tr_id",u2);
					for (Iterator iter = winds.iterator(); iter.hasNext();) {
						Vector vt = (Vector) iter.next();
						if(((DataUnit)vt.get(1)).toString().equals("0")){
							uid = ((DataUnit)vt.get(0)).toString();
							break;
						}
					}
					// Both keys keep the winding's table and record id and differ only in the
					// column number, 26 for the rated value and 50 for the value.
					KeyID d = new KeyID(uid);
					d = new KeyID(d.getTableID(), (short) 26, d.getRecordID());
					ratedValueKeyId = d.getKeyID();
					d = new KeyID(d.getTableID(), (short) 50, d.getRecordID());
					valueKeyId = d.getKeyID();
				}
				
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Assigned even after a read error, so a failed lookup leaves both key ids empty.
		this.valueKeyId = valueKeyId;
		this.ratedValueKeyId = ratedValueKeyId;
	}

	public String getAppName() {
		return "scada";
	}

	public AccidentRingConfigContainer getConfigPanel() {

		if (configPnl == null)
			configPnl = new TransConfigPanel(getLabel());
		return configPnl;
	
	}

	public Element addElement(Element element) {
		element.setAttribute(getLabel() + "_" + "ACCIDENT_SIGNAL_KEY_ID", valueKeyId + "");
		element.setAttribute(getLabel() + "_" + "ACCIDENT_SIGNAL_RATED_VALUE_KEY_ID",
				ratedValueKeyId + "");
		return element;
	}

	public void updateProperties(Element element) {
		valueKeyId = element.getAttributeValue(getLabel() + "_"+ "ACCIDENT_SIGNAL_KEY_ID");
		ratedValueKeyId = element.getAttributeValue(getLabel() + "_"+ "ACCIDENT_SIGNAL_RATED_VALUE_KEY_ID");
	}

	public void populate() {
		super.populate();
		// The panel must fill its properties before they are read back below.
		getConfigPanel().populate();
		ObjectProperties props = getConfigPanel().getProperties();
		valueKeyId = (String) props.getProperty("ACCIDENT_SIGNAL_KEY_ID");
		ratedValueKeyId = (String) props
				.getProperty("ACCIDENT_SIGNAL_RATED_VALUE_KEY_ID");

	}

	public void updateUI() {
		super.updateUI();
		ObjectProperties props = getConfigPanel().getProperties();
		if (valueKeyId != null) {
			props.setProperty("ACCIDENT_SIGNAL_KEY_ID", valueKeyId);
		}
		if (ratedValueKeyId != null) {
			props.setProperty("ACCIDENT_SIGNAL_RATED_VALUE_KEY_ID",
					ratedValueKeyId);
		}
		// Runs after the properties are updated so the panel fields show the current key ids.
		getConfigPanel().initPanelEveryTime();
	}
}
