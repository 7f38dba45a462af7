/*
 * Works out, from the picture element a popup menu was opened on, the device type, group id,
 * station names, descriptions and custom-info values (pb, qb, status). Most getters compute once
 * and keep the result in an instance field, but a null result is not kept, so a failed lookup runs
 * again on the next call. Station names are also kept in a static table that all instances share.
 * The key, table name and database id come from the parent class through getKeyValue, getTableName
 * and getDBID. getQBalance, getPBalance and getStatus all read through the custom info that
 * getCustomInfo loads.
 */
package syrilia.browser.control.popupMenu;

import agency.FileAccess;
import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import agency.message.base.MenuTool;

import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import mainwin.action.ToolsRTDB;

import syrilia.fig.FigTag;
import syrilia.fig.FigTextbox;
import syrilia.util.FileInfo;

import support.DataClient;
import support.custominfo.CustomInfo;
import support.custominfo.CustomInfoManager;

import uiframework.uiPopupMenu.device.DeviceTypeParser;
import uiframework.uiPopupMenu.device.TargetType;
import uiframework.uiPopupMenu.operation.PopupSource;

public class BrowserDSAHitInfo extends PictureBrowserHitInfo {

	/**
	 * Shared by all instances and keyed by full set name plus file name, so each picture asks the
	 * external program only once. A Hashtable refuses null values, so a null answer makes put
	 * throw, and the catch below turns that into a null result.
	 */
	private static Hashtable stationNames = new Hashtable();//保存站点名称
	private	String stName = null; // 变电站简称，目前只有用外部程序得到
	private	String stShotName; // 变电站缩写，如从st中得到abb
	private	String stCnName;// 变电站中文名称
	private String descr;
	private String recordDescr;
	private CustomInfo customInfo;
	String dis[] = null;

	public BrowserDSAHitInfo(PopupSource popupAble, JPanel desktop,
			MouseEvent transposeEvent) {
		super(popupAble, desktop, transposeEvent);

	}

	/**
	 * The table name of the key is checked against eight SCADA device types in order, and the
	 * first match wins. A textbox whose key matches none of them becomes SCADA_DText, and a tag
	 * with no key becomes SCADA_TAG. If nothing matches, deviceType stays null and the whole check
	 * runs again on the next call.
	 */
	public TargetType getTargetType() {
		if (deviceType == null) {
			String keyValue = getKeyValue();
			if (keyValue != null) {
				KeyID keyid = new KeyID(keyValue);
				String tableName = keyid.getTableName();
				if (tableName.equals(DeviceTypeParser.getDeviceType(
						"SCADA_CBreaker").getTablename())) {
					deviceType = DeviceTypeParser
							.getDeviceType("SCADA_CBreaker");
				} else if (tableName.equals(DeviceTypeParser.getDeviceType(
						"SCADA_Disconnector").getTablename())) {
					deviceType = DeviceTypeParser
							.getDeviceType("SCADA_Disconnector");
				} else if (tableName.equals(DeviceTypeParser.getDeviceType(
						"SCADA_Bus").getTablename())) {
					deviceType = DeviceTypeParser.getDeviceType("SCADA_Bus");
				} else if (tableName.equals(DeviceTypeParser.getDeviceType(
						"SCADA_ACLineEnd").getTablename())) {
					deviceType = DeviceTypeParser
							.getDeviceType("SCADA_ACLineEnd");
				} else if (tableName.equals(DeviceTypeParser.getDeviceType(
						"SCADA_Generator").getTablename())) {
					deviceType = DeviceTypeParser
							.getDeviceType("SCADA_Generator");
				} else if (tableName.equals(DeviceTypeParser.getDeviceType(
						"SCADA_Transformer2").getTablename())) {
					deviceType = DeviceTypeParser
							.getDeviceType("SCADA_Transformer2");
				} else if (tableName.equals(DeviceTypeParser.getDeviceType(
						"SCADA_Transformer3").getTablename())) {
					deviceType = DeviceTypeParser
							.getDeviceType("SCADA_Transformer3");
				} else if (tableName.equals(DeviceTypeParser.getDeviceType(
						"SCADA_EnergyConsumer").getTablename()))
					deviceType = DeviceTypeParser
							.getDeviceType("SCADA_EnergyConsumer");
				else if ((popupAble instanceof FigTextbox)&& getTableName()!=null) {
					
					deviceType = DeviceTypeParser.getDeviceType("SCADA_DText");
				
				}
			} else if (popupAble instanceof FigTag) {
				deviceType = DeviceTypeParser.getDeviceType("SCADA_TAG");
			}
		}
		return deviceType;
	}

	/**
	 * Not kept between calls. A breaker reads its groupid column from the realtime database. A bus
	 * or two-winding transformer uses its own key as the group id. Every other type, or an unknown
	 * type, gives null.
	 */
	public String getGroupId() {
		String groupid = null;
		if( getTargetType() == null ) return groupid;
		if( (getTargetType().equals(DeviceTypeParser
				.getDeviceType("SCADA_CBreaker"))) ) {

			//取分组实体ID
			Vector Items = new Vector();
			Items.add("groupid");
			String ItemVal[] = ToolsRTDB.getItemValByKey(getDBID(),
					getTableName(), Items, getKeyValue());
			if( ItemVal != null ) {
				// Only the one column "groupid" was asked for, so index 0 holds its value.
				groupid = ItemVal[0];
			}
		} else if( (getTargetType().equals(DeviceTypeParser
				.getDeviceType("SCADA_Bus")))||(getTargetType().equals(DeviceTypeParser
						.getDeviceType("SCADA_Transformer2"))) ) {
			groupid = getKeyValue();
		}
		return groupid;
	}
	/**
	 * 获得站名称
	 * 方法是通过图文件名调用 get_station_name 得到，结果按图缓存
	 */
	public String getStName(){
		if( stName == null) {

			// The browser must already have a file loaded, since its FileInfo supplies both the
			// cache key and the request text.
			FileInfo fi = getBrowser().getFileInfo();
			String fullSetNameFileName =  fi.getFullSetNameFileName(); //full set name and file name
			stName = (String) stationNames.get(fullSetNameFileName);
			if(stName == null) {
				String fullSetName =  fi.getFullSetName();
				String fileName =  fi.getFileName();
				try {
					stName = FileAccess.SOCKET_get_station_name(null, fullSetName + " dis " + 
							fileName + ".txt", null);

					stationNames.put(fullSetNameFileName, stName);
				}
				catch (Exception ex) {
					ex.printStackTrace();
					// Left null so that the next call tries the external lookup again.
					stName=null;
				}
			}//if(stName == null)
		}
		return stName;
	}
	//根据站名从st表得到站的缩写
	public String getStShotName(){
		if( stShotName == null) {
			Vector VectorItems = new Vector();
			VectorItems.add("abb");

			String ItemVal[] = ToolsRTDB.getItemValByKey(getDBID(),
					"st", VectorItems, getStName());

			if( (ItemVal != null)) {
				stShotName = ItemVal[0];
			}
		}
		return stShotName;
	}
	//getStCnName()
	public String getStCnName() {
		if (stCnName == null) {
			// Derives the st_id field of the element's record, reads it as a long substation id,
			// and then loads the substation's custom info to read its "name" value.
			KeyID stKeyid = new KeyID(getKeyValue()).deriveID("st_id");
			try {
				long stID = DataClient.RTDBRead(getDBID(), stKeyid).getLongData();
		    	CustomInfo customInfo = CustomInfoManager.getReloadCustomInfo(getDomainName(),
						getCurrentContext().getContextName(),getCurrentBob(), 
						"substation", String.valueOf(stID));
		    	if(customInfo != null) {
		    		stCnName = customInfo.getValue("name").getStringData();
		    	}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}    	
		return stCnName;
	}

	public String getFieldDescr() {

		// A null or empty key stores "", so it is not looked up again. A failed read leaves null,
		// so it is retried.
		if (descr == null) {

			String keyValue = getKeyValue();
			System.out.println("keyValue="+keyValue);
			if (keyValue != null && !keyValue.equals("")) {
					Vector keys = new Vector();
					keys.add(keyValue);
					try {

						// One key was passed, so only the first DataUnit of the reply is used.
						descr = ((DataUnit)(DataClient.RTDBGetDesc(getDBID(), keys).get(0))).getStringData();
						System.out.println("descr="+descr);
					}
					catch (MidLayerAccessException e) {
						e.printStackTrace();
					}
				
			}
			
			else {
				descr = "";
			}
			
		}
		return descr;
	}

	public String getRecordDescr() {
		if(recordDescr == null) {
			KeyID keyid = new KeyID(getKeyValue());
			// The description is fetched for the key derived with a null argument, not for the
			// field key itself; getCustomInfo uses the same derived key as its mrid.
			keyid = keyid.deriveID(null);
			Vector keys = new Vector();
			keys.add(keyid.getKeyID());
			try {
				recordDescr = ((DataUnit)(DataClient.RTDBGetDesc(getDBID(), keys).get(0))).getStringData();
			}
			catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return recordDescr;
	}
	/**
	 * 得到CustomInfo对象
	 * @return this.customInfo
	 */
	public CustomInfo getCustomInfo() {
		// Loaded once with the current domain, context, bob and table name. getQBalance,
		// getPBalance and getStatus all depend on this result.
		if(customInfo == null) {
			KeyID keyid = new KeyID(getKeyValue());
			keyid = keyid.deriveID(null);
			String mrid = keyid.getKeyID();
	    	customInfo = CustomInfoManager.getReloadCustomInfo(getDomainName(),
					getCurrentContext().getContextName(),getCurrentBob(), 
					getTableName(), mrid);
		}
		return customInfo;
	}
	/**
	 * 取QBalance的值
	 * @return QBalance
	 */
	public float getQBalance() {
		float qb = 0;
		// The double value is narrowed to float, so some precision can be lost.
		qb = (float) getCustomInfo().getValue("qb").getDoubleData();
		return qb;
	}
	/**
	 * 取PBalance的值
	 * @return PBalance
	 */
	public float getPBalance() {
		float pb = 0;
		pb = (float) getCustomInfo().getValue("pb").getDoubleData();
		return pb;
	}
	/**
	 * 状态枚举值的显示
	 * @return Status 状态枚举值的显示
	 */
	public String getStatusDisplay() {
		// Not kept between calls. The status field key supplies the menu name, and the current
		// status value picks the entry to display.
		KeyID keyid = new KeyID(getKeyValue());
		keyid = keyid.deriveID("status");
		String menuName = keyid.getMenuName();
		int curState = getStatus();

		// Appending "" turns the list of names into its text, as the other callers do.
		return MenuTool.getMultiMenuDisplayValue("local", menuName, curState) + "";
	}
	/**
	 * 状态枚举值
	 * @return Status 状态枚举值
	 */
	public int getStatus() {
		int curState = 0;
		// The long value is cast to int, so a value outside int range wraps.
		curState = (int) getCustomInfo().getValue("status").getLongData();
		return curState;
	}
}
