/*
 * Finds the figure on a drawing panel that stands for a given record key, trying broader matches
 * one after another. getFig first compares the key with the record names of circuitry figures, or
 * with the panel's record map. If that fails, it asks the realtime scada database: line records
 * through their line ends, table 405 and other tables through a station graph name matched against
 * picture-opening menu items, and last through the station's control area name matched against
 * oval station descriptions. The static caches stGraph and alarmKeyValue live across calls and are
 * filled lazily. getTranformFig feeds each winding id of a transformer back into getFig.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import menueditor.prop.MenuItemProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigOval;
import syrilia.fig.FigPoke;

import support.DataClient;
import support.SystemConfig;

/**
 * 根据不同的recordID找到与之相联的Fig
 */
public class LookupFig
{
	/**
	 * Maps a substation id to its graph_name. It is built only while it is null, on the first
	 * station miss in getFig, and is never rebuilt afterwards.
	 */
	public static HashMap stGraph = null;
	
	/**
	 * Maps each table name to a map from record id to st_id string, filled by getSavedValues. A
	 * table's map is replaced by a fresh full read whenever a requested id is missing from it.
	 */
	private static Map<String,Map<Long,String>> alarmKeyValue = new HashMap<String,Map<Long,String>>();
	
	public LookupFig()
	{
	}

	/**
	 * 根据不同状态Fig需要上送的数据，找到与之关联的Fig
	 * 
	 * @param dp
	 * @param strRecordIDs String
	 * @return Fig
	 */
	public static Fig getFig(DrawPanel dp, String strRecordIDs)
	{
		Fig fig = null;
		KeyID kid = new KeyID(strRecordIDs);
		// Rebuilds the key with its middle short component set to 0, so the string compared below
		// ignores whatever that component held in strRecordIDs.
		KeyID keyid = new KeyID(kid.getTableID(), (short) (0), kid.getRecordID());
		String strRecordId = keyid.getKeyID();

		SystemConfig.getConfigFileProperties("alarmLight.properties");

		// Tables 414 and 415 are matched against circuitry figures directly. Every other table
		// tries the panel's record map first.
		if (kid.getTableID() == 414 || kid.getTableID() == 415)
		// check circuitry fig
		{
			// Each circuitry figure has up to three record names. Each non-null one is normalized
			// with deriveID(null), and the first figure with any name equal to strRecordId is
			// returned.
			ArrayList tempFigs = dp.getManager().getLayManager().getAllFigs();
			for (Iterator it = tempFigs.iterator(); it.hasNext();)
			{
				Fig tempFig = (Fig) it.next();
				if (!(tempFig instanceof FigCircuitry))
					continue;
				FigCircuitry tempFigCircuitry = (FigCircuitry) tempFig;
				String recordname = tempFigCircuitry.getRecordname(); // ***id
				String recordname1 = tempFigCircuitry.getRecordname1(); // ****aclineend_id
				String recordname2 = tempFigCircuitry.getRecordname2(); // ****busbar_id

				String tempRecordId = null;
				String tempRecordId1 = null;
				String tempRecordId2 = null;
				if (recordname != null)
					tempRecordId = new KeyID(recordname).deriveID(null).getKeyID();
				if (recordname1 != null)
					tempRecordId1 = new KeyID(recordname1).deriveID(null).getKeyID();
				if (recordname2 != null)
					tempRecordId2 = new KeyID(recordname2).deriveID(null).getKeyID();
				if ((tempRecordId != null && tempRecordId.equals(strRecordId))
						|| (tempRecordId1 != null && tempRecordId1.equals(strRecordId))
						|| (tempRecordId2 != null && tempRecordId2.equals(strRecordId)))
				{
					fig = tempFig;
					return fig;
				}
			}
		} else
		{
			if (dp.getFigRecordMap() != null)
			{
				fig = (Fig) dp.getFigRecordMap().get(String.valueOf(strRecordId));
				if (fig != null)
					return fig;
			}
		}

		// Reached only when the direct matches above found nothing. From here the realtime scada
		// database is opened and queried.
		if (fig == null)
		{
			DataClient dc = DataClient.getDataClient();
			String s_rtdb = dc.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
			KeyID keyId = new KeyID(strRecordId);
			if (kid.getTableID() == 414) // 判断是否是线路灯测点
			{

				Vector vectorName = new Vector();
				vectorName.add("id");
				try
				{
					Vector tempLineFigs = dc.RTDBRead(s_rtdb, "aclineend", vectorName, "aclnseg_id", strRecordId);
					System.out.println(tempLineFigs);
					if (tempLineFigs != null && tempLineFigs.size() != 0)
					{
						Vector station = new Vector();
						String stationidI = ((DataUnit) ((Vector) tempLineFigs.get(0)).get(0)).toString();
						// Example: rows [[a],[b]] give I=a and J=b; a single row [[a]] gives a for
						// both, so only one end is searched.
						String stationidJ = tempLineFigs.size() > 1
								? ((DataUnit) ((Vector) tempLineFigs.get(1)).get(0)).toString() : stationidI;
						ArrayList tempLineFigs2 = dp.getManager().getLayManager().getAllFigs();
						for (Iterator it = tempLineFigs2.iterator(); it.hasNext();)
						{
							Fig tempFig = (Fig) it.next();
							if (!(tempFig instanceof FigCircuitry))
								continue;
							FigCircuitry tempFigCircuitry = (FigCircuitry) tempFig; // 有stationid，找与之关联的Fig
							String recordname = tempFigCircuitry.getRecordname(); // ***id
							String recordname1 = tempFigCircuitry.getRecordname1(); // ****aclineend_id
							String recordname2 = tempFigCircuitry.getRecordname2(); // ****busbar_id

							String tempRecordId = null;
							String tempRecordId1 = null;
							String tempRecordId2 = null;
							if (recordname != null)
								tempRecordId = new KeyID(recordname).deriveID(null).getKeyID();
							if (recordname1 != null)
								tempRecordId1 = new KeyID(recordname1).deriveID(null).getKeyID();
							if (recordname2 != null)
								tempRecordId2 = new KeyID(recordname2).deriveID(null).getKeyID();
							if ((tempRecordId1 != null && (tempRecordId1.equals(stationidI) || tempRecordId1
									.equals(stationidJ))))
							{
								fig = tempFig;
								return fig;
							}
							if ((tempRecordId2 != null && (tempRecordId2.equals(stationidI) || tempRecordId2
									.equals(stationidJ))))
							{
								fig = tempFig;
								return fig;
							}
						}
					}

				}
				catch (MidLayerAccessException e)
				{
					e.printStackTrace();
				}
				
			} else if (kid.getTableID() == 405)
			{
				String stationKey = keyId.getKeyID();
				Fig stationFig = (Fig) dp.getFigRecordMap().get(stationKey);
				if (stationFig == null)
				{
					if (stGraph == null)
					{
						// The map is assigned before the read, so a failed or empty read leaves an
						// empty map that later calls keep using.
						stGraph = new HashMap();
						Vector subV = new Vector();
						subV.add("id");
						subV.add("graph_name");
						Vector vt = null;
						try
						{
							vt = dc.RTDBRead(s_rtdb, "substation", subV);
						}
						catch (MidLayerAccessException ex)
						{
							ex.printStackTrace();
						}
						if (vt != null && vt.size() != 0)
						{
							for (int i = 0; i < vt.size(); i++)
							{
								Vector vt1 = (Vector) vt.get(i);
								// Column 0 is id and column 1 is graph_name, in the order they
								// were added to subV.
								String id = vt1.get(0).toString();
								String station_name = vt1.get(1).toString();
								stGraph.put(id, station_name);
							}
						}
					}
					// For an unknown station filename is null. No file name equals null, so the
					// loop matches nothing and stationFig, itself null, is returned.
					String filename = (String) stGraph.get(stationKey);
					
					ArrayList tempStFigs = dp.getManager().getLayManager().getAllFigs();
					for (int i = 0; i < tempStFigs.size(); i++)
					{
						Fig tempFig2 = (Fig) tempStFigs.get(i);
						if (!(tempFig2 instanceof FigPoke)) continue;
						FigPoke fp = (FigPoke) tempFig2;
						if (fp.getKeySetProperty().getKeySetData().size() != 0)
						{
							for (Iterator itMenu = fp.getKeySetProperty().getKeySetData().iterator(); itMenu.hasNext();)
							{
								MenuItemProperty itemProp = (MenuItemProperty) itMenu.next();
								if (itemProp instanceof OpenPictureProperty)
								{
									OpenPictureProperty openPictureProperty = (OpenPictureProperty) itemProp;
									if ((openPictureProperty.getFileInfo().getFileName()).equals(filename))
									{
										return fp;
									}
								}
							}
						}
					}
				}
				return stationFig;
			} else
			{
				//添加主变，母线等测点
				Vector vectorName = new Vector();
				vectorName.add("st_id");
				try
				{
					// Other tables, 415 and 426 among them, get the record's station id from the
					// cached id-to-st_id map.
					String keyValue=getSavedValues(keyId,s_rtdb);
					
					// With a non-empty st_id this branch returns, even when the result is null.
					// Only a missing st_id, or a database exception caught below, goes on to the
					// fallback.
					if(keyValue != null && !keyValue.isEmpty()){
						//添加测点id到画面对应关系的缓存对象里
						String stationId=keyValue;
						fig =(Fig) dp.getFigRecordMap().get(stationId);
						if (fig == null)
						{
							if (stGraph == null)
							{
								stGraph = new HashMap<String, String>();
								Vector subV = new Vector();
								subV.add("id");
								subV.add("graph_name");
								// An exception here leaves stGraph empty and jumps to the catch
								// below, skipping the figure search.
								Vector vt = dc.RTDBRead(s_rtdb, "substation", subV);
								if (vt != null && vt.size() != 0)
								{
									for (int i = 0; i < vt.size(); i++)
									{
										Vector vt1 = (Vector) vt.get(i);
										String id = vt1.get(0).toString();
										String station_name = vt1.get(1).toString();
										stGraph.put(id, station_name);
									}
								}
							}
							// Same matching as the table 405 branch: the first FigPoke whose
							// picture-opening menu item names this station's graph file.
							String filename = (String) stGraph.get(stationId);
							ArrayList tempStationFigs = dp.getManager().getLayManager().getAllFigs();
							for (int i = 0; i < tempStationFigs.size(); i++)
							{
								Fig tempFig = (Fig) tempStationFigs.get(i);
								if (!(tempFig instanceof FigPoke)) continue;
								FigPoke fp = (FigPoke) tempFig;
								if (fp.getKeySetProperty().getKeySetData().size() != 0)
								{
									for (Iterator itMenu = fp.getKeySetProperty().getKeySetData().iterator(); itMenu.hasNext();)
									{
										MenuItemProperty itemProp = (MenuItemProperty) itMenu.next();
										if (itemProp instanceof OpenPictureProperty)
										{
											OpenPictureProperty openPictureProperty = (OpenPictureProperty) itemProp;
											if ((openPictureProperty.getFileInfo().getFileName()).equals(filename))
											{
												fig = fp;
												return fig;
											}
										}
									}
								}
							}
						}
						return fig;
					}else {
						System.out.println("LookupFig中getFig()获取fig = null");
					}
					
				}
				catch (MidLayerAccessException e)
				{
					e.printStackTrace();
				}
				
			}
			// Last fallback. For tables 414 and 426 the record's ist_id and jst_id stations are
			// tried in turn; other tables use the record's st_id. Each station is resolved through
			// getByStId.
			try
			{
				if (fig != null)
					return fig;
				if (keyId.getTableID() == 414 || keyId.getTableID() == 426)
				{ // 判断是否是线路灯测点
					Vector vt = new Vector();
					vt.add("ist_id");
					vt.add("jst_id");
					Vector vrvt = dc.RTDBRead(s_rtdb, keyId.getTableName(), keyId.getKeyID(), vt);
					// Each DataUnit in the single-record read is one station id, ist_id first,
					// then jst_id.
					Iterator ire = vrvt.iterator();
					while (ire.hasNext())
					{
						long stid = ((DataUnit) ire.next()).getLongData();
						fig = getByStId(String.valueOf(stid), s_rtdb, dp);
						if (fig != null) return fig;
					}
				} else
				{ // 判断是否是变压器、主变、间隔、母线、站用变、电容器、电抗器、发电机测点
					Vector vt = new Vector();
					vt.add("st_id");
					Vector vrvt = dc.RTDBRead(s_rtdb, keyId.getTableName(), keyId.getKeyID(), vt);
					// If the read returns nothing, get(0) throws; the catch below then leaves fig
					// null.
					fig = getByStId(vrvt.get(0).toString(), s_rtdb, dp);
					if (fig != null) return fig;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return fig;
	}

	
	/**
	 * 如果MAP未初始化则调用rtdb读取数据,并赋值给MAP，根据tableName,KeyID获取stID
	 * 
	 * @param id KeyID
	 * @param s_rtdb String
	 * @return String
	 */
	@SuppressWarnings("unchecked")
	private static String getSavedValues(KeyID id,String s_rtdb){

		// Always overwritten below. A missing id gives null, not this empty string.
		String keyValue="";
		if(alarmKeyValue.get(id.getTableName())!=null){
			//获取缓存中对象
			Map<Long,String> alarmKeyValues=alarmKeyValue.get(id.getTableName());
			if (alarmKeyValues.get(Long.valueOf(id.getKeyID())) == null) {
				//如果不存在则重新读取并放入缓存，然后再获取
				alarmKeyValues=new HashMap<Long, String>();
				Vector vt1=new Vector();
				Vector vt=null;
				vt1.add("id");
				vt1.add("st_id");
				try {
					// A failed or null read becomes an empty vector, so the table gets an empty
					// map and the lookup returns null.
					vt=DataClient.RTDBRead(s_rtdb, id.getTableName(), vt1);
					if (vt==null) vt=new Vector();
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
					vt=new Vector();
				}
				for(int i =0;i<vt.size();i++){
					Vector vt1_ = (Vector) vt.get(i);
					if(vt==null) {
						vt1_ = new Vector();
					} else {
						// Column 0 is parsed as a Long key and column 1 is the st_id. A
						// non-numeric id throws here and is not caught in this method.
						alarmKeyValues.put(Long.valueOf(((DataUnit) vt1_.get(0)).toString()),((DataUnit) vt1_.get(1)).toString());
					}
				}
				// Replaces the table's earlier map instead of merging into it.
				alarmKeyValue.put(id.getTableName(), alarmKeyValues);
				keyValue=alarmKeyValues.get(Long.valueOf(id.getKeyID()));
			}else{
				//如果存在直接获取测点所属stationID
				keyValue=alarmKeyValues.get(Long.valueOf(id.getKeyID()));
			}
		}else{
			//如果内存中没有那不存在一个Map对象
			Map<Long,String> alarmKeyValues=new HashMap<Long, String>();
			Vector vt1=new Vector();
			Vector vt=null;
			vt1.add("id");
			vt1.add("st_id");
			try {
				// First read for this table; the failure handling and map building match the
				// reload branch above.
				vt=DataClient.RTDBRead(s_rtdb, id.getTableName(), vt1);
				if (vt==null) vt=new Vector();
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
				vt=new Vector();
			}
			
			for(int i =0;i<vt.size();i++){
				Vector vt1_ = (Vector) vt.get(i);
				if(vt==null) {
					vt1_ = new Vector();
				} else {
					alarmKeyValues.put(Long.valueOf(((DataUnit) vt1_.get(0)).toString()),((DataUnit) vt1_.get(1)).toString());
				}
			}
			//全部添加放入缓存
			alarmKeyValue.put(id.getTableName(), alarmKeyValues);
			//获取所属stationID
			keyValue=alarmKeyValues.get(Long.valueOf(id.getKeyID()));
		}
		
		return keyValue;
	}
	
	
	/**
	 * 根据变电站的StId,在指定的画面上寻找该变电站
	 * 
	 * @param stId
	 * @param s_rtdb
	 * @return 指定的画面上找到的变电站
	 */
	private static Fig getByStId(String stId, String s_rtdb, DrawPanel dp)
	{
		Fig fig = null;
		try
		{
			Long subarea_id = null;
			String areaname = null;
			Vector vt1 = new Vector();
			vt1.add("subarea_id");
			Vector vrvttest = DataClient.RTDBRead(s_rtdb, "substation", stId, vt1);
			subarea_id = ((DataUnit) vrvttest.get(0)).getLongData();
			vt1 = new Vector();
			vt1.add("name");
			vt1.add("father_id");
			Vector subtest = DataClient.RTDBRead(s_rtdb, "subcontrolarea", String.valueOf(subarea_id), vt1);
			long father_id = ((DataUnit) subtest.get(1)).getLongData();
			// Only one level is climbed. Example: subarea 7 with father 3 uses area 3's name, even
			// if area 3 has a father of its own.
			if (father_id != 0)
			{
				subarea_id = father_id;
				subtest = DataClient.RTDBRead(s_rtdb, "subcontrolarea", String.valueOf(subarea_id), vt1);
				areaname = ((DataUnit) subtest.get(0)).getStringData();
			} else
			{
				areaname = ((DataUnit) subtest.get(0)).getStringData();
			}
			String stationDesc = null;
			// 查找画面内包括areaname的变电站的Fig
			ArrayList tempStFigs = dp.getManager().getLayManager().getAllFigs();
			for (int i = 0; i < tempStFigs.size(); i++)
			{
				Fig tempFig = (Fig) tempStFigs.get(i);
				if ((tempFig instanceof FigOval))
				{
					FigOval tempFigOval = (FigOval) tempFig;
					System.out.println("=======areaName:  "+areaname+"=========stationDesc:    "+tempFigOval.getStationDesc());
					if ((tempFigOval.getStationDesc()) != null)
					{
						stationDesc = tempFigOval.getStationDesc();
						// This is a substring match, so a short area name can match the first of
						// several station descriptions that contain it.
						if (stationDesc.contains(areaname))
						{
							fig = tempFigOval;
							break;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return fig;
	}

	/**
	 * 根据figId拿到Fig对象
	 * 
	 * @param strfigId String: figId
	 */
	public static Fig getFigbyFigId(DrawPanel dp, String strfigId)
	{
		// Compares the string form of each figure's id with strfigId. The first match wins, and
		// null is returned when none matches.
		Fig fig = null;
		ArrayList tempFigs = dp.getManager().getLayManager().getAllFigs();
		for (int i = 0; i < tempFigs.size(); i++)
		{
			Fig tempFig = (Fig) tempFigs.get(i);
			String figId = String.valueOf(tempFig.getId());
			if (figId.equals(strfigId))
			{
				fig = (Fig) tempFigs.get(i);
				break;
			}
		}
		return fig;
	}

	/**
	 * 根据变压器tr_id拿到Fig对象
	 * 
	 * @param trId String:变压器Id
	 */
	public static Fig getTranformFig(DrawPanel dp, String trId)
	{
		// Long.valueOf throws on a non-numeric trId. Winding ids are tried in read order, and the
		// first non-null getFig result is returned.
		Fig fig = null;
		long transId = Long.valueOf(trId);
		Vector tempTransIds = getTransformerId(transId);
		for (int i = 0; i < tempTransIds.size(); i++)
		{
			String tempTransId = (String) tempTransIds.get(i);
			fig = getFig(dp, tempTransId);
			if (fig != null) break;
		}
		return fig;
	}

	/**
	 * 根据trId去rtdb里面查询对应的变压器的id
	 * 
	 * @param trId long: 变压器的id
	 * @return Vector 返回的是查询到的对应变压器id
	 */
	private static Vector<String> getTransformerId(long trId)
	{
		// Collects the id of every transformerwinding row whose tr_id equals trId. On a database
		// exception the vector comes back empty.
		Vector<String> tempTransId = new Vector<String>();
		DataClient.getDataClient();
		String s_rtdb = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
		Vector vt = new Vector();
		vt.add("id");
		try
		{
			DataClient.getDataClient();
			Vector items = DataClient.RTDBRead(s_rtdb, "transformerwinding", vt, "tr_id", Long.valueOf(trId));
			for (int i = 0; i < items.size(); i++)
			{
				tempTransId.add(((Vector) items.get(i)).get(0).toString());
			}
		}
		catch (MidLayerAccessException ex)
		{
			ex.printStackTrace();
		}
		return tempTransId;
	}

	/**
	 * 根据站内接线图的recordId拿到对应的图元对象
	 * 
	 * @param dp DrawPanel
	 * @param recordId String
	 * @return FigCircuitry
	 */
	public static Fig findFigCircuitry(DrawPanel dp, String recordId)
	{
		// recordname1 may hold several comma-separated ids. Each one is normalized with
		// deriveID(null) and compared with recordId. Example: "a,b" is checked as a, then b.
		Fig fig = null;
		ArrayList tempFigs = dp.getManager().getLayManager().getAllFigs();
		for (int i = 0; i < tempFigs.size(); i++)
		{
			Fig tempfig = (Fig) tempFigs.get(i);
			if (!(tempfig instanceof FigCircuitry)) continue;
			FigCircuitry fc = (FigCircuitry) tempfig;
			String busbarId = fc.getRecordname1();
			if (busbarId == null) continue;
			for (String tempBusbarId : busbarId.split(","))
			{
				tempBusbarId = new KeyID(tempBusbarId).deriveID(null).getKeyID();
				if (tempBusbarId.equals(recordId))
				{
					return tempfig;
				}
			}
		}

		return fig;
	}
	
}
