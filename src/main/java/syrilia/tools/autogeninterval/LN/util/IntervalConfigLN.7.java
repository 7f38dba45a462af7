package syrilia.tools.autogeninterval.LN.util;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPoke;
import syrilia.picture.IntervalManager;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.Flat;
import syrilia.tools.autogeninterval.LN.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.LN.bean.YbBean;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

public class IntervalConfigLN {
	

	private static Map<String,String> map=new HashMap<String,String>();

	private static IntervalManager im = new IntervalManager();

	/**
	 * 根据装置ID获得遥信
	 *
	 * @param devId 厂站模型ID
	 */
	public static HashMap<String, Vector<YbBean>> queryYBRelaysigByDevId(String devId) {
		HashMap<String, Vector<YbBean>> map = new HashMap<String, Vector<YbBean>>();
		String dbman = "local,realtime,scada,null";

		KeyID devIds = (new KeyID(devId)).deriveID(null);
		//根据装置ID查询旧表relaysig,所有保护装置名
		Vector ress = new Vector();
		Vector protectors = getYBProtectors(devIds);
		Collections.sort(protectors, new Comparator() {
			public int compare(Object o1, Object o2) {
				String str1 = o1.toString();
				String str2 = o2.toString();
				return str1.toLowerCase().compareTo(str2.toLowerCase());
			}
		});
		// Rebuilds the sorted list with named protectors first and empty names last. For example
		// ["", "A", "b"] becomes ["A", "b", ""].
		Vector vectorsProtector = new Vector();
		for (int k = 0; k < protectors.size(); k++)
			if (!"".equals(protectors.get(k).toString()))
				vectorsProtector.add(protectors.get(k).toString());
		for (int k = 0; k < protectors.size(); k++)
			if ("".equals(protectors.get(k).toString()))
				vectorsProtector.add(protectors.get(k).toString());
		for (int k = 0; k < vectorsProtector.size(); k++) {
			Vector<YbBean> vectors = new Vector<YbBean>();
			Vector resFields = new Vector();
			resFields.add("id");
			resFields.add("code");
			resFields.add("name");
			resFields.add("pri_flags");
			resFields.add("devtype");
			resFields.add("bay_id");
			resFields.add("oo_dev");
			resFields.add("pnt_type");
			Vector conFields = new Vector();
			if (SQLAction_jk.IS_WITH_BAY_ID)
				conFields.add("bay_id");
			else
				conFields.add("oo_dev");
			conFields.add("pnt_type");
			conFields.add("flags");
			conFields.add("protector");
			Vector conValues = new Vector();
			// Values must line up one-to-one with conFields: bay_id or oo_dev, then pnt_type,
			// flags and protector.
			conValues.add(devIds.getKeyID());
			conValues.add(SQLAction_jk.queryRealEleValue());
			conValues.add("0");
			conValues.add(vectorsProtector.get(k).toString());
			try {
				ress = DataClient.RTDBRead(dbman, "relaysig", resFields, conFields, conValues);
				for (int i = 0; i < ress.size(); i++) {
					YbBean bean = new YbBean();
					bean.setId(((DataUnit) ((Vector) ress.get(i)).get(0)).toString());
					bean.setCode(((DataUnit) ((Vector) ress.get(i)).get(1)).toString());
					String name = ((DataUnit) ((Vector) ress.get(i)).get(2)).toString();
					// Drops the last dotted segment, then keeps the last remaining one. For
					// example "s.b.dev.sig" becomes "dev". A name with one dot, "a.b", becomes
					// "a".
					if (name.lastIndexOf(".") != -1)
						name = name.substring(0, name.lastIndexOf("."));
					if (name.lastIndexOf(".") != -1)
						name = name.substring(name.lastIndexOf(".") + 1, name.length());
					bean.setName(name);
					bean.setPri_flags(((DataUnit) ((Vector) ress.get(i)).get(3)).toString());
					bean.setDevtype(((DataUnit) ((Vector) ress.get(i)).get(4)).toString());
					bean.setBay_id(((DataUnit) ((Vector) ress.get(i)).get(5)).toString());
					bean.setOo_dev(((DataUnit) ((Vector) ress.get(i)).get(6)).toString());
					bean.setPnt_type(((DataUnit) ((Vector) ress.get(i)).get(7)).toString());
					vectors.add(bean);
				}
				// Orders by code ignoring case. If either code is empty, both beans fall back to
				// their toString text.
				Collections.sort(vectors, new Comparator() {
					public int compare(Object o1, Object o2) {
						String str1 = ((YbBean) o1).getCode();
						String str2 = ((YbBean) o2).getCode();
						if (str1.equals("") || str2.equals("")) {
							str1 = o1.toString();
							str2 = o2.toString();
							return str1.toLowerCase().compareTo(str2.toLowerCase());
						} else {
							return str1.toLowerCase().compareTo(str2.toLowerCase());
						}
					}
				});
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}

			Vector vector1ex = new Vector();
			// getYBProtectors removes duplicates, so at most one empty name reaches this key.
			if ("".equals(vectorsProtector.get(k).toString())) {
				map.put("其他装置", vectors);
			} else {
				map.put(vectorsProtector.get(k).toString(), vectors);
			}
		}
		return map;
	}

	/*
	 * 获取当前厂站所有遥信的保护装置名
	 */
	public static Vector getYBProtectors(KeyID devIds) {
		String dbman = "local,realtime,scada,null";
		Vector protectors = new Vector();
		Vector res = new Vector();
		Vector resFields = new Vector();
		resFields.add("protector");
		Vector conFields = new Vector();
		if (SQLAction_jk.IS_WITH_BAY_ID)
			conFields.add("bay_id");
		else
			conFields.add("oo_dev");
		conFields.add("flags");
		conFields.add("pnt_type");
		Vector conValues = new Vector();
		// Value order follows conFields here, flags before pnt_type, which differs from the query
		// above.
		conValues.add(devIds.getKeyID());
		conValues.add("0");
		conValues.add(SQLAction_jk.queryRealEleValue());
		try {
			res = DataClient.RTDBRead(dbman, "relaysig", resFields, conFields, conValues);
			for (int i = 0; i < res.size(); i++) {
				if (!protectors.contains(((DataUnit) ((Vector) res.get(i))
						.get(0)).toString()))
					protectors.add(((DataUnit) ((Vector) res.get(i)).get(0))
							.toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return protectors;
	}

	
	
	/**
	 * strtype must not be null. Returns null for a null or "0" keyId, a missing record, a failed
	 * read or an unrecognised strtype.
	 */
	public static String getDispatchNumber(String strtype, String keyId) {
		if (keyId == null || keyId.equals("0"))
			return null;
		String dbName = "local,realtime,scada,null";

		KeyID reckey = (new KeyID(keyId)).deriveID("name");
		// baydoor reads the code field, not the name.
		if (strtype.equals("baydoor"))
			reckey = (new KeyID(keyId)).deriveID("code");
		try {
			DataUnit unit = DataClient.RTDBRead(dbName, reckey);
			StringBuffer sb = new StringBuffer();

			if (unit == null || unit.toString().equals("null"))
				return null;

			StringBuffer dsname = new StringBuffer(unit.toString());

			if (strtype.equals("breaker")) {
					
				//<<只需要断路器的调度号，通过名称获取，不用code
				String dsname1 = unit.toString();
				// Names of the form x/x.x.x/x.x keep the text between the second dot and the last
				// dot. For example "A/B.C.D/E.F" becomes "D/E". A plain x/x.x name keeps only its
				// last segment, so "A/B.C" becomes "C".
				if(Pattern.matches(".+/.+\\..+\\..+/.+\\..+", dsname1)){					
					dsname1 = dsname1.substring(dsname1.indexOf("/")+1);
					dsname1 = dsname1.substring(dsname1.indexOf(".")+1);
					dsname1 = dsname1.substring(dsname1.indexOf(".")+1);
					dsname1 = dsname1.substring(0,dsname1.lastIndexOf("."));
				}else if(Pattern.matches(".+/.+\\..+", dsname1)){
					dsname1 = dsname1.substring(dsname1.lastIndexOf(".")+1);
				}				
				
				// The last run of digits plus trailing letters wins, cut to its last two
				// characters. For example "3y1201" yields "1201" and returns "01". With no digits
				// the result is "" rather than null.
				Pattern p=Pattern.compile("[0-9]+[a-zA-Z]*");
				Matcher m=p.matcher(dsname1);
				String num = "";
				while(m.find()){
					num=m.group();
				}
				if(num.length()>2)
					num = num.substring(num.length()-2);
				return num;				
			} else if (strtype.equals("busbarsection"))
				return dsname.substring(dsname.lastIndexOf(".") + 1);
			else if (strtype.equals("powertransformer")) {
				
				// Takes the first digit followed by '#' and reverses it, so "2#" returns "#2".
				// Returns "" when there is no match.
				Pattern p = Pattern.compile("[0-9]#");				
				Matcher m = p.matcher(dsname);
				String num = "";
				if(m.find())
					num=m.group();
				// 反转字符顺序
				for(int i =num.length()-1;i>=0;i--) {						
					sb.append(num.charAt(i));
				}				
				sb.append("");
				return sb.toString();
			} else if (strtype.equals("disconnector")) {
				String name = dsname.substring(dsname.lastIndexOf(".") + 1);
				String str = "";
				if(SystemConfig.getLocalRegion().equals("LJ")) {					
					str = name.replaceAll("刀闸","");
				}else{
					if(!IntervalConfig.isFullDisconnectorNum){
						// Takes the last run introduced by '_' or '-' and strips the separators.
						// For example "QS_101甲" gives "101甲".
						String re = "[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?";
						Pattern p = Pattern.compile(re);
						Matcher m = p.matcher(name);
						while(m.find()){
							str=m.group();
						}
						str = str.replaceAll("[_-]+","");
					}else{
						// Takes the last run starting with digits. For example "QS101-2" gives
						// "101-2".
						String re = "[0-9]+-?[a-zA-Z]*[0-9]*甲?乙?丙?丁?东?西?南?北?";
						Pattern p = Pattern.compile(re);
						Matcher m = p.matcher(name);
						while(m.find()){
							str=m.group();
						}
					}
				}
				// An empty result is returned as null, unlike the breaker case.
				if ("".equals(str)) {
					str = null;
				
				}
				return str;
				
			} else if (strtype.equals("grounddisconnector")) {
				String name = dsname.substring(dsname.lastIndexOf(".") + 1);
				String str = "";
				if(SystemConfig.getLocalRegion().equals("LJ")) {					
					str = name.replaceAll("地刀","");
				}else if(SystemConfig.getLocalRegion().equals("FJ") && (dsname.toString().lastIndexOf("地线") == dsname.length()-2)){
					//名称以地线结尾的地刀，取英文标识
					KeyID reckeyE = (new KeyID(keyId)).deriveID("code");
					unit = DataClient.RTDBRead(dbName, reckeyE);
					if (unit == null || unit.toString().equals("null"))
						return null;

					String engName = unit.toString();
					System.out.println("地线英文标识:"+engName);
					if(engName.length()>4){
						str = engName.substring(4);
					}else{
						System.out.println("地线英文标识长度小于5："+engName);
						str = engName;
					}
				}
				else{
					if(!IntervalConfig.isFullDisconnectorNum){
						String re = "[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?";
						Pattern p = Pattern.compile(re);
						Matcher m = p.matcher(name);
						while(m.find()){
							str=m.group();
						}
						str = str.replaceAll("[_-]+","");
					}else{
						// Unlike the disconnector pattern, this one needs at least one trailing
						// digit.
						String re = "[0-9]+-?[a-zA-Z]*[0-9]+甲?乙?丙?丁?东?西?南?北?";
						Pattern p = Pattern.compile(re);
						Matcher m = p.matcher(name);
						while(m.find()){
							str=m.group();
						}
					}
				}
				if ("".equals(str)) {
					str = null;
				}
				return str;
				
			} else if (strtype.equals("compensator_p")) {
				// '#' is removed and then put back in front, except in the FS region.
				String str = dsname.substring(dsname.lastIndexOf(".") + 1).replaceAll("#", "");
				if ("FS".equals(SystemConfig.getLocalRegion())) {
					sb.append(str);
				} else {
					sb.append('#').append(str);
				}
				return sb.toString();
			}

			else if (strtype.equals("aclineend"))
				return dsname.substring(dsname.lastIndexOf(".") + 1);
			else if (strtype.equals("energyconsumer"))
				return dsname.substring(dsname.lastIndexOf(".") + 1);
			else if (strtype.equals("baydoor"))
				return dsname.toString();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * Only FigIcon figures can qualify. The three name checks each read the database and run only
	 * when the icon postfix is neither dk nor dr.
	 */
	public static boolean isSpecialEquip(DrawPanel dp, long Figid) {
		boolean ret = false;
		Fig fig = (Fig) dp.getManager().getLayManager().getIndexFigs().get(Figid);
		if (fig instanceof FigIcon) {
			String tp = ((FigIcon) fig).getIconType().getType_postfix();
			if("dk".equals(tp))// 断口型
				ret = true;
			else if("dr".equals(tp))//母线接地刀
				ret = true;
			else if (isZhanYongBian(dp, Figid)// 站用变/所用变
					|| isMuLianKaiGuan(dp, Figid)// 母联开关
					|| isFenDuanKaiGuan(dp, Figid)) // 分段开关
				ret = true;
		}
		return ret;
	}
	
	/*站用变*/
	public static boolean isZhanYongBian(DrawPanel dp,long Figid){
		boolean ret = false;
		Fig fig = (Fig) dp.getManager().getLayManager().getIndexFigs().get(Figid);
		if (!(fig instanceof FigIcon))
			return ret;
		try {			
			// The record name must parse as a long. Any failure here is caught and yields false.
			KeyID mykey = new KeyID(Long.parseLong(fig.getRecordname()));
			mykey.deriveID("name");
			String dbName = "local,realtime,scada,null";
			DataUnit myu = DataClient.RTDBRead(dbName,mykey);
			
			if(myu.toString().indexOf("站用变")!=-1
					||myu.toString().indexOf("所内变")!=-1){
				return true;
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public static boolean isMuLianKaiGuan(DrawPanel dp,long Figid){
		boolean ret = false;
		Fig fig = (Fig) dp.getManager().getLayManager().getIndexFigs().get(Figid);
		if (!(fig instanceof FigIcon))
			return ret;
		try {
			if ("dlq".equals(((FigIcon) fig).getIconType().getType_postfix())) {
				KeyID mykey = new KeyID(Long.parseLong(fig.getRecordname()));
				mykey.deriveID("bay_id");
				String dbName = "local,realtime,scada,null";
				DataUnit myu = DataClient.RTDBRead(dbName,mykey);
				
				// The bay_id value read above is used as the key of the bay record, whose name is
				// tested.
				KeyID kbayid = new KeyID(Long.parseLong(myu.toString()));
				kbayid=kbayid.deriveID("name");
				DataUnit mybay = DataClient.RTDBRead(dbName,kbayid);
				
				if(mybay.toString().indexOf("母联")!=-1)
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public static boolean isFenDuanKaiGuan(DrawPanel dp,long Figid){
		boolean ret = false;
		Fig fig = (Fig) dp.getManager().getLayManager().getIndexFigs().get(Figid);
		if (!(fig instanceof FigIcon))
			return ret;
		try {
			if ("dlq".equals(((FigIcon) fig).getIconType().getType_postfix())) {
				KeyID mykey = new KeyID(Long.parseLong(fig.getRecordname()));
				mykey.deriveID("bay_id");
				String dbName = "local,realtime,scada,null";
				DataUnit myu = DataClient.RTDBRead(dbName,mykey);
				
				KeyID kbayid = new KeyID(Long.parseLong(myu.toString()));
				kbayid=kbayid.deriveID("name");
				DataUnit mybay = DataClient.RTDBRead(dbName,kbayid);
				
				if(mybay.toString().indexOf("分段")!=-1)
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 特殊设备处理,设置pop窗口
	 * @param dp
	 * @param xlspath
	 * @param kid
	 */
	public static void createFigPokeOpenSpecialFlat(final DrawPanel dp,String xlspath,String kid) {
		ArrayList<Fig> infig = dp.getManager().getAllFigs();
		
			for (int j = 0; j < infig.size(); j++) {
				Fig mfig = (Fig) infig.get(j);
				if(mfig.getFigsRelationship()!=null){
					Object obj=mfig.getFigsRelationship().getRelationHash().get("图例属性");
					if(obj == null)
						continue;
					if(!obj.toString().equals(kid))
						continue;
				}else{
					continue;
				}					
				if (!(mfig instanceof FigPoke))
					continue;
					FigPoke poke = (FigPoke) mfig;
				KeySetProperty kprop = new KeySetProperty();
				OpenPictureProperty oprop = new OpenPictureProperty();
				oprop.setFileInfo(new FileInfo(xlspath));
				
				HashMap<String, Object> falMap = new HashMap<String, Object>();
				HashMap<String, Object> falMap1 = new HashMap<String, Object>();
				falMap1.put("SHOW", "1");
				falMap1.put("NAME", "a");
				falMap1.put("ID", "0");
				falMap.put("0", falMap1);

				HashMap<String, Object> falMap2 = new HashMap<String, Object>();
				falMap2.put("SHOW", "1");
				falMap2.put("NAME", "b");
				falMap2.put("ID", "1");
				falMap.put("1", falMap2);
				oprop.setFlatShowMap(falMap);
				
				Object[] db = new Object[] { new Object(), new Object() };
				db[0] = "打开画面";
				db[1] = oprop;
				
				kprop.setValue(db);
				poke.setKeySetProperty(kprop);

			}
	}

	/**
	 * 设置图元打开页面,根据图元组Map<String,String> map创建
	 * @param dp
	 * @param xlspath
	 * @param kid
	 */
	private static void createFigPokeOpenPicture(final DrawPanel dp,String xlspath,String kid) {
		ArrayList<Fig> infig = dp.getManager().getAllFigs();
		
			for (int j = 0; j < infig.size(); j++) {
				Fig mfig = (Fig) infig.get(j);
			if(mfig!=null&&kid.equals(map.get(mfig.getFigName()))){
					if (!(mfig instanceof FigPoke))
						continue;
	
					FigPoke poke = (FigPoke) mfig;
					KeySetProperty kprop = new KeySetProperty();
					OpenPictureProperty oprop = new OpenPictureProperty();
					oprop.setFileInfo(new FileInfo(xlspath));
					oprop.setExchange_type(1);
					
					Vector<String> showF = new Vector<String>();
	
					HashMap<String, Object> falMap = new HashMap<String, Object>();
					
					ArrayList<Flat> exFlats = dp.getManager().getAllExistFlats();
					if (null != exFlats){
						for (int i = 0; i < exFlats.size(); i++) {
							HashMap<String, Object> falMapi = new HashMap<String, Object>();
							Flat mflat = exFlats.get(i);
	
							// For kid "a-2", flat "a" is hidden, "a-2" is shown, and any other
							// visible flat is shown. Flat IDs are the list indexes as strings.
							if(mflat.isVisible() && !(kid).substring(0,1).equals(mflat.getName())){
								falMapi.put("SHOW", "1");
								showF.add(mflat.getName());
							}else if((kid).substring(0,1).equals(mflat.getName())){
								falMapi.put("SHOW", "0");
							}
							if((kid).equals(mflat.getName())){
								falMapi.put("SHOW", "1");
								showF.add(mflat.getName());
							}
							
							falMapi.put("NAME", mflat.getName());
							falMapi.put("ID", i+"");
							falMap.put(i+"", falMapi);
						}
					}
					oprop.setFlatShowMap(falMap);
					oprop.setDisplayFlatNames(showF);
				
					Object[] db = new Object[] { new Object(), new Object() };
					db[0] = "打开画面";
					db[1] = oprop;
					
					kprop.setValue(db);
					poke.setKeySetProperty(kprop);
			}
		}
	}


	/**
	 * 创建多页画面
	 *
	 * @param dpan
	 * @param op_y
	 * @param min_y
	 * 当前图元所处位置最高高度
	 * @param paperHeight
	 * 图纸高度
	 * @param flatName
	 * @param offe_pai
	 * @param cCPokeScreenY
	 * @return 是否需要分页
	 */
	private static boolean createFlat(final DrawPanel dpan, float op_y, float min_y, float paperHeight, String flatName,
			final float offe_pai, float cCPokeScreenY) {
		// Page count is the truncated ratio of content height to usable paper height. For example
		// min_y 1500, font height 20 and paperHeight 1000 give 1538 / 970 = 1, so one extra page
		// is made.
		int totalPage = (int) ((min_y + 18f + dpan.getFontMetrics(new Font(
				AutoGenIntervalDefines_jk.getPropntFontName(),
				Font.BOLD,
				AutoGenIntervalDefines_jk.getPropntFontSize())).getHeight()) / (paperHeight - 30));

		if (totalPage > 0) {

			String orignalFflatName = dpan.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getName();
			System.out.println("flat name is:" + orignalFflatName);
			int begin = 0;
			String createFlatName = "a";
			if (orignalFflatName.length() == 1) {//如果是a
				createFlatName = orignalFflatName + "-1";
				begin = 1;
				createPage(op_y + 200f, paperHeight, begin, dpan);

			} else {
				// Assumes a one-character base name followed by '-' and a number. For example
				// "a-3" parses 3, and creation begins at page 4.
				begin = Integer.parseInt(orignalFflatName.substring(2)) + 1;
				createFlatName = flatName + "-" + begin;
			}
			// An existing flat is left untouched, but the method still reports that paging is
			// needed.
			if (im.checkFlatIsCreate(SyriLia.newBaseFrame, createFlatName) == false) {
				int createEndPage = Integer.parseInt(createFlatName.substring(2));
				String flatInfix = "第";
				for (int k = 1; k <= totalPage; k++) {
					// The counter builds on its own previous value. Starting from 1 with totalPage
					// 3, it opens pages 1, 2 and 4.
					createEndPage = k + createEndPage - 1;
					im.OpenFlat(SyriLia.newBaseFrame, flatName + "-" + createEndPage);
					createPage(op_y + 200f, paperHeight, createEndPage + 1, dpan);
				}
				// The jump pop must be drawn on flat a, so the current flat is switched there
				// first and then moved to the last page opened.
				im.setCurrentFlat(SyriLia.newBaseFrame, "a");
				// 在a面添加跳转到新页的pop
				createPoke(dpan, op_y - 500f,
						min_y + 10f, offe_pai - 500f, cCPokeScreenY + 20f, flatName,
						flatInfix, createEndPage);

				im.setCurrentFlat(SyriLia.newBaseFrame, flatName + "-" + createEndPage);
			} else {
				System.out.println("平面已经创建,名称：" + createFlatName);
			}
			return true;
		}
		return false;
	}

	/**
	 * 删除以fromPrefix开始的pop
	 * 
	 * @param dp
	 * @param fromPrefix
	 */
	private static int removeFigPoke(final DrawPanel dp, String fromPrefix) {
		int intTemp=0;
	
		ArrayList<Fig> infig = dp.getManager().getAllFigs();

		for (int j = 0; j < infig.size(); j++) {
			Fig mfig = (Fig) infig.get(j);
			if(mfig!=null&&(mfig instanceof FigPoke)){
				if(null != map.get(mfig.getFigName()) && fromPrefix.equals(map.get(mfig.getFigName()).substring(0, 1))){
					dp.getManager().getAllFigs().remove(mfig);
					intTemp++;
				}
			}
		}
		return intTemp;
	}


	private static void reCreateYFJD(final DrawPanel dp) {
	}


	private static void reCreateFigPoke(final DrawPanel dp,int current_page,String flatName,float op_y,float min_y,float offe_pai,float cCPokeScreenY) {

		Flat mflat = dp.getManager().getLayManager().getCurrentFigLay().getCurrentFlat();	
		String curFlatName = flatName+"-"+current_page;
		
		String flatInfix ="第";
		// The pop goes on flat a, then the flat that was current before is restored.
		im.setCurrentFlat(SyriLia.newBaseFrame, "a");
		createPoke(dp, op_y,
				min_y, offe_pai, cCPokeScreenY, flatName,
				flatInfix, current_page);
		
		im.setCurrentFlat(SyriLia.newBaseFrame, mflat.getName());
		
	}


	/**
	 * 打开指定页号的画面，并在a面添加对应的pop
	 * @param dp
	 * @param current_page
	 * @param flatName
	 * @param op_y
	 * @param min_y
	 * @param paperHeight
	 * @param cCPokeScreenY
	 */
	private static boolean createFlatByPicNum(DrawPanel dp, int current_page,
			String flatName, float op_y, float min_y,
			float paperHeight, float cCPokeScreenY) {

		String curFlatName = flatName+"-"+current_page;
		
		String flatInfix ="第";
		// Opens the page flat, draws its pop on flat a, then leaves the new page current. Always
		// returns true.
		im.OpenFlat(SyriLia.newBaseFrame, curFlatName); // 打开
		im.setCurrentFlat(SyriLia.newBaseFrame, "a");// 设置当前画面为a面，用于添加
		
		createPoke(dp, op_y,
				min_y, paperHeight, cCPokeScreenY, flatName,
				flatInfix, current_page);
		
		
		im.setCurrentFlat(SyriLia.newBaseFrame, curFlatName);
		return true;
	}

	}
