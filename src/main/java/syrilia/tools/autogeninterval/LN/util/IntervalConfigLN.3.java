package syrilia.tools.autogeninterval.LN.util;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;

import support.DataClient;

/**
 * 区间配置
 * 
 */
public class IntervalConfigLN {

		/**
		 * One cell of the measure table. keyid holds the derived measurement keyid, and the
		 * default bean's blank attribute name renders an empty cell.
		 */
		static class MeasureTableBean {

		private String keyid = "";

		private LNIntervalCfgBean measureBean = new LNIntervalCfgBean();

		public MeasureTableBean() {
			super();
			measureBean.setAttrName("  ");
		}

		public String getKeyid() {
			return keyid;
		}

		public void setKeyid(String keyid) {
			this.keyid = keyid;
		}

		public LNIntervalCfgBean getMeasureBean() {
			return measureBean;
		}

		public void setMeasureBean(LNIntervalCfgBean measureBean) {
			this.measureBean = measureBean;
		}
		
	}

		/**
		 * Returns the winding name and winding id of the transformer winding at the given base
		 * voltage.
		 */
		public static ArrayList<String> getTransformerInfo(Fig tran,
			String baseVoltageKeyid) {
		String tranType = "";
		String powerKeyid="";
		
		// The base voltage id is the bv_id field of the record named by baseVoltageKeyid.
		KeyID baseKeyid = new KeyID(baseVoltageKeyid).deriveID("bv_id");
		
		
		String baseVoltageId = "";
		try {
			baseVoltageId = DataClient.RTDBRead("local,realtime,scada,null",
					baseKeyid).toString();// 基准电压id
		} catch (Exception e1) {
			System.out.println("获取设备电压类型出错！");
			e1.printStackTrace();
		}
		// 直接遍历选中设备的挂接Keyid去查找高、中压还是低
		Vector layerKeyid = new Vector<String>();
		ArrayList<Long> keysList = ((FigIcon) tran).getKeysList();
		for (int j = 0; j < keysList.size(); j++) {
			long keyID = keysList.get(j);
			layerKeyid.add(new KeyID(keyID).deriveID(null).getKeyID());
		}

		// This column order fixes the row indexes read below: 0 is id, 1 is bv_id, 2 is name.
		Vector cols = new Vector<String>();
		cols.add("id");
		cols.add("bv_id");
		cols.add("name");
		try {
			Vector rows = DataClient.RTDBReadMultiRecord(
					"local,realtime,scada,null", "transformerwinding",
					layerKeyid, cols);
			// 取基准电压与之相同的绕组
			if (rows == null || rows.isEmpty()) {
			} else {
				// The first winding whose bv_id equals the base voltage id is taken. If none
				// matches or a read fails, both entries stay empty strings, so the list always has
				// two entries.
				for (int j = 0; j < rows.size(); j++) {
					Vector windRow = (Vector) rows.get(j);
					if (baseVoltageId.equals(((DataUnit) windRow.get(1))
							.toString())) {
						tranType = ((DataUnit) windRow.get(2)).toString();// 主、高、中、低
																			// 、备用侧结果
						powerKeyid=((DataUnit) windRow.get(0)).toString();
						break;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayList arrayList=new ArrayList();
		arrayList.add(tranType);
		arrayList.add(powerKeyid);
		return arrayList;

	}

	/**
	 * Returns a name and id pair for each winding, in attach order. Only 2 or 3 windings are read;
	 * any other count gives an empty list. A winding whose read fails is left out, so the list is
	 * two entries shorter.
	 */
	public static ArrayList<String> getTransformerInfoGZ(Fig tran,
			String baseVoltageKeyid) {
		String tranType = "";
		String powerKeyid="";
		
		KeyID baseKeyid = new KeyID(baseVoltageKeyid).deriveID("bv_id");
		
		
		String baseVoltageId = "";
		ArrayList arrayList = new ArrayList();
		try {
			baseVoltageId = DataClient.RTDBRead("local,realtime,scada,null",
					baseKeyid).toString();// 基准电压id
		} catch (Exception e1) {
			System.out.println("获取设备电压类型出错！");
			e1.printStackTrace();
		}
		// 直接遍历选中设备的挂接Keyid去查找高、中压还是低
		Vector layerKeyid = new Vector<String>();
		ArrayList<Long> keysList = ((FigIcon) tran).getKeysList();
		for (int j = 0; j < keysList.size(); j++) {
			long keyID = keysList.get(j);
			layerKeyid.add(new KeyID(keyID).deriveID(null).getKeyID());
		}

		Vector cols = new Vector<String>();
		cols.add("id");
		cols.add("bv_id");
		cols.add("name");
		Vector colsWinding = new Vector<String>();
		colsWinding.add("id");
		colsWinding.add("nomvol");
		colsWinding.add("name");
		
		if (keysList.size() == 2) {
			double[] windVoltages = new double[2];
			String[] tranTypes = new String[2];
			for (int i = 0; i < 2; i++) {
				try {
					Vector rows = DataClient.RTDBRead(
							"local,realtime,scada,null", "transformerwinding",
							keysList.get(i).toString(), cols);
					// Index 1 of this row is nomvol, following the colsWinding order.
					Vector WindingRows = DataClient.RTDBRead(
							"local,realtime,scada,null", "basevoltage",
							((DataUnit) rows.get(1)).toString(), colsWinding);
					windVoltages[i] = ((DataUnit) WindingRows.get(1))
							.getDoubleData();
					tranTypes[i] = ((DataUnit) rows.get(2)).toString();
					arrayList.add(tranTypes[i]);
					arrayList.add(keysList.get(i).toString());
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}

			}
		
		} else if (keysList.size() == 3) {
			double[] windVoltages = new double[3];
			String[] tranTypes = new String[3];
			for (int i = 0; i < 3; i++) {
				try {
					Vector rows = DataClient.RTDBRead(
							"local,realtime,scada,null", "transformerwinding",
							keysList.get(i).toString(), cols);
					Vector WindingRows = DataClient.RTDBRead(
							"local,realtime,scada,null", "basevoltage",
							((DataUnit) rows.get(1)).toString(), colsWinding);
					windVoltages[i] = ((DataUnit) WindingRows.get(1))
							.getDoubleData();
					tranTypes[i] = ((DataUnit) rows.get(2)).toString();
					arrayList.add(tranTypes[i]);
					arrayList.add(keysList.get(i).toString());
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}

			}
		}
else {
			System.err.println("绕组计算错误！");
		}
		tranType = keysList.get(0).toString();
		
		
	
		return arrayList;

	}
	/**
	 * 返回主变本体名称和主变ID
	 *
	 */
	public static ArrayList<String> getPowerTransformer(Fig tran,
			String baseVoltageKeyid) {
		String tranType = "";
		String powerKeyid="";
		
		KeyID baseKeyid = new KeyID(baseVoltageKeyid).deriveID("bv_id");
		
		
		String baseVoltageId = "";
		String trId="";
		String name="";
		ArrayList arrayList = new ArrayList();
		try {
			baseVoltageId = DataClient.RTDBRead("local,realtime,scada,null",
					baseKeyid).toString();// 基准电压id
		} catch (Exception e1) {
			System.out.println("获取设备电压类型出错！");
			e1.printStackTrace();
		}
		// 直接遍历选中设备的挂接Keyid去查找高、中压还是低
		Vector layerKeyid = new Vector<String>();
		ArrayList<Long> keysList = ((FigIcon) tran).getKeysList();
		for (int j = 0; j < keysList.size(); j++) {
			long keyID = keysList.get(j);
			layerKeyid.add(new KeyID(keyID).deriveID(null).getKeyID());
		}

		Vector cols = new Vector<String>();
		cols.add("id");
		cols.add("bv_id");
		cols.add("name");
		cols.add("tr_id");
		
		Vector colsWinding = new Vector<String>();
		colsWinding.add("id");
		colsWinding.add("nomvol");
		colsWinding.add("name");
		
		if (keysList.size() == 2) {
			double[] windVoltages = new double[2];
			String[] tranTypes = new String[2];
			for (int i = 0; i < 2; i++) {
				try {
					Vector rows = DataClient.RTDBRead(
							"local,realtime,scada,null", "transformerwinding",
							keysList.get(i).toString(), cols);
					// Each winding overwrites trId, so the last winding read successfully decides
					// the transformer.
					trId = ((DataUnit) rows.get(3)).toString();// 得到变压器ID
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}

			}
		
		} else if (keysList.size() == 3) {
			double[] windVoltages = new double[3];
			String[] tranTypes = new String[3];
			for (int i = 0; i < 3; i++) {
				try {
					Vector rows = DataClient.RTDBRead(
							"local,realtime,scada,null", "transformerwinding",
							keysList.get(i).toString(), cols);
					trId = ((DataUnit) rows.get(3)).toString();// 得到变压器ID
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}

			}

		}else {
			System.err.println("绕组计算错误！");
		}
		tranType = keysList.get(0).toString();
		
		Vector cols2 = new Vector<String>();
		cols2.add("id");
		cols2.add("name");

		try {
			Vector PowerTsRows = DataClient.RTDBRead("local,realtime,scada,null",
					"powertransformer", trId,
					cols2);
			name = ((DataUnit) PowerTsRows.get(1)).toString();
			// Text up to and including the first "/" is dropped. With no "/", indexOf gives -1 and
			// the whole name is kept; "S1/T1" becomes "T1本体".
			name=name.substring(name.indexOf("/")+1);
			name=name+"本体";
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		arrayList.add(name);
		arrayList.add(trId);
		return arrayList;

	}
	
	
	
	/**
	 * Returns the pair for the higher winding of a two-winding transformer, or the pairs of the
	 * two highest windings of a three-winding one, highest first.
	 */
	public static ArrayList<String> getTransformerInfoForHM(Fig tran,
			String baseVoltageKeyid) {
		String tranType = "";
		String powerKeyid="";
		
		KeyID baseKeyid = new KeyID(baseVoltageKeyid).deriveID("bv_id");
		
		
		String baseVoltageId = "";
		ArrayList arrayList = new ArrayList();
		try {
			baseVoltageId = DataClient.RTDBRead("local,realtime,scada,null",
					baseKeyid).toString();// 基准电压id
		} catch (Exception e1) {
			System.out.println("获取设备电压类型出错！");
			e1.printStackTrace();
		}
		// 直接遍历选中设备的挂接Keyid去查找高、中压还是低
		Vector layerKeyid = new Vector<String>();
		ArrayList<Long> keysList = ((FigIcon) tran).getKeysList();
		for (int j = 0; j < keysList.size(); j++) {
			long keyID = keysList.get(j);
			layerKeyid.add(new KeyID(keyID).deriveID(null).getKeyID());
		}

		Vector cols = new Vector<String>();
		cols.add("id");
		cols.add("bv_id");
		cols.add("name");

		Vector colsWinding = new Vector<String>();
		colsWinding.add("id");
		colsWinding.add("nomvol");
		colsWinding.add("name");
		
		if (keysList.size() == 2) {
			double[] windVoltages = new double[2];
			String[] tranTypes = new String[2];
			for (int i = 0; i < 2; i++) {
				try {
					Vector rows = DataClient.RTDBRead(
							"local,realtime,scada,null", "transformerwinding",
							keysList.get(i).toString(), cols);
					Vector WindingRows = DataClient.RTDBRead(
							"local,realtime,scada,null", "basevoltage",
							((DataUnit) rows.get(1)).toString(), colsWinding);
					windVoltages[i] = ((DataUnit) WindingRows.get(1))
							.getDoubleData();
					tranTypes[i] = ((DataUnit) rows.get(2)).toString();

				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}

			}

			// 取电压较高的绕组
			if(windVoltages[0]>windVoltages[1]){
				arrayList.add(tranTypes[0]);
				arrayList.add(keysList.get(0).toString());
			}else {
				arrayList.add(tranTypes[1]);
				arrayList.add(keysList.get(1).toString());
			}
		} else if (keysList.size() == 3) {
			double[] windVoltages = new double[3];
			String[] tranTypes = new String[3];
			for (int i = 0; i < 3; i++) {
				try {
					Vector rows = DataClient.RTDBRead(
							"local,realtime,scada,null", "transformerwinding",
							keysList.get(i).toString(), cols);
					Vector WindingRows = DataClient.RTDBRead(
							"local,realtime,scada,null", "basevoltage",
							((DataUnit) rows.get(1)).toString(), colsWinding);
					windVoltages[i] = ((DataUnit) WindingRows.get(1))
							.getDoubleData();
					tranTypes[i] = ((DataUnit) rows.get(2)).toString();

				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}

			}

			// With three windings the two highest nominal voltages are added, highest first. For
			// voltages 110, 220 and 35 this gives winding 1, then winding 0. On equal voltages the
			// later winding wins each test.
			if (windVoltages[0] > windVoltages[1]) {
				if (windVoltages[0] > windVoltages[2]) {
					if(windVoltages[1] > windVoltages[2]){
						arrayList.add(tranTypes[0]);
						arrayList.add(keysList.get(0).toString());
						arrayList.add(tranTypes[1]);
						arrayList.add(keysList.get(1).toString());
						
					}else {
						arrayList.add(tranTypes[0]);
						arrayList.add(keysList.get(0).toString());
						arrayList.add(tranTypes[2]);
						arrayList.add(keysList.get(2).toString());
					}
				} else {
					arrayList.add(tranTypes[2]);
					arrayList.add(keysList.get(2).toString());
					arrayList.add(tranTypes[0]);
					arrayList.add(keysList.get(0).toString());
					
				}
			} else {
				if (windVoltages[0] > windVoltages[2]) {
					arrayList.add(tranTypes[1]);
					arrayList.add(keysList.get(1).toString());
					arrayList.add(tranTypes[0]);
					arrayList.add(keysList.get(0).toString());
				} else {
					if(windVoltages[1] > windVoltages[2]){
						arrayList.add(tranTypes[1]);
						arrayList.add(keysList.get(1).toString());
						arrayList.add(tranTypes[2]);
						arrayList.add(keysList.get(2).toString());
					}else {
						arrayList.add(tranTypes[2]);
						arrayList.add(keysList.get(2).toString());
						arrayList.add(tranTypes[1]);
						arrayList.add(keysList.get(1).toString());
					}
				}
			}
		}else {
			System.err.println("绕组计算错误！");
		}
		return arrayList;

	}

	
	/**
	 * Returns the lowest-voltage winding's name and id, followed by the transformer body name and
	 * id: four entries for 2 or 3 windings.
	 */
	public static ArrayList<String> getTransformerInfoBYQ2(Fig tran,
			String baseVoltageKeyid) {
		String tranType = "";
		KeyID baseKeyid = new KeyID(baseVoltageKeyid).deriveID("bv_id");

		String baseVoltageId = "";
		ArrayList arrayList = new ArrayList();
		Vector PowerTsRows = new Vector();
		String name="";
		try {
			baseVoltageId = DataClient.RTDBRead("local,realtime,scada,null",
					baseKeyid).toString();// 基准电压id
		} catch (Exception e1) {
			System.out.println("获取设备电压类型出错！");
			e1.printStackTrace();
		}
		// 直接遍历选中设备的挂接Keyid去查找高、中压还是低
		Vector layerKeyid = new Vector<String>();
		ArrayList<Long> keysList = ((FigIcon) tran).getKeysList();
		
		for (int j = 0; j < keysList.size(); j++) {
			long keyID = keysList.get(j);
			layerKeyid.add(new KeyID(keyID).deriveID(null).getKeyID());
		}

		Vector cols = new Vector<String>();
		cols.add("id");
		cols.add("bv_id");
		cols.add("name");
		cols.add("tr_id");
		
		Vector colsWinding = new Vector<String>();
		colsWinding.add("id");
		colsWinding.add("nomvol");
		colsWinding.add("name");
		String Preid="";
		if (keysList.size() == 2) {
			double[] windVoltages = new double[2];
			String[] tranTypes = new String[2];
			for (int i = 0; i < 2; i++) {
				try {
					Vector rows = DataClient.RTDBRead(
							"local,realtime,scada,null", "transformerwinding",
							keysList.get(i).toString(), cols);
						 // Preid is overwritten by each winding, so the last one read successfully
						 // names the transformer.
						 Preid=((DataUnit) rows.get(3)).toString();//获取换变压器id
					Vector WindingRows = DataClient.RTDBRead(
							"local,realtime,scada,null", "basevoltage",
							((DataUnit) rows.get(1)).toString(), colsWinding);
					windVoltages[i] = ((DataUnit) WindingRows.get(1))
							.getDoubleData();
					tranTypes[i] = ((DataUnit) rows.get(2)).toString();
					
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}

			}

			// 低压
			if(windVoltages[0]<windVoltages[1]){
				arrayList.add(tranTypes[0]);
				arrayList.add(keysList.get(0).toString());
			}else {
				arrayList.add(tranTypes[1]);
				arrayList.add(keysList.get(1).toString());
			}
		} else if (keysList.size() == 3) {
			double[] windVoltages = new double[3];
			String[] tranTypes = new String[3];
			for (int i = 0; i < 3; i++) {
				try {
					Vector rows = DataClient.RTDBRead(
							"local,realtime,scada,null", "transformerwinding",
							keysList.get(i).toString(), cols);
					Preid=((DataUnit) rows.get(3)).toString();//获取换变压器id
					Vector WindingRows = DataClient.RTDBRead(
							"local,realtime,scada,null", "basevoltage",
							((DataUnit) rows.get(1)).toString(), colsWinding);
					windVoltages[i] = ((DataUnit) WindingRows.get(1))
							.getDoubleData();
					tranTypes[i] = ((DataUnit) rows.get(2)).toString();

				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}

			}

			// Only the winding with the lowest nominal voltage is added. For voltages 110, 220 and
			// 35 the first test fails and 110 > 35 holds, so winding 2 is chosen.
			if (windVoltages[0] > windVoltages[1]) {
				if (windVoltages[0] > windVoltages[2]) {
					if(windVoltages[1] > windVoltages[2]){
						arrayList.add(tranTypes[2]);
						arrayList.add(keysList.get(2).toString());
						
					}else {
						arrayList.add(tranTypes[1]);
						arrayList.add(keysList.get(1).toString());
					}
				} else {
					arrayList.add(tranTypes[1]);
					arrayList.add(keysList.get(1).toString());
				}
			} else {
				if (windVoltages[0] > windVoltages[2]) {
					arrayList.add(tranTypes[2]);
					arrayList.add(keysList.get(2).toString());
				} else {
					if(windVoltages[1] > windVoltages[2]){
						arrayList.add(tranTypes[0]);
						arrayList.add(keysList.get(0).toString());
					}else {
						arrayList.add(tranTypes[0]);
						arrayList.add(keysList.get(0).toString());
				
					}
				}
			}
		}else {
			System.err.println("绕组计算错误！");
		}
		Vector cols2 = new Vector<String>();
		cols2.add("id");
		cols2.add("name");

		try {
			PowerTsRows = DataClient.RTDBRead("local,realtime,scada,null",
					"powertransformer", Preid,
					cols2);
			name = ((DataUnit) PowerTsRows.get(1)).toString();
			name=name.substring(name.indexOf("/")+1);
			name=name+"本体";
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	
	
		
		// If the powertransformer read fails, name stays empty, but Preid is still added.
		arrayList.add(name);
		arrayList.add(Preid);
		return arrayList;

	}

	
	/**
	 * 为间隔上设备画出测量表
	 * 
	 * @param bayRecord
	 *            间隔矩形记录
	 * @param panel
	 *            画板
	 * @param equips
	 *            间隔上设备
	 * @param equipAttrBeans
	 *            测量属性
	 * @param baseVoltageKeyid
	 *            基准电压keyid
	 */
	public static void drawEquipForBayForLN(FigRectangle bayRecord,
			DrawPanel panel, ArrayList<Fig> equips, ArrayList<LNIntervalCfgBean> equipAttrBeans, String baseVoltageKeyid) {
		if (bayRecord == null)
			return;
		// Nothing is drawn without a bay rectangle or an equipment list.
		if (equips == null)
			return;
		
		// 测量表
		Vector<Vector<MeasureTableBean>> measureTable = new Vector<Vector<MeasureTableBean>>();
		//表头
		Vector<MeasureTableBean> tableHeader = new Vector<MeasureTableBean>();
		tableHeader.add(new MeasureTableBean());
		for (int i = 0; i < equips.size(); i++) {
			String equipName = getEquipName(equips.get(i),baseVoltageKeyid);
			LNIntervalCfgBean intervalHeader = new LNIntervalCfgBean();
			intervalHeader.setAttrName(equipName);
			MeasureTableBean tableBean = new MeasureTableBean();
			tableBean.setMeasureBean(intervalHeader);
			tableHeader.add(tableBean);
		}
		// The header is padded with blank cells to at least four columns, counting the blank
		// corner cell. One equipment gives the corner, its name and two blanks.
		while (tableHeader.size() < 4) {
			tableHeader.add(new MeasureTableBean());
		}
		measureTable.add(tableHeader);

		
		// 表内容
		for (LNIntervalCfgBean bean : equipAttrBeans) {
			Vector<MeasureTableBean> tableRow = new Vector<MeasureTableBean>();
			MeasureTableBean tableBean = new MeasureTableBean();
			tableBean.setMeasureBean(bean);
			tableRow.add(tableBean);
			for (int i = 0; i < equips.size(); i++) {
				KeyID equipKeyID = null;
				if (equips.get(i) instanceof FigIcon) {
					FigIcon equip = (FigIcon) equips.get(i);
					// The keyid source depends on the icon type. Type "0" uses the record name,
					// type "10" the first attached key, and any type whose name contains 变压器 the
					// winding chosen by getTransformerInfo.
					if("0".equals(equip.getIconType().getType_id())){
						equipKeyID = new KeyID(((FigIcon) equip)
								.getRecordname());
					}
					else if ("10".equals(equip.getIconType().getType_id())) {
						equipKeyID = new KeyID(((Long) ((FigIcon) equip).getKeysList()
								.get(0)).longValue());
					}else if(equip.getIconType().getType_name().indexOf("变压器")!=-1){
						ArrayList arrayList = getTransformerInfo(equip,baseVoltageKeyid);
						equipKeyID=new KeyID((String)arrayList.get(1).toString());
					}
				} else if (equips.get(i) instanceof FigCircuitryEnd) {
					FigCircuitryEnd equip = (FigCircuitryEnd) equips.get(i);
					equipKeyID = new KeyID(equip.getRecordname());
				} else if (equips.get(i) instanceof FigCircuitry) {
					FigCircuitry cir = (FigCircuitry)equips.get(i);
					// A line is shown by its end at the current station. getCurrentStCirEnd may
					// return null here.
					String circuitryEnd = getCurrentStCirEnd(panel, cir);
					equipKeyID = new KeyID(circuitryEnd);
				}
				// 填在测量表里的keyid
				
				if (equipKeyID != null) {
					String measureAttr = getFieldName(bean.getAttrName(),
							equipKeyID);
					// An attribute the equipment has no field for still fills its column, with a
					// blank cell.
					if (measureAttr != null && !"".equals(measureAttr)) {
						KeyID tmp = equipKeyID.deriveID(measureAttr);
						MeasureTableBean tableValue = new MeasureTableBean();
						tableValue.setKeyid(tmp.getKeyID());
						tableRow.add(tableValue);
					} else {
						tableRow.add(new MeasureTableBean());
					}

				} else {
					System.err.println("无法获取keyid！");
				}

			}
			while(tableRow.size()<4)tableRow.add(new MeasureTableBean());
			measureTable.add(tableRow);
		}
	
		// The last argument is the number of attribute rows, not counting the header. With two
		// attribute beans it is 2.
		drawEquipMeasureTableData(panel, bayRecord, measureTable,
				measureTable.size()-1);
	}
	
	/**
	 * Returns the id of the aclineend of the given line segment that lies in the current station,
	 * or null.
	 */
	public static String getCurrentStCirEnd(DrawPanel panel,
			FigCircuitry incircuitry) {
		String stcirend = null;
		try {
			String currentStationId = "";
			HashMap stationIds = panel.getBaseFrame().getStationsMap();
			if (stationIds != null) {

				Set keys = stationIds.keySet();
				// A current station is known only when the map holds exactly one station;
				// otherwise currentStationId stays empty.
				if (keys.size() == 1) {
					currentStationId = (String) ((String) keys.iterator()
							.next());
				}
				KeyID circuitryKeyId = new KeyID(incircuitry.getRecordname());
				Vector v = DataClient
						.RDBCommand("select id ,st_id from ems.ems.aclineend where aclnseg_id=\'" +
								circuitryKeyId.deriveID(null).getKeyID() + "\'");
				
				if (v.size() > 0 && v.get(0) != null) {
					// The station id is compared with the st_id of the first line end, then of the
					// second, and the id of the matching end is returned. If the first row does
					// not match and there is no second row, the index error is caught below and
					// null is returned.
					if (new KeyID(
							currentStationId).deriveID(null).getKeyIDLong() == new KeyID(
							((DataUnit) ((Vector) v.get(0)).get(1)).toString())
							.deriveID(null).getKeyIDLong()) {
						stcirend = ((DataUnit) ((Vector) v.get(0)).get(0))
								.toString();
					} else if (new KeyID(
							currentStationId).deriveID(null).getKeyIDLong() == new KeyID(
							((DataUnit) ((Vector) v.get(1)).get(1)).toString())
							.deriveID(null).getKeyIDLong()) {
						stcirend = ((DataUnit) ((Vector) v.get(1)).get(0))
								.toString();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("cirEndKeyid = "+stcirend);
		return stcirend;
	}

}
