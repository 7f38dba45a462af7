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

import javax.swing.SwingUtilities;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.picture.IntervalManager;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.LN.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.bean.BhxhBean;
import syrilia.util.FileInfo;

import support.DataClient;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

@SuppressWarnings("unchecked")
public class IntervalConfigLN {
	
	
	
	/**
	 * Maps indexes 0 to 4 to level labels. The labels are used as map keys and as the substrings
	 * looked for in getPropntCat.
	 */
	private enum PrnptLevel{
		FIRST("Ⅰ类",0),
		SECOND("Ⅱ类",1),
		THREE("Ⅲ类",2),
		FOUR("Ⅳ类",3),
		FIVE("Ⅴ类",4);
		
		private String levelName;
		
		private int index;
		PrnptLevel(String levelName,int index){
			this.levelName = levelName;
			this.index = index;
		}
		
		public static String getLevelName(int index){
			for(PrnptLevel p : PrnptLevel.values()){
				if(p.getIndex() == index){
					return p.levelName;
				}
			}
			
			// Any index outside 0 to 4 gives null.
			return null;
		}
		
		private int getIndex(){
			return this.index;
		}
		public String getLevelName() {
			return levelName;
		}
		public void setLevelName(String levelName) {
			this.levelName = levelName;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		
		
	}

	public static String fileName;
	private static Map<String, String> map = new HashMap<String, String>();
	private static FigRectangle yfjd;
	private static boolean yfjdIsRemove = false;
	public static boolean isShowFlatA = true;
	public static boolean isSecondTemplat = false;
	public static boolean isPage = false;
	public static boolean isCreateFlat = false;
	public static final String GZPSPARK = "GZPSpark";
	public static final String GZPSPARKVALUE = "GZPSparkValue";
	private static String CONFIG_FILE = "interval_ln.properties";
	private static int GZ_GAP = 80;
	private static String GZ_ICN_FILE_NAME = "test.gz.icn.g";
	public static Map<String, String> cbreakerEquipMap = new HashMap<String, String>();

	/**
	 * Returns the icons whose type postfix is "dlq", sorted top to bottom.
	 */
	public static ArrayList<Fig> getCBreakerList(ArrayList<Fig> figList) {
		ArrayList<Fig> a = new ArrayList<Fig>();
		for (Fig f : figList) {
			if (f instanceof FigIcon) {
				if (((FigIcon) f).getIconType().getType_postfix().equals("dlq")) {
					a.add(f);
				}
			}
		}
		sortFig(a);
		return a;
	}
	
	/**
	 * Returns circuitry ends plus icons with postfix "sjb" or "ljb", sorted top to bottom.
	 */
	public static ArrayList<Fig> getCircuitryEndList(ArrayList<Fig> figList){
		ArrayList<Fig> a = new ArrayList<Fig>();
		for (Fig f : figList) {
			if (f instanceof FigCircuitryEnd) {
				a.add(f);
			}else if(f instanceof FigIcon){
				FigIcon icon = (FigIcon) f;
				if(icon.getIconType().getType_postfix().equals("sjb") || icon.getIconType().getType_postfix().equals("ljb")){
					a.add(f);
				}
			}
		}
		sortFig(a);
		return a;
	}
	
	private static void sortFig(ArrayList<Fig> a) {
		// Orders figures from top to bottom by the Y of their top edge.
		Collections.sort(a, new Comparator() {
			public int compare(Object object1, Object object2) {
				return ((Fig) object1).getLeftTopY() < ((Fig) object2)
						.getLeftTopY() ? -1 : 1;
			}
		});
	}

	public static void drawTitle(DrawPanel drawPanel,String stationTitle){
		int width = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTitleFontName(), 
				AutoGenIntervalDefines_jk.getTitleIsBOLD()?Font.BOLD:Font.PLAIN, 
						AutoGenIntervalDefines_jk.getTitleFontSize())).stringWidth(stationTitle);
		// Centres the title across the panel; a 1000 wide panel and a 200 wide title give x = 400.
		float x = (drawPanel.getFileProperty().getDrawPanelWidth()-width)/2.0f ;
		PicRobotMethod.create_Textbox(drawPanel, x, AutoGenIntervalDefines_jk.getTitleY(),
				stationTitle, AutoGenIntervalDefines_jk.getTitleFontName(), 
				AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD() ,
				AutoGenIntervalDefines_jk.getTitleIsITALIC(), 
				AutoGenIntervalDefines_jk.getTitleIsVertical(),
				AutoGenIntervalDefines_jk.getTitleFontColor());

	}

	public static Vector<BhxhBean> query_new_RelaysigNamesByDevId(String did,
			String fit, String pnt_type) {
		String aim_domain = "local,realtime,scada,null";
		KeyID id = new KeyID(did).deriveID(null);
		Vector<BhxhBean> re = new Vector<BhxhBean>();

		Vector fields = new Vector();
		fields.add("id");
		fields.add("code");
		fields.add("name");
		fields.add("pri_flags");
		fields.add("devtype");
		fields.add("oo_dev");
		fields.add("pnt_type");
		Vector fields2 = new Vector();

		fields2.add("oo_dev");
		fields2.add("flags");
		// The values match fields2 by position: oo_dev must equal the derived device key and flags
		// must be "1".
		Vector values = new Vector();
		values.add(id.getKeyID());
		values.add("1");
		try {
			Vector allInfor = DataClient.RTDBRead(aim_domain, "relaysig",
					fields, fields2, values);
			for (int i = 0; i < allInfor.size(); i++) {
				// The column indexes follow the order of fields, so index 5 is oo_dev and 6 is
				// pnt_type.
				DataUnit temp = (DataUnit) ((Vector) allInfor.get(i)).get(5);
				String oo_dev = new KeyID(temp.toString()).deriveID(null)
						.getKeyID();
				DataUnit u = (DataUnit) ((Vector) allInfor.get(i)).get(6);
				String pnt_tp = u.toString();
				BhxhBean r = new BhxhBean();
				r.setId(((DataUnit) ((Vector) allInfor.get(i)).get(0))
						.toString());
				r.setCode(((DataUnit) ((Vector) allInfor.get(i)).get(1))
						.toString());

				String name = new StringBuffer(((DataUnit) ((Vector) allInfor
						.get(i)).get(2)).toString()).toString();
				r.setName(name);
				r.setPri_flags(((DataUnit) ((Vector) allInfor.get(i)).get(3))
						.toString());
				r.setDevtype((((DataUnit) ((Vector) allInfor.get(i)).get(4))
						.toString()));
				r.setPnt_type(((DataUnit) ((Vector) allInfor.get(i)).get(6))
						.toString());
				re.add(r);
			}

			// Sorts by code, ignoring case; if either code is empty the beans' toString values are
			// compared instead.
			Collections.sort(re, new Comparator() {
				public int compare(Object o1, Object o2) {
					String code1 = ((BhxhBean) o1).getCode();
					String code2 = ((BhxhBean) o2).getCode();
					if (code1.equals("") || code2.equals("")) {
						return o1.toString().toLowerCase()
								.compareTo(o2.toString().toLowerCase());
					} else {
						return (code1.toLowerCase().compareTo(code2
								.toLowerCase()));
					}
				}
			});

		} catch (MidLayerAccessException e) {
			// A failed read is only printed, and the beans gathered so far are returned.
			e.printStackTrace();
		}

		return re;
	}
	
	private static IntervalManager im = new IntervalManager();
	
	/**
	 * Replaces the list with fixed sample beans: 14 with flag 1, then 5 each with flags 2, 3 and
	 * 5, and none with flag 4. Each group repeats one shared bean instance.
	 */
	public static void initPropt(Vector<BhxhBean> propttList){
		propttList.clear();
		BhxhBean a1 = new BhxhBean();
		a1.setId("122160141620478175");
		a1.setCode(null);
		a1.setName("1类保护信号测试");
		a1.setPri_flags("1");
		a1.setDevtype("");
		a1.setPnt_type("6");
		int count1 = 14;	
		for (int j = 0; j < count1; j++) {
			propttList.add(a1);
		}	
		
		BhxhBean a2 = new BhxhBean();
		a2.setId("122160141620478175");
		a2.setName("2类保护信号测试");
		a2.setPri_flags("2");
		a2.setDevtype("");
		a2.setPnt_type("6");
		int count2 = 5;	
		for (int j = 0; j < count2; j++) {
			propttList.add(a2);
		}
		

		
		BhxhBean a3 = new BhxhBean();
		a3.setId("122160141620478175");
		a3.setName("3类保护信号测试 ");
		a3.setPri_flags("3");
		a3.setDevtype("");
		a3.setPnt_type("6");
		int count5 = 5;	
		for (int j = 0; j < count5; j++) {
			propttList.add(a3);
		}
		
		BhxhBean a5 = new BhxhBean();
		a5.setId("122160141620478175");
		a5.setName("5类保护信号测试");
		a5.setPri_flags("5");
		a5.setDevtype("");
		a5.setPnt_type("6");
		int count6 = 5;	
		for (int j = 0; j < count6; j++) {
			propttList.add(a5);
		}
	}
	
	public static void drawPropnt(FigRectangle frectangle, DrawPanel drawPanel,
			int everyRow, Vector<BhxhBean> propttList) {
		// Nothing is drawn for an empty list.
		if (propttList.size() == 0) {
			return;
		}
		SVGExchangeAttribute att = new SVGExchangeAttribute();
		att.setStokeColor(frectangle.getOriginalColor());
		att.setLineWidth(frectangle.getLineWidth());
		att.setLineStyle(frectangle.getLineStyle());

	
		// This local map shadows the static field of the same name. It only has keys for the
		// levels whose label appears in getPropntCat.
		Map<String,Vector<BhxhBean>> map = new HashMap<String,Vector<BhxhBean>>();
		String pCat = AutoGenIntervalDefines_jk.getPropntCat();
		if(pCat.contains(PrnptLevel.getLevelName(0))){
			map.put(PrnptLevel.getLevelName(0), new Vector<BhxhBean>());
		}
		if(pCat.contains(PrnptLevel.getLevelName(1))){
			map.put(PrnptLevel.getLevelName(1), new Vector<BhxhBean>());
		}
		if(pCat.contains(PrnptLevel.getLevelName(2))){
			map.put(PrnptLevel.getLevelName(2), new Vector<BhxhBean>());
		}
		if(pCat.contains(PrnptLevel.getLevelName(3))){
			map.put(PrnptLevel.getLevelName(3), new Vector<BhxhBean>());
		}
		if(pCat.contains(PrnptLevel.getLevelName(4))){
			map.put(PrnptLevel.getLevelName(4), new Vector<BhxhBean>());
		}
	
		
		for (int i = 0; i < propttList.size(); i++) {
			
			BhxhBean bean = propttList.get(i);
			if ("1".equals(bean.getPri_flags())) {
				if(map.get(PrnptLevel.getLevelName(0))!=null)
				map.get(PrnptLevel.getLevelName(0)).add(bean);
			} else if ("2".equals(bean.getPri_flags())) {
				if(map.get(PrnptLevel.getLevelName(1))!=null)
				map.get(PrnptLevel.getLevelName(1)).add(bean);
			} else if ("3".equals(bean.getPri_flags())) {
				if(map.get(PrnptLevel.getLevelName(2))!=null)
				map.get(PrnptLevel.getLevelName(2)).add(bean);
			} else if ("4".equals(bean.getPri_flags())) {
				if(map.get(PrnptLevel.getLevelName(3))!=null)
				map.get(PrnptLevel.getLevelName(3)).add(bean);
			} else {
				if(map.get(PrnptLevel.getLevelName(4))!=null)
				map.get(PrnptLevel.getLevelName(4)).add(bean);
			}
		}
	
		// h is the height of the saved icon file placed for each bean.
		float h = PicRobotMethod.getSavedFile(
				drawPanel.getBaseFrame().getDomainManager().getDomainName(),
				new FileInfo(AutoGenIntervalDefines_jk.getPropntIconSndPage()))
				.getHight();
		float th = 0;
		
		int size1 ;
		if (map.get(PrnptLevel.getLevelName(0)) != null && map.get(PrnptLevel.getLevelName(0)).size() > 0)  {
			// Rows per level are the ceiling of count over everyRow, and each level takes rows*h
			// plus a gap between rows; 14 beans with everyRow 5 give 3 rows, so th grows by 3*h +
			// 2*getPropntHeight(). everyRow must be positive, or this integer division throws.
			size1  = (map.get(PrnptLevel.getLevelName(0)).size() / everyRow + (map.get(PrnptLevel.getLevelName(0)).size() % everyRow == 0 ? 0 : 1));
			th += (size1-1) * AutoGenIntervalDefines_jk.getPropntHeight() + size1 * h;
		}
		
		if (map.get(PrnptLevel.getLevelName(1)) != null && map.get(PrnptLevel.getLevelName(1)).size() > 0)  {
			size1  = (map.get(PrnptLevel.getLevelName(1)).size() / everyRow + (map.get(PrnptLevel.getLevelName(1)).size() % everyRow == 0 ? 0 : 1));
			th += (size1-1) * AutoGenIntervalDefines_jk.getPropntHeight() + size1 * h;
		}
		
		if (map.get(PrnptLevel.getLevelName(2)) != null && map.get(PrnptLevel.getLevelName(2)).size() > 0){ 
			size1  = (map.get(PrnptLevel.getLevelName(2)).size() / everyRow + (map.get(PrnptLevel.getLevelName(2)).size() % everyRow == 0 ? 0 : 1));
			th += (size1-1) * AutoGenIntervalDefines_jk.getPropntHeight() + size1 * h;
		}
		
		if (map.get(PrnptLevel.getLevelName(3)) != null && map.get(PrnptLevel.getLevelName(3)).size() > 0)  {
			size1  = (map.get(PrnptLevel.getLevelName(3)).size() / everyRow + (map.get(PrnptLevel.getLevelName(3)).size() % everyRow == 0 ? 0 : 1));
			th += (size1-1) * AutoGenIntervalDefines_jk.getPropntHeight() + size1 * h;
		}
		
		if (map.get(PrnptLevel.getLevelName(4)) != null && map.get(PrnptLevel.getLevelName(4)).size() > 0)  {
			size1  = (map.get(PrnptLevel.getLevelName(4)).size() / everyRow + (map.get(PrnptLevel.getLevelName(4)).size() % everyRow == 0 ? 0 : 1));
			th += (size1-1) * AutoGenIntervalDefines_jk.getPropntHeight() + size1 * h;
		}

		float useH = frectangle.getH() - th;

		int kk = 0;
		if (map.get(PrnptLevel.getLevelName(0)) != null && map.get(PrnptLevel.getLevelName(0)).size() != 0) {
			kk++;
		}
		if (map.get(PrnptLevel.getLevelName(1)) != null && map.get(PrnptLevel.getLevelName(1)).size() != 0) {
			kk++;
		}
		if (map.get(PrnptLevel.getLevelName(2)) != null && map.get(PrnptLevel.getLevelName(2)).size() != 0) {
			kk++;
		}
		if (map.get(PrnptLevel.getLevelName(4)) != null && map.get(PrnptLevel.getLevelName(4)).size() != 0) {
			kk++;
		}
		float spance =20f;
		if (useH  >= 0) {
			spance = (20);
		}else{
			System.out.println();
		}
		
		// Icons start 80 right and 50 below the frame's top-left corner; level labels sit 10 right
		// of the left edge.
		float startx = frectangle.getLeftTopX() + 50 + 30;
		float starty = frectangle.getLeftTopY() + 50;
		float x = startx;
		float y = starty;
		float wordx = frectangle.getLeftTopX() + 10;
		// Column pitch spreads everyRow icons across the frame width less 30.
		float stye = (frectangle.getW()-30)/everyRow;
		for(int i=0;i<5;i++){
			String key = PrnptLevel.getLevelName(i);
			String showKey = key;
			Vector<BhxhBean> value= map.get(key);	
			// y moves down 15 before the empty check, so a level that is configured but empty, or
			// not configured, still shifts later levels by 15.
			y += 15;
			if(value == null || value.isEmpty())continue;
			getShortPropntString(value);
			Collections.sort(value, new FistWordComparator());
			
			for (int j = 0; j < value.size(); j++) {
				// The column comes from the bean's position within its row.
				x =  startx + stye * (j % everyRow);
				if(j==0){
					PicRobotMethod.create_Textbox(drawPanel, wordx, y, showKey,
							AutoGenIntervalDefines_jk.getPropntFontName(), 
							AutoGenIntervalDefines_jk.getPropntFontSize(),
							AutoGenIntervalDefines_jk.getPropntIsBOLD() ,
							AutoGenIntervalDefines_jk.getPropntIsITALIC(), 
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor());
				}
			
			
				
				 // Cleared before each page() call so that only a new sheet started by this call
				 // makes the branch below restart y and repeat the level label.
				 isCreateFlat = false;
				y = page(drawPanel, x, y, frectangle.getRightLowY()
						- 50,
						frectangle);
				// After page() starts a new sheet, drawing restarts just below starty under a
				// separator line, and the level label is drawn again.
				if (isCreateFlat) {
					y = starty+spance;
					PicRobot.create_Line(drawPanel, frectangle.getX(), starty, frectangle
							.getX()
							+ frectangle.getW(), starty, att);
					PicRobotMethod.create_Textbox(drawPanel, wordx, y, showKey,
							AutoGenIntervalDefines_jk.getPropntFontName(), 
							AutoGenIntervalDefines_jk.getPropntFontSize(),
							AutoGenIntervalDefines_jk.getPropntIsBOLD() ,
							AutoGenIntervalDefines_jk.getPropntIsITALIC(), 
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor());
				}

				String pageNum = AutoGenIntervalDefines_jk.getPropntIconSndPage();
				FileInfo fi = new FileInfo(pageNum);
				FigIcon f1 = PicRobotMethod.create_FigIcon(drawPanel,fi, x, y);
				// The icon is bound to the bean's confirm_flags record, and its status condition
				// to the bean's qual record.
				f1.setRecordname(new KeyID(value.get(j).getId())
						.deriveID("confirm_flags").getKeyID());
				KeyID keyid = new KeyID(value.get(j).getId()).deriveID("qual");
				f1.getCondition_key().put("v$status", keyid.getKeyID());
				String pageName = null;
				if (fi != null) {
					pageName = GConvertFromStr.convertIconTypeFileName(fi.getFileName());
				}
				// The icon type is looked up by the icon file's converted name with a leading dot.
				IconType t = IconTypeParser.getIconType("." + pageName);
				f1.setIconType(t);
				if (t == null) {
					System.out.println();
				}
				String proptName = RegionDivisionFunction.getPropntNameByRegion(value.get(j).getName()) ;
				int wordWidth = SwingUtilities.computeStringWidth(drawPanel
						.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.PLAIN,
								AutoGenIntervalDefines_jk.getPropntFontSize())), proptName);
				float dx = 10;
				// Text wider than the icon less a 10 pixel margin is squeezed horizontally and
				// centred on the icon; with an icon 100 wide and text 180 wide the scale is 90/180
				// = 0.5. The width is measured with a plain font even when bold is configured.
				if(wordWidth>(f1.getW() - dx)){
					float zoomX = (f1.getW() - dx)/wordWidth;
					FigTextbox fn = PicRobotMethod.create_Textbox(drawPanel, x + dx, y + 5, proptName,
							AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(),
							AutoGenIntervalDefines_jk.getPropntIsBOLD() , AutoGenIntervalDefines_jk.getPropntIsITALIC(), 
							AutoGenIntervalDefines_jk.getPropntIsVertical(),AutoGenIntervalDefines_jk.getPropntFontColor());
					fn.setZoomScaleX(zoomX);
					fn.move(f1.getCenterX()-fn.getCenterX(), f1.getCenterY()-fn.getCenterY());
				}else{
					PicRobotMethod.create_Textbox(drawPanel, x + dx, y + 5,proptName,
							AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(),
							AutoGenIntervalDefines_jk.getPropntIsBOLD() , AutoGenIntervalDefines_jk.getPropntIsITALIC(), 
							AutoGenIntervalDefines_jk.getPropntIsVertical(),AutoGenIntervalDefines_jk.getPropntFontColor());
				}
				
				// A new row starts after the last column of a row, but not after the last bean,
				// because the level's closing step below adds its own row advance.
				if (j > 0 && j != value.size() - 1) {
					if (j % everyRow == everyRow - 1) {
						y+=AutoGenIntervalDefines_jk.getPropntHeight()+f1.getH();
					}
				}
			}

			// A separator line closes each non-empty level one icon height plus spance below the
			// last row.
			float tempy = y +h +spance;
			PicRobot.create_Line(drawPanel, frectangle.getX(), tempy,
					frectangle.getX() + frectangle.getW(), tempy, att);
			y+=AutoGenIntervalDefines_jk.getPropntHeight()+h;
		}
		
		recoverInit();
	}
	

}
