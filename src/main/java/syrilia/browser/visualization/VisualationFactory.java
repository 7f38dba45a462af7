/*
 * Builds visualization objects from a positional string list and builds a one-record database
 * linkage from a key. createVisualization recognizes only the name "PowerFlow" and returns null
 * for any other name. createDBRecordlinkage wraps the field, record and table of one key into a
 * new linkage that carries the given id.
 */
package syrilia.browser.visualization;

import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.Vector;

import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;

public class VisualationFactory {
	public VisualationFactory() {}
	
	/**
	 * Index 0 is the name, then width, space and speed as floats, semicolon-separated key ids, an
	 * integer direction algorithm type, the direction algorithm string and a byte direction type,
	 * e.g. ["PowerFlow","2","10","1.5","a;b","0","x","1"]. A short list throws
	 * IndexOutOfBoundsException, and bad numbers throw NumberFormatException.
	 */
	public static VisualizationInterface createVisualization(ArrayList<String> vParaList)
	{
		String vName=vParaList.get(0);
		
		VisualizationInterface vInterface=null;
		if(("PowerFlow").equals(vName))
		{
			vInterface=new PowerFlow();
			int k=1;
			float s=Float.parseFloat(vParaList.get(k++));
			((PowerFlow) vInterface).setWidth(s);
			s=Float.parseFloat(vParaList.get(k++));
			((PowerFlow) vInterface).setSpace(s);
			s=Float.parseFloat(vParaList.get(k++));
			((PowerFlow) vInterface).setSpeed(s);
			// An empty key field still yields one key, the empty string, because "".split(";")
			// returns one element.
			String[]keyids=vParaList.get(k++).split(";");
			for (int i = 0; i < keyids.length; i++) {
				((PowerFlow) vInterface).getKeyidList().add(keyids[i]);
			}
			((PowerFlow) vInterface).setDirAglthType(Integer.valueOf(vParaList.get(k++)));
			((PowerFlow) vInterface).setDirAglth(vParaList.get(k++));
			((PowerFlow) vInterface).setDirectType(Byte.parseByte(vParaList.get(k++)));
		}
		return vInterface;
	}
	
	/**
	 * The result holds exactly one record linkage with one field linkage inside it.
	 */
	public static DBlinkage createDBRecordlinkage(KeyID bKeyID,long linkageId)
	{
		DBlinkage dbLinkage=new DBlinkage();
		dbLinkage.setId(linkageId);
		dbLinkage.set_DBRecordlinkageList(new Vector<DBRecordlinkage>());
		
		DBRecordlinkage dbRecordlinkage=new DBRecordlinkage(); 
		DBfieldlinkage dbfieldlinkage=new DBfieldlinkage();
		dbfieldlinkage.setFieldID(bKeyID.getFieldID());
		dbRecordlinkage.setRecordID(bKeyID.getRecordID());
		dbRecordlinkage.setTableID(bKeyID.getTableID());
		dbRecordlinkage.getDbFieldLinkage().add(dbfieldlinkage);
		dbLinkage.get_DBRecordlinkageList().add(dbRecordlinkage);
		
		return dbLinkage;
	}
	
	public static void main(String[] args) {
		
	}
}
