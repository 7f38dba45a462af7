/*
 * Static helper that finds the station id for the drawing shown in a browser by reading the st_id
 * field of the real-time records linked to its visible icons.
 */
package syrilia.browser.docking;

import agency.MidLayerAccessException;
import agency.message.base.KeyID;

import context.Context;

import java.util.ArrayList;
import java.util.Iterator;

import syrilia.IBrowser;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;

import support.DataClient;

public class StaticTopicUtil {

	private StaticTopicUtil(){}
	
	/**
	 * 获取变电所的ID
	 * 读取可见图元对应实时库记录中名为st_id的属性，返回第一个有效值。
	 */
	public static String getStationId(IBrowser browser) {
		String st_id_fld_name = "st_id";
		String recordname = ""; 
		ArrayList visbleFigs = browser.getAllVisibledFigs();
		if (visbleFigs!= null){
			for (Iterator iterator = visbleFigs.iterator(); iterator.hasNext();) {
				Fig fig = (Fig) iterator.next();
				if (fig instanceof FigIcon) {
					recordname = ((FigIcon)fig).getRecordname();
					if (recordname != null && !recordname.equals("")){
						// The record name must parse as a long; the field key for st_id is derived
						// from the record's key.
						KeyID keyID = new KeyID(Long.parseLong(recordname));
						KeyID kd_st_id = keyID.deriveID(st_id_fld_name);
						try {
							long value = DataClient.RTDBRead(Context.REALTIME+","+"scada", kd_st_id).getLongData();
							// A value of -1 moves on to the next icon. A failed read is printed
							// and the search continues, and if no icon yields a value the result
							// is the empty string.
							if (value == -1) continue;
							return String.valueOf(value).toString();
						} catch (MidLayerAccessException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return "";	
	}
}
