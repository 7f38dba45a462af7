/*
 * Shows the center signal for one plant from a single point read by key id. deriveDBProperty finds
 * the plant's substation id and scans relaysig rows with pnt_type "1" for the first whose st_id
 * equals it. That row's id becomes a key on column 20 of the same record. getData reads that key
 * and stores its text in data. getBackground shows the abnormal background for any value other
 * than "0" and the normal one otherwise, including when nothing was read. The key id also
 * round-trips through the XML element and the single-field config panel.
 */
package syrilia.fig.accidentsignal;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Image;
import java.awt.Paint;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

import syrilia.util.GetImage;

import support.DataClient;
import support.ObjectProperties;

/**
 *  事故总信号
 */
public class TotalFault extends AccidentSignalRing {

	private static final long serialVersionUID = 1L;

	private static final Image image = new GetImage("TotalFault.png")
			.getImage();

	private String valueKeyId;

	public TotalFault() {
		super("事故总信号", AccidentRingType.CENTER);
	}

	public Image getImage() {
		return image;
	}

	protected Paint getBackground() {
		if (data != null && data.length > 0) {
			if (data[0] != null) {
				if (!data[0].equals("0")) {
					return getInnormalBackground();
				} 
			}
		}
		return getNormalBackground();
			
	}

	public void getData() {
		// A null, blank or "null" key id leaves data as it was, so the background keeps its last
		// state.
		if (valueKeyId != null && valueKeyId.trim().length() != 0 && !valueKeyId.equals("null")) {
		} else {
			return;
		}
		try {
			KeyID key = new KeyID(valueKeyId);
			
			DataUnit value = DataClient.RTDBRead(getDbId(), key);

			data = new String[] { value.toString() };
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	public void deriveDBProperty() {
		String valueKeyId = "";
		String st = "relaysig";
		Vector v = new Vector();
		v.add("id");
		v.add("st_id");
		String dbId = getDbId();
		try {
			Vector v3 = new Vector();
			v3.add("id");
			Vector v2 = DataClient.RTDBRead(dbId, "substation", v3, "name", this
					.getPlantName());
			if(v2 != null && v2.size() > 0){
				DataUnit u = ((DataUnit)((Vector)v2.get(0)).get(0));
				// Reads the id and st_id columns listed in v; v3 serves only the substation
				// lookup.
				Vector devList = DataClient.RTDBRead(dbId, st, v, "pnt_type", "1");
				String uid = "";
				for (Iterator iter = devList.iterator(); iter.hasNext();) {
					Vector vt = (Vector) iter.next();
					// Compares DataUnit objects directly, so the match depends on DataUnit.equals.
					if(((DataUnit)vt.get(1)).equals(u)){
						uid = ((DataUnit)vt.get(0)).toString();
						break;
					}
				}
				// When no relaysig row belongs to the plant, valueKeyId stays empty.
				if(!uid.equals("")){
					KeyID d = new KeyID(uid);
					d = new KeyID(d.getTableID(), (short) 20, d.getRecordID());
					valueKeyId = d.getKeyID();
				}				
			}
			System.out.println("[" + valueKeyId + "]");
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Assigned even after a read error, which replaces any earlier key id with an empty one.
		this.valueKeyId = valueKeyId;
	}
	
	/**
	 * Runs the same lookup for a fixed plant name against a directly opened scada database and
	 * prints the resulting key id in brackets.
	 */
	public static void main(String[] args){
		String valueKeyId = "";
		String st = "relaysig";
		Vector v = new Vector();
		v.add("id");
		v.add("st_id");
		String dbId = DataClient.RTDBOpen("local", "realtime", "scada", "null");
		try {
			Vector v3 = new Vector();
			v3.add("id");
			Vector v2 = DataClient.RTDBRead(dbId, "substation", v3, "name", "辽宁.高岭") ;
			if(v2 != null && v2.size() > 0){
				DataUnit u = ((DataUnit)((Vector)v2.get(0)).get(0));
				Vector devList = DataClient.RTDBRead(dbId, st, v, "pnt_type", "1");
				String uid = "";
				for (Iterator iter = devList.iterator(); iter.hasNext();) {
					Vector vt = (Vector) iter.next();
					if(((DataUnit)vt.get(1)).equals(u)){
						uid = ((DataUnit)vt.get(0)).toString();
						break;
					}
				}
				KeyID d = new KeyID(uid);
				d = new KeyID(d.getTableID(), (short) 20, d.getRecordID());
				valueKeyId = d.getKeyID();
			}
			System.out.println("[" + valueKeyId + "]");
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	public String getAppName() {
		return "scada";
	}

	public AccidentRingConfigContainer getConfigPanel() {
		if (configPnl == null)
			configPnl = new SingleKeyIdConfigPanel(getLabel());
		return configPnl;
	}

	public Element addElement(Element element) {
		element.setAttribute(getLabel() + "_" + "ACCIDENT_SIGNAL_KEY_ID", valueKeyId+"");
		return element;
	}

	public void updateProperties(Element element) {
		valueKeyId = element.getAttributeValue(getLabel() + "_"+ "ACCIDENT_SIGNAL_KEY_ID");
	}

	public void populate() {
		super.populate();
		getConfigPanel().populate();
		ObjectProperties props = getConfigPanel().getProperties();
		valueKeyId = (String) props.getProperty("ACCIDENT_SIGNAL_KEY_ID");

	}

	public void updateUI() {
		super.updateUI();
		ObjectProperties props = getConfigPanel().getProperties();
		if (valueKeyId != null) {
			props.setProperty("ACCIDENT_SIGNAL_KEY_ID", valueKeyId);
		}
		getConfigPanel().initPanelEveryTime();
	}
}
