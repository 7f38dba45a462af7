/*
 * Builds the contents of a generated bay picture on a DrawPanel: a centred title,
 * protection-signal light boards grouped into five priority classes, measurement tables bound to
 * real-time database fields, rows of communication-status and plate icons, and the naming and
 * lookup helpers these need. Data comes from DataClient reads of the relaysig, transformerwinding,
 * basevoltage, powertransformer and aclineend records and is collected into bean vectors. The draw
 * methods then lay those beans out through PicRobot and PicRobotMethod calls, measuring text with
 * the panel's FontMetrics. Every member is static, and several static flags are shared between
 * calls. isPage enables paging, page() sets isCreateFlat when createFlat opens a new flat, and the
 * light-board methods end with recoverInit. A caller therefore sets isPage again before each board
 * that should page, and sets fileName, which createPoke makes every page poke open.
 */
package syrilia.tools.autogeninterval.LN.util;

import syrilia.tools.autogeninterval.util.IntervalConfig;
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
import java.util.regex.Pattern;
import syrilia.fig.FigCircuitry;
import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;
import java.util.Set;
import java.util.Iterator;
import syrilia.fig.FigEnergyComsumer;
import java.awt.FontMetrics;
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.bean.PqivBean;
import java.awt.Color;
import syrilia.colormanager.ColorManager;
import syrilia.fig.FigDTextbox;
import syrilia.tools.autogeninterval.LN.bean.TxztBean;
import syrilia.util.FloatPoint;
import syrilia.tools.autogeninterval.LN.bean.YbBean;
import java.util.regex.Matcher;
import support.SystemConfig;
import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;
import syrilia.fig.FigPoke;
import syrilia.picture.interaction.Flat;
import syrilia.SyriLia;
import syrilia.fig.FigsRelationship;
import menueditor.prop.actionprops.BeanShellScriptProperty;

/**
 * Every member is static, so the mutable fields below are a single set of state shared by all
 * callers. That state is kept between calls until recoverInit or another writer changes it.
 */
@SuppressWarnings("unchecked")
public class IntervalConfigLN {
	
	
	
	/**
	 * Five signal priority classes, each pairing the printed class heading with an index from 0 to
	 * 4. The board methods use the heading string in three ways: as a substring to match in the
	 * configured category list, as the bucket key, and as the drawn row label. All three uses must
	 * therefore agree.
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
		
		/**
		 * Finds the heading by a linear search over the constants and returns null for any index
		 * outside 0 to 4; the loops in this class only ask for 0 to 4.
		 */
		public static String getLevelName(int index){
			for(PrnptLevel p : PrnptLevel.values()){
				if(p.getIndex() == index){
					return p.levelName;
				}
			}
			
			return null;
		}
		
		private int getIndex(){
			return this.index;
		}
		public String getLevelName() {
			return levelName;
		}
		/**
		 * An enum constant is a single shared instance. Changing its heading here changes the
		 * bucket key and the label for every board drawn afterwards.
		 */
		public void setLevelName(String levelName) {
			this.levelName = levelName;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		
		
	}

	/**
	 * Picture file that each poke created by createPoke is set to open. This class only reads it,
	 * so it must hold a value before paging runs.
	 */
	public static String fileName;
	/**
	 * Maps a poke figure name to the flat label the poke opens, for example "b" or "b-2".
	 * createPoke writes the entries, createFigPokeOpenPicture selects pokes by a matching value,
	 * and removeFigPoke matches on the first character of the value. Nothing in this class clears
	 * the map, so entries build up across pictures.
	 */
	private static Map<String, String> map = new HashMap<String, String>();
	private static FigRectangle yfjd;
	private static boolean yfjdIsRemove = false;
	public static boolean isShowFlatA = true;
	public static boolean isSecondTemplat = false;
	/**
	 * Master switch for paging: both page overloads do nothing while it is false. recoverInit
	 * clears it at the end of each light board, so a caller that wants multi-page output must set
	 * it before every board.
	 */
	public static boolean isPage = false;
	/**
	 * Set to true by the public page overload when createFlat opened a new flat. The board loops
	 * clear it before each page call and test it right after, to learn whether drawing must
	 * restart at the top of the new flat.
	 */
	public static boolean isCreateFlat = false;
	/**
	 * Key and value that createPoke writes, as literal strings, into the relationship hash of the
	 * small marker poke beside each page label.
	 */
	public static final String GZPSPARK = "GZPSpark";
	public static final String GZPSPARKVALUE = "GZPSparkValue";
	private static String CONFIG_FILE = "interval_ln.properties";
	private static int GZ_GAP = 80;
	private static String GZ_ICN_FILE_NAME = "test.gz.icn.g";
	public static Map<String, String> cbreakerEquipMap = new HashMap<String, String>();

	/**
	 * Keeps the icons whose type postfix is "dlq" and returns them in a new list ordered top to
	 * bottom; the input list is left untouched. The postfix is dereferenced directly, so every
	 * icon's type and postfix must be set.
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
	 * Collects circuitry ends plus icons whose postfix is "sjb" or "ljb", then orders them by top
	 * edge, the same way as getCBreakerList.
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
	
	/**
	 * Sorts the list in place by top-left Y, smallest first. The comparator never returns 0, so
	 * figures at the same height end up in no defined order.
	 */
	private static void sortFig(ArrayList<Fig> a) {
		Collections.sort(a, new Comparator() {
			public int compare(Object object1, Object object2) {
				return ((Fig) object1).getLeftTopY() < ((Fig) object2)
						.getLeftTopY() ? -1 : 1;
			}
		});
	}

	/**
	 * Measures the title in the configured title font, then centres it across the panel. With a
	 * panel 1200 wide and a title 300 wide, x is (1200 - 300) / 2 = 450. The y position, font,
	 * style and colour all come from AutoGenIntervalDefines_jk.
	 */
	public static void drawTitle(DrawPanel drawPanel,String stationTitle){
		int width = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTitleFontName(), 
				AutoGenIntervalDefines_jk.getTitleIsBOLD()?Font.BOLD:Font.PLAIN, 
						AutoGenIntervalDefines_jk.getTitleFontSize())).stringWidth(stationTitle);
		float x = (drawPanel.getFileProperty().getDrawPanelWidth()-width)/2.0f ;
		PicRobotMethod.create_Textbox(drawPanel, x, AutoGenIntervalDefines_jk.getTitleY(),
				stationTitle, AutoGenIntervalDefines_jk.getTitleFontName(), 
				AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD() ,
				AutoGenIntervalDefines_jk.getTitleIsITALIC(), 
				AutoGenIntervalDefines_jk.getTitleIsVertical(),
				AutoGenIntervalDefines_jk.getTitleFontColor());

	}

	/**
	 * Reads the relaysig rows whose oo_dev equals the device key and whose flags equal "1", and
	 * turns each row into a BhxhBean. The fields vector fixes the column order read back below: 0
	 * id, 1 code, 2 name, 3 pri_flags, 4 devtype, 5 oo_dev, 6 pnt_type. Only did is used in the
	 * query. If the read throws MidLayerAccessException, the stack trace is printed and an empty
	 * vector is returned.
	 */
	public static Vector<BhxhBean> query_new_RelaysigNamesByDevId(String did,
			String fit, String pnt_type) {
		String aim_domain = "local,realtime,scada,null";
		// Key derived with a null field; its key string is the value matched against oo_dev.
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
		// Condition values pair up with fields2 by position: oo_dev gets the device key and flags
		// gets "1".
		Vector values = new Vector();
		values.add(id.getKeyID());
		values.add("1");
		try {
			Vector allInfor = DataClient.RTDBRead(aim_domain, "relaysig",
					fields, fields2, values);
			for (int i = 0; i < allInfor.size(); i++) {
				DataUnit temp = (DataUnit) ((Vector) allInfor.get(i)).get(5);
				String oo_dev = new KeyID(temp.toString()).deriveID(null)
						.getKeyID();
				DataUnit u = (DataUnit) ((Vector) allInfor.get(i)).get(6);
				String pnt_tp = u.toString();
				// Each bean copies id, code, name, pri_flags, devtype and pnt_type from the row by
				// column position.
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

			// Orders the beans by code, ignoring case. If either code is empty, that pair is
			// compared by the lower-cased toString of the two beans instead.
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
			e.printStackTrace();
		}

		return re;
	}
	
	/**
	 * Shared flat manager. Every paging helper uses it to check for, open and switch flats on
	 * SyriLia.newBaseFrame.
	 */
	private static IntervalManager im = new IntervalManager();
	
	/**
	 * Replaces the list contents with sample signals: 14 of class "1" and 5 each of "2", "3" and
	 * "5", 29 entries in all. Each group repeats one bean instance, so any change to one entry
	 * shows in every entry of its group. This includes the in-place name rewrite done by
	 * getShortPropntString. pri_flags "5" lands in the fifth class, because the board methods send
	 * anything other than "1" to "4" there.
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
	
	/**
	 * Lays the signals out as light icons inside frectangle: one block per priority class, with
	 * the class heading at the left, everyRow icons per row, and a horizontal separator after each
	 * block. everyRow must be positive, since it divides the signal counts. When isPage is set,
	 * page() may move drawing onto a new flat partway through a class. Apart from the early return
	 * on an empty list, the method ends with recoverInit.
	 */
	public static void drawPropnt(FigRectangle frectangle, DrawPanel drawPanel,
			int everyRow, Vector<BhxhBean> propttList) {
		// For an empty list nothing is drawn and recoverInit is never reached, so any paging flags
		// set by the caller stay as they were.
		if (propttList.size() == 0) {
			return;
		}
		// The separator lines copy the frame's colour, width and style so that they match its
		// border.
		SVGExchangeAttribute att = new SVGExchangeAttribute();
		att.setStokeColor(frectangle.getOriginalColor());
		att.setLineWidth(frectangle.getLineWidth());
		att.setLineStyle(frectangle.getLineStyle());

	
		// This local map hides the static poke map. A class gets a bucket only if its heading
		// occurs in the configured category string; signals of a class without a bucket are
		// dropped.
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
	
		
		// Routes each bean by pri_flags: "1" to "4" go to classes 0 to 3, and any other value,
		// null included, goes to the fifth class.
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
	
		// Height of the saved icon file used for each light. It is read once and reused as the row
		// height.
		float h = PicRobotMethod.getSavedFile(
				drawPanel.getBaseFrame().getDomainManager().getDomainName(),
				new FileInfo(AutoGenIntervalDefines_jk.getPropntIconSndPage()))
				.getHight();
		float th = 0;
		
		// Estimated block height per class: rows = ceil(count / everyRow), and height = (rows - 1)
		// * configured row gap + rows * icon height. With 14 signals, everyRow 4, gap 10 and icon
		// height 30: rows = 3 + 1 = 4, and height = 3 * 10 + 4 * 30 = 150.
		int size1 ;
		if (map.get(PrnptLevel.getLevelName(0)) != null && map.get(PrnptLevel.getLevelName(0)).size() > 0)  {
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

		// Height left in the frame after all the blocks; it is negative when the blocks overflow
		// the frame.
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
		// The gap placed under each block, above its separator, is 20 in both branches.
		float spance =20f;
		if (useH  >= 0) {
			spance = (20);
		}else{
			System.out.println();
		}
		
		// Icons start 80 right of the frame's left edge and 50 below its top; headings sit 10 from
		// the left edge. The column pitch divides the frame width minus 30 by everyRow, so a
		// 630-wide frame with 4 per row gives a pitch of 150.
		float startx = frectangle.getLeftTopX() + 50 + 30;
		float starty = frectangle.getLeftTopY() + 50;
		float x = startx;
		float y = starty;
		float wordx = frectangle.getLeftTopX() + 10;
		float stye = (frectangle.getW()-30)/everyRow;
		for(int i=0;i<5;i++){
			String key = PrnptLevel.getLevelName(i);
			String showKey = key;
			Vector<BhxhBean> value= map.get(key);	
			y += 15;
			if(value == null || value.isEmpty())continue;
			// Shortens each bean's name in place, so the caller's beans keep the shortened names
			// after this call. The sort that follows sees the shortened names.
			getShortPropntString(value);
			Collections.sort(value, new FistWordComparator());
			
			for (int j = 0; j < value.size(); j++) {
				// The column comes from j modulo everyRow; the row is carried in y.
				x =  startx + stye * (j % everyRow);
				// The class heading is drawn once, level with the first icon of the block.
				if(j==0){
					PicRobotMethod.create_Textbox(drawPanel, wordx, y, showKey,
							AutoGenIntervalDefines_jk.getPropntFontName(), 
							AutoGenIntervalDefines_jk.getPropntFontSize(),
							AutoGenIntervalDefines_jk.getPropntIsBOLD() ,
							AutoGenIntervalDefines_jk.getPropntIsITALIC(), 
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor());
				}
			
			
				
				 // Cleared before each page call so that the test below reflects only this call.
				 isCreateFlat = false;
				// When paging is on, createFlat compares y against the frame bottom minus 50,
				// which it uses as the page height. For a frame bottom of 1000 the limit is 950
				// and the divisor is 920. With y at 905 and a font height of 17, (905 + 18 + 17) /
				// 920 truncates to 1, so a new flat opens and y comes back as the frame's y plus
				// 40.
				y = page(drawPanel, x, y, frectangle.getRightLowY()
						- 50,
						frectangle);
				// On a new flat, y restarts at starty + 20. The top separator and the class
				// heading are drawn again so that the continued block is labelled.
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

				// The icon's record name is the signal's confirm_flags field, and its v$status
				// condition key is the signal's qual field. This binds the light's display to
				// those two fields.
				String pageNum = AutoGenIntervalDefines_jk.getPropntIconSndPage();
				FileInfo fi = new FileInfo(pageNum);
				FigIcon f1 = PicRobotMethod.create_FigIcon(drawPanel,fi, x, y);
				f1.setRecordname(new KeyID(value.get(j).getId())
						.deriveID("confirm_flags").getKeyID());
				KeyID keyid = new KeyID(value.get(j).getId()).deriveID("qual");
				f1.getCondition_key().put("v$status", keyid.getKeyID());
				String pageName = null;
				// The icon type comes from the icon file name, converted by GConvertFromStr and
				// looked up with a leading dot. The lookup can return null, which is stored as is.
				if (fi != null) {
					pageName = GConvertFromStr.convertIconTypeFileName(fi.getFileName());
				}
				IconType t = IconTypeParser.getIconType("." + pageName);
				f1.setIconType(t);
				if (t == null) {
					System.out.println();
				}
				// The label text is the region-trimmed signal name. If it is wider than the icon
				// minus a 10 margin, it is squeezed horizontally by (icon width - 10) / text width
				// and centred on the icon. For example, a 220-wide name on a 120-wide icon gets a
				// scale of 110 / 220 = 0.5. Otherwise the label is placed 10 right of and 5 below
				// the icon's corner.
				String proptName = RegionDivisionFunction.getPropntNameByRegion(value.get(j).getName()) ;
				int wordWidth = SwingUtilities.computeStringWidth(drawPanel
						.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.PLAIN,
								AutoGenIntervalDefines_jk.getPropntFontSize())), proptName);
				float dx = 10;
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
				
				// Moves down one row after the last column of a row, but not after the first or
				// the last signal. The step after the last signal is made once per block, below.
				if (j > 0 && j != value.size() - 1) {
					if (j % everyRow == everyRow - 1) {
						y+=AutoGenIntervalDefines_jk.getPropntHeight()+f1.getH();
					}
				}
			}

			// The separator sits one icon height plus the 20 gap below the top of the last row.
			float tempy = y +h +spance;
			PicRobot.create_Line(drawPanel, frectangle.getX(), tempy,
					frectangle.getX() + frectangle.getW(), tempy, att);
			// The next block starts one row pitch lower, which is the configured gap plus the icon
			// height.
			y+=AutoGenIntervalDefines_jk.getPropntHeight()+h;
		}
		
		// Restores the paging and template flags to their defaults.
		recoverInit();
	}
;
	
	/**220kV电压等级优先光字牌绘制*/
	public static void draw220kVPropnt(FigRectangle intervalRectangle, DrawPanel panel,int columns,Vector<BhxhBean> beans){
		// Uses the same light layout as drawPropnt, with two differences. The block region starts
		// under the first textbox reading "光字牌" (or at the frame top if there is none). The gap
		// before each separator is computed from the leftover height. columns must be positive. An
		// empty list returns before anything is drawn and before recoverInit.
		if ( beans.size() == 0) {
			//无信号
			return ;
		}
		// The first matching textbox wins, and its bottom edge becomes the reference line.
		float lowY = intervalRectangle.getLeftTopY();
		ArrayList<Fig> figs = panel.getManager().getAllFigs();
		for( int i = 0 ; i<figs.size() ; i++ ){
			if(figs.get(i) instanceof FigTextbox){
				FigTextbox figTextbox = (FigTextbox)figs.get(i);
				if( "光字牌".equals(figTextbox.getTextString())  ){
					lowY = figTextbox.getRightLowY();
					break;
				}
			}
		}
		/**画横线*/
		lowY += 20;
		// The top separator sits 20 below the heading, and the blocks start a further 20 down.
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
		svgExchangeAttribute.setStokeColor(intervalRectangle.getOriginalColor());
		svgExchangeAttribute.setLineWidth(intervalRectangle.getLineWidth());
		svgExchangeAttribute.setLineStyle(intervalRectangle.getLineStyle());
		PicRobot.create_Line(panel,
				intervalRectangle.getX(),
				lowY,
				intervalRectangle.getX()+intervalRectangle.getW(),
				lowY,
				svgExchangeAttribute);
		
		/**将各个等级的告警集合重新分类*/
		/**将所有等级信号放入以总信号分类的map中并放對象放入，Vector中*/
		HashMap<String, Vector<BhxhBean>> hashMap = new HashMap<String, Vector<BhxhBean>>();
		String propntCat = AutoGenIntervalDefines_jk.getPropntCat();
		if( propntCat.contains(PrnptLevel.FIRST.getLevelName())){
			hashMap.put(PrnptLevel.FIRST.getLevelName(), new Vector<BhxhBean>());
		}
		if( propntCat.contains(PrnptLevel.SECOND.getLevelName())){
			hashMap.put(PrnptLevel.SECOND.getLevelName(), new Vector<BhxhBean>());
		}
		if( propntCat.contains(PrnptLevel.THREE.getLevelName())){
			hashMap.put(PrnptLevel.THREE.getLevelName(), new Vector<BhxhBean>());
		}
		if( propntCat.contains(PrnptLevel.FOUR.getLevelName())){
			hashMap.put(PrnptLevel.FOUR.getLevelName(), new Vector<BhxhBean>());
		}
		if( propntCat.contains(PrnptLevel.FIVE.getLevelName())){
			hashMap.put(PrnptLevel.FIVE.getLevelName(), new Vector<BhxhBean>());
		}
			
		// Routing matches drawPropnt: "1" to "4" pick classes 0 to 3, anything else picks the
		// fifth, and signals of a class without a bucket are skipped.
		for( int i = 0 ; i<beans.size(); i++){
			BhxhBean bhxhBean = beans.get(i);
			if( "1".equals(bhxhBean.getPri_flags()) ){
				if(hashMap.get(PrnptLevel.FIRST.getLevelName()) != null ){
					hashMap.get(PrnptLevel.FIRST.getLevelName()).add(bhxhBean);
				}
				continue;
			}
			if( "2".equals(bhxhBean.getPri_flags()) ){
				if(hashMap.get(PrnptLevel.SECOND.getLevelName()) != null ){
					hashMap.get(PrnptLevel.SECOND.getLevelName()).add(bhxhBean);
				}
				continue;
			}
			if( "3".equals(bhxhBean.getPri_flags()) ){
				if(hashMap.get(PrnptLevel.THREE.getLevelName()) != null ){
					hashMap.get(PrnptLevel.THREE.getLevelName()).add(bhxhBean);
				}
				continue;
			}
			if( "4".equals(bhxhBean.getPri_flags()) ){
				if(hashMap.get(PrnptLevel.FOUR.getLevelName()) != null ){
					hashMap.get(PrnptLevel.FOUR.getLevelName()).add(bhxhBean);
				}
				continue;
			}else{
				if(hashMap.get(PrnptLevel.FIVE.getLevelName()) != null ){
					hashMap.get(PrnptLevel.FIVE.getLevelName()).add(bhxhBean);
				}
				continue;
			}
		}
		 
		 /**从配置读取光字牌信息*/
		 syrilia.primitive.SavedFile provideFile = PicRobotMethod.getSavedFile(panel.getBaseFrame().getDomainManager().getDomainName(), 
					new FileInfo(AutoGenIntervalDefines_jk.getPropntIconSndPage()) );
		 // Icon height of the saved light file. It is used both for the height estimate and for
		 // placing the separators.
		 float sndFigHight = provideFile.getHight() ;
		 
		 
		// Total block height, with rows = ceil(count / columns) per class, computed as in
		// drawPropnt.
		float allSize = 0;
		if( hashMap.get(PrnptLevel.FIRST.getLevelName()) != null && hashMap.get(PrnptLevel.FIRST.getLevelName()).size()>0 ){
			int  row = hashMap.get(PrnptLevel.FIRST.getLevelName()).size()/(columns) + (hashMap.get(PrnptLevel.FIRST.getLevelName()).size()%(columns)==0?0:1);
			allSize +=  (row-1) * (AutoGenIntervalDefines_jk.getPropntHeight()) + row*sndFigHight;//行之间的间隔 + 光字牌高度
		} 
		if( hashMap.get(PrnptLevel.SECOND.getLevelName()) != null && hashMap.get(PrnptLevel.SECOND.getLevelName()).size()>0){
			int  row = hashMap.get(PrnptLevel.SECOND.getLevelName()).size()/(columns) + (hashMap.get(PrnptLevel.SECOND.getLevelName()).size()%(columns)==0?0:1);
			allSize +=  (row-1) * (AutoGenIntervalDefines_jk.getPropntHeight()) + row*sndFigHight;//行之间的间隔 + 光字牌高度
		} 
		if( hashMap.get(PrnptLevel.THREE.getLevelName()) != null && hashMap.get(PrnptLevel.THREE.getLevelName()).size()>0){
			int  row = hashMap.get(PrnptLevel.THREE.getLevelName()).size()/(columns) + (hashMap.get(PrnptLevel.THREE.getLevelName()).size()%(columns)==0?0:1);
			allSize +=  (row-1) * (AutoGenIntervalDefines_jk.getPropntHeight()) + row*sndFigHight;//行之间的间隔 + 光字牌高度
		} 
		if( hashMap.get(PrnptLevel.FOUR.getLevelName()) != null && hashMap.get(PrnptLevel.FOUR.getLevelName()).size()>0){
			int  row = hashMap.get(PrnptLevel.FOUR.getLevelName()).size()/(columns) + (hashMap.get(PrnptLevel.FOUR.getLevelName()).size()%(columns)==0?0:1);
			allSize +=  (row-1) * (AutoGenIntervalDefines_jk.getPropntHeight()) + row*sndFigHight;//行之间的间隔 + 光字牌高度
		} 
		if( hashMap.get(PrnptLevel.FIVE.getLevelName()) != null && hashMap.get(PrnptLevel.FIVE.getLevelName()).size()>0){
			int  row = hashMap.get(PrnptLevel.FIVE.getLevelName()).size()/(columns) + (hashMap.get(PrnptLevel.FIVE.getLevelName()).size()%(columns)==0?0:1);
			allSize +=  (row-1) * (AutoGenIntervalDefines_jk.getPropntHeight()) + row*sndFigHight;//行之间的间隔 + 光字牌高度
		} 
		// Height left between the top line and the frame bottom after all the blocks.
		float spaceSize = intervalRectangle.getRightLowY() - lowY - allSize ;//剩余的空间
		// Counts the classes that hold at least one signal.
		int index = 0;
		if(hashMap.get(PrnptLevel.FIRST.getLevelName()) == null || hashMap.get(PrnptLevel.FIRST.getLevelName()).size() == 0){
		}else{
			index++;
		}
		if(hashMap.get(PrnptLevel.SECOND.getLevelName()) == null || hashMap.get(PrnptLevel.SECOND.getLevelName()).size() == 0 ){
			
		}else{
			index++;
		}
		if(hashMap.get(PrnptLevel.THREE.getLevelName()) == null || hashMap.get(PrnptLevel.THREE.getLevelName()).size() == 0 ){
		}else{
			index++;
		}
		if(hashMap.get(PrnptLevel.FOUR.getLevelName()) == null || hashMap.get(PrnptLevel.FOUR.getLevelName()).size() == 0 ){
		}else{
			index++;
		}
		if(hashMap.get(PrnptLevel.FIVE.getLevelName()) == null || hashMap.get(PrnptLevel.FIVE.getLevelName()).size()  == 0){
		}else{
			index++;
		}
		// The leftover height is split into two shares per non-empty class, and each separator
		// sits half a share below its block. With 300 left over and 3 classes, a share is 300 / 6
		// = 50, so separators sit 25 below their blocks. A negative leftover keeps the default of
		// 20.
		float space = 20;
		if( spaceSize >=0 ){
			space = spaceSize/(index*2);
		}
		
		// Icons start 80 right of the frame's left edge. circuitY is the running top of the
		// current icon row, starting 20 under the top line. lineFirstY keeps the top line's
		// position so the line can be redrawn on a new flat.
		float startX = intervalRectangle.getLeftTopX()+50+30;
		float startY = lowY ;
		float circuitX = startX;
		float circuitY = startY+20;
		float textX = intervalRectangle.getLeftTopX()+10;
		float lineFirstY = lowY;
		
		// Column pitch: the frame width minus 30, divided by columns.
		float iconSpaceW = (intervalRectangle.getW()-30)/columns;
		
		 hashMap.keySet().iterator();
		 
		 haveCreatePage(hashMap);
		
		
		 for (int i = 0; i < 5 ; i++ ) {
			 String key = PrnptLevel.getLevelName(i);
			 //遍历各个优先级的
			 Vector<BhxhBean> bhxhBeans = hashMap.get(key);
			 String name = key;
			 if( bhxhBeans == null || bhxhBeans.isEmpty() ){//无
					continue;
				}
			/**优先光字牌排序*/
			Collections.sort(bhxhBeans, new FistWordComparator());
			
			for ( int j = 0; j < bhxhBeans.size(); j++) {
				float x = circuitX + j%(columns)*iconSpaceW;
				if( j==0){
					PicRobotMethod.create_Textbox(panel,
							textX,
							circuitY,
							name,
							AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(), //字体高度
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor()
							);
				}
				// Same paging handshake as drawPropnt: clear the flag, call page, and on a new
				// flat restart 20 under the saved top line, redrawing that line and the heading.
				isCreateFlat = false;
				circuitY = page( panel ,  x ,  circuitY, intervalRectangle.getRightLowY()-50 , intervalRectangle );
				if(isCreateFlat){
					circuitY = startY+20;
					PicRobot.create_Line(panel,
							intervalRectangle.getX(),
							lineFirstY,
							intervalRectangle.getX()+intervalRectangle.getW(),
							lineFirstY,
							svgExchangeAttribute);
					PicRobotMethod.create_Textbox(panel,
							textX,
							circuitY,
							name,
							AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(), //字体高度
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor()
							);
				}
				
				// The icon is bound to the signal's confirm_flags record, and to its qual field
				// under the v$status condition key.
				String path = AutoGenIntervalDefines_jk.getPropntIconSndPage();
				FileInfo file = new FileInfo(path);
				FigIcon createIcon = PicRobotMethod.create_FigIcon(
						panel, file,
						x, 
						circuitY);
				
				/**设置光字牌condition属性*/
				createIcon.setRecordname(new KeyID(bhxhBeans.get(j).getId()).deriveID("confirm_flags").getKeyID());
				KeyID qual = new KeyID(bhxhBeans.get(j).getId()).deriveID("qual");
				createIcon.getCondition_key().put("v$status",qual.getKeyID());
				String fileName= null;
				if( file != null ){
					fileName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				IconType iconType = IconTypeParser.getIconType("."+fileName);
				createIcon.setIconType(iconType);
				if( iconType == null ){
					System.out.println();
				}
				
				
				/**光字牌标注文本*/
				String propntName = RegionDivisionFunction.getPropntNameByRegion(bhxhBeans.get(j).getName());
				
				//文本宽于光字牌时横向缩放
				float sz = SwingUtilities.computeStringWidth(
						panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.PLAIN, AutoGenIntervalDefines_jk.getPropntFontSize())),
						propntName);
				// A label wider than the icon minus 10 is squeezed by (icon width - 10) / text
				// width and centred on the icon. A narrower label starts 10 right of and 10 below
				// the icon corner.
				float koft = 10.0F;
				if( sz > createIcon.getW() - koft )
				{
					float sclae = ( createIcon.getW() - koft )/sz;
					FigTextbox box = PicRobotMethod.create_Textbox(
							panel,
							x+ koft, 
							circuitY+5, 
							propntName, 
							AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(), //字体高度
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor()
							);
					box.setZoomScaleX(sclae);
					//移回装置上
					box.move(createIcon.getCenterX() - box.getCenterX(), 
							 createIcon.getCenterY() - box.getCenterY() );
				}
				else{
					PicRobotMethod.create_Textbox(
							panel,
							x+ 10,
							circuitY+koft, 
							propntName, 
							AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(), //字体高度
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor()
							);
				}
				
				// Row step rule: no step after the first or the last signal; otherwise, after the
				// last column of a row, step down by the gap plus the icon height.
				if( j <= 0 ){
					continue;
				}else if(  j == bhxhBeans.size()-1 ){
				}else if(  j % columns == columns-1 ){
					circuitY = circuitY+AutoGenIntervalDefines_jk.getPropntHeight() + createIcon.getH();
				}
			}
			//画分割线
			float lineY = circuitY+sndFigHight+space/2;
			// The separator is drawn one icon height plus half the computed share below the top of
			// the last row.
			PicRobot.create_Line(panel,
					intervalRectangle.getX(),
					lineY,
					intervalRectangle.getX()+intervalRectangle.getW(),
					lineY,
					svgExchangeAttribute);
			// The next block begins one row pitch lower.
			circuitY = circuitY + AutoGenIntervalDefines_jk.getPropntHeight() + sndFigHight;
		 }
	    // Restores the paging and template flags.
	    recoverInit();
	}

	/**
	 * Counts rows assuming 3 lights per row in every class: ceil(count / 3), summed over the
	 * non-empty classes. With 14, 5 and 5 lights that is 5 + 2 + 2 = 9. drawBusPropnt uses the
	 * result to choose the separator offset.
	 */
	private static int haveCreatePage(HashMap<String, Vector<BhxhBean>> hashMap) {
		int  allbeanSize = 0;
		for (int i = 0; i < 5 ; i++ ) {
	    	String key_a1 = PrnptLevel.getLevelName(i);
	    	Vector<BhxhBean> beans = hashMap.get(key_a1);
	    	if( beans == null || beans.isEmpty()){
	    		continue;
	    	}
	    	if( beans.size()%3 == 0)
	    		allbeanSize +=  beans.size()/3;
	    	else
	    		allbeanSize +=  beans.size()/3 + 1;
	    }
		return allbeanSize;
	}
	
	/**
	 * Standalone entry point that prints the absolute path FileInfo resolves for a picture file
	 * name.
	 */
	public static void main(String[] args) {
		/**test */
		String n = "东北辽宁.张台站/500kV.串2.5023开关/分闸低油压闭锁.告警";
		FileInfo fileInfo = new FileInfo("AS.开关间隔模板222.fac.pic.g");
		System.out.println(fileInfo.getAbsolutePath());
	}
	

	/**
	 *获取设备名称
	 * */
	public static String getEquipName(Fig fig, String picture_domainName) {
		// Derives a short display name for a figure from the "name" field of its record. Icons
		// with type id "0" trim path-like names in two ways. A name of the form A/B.C.D/E.F
		// becomes D: take the text after the first slash, drop two dot segments, and cut at the
		// next slash. A name of the form A/B.C keeps only C. If the read fails, the name stays
		// empty.
		String bayName = "";
		if (fig instanceof FigIcon) {
			FigIcon icon = (FigIcon) fig;
			if ("0".equals(icon.getIconType().getType_id())) {
				KeyID key = new KeyID(icon.getRecordname()).deriveID("name");
				try {
					bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}
				if (Pattern.matches(".+/.+\\..+\\..+/.+\\..+", bayName)) {
					bayName = bayName.substring(bayName.indexOf("/") + 1);
					bayName = bayName.substring(bayName.indexOf(".") + 1);
					bayName = bayName.substring(bayName.indexOf(".") + 1);
					bayName = bayName.substring(0, bayName.indexOf("/"));
				} else if (Pattern.matches(".+/.+\\..+", bayName)) {
					bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
				}
			} else if (((FigIcon) fig).getIconType().getType_name()
					.indexOf("变压器") != -1) {
				// For transformers, getTransformerInfo is called with picture_domainName passed as
				// the base-voltage key, and returns the winding whose base voltage matches. Its
				// name is cut after the first slash, then after the last dot. With no matching
				// winding the result is empty.
				ArrayList<String> info = getTransformerInfo(fig,
						picture_domainName);
				bayName = info.get(0).toString();// 显示值
				// 截取后得到bayname
				bayName = bayName.substring(bayName.indexOf("/") + 1);
				if (bayName.lastIndexOf(".") != -1) {
					bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
				}
			} else if(((FigIcon) fig).getIconType().getType_name().indexOf("电容") != -1){
				// Capacitors, reactors and icons whose type name contains "小车开关" keep the text
				// after the last dot of their name. Icons of any other type return an empty name.
				KeyID key = new KeyID(icon.getRecordname()).deriveID("name");
				try {
					bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}
				bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
			}else if(((FigIcon) fig).getIconType().getType_name().indexOf("电抗") != -1){
				KeyID key = new KeyID(icon.getRecordname()).deriveID("name");
				try {
					bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}
				bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
			}else if(((FigIcon) fig).getIconType().getType_name().indexOf("小车开关") != -1){
				KeyID key = new KeyID(icon.getRecordname()).deriveID("name");
				try {
					bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}
				bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
			}
		} else if (fig instanceof FigCircuitryEnd) {
			// Circuitry ends and circuitries also keep the text after the last dot of their name.
			FigCircuitryEnd end = (FigCircuitryEnd) fig;
			KeyID key = new KeyID(end.getRecordname()).deriveID("name");

			try {
				bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
			} catch (Exception e) {
				System.out.println("获取设备名称出错！");
				e.printStackTrace();
			}
			bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
		} else if(fig instanceof FigCircuitry){
			FigCircuitry circuitry = (FigCircuitry) fig;
			KeyID key = new KeyID(circuitry.getRecordname()).deriveID("name");

			try {
				bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
			} catch (Exception e) {
				System.out.println("获取设备名称出错！");
				e.printStackTrace();
			}
			bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
		}
		return bayName;
	}
	
	
	/**
	 *获取设备多个名称
	 * */
	public static Vector<String> getEquipName2(Fig fig, String picture_domainName) {
		// Returns several names for a figure. Only the transformer branch adds entries to the
		// vector: first the lowest-voltage winding name, cut after the first slash, then the
		// transformer body name from getTransformerInfoBYQ2. For every other figure the vector
		// comes back empty.
		String bayName = "";
		Vector<String> vector = new Vector<String>();
		if (fig instanceof FigIcon) {
			FigIcon icon = (FigIcon) fig;
			if ("0".equals(icon.getIconType().getType_id())) {
				KeyID key = new KeyID(icon.getRecordname()).deriveID("name");
				try {
					bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}
				if (Pattern.matches(".+/.+\\..+\\..+/.+\\..+", bayName)) {
					bayName = bayName.substring(bayName.indexOf("/") + 1);
					bayName = bayName.substring(bayName.indexOf(".") + 1);
					bayName = bayName.substring(bayName.indexOf(".") + 1);
					bayName = bayName.substring(0, bayName.indexOf("/"));
				} else if (Pattern.matches(".+/.+\\..+", bayName)) {
					bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
				}
			} else if (((FigIcon) fig).getIconType().getType_name()
					.indexOf("变压器") != -1) {
				
				ArrayList<String> info = getTransformerInfoBYQ2(fig,
						picture_domainName);
				bayName = info.get(0).toString();// 显示值
				// 截取后得到bayname
				bayName = bayName.substring(bayName.indexOf("/") + 1);
				vector.add(bayName);
				vector.add(info.get(2).toString());
			} 
		} else if (fig instanceof FigCircuitryEnd) {
			FigCircuitryEnd end = (FigCircuitryEnd) fig;
			KeyID key = new KeyID(end.getRecordname()).deriveID("name");

			try {
				bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
			} catch (Exception e) {
				System.out.println("获取设备名称出错！");
				e.printStackTrace();
			}
			bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
		} 
		return vector;
	}


		/**
		 * One cell of a measurement table. keyid names the database field a value box is bound to,
		 * and measureBean supplies the cell's text and font settings. A fresh cell has keyid ""
		 * and a label of two spaces, which draws as blank text.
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
		 * Finds the transformer winding at the picture's base voltage. It first reads the bv_id
		 * field of baseVoltageKeyid. It then reads id, bv_id and name from transformerwinding for
		 * every key hung on the icon, and returns [winding name, winding id] for the first row
		 * whose bv_id matches. With no match or a failed read, both entries are empty strings, so
		 * the list always has two entries. tran must be a FigIcon.
		 */
		public static ArrayList<String> getTransformerInfo(Fig tran,
			String baseVoltageKeyid) {
		String tranType = "";
		String powerKeyid="";
		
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
	 * Lists every winding of a two- or three-winding transformer as [name, key] pairs, in the
	 * icon's key order. For each winding it reads the winding row, then that row's basevoltage
	 * record; if a read fails, that pair is left out. Any other number of hung keys prints an
	 * error and returns an empty list.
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
		// Returns [body name, transformer id]. It reads tr_id from each winding in turn and keeps
		// the value from the last winding read. It then reads that powertransformer's name, keeps
		// the text after the first slash and appends "本体". A failed read leaves the matching entry
		// empty.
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
	 * Returns windings as [name, key] pairs ordered by nominal voltage. Each winding row gives its
	 * bv_id, and that basevoltage record gives nomvol. With two windings only the higher one is
	 * returned; a tie picks the second. With three windings it returns the highest, then the
	 * middle one. For nomvol 220, 110, 35 the result is the first winding, then the second; for
	 * 110, 220, 35 it is the second, then the first. Other winding counts print an error and
	 * return an empty list.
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
				// The first winding wins only when it is strictly higher; equal voltages pick the
				// second.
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

			// Three-way comparison that yields the highest winding and then the second highest;
			// the lowest is left out.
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
	 * Returns [lowest winding name, its key, body name, transformer id]. Windings are compared by
	 * the nomvol of their base voltage. With two, the lower wins and a tie picks the second; with
	 * three, the branches below select the lowest, so 110, 35, 220 selects the second winding. The
	 * body name is the powertransformer name after its first slash, plus "本体", read for the tr_id
	 * of the last winding read. For other winding counts only the body name and id are added.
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
		// Builds a table and draws it. The first row is a blank corner cell followed by one name
		// per equipment. Each attribute bean then adds a row: the bean as the row label, then, for
		// each equipment, a cell bound to that equipment's field for the attribute. The header and
		// the rows are padded with blank cells to at least 4 columns, so a bay with one device
		// still gets three value columns. A null frame or equipment list draws nothing.
		if (bayRecord == null)
			return;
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
				// The key that identifies each equipment depends on its kind. Icons with type id
				// "0" use their record, type id "10" their first hung key, and transformers the
				// matching winding id. Circuitry ends use their record, and circuitries use this
				// station's line end.
				KeyID equipKeyID = null;
				if (equips.get(i) instanceof FigIcon) {
					FigIcon equip = (FigIcon) equips.get(i);
					if("0".equals(equip.getIconType().getType_id())){
						equipKeyID = new KeyID(equip
								.getRecordname());
					}
					else if ("10".equals(equip.getIconType().getType_id())) {
						equipKeyID = new KeyID(((equip).getKeysList()
								.get(0)).longValue());
					}else if(equip.getIconType().getType_name().indexOf("变压器")!=-1){
						ArrayList arrayList = getTransformerInfo(equip,baseVoltageKeyid);
						equipKeyID=new KeyID(arrayList.get(1).toString());
					}
				} else if (equips.get(i) instanceof FigCircuitryEnd) {
					FigCircuitryEnd equip = (FigCircuitryEnd) equips.get(i);
					equipKeyID = new KeyID(equip.getRecordname());
				} else if (equips.get(i) instanceof FigCircuitry) {
					FigCircuitry cir = (FigCircuitry)equips.get(i);
					String circuitryEnd = getCurrentStCirEnd(panel, cir);
					equipKeyID = new KeyID(circuitryEnd);
				}
				// 填在测量表里的keyid
				
				if (equipKeyID != null) {
					String measureAttr = getFieldName(bean.getAttrName(),
							equipKeyID);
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
	
		// measureRow is the number of data rows, not counting the header.
		drawEquipMeasureTableData(panel, bayRecord, measureTable,
				measureTable.size()-1);
	}
	
	public static String getCurrentStCirEnd(DrawPanel panel,
			FigCircuitry incircuitry) {
		// Finds the end of a line segment that lies in this station. The station id is filled in
		// only when the panel's station map has exactly one entry. It queries the aclineend rows
		// for the segment, then compares the first row's station with this one, then the second
		// row's, using record-level keys. The matching row's id is returned and printed. No match,
		// a missing station map or any exception gives null.
		String stcirend = null;
		try {
			String currentStationId = "";
			HashMap stationIds = panel.getBaseFrame().getStationsMap();
			if (stationIds != null) {

				Set keys = stationIds.keySet();
				if (keys.size() == 1) {
					currentStationId = ((String) keys.iterator()
							.next());
				}
				KeyID circuitryKeyId = new KeyID(incircuitry.getRecordname());
				Vector v = DataClient
						.RDBCommand("select id ,st_id from ems.ems.aclineend where aclnseg_id=\'" +
								circuitryKeyId.deriveID(null).getKeyID() + "\'");
				
				if (v.size() > 0 && v.get(0) != null) {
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
	
	/**
	 * Cell type that marks a transformer body value. drawTranMeasureTableData checks for it and
	 * draws the measure name at the left of the cell with the value box at the right, instead of a
	 * centred value.
	 */
	static class TranBodyMeasureTableBean extends MeasureTableBean{
		private String text;
		public TranBodyMeasureTableBean(){};
		public String getKeyid() {
			return super.getKeyid();
		}
		public void setKeyid(String keyid) {
			super.setKeyid(keyid);
		}
		public LNIntervalCfgBean getMeasureBean() {
			return super.getMeasureBean();
		}
		public void setMeasureBean(LNIntervalCfgBean measureBean) {
			super.setMeasureBean(measureBean);
		}
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
	}
	
	/**
	 * 绘制间隔设备测量表格
	 * @param dz
	 * @param panel
	 */
	public static void drawEquipForBayForLN220KV(FigRectangle dz, DrawPanel panel,
					ArrayList<Fig> equips, ArrayList<LNIntervalCfgBean> beans, String wd) {
		// Equipment table like drawEquipForBayForLN, padded to at least 2 columns. It also accepts
		// capacitor, reactor and "小车开关" icons by their record, and FigEnergyComsumer figures by
		// their record-level key.
		if(dz == null)
			return;
		if(equips == null)
			return;
		Vector<Vector<MeasureTableBean>> dataList = new Vector<Vector<MeasureTableBean>>();
		Vector<MeasureTableBean> head = new Vector<MeasureTableBean>();
		head.add(new MeasureTableBean());
		for(int i=0; i<equips.size(); i++){
			String name = getEquipName(equips.get(i), wd);
			LNIntervalCfgBean equipBean = new LNIntervalCfgBean(); 
			equipBean.setAttrName(name);
			MeasureTableBean bb = new MeasureTableBean();
			bb.setMeasureBean(equipBean);
			head.add(bb);
		}
		while(head.size() < 2){
			head.add(new MeasureTableBean());
		}
		dataList.add(head);
		for(Iterator<LNIntervalCfgBean> iter=beans.iterator(); iter.hasNext();){
			Vector<MeasureTableBean> model = new Vector<MeasureTableBean>(); 
			LNIntervalCfgBean bean = iter.next();
			MeasureTableBean bb = new MeasureTableBean();
			bb.setMeasureBean(bean);
			model.add(bb);
			for(int i=0; i<equips.size(); ++i){
				KeyID keyID =null;
				if(equips.get(i) instanceof FigIcon){
					FigIcon fig = (FigIcon)equips.get(i);
					if("0".equals(fig.getIconType().getType_id())){
						keyID = new KeyID(fig.getRecordname());
					} else if("10".equals(fig.getIconType().getType_id())){
						keyID = new KeyID(fig.getKeysList().get(0).longValue());
					} else if (fig.getIconType().getType_name().indexOf("变压器") != -1) {
						ArrayList<String> ls = getTransformerInfo(fig, wd);
						keyID = new KeyID(ls.get(1).toString());
					} else if (fig.getIconType().getType_name().indexOf("电容")!=-1){
						keyID = new KeyID(fig.getRecordname());
					} else if (fig.getIconType().getType_name().indexOf("电抗")!=-1){
						keyID = new KeyID(fig.getRecordname());
					} else if (fig.getIconType().getType_name().indexOf("小车开关")!=-1){
						keyID = new KeyID(fig.getRecordname());
					}
				}else if(equips.get(i) instanceof FigCircuitryEnd){
					FigCircuitryEnd fig = (FigCircuitryEnd)equips.get(i);
					keyID = new KeyID(fig.getRecordname());
				}else if(equips.get(i) instanceof FigCircuitry){
					FigCircuitry fig = (FigCircuitry)equips.get(i);
					String keyid = getCurrentStCirEnd(panel, fig);
					keyID = new KeyID(keyid);
				}else if(equips.get(i) instanceof FigEnergyComsumer){
					FigEnergyComsumer fig = (FigEnergyComsumer)equips.get(i);
					keyID = new KeyID(fig.getRecordname()).deriveID(null);
				}
				if(keyID != null) {
					String filedName = getFieldName(bean.getAttrName(), keyID);
					if(filedName == null || "".equals(filedName)){
						model.add(new MeasureTableBean());
					}else{
						KeyID nid = keyID.deriveID(filedName);
						MeasureTableBean mb = new MeasureTableBean();
						mb.setKeyid(nid.getKeyID());
						model.add(mb);
					}
				} else {
					System.err.println("无法获取keyid！");
				}
			}
			while(model.size() < 2){
				model.add(new MeasureTableBean());
			}
			dataList.add(model);
		}
		
		drawEquipMeasureTableData(panel, dz, dataList, dataList.size() - 1);
	}
	
	
	/**
	 * 绘制变压器测量表格
	 * @param dz
	 * @param panel
	 */
	public static void drawEquipForBayForLN1(FigRectangle dz, DrawPanel panel,
					ArrayList<Fig> equips, ArrayList<LNIntervalCfgBean> beans, String wd) {
		// Winding table for transformers. The header holds one column per winding that
		// getTransformerInfoForHM returns for the last equipment in the list, each name cut after
		// its first slash. Each attribute row then adds, for every transformer icon, one cell per
		// returned winding in the same order; the winding list is read again for every row. The
		// header and the rows are padded to 3 columns.
		if(dz == null)
			return;
		if(equips == null)
			return;
		Vector<Vector<MeasureTableBean>> dataList = new Vector<Vector<MeasureTableBean>>();
		Vector<MeasureTableBean> head = new Vector<MeasureTableBean>();
		int s = 0;
		ArrayList<String> ls = new ArrayList<String>();
		for(int i=0; i<equips.size(); i++){
			ls = getTransformerInfoForHM(equips.get(i), wd);
			s = ls.size()/2;
		}
		head.add(new MeasureTableBean());
		for(int i=0; i<s; i++){
			String name = ls.get(2*i).toString().substring(ls.get(2*i).toString().indexOf("/")+1);
			LNIntervalCfgBean equipBean = new LNIntervalCfgBean(); 
			equipBean.setAttrName(name);
			MeasureTableBean bb = new MeasureTableBean();
			bb.setMeasureBean(equipBean);
			head.add(bb);
		}
			
		while(head.size() < 3){
			head.add(new MeasureTableBean());
		}
		dataList.add(head);
		for(Iterator<LNIntervalCfgBean> iter=beans.iterator(); iter.hasNext();){
			Vector<MeasureTableBean> model = new Vector<MeasureTableBean>(); 
			LNIntervalCfgBean bean = iter.next();
			MeasureTableBean bb = new MeasureTableBean();
			bb.setMeasureBean(bean);
			model.add(bb);
			for(int i=0; i<equips.size(); ++i){
				KeyID keyID =null;
				Vector<KeyID> keyIDList = new Vector<KeyID>();
				if(equips.get(i) instanceof FigIcon){
					FigIcon fig = (FigIcon)equips.get(i);
					if (fig.getIconType().getType_name().indexOf("变压器")!=-1){
						ls = getTransformerInfoForHM(fig, wd);
						for (int h=0; h<ls.size()/2; h++){
							keyIDList.add(new KeyID(ls.get(2*h+1).toString()));
						}
						keyID = new KeyID(ls.get(1).toString());
					}
				}
				for (int h=0; h<keyIDList.size(); h++){
					keyID = keyIDList.get(h);
					if(keyID != null) {
						String filedName = getFieldName(bean.getAttrName(), keyID);
						if(filedName == null || "".equals(filedName)){
							model.add(new MeasureTableBean());
						}else{
							KeyID nid = keyID.deriveID(filedName);
							MeasureTableBean mb = new MeasureTableBean();
							mb.setKeyid(nid.getKeyID());
							model.add(mb);
						}
					} else {
						System.err.println("无法获取keyid！");
					}
				}
			}
			while(model.size() < 3){
				model.add(new MeasureTableBean());
			}
			dataList.add(model);
		}
		
		drawEquipMeasureTableData(panel, dz, dataList, dataList.size() - 1);
	}
	
	/**
	 * 绘制变压器本体测量表格
	 * @param dz
	 * @param panel
	 * @param equips
	 * @param beans
	 */
	public static void drawEquipForBayForLN2(FigRectangle dz, DrawPanel panel,
					ArrayList<Fig> equips, ArrayList<LNIntervalCfgBean> beans, String wd) {
		// Transformer body table. The header takes the names from getEquipName2 for each
		// equipment. For each equipment, each attribute row adds two cells. The first is the value
		// cell for the lowest-voltage winding. The second is a body cell taken from the "byqbt"
		// measure list, which the shared counter i consumes in order across rows and equipment.
		// Once that list runs out, each further equipment gets an empty body cell. Rows and header
		// are padded to 3 columns before drawTranMeasureTableData draws the table.
		if(dz == null)
			return;
		if(equips == null)
			return;
		Vector<Vector<MeasureTableBean>> dataList = new Vector<Vector<MeasureTableBean>>();
		Vector<MeasureTableBean> head = new Vector<MeasureTableBean>();
		head.add(new MeasureTableBean());
		for(int i=0; i<equips.size(); i++){
			Vector<String> entityName = getEquipName2(equips.get(i), wd);
			for (int h=0; h<entityName.size(); h++){
				LNIntervalCfgBean equipBean = new LNIntervalCfgBean(); 
				equipBean.setAttrName(entityName.get(h));
				MeasureTableBean bb = new MeasureTableBean();
				bb.setMeasureBean(equipBean);
				head.add(bb);
			}
		}
		while(head.size() < 3){
			head.add(new MeasureTableBean());
		}
		dataList.add(head);
		
		int i = 0;
		// Measure list for category "byqbt"; the parser instance is set to that category before
		// parsing.
		IntervalConfigParserLN parser = IntervalConfigParserLN.getInstance();
		parser.setMeasureCategory("byqbt");
		ArrayList<LNIntervalCfgBean> measures = parser.parser();
		
		for(Iterator<LNIntervalCfgBean> iter=beans.iterator(); iter.hasNext();){
			Vector<MeasureTableBean> model = new Vector<MeasureTableBean>(); 
			LNIntervalCfgBean bean = iter.next();
			MeasureTableBean bb = new MeasureTableBean();
			bb.setMeasureBean(bean);
			model.add(bb);
			for(int h=0; h<equips.size(); ++h){
				KeyID keyID =null;
				if(equips.get(h) instanceof FigIcon){
					FigIcon fig = (FigIcon)equips.get(h);
					if (fig.getIconType().getType_name().indexOf("变压器")!=-1){
						ArrayList<String> ls = getTransformerInfoBYQ2(fig, wd);
						keyID = new KeyID(ls.get(1).toString());
					}
				} 
				if(keyID != null) {
					String filedName = getFieldName(bean.getAttrName(), keyID);
					if(filedName == null || "".equals(filedName)){
						model.add(new MeasureTableBean());
					}else{
						KeyID nid = keyID.deriveID(filedName);
						MeasureTableBean mb = new MeasureTableBean();
						mb.setKeyid(nid.getKeyID());
						model.add(mb);
					}
				} else {
					System.err.println("无法获取keyid！");
				}
				
				// Each list entry is used once. With 2 entries and one transformer, the first two
				// rows get body cells and later rows get empty ones. The key here is the icon's
				// own record, so every equipment must be a FigIcon. A measure without a matching
				// field still uses up its entry.
				if( i < measures.size()){
					KeyID id = new KeyID(((FigIcon)equips.get(h)).getRecordname());
					LNIntervalCfgBean mb = measures.get(i);
					TranBodyMeasureTableBean keybean = new TranBodyMeasureTableBean();
					
					String name = mb.getAttrName();
					String attrid = getFieldName(name, id);
					if ( attrid!=null && !"".equals(attrid)){
						KeyID nid = id.deriveID(attrid);
						String keyid = nid.getKeyID();
						keybean.setKeyid(keyid);
						keybean.setMeasureBean(mb);
						keybean.setText(mb.getAttrName());
						model.add(keybean);
					}
					i++;
				}else{
					model.add(new TranBodyMeasureTableBean());
				}
			}
			while(model.size() < 3){
				model.add(new MeasureTableBean());
			}
			
			dataList.add(model);
		}
		
		drawTranMeasureTableData(panel, dz, dataList,  dataList.size() - 1);
	}
	
	/**
	 * 绘制和文字居中显示的测量名称
	 * @param panel
	 * @param x
	 * @param y
	 * @param measureStr
	 */
	public static void drawMeasureText(
			DrawPanel panel,
			float x, 
			float y, 
			String measureStr) {
		// Draws text centred on (x, y) in the title font. With text 81 wide and 16 high, the box
		// starts at x - 40 and y - 8, because integer division rounds the halves down.
		FontMetrics fm = panel.getFontMetrics(new Font(
				AutoGenIntervalDefines_jk.getTitleFontName(), 
				AutoGenIntervalDefines_jk.getTitleIsBOLD()?Font.BOLD:Font.PLAIN,
				AutoGenIntervalDefines_jk.getTitleFontSize()));
		int twidth = fm.stringWidth(measureStr);
		int theight = fm.getHeight();
		
		PicRobotMethod.create_Textbox(
				panel, 
				(x - twidth / 2), 
				(y - theight / 2), 
				measureStr, 
				AutoGenIntervalDefines_jk.getTitleFontName(), 
				AutoGenIntervalDefines_jk.getTitleFontSize(), 
				AutoGenIntervalDefines_jk.getTitleIsBOLD(), 
				AutoGenIntervalDefines_jk.getTitleIsITALIC(), 
				AutoGenIntervalDefines_jk.getTitleIsVertical(), 
				AutoGenIntervalDefines_jk.getTitleFontColor());
	}
	
	/**
	 * 获取测量名称对应的FieldName
	 * @param measureStr
	 * @param keyid
	 * @return
	 */
	public static String getFieldName(String measureStr, KeyID keyid) {
		// Finds the field id for a measurement label. The key's table id selects a PqivBean list
		// from SQLAction_jk.getAllEqiv(). Each entry's description has any case of "(kv)"
		// rewritten to "(kV)", so "U(KV)" matches "U(kV)". The first entry whose rewritten
		// description equals measureStr gives its ATTR_ID. An unknown table, no match or any
		// exception yields the empty string, which callers treat as no field.
		try {
			String filedName = "";
			HashMap<String, Vector<PqivBean>> allEqiv = SQLAction_jk.getAllEqiv();
			short tableID = keyid.getTableID();
			if(allEqiv.containsKey(String.valueOf(tableID))){
				Vector<PqivBean> entityList = allEqiv.get(String.valueOf(tableID));
				for(int i=0; i<entityList.size(); i++){
					PqivBean ql = entityList.get(i);
					if(measureStr.equals(ql.getDESCR().replaceAll("\\([kK][vV]\\)", "(kV)"))){
						filedName = ql.getATTR_ID();
						break;
					}
				}
				return filedName;
			}else{
				return filedName;
			}
		} catch (Exception e) {
			System.err.println("获取该量测需要关联的filedname出错。 measureStr = " + measureStr + " keyid = " + keyid);
			e.printStackTrace();
		}
		return "";
	}
	

	/**
	 * 绘制设备测量表格
	 * @param dz
	 * @param panel
	 */
	private static void drawEquipMeasureTableData(DrawPanel panel,
			FigRectangle dz, Vector<Vector<MeasureTableBean>> dataList,
			int measureRow) {
		// Draws the grid and the cell text for an equipment table. Column 0 is 100 wide and the
		// header row 50 high; the other columns share the rest of the width and the data rows
		// share the rest of the height. A 500 by 350 frame with 4 columns and 3 data rows gives
		// columns 400 / 3 wide and rows 300 / 3 = 100 high. measureRow must be at least 1, and
		// each cell bean's font size is parsed as an integer.
		int rows = dataList.size();
		int cols = dataList.get(0).size();
		
		float rowInteval = 50;
		float colInteval = 100;
		float colWidth = (dz.getW() - colInteval)/(float)(cols - 1);
		float rowHeight = (dz.getH() - rowInteval)/(float)(measureRow);
		float lineWidth = dz.getW();
		float lineHeight = dz.getH();
		float x = dz.getLeftTopX();
		float y = dz.getLeftTopY();
		
		SVGExchangeAttribute attr = new SVGExchangeAttribute();
		attr.setStokeColor(new Color(0,255,255));
		attr.setLineWidth(1f);
		attr.setLineStyle(1);
		
		float start_x = x;
		float start_y = y;
		//绘制横线
		for(int i=0; i<=rows; i++){
			PicRobot.create_Line(panel, 
					x, y, x + lineWidth, y, attr);
			
			// Lines go at the top, then 50 lower, then one row height apart. The loop draws rows +
			// 1 lines, and the last one lands on the frame's bottom.
			if(i==0){
				y += rowInteval;
			}else{
				y += rowHeight;
			}
		}
		// y is one row past the last line here, so stepping back one row sets the frame bottom to
		// the last line drawn; the frame is then refreshed.
		dz.setRightLowY(y-rowHeight);
		dz.adjust();
		dz.redraw();
		//绘制竖线
		y = start_y;
		float line_x = x;
		// Draws cols + 1 vertical lines from the left edge to the right edge, with a first gap 100
		// wide.
		for(int i=0; i<=cols; i++){
			PicRobot.create_Line(panel, 
					line_x, start_y, line_x, start_y + lineHeight, attr);

			if(i==0){
				line_x += colInteval;
			}else{
				line_x += colWidth;
			}
		}
		
		
		
		//绘制表格单元中的文字
		x = start_x;
		y = start_y;
		//第一行标题栏内容
		for(int i=0; i<dataList.get(0).size(); i++){
			// Header text is centred horizontally in its column and placed half of (50 - font
			// size) below the top. Colour index 7 is passed for every header cell.
			y = start_y;
			String text = "  ";
			MeasureTableBean bean = dataList.get(0).get(i);
			LNIntervalCfgBean m = new LNIntervalCfgBean();
			if(bean.getMeasureBean() != null){
				text = bean.getMeasureBean().getAttrName();
				m = bean.getMeasureBean();
			}
			int fontsize = Integer.parseInt(m.getFontSize());
			float h = rowInteval - fontsize;
			FontMetrics fm = panel.getFontMetrics(new Font(
					m.getFontName(), 
					Font.PLAIN, 
					Integer.parseInt(m.getFontSize())));
			if(i == 0)//第一个文本字段要选择第一个矩形
				PicRobotMethod.create_Textbox(panel, 
						x + (colInteval-SwingUtilities.computeStringWidth(fm,text))/(float)2, 
						y + h/2f, 
						text, 
						m.getFontName(), 
						Integer.parseInt(m.getFontSize()), 
						m.isFontBold(), 
						m.isFontItalic(), 
						m.isFontVertical(),
						7);
			else//选择剩下的矩形
				PicRobotMethod.create_Textbox(panel, 
						x + colInteval + (i-1)*colWidth + (colWidth-SwingUtilities.computeStringWidth(fm,text))/(float)2, 
						y + h/2f, 
						text, 
						m.getFontName(), 
						Integer.parseInt(m.getFontSize()), 
						m.isFontBold(), 
						m.isFontItalic(), 
						m.isFontVertical(),
						7);
			
		}
		//各数据行内容
		y = start_y + rowInteval;
		// Data rows: the label cell is centred in column 0 and coloured with its own font colour.
		for(int i=1; i<dataList.size(); i++){
			{
				x = start_x;
				Vector<MeasureTableBean> ms = dataList.get(i);
				String text = "  ";
				MeasureTableBean mb0 = ms.get(0);
				LNIntervalCfgBean m = new LNIntervalCfgBean();
				if(mb0.getMeasureBean() != null){
					text = mb0.getMeasureBean().getAttrName();
					m = mb0.getMeasureBean();
				}					
				int fontsize = Integer.parseInt(m.getFontSize());
				float h = rowHeight - fontsize;
				FontMetrics fm = panel.getFontMetrics(new Font(
						m.getFontName(), 
						Font.PLAIN, 
						Integer.parseInt(m.getFontSize())));
				PicRobotMethod.create_Textbox(
						panel, 
						x + (colInteval-SwingUtilities.computeStringWidth(fm,text))/(float)2, 
						y + rowHeight*(float)(i-1) + h/2f, 
						text, 
						m.getFontName(), 
						Integer.parseInt(m.getFontSize()), 
						m.isFontBold(), 
						m.isFontItalic(), 
						m.isFontVertical(),
						7)
						.setOriginalColor(m.getFontColor());
				
				x += colInteval;
				// Each cell that has a key gets a "**" dynamic text, centred in its column and
				// measured with the row label's font metrics. The font name and size come from the
				// cell bean. The style, every colour and the fill index come from the row label
				// bean. The text uses align style 32, and its record name is the cell key.
				for(int j=1; j<ms.size(); j++){
					MeasureTableBean mb = ms.get(j);
					String keyid = mb.getKeyid();
					LNIntervalCfgBean nm = mb.getMeasureBean();
					
					if(keyid != null){
						text = "**";
						FigDTextbox fig = PicRobotMethod.create_DTextbox(
								panel, 
								x + colWidth*(float)(j-1) + (colWidth-SwingUtilities.computeStringWidth(fm,text))/(float)2,
								y + rowHeight*(float)(i-1) + h/2f, 
								text, 
								nm.getFontName(), 
								Integer.parseInt(nm.getFontSize()), 
								m.isFontBold(), 
								m.isFontItalic(), 
								m.isFontVertical());	
						fig.setOriginalColor(m.getFontColor());
						fig.setStatusColor(m.getFontColor());
						fig.setStrokeWhichColor(ColorManager.getColorConfigManager().getIndex(m.getFontColor()));
						fig.setBlinkUpColor(m.getFontColor());
						fig.setBlinkDownColor(m.getFontColor());
						fig.setStatusFillColor(m.getFontColor());
						fig.setFillWhichColor(ColorManager.getColorConfigManager().getIndex(m.getFontColor()));
						fig.setAlignStyle((short)32);
						fig.setRecordname(keyid);
					}
				}
			}
			
		}
		
	}
	
	
	private static void drawTranMeasureTableData(DrawPanel canvas, FigRectangle figRect, Vector<Vector<MeasureTableBean>> beanslist, int dataRowNum)
	{
		// Uses the same grid as drawEquipMeasureTableData: a 100-wide label column, a 50-high
		// header, and shares of the rest. Body cells print their measure name 20 from the cell's
		// left edge, with a "**" value box centred 30 short of the right edge. Ordinary cells get
		// a centred value box. Both kinds use a dot length of 2.
		int rowNum     = beanslist.size();
		int cellOfRowNum = beanslist.get(0).size();
		
		float qrHeight = 50.0f;
		float qrWidth = 100.0f;
		float cellWidth    = (figRect.getW()-qrWidth)/(cellOfRowNum-1);
		float measureDataH = (figRect.getH()-qrHeight)/dataRowNum;
		
		SVGExchangeAttribute exAttr = new SVGExchangeAttribute();
		float hsplit = figRect.getW();
		float vsplit = figRect.getH();
		
		float lastX = figRect.getLeftTopX();
		float lastY = figRect.getLeftTopY();
		float tableX = figRect.getLeftTopX(),tableY=figRect.getLeftTopY();
		
		/*实例化线型，粗细，颜色*/
		exAttr.setStokeColor(new Color(0,255,255));
		exAttr.setLineWidth(1f);
		exAttr.setLineStyle(1);
		//绘制表格横线
		for(int i=0;i<=rowNum;i++)
		{
			PicRobot.create_Line(canvas, tableX, lastY, (tableX+hsplit), lastY, exAttr);
			if(i==0)
			{
				lastY += qrHeight;
			}
			else
			{
				lastY += measureDataH;
			}
		}
		// The frame bottom is set to the last horizontal line, as in drawEquipMeasureTableData.
		figRect.setRightLowY(lastY-measureDataH);
		figRect.adjust();
		figRect.redraw();
		
		lastX = tableX;
		lastY = tableY;
		//绘制表格纵线
		for(int i=0;i<=cellOfRowNum;i++)
		{
			PicRobot.create_Line(canvas, lastX, tableY, lastX, (tableY+vsplit), exAttr);
			if(i==0)
			{
				lastX += qrWidth;
			}
			else
			{
				lastX += cellWidth;
			}
		}
		
		Vector<MeasureTableBean> rowBeans = null;
		
		float beginX = tableX,beginY = tableY;
		float startY = tableY;
		
		/*画表头*/
		for(int col=0;col<beanslist.get(0).size();col++)
		{
			beginY = tableY;
			String headTitle = "  ";
			MeasureTableBean beanObj = beanslist.get(0).get(col);
			LNIntervalCfgBean curAttr = new LNIntervalCfgBean();
			if(beanObj.getMeasureBean() != null)
			{
				headTitle = beanObj.getMeasureBean().getAttrName();
				curAttr   = beanObj.getMeasureBean();
			}
			float fontHeight = qrHeight-Integer.parseInt(curAttr.getFontSize());
			FontMetrics metrics =canvas.getFontMetrics(new Font(curAttr.getFontName(),Font.PLAIN,Integer.parseInt(curAttr.getFontSize())));
			if(col==0)
			{
				PicRobotMethod.create_Textbox(canvas, tableX+(qrWidth-SwingUtilities.computeStringWidth(metrics, headTitle))/2, beginY+ fontHeight/2, headTitle,curAttr.getFontName(),Integer.parseInt(curAttr.getFontSize()), curAttr.isFontBold(), curAttr.isFontItalic(),curAttr.isFontVertical(), 7);
			}
			else
			{
				PicRobotMethod.create_Textbox(canvas, 
											tableX+qrWidth+(col-1)*cellWidth+(cellWidth-SwingUtilities.computeStringWidth(metrics, headTitle))/2, 
											beginY+ fontHeight/2, 
											headTitle,
											curAttr.getFontName(),Integer.parseInt(curAttr.getFontSize()),
											curAttr.isFontBold(), curAttr.isFontItalic(),
											curAttr.isFontVertical(), 7);
			}
		}
		tableX=beginX;
		float srcY = startY+qrHeight;
		/*画表格主体的第一列*/
		for(int row=1;row<beanslist.size();row++)
		{
			beginX = tableX;
			rowBeans = beanslist.get(row);
			String headTitle = "  ";
			MeasureTableBean beanObj = rowBeans.get(0);
			LNIntervalCfgBean curAttr = new LNIntervalCfgBean();
			if(beanObj.getMeasureBean() != null)
			{
				headTitle = beanObj.getMeasureBean().getAttrName();
				curAttr   = beanObj.getMeasureBean();
			}
			float fontHeight = measureDataH-Integer.parseInt(curAttr.getFontSize());
			FontMetrics metrics = null;
			//数据部分
			metrics = canvas.getFontMetrics(new Font(curAttr.getFontName(),Font.PLAIN,Integer.parseInt(curAttr.getFontSize())));
			FigTextbox textBox = PicRobotMethod.create_Textbox(canvas, tableX+(qrWidth-SwingUtilities.computeStringWidth(metrics, headTitle))/2, srcY+measureDataH*(row-1)+fontHeight/2, headTitle,curAttr.getFontName(),Integer.parseInt(curAttr.getFontSize()), curAttr.isFontBold(), curAttr.isFontItalic(),curAttr.isFontVertical(), 7);
			textBox.setOriginalColor(curAttr.getFontColor());
			/*画表头右侧遥测数据*/
			tableX += qrWidth;
			for(int col=1;col<rowBeans.size();col++)
			{
				FigDTextbox figDTextbox = null;
				beanObj = rowBeans.get(col);
				// Body cells take their font, style and colours from their own measure bean, but
				// the label uses the row label's colour.
				if(beanObj instanceof TranBodyMeasureTableBean)
				{
					String measureKeyID = beanObj.getKeyid();
					LNIntervalCfgBean measureBean = beanObj.getMeasureBean();
					if(measureKeyID != null)
					{
						
						FigTextbox t = PicRobotMethod.create_Textbox(canvas, tableX+(col-1)*cellWidth+20, srcY+measureDataH*(row-1)+fontHeight/2, measureBean.getAttrName(),measureBean.getFontName(),Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(),measureBean.isFontVertical(), 7);
						t.setOriginalColor(curAttr.getFontColor());
						
						figDTextbox = PicRobotMethod.create_DTextbox(canvas, tableX+(col-1)*cellWidth+cellWidth-30-SwingUtilities.computeStringWidth(metrics, "**")/2, srcY+measureDataH*(row-1)+fontHeight/2, "**",measureBean.getFontName(),Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(),measureBean.isFontVertical());
						figDTextbox.setOriginalColor(measureBean.getFontColor());
						
						figDTextbox.setStatusColor(measureBean.getFontColor());
						figDTextbox.setStrokeWhichColor(ColorManager.getColorConfigManager().getIndex(measureBean.getFontColor()));
						figDTextbox.setBlinkUpColor(measureBean.getFontColor());
						figDTextbox.setBlinkDownColor(measureBean.getFontColor());
						
						
						figDTextbox.setStatusFillColor(measureBean.getFontColor()); 					
						figDTextbox.setFillWhichColor(ColorManager.getColorConfigManager().getIndex(measureBean.getFontColor()));
						
						figDTextbox.setAlignStyle(32);
						figDTextbox.setRecordname(measureKeyID);
						figDTextbox.setDotLength(2);
					}
				}
				else
				{
					// Ordinary cells take their font name and size from the cell bean, and their
					// style and colours from the row label bean.
					String measureKeyID = beanObj.getKeyid();
					LNIntervalCfgBean measureBean = beanObj.getMeasureBean();
					if(measureKeyID != null)
					{
						
						figDTextbox = PicRobotMethod.create_DTextbox(canvas, tableX+(col-1)*cellWidth+(cellWidth-SwingUtilities.computeStringWidth(metrics, "**"))/2, srcY+measureDataH*(row-1)+fontHeight/2, "**",measureBean.getFontName(),Integer.parseInt(measureBean.getFontSize()), curAttr.isFontBold(), curAttr.isFontItalic(),curAttr.isFontVertical());
						figDTextbox.setOriginalColor(curAttr.getFontColor());
						
						figDTextbox.setStatusColor(curAttr.getFontColor());
						figDTextbox.setStrokeWhichColor(ColorManager.getColorConfigManager().getIndex(curAttr.getFontColor()));
						figDTextbox.setBlinkUpColor(curAttr.getFontColor());
						figDTextbox.setBlinkDownColor(curAttr.getFontColor());
						
						
						figDTextbox.setStatusFillColor(curAttr.getFontColor()); 					
						figDTextbox.setFillWhichColor(ColorManager.getColorConfigManager().getIndex(curAttr.getFontColor()));
						
						figDTextbox.setAlignStyle(32);
						figDTextbox.setRecordname(measureKeyID);
						figDTextbox.setDotLength(2);
					}
				}
				
				
			}
			tableX=beginX;
		}
	}
	
	/**
	 * Sample data: two references to the same bean.
	 */
	private static void initTXZT(Vector<TxztBean> txztBeans)
	{
		txztBeans.clear();
		TxztBean aTxztBean = new TxztBean();
		aTxztBean.setId("122160141620478175");
		aTxztBean.setName("通讯状态测试");
		for(int i=0; i< 2; i++)
		{
			txztBeans.add(aTxztBean);
		}
	}
	/**
	 * Draws the communication-status icons for a bay, keeping only the signals bound to its
	 * devices. Signals are read per protector and merged in the HashMap's own key order. They are
	 * then matched by oo_dev against four kinds of key: each breaker's record key, each
	 * transformer's winding key, each circuitry end's record key, and each circuitry's key from
	 * SQLAction_jk.getStSelfKey. circuitryMap must hold both the "CBreaker" and "Other" lists. A
	 * signal that matches several devices is added once per match.
	 */
	public static void drawTXZT(FigRectangle rect, DrawPanel dsv, HashMap<String, ArrayList<Fig>> circuitryMap, String elecCoreID)
	{
	  

	  if(rect == null)
	    return;

	  Vector<TxztBean> txztBeans = new Vector<TxztBean>();

		HashMap<String, Vector<TxztBean>> txztLineMap = new HashMap<String, Vector<TxztBean>>();
		
		txztLineMap = queryTXZTRelaysigByDevId(elecCoreID);
		// An empty result returns before anything is drawn, so the frame is not adjusted.
		if(txztLineMap.isEmpty() == true)
			return;
		for (Iterator it = txztLineMap.keySet().iterator(); it.hasNext();)
		{
			String lineID = (String) it.next();
			Vector<TxztBean> txztBean = txztLineMap.get(lineID);
			if(txztBean != null && !txztBean.isEmpty())
				txztBeans.addAll(txztBean);
		}
		
		
		rect.getX();
		// Drawing starts under the first textbox reading "通讯状态", or at the frame's y when there is
		// none.
		float y1 = rect.getY();
		
		ArrayList<Fig> porFigList = dsv.getManager().getAllFigs();
		for (int i = 0; i < porFigList.size(); i++)
		{
			if (porFigList.get(i) instanceof FigTextbox)
			{
				FigTextbox figTextbox = (FigTextbox) porFigList.get(i);
				if ("通讯状态".equals(figTextbox.getTextString()))
				{
					y1 = figTextbox.getRightLowY();
					break;
				}
			}
		}
		
		//Vector to store the Txzt need to be displayed on the PIC.
		Vector<TxztBean> beans = new Vector<TxztBean>();
		
		//all cbreakers
		ArrayList<Fig> cbreakers = circuitryMap.get("CBreaker");
		// Entries of the breaker list are cast to FigIcon, so the list must hold icons.
		for(int i=0; i < cbreakers.size(); i++)
		{
			FigIcon cb = (FigIcon)cbreakers.get(i);
			
	        try {

	        	String cbKeyID = (new KeyID(cb.getRecordname())).deriveID(null).getKeyID();
	        	for(int j =0 ; j < txztBeans.size(); j++)
				{
					if(txztBeans.get(j).getOo_dev().equals(cbKeyID))
					{
						beans.add(txztBeans.get(j));
					}
				}
	            
	        }catch(Exception e) {
	            e.printStackTrace();
	        }             
			
		}
		
		ArrayList<Fig> others = circuitryMap.get("Other");
		for(int i=0; i < others.size(); i++)
		{
			Fig p = others.get(i);
			try {
				if(p instanceof FigIcon )
				{
					String typeName =((FigIcon)p).getIconType().getType_name();
					// getTransformerInfo always returns two entries; the second is the winding key
					// compared with oo_dev.
					if(typeName.indexOf("变压器") != -1)
					{
						//通讯遥信
						ArrayList<String> strs = getTransformerInfo(p, elecCoreID);
						if(strs.size() == 2)
						{
							String transformerBankKeyID = strs.get(1);
							for(int j =0 ; j < txztBeans.size(); j++)
							{
								if(txztBeans.get(j).getOo_dev().equals(transformerBankKeyID))
								{
									beans.add(txztBeans.get(j));
								}
							}
						}
					}
				}
				else if(p instanceof FigCircuitryEnd){
					FigCircuitryEnd ce = (FigCircuitryEnd) p;
					String ceKeyID = (new KeyID(ce.getRecordname())).deriveID(null).getKeyID();
		        	for(int j =0 ; j < txztBeans.size(); j++)
					{
						if(txztBeans.get(j).getOo_dev().equals(ceKeyID))
						{
							beans.add(txztBeans.get(j));
						}
					}
	
				}
				else if(p instanceof FigCircuitry){
					FigCircuitry fc = (FigCircuitry) p;
					//本体状态
					String circuitryKeyID = "";
					String bayKeyID = elecCoreID;
					
					circuitryKeyID = SQLAction_jk.getStSelfKey(fc, new KeyID(bayKeyID));
					for(int k =0 ; k < txztBeans.size(); k++)
					{
						if(txztBeans.get(k).getOo_dev().equals(circuitryKeyID))
						{
							beans.add(txztBeans.get(k));
						}
					}
					
				}
			}catch(Exception e) {
	            e.printStackTrace();
	        }   
		}
			
		// Icons start 10 right of the frame's left edge and 15 below the heading.
		drawTxztLine(dsv, beans, rect.getLeftTopX()+10, y1+15, rect.getRightLowX(), rect.getRightLowY(), rect);

		
		// The frame is re-adjusted and redrawn after the icons are placed.
		rect.adjust();
		rect.redraw();
	}
	
	
	/**
	 * Lays out one horizontal row of status icons starting at x1, each with its label wrapped to
	 * the configured width and placed under it. If more than 10 is left before x2, the whole row
	 * is then shifted right to centre it. Returns a point below the row: x1, and the last label
	 * top plus the tallest label block.
	 */
	public static FloatPoint drawTxztLine(DrawPanel dsv,Vector<TxztBean> txzts,float x1,float y1,float x2, float y2, FigRectangle rect)
	{
		FloatPoint point = new FloatPoint();
		float minX = x1;
		float minY = y1;
		float maxY =0;
		float returnStartX = 0;
		int width;
		
		
		Iterator<TxztBean> it = txzts.iterator();
		HashMap<FigIcon,ArrayList<FigTextbox> > iconText = new HashMap<FigIcon, ArrayList<FigTextbox>>();		
		
		//取配置文件中的宽度
		width  = AutoGenIntervalDefines_jk.getTXZTWidth();
		
		
		
		while(it.hasNext())
		{
			TxztBean txzt = it.next();
			
			//图元
			String txztPath = AutoGenIntervalDefines_jk.getTXZTIconPath();
			FileInfo fileInfo = new FileInfo(txztPath.trim());
			// The icon is bound to the signal's value field, and its type comes from its file
			// name.
			FigIcon figIcon = PicRobotMethod.create_FigIcon(dsv, fileInfo,minX, y1);
			figIcon.setRecordname((new KeyID(txzt.getId())).deriveID("value").getKeyID());
			String typenamestr = null;
			if(fileInfo != null)
    			typenamestr = GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
    		figIcon.setIconType(IconTypeParser.getIconType("."+typenamestr));
			iconText.put(figIcon, new ArrayList<FigTextbox>());
			
			//图元下面的文字
			
			minY = y1+figIcon.getH() + 10;
			
			// A name of the form A/B.C.D/E.F is cut to the text between the second dot after the
			// first slash and the next dot, so that example gives "D/E".
			String text = txzt.getName();
			if(true == Pattern.matches(".+/.+\\..+\\..+/.+\\..+", text))
			{
				String firstTemp = text.substring(text.indexOf("/")+1);
				String secondTemp = firstTemp.substring(firstTemp.indexOf(".")+1);
				String thirdTemp = secondTemp.substring(secondTemp.indexOf(".")+1);
				text = thirdTemp.substring(0,thirdTemp.indexOf("."));
			}
			
			
			
			FigTextbox figTextbox = null;
			
			FontMetrics metrics = dsv.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTXZTFontName(),Font.BOLD,AutoGenIntervalDefines_jk.getTXZTFontSize()));
			
			// Greedy wrap. The array gets ceil(text width / width) slots. Each line takes
			// characters one at a time until it is at least width wide or the text runs out, so a
			// line can end a little wider than width. If the text ends before the slots are
			// filled, the array is trimmed to the lines made; empty text gives no lines.
			String[] sourceStrings = new String[(int) Math.ceil((double) metrics.stringWidth(text) / (double) width)];
			for (int c = 0; c < sourceStrings.length; c++)
			{
				if(text.length() == 0)//避免string setText()  of null
				{
					String[] som = new String[c];
					for(int k=0;k<som.length;k++)
					{
						som[k] = sourceStrings[k];
					}
					sourceStrings = som;
					break;
				}
				String temp = text.substring(0, 1);
				text = text.substring(1, text.length());
				int temWidth = metrics.stringWidth(temp);
				while (temWidth < width && text.length()!=0)
				{
					temp += text.substring(0, 1);					
					temWidth = metrics.stringWidth(temp);
					text = text.substring(1, text.length());
				}
				sourceStrings[c] = temp;
			}
			
			if(sourceStrings.length > 2)
			{
				System.out.println();
			}
			
			// Only one, two or three lines are drawn; a label that needs more lines gets no text.
			// maxY keeps the tallest label block seen: one line height, or 12 plus two or three
			// line heights.
			if (sourceStrings.length == 1)
			{
				figTextbox = PicRobotMethod.create_Textbox(dsv, minX, minY,
						sourceStrings[0],
						AutoGenIntervalDefines_jk.getTXZTFontName(),
						AutoGenIntervalDefines_jk.getTXZTFontSize(),
						AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
						AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
						AutoGenIntervalDefines_jk.getTXZTIsVertical(),
						AutoGenIntervalDefines_jk.getTXZTFontColor());
				
				returnStartX = figTextbox.getCenterX();
				
				if(metrics.getHeight() > maxY)
					maxY = metrics.getHeight();
				iconText.get(figIcon).add(figTextbox);
			}
			if(sourceStrings.length==2)
			{
				figTextbox = PicRobotMethod.create_Textbox(dsv, minX, minY,
					sourceStrings[0],
					AutoGenIntervalDefines_jk.getTXZTFontName(),
					AutoGenIntervalDefines_jk.getTXZTFontSize(),
					AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
					AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
					AutoGenIntervalDefines_jk.getTXZTIsVertical(),
					AutoGenIntervalDefines_jk.getTXZTFontColor());
				FigTextbox figTextbox2 = PicRobotMethod.create_Textbox(dsv, minX, minY+2+metrics.getHeight(),
					sourceStrings[1],
					AutoGenIntervalDefines_jk.getTXZTFontName(),
					AutoGenIntervalDefines_jk.getTXZTFontSize(),
					AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
					AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
					AutoGenIntervalDefines_jk.getTXZTIsVertical(),
					AutoGenIntervalDefines_jk.getTXZTFontColor());
				
				returnStartX = figTextbox.getCenterX();
				
				
				if(12+2*metrics.getHeight()>maxY)
					maxY = 12+2*metrics.getHeight();
				iconText.get(figIcon).add(figTextbox);
				iconText.get(figIcon).add(figTextbox2);
			
			}
			if(sourceStrings.length==3)
			{
				figTextbox = PicRobotMethod.create_Textbox(dsv, minX, minY,
					sourceStrings[0],
					AutoGenIntervalDefines_jk.getTXZTFontName(),
					AutoGenIntervalDefines_jk.getTXZTFontSize(),
					AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
					AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
					AutoGenIntervalDefines_jk.getTXZTIsVertical(),
					AutoGenIntervalDefines_jk.getTXZTFontColor());
				FigTextbox figTextbox2 = PicRobotMethod.create_Textbox(dsv, minX, minY+12+metrics.getHeight(),
					sourceStrings[1],
					AutoGenIntervalDefines_jk.getTXZTFontName(),
					AutoGenIntervalDefines_jk.getTXZTFontSize(),
					AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
					AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
					AutoGenIntervalDefines_jk.getTXZTIsVertical(),
					AutoGenIntervalDefines_jk.getTXZTFontColor());
				FigTextbox figTextbox3 = PicRobotMethod.create_Textbox(dsv, minX, minY+12+metrics.getHeight()*2,
					sourceStrings[2],
					AutoGenIntervalDefines_jk.getTXZTFontName(),
					AutoGenIntervalDefines_jk.getTXZTFontSize(),
					AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
					AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
					AutoGenIntervalDefines_jk.getTXZTIsVertical(),
					AutoGenIntervalDefines_jk.getTXZTFontColor());
				
				returnStartX = figTextbox.getCenterX();
				
				if(24+3*metrics.getHeight()>maxY)
					maxY = 24+3*metrics.getHeight();
				iconText.get(figIcon).add(figTextbox);
				iconText.get(figIcon).add(figTextbox2);
				iconText.get(figIcon).add(figTextbox3);
			}
			
			// Icons are spaced by the wrap width plus 20. Each icon is then moved so its centre
			// lines up with the centre of its first text line. returnStartX keeps its previous
			// value when no label is drawn.
			minX+=(width+20);
			float figIconX = figIcon.getCenterX();
			if(returnStartX != 0)
			{
				figIcon.move(returnStartX - figIconX, 0);
			}
			
		}
		// Centring: the row's right edge is minX - 20, and half the space left before x2 is added
		// to every icon and its texts. With x1 110, width 100 and 3 icons, minX ends at 470 and
		// the right edge at 450; with x2 at 650, every figure moves 100 right.
		if((x2-(minX-20))>10){
			float delt_x = (x2-(minX-20))/2;
			
			for(Iterator<FigIcon> figIt = iconText.keySet().iterator();figIt.hasNext();){
				Fig figIcon = figIt.next();
				figIcon.move(delt_x, 0);
				
				ArrayList<FigTextbox> texboxs = iconText.get(figIcon);
				for (int i = 0; i < texboxs.size(); i++ )
					texboxs.get(i).move(delt_x, 0);
				
			}
		}
		point.setPoint(x1, minY+maxY);
		return point;

	}


    /**
     * 按保护装置分组查询通信状态信号
     * @param devID         当前装置id
     * @return              保护装置名 -> 信号列表
     */
    public static HashMap<String, Vector<TxztBean>> queryTXZTRelaysigByDevId(String devID) {
        // Reads a device's communication-status signals, one query per protector. Protector names
        // are sorted ignoring case, with the empty name moved last. Each query matches four
        // fields: the device key (on bay_id or oo_dev, depending on SQLAction_jk.IS_WITH_BAY_ID),
        // pnt_type from SQLAction_jk.queryRealSixValue(), flags "0", and the protector name.
        // Results are keyed by protector, with the empty name becoming "其他装置". Because a HashMap
        // is returned, callers do not see the sorted order.
        HashMap<String, Vector<TxztBean>> hm = new HashMap<String, Vector<TxztBean>>();
        String tableUrl = "local,realtime,scada,null";
        KeyID keyID = new KeyID(devID).deriveID(null);

        Vector protectors = getTXZTProtectors(keyID);
        Collections.sort(protectors, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                String str1 = o1.toString();
                String str2 = o2.toString();
                return str1.toLowerCase().compareTo(str2.toLowerCase());
            }
        });

        //空保护装置名排在最后
        Vector<String> sortedProtectors = new Vector<String>();
        for (int i = 0; i < protectors.size(); i++) {
            if (!"".equals(protectors.get(i).toString())) {
                sortedProtectors.add(protectors.get(i).toString());
            }
        }
        for (int i = 0; i < protectors.size(); i++) {
            if ("".equals(protectors.get(i).toString())) {
                sortedProtectors.add(protectors.get(i).toString());
            }
        }

        for (int i = 0; i < sortedProtectors.size(); i++) {
            Vector<TxztBean> txztBeans = new Vector<TxztBean>();

            Vector<String> fields = new Vector<String>();
            fields.add("id");
            fields.add("code");
            fields.add("name");
            fields.add("pri_flags");
            fields.add("devtype");
            fields.add("bay_id");
            fields.add("oo_dev");
            fields.add("pnt_type");

            Vector<String> conditions = new Vector<String>();
            if (SQLAction_jk.IS_WITH_BAY_ID) {
                conditions.add("bay_id");
            } else {
                conditions.add("oo_dev");
            }
            conditions.add("pnt_type");
            conditions.add("flags");
            conditions.add("protector");

            Vector values = new Vector();
            values.add(keyID.getKeyID());
            values.add(SQLAction_jk.queryRealSixValue());
            values.add("0");
            values.add(sortedProtectors.get(i).toString());

            try {
                Vector rows = DataClient.RTDBRead(tableUrl, "relaysig", fields, conditions, values);
                for (int j = 0; j < rows.size(); j++) {
                    Vector row = (Vector) rows.get(j);
                    String bayId = new KeyID(((DataUnit) row.get(5)).toString()).deriveID(null).getKeyID();
                    String ooDev = ((DataUnit) row.get(6)).toString();

                    TxztBean txztBean = new TxztBean();
                    txztBean.setId(((DataUnit) row.get(0)).toString());
                    txztBean.setCode(((DataUnit) row.get(1)).toString());

                    //去掉名称最后一段后取剩余部分的最后一段
                    String name = ((DataUnit) row.get(2)).toString();
                    // Name shortening drops the last dot segment, then keeps the last remaining
                    // one, so "P.Q.R" becomes "P.Q" and then "Q". A name without dots is kept
                    // whole.
                    if (name.lastIndexOf(".") != -1) {
                        name = name.substring(0, name.lastIndexOf("."));
                    }
                    if (name.lastIndexOf(".") != -1) {
                        name = name.substring(name.lastIndexOf(".") + 1);
                    }
                    txztBean.setName(name);
                    txztBean.setPri_flags(((DataUnit) row.get(3)).toString());
                    txztBean.setDevtype(((DataUnit) row.get(4)).toString());
                    txztBean.setBay_id(((DataUnit) row.get(5)).toString());
                    txztBean.setOo_dev(((DataUnit) row.get(6)).toString());
                    txztBean.setPnt_type(((DataUnit) row.get(7)).toString());
                    txztBeans.add(txztBean);
                }
                // Signals are ordered by code, ignoring case, falling back to toString when either
                // code is empty.
                Collections.sort(txztBeans, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        String code1 = ((TxztBean) o1).getCode();
                        String code2 = ((TxztBean) o2).getCode();
                        if (!code1.equals("") && !code2.equals("")) {
                            return code1.toLowerCase().compareTo(code2.toLowerCase());
                        }
                        return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
                    }
                });
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }

            if ("".equals(sortedProtectors.get(i).toString())) {
                hm.put("其他装置", txztBeans);
            } else {
                hm.put(sortedProtectors.get(i).toString(), txztBeans);
            }
        }
        return hm;
    }

    /**
     * 查询装置下通信状态信号所属的保护装置名（去重）
     * @param keyID         当前装置id
     * @return              保护装置名列表
     */
    public static Vector getTXZTProtectors(KeyID keyID) {
        // Collects the distinct protector names among the device's signals that have flags "0" and
        // pnt_type from queryRealSixValue, in the order the rows come back. The condition fields
        // are listed in the same order as the values below.
        String tableUrl = "local,realtime,scada,null";
        Vector protectors = new Vector();

        Vector<String> fields = new Vector<String>();
        fields.add("protector");

        Vector<String> conditions = new Vector<String>();
        if (SQLAction_jk.IS_WITH_BAY_ID) {
            conditions.add("bay_id");
        } else {
            conditions.add("oo_dev");
        }
        conditions.add("flags");
        conditions.add("pnt_type");

        Vector values = new Vector();
        values.add(keyID.getKeyID());
        values.add("0");
        values.add(SQLAction_jk.queryRealSixValue());

        try {
            Vector rows = DataClient.RTDBRead(tableUrl, "relaysig", fields, conditions, values);
            for (int i = 0; i < rows.size(); i++) {
                String protector = ((DataUnit) ((Vector) rows.get(i)).get(0)).toString();
                if (!protectors.contains(protector)) {
                    protectors.add(protector);
                }
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return protectors;
    }

    /**
     * Sample data with one plate bean.
     */
    private static void initYB(Vector<YbBean> beans) {
        YbBean ybBean = new YbBean();
        ybBean.setId("122160141620478175");
        ybBean.setName("重合闸压板测试");
        for (int i=0;i<1;i++){
            beans.add(ybBean);
        }
    }

    /**
     * 绘制影响重合闸压板（按实际规则）
     * @param rect          绘制区域
     * @param panel         当前绘图面板
     * @param devID         当前装置id
     */
    public static void drawYB(FigRectangle rect, DrawPanel panel, String devID) {
        // Draws a device's plate icons in one row under the first textbox reading "压板". Signals
        // come from queryYBRelaysigByDevId, merged in HashMap key order. When getYBDescDisplayPos
        // is true, each description sits under its icon and the icon is centred over the first
        // line. Otherwise the description sits to the right, centred vertically on the icon. All
        // plates share one row, which is finally shifted right to centre it in the frame. A null
        // frame draws nothing.
        if(rect == null)return;

        //查询压板原始数据
        HashMap<String, Vector<YbBean>> hm = queryYBRelaysigByDevId(devID);
        Vector<YbBean> yb_all = new Vector<YbBean>();

        Set<String> yb_key = hm.keySet();
        for (String key : yb_key) {
            Vector ybs = hm.get(key);
            if (ybs == null || ybs.isEmpty()) {
                continue;
            } else {
                yb_all.addAll(ybs);
            }
        }

        //实际画图规则
        Vector<YbBean> ybBeans = yb_all;

        float rectStartY  = rect.getLeftTopY();
        ArrayList<Fig> figs = panel.getManager().getAllFigs();
        for(int fnum=0;fnum<figs.size();++fnum){
            if(figs.get(fnum) instanceof FigTextbox){
                FigTextbox tb = (FigTextbox)figs.get(fnum);
                if("压板".equals(tb.getTextString())){
                    rectStartY = tb.getRightLowY();
                    break;
                }
            }
        }

        float rectStartX = rect.getLeftTopX() + 10;
        float rectStartY1 = rectStartY + 10;
        float rectWidth = rect.getW();
        int draw_deta = 80;

        int i=0;
        float maxY = rectStartY;

        HashMap<FigIcon,ArrayList<Fig>> icon_textboxs = new HashMap<FigIcon,ArrayList<Fig>>();

        for(i=0;i<ybBeans.size();i++) {
            String pname = "";

            YbBean ybbean = ybBeans.get(i);

            String path = AutoGenIntervalDefines_jk.getYBIconPath();
            FileInfo chooseFile = new FileInfo(path);

            // The icon top is 20 below the heading, and the icon is bound to the signal's value
            // field.
            FigIcon icon = PicRobotMethod.create_FigIcon(panel,chooseFile,rectStartX,rectStartY1+10);
            icon.setRecordname(new KeyID(ybbean.getId()).deriveID("value").getKeyID());
            String iconName = null;
            if (chooseFile != null) {
                iconName = chooseFile.getFileName();
                iconName = GConvertFromStr.convertIconTypeFileName(iconName);
            }
            icon.setIconType(IconTypeParser.getIconType("." + iconName));

            icon_textboxs.put(icon,new ArrayList<Fig>());
            // Offset of the description from the icon corner: (2, icon height) when below, or
            // (icon width, 0) when beside.
            int x2 = 0;
            int y2 = 0;
            //描述相对图标的偏移
            if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
                x2 = 2;
                y2 = (int)icon.getH();
            }else{
                x2 = (int)icon.getW();
                y2 = 0;
            }

            String str = ybbean.getName();
            Font font1 = new Font(AutoGenIntervalDefines_jk.getYBFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getYBFontSize());
            FontMetrics fm = panel.getFontMetrics(font1);

            //按宽度将描述拆分为多行
            String[] s = new String[(int)Math.ceil((double) fm.stringWidth(str) / AutoGenIntervalDefines_jk.getYBWidth())];
            // Same greedy wrap as drawTxztLine, using the configured plate width.
            for (int ii = 0; ii < s.length; ++ii) {
                if (str.length() == 0){
                    String[] s1 = new String[ii];
                    for (int jj = 0; jj < s1.length; ++jj) {
                        s1[jj] = s[jj];
                    }
                    //释放原数组
                    s = null;
                    //装
                    s = s1;
                    break;
                }
                String strtmp = str.substring(0, 1);
                str = str.substring(1, str.length());
                for(int w = fm.stringWidth(strtmp); w < AutoGenIntervalDefines_jk.getYBWidth() && str.length() != 0; w = fm.stringWidth(strtmp)) {
                    strtmp = strtmp + str.substring(0, 1);
                    str = str.substring(1, str.length());
                }
                s[ii] = strtmp;
            }

            // Beside the icon, the text block is centred vertically: an icon 40 high with two
            // 14-high lines adds (40 - 28) / 2 = 6.
            if(!AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
                y2 = y2 + ((int)icon.getH() - fm.getHeight() * s.length) / 2;
            }

            // One to four lines are drawn, each one line height below the previous, starting 15
            // under the offset point. maxY and the next x follow from the line count; the next x
            // is the current x plus the offset, the first line's width and 15.
            if(s.length == 1) {
                FigTextbox ft0 = PicRobotMethod.create_Textbox(panel,
                        rectStartX + x2, rectStartY1+15 +y2,
                        s[0],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                maxY = rectStartY1 + 10 + y2 +
                        fm.getHeight() + 15;
                rectStartX = rectStartX +x2 + ft0.getW() + 15;

                if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
                    icon.move(ft0.getW()/2 - icon.getW()/2,0);
                }

                icon_textboxs.get(icon).add(ft0);
            }

            if(s.length == 2) {
                FigTextbox ft0 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15 + y2,
                        s[0],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                FigTextbox ft1 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX+x2, rectStartY1+15+y2+fm.getHeight(),
                        s[1],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                maxY = rectStartY1 + 10 + y2 +
                        fm.getHeight() * 2 + 15;
                rectStartX = rectStartX + x2 + ft0.getW() + 15;

                if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
                    icon.move(ft0.getW()/2 - icon.getW()/2,0);
                }

                icon_textboxs.get(icon).add(ft0);
                icon_textboxs.get(icon).add(ft1);
            }

            if(s.length == 3) {
                FigTextbox ft0 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15 + y2,
                        s[0],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                FigTextbox ft1 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15 +y2+fm.getHeight(),
                        s[1],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                FigTextbox ft2 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15+y2+fm.getHeight()*2,
                        s[2],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                maxY = rectStartY1 + 10 + y2 +
                        fm.getHeight() * 3 + 15;
                rectStartX = rectStartX + x2 + ft0.getW() + 15;

                if(AutoGenIntervalDefines_jk.getYFJBDescDisplayPos()){
                    icon.move(ft0.getW()/2 - icon.getW()/2,0);
                }

                icon_textboxs.get(icon).add(ft0);
                icon_textboxs.get(icon).add(ft1);
                icon_textboxs.get(icon).add(ft2);
            }

            if(s.length == 4) {
                FigTextbox ft0 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15 + y2,
                        s[0],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                FigTextbox ft1 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15 +y2+fm.getHeight(),
                        s[1],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                FigTextbox ft2 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15+y2+fm.getHeight()*2,
                        s[2],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                FigTextbox ft3 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15+y2+fm.getHeight()*3,
                        s[3],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                maxY = rectStartY1 + 10 + y2 +
                        fm.getHeight() * 4 + 15;
                rectStartX = rectStartX + x2 + ft0.getW() + 15;

                if(AutoGenIntervalDefines_jk.getYFJBDescDisplayPos()){
                    icon.move(ft0.getW()/2 - icon.getW()/2,0);
                }

                icon_textboxs.get(icon).add(ft0);
                icon_textboxs.get(icon).add(ft1);
                icon_textboxs.get(icon).add(ft2);
                icon_textboxs.get(icon).add(ft3);
            }
        }

        //将位置调整为居中显示
        if(rect.getRightLowX() - (rectStartX - 15) > 10){
            // The row's right edge is rectStartX - 15. When more than 10 is left before the
            // frame's right edge, every icon and its texts move right by half of that space.
            float x3 = (rect.getRightLowX() - (rectStartX - 15))/2.0f;

            Set<FigIcon> icons = icon_textboxs.keySet();
            for(Fig figicon:icons){
                figicon.move(x3,0);

                ArrayList<Fig> textboxs = icon_textboxs.get(figicon);
                for(int textnum=0;textnum<textboxs.size();textnum++){
                    textboxs.get(textnum).move(x3,0);
                }
            }
        }

        if(rect.getRightLowY() > maxY){
            maxY = rect.getRightLowY();
        }
    }

	/**
	 * 根据装置ID获得遥信
	 *
	 * @param devId 厂站模型ID
	 */
	public static HashMap<String, Vector<YbBean>> queryYBRelaysigByDevId(String devId) {
		// Groups signals the same way as queryTXZTRelaysigByDevId, but pnt_type comes from
		// SQLAction_jk.queryRealEleValue(). Protectors are sorted with the empty name last, names
		// are shortened the same way, each group is sorted by code, and the empty protector is
		// keyed "其他装置".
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
		// Collects the distinct protector names among the device's signals that have flags "0" and
		// pnt_type from queryRealEleValue, in row order. A failed read returns an empty vector.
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
	 * Derives a short dispatch number from a record's name, or from its code for "baydoor",
	 * depending on the equipment type. It returns null for a null or "0" key, a null read, the
	 * text "null", a read error or an unlisted type.
	 */
	public static String getDispatchNumber(String strtype, String keyId) {
		if (keyId == null || keyId.equals("0"))
			return null;
		String dbName = "local,realtime,scada,null";

		KeyID reckey = (new KeyID(keyId)).deriveID("name");
		if (strtype.equals("baydoor"))
			reckey = (new KeyID(keyId)).deriveID("code");
		try {
			DataUnit unit = DataClient.RTDBRead(dbName, reckey);
			StringBuffer sb = new StringBuffer();

			if (unit == null || unit.toString().equals("null"))
				return null;

			StringBuffer dsname = new StringBuffer(unit.toString());

			// Breakers: the name is trimmed first, then the last run of digits with trailing
			// letters is taken and cut to its last two characters. For example, "A/B.C.5023X/E.F"
			// trims to "5023X/E", which yields "5023X" and then "3X". If no run is found, the
			// result is the empty string.
			if (strtype.equals("breaker")) {
					
				//<<只需要断路器的调度号，通过名称获取，不用code
				String dsname1 = unit.toString();
				if(Pattern.matches(".+/.+\\..+\\..+/.+\\..+", dsname1)){					
					dsname1 = dsname1.substring(dsname1.indexOf("/")+1);
					dsname1 = dsname1.substring(dsname1.indexOf(".")+1);
					dsname1 = dsname1.substring(dsname1.indexOf(".")+1);
					dsname1 = dsname1.substring(0,dsname1.lastIndexOf("."));
				}else if(Pattern.matches(".+/.+\\..+", dsname1)){
					dsname1 = dsname1.substring(dsname1.lastIndexOf(".")+1);
				}				
				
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
				
				// Power transformers: the first digit followed by "#" is reversed, so "2#" becomes
				// "#2". No match gives the empty string.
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
				// Disconnectors work on the last dot segment. In region "LJ", "刀闸" is removed.
				// Elsewhere, without IntervalConfig.isFullDisconnectorNum, the last separator-led
				// code is taken and its separators stripped, so "5023-1" gives "1". With the flag
				// set, the last digit group with its optional dash part is kept whole, so "5023-1"
				// stays "5023-1". An empty result becomes null.
				String name = dsname.substring(dsname.lastIndexOf(".") + 1);
				String str = "";
				if(SystemConfig.getLocalRegion().equals("LJ")) {					
					str = name.replaceAll("刀闸","");
				}else{
					if(!IntervalConfig.isFullDisconnectorNum){
						String re = "[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?";
						Pattern p = Pattern.compile(re);
						Matcher m = p.matcher(name);
						while(m.find()){
							str=m.group();
						}
						str = str.replaceAll("[_-]+","");
					}else{
						String re = "[0-9]+-?[a-zA-Z]*[0-9]*甲?乙?丙?丁?东?西?南?北?";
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
				
			} else if (strtype.equals("grounddisconnector")) {
				// Ground disconnectors follow the disconnector rules, with "地刀" removed in region
				// "LJ". In region "FJ", a name ending in "地线" uses the record's code instead, with
				// its first four characters dropped; codes of four characters or fewer are kept
				// whole. The full-number pattern here needs trailing digits after the dash part.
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
				// Compensators: the last dot segment with "#" removed, prefixed with "#" unless
				// the region is "FS".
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
	 * The figure is looked up by id in the layer manager's index; anything that is not an icon
	 * gives false. An icon gives true when its postfix is "dk" or "dr", or when one of the three
	 * name checks below accepts it.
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
		// True when the icon's record name contains "站用变" or "所内变". The record name is parsed as a
		// long; any parse or read error is printed and gives false.
		boolean ret = false;
		Fig fig = (Fig) dp.getManager().getLayManager().getIndexFigs().get(Figid);
		if (!(fig instanceof FigIcon))
			return ret;
		try {			
			KeyID mykey = new KeyID(Long.parseLong(fig.getRecordname()));
			mykey = mykey.deriveID("name");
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
	/**
	 * For "dlq" icons, reads the record's bay_id, then that bay's name, and reports whether the
	 * name contains "母联". Errors are printed and give false.
	 */
	public static boolean isMuLianKaiGuan(DrawPanel dp,long Figid){
		boolean ret = false;
		Fig fig = (Fig) dp.getManager().getLayManager().getIndexFigs().get(Figid);
		if (!(fig instanceof FigIcon))
			return ret;
		try {
			if ("dlq".equals(((FigIcon) fig).getIconType().getType_postfix())) {
				KeyID mykey = new KeyID(Long.parseLong(fig.getRecordname()));
				mykey = mykey.deriveID("bay_id");
				String dbName = "local,realtime,scada,null";
				DataUnit myu = DataClient.RTDBRead(dbName,mykey);
				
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
	/**
	 * Same lookup as isMuLianKaiGuan, but tests the bay name for "分段".
	 */
	public static boolean isFenDuanKaiGuan(DrawPanel dp,long Figid){
		boolean ret = false;
		Fig fig = (Fig) dp.getManager().getLayManager().getIndexFigs().get(Figid);
		if (!(fig instanceof FigIcon))
			return ret;
		try {
			if ("dlq".equals(((FigIcon) fig).getIconType().getType_postfix())) {
				KeyID mykey = new KeyID(Long.parseLong(fig.getRecordname()));
				mykey = mykey.deriveID("bay_id");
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
		// Gives an open-picture action for xlspath to every poke whose relationship hash holds kid
		// under "图例属性"; the action shows flats "a" and "b". Figures without a relationship,
		// without that entry, or that are not pokes are passed over.
		ArrayList<Fig> infig = dp.getManager().getAllFigs();
		
			for (int j = 0; j < infig.size(); j++) {
				Fig mfig = infig.get(j);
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
				
				// The action value is a two-element array: the action title, then the property
				// object.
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
		// Gives an open-picture action for xlspath, with exchange type 1, to every poke mapped to
		// kid in the static map. The action's flat show map is built from the panel's existing
		// flats. A visible flat is shown unless its name equals kid's first character; a flat with
		// that name is hidden; the flat named kid is always shown. For kid "b-2" and visible flats
		// a, b, b-1 and b-2, flats a, b-1 and b-2 are shown and b is hidden. Flats that are
		// neither visible nor matched get no SHOW entry. kid must be non-empty.
		ArrayList<Fig> infig = dp.getManager().getAllFigs();
		
			for (int j = 0; j < infig.size(); j++) {
				Fig mfig = infig.get(j);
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
		// Decides whether content at height min_y overflows a page and, if it does, opens
		// continuation flats. The page count is (min_y + 18 + the bold font height) / (paperHeight
		// - 30), truncated. With min_y 905, a font height of 17 and paperHeight 950, that is 940 /
		// 920 = 1. A zero count does nothing and returns false. Otherwise the method returns true,
		// whether or not the flat already existed.
		int totalPage = (int) ((min_y + 18f + dpan.getFontMetrics(new Font(
				AutoGenIntervalDefines_jk.getPropntFontName(),
				Font.BOLD,
				AutoGenIntervalDefines_jk.getPropntFontSize())).getHeight()) / (paperHeight - 30));

		if (totalPage > 0) {

			String orignalFflatName = dpan.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getName();
			System.out.println("flat name is:" + orignalFflatName);
			int begin = 0;
			String createFlatName = "a";
			// From a one-character flat such as "a", the next name is "a-1", and a "第1页" label is
			// drawn on the current flat at x = op_y + 200. From a flat such as "b-2", the number
			// after the first two characters is incremented and prefixed with flatName, giving
			// "b-3"; this relies on a two-character prefix.
			if (orignalFflatName.length() == 1) {//如果是a
				createFlatName = orignalFflatName + "-1";
				begin = 1;
				createPage(op_y + 200f, paperHeight, begin, dpan);

			} else {
				begin = Integer.parseInt(orignalFflatName.substring(2)) + 1;
				createFlatName = flatName + "-" + begin;
			}
			// For each needed page, a flat flatName-n is opened and labelled with the next page
			// number. Flat "a" then gets pokes pointing to the pages, and the last opened flat
			// becomes current so drawing continues there. Starting from "a" with one page, "b-1"
			// is opened and labelled "第2页", and "a" gets pokes for pages 1 and 2.
			if (im.checkFlatIsCreate(SyriLia.newBaseFrame, createFlatName) == false) {
				int createEndPage = Integer.parseInt(createFlatName.substring(2));
				String flatInfix = "第";
				for (int k = 1; k <= totalPage; k++) {
					createEndPage = k + createEndPage - 1;
					im.OpenFlat(SyriLia.newBaseFrame, flatName + "-" + createEndPage);
					createPage(op_y + 200f, paperHeight, createEndPage + 1, dpan);
				}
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
		// Removes each poke whose mapped flat label has fromPrefix as its first character, and
		// returns how many were removed. The pokes are removed from the list that getAllFigs
		// returns.
		int intTemp=0;
	
		ArrayList<Fig> infig = dp.getManager().getAllFigs();

		for (int j = 0; j < infig.size(); j++) {
			Fig mfig = infig.get(j);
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


	/**
	 * Switches to flat "a", adds the page pokes for current_page there, then switches back to the
	 * flat that was current on entry.
	 */
	private static void reCreateFigPoke(final DrawPanel dp,int current_page,String flatName,float op_y,float min_y,float offe_pai,float cCPokeScreenY) {

		Flat mflat = dp.getManager().getLayManager().getCurrentFigLay().getCurrentFlat();	
		String curFlatName = flatName+"-"+current_page;
		
		String flatInfix ="第";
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

		// Opens flatName-current_page, switches to "a" to add the pokes for that page, then makes
		// the opened flat current. It always returns true. paperHeight is passed on as the poke's
		// second x.
		String curFlatName = flatName+"-"+current_page;
		
		String flatInfix ="第";
		im.OpenFlat(SyriLia.newBaseFrame, curFlatName); // 打开
		im.setCurrentFlat(SyriLia.newBaseFrame, "a");// 设置当前画面为a面，用于添加
		
		createPoke(dp, op_y,
				min_y, paperHeight, cCPokeScreenY, flatName,
				flatInfix, current_page);
		
		
		im.setCurrentFlat(SyriLia.newBaseFrame, curFlatName);
		return true;
	}
	
	/**
	 * Adds page-jump pokes on the current flat, all shifted 200 left of the given x, each one font
	 * height tall and ending at pokeY2. For page 1 it first adds a poke opening flat attr,
	 * labelled "第1页". It then adds the poke for attr-pageCount at x + 100 * pageCount, labelled
	 * with page pageCount + 1. Each label also gets a small marker poke 35 to 15 left of it,
	 * tagged with the GZPSpark pair. With pokeX 300 and page 1, the pokes sit at 100 and 200.
	 */
	private static void createPoke(DrawPanel drawPanel_jk,float pokeX,float pokeY,float pokeX2,float pokeY2,String attr,String str,int pageCount){
		FontMetrics fontM=drawPanel_jk.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),Font.BOLD,
				AutoGenIntervalDefines_jk.getPropntFontSize()));
		pokeX=pokeX-200;
		pokeX2=pokeX2-200;
		float newX;
		float newX2;
		if(pageCount==1){
			//建立的引接线
			FigPoke figpoke=PicRobot.create_FigPoke(drawPanel_jk, pokeX, pokeY2-fontM.getHeight(), pokeX2, pokeY2, null);
			// The poke name is recorded in the map first, so that createFigPokeOpenPicture can
			// find it.
			map.put(figpoke.getFigName(), attr);
			createFigPokeOpenPicture(drawPanel_jk,fileName,attr);		
			PicRobotMethod.create_Textbox(drawPanel_jk, pokeX, pokeY2-fontM.getHeight(),str+"1"+"页", AutoGenIntervalDefines_jk.getPropntCgFontName(1), AutoGenIntervalDefines_jk.getPropntCgFontSize(1),
					AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), 
					AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), AutoGenIntervalDefines_jk.getPropntFontColor());
			figpoke=PicRobot.create_FigPoke(drawPanel_jk, pokeX-35, pokeY2-fontM.getHeight(), pokeX-15, pokeY2,null);
			figpoke.setFigsRelationship(new FigsRelationship());
			figpoke.getFigsRelationship().getRelationHash().put("GZPSpark", "GZPSparkValue");
			
		}
		newX=pokeX+pageCount*100;
		newX2=pokeX2+pageCount*100;
		FigPoke figpoke=PicRobot.create_FigPoke(drawPanel_jk, newX, pokeY2-fontM.getHeight(), newX2, pokeY2, null);	
		map.put(figpoke.getFigName(), attr+"-"+pageCount);
		createFigPokeOpenPicture(drawPanel_jk,fileName,attr+"-"+pageCount);
		PicRobotMethod.create_Textbox(drawPanel_jk, newX, pokeY2-fontM.getHeight(),str+(pageCount+1)+"页", AutoGenIntervalDefines_jk.getPropntCgFontName(1), AutoGenIntervalDefines_jk.getPropntCgFontSize(1),
				AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), AutoGenIntervalDefines_jk.getPropntFontColor());
		figpoke=PicRobot.create_FigPoke(drawPanel_jk, newX-35, pokeY2-fontM.getHeight(), newX-15, pokeY2,null);
		figpoke.setFigsRelationship(new FigsRelationship());
		figpoke.getFigsRelationship().getRelationHash().put("GZPSpark", "GZPSparkValue");
	
	
	}
	
	/**
	 *  返回原样的y值
	 */
	private static float resetY(float pre_y) {
		// Returns its argument unchanged.
		return pre_y;
	}
	
	
	/**
	 * 为画面中所有的FigPoke设置Java语言脚本
	 * @param drawPanel_jk
	 * @param jwechzgz 脚本内容
	 * @param str
	 */
	private static void createFigPokeForJava(DrawPanel drawPanel_jk, String jwechzgz, String str) {
		// Gives every poke on the panel a BeanShell script action with the given script, replacing
		// any key-set property it had.
		ArrayList<Fig> allFigs=drawPanel_jk.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig=allFigs.get(i);
			if(fig instanceof FigPoke){
				FigPoke figPoke=(FigPoke)fig;
				KeySetProperty keySetProperty=new KeySetProperty();
				BeanShellScriptProperty beanShellScriptProperty=new BeanShellScriptProperty();
				beanShellScriptProperty.setValue(jwechzgz);
				Object[] val=new Object[]{new Object(),new Object()};
				val[0]="Java语言脚本";
				val[1]=beanShellScriptProperty;
				System.out.println("Java语言脚本 is:"+val[0]);
				keySetProperty.setValue(val);
				figPoke.setKeySetProperty(keySetProperty);
			}
		}
		
	}
	
	
	/**
	 * 监测是否需要分页 
	 */
	private static float page(DrawPanel drawPanel_jk, float pre_x,float preY,FigRectangle rc) {
		// Paging check with a fixed page height of 800; unlike the public overload, it does not
		// set isCreateFlat.
		if(isPage){
			int pageCount=0;
			if(createFlat(drawPanel_jk, pre_x+700, preY, 800, "b", pre_x+750, rc.getY()+30)){
				preY=resetY(rc.getY()+40);
				reCreateYFJD(drawPanel_jk);
			}
		}
		return preY;
	}
	
	/**
	 * 监测是否需要分页 
	 */
	public static float page(DrawPanel drawPanel_jk, float pre_x, float pre_y, float x2, FigRectangle rc) {
		// When paging is on and createFlat opens a page, this sets isCreateFlat and returns the
		// frame's y plus 40, the restart height on the new flat; otherwise it returns pre_y
		// unchanged. x2 is passed to createFlat as the page height, and the board methods pass the
		// frame bottom minus 50.
		if(isPage){
			int pageCount=0;
			if(createFlat(drawPanel_jk, pre_x+700, pre_y, x2, "b", pre_x+750, rc.getY()+30)){
				isCreateFlat=true;
				pre_y=resetY(rc.getY()+40);
				reCreateYFJD(drawPanel_jk);
			}
		}
		return pre_y;
	}
	
	
	/**
	 * 恢复到初始值
	 */
	private static void recoverInit() {
		// Defaults restored after each light board; isCreateFlat is left unchanged.
		isPage=false;
		isSecondTemplat=false;
		isShowFlatA=true;
		yfjdIsRemove=false;
	}
	/**
	 * 创建页面标签
	 */
	private static void createPage(float startX,float preY,int index,DrawPanel drawPanel_jk) {
		// Draws the "第N页" label 20 above preY.
		PicRobotMethod.create_Textbox(drawPanel_jk, startX, preY-20, "第"+index+"页", AutoGenIntervalDefines_jk.getPropntCgFontName(1),
				AutoGenIntervalDefines_jk.getPropntCgFontSize(1), AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1)
				, AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), AutoGenIntervalDefines_jk.getPropntCgIsVertical(1),
				AutoGenIntervalDefines_jk.getPropntFontColor());
	}
	
	/**
	 * 去掉光字牌名称前的区域名
	 * @param bhxh 光字牌列表
	 */
	private static void getShortPropntString(Vector<BhxhBean> bhxh) {
		// Rewrites each bean's name in place using RegionDivisionFunction.getPropntNameByRegion.
		for (int i = 0; i < bhxh.size(); i++) {
			String  rawData = bhxh.get(i).getName();
			String  shortPropnt = RegionDivisionFunction.getPropntNameByRegion(rawData);
			bhxh.get(i).setName(shortPropnt);
		}
	}
	
	/**
	 * 画间隔标准 变通信状态
	 * @param jgbzRc 变区域 RC（即"#n间隔标准变小区域名"的RC）
	 */
	public static void drawTXZT(FigRectangle jgbzRc,DrawPanel drawPanel_jk,String devid){
		
		// Overload that draws every communication-status signal of the device, without filtering
		// by device. It draws under the first "通讯状态" textbox, or from the frame's y if there is
		// none. A null frame or an empty result draws nothing.
		if(jgbzRc == null){
			return;
		}
		//查找通信状态信息 
		HashMap<String,Vector<TxztBean>> table = new HashMap<String,Vector<TxztBean>>();
		table= queryTXZTRelaysigByDevId(devid);
		if(table.isEmpty()){
			return;
		}
		
		//合并成一个列表 作为画图参数
		Vector<TxztBean> drawParams = new Vector<TxztBean>();  
		// Groups are merged in HashMap key order.
		for(String str:table.keySet()){
			Vector<TxztBean> temp = table.get(str);
			if(temp==null ||temp.isEmpty())
				continue;
			drawParams.addAll(temp);
		}
		
		float drawY = jgbzRc.getY();
        //查找画面中文本为“通讯状态”的textbox
		ArrayList<Fig> allFigs=drawPanel_jk.getManager().getAllFigs();
       	for (int i = 0; i < allFigs.size(); i++) {
       		if(allFigs.get(i) instanceof FigTextbox){
       			FigTextbox figbox = (FigTextbox)allFigs.get(i);
       			if("通讯状态".equals(figbox.getTextString())){
       				drawY = figbox.getRightLowY(); 
       				break;
       			}
       		}
       	}
		
    	//画通信状态 
		drawTxztLine(drawPanel_jk,drawParams, jgbzRc.getLeftTopX()+10, drawY+15, jgbzRc.getRightLowX(), jgbzRc.getRightLowY(),jgbzRc);
		
		jgbzRc.adjust();
		jgbzRc.redraw();
    	
    }
	
	/**
	 * 画间隔标准 变光字牌
	 * @param jgbzRc 变区域 RC（即"#n间隔标准变小区域名"的RC）
	 * @param bhLineNum 每行放置的光字牌个数
	 */
	public static void drawBusPropnt(FigRectangle jgbzRc,DrawPanel drawPanel_jk,int bhLineNum,Vector<BhxhBean> bhxh){
		// Light board like draw220kVPropnt, with the class headings written as literals. An empty
		// list returns before anything is drawn and before recoverInit. bhLineNum must be
		// positive.
		if(bhxh.size()==0){
			return;
		}
		
		// The top line goes 20 below the first "光字牌" textbox, or below the frame top if none is
		// found.
		float drawY = jgbzRc.getLeftTopY();//画线y
		ArrayList<Fig> allFigs=drawPanel_jk.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			if(allFigs.get(i) instanceof FigTextbox){
				FigTextbox figbox = (FigTextbox)allFigs.get(i);
				if("光字牌".equals(figbox.getTextString())){
					drawY = figbox.getRightLowY();
					break;
				}
			}
		}
		float topY = drawY+20;
		SVGExchangeAttribute svgLineAttr = new SVGExchangeAttribute();
		svgLineAttr.setStokeColor(jgbzRc.getOriginalColor());
		svgLineAttr.setLineWidth(jgbzRc.getLineWidth());
		svgLineAttr.setLineStyle(jgbzRc.getLineStyle());
		//画光字牌区域的上部线
		PicRobot.create_Line(drawPanel_jk, jgbzRc.getX(), topY, jgbzRc.getX() + jgbzRc.getW(),topY, svgLineAttr);
		
		//1.先把每类光字牌放到map的相应位置
		HashMap<String,Vector<BhxhBean>> gzp=new HashMap<String,Vector<BhxhBean>>();
		String propntCat=AutoGenIntervalDefines_jk.getPropntCat();
		if(propntCat.contains("Ⅰ类")){
			gzp.put("Ⅰ类", new Vector<BhxhBean>());
		}
		if(propntCat.contains("Ⅱ类")){
			gzp.put("Ⅱ类", new Vector<BhxhBean>());
		}
		if(propntCat.contains("Ⅲ类")){
			gzp.put("Ⅲ类", new Vector<BhxhBean>());
		}
		if(propntCat.contains("Ⅳ类")){
			gzp.put("Ⅳ类", new Vector<BhxhBean>());
		}
		if(propntCat.contains("Ⅴ类")){
			gzp.put("Ⅴ类", new Vector<BhxhBean>());
		}
		
		BhxhBean bean=null;
		//1. 把gzp放到map的相应位置
		for (int i = 0; i < bhxh.size(); i++) {
			bean=bhxh.get(i);
			if(("1").equals(bean.getPri_flags())){
				if(gzp.get("Ⅰ类")!=null){
					gzp.get("Ⅰ类").add(bean);
				}
				
			}else{
				if(("2").equals(bean.getPri_flags())){
					if(gzp.get("Ⅱ类")!=null){
						gzp.get("Ⅱ类").add(bean);
					}
					
				}else{
					if(("3").equals(bean.getPri_flags())){
						if(gzp.get("Ⅲ类")!=null){
							gzp.get("Ⅲ类").add(bean);
						}
						
					}else{
						if(("4").equals(bean.getPri_flags())){
							if(gzp.get("Ⅳ类")!=null){
								gzp.get("Ⅳ类").add(bean);
							}
							
						}else{
							if(gzp.get("Ⅴ类")!=null){
								gzp.get("Ⅴ类").add(bean);
							}
							
						}
					}
				}
			}
		}
		//1.先把每类光字牌放到map的相应位置---->完
		
		float iconH=PicRobotMethod.getSavedFile(drawPanel_jk.getBaseFrame().getDomainManager().getDomainName(), new FileInfo(AutoGenIntervalDefines_jk.getPropntIconSndPage())).getHight();
		//2.判断光字牌放完后他的上下距离是否<预定的 如果<则缩减 否则不变
		int row=0;
		// Total height, with rows = ceil(count / bhLineNum) per class and gaps only between rows.
		// For example, 7 lights at 3 per row, with a gap of 10 and an icon height of 30, give 3
		// rows and 2 * 10 + 3 * 30 = 110.
		float homeSize=0;
		if(gzp.get("Ⅰ类")!=null&&gzp.get("Ⅰ类").size()>0){
			int x=gzp.get("Ⅰ类").size()/bhLineNum+(gzp.get("Ⅰ类").size()%bhLineNum==0?0:1);
			homeSize=homeSize+(x-1)*(AutoGenIntervalDefines_jk.getPropntHeight())+x*(iconH);
		}
		
		if(gzp.get("Ⅱ类")!=null&&gzp.get("Ⅱ类").size()>0){
			int x=gzp.get("Ⅱ类").size()/bhLineNum+(gzp.get("Ⅱ类").size()%bhLineNum==0?0:1);
			homeSize=homeSize+(x-1)*(AutoGenIntervalDefines_jk.getPropntHeight())+x*(iconH);
		}
		
		if(gzp.get("Ⅲ类")!=null&&gzp.get("Ⅲ类").size()>0){
			int x=gzp.get("Ⅲ类").size()/bhLineNum+(gzp.get("Ⅲ类").size()%bhLineNum==0?0:1);
			homeSize=homeSize+(x-1)*(AutoGenIntervalDefines_jk.getPropntHeight())+x*(iconH);
		}
		
		if(gzp.get("Ⅳ类")!=null&&gzp.get("Ⅳ类").size()>0){
			int x=gzp.get("Ⅳ类").size()/bhLineNum+(gzp.get("Ⅳ类").size()%bhLineNum==0?0:1);
			homeSize=homeSize+(x-1)*(AutoGenIntervalDefines_jk.getPropntHeight())+x*(iconH);
		}
		 
		if(gzp.get("Ⅴ类")!=null&&gzp.get("Ⅴ类").size()>0){
			int x=gzp.get("Ⅴ类").size()/bhLineNum+(gzp.get("Ⅴ类").size()%bhLineNum==0?0:1);
			homeSize=homeSize+(x-1)*(AutoGenIntervalDefines_jk.getPropntHeight())+x*(iconH);
		}
		
		// The leftover height is split into two shares per non-empty class; a negative leftover
		// keeps the default of 20.
		float calculate=(jgbzRc.getRightLowY()-(topY))-homeSize;
		int typeNum=0;
		typeNum=typeNum+((gzp.get("Ⅰ类")==null||gzp.get("Ⅰ类").size()==0)?0:1)
				+((gzp.get("Ⅱ类")==null||gzp.get("Ⅱ类").size()==0)?0:1)+((gzp.get("Ⅲ类")==null||gzp.get("Ⅲ类").size()==0)?0:1)+((gzp.get("Ⅳ类")==null||gzp.get("Ⅳ类").size()==0)?0:1)+((gzp.get("Ⅴ类")==null||gzp.get("Ⅴ类").size()==0)?0:1);
		float spaceSize=20;
		if(calculate>=0){
			spaceSize=calculate/(typeNum*2);//取两个中间的 当然也可以取其他的 为了美观均分
		}//else spaceSize  ,不需要从新计算了
		//2.判断光字牌放完后他的上下距离是否<预定的 如果<则缩减 否则不变---->完
		
		//3.从start的y开始放
		float start_y=topY+20;  
		// Headings sit 10 from the left edge and icons start 80 from it. Each column is (width -
		// 30) / bhLineNum wide, and the first row starts 20 under the top line.
		float zp_x=jgbzRc.getLeftTopX()+10;
		float start_x=jgbzRc.getLeftTopX()+50+30;
		float y_add=20;
		float x_add=0;
		float w=(jgbzRc.getW()-30)/bhLineNum;//每个光字牌所占的宽度
		Set<String> typeGroup=gzp.keySet();
		
		//页数大于9时分隔线不再上移
		int pageCount=haveCreatePage(gzp);
		
		//遍历分类
		for (int i = 0; i <5; i++) {
			String key=PrnptLevel.getLevelName(i);
			Vector<BhxhBean> value=gzp.get(key);
			String type=key;//当前类型
			if((value==null||value.isEmpty())){
				continue;
			}
			//按首字排序
			Collections.sort(value, new FistWordComparator());
			
			//放当前类型的光字牌
			for (int j = 0; j < value.size(); j++) { 
				//放入框
				x_add=(j%bhLineNum)*w ;
				if(j==0){
					//打印几类
					PicRobotMethod.create_Textbox(drawPanel_jk, zp_x, start_y, type, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD()
							, AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
				}
				//在这里来分页  因为不知道本页有多少行 
				isCreateFlat=false;
				// Paging handshake: on a new flat, start_y restarts 20 under the top line, and the
				// line and the heading are redrawn.
				start_y=page(drawPanel_jk, start_x+x_add, start_y, jgbzRc.getRightLowY()-50, jgbzRc);
				if(isCreateFlat){
					start_y=topY+y_add;
					//重画上部线
					PicRobot.create_Line(drawPanel_jk, jgbzRc.getX(), topY, jgbzRc.getX() + jgbzRc.getW(),topY, svgLineAttr);
					PicRobotMethod.create_Textbox(drawPanel_jk, zp_x, start_y, type, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD()
							, AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
				}
				//在创建元件时是以RC的左上角为基准点 所以 RC的左上角对应 光字牌外框的左上角
				String desFile = AutoGenIntervalDefines_jk.getPropntIconSndPage();
				FileInfo icon = new FileInfo(desFile);
				FigIcon figIcon = PicRobotMethod.create_FigIcon(drawPanel_jk,icon,start_x+x_add, start_y);
				/* ---------------------设置动画--------------------*/
				figIcon.setRecordname(new KeyID(value.get(j).getId()).deriveID("confirm_flags").getKeyID());
				// The icon shows the signal through its confirm_flags record, and through the qual
				// field under v$status.
				KeyID keyID = new KeyID(value.get(j).getId()).deriveID("qual");
				figIcon.getCondition_key().put("v$status", keyID.getKeyID());
				String iconType = null;
				if (icon != null) {
					iconType = GConvertFromStr.convertIconTypeFileName(icon.getFileName());
				}
				IconType type1 = IconTypeParser.getIconType("."+iconType);
				figIcon.setIconType(type1);
				
				if(type1 == null){
					System.out.println();
				}
				
				/*------------------设置动画 --------------------------*/
				String data= value.get(j).getName();//图标对应的文本
				//把refworddata段名去掉
				if(data.indexOf(".")!=-1){
					// The label text drops up to two leading dot segments and then the last one,
					// so "A.B.C.D" becomes "B.C.D", then "C.D", then "C".
					data=data.substring(data.indexOf(".")+1);
				}
				if(data.indexOf(".")!=-1){
					data=data.substring(data.indexOf(".")+1);
				}
				//把最后一个"."及其后的部分去掉
				if(data.lastIndexOf(".")!=-1){
					data=data.substring(0,data.lastIndexOf("."));
				}
				FontMetrics fontX=drawPanel_jk.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),Font.PLAIN,AutoGenIntervalDefines_jk.getPropntFontSize()));
				int length=SwingUtilities.computeStringWidth(fontX, data);
				// Labels wider than the icon minus 40 are squeezed by (icon width - 40) / text
				// width, then moved left by half their width times (1 - scale). Narrower labels
				// start 10 right of and 5 below the icon corner.
				int gap=10;
				if(length>figIcon.getW()-gap-30){
					//放缩 并且居中
					//看看 放缩倍数
					float zoomScleX=(figIcon.getW()-gap-30)/length;
					FigTextbox figText=PicRobotMethod.create_Textbox(drawPanel_jk,start_x+x_add+gap, start_y + 5, data, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD()
							, AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
					figText.setZoomScaleX(zoomScleX);
					figText.move((-1)*((figText.getRightLowX()-figText.getLeftTopX())/2)*(1-zoomScleX), 0);
				}else{
					PicRobotMethod.create_Textbox(drawPanel_jk,start_x+x_add+gap, start_y + 5, data, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD()
							, AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
				}
				//换行
				if(j> 0 && j!=value.size()-1 &&j%bhLineNum == (bhLineNum-1)){
					// Steps down one row after a row's last column, except after the first and the
					// last light.
					start_y+=(AutoGenIntervalDefines_jk.getPropntHeight()+figIcon.getH());
				}
			}
			//一个种类放完后画分隔线
			float line_y = 0;
			// The separator goes an icon height plus half a share under the last row, raised a
			// further 25 unless haveCreatePage counts more than 9 rows. The next class then starts
			// 20 below it.
			if(pageCount>9){
				line_y=start_y+iconH+(spaceSize/2);
			}else{
				line_y=start_y+iconH+(spaceSize/2)-25;
			}
			//画一个线
			System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$"+start_y);
			PicRobot.create_Line(drawPanel_jk, jgbzRc.getX(), line_y , jgbzRc.getX() + jgbzRc.getW(),line_y, svgLineAttr);
			//预换行
			start_y=line_y+y_add;
		}
		// Restores the paging defaults.
		recoverInit();
		//3.从start的y开始放----->完
	}
	

}
