package syrilia.tools.autogeninterval.OLD_LN.util;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;

import support.DataClient;

public class IntervalConfigLN {


	/**
	 * A default cell has an empty keyid and an attribute name of two spaces. Padding and blank
	 * cells use this default.
	 */
	static class MeasureTableBean {
		private String keyid;

		private LNIntervalCfgBean measureBean;

		public MeasureTableBean() {
			keyid = "";
			measureBean = new LNIntervalCfgBean();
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
	 * The returned vector is filled only for a non-"0" icon whose type name contains 变压器: winding
	 * name, then body name. In every other case it is returned empty.
	 */
	public static Vector<String> getEquipName2(Fig fig, String keyid) {
		String equipName = "";
		Vector v = new Vector();
		if(fig instanceof  FigIcon){
			FigIcon figIcon = (FigIcon) fig;
			if("0".equals(figIcon.getIconType().getType_id())) {
				KeyID v1 = new KeyID(figIcon.getRecordname()).deriveID("name");
				try {
					equipName = (DataClient.RTDBRead("local,realtime,scada,null", v1)).toString();
				} catch(Exception e1) {
					System.out.println("获取设备名称出错！");
					e1.printStackTrace();
				}
				// Three-part path: "a/b.c.d/e.f" becomes "b.c.d/e.f", then "c.d/e.f", then
				// "d/e.f", and finally "d".
				if(Pattern.matches(".+/.+\\..+\\..+/.+\\..+", equipName)) {
					equipName = equipName.substring(equipName.indexOf("/") + 1);
					equipName = equipName.substring(equipName.indexOf(".") + 1);
					equipName = equipName.substring(equipName.indexOf(".") + 1);
					equipName = equipName.substring(0, equipName.indexOf("/"));
				} else if(Pattern.matches(".+/.+\\..+", equipName)) {
					equipName = equipName.substring(equipName.lastIndexOf(".") + 1);
				}
			}else {
				if(((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
					// Entry 0 is the lowest-voltage winding name and entry 2 the transformer body
					// name. This needs at least three entries, which happen only when the icon has
					// two or three keys.
					ArrayList list_2 = getTransformerInfoBYQ2(fig, keyid);
					// Keeps the text after the first "/" of the winding name.
					v.add(((String)list_2.get(0)).toString().substring(((String)list_2.get(0)).toString().indexOf("/") + 1));
					v.add(((String)list_2.get(2)).toString());
				}
			}
		}else if(fig instanceof  FigCircuitryEnd) {
			FigCircuitryEnd cirend = (FigCircuitryEnd) fig;
			KeyID v2 = new KeyID(cirend.getRecordname()).deriveID("name");
			try {
				equipName = (DataClient.RTDBRead("local,realtime,scada,null", v2)).toString();
			} catch(Exception e2) {
				System.out.println("获取设备名称出错！");
				e2.printStackTrace();
			}
			// With no "." in the name, lastIndexOf gives -1 and the whole string is kept.
			equipName = equipName.substring(equipName.lastIndexOf(".") + 1);
		}
		return v;
	}







	/**
	 * Returns [winding name, winding id] for the first winding of the icon whose bv_id equals the
	 * bv_id of keyid. Both entries stay "" when nothing matches or a read fails.
	 */
	public static ArrayList<String> getTransformerInfo(Fig fig, String keyid) {
		String tran_name = "";
		String winding_id = "";
		KeyID tran_keyid = (new KeyID(keyid)).deriveID("bv_id");
		String voltage_id = "";
		try {
			voltage_id = (DataClient.RTDBRead("local,realtime,scada,null", tran_keyid)).toString();
		} catch (Exception e1) {
			System.out.println("获取设备电压类型出错！");
			e1.printStackTrace();
		}
		Vector winding_keyid = new Vector();
		ArrayList winding_num = ((FigIcon) fig).getKeysList();
		for (int i = 0; i < winding_num.size(); i++) {
			// Every entry of the icon's key list must be a Long, or the cast throws.
			long winding = ((Long) winding_num.get(i)).longValue();
			KeyID v1 = new KeyID(winding).deriveID(null);
			winding_keyid.add(v1.getKeyID());
		}
		// select id,bv_id,name from transformerwinding
		Vector tra_name_info = new Vector();
		tra_name_info.add("id");
		tra_name_info.add("bv_id");
		tra_name_info.add("name");
		try {
			// One multi-record read for all windings. Columns come back in the order id, bv_id,
			// name, which is what the indexes below rely on.
			Vector tra_name_info2 = DataClient.RTDBReadMultiRecord("local,realtime,scada,null", "transformerwinding",
					winding_keyid, tra_name_info);
			if (tra_name_info2 != null) {
				if (!tra_name_info2.isEmpty())
					for (int i = 0; i < tra_name_info2.size(); i++) {
						Vector v = (Vector) tra_name_info2.get(i);
						if (voltage_id.equals(((DataUnit) v.get(1)).toString())) {
							tran_name = ((DataUnit) v.get(2)).toString();
							winding_id = ((DataUnit) v.get(0)).toString();
							break;
						}
					}
			}
		} catch (Exception v) {
			v.printStackTrace();
		}
		ArrayList back_arr = new ArrayList();
		back_arr.add(tran_name);
		back_arr.add(winding_id);
		return back_arr;
	}

	/**
	 * Returns name and key pairs for every winding in key order. A winding whose read throws is
	 * left out, so the list can be shorter. Key counts other than 2 or 3 give an empty list.
	 */
	public static ArrayList<String> getTransformerInfoGZ(Fig fig, String keyid) {
		String tran_name = "";
		String winding_id = "";
		KeyID tran_keyid = (new KeyID(keyid)).deriveID("bv_id");
		String voltage_id = "";
		ArrayList backList = new ArrayList();
		try {
			voltage_id = (DataClient.RTDBRead("local,realtime,scada,null", tran_keyid)).toString();
		} catch (Exception v) {
			System.out.println("获取设备电压类型出错！");
			v.printStackTrace();
		}
		Vector winding_keyid = new Vector();
		ArrayList winding_num = ((FigIcon) fig).getKeysList();
		for (int i = 0; i < winding_num.size(); i++) {
			long winding = ((Long) winding_num.get(i)).longValue();
			KeyID v1 = new KeyID(winding).deriveID(null);
			winding_keyid.add(v1.getKeyID());
		}

		Vector baseV = new Vector();
		baseV.add("id");
		baseV.add("bv_id");
		baseV.add("name");
		// select id,nomvol,name from basevoltage
		Vector tra_name_info = new Vector();
		tra_name_info.add("id"); // id
		tra_name_info.add("nomvol");
		tra_name_info.add("name"); // name
		// Only two- and three-winding transformers are handled.
		if (winding_num.size() == 2) {
			double[] voltage_id4bianya = new double[2];
			String[] tran_name_info4bianya = new String[2];

			for (int i = 0; i < 2; i++) {
				try {
					// select id,bv_id,name from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					// The bv_id of the winding is the key of its basevoltage record. Nominal
					// voltage is column 1 there.
					voltage_id = ((DataUnit) v.get(1)).toString();
					// select id,nomvol,name from basevoltage
					Vector v1 = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage", voltage_id,
							tra_name_info);
					double voltage = ((DataUnit) v1.get(1)).getDoubleData(); // nomvol

					voltage_id4bianya[i] = voltage;
					tran_name = ((DataUnit) v.get(2)).toString(); // name:
					// winding
					// name

					tran_name_info4bianya[i] = tran_name;

					backList.add(tran_name_info4bianya[i]);
					backList.add(((Long) winding_num.get(i)).toString());
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}
		} else if (winding_num.size() == 3) {
			double[] voltage_id4bianya = new double[3];
			String[] tran_name_info4bianya = new String[3];

			for (int i = 0; i < 3; i++) {
				try {
					// select id,bv_id,name from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					// select id,nomvol,name from basevoltage
					Vector v1 = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage",
							((DataUnit) v.get(1)).toString(), tra_name_info);
					double voltage = ((DataUnit) v1.get(1)).getDoubleData(); // nomvol

					voltage_id4bianya[i] = voltage;
					tran_name = ((DataUnit) v.get(2)).toString(); // name:
					// winding
					// name

					tran_name_info4bianya[i] = tran_name;

					backList.add(tran_name_info4bianya[i]);
					backList.add(((Long) winding_num.get(i)).toString());
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}
		} else
			System.err.println("绕组计算错误！");
		String voltage_id_equ = ((Long) winding_num.get(0)).toString();

		return backList;
	}

	/**
	 * Returns [body name, tr_id]. When every winding read fails, tr_id stays "" and the
	 * transformer read is made with it.
	 */
	public static ArrayList<String> getPowerTransformer(Fig fig, String keyid) {
		String tran_name = "";
		String winding_id = "";
		KeyID tran_keyid = (new KeyID(keyid)).deriveID("bv_id");
		String voltage_id = "";
		String pt_id = "";
		ArrayList backList = new ArrayList();
		try {
			voltage_id = (DataClient.RTDBRead("local,realtime,scada,null", tran_keyid)).toString();
		} catch (Exception v) {
			System.out.println("获取设备电压类型出错！");
			v.printStackTrace();
		}
		Vector winding_keyid = new Vector();
		ArrayList winding_num = ((FigIcon) fig).getKeysList();
		for (int i = 0; i < winding_num.size(); i++) {
			long winding = ((Long) winding_num.get(i)).longValue();
			KeyID v1 = new KeyID(winding).deriveID(null);
			winding_keyid.add(v1.getKeyID());
		}

		Vector baseV = new Vector();
		baseV.add("id");
		baseV.add("bv_id");
		baseV.add("name");
		baseV.add("tr_id");
		// select id,nomvol,name from basevoltage
		Vector tra_name_info = new Vector();
		tra_name_info.add("id"); // id
		tra_name_info.add("nomvol");
		tra_name_info.add("name"); // name
		if (winding_num.size() == 2) {
			double[] voltage_id4bianya = new double[2];
			String[] tra_name_info4bianya = new String[2];

			for (int i = 0; i < 2; i++) {
				try {
					// select id,bv_id,name,tr_id from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					pt_id = ((DataUnit) v.get(3)).toString();
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}
		} else if (winding_num.size() == 3) {
			double[] voltage_id4bianya = new double[3];
			String[] tra_name_info4bianya = new String[3];

			for (int i = 0; i < 3; i++) {
				try {
					// select id,bv_id,name,tr_id from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					pt_id = ((DataUnit) v.get(3)).toString();
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}
		} else
			System.err.println("绕组计算错误！");
		String voltage_id_equ = ((Long) winding_num.get(0)).toString();

		Vector vector_pt = new Vector();
		vector_pt.add("id"); // id
		vector_pt.add("name"); // name
		String tranName;
		try {
			Vector v = DataClient.RTDBRead("local,realtime,scada,null", "powertransformer", pt_id, vector_pt);
			tranName = ((DataUnit) v.get(1)).toString();
			tranName = tranName.substring(tranName.indexOf("/") + 1);
			tranName = tranName + "本体";

		} catch (MidLayerAccessException v) {
			tranName = "";
			v.printStackTrace();
		}
		backList.add(tranName);
		backList.add(pt_id);
		return backList;
	}

	/**
	 * Returns the higher-voltage winding of a two-winding icon, or the two higher ones of a
	 * three-winding icon, as name and key pairs.
	 */
	public static ArrayList<String> getTransformerInfoForHM(Fig fig, String keyid) {
		String tran_name = "";
		String winding_id = "";
		KeyID tran_keyid = (new KeyID(keyid)).deriveID("bv_id");
		String voltage_id = "";
		ArrayList backList = new ArrayList();

		try {
			voltage_id = (DataClient.RTDBRead("local,realtime,scada,null", tran_keyid)).toString();
		} catch (Exception v) {
			System.out.println("获取设备电压类型出错！");
			v.printStackTrace();
		}
		Vector winding_keyid = new Vector();
		ArrayList winding_num = ((FigIcon) fig).getKeysList();
		for (int i = 0; i < winding_num.size(); i++) {
			long winding = ((Long) winding_num.get(i)).longValue();
			KeyID v1 = new KeyID(winding).deriveID(null);
			winding_keyid.add(v1.getKeyID());
		}

		Vector baseV = new Vector();
		baseV.add("id");
		baseV.add("bv_id");
		baseV.add("name");

		// select id,nomvol,name from basevoltage
		Vector tra_name_info = new Vector();
		tra_name_info.add("id"); // id
		tra_name_info.add("nomvol");
		tra_name_info.add("name"); // name
		if (winding_num.size() == 2) {
			double[] voltage_id4bianya = new double[2];
			String[] tran_name_info4bianya = new String[2];

			for (int i = 0; i < 2; i++) {
				try {
					// select id,bv_id,name from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					voltage_id = ((DataUnit) v.get(1)).toString();
					// select id,nomvol,name from basevoltage
					Vector v1 = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage", voltage_id,
							tra_name_info);
					double voltage = ((DataUnit) v1.get(1)).getDoubleData(); // nomvol

					voltage_id4bianya[i] = voltage;
					tran_name = ((DataUnit) v.get(2)).toString(); // name:
					// winding
					// name

					tran_name_info4bianya[i] = tran_name;
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}

			// With two windings the higher voltage is kept. A tie picks index 1.
			if (voltage_id4bianya[0] > voltage_id4bianya[1]) {
				backList.add(tran_name_info4bianya[0]);
				backList.add(((Long) winding_num.get(0)).toString());

			} else {
				backList.add(tran_name_info4bianya[1]);
				backList.add(((Long) winding_num.get(1)).toString());
			}
		} else if (winding_num.size() == 3) {
			double[] voltage_id4bianya = new double[3];
			String[] tran_name_info4bianya = new String[3];
			for (int i = 0; i < 3; i++) {
				try {
					// select id,bv_id,name from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					// select id,nomvol,name from basevoltage
					Vector v1 = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage",
							((DataUnit) v.get(1)).toString(), tra_name_info);
					double voltage = ((DataUnit) v1.get(1)).getDoubleData(); // nomvol

					voltage_id4bianya[i] = voltage;
					tran_name = ((DataUnit) v.get(2)).toString(); // name:
					// winding
					// name

					tran_name_info4bianya[i] = tran_name;
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}
			// Two highest nominal voltages, higher first: voltages 220, 110 and 35 on keys 0, 1
			// and 2 give name0, key0, name1, key1. A winding whose reads failed keeps 0.0 and a
			// null name, so it sorts last.
			if (voltage_id4bianya[0] > voltage_id4bianya[1]) {
				if (voltage_id4bianya[0] > voltage_id4bianya[2]) {
					if (voltage_id4bianya[1] > voltage_id4bianya[2]) {
						backList.add(tran_name_info4bianya[0]);
						backList.add(((Long) winding_num.get(0)).toString());
						backList.add(tran_name_info4bianya[1]);
						backList.add(((Long) winding_num.get(1)).toString());
					} else {
						backList.add(tran_name_info4bianya[0]);
						backList.add(((Long) winding_num.get(0)).toString());
						backList.add(tran_name_info4bianya[2]);
						backList.add(((Long) winding_num.get(2)).toString());
					}

				} else {
					backList.add(tran_name_info4bianya[2]);
					backList.add(((Long) winding_num.get(2)).toString());
					backList.add(tran_name_info4bianya[0]);
					backList.add(((Long) winding_num.get(0)).toString());
				}
			} else {
				if (voltage_id4bianya[0] > voltage_id4bianya[2]) {
					backList.add(tran_name_info4bianya[1]);
					backList.add(((Long) winding_num.get(1)).toString());
					backList.add(tran_name_info4bianya[0]);
					backList.add(((Long) winding_num.get(0)).toString());
				} else {
					if (voltage_id4bianya[1] > voltage_id4bianya[2]) {
						backList.add(tran_name_info4bianya[1]);
						backList.add(((Long) winding_num.get(1)).toString());
						backList.add(tran_name_info4bianya[2]);
						backList.add(((Long) winding_num.get(2)).toString());
					} else {
						backList.add(tran_name_info4bianya[2]);
						backList.add(((Long) winding_num.get(2)).toString());
						backList.add(tran_name_info4bianya[1]);
						backList.add(((Long) winding_num.get(1)).toString());
					}

				}
			}

		} else
			System.err.println("绕组计算错误！");

		return backList;
	}

	/**
	 * Returns the lowest-voltage winding as name and key, then the transformer body name and its
	 * tr_id, e.g. [lowName, lowKey, "b本体", trId]. With a key count other than 2 or 3 only the last
	 * two entries are present.
	 */
	public static ArrayList<String> getTransformerInfoBYQ2(Fig fig, String keyid) {
		String tran_name = "";
		String winding_id = "";
		KeyID tran_keyid = (new KeyID(keyid)).deriveID("bv_id");
		String voltage_id = "";
		ArrayList backList = new ArrayList();
		ArrayList backList2 = new ArrayList();
		String tr_id = "";
		String tr_id2point = "";

		try {
			voltage_id = (DataClient.RTDBRead("local,realtime,scada,null", tran_keyid)).toString();
		} catch (Exception v) {
			System.out.println("获取设备电压类型出错！");
			v.printStackTrace();
		}
		Vector winding_keyid = new Vector();
		ArrayList winding_num = ((FigIcon) fig).getKeysList();
		for (int i = 0; i < winding_num.size(); i++) {
			long winding = ((Long) winding_num.get(i)).longValue();
			KeyID v1 = new KeyID(winding).deriveID(null);
			winding_keyid.add(v1.getKeyID());
		}

		Vector baseV = new Vector();
		baseV.add("id");
		baseV.add("bv_id");
		baseV.add("name");
		baseV.add("tr_id");
		// select id,nomvol,name from basevoltage
		Vector tra_name_info = new Vector();
		tra_name_info.add("id"); // id
		tra_name_info.add("nomvol");
		tra_name_info.add("name"); // name
		if (winding_num.size() == 2) {
			double[] voltage_id4bianya = new double[2];
			String[] tran_name_info4bianya = new String[2];

			for (int i = 0; i < 2; i++) {
				try {
					// select id,bv_id,name,tr_id from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					// Overwritten on every winding, so the transformer read below uses the tr_id
					// of the last winding read. All windings are taken to share one transformer.
					tr_id2point = ((DataUnit) v.get(3)).toString();
					voltage_id = ((DataUnit) v.get(1)).toString();
					// select id,nomvol,name from basevoltage
					Vector v1 = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage", voltage_id,
							tra_name_info);
					double voltage = ((DataUnit) v1.get(1)).getDoubleData(); // nomvol

					voltage_id4bianya[i] = voltage;
					tran_name = ((DataUnit) v.get(2)).toString(); // name:
					// winding
					// name

					tran_name_info4bianya[i] = tran_name;
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}

			// With two windings the lower voltage is kept. A tie picks index 1.
			if (voltage_id4bianya[0] < voltage_id4bianya[1]) {
				backList.add(tran_name_info4bianya[0]);
				backList.add(((Long) winding_num.get(0)).toString());

			} else {
				backList.add(tran_name_info4bianya[1]);
				backList.add(((Long) winding_num.get(1)).toString());
			}
		} else if (winding_num.size() == 3) {
			double[] voltage_id4bianya = new double[3];
			String[] tran_name_info4bianya = new String[3];
			for (int i = 0; i < 3; i++) {
				try {
					// select id,bv_id,name,tr_id from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					tr_id2point = ((DataUnit) v.get(3)).toString();
					// select id,nomvol,name from basevoltage
					Vector v1 = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage",
							((DataUnit) v.get(1)).toString(), tra_name_info);
					double voltage = ((DataUnit) v1.get(1)).getDoubleData(); // nomvol

					voltage_id4bianya[i] = voltage;
					tran_name = ((DataUnit) v.get(2)).toString(); // name:
					// winding
					// name

					tran_name_info4bianya[i] = tran_name;
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}
			// Picks only the lowest nominal voltage: 220, 110 and 35 on keys 0, 1 and 2 give
			// name2, key2. When voltages tie, which index wins depends on the branch that is
			// reached.
			if (voltage_id4bianya[0] > voltage_id4bianya[1]) {
				if (voltage_id4bianya[0] > voltage_id4bianya[2]) {
					if (voltage_id4bianya[1] > voltage_id4bianya[2]) {
						backList.add(tran_name_info4bianya[2]);
						backList.add(((Long) winding_num.get(2)).toString());
					} else {
						backList.add(tran_name_info4bianya[1]);
						backList.add(((Long) winding_num.get(1)).toString());
					}

				} else {
					backList.add(tran_name_info4bianya[1]);
					backList.add(((Long) winding_num.get(1)).toString());
				}
			} else {
				if (voltage_id4bianya[0] > voltage_id4bianya[2]) {
					backList.add(tran_name_info4bianya[2]);
					backList.add(((Long) winding_num.get(2)).toString());
				} else {
					if (voltage_id4bianya[1] > voltage_id4bianya[2]) {
						backList.add(tran_name_info4bianya[0]);
						backList.add(((Long) winding_num.get(0)).toString());
					} else {
						backList.add(tran_name_info4bianya[0]);
						backList.add(((Long) winding_num.get(0)).toString());

					}

				}
			}
		} else
			System.err.println("绕组计算错误！");

		Vector tra_name_info_tr = new Vector();
		tra_name_info_tr.add("id"); // id
		tra_name_info_tr.add("name"); // name

		String tranName;
		try {
			Vector v = DataClient.RTDBRead("local,realtime,scada,null", "powertransformer", tr_id2point,
					tra_name_info_tr);
			tranName = ((DataUnit) v.get(1)).toString();
			// Keeps the part after the first "/" and adds the body suffix: "a/b" gives "b本体". A
			// name with no "/" is kept whole.
			tranName = tranName.substring(tranName.indexOf("/") + 1);
			tranName = tranName + "本体";

		} catch (MidLayerAccessException v) {
			tranName = "";
			v.printStackTrace();
		}
		backList.add(tranName);
		backList.add(tr_id2point);
		return backList;
	}

	/**
	 * Builds a table with one column per figure and one row per attribute bean, then draws it. A
	 * null rectangle or figure list draws nothing.
	 */
	public static void drawEquipForBayForLN(FigRectangle figRect, DrawPanel drawPanel, ArrayList<Fig> figList,
			ArrayList<LNIntervalCfgBean> beanList, String tableName) {
		if (figRect == null)
			return;
		if (figList == null)
			return;

		Vector<Vector<MeasureTableBean>> tableData = new Vector<Vector<MeasureTableBean>>();
		// 第一行：设备名称
		Vector<MeasureTableBean> nameV = new Vector<MeasureTableBean>();
		// The top-left cell stays blank because column 0 holds the attribute names.
		nameV.add(new MeasureTableBean());
		for (int i = 0; i < figList.size(); i++) {
			String equipName = getEquipName(figList.get(i), tableName);
			LNIntervalCfgBean namebean = new LNIntervalCfgBean();
			namebean.setAttrName(equipName);
			MeasureTableBean bean = new MeasureTableBean();
			bean.setMeasureBean(namebean);
			nameV.add(bean);
		}
		// At least four cells per row including the name column: one figure gives two cells plus
		// two blanks.
		while (nameV.size() < 4) { // 不够空几个凑上
			nameV.add(new MeasureTableBean());
		}
		tableData.add(nameV);

		Iterator<LNIntervalCfgBean> its = beanList.iterator();
		while (its.hasNext()) { // 每一行数据

			Vector<MeasureTableBean> aRow = new Vector<MeasureTableBean>();
			LNIntervalCfgBean bean = its.next();
			MeasureTableBean mbBean = new MeasureTableBean();
			mbBean.setMeasureBean(bean);
			aRow.add(mbBean);// 每一行 第一个Cell 显示属性名称
			for (int j = 0; j < figList.size(); j++) {
				KeyID equipKeyID = null;
				if (figList.get(j) instanceof FigIcon) {
					FigIcon icon = (FigIcon) figList.get(j);
					// Type "0" is keyed by record name and type "10" by its first key. A type name
					// containing 变压器 is keyed by the winding whose bv_id matches that of
					// tableName.
					if ("0".equals(icon.getIconType().getType_id())) {
						equipKeyID = new KeyID(icon.getRecordname());
					} else if ("10".equals(icon.getIconType().getType_id())) {
						equipKeyID = new KeyID(((Long) icon.getKeysList().get(0)).longValue());
					} else if (icon.getIconType().getType_name().indexOf("变压器") != -1) {
						ArrayList list_1 = getTransformerInfo(icon, tableName);
						equipKeyID = new KeyID(list_1.get(1).toString());
					}
				} else if (figList.get(j) instanceof FigCircuitryEnd) {
					FigCircuitryEnd cirend = (FigCircuitryEnd) figList.get(j);
					equipKeyID = new KeyID(cirend.getRecordname());
				} else if (figList.get(j) instanceof FigCircuitry) {
					// A line figure uses the id returned for its current end.
					String tray_id = getCurrentStCirEnd(drawPanel, (FigCircuitry) figList.get(j));
					equipKeyID = new KeyID(tray_id);
				}
				if (equipKeyID != null) {
					String attrName = getFieldName(bean.getAttrName(), equipKeyID);

					// An attribute with no field for this equipment still takes a blank cell, so
					// later columns stay aligned.
					if (attrName == null || "".equals(attrName)) {
						aRow.add(new MeasureTableBean());
					} else {
						KeyID caculateid = equipKeyID.deriveID(attrName);
						MeasureTableBean measureBean = new MeasureTableBean();
						measureBean.setKeyid(caculateid.getKeyID());
						aRow.add(measureBean);
					}
				} else {
					// No cell is added here, so later cells in this row shift one column left.
					System.err.println("无法获取keyid！");
				}
			}
			// Same four-cell minimum as the header row.
			while (aRow.size() < 4) {
				aRow.add(new MeasureTableBean());
			}

			tableData.add(aRow);

		}

		// 绘制表格
		drawEquipMeasureTableData(drawPanel, figRect, tableData, tableData.size() - 1);
	}

}
